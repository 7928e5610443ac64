/*
 * Runs a filtered receipt search screen. A sliding panel of radio filters and date fields builds a
 * request to the MYCD_MBL_L026 service, and each response is appended to a flat receipt list that
 * is regrouped by inquiry group into an always-expanded list. Paging uses the static keyC to keyG
 * continuation values: onResponse overwrites them from each reply, and the scroll listener sends
 * them back to fetch the next page. ReceiptRepository keeps every fetched page so a reload can
 * rebuild the whole list. While selection is active, child taps, long presses and the adapter's
 * group callback move receipts in and out of selectedReceipts, keep per-group counts and show a
 * running total in the bottom tab, whose decision action leads to an approval dialog or an expense
 * report screen.
 */
package com.my.bizcard.activity.receipt;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.util.common.log.AppLog;
import base.util.common.format.date.DateUtils;
import core.util.date.DateSource;
import com.my.bizcard.common.util.TextFormatter;
import app.state.AppFlags;
import app.state.AppState;
import app.extras.ExpenseExtras;
import app.ui.dialog.DialogUtils;
import app.dialog.ApprovalDialog;
import app.dialog.SnackbarHelper;
import app.upload.ApiClient;
import app.card.approval.CardSearchRequest;
import app.card.approval.InquiryNextPage;
import app.card.approval.CardApprovalDetail2;

import com.my.bizcard.activity.GuideReceiptActivity;
import com.my.bizcard.activity.SuperActivity;
import com.my.bizcard.adapter.AdapterCallback;
import com.my.bizcard.adapter.ReceiptExpandableAdapter;
import com.my.bizcard.adapter.item.ReceiptGroup;
import com.my.bizcard.common.util.HighlightHelper;
import com.my.bizcard.common.ui.ExpandIconView;
import com.my.bizcard.common.ui.slidinguppanel.SlidingUpPanelLayout;
import com.my.bizcard.item.Receipt;
import com.my.bizcard.tab.ReceiptFragmentExpandable;
import com.my.bizcard.tab.receipt.ReceiptData;
import com.my.bizcard.tab.receipt.ReceiptRepository;
import com.webcash.sws.pref.PrefStore;
import com.webcash.sws.pref.PreferenceDelegator;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Serves as its own click, refresh, child-click, group-click, radio and API-response listener, so
 * every callback reads and writes the same fields below, and each handler assumes onCreate has
 * already built the lists and views.
 */
public class SearchReceiptActivity extends SuperActivity implements
        SwipeRefreshLayout.OnRefreshListener,
        ExpandableListView.OnChildClickListener,
        ApiClient.ResponseListener, AdapterCallback, ExpandableListView.OnGroupClickListener,
        RadioGroup.OnCheckedChangeListener {

    /**
     * Request code compared in onActivityResult; a match copies keyA and keyB into AppState and
     * reloads from the first page.
     */
    private static final int REQUEST_RECEIPT = 888;

    /**
     * Static and therefore shared by every instance and kept after this screen closes. keyC to
     * keyG are the continuation values sent with each request: keyC card number, keyD approval
     * date, keyE sequence, keyF time, keyG approval number. onBackPressed and resetSearch blank
     * them. In this file keyA and keyB are only read, when they are copied into AppState.
     */
    public static String keyA = "", keyB = "", keyC = "", keyD = "", keyE = "", keyF = "", keyG = "";
    /**
     * Request code for the expense report screen, checked again in onActivityResult; it is a
     * mutable public static, so a change elsewhere moves both uses together.
     */
    public static int serach_receipt = 2020;
    /**
     * Both flags are only written in this file, set to true and false respectively whenever a full
     * reload is started.
     */
    public static boolean keySlide;
    public static boolean search_oky = true;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ExpandableListView listView;
    private LinearLayout noReceiptLayout;
    private SlidingUpPanelLayout slidingLayout;
    private ExpandIconView expandIcon;
    private FrameLayout arrowLayout;
    private Button searchButton;
    private LinearLayout durationInputLayout, approvalLayout;
    private EditText searchText;
    private TextView fromDateText, toDateText;
    private RadioGroup cardGbGroup;
    private RadioButton cardGbDefault;
    private RadioGroup durationGroup;
    private RadioButton durationDefault;
    private RadioGroup receiptGbGroup;
    private RadioButton receiptGbDefault;
    private RadioGroup receiptStsGroup;
    private RadioButton receiptStsDefault;
    private RadioGroup approvalGbGroup;
    private RadioButton approvalGbDefault;
    private TextView sumAmountText;
    private LinearLayout receiptLayout, bottomTab;
    private ViewGroup searchLayout;

    /**
     * Flat list of every receipt loaded so far, in arrival order; each receipt's index is its
     * position here, which is how selectedReceipts entries are matched on removal.
     */
    private List<Receipt> receipts;
    /**
     * Receipts the user has checked; its size feeds the count text, and a non-empty list makes
     * newly added receipts start in long-clicked (selection) display.
     */
    private List<Receipt> selectedReceipts;
    /**
     * Distinct inquiry-group keys seen so far, where -1 stands for a blank or "null" group;
     * onResponse appends to it and only onRefresh clears it, so keys from earlier responses stay.
     */
    private ArrayList<Integer> groupKeys;
    /**
     * Group rows backing the adapter, rebuilt from scratch on every response; a group's index
     * holds its count of approvable receipts, not its position.
     */
    private ArrayList<ReceiptGroup> receiptGroups;
    private ReceiptExpandableAdapter adapter;
    private ApiClient apiClient;
    private String searchWord = "", cardGb = "", fromDate = "", toDate = "", receiptGb = "", receiptSts = "", approvalGb = "";
    /**
     * showProgress is false only during a swipe refresh so the API client's own progress is not
     * shown over the swipe spinner. loadingMore stops the scroll listener from sending a second
     * page request before a reply arrives. resetList makes the next response discard the current
     * list. scrollToTop is never set true in this file.
     */
    private boolean showProgress = true, loadingMore = false, resetList = false, scrollToTop, selectionMode = false, approvalMode = false;
    /**
     * reloadAll makes the next response rebuild the list from every page in the repository before
     * appending the new one; onResponse sets it back to false at the end.
     */
    private boolean reloadAll = false, groupSelected = false;
    /**
     * Number of checked receipts per group position, created or grown in onResponse and zeroed or
     * nulled by search, cancel, refresh and resume; a group counts as fully selected when its
     * entry equals that group's approvable count.
     */
    int[] selectedCounts = null;
    /**
     * Static, so the positions of fully selected groups survive across instances of this screen;
     * resetSearch and the cancel action clear it.
     */
    private static ArrayList<Integer> selectedGroups = new ArrayList<>();
    /**
     * Running total of the checked receipts' approval amounts, with amounts whose cancel flag is
     * "B" counted as negative.
     */
    private double sumAmount;
    private ReceiptRepository receiptRepository;
    /**
     * Receipt last tapped or selected; restorePaging uses it to work out which stored page a
     * non-continuation request should restart from.
     */
    private Receipt lastReceipt;
    /**
     * Page numbers of the receipts selected since the last deselect; firstSelectedPage is the
     * lowest of them, and pageSelected says whether restorePaging should use it instead of
     * lastReceipt's own page.
     */
    private Set<Integer> selectedPages = new HashSet<>();
    private int firstSelectedPage = 0;
    private boolean pageSelected;

    /**
     * Blends the app colour toward white by the panel's slide offset, one channel at a time: an
     * offset of 0 keeps the app colour, 1 gives pure white, and for a channel of 40 an offset of
     * 0.5 gives 40 + (int)(215 × 0.5) = 147.
     */
    private int getArrowColor(float offset) {

        int color = ContextCompat.getColor(this, com.my.bizcard.R.color.app_color);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        return Color.rgb(red + (int) ((255 - red) * offset), green + (int) ((255 - green) * offset), blue + (int) (offset * (255 - blue)));
    }

    /**
     * Looks up the page that holds this receipt among the loaded receipts, adds it to
     * selectedPages and keeps the smallest page in firstSelectedPage. For example, pages {3, 1}
     * give 1, so a later rewind starts before the earliest selected page.
     */
    private void addSelectedPage(Receipt receipt) {

        int page = this.receiptRepository.getPageNumber(receipt.getApvNo(), this.receipts);
        this.selectedPages.add(page);
        // Copying into a TreeSet sorts the page numbers so first() is the minimum; the HashSet
        // alone has no order.
        this.firstSelectedPage = new TreeSet<>(this.selectedPages).first();
        this.pageSelected = true;
    }

    /**
     * Starts the slide-out animation and sets GONE in the same step, so layout hides the view at
     * once while the animation draws over it.
     */
    private void slideOutTop(View view) {

        view.startAnimation(AnimationUtils.loadAnimation(this, com.my.bizcard.R.anim.slide_out_top));
        view.setVisibility(View.GONE);
    }

    /**
     * Runs countAll on the repository and prints any exception, so a refresh continues even if the
     * repository call throws.
     */
    private void clearStoredReceipts() {

        try {
            this.receiptRepository.countAll();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Copies one row of the response cursor into a new Receipt and appends it. Callers must move
     * the cursor with moveTo first, because every getter reads the cursor's current row.
     */
    private void addReceipt(CardApprovalDetail2 detail) throws JSONException {

        Receipt receipt = new Receipt();
        // The index is taken before the add, so it equals the receipt's final position in
        // receipts, and the deselect loops match selected items by it.
        receipt.setIndex(this.receipts.size());
        receipt.setCardNo(detail.getCardNo());
        receipt.setApvDate(detail.getApvDt());
        receipt.setApvSeq(detail.getApvSeq());
        receipt.setApvTime(detail.getApvTm());
        receipt.setApvNo(detail.getApvNo());
        receipt.setApvAmount(detail.getApvAmt());
        receipt.setCancelYn(detail.getApvCanYn());
        receipt.setCancelDate(detail.getApvCanDt());
        receipt.setInstallmentCount(detail.getItlmMmsCnt());
        receipt.setSettlementDate(detail.getSetlScheDt());
        receipt.setMerchantName(detail.getMestNm());
        receipt.setMerchantNo(detail.getMestNo());
        receipt.setMerchantBizNo(detail.getMestBizNo());
        receipt.setReceiptTxStatus(detail.getRcptTxSts());
        receipt.setReceiptRefuseStatus(detail.getRcptRfsSts());
        receipt.setCardNickname(detail.getCardNickNm());
        receipt.setDayName(detail.getDayNm());
        receipt.setTranKindCode(detail.getTranKindCd());
        receipt.setTranKindName(detail.getTranKindNm());
        receipt.setApprSeqNo(detail.getApprSeqNo());
        receipt.setDocNo(detail.getDocNo());
        receipt.setCardOrgName(detail.getCardOrgNm());
        receipt.setCardCorpCode(detail.getCardCorpCd());
        receipt.setInquiryGroup(detail.getInqGrp());
        receipt.setPppApprStatus(detail.getPppApprSts());
        receipt.setTxType(detail.getTxGb());
        receipt.setEtcRegYn(detail.getEtcRegYn());
        receipt.setEtcImgYn(detail.getEtcImgYn());
        receipt.setEtcReceiptImgUrl(detail.getEtcRcptImgUrl());
        receipt.setCurrencyCode(detail.getCurrCd());
        receipt.setOverseasAmount(detail.getOvrsTxAmt());
        receipt.setSupplyAmount(detail.getSuplAmt());
        receipt.setVatAmount(detail.getVatAmt());
        receipt.setPppApprType(detail.getPppApprGb());
        receipt.setImgYn(detail.getImgYn());
        receipt.setExtra(detail.getClsYn());
        // New rows join an active selection already showing in selection mode, so a page loaded
        // while receipts are checked looks the same as the rows before it.
        if (this.selectedReceipts.size() > 0) {
            receipt.setLongClicked(true);
        } else {
            receipt.setLongClicked(false);
        }
        // Every new receipt starts unchecked; only the selection paths and the group re-selection
        // in onResponse check it.
        receipt.setChecked(false);
        this.receipts.add(receipt);
    }

    // Rewinds the paging keys to the last stored page when the previous page is the first one
    private void restorePaging(Receipt receipt) {

        int page;
        // A page picked during selection wins over the last tapped receipt's own page. For
        // example, if pages {2, 4} were selected, firstSelectedPage is 2 and the lookup below uses
        // page 1.
        if (this.pageSelected) {
            page = this.firstSelectedPage;
        } else {
            page = this.receiptRepository.getPageNumber(receipt.getApvNo(), this.receipts);
        }
        // The page is moved back by one before the query, so the check is against the page before
        // the chosen one.
        page--;
        AppLog.log("page selected: " + page);

        // Only when the repository reports 1 for that page are the selected pages forgotten and
        // the continuation keys reset from the newest stored page; any other result leaves the
        // static keys as they were.
        if (this.receiptRepository.queryPage(page) == 1) {
            this.selectedPages.clear();
            ArrayList<ReceiptData> pages = this.receiptRepository.loadAll();
            String nextApvTm;
            // With stored pages, the keys are copied from the last one's "next" fields; with none,
            // all five are blanked, so the following request carries no continuation values.
            if (pages.size() != 0) {
                ReceiptData last = pages.get(pages.size() - 1);
                keyC = last.getNextCardNo();
                keyD = last.getNextApvDt();
                keyE = last.getNextApvSeq();
                keyG = last.getNextApvNo();
                nextApvTm = last.getNextApvTm();
            } else {
                nextApvTm = "";
                keyC = "";
                keyD = "";
                keyE = "";
                keyG = "";
            }

            keyF = nextApvTm;
        }

    }

    /**
     * Looks up the five filter groups and their default buttons, registers this activity as their
     * listener, then checks each default. The listeners must be attached before the defaults are
     * checked, because onCheckedChanged is what fills cardGb, the date range, receiptGb,
     * receiptSts and approvalGb from the defaults.
     */
    private void initFilters() {

        this.cardGbGroup = (RadioGroup) this.findViewById(com.my.bizcard.R.id.rg_card_gb);
        this.cardGbDefault = (RadioButton) this.findViewById(com.my.bizcard.R.id.rb_card_gb_0);
        this.durationGroup = (RadioGroup) this.findViewById(com.my.bizcard.R.id.rg_duration);
        this.durationDefault = (RadioButton) this.findViewById(com.my.bizcard.R.id.rb_drt_1_w);
        this.receiptGbGroup = (RadioGroup) this.findViewById(com.my.bizcard.R.id.rg_rcpt_gb);
        this.receiptGbDefault = (RadioButton) this.findViewById(com.my.bizcard.R.id.rg_rcpt_gb_0);
        this.receiptStsGroup = (RadioGroup) this.findViewById(com.my.bizcard.R.id.rg_rcpt_sts);
        this.receiptStsDefault = (RadioButton) this.findViewById(com.my.bizcard.R.id.rg_rcpt_sts_0);
        this.approvalGbGroup = (RadioGroup) this.findViewById(com.my.bizcard.R.id.rg_appr_gb);
        this.approvalGbDefault = (RadioButton) this.findViewById(com.my.bizcard.R.id.rg_appr_gb_0);
        this.cardGbGroup.setOnCheckedChangeListener(this);
        this.durationGroup.setOnCheckedChangeListener(this);
        this.receiptGbGroup.setOnCheckedChangeListener(this);
        this.receiptStsGroup.setOnCheckedChangeListener(this);
        this.approvalGbGroup.setOnCheckedChangeListener(this);
        this.cardGbDefault.setChecked(true);
        this.durationDefault.setChecked(true);
        this.receiptGbDefault.setChecked(true);
        this.receiptStsDefault.setChecked(true);
        this.approvalGbDefault.setChecked(true);
    }

    /**
     * Records paging state for a selection change. Selecting stores the receipt as lastReceipt and
     * adds its page to selectedPages; deselecting clears selectedPages but leaves
     * firstSelectedPage and pageSelected unchanged.
     */
    private void updateSelection(int groupPosition, int childPosition, boolean selected) {

        if (selected) {
            // remember the selected receipt and the page it came from
            this.addSelectedPage(this.lastReceipt = this.receiptGroups.get(groupPosition).getReceipts().get(childPosition));
        } else {
            // forget the selected pages
            this.selectedPages.clear();
        }
    }

    private void initSlidingPanel() {

        // Opening the panel is posted to the view's queue so it runs after the first layout pass
        // has measured the panel; the search filters start visible.
        this.slidingLayout = (SlidingUpPanelLayout) this.findViewById(com.my.bizcard.R.id.sliding_layout);
        this.slidingLayout.post(new Runnable() {
            @Override
            public void run() {

                slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
            }
        });
        this.slidingLayout
                .addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
                    @Override
                    public void onPanelSlide(View panel, float slideOffset) {

                        // The arrow background and the expand icon both follow the slide offset,
                        // so dragging the panel fades the colour and turns the icon together.
                        arrowLayout.setBackgroundColor(getArrowColor(slideOffset));
                        expandIcon.setProgress(slideOffset, true);
                    }

                    @Override
                    public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {

                    }
                });
        // Tapping the faded area outside the panel collapses it, the same end state as running a
        // search.
        this
                .slidingLayout
                .setFadeOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                    }
                });
    }

    /**
     * Shows one snackbar for each notice flag set by other screens or by the approval callback,
     * and lowers each flag after showing it, so every notice appears only once. The checks run in
     * a fixed order, and each raised flag gets its own snackbar call.
     */
    private void showNotices() {

        if (AppFlags.noticeCard) {
            SnackbarHelper.showSnackbar(this, searchLayout, getResources().getString(com.my.bizcard.R.string.A012_3));
            AppFlags.noticeCard = false;
        }

        if (AppFlags.noticeRefund) {
            SnackbarHelper.showSnackbar(this, searchLayout, getResources().getString(com.my.bizcard.R.string.A012_4));
            AppFlags.noticeRefund = false;
        }

        if (AppFlags.noticeEtc) {
            SnackbarHelper.showSnackbar(this, searchLayout, getResources().getString(com.my.bizcard.R.string.A012_5));
            AppFlags.noticeEtc = false;
        }

        if (AppFlags.noticeDecision) {
            SnackbarHelper.showSnackbar(this, searchLayout, getResources().getString(com.my.bizcard.R.string.A012_6));
            AppFlags.noticeDecision = false;
        }

        if (AppFlags.noticeApproval) {
            SnackbarHelper.showSnackbar(this, searchLayout, getResources().getString(com.my.bizcard.R.string.A012_7));
            AppFlags.noticeApproval = false;
        }

        if (AppFlags.noticeRequest) {
            SnackbarHelper.showSnackbar(this, searchLayout, getResources().getString(com.my.bizcard.R.string.A012_8));
            AppFlags.noticeRequest = false;
        }

        if (AppFlags.noticeLast) {
            SnackbarHelper.showSnackbar(this, searchLayout, getResources().getString(com.my.bizcard.R.string.A012_9));
            AppFlags.noticeLast = false;
        }

    }

    /**
     * Builds and sends one search request from the given filters plus the current static
     * continuation keys. When nextPage is false and a receipt was tapped before, restorePaging
     * first rewinds the keys, so the request restarts from a stored page rather than continuing
     * from the last reply.
     */
    private void requestReceipts(String word, String cardType, String from, String to, String rcptType, String rcptStatus, String apprType, boolean nextPage) {

        try {
            if (!nextPage && this.lastReceipt != null) {
                this.restorePaging(this.lastReceipt);
            }

            // Logs every filter and key that goes into the request, in the order the request
            // fields are set below.
            AppLog.trace(this.getClass(), "Search  data :: SRCH_WORD : " + word + " ," + "CARD_GB : " + cardType + " ," + "FR_DT : " + from + " ," + "TO_DT :" + to);
            AppLog.trace(this.getClass(), "Search  data ::  ," + "RCPT_GB :" + rcptType + " ," + "RCPT_STS : " + rcptStatus + " ," + "APPR_GB : " + apprType + " ," + "INQ_NEXT_CARD_NO : " + keyC);
            AppLog.trace(this.getClass(), "Search  data ::  ," + "INQ_NEXT_APV_DT : " + keyD + " ," + "INQ_NEXT_APV_SEQ : " + keyE);
            AppLog.trace(this.getClass(),"Search  data ::  ," + "INQ_NEXT_APV_TM : " + keyF + " ," + "INQ_NEXT_APV_NO : " + keyG);
            CardSearchRequest request = new CardSearchRequest();

            request.setSrchWord(word);
            request.setCardGb(cardType);
            request.setFrDt(from);
            request.setToDt(to);
            request.setRcptGb(rcptType);
            request.setRcptSts(rcptStatus);
            request.setApprGb(apprType);
            // These five values are the continuation cursor. After resetSearch they are all blank;
            // after a response they hold what the server returned.
            request.setInqNextCardNo(keyC);
            request.setInqNextApvDt(keyD);
            request.setInqNextApvNo(keyG);
            request.setInqNextApvSeq(keyE);
            request.setInqNextApvTm(keyF);
            // The reply arrives in onResponse, or in onError on failure. Any exception thrown
            // while building the request is printed and swallowed, so in that case neither
            // callback runs and loadingMore can stay true.
            this.apiClient.request("MYCD_MBL_L026", request.toMap(), this.showProgress);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Opens a date picker preset from the date text the tapped field already shows. The text is
     * split on "." into year, month and day, so it must have at least three numeric parts, as
     * written by TextFormatter with a "." separator.
     */
    private void showDatePicker(final TextView target) {

        try {
            Calendar.getInstance();
            String[] parts = new String[3];
            String text;
            // A target other than the two date fields leaves the parts array holding nulls, so the
            // parse below throws, the catch prints it, and no dialog opens.
            if (target.equals(this.fromDateText)) {
                text = this.fromDateText.getText().toString();
                parts = text.split("\\.");
            } else if (target.equals(this.toDateText)) {
                text = this.toDateText.getText().toString();
                parts = text.split("\\.");
            }

            int year = Integer.parseInt(parts[0]);
            int month = Integer.parseInt(parts[1]);
            int day = Integer.parseInt(parts[2]);
            DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker picker, int selectedYear, int selectedMonth, int selectedDay) {

                    // The picker reports a zero-based month, so 1 is added, and month and day are
                    // zero-padded to two digits. For example, month 2 and day 7 become "03" and
                    // "07", which gives an eight-character yyyyMMdd value that is stored and then
                    // shown with separators.
                    String yearText = selectedYear + "";
                    String monthText = selectedMonth + 1 + "";
                    String dayText = selectedDay + "";
                    if (monthText.length() < 2) {
                        monthText = "0" + monthText;
                    }

                    if (dayText.length() < 2) {
                        dayText = "0" + dayText;
                    }

                    if (target.equals(fromDateText)) {
                        fromDate = yearText + monthText + dayText;
                        fromDateText.setText(TextFormatter.toDateWithSeparator(fromDate, "."));
                    } else if (target.equals(toDateText)) {
                        toDate = yearText + monthText + dayText;
                        toDateText.setText(TextFormatter.toDateWithSeparator(toDate, "."));
                    }

                }
            };
            // DatePickerDialog expects a zero-based month, so the one-based month parsed from the
            // text is lowered by one.
            DatePickerDialog dialog = new DatePickerDialog(this, listener, year, month - 1, day);
            dialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Sets VISIBLE as the slide-in starts, so the bottom tab is laid out while it animates in.
     */
    private void slideInTop(View view) {

        view.startAnimation(AnimationUtils.loadAnimation(this, com.my.bizcard.R.anim.slide_in_top));
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Puts the screen back to a first-page, nothing-selected state. The continuation keys are
     * blanked so the next request starts from the beginning, and resetList makes the next response
     * discard the current receipts. keyA and keyB, groupKeys and selectedCounts are not touched
     * here, so callers reset those themselves where needed.
     */
    public void resetSearch() {

        keyD = "";
        keyG = "";
        keyE = "";
        keyF = "";
        keyC = "";
        this.resetList = true;
        this.sumAmount = 0.0;
        this.groupSelected = false;
        this.approvalMode = false;
        this.selectionMode = false;
        this.sumAmountText.setText( "");
        selectedGroups.clear();
        this.selectedReceipts.clear();
        this.bottomTab.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {

        String apprCode;
        try {
            switch (view.getId()) {
                // Searching passes nextPage as true only so that restorePaging is skipped; the
                // keys were just blanked by resetSearch, so the request is a fresh first page.
                // Per-group counts are zeroed because the list they index is about to be replaced.
                case com.my.bizcard.R.id.bt_search:
                    searchWord = searchText.getText().toString();
                    this.resetSearch();
                    requestReceipts(searchWord, cardGb, fromDate, toDate, receiptGb, receiptSts, approvalGb, true);
                    slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                    if (this.selectedCounts != null) {
                        for (int i = 0; i < this.selectedCounts.length; i++) {
                            selectedCounts[i] = 0;
                        }
                    }
                    return;
                case com.my.bizcard.R.id.iv_close:
                    this.onBackPressed();
                    return;
                case com.my.bizcard.R.id.ll_bottom_tab:
                    AppLog.info("msg", "Click on bottom tab");
                    return;
                // Breaks out of the switch instead of returning, so only this action reaches the
                // approval and expense-report code after the switch.
                case com.my.bizcard.R.id.ll_decision:
                    break;
                case com.my.bizcard.R.id.tv_cancel:
                    // Cancel leaves selection mode completely: it unselects every group, zeroes
                    // the per-group counts, unchecks every receipt and takes them out of selection
                    // display, then clears the total and hides the bottom tab.
                    approvalMode = false;
                    selectionMode = false;
                    groupSelected = false;
                    if (selectedGroups.size() != 0) {
                        selectedGroups.clear();
                        for (int i = 0; i < receiptGroups.size(); i++) {
                            receiptGroups.get(i).setSelected(false);
                        }
                    }

                    for (int i = 0; i < selectedCounts.length; i++) {
                        selectedCounts[i] = 0;
                    }

                    for (int i = 0; i < this.receipts.size(); i++) {
                        this.receipts.get(i).setLongClicked(false);
                        this.receipts.get(i).setChecked(false);
                    }

                    adapter.notifyDataSetChanged();
                    this.sumAmount = 0.0;
                    sumAmountText.setText("");
                    this.selectedReceipts.clear();
                    bottomTab.setVisibility(View.GONE);

                    return;
                case com.my.bizcard.R.id.tv_fr_dt:
                    showDatePicker(this.fromDateText);
                    return;
                // Blanking only keyC and passing nextPage as false lets restorePaging rewind the
                // other keys from the stored pages when a receipt was tapped earlier.
                case com.my.bizcard.R.id.tv_refresh_receipt:
                    keyC = "";
                    this.requestReceipts(searchWord, cardGb, fromDate, toDate, receiptGb, receiptSts, approvalGb, false);
                    return;
                case com.my.bizcard.R.id.tv_to_dt:
                    showDatePicker(this.toDateText);
                    return;
                default:
                    return;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return;
        }

        try {
            // An approval code of "01" or "02" builds an approval dialog over the selected
            // receipts. Its callback reloads the whole list on success and raises the notice flag
            // that showNotices reports after the reload.
            apprCode = PrefStore.getInstance().getString("ERP_APPR_CD");
            if ("01".equals(apprCode) || "02".equals(apprCode)) {
                ApprovalDialog dialog = new ApprovalDialog(this, this.selectedReceipts);
                dialog.setListener(new ApprovalDialog.ApprovalCallback() {
                    @Override
                    public void onResult(boolean success) {

                        if (success) {
                            AppFlags.noticeApproval = true;
                            reloadAll = true;
                            resetSearch();
                            requestReceipts(searchWord, cardGb, fromDate, toDate, receiptGb, receiptSts, approvalGb, false);
                        }

                    }
                });
                return;
            }

            // With any other approval code, the selection and its total go to the expense report
            // screen, and the result comes back to onActivityResult under serach_receipt.
            Intent intent = new Intent(this, CreateExpenseReportActivity.class);
            intent.putExtra("SUM_AMOUNT", this.sumAmount);
            // The raw cast passes the list as a parcelable list extra, which relies on the Receipt
            // items being Parcelable.
            intent.putParcelableArrayListExtra("LIST_RECEIPT", (ArrayList) this.selectedReceipts);
            this.startActivityForResult(intent, serach_receipt);
            return;
        } catch (Exception ex) {
            try {
                ex.printStackTrace();
            } catch (Exception ex2) {
                ex2.printStackTrace();
            }
        }

    }

    /**
     * Handles the two screens started for a result. A REQUEST_RECEIPT success saves keyA and keyB
     * and re-requests from a rewound page. A serach_receipt success either shows an information
     * dialog or runs a full reload, depending on the returned APPRLINE_SEQ_NO.
     */
    @Override
    @SuppressLint("InflateParams")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (requestCode == REQUEST_RECEIPT && resultCode == RESULT_OK) {
                AppState.savedKeyA = keyA;
                AppState.savedKeyB = keyB;
                keyC = "";
                requestReceipts(searchWord, cardGb, fromDate, toDate, receiptGb, receiptSts, approvalGb, false);
                AppFlags.stateFlagB = false;
                AppFlags.stateFlagA = true;
            } else {
                if (requestCode == serach_receipt && resultCode == RESULT_OK) {
                    String apprLineSeqNo = data.getStringExtra("APPRLINE_SEQ_NO");
                    // The check is against the literal text "null", not a null reference. If the
                    // extra is missing entirely, equals throws, and the catch below drops the
                    // result without any reload.
                    if (apprLineSeqNo.equals("null")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        LayoutInflater inflater = LayoutInflater.from(this);
                        builder.setView(inflater.inflate(com.my.bizcard.R.layout.a013_1_dialog_info, (ViewGroup) null));
                        builder.setCancelable(true);
                        final AlertDialog dialog = builder.create();
                        dialog.show();
                        // The dialog's views are looked up only after show(), because an
                        // AlertDialog built with a custom view creates them when it is first
                        // shown.
                        TextView pointText = (TextView) dialog.findViewById(com.my.bizcard.R.id.tv_point1);
                        pointText.setText(Html.fromHtml(getString(com.my.bizcard.R.string.A013_6p_3)));
                        dialog.findViewById(com.my.bizcard.R.id.info_btn_yes).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                dialog.dismiss();
                            }
                        });
                        dialog.findViewById(com.my.bizcard.R.id.tv_point1).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://www.cardservice.example"));
                                startActivity(intent);
                            }
                        });
                    } else {
                        // A full reload: reloadAll rebuilds from every stored page, resetSearch
                        // clears selection and keys, and the request goes out with nextPage false,
                        // so restorePaging may rewind from the last tapped receipt.
                        reloadAll = true;
                        keySlide = true;
                        search_oky = false;
                        resetSearch();
                        requestReceipts(searchWord, cardGb, fromDate, toDate, receiptGb, receiptSts, approvalGb, false);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {

        // The continuation keys are static, so they are blanked on the way out; otherwise the next
        // time this screen opens, its first request would continue from this screen's last page.
        super.onBackPressed();
        keyC = "";
        keyD = "";
        keyE = "";
        keyF = "";
        keyG = "";
        slidingLayout.setVisibility(View.GONE);
        this.overridePendingTransition(0, 0);
    }

    /**
     * One handler serves all five radio groups and switches on the checked button id alone, which
     * works because the ids differ across groups. Each case stores a filter value, and a later
     * search reads it.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        try {
            switch (checkedId) {
                case com.my.bizcard.R.id.rb_card_gb_0:
                    cardGb = "0";
                    break;
                case com.my.bizcard.R.id.rb_card_gb_1:
                    cardGb = "1";
                    break;
                case com.my.bizcard.R.id.rb_card_gb_8:
                    cardGb = "8";
                    break;
                // Each preset range ends at DateSource.currentDate and starts at DateUtils.addDays
                // with the preset's offset. The custom date row is hidden because these presets do
                // not use it.
                case com.my.bizcard.R.id.rb_drt_1_m:
                    durationInputLayout.setVisibility(View.GONE);
                    fromDate = DateUtils.addDays(-29);
                    toDate = DateSource.currentDate();
                    break;
                case com.my.bizcard.R.id.rb_drt_1_w:
                    durationInputLayout.setVisibility(View.GONE);
                    fromDate = DateUtils.addDays(-6);
                    toDate = DateSource.currentDate();
                    break;
                case com.my.bizcard.R.id.rb_drt_3_m:
                    durationInputLayout.setVisibility(View.GONE);
                    fromDate = DateUtils.addDays(-89);
                    toDate = DateSource.currentDate();
                    break;
                // Choosing manual input seeds both fields with a start from DateUtils.addDaysAlt
                // and an end of today, writes them into the text views that showDatePicker later
                // parses, and then shows the date row.
                case com.my.bizcard.R.id.rb_drt_inp:
                    fromDate = DateUtils.addDaysAlt(-1);
                    toDate = DateSource.currentDate();
                    fromDateText.setText(TextFormatter.toDateWithSeparator(fromDate, "."));
                    toDateText.setText(TextFormatter.toDateWithSeparator(toDate, "."));
                    durationInputLayout.setVisibility(View.VISIBLE);
                    break;
                case com.my.bizcard.R.id.rg_appr_gb_0:
                    approvalGb = "0";
                    break;
                case com.my.bizcard.R.id.rg_appr_gb_1:
                    approvalGb = "1";
                    break;
                case com.my.bizcard.R.id.rg_appr_gb_2:
                    approvalGb = "2";
                    break;
                case com.my.bizcard.R.id.rg_appr_gb_3:
                    approvalGb = "3";
                    break;
                case com.my.bizcard.R.id.rg_appr_gb_4:
                    approvalGb = "4";
                    break;
                case com.my.bizcard.R.id.rg_rcpt_gb_0:
                    approvalLayout.setVisibility(View.VISIBLE);
                    receiptGb = "0";
                    break;
                case com.my.bizcard.R.id.rg_rcpt_gb_1:
                    approvalLayout.setVisibility(View.VISIBLE);
                    receiptGb = "1";
                    break;

                // This receipt type hides the approval filter. Checking its default button fires
                // this handler again for the approval group, which sets approvalGb back to "0", so
                // a hidden filter never sends a stale value.
                case com.my.bizcard.R.id.rg_rcpt_gb_2:
                    approvalLayout.setVisibility(View.GONE);
                    approvalGbDefault.setChecked(true);
                    receiptGb = "2";
                    break;
                case com.my.bizcard.R.id.rg_rcpt_sts_0:
                    receiptSts = "0";
                    break;
                case com.my.bizcard.R.id.rg_rcpt_sts_1:
                    receiptSts = "1";
                    break;
                case com.my.bizcard.R.id.rg_rcpt_sts_2:
                    receiptSts = "2";
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Handles a tap on a receipt in one of four ways. With no selection active it opens the
     * receipt. An eligible unchecked receipt gets checked, and a checked eligible one gets
     * unchecked. Anything else shows an alert. Eligible means a transaction status of "1" and
     * either approval status "1" or approval type "4"; unchecking does not look at the transaction
     * status.
     */
    @Override
    @SuppressLint("SetTextI18n")
    public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {

        try {
            Receipt receipt = this.receiptGroups.get(groupPosition).getReceipts().get(childPosition);
            Intent intent;
            String amount;
            // Detail mode applies while the bottom tab is not visible and approval and selection
            // mode are not both on.
            if (this.bottomTab.getVisibility() != View.VISIBLE && (!this.approvalMode || !this.selectionMode)) {
                ExpenseExtras extras = new ExpenseExtras(this);
                extras.fields.setCardNo(receipt.getCardNo());
                extras.fields.setApvDt(receipt.getApvDate());
                extras.fields.setApvSeq(receipt.getApvSeq());
                extras.fields.setApvTm(receipt.getApvTime());
                extras.fields.setApvNo(receipt.getApvNo());
                extras.fields.setApvAmt(receipt.getApvAmount());
                extras.fields.setApvCanYn(receipt.getCancelYn());
                extras.fields.setApvCanDt(receipt.getCancelDate());
                extras.fields.setMestNo(receipt.getMerchantNo());
                extras.fields.setMestNm(receipt.getMerchantName());
                extras.fields.setMestBizNo(receipt.getMerchantBizNo());
                extras.fields.setRcptTxSts(receipt.getReceiptTxStatus());
                extras.fields.setCardCorpCd(receipt.getCardCorpCode());
                extras.fields.setCardNickNm(receipt.getCardNickname());
                extras.fields.setRcptRfsSts(receipt.getReceiptRefuseStatus());
                extras.fields.setApprSeqNo(receipt.getApprSeqNo());
                extras.fields.setDocNo(receipt.getDocNo());
                extras.fields.setActivity(ReceiptFragmentExpandable.class.getSimpleName());
                extras.fields.setTxGb(receipt.getTxType());
                extras.fields.setInqGrp(receipt.getInquiryGroup());
                extras.fields.setEtcRegYn(receipt.getEtcRegYn());
                extras.fields.setEtcImgYn(receipt.getEtcImgYn());
                extras.fields.setEtcRcptImgUrl(receipt.getEtcReceiptImgUrl());
                extras.fields.setCurrCd(receipt.getCurrencyCode());
                extras.fields.setOvrsTxAmt(receipt.getOverseasAmount());
                extras.fields.setSuplAmt(receipt.getSupplyAmount());
                extras.fields.setVatAmt(receipt.getVatAmount());
                extras.fields.setPppApprSts(receipt.getPppApprStatus());
                extras.fields.setPppApprGb(receipt.getPppApprType());
                extras.fields.setImgYn(receipt.getImgYn());
                extras.fields.setClsYn(receipt.getExtra());

                // Saving the tapped receipt and clearing pageSelected makes a later
                // non-continuation request rewind from this receipt's own page instead of from
                // selected pages.
                this.lastReceipt = receipt;
                this.pageSelected = false;

                // An extra-registration flag of "N" opens the create screen in non-edit mode; any
                // other value opens the detail screen. Both get the same bundle of fields.
                if(receipt.getEtcRegYn().equalsIgnoreCase("N")) {
                    intent = new Intent(this, CreateNewReceiptActivity.class);
                    intent.putExtra("IS_EDIT", false);
                }
                else{
                    intent = new Intent(this, ReceiptDetailActivity.class);
                }

                intent.putExtras(extras.getBundle());
                this.startActivity(intent);
            } else if (receipt.getReceiptTxStatus().equals("1") && !receipt.isChecked() && (receipt.getPppApprStatus().equals("1") || receipt.getPppApprType().equals("4"))) {
                receipt.setChecked(true);
                this.selectedCounts[groupPosition]++;
                this.selectedReceipts.add(receipt);
                if (this.bottomTab.getVisibility() == View.GONE) {
                    this.slideInTop(this.bottomTab);
                }

                if (receipt.getCancelYn().equalsIgnoreCase("B")) {
                    amount = "-" + receipt.getApvAmount();
                } else {
                    amount = receipt.getApvAmount();
                }

                // The total adds the amount with a minus sign when the cancel flag is "B". For
                // example, 5000 plus a "B" receipt of 2000 gives 5000 + (-2000) = 3000, shown
                // through the "###,###" pattern as "3,000". A non-numeric amount makes parseDouble
                // throw, and the tap ends in the catch.
                this.sumAmount += Double.parseDouble(amount);
                this.sumAmountText.setText(this.selectedReceipts.size() + this.getString(com.my.bizcard.R.string.A012_1) + " " + (new DecimalFormat("###,###")).format(this.sumAmount) + this.getString(com.my.bizcard.R.string.A012_2));
                // The group's index holds its approvable count from onResponse. For example, with
                // index 3, the third check makes the count 3 equal to 3, so the group is marked
                // selected and selection and approval mode are both switched on.
                if (this.selectedCounts[groupPosition] == this.receiptGroups.get(groupPosition).getIndex()) {
                    this.receiptGroups.get(groupPosition).setSelected(true);
                    this.groupSelected = true;
                    selectedGroups.add(Integer.valueOf(groupPosition));
                    this.approvalMode = true;
                    this.selectionMode = true;
                } else {
                    this.groupSelected = false;
                    this.receiptGroups.get(groupPosition).setSelected(false);
                }

                this.adapter.notifyDataSetChanged();
                this.updateSelection(groupPosition, childPosition, true);
            } else if (receipt.isChecked() && (receipt.getPppApprStatus().equals("1") || receipt.getPppApprType().equals("4"))) {
                receipt.setChecked(false);
                this.groupSelected = false;
                // Unchecking any receipt clears the group flag and both modes at once, so the next
                // tap on an unchecked receipt opens it instead of selecting it.
                this.selectionMode = this.approvalMode = this.groupSelected;

                for (int i = 0; i < this.selectedReceipts.size(); ++i) {
                    // The match uses the receipt's index, its position in receipts, so the one
                    // entry removed is this receipt's, however the list is ordered.
                    if (this.selectedReceipts.get(i).getIndex() == receipt.getIndex()) {
                        --this.selectedCounts[groupPosition];
                        this.receiptGroups.get(groupPosition).setSelected(false);
                        // The group leaves the selected-group list only when its count drops to
                        // zero and the group has at least one approvable receipt.
                        if (this.selectedCounts[groupPosition] == 0 && this.selectedCounts[groupPosition] < this.receiptGroups.get(groupPosition).getIndex()) {
                            selectedGroups.remove(Integer.valueOf(groupPosition));
                        }

                        this.selectedReceipts.remove(i);
                        break;
                    }
                }

                // While other receipts stay checked, the amount is taken back off the total and
                // the text is updated. When the last one is removed, the total, group flags and
                // selection display are all reset and the bottom tab slides out.
                if (this.selectedReceipts.size() > 0) {
                    if (receipt.getCancelYn().equalsIgnoreCase("B")) {
                        amount = "-" + receipt.getApvAmount();
                    } else {
                        amount = receipt.getApvAmount();
                    }

                    this.sumAmount -= Double.parseDouble(amount);
                    this.sumAmountText.setText(this.selectedReceipts.size() + this.getString(com.my.bizcard.R.string.A012_1) + " " + (new DecimalFormat("###,###")).format(this.sumAmount) + this.getString(com.my.bizcard.R.string.A012_2));
                } else {
                    this.sumAmount = 0.0;
                    this.sumAmountText.setText("");
                    this.approvalMode = false;
                    this.selectionMode = false;
                    this.groupSelected = false;
                    this.slideOutTop(this.bottomTab);
                    if (selectedGroups.size() != 0) {
                        selectedGroups.clear();
                        for (int i = 0; i < this.receiptGroups.size(); ++i) {
                            this.receiptGroups.get(i).setSelected(false);
                        }
                    }

                    for (int i = 0; i < this.receipts.size(); ++i) {
                        this.receipts.get(i).setLongClicked(false);
                    }
                }

                this.adapter.notifyDataSetChanged();
                this.updateSelection(groupPosition, childPosition, false);
            } else {
                DialogUtils.showSingleButtonDialog(this, this.getString(com.my.bizcard.R.string.DlG_ALERT_TITER), this.getString(com.my.bizcard.R.string.PPP_APPR_STS_0_2), this.getString(com.my.bizcard.R.string.DLG_ALERT_OK), new DialogUtils.DialogListener() {
                    @Override
                    public void onButtonClick(int which, DialogUtils.DialogButton button) {

                    }
                });
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return false;
    }

    /**
     * Builds the repository, API client and empty lists before anything else, because the adapter,
     * filter defaults and listeners registered here all read them. Everything runs inside one try,
     * so an exception part way leaves later views unwired.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        this.setContentView(com.my.bizcard.R.layout.activity_search_receipt);
        this.overridePendingTransition(0, 0);

        try {
            receiptRepository = new ReceiptRepository(this);
            this.apiClient = new ApiClient(this, this);
            this.groupKeys = new ArrayList<>();
            this.receiptGroups = new ArrayList<>();
            this.receipts = new ArrayList<>();
            this.selectedReceipts = new ArrayList<>();
            this.listView = (ExpandableListView) this.findViewById(com.my.bizcard.R.id.expandable_receipt);
            this.swipeRefreshLayout = (SwipeRefreshLayout) this.findViewById(com.my.bizcard.R.id.swipe_refresh_layout);
            this.noReceiptLayout = (LinearLayout) this.findViewById(com.my.bizcard.R.id.ll_noreceipt);
            this.bottomTab = (LinearLayout) this.findViewById(com.my.bizcard.R.id.ll_bottom_tab);
            this.receiptLayout = (LinearLayout) this.findViewById(com.my.bizcard.R.id.rl_receipt);
            this.sumAmountText = (TextView) this.findViewById(com.my.bizcard.R.id.tv_sum_amt);
            this.searchText = (EditText) this.findViewById(com.my.bizcard.R.id.et_search);
            ImageView closeButton = (ImageView) this.findViewById(com.my.bizcard.R.id.iv_close);
            this.searchButton = (Button) this.findViewById(com.my.bizcard.R.id.bt_search);
            this.durationInputLayout = (LinearLayout) this.findViewById(com.my.bizcard.R.id.rl_drt_input);
            this.approvalLayout = (LinearLayout) this.findViewById(com.my.bizcard.R.id.ll_appr);
            this.fromDateText = (TextView) this.findViewById(com.my.bizcard.R.id.tv_fr_dt);
            this.toDateText = (TextView) this.findViewById(com.my.bizcard.R.id.tv_to_dt);
            this.arrowLayout = (FrameLayout) this.findViewById(com.my.bizcard.R.id.fl_arrow);
            this.expandIcon = (ExpandIconView) this.findViewById(com.my.bizcard.R.id.expand_icon);
            // Progress 1 matches the panel, which is posted to open expanded in initSlidingPanel.
            this.expandIcon.setProgress(1.0F, false);
            ViewCompat.setTransitionName(closeButton, "detail:header:image");
            ViewCompat.setTransitionName(this.searchText, "detail:header:title");
            closeButton.setOnClickListener(this);
            this.searchButton.setOnClickListener(this);
            this.fromDateText.setOnClickListener(this);
            this.toDateText.setOnClickListener(this);
            this.searchLayout = (ViewGroup) this.findViewById(com.my.bizcard.R.id.ll_search_layout);
            LinearLayout decisionLayout = (LinearLayout) this.findViewById(com.my.bizcard.R.id.ll_decision);
            TextView cancelText = (TextView) this.findViewById(com.my.bizcard.R.id.tv_cancel);
            this.adapter = new ReceiptExpandableAdapter(this, this.receiptGroups, this);
            this.listView.setAdapter(this.adapter);
            this.listView.setOnChildClickListener(this);
            this.listView.setOnGroupClickListener(this);
            this.listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                @SuppressLint("SetTextI18n")
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                    // A packed type of 1 is a child row, so only receipt rows take part. Group
                    // rows return false and go on to normal click handling.
                    int type = ExpandableListView.getPackedPositionType(id);
                    selectionMode = true;
                    if (type == 1) {
                        int child = ExpandableListView.getPackedPositionChild(id);
                        int group = ExpandableListView.getPackedPositionGroup(id);
                        // The group is recorded as selected before the receipt is checked for
                        // eligibility, and it is removed again below when its count does not reach
                        // the group's approvable count.
                        if (!selectedGroups.contains(group)) {
                            selectedGroups.add(Integer.valueOf(group));
                        }

                        Receipt receipt = SearchReceiptActivity.this.receiptGroups.get(group).getReceipts().get(child);
                        if (receipt.getReceiptTxStatus().equals("1")) {
                            // Long press needs an approval status of exactly "1" for the receipt;
                            // the type "4" alternative in the checks below only matters for
                            // receipts that already passed this test.
                            if (!receipt.getPppApprStatus().equals("1")) {
                                return false;
                            }

                            String amount;
                            // Selecting by long press also needs the stored APPR_USE_YN setting to
                            // be "Y". A checked receipt is unchecked by the branch below whatever
                            // that setting says.
                            if (receipt.getReceiptTxStatus().equals("1") && !receipt.isChecked() && (receipt.getPppApprStatus().equals("1") || receipt.getPppApprType().equals("4")) && PrefStore.getInstance().getString("APPR_USE_YN").equalsIgnoreCase("Y")) {
                                receipt.setChecked(true);
                                ++selectedCounts[group];
                                selectedReceipts.add(receipt);
                                adapter.notifyDataSetChanged();
                                if (receipt.getCancelYn().equalsIgnoreCase("B")) {
                                    amount = "-" + receipt.getApvAmount();
                                } else {
                                    amount = receipt.getApvAmount();
                                }

                                sumAmount += Double.parseDouble(amount);
                                sumAmountText.setText(selectedReceipts.size() + getString(com.my.bizcard.R.string.A012_1) + " " + (new DecimalFormat("###,###")).format(sumAmount) + getString(com.my.bizcard.R.string.A012_2));
                                updateSelection(group, child, true);
                            } else if (receipt.isChecked() && (receipt.getPppApprStatus().equals("1") || receipt.getPppApprType().equals("4"))) {
                                receipt.setChecked(false);
                                --selectedCounts[group];

                                for (int i = 0; i < selectedReceipts.size(); ++i) {
                                    if (selectedReceipts.get(i).getIndex() == receipt.getIndex()) {
                                        selectedReceipts.remove(i);
                                        break;
                                    }
                                }

                                if (receipt.getCancelYn().equalsIgnoreCase("B")) {
                                    amount = "-" + receipt.getApvAmount();
                                } else {
                                    amount = receipt.getApvAmount();
                                }

                                sumAmount -= Double.parseDouble(amount);
                                adapter.notifyDataSetChanged();
                                updateSelection(group, child, false);
                            }

                            // The group flags and both modes follow whether this group's count
                            // equals its approvable count. For example, 2 of 3 clears both modes
                            // and removes the group from the selected list.
                            if (selectedCounts[group] == receiptGroups.get(group).getIndex()) {
                                receiptGroups.get(group).setSelected(true);
                                groupSelected = true;
                                approvalMode = true;
                                selectionMode = true;
                            } else {
                                receiptGroups.get(group).setSelected(false);
                                groupSelected = false;
                                selectedGroups.remove(Integer.valueOf(group));
                                approvalMode = false;
                                selectionMode = false;
                            }

                            // The bottom tab's visibility follows whether anything is still
                            // checked. The loops re-run the slide animation check once per
                            // receipt, but only the first slide-in changes anything, because the
                            // tab is visible after it.
                            if (selectedReceipts.size() > 0) {
                                sumAmountText.setText(selectedReceipts.size() + getString(com.my.bizcard.R.string.A012_1) + " " + (new DecimalFormat("###,###")).format(sumAmount) + getString(com.my.bizcard.R.string.A012_2));

                                for (int i = 0; i < receipts.size(); ++i) {
                                    receipts.get(i).setLongClicked(true);
                                    if (bottomTab.getVisibility() == View.GONE) {
                                        slideInTop(bottomTab);
                                    }
                                }
                            } else {
                                sumAmount = 0.0;
                                sumAmountText.setText("");

                                for (int i = 0; i < receipts.size(); ++i) {
                                    receipts.get(i).setLongClicked(false);
                                    slideOutTop(bottomTab);
                                }

                                if (selectedGroups.size() != 0) {
                                    for (int i = 0; i < selectedGroups.size(); ++i) {
                                        receiptGroups.get(selectedGroups.get(i)).setSelected(false);
                                    }
                                }
                            }

                            adapter.notifyDataSetChanged();
                            // Returning true consumes the long press, so the same gesture does not
                            // also reach onChildClick.
                            return true;
                        } else {
                            return false;
                        }
                    } else {
                        return false;
                    }
                }
            });
            this.swipeRefreshLayout.setOnRefreshListener(this);
            decisionLayout.setOnClickListener(this);
            this.bottomTab.setOnClickListener(this);
            cancelText.setOnClickListener(this);
            this.findViewById(com.my.bizcard.R.id.tv_refresh_receipt).setOnClickListener(this);
            this.swipeRefreshLayout.setColorSchemeResources(new int[]{com.my.bizcard.R.color.receipt_loading, com.my.bizcard.R.color.receipt_loading, com.my.bizcard.R.color.receipt_loading});
            this.listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                private boolean isAtTop() {

                    // An empty list, or a first row whose top edge sits at 0, counts as scrolled
                    // to the top.
                    if (listView.getChildCount() == 0 || listView.getChildAt(0).getTop() == 0) {
                        return true;
                    }
                    return false;
                }


                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                    // Covers a page too short to fill the screen: the last row ends above the
                    // list's bottom edge and every item is visible, so no scroll event would ever
                    // reach the end. It fetches the next page when keyD, keyG, keyE and keyF are
                    // all non-empty and no fetch is already running.
                    if (listView.getChildAt(listView.getChildCount() - 1) != null && listView.getChildAt(listView.getChildCount() - 1).getBottom() < listView.getHeight() && visibleItemCount == totalItemCount && !keyD.isEmpty() && !keyG.isEmpty() && !keyE.isEmpty() && !keyF.isEmpty() && !loadingMore) {
                        loadingMore = true;
                        requestReceipts(searchWord, cardGb, fromDate, toDate, receiptGb, receiptSts, approvalGb, true);
                    }

                    // Pull-to-refresh is enabled only when the list is at its very top, so
                    // dragging down while scrolled moves the list instead of refreshing.
                    if (firstVisibleItem == 0 && isAtTop()) {
                        swipeRefreshLayout.setEnabled(true);
                    } else {
                        swipeRefreshLayout.setEnabled(false);
                    }
                }

                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {

                    int count = listView.getCount();
                    AppLog.info("test", "scroll: " + listView.getLastVisiblePosition() + ", " + count + ", " + scrollState + ", " + loadingMore);
                    // Fetches the next page when scrolling stops on the last item, and here all
                    // five keys, including keyC, must be non-empty. loadingMore is set before
                    // sending, and it is cleared in onResponse or onError.
                    if (scrollState == SCROLL_STATE_IDLE && listView.getLastVisiblePosition() >= count - 1 && !keyD.equals("") && !keyG.equals("") && !keyE.equals("") && !keyF.equals("") && !keyC.equals("")) {
                        if (loadingMore) {
                            return;
                        }

                        AppLog.info("test", "loadReceipt");
                        loadingMore = true;
                        requestReceipts(searchWord, cardGb, fromDate, toDate, receiptGb, receiptSts, approvalGb, true);
                    }

                }
            });
            // Approval mode starts from the stored setting. The filter defaults set next decide
            // what the first search sends.
            this.approvalMode = PrefStore.getInstance().getString("APPR_USE_YN").equalsIgnoreCase("Y");
            this.initFilters();
            this.swipeRefreshLayout.setEnabled(false);
            this.initSlidingPanel();
            HighlightHelper.apply(this.getApplicationContext(), this.findViewById(com.my.bizcard.R.id.ll_search_layout));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Consuming every group click keeps groups from collapsing when tapped; onResponse expands all
     * groups after each load.
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {

        return true;
    }

    /**
     * Adapter callback for a group's check box. Checking, when APPR_USE_YN is "Y", selects every
     * eligible receipt in the group not already selected, and sets the group's count straight to
     * its approvable count. Otherwise every receipt in the group is removed and unchecked, and
     * only the amounts of receipts that were checked are taken off the total.
     */
    @Override
    @SuppressLint("SetTextI18n")
    public void onMethodCallback(int groupPosition, boolean checked) {

        try {
            String amount;
            if (checked && PrefStore.getInstance().getString("APPR_USE_YN").equalsIgnoreCase("Y")) {
                this.approvalMode = this.groupSelected = this.selectionMode = true;
                selectedGroups.add(Integer.valueOf(groupPosition));
                this.receiptGroups.get(groupPosition).setSelected(true);
                this.selectedCounts[groupPosition] = this.receiptGroups.get(groupPosition).getIndex();

                for (int i = 0; i < this.receipts.size(); ++i) {
                    this.receipts.get(i).setLongClicked(true);
                }

                for (int i = 0; i < this.receiptGroups.get(groupPosition).getReceipts().size(); ++i) {
                    Receipt receipt = this.receiptGroups.get(groupPosition).getReceipts().get(i);
                    // Receipts already in the selection are skipped, so checking a partly selected
                    // group adds only the missing ones and does not count an amount twice.
                    if (!this.selectedReceipts.contains(receipt)) {
                        if (receipt.getReceiptTxStatus().equals("1") && (receipt.getPppApprStatus().equals("1") || receipt.getPppApprType().equals("4")) && !receipt.isChecked()) {
                            receipt.setChecked(true);
                            this.selectedReceipts.add(receipt);
                            if (receipt.getCancelYn().equalsIgnoreCase("B")) {
                                amount = "-" + receipt.getApvAmount();
                            } else {
                                amount = receipt.getApvAmount();
                            }

                            this.sumAmount += Double.parseDouble(amount);
                            this.sumAmountText.setText(this.selectedReceipts.size() + this.getString(com.my.bizcard.R.string.A012_1) + " " + (new DecimalFormat("###,###")).format(this.sumAmount) + this.getString(com.my.bizcard.R.string.A012_2));
                            if (this.bottomTab.getVisibility() == View.GONE) {
                                this.slideInTop(this.bottomTab);
                            }
                        } else {
                            receipt.setChecked(false);
                        }
                    }
                }
            } else {
                selectedGroups.remove(Integer.valueOf(groupPosition));
                this.selectedCounts[groupPosition] = 0;
                this.receiptGroups.get(groupPosition).setSelected(false);

                for (int i = 0; i < this.receiptGroups.get(groupPosition).getReceipts().size(); ++i) {
                    Receipt receipt = this.receiptGroups.get(groupPosition).getReceipts().get(i);
                    this.selectedReceipts.remove(receipt);
                    if (receipt.isChecked()) {
                        if (receipt.getCancelYn().equalsIgnoreCase("B")) {
                            amount = "-" + receipt.getApvAmount();
                        } else {
                            amount = receipt.getApvAmount();
                        }

                        this.sumAmount -= Double.parseDouble(amount);
                    }

                    receipt.setChecked(false);
                }

                // When the selection becomes empty, every row leaves selection display, the group
                // marks are cleared and both modes are switched off. The tab slides out if a total
                // is left over or the tab is still visible.
                if (this.selectedReceipts.size() == 0) {
                    for (int i = 0; i < this.receipts.size(); ++i) {
                        this.receipts.get(i).setLongClicked(false);
                    }

                    if (selectedGroups.size() != 0) {
                        for (int i = 0; i < selectedGroups.size(); ++i) {
                            this.receiptGroups.get(selectedGroups.get(i)).setSelected(false);
                        }
                    }

                    if (this.sumAmount != 0.0 || this.bottomTab.getVisibility() == View.VISIBLE) {
                        this.slideOutTop(this.bottomTab);
                    }

                    this.selectionMode = false;
                    this.approvalMode = false;
                    this.groupSelected = false;
                }

                this.sumAmountText.setText(this.selectedReceipts.size() + this.getString(com.my.bizcard.R.string.A012_1) + " " + (new DecimalFormat("###,###")).format(this.sumAmount) + this.getString(com.my.bizcard.R.string.A012_2));
            }

            // The group's first receipt stands for the group when pages are recorded, so this call
            // reads child 0 and would throw for a group with no receipts.
            this.updateSelection(groupPosition, 0, checked);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    protected void onRestart() {

        super.onRestart();
    }

    @Override
    protected void onResume() {

        super.onResume();
        // Another screen can raise this flag to force a full reload when this screen returns.
        // selectedCounts is set to null so onResponse sizes it afresh for the new group list.
        if (AppFlags.resumeReload) {
            try {
                selectedCounts = null;
                reloadAll = true;
                keySlide = true;
                search_oky = false;
                resetSearch();
                keyC = "";
                requestReceipts(searchWord, cardGb, fromDate, toDate, receiptGb, receiptSts, approvalGb, false);
                AppFlags.listDirty = false;
                swipeRefreshLayout.setEnabled(true);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Handles a MYCD_MBL_L026 reply. It stores the next continuation keys, adds the page's
     * receipts to the list, saves the page in the repository, regroups all receipts and restores
     * group selections. Then it resets refresh state and may open the guide screen. Any exception
     * part way, such as a non-numeric group or amount, skips the rest, including the UI resets at
     * the end.
     */
    @Override
    @SuppressLint("SetTextI18n")
    public void onResponse(String code, Object response) {

        try {
            if (code.equals("MYCD_MBL_L026")) {
                InquiryNextPage nextPage = new InquiryNextPage(response);
                keyC = nextPage.getInqNextCardNo();
                keyD = nextPage.getInqNextApvDt();
                keyE = nextPage.getInqNextApvSeq();
                keyG = nextPage.getInqNextApvNo();
                keyF = nextPage.getInqNextApvTm();
                // loadingMore is cleared only when all five next keys are present, so once a reply
                // comes back without them, neither scroll trigger requests again.
                if (!keyD.equals("") && !keyE.equals("") && !keyG.equals("") && !keyF.equals("") && !keyC.equals("")) {
                    loadingMore = false;
                }

                // After resetSearch, the old receipts and selection are dropped before this page
                // is added, so a new search does not mix with the previous results.
                if (resetList) {
                    this.receipts.clear();
                    this.selectedReceipts.clear();
                    this.adapter.notifyDataSetChanged();
                }

                boolean hasApprovable = false;
                // A full reload first rebuilds the receipts from every page saved earlier, each
                // kept as the JSON of its item list, and then appends the current page below. The
                // list then covers everything fetched, not just the newest reply.
                if (reloadAll){
                    // rebuild the list from every stored page
                    this.receipts.clear();
                    for (ReceiptData stored : receiptRepository.loadAll()) {
                        CardApprovalDetail2 details = new CardApprovalDetail2(new JSONArray(stored.getInqItrnSub()));
                        for (int k = 0; k < details.getCount(); k++) {
                            details.moveTo(k);
                            this.addReceipt(details);
                            if(details.getPppApprSts().equals("1")){
                                hasApprovable = true;
                            }
                        }

                    }
                }

                // The current page is saved before its rows are added, so the next full reload
                // finds it in the repository.
                receiptRepository.insertItem(nextPage);
                CardApprovalDetail2 details = nextPage.getInqItrnSub();
                for (int k = 0; k < details.getCount(); k++) {
                    details.moveTo(k);
                    this.addReceipt(details);
                    if(details.getPppApprSts().equals("1")){
                        hasApprovable = true;
                    }
                }

                // With no receipts at all, the empty-state layout replaces the list and
                // pull-to-refresh is turned off.
                if (this.receipts.size() == 0) {
                    this.noReceiptLayout.setVisibility(View.VISIBLE);
                    this.receiptLayout.setVisibility(View.GONE);
                    this.swipeRefreshLayout.setEnabled(false);
                    this.swipeRefreshLayout.setVisibility(View.GONE);
                } else {
                    this.swipeRefreshLayout.setEnabled(true);
                    this.receiptLayout.setVisibility(View.VISIBLE);
                    this.swipeRefreshLayout.setVisibility(View.VISIBLE);
                    this.noReceiptLayout.setVisibility(View.GONE);
                }

                this.receiptGroups.clear();

                int i;
                Receipt receipt;
                int key;
                for (i = 0; i < this.receipts.size(); ++i) {
                    key = -1;
                    receipt = this.receipts.get(i);
                    // A group given as the text "null", or empty, becomes key -1. Any other text
                    // that is not a number makes parseInt throw, and the catch at the end drops the
                    // rest of this response.
                    if (!receipt.getInquiryGroup().equals("null") && !receipt.getInquiryGroup().equals("")) {
                        key = Integer.parseInt(receipt.getInquiryGroup());
                    }

                    if (!this.groupKeys.contains(key)) {
                        this.groupKeys.add(key);
                    }
                }

                // newest group first, group 0 moved to the top
                Collections.sort(this.groupKeys, Collections.reverseOrder());
                // Keys are sorted high to low, and a 0 that ends up last is moved to the front.
                // For example, [0, 5, 3] sorts to [5, 3, 0] and becomes [0, 5, 3]. When -1 is
                // present it sorts last, so a 0 stays just before it.
                if (!this.groupKeys.isEmpty() && this.groupKeys.get(this.groupKeys.size() - 1).intValue() == 0) {
                    this.groupKeys.remove(this.groupKeys.size() - 1);
                    this.groupKeys.add(0, 0);
                }

                // selectedCounts grows to match the number of group keys and keeps the counts it
                // already had, so selections made before a new page arrives still line up with
                // their group positions.
                if (this.selectedCounts == null) {
                    this.selectedCounts = new int[this.groupKeys.size()];
                } else if (this.selectedCounts.length < this.groupKeys.size()) {
                    int[] counts = new int[this.groupKeys.size()];
                    System.arraycopy(this.selectedCounts, 0, counts, 0, this.selectedCounts.length);
                    this.selectedCounts = counts;
                }

                for (key = 0; key < this.groupKeys.size(); ++key) {
                    ArrayList groupReceipts = new ArrayList();
                    ReceiptGroup group = new ReceiptGroup();
                    String title;
                    // Key 0 gets the title "0000" and key -1 gets "null". Any other key uses its
                    // decimal text, and receipts join a group only when their group text equals
                    // that title exactly; blank groups also join the "null" group.
                    if (this.groupKeys.get(key) == 0) {
                        title = "0000";
                    } else if (this.groupKeys.get(key) == -1) {
                        title = "null";
                    } else {
                        title = String.valueOf(this.groupKeys.get(key));
                    }

                    int approvableCount = 0;
                    for (i = 0; i < this.receipts.size(); ++i) {
                        receipt = this.receipts.get(i);
                        if (receipt.getInquiryGroup().equals(title) || title.equals("null") && receipt.getInquiryGroup().equals("")) {
                            // A receipt counts as approvable here with approval status "1" or
                            // approval type "4", whatever its transaction status, and the count is
                            // stored as the group's index.
                            if (receipt.getPppApprStatus().equals("1") || receipt.getPppApprType().equals("4")) {
                                approvableCount++;
                            }

                            if (this.approvalMode && this.selectionMode) {
                                receipt.setLongClicked(true);
                            }
                            groupReceipts.add(receipt);
                        }
                    }

                    group.setIndex(approvableCount);
                    group.setTitle(title);
                    group.setReceipts(groupReceipts);
                    // A group is drawn as selected only when its count is non-zero and equals its
                    // approvable count. For example, 2 checked out of 3 approvable leaves it
                    // unmarked.
                    if (this.selectedCounts[key] != 0 && this.selectedCounts[key] == approvableCount) {
                        group.setSelected(true);
                    } else {
                        group.setSelected(false);
                    }

                    // Groups that collected no receipts are left out of the adapter, so adapter
                    // positions can be fewer than groupKeys positions.
                    if (group.getReceipts().size() != 0) {
                        this.receiptGroups.add(group);
                    }
                }

                // While a whole-group selection is active, each selected group's count is set to
                // its approvable count. Every eligible receipt not yet checked is checked and
                // added to the total, so receipts from a page loaded after the group was picked
                // join the selection.
                if (this.approvalMode && this.selectionMode && selectedGroups.size() != 0 && this.groupSelected) {
                    String amount;
                    for (i = 0; i < selectedGroups.size(); ++i) {
                        AppLog.warn("MSG", this.selectedCounts[selectedGroups.get(i)] + " --- " + this.receiptGroups.get(selectedGroups.get(i)).getIndex());
                        if (this.selectedCounts[selectedGroups.get(i)] != this.receiptGroups.get(selectedGroups.get(i)).getIndex() && !this.groupSelected) {
                            this.receiptGroups.get(selectedGroups.get(i)).setSelected(false);
                        } else {
                            this.selectedCounts[selectedGroups.get(i)] = this.receiptGroups.get(selectedGroups.get(i)).getIndex();
                            this.receiptGroups.get(selectedGroups.get(i)).setSelected(true);

                            for (int j = 0; j < this.receiptGroups.get(selectedGroups.get(i)).getReceipts().size(); ++j) {
                                if (this.receiptGroups.get(selectedGroups.get(i)).getReceipts().get(j).getReceiptTxStatus().equals("1") && (this.receiptGroups.get(selectedGroups.get(i)).getReceipts().get(j).getPppApprStatus().equals("1") || this.receiptGroups.get(selectedGroups.get(i)).getReceipts().get(j).getPppApprType().equals("4"))) {
                                    if (!this.receiptGroups.get(selectedGroups.get(i)).getReceipts().get(j).isChecked()) {
                                        this.receiptGroups.get(selectedGroups.get(i)).getReceipts().get(j).setChecked(true);
                                        this.selectedReceipts.add(this.receiptGroups.get(selectedGroups.get(i)).getReceipts().get(j));
                                        if (this.receiptGroups.get(selectedGroups.get(i)).getReceipts().get(j).getCancelYn().equalsIgnoreCase("B")) {
                                            amount = "-" + this.receiptGroups.get(selectedGroups.get(i)).getReceipts().get(j).getApvAmount();
                                        } else {
                                            amount = this.receiptGroups.get(selectedGroups.get(i)).getReceipts().get(j).getApvAmount();
                                        }

                                        this.sumAmount += Double.parseDouble(amount);
                                        this.sumAmountText.setText(this.selectedReceipts.size() + this.getString(com.my.bizcard.R.string.A012_1) + " " + (new DecimalFormat("###,###")).format(this.sumAmount) + this.getString(com.my.bizcard.R.string.A012_2));
                                    }
                                } else {
                                    this.receiptGroups.get(selectedGroups.get(i)).getReceipts().get(j).setChecked(false);
                                }
                            }

                            if (this.sumAmount != 0.0 && this.bottomTab.getVisibility() == View.GONE) {
                                this.slideInTop(this.bottomTab);
                            }
                        }
                    }
                }

                this.adapter.notifyDataSetChanged();

                // Every group is expanded after each load, because group clicks are consumed and
                // the user cannot open a group.
                for (i = 0; i < this.adapter.getGroupCount(); ++i) {
                    this.listView.expandGroup(i);
                }

                if (this.scrollToTop) {
                    this.listView.setSelectionAfterHeaderView();
                    this.scrollToTop = false;
                }

                this.swipeRefreshLayout.setRefreshing(false);
                // Progress display, list reset and the two reload flags go back to their defaults
                // so the next request behaves as a plain continuation.
                this.showProgress = true;
                this.resetList = false;
                AppFlags.listDirty = false;
                AppFlags.resumeReload = false;
                this.showNotices();
                if (AppState.refreshPending) {
                    AppFlags.stateFlagA = true;
                    AppState.refreshPending = false;
                }

                // The guide screen opens only when this load included a receipt with approval
                // status "1", the approval setting is "Y", and the guide preference is not "Y".
                if (hasApprovable) {
                    if (PrefStore.getInstance().getString("APPR_USE_YN").equals("Y") && !PreferenceDelegator.getInstance(this).getString("USE_GUIDE_RECEIPT").equals("Y")) {
                        Intent intent = new Intent(this, GuideReceiptActivity.class);
                        this.startActivity(intent);
                    }
                }

                // Turns the search button back on, since onRefresh disables it while a refresh
                // runs.
                if(!this.searchButton.isEnabled()){
                    this.searchButton.setEnabled(true);
                }
                reloadAll = false;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * On failure, the swipe spinner, progress setting, page-fetch guard and search button are put
     * back so the user can retry; the list and keys are left unchanged.
     */
    @Override
    public void onError(String protectedString, Object protectedObject) {
        try {
            this.swipeRefreshLayout.setRefreshing(false);
            this.showProgress = true;
            this.loadingMore = false;
            this.searchButton.setEnabled(true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Swipe refresh clears the group keys and per-group counts, resets selection and keys, then
     * requests a fresh first page. showProgress is false so only the swipe spinner shows, and the
     * search button stays disabled until onResponse or onError enables it.
     */
    @Override
    public void onRefresh() {

        try {
            this.groupKeys.clear();

            for (int i = 0; i < selectedCounts.length; i++) {
                selectedCounts[i] = 0;
            }

            this.showProgress = false;
            this.clearStoredReceipts();
            this.resetSearch();
            this.searchButton.setEnabled(false);
            requestReceipts(searchWord, cardGb, fromDate, toDate, receiptGb, receiptSts, approvalGb, true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    public void slideDown(final View view) {

        // Moves the view from one full height above its place down to its place over 500 ms,
        // making it visible as the motion starts and giving it the translucent dialog background
        // once it lands.
        TranslateAnimation animation = new TranslateAnimation(0.0F, 0.0F, (float) (-view.getHeight()), 0.0F);
        animation.setDuration(500L);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation anim) {

                view.setBackgroundColor(getResources().getColor(com.my.bizcard.R.color.dialog_transparent));
            }

            @Override
            public void onAnimationRepeat(Animation anim) {

            }

            @Override
            public void onAnimationStart(Animation anim) {

                view.setVisibility(View.VISIBLE);
            }
        });
        view.startAnimation(animation);
    }

    public void slideUp(final View view) {

        // Moves the view up by its own height over 500 ms. The background is cleared and the view
        // set to GONE when the animation starts, so the view leaves the layout right away while
        // the animation runs.
        TranslateAnimation animation = new TranslateAnimation(0.0F, 0.0F, 0.0F, (float) (-view.getHeight()));
        animation.setDuration(500L);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation anim) {

            }

            @Override
            public void onAnimationRepeat(Animation anim) {

            }

            @Override
            public void onAnimationStart(Animation anim) {

                view.setBackgroundColor(getResources().getColor(com.my.bizcard.R.color.transparent));
                view.setVisibility(View.GONE);
            }
        });
        view.startAnimation(animation);
    }
}
