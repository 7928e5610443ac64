/*
 * Builds a request from ten setters, each writing its string argument unchanged under a key from
 * the private Keys holder. Some of its key names also appear in other classes here. NationRequest
 * writes USE_INTT_ID, ReceiptDetailResponse reads ADDN_CD, and TaxInvoiceRequest writes TX_GB.
 */
package app.card.approval;

import app.common.data.json.record.BizRecord;

public class TransactionRequest2 extends BizRecord {

    private Keys keys = new Keys();

    public TransactionRequest2() {
        super.create();
    }

    public void setTxGb(String txGb) {
        data.put(keys.txGb, txGb);
    }

    public void setUseInttId(String useInttId) {
        data.put(keys.useInttId, useInttId);
    }

    public void setUserNo(String userNo) {
        data.put(keys.userNo, userNo);
    }

    public void setItemCd(String itemCd) {
        data.put(keys.itemCd, itemCd);
    }

    public void setEntrCd(String entrCd) {
        data.put(keys.entrCd, entrCd);
    }

    public void setAddnCd(String addnCd) {
        data.put(keys.addnCd, addnCd);
    }

    /**
     * ENTR_TEXT and ENTR_FR_TEXT are separate keys with their own setters. Setting one leaves the
     * other untouched.
     */
    public void setEntrText(String entrText) {
        data.put(keys.entrText, entrText);
    }

    public void setEntrFrText(String entrFrText) {
        data.put(keys.entrFrText, entrFrText);
    }

    /**
     * RSV_FLD1 and RSV_FLD2 are written like every other field here, unchecked, with whatever
     * string is passed.
     */
    public void setRsvFld1(String rsvFld1) {
        data.put(keys.rsvFld1, rsvFld1);
    }

    public void setRsvFld2(String rsvFld2) {
        data.put(keys.rsvFld2, rsvFld2);
    }


    private class Keys {

        private String txGb = "TX_GB";
        private String useInttId = "USE_INTT_ID";
        private String userNo = "USER_NO";
        private String itemCd = "ITEM_CD";
        private String entrCd = "ENTR_CD";
        private String addnCd = "ADDN_CD";
        private String entrText = "ENTR_TEXT";
        private String entrFrText = "ENTR_FR_TEXT";
        private String rsvFld1 = "RSV_FLD1";
        private String rsvFld2 = "RSV_FLD2";
    }

}
