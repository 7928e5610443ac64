/*
 * Shows a two-button dialog with no title bar as soon as it is constructed, then lets callers fill
 * in the title, message and button labels and register a listener. Taps on either button go to the
 * listener by view id. Neither button dismisses the dialog, so closing it is up to the listener
 * side.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.my.bizcard.R;

/**
 * Confirm dialog
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener{

    private TextView titleView, messageView;
    private Button button1, button2;
    private ConfirmListener listener;

    /**
     * The dialog is already on screen when this returns, so setters called afterwards change a
     * visible dialog.
     */
    public ConfirmDialog(final Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.popup_transaction_counting);

        titleView = (TextView)findViewById(R.id.tv_title);
        messageView = (TextView)findViewById(R.id.tv_message);
        button1 = (Button)findViewById(R.id.button_1);
        button2 = (Button)findViewById(R.id.button_2);

        button1.setOnClickListener(this);
        button2.setOnClickListener(this);

        // The transparent window background lets the layout draw its own frame instead of the
        // default dialog frame.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }
        super.setCanceledOnTouchOutside(false);
        this.show();
    }

    public void setButton1Text(String text) {
        button1.setText(text);
    }
    public void setButton2Text(String text) {
        button2.setText(text);
    }

    public void setMessageText(String text) {
        messageView.setText(text);
    }

    /**
     * This may be set after construction; taps made before it is set do nothing.
     */
    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    /**
     * Without a listener, a tap on either button has no effect.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_1:
                if (listener != null) listener.onButton1Click();
                break;
            case R.id.button_2:
                if (listener != null) listener.onButton2Click();
                break;
            default:
                break;
        }
    }

    public void setTitleText( final String text){
        titleView.setText(text);
    }


    public interface ConfirmListener{
        void onButton1Click();
        void onButton2Click();
    }
}
