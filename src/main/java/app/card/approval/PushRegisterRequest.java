/*
 * Builds a push registration request from ten setters, each writing its string argument unchanged
 * under one key from the private Keys holder. The key strings are exactly what gets written. The
 * spelling PUSHSERVER_KIND, with no underscore between its two words, therefore has to stay as it
 * is for anything that reads that key.
 */
package app.card.approval;

import app.common.data.json.record.BizRecord;

public class PushRegisterRequest extends BizRecord {

    private Keys keys = new Keys();

    public PushRegisterRequest() {
        super.create();
    }

    public void setAppId(String appId) {
        data.put(keys.appId, appId);
    }

    public void setCompanyId(String companyId) {
        data.put(keys.companyId, companyId);
    }

    public void setDeviceId(String deviceId) {
        data.put(keys.deviceId, deviceId);
    }

    public void setModelName(String modelName) {
        data.put(keys.modelName, modelName);
    }

    public void setOs(String os) {
        data.put(keys.os, os);
    }

    public void setPushServerKind(String pushServerKind) {
        data.put(keys.pushServerKind, pushServerKind);
    }

    public void setPushId(String pushId) {
        data.put(keys.pushId, pushId);
    }

    public void setRelationKey(String relationKey) {
        data.put(keys.relationKey, relationKey);
    }

    public void setRemark(String remark) {
        data.put(keys.remark, remark);
    }

    /**
     * The flag is stored as the string given. This class neither checks it against a fixed set of
     * values nor supplies a default.
     */
    public void setRetransYn(String retransYn) {
        data.put(keys.retransYn, retransYn);
    }


    /**
     * Keys is a non-static inner class, so every request instance allocates its own copy of these
     * ten constant names.
     */
    private class Keys {

        private String pushServerKind = "PUSHSERVER_KIND";
        private String appId = "APP_ID";
        private String pushId = "PUSH_ID";
        private String modelName = "MODEL_NAME";
        private String os = "OS";
        private String companyId = "COMPANY_ID";
        private String deviceId = "DEVICE_ID";
        private String relationKey = "RELATION_KEY";
        private String retransYn = "RETRANS_YN";
        private String remark = "REMARK";

    }

}
