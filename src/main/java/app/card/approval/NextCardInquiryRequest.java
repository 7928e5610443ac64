/*
 * Builds the request for the next page of card approvals. The constructor runs create, and then
 * the setters store the inquiry code plus the next card number, approval date, sequence, time and
 * number under the INQ_* keys. Those five INQ_NEXT_* keys match the ones NextApprovalPage reads.
 */
package app.card.approval;

import app.common.data.json.record.BizRecord;

public class NextCardInquiryRequest extends BizRecord {

    private class NextCardInquiryRequestKeys
    {
        private String inquiryCode ="INQ_CD"; // 조회구분
        private String nextCardNo ="INQ_NEXT_CARD_NO"; // 다음카드번호
        private String nextApprovalDate ="INQ_NEXT_APV_DT"; // 승인일자
        private String nextApprovalSeq ="INQ_NEXT_APV_SEQ"; // 승인순번
        private String nextApprovalTime ="INQ_NEXT_APV_TM"; // 승인시간
        private String nextApprovalNo ="INQ_NEXT_APV_NO"; // 승인번호
    }

    private NextCardInquiryRequestKeys keys = new NextCardInquiryRequestKeys();

    public NextCardInquiryRequest(){
        create();
    }


    /**
     * The inquiry code goes under INQ_CD independently of the other values; setting it neither
     * clears nor checks them.
     */
    public void setInquiryCode(String inquiryCode) {

        data.put(keys.inquiryCode,inquiryCode);
    }

    public void setNextApprovalDate(String nextApprovalDate) {

        data.put(keys.nextApprovalDate,nextApprovalDate);
    }

    public void setNextApprovalNumber(String nextApprovalNumber) {

        data.put(keys.nextApprovalNo,nextApprovalNumber);
    }

    public void setNextApprovalSequence(String nextApprovalSequence) {
        data.put(keys.nextApprovalSeq,nextApprovalSequence);
    }

    public void setNextApprovalTime(String nextApprovalTime) {

        data.put(keys.nextApprovalTime,nextApprovalTime);
    }

    public void setNextCardNumber(String nextCardNumber) {

        data.put(keys.nextCardNo,nextCardNumber);
    }

}
