/*
 * Lets the user pick expense items from a hierarchy of items loaded from the server, with search,
 * favorites, and either single or multi selection. The root screen (no HIGH_ITEM_NO extra)
 * requests the full list and fills the static allItems. Tapping a parent row starts another
 * instance of this activity with that parent's children. A nested level records its picks on the
 * shared allItems and returns RESULT_OK, and the root then rebuilds its selection and chips from
 * allItems. The starting selection is copied from SessionCache.pendingRelatedItems, and the final
 * one goes to the static SelectionCallback, which the caller sets before launching.
 */
package com.my.bizcard.activity.receipt.sub;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import app.card.approval.ItemDetail;
import app.card.approval.ItemRecord;
import app.card.approval.ItemSearchRequest;
import app.card.approval.TransactionRequest2;
import app.state.SessionCache;
import app.upload.ApiClient;

import app.util.common.log.AppLog;

import com.my.bizcard.R;
import com.my.bizcard.activity.SuperActivity;
import com.my.bizcard.common.util.HighlightHelper;
import com.my.bizcard.common.util.SearchMatcher;
import com.my.bizcard.item.RelatedItem;

import java.util.ArrayList;

/**
 * Receives server replies through ApiClient.ResponseListener and filters live as the search text
 * changes through TextWatcher; clear, select, back and toolbar clicks all go to onClick.
 */
public class ExpenseInquiryActivity extends SuperActivity implements ApiClient.ResponseListener, TextWatcher {
    private ApiClient apiClient;
    private ExpandableListView expandableListView;
    private EditText searchEditText;
    private ImageView clearButton;
    private ExpenseListAdapter adapter;
    /**
     * Groups the expandable list shows; refreshGroups rebuilds it, and the adapter holds this same
     * list object.
     */
    private ArrayList<ItemGroup> groups;
    /**
     * Items whose note is "0". The list response fills it and the favorite reply adds or removes
     * currentItem.
     */
    private ArrayList<RelatedItem> favoriteItems;
    /**
     * Rows of the main group: at the root, the top-level items or the search matches; at a nested
     * level, the SUB_LIST it was given.
     */
    private ArrayList<RelatedItem> visibleItems;
    /**
     * Holds the chip strip. Shown only in multi-select mode while there is at least one chip.
     */
    private LinearLayout currentItemLayout;
    /**
     * One chip per selectedItems entry, in the same order. Child i stands for
     * selectedItems.get(i), and removeItemInSelectListLayout depends on that.
     */
    private LinearLayout selectedItemsLayout;
    /**
     * Row whose favorite box was tapped last. toggleFavorite reads it, and so does the reply to
     * the favorite request.
     */
    private RelatedItem currentItem;
    /**
     * searchText is the trimmed live search text. It drives the highlight and hides the favorites
     * group while it is not empty.
     */
    private String cardCorpCode, cardNo, itemCode, highItemNo, title, searchText;
    /**
     * Text last submitted with Enter. When it is not empty the server list is a filtered one, so
     * clearing the box must fetch the full list again.
     */
    private String lastSearchText = "";
    private ArrayList<RelatedItem> selectedItems;
    /**
     * Static, so the root and every nested level work on the same list. Only the root creates it
     * in initViews, and nested levels read and mark that list.
     */
    private static ArrayList<RelatedItem> allItems;
    /**
     * Static and set through setSelectionCallback. When it is null, the select buttons only close
     * the screen.
     */
    private static SelectionCallback selectionCallback;
    private boolean singleSelect;
    /**
     * Children of the last parent expanded or opened. It is reassigned on each call rather than
     * added to.
     */
    private ArrayList<RelatedItem> childItems;

    /**
     * NOTE
     * Add choosing option into View (layout)
     */
    private void addSelectedItemView(final RelatedItem item) {
        AppLog.debug("ExpenseInquiryActivity", "Create HoriView NM " + item.getCategory());
        AppLog.debug("ExpenseInquiryActivity", "Create HoriView NO " + item.getTitle());
        AppLog.debug("ExpenseInquiryActivity", "Create HoriView ID " + item.getSequence());

        // The chip strip is never shown in single-select mode, even when chips are added.
        if (currentItemLayout.getVisibility() != View.VISIBLE && !singleSelect) {
            currentItemLayout.setVisibility(View.VISIBLE);
        }
        final View VIEW = LayoutInflater.from(this).inflate(R.layout.participant_select_item, null);
        LinearLayout removeLayout = VIEW.findViewById(R.id.ll_participant_select_item);

        TextView selectedItem = VIEW.findViewById(R.id.tv_name);
        selectedItem.setText(item.getCategory());

        // The chip's position is looked up at click time, not captured here, because earlier chips
        // may be removed before this one.
        removeLayout.setOnClickListener(view -> removeItemInSelectListLayout(VIEW));
        // Appended at the end, so callers must add the item to the end of selectedItems too, or
        // chip and list indexes drift apart.
        selectedItemsLayout.addView(VIEW);

        // The chip strip scrolls to the right end so the newest chip is visible.
        scrollHorizontalToEnd();
        AppLog.debug("ExpenseInquiryActivity", "HoriView child count :: " + selectedItemsLayout.getChildCount());
    }

    /**
     * NOTE
     * Refresh ListView content
     */
    private void refreshGroups(ArrayList<RelatedItem> listItem) {
        // The group list is rebuilt from scratch on every call.
        groups.clear();
        // Favorites come first, but only when there is no search text and at least one favorite.
        // For example, with no search and two favorites you get two groups, favorites then the
        // main list.
        if (searchText == null || searchText.isEmpty()) {
            if (favoriteItems != null && favoriteItems.size() > 0) {
                ItemGroup favoriteGroup = new ItemGroup();
                favoriteGroup.setTitle(getString(R.string.RECEIPT_52));
                // The group keeps favoriteItems itself rather than a copy, so later changes to it
                // appear on the next notify.
                favoriteGroup.setItems(favoriteItems);
                groups.add(favoriteGroup);
            }
        }
        ItemGroup group = new ItemGroup();
        group.setTitle(getString(R.string.CON_05));
        group.setItems(listItem);
        groups.add(group);

        // The highlight text must be set before the notify so the rows are redrawn with the
        // current highlight.
        adapter.setHighlightText(searchText);
        adapter.setGroups(groups);
        adapter.notifyDataSetChanged();

        // All groups are expanded again after every rebuild. Group clicks are swallowed, so the
        // user has no other way to expand them.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            expandableListView.expandGroup(i);
        }
    }

    /**
     * NOTE
     * Get child list of current list by HighItemNo
     *
     * @param highItemNo high item number whose child items are collected
     */
    private ArrayList<RelatedItem> getChildItems(String highItemNo) {
        // Collects every item whose code (its parent number) equals highItemNo, ignoring case. For
        // example, "a10" matches items with code "A10". It returns an empty list when there is
        // none and depends on allItems already existing.
        ArrayList<RelatedItem> result = new ArrayList<>();
        for (int i = 0; i < allItems.size(); i++) {
            if (allItems.get(i).getCode().equalsIgnoreCase(highItemNo)) {
                result.add(allItems.get(i));
            }
        }
        return result;
    }

    /**
     * NOTE
     * init views
     */
    private void initViews() {
        // The content view must be set before any findViewById below.
        setContentView(R.layout.activity_expense_inquiry);
        HighlightHelper.apply(this, findViewById(R.id.ll_main));

        //region Take value from outer (addn)
        Bundle b = getIntent().getExtras();
        if (b != null) {
            cardCorpCode = b.getString("CARD_CORP_CD");
            cardNo = b.getString("CARD_NO");
            itemCode = b.getString("ITEM_CD");
            highItemNo = b.getString("HIGH_ITEM_NO");
            title = b.getString("TITLE");
            // getBoolean gives false when the extra is missing, so multi-select is the default.
            singleSelect = b.getBoolean("SINGLE_SELECT");
        }
        //endregion

        //region Init ArrayLists (adapter, selected, favorite...)
        groups = new ArrayList<>();
        favoriteItems = new ArrayList<>();
        visibleItems = new ArrayList<>();
        childItems = new ArrayList<>();
        //endregion

        //region Init views
        currentItemLayout = findViewById(R.id.ll_current_item);
        selectedItemsLayout = findViewById(R.id.ll_select_item);
        searchEditText = findViewById(R.id.et_search);
        clearButton = findViewById(R.id.iv_clear);
        TextView applyButton = findViewById(R.id.tv_select);
        expandableListView = findViewById(R.id.exp_list);
        adapter = new ExpenseListAdapter(this, groups);
        expandableListView.setAdapter(adapter);
        // Returning true consumes group clicks, so groups cannot be collapsed.
        expandableListView.setOnGroupClickListener((expandableListView, view, i, j) -> true);

        //endregion

        //region  Init listener
        clearButton.setOnClickListener(this);
        applyButton.setOnClickListener(this);
        searchEditText.addTextChangedListener(this);
        //endregion

        //region Init views (by overloading)
        adapter.setSingleSelectMode(singleSelect);
        // A nested level hides the search bar and the chip strip and shows a back icon. Its picks
        // reach the root only through allItems.
        if (!isRootLevel()) {
            initToolbar("5", title);
            selectedItemsLayout.setVisibility(View.GONE);
            searchEditText.setVisibility(View.GONE);
            findViewById(R.id.ll_searchbar).setVisibility(View.GONE);
            ((ImageView) findViewById(R.id.iv_left_btn)).setBackgroundResource(R.drawable.main_back_icon2);
        } else {
            initToolbarWithRight("4", title, getString(R.string.ACA_03));
            // Only the root resets the shared list, so nested levels opened from this root see the
            // items from this root's responses.
            allItems = new ArrayList<>();
        }
        //endregion

        selectedItems = new ArrayList<>();
        selectedItems.addAll(SessionCache.pendingRelatedItems);
        AppLog.debug("ExpenseInquiryActivity", "LIST_SELECT size : " + selectedItems.size());

        //region Show selected items
        if (isRootLevel() && selectedItems.size() > 0) {
            for (int i = 0; i < selectedItems.size(); i++) {
                // A sequence of -1 marks a chip that came from the session rather than from a list
                // response. removeItemInSelectListLayout then skips clearing row flags for it.
                selectedItems.get(i).setSequence(-1);
                addSelectedItemView(selectedItems.get(i));
            }
            if (!singleSelect) {
                currentItemLayout.setVisibility(View.VISIBLE);
            }
        }
        //endregion

        //region receive list
        if (getIntent() != null && getIntent().hasExtra("SUB_LIST")) {
            ArrayList<RelatedItem> receivedItem = getIntent().getParcelableArrayListExtra("SUB_LIST");
            if (receivedItem.size() > 0) {
                visibleItems.addAll(receivedItem);
                for (int i = 0; i < visibleItems.size(); i++) {
                    RelatedItem item = visibleItems.get(i);
                    // Each received row starts unchecked. It is checked, and given the stored
                    // sequence, when a selected entry has the same title and category, ignoring
                    // case.
                    item.setSelected(false);
                    for (int j = 0; j < selectedItems.size(); j++) {
                        if (selectedItems.get(j).getTitle().equalsIgnoreCase(item.getTitle()) && selectedItems.get(j).getCategory().equalsIgnoreCase(item.getCategory())) {
                            item.setSequence(selectedItems.get(j).getSequence());
                            item.setSelected(true);
                            if (singleSelect) {
                            }
                        }
                    }
                }
            }
            refreshGroups(visibleItems);
        }
        //endregion

        //region search by keyword
        searchEditText.setOnKeyListener((view, i, keyEvent) -> {
            if ((keyEvent.getAction() == KeyEvent.ACTION_DOWN) && (i == KeyEvent.KEYCODE_ENTER)) {
                lastSearchText = searchEditText.getText().toString().trim();
                adapter.setHighlightText(lastSearchText);
                requestItemList(lastSearchText);
                return true;
            }
            return false;
        });
        //endregion

        apiClient = new ApiClient(this, this);
    }

    /**
     * The root is the level opened without a HIGH_ITEM_NO extra.
     */
    private boolean isRootLevel() {
        return highItemNo == null;
    }

    /**
     * NOTE
     * request item list.
     *
     * @param filter word input in search EditText
     */
    private void requestItemList(String filter) {
        try {
            // Inquiry type "2" is used for a blank filter and "1" otherwise. For example, "  "
            // sends "2" and "taxi" sends "1".
            String inquiryType = filter.trim().equals("") ? "2" : "1";
            ItemSearchRequest searchRequest = new ItemSearchRequest();
            searchRequest.setCardCorpCode(cardCorpCode);
            searchRequest.setCardNumber(cardNo);
            searchRequest.setItemCode(itemCode);
            searchRequest.setInquiryType(inquiryType);
            searchRequest.setInquiryWord(filter);

            // The reply arrives in onResponse or onError under the same tag. Any exception while
            // building the request is only printed.
            apiClient.request("MYCD_MBL_L023", searchRequest.toMap(), true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * NOTE
     * Remove selected item view from place holder
     */
    private void removeSelectedItemView(RelatedItem item) {
        AppLog.debug("ExpenseInquiryActivity", "Create HoriView Remove : " + item.getSequence());
        // Used only at the root, where each selected entry has a chip at the same index.
        for (int i = 0; i < selectedItems.size(); i++) {
            AppLog.debug("ExpenseInquiryActivity", "Create HoriView Remove from listSelected: " + selectedItems.get(i).getSequence());
            // Matches by title and category and removes the chip at the same index. Only the
            // first match is removed.
            if (item.getTitle().equalsIgnoreCase(selectedItems.get(i).getTitle()) &&
                    item.getCategory().equalsIgnoreCase(selectedItems.get(i).getCategory())) {
                selectedItemsLayout.removeViewAt(i);
                selectedItemsLayout.invalidate();
                selectedItems.remove(i);
                break;
            }
        }
        // Once the last chip is gone, the strip is hidden.
        if (isRootLevel() && selectedItems.size() == 0) {
            currentItemLayout.setVisibility(View.GONE);
        }
    }

    /**
     * NOTE
     * Toggle favorite between FAV_NO <-> FAV_YES
     */
    private void toggleFavorite() {
        try {
            // A note of "0" means the row is a favorite, so "2" is sent to remove it and "1" to
            // add it. The local note and favoriteItems change only when the reply arrives.
            String txGb = "0".equals(currentItem.getNote()) ? "2" : "1";
            TransactionRequest2 transactionRequest = new TransactionRequest2();
            transactionRequest.setTxGb(txGb);
            // The user fields are sent empty; only the item code and the row's title identify the
            // favorite.
            transactionRequest.setUseInttId("");
            transactionRequest.setUserNo("");
            transactionRequest.setItemCd(itemCode);
            transactionRequest.setEntrCd(currentItem.getTitle());
            transactionRequest.setAddnCd("");

            apiClient.request("MYCD_MBL_P011", transactionRequest.toMap(), true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * NOTE
     * Auto scroll Horizontal Scroll View to end
     */
    private void scrollHorizontalToEnd() {
        // If the layout has no such scroll view, nothing happens.
        final HorizontalScrollView horizontalScrollView = findViewById(R.id.horizontalScrollView1);
        if (horizontalScrollView != null) {
            // Posted so the scroll runs after the new chip has been laid out; an immediate
            // fullScroll would stop short of it.
            horizontalScrollView.post(() -> horizontalScrollView.fullScroll(View.FOCUS_RIGHT));
        }
    }

    /**
     * Checks or unchecks every descendant of the parent whose title is parentPostion. It recurses
     * into each child whose path is "y", and the recursion stops once no further child has path
     * "y".
     */
    private void selectChildItems(String parentPostion, boolean isCheckText) {
        childItems = getChildItems(parentPostion);
        if (childItems.size() > 0) {
            AppLog.debug("ExpenseInquiryActivity", "LowItemSize :: " + childItems.size());
            // Only unchecked children are added, so a child that is already selected is not added
            // twice. For example, with children C1 (selected) and C2, only C2 is appended and, at
            // the root, given a chip.
            if (isCheckText) {
                for (int j = 0; j < childItems.size(); j++) {
                    if (!childItems.get(j).isSelected()) {
                        childItems.get(j).setSelected(true);
                        selectedItems.add(childItems.get(j));
                        if (isRootLevel()) {
                            addSelectedItemView(childItems.get(j));
                        }
                    }
                }
            } else {
                for (int j = 0; j < childItems.size(); j++) {
                    if (childItems.get(j).isSelected()) {
                        childItems.get(j).setSelected(false);
                        // At nested levels matching is by title and category, so every entry for the
                        // same item is removed, not just one. The root removes the entry with its chip.
                        for (int k = 0; !isRootLevel() && k < selectedItems.size(); k++) {
                            if (childItems.get(j).getTitle().equalsIgnoreCase(selectedItems.get(k).getTitle()) &&
                                    childItems.get(j).getCategory().equalsIgnoreCase(selectedItems.get(k).getCategory())) {
                                selectedItems.remove(k);
                            }
                        }
                        // At the root, removeSelectedItemView removes both the entry and its chip,
                        // keeping the two in step.
                        if (isRootLevel()) {
                            removeSelectedItemView(childItems.get(j));
                        }
                    }
                }
            }
            for (int i = 0; i < childItems.size(); i++) {
                if (childItems.get(i).getPath().equalsIgnoreCase("y")) {
                    selectChildItems(childItems.get(i).getTitle(), isCheckText);
                }
            }
        }
    }

    /**
     * Static, so it has to be called before the root screen's select buttons are used. A later
     * call replaces the earlier callback.
     */
    public static void setSelectionCallback(SelectionCallback callback) {
        selectionCallback = callback;
    }

    private void updateAllItemSelection(RelatedItem item, boolean isCheck) {
        // Only the first item with the same title and category, ignoring case, is updated. This is
        // how a nested level passes its picks back for the root's onActivityResult.
        for (int i = 0; i < allItems.size(); i++) {
            if (allItems.get(i).getTitle().equalsIgnoreCase(item.getTitle()) && allItems.get(i).getCategory().equalsIgnoreCase(item.getCategory())) {
                allItems.get(i).setSelected(isCheck);
                break;
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Called from the check box or radio button of a parent row, when no search text is
     * highlighted.
     */
    public void onChildCheckClicked(final int groupPosition, final int childPosition) {
        RelatedItem item = groups.get(groupPosition).getItems().get(childPosition);
        // In single-select mode, tapping the chosen radio does nothing, so one item always stays
        // chosen.
        if (singleSelect) {
            if (item.isSelected()) {
                return;
            }
        }

        if (item.isSelected()) {
            item.setSelected(false);

            // A nested level has no chips, so it only removes the first matching entry.
            if (!isRootLevel()) {

                AppLog.debug("ExpenseInquiryActivity", "Position to remove : " + item.getSequence());

                for (int s = 0; s < selectedItems.size(); s++) {
                    if (selectedItems.get(s).getCategory().equalsIgnoreCase(item.getCategory()) &&
                            selectedItems.get(s).getTitle().equalsIgnoreCase(item.getTitle())) {
                        selectedItems.remove(s);
                        break;
                    }
                }
            } else {
                removeSelectedItemView(item);
            }

            // Unchecking a parent also unchecks all of its descendants.
            if (item.getPath().equalsIgnoreCase("y")) {
                selectChildItems(item.getTitle(), false);
            }

            AppLog.debug("ExpenseInquiryActivity", "Size of LIST_SELECTED : " + selectedItems.size());
        } else {

            // In single-select mode the old choice is dropped first. Its flag is cleared on the
            // favorite copy and on the visible copy with the same title and category, since these
            // can be different objects from the one in selectedItems.
            if (singleSelect && selectedItems.size() == 1) {
                if (selectedItems.size() > 0) {
                    for (RelatedItem itemFav : favoriteItems) {
                        if (selectedItems.get(0).getTitle().equals(itemFav.getTitle()) &&
                                selectedItems.get(0).getCategory().equals(itemFav.getCategory())) {
                            itemFav.setSelected(false);
                            break;
                        }
                    }
                }

                for (RelatedItem itemVisible : visibleItems) {
                    if (selectedItems.get(0).getTitle().equals(itemVisible.getTitle()) &&
                            selectedItems.get(0).getCategory().equals(itemVisible.getCategory())) {
                        itemVisible.setSelected(false);
                        break;
                    }
                }
                selectedItems.remove(0);
            }

            item.setSelected(true);
            selectedItems.add(item);
            AppLog.debug("ExpenseInquiryActivity", "Size of LIST_SELECTED : " + selectedItems.size());
            if (isRootLevel()) {
                addSelectedItemView(item);
            }

            // Checking a parent also checks all of its descendants.
            if (item.getPath().equalsIgnoreCase("y")) {
                selectChildItems(item.getTitle(), true);
            }

        }
        // The whole list is redrawn so every changed flag shows, including those on descendants.
        refreshGroups(visibleItems);
    }

    public void onChildItemClicked(final int groupPosition, final int childPosition) {
        RelatedItem item = groups.get(groupPosition).getItems().get(childPosition);

        // A parent row opens the next level only when the search box is empty. While searching, a
        // parent row is toggled like any other row.
        if (item.getPath().equalsIgnoreCase("y") && TextUtils.isEmpty(searchEditText.getText().toString())) {
            Intent intent = new Intent(ExpenseInquiryActivity.this, ExpenseInquiryActivity.class);
            intent.putExtra("HIGH_ITEM_NO", item.getTitle());
            intent.putExtra("TITLE", item.getCategory());
            // Every level rebuilds the child list from allItems.
            childItems = getChildItems(item.getTitle());
            intent.putExtra("SUB_LIST", childItems);
            // Request code 104 is checked in onActivityResult to merge the nested level's picks.
            startActivityForResult(intent, 104);
        } else {
            // In single-select mode the old choice is unflagged and slot 0 is replaced, so the
            // list never holds more than one item.
            if (singleSelect) {
                if (selectedItems.size() > 0) {
                    selectedItems.get(0).setSelected(false);
                    item.setSelected(true);
                    selectedItems.set(0, item);
                    selectedItems.set(0, item);
                } else {
                    item.setSelected(true);
                    selectedItems.add(item);
                }
                adapter.notifyDataSetChanged();
            } else {
                if (item.isSelected()) {
                    item.setSelected(false);
                    adapter.notifyDataSetChanged();

                    if (!isRootLevel()) {
                        AppLog.debug("ExpenseInquiryActivity", "Position remove (ID) " + item.getSequence());

                        for (int s = 0; s < selectedItems.size(); s++) {
                            if (selectedItems.get(s).getCategory().equalsIgnoreCase(item.getCategory()) &&
                                    selectedItems.get(s).getTitle().equalsIgnoreCase(item.getTitle())) {
                                selectedItems.remove(s);
                                break;
                            }
                        }

                        // A nested level has no chips, so clearing the flag on allItems is how the
                        // root learns of the removal.
                        updateAllItemSelection(item, false);
                    } else {
                        removeSelectedItemView(item);
                    }
                    AppLog.debug("ExpenseInquiryActivity", "Size of LIST_SELECTED after removed : " + selectedItems.size());
                } else {
                    item.setSelected(true);
                    selectedItems.add(item);
                    AppLog.debug("ExpenseInquiryActivity", "Position add (ID) " + item.getSequence());
                    AppLog.debug("ExpenseInquiryActivity", "LIST_SELECTED size " + selectedItems.size());
                    adapter.notifyDataSetChanged();
                    AppLog.debug("ExpenseInquiryActivity", "Size of LIST_SELECTED after added : " + selectedItems.size());

                    if (isRootLevel()) {
                        addSelectedItemView(item);
                    }

                    // The flag is also set on the matching allItems entry, so a nested level or
                    // the root sees the same state.
                    updateAllItemSelection(item, true);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs only when a nested level finished with RESULT_OK, which its back and select buttons
        // both set.
        if (requestCode == 104 && resultCode == RESULT_OK) {
            if (isRootLevel()) {
                AppLog.debug("ExpenseInquiryActivity", "OnActivityResult");
                // All chips are removed and rebuilt from selectedItems below, which keeps chip
                // index and list index equal after the merge.
                selectedItemsLayout.removeAllViews();
                // A nested level marks its picks and unpicks on the shared allItems, so the
                // selection takes them from there.
                for (RelatedItem item : allItems) {
                    if (item.isSelected() && !selectedItems.contains(item)) {
                        selectedItems.add(item);
                    } else if (!item.isSelected()) {
                        selectedItems.remove(item);
                    }
                }
                AppLog.debug("ExpenseInquiryActivity", "LIST_SELECT size " + selectedItems.size());

                // With nothing selected the strip is hidden; the loop below then adds no chips.
                if (selectedItems.size() == 0) {
                    currentItemLayout.setVisibility(View.GONE);
                }

                for (int i = 0; i < selectedItems.size(); i++) {
                    addSelectedItemView(selectedItems.get(i));
                }

                // Matching selected entries take the selected flag and sequence of the visible row
                // with the same title and category.
                for (int i = 0; i < visibleItems.size(); i++) {
                    RelatedItem item = visibleItems.get(i);
                    for (int j = 0; j < selectedItems.size(); j++) {
                        AppLog.debug("ExpenseInquiryActivity", "Item in list  :: " + item.toString());
                        AppLog.debug("ExpenseInquiryActivity", "Item selected :: " + selectedItems.get(j).toString());
                        if (selectedItems.get(j).getTitle().equals(item.getTitle()) &&
                                selectedItems.get(j).getCategory().equals(item.getCategory())) {
                            selectedItems.get(j).setSelected(item.isSelected());
                            selectedItems.get(j).setSequence(item.getSequence());
                            AppLog.debug("ExpenseInquiryActivity", "found the same");
                            AppLog.debug("ExpenseInquiryActivity", "Item selected :: " + selectedItems.get(j).toString());
                            break;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Clear only empties the box and does not close the screen. onTextChanged then handles the
        // refetch or the restore.
        switch (v.getId()) {
            case R.id.iv_clear:
                searchEditText.setText("");
                return;
            case R.id.iv_left_btn:
                // Back at a nested level reports RESULT_OK so the root merges the picks; back at
                // the root closes without calling the callback.
                if (!isRootLevel()) {
                    setResult(RESULT_OK);
                }
                break;
            case R.id.tv_select:
                if (isRootLevel()) {
                    // At the root the selection goes to the callback. A nested level only reports
                    // back, and its parent merges through allItems.
                    if (selectionCallback != null) {
                        selectionCallback.onItemsSelected(selectedItems);
                    }
                } else {
                    setResult(RESULT_OK);
                }
                break;
            case R.id.tv_title2_right:
                // This button hands over the selection at any level when a callback is set.
                if (selectionCallback != null) {
                    selectionCallback.onItemsSelected(selectedItems);
                }
                break;
            // Other views return without finishing the activity.
            default:
                return;
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        // The root loads the full list with an empty filter, while a nested level already has its
        // rows from SUB_LIST.
        if (isRootLevel()) {
            requestItemList("");
        } else {
            currentItemLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Also runs when the clear button sets the text to "", and on every keystroke.
        searchText = s.toString().trim();
        if (s.length() == 0) {
            clearButton.setVisibility(View.GONE);
            visibleItems.clear();
            // If the last Enter search was not empty, the loaded list is filtered, so the full
            // list is requested again. Otherwise all of allItems is shown, child items included.
            if (!lastSearchText.equalsIgnoreCase("")) {
                lastSearchText = "";
                requestItemList("");
            } else {
                visibleItems.addAll(allItems);
            }
        } else {
            clearButton.setVisibility(View.VISIBLE);
            visibleItems.clear();

            // Typing filters the loaded allItems locally by lower-cased category through
            // SearchMatcher, without a server call.
            for (int i = 0; i < allItems.size(); i++) {
                if (SearchMatcher.matches(allItems.get(i).getCategory().toLowerCase(), s.toString().toLowerCase().trim())) {
                    visibleItems.add(allItems.get(i));
                }
            }
        }
        refreshGroups(visibleItems);
    }

    @Override
    public void onResponse(String tag, Object object) {
        try {
            if (tag.equals("MYCD_MBL_L023")) {
                // The reply is read through ItemDetail as a cursor: each pass reads the current
                // record, and moveNext advances it.
                ItemDetail itemDetail = new ItemRecord(object).getItemDetail();
                // All three lists are cleared before the records are read, so rows from an earlier
                // response never stay.
                visibleItems.clear();
                allItems.clear();
                favoriteItems.clear();

                for (int i = 0; i < itemDetail.getCount(); i++) {
                    RelatedItem item = new RelatedItem();
                    // The sequence is the number of rows shown so far. For example, top-level A
                    // gets 0; B, a child, gets 1 but is not shown; top-level C also gets 1.
                    item.setSequence(visibleItems.size());
                    item.setNote(itemDetail.getItemNoBkGb());
                    item.setTitle(itemDetail.getItemNo());
                    item.setCategory(itemDetail.getItemName());
                    item.setOwner(itemDetail.getErpCode());
                    item.setReference(itemDetail.getMemo());
                    item.setPath(itemDetail.getLowItemYn());
                    item.setCode(itemDetail.getHighItemNo());

                    //Check in selected and mark this item list
                    for (int j = 0; j < selectedItems.size(); j++) {
                        RelatedItem pendingItem = selectedItems.get(j);
                        if (pendingItem.getTitle().equalsIgnoreCase(item.getTitle()) && pendingItem.getCategory().equalsIgnoreCase(item.getCategory())) {
                            pendingItem.setSequence(visibleItems.size());
                            item.setSelected(true);
                            // The pending entry is replaced by the new row object, so the selected
                            // entry and its row are the same object and a later flag change shows
                            // on both.
                            selectedItems.set(j, item);
                            if (singleSelect) {
                            }
                        }
                    }

                    //region separate list
                    if ("0".equals(item.getNote())) {
                        favoriteItems.add(item);
                    }
                    // With no search text, only top-level rows (empty code) are shown. After a
                    // search, every returned row is shown.
                    if (item.getCode().equalsIgnoreCase("") || !searchEditText.getText().toString().trim().equalsIgnoreCase("")) {
                        visibleItems.add(item);
                    }
                    // Every record goes into allItems whether it is shown or not. getChildItems
                    // and the local filter read from it.
                    allItems.add(item);
                    //endregion

                    itemDetail.moveNext();
                }
                refreshGroups(visibleItems);
            } else if (tag.equals("MYCD_MBL_P011")) {
                // The local favorite state flips only after the server confirms. currentItem is
                // the row whose box was tapped.
                if ("0".equals(currentItem.getNote())) {
                    currentItem.setNote("1");
                    favoriteItems.remove(currentItem);
                } else {
                    currentItem.setNote("0");
                    favoriteItems.add(currentItem);
                }
                refreshGroups(visibleItems);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String tag, Object object) {
        if (tag.equals("MYCD_MBL_P011")) {
            // The favorite box is redrawn from the unchanged note, so a failed toggle shows its
            // old state again.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * NOTE
     * Callback for remove item in current item list
     *
     * @param VIEW removable view
     */
    public void removeItemInSelectListLayout(View VIEW) {
        // The chip's index in the strip is also its selectedItems index, so the same index reads
        // the matching entry.
        int id = selectedItems.get(selectedItemsLayout.indexOfChild(VIEW)).getSequence();
        AppLog.debug("ExpenseInquiryActivity", "index remove : " + selectedItemsLayout.indexOfChild(VIEW));
        AppLog.debug("ExpenseInquiryActivity", "remove object " + selectedItems.get(selectedItemsLayout.indexOfChild(VIEW)).toString());
        AppLog.debug("ExpenseInquiryActivity", "ID remove : " + id);

        // A negative sequence marks a chip from the session with no known row, so only the entry
        // and the chip are removed.
        if (id >= 0) {
            RelatedItem item = selectedItems.get(selectedItemsLayout.indexOfChild(VIEW));
            for (int i = 0; i < visibleItems.size(); i++) {
                if (visibleItems.get(i).getCategory().equalsIgnoreCase(item.getCategory()) &&
                        visibleItems.get(i).getTitle().equalsIgnoreCase(item.getTitle())) {
                    visibleItems.get(i).setSelected(false);
                    updateAllItemSelection(visibleItems.get(i), false);
                    break;
                }
            }
            refreshGroups(visibleItems);
        }

        // The index is read before removeView; after the view is removed, indexOfChild would
        // return -1.
        selectedItems.remove(selectedItemsLayout.indexOfChild(VIEW));
        selectedItemsLayout.removeView(VIEW);

        // The strip is hidden once the last chip is gone.
        if (selectedItems.size() == 0) {
            currentItemLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Receives the final selected list when the user confirms at the root, or taps the right
     * toolbar button.
     */
    public interface SelectionCallback {
        void onItemsSelected(ArrayList<RelatedItem> selectedItems);
    }

    /**
     * Shows each ItemGroup as a header with its items as rows. Row clicks are passed back to
     * onChildItemClicked and onChildCheckClicked.
     */
    private class ExpenseListAdapter extends BaseExpandableListAdapter {
        private Context context;
        private String highlightText;
        private ArrayList<ItemGroup> groups;
        private boolean singleSelectMode;

        private ExpenseListAdapter(Context context, ArrayList<ItemGroup> groups) {
            this.context = context;
            // The adapter keeps the activity's own groups list, so refreshGroups only has to
            // rebuild that list and notify.
            this.groups = groups;
        }

        private void setGroups(ArrayList<ItemGroup> groups) {
            this.groups = groups;
        }

        public void setHighlightText(String highlightText) {
            this.highlightText = highlightText;
        }

        void setSingleSelectMode(boolean isSelected) {
            this.singleSelectMode = isSelected;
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
        public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            final RelatedItem item = (RelatedItem) getChild(groupPosition, childPosition);
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.expense_inquiry_item, null);
            }
            ViewHolder holder = new ViewHolder(convertView);
            convertView.setTag(holder);

            // Single-select mode shows a radio button and multi-select mode a check box; both are
            // checked from the row's flag.
            holder.radioButton.setVisibility(singleSelectMode ? View.VISIBLE : View.GONE);
            holder.checkBox.setVisibility(singleSelectMode ? View.GONE : View.VISIBLE);

            holder.radioButton.setChecked(item.isSelected());
            holder.checkBox.setChecked(item.isSelected());
            // The favorite box is checked only when the note is "0".
            holder.favoriteCheckBox.setChecked("0".equals(item.getNote()));

            // The row is stored before the request so the reply knows which item to flip.
            holder.favoriteCheckBox.setOnClickListener(view -> {
                currentItem = item;
                toggleFavorite();
            });

            if (highlightText != null && !highlightText.isEmpty()) {
                holder.nameView.setText(HighlightHelper.highlight(context, highlightText, item.getCategory()));
            } else {
                holder.nameView.setText(item.getCategory());
            }

            // The code line is shown only when an owner value is present, and is cleared
            // otherwise.
            if (item.getOwner() != null && !item.getOwner().isEmpty()) {
                holder.codeView.setVisibility(View.VISIBLE);
                holder.codeView.setText(item.getOwner());
            } else {
                holder.codeView.setVisibility(View.GONE);
                holder.codeView.setText("");
            }

            holder.memoView.setText(item.getReference());
            if (!TextUtils.isEmpty(item.getReference())) {
                holder.memoView.setVisibility(View.VISIBLE);
            } else {
                holder.memoView.setVisibility(View.GONE);
            }
            // Every row takes clicks on the whole row: a parent row's tap opens its level
            // (onChildItemClicked), or toggles it while searching. Parent rows show the more arrow
            // and take check clicks only when no search text is highlighted.
            holder.itemLayout.setOnClickListener(view -> onChildItemClicked(groupPosition, childPosition));
            if (item.getPath().equalsIgnoreCase("y") && (highlightText == null || highlightText.isEmpty())) {
                holder.moreButton.setVisibility(View.VISIBLE);
                if (singleSelectMode) {
                    holder.radioButton.setOnClickListener(view -> onChildCheckClicked(groupPosition, childPosition));
                } else {
                    holder.checkBox.setOnClickListener(view -> onChildCheckClicked(groupPosition, childPosition));
                }
            } else {
                // Row views are reused, so leaf rows clear their listeners; otherwise a reused
                // view could still fire a parent row's handler.
                holder.moreButton.setVisibility(View.GONE);
                holder.radioButton.setOnClickListener(null);
                holder.checkBox.setOnClickListener(null);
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
                TextView groupTitle = convertView.findViewById(R.id.tv_group);
                groupTitle.setText(group.getTitle());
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
         * Looks up a row's widgets once per bind.
         */
        private class ViewHolder {
            CheckBox favoriteCheckBox;
            TextView nameView;
            TextView codeView;
            TextView memoView;
            CheckBox checkBox;
            ImageView moreButton;
            LinearLayout itemLayout;
            RadioButton radioButton;

            ViewHolder(View view) {
                radioButton = view.findViewById(R.id.radio_button);
                checkBox = view.findViewById(R.id.chk_select);
                itemLayout = view.findViewById(R.id.ll_exp_inq_item);
                nameView = view.findViewById(R.id.tv_item_name);
                memoView = view.findViewById(R.id.tv_meno);
                moreButton = view.findViewById(R.id.iv_more);
                favoriteCheckBox = view.findViewById(R.id.checkbox_fav);
                codeView = view.findViewById(R.id.tv_erp_cd);
            }
        }
    }

    /**
     * A header title and the rows under it. The list is kept as given, not copied.
     */
    class ItemGroup {
        private String title;
        private ArrayList<RelatedItem> items;

        String getTitle() {
            return title;
        }

        ArrayList<RelatedItem> getItems() {
            return items;
        }

        void setTitle(String title) {
            this.title = title;
        }

        void setItems(ArrayList<RelatedItem> items) {
            this.items = items;
        }
    }
}
