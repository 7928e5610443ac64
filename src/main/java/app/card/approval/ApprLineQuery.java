/*
 * Top-level wrapper for an approval-line response: it parses the JSON, and each call to
 * getApprLineRec wraps APPRLINE_REC in a new ApprLineInfo.
 */
package app.card.approval;

import org.json.JSONException;

public class ApprLineQuery extends app.common.data.json.record.BizRecord {
    public ApprLineQuery(Object json) throws JSONException {
        super.parse(json);
    }
    
    public ApprLineInfo getApprLineRec() throws JSONException{
        return new ApprLineInfo(getObject(keys.apprLineRec));
    }
    
    private Keys keys = new Keys();
    private class Keys {
        private String apprLineRec="APPRLINE_REC";
    }
}
