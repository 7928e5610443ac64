/*
 * Shows one card's details in a dialog with no title and a transparent window, and the constructor
 * displays it immediately. Callers then fill the rows through the setters, which pass the business
 * number and the phone number through TextFormatter first. Tapping the phone row opens the dialer
 * with the displayed number, and the OK button closes the dialog.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.my.bizcard.R;
import com.my.bizcard.common.util.TextFormatter;

public class BizCardDetailDialog extends Dialog implements View.OnClickListener {

    private Activity activity;

    private TextView bizNoView;
    private TextView companyView;
    private TextView departView;
    private TextView nameView;
    private TextView phoneView;
    private TextView addressView;

    public BizCardDetailDialog(Activity activity) {
        super(activity);

        this.activity = activity;

        // The no-title feature must be requested before setContentView, which Android enforces by
        // throwing.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_a007_1p);

        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        // Must run before any setter is used, since every setter dereferences a field assigned
        // here.
        bindViews();

        show();
    }

    private void bindViews() {
        Button okay = (Button) findViewById(R.id.btnOkay);
        bizNoView = (TextView) findViewById(R.id.tvBizNo);
        companyView = (TextView) findViewById(R.id.tvCompany);
        departView = (TextView) findViewById(R.id.tvDepart);
        nameView = (TextView) findViewById(R.id.tvNm);
        phoneView = (TextView) findViewById(R.id.tvPhone);
        addressView = (TextView) findViewById(R.id.tvAddress);

        phoneView.setOnClickListener(this);
        okay.setOnClickListener(this);
    }

    public void setAddress(String str) {
        addressView.setText(str);
    }
    public void setBizNo(String str) {
        bizNoView.setText(TextFormatter.formatSerialNumber(str));
    }
    public void setCompany(String str) {
        companyView.setText(str);
    }
    public void setDepart(String str) {
        departView.setText(str);
    }
    public void setName(String str) {
        nameView.setText(str);
    }
    /**
     * Visibility depends on the raw input: null or empty hides the phone row, though the formatted
     * text is still set.
     */
    public void setPhone(String str) {
        String phone = TextFormatter.formatPhoneNumber(str);
        if (str == null || "".equals(str)) {
            phoneView.setVisibility(View.GONE);
        }
        phoneView.setText(phone);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.btnOkay :
                dismiss();
                break;
            // Dials the shown, formatted text rather than the raw input. ACTION_DIAL only opens
            // the dialer with the number filled in and does not place the call.
            case R.id.tvPhone :
                String number = phoneView.getText().toString();
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
                activity.startActivity(intent);
                break;
        }
    }
}
