/*
 * Receives items picked in ExpenseInquiryActivity for the row served by
 * ExpenseInquiryClickListener, stores them in relatedItemsA, and puts their joined names into both
 * the row text and amountMap under the item code before refreshing the submit button.
 */
package com.my.bizcard.activity.receipt;

import com.my.bizcard.activity.receipt.sub.ExpenseInquiryActivity;
import com.my.bizcard.common.util.TextFormatter;
import com.my.bizcard.item.RelatedItem;

import java.util.ArrayList;

class ExpenseInquiryCallback implements ExpenseInquiryActivity.SelectionCallback {
    final ExpenseInquiryClickListener listener;

    ExpenseInquiryCallback(ExpenseInquiryClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemsSelected(ArrayList<RelatedItem> items) {
        this.listener.activity.relatedItemsA = items;
        this.listener.targetView.setText(TextFormatter.joinItemNames(this.listener.activity.relatedItemsA));
        this.listener.activity.amountMap.put(this.listener.item.getCode(), TextFormatter.joinItemNames(this.listener.activity.relatedItemsA));
        this.listener.activity.updateSubmitButton();
    }
}
