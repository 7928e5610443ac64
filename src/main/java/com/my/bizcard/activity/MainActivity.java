/*
 * Hosts the main screen: a four-page pager that the tab bar, broadcasts, push dialogs and a saved
 * launch bundle move between, with paging turned off through setPagingEnabled(false). Every page
 * change ends in onPageSelected, which calls selectTab to restyle the tab bar, title and pager
 * children, then asks that page's static refresher to reload. The refresher fields are not
 * assigned in this class; while one is null its refresh call throws, and the surrounding catch
 * only prints it. onCreate also shows a date-ranged alert and a chain of popup banners read from
 * preferences, while onResume acts on application-saved state and refresh flags.
 */
package com.my.bizcard.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.card.approval.PopupDetail;
import app.state.AppFlags;
import app.state.AppState;
import app.ui.dialog.DialogUtils;
import app.util.date.DateUtils;
import app.util.common.log.AppLog;

import com.my.bizcard.R;
import com.my.bizcard.activity.receipt.ChooseRegisterMethod;
import com.my.bizcard.activity.receipt.SearchReceiptActivity;
import com.my.bizcard.activity.user.SettingActivity;
import com.my.bizcard.adapter.ReceiptPagerAdapter;
import com.my.bizcard.common.BizApplication;
import com.my.bizcard.common.ui.BizTitleBar;
import com.my.bizcard.common.ui.CustomViewPager;
import com.my.bizcard.common.ui.NewPopupWebviewActivity;
import com.my.bizcard.common.ui.PopupWebviewActivity;
import com.my.bizcard.common.util.HighlightHelper;
import com.my.bizcard.gcm.PushDialog;
import com.my.bizcard.item.DelimitedPair;
import com.my.bizcard.tab.receipt.ReceiptRepository;
import com.my.bizcard.utils.DateRangeUtil;
import com.webcash.sws.pref.PrefStore;
import com.webcash.sws.pref.PreferenceDelegator;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import com.bumptech.glide.Glide;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;

/**
 * Acts as its own click listener and as the pager's page-change listener, so tab taps and
 * programmatic setCurrentItem calls both end in onPageSelected. That happens only when the item
 * actually changes, so callers that may already be on the target page refresh directly.
 */
public class MainActivity extends SuperActivity
        implements View.OnClickListener, ViewPager.OnPageChangeListener {

    /**
     * appBundle is the state last read from the application; handledBundle records which instance
     * onResume already acted on, compared by reference rather than content.
     */
    private Bundle appBundle = null;
    private Bundle handledBundle = null;
    /**
     * Matched in onActivityResult to decide whether the settings screen's result should recreate
     * this activity.
     */
    private static int settingsRequestCode = 101;
    /**
     * Static so the value outlives the instance that recreate() replaces; onCreate and the page 3
     * branch of onPageSelected both read it.
     */
    public static boolean needsRecreate = false;
    private BizTitleBar titleBar;
    private RelativeLayout imageShowLayout;
    private TextView mycardBadge;
    private TextView noticeBadge;
    private TextView moreBadge;
    private PopupDetail popupList;

    private CustomViewPager viewPager;
    private ReceiptPagerAdapter pagerAdapter;

    /**
     * Static hooks through which this activity asks each page to reload; whatever sets them is not
     * shown here, and callers guard every use with try/catch.
     */
    public static ReceiptRefresher receiptRefresher;
    public static MyCardRefresher myCardRefresher;
    public static NoticeRefresher noticeRefresher;
    public static MoreRefresher moreRefresher;

    /**
     * Registered on the application context by registerNotiReceiver and unregistered in onDestroy;
     * tab-change actions move the pager to page 1 or 2, and NOTI_CHANGE updates the notice badge.
     */
    private BroadcastReceiver notiReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "SECOND_TAB_CHANGE":
                    viewPager.setCurrentItem(1);
                    break;
                case "THIRD_TAB_CHANGE":
                    viewPager.setCurrentItem(2);
                    break;
                case "NOTI_CHANGE":
                    // The badge text is the fixed letter N whatever the count; the count only sets
                    // visibility, so "0" hides it, any other non-empty value such as "3" shows it,
                    // and a missing or empty extra leaves the badge as it was.
                    String alrim_cnt = intent.getStringExtra("alrim_count");
                    if (!TextUtils.isEmpty(alrim_cnt)) {
                        noticeBadge.setText("N");
                        if (alrim_cnt.equals("0"))
                            noticeBadge.setVisibility(View.GONE);
                        else
                            noticeBadge.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    };

    /**
     * Each case calls selectTab before the refresh, so the tab bar and visible child match the
     * page even when the refresh then throws and is only printed.
     */
    @Override
    public void onPageSelected(int position) {
        try {
            switch (position) {
                case 0:
                    selectTab(R.id.rl_mycard);
                    myCardRefresher.refresh();
                    break;
                case 1:
                    selectTab(R.id.rl_receipt);
                    // Page 1 reloads only when APPR_USE_YN is "Y"; otherwise the ll_imag_show
                    // overlay is shown, and tapping it in onClick stores "Y" and refreshes.
                    if (PreferenceDelegator.getInstance(getApplicationContext()).get("APPR_USE_YN").equals("Y"))
                        receiptRefresher.refresh();
                    else {
                        findViewById(R.id.ll_imag_show).setVisibility(View.VISIBLE);
                    }
                    break;
                case 2:
                    selectTab(R.id.rl_notice);
                    noticeRefresher.refresh();
                    break;
                case 3:
                    selectTab(R.id.rl_more);
                    // After a settings-driven recreate, the first selection of page 3 only clears
                    // the flag and skips the refresh; later selections refresh normally.
                    if (needsRecreate) {
                        needsRecreate = false;
                    } else
                        moreRefresher.refresh();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * One single-method callback per page, so this activity can trigger a reload without knowing
     * the page type.
     */
    public interface ReceiptRefresher {
        void refresh();
    }

    public interface MyCardRefresher {
        void refresh();
    }

    public interface NoticeRefresher {
        void refresh();
    }

    public interface MoreRefresher {
        void refresh();
    }

    // Logs when the table no longer holds exactly one row.
    private void checkTabRows() {
        ReceiptRepository receiptRepository;
        try {
            // Runs on every onCreate and every click; a failure to open or count is printed and
            // the caller carries on.
            receiptRepository = new ReceiptRepository(this);
            if (receiptRepository.countAll() != 1) {
                AppLog.log("err all rows was delete...");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the stored ALERT_MSG in a one-button dialog when DateUtils.isDayInRange places today
     * between ALERT_START and ALERT_END. ALERT_DONE becomes "Y" whether or not the dialog
     * appeared, so later onCreate calls skip the check while that value stays.
     */
    private void showAlertIfNeeded() {
        String msg = PrefStore.getInstance().get("ALERT_MSG");
        if (DateUtils.isDayInRange(PrefStore.getInstance().get("ALERT_START"), PrefStore.getInstance().get("ALERT_END"))) {
            DialogUtils.showSingleButtonDialog(this, getString(R.string.DlG_ALERT_TITER),
                    msg, getString(R.string.DLG_ALERT_OK), null);
        }
        PrefStore.getInstance().put("ALERT_DONE", "Y");
    }

    /**
     * All setup runs inside one try, so a failure at any step skips every later step; for example,
     * invalid popup JSON stops only the banner, because it comes last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {

            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_main);

            // Runs before any view lookup; its own try keeps a database failure from aborting the
            // rest of setup.
            checkTabRows();

            titleBar = findViewById(R.id.BizTitleBar);
            titleBar.setOnClickListener(this);
            mycardBadge = findViewById(R.id.tv_noti_mycard);
            TextView receiptBadge = findViewById(R.id.tv_noti_receipt);
            noticeBadge = findViewById(R.id.tv_noti_notice);
            moreBadge = findViewById(R.id.tv_noti_more);
            findViewById(R.id.rl_mycard).setOnClickListener(this);
            findViewById(R.id.rl_receipt).setOnClickListener(this);
            findViewById(R.id.rl_notice).setOnClickListener(this);
            findViewById(R.id.rl_more).setOnClickListener(this);

            imageShowLayout = findViewById(R.id.ll_imag_show);
            imageShowLayout.setOnClickListener(this);
            viewPager = findViewById(R.id.vp_main);
            // An offscreen limit of 4 keeps all four pages attached at once, which selectTab needs
            // when it hides and shows pager children 0 to 3 by index.
            viewPager.setPagingEnabled(false);
            viewPager.setOffscreenPageLimit(4);
            pagerAdapter = new ReceiptPagerAdapter(getSupportFragmentManager(), 4);
            viewPager.setAdapter(pagerAdapter);
            viewPager.addOnPageChangeListener(this);

            // After a settings-driven recreate, the jump to page 0 and its tab styling are
            // skipped.
            if (!needsRecreate) {
                viewPager.setCurrentItem(0);
                selectTab(R.id.rl_mycard);
            }

            ImageView img3 = findViewById(R.id.iv_title3_right3);
            img3.setOnClickListener(this);

            registerNotiReceiver();

            // Clears the shared static values and marks the main screen as shown and started, for
            // code that reads these flags.
            AppState.sharedCode = "";
            AppState.sharedKey = "";
            AppState.sharedText = "";
            AppState.sharedValue = "";
            AppState.sharedData = "";
            AppState.mainShown = true;
            AppFlags.mainStarted = true;

            // Picks up a state bundle the application saved before this activity started; onResume
            // reads it again and acts on it once.
            appBundle = null;
            BizApplication application = (BizApplication) getApplication();
            if (application.getSavedState() != null) {
                appBundle = application.getSavedState();
            }

            AppState.menuCode = "01";

            // The alert check runs until ALERT_DONE is "Y", which showAlertIfNeeded sets on its
            // first run.
            if (!PrefStore.getInstance().get("ALERT_DONE").equals("Y"))
                showAlertIfNeeded();

            // When C_POPUP_YN_NEW is "Y", C_POPUP_INFO_REC_NEW is parsed as a JSON array and
            // wrapped in PopupDetail, whose position, count and moveNext showPopupBanner uses to
            // walk the entries one at a time.
            if (PrefStore.getInstance().get("C_POPUP_YN_NEW").equalsIgnoreCase("Y")) {
                JSONArray array = new JSONArray(PrefStore.getInstance().get("C_POPUP_INFO_REC_NEW"));
                popupList = new PopupDetail(array);
                showPopupBanner(popupList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Drops the application's saved state so a later instance does not act on it again, then
     * unregisters the receiver from the same application context it was registered on; a failure
     * is only printed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            BizApplication application = (BizApplication) getApplication();
            application.setSavedState(null);
            getApplicationContext().unregisterReceiver(notiReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When returnToMyCard was set, page 0 is shown; if it is already current, setCurrentItem would
     * not fire onPageSelected, so the refresher is called directly. The flag is then cleared.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            if (AppState.returnToMyCard) {
                if (viewPager.getCurrentItem() == 0)
                    myCardRefresher.refresh();
                else
                    viewPager.setCurrentItem(0);
                AppState.returnToMyCard = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rereads the application's saved state and acts on a newly seen bundle once, then refreshes
     * the visible page when a refresh was requested.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            BizApplication application = (BizApplication) getApplication();
            if (application.getSavedState() != null) {
                appBundle = application.getSavedState();
            }

            if (appBundle != null && appBundle != handledBundle) {
                // A "_c" value whose first part is "04" jumps to the notice page after 1000 ms.
                // A saved state is handled once, so the jump does not repeat on later resumes.
                handledBundle = appBundle;
                if (appBundle.getString("_c") != null) {
                    // DelimitedPair splits the "_c" string; only its first part is compared here.
                    DelimitedPair dp = new DelimitedPair(appBundle.getString("_c"));
                    if (dp.getFirst().equals("04")) {
                        viewPager.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                viewPager.setCurrentItem(2);
                            }
                        }, 1000);
                    }
                }
            }

            // Only SearchReceiptActivity.keySlide is reset here. Only pages 0 and 1 are
            // refreshed; pages 2 and 3 are left as they are.
            if (AppFlags.refreshNeeded || SearchReceiptActivity.keySlide) {
                SearchReceiptActivity.keySlide = false;
                if (viewPager.getCurrentItem() == 1) {
                    receiptRefresher.refresh();
                } else if (viewPager.getCurrentItem() == 0) {
                    myCardRefresher.refresh();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers on the application context rather than the activity, so onDestroy must unregister
     * from that same context.
     */
    public void registerNotiReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("NOTI_CHANGE");
        filter.addAction("SECOND_TAB_CHANGE");
        filter.addAction("THIRD_TAB_CHANGE");
        getApplicationContext().registerReceiver(notiReceiver, filter);
    }

    /**
     * Hides all four pager children, then marks the given tab's icon selected and its highlight
     * visible, sets the title bar type and title, and shows that tab's child. An id matching none
     * of the four tabs leaves every child hidden.
     */
    public void selectTab(int tabId) {
        try {
            // Indexes 0 to 3 are paired with pages 0 to 3; with fewer than four children,
            // getChildAt returns null and setVisibility throws into the catch, skipping the
            // restyling below.
            if (viewPager.getChildCount() > 0) {
                viewPager.getChildAt(0).setVisibility(View.GONE);
                viewPager.getChildAt(1).setVisibility(View.GONE);
                viewPager.getChildAt(2).setVisibility(View.GONE);
                viewPager.getChildAt(3).setVisibility(View.GONE);
            }

            if (tabId == R.id.rl_mycard) {
                findViewById(R.id.iv_receipt).setSelected(false);
                findViewById(R.id.iv_notice).setSelected(false);
                findViewById(R.id.iv_more).setSelected(false);
                findViewById(R.id.iv_mycard).setSelected(true);
                findViewById(R.id.iv_highligh_mycard).setVisibility(View.VISIBLE);
                findViewById(R.id.iv_highligh_receipt).setVisibility(View.GONE);
                findViewById(R.id.iv_highligh_notice).setVisibility(View.GONE);
                findViewById(R.id.iv_highligh_more).setVisibility(View.GONE);
                titleBar.setTitleBarType("8");
                titleBar.setTitle(getString(R.string.A006_1));
                // Selecting page 0 or page 3 clears that tab's badge; the notice badge is managed
                // by the receiver and is not touched here.
                mycardBadge.setText("");
                mycardBadge.setVisibility(View.GONE);

                if (viewPager.getChildCount() > 0)
                    viewPager.getChildAt(0).setVisibility(View.VISIBLE);
            } else if (tabId == R.id.rl_receipt) {
                findViewById(R.id.iv_mycard).setSelected(false);
                findViewById(R.id.iv_notice).setSelected(false);
                findViewById(R.id.iv_more).setSelected(false);
                findViewById(R.id.iv_receipt).setSelected(true);
                findViewById(R.id.iv_highligh_mycard).setVisibility(View.GONE);
                findViewById(R.id.iv_highligh_receipt).setVisibility(View.VISIBLE);
                findViewById(R.id.iv_highligh_notice).setVisibility(View.GONE);
                findViewById(R.id.iv_highligh_more).setVisibility(View.GONE);
                titleBar.setTitleBarType("10");
                titleBar.setTitle(getString(R.string.RECEIPT_01));

                if (viewPager.getChildCount() > 0)
                    viewPager.getChildAt(1).setVisibility(View.VISIBLE);
            } else if (tabId == R.id.rl_notice) {
                findViewById(R.id.iv_receipt).setSelected(false);
                findViewById(R.id.iv_mycard).setSelected(false);
                findViewById(R.id.iv_more).setSelected(false);
                findViewById(R.id.iv_notice).setSelected(true);
                findViewById(R.id.iv_highligh_mycard).setVisibility(View.GONE);
                findViewById(R.id.iv_highligh_receipt).setVisibility(View.GONE);
                findViewById(R.id.iv_highligh_notice).setVisibility(View.VISIBLE);
                findViewById(R.id.iv_highligh_more).setVisibility(View.GONE);
                titleBar.setTitleBarType("8");
                titleBar.setTitle(getString(R.string.A008_2_1));

                if (viewPager.getChildCount() > 0)
                    viewPager.getChildAt(2).setVisibility(View.VISIBLE);
            } else if (tabId == R.id.rl_more) {
                findViewById(R.id.iv_receipt).setSelected(false);
                findViewById(R.id.iv_notice).setSelected(false);
                findViewById(R.id.iv_mycard).setSelected(false);
                findViewById(R.id.iv_more).setSelected(true);
                findViewById(R.id.iv_highligh_mycard).setVisibility(View.GONE);
                findViewById(R.id.iv_highligh_receipt).setVisibility(View.GONE);
                findViewById(R.id.iv_highligh_notice).setVisibility(View.GONE);
                findViewById(R.id.iv_highligh_more).setVisibility(View.VISIBLE);
                // Only the more tab edits the second title layout, hiding its left icon and
                // setting the right-hand text whose id onClick maps to the settings screen.
                findViewById(R.id.iv_title2_left).setVisibility(View.GONE);
                ((TextView) findViewById(R.id.tv_title2_right)).setText(getString(R.string.A010_3));

                titleBar.setTitleBarType("4");
                titleBar.setTitle(getString(R.string.A010_5));
                moreBadge.setText("");
                moreBadge.setVisibility(View.GONE);

                if (viewPager.getChildCount() > 0)
                    viewPager.getChildAt(3).setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        try {
            // Every click first runs checkTabRows. Tab ids only call setCurrentItem, so restyling
            // and refreshing happen in onPageSelected, and tapping the tab already showing changes
            // nothing.
            checkTabRows();
            switch (v.getId()) {
                case R.id.rl_mycard:
                    viewPager.setCurrentItem(0);
                    break;
                case R.id.rl_receipt:
                    viewPager.setCurrentItem(1);
                    break;
                case R.id.rl_notice:
                    viewPager.setCurrentItem(2);
                    break;
                case R.id.rl_more:
                    viewPager.setCurrentItem(3);
                    break;
                case R.id.iv_title4_right4: {
                    // Opens the search screen with a shared-element transition that binds the one
                    // title icon under two transition names, header image and header title.
                    ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(this,
                            new Pair<View, String>(findViewById(R.id.iv_title4_right4), "detail:header:image"),
                            new Pair<View, String>(findViewById(R.id.iv_title4_right4), "detail:header:title"));
                    Intent intent = new Intent(this, SearchReceiptActivity.class);
                    ContextCompat.startActivity(this, intent, options.toBundle());
                    break;
                }
                case R.id.iv_title3_right3:
                    Intent inte = new Intent(this, ChooseRegisterMethod.class);
                    // onActivityResult has no branch for request code 1, so the result of
                    // ChooseRegisterMethod is not acted on here.
                    startActivityForResult(inte, 1);
                    break;
                case R.id.tv_title2_right:
                    startActivityForResult(new Intent(this, SettingActivity.class), settingsRequestCode);
                    break;

                case R.id.ll_imag_show:
                    // Tapping the overlay opts in: it hides itself, stores APPR_USE_YN as "Y" so
                    // later visits to page 1 refresh directly, and refreshes now.
                    findViewById(R.id.ll_imag_show).setVisibility(View.GONE);
                    PreferenceDelegator.getInstance(getApplicationContext()).put("APPR_USE_YN", "Y");
                    receiptRefresher.refresh();
                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPushReceived(Intent data) {
        // A push is handled here only when this activity is on top, compared by package name plus
        // local class name.
        if (!HighlightHelper.isTopActivity(this, getPackageName() + "." + getLocalClassName()))
            return;

        final Intent intent = data;
        // The dialog is built on the UI thread and skipped when the activity is finishing.
        runOnUiThread(new Runnable() {
            public void run() {
                if (!isFinishing()) {
                    PushDialog pushDialog = new PushDialog(MainActivity.this);
                    pushDialog.showFromIntent(intent);
                    pushDialog.show();
                    pushDialog.setListener(new PushDialog.PushActionListener() {
                        @Override
                        public void onPushAction(String push_code) {
                            // Push code "04" opens page 2; any other code returns to page 0,
                            // refreshing directly when page 0 already shows, because
                            // setCurrentItem on the current page would not fire onPageSelected.
                            if ("04".equals(push_code)) {
                                viewPager.setCurrentItem(2);
                            } else if (viewPager.getCurrentItem() == 0) {
                                myCardRefresher.refresh();
                            } else {
                                viewPager.setCurrentItem(0);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Only an OK result from settings triggers recreate(); needsRecreate is set first so the new
     * instance skips its page 0 selection and the first refresh of page 3.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == settingsRequestCode && resultCode == RESULT_OK) {
            needsRecreate = true;
            recreate();
        }
    }

    /**
     * Shows the popup at the cursor's current position in a non-cancelable dialog. Each popup's
     * hide window is stored under START and END keys suffixed by its image URL. Skipping or
     * closing one advances the popupList field, the same object onCreate passes in, and recurses,
     * so popups appear one after another until the last position.
     */
    private void showPopupBanner(final PopupDetail popup) throws JSONException {

        if (popup == null)
            return;

        final DateRangeUtil dateRangeUtil = new DateRangeUtil();
        String sDate = PreferenceDelegator.getInstance(this).get("START" + popup.getPopupImgUrl());
        String eDate = PreferenceDelegator.getInstance(this).get("END" + popup.getPopupImgUrl());
        // A popup is skipped only when both stored dates are non-empty and DateRangeUtil.isInRange
        // places now between them; the next one is then tried, and at the last position the method
        // just returns.
        if (!sDate.isEmpty() && !eDate.isEmpty())
            if (dateRangeUtil.isInRange(sDate, eDate)) {
                if (popupList.getPosition() < popupList.getCount() - 1) {
                    popupList.moveNext();
                    showPopupBanner(popupList);
                }
                return;
            }

        LayoutInflater inflater = LayoutInflater.from(this);
        View detailLayout = inflater.inflate(R.layout.banner_layout, null);

        AlertDialog.Builder builder;
        // From API 23 on, the default dialog theme is used; older versions get
        // alert_dialog_theme2.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            builder = new AlertDialog.Builder(this);
        } else {
            builder = new AlertDialog.Builder(this, R.style.alert_dialog_theme2);
        }
        builder.setView(detailLayout);
        builder.setCancelable(false);
        final AlertDialog dialog = builder.create();
        // The transparent window background leaves only the inflated banner layout visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        final LinearLayout container = detailLayout.findViewById(R.id.container);
        final ImageView bannerView = detailLayout.findViewById(R.id.banner);
        final ImageView animProgress = detailLayout.findViewById(R.id.iv_loading);
        // The loading view's background must be an AnimationDrawable or this cast throws; the
        // animation runs until Glide reports success or failure.
        AnimationDrawable assetLoadingAnimation = (AnimationDrawable) animProgress.getBackground();
        assetLoadingAnimation.start();

        Glide loader = null;
        // The listener reveals the container and stops the spinner on both outcomes; returning
        // false lets Glide go on to set the loaded image or the error drawable.
        DrawableRequestBuilder<String> mDrawableRequestBuilder = Glide.with(this)
                .load(popup.getPopupImgUrl());
        mDrawableRequestBuilder.listener(new RequestListener<String, GlideDrawable>() {

            @Override
            public boolean onException(Exception e, String s, Target<GlideDrawable> i, boolean b) {
                container.setVisibility(View.VISIBLE);
                animProgress.setVisibility(View.GONE);
                assetLoadingAnimation.stop();
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String s, Target<GlideDrawable> target, boolean b, boolean b1) {

                AppLog.logWithTag("dddd", "width : " + resource.getIntrinsicWidth() + "Height : " + resource.getIntrinsicHeight());
                // The banner is sized to 80 percent of the image's intrinsic size; for example, a
                // 600x800 image gives a 480x640 view, with fractions truncated by the cast.
                bannerView.getLayoutParams().width = (int) (resource.getIntrinsicWidth() * 0.8);
                bannerView.getLayoutParams().height = (int) (resource.getIntrinsicHeight() * 0.8);
                bannerView.requestLayout();
                container.setVisibility(View.VISIBLE);
                animProgress.setVisibility(View.GONE);
                assetLoadingAnimation.stop();
                return false;

            }
        });

        mDrawableRequestBuilder.error(R.drawable.thumbnail_img_pic_fail);
        // DiskCacheStrategy.ALL caches both the source and the transformed image.
        mDrawableRequestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
        mDrawableRequestBuilder.into(bannerView);

        final CheckBox box = detailLayout.findViewById(R.id.chk_hide);
        final View img_dismiss = detailLayout.findViewById(R.id.img_close);
        img_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // When hide is checked, the start is now, formatted dd/MM/yyyy HH:mm from a
                    // calendar in the configured locale, and the end is 23:59 of the date
                    // DateRangeUtil holds after addDays(this, 6). showPopupBanner reads both back
                    // through isInRange.
                    if (box.isChecked()) {
                        DateRangeUtil dateRangeUtil = new DateRangeUtil();
                        dateRangeUtil.addDays(MainActivity.this, 6);
                        try {
                            PreferenceDelegator.getInstance(MainActivity.this).put("START" + popup.getPopupImgUrl(),
                                    new SimpleDateFormat("dd/MM/yyyy HH:mm").format(
                                            Calendar.getInstance(MainActivity.this.getResources().getConfiguration().locale).getTime()));
                            PreferenceDelegator.getInstance(MainActivity.this).put("END" + popup.getPopupImgUrl(),
                                    dateRangeUtil.getDay() + "/" + dateRangeUtil.getMonth() + "/" + dateRangeUtil.getYear() + " 23:59");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // The next popup is shown before this dialog is dismissed; the dismiss sits
                    // outside the try, so it still runs when showing the next one throws.
                    if (popupList.getPosition() < popupList.getCount() - 1) {
                        popupList.moveNext();
                        showPopupBanner(popupList);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dialog.dismiss();
            }
        });

        // Tapping the banner opens its web URL and dismisses the dialog without advancing, so
        // later popups in the list are not shown from here.
        detailLayout.findViewById(R.id.banner).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // With no web URL, the method returns before dismiss, so the tap leaves the
                    // dialog open.
                    if (popup.getPopupWebUrl() == null || popup.getPopupWebUrl().isEmpty())
                        return;

                    Intent intent;
                    if (popup.getAuthYn() != null && popup.getAuthYn().equalsIgnoreCase("Y")) {
                        intent = new Intent(MainActivity.this, NewPopupWebviewActivity.class);
                        intent.putExtra("SERVICE", popup.getPopupWebUrl());
                        startActivity(intent);
                    } else if (popup.getPopupWebUrl().startsWith("market://details") ||
                            popup.getPopupWebUrl().startsWith("https://play.google.com/store/apps/")) {
                        Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse(popup.getPopupWebUrl()));
                        startActivity(intent1);
                    } else {
                        intent = new Intent(MainActivity.this, PopupWebviewActivity.class);
                        intent.putExtra("WEB_URL", "4");
                        intent.putExtra("POPUP_URL", popup.getPopupWebUrl());
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dialog.dismiss();
            }
        });
        // The dialog is shown once all listeners are attached, so it may appear with the spinner
        // still running while the image loads.
        dialog.show();
    }
}
