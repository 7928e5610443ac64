/*
 * Holds one receipt-table row as strings and is filled by ReceiptRepository.loadAll. pageNo,
 * notiCount and tranCount can be set but are read back only through toString.
 */
package com.my.bizcard.tab.receipt;

public class ReceiptData {
    /**
     * Kept as text to match the VARCHAR PAGE_NO column; ReceiptRepository writes it as the row
     * count plus one at insert time.
     */
    private String pageNo;
    private String nextCardNo;
    private String nextApvSeq;
    private String nextApvNo;
    private String nextApvTm;
    private String nextApvDt;
    private String notiCount;
    /**
     * Holds JSON text, because ReceiptRepository writes this column from toJsonString.
     */
    private String inqItrnSub;
    private String tranCount;

    /**
     * Every field stays null until its setter is called.
     */
    public ReceiptData() {
    }

    public String getInqItrnSub() {
        return this.inqItrnSub;
    }

    public String getNextApvDt() {
        return this.nextApvDt;
    }

    public String getNextApvNo() {
        return this.nextApvNo;
    }

    public String getNextApvSeq() {
        return this.nextApvSeq;
    }

    public String getNextApvTm() {
        return this.nextApvTm;
    }

    public String getNextCardNo() {
        return this.nextCardNo;
    }

    public void setInqItrnSub(String str) {
        this.inqItrnSub = str;
    }

    public void setNextApvDt(String str) {
        this.nextApvDt = str;
    }

    public void setNextApvNo(String str) {
        this.nextApvNo = str;
    }

    public void setNextApvSeq(String str) {
        this.nextApvSeq = str;
    }

    public void setNextApvTm(String str) {
        this.nextApvTm = str;
    }

    public void setNextCardNo(String str) {
        this.nextCardNo = str;
    }

    public void setNotiCount(String str) {
        this.notiCount = str;
    }

    public void setPageNo(String str) {
        this.pageNo = str;
    }

    public void setTranCount(String str) {
        this.tranCount = str;
    }

    /**
     * Labels each field with its column name. Unset fields print as null, so a row with only the
     * page number 2 set reads ReceiptData{PAGE_NO='2', INQ_NEXT_CARD_NO='null', and so on up to
     * TRAN_CNT='null'}.
     */
    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("ReceiptData{PAGE_NO='");
        stringBuilder.append(this.pageNo);
        stringBuilder.append('\'');
        stringBuilder.append(", INQ_NEXT_CARD_NO='");
        stringBuilder.append(this.nextCardNo);
        stringBuilder.append('\'');
        stringBuilder.append(", INQ_NEXT_APV_SEQ='");
        stringBuilder.append(this.nextApvSeq);
        stringBuilder.append('\'');
        stringBuilder.append(", INQ_NEXT_APV_NO='");
        stringBuilder.append(this.nextApvNo);
        stringBuilder.append('\'');
        stringBuilder.append(", INQ_NEXT_APV_TM='");
        stringBuilder.append(this.nextApvTm);
        stringBuilder.append('\'');
        stringBuilder.append(", INQ_NEXT_APV_DT='");
        stringBuilder.append(this.nextApvDt);
        stringBuilder.append('\'');
        stringBuilder.append(", NOTI_CNT='");
        stringBuilder.append(this.notiCount);
        stringBuilder.append('\'');
        stringBuilder.append(", INQ_ITRN_SUB='");
        stringBuilder.append(this.inqItrnSub);
        stringBuilder.append('\'');
        stringBuilder.append(", TRAN_CNT='");
        stringBuilder.append(this.tranCount);
        stringBuilder.append('\'');
        stringBuilder.append('}');
        return stringBuilder.toString();
    }
}
