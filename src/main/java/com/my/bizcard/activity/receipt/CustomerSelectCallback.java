/*
 * Receives the customer picker's selection and writes it back into the activity that opened it,
 * reaching the activity, row view and item through the stored CustomerClickListener.
 */
package com.my.bizcard.activity.receipt;

import com.my.bizcard.activity.receipt.sub.AddCustomerActivity;
import com.my.bizcard.item.CusEmp;

import java.util.ArrayList;

class CustomerSelectCallback implements AddCustomerActivity.SelectionCallback {
    final CustomerClickListener listener;

    CustomerSelectCallback(CustomerClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSelectionChanged(ArrayList<CusEmp> cusEmpList) {
        this.listener.activity.cusEmpList = cusEmpList;
        // The joined names are built twice, once for the row text and once for amountMap, both
        // from the list just stored in cusEmpList.
        this.listener.targetView.setText(this.listener.activity.buildCusEmpNames(this.listener.activity.cusEmpList));
        this.listener.activity.amountMap.put(this.listener.item.getCode(), this.listener.activity.buildCusEmpNames(this.listener.activity.cusEmpList));
        this.listener.activity.updateSubmitButton();
    }
}
