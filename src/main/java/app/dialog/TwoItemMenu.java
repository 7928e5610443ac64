/*
 * A BasePopup menu with two text items mapped to separate listener callbacks. Tapping either item
 * calls the listener if one is set and then closes the menu.
 */
package app.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.my.bizcard.R;

public class TwoItemMenu extends BasePopup {

    public interface OnTwoItemClickListener {
        void onItem1Click();
        void onItem2Click();
    }

    private Activity activity3;

    private TextView item1View;
    private TextView item2View;

    private OnTwoItemClickListener listener = null;

    public TwoItemMenu(Activity activity) {
        super(activity, R.layout.popup_menu_2item);

        activity3 = activity;

        // contentView is the layout that BasePopup inflated and showed before this constructor
        // body runs.
        item1View = (TextView) contentView.findViewById(R.id.item_1);
        item2View = (TextView) contentView.findViewById(R.id.item_2);
        item1View.setOnClickListener(this);
        item2View.setOnClickListener(this);
    }

    public void setItem1Text(String text) {
        item1View.setText(text);
    }
    public void setItem2Text(String text) {
        item2View.setText(text);
    }
    /**
     * Takes a color resource id and applies the same resolved color to both items.
     */
    public void setItemTextColor(int res_color) {
        item1View.setTextColor(ContextCompat.getColor(activity3,res_color));
        item2View.setTextColor(ContextCompat.getColor(activity3,res_color));
    }

    public void setListener(OnTwoItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.item_1:
                if (listener != null) {
                    listener.onItem1Click();
                }
                break;
            case R.id.item_2:
                if (listener != null) {
                    listener.onItem2Click();
                }
                break;

            default:
                // Any other view id returns before dismiss, so the menu stays open.
                return;
        }
        dismiss();
    }
}
