/*
 * Stores and reads rows of the receipt table through ReceiptDao. Each method that touches the
 * table opens receipt.db through dbHelper, runs one DAO operation and closes it again. The two
 * insert methods give each new row a PAGE_NO equal to the current row count plus one, so rows are
 * numbered 1, 2, 3 in insertion order. loadAll reads every row back as ReceiptData.
 */
package com.my.bizcard.tab.receipt;

import android.app.Activity;
import android.content.Context;

import app.card.approval.InquiryNextPage;
import app.card.approval.NextApprovalPage;
import app.db.Database;

import com.my.bizcard.item.Receipt;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class ReceiptRepository {
    private ReceiptDao dao;
    private Database dbHelper;

    public ReceiptRepository(Context ctx) {
        try {
            // The context must be an Activity. Any other type throws here, the exception is
            // printed, and dao and dbHelper stay null.
            this.dao = new ReceiptDao((Activity) ctx);
            this.dbHelper = new Database(ctx, "CREATE TABLE receipt(ID INTEGER PRIMARY KEY AUTOINCREMENT ,INQ_NEXT_CARD_NO VARCHAR(255) ,INQ_NEXT_APV_SEQ VARCHAR(255) ,INQ_NEXT_APV_NO VARCHAR(255) ,INQ_NEXT_APV_TM VARCHAR(255),INQ_NEXT_APV_DT VARCHAR(255) ,NOTI_CNT VARCHAR(255) ,INQ_ITRN_SUB VARCHAR(255) ,TRAN_CNT VARCHAR(255) ,PAGE_NO VARCHAR(255));", "receipt");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the index of the first receipt whose apvNo equals nextApvNo, or 0 when none does,
     * which is the same result as a match at the head of the list.
     */
    private int findIndexByCardNo(String nextApvNo, List<Receipt> dataList) {
        int index = 0;
        for (Receipt data : dataList) {
            if (nextApvNo.equals(data.getApvNo())) {
                return index;
            } else {
                index++;
            }
        }
        return 0;
    }

    public long countAll() {
        this.dbHelper.open("receipt.db");
        long result = dao.countReceipts();
        this.dbHelper.close();
        return result;
    }

    public long queryPage(int p) {
        // loadAll opens and closes the database itself, so the count is taken before this method
        // opens it. Example: with 5 rows and p = 2, the DAO gets bounds 3 and 2.
        int count = loadAll().size();
        this.dbHelper.open("receipt.db");
        long result = dao.queryByPageRange(count - p, p);
        this.dbHelper.close();
        return result;
    }

    // Pages hold ten receipts each, numbered from 1.
    public int getPageNumber(String nextApvNo, List<Receipt> dataList) {
        // Example: index 0 or no match gives page 1, index 9 gives 1, and index 23 gives 23 / 10 +
        // 1 = 3.
        return findIndexByCardNo(nextApvNo, dataList) / 10 + 1;
    }

    public void insertRecord(NextApprovalPage data) throws JSONException {
        // Example: with 4 rows stored, the new row gets PAGE_NO "5".
        int count = loadAll().size() + 1;
        this.dbHelper.open("receipt.db");
        this.dao.putNextCardNo(data.getNextCardNumber());
        this.dao.putNextApvSeq(data.getNextApprovalSequence());
        this.dao.putNextApvNo(data.getNextApprovalNumber());
        this.dao.putNextApvTm(data.getNextApprovalTime());
        this.dao.putNextApvDt(data.getNextApprovalDate());
        this.dao.putNotiCount(data.getNotificationCount());
        this.dao.putInqItrnSub(data.getInquiryInterimSubmission().toJsonString());
        this.dao.putTranCount(data.getTransactionCount());
        this.dao.putPageNo(String.valueOf(count));
        // clearReceipts is the DAO call that inserts the staged values.
        this.dao.clearReceipts();
        this.dbHelper.close();
    }

    /**
     * Unlike insertRecord, this method does not stage NOTI_CNT or TRAN_CNT.
     */
    public void insertItem(InquiryNextPage data) throws JSONException {
        int count = loadAll().size() + 1;
        this.dbHelper.open("receipt.db");
        this.dao.putNextCardNo(data.getInqNextCardNo());
        this.dao.putNextApvSeq(data.getInqNextApvSeq());
        this.dao.putNextApvNo(data.getInqNextApvNo());
        this.dao.putNextApvTm(data.getInqNextApvTm());
        this.dao.putNextApvDt(data.getInqNextApvDt());
        this.dao.putInqItrnSub(data.getInqItrnSub().toJsonString());
        this.dao.putPageNo(String.valueOf(count));
        this.dao.clearReceipts();
        this.dbHelper.close();
    }

    public ArrayList<ReceiptData> loadAll() {
        ArrayList<ReceiptData> receiptList = new ArrayList<>();
        try {
            this.dbHelper.open("receipt.db");
            this.dao.loadRows();
            // Reads getCount rows and moves the cursor after each one. If anything throws, the
            // rows gathered so far are returned.
            for (int i = 0; i < this.dao.getCount(); i++) {
                ReceiptData data = new ReceiptData();
                data.setPageNo(this.dao.getPageNo());
                data.setNextCardNo(this.dao.getNextCardNo());
                data.setNextApvSeq(this.dao.getNextApvSeq());
                data.setNextApvNo(this.dao.getNextApvNo());
                data.setNextApvTm(this.dao.getNextApvTm());
                data.setNextApvDt(this.dao.getNextApvDt());
                data.setNotiCount(this.dao.getNotiCount());
                data.setInqItrnSub(this.dao.getInqItrnSub());
                data.setTranCount(this.dao.getTranCount());
                receiptList.add(data);
                this.dao.moveToNext();
            }
            this.dbHelper.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return receiptList;
    }
}
