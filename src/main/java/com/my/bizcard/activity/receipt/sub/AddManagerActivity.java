/*
 * Lets the user choose receipt managers from a paged contact list fetched with MYCD_MBL_L005,
 * either browsing or searching with the text in searchEditText. Clicking a row toggles its
 * checkbox and adds or removes a chip in selectedParticipantLayout; the ParticipantItem tagged on
 * each chip's iv_del view is what gets read back later. Responses for L005 go to whichever list
 * isSearching picks, so the flag must match the request that is in flight, and the text watcher
 * calls apiClient.cancelRequests before switching modes. Confirming posts the chips as
 * MYCD_MBL_P004, and its response rows are merged into the incoming RCPT_USER_LIST, reduced to one
 * item per role and returned as the activity result.
 */
package com.my.bizcard.activity.receipt.sub;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;

import app.card.approval.ContactInfo;
import app.card.approval.ContentPage;
import app.card.approval.PagedSearchRequest;
import app.card.approval.ReceiptRecord;
import app.card.approval.ReceiptUserRecord;
import app.card.approval.ReceiptUserRequest2;

import app.upload.ApiClient;

import com.my.bizcard.R;
import com.my.bizcard.activity.SuperActivity;
import com.my.bizcard.common.ui.ImageLoadListener;
import com.my.bizcard.common.util.SearchMatcher;
import com.my.bizcard.common.util.TextFormatter;
import com.my.bizcard.item.ItemCounter;
import com.my.bizcard.item.ParticipantItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Picks receipt managers from a paged participant list, with a search mode. Each selected person
 * is a chip in selectedParticipantLayout, and the ParticipantItem stored as the tag of the chip's
 * delete icon is the only record of what is selected. Confirming sends MYCD_MBL_P004 and returns
 * RCPT_USER_LIST to the caller.
 */
public class AddManagerActivity extends SuperActivity implements ApiClient.ResponseListener, View.OnClickListener, AdapterView.OnItemClickListener {

    private ListView participantListView, searchListView;
    private LinearLayout selectedParticipantLayout;
    private ApiClient apiClient;
    /**
     * Receipt keys read from the launching intent's extras and copied unchanged into the
     * MYCD_MBL_P004 request; a missing key stays null.
     */
    private String approvalGb, approvalDate, approvalSeq, approvalTime, approvalNo, cardCorpCode, cardNo;

    private EditText searchEditText;
    private InputMethodManager imm;

    /**
     * participants backs the browse list and gets otherParticipants appended after the last browse
     * page; searchResults backs the search list and is rebuilt on every keystroke.
     */
    private ArrayList<ParticipantItem> participants = new ArrayList<>();
    private ArrayList<ParticipantItem> otherParticipants = new ArrayList<>();
    private ArrayList<ParticipantItem> searchResults  = new ArrayList<>();
    /**
     * Starts as the caller's RCPT_USER_LIST, gets the P004 response rows appended, and is reduced
     * by role before being returned.
     */
    private ArrayList<ParticipantItem> receiptUsers = new ArrayList<>();
    private ParticipantAdapter participantAdapter;
    /**
     * Each ItemCounter holds one list's paging state: getCountText is sent as the page number and
     * getLabel as the page size, locked means more pages remain, and hidden blocks a second
     * scroll-triggered request while one page is loading.
     */
    private ItemCounter participantPage = new ItemCounter(), searchPage = new ItemCounter();
    /**
     * isSearching selects which list and counter requests and responses use; includeOthers records
     * that otherParticipants is already inside participants; showLoading is passed to
     * apiClient.request for L005 calls.
     */
    private boolean isSearching = false, includeOthers = false, showLoading = true;

    //선택된 participant정보 리턴
    private ArrayList<ParticipantItem> getSelectedParticipants(){
        // Rebuilds the selection from the chips in display order, so the chips and not the checked
        // flags decide what is sent. An exception ends the loop and returns what was gathered so
        // far.
        ArrayList<ParticipantItem> users = new ArrayList<>();

        try {
            for(int i=0;i < selectedParticipantLayout.getChildCount(); i++){
                ParticipantItem user = (ParticipantItem) selectedParticipantLayout.getChildAt(i).findViewById(R.id.iv_del).getTag();
                users.add(user);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return users;
    }

    /**
     * Builds one L005 page request from the counter's current page and page size; the keyword is
     * empty when browsing. The result is handled in onResponse, not here.
     */
    private void requestParticipantPage(ItemCounter page, String keyword) throws JSONException {
        PagedSearchRequest pagedSearch = new PagedSearchRequest();

        pagedSearch.setPageNo(page.getCountText());
        pagedSearch.setPagePerCnt(page.getLabel());
        pagedSearch.setSrchWord(keyword);

        apiClient.request("MYCD_MBL_L005", pagedSearch.toMap(), showLoading);
    }

    /**
     * Appends one L005 page to users, checking rows whose phone and email match a chip and
     * skipping rows whose name and phone are already listed, then updates the counter and
     * refreshes the adapter.
     */
    private void parseParticipantPage(Object response, ItemCounter page, ArrayList<ParticipantItem> users, BaseAdapter adapter) throws JSONException {
        ContentPage contentPage = new ContentPage(response);
        ContactInfo contact = contentPage.getContInfoRec();

        for (int i=0; i<contact.getCount(); i++){
            ParticipantItem user = new ParticipantItem();

            user.setName(contact.getFlnm());
            user.setCompanyName(contact.getBsnnNm());
            user.setPhone(contact.getClphNo());
            user.setDivisionName(contact.getDvsnNm());
            user.setJobClassName(contact.getJbclNm());
            user.setResponsibilityName(contact.getRsptNm());
            user.setEmail(contact.getEml());
            user.setPhotoUrl(contact.getPrflPhtg());
            user.setUserId(contact.getUserId());

            //이미 선택된 참여자인지 판단
            if (findSelectedView(user.getPhone(), user.getEmail()) != null) user.setChecked(true);

            //참여자 추가
            if (!containsParticipant(users, user)) users.add(user);

            // moveNext steps the record cursor; the getters above always read the current row.
            contact.moveNext();
        }

        //리스트뷰 페이지 갱신
        if (page.getCount() < Integer.parseInt(contentPage.getTotlPageNcnt())) {
            page.increment();
            page.setLocked(true);
        } else {
            page.setLocked(false);

            //마지막 페이지이고 검색중이 아니면 추가 참여자 목록도 붙인다.
            if (!contentPage.getTotlPageNcnt().equals("0") && !isSearching) {
                includeOthers = true;
                users.addAll(otherParticipants);
            }
        }

        // Clearing hidden lets this list's scroll listener request again.
        page.setHidden(false);
        adapter.notifyDataSetChanged();
    }

    /**
     * Hands the list back under RCPT_USER_LIST with RESULT_OK and closes the activity.
     */
    private void returnReceiptUsers(ArrayList<ParticipantItem> receiptUsers){
        Intent resultIntent = new Intent();
        resultIntent.putParcelableArrayListExtra("RCPT_USER_LIST", receiptUsers);
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    //선택된 참여자 리스트 자동스크롤링
    private void scrollSelectedToEnd(){
        final HorizontalScrollView scrollView = (HorizontalScrollView) findViewById(R.id.horizontalScrollView1);
        if(scrollView != null){
            // Posting defers the scroll until the newly added chip has been laid out, so
            // fullScroll reaches the real right end.
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.fullScroll(View.FOCUS_RIGHT);
                }
            });
        }
    }

    //전달된 참여자 리스트에 선택된 유저는 선택상태로 표시
    private void markSelectedParticipants(List<ParticipantItem> participants){
        // Sets checked on each row whose phone and email match a chip. It never clears a flag, so
        // rows that lose their chip are cleared through unmarkParticipant instead.
        for(int i = 0; i < selectedParticipantLayout.getChildCount(); i++){
            ParticipantItem user = (ParticipantItem) selectedParticipantLayout.getChildAt(i).findViewById(R.id.iv_del).getTag();
            for (int j = 0; j < participants.size(); j++) {
                if(user.getPhone().equals(participants.get(j).getPhone()) && user.getEmail().equals(participants.get(j).getEmail())){
                    participants.get(j).setChecked(true);
                    break;
                }
            }
        }
    }

    //선택된 참여자 레이아웃 개별 삭제
    private void removeUserInSelectListLayout(View view){
        // The delete icon sits two levels below the chip root that was added to
        // selectedParticipantLayout, so its grandparent is the view to remove.
        View itemView = (View) view.getParent().getParent();
        selectedParticipantLayout.removeView(itemView);

        //참여자 리스트 선택해제
        if(view.getTag() != null && view.getTag() instanceof ParticipantItem){
            ParticipantItem participant = (ParticipantItem) view.getTag();

            // Only the visible list is repainted. In search mode the matching browse item is
            // unchecked as well, so the browse list is already correct when the search text is
            // cleared.
            if(participantListView.getVisibility() == View.VISIBLE){
                unmarkParticipant(participant, participants);
                participantListView.invalidateViews();
            }else if(searchListView.getVisibility() == View.VISIBLE) {
                unmarkParticipant(participant, searchResults);
                unmarkParticipant(participant, participants);
                searchListView.invalidateViews();
            }
        }

        //선택된 참여자가 없으면 레이아웃 비표시
        if(selectedParticipantLayout.getChildCount() == 0) findViewById(R.id.ll_currentParticipant).setVisibility(View.GONE);
    }

    //전화번호 직접입력 참여자 추가
    private void updateDigitsParticipant(ArrayList<ParticipantItem> participants, String keyword) {
        // Offers a typed phone number as a pickable entry only when the local filters found
        // nothing and the text is 7 to 11 digits. Example: "01012345678" has 11 digits, so an
        // entry with that phone and the formatted number as its name is added; "123456" has 6 and
        // is not.
        try {
            //검색 결과가 없고 입력값이 전화번호 형식이면 전화번호 직접입력 참여자로 간주한다.
            if(participants.size() == 0 && keyword.length() >= 7 && keyword.length() <= 11 && TextUtils.isDigitsOnly(keyword)){
                ParticipantItem user = new ParticipantItem();
                user.setName(TextFormatter.formatPhoneNumber(keyword));
                user.setPhone(keyword);

                //이미 선택한 참여자인지 판단
                if (findSelectedView(user.getPhone(), "") != null) user.setChecked(true);

                //참여자 추가
                participants.add(user);
            } else {
                //검색 결과 중 이미 선택된 참여자는 선택상태로 표시한다.
                markSelectedParticipants(participants);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //전달된 전화번호와 이메일이 일치하는 레이아웃뷰를 찾는다.
    private View findSelectedView(String phone, String email){
        // Returns the iv_del view of the first chip whose phone and email both equal the
        // arguments, or null when none does; onItemClick treats a hit as a deselection.
        View selectedView = null;

        for (int i = 0; i < selectedParticipantLayout.getChildCount(); i++) {
            selectedView = selectedParticipantLayout.getChildAt(i).findViewById(R.id.iv_del);
            ParticipantItem user = (ParticipantItem) selectedView.getTag();

            //이미 선택된 참여자인지 판단
            if(phone.equals(user.getPhone()) && email.equals(user.getEmail())) break;
            else selectedView = null;
        }

        return selectedView;
    }

    //전화번호 입력기업 필터링
    private ArrayList<ParticipantItem> filterOtherParticipants(ArrayList<ParticipantItem>source, String keyword){
        ArrayList<ParticipantItem> filtered = new ArrayList<>();

        try {
            for(int i=0; i<source.size(); i++){
                if(SearchMatcher.matches(source.get(i).getName().toLowerCase(), keyword.toLowerCase())){
                    filtered.add(source.get(i));
                }else if((keyword.matches("[0-9-]") && SearchMatcher.matches(source.get(i).getPhone(), keyword))
                        || SearchMatcher.matches(source.get(i).getPhone().replace("-", ""), keyword)){
                    filtered.add(source.get(i));
                }else if(source.get(i).getEmail() != null
                        && !source.get(i).getEmail().equals("")
                        && SearchMatcher.matches(source.get(i).getEmail(), keyword)){
                    filtered.add(source.get(i));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return filtered;
    }

    //일반결재참여자 필터링
    private ArrayList<ParticipantItem> filterParticipants(ArrayList<ParticipantItem>source, String keyword){
        ArrayList<ParticipantItem> filtered = new ArrayList<>();

        try {
            for(int i=0; i<source.size(); i++){
                if(SearchMatcher.matches(source.get(i).getName().toLowerCase(), keyword.toLowerCase())){
                    filtered.add(source.get(i));
                }else if(SearchMatcher.matches(source.get(i).getPhone().replaceAll("[^0-9]",""), keyword.replace("-",""))){
                    filtered.add(source.get(i));
                }else if(source.get(i).getEmail() != null && !source.get(i).getEmail().equals("")){
                    if(SearchMatcher.matches(source.get(i).getEmail(), keyword)){
                        filtered.add(source.get(i));
                    }else if(SearchMatcher.matches(source.get(i).getCompanyName(), keyword)){
                        filtered.add(source.get(i));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return filtered;
    }

    /**
     * Keeps the first item for each role value in list order and drops later ones with a role
     * already seen. Example: roles A, B, A give the first A and B. A null role is a valid HashMap
     * key, so only the first item without a role survives.
     */
    private ArrayList<ParticipantItem> distinctReceiptUsers(){
        ArrayList<ParticipantItem> source = receiptUsers;
        Map<String,ParticipantItem> distinct = new HashMap<>();
        ArrayList<ParticipantItem> filtered = new ArrayList<>();

        try {
            for(int i=0; i<source.size(); i++){
                String role = source.get(i).getRole();
                if(distinct.get(role) == null){
                    distinct.put(role, source.get(i));
                    filtered.add(source.get(i));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return filtered;
    }

    /**
     * Closes the soft keyboard for whichever view has focus, then clears focus from the search
     * box.
     */
    private void hideKeyboard() {
        View focusedView = getCurrentFocus();
        if (focusedView != null) {
            imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }
        searchEditText.clearFocus();

    }

    /**
     * Order matters here: the extras must be read and the list views found before requestData
     * runs, since the request and its later response use them.
     */
    private void initViews() {
        setContentView(R.layout.activity_a007_3);

        //set title bar
        initToolbar("4", getResources().getString(R.string.MAN_05));
        setRightIconBackground(R.drawable.main_add_user_icon);
        setRightText(getResources().getString(R.string.MAN_06));

        //initialize keyboard event
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        //init array for adapter
        receiptUsers.clear();

        //load receipt info
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            approvalGb = bundle.getString("APV_GB");
            approvalDate = bundle.getString("APV_DT");
            approvalSeq = bundle.getString("APV_SEQ");
            approvalTime = bundle.getString("APV_TM");
            approvalNo = bundle.getString("APV_NO");
            cardCorpCode = bundle.getString("CARD_CORP_CD");
            cardNo = bundle.getString("CARD_NO");
        }

        //load participant list
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("RCPT_USER_LIST")) {
            // Replaces the list object rather than its contents; the caller's managers stay in
            // front of newly added ones, so distinctReceiptUsers keeps them first for each role.
            receiptUsers = intent.getParcelableArrayListExtra("RCPT_USER_LIST");
        }

        //initialize custom widgets
        participantListView = (ListView) findViewById(R.id.lv_participant);
        searchListView = (ListView) findViewById(R.id.lv_search);
        selectedParticipantLayout = (LinearLayout) findViewById(R.id.ll_select_participant);
        searchEditText = (EditText) findViewById(R.id.et_search);

        //request participant data
        requestData("MYCD_MBL_L005");

        //initialize participant adapter
        participantAdapter = new ParticipantAdapter(this, participants);
        participantListView.setAdapter(participantAdapter);
        participantListView.setOnItemClickListener(this);

        //set onClickListener
        toolbar.setOnClickListener(this);
        findViewById(R.id.ll_currentParticipant).setOnClickListener(this);
    }

    /**
     * Dispatches by API id; any other id does nothing, and any exception is only printed.
     */
    public void requestData(String apiId) {
        try {
            if (apiId.equals("MYCD_MBL_L005")) {
                ItemCounter page;
                String keyword;

                if(!isSearching){
                    page = participantPage;
                    keyword = "";
                }else{
                    page = searchPage;
                    // The keyword is read from the box on each request, so paging the search list
                    // follows whatever text is there now.
                    keyword = searchEditText.getText().toString();
                }

                requestParticipantPage(page, keyword);
            } else if (apiId.equals("MYCD_MBL_P004")) {
                ReceiptUserRequest2 reqInfo = new ReceiptUserRequest2();
                reqInfo.setApprovalGb(approvalGb);
                reqInfo.setApprovalDate(approvalDate);
                reqInfo.setApprovalSeq(approvalSeq);
                reqInfo.setApprovalTime(approvalTime);
                reqInfo.setApprovalNo(approvalNo);
                reqInfo.setCardCorpCode(cardCorpCode);
                reqInfo.setCardNo(cardNo);

                JSONArray rcptUserList = new JSONArray();
                // An empty selection still sends an empty array, though onClick only calls this
                // with at least one chip.
                if (getSelectedParticipants().size() > 0) {
                    for (ParticipantItem u : getSelectedParticipants()) {
                        JSONObject rcptUser = new JSONObject();
                        rcptUser.put("RCPT_USER_HPNO", u.getPhone());
                        rcptUser.put("RCPT_USER_NM", u.getName());
                        rcptUser.put("RCPT_USER_BSNN_NM", u.getCompanyName());
                        // RCPT_USER_PSN_NM is filled from the department name, and onResponse
                        // reads the P004 person-name field back into departmentName.
                        rcptUser.put("RCPT_USER_PSN_NM", u.getDepartmentName());
                        rcptUser.put("RCPT_USER_PSN_IMG", u.getPhotoUrl());
                        rcptUser.put("USER_ID", u.getUserId());
                        rcptUserList.put(rcptUser);
                    }
                }
                reqInfo.setReceiptUserRecord(rcptUserList);

                // P004 always shows the loading indicator, while L005 follows showLoading.
                apiClient.request("MYCD_MBL_P004", reqInfo.toMap(), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears checked on the first entry whose phone and email both equal the user's; a user with
     * an empty phone never matches, so nothing changes for it.
     */
    public void unmarkParticipant(ParticipantItem user, ArrayList<ParticipantItem> participants){
        for (ParticipantItem participant : participants) {
            if (!TextUtils.isEmpty(user.getPhone())) {
                if (user.getPhone().equals(participant.getPhone()) && user.getEmail().equals(participant.getEmail())) {
                    participant.setChecked(false);
                    break;
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        switch (view.getId()) {
            //상단 확인버튼 클릭
            case R.id.tv_title2_right:
                if (getSelectedParticipants().size() > 0) {
                    requestData("MYCD_MBL_P004");
                }
                break;

            //참여자 리스트 배경영역 클릭
            case R.id.ll_currentParticipant:
            case R.id.toolbar:
                hideKeyboard();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // apiClient must exist before initViews, because initViews already sends the first L005
        // request.
        super.onCreate(savedInstanceState);

        //initialize apiClient
        apiClient = new ApiClient(this, this);

        //initialize views
        initViews();

        //init paged views
        participantPage.reset();
        searchPage.reset();

        //initialize search adapter
        searchListView.setAdapter(new ParticipantAdapter(this, searchResults));
        searchListView.setOnItemClickListener(this);

        //initialize textChangedListener
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke restarts the search: results and search paging are cleared and
                // apiClient.cancelRequests is called before the mode flags change, since
                // onResponse picks its target list from isSearching.
                searchResults.clear();
                searchPage.reset();
                apiClient.cancelRequests();
                // Clearing the browse counter's hidden flag lets its scroll listener page again in
                // case a browse request was cancelled mid-load.
                participantPage.setHidden(false);

                if(s.length() == 0){
                    findViewById(R.id.lv_search).setVisibility(View.GONE);
                    findViewById(R.id.lv_participant).setVisibility(View.VISIBLE);
                    showLoading = true;
                    isSearching = false;

                    // Back in browse mode, rows picked while searching are re-checked; rows whose
                    // chip was removed while searching were already unchecked in both lists.
                    markSelectedParticipants(participants);
                    participantAdapter.notifyDataSetChanged();
                } else {
                    findViewById(R.id.lv_search).setVisibility(View.VISIBLE);
                    findViewById(R.id.lv_participant).setVisibility(View.GONE);
                    showLoading = false;
                    isSearching = true;

                    // Local matches from rows already loaded appear at once; the server search
                    // requested below then appends its pages, skipping entries with the same name
                    // and phone.
                    searchResults.addAll(filterParticipants(participants, s.toString()));

                    //otherParticipants 가 아직 참여자 목록에 포함되지 않았으면 함께 필터링한다.
                    if(!includeOthers) searchResults.addAll(filterOtherParticipants(otherParticipants, s.toString()));

                    // The direct-entry row appears only when both local filters found nothing.
                    updateDigitsParticipant(searchResults, s.toString());
                    ((BaseAdapter)searchListView.getAdapter()).notifyDataSetChanged();
                    requestData("MYCD_MBL_L005");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });

        //initialize keyboard onKeyListener
        searchEditText.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter only hides the keyboard and is consumed, since searching already runs on
                // every text change.
                if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                    hideKeyboard();
                    return true;
                }
                return false;
            }
        });

        //paged scroll listener
        participantListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                int count = participantListView.getCount();
                // Fires only when scrolling stops with the last row visible, e.g. 20 rows with
                // last visible position 19. hidden means a page is already loading and locked
                // means more pages remain.
                if (scrollState == SCROLL_STATE_IDLE && participantListView.getLastVisiblePosition() >= count - 1) {
                    if (participantPage.isHidden()) return;
                    if (participantPage.isLocked()) {
                        showLoading = true;
                        participantPage.setHidden(true);
                        requestData("MYCD_MBL_L005");
                    }
                }
            }
        });

        //paged scroll listener
        searchListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                int count = searchListView.getCount();
                if (scrollState == SCROLL_STATE_IDLE && searchListView.getLastVisiblePosition() >= count - 1) {
                    if (searchPage.isHidden()) return;
                    if (searchPage.isLocked()) {
                        showLoading = true;
                        // isSearching is set again so the response is routed to the search list.
                        isSearching = true;
                        searchPage.setHidden(true);
                        requestData("MYCD_MBL_L005");
                    }
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The empty item is only a fallback for a parent that is neither list.
        ParticipantItem participant = new ParticipantItem();

        //선택된 참여자 영역 표시
        if (findViewById(R.id.ll_currentParticipant).getVisibility() != View.VISIBLE)   findViewById(R.id.ll_currentParticipant).setVisibility(View.VISIBLE);

        //리스트뷰에 따라 참여자정보 분리
        if (parent.getId() == R.id.lv_participant) participant = participants.get(position);
        else if(parent.getId() == R.id.lv_search) participant = searchResults.get(position);

        String phone = participant.getPhone();
        String email = participant.getEmail();

        //선택처리
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.cb_participant);
        // The row's checkbox is flipped directly for immediate feedback and the item's flag
        // follows it, so rebinding the row shows the same state.
        checkBox.setChecked(!checkBox.isChecked());
        participant.setChecked(checkBox.isChecked());

        //선택된 사용자가 이미 선택된 거이면 화면에서 제거
        View selectedView = findSelectedView(phone, email);
        if(selectedView != null){
            removeUserInSelectListLayout(selectedView);
            return;
        }

        View newuer = View.inflate(this, R.layout.participant_select_item, null);
        LinearLayout ll_participant_select_item = (LinearLayout) newuer.findViewById(R.id.ll_participant_select_item);

        //set name
        TextView name = (TextView) newuer.findViewById(R.id.tv_name);
        name.setText(participant.getName());

        //set onClickListener
        ImageView delView = (ImageView) newuer.findViewById(R.id.iv_del);
        // The chip's iv_del tag holds the item itself; getSelectedParticipants, findSelectedView
        // and removal all read it from there. Tapping anywhere on the chip removes it.
        delView.setTag(participant);
        ll_participant_select_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                removeUserInSelectListLayout(delView);
            }
        });

        //add view
        selectedParticipantLayout.addView(newuer);

        //선택된 참여자 영역 스크롤링
        scrollSelectedToEnd();
    }

    @Override
    public void onResponse(String apiId, Object response) {
        try {
            if (apiId.equals("MYCD_MBL_L005")) {
                ItemCounter page;
                ArrayList<ParticipantItem> contents;
                BaseAdapter adapter;

                if(!isSearching){
                    page = participantPage;
                    contents = participants;
                    adapter = participantAdapter;
                }else{
                    page = searchPage;
                    contents = searchResults;
                    adapter = (BaseAdapter) searchListView.getAdapter();
                }

                parseParticipantPage(response, page, contents, adapter);
            } else if (apiId.equals("MYCD_MBL_P004")) {
                //추가된 영수증 관리자 정보 리스트 저장
                ReceiptRecord rec = new ReceiptRecord(response);
                ReceiptUserRecord recInfo = rec.getReceiptUserRecord();
                for (int i = 0; i < recInfo.getCount(); i++) {
                    ParticipantItem user = new ParticipantItem();
                    user.setPhone(recInfo.getReceiptUserPhoneNo());
                    user.setName(recInfo.getReceiptUserName());
                    user.setRole(recInfo.getReceiptUserNo());
                    user.setCompanyName(recInfo.getReceiptUserBusinessName());
                    user.setDepartmentName(recInfo.getReceiptUserPersonName());
                    user.setPhotoUrl(recInfo.getReceiptUserPersonImage());

                    receiptUsers.add(user);
                    recInfo.moveNext();
                }

                //어댑터 갱신
                participantAdapter.notifyDataSetChanged();

                //추가한 사용자 목록 리턴
                returnReceiptUsers(distinctReceiptUsers());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String apiId, Object response) {

    }

    /**
     * Two items count as the same when name and phone are equal; email is not compared, unlike
     * findSelectedView.
     */
    public boolean containsParticipant(ArrayList<ParticipantItem> participants, ParticipantItem p) {
        for (ParticipantItem participant : participants) {
            if (participant.getName().equals(p.getName()) && participant.getPhone().equals(p.getPhone())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Adapts one ArrayList by reference, so callers change the list and then call
     * notifyDataSetChanged. user holds the row being bound and is overwritten on each getView.
     */
    private class ParticipantAdapter extends BaseAdapter {
        private ParticipantItem user;
        private ArrayList<ParticipantItem> listData;

        private ParticipantAdapter(Context context, ArrayList<ParticipantItem> listData) {
            this.listData = listData;
        }

        @Override
        public int getCount() {
            return listData.size();
        }

        @Override
        public Object getItem(int position) {
            return listData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null || convertView.getTag() == null) {
                convertView = View.inflate(AddManagerActivity.this, R.layout.participant_item, null);
            }

            ViewHolder viewHolder = new ViewHolder(convertView);

            user = listData.get(position);

            viewHolder.checkBox.setChecked(user.isChecked());
            // The position tag sits on the inner item layout under R.id.participant_position, not
            // on the row root.
            viewHolder.layoutItem.setTag(R.id.participant_position, position);

            viewHolder.nameView.setText(user.getName());
            viewHolder.companyView.setText(user.getCompanyName());
            viewHolder.departView.setText(user.getDepartmentName());

            //기업명 정보가 없을 경우 전화번호를 보여준다.
            if (TextUtils.isEmpty(user.getCompanyName()))
                viewHolder.companyView.setText(TextFormatter.formatPhoneNumber(user.getPhone()));

            // Rows with a photo URL load through Glide, showing the placeholder meanwhile and on
            // failure; others get the placeholder icon directly, replacing any earlier image in a
            // reused view.
            if (!TextUtils.isEmpty(user.getPhotoUrl())) {
                DrawableRequestBuilder<String> requestBuilder = Glide.with(AddManagerActivity.this).load(user.getPhotoUrl());

                requestBuilder.transform(new ImageLoadListener(AddManagerActivity.this));
                requestBuilder.placeholder(R.drawable.user_empty_icon);
                requestBuilder.error(R.drawable.user_empty_icon);
                requestBuilder.into(viewHolder.photoView);
            } else {
                viewHolder.photoView.setImageBitmap(null);
                viewHolder.photoView.setImageResource(R.drawable.user_empty_icon);
            }

            //구분선 표시 여부
            if(!TextUtils.isEmpty(user.getDepartmentName()) && !TextUtils.isEmpty(user.getCompanyName()) && !user.getCompanyName().equals("") && user.getCompanyName() != null) {
                viewHolder.divideView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.divideView.setVisibility(View.GONE);
            }

            //부서명
            if(!"".equals(user.getDivisionName())){
                viewHolder.divideView2.setVisibility(View.VISIBLE);
                viewHolder.dutyView.setText(user.getDivisionName());
            }else{
                viewHolder.divideView2.setVisibility(View.GONE);
            }

            return convertView;
        }

        /**
         * Looks up every row widget; a new holder is built on each bind and not stored on the row.
         */
        class ViewHolder {
            private LinearLayout layoutItem;
            private ImageView photoView;
            private CheckBox checkBox;
            private TextView nameView, companyView, departView, divideView, divideView2, dutyView;

            private ViewHolder(View view) {
                layoutItem = (LinearLayout) view.findViewById(R.id.ll_item_participant);
                photoView = (ImageView)view.findViewById(R.id.iv_participant);
                checkBox = (CheckBox) view.findViewById(R.id.cb_participant);
                nameView = (TextView) view.findViewById(R.id.tv_name);
                companyView = (TextView) view.findViewById(R.id.tv_companyNm);
                departView = (TextView) view.findViewById(R.id.tv_departNm);
                divideView = (TextView) view.findViewById(R.id.tv_divide);
                dutyView = (TextView) view.findViewById(R.id.tv_dvsn_nm);
                divideView2 = (TextView) view.findViewById(R.id.tv_divide2);
            }
        }
    }
}
