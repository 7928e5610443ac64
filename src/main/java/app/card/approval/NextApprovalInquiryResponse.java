/*
 * Reads one page of an approval inquiry response. The INQ_NEXT_* getters return the next approval
 * date, sequence, time and number, and the two count getters return their totals.
 * getInquiryInterimSubmission wraps the nested INQ_ITRN_SUB entry in an ApprovalDetail2. Every
 * scalar getter goes through getString.
 */
package app.card.approval;

import app.common.data.json.record.BizRecord;
import org.json.JSONException;

public class NextApprovalInquiryResponse extends BizRecord {

    private class NextApprovalInquiryKeys
    {
        private String nextApprovalDate ="INQ_NEXT_APV_DT"; // 승인일자
        private String nextApprovalSeq ="INQ_NEXT_APV_SEQ"; // 승인순번
        private String nextApprovalTime ="INQ_NEXT_APV_TM"; // 승인시간
        private String nextApprovalNo ="INQ_NEXT_APV_NO"; // 승인번호
        private String inquirySubRecord ="INQ_ITRN_SUB"; // 주변승인내역
        private String transactionCount ="TRAN_CNT"; // 이용내역 건수
        private String notificationCount ="NOTI_CNT"; // 알림 발송 건수
    }

    private NextApprovalInquiryKeys keys= new NextApprovalInquiryKeys();

    public NextApprovalInquiryResponse(Object response) throws JSONException {
        parse(response);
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

    /**
     * Counts come back as strings from getString, so callers must parse them before doing any
     * arithmetic.
     */
    public String getNotificationCount() throws JSONException {
        return getString(keys.notificationCount);
    }

    /**
     * Builds a new ApprovalDetail2 from getObject's result on each call, so the nested entry is
     * parsed again every time. A caller reading many fields should keep the returned object.
     */
    public ApprovalDetail2 getInquiryInterimSubmission() throws JSONException {
        return new ApprovalDetail2(getObject(keys.inquirySubRecord));
    }

    public String getTransactionCount() throws JSONException {
        return getString(keys.transactionCount);
    }


}
