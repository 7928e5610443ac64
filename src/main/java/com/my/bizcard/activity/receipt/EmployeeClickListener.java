/*
 * Opens the employee picker for one receipt row, unless the item returns "Y" (any case) from
 * getFax(), when the activity's selectTranItemValue handles the tap instead. The current
 * employeeList goes out as BP_EMPL_LIST, and the result returns through an EmployeeSelectCallback
 * placed in AddEmployeeActivity's static listener slot before the picker starts.
 */
package com.my.bizcard.activity.receipt;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.my.bizcard.activity.receipt.sub.AddEmployeeActivity;
import com.my.bizcard.item.TranItem;

class EmployeeClickListener implements View.OnClickListener {
    final ReceiptDetailActivity activity;
    final int position;
    final TextView targetView;
    final TranItem item;

    EmployeeClickListener(ReceiptDetailActivity activity, TranItem item, TextView targetView, int position) {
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
            Intent intent = new Intent(this.activity.hostActivity, AddEmployeeActivity.class);
            intent.putExtra("TITLE", item.getName());
            intent.putExtra("CARD_CORP_CD", this.activity.cardCorpCode);
            intent.putExtra("CARD_NO", this.activity.cardNo);
            intent.putParcelableArrayListExtra("BP_EMPL_LIST", this.activity.employeeList);
            // True only for a memo of exactly "1"; null or any other memo means multi-select.
            intent.putExtra("SINGLE_SELECT", "1".equals(item.getMemo()));
            AddEmployeeActivity.setSelectListener(new EmployeeSelectCallback(this));
            activity.startActivity(intent);
        }
    }

}
