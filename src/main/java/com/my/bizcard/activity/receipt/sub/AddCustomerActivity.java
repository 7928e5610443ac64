/*
 * Lets the user pick customers, made up of company rows and their staff rows, from a server list
 * and hand the choice back through a static callback. initViews reads the card and mode extras,
 * shows any preselected customers as removable chips in a horizontal strip, and then requests the
 * list. onResponse parses at most 100 rows, relinks the selection to the fresh row objects, and
 * orders each company before its staff. refreshGroups then rebuilds a favorites group and an all
 * group that share the same CusEmp objects, so the selected and favorite flags agree in both. A
 * row whose getEmail() value is "0" is treated as a company row everywhere. Two customers count as
 * equal when email, phone, employee name and customer name all match.
 */
package com.my.bizcard.activity.receipt.sub;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.card.approval.BizPartnerCustomerDetail;
import app.card.approval.BizPartnerCustomerInfo;
import app.card.approval.CardSearchRequest2;
import app.card.approval.TransactionRequest2;
import app.ui.dialog.DialogUtils;
import app.upload.ApiClient;

import com.my.bizcard.R;
import com.my.bizcard.activity.SuperActivity;
import com.my.bizcard.common.util.HighlightHelper;
import com.my.bizcard.item.CusEmp;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/*
 * 고객 등록 액티비티
 * */
public class AddCustomerActivity extends SuperActivity implements ApiClient.ResponseListener {

    private EditText searchInput;//검색
    private ExpandableListView expandList;
    private CusExpandAdapter adapter;//customer adapter
    private ArrayList<CusGroup> groups;//(즐겨찾기 & 전체)
    private ArrayList<CusEmp> allEmps;//전체 고객 목록
    private ArrayList<CusEmp> selectedEmps;//선택한 고객 목록
    private ArrayList<CusEmp> favoriteEmps;//즐겨찾기 직원목록
    private LinearLayout currentLayout;
    private LinearLayout selectedLayout;
    private RelativeLayout menuLayout;
    private boolean singleSelect;
    private ApiClient apiClient;
    private String cardCorpCd;
    private String cardNo;
    /**
     * When true, refreshGroups shows only the favorites group. Each customer-list response clears
     * it after its own refresh, and clearing the search sets it again.
     */
    private boolean favoritesOnly = true;
    /**
     * Row whose favorite box was last tapped. toggleFavorite reads it to build the request, and
     * the MYCD_MBL_P011 response reads it again to update the local state.
     */
    private CusEmp favoriteTarget;
    /**
     * Last submitted search text. refreshGroups hands it to the adapter as the highlight keyword.
     */
    private String searchText;
    /**
     * Static, so it outlives any one activity instance. It receives the live selectedEmps list
     * itself when the user confirms.
     */
    private static SelectionCallback selectionCallback;

    public interface SelectionCallback {
        void onSelectionChanged(ArrayList<CusEmp> selectedClientArrayList);
    }

    /**
     * Must be called before this screen is shown, or confirming only closes the screen. The
     * callback stays registered until it is replaced.
     */
    public static void setSelectionCallback(SelectionCallback callback) {
        selectionCallback = callback;
    }

    /**
     * The order matters here: the views and the adapter are set up first, preselected chips are
     * added next, and the ApiClient is built before the first request because requestCustomers
     * uses it. With no extras, cardNo and cardCorpCd stay null and singleSelect stays false.
     */
    public void initViews() {
        setContentView(R.layout.add_customer_layout);

        setRightText(getResources().getString(R.string.ACA_03));
        groups = new ArrayList<>();
        allEmps = new ArrayList<>();
        selectedEmps = new ArrayList<>();
        favoriteEmps = new ArrayList<>();

        currentLayout = findViewById(R.id.ll_current_cus);
        selectedLayout = findViewById(R.id.ll_selected_cus);
        searchInput = findViewById(R.id.et_search);
        TextView inputButton = findViewById(R.id.tv_input);
        TextView selectButton = findViewById(R.id.tv_select);
        inputButton.setOnClickListener(this);
        selectButton.setOnClickListener(this);

        expandList = findViewById(R.id.exp_list);
        menuLayout = findViewById(R.id.rl_menu);
        findViewById(R.id.iv_clear).setOnClickListener(this);

        //get extra
        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            initToolbar("4", extras.getString("TITLE"));
            cardCorpCd = extras.getString("CARD_CORP_CD");
            cardNo = extras.getString("CARD_NO");
            singleSelect = extras.getBoolean("SINGLE_SELECT");
        }

        adapter = new CusExpandAdapter(this, groups);
        adapter.setSingleSelect(singleSelect);
        expandList.setAdapter(adapter);

        // Returning true consumes group taps, so a group can never collapse. refreshGroups relies
        // on this, because it expands every group after each rebuild.
        expandList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });

        // A preselected list replaces the empty selection. Each entry gets index -1 until a server
        // row with the same four fields is found in onResponse, and each one gets a chip in list
        // order.
        if (extras != null && extras.containsKey("BP_CUST_LIST")) {
            selectedEmps = extras.getParcelableArrayList("BP_CUST_LIST");
            if (selectedEmps != null && selectedEmps.size() > 0) {
                for (int i = 0; i < selectedEmps.size(); i++) {
                    CusEmp emp = selectedEmps.get(i);
                    //index 초기화
                    emp.setIndex(-1);
                    //선택된 뷰 추가
                    addSelectedView(emp);
                }
                if (!singleSelect)
                    currentLayout.setVisibility(View.VISIBLE);
            }
        }

        //create Client
        apiClient = new ApiClient(this, this);

        //request customers
        requestCustomers("");
    }


    /**
     * Adds one chip and keeps the chip order equal to the selectedEmps order, which
     * removeSelectedEmp and removeUserInSelectListLayout rely on. The strip is revealed in
     * multi-select mode only.
     */
    private void addSelectedView(CusEmp emp) {

        if (currentLayout.getVisibility() != View.VISIBLE && !singleSelect) {
            currentLayout.setVisibility(View.VISIBLE);
        }
        final View itemView = View.inflate(this, R.layout.participant_select_item, null);
        LinearLayout linearLayout = itemView.findViewById(R.id.ll_participant_select_item);
        TextView textView = itemView.findViewById(R.id.tv_name);
        // A company row shows its customer name alone. A staff row shows the customer name
        // followed by the employee name in brackets, e.g. "Acme(Kim)".
        textView.setText(emp.getEmail().equals("0") ? emp.getCusName() : emp.getCusName() + "(" + emp.getEmpName() + ")");

        // Tapping a chip removes it and its customer from the selection.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeUserInSelectListLayout(itemView);
            }
        });
        selectedLayout.addView(itemView);
        scrollSelectedToEnd();
    }

    //그룹 데이터로 재설정
    private void refreshGroups() {
        // The groups are rebuilt from scratch. The favorites group comes first, and only when it
        // is non-empty. The all group is added only when favoritesOnly is false. As a result,
        // group 0 may be either group, or there may be no group at all.
        groups.clear();
        if (favoriteEmps != null && favoriteEmps.size() > 0) {
            CusGroup favoriteGroup = new CusGroup();
            favoriteGroup.setTitle(getString(R.string.RECEIPT_52));
            favoriteGroup.setEmps(favoriteEmps);
            groups.add(favoriteGroup);
        }
        if (!favoritesOnly) {
            CusGroup allGroup = new CusGroup();
            allGroup.setTitle(getString(R.string.CON_05));
            allGroup.setEmps(allEmps);
            groups.add(allGroup);
        }
        // Sets the highlight keyword from searchText, which replaces any keyword set just before
        // this call.
        adapter.setKeyword(searchText);
        adapter.setGroups(groups);
        adapter.notifyDataSetChanged();

        // Every group is expanded because group taps are swallowed, so a collapsed group could
        // never be reopened.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            expandList.expandGroup(i);
        }
    }

    //get customer list
    private void requestCustomers(String searchText) {
        try {
            CardSearchRequest2 request = new CardSearchRequest2();
            request.setCardNo(cardNo);
            request.setCardCorpCd(cardCorpCd);
            // Inquiry type "0" lists everything when the search is empty; any other text sends "1"
            // along with the search word.
            request.setInqGb(searchText.equalsIgnoreCase("") ? "0" : "1");
            request.setInqWord(searchText);
            apiClient.request("MYCD_MBL_L008", request.toMap());
        } catch (Exception e) {
            // A failure while building the request is only logged, and no request is sent.
            e.printStackTrace();
        }
    }

    //선택된 고객 삭제
    private void removeSelectedEmp(CusEmp emp) {
        // Removes the first selected entry whose four fields match. It removes the chip at the
        // same index, so this only works while the chips and selectedEmps stay in the same order.
        for (int i = 0; i < selectedEmps.size(); i++) {
            if (selectedEmps.get(i).getEmail().equals(emp.getEmail()) &&
                    selectedEmps.get(i).getPhone().equals(emp.getPhone()) &&
                    selectedEmps.get(i).getEmpName().equals(emp.getEmpName()) &&
                    selectedEmps.get(i).getCusName().equals(emp.getCusName())) {
                selectedLayout.removeViewAt(i);
                selectedLayout.invalidate();
                selectedEmps.remove(i);
                break;
            }
        }
        // The strip is hidden once nothing is selected.
        if (selectedEmps.size() == 0)
            currentLayout.setVisibility(View.GONE);
    }

    //즐겨찾기 변경
    private void toggleFavorite() {
        try {
            // A row already marked favorite ("0") sends transaction type "2", and any other row
            // sends "1". Phone and email identify the row to the server.
            String txGb = "0".equals(favoriteTarget.getFavoriteFlag()) ? "2" : "1";
            TransactionRequest2 request = new TransactionRequest2();
            request.setTxGb(txGb);
            request.setUseInttId("");
            request.setUserNo("");
            request.setItemCd("12");
            request.setEntrCd(favoriteTarget.getPhone());
            request.setAddnCd(favoriteTarget.getEmail());
            apiClient.request("MYCD_MBL_P011", request.toMap(), true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 스크롤을 오른쪽 끝으로 이동
    private void scrollSelectedToEnd() {
        // The scroll is posted so it runs after the new chip has been laid out. Scrolling at once
        // would use the old width and stop short of the newest chip.
        HorizontalScrollView scrollView = findViewById(R.id.horizontal_scroll_view);
        if (scrollView != null) {
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.fullScroll(View.FOCUS_RIGHT);
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews runs first so that searchInput and the other views exist before listeners are
        // attached to them.
        initViews();
        toolbar.setOnClickListener(this);

        HighlightHelper.apply(this, findViewById(R.id.ll_main));

        //handle search
        searchInput.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of Enter starts a search. The trimmed text is kept in
                // searchText so that highlighting follows it. Returning true consumes the key.
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    searchText = searchInput.getText().toString().trim();
                    requestCustomers(searchText);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // The toolbar's right text and the select button act the same way: they pass the current
        // selection to the callback and close the screen. No result intent is set.
        switch (id) {
            case R.id.tv_title2_right:
            case R.id.tv_select:
                if (selectionCallback != null)
                    selectionCallback.onSelectionChanged(selectedEmps);
                finish();
                break;
            // Clearing only acts when the field has text. It goes back to the favorites-only view
            // and reloads the unfiltered list.
            case R.id.iv_clear:
                if (!searchInput.getText().toString().isEmpty()) {
                    favoritesOnly = true;
                    searchText = "";
                    searchInput.setText("");
                    requestCustomers("");
                }
                break;
            // Opens the new-customer screen. Its result comes back in onActivityResult under
            // request code 101.
            case R.id.tv_input:
                Intent intent = new Intent(this, CreateNewCustomerActivity.class);
                intent.putExtra("CARD_CORP_CD", cardCorpCd);
                intent.putExtra("CARD_NO", cardNo);
                startActivityForResult(intent, 101);
                break;
        }
    }

    //자식 아이템 선택
    public void onChildSelected(int groupPosition, int childPosition) {
        CusEmp emp = groups.get(groupPosition).getEmps().get(childPosition);
        // Single-select replaces slot 0 and clears the flag of the previous pick. No chips are
        // made in this mode.
        if (singleSelect) {
            if (selectedEmps.size() > 0) {
                selectedEmps.get(0).setSelected(false);
                emp.setSelected(true);
                selectedEmps.set(0, emp);
            } else {
                emp.setSelected(true);
                selectedEmps.add(emp);
            }
        } else {
            // Multi-select toggles the row. A new pick gets a chip, and the early return skips the
            // second redraw. Deselecting removes both the entry and its chip by the four-field
            // match.
            if (!emp.isSelected()) {
                emp.setSelected(true);
                selectedEmps.add(emp);
                adapter.notifyDataSetChanged();
                addSelectedView(emp);
                return;
            } else {
                //선택해제
                emp.setSelected(false);
                removeSelectedEmp(emp);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Customers created on the next screen replace the whole list. The favorites are cleared
        // and the all group is shown, so only the new customers remain visible.
        if (requestCode == 101 && resultCode == RESULT_OK && data != null) {
            favoritesOnly = false;

            //리스트초기화(전체)
            groups.clear();
            allEmps.clear();
            favoriteEmps.clear();
            
            //검색창 초기화
            searchInput.setText("");

            // The new items get indexes 0, 1, 2, … in the order they arrived, and they are not
            // checked against the current selection.
            ArrayList<Parcelable> parcelableList = data.getParcelableArrayListExtra("NEW_CUS_LIST");
            for (int i = 0; i < parcelableList.size(); i++) {
                ((CusEmp) parcelableList.get(i)).setIndex(allEmps.size());
                allEmps.add(((CusEmp) parcelableList.get(i)));
            }
            refreshGroups();
            // Posted so the list has been rebuilt before it jumps to the last position.
            expandList.post(new Runnable() {
                public void run() {
                    expandList.setSelection(allEmps.size() - 1);
                }
            });

        }
    }

    //api callback
    @Override
    public void onResponse(String code, Object response) {
        try {
            // 고객 조회 api 성공
            if (code.equals("MYCD_MBL_L008")) {
                BizPartnerCustomerInfo parser = new BizPartnerCustomerInfo(response);
                BizPartnerCustomerDetail cusEmp = parser.getBizPartnerCustomer();
                // A registration flag of "1" shows the menu bar, and any other value hides it.
                if (parser.getCustRegGb().equals("1")) {
                    menuLayout.setVisibility(View.VISIBLE);
                } else {
                    menuLayout.setVisibility(View.GONE);
                }
                //리스트 길이 제한 100개
                int totalCount;
                // More than 100 rows shows an alert and parses only the first 100; e.g. a count of
                // 130 reads rows 0 to 99.
                if (cusEmp.getCount() > 100) {
                    DialogUtils.showSingleButtonDialog(this, getString(R.string.DlG_ALERT_TITER),
                            getString(R.string.ACA_04), getString(R.string.DLG_ALERT_OK), null);
                    totalCount = 100;
                } else {
                    totalCount = cusEmp.getCount();
                }

                allEmps.clear();
                favoriteEmps = new ArrayList<>();
                //리스트 파싱 및 데이터 미리 처리
                for (int i = 0; i < totalCount; i++) {
                    CusEmp emp = new CusEmp();
                    emp.setIndex(allEmps.size());
                    emp.setFavoriteFlag(cusEmp.getBpCustBkGb());
                    emp.setPhone(cusEmp.getBpCustNo());
                    emp.setEmail(cusEmp.getBpMagrNo());
                    emp.setCusName(cusEmp.getBpCustNm());
                    emp.setEmpName(cusEmp.getBpMagrNm());
                    emp.setEmpPhone(cusEmp.getClphNo());
                    emp.setMemo(cusEmp.getBpMemo());
                    emp.setBpErpCd(cusEmp.getBpErpCd());
                    emp.setParentBpErpCd(cusEmp.getBpCustCd());
                    emp.setChildBpErpCd(cusEmp.getBpMagrErpCd());

                    // A selected entry with the same four fields is replaced by the fresh row
                    // object, which is marked selected. This keeps the chips, the selection and
                    // the list flags on the same objects. Preselected entries get their index
                    // here.
                    for (int j = 0; j < selectedEmps.size(); j++) {
                        CusEmp selectedEmp = selectedEmps.get(j);
                        //조회 결과와 선택 결과가 같은 경우
                        if (selectedEmp.getEmail().equals(emp.getEmail()) &&
                                selectedEmp.getPhone().equals(emp.getPhone()) &&
                                selectedEmp.getEmpName().equals(emp.getEmpName()) &&
                                selectedEmp.getCusName().equals(emp.getCusName())) {
                            selectedEmp.setIndex(emp.getIndex());
                            emp.setSelected(true);
                            selectedEmps.set(j, emp);
                        }
                    }
                    //add to list
                    if (!emp.getEmail().equals("")) {
                        allEmps.add(emp);
                    }
                    // A favorite flag of "0" means favorite, which matches how the adapter checks
                    // the star box.
                    if ("0".equals(emp.getFavoriteFlag())) {
                        favoriteEmps.add(emp);
                    }
                    //다음 데이터로 이동
                    cusEmp.moveNext();
                }

                // 1. bp_erp_cd를 기준으로 그룹화하고 회사 항목을 먼저 처리
                ArrayList<CusEmp> originalEmps = new ArrayList<>(allEmps); // allEmps의 복사본 생성
                // Regroups the rows so that each company row is followed by its staff. The
                // LinkedHashMap keeps companies in first-seen order. A second company row with the
                // same code replaces the first one but keeps its place.
                allEmps.clear();
                Map<String, CusEmp> companyMap = new LinkedHashMap<>();
                for (CusEmp emp : originalEmps) {
                    String bpErpCd = emp.getBpErpCd();
                    if ("0".equals(emp.getEmail())) {
                        companyMap.put(bpErpCd, emp);
                    }
                }
                // 회사 그룹별로 처리
                for (String bpErpCd : companyMap.keySet()) {
                    // 회사 추가
                    CusEmp companyEmp = companyMap.get(bpErpCd);
                    allEmps.add(companyEmp);
                    // emp 추가
                    for (CusEmp emp : originalEmps) {
                        if (bpErpCd.equals(emp.getBpErpCd()) && !"0".equals(emp.getEmail())) {
                            allEmps.add(emp);
                        }
                    }
                }
                // 만약 companyMap이 비어있다면 기존 리스트를 그대로 사용
                if (companyMap.size() == 0) {
                    allEmps.addAll(originalEmps);
                }

                //set search text for highlighting
                adapter.setKeyword(searchInput.getText().toString());
                //refresh
                refreshGroups();
                // Set after refreshGroups, so this refresh still uses the earlier value. A first
                // load or a reload after clearing shows favorites only, and later refreshes also
                // show the all group.
                favoritesOnly = false;
                expandList.setVisibility(View.VISIBLE);

            } else if (code.equals("MYCD_MBL_P011")) {//즐겨찾기 변경
                // The favorite change is confirmed, so the flag is flipped. The favorites list
                // holds the same objects as allEmps, so removal by reference works. A newly added
                // favorite goes to the end of the list.
                if ("0".equals(favoriteTarget.getFavoriteFlag())) {
                    favoriteTarget.setFavoriteFlag("1");
                    favoriteEmps.remove(favoriteTarget);
                } else {
                    favoriteTarget.setFavoriteFlag("0");
                    favoriteEmps.add(favoriteTarget);
                }
                refreshGroups();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String code, Object error) {
        // A failed favorite change leaves the flag unchanged. Redrawing resets the tapped box to
        // match the flag.
        if (code.equals("MYCD_MBL_P011")) {
            adapter.notifyDataSetChanged();
        }
    }


    //선택 목록에서 고객 삭제
    public void removeUserInSelectListLayout(View rootView) {
        // The chip's position in the strip is used as the index into selectedEmps, which relies on
        // the two staying in the same order.
        int index = selectedLayout.indexOfChild(rootView);
        CusEmp emp = selectedEmps.get(index);
        // When the list is visible, the selected flag is cleared on the matching object in
        // whichever list is showing: favorites only, or all customers.
        if (expandList.getVisibility() == View.VISIBLE) {
            if (favoritesOnly) {
                for (CusEmp f : favoriteEmps) {
                    if (emp.getEmail().equals(f.getEmail()) &&
                            emp.getPhone().equals(f.getPhone()) &&
                            emp.getEmpName().equals(f.getEmpName()) &&
                            emp.getCusName().equals(f.getCusName())) {
                        f.setSelected(false);
                        break;
                    }
                }
            } else {
                for (CusEmp f : allEmps) {
                    if (emp.getEmail().equals(f.getEmail()) &&
                            emp.getPhone().equals(f.getPhone()) &&
                            emp.getEmpName().equals(f.getEmpName()) &&
                            emp.getCusName().equals(f.getCusName())) {
                        f.setSelected(false);
                        break;
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }

        // Removal is by reference, so the entry found at the chip's index is the one removed.
        selectedEmps.remove(emp);
        selectedLayout.removeView(rootView);

        if (selectedEmps.size() == 0) {
            currentLayout.setVisibility(View.GONE);
        }
    }

    //group 데이터
    class CusGroup {
        private String title;
        private ArrayList<CusEmp> emps;

        String getTitle() {
            return title;
        }

        ArrayList<CusEmp> getEmps() {
            return emps;
        }

        void setTitle(String title) {
            this.title = title;
        }

        void setEmps(ArrayList<CusEmp> emps) {
            this.emps = emps;
        }
    }

    //customer adapter
    private class CusExpandAdapter extends BaseExpandableListAdapter {
        private Context context;
        private ArrayList<CusGroup> groups;
        private boolean singleSelect;
        private String keyword;

        private CusExpandAdapter(Context context, ArrayList<CusGroup> groups) {
            this.context = context;
            this.groups = groups;
        }

        private void setGroups(ArrayList<CusGroup> groups) {
            this.groups = groups;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        void setSingleSelect(boolean singleSelect) {
            this.singleSelect = singleSelect;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return this.groups.get(groupPosition).getEmps().get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Ids are only unique within a group; the same child position in two groups gives the
            // same id.
            return childPosition;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            CusEmp emp = (CusEmp) getChild(groupPosition, childPosition);
            CusViewHolder viewHolder;
            // A recycled view without a holder tag is inflated again rather than reused.
            if (convertView == null || convertView.getTag() == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.new_customer_item, parent, false);
                viewHolder = new CusViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (CusViewHolder) convertView.getTag();
            }

            viewHolder.parentItem.setVisibility(emp.getEmail().equals("0") ? View.VISIBLE : View.GONE);
            viewHolder.childItem.setVisibility(emp.getEmail().equals("0") ? View.GONE : View.VISIBLE);
            viewHolder.radioParent.setVisibility(singleSelect ? View.VISIBLE : View.GONE);
            viewHolder.radioChild.setVisibility(singleSelect ? View.VISIBLE : View.GONE);
            viewHolder.chkParent.setVisibility(singleSelect ? View.GONE : View.VISIBLE);
            viewHolder.chkChild.setVisibility(singleSelect ? View.GONE : View.VISIBLE);

            viewHolder.parentItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onChildSelected(groupPosition, childPosition);
                }
            });
            viewHolder.childItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onChildSelected(groupPosition, childPosition);
                }
            });
            // The star box shows favorite state, where flag "0" means checked. Tapping it only
            // records the target and starts the server call; the flag changes once the reply
            // arrives.
            viewHolder.cbFavParent.setChecked("0".equals(emp.getFavoriteFlag()));
            viewHolder.cbFavParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    favoriteTarget = emp;
                    toggleFavorite();
                }
            });
            viewHolder.cbFavChild.setChecked("0".equals(emp.getFavoriteFlag()));
            viewHolder.cbFavChild.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    favoriteTarget = emp;
                    toggleFavorite();
                }
            });

            // Company rows show the customer name and the memo. Staff rows show the employee name,
            // phone and memo, where the memo goes into the department field. Each text is
            // highlighted only when a keyword is set.
            if (emp.getEmail().equals("0")) {
                if (singleSelect) {
                    viewHolder.radioParent.setChecked(emp.isSelected());
                } else {
                    viewHolder.chkParent.setChecked(emp.isSelected());
                }

                if (!TextUtils.isEmpty(emp.getCusName())) {
                    if (keyword != null && !keyword.isEmpty()) {
                        viewHolder.tvCusName.setText(HighlightHelper.highlight(context, keyword, emp.getCusName()));
                    } else {
                        viewHolder.tvCusName.setText(emp.getCusName());
                    }
                } else {
                    viewHolder.tvCusName.setText("");
                }

                if (TextUtils.isEmpty(emp.getMemo())) {
                    viewHolder.tvCusMemo.setText("");
                    viewHolder.tvCusMemo.setVisibility(View.GONE);
                } else {
                    viewHolder.tvCusMemo.setVisibility(View.VISIBLE);
                    if (keyword != null && !keyword.isEmpty()) {
                        viewHolder.tvCusMemo.setText(HighlightHelper.highlight(context, keyword, emp.getMemo()));
                    } else {
                        viewHolder.tvCusMemo.setText(emp.getMemo());
                    }
                }
            } else {
                if (singleSelect) {
                    viewHolder.radioChild.setChecked(emp.isSelected());
                } else {
                    viewHolder.chkChild.setChecked(emp.isSelected());
                }

                if (!TextUtils.isEmpty(emp.getEmpName())) {
                    if (keyword != null && !keyword.isEmpty()) {
                        viewHolder.tvEmpName.setText(HighlightHelper.highlight(context, keyword, emp.getEmpName()));
                    } else {
                        viewHolder.tvEmpName.setText(emp.getEmpName());
                    }
                } else {
                    viewHolder.tvEmpName.setText("");
                }

                if (!TextUtils.isEmpty(emp.getEmpPhone())) {
                    viewHolder.tvEmpPhone.setVisibility(View.VISIBLE);
                    viewHolder.tvEmpPhone.setText(emp.getEmpPhone());
                } else {
                    viewHolder.tvEmpPhone.setText("");
                    viewHolder.tvEmpPhone.setVisibility(View.GONE);
                }

                if (TextUtils.isEmpty(emp.getMemo())) {
                    viewHolder.tvDepart.setText("");
                    viewHolder.tvDepart.setVisibility(View.GONE);
                } else {
                    viewHolder.tvDepart.setVisibility(View.VISIBLE);
                    if (keyword != null && !keyword.isEmpty()) {
                        viewHolder.tvDepart.setText(HighlightHelper.highlight(context, keyword, emp.getMemo()));
                    } else {
                        viewHolder.tvDepart.setText(emp.getMemo());
                    }
                }
            }
            // Both ERP codes are filled in for either row type, and the child code is hidden when
            // it is empty.
            if (keyword != null && !keyword.isEmpty()) {
                viewHolder.tvParentBpErpCd.setText(HighlightHelper.highlight(context, keyword, emp.getParentBpErpCd()));
                viewHolder.tvChildBpErpCd.setText(HighlightHelper.highlight(context, keyword, emp.getChildBpErpCd()));
            } else {
                viewHolder.tvParentBpErpCd.setText(emp.getParentBpErpCd());
                viewHolder.tvChildBpErpCd.setText(emp.getChildBpErpCd());
            }
            viewHolder.tvChildBpErpCd.setVisibility(TextUtils.isEmpty(emp.getChildBpErpCd()) ? View.GONE : View.VISIBLE);
            return convertView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return this.groups.get(groupPosition).getEmps().size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return this.groups.get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return this.groups.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            CusGroup group = (CusGroup) getGroup(groupPosition);
            try {
                if (convertView == null) {
                    convertView = View.inflate(context, R.layout.addn_group, null);
                }
                TextView textView = convertView.findViewById(R.id.tv_group);
                textView.setText(group.getTitle());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        /**
         * Holds the row's view lookups so that a recycled row does not search its layout again.
         */
        private class CusViewHolder {
            LinearLayout parentItem;//고객 부모 아이템
            LinearLayout childItem;//고객 자식 아이템
            RadioButton radioParent;//부모 선택(라디오 버튼)
            CheckBox chkParent;//부모 선택(체크 버튼)
            TextView tvCusName;//고객사명
            TextView tvCusMemo;
            CheckBox cbFavParent;//부모 즐겨찾기
            CheckBox cbFavChild;//자식 즐겨찾기
            RadioButton radioChild;//자식 선택(라디오 버튼)
            CheckBox chkChild;//자식 선택(체크 버튼)
            TextView tvEmpName;//고객 직원
            TextView tvEmpPhone;
            TextView tvDepart;
            TextView tvParentBpErpCd;//BP-ERP-CD
            TextView tvChildBpErpCd;//BP-ERP-CD


            CusViewHolder(View convertView) {
                parentItem = convertView.findViewById(R.id.parent_item);
                childItem = convertView.findViewById(R.id.child_item);
                radioParent = convertView.findViewById(R.id.radioParent);
                chkParent = convertView.findViewById(R.id.chkParent);
                tvCusName = convertView.findViewById(R.id.tv_cus_name);
                tvCusMemo = convertView.findViewById(R.id.tv_cus_memo);
                cbFavParent = convertView.findViewById(R.id.cb_fav_parent);
                cbFavChild = convertView.findViewById(R.id.cb_fav_child);
                radioChild = convertView.findViewById(R.id.radioChild);
                chkChild = convertView.findViewById(R.id.chkChild);
                tvEmpName = convertView.findViewById(R.id.tv_emp_name);
                tvEmpPhone = convertView.findViewById(R.id.tv_emp_phone);
                tvDepart = convertView.findViewById(R.id.tv_depart);
                tvParentBpErpCd = convertView.findViewById(R.id.tv_parent_bp_erp_cd);
                tvChildBpErpCd = convertView.findViewById(R.id.tv_child_bp_erp_cd);
            }
        }
    }

}
