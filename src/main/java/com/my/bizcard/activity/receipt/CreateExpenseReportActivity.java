/*
 * Drafts an expense report from receipts chosen on a previous screen, prefilling the title and
 * content hints from the receipt count, the total and the first merchant. Two pickers feed
 * expenseItems: original documents chosen in MultiSelectActivity2, tagged "1", and a code returned
 * from TranItemWebViewActivity, tagged "3". Both pickers hand results back through static
 * callbacks registered just before the picker starts. Other buttons open the attached-receipt
 * list, query ERP codes for the receipts and show them in a web popup, or pass the title, comment,
 * receipts and expenseItems to ApprovalDialog. ERP lookups go through ApiClient with inline
 * listeners whose onError does nothing.
 */
package com.my.bizcard.activity.receipt;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import lib.util.AppInfoUtils;
import app.config.ServiceUrls;
import app.dialog.ApprovalDialog;
import app.card.approval.ApprovalReceiptRequest;
import app.card.approval.CardApprovalRequest;
import app.card.approval.EmptyResponse;
import app.card.approval.ErpUserInfo;
import app.upload.ApiClient;

import com.my.bizcard.R;
import com.my.bizcard.activity.SuperActivity;
import com.my.bizcard.activity.receipt.sub.CheckExpenseReportWebViewActivity;
import com.my.bizcard.activity.receipt.sub.MultiSelectActivity2;
import com.my.bizcard.activity.receipt.sub.TranItemWebViewActivity;
import com.my.bizcard.common.ui.BizWebview;
import com.my.bizcard.common.util.HighlightHelper;
import com.my.bizcard.item.ExtendedItem;
import com.my.bizcard.item.ExtendedRecord;
import com.my.bizcard.item.Receipt;
import com.my.bizcard.utils.ListenerEditText;
import com.webcash.sws.pref.PreferenceDelegator;
import com.webcash.sws.pref.PrefStore;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 지출결의서 생성/상신 화면
 */

public class CreateExpenseReportActivity extends SuperActivity implements View.OnClickListener {

    /**
     * Typed text is optional. When a field is empty at submission, the hint set in initViews is
     * used instead.
     */
    private ListenerEditText titleInput, contentInput;
    /**
     * Starts as an empty list so the size checks work when no LIST_RECEIPT extra arrives.
     * Otherwise it is replaced by the list from the extra.
     */
    private List<Receipt> receipts = new ArrayList<>();
    /**
     * Only ever appended to, from both pickers, and passed whole to ApprovalDialog on submit.
     */
    private List<ExtendedItem> expenseItems; // 상신 시 지출결의서 레코드 리스트
    /**
     * Handed back to MultiSelectActivity2 as the current selection each time that picker opens.
     */
    private List<ExtendedRecord> selectedDocs; // 선택한 원본 문서 리스트
    private String title, content;
    /**
     * Stays 0 when SUM_AMOUNT is absent.
     */
    private double totalAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();
    }

    private void initViews() {
        setContentView(R.layout.activity_a013_1);
        overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_bottom);
        initToolbar("5", getResources().getString(R.string.caoch_recpt5));
        selectedDocs = new ArrayList<>();
        expenseItems = new ArrayList<>();

        // 상신하기 버튼 클릭
        findViewById(R.id.button_req_payment).setOnClickListener(this);

        findViewById(R.id.show_editable_dialog).setOnClickListener(this);

        // ERP 지출결의서 조회 버튼 클릭
        findViewById(R.id.button_req_check_erp).setOnClickListener(this);
        // The ERP check button is visible only when the ERP_BGT_YN preference equals "Y", ignoring
        // case.
        findViewById(R.id.button_req_check_erp).setVisibility(PrefStore.getInstance().getString("ERP_BGT_YN").equalsIgnoreCase("Y") ? View.VISIBLE : View.GONE);

        // 원본문서 클릭
        LinearLayout llOri = findViewById(R.id.ll_ori_doc);
        // 가상카드결재내역 클릭
        LinearLayout llExpenceDoc = findViewById(R.id.ll_ex_pay_doc);

        llOri.setOnClickListener(CreateExpenseReportActivity.this);
        llExpenceDoc.setOnClickListener(CreateExpenseReportActivity.this);

        String currentUseIntId = PreferenceDelegator.getInstance(this).getString("USE_INTT_ID");
        // Listed institution IDs show the payment-history row and all other IDs hide it. A null or
        // empty ID leaves the layout's own visibility.
        if (currentUseIntId != null && !currentUseIntId.isEmpty()) {
            if (currentUseIntId.equals("UTLZ_1708210992176")
                    || currentUseIntId.equals("UTLZ_1902121409293")
                    || currentUseIntId.equals("UTLZ_228366")
                    || currentUseIntId.equals("UTLZ_219730")
                    || currentUseIntId.equals("UTLZ_1902121409288")) {
                llExpenceDoc.setVisibility(View.VISIBLE);
            } else {
                llExpenceDoc.setVisibility(View.GONE);
            }
        }

        TextView tv_comment = findViewById(R.id.tv_comment);
        TextView tv_report_name = findViewById(R.id.tv_report_name);
        // measure(0,0) gives each label its natural width, and the narrower label is widened to
        // match the wider one so the two input rows line up. For example, with w1 at 120 and w2 at
        // 90, tv_comment is set to 120. Equal widths fall to the else branch, which rewrites
        // tv_report_name with the same width.
        tv_report_name.measure(0, 0);
        int w1 = tv_report_name.getMeasuredWidth();
        tv_comment.measure(0, 0);
        int w2 = tv_comment.getMeasuredWidth();
        if (w1 > w2) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv_comment.getLayoutParams();
            layoutParams.width = w1;
            tv_comment.setLayoutParams(layoutParams);
        } else {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv_report_name.getLayoutParams();
            layoutParams.width = w2;
            tv_report_name.setLayoutParams(layoutParams);
        }

        Intent intent = getIntent();

        if (intent != null) {
            // 합계 금액
            if (getIntent().hasExtra("SUM_AMOUNT")) {
                totalAmount = getIntent().getDoubleExtra("SUM_AMOUNT", 0);
            }

            // 선택한 영수증 리스트
            if (getIntent().hasExtra("LIST_RECEIPT")) {
                receipts = getIntent().getParcelableArrayListExtra("LIST_RECEIPT");
            }
        }

        // With one receipt, the title carries the total with grouping and no decimals (1234567.0
        // gives "1,234,567") and the content names that receipt's merchant. With no receipts
        // neither branch runs, so title and content stay null and the hints are null.
        if (receipts.size() == 1) {
            title = String.format(getString(R.string.A013_1_TITLE_1), new DecimalFormat("###,###").format(totalAmount));
            content = String.format(getString(R.string.A013_1_CONTE_1), receipts.get(0).getMerchantName());
        } else if (receipts.size() > 1) {
            // The count is zero-padded to two digits, so 3 becomes "03" and 12 stays "12". The
            // content names the first merchant plus how many others there are; 3 receipts gives
            // "2".
            String rensiSiz = "" + receipts.size();
            if (rensiSiz.length() == 1) rensiSiz = "0" + rensiSiz;
            title = String.format(getString(R.string.A013_1_TITLE_2), rensiSiz, "" + new DecimalFormat("###,###").format(totalAmount));
            content = String.format(getString(R.string.A013_1_CONTE_2), receipts.get(0).getMerchantName(),  "" + (receipts.size() - 1));
        }

        ((TextView) findViewById(R.id.a013_1_txt_attachment)).setText(String.valueOf(receipts.size()));

        contentInput = findViewById(R.id.contentInput);
        // Set as hints rather than text, so the fields start empty and the suggestions act as
        // placeholders until submission falls back to them.
        contentInput.setHint(content);
        titleInput = findViewById(R.id.titleInput);
        titleInput.setHint(title);

        // Puts the caret at the end of the title text, which is position 0 when it is empty; focus
        // then moves to the content field.
        titleInput.setSelection(titleInput.getText().length());
        contentInput.requestFocus();

        HighlightHelper.apply(this, findViewById(R.id.ll_body));

    }

    @Override
    public void finish() {
        super.finish();
        // Closing reverses the slide pair used when the screen opened.
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_top);

    }

    @Override
    public void onClick(View view) {
        // SuperActivity's click handling runs before the cases below.
        super.onClick(view);

        switch (view.getId()) {

            // 가상카드결제내역 클릭
            case R.id.ll_ex_pay_doc: {
                // Registered statically before the web view is launched; the chosen item arrives
                // later through onActionData.
                TranItemWebViewActivity.setWebviewListener(new BizWebview.BizWebviewListener() {
                    @Override
                    public void onPageFinished2(String pageName, String tf) {

                    }

                    @Override
                    public void onActionData(Object data) {
                        try {
                            // The data may parse as a JSON object or an array. Only an object
                            // supplies RESP_CD and RESP_NM; otherwise optString on the empty
                            // object yields empty strings.
                            Object json = new JSONTokener(data.toString()).nextValue();
                            JSONObject object = new JSONObject();
                            JSONArray array = new JSONArray();
                            if (json instanceof JSONObject) {
                                object = (JSONObject) json;
                            }
                            if (json instanceof JSONArray) {
                                array = (JSONArray) json;
                            }

                            String respCd = object.optString("RESP_CD");
                            String respNm = object.optString("RESP_NM");

                            ExtendedItem item = new ExtendedItem();
                            item.setFirst(respCd);
                            item.setSecond(respNm);
                            item.setThird("");
                            // Tags this item as coming from the payment-history web view, against
                            // "1" for original documents.
                            item.setFourth("3");
                            // Each callback appends another item and earlier ones are kept.
                            expenseItems.add(item);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String error) {
                    }
                });

                try {
                    CardApprovalRequest request = new CardApprovalRequest();
                    // Card company, card number and approval date come from the first receipt
                    // only. With no receipts the request goes out with none of these fields set.
                    if (receipts != null && receipts.size() > 0) {
                        Receipt receipt = receipts.get(0);
                        request.setCardCorpCd(receipt.getCardCorpCode());
                        request.setCardNo(receipt.getCardNo());
                        request.setApvDt(receipt.getApvDate());
                        request.setBgtDvsnCd("");
                        request.setBsnsDsncCd("");
                    }
                    new ApiClient(this, new ApiClient.ResponseListener() {
                        @Override
                        public void onResponse(String tf, Object info) {
                            try {
                                ErpUserInfo erpUserInfo = new ErpUserInfo(info);
                                // The URL is the C_HUB_LINK_URL preference plus a query with fixed
                                // selection and item options, the business number, and the ERP
                                // employee code from the MYCD_EXCP_R002 response.
                                String url = PreferenceDelegator.getInstance(CreateExpenseReportActivity.this).getString("C_HUB_LINK_URL")
                                        + "?_selection=single&ITEM_CD=90&BIZ_NO="
                                        + erpUserInfo.getBizNo()
                                        + "&USER_ERP_EMPL_CD=" + erpUserInfo.getUserErpEmplCd();
                                Intent intent = new Intent(CreateExpenseReportActivity.this, TranItemWebViewActivity.class);
                                intent.putExtra("URL", url);
                                startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // Errors are ignored, so the web view simply does not open.
                        @Override
                        public void onError(String tf, Object info) {
                        }
                    }).request("MYCD_EXCP_R002", request.toMap());//ERP 사용자 정보 조회
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }

            case R.id.ll_ori_doc: { // 원본 문서 조회

                // The callback is registered statically together with the current selection before
                // the picker activity starts.
                MultiSelectActivity2.setSelectionData(new MultiSelectActivity2.SelectionCallback() {
                    @Override
                    public void onItemsSelected(List<ExtendedRecord> list) {
                        selectedDocs = list;
                        TextView docAmount = findViewById(R.id.tv_doc_amt);

                        if (list != null) {
                            // Shows the count, with blank instead of "0" for an empty selection. A
                            // null list leaves the label as it was.
                            docAmount.setText(String.valueOf(list.size()));
                            if (list.size() == 0)
                                docAmount.setText("");
                        }

                        // Adds one item per selected record, holding its type and approval time
                        // and tagged "1". Items from earlier picks are not removed, so reopening
                        // and confirming the picker adds the records again.
                        for (int i = 0; i < selectedDocs.size(); i++) {
                            ExtendedRecord record = selectedDocs.get(i);
                            ExtendedItem item = new ExtendedItem();
                            item.setFirst(record.getType());
                            item.setSecond(record.getApvTime());
                            item.setThird("");
                            item.setFourth("1");
                            expenseItems.add(item);
                        }
                    }
                }, selectedDocs);

                Intent intent = new Intent(CreateExpenseReportActivity.this, MultiSelectActivity2.class);
                intent.putExtra("TITLE", getString(R.string.A013_1_14));
                // Opens the picker for the MYCD_MBL_L027 transaction in multi-select mode.
                intent.putExtra("TXNO", "MYCD_MBL_L027");
                intent.putExtra("SINGLE_SELECT", false);
                startActivity(intent);

                break;
            }

            case R.id.button_req_check_erp: { // ERP 확인
                try {
                    ApprovalReceiptRequest request = new ApprovalReceiptRequest();
                    if (receipts != null && receipts.size() > 0) {
                        // Builds one JSON object per receipt with its card and approval
                        // identifiers, all sent in a single MYCD_EXCP_R003 request. With no
                        // receipts the record array is never set.
                        JSONArray array = new JSONArray();
                        for (int i = 0; i < receipts.size(); i++) {
                            Receipt receipt = receipts.get(i);
                            JSONObject object = new JSONObject();
                            object.put("CARD_CORP_CD", receipt.getCardCorpCode());
                            object.put("CARD_NO", receipt.getCardNo());
                            object.put("APV_DT", receipt.getApvDate());
                            object.put("APV_SEQ", receipt.getApvSeq());
                            object.put("APV_TM", receipt.getApvTime());
                            object.put("APV_NO", receipt.getApvNo());
                            object.put("APV_AMT", receipt.getApvAmount());
                            object.put("APV_CAN_YN", receipt.getCancelYn());
                            array.put(object);
                        }
                        request.setApprovalReceiptRec(array);
                    }
                    new ApiClient(this, new ApiClient.ResponseListener() {
                        @Override
                        public void onResponse(String tf, Object info) {
                            try {
                                EmptyResponse response = new EmptyResponse(info);
                                // The popup payload holds fixed callback and selection options,
                                // plus the ERP code records from the response under REC.
                                JSONObject object = new JSONObject();
                                object.put("_callback_fn", "myCallback");
                                object.put("_selection", "single");
                                object.put("_selected", "resp_cd1,resp_cd2");
                                object.put("REC", response.getObject("ERP_CD_REC"));
                                object.put("_platform", "mobile");

                                // BIZ_REC is parsed as a JSON array. The first entry whose BIZ_NM
                                // equals the BSNN_NM preference supplies BIZ_NO; with no match,
                                // BIZ_NO is left out.
                                String bizRecArray = PrefStore.getInstance().getString("BIZ_REC");
                                JSONArray array = new JSONArray(bizRecArray);
                                String bsnnNm = PreferenceDelegator.getInstance(CreateExpenseReportActivity.this).getString("BSNN_NM");
                                for (int i = 0; i < array.length(); i++) {
                                    if (array.getJSONObject(i).getString("BIZ_NM").equals(bsnnNm)) {
                                        object.put("BIZ_NO", array.getJSONObject(i).getString("BIZ_NO"));
                                        break;
                                    }
                                }
                                Intent intent = new Intent(CreateExpenseReportActivity.this, CheckExpenseReportWebViewActivity.class);
                                intent.putExtra("URL", ServiceUrls.cardPopupUrl);
                                // The whole payload travels as one DATA= parameter holding the
                                // JSON text.
                                intent.putExtra("PARAM", "DATA=" + object.toString());
                                startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(String tf, Object info) {

                        }
                    }).request("MYCD_EXCP_R003", request.toMap());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }

            case R.id.show_editable_dialog: {
                Intent intent = new Intent(this, AttachedReceiptActivity.class);
                // Keys and types match what AttachedReceiptActivity reads in its onCreate.
                intent.putParcelableArrayListExtra("RECEIPT_LIST", (ArrayList) receipts);
                intent.putExtra("SUM_AMT", totalAmount);
                startActivity(intent);
                break;
            }


            case R.id.button_req_payment: { // 결재요청 버튼 클릭
                // Typed text takes priority. Empty text falls back to the hint, and a null hint
                // gives an empty string.
                title = titleInput.getText().toString().equals("") ? (titleInput.getHint() == null ? "" : titleInput.getHint().toString()) : titleInput.getText().toString();
                String comment = contentInput.getText().toString().equals("") ? (contentInput.getHint() == null ? "" : contentInput.getHint().toString()) : contentInput.getText().toString();
                ApprovalDialog dialog = new ApprovalDialog(this, receipts);
                dialog.setRemark(comment);
                dialog.setTitle(title);
                // expenseItems is passed exactly as collected, including any repeated entries.
                dialog.setApprovers(expenseItems);
                break;
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Hides the keyboard through the title field whenever the screen stops.
        AppInfoUtils.hideKeyboard(getApplicationContext(), titleInput);
    }


}
