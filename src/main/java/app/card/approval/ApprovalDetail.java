/*
 * Read-only view of one card-approval detail. The constructor passes the raw value to the
 * inherited parse. Every getter but one returns the string stored under a fixed key from the inner
 * key holder; the order-detail getter instead fetches a nested object and wraps it in an
 * OrderRecord. Each getter declares JSONException, so callers handle failure field by field.
 */
package app.card.approval;

import org.json.JSONException;

import app.common.data.json.record.BizRecord;

public class ApprovalDetail extends BizRecord {

    /**
     * The ten additional-item keys run ADTN_ITM1 through ADTN_ITM10 without zero padding. An
     * eleventh item would need both a key here and a getter of its own.
     */
    private class ApprovalDetailKeys {
        private String approvalNumber = "APV_NO";
        private String approvalStatus = "APV_STS";
        private String additionalCode = "ADTN_CD";
        private String transactionDateTime = "TX_DTM";
        private String fromDateTime = "FR_DTM";
        private String toDateTime = "TO_DTM";
        private String memo = "MEMO";
        private String additionalItem1 = "ADTN_ITM1";
        private String additionalItem2 = "ADTN_ITM2";
        private String additionalItem3 = "ADTN_ITM3";
        private String additionalItem4 = "ADTN_ITM4";
        private String additionalItem5 = "ADTN_ITM5";
        private String additionalItem6 = "ADTN_ITM6";
        private String additionalItem7 = "ADTN_ITM7";
        private String additionalItem8 = "ADTN_ITM8";
        private String additionalItem9 = "ADTN_ITM9";
        private String additionalItem10 = "ADTN_ITM10";
        private String orderDetailYn = "ORDR_DETL_YN";
        private String orderDetailRecord = "ORDR_DETL_REC";
        private String thumbUrl = "THMB_URL";
    }

    private ApprovalDetailKeys keys = new ApprovalDetailKeys();

    /**
     * If parse throws, the JSONException leaves the constructor and no ApprovalDetail is produced.
     */
    public ApprovalDetail(Object o) throws JSONException {
        super.parse(o);
    }

    /**
     * APV_NO
     */
    public String getApprovalNumber() throws JSONException {
        return getString(this.keys.approvalNumber);
    }

    /**
     * APV_STS
     */
    public String getApprovalStatus() throws JSONException {
        // The status comes back as the raw stored code; nothing here maps it to a label or
        // compares it.
        return getString(this.keys.approvalStatus);
    }

    /**
     * ADTN_CD
     */
    public String getAdditionalCode() throws JSONException {
        return getString(this.keys.additionalCode);
    }

    /**
     * TX_DTM
     */
    public String getTransactionDateTime() throws JSONException {
        // TX_DTM, FR_DTM and TO_DTM all come back as plain strings, with no date parsing or range
        // check in this class.
        return getString(this.keys.transactionDateTime);
    }

    /**
     * FR_DTM
     */
    public String getFromDateTime() throws JSONException {
        return getString(this.keys.fromDateTime);
    }

    /**
     * TO_DTM
     */
    public String getToDateTime() throws JSONException {
        return getString(this.keys.toDateTime);
    }

    /**
     * MEMO
     */
    public String getMemo() throws JSONException {
        return getString(this.keys.memo);
    }

    /**
     * ADTN_ITM1
     */
    public String getAdditionalItem1() throws JSONException {
        return getString(this.keys.additionalItem1);
    }

    /**
     * ADTN_ITM2
     */
    public String getAdditionalItem2() throws JSONException {
        return getString(this.keys.additionalItem2);
    }

    /**
     * ADTN_ITM3
     */
    public String getAdditionalItem3() throws JSONException {
        return getString(this.keys.additionalItem3);
    }

    /**
     * ADTN_ITM4
     */
    public String getAdditionalItem4() throws JSONException {
        return getString(this.keys.additionalItem4);
    }

    /**
     * ADTN_ITM5
     */
    public String getAdditionalItem5() throws JSONException {
        return getString(this.keys.additionalItem5);
    }

    /**
     * ADTN_ITM6
     */
    public String getAdditionalItem6() throws JSONException {
        return getString(this.keys.additionalItem6);
    }

    /**
     * ADTN_ITM7
     */
    public String getAdditionalItem7() throws JSONException {
        return getString(this.keys.additionalItem7);
    }

    /**
     * ADTN_ITM8
     */
    public String getAdditionalItem8() throws JSONException {
        return getString(this.keys.additionalItem8);
    }

    /**
     * ADTN_ITM9
     */
    public String getAdditionalItem9() throws JSONException {
        return getString(this.keys.additionalItem9);
    }

    /**
     * ADTN_ITM10
     */
    public String getAdditionalItem10() throws JSONException {
        return getString(this.keys.additionalItem10);
    }

    /**
     * ORDR_DETL_YN
     */
    public String getOrderDetailYn() throws JSONException {
        // Nothing here links this flag to getOrderDetailRecord, which reads ORDR_DETL_REC whatever
        // this getter returns.
        return getString(this.keys.orderDetailYn);
    }

    /**
     * ORDR_DETL_REC
     */
    public OrderRecord getOrderDetailRecord() throws JSONException {
        // Calls getObject and wraps the result in a new OrderRecord on every call, so two calls
        // give two distinct wrapper objects.
        return new OrderRecord(getObject(this.keys.orderDetailRecord));
    }

    /**
     * THMB_URL
     */
    public String getThumbUrl() throws JSONException {
        return getString(this.keys.thumbUrl);
    }
}
