/*
 * Shows a searchable, expandable list of records fetched from the server and lets the user pick
 * one or several of them, handing the picks back through a static callback. A caller first passes
 * the callback and any earlier picks to setSelectionData, then starts the activity with TITLE,
 * TXNO and SINGLE_SELECT extras. onCreate sends the request named by TXNO, and onResponse turns
 * each reply into ExtendedRecord rows, re-checking rows that match earlier picks. Typing filters
 * the loaded rows locally by their name text, Enter re-queries the server for MYCD_MBL_L027, and
 * for MYCD_MBL_L025 scrolling to the end fetches the next page using continuation keys from the
 * previous reply. The Select button reports the shared selection list and finishes.
 */
package com.my.bizcard.activity.receipt.sub;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import app.card.approval.ApprovalDocumentResponse;
import app.card.approval.BasicDocumentResponse;
import app.card.approval.CardApprovalDetail;
import app.card.approval.InquiryRequest;
import app.card.approval.NextApprovalPage;
import app.card.approval.NextCardInquiryRequest;
import app.upload.ApiClient;

import com.my.bizcard.R;
import com.my.bizcard.activity.SuperActivity;
import com.my.bizcard.common.ui.AnimatedExpandableListView;
import com.my.bizcard.common.util.HighlightHelper;
import com.my.bizcard.common.util.SearchMatcher;
import com.my.bizcard.common.util.TextFormatter;
import com.my.bizcard.item.ExtendedRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MultiSelectActivity2 extends SuperActivity
        implements ApiClient.ResponseListener, View.OnClickListener {

    /**
     * Static so setSelectionData can fill it before the activity exists; it holds the current
     * picks and is handed back by reference on Select. Response handlers swap earlier picks for
     * freshly built records, so the checked state and the returned list refer to the same objects.
     */
    private static List<ExtendedRecord> selectedItems = new ArrayList<>();
    /**
     * Receives selectedItems when Select is tapped; while it is null, nothing is reported.
     */
    private static SelectionCallback sCallback;
    private TextView noDataView;
    private AnimatedExpandableListView listView;
    private ReceiptExpandableAdapter adapter;
    private EditText searchEdit;
    private ImageView clearButton;
    /**
     * Every row loaded so far; cleared on each MYCD_MBL_L027 reply but appended to by each
     * MYCD_MBL_L025 page.
     */
    private List<ExtendedRecord> allItems;
    /**
     * Subset of allItems matching the typed text, rebuilt on every text change.
     */
    private List<ExtendedRecord> filteredItems;
    private boolean singleSelect;
    /**
     * Transaction code from the TXNO extra; it decides which request onCreate and the Enter key
     * send.
     */
    private String txNo;
    private ApiClient presenter;
    /**
     * Inquiry type sent with MYCD_MBL_L027; it starts as "2" and is set to "1" once the user
     * presses Enter.
     */
    private String searchType = "2";
    /**
     * Set only by Enter; a non-empty value means the server list was narrowed, so emptying the box
     * must re-query.
     */
    private String searchText = ""; // 검색 키워드
    /**
     * Continuation keys from the last MYCD_MBL_L025 reply; all five must be non-empty before the
     * scroll listener requests another page.
     */
    public String nextCardNumber = "";
    public String nextApprovalDate = "";
    public String nextApprovalSequence = "";
    public String nextApprovalTime = "";
    public String nextApprovalNumber = "";
    /**
     * Filters the loaded rows on every keystroke without contacting the server, except when the
     * box is emptied after an Enter search.
     */
    private TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.length() == 0) { // 검색어가 없을 경우
                clearButton.setVisibility(View.GONE);
                filteredItems.clear();
                adapter.setItems(allItems);
                adapter.setFilterText("");
                // Reload from the server only when an Enter search narrowed the list; otherwise
                // allItems already holds the full list.
                if (!searchText.equalsIgnoreCase("")) {
                    searchText = "";
                    sendRequest("MYCD_MBL_L027");
                }

                // Paging is switched off while a filter is active, so it is restored here.
                listView.setOnScrollListener(scrollListener);
                adapter.notifyDataSetChanged();
            } else { // 검색어가 있을 경우
                clearButton.setVisibility(View.VISIBLE);
                filteredItems.clear(); // 검색 결과 리스트 초기화
                for (int i = 0; i < allItems.size(); i++) {
                    // Matching is done on the lowercased name text against the lowercased, trimmed
                    // query; the matching rule itself is SearchMatcher's.
                    if (SearchMatcher.matches(allItems.get(i).getCardNo().toLowerCase(), s.toString().toLowerCase().trim())) { // 대소문자 구분 없이 검색어와 일치하는 항목이라면
                        filteredItems.add(allItems.get(i)); // 결과 리스트에 추가
                    }
                }
                adapter.setItems(filteredItems);
                adapter.setFilterText(s.toString());
                adapter.notifyDataSetChanged();

                // Detaches paging so reaching the end of a filtered list does not fetch more
                // pages.
                listView.setOnScrollListener(null);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
    /**
     * Loads the next MYCD_MBL_L025 page when scrolling stops with the last row on screen.
     */
    AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView absListView, int i) {
            // Index of the last row: with 20 rows c is 19, and a last visible position of 19
            // counts as reaching the end.
            int c = listView.getCount() - 1;

            if (i == SCROLL_STATE_IDLE) {
                // Empty continuation keys mean no reply has supplied them yet or the server sent
                // none, so no further page is requested.
                if (listView.getLastVisiblePosition() >= c
                        && !nextApprovalDate.equals("")
                        && !nextApprovalNumber.equals("")
                        && !nextApprovalSequence.equals("")
                        && !nextApprovalTime.equals("")
                        && !nextCardNumber.equals("")) {
                    sendRequest("MYCD_MBL_L025");
                }
            }
        }

        @Override
        public void onScroll(AbsListView absListView, int i, int i1, int i2) {

        }
    };
    /**
     * Installed only while MYCD_MBL_L027 is in use; Enter sends the typed text as a server search.
     */
    private View.OnKeyListener keyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Acting only on ACTION_DOWN keeps one key press (down plus up) from sending two
            // requests.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_ENTER:
                        searchType = "1";
                        searchText = searchEdit.getText().toString();
                        // Guards against a missing TXNO extra.
                        if (txNo != null && !txNo.isEmpty())
                            sendRequest(txNo);
                        // Consumes Enter so it is not passed on to the text field.
                        return true;
                }
            }
            return false;
        }
    };

    /**
     * Must be called before the activity starts: it stores the callback and copies the given picks
     * into a new list, so the caller's list object is not changed here, though the records
     * themselves are shared.
     */
    public static void setSelectionData(SelectionCallback callback, List<ExtendedRecord> items) {
        sCallback = callback;
        selectedItems = new ArrayList<>();
        if (items != null) {
            selectedItems.addAll(items);
        }
    }

    /**
     * Reads the extras, wires the views and listeners, starts the adapter on the empty allItems
     * list and sends the initial request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ori_doc);
        presenter = new ApiClient(MultiSelectActivity2.this, MultiSelectActivity2.this);

        if (getIntent() != null) {
            initToolbar("5", getIntent().getStringExtra("TITLE"));
            txNo = getIntent().getStringExtra("TXNO");
            singleSelect = getIntent().getBooleanExtra("SINGLE_SELECT", false);
        }

        HighlightHelper.apply(this, (LinearLayout) findViewById(R.id.ll_parent));

        searchEdit = findViewById(R.id.et_search);
        clearButton = findViewById(R.id.iv_clear);
        noDataView = findViewById(R.id.tv_no_data);

        TextView selectBtn = findViewById(R.id.tv_select);

        searchEdit.addTextChangedListener(searchWatcher);

        clearButton.setOnClickListener(this);
        selectBtn.setOnClickListener(this);

        // The adapter holds allItems by reference, so the response handlers only refill this list
        // and notify.
        allItems = new ArrayList<>();
        filteredItems = new ArrayList<>();

        adapter = new ReceiptExpandableAdapter(this);
        adapter.setItems(allItems);

        listView = findViewById(R.id.anim_expan_listview);
        listView.setAdapter(adapter);

        // With no TXNO extra, txNo is null; the string switch in sendRequest then throws, its
        // catch absorbs the exception, and nothing loads.
        sendRequest(txNo);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        switch (view.getId()) {
            case R.id.iv_clear:
                searchEdit.setText("");
                break;
            case R.id.tv_select:
                // The callback receives the shared selectedItems list itself, not a copy.
                if (sCallback != null) sCallback.onItemsSelected(selectedItems);

                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    /**
     * Builds the request for code n and sends it through presenter; a code other than the two
     * handled here sends nothing. Any exception, including one from a null code, is printed and
     * dropped.
     */
    private void sendRequest(String n) {
        try {
            InquiryRequest r;
            NextCardInquiryRequest nr;

            switch (n) {
                case "MYCD_MBL_L027":  // 결재문서 유형 조회
                    // Enter-key searching is enabled only for this code.
                    searchEdit.setOnKeyListener(keyListener);
                    r = new InquiryRequest();
                    r.setInquiryType(searchType);
                    r.setInquiryWord(searchText);
                    r.setStartDate("");
                    r.setEndDate("");
                    presenter.request(n, r.toMap(), true);
                    break;
                case "MYCD_MBL_L025": // 연속 카드결재 현황 조회
                    // This request carries no search word, so Enter searching is turned off.
                    searchEdit.setOnKeyListener(null);
                    nr = new NextCardInquiryRequest();
                    nr.setInquiryCode("8");
                    // The first call sends empty keys; later calls send the keys saved from the
                    // previous reply.
                    nr.setNextCardNumber(nextCardNumber);
                    nr.setNextApprovalDate(nextApprovalDate);
                    nr.setNextApprovalNumber(nextApprovalNumber);
                    nr.setNextApprovalSequence(nextApprovalSequence);
                    nr.setNextApprovalTime(nextApprovalTime);
                    presenter.request(n, nr.toMap(), true);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the reply for code n into ExtendedRecord rows, restores check marks from
     * selectedItems, and shows either the list or the no-data view. An exception while parsing is
     * printed and ends processing of that reply.
     */
    @Override
    public void onResponse(String n, Object d) {
        try {
            switch (n) {
                case "MYCD_MBL_L027": { //A013 결재문서 유형 조회
                    BasicDocumentResponse res = new BasicDocumentResponse(d);
                    ApprovalDocumentResponse r = res.getBasicDocuRec();
                    // A new search replaces the whole list.
                    allItems.clear();

                    // r acts as a cursor over the records: each pass reads the current record, and
                    // moveNext advances it.
                    for (int i = 0; i < r.getCount(); i++) {
                        ExtendedRecord item = new ExtendedRecord();
                        // The paper name becomes the group-row name used by the local filter;
                        // apvNo holds the dashed draft date-time shown beneath it, and the next
                        // five fields hold the formatted detail lines for the child row.
                        item.setCardNo(r.getPaperNm());
                        item.setApvNo(TextFormatter.toDashedDateTime(r.getDraftDate() + r.getDraftTime()));
                        item.setApvDate(getString(R.string.A013_1_16, r.getGbNm()));
                        item.setApvTime(getString(R.string.A013_1_17, r.getPaperNm()));
                        item.setApvAmount(getString(R.string.A013_1_18, r.getDocNo()));
                        item.setMerchant(getString(R.string.A013_1_19, TextFormatter.toDashedDateTime(r.getDraftDate() + r.getDraftTime())));
                        item.setCategory(getString(R.string.A013_1_20, r.getApprStsNm()));
                        // type carries the approval sequence number and is the key used to match
                        // earlier picks.
                        item.setType(r.getApprSeqNo());
                        item.setApprovalStatus(r.getApprSts());
                        item.setDrafterId(r.getDraftUserId());
                        item.setDrafterName(r.getDraftUserNm());
                        item.setApprovalSubject(r.getApprSubj());
                        // On a match the earlier pick is removed and this new record appended, so
                        // the returned list holds the objects whose checked flag the list shows.
                        for (int j = 0; j < selectedItems.size(); j++) {
                            ExtendedRecord selectedItem = selectedItems.get(j);
                            if (item.getType().equals(selectedItem.getType())) {
                                item.setChecked(true);
                                selectedItems.remove(selectedItem);
                                selectedItems.add(item);
                            }
                        }

                        allItems.add(item);

                        r.moveNext();
                    }

                    if (allItems.size() > 0) {
                        adapter.setItems(allItems);
                        adapter.setFilterText(searchEdit.getText().toString());

                        adapter.notifyDataSetChanged();

                        listView.setVisibility(View.VISIBLE);
                        noDataView.setVisibility(View.GONE);
                    } else {
                        listView.setVisibility(View.GONE);
                        noDataView.setVisibility(View.VISIBLE);
                    }
                }
                break;
                case "MYCD_MBL_L025": { // A013 연속 카드결재 현황 조회
                    // Reply for one page of card approvals; allItems is not cleared, so each page
                    // is appended to the rows already shown.
                    NextApprovalPage res = new NextApprovalPage(d);
                    CardApprovalDetail r;

                    // Saved for the next page request; paging stops once any of these comes back
                    // empty.
                    nextCardNumber = res.getNextCardNumber();
                    nextApprovalDate = res.getNextApprovalDate();
                    nextApprovalSequence = res.getNextApprovalSequence();
                    nextApprovalNumber = res.getNextApprovalNumber();
                    nextApprovalTime = res.getNextApprovalTime();

                    r = res.getInquiryInterimSubmission();

                    for (int i = 0; i < r.getCount(); i++) {
                        // This cursor is positioned explicitly by index instead of being advanced.
                        r.moveTo(i);

                        ExtendedRecord item = new ExtendedRecord();

                        item.setCardNo(r.getCardNo());
                        // The group row shows the card number with the dashed approval date-time
                        // beneath it; the child row gets only two lines, since the other three are
                        // empty and getRealChildView hides them.
                        item.setApvNo(TextFormatter.toDashedDateTime(r.getApvDt() + r.getApvTm()));
                        item.setApvDate(getString(R.string.A013_1_17, getString(R.string.RECEIPT_36)));
                        item.setApvTime(getString(R.string.RECEIPT_21) + " : " + TextFormatter.formatNumberWithCommas(r.getApvAmt()) + getString(R.string.RECEIPT_26));
                        item.setApvAmount("");
                        item.setMerchant("");
                        item.setCategory("");
                        // The merchant name, approval date and approval number are kept on the
                        // record; code, the approval number, is the key for matching earlier
                        // picks.
                        item.setMemo(r.getMestNm());
                        item.setTag(r.getApvDt());
                        item.setCode(r.getApvNo());
                        // ReceiptDetailActivity sends the pick's approval sequence (ATT_SEQ) from type.
                        item.setType(r.getApvSeq());
                        for (int j = 0; j < selectedItems.size(); j++) {
                            ExtendedRecord selectedItem = selectedItems.get(j);
                            // Unlike the document reply, a match replaces the pick in place at the
                            // same index.
                            if (item.getCode().equals(selectedItem.getCode())) {
                                item.setChecked(true);
                                selectedItems.set(j, item);
                            }
                        }

                        allItems.add(item);
                    }

                    if (allItems.size() > 0) {
                        adapter.setItems(allItems);
                        adapter.setFilterText(searchEdit.getText().toString());

                        adapter.notifyDataSetChanged();

                        listView.setVisibility(View.VISIBLE);
                        noDataView.setVisibility(View.GONE);
                    } else {
                        listView.setVisibility(View.GONE);
                        noDataView.setVisibility(View.VISIBLE);
                    }

                    // Re-attaches paging after every page, since typing a filter may have removed
                    // the listener.
                    listView.setOnScrollListener(scrollListener);
                }
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Errors are ignored, so the list and continuation keys keep their previous values.
     */
    @Override
    public void onError(String n, Object d) {
    }

    /**
     * Implemented by the caller to receive the final picks.
     */
    public interface SelectionCallback {
        void onItemsSelected(List<ExtendedRecord> items);
    }

    /**
     * Adapter over the list given to setItems; each group is one record with exactly one child
     * that shows that record's detail lines.
     */
    private class ReceiptExpandableAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {
        private List<ExtendedRecord> items;
        private Context context;
        private String filterText;

        ReceiptExpandableAdapter(Context ctx) {
            this.context = ctx;
        }

        @Override
        public int getGroupCount() {
            // setItems must run before the list is attached, or this throws on a null list.
            return items.size();
        }

        @Override
        public int getRealChildrenCount(int index) {
            return 1;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public ExtendedRecord getGroup(int groupPosition) {
            return items.get(groupPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public ExtendedRecord getChild(int groupPosition, int childPosition) {
            // The child is the group's own record; childPosition is ignored.
            return items.get(groupPosition);
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        /**
         * Reuses a recycled row through its holder, then rebinds the selection control, the click
         * handlers and the highlighted name for the record at groupPosition.
         */
        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            final ExtendedRecord record = getGroup(groupPosition);
            GroupViewHolder holder;

            if (convertView == null) {
                holder = new GroupViewHolder();
                convertView = View.inflate(context, R.layout.item_orig_doc, null);
                holder.itemLayout = convertView.findViewById(R.id.ll_item);
                holder.checkboxLayout = convertView.findViewById(R.id.ll_checkbox);
                holder.nameView = convertView.findViewById(R.id.tv_name);
                holder.memoView = convertView.findViewById(R.id.tv_memo);
                holder.checkBox = convertView.findViewById(R.id.checkbox);
                holder.radioButton = convertView.findViewById(R.id.radio_button);
                convertView.setTag(holder);
            } else {
                holder = (GroupViewHolder) convertView.getTag();
            }

            holder.radioButton.setVisibility(singleSelect ? View.VISIBLE : View.GONE);
            holder.checkBox.setVisibility(singleSelect ? View.GONE : View.VISIBLE);

            if (singleSelect) { // 단일 선택일 경우
                // In single mode the radio reflects whether this record is the first entry of
                // selectedItems, compared with ExtendedRecord.equals.
                if (selectedItems.size() > 0) {
                    if (record.equals(selectedItems.get(0))) holder.radioButton.setChecked(true);
                    else holder.radioButton.setChecked(false);
                }
            } else { // 다중 선택일 경우
                // Multi mode reads the record's own checked flag, which the response handlers and
                // the click handler keep in step with selectedItems.
                holder.checkBox.setTag(groupPosition);
                holder.checkBox.setChecked(record.isChecked());
            }

            // Tapping the row body toggles its detail child with animation.
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listView.isGroupExpanded(groupPosition))
                        listView.collapseGroupWithAnimation(groupPosition);
                    else
                        listView.expandGroupWithAnimation(groupPosition);
                }
            });

            // Tapping the check area changes the selection: single mode makes this record the only
            // pick, and multi mode toggles it in or out of selectedItems and flips its checked
            // flag. All rows are then redrawn.
            holder.checkboxLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (singleSelect) {
                        selectedItems.clear();
                        selectedItems.add(record);
                    } else {
                        if (record.isChecked()) {
                            selectedItems.remove(record);
                            record.setChecked(false);
                        } else {
                            selectedItems.add(record);
                            record.setChecked(true);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            });

            // With no filter text the name is shown plain.
            if (filterText == null || "".equals(filterText)) {
                holder.nameView.setText(record.getCardNo());
            } else {
                // The filter text is matched literally, ignoring case.
                Pattern p = Pattern.compile(Pattern.quote(filterText), Pattern.CASE_INSENSITIVE);

                Matcher nameM = p.matcher(record.getCardNo());

                String nameKeyword = "";

                // Takes the text as it appears in the name, so filter "ab" on "xABy" yields "AB"
                // and the highlight keeps the original case.
                if (nameM.find()) nameKeyword = nameM.group(0);

                // Only the first occurrence is wrapped in bold colored HTML; the keyword is quoted
                // as a pattern and the replacement is quoted, so characters such as $ or \ are
                // taken literally. If the filter text does not occur literally, the name is shown
                // plain.
                holder.nameView.setText(nameKeyword.isEmpty() ? record.getCardNo() :
                        Html.fromHtml(
                                record.getCardNo()
                                        .replaceFirst(
                                                Pattern.quote(nameKeyword),
                                                Matcher.quoteReplacement("<b><font color = '" + HighlightHelper.getHighlightColor(context) + "'>" + nameKeyword + "</font></b>")
                                        )
                        )
                );
            }

            // The second line shows apvNo, the dashed date-time, and is hidden only when it is
            // exactly empty.
            holder.memoView.setText(record.getApvNo());
            holder.memoView.setVisibility("".equals(record.getApvNo()) ? View.GONE : View.VISIBLE);

            return convertView;
        }

        /**
         * Fills the five detail labels from the record and hides each one whose text is null or
         * empty.
         */
        @Override
        public View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ExtendedRecord unit = getChild(groupPosition, childPosition);
            ChildViewHolder holder;

            if (convertView == null) {
                holder = new ChildViewHolder();
                convertView = View.inflate(context, R.layout.item_orig_doc_sub_item, null);
                holder.label1 = convertView.findViewById(R.id.tv_1);
                holder.label2 = convertView.findViewById(R.id.tv_2);
                holder.label3 = convertView.findViewById(R.id.tv_3);
                holder.label4 = convertView.findViewById(R.id.tv_4);
                holder.label5 = convertView.findViewById(R.id.tv_5);
                TextView tv_6 = convertView.findViewById(R.id.tv_6);
                convertView.setTag(holder);
            } else {
                holder = (ChildViewHolder) convertView.getTag();
            }

            holder.label1.setText(unit.getApvDate());
            holder.label2.setText(unit.getApvTime());
            holder.label3.setText(unit.getApvAmount());
            holder.label4.setText(unit.getMerchant());
            holder.label5.setText(unit.getCategory());

            if (unit.getApvDate() == null || unit.getApvDate().isEmpty()) {
                holder.label1.setVisibility(View.GONE);
            }
            if (unit.getApvTime() == null || unit.getApvTime().isEmpty()) {
                holder.label2.setVisibility(View.GONE);
            }
            if (unit.getApvAmount() == null || unit.getApvAmount().isEmpty()) {
                holder.label3.setVisibility(View.GONE);
            }
            if (unit.getMerchant() == null || unit.getMerchant().isEmpty()) {
                holder.label4.setVisibility(View.GONE);
            }
            if (unit.getCategory() == null || unit.getCategory().isEmpty()) {
                holder.label5.setVisibility(View.GONE);
            }

            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        /**
         * Stores the list by reference; callers must call notifyDataSetChanged afterwards.
         */
        public void setItems(List<ExtendedRecord> items) {
            this.items = items;
        }

        /**
         * A null or empty value turns highlighting off in getGroupView.
         */
        public void setFilterText(String filterText) {
            this.filterText = filterText;
        }
    }

    /**
     * Caches a group row's views so findViewById runs only when a row is first inflated.
     */
    private static class GroupViewHolder {
        TextView nameView;
        TextView memoView;
        CheckBox checkBox;
        RadioButton radioButton;
        LinearLayout checkboxLayout;
        LinearLayout itemLayout;
    }

    /**
     * Caches a child row's five labels for reuse in the same way.
     */
    private static class ChildViewHolder {
        TextView label1;
        TextView label2;
        TextView label3;
        TextView label4;
        TextView label5;
    }
}
