/*
 * Handles taps on a date row: items whose getFax() is "Y" go to the activity's
 * selectTranItemValue, and others get a DatePickerDialog2 seeded from dateValue, endDate and
 * whether dateFlag is "Y", with a DateSelectCallback attached. sendRequestOnChange is only stored
 * here, and DateSelectCallback reads it after a date is chosen.
 */
package com.my.bizcard.activity.receipt;

import android.view.View;
import android.widget.TextView;

import app.dialog.DatePickerDialog2;

import com.my.bizcard.common.util.TextFormatter;
import com.my.bizcard.item.TranItem;

class DateClickListener implements View.OnClickListener {
    final ReceiptDetailActivity activity;
    final int position;
    final TextView targetView;
    final TranItem item;
    final boolean sendRequestOnChange;

    DateClickListener(ReceiptDetailActivity activity, TranItem item, TextView targetView, int position, boolean sendRequestOnChange) {
        this.activity = activity;
        this.item = item;
        this.targetView = targetView;
        this.position = position;
        this.sendRequestOnChange = sendRequestOnChange;
    }

    @Override
    public void onClick(View v) {
        if ("Y".equalsIgnoreCase(item.getFax())) {
            activity.selectTranItemValue(item, targetView, position);
        } else {
            // The start date is parsed again on each tap from approvalNo followed by approvalTime
            // and stored back in dateValue.
            this.activity.dateValue = TextFormatter.parseDate(this.activity.approvalNo + this.activity.approvalTime);
            DatePickerDialog2 dp = new DatePickerDialog2(activity.hostActivity, this.activity.dateValue, this.activity.endDate, "Y".equalsIgnoreCase(this.activity.dateFlag));
            dp.setOnDateSelectedListener(new DateSelectCallback(this));
        }
    }

}
