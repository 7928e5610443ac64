/*
 * Read-only view of a division record from BpDivisionQuery or BudgetRequestDetail.getBpDvsnRec. It
 * passes key literals straight to getString, with no Keys holder.
 */
package app.card.approval;

import org.json.JSONException;

public class BpDivisionInfo extends app.common.data.json.record.BizRecord {
    public BpDivisionInfo(Object json) throws JSONException {
        super.parse(json);
    }

    public String getBpDvsnNo() throws JSONException {
        return getString("BP_DVSN_NO");
    }

    public String getBpDvsnNm() throws JSONException {
        return getString("BP_DVSN_NM");
    }

    public String getBpErpCd() throws JSONException {
        return getString("BP_ERP_CD");
    }
    
   
}
