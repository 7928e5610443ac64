/*
 * Builds an outgoing request from fourteen setters, each placing its string argument unchanged
 * under one key from the private Keys holder. Amounts, rates, dates and times are all passed as
 * strings, so the caller must format them before setting them. Several key names match those
 * ReceiptDetailResponse reads, among them FX_RATE, OVRS_TX_AMT, CURR_CD, CURR_NO, BIZ_NO and
 * MEST_NM.
 */
package app.card.approval;

import app.common.data.json.record.BizRecord;

public class TaxInvoiceRequest extends BizRecord {

    private Keys keys = new Keys();

    public TaxInvoiceRequest() {
        super.create();
    }

    /**
     * TX_GB is also a key of TransactionRequest2, although the two classes otherwise build
     * different sets of keys.
     */
    public void setTxGb(String txGb) {
        data.put(keys.txGb, txGb);
    }

    public void setBizNo(String bizNo) {
        data.put(keys.bizNo, bizNo);
    }

    public void setTxDt(String txDt) {
        data.put(keys.txDt, txDt);
    }

    public void setTxTm(String txTm) {
        data.put(keys.txTm, txTm);
    }

    public void setCurrNo(String currNo) {
        data.put(keys.currNo, currNo);
    }

    public void setCurrCd(String currCd) {
        data.put(keys.currCd, currCd);
    }

    /**
     * TX_AMT, SPLY_AMT and TAX_AMT are set independently. Nothing here checks that the supply and
     * tax amounts sum to the transaction amount.
     */
    public void setTxAmt(String txAmt) {
        data.put(keys.txAmt, txAmt);
    }

    public void setSplyAmt(String splyAmt) {
        data.put(keys.splyAmt, splyAmt);
    }

    public void setTaxAmt(String taxAmt) {
        data.put(keys.taxAmt, taxAmt);
    }

    public void setTaxGb(String taxGb) {
        data.put(keys.taxGb, taxGb);
    }

    public void setFxRate(String fxRate) {
        data.put(keys.fxRate, fxRate);
    }

    public void setOvrsTxAmt(String ovrsTxAmt) {
        data.put(keys.ovrsTxAmt, ovrsTxAmt);
    }

    public void setMestNm(String mestNm) {
        data.put(keys.mestNm, mestNm);
    }

    /**
     * RCPT_IMG_URL is the same key that ReceiptImageResponse reads back through
     * getReceiptImageUrl.
     */
    public void setRcptImgUrl(String rcptImgUrl) {
        data.put(keys.rcptImgUrl, rcptImgUrl);
    }


    private class Keys {

        private String txGb = "TX_GB";
        private String bizNo = "BIZ_NO";
        private String txDt = "TX_DT";
        private String txTm = "TX_TM";
        private String currNo = "CURR_NO";
        private String currCd = "CURR_CD";
        private String txAmt = "TX_AMT";
        private String splyAmt = "SPLY_AMT";
        private String taxAmt = "TAX_AMT";
        private String taxGb = "TAX_GB";
        private String fxRate = "FX_RATE";
        private String ovrsTxAmt = "OVRS_TX_AMT";
        private String mestNm = "MEST_NM";
        private String rcptImgUrl = "RCPT_IMG_URL";

    }

}
