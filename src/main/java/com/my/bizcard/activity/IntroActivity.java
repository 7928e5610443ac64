/*
 * Launch screen that starts the app session. onCreate shows the version, appends device fields to
 * ServiceUrls.userAgent and requests the MG_DATA bootstrap config through the shared trClient.
 * onResponse stores that config in preferences and checks the installed version against the
 * minimum and program versions. It then shows a forced or optional update dialog, a notice dialog,
 * or goes straight to moveToLoginOrLanguage. That method either opens the language screen after
 * one second or sends an automatic login (MYCD_MBL_P009) with the saved credentials. The login
 * reply stores session values, then requests MYCD_MBL_P003 (which leads to MainActivity) or opens
 * a web page chosen by CRTC_PATH; any handling failure ends in onError.
 */
package com.my.bizcard.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.TextView;

import app.util.common.log.AppLog;
import app.common.data.json.record.BizRecord;
import lib.util.AppInfoUtils;
import com.my.bizcard.common.util.CryptoUtils;
import app.card.approval.AppConfig;
import app.card.approval.InterestUsage;
import app.card.approval.UseInttRequest;
import app.config.ServiceUrls;
import app.ui.dialog.CustomDialog;
import app.ui.dialog.DialogUtils;
import app.upload.ApiClient;

import com.my.bizcard.R;
import com.my.bizcard.activity.user.LoginActivity;
import com.my.bizcard.common.ui.PopupWebviewActivity;
import com.my.bizcard.language.LanguageSettingActivity;
import com.webcash.sws.pref.PreferenceDelegator;
import com.webcash.sws.pref.PrefStore;

import java.util.UUID;

/***********************************************************************************************
 *  Intro
 **********************************************************************************************/
public class IntroActivity extends SuperActivity implements ApiClient.ResponseListener {

    /**
     * Filled in onCreate and used as the title of every dialog this screen shows.
     */
    private String alertTitle = "";

    /**
     * TR 통신
     */
    private ApiClient trClient;

    /**
     * Dialog
     */
    private CustomDialog dialog;

    /**
     * SharedPreferences
     */
    private PrefStore appPrefs;

    /**
     * Created with this Context in onCreate; device ID, AUTO_LOGIN and the saved credentials are
     * read from here and copied into appPrefs after login.
     */
    private PreferenceDelegator prefDelegator;

    /**
     * TR 요청 처리
     */
    private void requestLogin(String usrIntegId, String userId, String passwd) {

        // Any exception, including one from encryption, is only printed, and onError is not called
        // from this path.
        try {

            UseInttRequest request = new UseInttRequest();
            request.setUseInttId(usrIntegId);
            request.setUserId(userId);
            request.setLoginType("0");
            request.setAppType("1");
            // The saved password is encrypted with CryptoUtils before it is put into the request.
            request.setPassword(CryptoUtils.encrypt(passwd));
            request.setCertData("");
            request.setExtraData("");
            // The response comes back to onResponse under the same code "MYCD_MBL_P009"; trClient
            // must already exist, so requestMgData has to have run first.
            trClient.request("MYCD_MBL_P009", request.toMap(), false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***********************************************************************************************
     * 초기화 처리
     **********************************************************************************************/
    /**
     * Device ID 및 User-Agent 세팅
     */
    private void initDeviceInfo() {
        // A random UUID is generated only when no ID is stored, so the device ID stays the same
        // across launches.
        if (prefDelegator.getString("DEVICE_ID").isEmpty()){
            prefDelegator.putString("DEVICE_ID",UUID.randomUUID().toString());
        }

        try {
            // Builds fields such as ";nma-plf=ADR;nma-plf-ver=33;nma-plf-ver_os=13;…", ending with
            // the stored device ID.
            String params = ";nma-plf=ADR"
                    + ";nma-plf-ver=" + android.os.Build.VERSION.SDK_INT
                    + ";nma-plf-ver_os=" + android.os.Build.VERSION.RELEASE
                    + ";nma-app-id=" + getPackageName()
                    + ";nma-model=" + android.os.Build.MODEL
                    + ";nma-app-ver=" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName.trim()
                    + ";nma-dev-id=" + prefDelegator.getString("DEVICE_ID");

            // The fields are appended only when the same string is not already present, so
            // launching this screen again does not add them twice.
            if (ServiceUrls.userAgent == null || !ServiceUrls.userAgent.contains(params)) {
                ServiceUrls.userAgent += params;
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * VersionName 세팅
     */
    private void showVersionName() {
        TextView tvVersionNm = (TextView) findViewById(R.id.tv_version_nm);

        try {
            // Version 세팅
            String vn = AppInfoUtils.getVersionName(this, getPackageName());

            // The version name is inserted into the app_version_name format string; a failure
            // leaves the text view as the layout set it.
            tvVersionNm.setText(getResources().getString(R.string.app_version_name, vn));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * MG_DATA 요청 처리
     */
    private void requestMgData() {
        // Runs before the client is created, so userAgent already holds the device fields when the
        // first request is made.
        initDeviceInfo();
        // This activity is both the Context and the listener, so every reply goes to onResponse or
        // onError.
        trClient = new ApiClient(this, this);
        // The code "MG_DATA" tells onResponse which reply it is handling.
        trClient.requestUrl("MG_DATA", ServiceUrls.bootstrapUrl);
    }

    /**
     * Login 화면 또는 Language 화면 이동 처리
     */
    private void moveToLoginOrLanguage() {
        try {
            // Empty fallback for the group ID, used only when JOIN_USE_INTT_ID is null.
            String userGroupId = "";
            // 자동로그인 체크
            if (prefDelegator.getString("AUTO_LOGIN").equals("") || prefDelegator.getString("AUTO_LOGIN").equals("false")) {

                Handler handler2 = new Handler();
                // The one-second delay keeps the intro visible before the language screen opens.
                handler2.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(getApplicationContext(), LanguageSettingActivity.class);
                        // Starts the language screen as the top of a fresh stack, and this
                        // activity finishes right after.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        // Tells LanguageSettingActivity it was opened from the first launch.
                        intent.putExtra("IS_FIRST", true);
                        startActivity(intent);
                        finish();
                    }
                }, 1000);

            } else if (prefDelegator.getString("AUTO_LOGIN").equals("true")) {

                String userIntgId = prefDelegator.getString("JOIN_USE_INTT_ID");

                // The credentials come from prefDelegator; the reply is handled in the
                // MYCD_MBL_P009 branch of onResponse.
                requestLogin(userIntgId != null ? userIntgId : userGroupId,
                        prefDelegator.getString("USER_ID"),
                        prefDelegator.getString("USER_PWD"));
            }

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * appVersion 이 minVersion 보다 낮은지 확인
     */

    private boolean isVersionOutdated(String appVersion, String minVersion) {

        AppLog.d(IntroActivity.class.getSimpleName(), "appVersion : " + appVersion
                + " validateVersion : " + minVersion);

        // A missing version on either side is treated as not outdated.
        if (minVersion == null || appVersion == null) {
            return false;
        }

        try {
            // The dot is escaped because split takes a regular expression; "1.2.10" becomes ["1",
            // "2", "10"].
            String[] appVer = appVersion.split("\\.");
            String[] validVer = minVersion.split("\\.");

            // Only the first three parts are compared, since equal third parts return false. For
            // example, app "1.2.10" against "1.3.0" gives true at i=1 (2 < 3), and app "1.4"
            // against "1.3.5" gives false at i=1 (4 > 3).
            for (int i = 0; i < validVer.length; i++) {
                int app, valid;
                // Missing app parts count as 0, so app "1.2" against "1.2.1" gives true at i=2 (0
                // < 1).
                app = i < appVer.length ? Integer.parseInt(appVer[i]) : 0;
                valid = Integer.parseInt(validVer[i]);
                if (app > valid) {
                    return false;
                } else if (app != valid) {
                    return true;
                } else if (i == 2) {
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        // Reached when the minimum has fewer than three parts and all of them match, e.g. app
        // "1.2.5" against "1.2".
        return false;
    }

    /***********************************************************************************************
     * Activity override method 처리
     **********************************************************************************************/

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_intro);

            // Both preference stores have to be set before requestMgData, because the reply
            // handlers write to them.
            appPrefs = PrefStore.getInstance();
            prefDelegator = PreferenceDelegator.getInstance(this);

            getResources().getString(R.string.INTRO_1);
            // Read once here so each dialog callback can use the same title.
            alertTitle = getResources().getString(R.string.DlG_ALERT_TITER);
            // Version Name 세팅
            showVersionName();
            // MG_DATA TR 호출
            requestMgData();
        } catch (Exception e) { e.printStackTrace(); }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // An open update or notice dialog is dismissed and shown again each time the activity
        // resumes.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog.show();
        }
    }
    /***********************************************************************************************
     * TR callback method 처리
     **********************************************************************************************/

    @Override
    public void onResponse(String trCode, Object data) {

        try {
            // The bootstrap reply decides whether the app can continue at all.
            if ("MG_DATA".equals(trCode)) {
                AppConfig appConfig = new AppConfig(data);
                // check availble service
                boolean isAvailble = appConfig.isAvailableService();

                // get notice message string
                String actMessage = appConfig.getAct();

                // An empty notice falls back to INTRO_2; the same text is used for the notice
                // dialog and for the service-unavailable dialog.
                if (actMessage.equals("")) {
                    actMessage = getString(R.string.INTRO_2);
                }
                if (isAvailble) {

                    BizRecord menuInfo = appConfig.getAppInfo();

                    // internal value
                    appPrefs.putString("MENU_INFO", menuInfo.toJsonString());
                    // BIZ_URL is used later as the base URL after login and by onError to decide
                    // whether to open the login screen.
                    appPrefs.putString("BIZ_URL", appConfig.getPortalUrl());
                    appPrefs.putString("START_URL", appConfig.getStartUrl());
                    appPrefs.putString("ALIM_URL", appConfig.getAlimUrl());
                    appPrefs.putString("MEMBER_URL", appConfig.getMemberUrl());
                    appPrefs.putString("MEMBER_URL2", appConfig.getMemberUrl2());
                    appPrefs.putString("LOGIN_FORGET_ID", appConfig.getForgetIdUrl());
                    appPrefs.putString("LOGIN_FORGET_PW", appConfig.getForgetPwUrl());
                    appPrefs.putString("CLOUDE_URI", appConfig.getCloudeUri());
                    appPrefs.putString("CLOUDE_KEY", appConfig.getCloudeKey());
                    appPrefs.putString("QNA_URL", appConfig.getQnaUrl());
                    appPrefs.putString("ALERT_MSG", appConfig.getAlert());
                    appPrefs.putString("ALERT_START", appConfig.getAlertStartDate());
                    appPrefs.putString("ALERT_END", appConfig.getAlertEndDate());
                    // Reset on every launch so the alert state starts empty for this run.
                    appPrefs.putString("ALERT_DONE", "");
                    // 카드 최소 자릿수
                    appPrefs.putString("MIN_CARD_DIGIT", appConfig.getMinCardDigit());

                    // 팝업, 배너, ASP 설정 값 저장
                    appPrefs.putString("C_POPUP_YN_NEW", appConfig.getPopupYnNew());
                    appPrefs.putString("C_ASP_YN_NEW", appConfig.getAspYnNew());
                    appPrefs.putString("C_POPUP_INFO_REC_NEW", appConfig.getPopupInfoRecNew().toJsonString());
                    appPrefs.putString("C_BANNER_YN_NEW", appConfig.getBannerYnNew());
                    appPrefs.putString("C_BANNER_INFO_REC_NEW", appConfig.getBannerInfoRecNew().toJsonString());

                    // These two values go to prefDelegator, unlike the other config values, which
                    // go to appPrefs.
                    prefDelegator.putString("C_DAOU_ERP_URL", appConfig.getErpUrl());
                    prefDelegator.putString("C_HUB_LINK_URL", appConfig.getHubLinkUrl());

                    String appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName.trim();
                    String programVersion = appConfig.getProgramVer().trim();
                    String minupvVer = appConfig.getMinimumVer().trim();

                    // Falling below either the minimum or the program version brings up an update
                    // dialog; isUpdateClose chooses the forced or the optional form.
                    if (isVersionOutdated(appVersion, minupvVer) || isVersionOutdated(appVersion, programVersion)) {
                        boolean isUpdateClose = appConfig.isUpdateClose();
                        final String appstorUrl = appConfig.getAppstoreUrl();

                        String updateMessage = appConfig.getUpdateAct();

                        if (isUpdateClose) {
                            // 필수 업데이트
                            dialog = DialogUtils.showTwoButtonDialog(this,
                                    alertTitle, updateMessage,
                                    getString(R.string.DLG_ALERT_CANCEL),
                                    getString(R.string.DLG_ALERT_OK),
                                    new DialogUtils.DialogListener() {
                                        @Override
                                        public void onButtonClick(int buttonNumber, DialogUtils.DialogButton dialogButton) {

                                            // Forced update: button 1 opens the store and button 2
                                            // does nothing more, and both then reach finish below.
                                            // Any other number returns without closing.
                                            switch (buttonNumber) {
                                                case 1:
                                                    String centent = appstorUrl;

                                                    if (appstorUrl.equals("")) {
                                                        centent = "market://details?id=" + getPackageName();
                                                    }

                                                    Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(centent));
                                                    startActivity(marketIntent);

                                                    break;
                                                case 2:
                                                    break;
                                                default:
                                                    return;
                                            }

                                            // Reached for both buttons, so a forced update always
                                            // closes the app after a choice.
                                            finish();
                                        }
                                    }
                            );

                        } else {
                            // 선택 업데이트

                            dialog = DialogUtils.showTwoButtonDialog(this,
                                    alertTitle, updateMessage,
                                    getString(R.string.DLG_ALERT_CANCEL),
                                    getString(R.string.DLG_ALERT_OK),
                                    new DialogUtils.DialogListener() {
                                        @Override
                                        public void onButtonClick(int buttonNumber, DialogUtils.DialogButton dialogButton) {

                                            // Optional update: button 1 opens the store and closes
                                            // the app, and button 2 continues as if no update were
                                            // needed. Any other number does nothing.
                                            switch (buttonNumber) {
                                                case 1:
                                                    String centent = appstorUrl;

                                                    if (appstorUrl.equals("")) {
                                                        centent = "market://details?id=" + getPackageName();
                                                    }

                                                    Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(centent));
                                                    startActivity(marketIntent);

                                                    finish();
                                                    break;
                                                case 2:
                                                    moveToLoginOrLanguage();
                                                    break;
                                            }

                                        }
                                    }
                            );
                        }
                    } else {
                        // When there is no notice, the flow goes straight to login or the language
                        // screen.
                        if (!appConfig.isActYn()) {
                            moveToLoginOrLanguage();
                        } else {
                            // Final so the dialog listener can read it; it decides whether the
                            // notice blocks the app.
                            final boolean isActClose = appConfig.isActClose();

                            dialog = DialogUtils.showSingleButtonDialog(this,
                                    alertTitle, actMessage, getString(R.string.DLG_ALERT_OK),
                                    new DialogUtils.DialogListener() {

                                        @Override
                                        public void onButtonClick(int buttonNumber, DialogUtils.DialogButton dialogButton) {
                                            // A blocking notice closes the app; otherwise startup
                                            // continues after the user confirms.
                                            if (isActClose) {
                                                finish();
                                            } else {
                                                moveToLoginOrLanguage();
                                            }
                                        }
                                    }
                            );
                        }
                    }
                } else {
                    // Service unavailable: the dialog's only action closes the app.
                    dialog = DialogUtils.showSingleButtonDialog(this,
                            alertTitle, actMessage,
                            getString(R.string.DLG_ALERT_OK),
                            new DialogUtils.DialogListener() {
                                @Override
                                public void onButtonClick(int buttonId, DialogUtils.DialogButton dialogButton) {
                                    finish();
                                }
                            }
                    );
                }
            } else if (trCode.equals("MYCD_MBL_P009")) {
                // From here on, requests go to the portal URL stored from MG_DATA, including the
                // MYCD_MBL_P003 request below.
                trClient.setBaseUrl(PrefStore.getInstance().getString("BIZ_URL"));

                InterestUsage loginData = new InterestUsage(data);

                BizRecord bizRec = loginData.getBizRec();
                // Values read from prefDelegator are copied into appPrefs so that later screens
                // can read the session from one store.
                appPrefs.putString("AUTO_LOGIN", prefDelegator.getString("AUTO_LOGIN"));
                appPrefs.putString("CRTC_PATH", loginData.getCrtcPath());
                appPrefs.putString("USER_ID", prefDelegator.getString("USER_ID").trim());
                appPrefs.putString("USER_PWD", prefDelegator.getString("USER_PWD").trim());

                appPrefs.putString("PTL_ID", loginData.getPtlId());
                appPrefs.putString("CHNL_ID", loginData.getChnlId());
                appPrefs.putString("USE_INTT_ID", loginData.getUseInttId());
                appPrefs.putString("APPR_USE_YN", loginData.getApprUseYn());
                appPrefs.putString("BIZ_REC", bizRec.toJsonString());
                appPrefs.putString("ERP_APPR_CD", loginData.getErpApprCd());
                appPrefs.putString("ERP_BGT_YN", loginData.getErpBgtYn());
                appPrefs.putString("BSNN_NO", loginData.getBsnnNo());
                appPrefs.putString("DVSN_NM", loginData.getDvsnNm());
                appPrefs.putString("CLPH_NO", loginData.getClphNo());
                appPrefs.putString("EML", loginData.getEml());


                prefDelegator.putString("USER_NM",loginData.getUserNm());
                prefDelegator.putString("USE_INTT_ID",loginData.getUseInttId());
                prefDelegator.putString("CUST_DSGN_YN",loginData.getCustDsgnYn());
                prefDelegator.putString("RCPT_ENTR_EXCP_YN",loginData.getRcptEntrExcpYn());
                prefDelegator.putString("RCPT_MAGR_CHG_YN",loginData.getRcptMagrChgYn());
                prefDelegator.putString("USE_INTT_REC",loginData.getUseInttRec().toJsonString());
                prefDelegator.putString("BSNN_NM",loginData.getBsnnNm());



                // An empty CRTC_PATH means the app continues with MYCD_MBL_P003 and then
                // MainActivity; any other value opens a web page first.
                if (TextUtils.isEmpty(loginData.getCrtcPath())) {
                    trClient.request("MYCD_MBL_P003", null);
                } else {
                    // 런칭 URL 세팅
                    String url;
                    // These four paths use MEMBER_URL2 with USER_ID first and a content id added.
                    // For example, "C0002" for user "user1" gives MEMBER_URL2 +
                    // "&USER_ID=user1&CRTC_PATH=C0002&CNTS_IDNT_ID=MY_CARD_MBL". Every other path
                    // uses MEMBER_URL + "&CRTC_PATH=…&USER_ID=…".
                    if (loginData.getCrtcPath().equals("C0001") || loginData.getCrtcPath().equals("C0002") || loginData.getCrtcPath().equals("C0003") || loginData.getCrtcPath().equals("C0005")) {
                        url = appPrefs.getString("MEMBER_URL2")
                                + "&USER_ID=" + loginData.getUserId()
                                + "&CRTC_PATH=" + loginData.getCrtcPath()
                                + "&CNTS_IDNT_ID=MY_CARD_MBL";
                    } else {
                        url = appPrefs.getString("MEMBER_URL")
                                + "&CRTC_PATH=" + loginData.getCrtcPath()
                                + "&USER_ID=" + loginData.getUserId();

                    }

                    Intent intent = new Intent(IntroActivity.this, PopupWebviewActivity.class);
                    intent.putExtra("WEB_URL" , url);
                    // Tells PopupWebviewActivity that it was opened from this launch screen.
                    intent.putExtra("IS_FROM_INTRO", true);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);

                    finish();
                }
            } else if (trCode.equals("MYCD_MBL_P003")) {
                // The reply data is not read; any MYCD_MBL_P003 reply opens the main screen.
                Intent intent = new Intent(IntroActivity.this, MainActivity.class);
                startActivity(intent);

                finish();
            }
        } catch (Exception e) {
            // Any exception while handling a reply, from config parsing to starting an activity,
            // is routed to onError.
            e.printStackTrace();
            onError(trCode, data);
        }
    }

    @Override
    public void onError(String trCode, Object data) {
        // BIZ_URL comes from a successful MG_DATA reply. When it is empty or null, only finish
        // runs and no other screen is opened.
        String url = appPrefs.getString("BIZ_URL");
        if (url != null && !url.equals("")) {
            startActivity(new Intent(IntroActivity.this, LoginActivity.class));
        }
        finish();
    }
}
