/*
 * Wraps one receipt-user entry from a response and exposes six string fields. Their keys all start
 * with RCPT_USER_ and are held in the private Keys holder.
 */
package app.card.approval;

import app.common.data.json.record.BizRecord;
import org.json.JSONException;

public class ReceiptUserResponse extends BizRecord {

    private Keys keys = new Keys();

    public ReceiptUserResponse(Object rec) throws JSONException {
        super.parse(rec);
    }

    /**
     * Values come back exactly as parsed, with no trimming or formatting. This includes the
     * RCPT_USER_HPNO value returned by getRcptUserHpno.
     */
    public String getRcptUserBsnnNm() throws JSONException {
        return getString(keys.rcptUserBsnnNm);
    }

    public String getRcptUserHpno() throws JSONException {
        return getString(keys.rcptUserHpno);
    }

    public String getRcptUserNm() throws JSONException {
        return getString(keys.rcptUserNm);
    }

    public String getRcptUserNo() throws JSONException {
        return getString(keys.rcptUserNo);
    }

    /**
     * RCPT_USER_PSN_IMG is returned as the raw string. This class does not load or decode anything
     * from it.
     */
    public String getRcptUserPsnImg() throws JSONException {
        return getString(keys.rcptUserPsnImg);
    }

    public String getRcptUserPsnNm() throws JSONException {
        return getString(keys.rcptUserPsnNm);
    }


    /**
     * Keys is a non-static inner class, so each response instance creates its own copy of these
     * six names.
     */
    private class Keys {

        private String rcptUserHpno = "RCPT_USER_HPNO";
        private String rcptUserNm = "RCPT_USER_NM";
        private String rcptUserNo = "RCPT_USER_NO";
        private String rcptUserBsnnNm = "RCPT_USER_BSNN_NM";
        private String rcptUserPsnNm = "RCPT_USER_PSN_NM";
        private String rcptUserPsnImg = "RCPT_USER_PSN_IMG";

    }

}
