/*
 * Inflates the shared system dialog layout into a CustomDialog, fills in its title and message,
 * and wires the ok and cancel buttons. It does this in three forms: a single button that returns
 * the dialog, a message form with optionally centred text that returns nothing, and a two-button
 * choice that returns the dialog. The ok button reports result 1 with RIGHT_BTN in each form, and
 * the cancel button reports 2 with LEFT_BTN, so listeners can branch on either value. Because
 * CustomDialog shows itself when constructed, texts and handlers are set on a dialog that is
 * already visible.
 */
package app.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.my.bizcard.R;

/**
 * Each dialog's buttons dismiss that dialog and call the listener it was shown with. The static
 * dialog is the one shown last, which enableCancel() acts on.
 */
public class DialogUtils {

    /**
     * LEFT_BTN is the layout's cancel button, RIGHT_BTN its ok button.
     */
    public enum DialogButton {
        LEFT_BTN,
        RIGHT_BTN
    }

	public interface DialogListener {
        /**
         * resultId mirrors buttonId: 1 for the ok button, 2 for the cancel button.
         */
        void onButtonClick(int resultId, DialogButton buttonId);
	}

    /**
     * enableCancel dereferences this field, so at least one show call must come before it.
     */
    private static CustomDialog dialog;

    public static CustomDialog showSingleButtonDialog(Context context,
                                              String title,
                                              String message,
                                              String okCaption,
                                              DialogListener listener) {
        View dv = View.inflate(context, R.layout.comm_dialog_system, null);
        // The final local copy ties each click handler to its own dialog, even after a later show
        // call replaces the static field.
        final CustomDialog dialog = DialogUtils.dialog = new CustomDialog(context, dv);
        TextView tv1 = (TextView) dv.findViewById(R.id.tv_dlg_title);
        TextView tv2 = (TextView) dv.findViewById(R.id.tv_dlg_message);
        Button button_ok = (Button) dv.findViewById(R.id.btn_dlg_ok);
        Button button_no = (Button) dv.findViewById(R.id.btn_dlg_cancel);

        tv1.setText(title);
        tv2.setText(message);
        // Only the ok button stays visible, so the listener can only receive result 1.
        button_no.setVisibility(View.GONE);

        button_ok.setText(okCaption);
        button_ok.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Dismissing before the callback lets the listener open a new dialog.
                dialog.dismiss();
                // The listener is optional; with null the button just dismisses.
                if (listener != null) {
                    listener.onButtonClick(1, DialogButton.RIGHT_BTN);
                }
            }
        });
        return dialog;
    }

	/**
	 * Works like showSingleButtonDialog but returns nothing, so callers reach this dialog only
	 * through the static field, for example with enableCancel.
	 */
	public static void showMessageDialog(Context context,
										 String title,
										 String message,
										 String okCaption,
										 DialogListener listener,
                                         boolean centered) {
		View dv = View.inflate(context, R.layout.comm_dialog_system, null);
        final CustomDialog dialog = DialogUtils.dialog = new CustomDialog(context, dv);
		TextView tv1 = (TextView) dv.findViewById(R.id.tv_dlg_title);
		TextView tv2 = (TextView) dv.findViewById(R.id.tv_dlg_message);
		Button button_ok = (Button) dv.findViewById(R.id.btn_dlg_ok);
		Button button_no = (Button) dv.findViewById(R.id.btn_dlg_cancel);

		tv1.setText(title);
		tv2.setText(message);
		button_no.setVisibility(View.GONE);

		button_ok.setText(okCaption);
		button_ok.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onButtonClick(1, DialogButton.RIGHT_BTN);
                }
            }
		});
        // Centring applies to the message text only; the title keeps the layout's gravity.
        if(centered) {
            tv2.setGravity(Gravity.CENTER);
        }
	}

    /**
     * noCaption labels the left cancel button and okCaption the right ok button.
     */
    public static CustomDialog showTwoButtonDialog(Context context,
                                             String title,
                                             String message,
                                             String noCaption,
                                             String okCaption,
                                             DialogListener listener) {
        View dv = View.inflate(context, R.layout.comm_dialog_system, null);
        final CustomDialog dialog = DialogUtils.dialog = new CustomDialog(context, dv);
        TextView tv1 = (TextView) dv.findViewById(R.id.tv_dlg_title);
        TextView tv2 = (TextView) dv.findViewById(R.id.tv_dlg_message);
        Button button_ok = (Button) dv.findViewById(R.id.btn_dlg_ok);
        Button button_no = (Button) dv.findViewById(R.id.btn_dlg_cancel);

        tv1.setText(title);
        tv2.setText(message);

        button_no.setText(noCaption);
        button_no.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onButtonClick(2, DialogButton.LEFT_BTN);
                }
            }
        });

        button_ok.setText(okCaption);
        button_ok.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onButtonClick(1, DialogButton.RIGHT_BTN);
                }
            }
        });
        return dialog;
    }

    public static void enableCancel() {
        // Lets the back key cancel the latest dialog; outside touches stay off because
        // CustomDialog disabled them separately.
        dialog.setCancelable(true);
    }
}
