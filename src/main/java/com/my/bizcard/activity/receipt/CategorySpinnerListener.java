/*
 * Reacts to selections in the currency category spinner. Picking the last entry opens the currency
 * code dialog, whose callback rebuilds the list. Any other position records the index, name and
 * code on the activity, turns the spinner text black once a rate request has been sent, and
 * requests a new exchange rate unless the activity has switched that request off for one
 * selection.
 */
package com.my.bizcard.activity.receipt;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import app.dialog.CurrencyCodeDialog;

import com.my.bizcard.R;

class CategorySpinnerListener implements AdapterView.OnItemSelectedListener
{
    final CreateNewReceiptActivity activity;
    final String[] items;
    final Spinner spinner;

    CategorySpinnerListener(CreateNewReceiptActivity activity, String[] items, Spinner spinner) {
        this.activity = activity;
        this.items = items;
        this.spinner = spinner;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l)
    {
        // items holds the same labels as the spinner, so the last index is the trailing entry that
        // the activity appends after the server records.
        if(position == items.length - 1)
        {
            CurrencyCodeDialog dlg = new CurrencyCodeDialog(activity);

            dlg.setListener(new CategoryDialogCallback(this));
        }
        else
        {
            activity.selectedCategoryIndex = position;

            if(activity.selectedCategoryIndex >= 0)
            {
                activity.categoryName = activity.categoryItems.get(activity.selectedCategoryIndex).getName();
                activity.categoryCode = activity.categoryItems.get(activity.selectedCategoryIndex).getCode();
            }

            if(!activity.firstCategorySelection)
            {
                ((TextView)activity.findViewById(R.id.spinner_text)).setTextColor(Color.BLACK);
            }

            // When the flag is false, which the dialog's cancel sets, this selection sends nothing
            // and only turns the flag back on.
            if(activity.categoryEventEnabled)
            {
                activity.sendRequest("MYCD_MBL_R025");
                activity.firstCategorySelection = false;
            }
            else
            {
                activity.categoryEventEnabled = true;
            }

            // categoryCount excludes the trailing entry, so positions past it are entries that the
            // dialog appended; picking one of them allows manual rate entry.
            if(position > activity.categoryCount - 1)
            {
                activity.exchangeRateEdit.setEnabled(true);
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView)
    {
    }
}
