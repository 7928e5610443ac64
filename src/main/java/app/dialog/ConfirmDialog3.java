/*
 * Shows a message dialog with no title bar, a close button and a confirm button, straight from its
 * constructor. Close only dismisses. Confirm calls the single callback of the listener set through
 * setListener, then dismisses.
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

public class ConfirmDialog3 extends Dialog implements View.OnClickListener{

    private Button closeButton;
    private Button confirmButton;
    private TextView messageView;
    private ConfirmListener listener;

    /**
     * Outside touches do not close it, and the window background is made transparent so the layout
     * draws its own frame.
     */
    public ConfirmDialog3(final Context context) {
        super(context);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.popup_a013_9p);



        closeButton = (Button)findViewById(R.id.button_close);
        confirmButton = (Button)findViewById(R.id.button_confirm);
        messageView = (TextView)findViewById(R.id.tv_msg1);

        closeButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }
        super.setCanceledOnTouchOutside(false);
        this.show();
    }

    /**
     * Labels can be changed while the dialog is already showing.
     */
    public void setCloseText(String text) {
        closeButton.setText(text);
    }
    public void setConfirmText(String text) {
        confirmButton.setText(text);
    }
    public void setMessageText(String text) {
        messageView.setText(text);
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    /**
     * The listener runs before dismiss(), so it sees the dialog still open.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_close:
                dismiss();
                break;
            case R.id.button_confirm:
                listener.onConfirm();
                dismiss();
                break;
            default:
                break;
        }


    }

    public interface ConfirmListener{
        void onConfirm();
    }
}
