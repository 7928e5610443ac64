/*
 * Shows one card's approval transactions as a paged receipt list and lets the user open a receipt
 * in a detail screen. onCreate copies the card from AppState, titles the bar and calls
 * loadReceipts, whose list transaction answers in onResponse. That handler appends rows, keeps the
 * four paging cursors and switches between the empty and list layouts. The scroll listener, the
 * refresh icon and the swipe gesture all end in loadReceipts, sharing the cursors, loadingMore and
 * the reload flags, so a reload must reset the cursors before its request. Detail screens report
 * back through onActivityResult, which swaps the edited receipt in place and shows queued
 * snackbars.
 */
package com.my.bizcard.activity.receipt;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.card.approval.ApprovalDetail2;
import app.card.approval.CardBindRequest;
import app.card.approval.InquiryNextRequest;
import app.card.approval.NextApprovalInquiryResponse;
import app.dialog.SnackbarHelper;
import app.extras.ExpenseExtras;
import app.state.AppFlags;
import app.state.AppState;
import app.upload.ApiClient;

import app.util.common.log.AppLog;

import com.my.bizcard.R;
import com.my.bizcard.activity.SuperActivity;
import com.my.bizcard.adapter.ReceiptListAdapter;
import com.my.bizcard.carouselview.CardUtils;
import com.my.bizcard.common.ui.BizTitleBar;
import com.my.bizcard.item.Receipt;
import com.webcash.sws.pref.PreferenceDelegator;
import com.webcash.sws.pref.PrefStore;

import java.util.ArrayList;
import java.util.List;

public class ReceiptTranHistoryActivity extends SuperActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        ApiClient.ResponseListener, SwipeRefreshLayout.OnRefreshListener {
   /**
    * Filled in onCreate from AppState. Because they are static, they hold the values of the most
    * recently created instance, and the request builders read them.
    */
   public static String cardNumber = "", cardLabel = "", cardCode = "", cardTitle = "";
    private ApiClient requestManager;
    private BizTitleBar titleBar;
    private SwipeRefreshLayout swipeRefresh;
    /**
     * Passed as the inquiry code on every list request. Nothing in this class reassigns it, so it
     * stays "0".
     */
    private String nextKey = "0";
    private ListView receiptList;
    private ReceiptListAdapter adapter;
    private List<Receipt> receipts;
    @SuppressLint("StaticFieldLeak")
    static ViewGroup toastContainer;
    RelativeLayout receiptLayout;
    /**
     * Sent with each request as its progress flag. The card-refresh and swipe paths set it false
     * for their reload, and the end of a list response sets it back to true.
     */
    private boolean showProgress = true;
    LinearLayout noReceiptLayout;
    public AnimationDrawable tutorialAnimation;
    public ImageView tutorialImage;
    ImageView lineBelowImage;
    /**
     * Paging cursors copied from the last list response and sent with the next request. By the
     * setters in loadReceipts, One is the approval date, Two the sequence, Three the time and Four
     * the approval number. Paging goes on only while all four are non-empty, and the reload paths
     * clear them to fetch from the start.
     */
    private String cursorOne = "";
    private String cursorTwo = "";
    private String cursorThree = "";
    private String cursorFour = "";


     /**
      * Set by the scroll handlers before requesting a page. Cleared in onResponse and onError.
      */
     private boolean loadingMore = false;  // Flag to avoid duplicate calls
     /**
      * When true, the next list response empties the list before adding rows. It is reset after
      * every list response.
      */
     private boolean reloadRequested = false;
     /**
      * Set by the card refresh so that the following list response, or its error, swaps the title
      * loader back to the refresh icon.
      */
     private boolean titleLoaderPending = false;
     private boolean scrollToTopPending = false;
     /**
      * Starts true so that the first list response, and the first one after each reload, saves the
      * transaction count under "CNT".
      */
     private boolean countPending= true;

    /**
     * Position of the receipt opened in the detail screen. onActivityResult replaces the entry at
     * this index.
     */
    private int selectedIndex;

    private int detailRequestCode = 1000;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 2018 ) {
                if (AppFlags.pendingMessageThree) {
                   AppFlags.reloadNeeded = true;
                   finish();

                }
            }
            else
            if (requestCode == detailRequestCode) {
                if (data != null) {
                    if (data.hasExtra("RECEIPT")) {
                        if (data.getParcelableExtra("RECEIPT") != null) {
                            Receipt receipt = data.getParcelableExtra("RECEIPT");
                            // Relies on selectedIndex still pointing at the same row the user
                            // opened in onItemClick.
                            receipts.set(selectedIndex, receipt);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
                if (AppFlags.pendingMessageThree) {
                    showMessageThree();
                    AppFlags.pendingMessageThree = false;
                }
                if (AppFlags.pendingMessageFour) {
                    showMessageFour();
                    AppFlags.pendingMessageFour = false;
                }
                if (AppFlags.pendingMessageFive) {
                    showMessageFive();
                    AppFlags.pendingMessageFive = false;
                }
                if (AppFlags.pendingMessageSix) {
                    showMessageSix();
                    AppFlags.pendingMessageSix = false;
                }
                // Moves the receipt-changed flag to AppFlags.stateFlagA and clears it, so the
                // change is passed on once.
                if (AppState.receiptChanged) {
                    AppFlags.stateFlagA = true;
                    AppState.receiptChanged = false;
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Each show method posts one fixed string resource into toastContainer.
     */
    public void showMessageThree() {
        SnackbarHelper.showSnackbar(this, toastContainer, getResources().getString(R.string.A012_3));
    }

    public void showMessageFour() {
        SnackbarHelper.showSnackbar(this, toastContainer, getResources().getString(R.string.A012_4));
    }
    public void showMessageFive() {
        SnackbarHelper.showSnackbar(this, toastContainer, getResources().getString(R.string.A012_5));
    }
    public void showMessageSix() {
        SnackbarHelper.showSnackbar(this, toastContainer, getResources().getString(R.string.A012_6));
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.iv_title2_left:
                    onBackPressed();
                    break;
                case R.id.iv_title2_right:
                    // Swaps the refresh icon for the loader. The list response after the card
                    // refresh, or onError, swaps them back.
                    titleBar.findViewById(R.id.iv_title2_right).setVisibility(View.GONE);
                    titleBar.findViewById(R.id.pb_loading).setVisibility(View.VISIBLE);
                    showProgress = true;
                    requestRefresh();
                    break;
                case R.id.tv_refresh_receipt:
                    // Retries with the current cursors, so it asks for the page after the last one
                    // received rather than restarting.
                    loadReceipts(nextKey);
                    break;

                default:
                    break;
            }
        } catch (Exception e) {
                e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receipt_tran_history);
        // This activity is the response listener, so every reply arrives in onResponse or onError.
        requestManager = new ApiClient(this, this);
        receipts = new ArrayList<>();
        adapter = new ReceiptListAdapter(this, receipts);
        titleBar = (BizTitleBar) findViewById(R.id.toolbar);
        receiptList = (ListView) findViewById(R.id.lv_receipt);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        toastContainer = (RelativeLayout) findViewById(R.id.container);
        noReceiptLayout = (LinearLayout) findViewById(R.id.ll_noreceipt);
        receiptLayout = ( RelativeLayout) findViewById(R.id.rl_receipt);
        tutorialImage = (ImageView) findViewById(R.id.iv_receipt_tutorial);
        lineBelowImage = (ImageView) findViewById(R.id.iv_line_below);
        receiptList.setAdapter(adapter);
        receiptList.setOnItemClickListener(this);
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(R.color.receipt_loading, R.color.receipt_loading, R.color.receipt_loading);
        receiptList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                // Despite its name, this holds the item count. The test below passes when the last
                // visible position is the final index, e.g. 20 items with last visible position
                // 19.
                int firstVisibleItem = receiptList.getCount();
                AppLog.d("count", "firstVisibleItem : " + firstVisibleItem);

                // Check if the user has scrolled to the last item
                if (scrollState == SCROLL_STATE_IDLE &&
                        receiptList.getLastVisiblePosition() >= firstVisibleItem - 1) {
                    // Ensure the cursor values are valid and avoid duplicate API calls
                    if (!cursorOne.isEmpty() && !cursorFour.isEmpty() &&
                            !cursorTwo.isEmpty() && !cursorThree.isEmpty()) {

                        if (loadingMore) {
                            return;  // Prevent multiple API calls
                        }

                        loadingMore = true;  // Set the flag to prevent further calls
                        loadReceipts(nextKey);  // Load more items
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // Fires when the last child ends above the list's bottom edge and every item is
                // visible, meaning the content is shorter than the screen. It then pulls the next
                // page to fill it. Like the idle handler, this path checks loadingMore.
                View lastItemView = receiptList.getChildAt(receiptList.getChildCount() - 1);
                // If list is scrolled to the bottom
                if (lastItemView != null && lastItemView.getBottom() < receiptList.getHeight()) {
                    if (visibleItemCount == totalItemCount && !cursorOne.isEmpty() &&
                            !cursorFour.isEmpty() && !cursorTwo.isEmpty() && !cursorThree.isEmpty() && !loadingMore) {
                        loadingMore = true;
                        loadReceipts(nextKey);
                    }

                }

                // Swipe refresh is enabled only when the first row sits flush at the top, so a
                // downward drag in the middle of the list scrolls instead of reloading.
                if (firstVisibleItem == 0 && isListAtTop()) {
                    swipeRefresh.setEnabled(true);
                } else {
                    swipeRefresh.setEnabled(false);
                }
            }
            private boolean isListAtTop() {
               // An empty list also counts as being at the top.
               return receiptList.getChildCount() == 0 || receiptList.getChildAt(0).getTop() == 0;

            }
        });

        // Cursors start empty so the first load fetches from the start of the history.
        cursorOne = "";
        cursorFour = "";
        cursorTwo = "";
        cursorThree = "";

        cardLabel = AppState.cardNickName;
        cardCode = AppState.cardCorpCode;
        cardNumber = AppState.cardNo;
        cardTitle = AppState.cardOrgName;


        // Builds the title from the organisation name with the A007_1 string removed, the card
        // number from index 12 on, and the nickname in brackets unless it is empty or "null". For
        // example, a 16-character number ending 5678 with nickname Fuel gives "... 5678 (Fuel)". A
        // number shorter than 12 characters makes substring throw here.
        titleBar.setTitle(cardTitle.replace(getString(R.string.A007_1), "") + " " + (cardNumber.substring(12, cardNumber.length()) + (!cardLabel.equals("") && !cardLabel.equals("null") ? " (" + cardLabel + ")" : "")));
        // The refresh icon is shown only when the SCRP_YN extra is "Y". Without the extra, the
        // icon keeps its layout visibility.
        if (getIntent().hasExtra("SCRP_YN")) {
            if (getIntent().getStringExtra("SCRP_YN").equals("Y")) {
                titleBar.findViewById(R.id.iv_title2_right).setVisibility(View.VISIBLE);
                titleBar.findViewById(R.id.iv_title2_right).setBackgroundResource(R.drawable.main_refresh_icon);
            } else {
                titleBar.findViewById(R.id.iv_title2_right).setVisibility(View.GONE);
            }
        }
        String headerColor = CardUtils.getCardColor(cardCode);
        // The header colour comes from the card company code.
        titleBar.applyBackgroundColor("3", headerColor);
        titleBar.setOnClickListener(this);
        // First page request. Its response fills the list.
        loadReceipts(nextKey);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // Taps during a swipe refresh are ignored, since the pending response may clear the
            // list that the position refers to.
            if (swipeRefresh.isRefreshing()) {
                return;
            }
            Receipt receipt = receipts.get(position);
            selectedIndex = position;

            // The detail screen receives the fields as extras and the whole receipt as a
            // parcelable. It returns the edited receipt under "RECEIPT", which onActivityResult
            // puts back at selectedIndex.
            ExpenseExtras extras = new ExpenseExtras(this);
            extras.fields.setBusinessNo(receipt.getBusinessNo());
            extras.fields.setMerchantName(receipt.getMerchantName());
            extras.fields.setSupplyAmount(receipt.getSupplyAmount());
            extras.fields.setVatAmount(receipt.getVatAmount());
            extras.fields.setApprovalAmount(receipt.getApprovalAmount());
            extras.fields.setApvDt(receipt.getApvDate());
            extras.fields.setApprovalTime(receipt.getApprovalTime());
            extras.fields.setApprovalSeq(receipt.getApprovalSeq());
            extras.fields.setApprovalNo(receipt.getApprovalNo());
            extras.fields.setExpenseName(receipt.getExpenseName());
            extras.fields.setExpenseType(receipt.getExpenseType());
            extras.fields.setMemo(receipt.getMemo());
            extras.fields.setSubmitYn(receipt.getSubmitYn());
            extras.fields.setCardCode(receipt.getCardCode());
            extras.fields.setCardNo(receipt.getCardNo());
            extras.fields.setReceiptStatus(receipt.getReceiptTxStatus());
            extras.fields.setReceiptNo(receipt.getReceiptNo());
            extras.fields.setCallerName(ReceiptTranHistoryActivity.class.getSimpleName());
            Intent intent = new Intent(this, ReceiptDetailActivity.class);
            intent.putExtras(extras.getBundle());
            intent.putExtra("RECEIPT", receipt);
            startActivityForResult(intent, detailRequestCode);
            // Opening any receipt ends the tutorial. The stored value makes later list responses
            // skip the animation, because they start it only when the pref is empty.
            tutorialImage.setVisibility(View.GONE);
            PreferenceDelegator.getInstance(this).put(AppFlags.tutorialPrefKey, "true");
        } catch (Exception e) {
                e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void requestRefresh() {
        try {
            CardBindRequest cardBindRequest = new CardBindRequest();
            cardBindRequest.setCardCorpCd(cardCode);
            cardBindRequest.setCardNo(cardNumber);
            // Card refresh request. Its success reply in onResponse clears the cursors and reloads
            // the list.
            requestManager.request("MYCD_MBL_R001", cardBindRequest.toMap(), showProgress);
        } catch (Exception e) {
                e.printStackTrace();
        }
    }


    /**
     * Sends the list request with the given inquiry code and the current cursors, so callers must
     * clear the cursors first to start from the top. The reply comes back through onResponse under
     * the same transaction code.
     */
    private void loadReceipts(String inquiryCode) {
        try {
            InquiryNextRequest inquiryNextRequest = new InquiryNextRequest();
            inquiryNextRequest.setInquiryCode(inquiryCode);
            inquiryNextRequest.setCardCorpCode(cardCode);
            inquiryNextRequest.setCardNo(cardNumber);
            inquiryNextRequest.setInquiryNextApprovalDate(cursorOne);
            inquiryNextRequest.setInquiryNextApprovalNo(cursorFour);
            inquiryNextRequest.setInquiryNextApprovalSeq(cursorTwo);
            inquiryNextRequest.setInquiryNextApprovalTime(cursorThree);
            requestManager.request("MYCD_MBL_L002", inquiryNextRequest.toMap(), showProgress);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(String tranCode, Object responseObject) {
        try {
            // The card refresh succeeded. Paging is reset and the list reloads from the start
            // without the progress flag, with flags set so the reply clears the list, saves the
            // count and restores the title icon.
            if (tranCode.equals("MYCD_MBL_R001")) {
                showProgress = false;

                cursorOne = "";
                cursorFour = "";
                cursorTwo = "";
                cursorThree = "";
                countPending = true;
                titleLoaderPending = true;
                reloadRequested = true;
                loadReceipts(nextKey);
            } else if (tranCode.equals("MYCD_MBL_L002")) {
                // Hides the title loader. The titleLoaderPending step below restores the icon when
                // the reply follows a card refresh.
                titleBar.findViewById(R.id.pb_loading).setVisibility(View.GONE);
                NextApprovalInquiryResponse nextApprovalInquiryResponse = new NextApprovalInquiryResponse(responseObject);

                // Cursors for the next page. If any of them is empty, the scroll handlers request
                // no further page.
                cursorOne = nextApprovalInquiryResponse.getNextApprovalDate();
                cursorTwo = nextApprovalInquiryResponse.getNextApprovalSequence();
                cursorFour = nextApprovalInquiryResponse.getNextApprovalNumber();
                cursorThree = nextApprovalInquiryResponse.getNextApprovalTime();

                // Only a reply that has another page clears loadingMore. On the last page it stays
                // set, and the empty cursors block paging anyway.
                if (!cursorOne.isEmpty() && !cursorTwo.isEmpty() && !cursorFour.isEmpty() && !cursorThree.isEmpty()) {
                    loadingMore = false;
                }
                // The list is cleared only once the reply arrives, so the old rows stay visible
                // while the reload is in flight.
                if (reloadRequested) {
                    receipts.clear();
                    adapter.notifyDataSetChanged();   // Clear existing receipts on refresh
                }

                ApprovalDetail2 approvalDetail2 = nextApprovalInquiryResponse.getInquiryInterimSubmission();
                if (countPending) {
                    PrefStore.getInstance().putString("CNT", nextApprovalInquiryResponse.getTransactionCount());
                    countPending = false;
                }
                // Reads each row by moving the detail cursor to index x. The card title and code
                // come from AppState rather than from the row.
                for (int x = 0; x < approvalDetail2.getCount(); x++) {
                    approvalDetail2.moveTo(x);

                    Receipt receipt = new Receipt();

                    receipt.setMerchantAddress(approvalDetail2.getMerchantAddress());
                    receipt.setMerchantAddress(approvalDetail2.getMerchantAddress());
                    receipt.setMerchantName(approvalDetail2.getMerchantName());
                    receipt.setSupplyAmount(approvalDetail2.getSupplyAmount());
                    receipt.setVatAmount(approvalDetail2.getVatAmount());
                    receipt.setApprovalAmount(approvalDetail2.getApprovalAmount());
                    receipt.setApprovalDate(approvalDetail2.getApprovalDate());
                    receipt.setApvTime(approvalDetail2.getApprovalTime());
                    receipt.setCardNo(approvalDetail2.getCardNumber());
                    receipt.setReceiptRefuseStatus(approvalDetail2.getReceiptRefundStatus());
                    receipt.setApprovalSeq(approvalDetail2.getApprovalSequence());
                    receipt.setApprovalNo(approvalDetail2.getApprovalNumber());
                    receipt.setInstallment(approvalDetail2.getInstallmentMonthCount());

                    receipt.setReceiptTxStatus(approvalDetail2.getReceiptTransactionStatus());
                    receipt.setExpenseName(approvalDetail2.getTransactionKindName());
                    receipt.setCancelYn(approvalDetail2.getApprovalCancelYn());
                    receipt.setExpenseType(approvalDetail2.getTransactionKindCode());

                    receipt.setMerchantTel(approvalDetail2.getMerchantTel());
                    receipt.setServiceCharge(approvalDetail2.getServiceCharge());
                    receipt.setBusinessNo(approvalDetail2.getMerchantBusinessNumber());
                    receipt.setCurrencyCode(approvalDetail2.getCurrencyCode());
                    receipt.setSubmitYn(approvalDetail2.getSubmitYn());
                    receipt.setMerchantType(approvalDetail2.getMerchantType());
                    receipt.setListType("1");
                    receipt.setCardTitle(AppState.cardOrgName);
                    receipt.setCardCode(AppState.cardCorpCode);
                    receipts.add(receipt);
                }
                // An empty result swaps in the no-receipt layout and disables swipe refresh.
                // Otherwise the list shows, and the tutorial animation starts until its pref is
                // set.
                if (receipts.size() == 0) {
                    noReceiptLayout.setVisibility(View.VISIBLE);
                    receiptLayout.setVisibility(View.GONE);
                    swipeRefresh.setEnabled(false);
                    lineBelowImage.setVisibility(View.GONE);

                } else {
                    swipeRefresh.setEnabled(true);
                    receiptLayout.setVisibility(View.VISIBLE);
                    noReceiptLayout.setVisibility(View.GONE);
                    lineBelowImage.setVisibility(View.VISIBLE);
                    String tutDone = PreferenceDelegator.getInstance(this).get(AppFlags.tutorialPrefKey);
                    if (tutDone.isEmpty()) {
                        tutorialImage.setVisibility(View.VISIBLE);
                        tutorialAnimation = (AnimationDrawable) tutorialImage.getBackground();
                        tutorialAnimation.start();
                    }
                }

                AppLog.info("demoz", "All Receipt List : " + receipts.size());

                // Since nextKey stays "0", this notifies the adapter after every list reply.
                if (nextKey.equals("0")) {
                    adapter.notifyDataSetChanged();
                }

                if (titleLoaderPending) {
                    titleLoaderPending = false;
                    titleBar.findViewById(R.id.iv_title2_right).setVisibility(View.VISIBLE);
                    titleBar.findViewById(R.id.pb_loading).setVisibility(View.GONE);
                }

                if (scrollToTopPending) {
                    receiptList.setSelectionAfterHeaderView();
                    scrollToTopPending = false;
                }

                // Broadcasts the reply's notification count under "NOTI_CHANGE" for any registered
                // receiver.
                Intent intent = new Intent("NOTI_CHANGE");
                intent.putExtra("alrim_count", nextApprovalInquiryResponse.getNotificationCount());
                getApplicationContext().sendBroadcast(intent);

                swipeRefresh.setRefreshing(false); // Ensure the swipeRefresh icon disappears
                // Restores the progress flag after a reload, so later loads pass true again.
                showProgress = true;
                AppFlags.reloadNeeded = false;
            }
        } catch (Exception e) {
                e.printStackTrace();
        }
        // Runs after a list page even when the branch above throws, so a failed response does not
        // leave the next page set to clear the list (the card refresh sets it for its reload).
        if (tranCode.equals("MYCD_MBL_L002")) reloadRequested=false;
    }

    @Override
    public void onError(String tranCode, Object tag) {
        // A cancelled card refresh, or the list load that follows it, restores the title icon. A
        // cancelled list load also stops the pull spinner and allows paging again.
        if (tranCode.equals("MYCD_MBL_R001") || (tranCode.equals("MYCD_MBL_L002") && titleLoaderPending)) {
            titleBar.findViewById(R.id.iv_title2_right).setVisibility(View.VISIBLE);
            titleBar.findViewById(R.id.pb_loading).setVisibility(View.GONE);
        }
        if (tranCode.equals("MYCD_MBL_L002")) {
            titleLoaderPending = false;
            loadingMore = false;
            swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void onRefresh() {
        try {
            showProgress = false;
            reloadRequested = true;
            cursorOne = "";
            cursorFour = "";
            cursorTwo = "";
            cursorThree = "";
            countPending = true;
            loadReceipts(nextKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
