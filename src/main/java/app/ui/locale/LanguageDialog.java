/*
 * Shows a two-button choice from the language dialog layout and reports the pick to a listener.
 * The cancel-view button carries chineseCaption and reports 2 with LEFT_BTN; the ok-view button
 * carries englishCaption and reports 1 with RIGHT_BTN. Listener and dialog live in static fields
 * that the click handlers read only when clicked. After a second call, a button on the first
 * dialog dismisses the second dialog and notifies the second listener.
 */
package app.ui.locale;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.my.bizcard.R;

import app.ui.dialog.CustomDialog;

public class LanguageDialog {

    public enum LanguageButton {
        LEFT_BTN,
        RIGHT_BTN
    }

	public interface LanguageListener {
        void onLanguageSelected(int resultId, LanguageButton buttonId);
	}

    /**
     * Replaced on every call and read at click time, so the latest call's listener receives every
     * click.
     */
    private static LanguageListener listener;
    /**
     * Also read at click time, so each button dismisses whichever dialog was shown last.
     */
    private static CustomDialog dialog;

    public static void showLanguageDialog(Context context,
                                          String title,
                                          String message,
                                          String chineseCaption,
                                          String englishCaption,
                                          LanguageListener listener) {
        LanguageDialog.listener = listener;
        View dv = View.inflate(context, R.layout.comm_dialog_language, null);
        dialog = new CustomDialog(context, dv);
        TextView tv1 = (TextView) dv.findViewById(R.id.tv_dlg_title);
        TextView tv2 = (TextView) dv.findViewById(R.id.tv_dlg_message);
        Button button_ok = (Button) dv.findViewById(R.id.btn_dlg_ok);
        Button button_no = (Button) dv.findViewById(R.id.btn_dlg_cancel);

        tv1.setText(title);
        tv2.setText(message);

        button_no.setText(chineseCaption);
        button_no.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                // A null listener means the click only dismisses.
                if (LanguageDialog.listener != null) {
                    LanguageDialog.listener.onLanguageSelected(2, LanguageButton.LEFT_BTN);
                }
            }
        });

        button_ok.setText(englishCaption);
        button_ok.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                if (LanguageDialog.listener != null) {
                    LanguageDialog.listener.onLanguageSelected(1, LanguageButton.RIGHT_BTN);
                }
            }
        });
    }
}
