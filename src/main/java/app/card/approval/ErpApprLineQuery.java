/*
 * Top-level wrapper for an ERP approval-line response: it parses the JSON, and each call wraps
 * ERP_APLINE_REC in a new ErpApprLineInfo.
 */
package app.card.approval;

import org.json.JSONException;

public class ErpApprLineQuery extends app.common.data.json.record.BizRecord {
    public ErpApprLineQuery(Object json) throws JSONException {
        super.parse(json);
    }
    
    public ErpApprLineInfo getErpApLineRec() throws JSONException{
        return new ErpApprLineInfo(getObject(keys.erpApLineRec));
    }
    
    private Keys keys = new Keys();
    private class Keys {
        private String erpApLineRec="ERP_APLINE_REC";
    }
}
