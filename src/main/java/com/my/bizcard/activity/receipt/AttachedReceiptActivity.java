/*
 * Lists the receipts passed in by the caller under a header showing their count and summed amount,
 * and opens a detail screen for the tapped row. The same receipts list backs both the adapter and
 * the click handler, so a row position maps straight to a receipt.
 */
package com.my.bizcard.activity.receipt;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.extras.ExpenseExtras;

import com.my.bizcard.R;
import com.my.bizcard.activity.SuperActivity;
import com.my.bizcard.adapter.ReceiptListAdapter2;
import com.my.bizcard.item.Receipt;

import java.text.DecimalFormat;
import java.util.List;

public class AttachedReceiptActivity extends SuperActivity implements AdapterView.OnItemClickListener {

    /**
     * Filled only from the RECEIPT_LIST extra. onCreate reads its size unconditionally, so callers
     * must always supply that extra.
     */
    List<Receipt> receipts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attached_receipt);

        // Stays 0 when SUM_AMT is absent, so the header total reads "0".
        double sumAmt = 0;
        if (getIntent() != null) {
            if (getIntent().hasExtra("SUM_AMT")) {
                sumAmt = getIntent().getDoubleExtra("SUM_AMT", 0);
            }
            if (getIntent().hasExtra("RECEIPT_LIST")) {
                receipts = getIntent().getParcelableArrayListExtra("RECEIPT_LIST");
            }
        }
        // Header text is the count placed into string A013_4P_2, then the total formatted with
        // grouping and no decimals, then A013_4P_3. For 3 receipts summing 45000.0, the middle
        // part reads "45,000".
        String sumRecord = getResources().getString(R.string.A013_4P_2, receipts.size())  + " " + (new DecimalFormat("###,###")).format(sumAmt) + getResources().getString(R.string.A013_4P_3) + " " ;
        ListView listView = findViewById(R.id.a013_4P_listview);
        initToolbar("5", getResources().getString(R.string.A013_4P_1));
        ImageView imgClose = findViewById(R.id.iv_left_btn);
        imgClose.setBackgroundResource(R.drawable.main_back_icon2);
        TextView textView = findViewById(R.id.a013_4p_txt_title);
        textView.setText(sumRecord);

        ReceiptListAdapter2 adapter = new ReceiptListAdapter2(this, receipts);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // No header views are added to the list here, so the click position indexes receipts
        // directly.
        Receipt receipt = receipts.get(i);
        // Copies the tapped receipt's approval, merchant, card, currency and status fields into
        // the extras bundle that the detail screen is started with.
        ExpenseExtras extras = new ExpenseExtras(this);
        extras.fields.setCardNo(receipt.getCardNo());
        extras.fields.setApvDt(receipt.getApvDate());
        extras.fields.setApvSeq(receipt.getApvSeq());
        extras.fields.setApvTm(receipt.getApvTime());
        extras.fields.setApvNo(receipt.getApvNo());
        extras.fields.setApvAmt(receipt.getApvAmount());
        extras.fields.setApvCanYn(receipt.getCancelYn());
        extras.fields.setApvCanDt(receipt.getCancelDate());
        extras.fields.setMestNo(receipt.getMerchantNo());
        extras.fields.setMestNm(receipt.getMerchantName());
        extras.fields.setMestBizNo(receipt.getMerchantBizNo());
        extras.fields.setRcptTxSts(receipt.getReceiptTxStatus());
        extras.fields.setCardCorpCd(receipt.getCardCorpCode());
        extras.fields.setCardNickNm(receipt.getCardNickname());
        extras.fields.setRcptRfsSts(receipt.getReceiptRefuseStatus());
        extras.fields.setApprSeqNo(receipt.getApprSeqNo());
        extras.fields.setCurrCd(receipt.getCurrencyCode());
        // Records this class's simple name as the calling activity in the extras.
        extras.fields.setActivity(AttachedReceiptActivity.class.getSimpleName());
        extras.fields.setTxGb(receipt.getTxType());
        Intent intent = new Intent(this, ReceiptDetailActivity.class);
        intent.putExtras(extras.getBundle());
        startActivity(intent);
    }
}
