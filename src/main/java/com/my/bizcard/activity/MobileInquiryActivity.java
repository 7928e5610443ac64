/*
 * Shows the signed-in user's business and user name, read from preferences, and sends the typed
 * inquiry text to the server as request "MYCD_MBL_P008". The screen closes when that request
 * answers. onCreate must call loadUserInfo before initViews, because initViews copies the loaded
 * fields into the text views and wires the send button. It also relies on loadUserInfo having
 * created the ApiClient that sendInquiry uses.
 */
package com.my.bizcard.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.card.approval.UserInquiryRequest;
import app.upload.ApiClient;
import app.util.common.log.AppLog;

import com.my.bizcard.R;
import com.my.bizcard.common.util.HighlightHelper;
import com.webcash.sws.pref.PreferenceDelegator;

public class MobileInquiryActivity  extends SuperActivity implements ApiClient.ResponseListener{
    private ApiClient requester;
    private Button sendButton;
    private EditText inquiryInput;
    private String userName;
    private String userId;
    private String bsnnName;
    private TextView bsnnNameView;
    private TextView userNameView;

    /**
     * Each value is read from preferences once, at creation, so later preference changes are not
     * reflected on this screen.
     */
    private void loadUserInfo() {
        userName = PreferenceDelegator.getInstance(this).get("USER_NM");
        userId = PreferenceDelegator.getInstance(this).get("USER_ID");
        bsnnName = PreferenceDelegator.getInstance(this).get("BSNN_NM");
        requester = new ApiClient(this, this);
    }
    private void initViews() {
        initToolbar("5", getResources().getString(R.string.MOBI_INQU_TITLE));
        HighlightHelper.apply(this, findViewById(R.id.ll_root));
        this.bsnnNameView = (TextView) this.findViewById(R.id.tv_bsnn_nm);
        this.userNameView = (TextView) this.findViewById(R.id.tv_user_nm);
        this.sendButton = (Button) this.findViewById(R.id.bt_send);
        this.inquiryInput = (EditText) this.findViewById(R.id.et_inqr_txt);

        this.bsnnNameView.setText(this.bsnnName);
        // Shows the name with the id in parentheses; for example, name "A" and id "a1" appear as
        // "A (a1)".
        this.userNameView.setText(this.userName + " (" + this.userId + ")");
        this.sendButton.setOnClickListener(this);
    }

    private void sendInquiry() {
        try {
            UserInquiryRequest request = new UserInquiryRequest();
            request.setUserId(this.userId);
            request.setUserNm(this.userName);
            request.setBsnnNm(this.bsnnName);
            request.setMoblCd("1");
            // The text is sent exactly as typed, with no trimming or length check, so an empty
            // inquiry is sent as an empty string.
            request.setInqrTxt(this.inquiryInput.getText().toString());

            requester.request("MYCD_MBL_P008", request.toMap(), true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Reverses the slide used in onCreate, so the screen leaves the way it came in.
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_top);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.toolbar_title_left:
                finish();
                break;
            case R.id.bt_send:
                sendInquiry();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_inquiry);
        overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_bottom);
        loadUserInfo();
        initViews();
    }

    @Override
    public void onResponse(String s, Object o) {
        // Only the inquiry request's answer closes the screen, and the response body is not
        // inspected; answers for any other code are ignored.
        if (s.equals("MYCD_MBL_P008")) {
            try {
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onError(String s, Object o) {
        // Errors are only logged, leaving the screen open with the typed text intact so the user
        // can send again.
        AppLog.print(o.toString());
    }
}
