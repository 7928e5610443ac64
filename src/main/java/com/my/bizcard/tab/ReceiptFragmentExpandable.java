/*
 * Shows card approvals as receipts in an expandable list grouped by inquiry group, pages through
 * them from the server, and lets the user select approvable receipts and send them on for
 * approval. requestReceiptList builds a list request and sends it through ApiClient. onResponse
 * stores the returned paging pointers in static fields, caches the page in ReceiptRepository,
 * rebuilds receipts and groups and refreshes the adapter, while the scroll listeners ask for
 * further pages. Selection is changed by the long-press listener, onChildClick, the adapter's
 * onMethodCallback and the cancel button; they share selectedReceipts, selectedTotal,
 * groupSelectedCounts, checkedGroupIds and the mode flags, and must keep them in step so the sum
 * bar and the group marks agree. onCreateView has to run first, because it creates the lists,
 * repository and requester that every other callback uses.
 */
package com.my.bizcard.tab;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.card.approval.CardApprovalDetail;
import app.card.approval.ErpApprovalRequest;
import app.card.approval.ErpContractInfo;
import app.card.approval.NextApprovalPage;
import app.card.approval.NextCardInquiryRequest;
import app.config.ServiceUrls;
import app.dialog.ApprovalDialog;
import app.dialog.InfoDialog;
import app.dialog.SnackbarHelper;
import app.extras.ExpenseExtras;
import app.state.AppFlags;
import app.state.AppState;
import app.ui.dialog.DialogUtils;
import app.upload.ApiClient;

import com.my.bizcard.R;
import com.my.bizcard.activity.GuideReceiptActivity;
import com.my.bizcard.activity.MainActivity;
import com.my.bizcard.activity.receipt.CreateExpenseReportActivity;
import com.my.bizcard.activity.receipt.CreateNewReceiptActivity;
import com.my.bizcard.activity.receipt.ReceiptDetailActivity;
import com.my.bizcard.activity.receipt.SearchReceiptActivity;
import com.my.bizcard.adapter.AdapterCallback;
import com.my.bizcard.adapter.ReceiptExpandableAdapter;
import com.my.bizcard.adapter.item.ReceiptGroup;
import com.my.bizcard.common.util.TextFormatter;
import com.my.bizcard.item.Receipt;
import com.my.bizcard.tab.receipt.ReceiptData;
import com.my.bizcard.tab.receipt.ReceiptRepository;
import com.webcash.sws.pref.PreferenceDelegator;
import com.webcash.sws.pref.PrefStore;

import app.util.common.log.AppLog;
import lib.util.AppInfoUtils;

import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own listener for child clicks, group header toggles from the adapter,
 * pull-to-refresh, button clicks, service replies and MainActivity's refresh request, so every
 * path into the list state runs through methods of this one class.
 */
public class ReceiptFragmentExpandable extends Fragment implements SwipeRefreshLayout.OnRefreshListener, ExpandableListView.OnChildClickListener, View.OnClickListener,  MainActivity.ReceiptRefresher,
        ApiClient.ResponseListener, AdapterCallback, ExpandableListView.OnGroupClickListener{
    /**
     * Held statically and used as the anchor for every snackbar in showPendingNotices;
     * onDestroyView nulls it only while it still equals this instance's container, so a container
     * stored by a later onCreateView survives.
     */
    @SuppressLint("StaticFieldLeak")
    static ViewGroup parentGroup;
    /**
     * Remembers which container this instance stored in parentGroup, for the comparison made in
     * onDestroyView.
     */
    private ViewGroup ownContainer;

    /**
     * Sent as the inquiry code of every list request; onResponse broadcasts the notification count
     * only while it is "0".
     */
    public static String pageKey = "0";

    private SwipeRefreshLayout refreshLayout;                   //리스트뷰 컨테이너
    private ExpandableListView expandableList;                         //리스트뷰 객체
    private LinearLayout noReceiptLayout;                       //영수증 없을 경우 표시되는 뷰
    private TextView sumText;                       //선택된 영수증 합계 표시
    private TextView noCardManagerText;                         //비용구분 등록에 대한 문구 표시
    private RelativeLayout noCardLayout;                        //카드가 없을 경우 표시되는 뷰
    private LinearLayout bottomBarLayout;                       //결재대상 선택 메뉴바
    private LinearLayout receiptLayout;                         //영수증 목록 전체
    /**
     * Static, so the group positions chosen for approval outlive this fragment instance; entries
     * are positions in groups, not inquiry group ids, and onResponse uses them to reselect whole
     * groups after a reload.
     */
    private static ArrayList<Integer> checkedGroupIds = new ArrayList<>();                     //리스트뷰 그룹 Id 고정값으로 추가
    private List<Receipt> receipts;                             //영수증 항목 리스트
    private List<Receipt> selectedReceipts;                     //선택된 영수증 항목 리스트
    /**
     * Inquiry group ids seen so far, parsed from each receipt's group string with empty mapped to
     * -1; onResponse only appends to it, so ids from earlier pages keep their order, and in this
     * class only onRefresh clears it.
     */
    private ArrayList<Integer> groupIds;                                 //그룹 Id 저장 List
    private ArrayList<ReceiptGroup> groups;                             //그룹 List
    private ReceiptExpandableAdapter adapter;                          //리스트뷰 아답터

    private ApiClient requester;                                //회신될 서비스 결과 처리 객체

    private ReceiptRepository receiptCache;                    //영수증 내용을 로컬DB 캐시함
    private double selectedTotal;                                     //선택된 영수증 합계

    /**
     * Copied into AppState when a result for request code 888 comes back OK.
     */
    public static String pendingApprKey = "";
    public static String pendingApprSeq = "";
    /**
     * onResponse fills the five pointers crosswise: this one holds the next card number,
     * nextCardNo the next approval date, nextApvDate the next sequence, nextApvTime the next
     * approval number and nextApvSeq the next time. The scroll listeners ask for another page only
     * while the pointers they test are non-empty.
     */
    public static String nextApvNo = "";                            // 영수증 조회 페이지 POINTER
    public static String nextCardNo = "";                            // 영수증 조회 페이지 POINTER
    public static String nextApvDate = "";                            // 영수증 조회 페이지 POINTER
    public static String nextApvSeq = "";                            // 영수증 조회 페이지 POINTER
    public static String nextApvTime = "";                            // 영수증 조회 페이지 POINTER

    /**
     * Last receipt that was opened or checked; while it is set, requestReceiptList with fromCache
     * false first rewinds the cache cursor to its page.
     */
    private Receipt selectedReceipt;                            //선택된 영수증
    /**
     * Set to true once addSelectedPosition has recorded a page, after which updateCursorFromCache
     * uses selectedPage instead of looking the receipt up; opening a receipt sets it back to
     * false.
     */
    private boolean hasSelectedPage;                            //선택한 영수증의 페이지 번호 보관 여부
    /**
     * Passed as the third argument of every list request; onRefresh sets it to false for the
     * pull-to-refresh request, and onResponse or onError set it back to true.
     */
    private boolean replaceOnLoad = true;
    /**
     * Set by resetState and consumed by the next list reply, which clears receipts and selection
     * before appending rows and then sets it back to false.
     */
    private boolean resetOnLoad = false;                         //페이지 포인터 초기화 여부
    /**
     * When true, the next list reply scrolls to the top once and clears the flag.
     */
    private boolean scrollToTopOnLoad = false;              //화면 이동

    /**
     * onChildClick treats taps as selection toggles when both this flag and approvalUseEnabled are
     * true, or when the bottom bar is visible.
     */
    private boolean inSelectionMode = false;        // 선택 모드가 활성화 되었는지 여부 확인
    /**
     * Starts from the APPR_USE_YN preference in onCreateView, but the selection handlers also turn
     * it on and off along with the selection state.
     */
    private boolean approvalUseEnabled = false;     // 전자결재 사용 여부 확인
    /**
     * Together with approvalUseEnabled, inSelectionMode and a non-empty checkedGroupIds, this lets
     * onResponse reselect whole groups after the list is rebuilt.
     */
    private boolean allGroupsChecked = false;                   //목록 제목을 선택하고 결재 목록 선택 여부를 결정하기 위해 필요한 변수
    /**
     * Request code for the expense report screen; onActivityResult matches OK results against it.
     */
    public static int expenseRequestCode = 2020;

    /**
     * Count of checked receipts per group position; null until the first list reply sizes it to
     * groupIds, after which it only grows and keeps the old counts. A group counts as fully
     * selected when its entry equals the group's index, which onResponse sets to the number of
     * selectable receipts in that group.
     */
    int[] groupSelectedCounts = null;
    /**
     * Page numbers of checked receipts; the smallest becomes selectedPage, and any uncheck clears
     * the whole set.
     */
    private Set<Integer> selectedPositions = new HashSet<>();
    /**
     * Smallest page in selectedPositions, so a reload rewinds to the earliest page that holds a
     * checked receipt.
     */
    private int selectedPage=0;         // 선택한 영수증 pointer 번호
    /**
     * When true, the next list reply rebuilds receipts from every cached page before adding the
     * new page; that reply resets it to false.
     */
    private boolean reloadFromCache = false;                    //리스트뷰에서 필터 조건으로 표시토록 케시된 데이터 이용
    /**
     * Stops the scroll listeners from asking for the next page twice; it is cleared both by the
     * list reply in onResponse and by onError.
     */
    private boolean loadingNextPage = false;                    //리스트 스크롤 다운시 다음 데이터 표시를 위해 필요한 변수

    /**
     * 선택된 목록에 대하여 미결재 상태의 영수증 위치를 선택한다.
     * @param receipt	 	영수증 정보
     */


    private void addSelectedPosition(Receipt receipt) {
        // Looks up the page that holds this receipt's approval number and keeps the smallest page
        // seen; for example, checking receipts on page 3 and then page 1 gives selectedPage 1.
        int page = receiptCache.getPageNumber(receipt.getApvNo(), receipts);
        selectedPositions.add(page);
        SortedSet<Integer> sortedSet = new TreeSet<>(selectedPositions);
        selectedPage = sortedSet.first();
        hasSelectedPage = true;
    }


    /**
     * 화면 슬라이드로 숨김
     * @param v	 	숨길 화면
     */

    private void hideWithSlide(View v) {
        // Visibility is set right after the animation starts, so any visibility check made after
        // this call already sees GONE.
        AppLog.debug("xxxxxxxxx", "hide");
        Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_top);
        v.startAnimation(anim);
        v.setVisibility(View.GONE);
    }


    /**
     * Calls the repository's countAll inside its own try, so a repository failure is only printed
     * and the caller's reload still runs.
     */
    private void clearCache() {
        try {
            receiptCache.countAll();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 카드 사용 내역의 현재 행으로 영수증을 만들어 목록에 추가함.
     * @param detail	 	카드 사용 목록
     */

    private void appendReceipts(CardApprovalDetail detail) throws JSONException {
        // Copies the current row of detail into a new Receipt, so the caller must move detail to
        // that row first with moveTo. The index is the list size before the add, so indexes run 0,
        // 1, 2 in list order, and the uncheck loops match receipts by this index.
        Receipt receipt = new Receipt();
        receipt.setIndex(receipts.size());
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
        receipt.setDocNo(detail.getDocNo());
        receipt.setExtra(detail.getClsYn());


        // New rows take the selection look while anything is already selected, so a page loaded by
        // scrolling during selection looks like the rest; every new row starts unchecked.
        if(selectedReceipts.size()>0){
            receipt.setLongClicked(true);
        }
        else{
        receipt.setLongClicked(false);}

        receipt.setChecked(false);

        receipts.add(receipt);
    }

    /**
     * 캐시에 저정되어 있던 선택한 영수증 실제 보여지는 영수증 Page를 기억함.
     * @param receipt 영수증 정보
     */

    private void updateCursorFromCache(Receipt receipt) {
        // Takes the recorded smallest page when one exists, otherwise the page holding this
        // receipt, and steps back one. For example, a receipt on page 3 gives 2, so queryPage(2)
        // runs.
        int page = 0;

        if(hasSelectedPage) {
            page = selectedPage;
        }
        else {
            page = receiptCache.getPageNumber(receipt.getApvNo(), receipts);
        }

        page -= 1;
        AppLog.log("page selected: " + page);

        long records = receiptCache.queryPage(page);
        if(records == 1) {
            // Only on a result of 1 are the recorded pages dropped and the paging pointers taken
            // from the last row loadAll returns, in the same crosswise order onResponse uses; with
            // no cached rows the pointers are emptied, so the request carries none.
            selectedPositions.clear();

            ArrayList<ReceiptData> allData = receiptCache.loadAll();
            if(allData.size()!=0) {
                ReceiptData last = allData.get(allData.size() - 1);
                nextApvNo = last.getNextCardNo();
                nextCardNo = last.getNextApvDt();
                nextApvDate = last.getNextApvSeq();
                nextApvTime = last.getNextApvNo();
                nextApvSeq = last.getNextApvTm();
            }
            else{
                nextApvNo = "";
                nextCardNo = "";
                nextApvDate = "";
                nextApvTime = "";
                nextApvSeq = "";
            }

        }

    }

    /**
     * 자식 항목의 선택 여부에 따라 선택 위치를 기록하거나 초기화함
     * @param check 그룹 번호
     * @param position 자식목록 번호
     * @param checked 선택 여부
     */

    private void setChildChecked(int check, int position, boolean checked) {
        // Unchecking clears every recorded page, not only this receipt's; selectedPage and
        // hasSelectedPage keep their last values, and the next check rebuilds the smallest from
        // that one receipt's page.
        if(checked) {
            selectedReceipt = groups.get(check).getReceipts().get(position);
            addSelectedPosition(selectedReceipt);
        }
        else {
            selectedPositions.clear();
        }
    }

    /**
     * 결재 안내 메시지 보여지도록 함. (결재요청을 안내 메시지를 보여 주도록 내부적으로 플래그 설정함)
     */

    private void showPendingNotices() {
        // Each flag that is set shows its own string in a snackbar on parentGroup and is cleared
        // at once, so each notice appears after one list reply only; several set flags are all
        // passed to SnackbarHelper in this order.
        if(AppFlags.showMsg3) {
            SnackbarHelper.showSnackbar(getActivity(), parentGroup, getResources().getString(R.string.A012_3));
            AppFlags.showMsg3 = false;
        }

        if(AppFlags.showMsg4) {
            SnackbarHelper.showSnackbar(getActivity(), parentGroup, getResources().getString(R.string.A012_4));
            AppFlags.showMsg4 = false;
        }

        if(AppFlags.showMsg5) {
            SnackbarHelper.showSnackbar(getActivity(), parentGroup, getResources().getString(R.string.A012_5));
            AppFlags.showMsg5 = false;
        }

        if(AppFlags.showMsg6) {
            SnackbarHelper.showSnackbar(getActivity(), parentGroup, getResources().getString(R.string.A012_6));
            AppFlags.showMsg6 = false;
        }

        if(AppFlags.showMsg7) {
            SnackbarHelper.showSnackbar(getActivity(), parentGroup, getResources().getString(R.string.A012_7));
            AppFlags.showMsg7 = false;
        }

        if(AppFlags.showMsg8) {
            SnackbarHelper.showSnackbar(getActivity(), parentGroup, getResources().getString(R.string.A012_8));
            AppFlags.showMsg8 = false;
        }

        if(AppFlags.showMsg9) {
            SnackbarHelper.showSnackbar(getActivity(), parentGroup, getResources().getString(R.string.A012_9));
            AppFlags.showMsg9 = false;
        }
    }

    /**
     * 영수증 정보 조회 서비스 요청
     * @param apvKey 	승인번호 OR 카드번호
     * @param fromCache true면 선택한 영수증 기준의 페이지 포인터 복원을 생략함
     */

    private void requestReceiptList(String apvKey, boolean fromCache) {
        // With fromCache false and a receipt remembered, the cursor is first rewound through
        // updateCursorFromCache. Paging and pull-to-refresh pass true, so the pointers from the
        // last reply go out unchanged.
        try {
            if(!fromCache) {
                if (selectedReceipt != null) {
                    updateCursorFromCache(selectedReceipt);
                }
            }

            // The pointers are read crosswise by name to match how onResponse fills them, so each
            // value goes back to the server under the same field it arrived in.
            NextCardInquiryRequest request = new NextCardInquiryRequest();
            request.setInquiryCode(apvKey);         // 카드번호 OR 승인번호
            request.setNextCardNumber(nextApvNo);       // 다음 카드번호
            request.setNextApprovalDate(nextCardNo);    // 다음 승인일자
            request.setNextApprovalNumber(nextApvTime);     // 다음 승인번호
            request.setNextApprovalSequence(nextApvDate);   // 다음 승인순번호
            request.setNextApprovalTime(nextApvSeq);        // 다음 승인시각

            // The reply for service MYCD_MBL_L025 comes back through onResponse or onError of this
            // class.
            requester.request("MYCD_MBL_L025", request.toMap(), replaceOnLoad);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 화면 슬라이드 기능구현
     * @param v	 	보여질 화면
     */

    private void showWithSlide(View v) {
        // Visibility turns VISIBLE right after the animation starts, so checks made after this
        // call see the bar as shown.
        AppLog.debug("xxxxxxxxx", "show");
        Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_top);
        v.startAnimation(anim);
        v.setVisibility(View.VISIBLE);
    }

    /**
     * 화면 변수 초기화
     */

    public void resetState() {
        // Clears all paging pointers so the next request carries none, and sets resetOnLoad so the
        // reply empties receipts before appending. Checked flags on receipts and
        // groupSelectedCounts are left as they are; onRefresh and the cancel button clear the
        // counts themselves. The views used here come from onCreateView, so this must not run
        // before it.
        nextCardNo = "";
        nextApvTime = "";
        nextApvDate = "";
        nextApvSeq = "";
        nextApvNo = "";
        resetOnLoad = true;
        selectedTotal = 0;
        allGroupsChecked = false;
        inSelectionMode = false;        // 선택 모드가 활성화 되었는지 여부 확인
        approvalUseEnabled = false;
        sumText.setText("");
        checkedGroupIds.clear();
        selectedReceipts.clear();
        bottomBarLayout.setVisibility(View.GONE);
    }

    /**
     * 영수증 상세 정보 확인을 위해 최초 뷰에서 새롭게 조회한 결과/결재(경비보고서) 작성 상태 확인후 조회 및 화면 갱신
     * @param requestCode	 		요청코드
     * @param resultCode	 		회신코드
     * @param data	 				추가 정보
     */

    @Override
    @SuppressLint("InflateParams")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Check which request we're responding to
            if (requestCode == 888) {
                // Make sure the request was successful
                if (resultCode == MainActivity.RESULT_OK) {
                    // Any result other than OK leaves the list untouched; on OK the pending
                    // approval keys go to AppState before the reload rewinds to the remembered
                    // receipt.
                    AppState.pendingApprKey = pendingApprKey;
                    AppState.pendingApprSeq = pendingApprSeq;

                    nextApvNo = "";
                    requestReceiptList(pageKey, false);
                    AppFlags.stateFlagB = false;
                    AppFlags.stateFlagA = true;
                }
            }
            else if(requestCode == expenseRequestCode){
                if (resultCode == MainActivity.RESULT_OK) {
                    // Only the exact string "null" in APPRLINE_SEQ_NO opens the info dialog; any
                    // other value clears selection and reloads the list, rebuilding every cached
                    // page.
                    String documentId = data.getStringExtra("APPRLINE_SEQ_NO");
                    if(documentId.equals("null")){
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                        LayoutInflater inflater = LayoutInflater.from(getActivity());
                        // The layout is inflated without a parent, because the AlertDialog builder
                        // places it in its own window; the dialog is cancelable, so back or a
                        // touch outside closes it.
                        View dialogView = inflater.inflate(R.layout.a013_1_dialog_info, null);
                        builder.setView(dialogView);

                        builder.setCancelable(true);

                        AlertDialog dialog = builder.create();
                        dialog.show();

                        TextView pnt1 = (TextView) dialog.findViewById(R.id.tv_point1);
                        pnt1.setText(Html.fromHtml(getString(R.string.A013_6p_3)));

                        dialog.findViewById(R.id.info_btn_yes).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });

                        // Tapping the point text opens a fixed web page through ACTION_VIEW, while
                        // the yes button only dismisses the dialog.
                        dialog.findViewById(R.id.tv_point1).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.expense-portal.example"));
                                startActivity(intent);
                            }
                        });
                    }
                    else{
                        // With reloadFromCache set, rows from all cached pages reappear in the new
                        // list instead of only the first page.
                        reloadFromCache = true;
                        resetState();
                        requestReceiptList(pageKey, false);
                    }
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * MainActivity에서 영수증 갱신 선택시 호출
     */

    @SuppressLint("SetTextI18n")
    @Override public void refresh() {
        try {
            groupSelectedCounts = null;             // 그룹 지정된 id 별 선택된 갯수 배열 초기화
            AppLog.trace(getClass(), "RELOAD_FROM_DB :: " + SearchReceiptActivity.search_oky);
            // search_oky is read once into reloadFromCache and then forced back to true, so a
            // false value set by the search screen affects only this one refresh.
            reloadFromCache = SearchReceiptActivity.search_oky;
            SearchReceiptActivity.search_oky = true;
            resetState();
            nextApvNo = "";
            // Only the receipt last opened or selected tells which cached pages are still current;
            // without one the cache is dropped, or its pages would show again above the first page.
            if (selectedReceipt == null) {
                clearCache();
            }
            requestReceiptList(pageKey, false);
            AppFlags.reloadFromDb = false;
            noCardLayout.setVisibility(View.GONE);
            refreshLayout.setEnabled(true);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 당겨서 새로고침 시 선택 상태를 초기화하고 목록을 다시 조회함
     */

    @Override
    public void onRefresh() {
        try {
            groupIds.clear();
            // Unlike resetState, this also clears group ids and per-group counts, so groups are
            // numbered again from the first reply; the request passes true, so no cursor rewind
            // happens.
            for (int i = 0; i < groupSelectedCounts.length; i++) {
                groupSelectedCounts[i] = 0;
            }
            replaceOnLoad = false;
            clearCache();
            resetState();
            requestReceiptList(pageKey, true);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 데이터 처리 및 연계 화면 UI 처리 객체
     * @param inflater	 	리스트 데이터를 불러올 뷰 인플레이터 객체
     * @param container	 	리스트 데이터 표시 뷰 객체
     * @param savedInstanceState	현재 상태를 저장하기 위한 객체
     */

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every list, the repository and the requester are created here, and the other callbacks
        // rely on this having run; a failure while wiring is printed and the inflated layout is
        // still returned.
        View v = inflater.inflate(R.layout.tab_receipt_expandable, container, false);

        try {
            receiptCache = new ReceiptRepository(getActivity());
            requester = new ApiClient(getActivity(), this);
            groupIds = new ArrayList<>();
            groups = new ArrayList<>();         // 그룹아이디에 대한 영수증 리스트
            receipts = new ArrayList<>();
            selectedReceipts = new ArrayList<>();
            parentGroup = container;
            ownContainer = container;
            expandableList = (ExpandableListView) v.findViewById(R.id.expandable_receipt);      // 영수증 목록
            refreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipe_refresh_layout);     // 당겨서 새로고침
            noReceiptLayout = (LinearLayout) v.findViewById(R.id.ll_noreceipt);                 // 영수증이 없을 경우
            noCardLayout = (RelativeLayout) v.findViewById(R.id.rl_no_card);                    // 카드가 없을 경우
            bottomBarLayout = (LinearLayout) v.findViewById(R.id.ll_bottom_tab);                // 결재요청 버튼 탭
            receiptLayout = (LinearLayout) v.findViewById(R.id.rl_receipt);                     // 영수증
            noCardManagerText = (TextView) v.findViewById(R.id.tv_no_card_manager);             // 비용구분 등록에 대한 문구 표시
            sumText = (TextView) v.findViewById(R.id.tv_sum_amt);
            LinearLayout decisionLayout = (LinearLayout) v.findViewById(R.id.ll_decision);     // 결재요청 버튼
            TextView cancelView = (TextView) v.findViewById(R.id.tv_cancel);                    // 선택 초기화

            // The adapter holds the same groups list that onResponse clears and refills, so the
            // list changes by rebuilding groups and then calling notifyDataSetChanged.
            adapter = new ReceiptExpandableAdapter(getActivity(), groups, this);                // 그룹에 대한 영수증 리스트
            expandableList.setAdapter(adapter);
            expandableList.setOnChildClickListener(this);
            expandableList.setOnGroupClickListener(this);

            // A long press on a child starts selection. A receipt can toggle only when its tx
            // status and ppp approval status are both "1" and APPR_USE_YN is "Y"; group rows and
            // other receipts return false.
            expandableList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

                @SuppressLint("SetTextI18n")
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    int itemType = ExpandableListView.getPackedPositionType(id);

                    // Selection mode is switched on before the row type is checked, so a long
                    // press on a group header or on a receipt that cannot be selected also leaves
                    // it on.
                    inSelectionMode = true;
                    if (itemType == ExpandableListView.PACKED_POSITION_TYPE_CHILD) {
                        int childPos = ExpandableListView.getPackedPositionChild(id);
                        int groupPos = ExpandableListView.getPackedPositionGroup(id);

                        // The group position is recorded before the toggle; the completion test
                        // below removes it again unless every selectable receipt of the group is
                        // checked.
                        if(!checkedGroupIds.contains(groupPos)){
                            checkedGroupIds.add(groupPos);
                        }

                        Receipt receipt = groups.get(groupPos).getReceipts().get(childPos);
                        AppLog.debug("xxxxxxxxxxx", "receipt :  " +receipt.toString());


                        if(receipt.getReceiptTxStatus().equals("1")){
                            if(receipt.getPppApprStatus().equals("1")){
                                if ((receipt.getReceiptTxStatus().equals("1") && !receipt.isChecked()) &&
                                        (receipt.getPppApprStatus().equals("1") || (receipt.getPppApprType().equals("4"))) &&
                                        PrefStore.getInstance().getString("APPR_USE_YN").equalsIgnoreCase("Y")){

                                        receipt.setChecked(true);
                                    AppLog.debug("xxxxxxxxxxx", "receipt.setCheck(true) :  " +receipt.toString());

                                    groupSelectedCounts[groupPos] += 1;
                                    selectedReceipts.add(receipt);
                                    adapter.notifyDataSetChanged();

                                    // Cancelled rows, those with cancel flag "B", count as
                                    // negative: an amount "15000" becomes "-15000", so the running
                                    // total drops by 15000 instead of rising.
                                    double dpm = Double.parseDouble(receipt.getCancelYn().equalsIgnoreCase("B") ? "-" + receipt.getApvAmount() : receipt.getApvAmount());
                                    selectedTotal += dpm;
                                    sumText.setText(selectedReceipts.size() + getString(R.string.A012_1) + " " + TextFormatter.formatWholeNumber(String.valueOf(selectedTotal)) + getString(R.string.A012_2));

                                    setChildChecked(groupPos, childPos, true);

                                }
                                else if(receipt.isChecked() && (receipt.getPppApprStatus().equals("1") || (receipt.getPppApprType().equals("4")))) {
                                    receipt.setChecked(false);
                                    AppLog.debug("xxxxxxxxxxx", "receipt.setCheck(false) :  " +receipt.toString());

                                    // The uncheck path finds the receipt in selectedReceipts by
                                    // index rather than by identity, removes the first match, and
                                    // subtracts the same signed amount that was added when it was
                                    // checked.
                                    groupSelectedCounts[groupPos] -= 1;


                                    for(int j=0; j< selectedReceipts.size(); j++){
                                        Receipt rcpt = selectedReceipts.get(j);
                                        if (rcpt.getIndex() == receipt.getIndex()) {
                                            selectedReceipts.remove(j);
                                            break;
                                        }
                                    }

                                    double dpm = Double.parseDouble(receipt.getCancelYn().equalsIgnoreCase("B") ? "-" + receipt.getApvAmount() : receipt.getApvAmount());
                                    selectedTotal -= dpm;

                                    adapter.notifyDataSetChanged();

                                    setChildChecked(groupPos, childPos, false);

                                }

                                // The group index holds its count of selectable receipts, so a
                                // group with 3 selectable rows is marked selected only when its
                                // count reaches 3. Otherwise the mode flags drop, and later child
                                // taps stay in selection only because the bottom bar is visible.
                                if(groupSelectedCounts[groupPos] == groups.get(groupPos).getIndex()){
                                    groups.get(groupPos).setSelected(true);
                                    allGroupsChecked = true;
                                    approvalUseEnabled = true;
                                    inSelectionMode = true;
                                } else {
                                    groups.get(groupPos).setSelected(false);
                                    allGroupsChecked = false;
                                    checkedGroupIds.remove((Integer) groupPos);
                                    approvalUseEnabled = false;
                                    inSelectionMode = false;
                                }

                                AppLog.debug("xxxxxxxxxxx", "list_selected.size() :  " +selectedReceipts.size());
                                // While anything is selected, every row shows the selection look
                                // and the bar slides in if hidden; when the last receipt is
                                // unchecked, the total is set to exactly 0 and the bar slides out.
                                if (selectedReceipts.size() > 0) {
                                    sumText.setText(selectedReceipts.size() + getString(R.string.A012_1) + " " + TextFormatter.formatWholeNumber(String.valueOf(selectedTotal)) + getString(R.string.A012_2));

                                    for (int i = 0; i < receipts.size(); i++) {
                                        receipts.get(i).setLongClicked(true);
                                        if (bottomBarLayout.getVisibility() == View.GONE) {
                                            showWithSlide(bottomBarLayout);
                                        }
                                    }
                                    AppLog.debug("xxxxxxxxxxx", "list_selected.size() > 0 :  " +selectedReceipts.size());

                                } else {
                                    selectedTotal = 0;
                                    sumText.setText("");
                                    for (int i = 0; i < receipts.size(); i++) {
                                        receipts.get(i).setLongClicked(false);
                                        AppLog.debug("xxxxxxxxxxxxx ", "hide : 1 "+receipts.size());

                                        if (bottomBarLayout.getVisibility() == View.VISIBLE) {
                                            hideWithSlide(bottomBarLayout);
                                        }
                                    }

                                    if (checkedGroupIds.size() != 0) {
                                        for (int i = 0; i < checkedGroupIds.size(); i++) {
                                            groups.get(checkedGroupIds.get(i)).setSelected(false);
                                        }
                                    }
                                    AppLog.debug("xxxxxxxxxxx", "list_selected.size() <= 0 :  " +selectedReceipts.size());

                                }

                                // Returning true consumes the long press, so the list does not
                                // also handle it as a click.
                                adapter.notifyDataSetChanged();
                                return true;
                            }else{
                                return false;
                            }

                        }else{
                            return false;
                        }

                    }else{
                        return false;
                    }

                }
            });


            refreshLayout.setOnRefreshListener(this);
            decisionLayout.setOnClickListener(this);
            bottomBarLayout.setOnClickListener(this);
            cancelView.setOnClickListener(this);
            v.findViewById(R.id.tv_refresh_receipt).setOnClickListener(this);
            refreshLayout.setColorSchemeResources(R.color.receipt_loading, R.color.receipt_loading, R.color.receipt_loading);

            MainActivity.receiptRefresher = this;
            // Two triggers load the next page: reaching the last item when scrolling stops, and a
            // list whose rows all fit on screen without filling it. The second keeps paging going
            // when a short page leaves nothing to scroll.
            expandableList.setOnScrollListener(new AbsListView.OnScrollListener(){

                // True for an empty list or when the first child sits flush at the top; onScroll
                // uses it to allow pull-to-refresh only there.
                private boolean isAtTop() {
                    return (expandableList.getChildCount() == 0 || expandableList.getChildAt(0).getTop() == 0);
                }

                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    int count = expandableList.getCount();
                    AppLog.info("test", "scroll: " + expandableList.getLastVisiblePosition() + ", " + count + ", " + scrollState);
                    // Scrolling must have stopped with the last item visible and all five pointers
                    // non-empty; loadingNextPage then blocks a second request until the reply or
                    // error clears it.
                    if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE &&
                            expandableList.getLastVisiblePosition() >= count - 1 &&
                            (!nextCardNo.equals("")) && (!nextApvTime.equals("")) && (!nextApvDate.equals("")) && (!nextApvSeq.equals("")) &&
                            (!nextApvNo.equals(""))
                    ) {
                        if(loadingNextPage)
                            return;

                        // 네트워크 연결 시 다음 페이지 조회
                        Context ctx = getActivity();
                        // No request is made offline and loadingNextPage stays false, so the next
                        // stop at the bottom tries again.
                        if (AppInfoUtils.isNetworkConnected(ctx)) {
                            loadingNextPage = true;
                            AppLog.info("test", "loadReceipt");
                            requestReceiptList(pageKey, true);
                        }
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // A last-row bottom above the list height, with every item visible, means the
                    // rows do not fill the view; for example, 4 rows ending at 600 px in a 1200 px
                    // list ask for the next page.
                    View viewlast = expandableList.getChildAt(expandableList.getChildCount() - 1);
                    if(viewlast!=null){

                        int lastItemBottom = expandableList.getChildAt(expandableList.getChildCount() - 1).getBottom();
                        int listHeight = expandableList.getHeight();

                        if (lastItemBottom < listHeight) {
                            if(visibleItemCount == totalItemCount){
                                if(!loadingNextPage && (!nextCardNo.isEmpty()) && (!nextApvTime.isEmpty()) && (!nextApvDate.isEmpty()) && (!nextApvSeq.isEmpty())){
                                    loadingNextPage = true;
                                    requestReceiptList(pageKey, true);
                                }
                            }
                        }
                    }

                    // Pull-to-refresh is enabled only while the first row is at the very top, so a
                    // downward drag in the middle of the list scrolls instead of refreshing.
                    if (firstVisibleItem == 0 && isAtTop()) {
                        refreshLayout.setEnabled(true);
                    } else {
                        refreshLayout.setEnabled(false);
                    }
                }

            });

            // The initial value comes from the APPR_USE_YN preference; "y" also counts, because
            // the test ignores case.
            approvalUseEnabled = PrefStore.getInstance().getString("APPR_USE_YN").equalsIgnoreCase("Y");


        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return v;
    }

    @Override
    public void onDestroyView() {
        // Clears the static container only while it is still this instance's, so a container
        // stored by another instance's onCreateView is left in place.
        if (parentGroup == ownContainer) {
            parentGroup = null;
        }
        ownContainer = null;
        super.onDestroyView();
    }

    /**
     *  영수증 선택 상태를 변경함.
     * @param parent	 	리스트뷰
     * @param v	 	리스트뷰 아이템뷰
     * @param groupPosition	그룹 아이디
     * @param childPosition	자식 아이디
     * @param id	리스트 아이템뷰 고유아이디
     */

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        try {
            // Taps toggle selection while the bottom bar is visible or both mode flags are on;
            // otherwise a tap opens the receipt.
            if (bottomBarLayout.getVisibility() == View.VISIBLE || (approvalUseEnabled && inSelectionMode)) {
                Receipt receipt = groups.get(groupPosition).getReceipts().get(childPosition);

                // A tap checks only an unchecked receipt with tx status "1" whose ppp approval
                // status is "1" or whose ppp approval type is "4". This is wider than the long
                // press, which needs approval status "1".
                if (receipt.getReceiptTxStatus().equals("1") && !receipt.isChecked() && (receipt.getPppApprStatus().equals("1") || (receipt.getPppApprType().equals("4")))) {
                    receipt.setChecked(true);

                    groupSelectedCounts[groupPosition] += 1;
                    selectedReceipts.add(receipt);
                    if (bottomBarLayout.getVisibility() == View.GONE) {
                        showWithSlide(bottomBarLayout);
                    }
                    String cancleYn="";
                    if(receipt.getCancelYn().equalsIgnoreCase("B")){
                        cancleYn = "-"+receipt.getApvAmount();
                    }
                    else{
                        cancleYn = receipt.getApvAmount();
                    }
                    double dpm = Double.parseDouble(cancleYn);
                    selectedTotal += dpm;
                    sumText.setText(selectedReceipts.size() + getString(R.string.A012_1) + " " + TextFormatter.formatWholeNumber(String.valueOf(selectedTotal)) + getString(R.string.A012_2));

                    // When this check completes the group, meaning its count equals its selectable
                    // count, the group joins checkedGroupIds so a later reload keeps it whole; a
                    // partial group is only shown as unselected.
                    if (groupSelectedCounts[groupPosition] == groups.get(groupPosition).getIndex()) {
                        groups.get(groupPosition).setSelected(true);
                        allGroupsChecked = true;
                        checkedGroupIds.add(groupPosition);
                        approvalUseEnabled = true;
                        inSelectionMode= true;

                    } else {
                        allGroupsChecked = false;
                        groups.get(groupPosition).setSelected(false);
                    }
                    adapter.notifyDataSetChanged();

                    setChildChecked(groupPosition, childPosition, true);

                } else {

                    // An uncheck drops the mode flags at once; the bar stays visible while other
                    // receipts remain selected, and that keeps later taps in selection.
                    if (receipt.isChecked() && (receipt.getPppApprStatus().equals("1") || (receipt.getPppApprType().equals("4")))) {
                        receipt.setChecked(false);
                        allGroupsChecked = false;
                        approvalUseEnabled = false;
                        inSelectionMode = false;

                            for (int i = 0; i < selectedReceipts.size(); i++) {
                                if (selectedReceipts.get(i).getIndex() == receipt.getIndex()) {
                                    groupSelectedCounts[groupPosition] -= 1;
                                    groups.get(groupPosition).setSelected(false);


                                    // A group leaves checkedGroupIds only when its count falls to
                                    // 0; a group that still has some checked receipts stays
                                    // listed.
                                    if(groupSelectedCounts[groupPosition] == 0)
                                    {
                                        if(groupSelectedCounts[groupPosition] < groups.get(groupPosition).getIndex()){
                                            checkedGroupIds.remove((Integer) groupPosition);
                                        }
                                    }
                                    selectedReceipts.remove(i);
                                    break;
                                }
                            }


                        // The amount is subtracted only while other receipts remain. Removing the
                        // last one sets the total to 0, hides the bar, and clears every group's
                        // selection and every row's selection look.
                        if(selectedReceipts.size()>0){
                            String cancleYn="";
                            if(receipt.getCancelYn().equalsIgnoreCase("B")){
                                cancleYn = "-"+receipt.getApvAmount();
                            }
                            else{
                                cancleYn = receipt.getApvAmount();
                            }
                            double dpm = Double.parseDouble(cancleYn);
                            selectedTotal -= dpm;
                            sumText.setText(selectedReceipts.size() + getString(R.string.A012_1) + " " + TextFormatter.formatWholeNumber(String.valueOf(selectedTotal)) + getString(R.string.A012_2));
                        }
                        else{
                            selectedTotal = 0;
                            sumText.setText("");
                            approvalUseEnabled = false;
                            inSelectionMode = false;
                            allGroupsChecked = false;
                            hideWithSlide(bottomBarLayout);
                            if (checkedGroupIds.size() != 0) {
                                checkedGroupIds.clear();
                                for (int i = 0; i < groups.size(); i++) {
                                    groups.get(i).setSelected(false);
                                }
                            }

                            for (int i = 0; i < receipts.size(); i++) {
                                receipts.get(i).setLongClicked(false);
                            }
                        }

                        adapter.notifyDataSetChanged();
                        setChildChecked(groupPosition, childPosition, false);
                    }
                    else{
                        // Tapping a receipt that cannot be selected shows a one-button alert whose
                        // listener does nothing, so the dialog only informs.
                        DialogUtils.showSingleButtonDialog(
                                getActivity(),
                                getString(R.string.DlG_ALERT_TITER),
                                getString(R.string.PPP_APPR_STS_0_2),
                                getString(R.string.DLG_ALERT_OK),
                                new DialogUtils.DialogListener() {
                                    @Override
                                    public void onButtonClick(int buttonResId, DialogUtils.DialogButton buttonType) {
                                    }
                                }
                        );
                    }
                }
            }
            else {
                // Outside selection, the tapped receipt's fields are copied into ExpenseExtras and
                // passed to the next screen as a bundle, with this fragment's simple class name as
                // the activity field.
                Receipt receipt = groups.get(groupPosition).getReceipts().get(childPosition);
                ExpenseExtras extras = new ExpenseExtras(getActivity());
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
                extras.fields.setDocNo(receipt.getDocNo());
                extras.fields.setClsYn(receipt.getExtra());

                // Storing the receipt with hasSelectedPage false makes the next reload with cursor
                // rewind look up this receipt's own page.
                selectedReceipt = receipt;
                hasSelectedPage = false;
                Intent intent = null;
                // EtcRegYn "N", matched ignoring case, opens the new receipt screen with IS_EDIT
                // false; every other value opens the detail screen.
                if(receipt.getEtcRegYn().equalsIgnoreCase("N")){
                    intent = new Intent(getActivity(), CreateNewReceiptActivity.class);
                    intent.putExtra("IS_EDIT", false);
                }
                else{
                    intent = new Intent(getActivity(), ReceiptDetailActivity.class);
                }
                intent.putExtras(extras.getBundle());
                startActivity(intent);
            }



        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onClick(View clickedView) {
        try {
            int id = clickedView.getId();
            // The approval route follows the ERP_APPR_CD preference. "01" hands the selection to
            // ApprovalDialog, "02" sends it to the server as MYCD_MBL_C011, and any other value,
            // including none, opens the expense report screen for a result.
            if (id == R.id.ll_decision) {               //결재(경비보고서) 작성 페이지로 이동
                    String apprCd = PrefStore.getInstance().getString("ERP_APPR_CD");
                    if("01".equals(apprCd)) {
                        new ApprovalDialog(getActivity(), selectedReceipts)
                                .setListener(new ApprovalDialog.ApprovalCallback() {
                                    @Override
                                    public void onResult(boolean result) {
                                        // A positive result flags notice 7 for showPendingNotices
                                        // after the next reply, then clears the selection and
                                        // reloads, rebuilding from cache.
                                        if(result) {
                                            /*해당 뷰 안에 스낵 표시*/
                                            AppFlags.showMsg7 = true;
                                            reloadFromCache = true;
                                            resetState();
                                            requestReceiptList(pageKey, false);
                                        }
                                    }
                                });
                    } else if("02".equals(apprCd)) {
                        String subject = "";
                        String content = "";

                        // With one receipt, the subject uses the total and the content uses that
                        // merchant. With more, the count is padded to two digits (5 becomes "05",
                        // 12 stays 12), the total is formatted as 1234567 to "1,234,567", and the
                        // content gets the first merchant plus the number of others (3 selected
                        // gives "2"). With none, both stay empty.
                        if (selectedReceipts.size() == 1) {
                            subject = String.format(getString(R.string.A013_1_TITLE_1),
                                    new DecimalFormat("###,###")
                                            .format(selectedTotal));

                            content = String.format(getString(R.string.A013_1_CONTE_1), selectedReceipts.get(0).getMerchantName());
                        }
                        else if (selectedReceipts.size() > 1) {
                            subject = String.format(getString(R.string.A013_1_TITLE_2),
                                    ("" + selectedReceipts.size()).length() == 1 ? "0" + selectedReceipts.size() : selectedReceipts.size(),
                                    "" + new DecimalFormat("###,###")
                                            .format(selectedTotal));

                            content = String.format(getString(R.string.A013_1_CONTE_2), selectedReceipts.get(0).getMerchantName(), "" + (selectedReceipts.size() - 1));
                        }

                        // Each selected receipt becomes one JSON object with its card company,
                        // card, approval date, sequence, time, number, amount and cancel flag, in
                        // selection order.
                        JSONArray array = new JSONArray();
                        for (int i = 0; i < selectedReceipts.size(); i++) {
                            JSONObject obj = new JSONObject();
                            Receipt receipt = selectedReceipts.get(i);
                            obj.put("CARD_CORP_CD", receipt.getCardCorpCode());
                            obj.put("CARD_NO", receipt.getCardNo());
                            obj.put("APV_DT", receipt.getApvDate());
                            obj.put("APV_SEQ", receipt.getApvSeq());
                            obj.put("APV_TM",  receipt.getApvTime());
                            obj.put("APV_NO",  receipt.getApvNo());
                            obj.put("APV_AMT",  receipt.getApvAmount());
                            obj.put("APV_CAN_YN",  receipt.getCancelYn());

                            array.put(obj);
                        }

                        ErpApprovalRequest request = new ErpApprovalRequest();
                        request.setErpApprCd(apprCd);
                        request.setErpApprSubj(subject);
                        request.setErpApprCont(content);
                        request.setErpAplineId("");
                        request.setErpMemo("");
                        request.setApprRcptRec(array);

                        // The reply is handled in the MYCD_MBL_C011 branch of onResponse.
                        requester.request("MYCD_MBL_C011", request.toMap(), true);
                    } else {
                        Intent expendIntent = new Intent(getActivity(), CreateExpenseReportActivity.class);
                        // SUM_AMOUNT carries the signed double total, and the cast to ArrayList
                        // holds because onCreateView creates selectedReceipts as an ArrayList.
                        expendIntent.putExtra("SUM_AMOUNT", selectedTotal);
                        expendIntent.putParcelableArrayListExtra("LIST_RECEIPT", (ArrayList<? extends Parcelable>) selectedReceipts);
                        startActivityForResult(expendIntent, expenseRequestCode);
                    }


            }
            else if (id == R.id.tv_cancel) {                        //목록 선택 취소 버튼 클릭
                // Clears every piece of selection state together (flags, group positions,
                // per-group counts, checked state and selection look on all rows, the total and
                // the sum text) so no handler sees a half-cleared selection; the bar hides without
                // animation.
                approvalUseEnabled = false;
                inSelectionMode = false;
                allGroupsChecked = false;

                if (checkedGroupIds.size() != 0) {
                    checkedGroupIds.clear();
                    for (int i = 0; i < groups.size(); i++) {
                        groups.get(i).setSelected(false);
                    }
                }

                for (int j = 0; j < groupSelectedCounts.length; j++) {
                    groupSelectedCounts[j] = 0;
                }

                for (int i = 0; i < receipts.size(); i++) {
                    receipts.get(i).setLongClicked(false);
                    receipts.get(i).setChecked(false);
                }

                adapter.notifyDataSetChanged();
                selectedTotal = 0;
                sumText.setText("");

                selectedReceipts.clear();
                bottomBarLayout.setVisibility(View.GONE);
            }
            else if (id == R.id.ll_bottom_tab) {
                AppLog.info("msg", "Click on bottom tab");
            }
            else if(id == R.id.tv_refresh_receipt) {    //새로고침
                // Only nextApvNo is cleared before the rewind; if a receipt is remembered and the
                // cache query returns 1, updateCursorFromCache replaces all five pointers.
                nextApvNo = "";
                requestReceiptList(pageKey, false);
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Consuming every group click keeps groups from collapsing, since onResponse expands them all
     * after each load; whole-group selection arrives through onMethodCallback instead.
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return true;
    }

    /**
     *  아직 선택된 부분이 없이 목록 제목을 기준으로 전체 선택을 시도할 경우 발생
     * @param groupPosition	 	리스트 뷰 그룹 아이디
     * @param isSelected		선택이 이루어졌는지 여부
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onMethodCallback(int groupPosition, boolean isSelected) {
        try {
            // Selecting works only while APPR_USE_YN is "Y"; a select request under any other
            // value falls into the deselect branch below.
            if (isSelected && PrefStore.getInstance().getString("APPR_USE_YN").equalsIgnoreCase("Y")) {
                inSelectionMode = true;
                approvalUseEnabled = true;
                allGroupsChecked = true;
                checkedGroupIds.add(groupPosition);
                groups.get(groupPosition).setSelected(true);
                // The count is set straight to the group's selectable count, so the group reads as
                // complete even before the loop below checks its rows.
                groupSelectedCounts[groupPosition] = groups.get(groupPosition).getIndex();

                for (int j = 0; j < receipts.size(); j++) {
                    receipts.get(j).setLongClicked(true);
                }

                for (int j = 0; j < groups.get(groupPosition).getReceipts().size(); j++) {

                    Receipt receipt = groups.get(groupPosition).getReceipts().get(j);
                    // Receipts already in selectedReceipts are skipped, so a group partly selected
                    // by taps adds only the missing amounts; rows that cannot be selected are
                    // forced unchecked.
                    if (!selectedReceipts.contains(receipt)) {

                        if ((receipt.getReceiptTxStatus().equals("1") && (receipt.getPppApprStatus().equals("1") || (receipt.getPppApprType().equals("4")))) &&
                                !receipt.isChecked()) {

                            receipt.setChecked(true);
                            selectedReceipts.add(receipt);
                            String cancleYn="";
                            if(receipt.getCancelYn().equalsIgnoreCase("B")){
                                cancleYn = "-"+receipt.getApvAmount();
                            }
                            else{
                                cancleYn = receipt.getApvAmount();
                            }
                            double dpm = Double.parseDouble(cancleYn);
                            selectedTotal += dpm;
                            sumText.setText(selectedReceipts.size() + getString(R.string.A012_1) + " " + TextFormatter.formatWholeNumber(String.valueOf(selectedTotal)) + getString(R.string.A012_2));
                            if (bottomBarLayout.getVisibility() == View.GONE) {
                                showWithSlide(bottomBarLayout);
                            }

                        }
                        else {
                            receipt.setChecked(false);
                        }
                    }

                }
            //비선택시
            }
            else {
                checkedGroupIds.remove((Integer) groupPosition);
                groupSelectedCounts[groupPosition] = 0;
                groups.get(groupPosition).setSelected(false);


                // Every row of the group leaves selectedReceipts, but only rows that were checked
                // take their signed amount off the total.
                for (int j = 0; j < groups.get(groupPosition).getReceipts().size(); j++) {
                    Receipt receipt = groups.get(groupPosition).getReceipts().get(j);
                    selectedReceipts.remove(receipt);

                    if(receipt.isChecked()){
                        String cancleYn="";
                        if(receipt.getCancelYn().equalsIgnoreCase("B")){
                            cancleYn = "-"+receipt.getApvAmount();
                        }
                        else{
                            cancleYn = receipt.getApvAmount();
                        }
                        double dpm = Double.parseDouble(cancleYn);
                        selectedTotal -= dpm;
                        checkedGroupIds.remove((Integer) groupPosition);
                        groupSelectedCounts[groupPosition] = 0;
                        groups.get(groupPosition).setSelected(false);
                    }
                    receipt.setChecked(false);

                }

                // When nothing remains selected, the selection look and the bar go away and the
                // mode flags drop; the sum text below is still written, showing a count of 0.
                if(selectedReceipts.size()==0){
                    for(int j=0; j<receipts.size(); j++){
                        receipts.get(j).setLongClicked(false);
                    }

                    if (checkedGroupIds.size() != 0) {
                        for (int i = 0; i < checkedGroupIds.size(); i++) {
                            groups.get(checkedGroupIds.get(i)).setSelected(false);
                        }
                    }

                    if (selectedTotal != 0 || bottomBarLayout.getVisibility() == View.VISIBLE) {
                        hideWithSlide(bottomBarLayout);
                    }

                    inSelectionMode = false;
                    approvalUseEnabled = false;
                    allGroupsChecked = false;
                }

                sumText.setText(selectedReceipts.size() + getString(R.string.A012_1) + " " + TextFormatter.formatWholeNumber(String.valueOf(selectedTotal)) + getString(R.string.A012_2));
            }

            // For a select, records the page of the group's first receipt; for a deselect, clears
            // all recorded pages.
            setChildChecked(groupPosition, 0, isSelected);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Two services reply here: MYCD_MBL_L025 carries a page of card approvals and drives the full
     * list rebuild, and MYCD_MBL_C011 carries the ERP document values used to open the approval
     * link.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onResponse(String serviceId, Object object) {
        try {
            if(serviceId.equals("MYCD_MBL_L025")) {
                // Clearing the flag first lets the scroll listeners ask again even if a later step
                // throws.
                loadingNextPage = false;

                // The new pointers replace the old ones straight away, so the next paging request
                // continues after this page.
                NextApprovalPage loader = new NextApprovalPage(object);
                nextApvNo   = loader.getNextCardNumber();
                nextCardNo  = loader.getNextApprovalDate();
                nextApvDate = loader.getNextApprovalSequence();
                nextApvTime = loader.getNextApprovalNumber();
                nextApvSeq  = loader.getNextApprovalTime();

                // The list and selection are emptied before rows are appended, while
                // groupSelectedCounts and checkedGroupIds are kept, which lets a reload restore
                // whole-group selections.
                if (resetOnLoad) {
                    receipts.clear();
                    selectedReceipts.clear();
                    adapter.notifyDataSetChanged();
                }

                boolean useAppr = false;

                // 케시된 데이터 활용 여부
                if(reloadFromCache) {
                    // 갱신 필요시 기존 데이터 삭제
                    receipts.clear();
                    // Each cached row holds one earlier page as a JSON array string, and its rows
                    // are appended in stored order. The cache is read before this page is
                    // inserted, so the new rows are not added twice.
                    ArrayList<ReceiptData> cachedDataList = receiptCache.loadAll();
                    for(ReceiptData cachedData : cachedDataList) {
                        String jsonString = cachedData.getInqItrnSub();
                        JSONArray array = new JSONArray(jsonString);
                        CardApprovalDetail detail = new CardApprovalDetail(array);

                        for(int i = 0; i < detail.getCount(); i++) {
                            detail.moveTo(i);
                            appendReceipts(detail);
                            if(detail.getPppApprSts().equals("1")){
                                useAppr = true;
                            }
                        }
                    }
                }

                // 신규 입력한 데이터 덧붙이기
                receiptCache.insertRecord(loader);  // insert into DB
                // The new page's rows come after any cached ones, and a row with ppp approval
                // status "1" from either source marks the load for the guide check.
                CardApprovalDetail detail = loader.getInquiryInterimSubmission();
                for(int i = 0; i < detail.getCount(); i++) {
                    detail.moveTo(i);
                    appendReceipts(detail);
                    if(detail.getPppApprSts().equals("1")){
                        useAppr = true;
                    }
                }

                // An empty result swaps in the no-receipt layout showing AppState.emptyMessage and
                // turns pull-to-refresh off.
                if(receipts.size() == 0) {
                    noCardManagerText.setText(" " + AppState.emptyMessage);
                    noReceiptLayout.setVisibility(View.VISIBLE);
                    receiptLayout.setVisibility(View.GONE);
                    refreshLayout.setEnabled(false);
                }
                else {
                    refreshLayout.setEnabled(true);
                    receiptLayout.setVisibility(View.VISIBLE);
                    noReceiptLayout.setVisibility(View.GONE);
                }

                // groups is rebuilt from scratch on every reply, while receipts may hold several
                // pages, so group membership always follows the whole loaded list.
                groups.clear();
                for (int i = 0; i < receipts.size(); i++) {
                    // Empty group strings map to -1, and others are parsed as integers; a
                    // non-numeric value throws NumberFormatException, which the catch below prints
                    // before groups are rebuilt.
                    int tmpGroupId = receipts.get(i).getInquiryGroup().equals("") ? -1 : Integer.parseInt(receipts.get(i).getInquiryGroup());
                    if(!groupIds.contains(tmpGroupId)){
                        groupIds.add(tmpGroupId);
                    }
                }

                // Counts are indexed like groupIds and grow with it: with 2 ids the array has
                // length 2, and a later page bringing a third id copies both counts into a new
                // length-3 array whose new slot is 0.
                if (groupSelectedCounts == null) {
                    groupSelectedCounts = new int[groupIds.size()];
                } else if (groupSelectedCounts.length < groupIds.size()) {
                    int[] c = new int[groupIds.size()];
                    System.arraycopy(groupSelectedCounts, 0, c, 0, groupSelectedCounts.length);
                    groupSelectedCounts = c;
                }

                for (int i = 0; i < groupIds.size(); i++) {
                    int itemChecked = 0;
                    ArrayList<Receipt> sortedReceipts = new ArrayList<>();
                    ReceiptGroup rg = new ReceiptGroup();
                    // Title rule: id 0 gives "0000", id -1 gives "null", any other id its decimal
                    // form, e.g. "12" to 12 to "12". A receipt joins a group only when its inquiry
                    // group string equals this title exactly, or is empty for id -1.
                    String rgtitle = groupIds.get(i)==0?"0000":(groupIds.get(i) == -1 ? "null" : String.valueOf(groupIds.get(i)));
                    for (int j = 0; j < receipts.size(); j++) {
                        if (receipts.get(j).getInquiryGroup().equals(groupIds.get(i) == -1 ? "" : rgtitle)) {

                            // Only rows with tx status "1" and either ppp approval status "1" or
                            // type "4" count as selectable; that count becomes the group's index,
                            // the target the selection handlers compare against.
                            if (receipts.get(j).getReceiptTxStatus().equals("1") && (receipts.get(j).getPppApprStatus().equals("1") || receipts.get(j).getPppApprType().equals("4"))){
                                itemChecked += 1;
                            }

                            // During an active selection, every grouped row gets the selection
                            // look, including rows appended by this reply.
                            if(approvalUseEnabled && inSelectionMode){
                                receipts.get(j).setLongClicked(true);
                            }

                            sortedReceipts.add(receipts.get(j));
                        }
                    }
                    AppLog.debug("xxxxxxxxx", "itemChecked : "+itemChecked);

                    rg.setIndex(itemChecked);
                    rg.setTitle(rgtitle);
                    rg.setReceipts(sortedReceipts);

                    // A group shows as selected only when its stored count is nonzero and equals
                    // its selectable count, so a group with count 0 never shows as selected.
                    if (groupSelectedCounts[i] != 0 && groupSelectedCounts[i] == itemChecked) {
                        rg.setSelected(true);
                    } else {
                        rg.setSelected(false);
                    }

                    // Ids with no rows in this list are left out of groups, while groupIds keeps
                    // them.
                    if (rg.getReceipts().size() != 0){
                        groups.add(rg);
                    }
                }

                // After a reload during whole-group selection, each listed group has all its
                // selectable rows checked again and their signed amounts added, so unchecked rows
                // from this page join the selection and the sum.
                if (approvalUseEnabled && inSelectionMode && checkedGroupIds.size() != 0 && allGroupsChecked) {
                    for (int g = 0; g < checkedGroupIds.size(); g++) {
                        AppLog.debug("MSG", groupSelectedCounts[checkedGroupIds.get(g)]+" --- "+groups.get(checkedGroupIds.get(g)).getIndex());
                        if (groupSelectedCounts[checkedGroupIds.get(g)] == groups.get(checkedGroupIds.get(g)).getIndex() || allGroupsChecked) {
                            groupSelectedCounts[checkedGroupIds.get(g)] = groups.get(checkedGroupIds.get(g)).getIndex();
                            groups.get(checkedGroupIds.get(g)).setSelected(true);

                            for (int k = 0; k < groups.get(checkedGroupIds.get(g)).getReceipts().size(); k++) {
                                Receipt re = groups.get(checkedGroupIds.get(g)).getReceipts().get(k);
                                if ((re.getReceiptTxStatus().equals("1") && (re.getPppApprStatus().equals("1") || (re.getPppApprType().equals("4"))))) {
                                    if (!re.isChecked()) {
                                        re.setChecked(true);
                                        selectedReceipts.add(re);
                                        String cancleYn="";
                                        if(re.getCancelYn().equalsIgnoreCase("B")){
                                            cancleYn = "-"+re.getApvAmount();
                                        }
                                        else{
                                            cancleYn = re.getApvAmount();
                                        }
                                        double dpm = Double.parseDouble(cancleYn);
                                        selectedTotal += dpm;
                                        sumText.setText(selectedReceipts.size() + getString(R.string.A012_1) + " " + TextFormatter.formatWholeNumber(String.valueOf(selectedTotal)) + getString(R.string.A012_2));
                                    }
                                } else {
                                    re.setChecked(false);
                                }
                            }

                            // The bar slides in only when the running total is nonzero; a
                            // selection that sums to exactly 0 leaves it hidden.
                            if (selectedTotal != 0 && bottomBarLayout.getVisibility() == View.GONE) {
                                showWithSlide(bottomBarLayout);
                            }
                        } else {
                            groups.get(checkedGroupIds.get(g)).setSelected(false);
                        }
                    }
                }

                adapter.notifyDataSetChanged();

                // 목록 Expand
                for(int i=0; i < adapter.getGroupCount(); i++) {
                    // Every group is expanded after each load, and onGroupClick consumes header
                    // clicks so the groups stay open.
                    expandableList.expandGroup(i);
                }

                // On top of list
                if (scrollToTopOnLoad) {
                    expandableList.setSelectionAfterHeaderView();      // scroll to top
                    scrollToTopOnLoad = false;
                }

                // 첫페이지 요청시 Badge count (alrim_count) 값은 최신 데이터로 보내줌
                if (pageKey.equals("0")) {
                    // The badge count goes out as a NOTI_CHANGE broadcast through the application
                    // context.
                    Intent broadCastIntent = new Intent("NOTI_CHANGE");
                    broadCastIntent.putExtra("alrim_count", loader.getNotificationCount());
                    getActivity().getApplicationContext().sendBroadcast(broadCastIntent);
                }

                refreshLayout.setRefreshing(false);
                // These resets end the load: the next request replaces again, the next reply does
                // not clear the list, and the pending notices are shown once.
                replaceOnLoad = true;
                resetOnLoad = false;
                AppFlags.reloadFromDb = false;
                AppFlags.refreshNeeded = false;
                showPendingNotices();

                if (AppState.pendingReload) {
                    AppFlags.stateFlagA = true;
                    AppState.pendingReload = false;
                }

                // The guide screen opens after a load that contained an approvable row, while
                // approval is on and the USE_GUIDE_RECEIPT preference is not "Y"; this reply does
                // not set that preference itself.
                String pageYn = PreferenceDelegator.getInstance(getActivity()).get("USE_GUIDE_RECEIPT");      //설명서 Visibility 여부
                //설명서 화면으로 이동
                if(useAppr && PrefStore.getInstance().getString("APPR_USE_YN").equals("Y") && !pageYn.equals("Y")) {
                    Intent webi = new Intent(getContext(), GuideReceiptActivity.class);
                    startActivity(webi);
                }
                // Switched off only at the end, so the whole cached-page rebuild happens within a
                // single reply.
                reloadFromCache = false;
            }
            else if(serviceId.equals("MYCD_MBL_C011")) {
                ErpContractInfo loader = new ErpContractInfo(object);

                // The document link is the stored ERP base URL, the approval path and four query
                // values from the reply; it is URL-encoded as UTF-8 so it fits as the single link
                // parameter of the app URI.
                String link = PreferenceDelegator.getInstance(getActivity()).get("C_DAOU_ERP_URL") + ServiceUrls.approvalDocumentPath
                        + "formCode=" + loader.getErpFormCd()
                        + "&draftEmpNo=" + loader.getErpEmplNo()
                        + "&contentId=" + loader.getErpContId()
                        + "&clientId=" + loader.getErpClientId()
                ;

                String doesn = URLEncoder.encode(link, "UTF-8");
                Uri uri = Uri.parse("daouofficelink://urllink?link=" + doesn);
                AppLog.debug("DAOU_OFFICE_URL_SCHEME", "daouofficelink://urllink?link=" + link);
                AppLog.debug("DAOU_OFFICE_URL_SCHEME_ENCODE", "daouofficelink://urllink?link=" + doesn);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // When no installed app handles the link scheme, the store page for that app opens
                // instead.
                if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                    startActivity(intent);
                } else {
                    uri = Uri.parse("market://details?id=com.daou.go_mobile.market");
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                }

                // Closing or cancelling the info dialog calls refresh(), so the list is fetched
                // again afterwards.
                InfoDialog dialog = new InfoDialog(getActivity());
                dialog.setMessage(getString(R.string.DAOU_01));
                dialog.setCloseListener(new InfoDialog.CloseListener() {
                    @Override
                    public void onClose() {
                        refresh();
                    }
                });
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface di) {
                        refresh();
                    }
                });
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The same handling applies to every service id, including MYCD_MBL_C011.
     */
    @Override
    public void onError(String serviceId, Object object) {
        try {
            // On failure the spinner stops, replacing is restored and paging may request again;
            // the list and the pointers stay as they were.
            refreshLayout.setRefreshing(false);
            replaceOnLoad = true;
            loadingNextPage = false;
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
}
