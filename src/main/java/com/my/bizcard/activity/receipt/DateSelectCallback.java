/*
 * Applies a date chosen in DatePickerDialog2 to the row and activity that DateClickListener
 * captured. The date becomes endDate, is formatted for the server into billingAddress (cut to
 * eight characters when dateFlag is "Y"), is shown localized in the row and recorded in amountMap
 * under the item code, and may then trigger the MYCD_MBL_R024 request.
 */
package com.my.bizcard.activity.receipt;

import app.dialog.DatePickerDialog2;

import com.my.bizcard.common.util.TextFormatter;

import java.util.Date;

class DateSelectCallback implements DatePickerDialog2.DatePickerListener {
    final DateClickListener listener;

    DateSelectCallback(DateClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDateSelected(Date selectedDate) {
        this.listener.activity.endDate = selectedDate;

        this.listener.activity.billingAddress = TextFormatter.formatDateForServer(selectedDate);

        // date-only mode keeps just the first eight characters
        if ("Y".equalsIgnoreCase(this.listener.activity.dateFlag)) {
            // substring(0, 8) needs the formatted string to be at least eight characters long.
            this.listener.activity.billingAddress = this.listener.activity.billingAddress.substring(0, 8);
        }

        // The localized text is built from the possibly trimmed string, so the row shows the same
        // value that goes into amountMap.
        this.listener.targetView.setText(TextFormatter.localizeDate(this.listener.activity.hostActivity, this.listener.activity.billingAddress));
        this.listener.activity.amountMap.put(this.listener.item.getCode(), this.listener.activity.billingAddress);
        this.listener.activity.updateSubmitButton();

        // A request is sent only for listeners built with sendRequestOnChange, when tranKind has a
        // non-empty kind code, bizRemark is "Y" and budgetDivisionCode is non-empty.
        if (this.listener.sendRequestOnChange && this.listener.activity.tranKind != null && this.listener.activity.tranKind.getGroup() != null &&
                !this.listener.activity.tranKind.getGroup().isEmpty() && this.listener.activity.bizRemark.equals("Y") &&
                this.listener.activity.budgetDivisionCode != null && !this.listener.activity.budgetDivisionCode.isEmpty()) {
            this.listener.activity.sendRequest("MYCD_MBL_R024");
        }
    }
}
