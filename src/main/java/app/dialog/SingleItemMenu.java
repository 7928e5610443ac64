/*
 * A BasePopup menu with one text item that calls an optional listener and then closes. The popup
 * is already visible when this constructor binds the item, because BasePopup shows it first.
 */
package app.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.my.bizcard.R;

public class SingleItemMenu extends BasePopup {

    public interface OnSingleItemClickListener {
        void onItemClick();
    }

    private Activity activity2 ;

    private TextView itemView;

    private OnSingleItemClickListener listener = null;

    public SingleItemMenu(Activity activity) {
        super(activity, R.layout.popup_menu_1item);

        activity2 = activity;

        itemView = (TextView) contentView.findViewById(R.id.item_1);
        itemView.setOnClickListener(this);
    }

    public void setItemText(String text) {
        itemView.setText(text);
    }
    /**
     * Takes a color resource id, not a color value, and resolves it against the activity.
     */
    public void setItemTextColor(int res_color) {
        itemView.setTextColor(ContextCompat.getColor(activity2,res_color));
    }

    public void setListener(OnSingleItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.item_1) {
            if (listener != null) {
                listener.onItemClick();
            }
            // Dismisses whether or not a listener is set.
            dismiss();
        }
    }
}
