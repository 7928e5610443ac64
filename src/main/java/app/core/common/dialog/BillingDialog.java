package app.core.common.dialog;

import android.app.Activity;

import app.dialog.ConfirmDialog3;

/**
 * The confirm dialog of the billing (U004) action: shown on construction, its confirm button calls
 * the OnConfirmListener and closes it, its close button only closes it.
 */
public class BillingDialog extends ConfirmDialog3 {

    public interface OnConfirmListener {
        void onConfirm();
    }

    public BillingDialog(Activity activity) {
        super(activity);
    }

    public void setOnConfirmListener(final OnConfirmListener listener) {
        setListener(new ConfirmDialog3.ConfirmListener() {
            @Override
            public void onConfirm() {
                listener.onConfirm();
            }
        });
    }
}
