/*
 * Parses a receipt beneficiary entry and returns its phone number, name, user number and
 * department name through getString.
 */
package app.card.approval;

import app.common.data.json.record.BizRecord;
import org.json.JSONException;

public class ReceiverInfo extends BizRecord {

    private class ReceiverInfoKeys
    {
        private String receiverPhoneNo = "RCPT_RFS_HPNO"; // 영수증수혜자 휴대전화번호
        private String receiverName = "RCPT_RFS_NM"; // 영수증수혜자 명
        private String receiverUserNo = "RCPT_RFS_USER_NO"; // 영수증수혜자 아이디
    }

    private ReceiverInfoKeys keys = new ReceiverInfoKeys();

    public ReceiverInfo(Object receiverInfo) throws JSONException {
        parse(receiverInfo);
    }

    /**
     * Despite the Refund prefix on these three getters, they read the RCPT_RFS_* keys declared in
     * ReceiverInfoKeys.
     */
    public String getRefundPhoneNumber() throws JSONException {
        return getString(keys.receiverPhoneNo);
    }

    public String getRefundName() throws JSONException {
        return getString(keys.receiverName);

    }

    public String getRefundUserNumber() throws JSONException {
        return getString(keys.receiverUserNo);

    }

    // Read/written by ReceiptDetailActivity.
    public String getDepartmentName() throws JSONException { return getString("RCPT_RFS_BSNN_NM"); }
}
