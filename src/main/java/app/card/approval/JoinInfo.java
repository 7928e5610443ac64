/*
 * Read-only view of sign-up details. The constructor parses its argument, and two getters return
 * the joined institution id and the business name through getString.
 */
package app.card.approval;

import app.common.data.json.record.BizRecord;
import org.json.JSONException;

public class JoinInfo extends BizRecord {

    /**
     * Both keys are looked up exactly as written here, and each getter returns its value as a
     * string.
     */
    private class JoinInfoKeys
    {
        private String joinUseInstitutionId = "JOIN_USE_INTT_ID"; // 가입한 사용기관 아이디
        private String joinBusinessName = "JOIN_BSNN_NM"; // 가입한 사업자명
    }

    private JoinInfoKeys keys = new JoinInfoKeys();

    public JoinInfo(Object joinInfo) throws JSONException {
        parse(joinInfo);
    }

    public String getJoinBusinessName() throws JSONException {
        return getString(keys.joinBusinessName);
    }

    public String getJoinUseInstitutionId() throws JSONException {
        return getString(keys.joinUseInstitutionId);
    }

}
