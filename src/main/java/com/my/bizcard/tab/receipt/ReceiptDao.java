/*
 * Binds a CursorBase to receipt.db for the receipt table. The put methods stage column values in
 * the inherited values map, and clearReceipts inserts them as one row. loadRows runs a select over
 * the whole table, and the get methods read a column from the cursor's current row. countReceipts
 * and queryByPageRange pass the table to the inherited delete helpers.
 */
package com.my.bizcard.tab.receipt;

import android.app.Activity;

import app.db.CursorBase;

public class ReceiptDao extends CursorBase {
    public ReceiptDao(Activity context) {
        super(context);
        openDatabase("receipt.db");
    }

    public void putNextCardNo(String str) {
        this.values.put("INQ_NEXT_CARD_NO", str);
    }

    public void putNotiCount(String str) {
        this.values.put("NOTI_CNT", str);
    }

    public void putPageNo(String str) {
        this.values.put("PAGE_NO", str);
    }

    public void putTranCount(String str) {
        this.values.put("TRAN_CNT", str);
    }

    /**
     * Returns whatever deleteAll reports for the receipt table.
     */
    public long countReceipts() {
        return deleteAll("receipt");
    }

    /**
     * Passes i and l as the two bounds for PAGE_NO; ReceiptRepository.queryPage sends the row
     * count minus p, and p.
     */
    public long queryByPageRange(int i, int l) {
        return deleteRange("receipt", "PAGE_NO", i, l);
    }

    public String getInqItrnSub() {
        return getColumnString("INQ_ITRN_SUB");
    }

    public String getNextApvDt() {
        return getColumnString("INQ_NEXT_APV_DT");
    }

    public String getNextApvNo() {
        return getColumnString("INQ_NEXT_APV_NO");
    }

    public String getNextApvSeq() {
        return getColumnString("INQ_NEXT_APV_SEQ");
    }

    public String getNextApvTm() {
        return getColumnString("INQ_NEXT_APV_TM");
    }

    public String getNextCardNo() {
        return getColumnString("INQ_NEXT_CARD_NO");
    }

    public String getNotiCount() {
        return getColumnString("NOTI_CNT");
    }

    public String getPageNo() {
        return getColumnString("PAGE_NO");
    }

    public String getTranCount() {
        return getColumnString("TRAN_CNT");
    }

    /**
     * Inserts the staged values as a new receipt row and returns 1 whatever insertRow does.
     */
    public long clearReceipts() {
        this.insertRow("receipt", this.values);
        return 1;
    }

    /**
     * Must run before the get methods, which read from the resulting cursor.
     */
    public long loadRows() {
        return this.query(" SELECT * FROM receipt", null);
    }

    public void putInqItrnSub(String str) {
        this.values.put("INQ_ITRN_SUB", str);
    }

    public void putNextApvDt(String str) {
        this.values.put("INQ_NEXT_APV_DT", str);
    }

    public void putNextApvNo(String str) {
        this.values.put("INQ_NEXT_APV_NO", str);
    }

    public void putNextApvSeq(String str) {
        this.values.put("INQ_NEXT_APV_SEQ", str);
    }

    public void putNextApvTm(String str) {
        this.values.put("INQ_NEXT_APV_TM", str);
    }
}
