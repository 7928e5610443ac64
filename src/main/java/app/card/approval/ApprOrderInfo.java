/*
 * Reads one approver entry, the APPRLINE_USER_REC object that ApprLineInfo.getApprLineUserRec
 * passes in. Each getter fetches a single string through the inherited getString with a key from
 * the private Keys holder. The key name is the part after the dot in the comment above each
 * getter. The class keeps no copy of its own, so every call reads from what parse stored.
 */
package app.card.approval;

import org.json.JSONException;

public class ApprOrderInfo extends app.common.data.json.record.BizRecord {
    public ApprOrderInfo(Object json) throws JSONException {
        super.parse(json);
    }
    
    // APPRLINE_USER_REC.APPR_ORD
    public String getApprOrd() throws JSONException{
        return getString(keys.apprOrd);
    }
    
    // APPRLINE_USER_REC.APPR_USER_GB
    public String getApprUserGb() throws JSONException{
        return getString(keys.apprUserGb);
    }
    
    // APPRLINE_USER_REC.APPR_USER_ID
    public String getApprUserId() throws JSONException{
        return getString(keys.apprUserId);
    }
    
    // APPRLINE_USER_REC.APPR_USER_NM
    public String getApprUserNm() throws JSONException{
        return getString(keys.apprUserNm);
    }
    
    // APPRLINE_USER_REC.APPR_USER_POS_NM
    public String getApprUserPosNm() throws JSONException{
        return getString(keys.apprUserPosNm);
    }
    
    // APPRLINE_USER_REC.DEPT_CD
    public String getDeptCd() throws JSONException{
        return getString(keys.deptCd);
    }
    
    // APPRLINE_USER_REC.DEPT_NM
    public String getDeptNm() throws JSONException{
        return getString(keys.deptNm);
    }
    
    // APPRLINE_USER_REC.APPRLINE_KIND
    public String getApprLineKind() throws JSONException{
        return getString(keys.apprLineKind);
    }
    
    /**
     * Set by the field initializer, which runs before the constructor body calls parse, so the
     * keys already exist when any getter runs.
     */
    private Keys keys = new Keys();
    private class Keys {
        private String apprOrd="APPR_ORD";
        private String apprUserGb="APPR_USER_GB";
        private String apprUserId="APPR_USER_ID";
        private String apprUserNm="APPR_USER_NM";
        private String apprUserPosNm="APPR_USER_POS_NM";
        private String deptCd="DEPT_CD";
        private String deptNm="DEPT_NM";
        private String apprLineKind="APPRLINE_KIND";
    }

}
