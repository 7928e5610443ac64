/*
 * Shows a single-choice list of items inside an expandable list with one group, lets the user
 * filter it as they type, and reports the chosen code and name through a static SelectionListener
 * before finishing. The items come either from SessionCache.relatedItems when no TXNO extra is
 * given, or from a server request chosen by the TXNO value. In server mode, onCreate fires the
 * first request, pressing Enter sends another request with the typed word, and onResponse rebuilds
 * the items and calls populateList. populateList finds the preselected row and hands one group to
 * GroupAdapter, whose row clicks write the selection back into the activity's fields.
 */
package com.my.bizcard.activity.receipt.sub;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import app.card.approval.AddnRecord;
import app.card.approval.ApiItemInfo;
import app.card.approval.ApiItemRecord;
import app.card.approval.ApiItemRequest;
import app.card.approval.BpDivisionInfo;
import app.card.approval.BpDivisionQuery;
import app.card.approval.CardInquiryRequest;
import app.card.approval.CardInquiryRequest2;
import app.card.approval.CardWordSearchRequest;
import app.card.approval.CarInfo;
import app.card.approval.CarManagementResponse;
import app.card.approval.CustomerRecord;
import app.state.SessionCache;
import app.upload.ApiClient;

import com.my.bizcard.R;
import com.my.bizcard.activity.SuperActivity;
import com.my.bizcard.common.util.HighlightHelper;
import com.my.bizcard.common.util.SearchMatcher;
import com.my.bizcard.item.MGMTValidateItem;
import com.my.bizcard.item.RelatedItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own click, text and API response listener, so onClick, onTextChanged and
 * onResponse all read and write the same fields: items, groups, selectedCode, selectedName and the
 * two positions.
 */
public class ContentSelectionActivity extends SuperActivity implements View.OnClickListener, TextWatcher, ApiClient.ResponseListener {
    /**
     * Callback through which the picked code and name leave this screen. Items added through the
     * add button are reported with an empty code.
     */
    public interface SelectionListener {
        void onSelected(String cd, String name);
    }

    private EditText searchInput;
    private ImageView clearButton;
    private ExpandableListView listView;
    private GroupAdapter adapter;
    private List<ItemGroup> groups;
    private String selectedCode;
    private String selectedName;
    private int groupPosition;
    private int childPosition;
    private List<RelatedItem> items;
    /**
     * Static, so only one listener is held at a time, and it outlives this activity instance.
     * Callers must set it before starting the activity, or both selection paths finish without
     * reporting anything.
     */
    private static SelectionListener resultListener;
    private List<RelatedItem> filteredItems;
    private MGMTValidateItem validateItem;
    private String txNo;
    /**
     * Sent as the inquiry type or inquiry flag in every request. It starts as "2", onCreate
     * switches it to "0" for MYCD_MBL_L028, and the Enter key switches it to "1" for every later
     * search.
     */
    private String searchMode = "2";
    private String searchText = "";
    private ApiClient requestClient;
    private String cardCorpCd;
    private String cardNo;
    private String apiItemGb;

    public static void setResultListener(SelectionListener listener){
        resultListener = listener;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Besides these three ids, only the base class handles clicks, through super.onClick
        // above.
        switch (v.getId()){
            case R.id.tv_add:
                // A free-text entry is collected in ContentActivity. Its static listener reports
                // the value with an empty code and closes this screen as well, so the user returns
                // directly to the screen that opened this one.
                ContentActivity.setListener(new ContentActivity.ResultListener() {
                    @Override
                    public void submit(String value) {
                        if (resultListener != null) resultListener.onSelected("", value);
                        finish();
                    }
                });

                Intent subInt = new Intent(this, ContentActivity.class);
                subInt.putExtra("TITLE", getString(R.string.CON_08));
                subInt.putExtra("HINT", getString(R.string.RECEIPT_10));
                subInt.putExtra("CONTENT", "");
                // The listener above delivers the result, so the request code 111 is not read by
                // any code in this activity.
                startActivityForResult(subInt, 111);
                break;
            case R.id.tv_select:
                try{
                    // Nothing happens until a row has been chosen or a name arrived in the NM
                    // extra. An empty or null name leaves the screen open.
                    if(!"".equals(selectedName) && selectedName != null){
                        if (resultListener != null) resultListener.onSelected(selectedCode, selectedName);
                        finish();
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
                break;
            case R.id.iv_clear:
                searchInput.setText("");
                break;
        }
    }

    /*
     * 그룹 아이템 클래스
     * 그룹 구분 , List<아이템> 보유
     */
    class ItemGroup{
        private String title;
        private List<RelatedItem> items;

        void setTitle(String title) {
            this.title = title;
        }

        String getTitle() {
            return title;
        }

        void setItems(List<RelatedItem> items) {
            this.items = items;
        }

        List<RelatedItem> getItems(){
            return this.items;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_a014);

        try{
            requestClient = new ApiClient(this, this);
            items = new ArrayList<>();
            filteredItems = new ArrayList<>();
            groups = new ArrayList<>();

            searchInput = findViewById(R.id.et_search);
            clearButton = findViewById(R.id.iv_clear);
            TextView selectBtn = findViewById(R.id.tv_select);
            LinearLayout llMain = findViewById(R.id.ll_a014);

            listView = findViewById(R.id.expandable_listview);

            adapter = new GroupAdapter(this, groups);
            listView.setAdapter(adapter);
            // Returning true consumes group header clicks, so the single group cannot be collapsed
            // by the user.
            listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                    return true;
                }
            });

            Intent intent = getIntent();
            if(intent != null){
                initToolbar("5", intent.getStringExtra("TITLE"));

                selectedCode = intent.getStringExtra("CD");
                selectedName = intent.getStringExtra("NM");

                String hint = intent.getStringExtra("HINT");
                if(hint != null && !hint.isEmpty()) {
                    searchInput.setHint(hint);
                }

                validateItem = intent.getParcelableExtra("OBJECT");
                txNo = intent.getStringExtra("TXNO");

                // No transaction code means the list is local: the cached items are shown at once
                // and no request is sent.
                if(txNo == null || txNo.isEmpty()){
                    items = SessionCache.relatedItems;
                    populateList(items, "");
                } else {
                    cardCorpCd = intent.getStringExtra("CARD_CORP_CD");
                    cardNo = intent.getStringExtra("CARD_NO");
                    apiItemGb = intent.getStringExtra("API_ITEM_GB");
                    // Car lookups start with inquiry type "0". The other transactions start with
                    // the default "2".
                    if(txNo.equals("MYCD_MBL_L028")){
                        searchMode = "0";
                    }
                    sendRequest(txNo);
                }
            }

            // The add button stays hidden unless the validation object passed in the OBJECT extra
            // says "Y", compared without regard to case.
            if(validateItem != null && "Y".equalsIgnoreCase(validateItem.getAddYn())){
                TextView addBtn = findViewById(R.id.tv_add);
                addBtn.setVisibility(View.VISIBLE);
                addBtn.setOnClickListener(this);
            }

            HighlightHelper.apply(this,llMain);

            clearButton.setOnClickListener(this);
            searchInput.addTextChangedListener(this);
            // Enter triggers a server search only in server mode. In local mode it returns false,
            // so the key is not consumed and filtering stays purely local through onTextChanged.
            searchInput.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if(event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER){
                        if(txNo == null || txNo.isEmpty()) return false;

                        searchMode = "1";
                        searchText = searchInput.getText().toString();
                        sendRequest(txNo);

                        return true;
                    }
                    return false;
                }
            });
            selectBtn.setOnClickListener(this);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds the request object for the given transaction from the card fields plus the current
     * searchMode and searchText, and sends it. An unknown code sends nothing. The reply arrives in
     * onResponse under the same code.
     */
    private void sendRequest(String txNo){
        try{
            switch (txNo){
                case "MYCD_MBL_L012":
                    CardWordSearchRequest wordSearch = new CardWordSearchRequest();
                    wordSearch.setCardCorpCode(cardCorpCd);
                    wordSearch.setCardNumber(cardNo);
                    wordSearch.setInquiryType(searchMode);
                    wordSearch.setInquiryWord(searchText);
                    requestClient.request(txNo, wordSearch.toMap(),true);
                    break;
                case "MYCD_MBL_L024":
                    ApiItemRequest apiItem = new ApiItemRequest();
                    apiItem.setCardCorpCode(cardCorpCd);
                    apiItem.setCardNo(cardNo);
                    apiItem.setApiItemGb(apiItemGb);
                    apiItem.setInquiryGb(searchMode);
                    apiItem.setInquiryWord(searchText);
                    requestClient.request(txNo, apiItem.toMap(),true);
                    break;
                case "MYCD_MBL_L028":
                    CardInquiryRequest cardInquiry = new CardInquiryRequest();
                    cardInquiry.setCardCorpCd(cardCorpCd);
                    cardInquiry.setCardNo(cardNo);
                    cardInquiry.setInqGb(searchMode);
                    cardInquiry.setInqWord(searchText);
                    requestClient.request(txNo, cardInquiry.toMap(),true);
                    break;
                case "MYCD_MBL_L030":
                    CardInquiryRequest2 divisionInquiry = new CardInquiryRequest2();
                    divisionInquiry.setCardCorpCd(cardCorpCd);
                    divisionInquiry.setCardNo(cardNo);
                    divisionInquiry.setInqGb(searchMode);
                    divisionInquiry.setInqWord(searchText);
                    requestClient.request(txNo, divisionInquiry.toMap(),true);
                    break;
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Filters whatever is currently in items, whether cached or last fetched, on every keystroke.
     * An empty box restores the full list and hides the clear button.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A fresh list is needed because populateList appends one group to groups, and reusing the
        // old list would show the previous group as well.
        groups = new ArrayList<>();
        if (s.length() == 0) {
            if (filteredItems != null) {
                clearButton.setVisibility(View.GONE);
                filteredItems.clear();
                populateList(items, "");
            }
        } else {
            clearButton.setVisibility(View.VISIBLE);
            filteredItems.clear();
            if (s.length() > 0) {
                for (int i = 0; i < items.size(); ++i) {
                    String item = items.get(i).getCategory().toLowerCase();
                    String charSet = s.toString().toLowerCase().trim();
                    // The match is made on the lower-cased category against the lower-cased,
                    // trimmed query. For example, typing " Fuel" searches for "fuel", and the
                    // trimmed text is also passed on as the highlight keyword.
                    if (SearchMatcher.matches(item, charSet))
                        filteredItems.add(items.get(i));
                }
                populateList(filteredItems, s.toString().trim());
            }
        }
    }

    /**
     * Finds the index of the preselected row in list, wraps the list in one group, and refreshes
     * and expands the adapter. Callers reset groups first, so each call leaves one group.
     */
    private void populateList(List<RelatedItem> list, String keyword){
        for(int i=0; i<list.size(); i++){
            // When a code is known, rows are matched by title; otherwise the name is matched
            // against the category. Each miss sets -1 and a hit breaks out of the loop. For
            // example, with titles ["A","B"] and selectedCode "B", index 0 sets -1 and index 1
            // sets childPosition to 1.
            if(selectedCode != null && !"".equals(selectedCode)){
                if(selectedCode.equals(list.get(i).getTitle())){
                    childPosition = i;
                    break;
                } else {
                    childPosition = -1;
                }
            } else {
                if(selectedName != null && selectedName.equals(list.get(i).getCategory())){
                    childPosition = i;
                    break;
                } else {
                    childPosition = -1;
                }
            }
        }

        // The index found above refers to this list, whether it is filtered or full, so the radio
        // button follows the row as the filter changes.
        ItemGroup group = new ItemGroup();
        group.setTitle(getString(R.string.CON_05));
        group.setItems(list);
        groups.add(group);

        adapter.setKeyword(keyword);

        adapter.setGroups(groups);
        adapter.notifyDataSetChanged();

        // Groups must be expanded again after each refresh, because the adapter's data has changed
        // and group clicks cannot expand them.
        for(int p=0; p<adapter.getGroupCount(); p++){
            listView.expandGroup(p);
        }
    }

    @Override
    public void onResponse(String txCd, Object response) {
        try{
            switch (txCd){
                case "MYCD_MBL_L012":
                    // Title receives the additional item's code, category its name, reference its
                    // memo and owner its ERP code. The title is what populateList compares with
                    // selectedCode.
                    AddnRecord addnRecord = new CustomerRecord(response).getAddnRecord();
                    groups.clear();
                    items.clear();
                    for(int k=0; k<addnRecord.getCount(); k++){
                        RelatedItem obj = new RelatedItem();
                        obj.setTitle(addnRecord.getAddnCode());
                        obj.setCategory(addnRecord.getAddnName());
                        obj.setReference(addnRecord.getAddnMemo());
                        obj.setOwner(addnRecord.getAddnErpCode());

                        items.add(obj);
                        addnRecord.moveNext();
                    }
                    populateList(items, searchText);
                    break;
                case "MYCD_MBL_L024":
                    ApiItemInfo apiItemInfo = new ApiItemRecord(response).getApiItemDetail();
                    groups.clear();
                    items.clear();
                    for(int k=0; k<apiItemInfo.getCount(); k++){
                        RelatedItem obj = new RelatedItem();
                        obj.setTitle(apiItemInfo.getApiItem());
                        obj.setCategory(apiItemInfo.getApiItemName());
                        obj.setReference(apiItemInfo.getApiMemo());

                        items.add(obj);
                        apiItemInfo.moveNext();
                    }
                    populateList(items, searchText);
                    break;
                case "MYCD_MBL_L028":
                    // Car rows set no title, so their code is null, and when a CD extra was given,
                    // none of them can match it in populateList.
                    CarInfo carInfo = new CarManagementResponse(response).getCarManagementRecord();
                    groups.clear();
                    items.clear();
                    for(int k=0; k<carInfo.getCount(); k++){
                        RelatedItem obj = new RelatedItem();
                        obj.setCategory(carInfo.getCarNo());
                        obj.setReference(carInfo.getCarKind());

                        items.add(obj);
                        carInfo.moveNext();
                    }
                    populateList(items, searchText);
                    break;
                case "MYCD_MBL_L030":
                    // A division's number becomes the title, which is the code returned on
                    // selection, and its ERP code is kept in owner.
                    BpDivisionInfo divisionInfo = new BpDivisionQuery(response).getBpDvsnRec();
                    groups.clear();
                    items.clear();
                    for(int k=0; k<divisionInfo.getCount(); k++){
                        RelatedItem obj = new RelatedItem();
                        obj.setCategory(divisionInfo.getBpDvsnNm());
                        obj.setOwner(divisionInfo.getBpErpCd());
                        obj.setTitle(divisionInfo.getBpDvsnNo());

                        items.add(obj);
                        divisionInfo.moveNext();
                    }
                    populateList(items, searchText);
                    break;
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Errors are ignored here, so the list simply keeps its current contents.
     */
    @Override
    public void onError(String txCd, Object error) {

    }

    /*
     * 그룹 어댑터
     */
    private class GroupAdapter extends BaseExpandableListAdapter {
        private Context context;
        private List<ItemGroup> groups;
        private String keyword;

        /**
         * Keeps its own reference to the group list. populateList replaces that reference through
         * setGroups because the activity swaps the list in onTextChanged.
         */
        private GroupAdapter(Context context, List<ItemGroup> list) {
            super();

            this.context = context;
            this.groups = list;
        }

        private void setGroups(List<ItemGroup> groups) {
            this.groups = groups;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        @Override
        public Object getChild(int groupPosition, int childPosiotion) {
            return groups.get(groupPosition).getItems().get(childPosiotion);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        /**
         * Builds a row showing the category, highlighted with the keyword when one is set, and a
         * memo line that is visible only for a non-empty reference. Recycled views are reused, so
         * every view state is set again on each call.
         */
        @Override
        public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            final RelatedItem item = (RelatedItem) getChild(groupPosition, childPosition);

            try {
                if (convertView == null) {
                    convertView = View.inflate(context, R.layout.content_select_item, null);
                }

                final LinearLayout llMain = convertView.findViewById(R.id.ll_item);
                final TextView nameTv = llMain.findViewById(R.id.tv_name);
                final TextView memoTv = llMain.findViewById(R.id.tv_memo);
                final RadioButton radioButton = llMain.findViewById(R.id.radio_button);
                // The positions are stored on the radio button so that the click handler, created
                // here for this row, reads back this row's positions.
                radioButton.setTag(R.id.GROUP_POSITION, groupPosition);
                radioButton.setTag(R.id.CHILD_POSITION, childPosition);

                // Exactly one row is checked: the one whose positions match the activity's
                // groupPosition, which starts at 0, and childPosition. A childPosition of -1
                // checks no row.
                if(groupPosition == ContentSelectionActivity.this.groupPosition && childPosition == ContentSelectionActivity.this.childPosition) {
                    radioButton.setChecked(true);
                } else {
                    radioButton.setChecked(false);
                }

                // Clicking anywhere on the row records its code and name as the pending choice.
                // The screen closes only when the select button is pressed.
                llMain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedCode = item.getTitle();
                        selectedName = item.getCategory();

                        ContentSelectionActivity.this.groupPosition = (int) radioButton.getTag(R.id.GROUP_POSITION);
                        ContentSelectionActivity.this.childPosition = (int) radioButton.getTag(R.id.CHILD_POSITION);
                        notifyDataSetChanged();
                    }
                });

                // Highlighting is skipped for a null or empty keyword, so the unfiltered list
                // shows plain text.
                nameTv.setText(keyword == null || "".equals(keyword) ? item.getCategory() :
                        HighlightHelper.highlight(context, keyword, item.getCategory()));

                // The visibility must be set on both branches because a recycled row may still be
                // showing the previous row's memo.
                if(!"".equals(item.getReference()) && item.getReference() != null){
                    memoTv.setVisibility(View.VISIBLE);
                } else {
                    memoTv.setVisibility(View.GONE);
                }

                memoTv.setText(item.getReference());
            } catch (Exception e) {
                e.printStackTrace();
            }

            return convertView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return groups.get(groupPosition).getItems().size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return groups.get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return groups.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            ItemGroup group = (ItemGroup) getGroup(groupPosition);

            try {
                if (convertView == null) {
                    convertView = View.inflate(context, R.layout.addn_group, null);
                }

                final TextView title = convertView.findViewById(R.id.tv_group);
                title.setText(group.getTitle());
            } catch (Exception e) {
                e.printStackTrace();
            }

            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            // Ids are plain positions and are reported as stable.
            return true;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }
}
