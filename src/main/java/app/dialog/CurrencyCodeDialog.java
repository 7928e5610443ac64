/*
 * Asks for a three-letter currency code, checks it with a server inquiry and reports the result to
 * a CurrencyDialogListener. Submit sends the request through ApiClient with this dialog as its
 * response listener. onResponse hands the returned data and the typed code to the listener and
 * closes the dialog. onError, or an exception while notifying, shows the error text and leaves the
 * dialog open for another try. The constructor already shows the dialog, so setListener is called
 * afterwards.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.card.approval.CurrencyInquiryRequest;
import app.upload.ApiClient;

import com.my.bizcard.R;
import com.my.bizcard.common.util.HighlightHelper;

public class CurrencyCodeDialog extends Dialog implements View.OnClickListener, ApiClient.ResponseListener {

    public interface CurrencyDialogListener {
        void onSubmit(Object data, String curcy);
        void onCancel();
    }

    private Context context;
    private CurrencyDialogListener listener;
    private EditText isoInput;
    private TextView errorView;

    public CurrencyCodeDialog(Context context) {
        super(context);
        this.context = context;

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.other_currency);

        if (getWindow() != null) {
            // Asks for the soft keyboard to appear when the dialog's window gets focus.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        super.setCanceledOnTouchOutside(false);

        isoInput = findViewById(R.id.et_iso);
        // At most 3 characters, letters only, converted to upper case
        isoInput.setFilters(new InputFilter[] {
                new InputFilter.LengthFilter(3) ,
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        if (source.toString().matches("[a-zA-Z]+")) {
                            return source.toString().toUpperCase();
                        }
                        return "";
                    }
                }
        });
        errorView = findViewById(R.id.tv_error);

        Button submit = findViewById(R.id.btn_ok);
        Button cancel = findViewById(R.id.btn_close);
        submit.setOnClickListener(this);
        cancel.setOnClickListener(this);

        HighlightHelper.apply(context, findViewById(R.id.ll_main_popup));

        show();
    }

    /**
     * The reply comes back through onResponse or onError with the id passed here.
     */
    private void sendRequest() {
        // Exceptions while building or sending are printed and swallowed, so the dialog stays open
        // and shows no error.
        try {
            CurrencyInquiryRequest obj = new CurrencyInquiryRequest();
            obj.setInquiryType("1");
            obj.setCurrencyCode(isoInput.getText().toString());
            new ApiClient(context, this).request("MYCD_MBL_R026", obj.toMap());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setListener(CurrencyDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.btn_ok:
                // An empty field sends nothing, so together with the length filter only one to
                // three letters are ever submitted.
                if (!isoInput.getText().toString().isEmpty()) {
                    sendRequest();
                }
                break;
            case R.id.btn_close:
                // Without a listener the close button neither reports nor dismisses.
                if (listener != null) {
                    listener.onCancel();
                    dismiss();
                }
                break;
        }
    }

    @Override
    public void onResponse(String id, Object data) {
        try {
            switch(id) {
                case "MYCD_MBL_R026":
                    if (listener != null) {
                        listener.onSubmit(data, isoInput.getText().toString());
                        dismiss();
                    }
                    break;
            }
        } catch (Exception e) {
            // Reached when the listener's onSubmit throws; dismiss is then skipped and the error
            // text is shown instead.
            errorView.setVisibility(View.VISIBLE);
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String id, Object data) {
        // Any failed request, whatever its id, reveals the error text, and nothing in this class
        // hides it again.
        errorView.setVisibility(View.VISIBLE);
    }
}
