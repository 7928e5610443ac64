/*
 * Opens the customer picker for one receipt row, unless the row's item returns "Y" (any case) from
 * getFax(), in which case the activity's selectTranItemValue handles the tap. The chosen customers
 * come back through a CustomerSelectCallback placed in AddCustomerActivity's static slot before
 * the picker starts, which writes into this listener's activity, row view and item.
 */
package com.my.bizcard.activity.receipt;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.my.bizcard.activity.receipt.sub.AddCustomerActivity;
import com.my.bizcard.item.TranItem;

class CustomerClickListener implements View.OnClickListener {
    final ReceiptDetailActivity activity;
    final int position;
    final TextView targetView;
    final TranItem item;

    CustomerClickListener(ReceiptDetailActivity activity, TranItem item, TextView targetView, int position) {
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
            Intent intent = new Intent(this.activity.hostActivity, AddCustomerActivity.class);
            intent.putExtra("TITLE", item.getName());
            intent.putExtra("CARD_CORP_CD", this.activity.cardCorpCode);
            intent.putExtra("CARD_NO", this.activity.cardNo);
            intent.putParcelableArrayListExtra("BP_CUST_LIST", this.activity.cusEmpList);
            // Single-select only when the memo is exactly "1"; any other memo, null included,
            // opens the picker in multi-select.
            intent.putExtra("SINGLE_SELECT", "1".equals(item.getMemo()));
            AddCustomerActivity.setSelectionCallback(new CustomerSelectCallback(this));
            activity.startActivity(intent);
        }
    }

}
