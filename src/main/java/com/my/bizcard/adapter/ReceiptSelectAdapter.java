/*
 * Shows a list of BizCard entries as radio buttons labelled with each card's business name, with
 * only the row at selectedIndex checked. The checked row is kept in selectedIndex rather than in
 * the buttons, so recycled rows re-read it in getView. A click stores the new index, reports it to
 * the listener and redraws every row.
 */
package com.my.bizcard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;

import com.my.bizcard.R;
import com.my.bizcard.item.BizCard;

import java.util.ArrayList;

public class ReceiptSelectAdapter extends BaseAdapter {

    public interface OnReceiptSelectListener {
        void onReceiptSelected(int index);
    }
    public OnReceiptSelectListener listener = null;

    private LayoutInflater inflater = null;
    private ArrayList<BizCard> items;
    /**
     * Position of the checked row; a value outside 0..size-1 leaves every row unchecked.
     */
    private int selectedIndex;

    public ReceiptSelectAdapter(Context context, ArrayList<BizCard> items, int selected) {
        this.items = items;
        this.selectedIndex = selected;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setSelectListener(OnReceiptSelectListener listener) {
        this.listener = listener;
    }

    @Override public int getCount() {
        return this.items.size();
    }
    @Override public Object getItem(int position) {
        return position;
    }
    @Override public long getItemId(int position) {
        return position;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if( null == row ) {
            row = this.inflater.inflate(R.layout.sk_receipt_select_row, null);
        }

        RadioButton rbutton = (RadioButton)row.findViewById(R.id.btnskRadio);
        rbutton.setChecked(position == this.selectedIndex);
        // The tag carries this row's position into the click handler, since a recycled row shows a
        // different position each time it is bound.
        rbutton.setTag( position );
        rbutton.setOnClickListener( new RadioButton.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedIndex = (int)v.getTag();
                listener.onReceiptSelected(selectedIndex);
                // Redrawing clears the button that was checked before.
                notifyDataSetChanged();
            }
        });
        rbutton.setText( this.items.get(position).getBizName() );
        return row;
    }
}
