/*
 * Opens MultiSelectActivity2 for a row counted by attachmentList, or hands the tap to
 * selectTranItemValue when the item's getFax() returns "Y". The callback and the current
 * attachmentList both go through the picker's static setSelectionData before the intent starts,
 * and the fixed value MYCD_MBL_L025 travels as the TXNO extra.
 */
package com.my.bizcard.activity.receipt;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.my.bizcard.activity.receipt.sub.MultiSelectActivity2;
import com.my.bizcard.item.TranItem;

class MultiSelectClickListener implements View.OnClickListener {
    final ReceiptDetailActivity activity;
    final int position;
    final TextView targetView;
    final TranItem item;

    MultiSelectClickListener(ReceiptDetailActivity activity, TranItem item, TextView targetView, int position) {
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
            MultiSelectActivity2.setSelectionData(new MultiSelectCallback(this), activity.attachmentList);
            Intent intent = new Intent(this.activity.hostActivity, MultiSelectActivity2.class);
            intent.putExtra("TITLE", item.getName());
            intent.putExtra("TXNO", "MYCD_MBL_L025");
            // Multi-select unless the memo is exactly "1".
            intent.putExtra("SINGLE_SELECT", "1".equals(item.getMemo()));
            activity.startActivity(intent);
        }
    }

}
