/*
 * Shows a dialog with no title bar that holds a message, a name label and an OK button that only
 * dismisses it. The dialog appears from the constructor and ignores outside touches.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.my.bizcard.R;

public class MessageDialog extends Dialog {

    private TextView messageView;
    private TextView nameView;


    public MessageDialog(final Context context) {
        super(context);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.coupon_dialog);


        messageView = (TextView) findViewById(R.id.tv_message);
        nameView = (TextView) findViewById(R.id.tv_name);
        Button OkButton = (Button) this.findViewById(R.id.button_ok);
        OkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });


        super.setCanceledOnTouchOutside(false);
        // The dialog is shown only when a window exists; otherwise it stays hidden.
        if (getWindow() != null) {
            show();
        }
    }

    public void setMessageText(String text) {
        messageView.setText(text);
    }

    /**
     * Takes a View visibility constant such as View.GONE.
     */
    public void setNameVisibility(int visibility){  nameView.setVisibility(visibility); }
}
