/*
 * Takes the employees chosen in AddEmployeeActivity and stores them as the activity's
 * employeeList, then shows their joined names in the row, records the same text in amountMap under
 * the item code and refreshes the submit button.
 */
package com.my.bizcard.activity.receipt;

import com.my.bizcard.activity.receipt.sub.AddEmployeeActivity;
import com.my.bizcard.item.Employee;

import java.util.ArrayList;

class EmployeeSelectCallback implements AddEmployeeActivity.EmployeeSelectListener {
    final EmployeeClickListener listener;

    EmployeeSelectCallback(EmployeeClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onEmployeesSelected(ArrayList<Employee> selectedEmployees) {
        this.listener.activity.employeeList = selectedEmployees;
        this.listener.targetView.setText(this.listener.activity.buildEmployeeNames(this.listener.activity.employeeList));
        this.listener.activity.amountMap.put(this.listener.item.getCode(), this.listener.activity.buildEmployeeNames(this.listener.activity.employeeList));
        this.listener.activity.updateSubmitButton();
    }

}
