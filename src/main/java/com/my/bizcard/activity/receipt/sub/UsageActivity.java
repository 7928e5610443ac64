/*
 * Lets the user pick one item from a list grouped by short name, with a search box, a favorites
 * section and up to three recent picks, and returns the pick to the caller under the extra "ITEM".
 * The item list either arrives through the static setAllItems before launch or is fetched with the
 * "MYCD_MBL_L018" request, and onResponse then fills it. Both paths end in applyHistory, which
 * matches stored history against the list, then builds the groups and draws the list. Favorite
 * checkboxes send "MYCD_MBL_P011", and only a successful response flips the item's code and
 * favorites membership. The static allItems, selectedItem and toggledItem are shared by the
 * adapters, the listeners and the response handlers, and finish clears allItems.
 */
package com.my.bizcard.activity.receipt.sub;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import app.extras.CardExtras;
import app.upload.ApiClient;
import app.card.approval.CardUpdateRequest;
import app.card.approval.TransactionRequest2;
import app.card.approval.TransactionKindResponse;
import app.card.approval.TransactionKindInfo;
import app.util.common.log.AppLog;

import com.my.bizcard.R;
import com.my.bizcard.activity.SuperActivity;
import com.my.bizcard.common.ui.NonScrollListView;
import com.my.bizcard.common.util.HighlightHelper;
import com.my.bizcard.common.util.SearchMatcher;
import com.my.bizcard.item.TranKindItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The activity is its own click listener for the clear and select views, the TextWatcher for the
 * search box and the ApiClient listener for both requests.
 */
public class UsageActivity extends SuperActivity implements View.OnClickListener, TextWatcher, ApiClient.ResponseListener{

    /**
     * Sends both requests, and its results come back to onResponse or onError on this activity.
     */
    private ApiClient presenter;

    /**
     * Preference key taken from CardExtras.getSaveData(). Recent picks are read and written under
     * it in the "APP_A014_PRE" preferences.
     */
    private String historyKey;
    /**
     * Set to false when the selection matches an existing recent entry. Nothing in this class sets
     * it back to true.
     */
    private boolean canAddRecent = true;

    /**
     * Trimmed search text. When it is null or empty the screen is not in search mode, which
     * refreshSections and the favorite-toggle response both check.
     */
    private String searchKeyword;
    private EditText searchEdit;
    private ImageView clearButton;
    /**
     * Radio button of the last favorite or history row clicked. It starts as a detached
     * RadioButton so that the first setChecked(false) has a target.
     */
    private RadioButton checkedButton;

    /**
     * Single header holding the history and favorites sections. It is inflated once and
     * re-attached by refreshSections.
     */
    private View headerView;
    private ExpandableListView expandableListView;
    private ExpandableAdapter groupAdapter;
    private FavoriteAdapter favoriteAdapter;
    /**
     * Full list grouped by short name, built in applyHistory. Search results are regrouped
     * separately and not stored here.
     */
    private ArrayList<GroupItem> groups;
    /**
     * Raw entries read from preferences. Only their group and subGroup are used, to find matching
     * objects in allItems.
     */
    private ArrayList<TranKindItem> historyItems;
    /**
     * Holds at most three entries with the oldest at index 0, because remove(0) runs before adding
     * when it is full. renderHistory draws them newest first.
     */
    private ArrayList<TranKindItem> recentItems;

    /**
     * Items matching the current search, rebuilt from allItems on every text change. The
     * favorite-toggle response regroups it while a search is active.
     */
    private ArrayList<TranKindItem> searchResults;

    /**
     * Items whose code is "0". The favorite-toggle response adds and removes objects here, and
     * FavoriteAdapter reads the list directly.
     */
    private ArrayList<TranKindItem> favoriteItems; // 자주 쓰는 목록

    /**
     * Static, so it outlives the activity instance. It is either filled by setAllItems before
     * launch or created empty in onCreate and filled by onResponse, and finish sets it back to
     * null.
     */
    private static ArrayList<TranKindItem> allItems;
    /**
     * Current choice, which is the item whose visible flag drives the checked radio in the
     * adapters. It is static and finish does not clear it.
     */
    private static TranKindItem selectedItem;
    /**
     * Item whose favorite checkbox was clicked last. sendRequest and onResponse both read it, so
     * only one pending toggle is tracked at a time.
     */
    private static TranKindItem toggledItem;

    /**
     * True until the L018 request is sent. The P011 request then sends toggledItem.getGroup()
     * instead of getName() as the entry code, so the two loading paths send different fields.
     */
    private boolean firstLoad = true;
    /**
     * Card corp code and card number from CardExtras, sent as the body of the L018 request.
     */
    private String requestCode, requestName;

    /**
     * Draws groups as headers and TranKindItems as child rows, with optional highlighting of the
     * search keyword.
     */
    private class ExpandableAdapter extends BaseExpandableListAdapter {

        private Context context;
        private List<GroupItem> groups;
        private String keyword;

        private ExpandableAdapter(Context context, List<GroupItem> groups) {
            this.context = context;
            this.groups = groups;
        }

        /**
         * Swaps in the list without copying it. The caller must call notifyDataSetChanged
         * afterwards, as refreshList does.
         */
        private void setGroups(List<GroupItem> groups) {
            this.groups = groups;
        }

        /**
         * A non-empty keyword turns on highlighting in getChildView, and null or "" turns it off.
         */
        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return groups.get(groupPosition).getItems().get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            View view = convertView;
            final TranKindItem item = (TranKindItem) getChild(groupPosition, childPosition);
            // Any exception while binding is printed, and the view is returned as far as it was
            // bound.
            try {
                if(convertView == null) {
                    view = View.inflate(context, R.layout.activity_usage_item, null);
                } else {
                    view = convertView;
                }

                final LinearLayout layoutItem = (LinearLayout)view.findViewById(R.id.ll_item);

                TextView tvName = (TextView)layoutItem.findViewById(R.id.tv_name);
                TextView tvERPCode = (TextView)layoutItem.findViewById(R.id.tv_erp_cd);
                TextView tvMemo = (TextView)layoutItem.findViewById(R.id.tv_memo);
                final RadioButton rbItem = (RadioButton)layoutItem.findViewById(R.id.radio_button);
                final CheckBox cbFav = (CheckBox)layoutItem.findViewById(R.id.checkbox_fav);

                rbItem.setTag(R.id.GROUP_POSITION, groupPosition);
                rbItem.setTag(R.id.CHILD_POSITION, childPosition);

                // The radio follows the item's visible flag, which the click handlers set only on
                // the item that becomes selectedItem.
                rbItem.setChecked(item.isVisible());
                // Checked exactly when the code is "0", the same rule that puts an item into
                // favoriteItems.
                cbFav.setChecked("0".equals(item.getCode()));

                // The click changes no item data. The code flips only in onResponse, and on
                // failure onError redraws so that the checkbox returns to the state its code
                // implies.
                cbFav.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        AppLog.d("xxxxxxxxxxx", "p : " + groupPosition + "c : " + childPosition);
                        toggledItem = item;
                        sendRequest("MYCD_MBL_P011");
                    }
                });

                layoutItem.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {

                        // Moves the visible flag from the previous selection to this row. It
                        // relies on onCreate having given selectedItem a value.
                        selectedItem.setVisible(false);
                        item.setVisible(true);
                        selectedItem = item;
                        // Unchecks the last favorite or history radio. checkedButton is not
                        // reassigned here, so it still points at that earlier button.
                        checkedButton.setChecked(false);
                        // Refreshes the header sections as well, because a history radio checked
                        // directly is not tied to any visible flag.
                        refreshSections();
                        favoriteAdapter.notifyDataSetChanged();
                        groupAdapter.notifyDataSetChanged();
                    }
                });
                // Highlights the same two fields, subGroup and iconUrl, that onTextChanged matches
                // the keyword against.
                if(keyword != null && !"".equals(keyword)) {
                    tvName.setText(HighlightHelper.highlight(context, keyword, item.getSubGroup()));
                    tvERPCode.setText(HighlightHelper.highlight(context, keyword, item.getIconUrl()));
                } else {
                    tvName.setText(item.getSubGroup());
                    tvERPCode.setText(item.getIconUrl());
                }

                // The memo line is shown only for a non-empty description.
                if(!"".equals(item.getDescription()) && item.getDescription() != null) {
                    tvMemo.setVisibility(View.VISIBLE);
                } else {
                    tvMemo.setVisibility(View.GONE);
                }

                tvMemo.setText(item.getDescription());

            } catch(Exception e) {
                e.printStackTrace();
            }
            return view;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Guards against an empty group list before indexing into it.
            if(groups.size() > 0) {
                return groups.get(groupPosition).getItems().size();
            }else {
                return 0;
            }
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
            GroupItem g = (GroupItem)getGroup(groupPosition);
            View view = null;

            try {
                if(convertView == null) {
                    view = View.inflate(context, R.layout.activity_usage_group, null);
                } else {
                    view = convertView;
                }

                TextView tvGroupName = (TextView)view.findViewById(R.id.tv_group_name);
                ImageView ivGroupMore = (ImageView)view.findViewById(R.id.iv_more);

                tvGroupName.setText(g.getName());
                // The arrow icon follows the group's expanded state on each redraw.
                ivGroupMore.setBackgroundResource(isExpanded ? R.drawable.more_arrow_down_icon : R.drawable.more_arrow_icon);
            } catch(Exception e) {
                e.printStackTrace();
            }

            return view;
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
     * Draws favoriteItems straight from the outer field, so changing that list and calling
     * notifyDataSetChanged is enough to update it.
     */
    private class FavoriteAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return favoriteItems.size();
        }

        @Override
        public Object getItem(int position) {
            return favoriteItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View view;
            if(convertView == null) {
                view = View.inflate(UsageActivity.this, R.layout.activity_usage_item, null);
            } else {
                view = convertView;
            }

            LinearLayout layoutItem = (LinearLayout)view.findViewById(R.id.ll_item);
            TextView tvName = (TextView)view.findViewById(R.id.tv_name);
            TextView tvMemo = (TextView)view.findViewById(R.id.tv_memo);
            TextView tvERPCode = (TextView)layoutItem.findViewById(R.id.tv_erp_cd);
            final RadioButton rbItem = (RadioButton)view.findViewById(R.id.radio_button);
            final CheckBox cbFav = (CheckBox)view.findViewById(R.id.checkbox_fav);

            final TranKindItem item = favoriteItems.get(position);
            // Unlike the group rows, this click also records rbItem as checkedButton, and it does
            // not call refreshSections.
            layoutItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkedButton.setChecked(false);
                    checkedButton = rbItem;
                    selectedItem.setVisible(false);
                    item.setVisible(true);
                    selectedItem = item;
                    favoriteAdapter.notifyDataSetChanged();
                    groupAdapter.notifyDataSetChanged();
                }
            });
            if("".equals(item.getDescription()) || item.getDescription() == null) {
                tvMemo.setVisibility(View.GONE);
            } else {
                tvMemo.setVisibility(View.VISIBLE);
            }

            // Hides the ERP code line when iconUrl is empty, whereas the group rows always show
            // it.
            if("".equals(item.getIconUrl()) || item.getIconUrl() == null) {
                tvERPCode.setVisibility(View.GONE);
            } else {
                tvERPCode.setVisibility(View.VISIBLE);
            }

            tvName.setText(item.getSubGroup());
            tvMemo.setText(item.getDescription());
            tvERPCode.setText(item.getIconUrl());
            rbItem.setChecked(item.isVisible());
            cbFav.setChecked("0".equals(item.getCode()));

            // Same toggle flow as the group rows: it records the item and lets the P011 response
            // do the flip.
            cbFav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggledItem = item;
                    sendRequest("MYCD_MBL_P011");
                }
            });

            return view;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates the layout before the try block, so the views exist even if the setup below
        // throws.
        setContentView(R.layout.activity_usage);

        try {
            presenter = new ApiClient(this, this);

            groups = new ArrayList<>();
            historyItems = new ArrayList<>();
            recentItems = new ArrayList<>();
            searchResults = new ArrayList<>();
            favoriteItems = new ArrayList<>();
            // Placeholder so that the first row click can uncheck something.
            checkedButton = new RadioButton(UsageActivity.this);

            // All setup runs only when an intent is present, and any exception is printed and ends
            // the setup.
            Intent intent = getIntent();
            if (intent != null) {
                CardExtras cardExtras = new CardExtras(this, intent);
                historyKey = cardExtras.getSaveData();
                // Earlier selection passed in by the caller, possibly null. Below it is swapped
                // for the list object with the same group and subGroup; for example, an extra with
                // group "A" and subGroup "B" makes the allItems entry "A"/"B" visible and makes it
                // selectedItem.
                selectedItem = (TranKindItem) intent.getParcelableExtra("ITEM");


                initToolbar("5", cardExtras.getTitle());
                searchEdit = (EditText) findViewById(R.id.et_search);
                clearButton = (ImageView) findViewById(R.id.iv_clear);
                TextView tvSelect = (TextView) findViewById(R.id.tv_select);
                headerView = View.inflate(this, R.layout.activity_usage_header, null);

                favoriteAdapter = new FavoriteAdapter();
                LinearLayout ll = (LinearLayout) findViewById(R.id.ll_a014);
                expandableListView = (ExpandableListView) findViewById(R.id.expandable_listview);
                groupAdapter = new ExpandableAdapter(this, groups);
                expandableListView.setAdapter(groupAdapter);

                // Read before either loading path, because applyHistory needs the stored entries.
                historyItems = loadHistory();

                requestCode = cardExtras.getCardCorpCd();
                requestName = cardExtras.getCardNo();

                HighlightHelper.apply(this, ll);

                clearButton.setOnClickListener(this);
                searchEdit.addTextChangedListener(this);
                tvSelect.setOnClickListener(this);

                // Preloaded path: the list is matched and favorites are collected right here, then
                // applyHistory runs. Otherwise an empty list is created so that onResponse has
                // something to append to, and the list is fetched.
                if (!(allItems == null)) {
                    for (int i = 0; i < allItems.size(); i++) {

                        TranKindItem item = allItems.get(i);

                        if (selectedItem == null) {
                        } else {
                            String group = item.getGroup();
                            String subGroup = item.getSubGroup();

                            String selectedGroup = selectedItem.getGroup();
                            String selectedSubGroup = selectedItem.getSubGroup();

                            if (group.equals(selectedGroup) && subGroup.equals(selectedSubGroup)) {
                                item.setVisible(true);
                                selectedItem = item;
                            }
                        }

                        if ("0".equals(item.getCode())) {
                            favoriteItems.add(item);
                        }
                    }
                    applyHistory();
                } else {
                    allItems = new ArrayList<>();
                    sendRequest("MYCD_MBL_L018");
                }

                // Gives the click handlers a non-null target. tv_select finishes only if the
                // selection's getSubGroup() is non-empty.
                if (selectedItem == null) {
                    selectedItem = new TranKindItem();
                }
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the history rows inside the header by walking recentItems backwards, so that [A, B,
     * C] shows as C, B, A. With an empty list the existing rows are left as they were.
     */
    private void renderHistory() {
        if(recentItems.size() > 0) {
            final LinearLayout historyBox = (LinearLayout)headerView.findViewById(R.id.ll_history_item);
            historyBox.removeAllViews();
            for(int i = recentItems.size() - 1; i >= 0; i--) {
                View view = View.inflate(this, R.layout.activity_usage_item, null);
                LinearLayout layoutItem = (LinearLayout)view.findViewById(R.id.ll_item);
                TextView tvName = (TextView)view.findViewById(R.id.tv_name);
                TextView tvMemo = (TextView)view.findViewById(R.id.tv_memo);
                TextView tvERPCode = (TextView)layoutItem.findViewById(R.id.tv_erp_cd);
                final RadioButton rbItem = (RadioButton)view.findViewById(R.id.radio_button);
                CheckBox cbFav = (CheckBox)view.findViewById(R.id.checkbox_fav);

                // History rows have no favorite checkbox, and the padding takes up the space it
                // leaves.
                cbFav.setVisibility(View.GONE);
                tvName.setPadding(dpToPx(16), 0, 0, 0);
                tvMemo.setPadding(dpToPx(16), 0, 0, 0);

                final TranKindItem item = recentItems.get(i);
                // Checks this row's radio directly and makes the recent entry object itself the
                // selection, without setting its visible flag.
                layoutItem.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        checkedButton.setChecked(false);
                        rbItem.setChecked(true);
                        checkedButton = rbItem;
                        selectedItem.setVisible(false);
                        selectedItem = item;
                        favoriteAdapter.notifyDataSetChanged();
                        groupAdapter.notifyDataSetChanged();
                    }
                });

                if ("".equals(item.getDescription()) || item.getDescription() == null) {
                } else {
                    tvMemo.setVisibility(View.VISIBLE);
                }

                if ("".equals(item.getIconUrl()) || item.getIconUrl() == null) {
                    tvERPCode.setVisibility(View.GONE);
                } else {
                    tvERPCode.setVisibility(View.VISIBLE);
                }

                tvName.setText(item.getSubGroup());
                tvMemo.setText(item.getDescription());
                tvERPCode.setText(item.getIconUrl());

                historyBox.addView(view);
            }
        }
    }
    /**
     * Shows each section only outside search mode and only when it has entries. The favorites list
     * adapter is attached whenever that section is shown.
     */
    private void refreshSections() {
        LinearLayout historyBox = (LinearLayout)headerView.findViewById(R.id.ll_history);
        if(searchKeyword == null || searchKeyword.isEmpty()) {
            if(recentItems.size() > 0) {
                historyBox.setVisibility(View.VISIBLE);
            } else {
                historyBox.setVisibility(View.GONE);
            }
        } else {
            historyBox.setVisibility(View.GONE);
        }

        LinearLayout favoriteBox = (LinearLayout)headerView.findViewById(R.id.ll_favorite);
        if(searchKeyword == null || searchKeyword.isEmpty()) {
            if(favoriteItems.size() > 0) {
                NonScrollListView favoriteList = (NonScrollListView)favoriteBox.findViewById(R.id.lv_favorite);
                favoriteList.setAdapter(favoriteAdapter);
                favoriteBox.setVisibility(View.VISIBLE);
            } else {
                favoriteBox.setVisibility(View.GONE);
            }
        } else {
            favoriteBox.setVisibility(View.GONE);
        }

        // Removing the header first means that repeated calls leave exactly one header attached.
        expandableListView.removeHeaderView(headerView);
        expandableListView.addHeaderView(headerView);
    }

    /**
     * Refreshes the header sections, then the group adapter. A non-empty keyword expands every
     * group so that the matches are visible, while an empty keyword leaves the expansion state
     * alone.
     */
    private void refreshList(ArrayList<GroupItem> groups, String keyword) {
        try {
            refreshSections();
            favoriteAdapter.notifyDataSetChanged();


            groupAdapter.setKeyword(keyword);
            groupAdapter.setGroups(groups);
            groupAdapter.notifyDataSetChanged();

            if(keyword != null && !"".equals(keyword) && groups.size() > 0) {
                for(int i = 0; i < groups.size(); i++) {
                    expandableListView.expandGroup(i);
                }
            }

        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the JSON list under historyKey, and the default "[]" yields an empty list when nothing
     * has been stored yet.
     */
    private ArrayList<TranKindItem> loadHistory() {
        SharedPreferences pref = getApplicationContext().getSharedPreferences("APP_A014_PRE", Context.MODE_PRIVATE);
        return new Gson().fromJson(
                pref.getString(historyKey, "[]"),
                new TypeToken<ArrayList<TranKindItem>>() {}.getType()
        );
    }

    /**
     * Buckets items by getShortName(). LinkedHashMap keeps the order in which keys are first seen,
     * and items keep their input order; for example, short names X, Y, X give group X holding the
     * first and third items and group Y holding the second.
     */
    private ArrayList<GroupItem> groupItems(List<TranKindItem> datas) {
        ArrayList<GroupItem> groups = new ArrayList<>();
        GroupItem group;

        Map<String, List<TranKindItem>> multiValueMap = new LinkedHashMap<>();
        for(TranKindItem item : datas) {
            String key = item.getShortName();
            if (!multiValueMap.containsKey(key)) {
                multiValueMap.put(key, new ArrayList<TranKindItem>());
            }
            multiValueMap.get(key).add(item);
        }

        Set<String> keys = multiValueMap.keySet();
        for (String key : keys){
            group = new GroupItem();
            group.setName(key);
            group.setItems(multiValueMap.get(key));
            groups.add(group);
        }
        return groups;
    }

    /**
     * For each stored entry, appends every list item with the same group and subGroup, evicting
     * the oldest once three are held, so later matches win; four matches h1 to h4 leave h2, h3,
     * h4. It then draws the history, regroups allItems and refreshes the list. It must run after
     * allItems is filled.
     */
    private void applyHistory() {
        for(int i = 0; i < historyItems.size(); i++) {
            for(TranKindItem item : allItems) {
                if(historyItems.get(i).getGroup().equals(item.getGroup()) &&
                        historyItems.get(i).getSubGroup().equals(item.getSubGroup())) {
                    if(recentItems.size() >= 3) {
                        recentItems.remove(0);
                    }
                    recentItems.add(item);
                }
            }
        }
        renderHistory();
        groups = groupItems(allItems);
        refreshList(groups, "");
        // A lone group is expanded at once so that its items are visible without a tap.
        if(groups.size() == 1) {
            expandableListView.expandGroup(0);
        }
    }

    /**
     * Serializes the whole recent list to JSON and stores it under historyKey, replacing the
     * earlier value.
     */
    private void saveHistory(ArrayList<TranKindItem> history) {
        String jsonStr = new Gson().toJson(history);
        SharedPreferences pref = getApplicationContext().getSharedPreferences("APP_A014_PRE", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(historyKey, jsonStr).apply();
        editor.commit();
    }


    /**
     * Copies the given items into a new static list, and a null argument leaves the current value
     * in place. It must be called before the activity starts for the preloaded path to be taken.
     */
    public static void setAllItems(List<TranKindItem> datas) {
        if(datas != null) {
            allItems = new ArrayList<>();
            allItems.addAll(datas);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Runs on every edit. Empty text restores the full groups. Otherwise allItems is filtered by
     * SearchMatcher on the lower-cased subGroup or iconUrl, and the matches are regrouped and
     * highlighted.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        searchKeyword = s.toString().trim();
        if(s.length() == 0) {
            clearButton.setVisibility(View.GONE);
            searchResults.clear();
            refreshList(groups, "");
        } else {
            clearButton.setVisibility(View.VISIBLE);
            searchResults.clear();
            if(s.length() > 0) {
                for(int i = 0; i < allItems.size(); i++) {
                    // iconUrl is null-checked before matching, while subGroup is lower-cased
                    // directly.
                    if(SearchMatcher.matches(allItems.get(i).getSubGroup().toLowerCase(), s.toString().toLowerCase().trim()) ||
                            (allItems.get(i).getIconUrl() != null && SearchMatcher.matches(allItems.get(i).getIconUrl().toLowerCase(), s.toString().toLowerCase().trim()))) {
                        searchResults.add(allItems.get(i));
                    }
                }

                ArrayList<GroupItem> searchGroups = groupItems(searchResults);
                refreshList(searchGroups, s.toString().trim());
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * Clearing the static list makes the next launch fetch again unless setAllItems is called
     * first. This also runs after a selection and after a failed L018 request.
     */
    @Override
    public void finish() {
        super.finish();
        allItems = null;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch(view.getId()) {
            case R.id.iv_clear:
                // Setting empty text fires onTextChanged, which hides the clear button and
                // restores the full list.
                searchEdit.setText("");
                break;

            case R.id.tv_select:
                try {

                    // The local names do not follow the getters: saveCode holds getSubGroup(),
                    // subGroup holds getName() and pCode holds getDescription().
                    String saveCode = selectedItem.getSubGroup();
                    String group = selectedItem.getGroup();
                    String subGroup = selectedItem.getName();
                    String pCode = selectedItem.getDescription();

                    // When the selection has no subGroup, for example the default item from
                    // onCreate, the tap does nothing and the screen stays open.
                    if ("".equals(saveCode) || saveCode == null) {
                    } else {

                        // Duplicate check: with a non-empty group it compares group, subGroup and
                        // name, and without one it compares only subGroup and name.
                        for (int i = 0; i < recentItems.size(); i++) {

                            // 전송구분 코드가 있냐 없냐에 따른 처리
                            if (!(group == null) && !"".equals(group)) {

                                // 이전에 선택한 적이 있는지 검사. 계정과목코드, P코드 모두 같을경우 추가하지 않음
                                if (group.equals(recentItems.get(i).getGroup()) &&
                                        saveCode.equals(recentItems.get(i).getSubGroup()) &&
                                        subGroup.equals(recentItems.get(i).getName())) {

                                    canAddRecent = false;
                                }
                            } else {

                                // 이전에 선택한 적이 있는지 검사. 계정과목코드, P코드 모두 같을경우 추가하지 않음
                                if (saveCode.equals(recentItems.get(i).getSubGroup()) &&
                                        subGroup.equals(recentItems.get(i).getName())) {

                                    canAddRecent = false;
                                }
                            }
                        }

                        // A new entry is a copy with an empty shortName that does not carry the
                        // code or visible flag. It is appended, the oldest is dropped at three,
                        // and the list is saved.
                        if (canAddRecent) {
                            if (recentItems.size() >= 3) {
                                recentItems.remove(0);
                            }

                            TranKindItem histItem = new TranKindItem();

                            histItem.setName(subGroup);
                            histItem.setShortName("");
                            histItem.setGroup(group);
                            histItem.setSubGroup(saveCode);
                            histItem.setDescription(pCode);
                            histItem.setLabel(selectedItem.getLabel());
                            histItem.setIconUrl(selectedItem.getIconUrl());
                            recentItems.add(histItem);
                            saveHistory(recentItems);
                        }

                        // Returns the selection under "ITEM", the same key onCreate reads.
                        Intent intent = new Intent();
                        intent.putExtra("ITEM", selectedItem);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                } catch(Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * The key chooses the request body. Any exception while building or sending is printed.
     */
    public void sendRequest(String key) {
        try {
            switch (key) {

                case "MYCD_MBL_L018": // 계정과목 조회
                    // Cleared before the fetch, so every later P011 request uses the group as the
                    // entry code.
                    firstLoad = false;
                    CardUpdateRequest request = new CardUpdateRequest();
                    request.setCardCorpCd(requestCode);
                    request.setCardNo(requestName);
                    presenter.request(key, request.toMap(), true);
                    break;

                case "MYCD_MBL_P011": // 개인화 항목 설정

                    // An item with code "0" sends txGb "2", and any other code sends "1".
                    String useGb = "0".equals(toggledItem.getCode()) ? "2" : "1";

                    TransactionRequest2 req2 = new TransactionRequest2();
                    req2.setTxGb(useGb);
                    req2.setUseInttId("");
                    req2.setUserNo("");
                    req2.setItemCd("00");
                    req2.setEntrCd(firstLoad ? this.toggledItem.getName() : this.toggledItem.getGroup());
                    req2.setAddnCd("");
                    req2.setEntrText("");
                    req2.setEntrFrText("");
                    req2.setRsvFld1("");
                    req2.setRsvFld2("");

                    presenter.request(key, req2.toMap(), true);
                    break;
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * L018 builds one TranKindItem per record, re-links the selection, collects favorites and then
     * calls applyHistory. P011 flips the toggled item's code and favorites membership and then
     * redraws.
     */
    @Override
    public void onResponse(String apiId, Object data) {
        try {
            if (apiId.equals("MYCD_MBL_L018")) {
                TransactionKindResponse response = new TransactionKindResponse(data);
                TransactionKindInfo info = response.getTranKindRec();
                // The response is read like a cursor: fields come from the current record, and
                // moveNext advances to the next one up to getCount().
                for (int i = 0; i < info.getCount(); i++) {
                    TranKindItem item = new TranKindItem();
                    item.setCode(info.getTransKindBkGb());
                    item.setName(info.getTransGroupCode());
                    item.setShortName(info.getTransGroupName());
                    item.setGroup(info.getTransKindCode());
                    item.setSubGroup(info.getTransKindName());
                    item.setDescription(info.getMemo());
                    item.setIconUrl(info.getErpCode());

                    if (selectedItem == null) {
                    } else {
                        String group = item.getGroup();
                        String subGroup = item.getSubGroup();

                        String selectedGroup = selectedItem.getGroup();
                        String selectedSubGroup = selectedItem.getSubGroup();

                        // Null-safe form of the selection match, so a selection without group or
                        // subGroup matches nothing.
                        if (selectedGroup != null && selectedGroup.equals(group) && selectedSubGroup != null && selectedSubGroup.equals(subGroup)) {
                            item.setVisible(true);
                            selectedItem = item;
                        }
                    }

                    allItems.add(item);

                    // 0 : 자주 쓰는 항목 1 : 일반항목
                    if ("0".equals(item.getCode())) {
                        favoriteItems.add(item);
                    }
                    info.moveNext();
                }

                applyHistory();

            } else if (apiId.equals("MYCD_MBL_P011")) {

                // "0" becomes "1" and the item leaves favorites; any other code becomes "0" and
                // the item is appended to the end of favorites.
                if ("0".equals(toggledItem.getCode())) {
                    toggledItem.setCode("1");
                    favoriteItems.remove(toggledItem);
                } else {
                    toggledItem.setCode("0");
                    favoriteItems.add(toggledItem);
                }

                // While a search is active, searchResults is regrouped so that the filtered view
                // and its highlighting stay; otherwise the full groups are shown.
                ArrayList<GroupItem> list = searchKeyword != null && !searchKeyword.isEmpty() ? groupItems(searchResults) : groups;
                refreshList(list, searchKeyword);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A failed load closes the screen. A failed toggle only redraws, so that the checkbox the user
     * clicked returns to the state its unchanged code implies.
     */
    @Override
    public void onError(String apiId, Object data) {
        if (apiId.equals("MYCD_MBL_L018")) {
            finish();
        }else if(apiId.equals("MYCD_MBL_P011")){
            favoriteAdapter.notifyDataSetChanged();
            groupAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Holder for one header name and the items bucketed under it by groupItems.
     */
    private class GroupItem {

        private String name;
        private List<TranKindItem> items;

        String getName() {
            return name;
        }

        List<TranKindItem> getItems() {
            return items;
        }

        void setName(String name) {
            this.name = name;
        }

        void setItems(List<TranKindItem> items) {
            this.items = items;
        }
    }
}
