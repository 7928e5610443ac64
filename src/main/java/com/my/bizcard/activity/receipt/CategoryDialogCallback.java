/*
 * Handles the result of the currency code dialog that the category spinner opens from its last
 * entry. On submit it replaces the trailing entry of the activity's category list with the
 * returned currency records, appends a new trailing entry and rebuilds the spinner. On cancel it
 * restores the previous spinner selection. All activity state is reached through the spinner
 * listener that created this callback.
 */
package com.my.bizcard.activity.receipt;

import app.card.approval.CurrencyDetail;
import app.card.approval.CurrencyListResponse;
import app.dialog.CurrencyCodeDialog;

import com.my.bizcard.R;

class CategoryDialogCallback implements CurrencyCodeDialog.CurrencyDialogListener
{
    final CategorySpinnerListener spinnerListener;

    CategoryDialogCallback(CategorySpinnerListener spinnerListener) {
        this.spinnerListener = spinnerListener;
    }


    @Override
    public void onSubmit(Object obj, String code) {
        try
        {
            // Drops the trailing entry first, so the returned records land after the existing ones
            // and a fresh trailing entry can be re-added at the end; if the list is empty, remove
            // throws and the catch only logs it.
            spinnerListener.activity.categoryItems.remove(spinnerListener.activity.categoryItems.size() - 1);

            spinnerListener.activity.categoryCode = code;

            CurrencyListResponse currencyResponse = new CurrencyListResponse(obj);

            CurrencyDetail record = currencyResponse.getCurrencyRecord();

            for(int i = 0; i < record.getCount(); i++)
            {
                spinnerListener.activity.categoryItems.add(spinnerListener.activity.new CategoryItem(record.getCurrNo(), record.getCurrCd(), record.getMemo()));

                record.moveNext();
            }

            spinnerListener.activity.categoryItems.add(spinnerListener.activity.new CategoryItem("", "", spinnerListener.activity.getString(R.string.A014_2_25)));

            spinnerListener.activity.populateCategorySpinner();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onCancel() {
        // Clearing the flag makes the next onItemSelected send no request; that call sets the flag
        // back to true.
        spinnerListener.activity.categoryEventEnabled = false;

        spinnerListener.spinner.setSelection(spinnerListener.activity.selectedCategoryIndex);
    }
}
