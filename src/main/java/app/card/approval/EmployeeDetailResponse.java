/*
 * Reads an employee record from a response and exposes nine string fields. Each getter is a single
 * getString on a key from the private Keys holder, and nothing is converted or trimmed.
 * EmployeeRecordResponse produces this wrapper from its nested BP_EMPL_REC field.
 */
package app.card.approval;

import app.common.data.json.record.BizRecord;
import org.json.JSONException;

public class EmployeeDetailResponse extends BizRecord {

    private Keys keys = new Keys();

    public EmployeeDetailResponse(Object rec) throws JSONException {
        super.parse(rec);
    }

    public String getBpDvsnNm() throws JSONException {
        return getString(keys.bpDvsnNm);
    }

    public String getBpEmplBkGb() throws JSONException {
        return getString(keys.bpEmplBkGb);
    }

    public String getBpEmplEngNm() throws JSONException {
        return getString(keys.bpEmplEngNm);
    }

    public String getBpEmplNm() throws JSONException {
        return getString(keys.bpEmplNm);
    }

    /**
     * BP_EMPL_NO is a different key from the EMPL_NO value read by getEmplNo. Neither getter falls
     * back to the other when its own key is absent.
     */
    public String getBpEmplNo() throws JSONException {
        return getString(keys.bpEmplNo);
    }

    public String getClphNo() throws JSONException {
        return getString(keys.clphNo);
    }

    public String getEmplNo() throws JSONException {
        return getString(keys.emplNo);
    }

    public String getJbclNm() throws JSONException {
        return getString(keys.jbclNm);
    }

    /**
     * USER_ID is read as its own key and is not derived from either employee number, so all three
     * identifiers can differ.
     */
    public String getUserId() throws JSONException {
        return getString(keys.userId);
    }

    private class Keys {

        private String bpEmplNo = "BP_EMPL_NO";
        private String bpEmplBkGb = "BP_EMPL_BK_GB";
        private String bpEmplNm = "BP_EMPL_NM";
        private String clphNo = "CLPH_NO";
        private String bpDvsnNm = "BP_DVSN_NM";
        private String emplNo = "EMPL_NO";
        private String userId = "USER_ID";
        private String jbclNm = "JBCL_NM";
        private String bpEmplEngNm = "BP_EMPL_ENG_NM";

    }

}
