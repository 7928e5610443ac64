/*
 * Parses an account response and wraps its CUST_ACCT_REC object in a new AcctInfo on each call.
 */
package app.card.approval;

import org.json.JSONException;

public class CustAcctQuery extends app.common.data.json.record.BizRecord {
    public CustAcctQuery(Object json) throws JSONException {
        super.parse(json);
    }
    
    public AcctInfo getCustAcctRec() throws JSONException{
        return new AcctInfo(getObject("CUST_ACCT_REC"));
    }
    
}
