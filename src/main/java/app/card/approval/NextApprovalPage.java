/*
 * Reads a paged approval response that also carries the next card number. The INQ_NEXT_* getters
 * return the card number, approval date, sequence, time and number under the same key names that
 * NextCardInquiryRequest writes, so a page's values can be passed back through those setters for
 * the following request. getInquiryInterimSubmission wraps the nested INQ_ITRN_SUB entry in a
 * CardApprovalDetail, whereas NextApprovalInquiryResponse wraps the same key in ApprovalDetail2.
 */
package app.card.approval;

import app.common.data.json.record.BizRecord;
import org.json.JSONException;

public class NextApprovalPage extends BizRecord {

    private class NextApprovalPageKeys
    {
        private String nextCardNo ="INQ_NEXT_CARD_NO"; // 다음카드번호
        private String nextApprovalDate ="INQ_NEXT_APV_DT"; // 승인일자
        private String nextApprovalSeq ="INQ_NEXT_APV_SEQ"; // 승인순번
        private String nextApprovalTime ="INQ_NEXT_APV_TM"; // 승인시간
        private String nextApprovalNo ="INQ_NEXT_APV_NO"; // 승인번호
        private String inquirySubRecord ="INQ_ITRN_SUB"; // 주변승인내역
        private String transactionCount ="TRAN_CNT"; // 이용내역 건수
        private String notificationCount ="NOTI_CNT"; // 알림 발송 건수
    }

    private NextApprovalPageKeys keys = new NextApprovalPageKeys();

    public NextApprovalPage(Object approvalPage) throws JSONException {
        parse(approvalPage);
    }

    /**
     * A new CardApprovalDetail is built from getObject's result on every call.
     */
    public CardApprovalDetail getInquiryInterimSubmission() throws JSONException {
       return new CardApprovalDetail(getObject(keys.inquirySubRecord));
    }

    public String getNextApprovalDate() throws JSONException {
        return getString(keys.nextApprovalDate);
    }

    public String getNextApprovalNumber() throws JSONException {
        return getString(keys.nextApprovalNo);
    }

    public String getNextApprovalSequence() throws JSONException {
        return getString(keys.nextApprovalSeq);
    }

    public String getNextApprovalTime() throws JSONException {
        return getString(keys.nextApprovalTime);
    }

    public String getNextCardNumber() throws JSONException {
        return getString(keys.nextCardNo);
    }

    /**
     * Both counts are returned as strings from getString.
     */
    public String getNotificationCount() throws JSONException {
        return getString(keys.notificationCount);
    }

    public String getTransactionCount() throws JSONException {
        return getString(keys.transactionCount);
    }

}
