/*
 * Shows a searchable, expandable list of expense items fetched from a server and lets the user
 * pick one item (radio buttons) or several (checkboxes), handing the result to a static callback
 * and returning RESULT_OK. The top-level instance requests the item list, turns each row into a
 * RelatedItem and keeps the items in static lists that nested instances of this same activity also
 * read. updateList splits the items into an optional favorites group and a main group for the
 * adapter. Rows flagged "y" open a nested instance that filters the shared list by parent code
 * instead of calling the server. Typing filters locally, Enter runs a server search, and tapping
 * the star sends a favorite toggle whose response flips the item's note flag.
 */
package com.my.bizcard.activity.receipt.sub;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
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

import app.card.approval.ItemDetail;
import app.card.approval.ItemRecord;
import app.card.approval.ItemSearchRequest;
import app.card.approval.TransactionRequest2;
import app.upload.ApiClient;

import app.util.common.log.AppLog;

import com.my.bizcard.R;
import com.my.bizcard.activity.SuperActivity;
import com.my.bizcard.common.util.HighlightHelper;
import com.my.bizcard.common.util.SearchMatcher;
import com.my.bizcard.item.RelatedItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener, search-box text watcher and ApiClient response listener, so
 * every server reply for both request identifiers arrives in onResponse below.
 */
public class ExpenseSingleSelectActivity extends SuperActivity implements View.OnClickListener, TextWatcher, ApiClient.ResponseListener  {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // searchText is read later by updateList, both to hide the favorites group and to pass the
        // highlight term to the adapter.
        searchText = s.toString().trim();

        if(s.length() == 0 ) {
            if (filteredItems == null) {
                return;
            }
            clearButton.setVisibility(View.GONE);
            filteredItems.clear();
            // keyword holds the last term submitted with Enter; if the box is cleared after such a
            // search, the full list is fetched again with an empty word and that response rebuilds
            // topItems.
            if(!keyword.equalsIgnoreCase("")) {
                keyword = "";
                requestItems("");
            }
            // This redraw happens at once with the current topItems, so until a re-requested list
            // arrives the screen shows the previous root items.
            updateList(topItems);
        } else {
            clearButton.setVisibility(View.VISIBLE);
            filteredItems.clear();
            if(s.length() <= 0) {
                return;
            }
            // Filters allItems rather than topItems, so items that have a parent code can also
            // match while typing; both sides are lowercased and the input is trimmed before
            // SearchMatcher compares them.
            for(int i = 0; i<allItems.size(); i++) {
                if(SearchMatcher.matches(allItems.get(i).getTitle().toLowerCase(), s.toString().toLowerCase().trim())) {
                    filteredItems.add(allItems.get(i));
                }
            }
            AppLog.d("xxxxxxxx", "size : " + filteredItems.size());
            updateList(filteredItems);
        }
    }

    @Override
    public void afterTextChanged(Editable s) { }

    /**
     * A group header title plus the list shown under it; setItems keeps the given list reference,
     * so later changes to favoriteItems or topItems appear after the next notifyDataSetChanged.
     */
    class GroupItem {
        private String title;
        private List<RelatedItem> items;

        String getTitle() {
            return title;
        }

        List<RelatedItem> getItems() {
            return items;
        }

        void setTitle(String title) {
            this.title = title;
        }

        void setItems(List<RelatedItem> items) {
            this.items = items;
        }
    }
    /**
     * Receives the final selectedItems list when the select button is pressed.
     */
    public interface SelectionCallback {
        void onSelected(ArrayList<RelatedItem> items);
    }

    /**
     * Binds the activity's groups to an expandable list; category holds the current search text
     * and is used to highlight titles and to turn off drill-down while a search is active.
     */
    private class ExpenseAdapter extends BaseExpandableListAdapter{
        private List<GroupItem> groups;
        private Context context;
        private String category;

        private ExpenseAdapter(Context context, List<GroupItem> groups) {
            this.context = context;
            this.groups = groups;
        }

        private void setGroups(List<GroupItem> groups) {
            this.groups = groups;
        }

        @Override
        public RelatedItem getChild(int groupPosition, int childPosition) {
            // Positions index into the same GroupItem lists that toggleSelection reads from the
            // activity's groups field, because updateList hands that same list to the adapter.
            return this.groups.get(groupPosition).getItems().get(childPosition);
        }

        public void setCategory(String category) {
            this.category = category;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            final RelatedItem item = getChild(groupPosition, childPosition);

            try {
                if (convertView == null) {
                    // Rows are recycled, so every visibility, checked state and listener below is
                    // set again on each bind to overwrite what the previous row left behind.
                    convertView = View.inflate(context, R.layout.expense_inquiry_item_single_select, null);
                }

                LinearLayout ll = (LinearLayout) convertView.findViewById(R.id.ll_exp_inq_item);
                TextView name = (TextView) ll.findViewById(R.id.tv_item_name);
                TextView memo = (TextView) ll.findViewById(R.id.tv_memo);
                ImageView more = (ImageView) ll.findViewById(R.id.iv_more);
                CheckBox fav = (CheckBox) ll.findViewById(R.id.checkbox_fav);
                TextView erpCode = (TextView) ll.findViewById(R.id.tv_erp_cd);
                RadioButton radio = (RadioButton) ll.findViewById(R.id.radio_button);
                radio.setTag(R.id.GROUP_POSITION, groupPosition);
                radio.setTag(R.id.CHILD_POSITION, childPosition);

                CheckBox check = (CheckBox) ll.findViewById(R.id.checkbox);

                // Only one of the two controls is visible, and it is the only one whose checked
                // state is updated from item.isSelected().
                radio.setVisibility(singleSelect ? View.VISIBLE : View.GONE);
                check.setVisibility(singleSelect ? View.GONE : View.VISIBLE);

                if (singleSelect) {
                    radio.setChecked(item.isSelected());
                } else {
                    check.setChecked(item.isSelected());
                }

                // "0" marks a favorite item
                fav.setChecked("0".equals(item.getNote()));
                fav.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tapped item is stored in targetItem because the favorite response
                        // handler has no row reference and flips the note of targetItem.
                        targetItem = item;
                        requestFavorite();
                    }
                });

                radio.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toggleSelection(groupPosition, childPosition);
                    }
                });

                check.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toggleSelection(groupPosition, childPosition);
                    }
                });

                // Drill-down is offered only for items flagged "y" while no search text is set.
                if ("y".equalsIgnoreCase(item.getCategory()) && (category == null || category.isEmpty())) {
                    // With one group the main list is group 0; with two groups the favorites group
                    // comes first and the main list is group 1, so items shown under favorites
                    // never drill down and only toggle selection.
                    if ((getGroupCount() == 1 && groupPosition == 0) || getGroupCount() == 2 && groupPosition == 1) {
                        more.setVisibility(View.VISIBLE);

                        ll.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The nested instance gets this item's reference as HIGH_ITEM_NO,
                                // which makes isTopLevel false there; it shares the static item
                                // lists and receives the current selection.
                                Intent intent = new Intent(ExpenseSingleSelectActivity.this, ExpenseSingleSelectActivity.class);
                                intent.putExtra("HIGH_ITEM_NO", item.getReference());
                                intent.putExtra("TITLE", item.getTitle());
                                intent.putExtra("PRE_DATA", preData);
                                intent.putExtra("SINGLE_SELECT", singleSelect);
                                intent.putParcelableArrayListExtra("SELECTED_LIST", selectedItems);
                                startActivityForResult(intent, 104);
                            }
                        });
                    } else {
                        more.setVisibility(View.GONE);

                        ll.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                toggleSelection(groupPosition, childPosition);
                            }
                        });
                    }
                } else {
                    more.setVisibility(View.GONE);

                    ll.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            toggleSelection(groupPosition, childPosition);
                        }
                    });
                }

                CharSequence nameSequence;

                // Highlighting applies only when search text is set and has no parentheses; for
                // example "fuel" highlights matching titles, while "(fuel" shows plain titles.
                // Either way, any search text hides the drill-down arrow here.
                if(category != null && !"".equals(category) && !category.contains("(") && !category.contains(")")) {
                    more.setVisibility(View.GONE);
                    nameSequence = HighlightHelper.highlight(context, category, item.getTitle());
                } else {
                    nameSequence = item.getTitle();
                }

                name.setText(nameSequence);

                // A null owner passes the first check, because "".equals(null) is false, and is
                // then caught by the null check, so the memo shows only for non-empty text.
                if (!"".equals(item.getOwner()) && item.getOwner() != null) {
                    memo.setVisibility(View.VISIBLE);
                } else {
                    memo.setVisibility(View.GONE);
                }
                memo.setText(item.getOwner());

                if(item.getPath() != null && !item.getPath().isEmpty()) {
                    erpCode.setVisibility(View.VISIBLE);
                } else {
                    erpCode.setVisibility(View.GONE);
                }
                // The ERP text is assigned even when the view is hidden, so a recycled row never
                // keeps a stale code.
                erpCode.setText(item.getPath());
            } catch (Exception e) {
                // A binding failure is only printed, and the partly bound row is still returned.
                e.printStackTrace();
            }
            return convertView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return this.groups.get(groupPosition).getItems().size();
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
            // Group headers show only the title; the group click listener set in onCreate keeps
            // them from collapsing.
            GroupItem item = (GroupItem) getGroup(groupPosition);

            try{
                if (convertView == null) {
                    convertView = View.inflate(context, R.layout.addn_group, null);
                }
                TextView title = (TextView) convertView.findViewById(R.id.tv_group);
                title.setText(item.getTitle());
            } catch (Exception e){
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
    }

    /**
     * Static, so the top-level instance and the nested drill-down instances it starts share one
     * selection, one single-select item and one callback.
     */
    private static ArrayList<RelatedItem> selectedItems;
    private static RelatedItem singleSelected;
    private static SelectionCallback callback;

    private ApiClient apiClient;
    private RelatedItem targetItem;
    private ArrayList<GroupItem> groups;
    private ExpenseAdapter adapter;
    private ArrayList<RelatedItem> topItems;
    private ArrayList<RelatedItem> filteredItems;
    private ExpandableListView listView;
    private boolean singleSelect;
    private String highItemNo;
    private String title;
    private String preData;
    private String searchText;
    private EditText searchEdit;
    private ImageView clearButton;
    private String cardCorpCode;
    private String cardNumber;
    private String itemCode;

    /**
     * Starts empty; it is changed only by Enter in the search box or reset when the box is
     * cleared.
     */
    private String keyword = "";

    /**
     * Filled only by the top-level instance's list response; nested instances filter this list
     * instead of fetching their own.
     */
    private static ArrayList<RelatedItem> allItems;
    private static ArrayList<RelatedItem> favoriteItems;

    /**
     * Rebuilds groups from scratch: first a favorites group, but only at top level with empty
     * search text and at least one favorite, then the main group with the given list. For example,
     * at top level with no search and two favorites there are two groups and the main list is
     * index 1; with search text there is one group.
     */
    private void updateList(ArrayList<RelatedItem> filtered) {
        groups.clear();

        if ((searchText == null || searchText.isEmpty()) && isTopLevel()){
            if (favoriteItems != null && favoriteItems.size() > 0) {
                GroupItem favoriteGroup = new GroupItem();
                favoriteGroup.setTitle(getString(R.string.RECEIPT_52));
                favoriteGroup.setItems(favoriteItems);
                groups.add(favoriteGroup);
            }
        }

        GroupItem group = new GroupItem();
        group.setTitle(getString(R.string.CON_05));
        group.setItems(filtered);
        groups.add(group);

        // Passing searchText as the adapter's category drives both the title highlighting and the
        // hiding of the drill-down arrow.
        adapter.setCategory(searchText);
        adapter.setGroups(groups);
        adapter.notifyDataSetChanged();

        // Every group is expanded after each rebuild because the group click listener consumes
        // clicks, so users cannot expand groups themselves.
        for (int i = 0; i < adapter.getGroupCount(); i++){
            listView.expandGroup(i);
        }
    }

    /**
     * Keeps the items whose parent code equals the given value, ignoring case; nested instances
     * call it with their HIGH_ITEM_NO to list that parent's children.
     */
    private ArrayList<RelatedItem> filterByCategory(String category){
        ArrayList<RelatedItem> filtered = new ArrayList<>();

        for (int i = 0; i < allItems.size(); i++){
            RelatedItem item = allItems.get(i);
            if (item.getCode().equalsIgnoreCase(category)){
                filtered.add(item);
            }
        }
        return filtered;
    }

    /**
     * The screen counts as top level exactly when it was started without a HIGH_ITEM_NO extra.
     */
    private boolean isTopLevel(){
        return highItemNo == null;
    }

    /**
     * Two items count as the same when both reference and title are equal, the same rule used when
     * matching selections in onCreate and onResponse.
     */
    private boolean isListed(RelatedItem target){
        for (int i = 0; i < allItems.size(); i++){
            RelatedItem item = allItems.get(i);
            if (item.getReference().equals(target.getReference()) && item.getTitle().equals(target.getTitle())){
                return true;
            }
        }
        return false;
    }

    private void requestItems(String input){
        try {
            // A blank or whitespace-only input selects inquiry type "2" and any other input
            // selects "1"; the untrimmed input is still sent as the inquiry word.
            String type = (input.trim().equals("")) ? "2" : "1";

            ItemSearchRequest data = new ItemSearchRequest();
            data.setCardCorpCode(cardCorpCode);
            data.setCardNumber(cardNumber);
            data.setItemCode(itemCode);
            data.setInquiryType(type);
            data.setInquiryWord(input);

            // The reply arrives in onResponse under the same identifier and replaces every item
            // list.
            apiClient.request("MYCD_MBL_L023", data.toMap(), true);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private void requestFavorite(){
        try {
            // The transaction type is chosen from the note as it stands now; the note itself flips
            // only after a successful response, so a failed call leaves it unchanged.
            String type = "0".equals(targetItem.getNote()) ? "2" : "1";

            TransactionRequest2 data = new TransactionRequest2();
            data.setTxGb(type);
            data.setUseInttId("");
            data.setUserNo("");
            data.setItemCd("20");
            data.setEntrCd(targetItem.getReference());
            data.setAddnCd("");

            apiClient.request("MYCD_MBL_P011", data.toMap(), true);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void setCallback(SelectionCallback selectionCallback){
        callback = selectionCallback;
    }

    /**
     * In single mode the previous pick is unflagged and replaced, which needs singleSelected to be
     * non-null (the top-level onCreate sets a blank item). In multi mode the flag flips and the
     * item is added to or removed from selectedItems.
     */
    public void toggleSelection(int gPosition, int cPosition){
        RelatedItem item = groups.get(gPosition).getItems().get(cPosition);
        if (singleSelect){
            singleSelected.setSelected(false);
            item.setSelected(true);
            singleSelected = item;
        } else {
            if (item.isSelected()) {
                item.setSelected(false);
                selectedItems.remove(item);
            } else {
                item.setSelected(true);
                selectedItems.add(item);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs for any returning request; the list is redrawn so that flags changed in the nested
        // instance show here, since both screens hold the same item objects. A RESULT_OK means the
        // nested screen already delivered the selection, so this screen closes as well.
        updateList(topItems);
        if (resultCode == Activity.RESULT_OK) {
            this.setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.tv_title2_right:
            case R.id.tv_select: {
                try {
                    // The old selection is copied before clearing so that entries missing from
                    // allItems can be added back below.
                    ArrayList<RelatedItem> previous = new ArrayList<>(selectedItems);
                    selectedItems.clear();
                    if (singleSelect){
                        selectedItems.add(singleSelected);
                    } else {
                        // Multi-select gathers the flagged items from allItems in list order,
                        // dropping anything that was unchecked.
                        for (int i = 0; i < allItems.size(); i++){
                            RelatedItem item = allItems.get(i);
                            if (item.isSelected()){
                                selectedItems.add(item);
                            }
                        }
                        // Earlier selections that the current list does not contain are kept.
                        for (int i = 0; i < previous.size(); i++){
                            if (!isListed(previous.get(i))){
                                selectedItems.add(previous.get(i));
                            }
                        }
                    }
                    // The callback is optional; RESULT_OK is returned either way.
                    if (callback != null) {
                        callback.onSelected(selectedItems);
                    }
                    this.setResult(Activity.RESULT_OK);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case R.id.iv_clear:
                // Clearing the text fires onTextChanged, which hides this button and restores the
                // root list.
                searchEdit.setText("");
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expense_single_select);

        try {
            apiClient = new ApiClient(ExpenseSingleSelectActivity.this, this);
            topItems = new ArrayList<>();
            filteredItems = new ArrayList<>();
            groups = new ArrayList<>();
            searchEdit = (EditText)findViewById(R.id.et_search);
            clearButton = (ImageView)findViewById(R.id.iv_clear);

            TextView btnSelect = (TextView)findViewById(R.id.tv_select);
            LinearLayout root = (LinearLayout)findViewById(R.id.ll_root);
            listView = (ExpandableListView)findViewById(R.id.expandable_listview);

            adapter = new ExpenseAdapter(this, groups);
            listView.setAdapter(adapter);
            // Returning true consumes group clicks, so the groups expanded in updateList cannot be
            // collapsed.
            listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                    return true;
                }
            });


            Intent intent = getIntent();
            if (intent != null){
                // This may be null; the top-level branch replaces null with an empty list, while a
                // nested instance always receives the list from its parent.
                selectedItems = intent.getParcelableArrayListExtra("SELECTED_LIST");
                cardCorpCode = intent.getStringExtra("CARD_CORP_CD");
                cardNumber = intent.getStringExtra("CARD_NO");
                itemCode = intent.getStringExtra("ITEM_CD");
                highItemNo = intent.getStringExtra("HIGH_ITEM_NO");
                title = intent.getStringExtra("TITLE");
                // Single-select is the default when the extra is absent.
                singleSelect = intent.getBooleanExtra("SINGLE_SELECT", true);
                preData = intent.getStringExtra("PRE_DATA");
            }

            btnSelect.setOnClickListener(this);

            if (!isTopLevel()) {
                initToolbar("5", title);
                searchEdit.setVisibility(View.GONE);
                findViewById(R.id.ll_search).setVisibility(View.GONE);
                ((ImageView)findViewById(R.id.iv_left_btn)).setBackgroundResource(R.drawable.main_back_icon2);
                // Nested screens make no server request; their rows are the children found in the
                // shared static allItems.
                topItems = filterByCategory(highItemNo);

                // singleSelected is pointed at the matching entry of this list, matched by
                // reference and title, so the radio state and toggleSelection act on a listed
                // object.
                if (singleSelect && singleSelected != null) {
                    for (int i = 0; i < topItems.size(); i++) {
                        RelatedItem item = topItems.get(i);
                        if (item.getReference().equals(singleSelected.getReference()) && item.getTitle().equals(singleSelected.getTitle())) {
                            singleSelected = item;
                        }
                    }
                }
                updateList(topItems);
            } else {
                initToolbarWithRight("4", title, getString(R.string.ACA_03));
                // Recreating the static lists here discards whatever an earlier top-level instance
                // left behind.
                allItems = new ArrayList<>();
                favoriteItems = new ArrayList<>();
                // A blank placeholder, so toggleSelection can unflag the previous pick before
                // anything has been chosen.
                singleSelected = new RelatedItem();

                if (selectedItems == null) {
                    selectedItems = new ArrayList<>();
                }
                HighlightHelper.apply(this, root);

                clearButton.setOnClickListener(this);
                searchEdit.addTextChangedListener(this);
                searchEdit.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View view, int i, KeyEvent event) {
                        // Only the key-down of Enter starts a server search; consuming it keeps
                        // the key from being handled again.
                        if(event.getAction() == KeyEvent.ACTION_DOWN && i ==KeyEvent.KEYCODE_ENTER) {
                            keyword = searchEdit.getText().toString().trim();
                            adapter.setCategory(keyword);
                            requestItems(keyword);
                            return true;
                        }
                        return false;
                    }
                });

                apiClient = new ApiClient(ExpenseSingleSelectActivity.this, this);
                // The first load always asks for the full list with an empty word.
                requestItems("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the top-level instance drops the shared list, because nested instances still read
        // it while they are open.
        if (isTopLevel()) {
            allItems = null;
        }
    }

    @Override
    public void onResponse(String url, Object data) {
        try {
            // A list response rebuilds all five lists from scratch, so earlier objects stay valid
            // only through selectedItems and singleSelected.
            if (url.equals("MYCD_MBL_L023")) {
                ItemRecord res = new ItemRecord(data);
                ItemDetail details = res.getItemDetail();

                allItems.clear();
                topItems.clear();
                groups.clear();
                favoriteItems.clear();
                filteredItems.clear();

                // details acts as a cursor: each getter reads the current row and moveNext
                // advances it, so moveNext has to stay at the end of the loop.
                for (int i = 0; i < details.getCount(); i++){
                    RelatedItem item = new RelatedItem();
                    item.setSequence(i);
                    item.setNote(details.getItemNoBkGb());
                    item.setTitle(details.getItemName());
                    item.setCategory(details.getLowItemYn());
                    item.setOwner(details.getMemo());
                    item.setReference(details.getItemNo());
                    item.setPath(details.getErpCode());
                    item.setCode(details.getHighItemNo());

                    // Each previously selected entry that matches by reference and title is
                    // replaced with the new object, now flagged selected, so the rows and the
                    // returned selection refer to the same objects.
                    for (int j = 0; j < selectedItems.size(); j++){
                        RelatedItem selected = selectedItems.get(j);
                        if (selected.getReference().equals(item.getReference()) && selected.getTitle().equals(item.getTitle())){
                            selected.setSequence(item.getSequence());
                            item.setSelected(true);
                            selectedItems.set(j, item);
                            if (singleSelect) {
                                singleSelected = item;
                            }
                        }
                    }

                    // Without a keyword only root items, those with an empty parent code, go into
                    // topItems. After an Enter search every returned item is listed, so a child
                    // with parent code "A1" appears directly.
                    if (item.getCode().equalsIgnoreCase("") || !keyword.trim().equalsIgnoreCase("")) {
                        topItems.add(item);
                        filteredItems.add(item);
                    }

                    // The favorites group is built from the same objects as the main list, so a
                    // selection shows in both groups.
                    if ("0".equals(item.getNote())){
                        favoriteItems.add(item);
                    }

                    allItems.add(item);
                    details.moveNext();
                }

                updateList(topItems);
            } else if (url.equals("MYCD_MBL_P011")){
                // toggle the favorite flag of the item that was tapped
                if ("0".equals(targetItem.getNote())) {
                    targetItem.setNote("1");
                    favoriteItems.remove(targetItem);
                } else {
                    targetItem.setNote("0");
                    favoriteItems.add(targetItem);
                }

                // After a favorite toggle the list is redrawn in whichever view is current:
                // filtered while search text exists, otherwise root items.
                if (searchText != null && !searchText.isEmpty()) {
                    updateList(filteredItems);
                } else {
                    updateList(topItems);
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String url, Object data) {
        if (url.equals("MYCD_MBL_P011")){
            // When the favorite call fails the note is unchanged, so redrawing resets the star,
            // which flipped itself when tapped, to its stored state.
            adapter.notifyDataSetChanged();
        }
    }
}
