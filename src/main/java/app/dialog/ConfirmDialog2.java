/*
 * Wraps a caller-supplied layout in a full-screen dialog with no title and a transparent
 * background, which outside touches cannot cancel. Its two buttons are forwarded to a
 * SelectionListener, and the dialog never dismisses itself, so the listener decides.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.my.bizcard.R;

public class ConfirmDialog2 extends Dialog {

    private SelectionListener listener;
    private View contentView;

    public ConfirmDialog2(Context activity, View view) {
        super(activity);
        this.contentView = view;
        // Window features must be requested before setContentView.
        super.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.setCanceledOnTouchOutside(false);
        super.setContentView(this.contentView);
        super.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // The supplied view must contain both button ids, or the setOnClickListener calls below
        // throw.
        Button btnCancel = (Button) view.findViewById(R.id.btnCacel);
        Button btnSelect = (Button) view.findViewById(R.id.btnSelect);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancel();
            }
        });

        btnSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onConfirm();
            }
        });

    }

    /**
     * Must be set before either button is tapped, because the click handlers call the listener
     * without a null check.
     */
    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

}
