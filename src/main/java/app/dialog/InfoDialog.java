/*
 * Shows a message with a single close button as soon as it is constructed, so the caller sets the
 * text and close listener on an already visible dialog. A tap on button_close runs the listener,
 * when one is set, and then dismisses.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.my.bizcard.R;

public class InfoDialog extends Dialog implements View.OnClickListener
{
    public interface CloseListener
    {
        void onClose();
    }

    CloseListener closeListener;
    TextView messageView;

    public InfoDialog(Context context)
    {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.popup_info);

        messageView = findViewById(R.id.tv_message);
        Button buttonClose  = findViewById(R.id.button_close);

        buttonClose.setOnClickListener(this);

        if (getWindow() != null)
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Outside touches do not close it. The back key cancels it without the close listener, so
        // a caller that reloads on both also sets a cancel listener.
        setCanceledOnTouchOutside(false);
        // Shown before setMessage can run, so the text first appears as the layout default and
        // changes when setMessage is called.
        show();
    }

    public void setMessage(String message)
    {
        messageView.setText(message);
    }

    public void centerMessage()
    {
        messageView.setGravity(Gravity.CENTER);
    }

    public void setCloseListener(CloseListener closeListener)
    {
        this.closeListener = closeListener;
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.button_close:
                // The listener runs before dismiss, while the dialog is still showing.
                if (closeListener != null)
                    closeListener.onClose();

                dismiss();
                break;
        }
    }
}
