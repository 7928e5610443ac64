/*
 * Read-only view of one ERP approval line, reached through ErpApprLineQuery. Its id and name come
 * back as strings, and its user entry comes back as an ErpDeptUserInfo.
 */
package app.card.approval;

import org.json.JSONException;

public class ErpApprLineInfo extends app.common.data.json.record.BizRecord {
    public ErpApprLineInfo(Object json) throws JSONException {
        super.parse(json);
    }

    public String getErpApLineId() throws JSONException {
        return getString(keys.erpApLineId);
    }

    public String getErpApLineNm() throws JSONException {
        return getString(keys.erpApLineNm);
    }

    /**
     * Builds a new ErpDeptUserInfo from ERP_APLINE_USER on every call.
     */
    public ErpDeptUserInfo getErpApLineUser() throws JSONException {
        return new  ErpDeptUserInfo(getObject(keys.erpApLineUser));
    }
    
    private Keys keys = new Keys();
    private class Keys {
        private String erpApLineNm="ERP_APLINE_NM";
        private String erpApLineId="ERP_APLINE_ID";
        private String erpApLineUser="ERP_APLINE_USER";
    }
}
