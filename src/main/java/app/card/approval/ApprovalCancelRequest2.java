/*
 * Builds an outgoing approval-cancel record. The constructor starts an empty record through the
 * inherited create. Each setter then writes one string into the inherited data under a fixed key.
 * Nothing in the class reads a value back.
 */
package app.card.approval;

import app.common.data.json.record.BizRecord;

public class ApprovalCancelRequest2 extends BizRecord {

    /**
     * Holds the wire names. Each request gets its own instance from the field initializer below,
     * which is set up before the constructor body calls create.
     */
    private class ApprovalCancelRequestKeys {
        private String cardNumber = "CARD_NO";
        private String approvalDate = "APV_DT";
        private String approvalSequence = "APV_SEQ";
        private String approvalNumber = "APV_NO";
        private String approvalCancelYn = "APV_CAN_YN";
        private String approvalCancelDate = "APV_CAN_DT";
    }

    private ApprovalCancelRequestKeys keys = new ApprovalCancelRequestKeys();

    public ApprovalCancelRequest2() {
        super.create();
    }

    /**
     * 카드번호
     */
    public void setCardNumber(String cardNumber) {
        this.data.put(this.keys.cardNumber, cardNumber);
    }

    /**
     * 승인일자
     */
    public void setApprovalDate(String approvalDate) {
        this.data.put(this.keys.approvalDate, approvalDate);
    }

    /**
     * 승인일련번호
     */
    public void setApprovalSequence(String approvalSequence) {
        this.data.put(this.keys.approvalSequence, approvalSequence);
    }

    /**
     * 승인번호
     */
    public void setApprovalNumber(String approvalNumber) {
        this.data.put(this.keys.approvalNumber, approvalNumber);
    }

    /**
     * 승인 취소 구분
     */
    public void setApprovalCancelYn(String approvalCancelYn) {
        // APV_CAN_YN and APV_CAN_DT are set by separate calls, and nothing here ties the cancel
        // date to the flag.
        this.data.put(this.keys.approvalCancelYn, approvalCancelYn);
    }

    /**
     * 승인 취소일자
     */
    public void setApprovalCancelDate(String approvalCancelDate) {
        this.data.put(this.keys.approvalCancelDate, approvalCancelDate);
    }

    // Read/written by ReceiptDetailActivity.
    public void setMerchantName(String value) { data.put("MEST_NM", value); }
    /**
     * Like setMerchantName just above, this writes a literal key rather than one from the key
     * holder; MEST_NM is the same name CardExpenseRequest uses for its merchant field.
     */
    public void setMerchantNo(String value) { data.put("MEST_NO", value); }
}
