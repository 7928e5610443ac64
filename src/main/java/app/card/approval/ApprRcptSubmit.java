/*
 * Request body started empty by the inherited create and then filled by two setters: one string
 * under ERP_APPR_CD and one JSONArray under APPR_RCPT_REC.
 */
package app.card.approval;

import org.json.JSONArray;

public class ApprRcptSubmit extends app.common.data.json.record.BizRecord {
    public ApprRcptSubmit() {
        super.create();
    }
    
    public void setErpApprCd(String value){
        data.put(keys.erpApprCd, value);
    }
    
    public void setApprRcptRec(JSONArray value){
        data.put(keys.apprRcptRec, value);
    }
    
    private Keys keys = new Keys();
    private class Keys {
        private String erpApprCd="ERP_APPR_CD";
        private String apprRcptRec="APPR_RCPT_REC";
    }
}
