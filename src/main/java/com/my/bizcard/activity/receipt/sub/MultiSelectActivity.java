/*
 * Lets the user pick several entries from a list fetched with MYCD_MBL_L030 and hands the picks to
 * a listener registered beforehand. onCreate reads the request settings and title from the intent
 * and sends the first request, and onResponse rebuilds allItems from each reply. Pressing Enter
 * repeats the request with the typed keyword, while each text change filters the fetched items
 * locally into filteredItems. Tapping a row toggles its item in the static selectedItems list,
 * which onResponse also uses to re-check items that come back. The confirm button passes that list
 * to the listener and closes the screen.
 */
package com.my.bizcard.activity.receipt.sub;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.card.approval.BpDivisionInfo;
import app.card.approval.BpDivisionQuery;
import app.card.approval.CardInquiryRequest2;
import app.upload.ApiClient;

import com.my.bizcard.R;
import com.my.bizcard.activity.SuperActivity;
import com.my.bizcard.common.util.HighlightHelper;
import com.my.bizcard.common.util.SearchMatcher;
import com.my.bizcard.item.BaseItem;

import java.util.ArrayList;
import java.util.List;

public class MultiSelectActivity extends SuperActivity implements ApiClient.ResponseListener, AdapterView.OnItemClickListener, TextWatcher {
    /**
     * One client serves every request of this screen, and the activity receives the replies.
     */
    private ApiClient txClient;
    /**
     * txNo picks which request requestList sends. When it is absent or empty, no request is made
     * at all.
     */
    private String txNo, cardCorpCode, cardNo;
    /**
     * Every item of the latest reply. The adapter shows this list when the search text is empty.
     */
    private ArrayList<BaseItem> allItems;
    private EditText searchEdit;
    private ImageView clearButton;
    /**
     * The items of allItems that match the search text, rebuilt on every text change.
     */
    private ArrayList<BaseItem> filteredItems;
    private RecyclerView recyclerView;
    private SelectAdapter selectAdapter;
    /**
     * Static, so the listener set before launch is seen by the new instance. It stays set after
     * the activity finishes.
     */
    private static SelectionListener selectionListener;
    /**
     * Static list of chosen items, shared by all instances. Adapter clicks add and remove items,
     * and onResponse swaps in fresh objects for items that come back again.
     */
    private static ArrayList<BaseItem> selectedItems = new ArrayList<>();

    /**
     * Call this before starting the activity. The confirm button hands the selection to it.
     */
    public static void setSelectionListener(SelectionListener listener) {
        selectionListener = listener;
    }
    /**
     * Search mode and keyword sent with the request. The first request uses "2" with an empty
     * keyword, and Enter switches to "1" with the typed text.
     */
    private String searchType = "2";
    private String searchKeyword = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception during setup is only printed, so a failure leaves the screen partly built.
        try {
            setContentView(R.layout.activity_content_muti_select);
            txClient = new ApiClient(this, this);
            allItems = new ArrayList<>();
            filteredItems = new ArrayList<>();
            // get parameter
            String hintMessage = "";
            Intent launchIntent = getIntent();
            if (launchIntent != null) {
                String pageTitle = launchIntent.getStringExtra("TITLE");
                txNo = launchIntent.getStringExtra("TXNO");
                cardCorpCode = launchIntent.getStringExtra("CARD_CORP_CD");
                cardNo = launchIntent.getStringExtra("CARD_NO");
                launchIntent.getStringExtra("API_ITEM_GB");
                hintMessage = launchIntent.getStringExtra("HINT");
                // The toolbar is set up only when there is a launch intent, with its right text
                // taken from MAN_06.
                initToolbar("4", pageTitle);
                setRightText(getString(R.string.MAN_06));
            }
            HighlightHelper.apply(this, findViewById(R.id.ll_main));
            HorizontalScrollView horizontalScrollView = (HorizontalScrollView) findViewById(R.id.horiScrollView);
            LinearLayout selectedContainer = (LinearLayout) findViewById(R.id.ll_selected_item);
            searchEdit = findViewById(R.id.et_search);
            clearButton = findViewById(R.id.iv_clear);
            searchEdit.setHint(hintMessage);
            searchEdit.addTextChangedListener(this);
            // Enter triggers a server-side search, separate from the local filter that runs on
            // each keystroke. Returning true consumes the key so the edit text does not also act
            // on it.
            searchEdit.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View view, int i, KeyEvent event) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN && i == KeyEvent.KEYCODE_ENTER) {
                        searchType = "1";
                        searchKeyword = searchEdit.getText().toString();
                        if (txNo != null && !txNo.isEmpty())
                            requestList(txNo);
                        return true;
                    }
                    return false;
                }
            });
            // The activity's onClick handles the clear button.
            clearButton.setOnClickListener(this);

            allItems = new ArrayList<BaseItem>();

            // ui
            recyclerView = findViewById(R.id.recycler);
            // The adapter starts with the same list object that onResponse later clears and
            // refills.
            selectAdapter = new SelectAdapter(this, allItems);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(selectAdapter);
            // Tells RecyclerView that changes to the items do not change its own size, so it can
            // skip a full relayout.
            recyclerView.setHasFixedSize(true);
            // The first load when the screen opens uses the default search mode and an empty
            // keyword.
            if (txNo != null && !txNo.isEmpty())
                requestList(txNo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void requestList(String txNo) {
        try {
            // Only MYCD_MBL_L030 builds a request; other codes send nothing.
            switch (txNo) {
                case "MYCD_MBL_L030":
                    CardInquiryRequest2 cardInquiryRequest2 = new CardInquiryRequest2();
                    cardInquiryRequest2.setCardCorpCd(cardCorpCode);
                    cardInquiryRequest2.setCardNo(cardNo);
                    cardInquiryRequest2.setInqGb(searchType);
                    cardInquiryRequest2.setInqWord(searchKeyword);
                    txClient.request(txNo, cardInquiryRequest2.toMap(), true);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence s, int i, int i1, int i2) {
        // Empty text restores the full list and turns off highlighting.
        if (s.length() == 0) {
            clearButton.setVisibility(View.GONE);
            filteredItems.clear();
            selectAdapter.setItems(allItems);
            selectAdapter.setKeyword("");
        } else {
            clearButton.setVisibility(View.VISIBLE);
            filteredItems.clear();
            // An item is kept when SearchMatcher accepts its lowercased code against the
            // lowercased, trimmed text, so typing " Sales" is compared as "sales". The highlight
            // keyword keeps the untrimmed original text.
            if (s.length() > 0) {
                for (int index = 0; index < allItems.size(); ++index) {
                    if (SearchMatcher.matches(allItems.get(index).getCode().toLowerCase(), s.toString().toLowerCase().trim())) {
                        filteredItems.add(allItems.get(index));
                    }
                }
            }
            selectAdapter.setItems(filteredItems);
            selectAdapter.setKeyword(s.toString());
        }
        // Needed because setItems only swaps the list reference and does not notify.
        selectAdapter.notifyDataSetChanged();
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void onResponse(String txNo, Object objRes) {
        try {
            switch (txNo) {
                case "MYCD_MBL_L030":
                    // Wraps the raw reply so its record set can be read.
                    BpDivisionQuery bpDivisionQuery = new BpDivisionQuery(objRes);
                    BpDivisionInfo bpDivisionInfo = bpDivisionQuery.getBpDvsnRec();
                    // Cleared in place because the adapter may be holding this same list.
                    allItems.clear();
                    // The info object works as a cursor: each getter reads the current record and
                    // moveNext advances it. The loop therefore runs getCount times.
                    for (int i = 0; i < bpDivisionInfo.getCount(); i++) {
                        BaseItem item = new BaseItem();
                        // The division name becomes the item's code, which is what the filter
                        // matches and what the row's first line shows.
                        item.setCode(bpDivisionInfo.getBpDvsnNm());
                        item.setErpCode(bpDivisionInfo.getBpErpCd());
                        item.setDivisionNo(bpDivisionInfo.getBpDvsnNo());
                        // keep the selection state of items chosen before
                        for (int ii = 0; ii < selectedItems.size(); ii++) {
                            BaseItem tempItem = selectedItems.get(ii);
                            if (item.getCode().equals(tempItem.getCode())) {
                                item.setEnabled(true);
                                // Replacing the stored entry with the new object means a later tap
                                // on this row removes exactly the object kept in selectedItems,
                                // and the row shows as checked. If "A" was chosen before a new
                                // search and "A" comes back, the old "A" is swapped for the new
                                // one.
                                selectedItems.set(ii, item);
                            }
                        }
                        allItems.add(item);
                        bpDivisionInfo.moveNext();
                    }
                    // Shows the full fresh list even when search text is present; here the text is
                    // only used for highlighting.
                    selectAdapter.setItems(allItems);
                    selectAdapter.setKeyword(searchEdit.getText().toString());
                    selectAdapter.notifyDataSetChanged();
                    // Replays the list's layout animation on the next layout pass.
                    recyclerView.scheduleLayoutAnimation();
                    break;
            }

        } catch (Exception e) {
            // Failures while reading the reply are only printed.
            e.printStackTrace();
        }
    }



    @Override
    public void onError(String s, Object o) {

    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_clear:
                // Clearing the text fires onTextChanged with empty text, which restores the full
                // list.
                searchEdit.setText("");
                break;
            case R.id.tv_title2_right:
                // The selection is delivered only when a listener was set; without one the screen
                // stays open. The listener receives the shared static list itself.
                if (selectionListener != null) {
                    selectionListener.onItemsSelected(selectedItems);
                    finish();
                }
                break;
        }
    }

    class SelectAdapter extends RecyclerView.Adapter<SelectAdapter.SelectViewHolder> {
        /**
         * Points at either allItems or filteredItems, swapped by setItems.
         */
        private List<BaseItem> items;
        private Context context;
        private String keyword;

        private SelectAdapter(Context context, ArrayList<BaseItem> items) {
            this.context = context;
            this.items = items;
            // Stable ids come from each item's hashCode, which lets RecyclerView keep row identity
            // across notifyDataSetChanged.
            setHasStableIds(true);
        }

        private void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        /**
         * Only swaps the reference, so the caller must notify afterwards.
         */
        private void setItems(List<BaseItem> items) {
            this.items = items;
        }

        class SelectViewHolder extends RecyclerView.ViewHolder {
            LinearLayout itemLayout;
            CheckBox checkBox;
            TextView nameView;
            TextView secondNameView;
            TextView descView;
            TextView secondDescView;

            private SelectViewHolder(View v) {
                super(v);
                itemLayout = (LinearLayout) v.findViewById(R.id.ll_item);
                checkBox = (CheckBox) v.findViewById(R.id.checkbox);
                nameView = (TextView) v.findViewById(R.id.tv_name1);
                secondNameView = (TextView) v.findViewById(R.id.tv_name2);
                descView = (TextView) v.findViewById(R.id.tv_desc1);
                secondDescView = (TextView) v.findViewById(R.id.tv_desc2);
            }

        }

        @Override
        public SelectAdapter.SelectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_multi_select, parent, false);
            return new SelectViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(SelectViewHolder holder, int position) {
            BaseItem item = items.get(position);
            // With a keyword, every text field goes through HighlightHelper.highlight to mark the
            // keyword.
            if (keyword != null && !"".equals(keyword)) {
                holder.nameView.setText(HighlightHelper.highlight(context, keyword, item.getCode()));
                holder.secondNameView.setText(HighlightHelper.highlight(context, keyword, item.getLabel()));
                holder.descView.setText(HighlightHelper.highlight(context, keyword, item.getValue()));
                holder.secondDescView.setText(HighlightHelper.highlight(context, keyword, item.getExtra()));
            } else {
                holder.nameView.setText(item.getCode());
                holder.secondNameView.setText(item.getLabel());
                holder.descView.setText(item.getValue());
                holder.secondDescView.setText(item.getExtra());
            }
            holder.checkBox.setChecked(item.isEnabled());
            // Each bind installs a new listener that captures this position's item. A tap flips
            // the item's enabled flag and adds it to or removes it from selectedItems.
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.isEnabled()) {
                        selectedItems.remove(item);
                        item.setEnabled(false);
                    } else {
                        selectedItems.add(item);
                        item.setEnabled(true);
                    }
                    // Rebinds just this row so the checkbox shows the new state.
                    // getAdapterPosition gives the row's current position rather than the one it
                    // was bound at.
                    notifyItemChanged(holder.getAdapterPosition());
                }
            });
            // Secondary text views are hidden when their value is null or empty, so a recycled row
            // does not keep stale text.
            if (item.getLabel() != null && !item.getLabel().isEmpty())
                holder.secondNameView.setVisibility(View.VISIBLE);
            else
                holder.secondNameView.setVisibility(View.GONE);
            if (item.getValue() != null && !item.getValue().isEmpty())
                holder.descView.setVisibility(View.VISIBLE);
            else
                holder.descView.setVisibility(View.GONE);
            if (item.getExtra() != null && !item.getExtra().isEmpty())
                holder.secondDescView.setVisibility(View.VISIBLE);
            else
                holder.secondDescView.setVisibility(View.GONE);
        }

        @Override
        public int getItemCount() {
            // Reports no rows before any list is set.
            if (items == null)
                return 0;
            return items.size();
        }

        @Override
        public long getItemId(int position) {
            // Ties each row id to its item object rather than to its position.
            return items.get(position).hashCode();
        }
    }

    public interface SelectionListener {
        /**
         * Called from the confirm button with the shared selected list.
         */
        void onItemsSelected(ArrayList<BaseItem> selectedItems);
    }
}
