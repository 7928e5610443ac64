/*
 * Wraps one approval-line record, the one ApprLineQuery hands over. Its sequence number and name
 * come back as strings, and its nested user record comes back as an ApprOrderInfo.
 */
package app.card.approval;

import org.json.JSONException;

public class ApprLineInfo extends app.common.data.json.record.BizRecord {
    public ApprLineInfo(Object json) throws JSONException {
        super.parse(json);
    }
    
    public String getApprLineSeqNo() throws JSONException{
        return getString(keys.apprLineSeqNo);
    }
    
    public String getApprLineNm() throws JSONException{
        return getString(keys.apprLineNm);
    }
    
    /**
     * Builds a new ApprOrderInfo from APPRLINE_USER_REC on every call.
     */
    public ApprOrderInfo getApprLineUserRec() throws JSONException{
        return new ApprOrderInfo(getObject(keys.apprLineUserRec));
    }
    
    private Keys keys = new Keys();
    private class Keys {
        private String apprLineSeqNo="APPRLINE_SEQ_NO";
        private String apprLineNm="APPRLINE_NM";
        private String apprLineUserRec="APPRLINE_USER_REC";
    }
}
