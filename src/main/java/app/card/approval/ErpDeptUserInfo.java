/*
 * Read-only view of one user on an ERP approval line, the ERP_APLINE_USER object from
 * ErpApprLineInfo. Department, user, position and role names each come back as a string through
 * getString.
 */
package app.card.approval;

import org.json.JSONException;

public class ErpDeptUserInfo extends app.common.data.json.record.BizRecord {
    public ErpDeptUserInfo(Object json) throws JSONException {
        super.parse(json);
    }

    public String getErpDeptNm() throws JSONException {
        return getString(keys.erpDeptNm);
    }

    public String getErpUserNm() throws JSONException {
        return getString(keys.erpUserNm);
    }

    public String getErpPosNm() throws JSONException {
        return getString(keys.erpPosNm);
    }

    public String getErpRoleNm() throws JSONException {
        return getString(keys.erpRoleNm);
    }
    
    private Keys keys = new Keys();
    private class Keys {
        private String erpDeptNm="ERP_DEPT_NM";
        private String erpUserNm="ERP_USER_NM";
        private String erpPosNm="ERP_POS_NM";
        private String erpRoleNm="ERP_ROLE_NM";
    }

    /**
     * Reads APPR_ORD by literal, outside the Keys holder; it is the same key
     * ApprOrderInfo.getApprOrd uses.
     */
    public String getApprOrder() throws JSONException { return getString("APPR_ORD"); }
}
