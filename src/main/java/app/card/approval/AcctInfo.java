/*
 * Read-only view of one account record, for example the CUST_ACCT_REC object that CustAcctQuery
 * passes in. The constructor gives the raw JSON to the inherited parse, and each getter returns
 * one string looked up by a literal key.
 */
package app.card.approval;

import org.json.JSONException;

public class AcctInfo extends app.common.data.json.record.BizRecord {
    public AcctInfo(Object json) throws JSONException {
        super.parse(json);
    }

    public String getBankCd() throws JSONException {
        return getString("BANK_CD");
    }
    
    public String getBankNm() throws JSONException {
        return getString("BANK_NM");
    }
    
    public String getAcctNo() throws JSONException {
        return getString("ACCT_NO");
    }
    
    public String getAcctMemo() throws JSONException {
        return getString("ACCT_MEMO");
    }
    
    public String getAcctGb() throws JSONException {
        return getString("ACCT_GB");
    }

    /**
     * The key is spelled OWNR, the same key BudgetRequestDetail.getOwner reads.
     */
    public String getOwner() throws JSONException {
        return getString("OWNR");
    }
    
    public String getCustAcctBkGb() throws JSONException {
        return getString("CUST_ACCT_BK_GB");
    }
}
