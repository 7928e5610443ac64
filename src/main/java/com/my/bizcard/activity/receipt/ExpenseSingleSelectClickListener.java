/*
 * Opens ExpenseSingleSelectActivity for the row backed by relatedItemsC, or lets
 * selectTranItemValue handle the tap when the item's getFax() returns "Y". The callback goes into
 * the picker's static slot first, then the current selection is converted into the picker's layout
 * and sent with the intent along with the card, item and mode extras.
 */
package com.my.bizcard.activity.receipt;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.my.bizcard.activity.receipt.sub.ExpenseSingleSelectActivity;
import com.my.bizcard.item.RelatedItem;
import com.my.bizcard.item.TranItem;

import java.util.ArrayList;

class ExpenseSingleSelectClickListener implements View.OnClickListener {
    final ReceiptDetailActivity activity;
    final int position;
    final TextView targetView;
    final TranItem item;

    ExpenseSingleSelectClickListener(ReceiptDetailActivity activity, TranItem item, TextView targetView, int position) {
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
            // Registered before the intent is built and started, so the result reaches this row's
            // callback.
            ExpenseSingleSelectActivity.setCallback(new ExpenseSingleSelectCallback(this));
            Intent intent = new Intent(this.activity.hostActivity, ExpenseSingleSelectActivity.class);
            // Unlike the inquiry rows, the current selection travels as a parcelable extra rather
            // than through SessionCache.
            // Handed over in the picker's own layout: item number in reference, name in title.
            ArrayList<RelatedItem> selected = new ArrayList<>();
            // relatedItemsC is iterated directly, so it must be non-null here; an empty list sends
            // an empty SELECTED_LIST.
            for (RelatedItem entry : this.activity.relatedItemsC) {
                RelatedItem choice = new RelatedItem();
                choice.setReference(entry.getId());
                choice.setTitle(entry.getName());
                selected.add(choice);
            }
            intent.putParcelableArrayListExtra("SELECTED_LIST", selected);
            intent.putExtra("TITLE", item.getName());
            intent.putExtra("CARD_CORP_CD", this.activity.cardCorpCode);
            intent.putExtra("CARD_NO", activity.cardNo);
            intent.putExtra("ITEM_CD", item.getCode());
            intent.putExtra("PRE_DATA", "ITEM20_LIST");
            // Single-select only for a memo of exactly "1".
            intent.putExtra("SINGLE_SELECT", "1".equals(item.getMemo()));
            activity.startActivity(intent);
        }
    }
}
