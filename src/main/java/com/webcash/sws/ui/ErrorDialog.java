package com.webcash.sws.ui;

import android.app.Activity;

import app.ui.dialog.DialogUtils;

import com.my.bizcard.R;

/**
 * Tells the user something failed, in the app's one-button dialog.
 */
public class ErrorDialog {

    /** Shows the message; the exception behind it goes to the log. */
    public static void show(Activity activity, String message, Exception e) {
        e.printStackTrace();
        showMessage(activity, message, false);
    }

    public static void showMessage(Activity activity, String message, boolean centered) {
        if (activity.isFinishing()) {
            return;
        }
        DialogUtils.showMessageDialog(activity, activity.getString(R.string.DlG_ALERT_TITER), message,
                activity.getString(R.string.DLG_ALERT_OK), null, centered);
    }
}
