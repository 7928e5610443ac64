/*
 * Lets the user mark one CardDetail row and hands it to the static SelectionListener when the
 * select button is pressed. The marked row is tracked through isFavorite on the shared
 * selectedItem object. Favorite state is a separate address value of "0". Typing filters the rows
 * and hides the favorites group. Ticking a row's favorite checkbox only sends MYCD_MBL_P011, and
 * the item is changed when the response comes back. Every data change ends in refreshGroups, which
 * rebuilds the groups and expands them.
 */
package com.my.bizcard.activity.receipt.sub;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import app.card.approval.AcctInfo;
import app.card.approval.CardProcessRequest;
import app.card.approval.CustAcctQuery;
import app.card.approval.TransactionRequest2;
import app.upload.ApiClient;

import com.my.bizcard.R;
import com.my.bizcard.activity.SuperActivity;
import com.my.bizcard.common.util.HighlightHelper;
import com.my.bizcard.common.util.SearchMatcher;
import com.my.bizcard.common.util.TextFormatter;
import com.my.bizcard.item.CardDetail;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Picks one CardDetail from a two-group expandable list: favorites, then all items. The list comes
 * either from the static data given through setSelectionData or from a MYCD_MBL_L029 request when
 * TXNO is passed.
 */
public class SingleSelectActivity extends SuperActivity implements View.OnClickListener, TextWatcher, ApiClient.ResponseListener {

    /**
     * Trimmed search text from the last onTextChanged. onResponse reads it to decide whether a
     * favorite toggle redraws the filtered list or the full one.
     */
    private String searchText;
    /**
     * Matches for the current search. The item group holds this same list object, so it is cleared
     * and refilled in place on each keystroke.
     */
    private ArrayList<CardDetail> filteredItems;

    private ExpandableListView expandableListView;
    private ExpandableItemAdapter adapter;
    private List<ItemGroup> groups;

    private EditText searchEdit;
    private ImageView clearButton;

    /**
     * Sends both requests. Its answers come back to onResponse and onError because this activity
     * is passed as the listener.
     */
    private ApiClient transactionManager;

    /**
     * Highlight passed when the L029 response redraws the list. It is only read, never reassigned
     * here, so it stays empty and the favorites group can show.
     */
    private String highlightText = "";

    //현재 선택된 아이템
    private static CardDetail selectedItem;
    //전체 아이템
    private static ArrayList<CardDetail> allItems;
    //즐겨찾기 아이템
    private ArrayList<CardDetail> favoriteItems;
    //즐겨찾기 변경 대상 아이템
    private static CardDetail favItem;

    //요청전문 파라메터
    private String txNo;
    /**
     * ITEM_CD extra. The value "26" makes the P011 request carry favItem's account fields instead
     * of only its code.
     */
    private String itemCode;
    private String cardCorpCode;
    private String cardNo;
    private String procUserNo;
    /**
     * BP_CUST_REC extra. Each entry becomes one {"BP_CUST_NO": value} object in the L029request.
     */
    private String[] bpCustNos;

    /**
     * Must be called before the activity starts: it fills the static listener, list and selection
     * that onCreate reads when no TXNO extra is given. The fields are static, so they stay set
     * after this activity closes and are seen by the next one that opens.
     */
    public static void setSelectionData(SelectionListener sListener, ArrayList<CardDetail> all, CardDetail selected) {
        listener = sListener;
        allItems = all;
        selectedItem = selected;
    }

    /**
     * Receives selectedItem from the select button. When it is null the button only closes the
     * screen.
     */
    private static SelectionListener listener = null;

    /**
     * The argument may be null when nothing was preselected and no row was tapped.
     */
    public interface SelectionListener {
        void onItemSelected(CardDetail selected);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_selection);
        try {
            transactionManager = new ApiClient(this, this);

            favoriteItems = new ArrayList<>();
            filteredItems = new ArrayList<>();
            groups = new ArrayList<>();

            // 서치 에딧텍스트
            searchEdit = (EditText) findViewById(R.id.et_search);
            // 텍스트 x표시 아이콘
            clearButton = (ImageView) findViewById(R.id.iv_clear);
            // 선택완료 버튼
            TextView selectButton = (TextView) findViewById(R.id.tv_select);
            // 메인 레이아웃
            LinearLayout llSingle = (LinearLayout) findViewById(R.id.ll_single);
            // 아이템 리스트뷰
            expandableListView = (ExpandableListView) findViewById(R.id.expandable_listview);
            adapter = new ExpandableItemAdapter(this, groups);
            expandableListView.setAdapter(adapter);
            // Consuming group clicks means the user cannot collapse a group, so the expansion done
            // in refreshGroups stays in place.
            expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
                    /* Group을 클릭해도 설정된 이벤트가 발생하지 않도록 true 리턴 */
                    return true;
                }
            });

            HighlightHelper.apply(this, llSingle);

            clearButton.setOnClickListener(this);
            searchEdit.addTextChangedListener(this);
            selectButton.setOnClickListener(this);

            Intent oIntent = getIntent();
            if (oIntent != null) {
                initToolbar("5", oIntent.getStringExtra("TITLE"));
                //전문호출 파라메터
                itemCode = oIntent.getStringExtra("ITEM_CD");
                // A non-empty TXNO loads the list from the server. Without it the static data from
                // setSelectionData is used.
                txNo = oIntent.getStringExtra("TXNO");
                if (txNo != null && !txNo.isEmpty()) {
                    cardCorpCode = oIntent.getStringExtra("CARD_CORP_CD");
                    cardNo = oIntent.getStringExtra("CARD_NO");
                    String apiItemGb = oIntent.getStringExtra("API_ITEM_GB");
                    procUserNo = oIntent.getStringExtra("PROC_USER_NO");
                    bpCustNos = oIntent.getStringArrayExtra("BP_CUST_REC");

                    txNo.equals("MYCD_MBL_L028");

                    // sendRequest builds a request only for MYCD_MBL_L029 and MYCD_MBL_P011. For
                    // any other value nothing is sent and no groups are shown.
                    sendRequest(txNo);
                } else {
                    // 인텐트로 액티비티가 호출될 경우,
                    if (allItems != null) {
                        // Walks the static list once, marking the preselected item and collecting
                        // items whose address is "0" into favoriteItems.
                        for (int i = 0; i < allItems.size(); i++) {
                            CardDetail c = allItems.get(i);

                            // Both code and title must match. The matched list element replaces
                            // selectedItem, so a later row tap clears the flag on the object the
                            // adapter actually draws. With no match selectedItem stays the
                            // caller's object and no radio is checked.
                            if (selectedItem != null && c.getCode().equals(selectedItem.getCode()) && c.getTitle().equals(selectedItem.getTitle())) {
                                c.setFavorite(true);
                                selectedItem = c;
                            }

                            if ("0".equals(c.getAddress())) {
                                // The same object sits in allItems and favoriteItems, so it is
                                // drawn in both groups and a marked row shows checked in both
                                // places.
                                favoriteItems.add(c);
                            }
                        }
                    }

                    // An empty highlight lets the favorites group appear when it has entries.
                    refreshGroups(allItems, "");
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Clears and rebuilds the groups. Favorites go first, but only when there are favorites and no
     * highlight; then comes one group holding items. For example, 2 favorites and an empty
     * highlight give two groups, while a search for "kim" gives only the item group with its
     * matches. The groups keep the passed lists by reference, not copies.
     */
    private void refreshGroups(ArrayList<CardDetail> items, String highlightText) {
        groups.clear();

        if (favoriteItems.size() > 0 && (highlightText == null || highlightText.isEmpty())) {
            ItemGroup favoriteGroup = new ItemGroup();
            favoriteGroup.setTitle(getString(R.string.RECEIPT_52));
            favoriteGroup.setItems(favoriteItems);
            groups.add(favoriteGroup);
        }

        ItemGroup itemGroup = new ItemGroup();

        itemGroup.setTitle(getString(R.string.CON_05));
        itemGroup.setItems(items);
        groups.add(itemGroup);
        // getChildView reads this highlight to mark matches in each row.
        adapter.setHighlight(highlightText);
        adapter.setGroups(groups);
        adapter.notifyDataSetChanged();

        // New groups of an ExpandableListView start collapsed, and group clicks are consumed, so
        // without this loop only the headers would show.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            expandableListView.expandGroup(i);
        }
    }

    /**
     * Runs on every edit. Empty text restores the full list with favorites. Otherwise it keeps
     * items whose lowercased title, company, phone, mobile or email SearchMatcher accepts for the
     * lowercased, trimmed text, and shows them without the favorites group.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        //필터 텍스트.
        this.searchText = s.toString().trim();

        // The length is checked before trimming. Text of only spaces therefore takes the filtering
        // branch with an empty needle and an empty highlight, which keeps the favorites group on
        // screen.
        if (s.length() == 0) {
            if (filteredItems != null) {
                clearButton.setVisibility(View.GONE);
                filteredItems.clear();
                // allItems is null when neither setSelectionData nor the L029 response filled it,
                // so an empty list is shown instead.
                refreshGroups(allItems != null ? allItems : new ArrayList<CardDetail>(), "");
            }
        } else {
            clearButton.setVisibility(View.VISIBLE);

            filteredItems.clear();

            if (s.length() > 0) {
                String fText = s.toString().toLowerCase().trim();
                for (int i = 0; allItems != null && i < allItems.size(); i++) {
                    CardDetail item = allItems.get(i);
                    // && binds tighter than ||, so each null check guards only the match on its
                    // own field before that field is lowercased.
                    if (item.getTitle() != null && SearchMatcher.matches(item.getTitle().toLowerCase(), fText)
                            || item.getCompany() != null && SearchMatcher.matches(item.getCompany().toLowerCase(), fText)
                            || item.getPhone() != null && SearchMatcher.matches(item.getPhone().toLowerCase(), fText)
                            || item.getMobile() != null && SearchMatcher.matches(item.getMobile().toLowerCase(), fText)
                            || item.getEmail() != null && SearchMatcher.matches(item.getEmail().toLowerCase(), fText)) {

                        filteredItems.add(item);
                    }
                }

                refreshGroups(filteredItems, s.toString().trim());
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Do nothing
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Do nothing
    }

    /**
     * Clearing the search box fires onTextChanged, which restores the full list. The select button
     * gives selectedItem to the listener and closes the screen. If the listener throws, the
     * exception is printed and the activity stays open.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.iv_clear:
                searchEdit.setText("");
                break;
            case R.id.tv_select:
                try {
                    if (listener != null) listener.onItemSelected(selectedItem);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * A header title plus the list shown under it. setItems keeps the caller's list object, so
     * later changes to favoriteItems or filteredItems appear on the next redraw.
     */
    class ItemGroup {
        private String title;
        private List<CardDetail> items;

        String getTitle() {
            return title;
        }

        List<CardDetail> getItems() {
            return items;
        }

        void setTitle(String title) {
            this.title = title;
        }

        void setItems(List<CardDetail> item) {
            items = item;
        }
    }

    /**
     * Only a failed favorite toggle is handled. The redraw rebinds each checkbox from the address,
     * which is still unchanged, so the tick left by the user's tap is taken back.
     */
    @Override
    public void onError(String txNo, Object data) {
        if (txNo.equals("MYCD_MBL_P011")) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Two-level adapter over ItemGroup. Child rows bind CardDetail fields and update the
     * activity's static selectedItem and favItem on taps.
     */
    private class ExpandableItemAdapter extends BaseExpandableListAdapter {
        private Context context;
        private List<ItemGroup> groups;
        private String highlight;

        private ExpandableItemAdapter(Context context, List<ItemGroup> grps) {
            this.context = context;
            groups = grps;
        }

        private void setGroups(List<ItemGroup> grps) {
            groups = grps;
        }

        public void setHighlight(String highlight) {
            this.highlight = highlight;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return (groups.get(groupPosition).getItems()).get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            // Rows are recycled through convertView, so each bind sets the checked states,
            // listeners, texts and visibility again.
            final CardDetail item = (CardDetail) getChild(groupPosition, childPosition);

            try {
                if (convertView == null) {
                    convertView = View.inflate(context, R.layout.item_single_selection, null);
                }

                //부모뷰
                LinearLayout llItem = (LinearLayout) convertView.findViewById(R.id.ll_item);
                //이름
                TextView tvName1 = (TextView) llItem.findViewById(R.id.tv_name1);
                //계좌구분
                TextView tvName2 = (TextView) llItem.findViewById(R.id.tv_name2);
                //은행명
                TextView tvDesc1 = (TextView) llItem.findViewById(R.id.tv_desc1);
                //계좌번호
                TextView tvDesc2 = (TextView) llItem.findViewById(R.id.tv_desc2);
                //메모
                TextView tvDesc3 = (TextView) llItem.findViewById(R.id.tv_desc3);
                //ERP계좌구분코드
                TextView tvErpCd = (TextView) llItem.findViewById(R.id.tv_erp_cd);
                //선택버튼
                final RadioButton radioButton = (RadioButton) llItem.findViewById(R.id.radio_button);
                //즐겨찾기 버튼
                CheckBox checkBoxFavorite = (CheckBox) llItem.findViewById(R.id.checkbox_fav);

                radioButton.setTag(R.id.GROUP_POSITION, groupPosition);
                radioButton.setTag(R.id.CHILD_POSITION, childPosition);

                // isFavorite marks the selected row here. Favorite state is the address value "0",
                // which the checkbox shows.
                radioButton.setChecked(item.isFavorite());
                checkBoxFavorite.setChecked("0".equals(item.getAddress()));

                // The tap only records favItem and sends the request. The address and the
                // favorites group change in onResponse, or the checkbox is reset in onError.
                checkBoxFavorite.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //파라메터 값 저장
                        favItem = item;
                        sendRequest("MYCD_MBL_P011");
                    }
                });


                // Clears the flag on the previous selection before setting it on this item, so at
                // most one object is marked. notifyDataSetChanged then redraws every visible
                // radio.
                llItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (selectedItem != null) {
                            selectedItem.setFavorite(false);
                        }
                        item.setFavorite(true);
                        selectedItem = item;

                        notifyDataSetChanged();
                    }
                });

                CharSequence name1 = null;
                CharSequence name2 = null;
                CharSequence desc1 = null;
                CharSequence desc2 = null;
                CharSequence desc3 = null;
                CharSequence erpCd = null;

                //하이라이트일때 처리부분
                if (highlight != null && !"".equals(highlight)) {
                    // With a search active, each shown field goes through
                    // HighlightHelper.highlight with the search text; otherwise the raw values are
                    // used.
                    name1 = HighlightHelper.highlight(context, highlight, item.getTitle());
                    name2 = HighlightHelper.highlight(context, highlight, item.getCompany());
                    desc1 = HighlightHelper.highlight(context, highlight, item.getPhone());
                    desc2 = HighlightHelper.highlight(context, highlight, item.getMobile());
                    desc3 = HighlightHelper.highlight(context, highlight, item.getFax());
                    erpCd = HighlightHelper.highlight(context, highlight, item.getEmail());
                } else {
                    name1 = item.getTitle();
                    name2 = item.getCompany();
                    desc1 = item.getPhone();
                    desc2 = item.getMobile();
                    desc3 = item.getFax();
                    erpCd = item.getEmail();
                }

                tvName1.setText(name1);
                tvName2.setText(name2);
                tvDesc1.setText(desc1);
                tvDesc2.setText(desc2);
                tvDesc3.setText(desc3);
                tvErpCd.setText(erpCd);

                // Each secondary line is hidden when its value is null or empty. The first name
                // line always shows.
                if (!"".equals(item.getCompany()) && item.getCompany() != null)
                    tvName2.setVisibility(View.VISIBLE);
                else
                    tvName2.setVisibility(View.GONE);

                if (!"".equals(item.getPhone()) && item.getPhone() != null)
                    tvDesc1.setVisibility(View.VISIBLE);
                else
                    tvDesc1.setVisibility(View.GONE);

                if (!"".equals(item.getMobile()) && item.getMobile() != null)
                    tvDesc2.setVisibility(View.VISIBLE);
                else
                    tvDesc2.setVisibility(View.GONE);

                if (!"".equals(item.getFax()) && item.getFax() != null)
                    tvDesc3.setVisibility(View.VISIBLE);
                else
                    tvDesc3.setVisibility(View.GONE);

                if (!"".equals(item.getEmail()) && item.getEmail() != null)
                    tvErpCd.setVisibility(View.VISIBLE);
                else
                    tvErpCd.setVisibility(View.GONE);

            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return convertView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return (groups.get(groupPosition).getItems()).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return groups.get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return (groups == null) ? 0 : groups.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            final ItemGroup group = (ItemGroup) getGroup(groupPosition);

            try {
                if (convertView == null) {
                    convertView = View.inflate(context, R.layout.addn_group, null);
                }

                TextView tv = (TextView) convertView.findViewById(R.id.tv_group);
                tv.setText(group.getTitle());

            } catch (Exception ex) {
                ex.printStackTrace();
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
    }

    /**
     * MYCD_MBL_L029 turns each account record into a CardDetail and rebuilds the list.
     * MYCD_MBL_P011 flips favItem between favorite and not, then redraws with the current search.
     * Exceptions are printed.
     */
    @Override
    public void onResponse(String txNo, Object data) {
        try {
            switch (txNo) {
                case "MYCD_MBL_L029": {
                    // Fields are read from the current record, and moveNext at the end of each
                    // pass advances to the next, for getCount records.
                    AcctInfo acctInfo = new CustAcctQuery(data).getCustAcctRec();
                    allItems = new ArrayList<>();

                    for (int i = 0; i < acctInfo.getCount(); i++) {
                        CardDetail person = new CardDetail();

                        person.setName(acctInfo.getBankCd());
                        person.setTitle(acctInfo.getOwner());

                        String acctGb = acctInfo.getAcctGb();

                        // Account type codes 1, 2 and 3 become display strings for the company
                        // line. Any other code is shown as received, for example "4" stays "4".
                        if ("1".equals(acctInfo.getAcctGb())) {
                            acctGb = getString(R.string.RECEIPT_49);
                        } else if ("2".equals(acctInfo.getAcctGb())) {
                            acctGb = getString(R.string.RECEIPT_50);
                        } else if ("3".equals(acctInfo.getAcctGb())) {
                            acctGb = getString(R.string.RECEIPT_51);
                        }
                        person.setCompany(acctGb);
                        person.setPhone(acctInfo.getBankNm());
                        // The formatted account number fills the mobile line. The raw number is
                        // kept in department, where the preselection match and the P011 request
                        // read it.
                        if (acctInfo.getAcctNo() != null) {
                            String acctNo = TextFormatter.formatSerialNumber(acctInfo.getAcctNo());
                            person.setMobile(acctNo);
                        }
                        person.setFax(acctInfo.getAcctMemo());
                        // The address carries the favorite marker: "0" puts the row into the
                        // favorites group.
                        person.setAddress(acctInfo.getCustAcctBkGb());
                        // These setters keep raw record values that the rows do not display. Some
                        // of them are read back by the preselection match and by the P011 request.
                        person.setWebsite(acctInfo.getAcctGb());
                        person.setMemo(acctInfo.getBankCd());
                        person.setDepartment(acctInfo.getAcctNo());
                        person.setPosition(acctInfo.getBankNm());
                        person.setPhotoPath(acctInfo.getOwner());
                        person.setReserved(acctInfo.getAcctMemo());

                        // Preselection matches on bank code and raw account number. The new object
                        // replaces selectedItem so its radio is checked.
                        if (selectedItem != null && person.getMemo().equals(selectedItem.getMemo()) && person.getDepartment().equals(selectedItem.getDepartment())) {
                            person.setFavorite(true);
                            selectedItem = person;
                        }

                        allItems.add(person);

                        if ("0".equals(person.getAddress())) {
                            favoriteItems.add(person);
                        }

                        acctInfo.moveNext();
                    }

                    refreshGroups(allItems, highlightText);
                    break;
                }
                case "MYCD_MBL_P011":
                    // For example, address "0" becomes "1" and the item leaves favoriteItems. Any
                    // other address becomes "0" and the item is appended to the end.
                    if ("0".equals(favItem.getAddress())) {
                        favItem.setAddress("1");
                        favoriteItems.remove(favItem);
                    } else {
                        favItem.setAddress("0");
                        favoriteItems.add(favItem);
                    }

                    // While a search is active the filtered list is redrawn with its highlight, so
                    // the user stays in the results. The favorites group appears only when the
                    // search is empty.
                    if (searchText != null && searchText.isEmpty() == false) {
                        refreshGroups(filteredItems, searchText);
                    } else {
                        refreshGroups(allItems, "");
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds and sends one of the two requests. An exception while building is printed and nothing
     * is sent.
     */
    private void sendRequest(String txNo) {
        try {
            switch (txNo) {
                case "MYCD_MBL_L029": {
                    CardProcessRequest request = new CardProcessRequest();
                    request.setCardCorpCd(cardCorpCode);
                    request.setCardNo(cardNo);
                    // A missing PROC_USER_NO is sent as an empty string.
                    request.setProcUserNo((procUserNo != null) ? procUserNo : "");

                    JSONArray bpCustRecs = new JSONArray();

	                for (String bpCustNo : bpCustNos) {
		                JSONObject bpCustRec = new JSONObject();
		                bpCustRec.put("BP_CUST_NO", bpCustNo);

		                bpCustRecs.put(bpCustRec);
	                }

                    request.setBpCustRec(bpCustRecs);

                    transactionManager.request(txNo, request.toMap(), true);
                    break;
                }
                case "MYCD_MBL_P011":
                    // useGb is "2" when favItem is currently a favorite and "1" otherwise, the
                    // same test onResponse uses to flip it.
                    String useGb = "0".equals(favItem.getAddress()) ? "2" : "1";
                    // For item code "26" the request carries favItem's account number, bank name,
                    // owner, memo and bank code, all filled by the L029 mapping. Other codes send
                    // only favItem's code.
                    if ("26".equals(itemCode)) {
                        TransactionRequest2 tr = new TransactionRequest2();
                        tr.setTxGb(useGb);
                        tr.setUseInttId("");
                        tr.setUserNo("");
                        tr.setItemCd(itemCode);

                        tr.setEntrCd(favItem.getDepartment());
                        tr.setEntrText(favItem.getPosition());
                        tr.setEntrFrText(favItem.getPhotoPath());
                        tr.setRsvFld1(favItem.getFax());
                        tr.setAddnCd(favItem.getMemo());
                        tr.setRsvFld2("");

                        transactionManager.request(txNo, tr.toMap(), true);
                    } else {
                        TransactionRequest2 tr = new TransactionRequest2();
                        tr.setTxGb(useGb);
                        tr.setUseInttId("");
                        tr.setUserNo("");
                        tr.setItemCd(itemCode);

                        tr.setEntrCd(favItem.getCode());

                        transactionManager.request(txNo, tr.toMap(), true);
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
