/*
 * Decides whether a mall payment page may be opened, based on two server checks. requestJobCheck
 * sends MYCD_MBL_R019, and onResponse stores its two status values in static fields shared by
 * every instance. startPayment reads those values and either shows a message or sends a second
 * request to paymallJobUrl. The reply to that request is handled in the other branch of
 * onResponse: it opens BiplePayActivity with the URL from buildUrl or shows the server's message.
 * The channel, user and institution ids are read from PrefStore once, when the handler is built.
 */
package com.my.bizcard.tab.more;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.card.approval.BpayStatus;
import app.card.approval.InqCodeRequest;
import app.ui.dialog.DialogUtils;
import app.config.ServiceUrls;
import app.dialog.MessageDialog;
import app.upload.ApiClient;
import app.upload.LoadingDialog;

import com.my.bizcard.R;
import com.my.bizcard.activity.BiplePayActivity;
import com.webcash.sws.pref.PrefStore;

import org.json.JSONObject;

public class MallPaymentHandler implements ApiClient.ResponseListener {
    private Context context;
    private LoadingDialog loader;
    private ApiClient requester;
    private int payType;
    /**
     * Both values stay null until a MYCD_MBL_R019 reply arrives.
     */
    private static String jobYn, jobUseYn;
    private String chnlId = PrefStore.getInstance().getString("CHNL_ID");
    private String userId = PrefStore.getInstance().getString("USER_ID");
    private String useInttId = PrefStore.getInstance().getString("USE_INTT_ID");

    public MallPaymentHandler(Context context) {
        this.context = context;
        requester = new ApiClient(context, this);
        loader = new LoadingDialog(context);
    }

    /**
     * Type 0 builds the paymall gate URL and type 1 the bizpoint URL; any other type gives an
     * empty string.
     */
    private String buildUrl(int payType) {
        String url = "";
        switch (payType) {
            case 0:
                url = "https://www.paymall.example/bp_mall_gate.act?CHNL_ID=" + chnlId + "&USE_INTT_ID=" + useInttId + "&USER_ID=" + userId;
                break;
            case 1:
                url = ServiceUrls.bizpointPayUrl + "&USE_INTT_ID=" + useInttId + "&CUST_IDNT_ID=" + userId + "&PAY_TYPE=BZP";
                break;
        }
        return url;
    }

    public void startPayment(int type) {
        this.payType = type;

        // Example: jobUseYn "1" with jobYn "1" sends the job request, and "1" with "2" gives the
        // POP_59 message. Any jobUseYn other than "1", including null before the status reply,
        // gives POP_60. jobUseYn "1" with any other jobYn does nothing.
        if ("1".equals(jobUseYn) && "1".equals(jobYn)) {
            loader.showDialog();
            requester.requestUrl("", ServiceUrls.paymallJobUrl);
        } else if ("1".equals(jobUseYn) && "2".equals(jobYn)) {
            MessageDialog msg = new MessageDialog(context);
            msg.setMessageText(context.getString(R.string.POP_59));
            msg.setNameVisibility(View.GONE);
        } else if (!"1".equals(jobUseYn)) {
            MessageDialog msg = new MessageDialog(context);
            msg.setMessageText(context.getString(R.string.POP_60));
            msg.setNameVisibility(View.GONE);
        }
    }

    public void requestJobCheck(String code) {
        try {
            if (code.equals("MYCD_MBL_R019")) {
                InqCodeRequest request = new InqCodeRequest();
                request.setInqCd("0");
                requester.request(code, request.toMap(), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(String code, Object result) {
        // Every reply whose code is not MYCD_MBL_R019 is handled as the paymallJobUrl reply.
        boolean isJobCheck = code.equals("MYCD_MBL_R019");
        try {
            if (isJobCheck) {
                BpayStatus r = new BpayStatus(result);
                jobYn = r.getBpayAuthStatus();
                jobUseYn = r.getBpayServiceStatus();
                r.getManagerName();
            } else {
                loader.dismissDialog();
                JSONObject jsObj = new JSONObject(result.toString());
                Object mobileApiStatus = jsObj.get("JOB_YN");
                String mobileApiStatus1 = mobileApiStatus.toString();
                String mobileApiErrMsg = jsObj.get("JOB_MSG").toString();
                // JOB_YN "N" opens the payment page for the type stored by startPayment, and "Y"
                // shows JOB_MSG in an alert. Any other value does nothing.
                if (mobileApiStatus1.equals("N")) {
                    Intent intent = new Intent(context, BiplePayActivity.class);
                    intent.putExtra("URL", buildUrl(payType));
                    context.startActivity(intent);
                } else if (mobileApiStatus1.equals("Y")) {
                    DialogUtils.showSingleButtonDialog(context, context.getString(R.string.DlG_ALERT_TITER), mobileApiErrMsg, context.getString(R.string.DLG_ALERT_OK), null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String code, Object result) {
        // Only the paymallJobUrl request shows the loader, so only its failures dismiss it.
        if (!code.equals("MYCD_MBL_R019")) {
            loader.dismissDialog();
        }
    }
}
