/*
 * Builds a receipt inquiry request from an empty record made by create. It has one string setter
 * for INQ_CD and two setters that store whole JSONArray values under RCPT_REC and BP_CUST_REC.
 */
package app.card.approval;

import org.json.JSONArray;

import app.common.data.json.record.BizRecord;

public class ReceiptInquiryRequest extends BizRecord {

    private class ReceiptInquiryRequestKeys {
        private String inquiryCode = "INQ_CD";
        private String receiptRecord = "RCPT_REC";
        private String bpCustomerRecord = "BP_CUST_REC";
    }

    private ReceiptInquiryRequestKeys keys = new ReceiptInquiryRequestKeys();

    public ReceiptInquiryRequest() {
        super.create();
    }

    /**
     * 조회코드
     */
    public void setInquiryCode(String inquiryCode) {
        this.data.put(this.keys.inquiryCode, inquiryCode);
    }

    /**
     * 영수증 정보
     */
    public void setReceiptRecord(JSONArray receiptRecord) {
        this.data.put(this.keys.receiptRecord, receiptRecord);
    }

    /**
     * 거래처 정보
     */
    public void setBpCustomerRecord(JSONArray bpCustomerRecord) {
        // BP_CUST_REC is the same key name CardExpenseRequest writes its customer array under.
        this.data.put(this.keys.bpCustomerRecord, bpCustomerRecord);
    }
}
