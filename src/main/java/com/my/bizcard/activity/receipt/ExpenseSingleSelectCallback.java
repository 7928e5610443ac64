/*
 * Converts items returned by ExpenseSingleSelectActivity back into the detail screen's layout and
 * stores them as relatedItemsC, reversing the mapping ExpenseSingleSelectClickListener applies
 * before opening the picker. A fresh list of fresh items is built, so the picker's own objects are
 * not kept.
 */
package com.my.bizcard.activity.receipt;

import com.my.bizcard.activity.receipt.sub.ExpenseSingleSelectActivity;
import com.my.bizcard.common.util.TextFormatter;
import com.my.bizcard.item.RelatedItem;

import java.util.ArrayList;

class ExpenseSingleSelectCallback implements ExpenseSingleSelectActivity.SelectionCallback {
    final ExpenseSingleSelectClickListener listener;

    ExpenseSingleSelectCallback(ExpenseSingleSelectClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSelected(ArrayList<RelatedItem> items) {
        // The picker holds the item number in reference and the name in title; the detail reads
        // them as id and name.
        ArrayList<RelatedItem> picked = new ArrayList<>();
        for (RelatedItem item : items) {
            // Only id and name are set on each new entry, so other fields of the picked items are
            // not carried over.
            RelatedItem entry = new RelatedItem();
            entry.setId(item.getReference());
            entry.setName(item.getTitle());
            picked.add(entry);
        }
        this.listener.activity.relatedItemsC = picked;
        this.listener.targetView.setText(TextFormatter.joinItemNames(this.listener.activity.relatedItemsC));
        this.listener.activity.amountMap.put(this.listener.item.getCode(), TextFormatter.joinItemNames(this.listener.activity.relatedItemsC));
        this.listener.activity.updateSubmitButton();
    }

}
