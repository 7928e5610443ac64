/*
 * Provides a single text-entry screen configured by intent extras. TITLE, HINT, CONTENT,
 * MAX_LENGTH and an optional MGMTValidateItem under "OBJECT" set the toolbar and the EditText. The
 * confirm button passes the trimmed text to the static ResultListener and closes the screen; the
 * left button closes it without submitting. The caller must call setListener before starting the
 * activity to receive the text.
 */
package com.my.bizcard.activity.receipt.sub;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.my.bizcard.R;
import com.my.bizcard.activity.SuperActivity;
import com.my.bizcard.common.util.HighlightHelper;
import com.my.bizcard.item.MGMTValidateItem;

public class ContentActivity extends SuperActivity implements TextWatcher {

    /**
     * 콜백 인터페이스 정의
     */
    public interface ResultListener {
        void submit(String note);
    }
    /**
     * Static, so it survives the activity launch; it stays set after finish until replaced.
     */
    private static ResultListener resultListener;
    public static void setListener(ResultListener listener) {
        resultListener = listener;
    }

    private EditText contentEditText;
    /**
     * Precedence is the MAX_LENGTH extra, then a "Y"-limited validation item's value. Zero or less
     * means no length filter is installed.
     */
    private int maxLength = 400;

    /**
     * The watcher is registered in onCreate, but all three callbacks do nothing.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) { }

    @Override
    public void afterTextChanged(Editable s) { }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_title2_right:
                // There is no break after this case, so a confirm runs on into the finish below:
                // submit first, then close.
                if (resultListener != null) {
                    resultListener.submit(contentEditText.getText().toString().trim());
                }
            case R.id.iv_left_btn:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_a007_8);

        contentEditText = findViewById(R.id.et_content);

        String title 		= "";		// title
        String hint         = "";
        String content      = "";
        MGMTValidateItem contentValidate = null;

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            title 	= bundle.getString("TITLE", "");
            hint 	= bundle.getString("HINT", "");
            content     = bundle.getString("CONTENT", "");
            maxLength   = bundle.getInt("MAX_LENGTH", 400);
            contentValidate = bundle.getParcelable("OBJECT");
        }

        // 화면 구성
        initToolbar("4", title);
        setRightText(getResources().getString(R.string.CON_01));
        contentEditText.setText(content);
        contentEditText.setHint(hint);
        // Places the cursor after the initial text.
        contentEditText.setSelection(content.length());
        contentEditText.addTextChangedListener(this);

        if (contentValidate != null) {
            if ("Y".equalsIgnoreCase(contentValidate.isLengthLimited())) {
                try {
                    // For example, "150" gives 150. An unparsable value such as "abc" falls back
                    // to 400, not to the MAX_LENGTH extra.
                    maxLength = Integer.parseInt(contentValidate.getMaxLength());
                } catch (Exception e) {
                    maxLength = 400;
                }
            }
            if ("Y".equalsIgnoreCase(contentValidate.isDigitsOnly())) {
                // Replaces the key listener so only digits can be typed, with no sign or decimal
                // point.
                contentEditText.setKeyListener(new DigitsKeyListener());
            }
        }
        // The filter replaces any existing filters and is installed after setText, so an initial
        // CONTENT longer than the limit is not cut.
        if (maxLength > 0) {
            InputFilter[] FilterArray = new InputFilter[1];
            FilterArray[0] = new InputFilter.LengthFilter(maxLength);
            contentEditText.setFilters(FilterArray);
        }

        LinearLayout ll_main = findViewById(R.id.ll_main);
        HighlightHelper.apply(this, ll_main);
    }
}
