/*
 * Stores the records chosen in MultiSelectActivity2 as the activity's attachmentList and shows a
 * count in the row. An empty selection clears the row text and stores an empty string in
 * amountMap; otherwise three records, for example, put "3" in the map and the A013_4P_2 string
 * formatted with 3 in the row.
 */
package com.my.bizcard.activity.receipt;

import com.my.bizcard.R;
import com.my.bizcard.activity.receipt.sub.MultiSelectActivity2;
import com.my.bizcard.item.ExtendedRecord;

import java.util.List;

class MultiSelectCallback implements MultiSelectActivity2.SelectionCallback {
    final MultiSelectClickListener listener;

    MultiSelectCallback(MultiSelectClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemsSelected(List<ExtendedRecord> items) {
        this.listener.activity.attachmentList = items;
        if (this.listener.activity.attachmentList.size() > 0) {
            this.listener.targetView.setText(this.listener.activity.getResources().getString(R.string.A013_4P_2, this.listener.activity.attachmentList.size()));
        } else {
            this.listener.targetView.setText("");
        }
        this.listener.activity.amountMap.put(this.listener.item.getCode(), this.listener.activity.attachmentList.size() != 0 ? String.valueOf(this.listener.activity.attachmentList.size()) : "");
        this.listener.activity.updateSubmitButton();
    }
}
