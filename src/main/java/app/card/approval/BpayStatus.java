/*
 * Read-only status view. The constructor parses the raw value, and the getters return the service
 * status, the authentication status and the manager name as strings under fixed keys.
 */
package app.card.approval;

import org.json.JSONException;

import app.common.data.json.record.BizRecord;

public class BpayStatus extends BizRecord {

    private class BpayStatusKeys {
        private String bpayServiceStatus = "BPAY_SVS_STS";
        private String bpayAuthStatus = "BPAY_AUTH_STS";
        private String managerName = "MAGR_NM";
    }

    private BpayStatusKeys keys = new BpayStatusKeys();

    public BpayStatus(Object o) throws JSONException {
        super.parse(o);
    }

    /**
     * BPAY 서비스 상태
     */
    public String getBpayServiceStatus()  throws JSONException  {
        // Both status getters return the raw codes; the class never compares them or derives a
        // combined state.
        return getString(this.keys.bpayServiceStatus);
    }

    /**
     * BPAY 인증 상태
     */
    public String getBpayAuthStatus()  throws JSONException  {
        return getString(this.keys.bpayAuthStatus);
    }

    /**
     * 담당자명
     */
    public String getManagerName()  throws JSONException  {
        return getString(this.keys.managerName);
    }
}
