/*
 * A BasePopup menu with three text items, each mapped to its own callback on an optional listener.
 * A tap on any item closes the menu afterwards, with or without a listener.
 */
package app.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.my.bizcard.R;

public class ThreeItemMenu extends BasePopup {

    public interface OnThreeItemClickListener {
        void onItem1Click();
        void onItem2Click();
        void onItem3Click();
    }

    /**
     * Field initializers run after the BasePopup constructor returns, so contentView is already
     * inflated here and the popup is already showing.
     */
    private TextView item1View = contentView.findViewById(R.id.item_1);
    private TextView item2View = contentView.findViewById(R.id.item_2);
    private TextView item3View = contentView.findViewById(R.id.item_3);

    private OnThreeItemClickListener listener = null;

    public ThreeItemMenu(Activity activity) {
        super(activity, R.layout.popup_menu_3item);

        item1View.setOnClickListener(this);
        item2View.setOnClickListener(this);
        item3View.setOnClickListener(this);
    }

    public void setItem1Text(String text) {
        item1View.setText(text);
    }
    public void setItem2Text(String text) {
        item2View.setText(text);
    }
    public void setItem3Text(String text) {
        item3View.setText(text);
    }

    public void setListener(OnThreeItemClickListener listener) {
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
            case R.id.item_3:
                if (listener != null) {
                    listener.onItem3Click();
                }
                break;

            default:
                // Clicks from any other view return early and leave the menu open.
                return;
        }
        dismiss();
    }

}
