/*
 * Lets the user choose one card from a list inside a ConfirmDialog2 and reports the choice only on
 * confirm. Row taps in the adapter update pendingIndex. Confirm copies that into selectedIndex and
 * calls the OnItemPickedListener, while cancel just closes the dialog and discards it. For
 * example, starting at index 2 and tapping row 5, cancelling leaves 2 and confirming reports 5.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.my.bizcard.R;
import com.my.bizcard.adapter.ReceiptSelectAdapter;
import com.my.bizcard.item.BizCard;

import java.util.ArrayList;

public class ItemPicker {

    private OnItemPickedListener listener;
    private int selectedIndex = -1;
    private int pendingIndex = -1;
    private TextView titleView;

    public ItemPicker(Context context, ArrayList<BizCard> bizCardList, int initialIndex) {
        selectedIndex = initialIndex;
        pendingIndex = initialIndex;

        View contentView = View.inflate(context, R.layout.activity_a007_4p, null);
        titleView = (TextView) contentView.findViewById(R.id.tvTitle);
        // The dialog is shown before its listener is attached, which works because its buttons
        // cannot be tapped until this constructor has finished.
        ConfirmDialog2 dialog = new ConfirmDialog2(context, contentView);
        dialog.show();
        dialog.setListener(new SelectionListener() {
            @Override
            public void onCancel() {
                dialog.dismiss();
            }

            @Override
            public void onConfirm() {
                selectedIndex = pendingIndex;
                try {
                    // Exceptions from the callback, including the one thrown when no listener was
                    // set, are printed and swallowed so the dialog still closes.
                    listener.onItemPicked(selectedIndex);
                } catch (Exception e) { e.printStackTrace(); }
                dialog.dismiss();
            }
        });

        ReceiptSelectAdapter adapter = new ReceiptSelectAdapter(context, bizCardList, selectedIndex);
        ListView lvData = (ListView) contentView.findViewById(R.id.lvdata);
        adapter.setSelectListener(new ReceiptSelectAdapter.OnReceiptSelectListener() {
            @Override
            public void onReceiptSelected(int index) {
                pendingIndex = index;
            }
        });
        lvData.setAdapter(adapter);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setOnItemPickedListener(OnItemPickedListener listener) {
        this.listener = listener;
    }

    public interface OnItemPickedListener {
        void onItemPicked(int index);
    }

}
