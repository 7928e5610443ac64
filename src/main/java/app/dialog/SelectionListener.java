/*
 * Callbacks for the cancel and confirm buttons of ConfirmDialog2.
 */
package app.dialog;

public interface SelectionListener {

    void onCancel();

    void onConfirm();

}
