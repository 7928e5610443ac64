/*
 * Opens ExpenseInquiryActivity for the row whose selection lives in relatedItemsA, or hands the
 * tap to selectTranItemValue when getFax() on the item returns "Y". It matches
 * ExpenseInquiry2ClickListener except for the list it passes and its callback type, which writes
 * relatedItemsA.
 */
package com.my.bizcard.activity.receipt;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.state.SessionCache;

import com.my.bizcard.activity.receipt.sub.ExpenseInquiryActivity;
import com.my.bizcard.item.TranItem;

class ExpenseInquiryClickListener implements View.OnClickListener {
    final ReceiptDetailActivity activity;
    final int position;
    final TextView targetView;
    final TranItem item;

    ExpenseInquiryClickListener(ReceiptDetailActivity activity, TranItem item, TextView targetView, int position) {
        this.activity = activity;
        this.item = item;
        this.targetView = targetView;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if ("Y".equalsIgnoreCase(item.getFax())) {
            activity.selectTranItemValue(item, targetView, position);
        } else {
            // Registered before startActivity; the static slot holds one callback, so the latest
            // tap on either inquiry row decides where the result goes.
            ExpenseInquiryActivity.setSelectionCallback(new ExpenseInquiryCallback(this));
            Intent intent = new Intent(this.activity.hostActivity, ExpenseInquiryActivity.class);
            intent.putExtra("TITLE", item.getName());
            intent.putExtra("CARD_CORP_CD", this.activity.cardCorpCode);
            intent.putExtra("CARD_NO", this.activity.cardNo);
            intent.putExtra("ITEM_CD", item.getCode());
            // Multi-select unless the memo is exactly "1".
            intent.putExtra("SINGLE_SELECT", "1".equals(item.getMemo()));
            // current selection is handed to the inquiry screen through a static holder
            SessionCache.pendingRelatedItems = this.activity.relatedItemsA;
            activity.startActivity(intent);
        }
    }
}
