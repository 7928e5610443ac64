/*
 * Lets the user pick one item from the shared SessionCache.relatedItems list, with an optional
 * search box, and reports the chosen position to a static SelectionCallback when the select button
 * is pressed. The choice is held twice: as selectedCode, compared with each item's title, and as
 * selectedIndex, its position in whichever list is on screen. onTextChanged swaps the adapter
 * between the full and a filtered list and recomputes the index. The select handler recomputes it
 * against the full list so the callback gets a full-list position.
 */
package com.my.bizcard.activity.receipt.sub;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import app.state.SessionCache;

import com.my.bizcard.R;
import com.my.bizcard.activity.SuperActivity;
import com.my.bizcard.common.util.HighlightHelper;
import com.my.bizcard.common.util.SearchMatcher;
import com.my.bizcard.item.RelatedItem;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SingleSelectActivity2 extends SuperActivity implements TextWatcher {
    /**
     * -1 means no row is marked. The select button does nothing until one is.
     */
    private int selectedIndex = -1;
    /**
     * Title of the chosen item. It starts from the ITEM_CD extra and changes when a row is tapped.
     */
    private String selectedCode;

    private EditText searchEdit;
    private ImageView clearButton;

    private List<RelatedItem> items;
    private List<RelatedItem> filteredItems;
    private ItemAdapter adapter;

    private static SelectionCallback callback = null;

    /**
     * Call this before starting the activity. The select button reports the chosen index to it.
     */
    public static void setSelectionCallback(SelectionCallback callback) {
        SingleSelectActivity2.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content_single_select);

        boolean hasSearch = false;
        String title = "";

        Intent intent = getIntent();
        if (intent != null) {
            title = intent.getStringExtra("TITLE");
            // HAS_SEARCH defaults to false, which hides the search box.
            hasSearch = intent.getBooleanExtra("HAS_SEARCH", false);
            selectedCode = intent.getStringExtra("ITEM_CD");
        }

        // The cached list is used as is, not copied, and the adapter starts on the same object.
        items = SessionCache.relatedItems;
        filteredItems = new ArrayList<>();

        initToolbar("5", title);

        LinearLayout llSearch = (LinearLayout) findViewById(R.id.ll_search);
        searchEdit = (EditText) findViewById(R.id.et_search);
        clearButton = (ImageView) findViewById(R.id.iv_clear);
        ListView listview = (ListView) findViewById(R.id.listview);
        TextView selBtn = (TextView) findViewById(R.id.tv_select);

        llSearch.setVisibility((hasSearch) ? View.VISIBLE : View.GONE);

        // Marks the first item whose title equals ITEM_CD. With no match selectedIndex stays -1.
        for (int i = 0; i < items.size(); i++) {
            if (selectedCode != null && selectedCode.equals(items.get(i).getTitle())) {
                this.selectedIndex = i;
                break;
            }
        }

        adapter = new ItemAdapter(items);
        listview.setAdapter(adapter);
        searchEdit.addTextChangedListener(this);
        // setOnClickListener(this) takes a View.OnClickListener, so SuperActivity is one and these
        // clicks reach the onClick override below.
        clearButton.setOnClickListener(this);
        selBtn.setOnClickListener(this);

        HighlightHelper.apply(this, findViewById(R.id.ll_a014));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.iv_clear:
                searchEdit.setText("");
                break;
            case R.id.tv_select:
                // A filtered list may be on screen, so the index is looked up again in the full
                // list. For example, a choice at filtered position 0 that sits at full position 4
                // is reported as 4.
                if (selectedIndex != -1 && callback != null) {
                    for (int i = 0; i < items.size(); i++) {
                        if (selectedCode != null && selectedCode.equals(items.get(i).getTitle())) {
                            this.selectedIndex = i;
                            break;
                        }
                    }
                    callback.onIndexSelected(selectedIndex);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Empty text shows the full list again; otherwise it keeps items whose lowercased category
     * SearchMatcher accepts. In both cases selectedIndex becomes the position of the selected
     * title in the shown list, or -1 when it is absent. When the shown list is empty the loop does
     * not run and the previous index is kept.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        filteredItems.clear();

        if (s.length() == 0) {
            for (int i = 0; i < items.size(); i++) {
                if (selectedCode != null && selectedCode.equals(items.get(i).getTitle())) {
                    this.selectedIndex = i;
                    break;
                } else {
                    this.selectedIndex = -1;
                }
            }
            clearButton.setVisibility(View.GONE);
            adapter.setHighlight("");
            adapter.setItems(items);
        } else {
            clearButton.setVisibility(View.VISIBLE);
            for (int i = 0; i < this.items.size(); i++) {
                // Lowercasing both sides makes the search ignore letter case.
                String itemStr = items.get(i).getCategory().toLowerCase();
                String searchStr = s.toString().toLowerCase().trim();
                if (SearchMatcher.matches(itemStr, searchStr)) {
                    filteredItems.add(this.items.get(i));
                }
            }
            for (int i = 0; i < filteredItems.size(); i++) {
                if (selectedCode != null && selectedCode.equals(filteredItems.get(i).getTitle())) {
                    this.selectedIndex = i;
                    break;
                } else {
                    this.selectedIndex = -1;
                }
            }
            adapter.setHighlight(s.toString().trim());
            adapter.setItems(filteredItems);
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    /**
     * Binds the category of each item with a radio button. The activity replaces its list through
     * setItems before each notify.
     */
    private class ItemAdapter extends BaseAdapter {
        private List<RelatedItem> items;
        private String highlight;

        ItemAdapter(List<RelatedItem> items) {
            this.items = items;
        }

        private void setItems(List<RelatedItem> items) {
            this.items = items;
        }

        public void setHighlight(String hl) {
            this.highlight = hl;
        }

        @Override
        public int getCount() {
            return this.items.size();
        }

        @Override
        public Object getItem(int position) {
            return this.items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(SingleSelectActivity2.this, R.layout.content_select_item, null);
            }

            final RelatedItem item = items.get(position);

            try {
                LinearLayout llItem = (LinearLayout) convertView.findViewById(R.id.ll_item);
                TextView tvName = (TextView) llItem.findViewById(R.id.tv_name);
                TextView tvMemo = (TextView) llItem.findViewById(R.id.tv_memo);
                final RadioButton radioButton = (RadioButton) llItem.findViewById(R.id.radio_button);

                radioButton.setTag(position);
                // Only the row at selectedIndex is checked, so the index has to refer to the list
                // currently in the adapter.
                radioButton.setChecked(position == selectedIndex);

                CharSequence name = null;

                if (this.highlight != null && !"".equals(this.highlight)) {
                    // Finds the first case-insensitive occurrence of the search text in the
                    // category and wraps that exact text in bold colored markup. For example,
                    // "Office Supplies" with "sup" gives "Office <b><font
                    // ...>Sup</font></b>plies". If there is no literal occurrence, sMatch stays
                    // empty and an empty tag pair goes at the start, so the name shows without
                    // highlight.
                    Pattern p = Pattern.compile(Pattern.quote(this.highlight), Pattern.CASE_INSENSITIVE);
                    Matcher m = p.matcher(item.getCategory());

                    String sMatch = "";
                    if (m.find()) {
                        sMatch = m.group(0); //검색어
                    }

                    name = Html.fromHtml(
                            item.getCategory().replaceFirst(Pattern.quote(sMatch), Matcher.quoteReplacement("<b><font color = '"
                                    + HighlightHelper.getHighlightColor(SingleSelectActivity2.this) + "'>" + sMatch
                                    + "</font></b>")));
                } else {
                    name = item.getCategory();
                }

                tvName.setText(name);

                // The tag is set on every bind, so a recycled view reports its current position
                // when tapped.
                llItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedCode = item.getTitle();
                        selectedIndex = (Integer) radioButton.getTag();

                        notifyDataSetChanged();
                    }
                });

                // The memo line is visible only when the item's reference is non-null and
                // non-empty.
                if (!"".equals(item.getReference()) && item.getReference() != null)
                    tvMemo.setVisibility(View.VISIBLE);
                else
                    tvMemo.setVisibility(View.GONE);

            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return convertView;
        }

    }

    public interface SelectionCallback {
        void onIndexSelected(int selectedIndex);
    }
}
