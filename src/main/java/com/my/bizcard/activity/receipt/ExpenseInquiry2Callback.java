/*
 * Receives items picked in ExpenseInquiryActivity for the row served by
 * ExpenseInquiry2ClickListener and stores them in relatedItemsB, kept apart from the relatedItemsA
 * list used by the other inquiry row. The joined item names become both the row text and the
 * amountMap value for the item code.
 */
package com.my.bizcard.activity.receipt;

import com.my.bizcard.activity.receipt.sub.ExpenseInquiryActivity;
import com.my.bizcard.common.util.TextFormatter;
import com.my.bizcard.item.RelatedItem;

import java.util.ArrayList;

class ExpenseInquiry2Callback implements ExpenseInquiryActivity.SelectionCallback {
    final ExpenseInquiry2ClickListener listener;

    ExpenseInquiry2Callback(ExpenseInquiry2ClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemsSelected(ArrayList<RelatedItem> items) {
        this.listener.activity.relatedItemsB = items;
        this.listener.targetView.setText(TextFormatter.joinItemNames(this.listener.activity.relatedItemsB));
        this.listener.activity.amountMap.put(this.listener.item.getCode(), TextFormatter.joinItemNames(this.listener.activity.relatedItemsB));
        this.listener.activity.updateSubmitButton();
    }
}
