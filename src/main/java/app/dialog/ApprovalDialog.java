/*
 * Runs one approval step for a list of card receipts as a dialog driven by server responses: the
 * constructor sends the first request, and onResponse shows, hides or closes the dialog for each
 * answer. When the stored ERP_APPR_CD is "01", the flow is a budget check (MYCD_MBL_L019), an ERP
 * approval line pick (MYCD_MBL_L020) and a submit (MYCD_MBL_C011) that reports through
 * ApprovalCallback. Otherwise it loads approval lines (MYCD_MBL_L010), may confirm customer design
 * (MYCD_MBL_R023), then submits MYCD_MBL_C010 and finishes the activity with the line sequence
 * number as its result. Fields set by one response, such as receiptArray, approvalLines and
 * apprlineSeqNo, feed later requests, while setTitle, setRemark and setApprovers are read only
 * when MYCD_MBL_C010 is built.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.card.approval.ApprLineInfo;
import app.card.approval.ApprLineQuery;
import app.card.approval.ApprOrderInfo;
import app.card.approval.ApprRcptSubmit;
import app.card.approval.ApprovalReceiptRequest2;
import app.card.approval.ApprovalRequest;
import app.card.approval.BudgetInfo;
import app.card.approval.CustomerDesignList;
import app.card.approval.CustomerInfo2;
import app.card.approval.ErpApprLineInfo;
import app.card.approval.ErpApprLineQuery;
import app.card.approval.ErpApprovalRequest;
import app.card.approval.ErpBudgetRecord;
import app.card.approval.ErpDeptUserInfo;
import app.card.approval.InquiryCodeRequest;
import app.card.approval.ReceiptInquiryRequest;
import app.state.AppFlags;
import app.ui.dialog.DialogUtils;
import app.ui.locale.UrlParams;
import app.upload.ApiClient;

import com.my.bizcard.R;
import com.my.bizcard.common.util.TextFormatter;
import com.my.bizcard.item.ApproverInfo;
import com.my.bizcard.item.ExtendedItem;
import com.my.bizcard.item.ItemGroup;
import com.my.bizcard.item.Receipt;
import com.webcash.sws.pref.PrefStore;
import com.webcash.sws.pref.PreferenceDelegator;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shown only by onResponse, never by the constructor, so a failed first request leaves it hidden;
 * the dialog is both its own click handler and the ApiClient response listener.
 */
public class ApprovalDialog extends Dialog implements View.OnClickListener, ApiClient.ResponseListener
{
    /**
     * Receives true after a MYCD_MBL_C011 submit succeeds, and false when the user taps btn_no or
     * the dialog stops while a listener is still set; the MYCD_MBL_C010 path reports through the
     * activity result instead.
     */
    public interface ApprovalCallback
    {
        void onResult(boolean bOk);
    }

    /**
     * Set only after the user picks an ERP line from the MYCD_MBL_L020 list; while false, OK in
     * the "01" flow opens the line list instead of submitting.
     */
    boolean hasSelectedLine;
    /**
     * "1" for the first MYCD_MBL_L010 load, which shows the current line, and "0" when the title
     * is tapped, which opens a line picker; it is also sent as the inquiry code of MYCD_MBL_L010.
     * It stays null in the "01" flow, which never sends MYCD_MBL_L010.
     */
    String lineMode;
    /**
     * Index of the chosen line in the last list response, -1 until one is chosen; it is passed to
     * SelectionDialog as the preselected row.
     */
    int selectedIndex = -1;
    /**
     * Holds the ERP line id from getErpApLineId of the picked line, sent as the line id of
     * MYCD_MBL_C011.
     */
    String selectedLineName;

    TextView titleView, messageView;
    Button btnNo, btnOk;
    ListView listView;

    ApiClient requester;

    Activity activity;
    List<Receipt> receipts;
    String title, remark = "";
    ApprovalCallback listener;
    /**
     * ERP approval code read once in the constructor; "01" selects the ERP flow in the
     * constructor, in onClick and in the request bodies.
     */
    String apprCode;
    /**
     * Sequence number of the current approval line from MYCD_MBL_L010, sent with MYCD_MBL_C010 and
     * returned in the activity result.
     */
    String apprlineSeqNo;
    /**
     * Cursor over the members of the current approval line; it is replaced on each line choice and
     * walked again by index when MYCD_MBL_C010 is built.
     */
    ApprOrderInfo approvalLines;
    /**
     * Receipt records in request form, built by MYCD_MBL_L019 or MYCD_MBL_C010 and reused
     * unchanged by MYCD_MBL_L020 and MYCD_MBL_C011, so those two depend on an earlier build.
     */
    JSONArray receiptArray;
    /**
     * Attached documents for MYCD_MBL_C010, one JSON record per item made from its first four
     * values; empty until setApprovers replaces it.
     */
    List<ExtendedItem> approvers = new ArrayList<>();

    /**
     * Converts 20 dp to pixels with the display density and truncates, e.g. 20 × 2.625 = 52.5
     * gives 52 and 20 × 1.5 gives 30.
     */
    private int getMarginPx() {
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        
        // 20dp를 픽셀 값으로 변환
        float marginInDp = 20;
        float marginInPixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, marginInDp, displayMetrics);
        
        // 변환된 픽셀 값을 int로 캐스팅하여 반환
        return (int) marginInPixels;
    }

    /**
     * Builds the frameless, transparent dialog and sends the first request without showing it; the
     * matching response calls show, or for an empty line list finishes the activity instead.
     */
    public ApprovalDialog(Activity activity, List<Receipt> receipts)
    {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.popup_checkbudget);
        if (getWindow() != null)
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        setCanceledOnTouchOutside(false);

        titleView       = findViewById(R.id.tv_payment_title);
        messageView     = findViewById(R.id.tv_message);
        listView        = findViewById(R.id.lv_erp);
        btnNo           = findViewById(R.id.btn_no);
        btnOk           = findViewById(R.id.btn_ok);

        titleView.setOnClickListener(this);
        btnNo.setOnClickListener(this);
        btnOk.setOnClickListener(this);

        // Created before the activity field is stored, but with the same Activity, so every reply
        // arrives at onResponse or onError of this dialog.
        requester = new ApiClient(activity, this);
        this.activity = activity;
        this.receipts = receipts;
        apprCode = PrefStore.getInstance().getString("ERP_APPR_CD");

        PreferenceDelegator preferenceDelegator = PreferenceDelegator.getInstance(activity);

        boolean isException = "Y".equalsIgnoreCase(preferenceDelegator.getString("RCPT_ENTR_EXCP_YN"));
        String nextCode;

        if ("01".equals(apprCode))
        {
            nextCode = "MYCD_MBL_L019";
        }
        else
        {
            lineMode = "1";
            nextCode = "MYCD_MBL_L010";
        }

        sendRequest(nextCode);
    }

    /**
     * Maps approval kinds "1" to "6" to the strings POP_36 to POP_41 and returns any other value
     * unchanged, e.g. "3" gives the POP_38 text and "9" gives "9". A null value throws
     * NullPointerException from the string switch, which the calling handler catches.
     */
    private String getDisplayLabel(String value) {
        switch (value) {
            case "1":
                return activity.getResources().getString(R.string.POP_36);
            case "2":
                return activity.getResources().getString(R.string.POP_37);
            case "3":
                return activity.getResources().getString(R.string.POP_38);
            case "4":
                return activity.getResources().getString(R.string.POP_39);
            case "5":
                return activity.getResources().getString(R.string.POP_40);
            case "6":
                return activity.getResources().getString(R.string.POP_41);
            default:
                return value;
        }
    }

    /**
     * Builds and sends the request body for one transaction code; codes it does not list are
     * ignored. Any exception while building, such as a JSON error or a null field read here, is
     * printed and swallowed, so no request goes out and the dialog stays as it is.
     */
    private void sendRequest(String code)
    {
        try
        {
            switch (code)
            {
                case "MYCD_MBL_L010":
                {
                    InquiryCodeRequest request = new InquiryCodeRequest();
                    request.setInqCd(lineMode);
                    requester.request("MYCD_MBL_L010", request.toMap(), true);
                    break;
                }

                case "MYCD_MBL_L019":
                {
                    ApprovalReceiptRequest2 request = new ApprovalReceiptRequest2();
                    request.setErpApprCd(apprCode);

                    // Stored in the field so that MYCD_MBL_L020 and MYCD_MBL_C011 send the same
                    // receipt records later without rebuilding them.
                    receiptArray = new JSONArray();

                    for (int i = 0; i < receipts.size(); i++)
                    {
                        JSONObject object = new JSONObject();
                        Receipt receipt = receipts.get(i);
                        object.put("CARD_CORP_CD",      receipt.getCardCorpCode());
                        object.put("CARD_NO",           receipt.getCardNo());
                        object.put("APV_DT",            receipt.getApvDate());
                        object.put("APV_SEQ",           receipt.getApvSeq());
                        object.put("APV_TM",            receipt.getApvTime());
                        object.put("APV_NO",            receipt.getApvNo());
                        object.put("APV_AMT",           receipt.getApvAmount());
                        object.put("APV_CAN_YN",        receipt.getCancelYn());

                        receiptArray.put(object);
                    }

                    request.setApprRcptRec(receiptArray);
                    requester.request(code, request.toMap(), true);
                    break;
                }

                // Reached only in the "01" flow, where the constructor has already built
                // receiptArray through MYCD_MBL_L019.
                case "MYCD_MBL_L020":
                {
                    ApprRcptSubmit request = new ApprRcptSubmit();
                    request.setErpApprCd(apprCode);
                    request.setApprRcptRec(receiptArray);

                    requester.request(code, request.toMap(), true);
                    break;
                }

                // Needs approvalLines from a MYCD_MBL_L010 response; approvers and remark are
                // empty unless setApprovers and setRemark gave them.
                case "MYCD_MBL_C010":
                {
                    ApprovalRequest request = new ApprovalRequest();

                    // Rebuilt here because outside the "01" flow MYCD_MBL_L019 never ran and the
                    // field would still be null.
                    receiptArray = new JSONArray();
                    for (int i = 0; i < receipts.size(); i++) {
                        JSONObject object = new JSONObject();
                        Receipt receipt = receipts.get(i);
                        object.put("CARD_CORP_CD",      receipt.getCardCorpCode());
                        object.put("CARD_NO",           receipt.getCardNo());
                        object.put("APV_DT",            receipt.getApvDate());
                        object.put("APV_SEQ",           receipt.getApvSeq());
                        object.put("APV_TM",            receipt.getApvTime());
                        object.put("APV_NO",            receipt.getApvNo());
                        object.put("APV_AMT",           receipt.getApvAmount());
                        object.put("APV_CAN_YN",        receipt.getCancelYn());

                        receiptArray.put(object);
                    }

                    JSONArray lineArray = new JSONArray();
                    // moveTo(i) positions the cursor explicitly, since the display loops in
                    // onResponse leave it moved forward by moveNext.
                    for (int i = 0; i < approvalLines.getCount(); i++)
                    {
                        approvalLines.moveTo(i);
                        JSONObject object = new JSONObject();

                        object.put("APPR_ORD",              approvalLines.getApprOrd());
                        object.put("APPRLINE_KIND",         approvalLines.getApprLineKind());
                        object.put("APPR_USER_GB",          approvalLines.getApprUserGb());
                        object.put("APPR_USER_ID",          approvalLines.getApprUserId());
                        object.put("APPR_USER_NM",          approvalLines.getApprUserNm());
                        object.put("APPR_USER_POS_NM",      approvalLines.getApprUserPosNm());
                        object.put("APPR_USER_DEPT_CD",     approvalLines.getDeptCd());
                        object.put("APPR_USER_DEPT_NM",     approvalLines.getDeptNm());

                        lineArray.put(object);
                    }

                    JSONArray docArray = new JSONArray();
                    for (int i = 0; i < approvers.size(); i++)
                    {
                        ExtendedItem approver = approvers.get(i);
                        JSONObject object = new JSONObject();
                        object.put("BASIC_DOCU_NO",     approver.getFirst());
                        object.put("BASIC_DOCU_NM",     approver.getSecond());
                        object.put("BASIC_DOCU_CONT",   approver.getThird());
                        object.put("ADDN_KIND",         approver.getFourth());

                        docArray.put(object);
                    }

                    request.setApprRcptRec(receiptArray);
                    request.setApprlineRec(lineArray);
                    request.setApprDocuRec(docArray);
                    request.setApprSubj(title);
                    // Double quotes are removed from the remark, e.g. a remark of 12"x3 is sent as
                    // 12x3; a null remark given to setRemark throws here and the request is not
                    // sent.
                    request.setApprCont(remark.replace("\"", ""));
                    request.setApprlineSeqNo(apprlineSeqNo);

                    requester.request(code, request.toMap(), true);
                    break;
                }

                // Submits the receipts with the line picked from MYCD_MBL_L020; subject, content
                // and memo are sent empty.
                case "MYCD_MBL_C011":
                {
                    ErpApprovalRequest request = new ErpApprovalRequest();

                    request.setErpApprCd(apprCode);
                    request.setErpApprSubj("");
                    request.setErpApprCont("");
                    request.setErpAplineId(selectedLineName);
                    request.setErpMemo("");
                    request.setApprRcptRec(receiptArray);

                    requester.request(code, request.toMap(), true);
                    break;
                }

                // Asks for related customer design data with inquiry code "3" and an empty BP
                // customer record; unlike the other receipt records, each item here carries no
                // amount or cancel flag.
                case "MYCD_MBL_R023":
                {
                    JSONArray rcptRecord = new JSONArray();
                    for (int i = 0; i < receipts.size(); i++) {
                        Receipt receipt = receipts.get(i);
                        JSONObject object = new JSONObject();

                        object.put("CARD_CORP_CD",              receipt.getCardCorpCode());
                        object.put("CARD_NO",                   receipt.getCardNo());
                        object.put("APV_DT",                    receipt.getApvDate());
                        object.put("APV_SEQ",                   receipt.getApvSeq());
                        object.put("APV_TM",                    receipt.getApvTime());
                        object.put("APV_NO",                    receipt.getApvNo());

                        rcptRecord.put(object);
                    }
                    ReceiptInquiryRequest request = new ReceiptInquiryRequest();
                    request.setInquiryCode("3");
                    request.setReceiptRecord(rcptRecord);
                    request.setBpCustomerRecord(new JSONArray());
                    requester.request(code, request.toMap(), true);
                    break;
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Handles the reply to each request sent by sendRequest. Cases that return keep the state they
     * set (shown, dismissed or activity finished); cases that break open another dialog and fall
     * through to hide, so this one is out of sight until that dialog's listener shows it again.
     * Any exception is printed and shown to the user as an alert with its message.
     */
    @Override
    public void onResponse(String code, Object response) {
        try {
            switch (code) {
                case "MYCD_MBL_L010": {
                    ApprLineQuery fileUploadResponse = new ApprLineQuery(response);
                    ApprLineInfo approvalLineInfo = fileUploadResponse.getApprLineRec();
                    // First load for the non-"01" flow: lists the members of the current approval
                    // line.
                    if ("1".equals(lineMode)) {
                        int size = approvalLineInfo.getCount();
                        // With no line, the activity is finished with RESULT_OK and the text
                        // "null" as the sequence number, and this dialog is never shown.
                        if (size <= 0) {
                            Intent intent = new Intent();
                            intent.putExtra("APPRLINE_SEQ_NO", "null");
                            activity.setResult(Activity.RESULT_OK, intent);
                            activity.finish();
                            return;
                        }

                        // The first line becomes the selection, so a later picker opens with row 0
                        // marked.
                        selectedIndex = 0;
                        apprlineSeqNo = approvalLineInfo.getApprLineSeqNo();

                        approvalLines = approvalLineInfo.getApprLineUserRec();
                        String[] apprLineNames = new String[approvalLines.getCount()];

                        for (int i = 0; i < approvalLines.getCount(); i++) {
                            String name = "";
                            // APPR_USER_GB "1" names a department and "2" a user; any other value
                            // leaves only the kind label.
                            if ("1".equals(approvalLines.getApprUserGb())) {
                                name = approvalLines.getDeptNm();
                            } else if ("2".equals(approvalLines.getApprUserGb())) {
                                name = approvalLines.getApprUserNm();
                            }
                            // E.g. user type "2", user name N and kind "1" give N(POP_36 text).
                            name = name + "(" + getDisplayLabel(approvalLines.getApprLineKind()) + ")";
                            // Values are read from the member at the cursor before it steps on, so
                            // entry i matches the i-th member read.
                            approvalLines.moveNext();
                            apprLineNames[i] = name;
                        }

                        showApprovalLines(approvalLineInfo.getApprLineNm(), apprLineNames);
                        // Returns before hide so the dialog stays visible.
                        show();
                        return;
                    }

                    // Any lineMode other than "0" or "1" ignores the response.
                    if (!"0".equals(lineMode)) {
                        return;
                    }

                    int size = approvalLineInfo.getCount();

                    List<ItemGroup> items = new ArrayList<>();

                    // Each line becomes a group named after the line with its member names;
                    // members whose type is neither "1" nor "2" stay null in the array.
                    for (int i = 0; i < size; i++) {
                        ItemGroup item = new ItemGroup();

                        item.setName(approvalLineInfo.getApprLineNm());

                        ApprOrderInfo orderInfo = approvalLineInfo.getApprLineUserRec();
                        String[] memberNames = new String[orderInfo.getCount()];
                        for (int j = 0; j < orderInfo.getCount(); j++) {
                            if ("1".equals(orderInfo.getApprUserGb())) {
                                memberNames[j] = orderInfo.getDeptNm();
                            } else if ("2".equals(orderInfo.getApprUserGb())) {
                                memberNames[j] = orderInfo.getApprUserNm();
                            }
                            orderInfo.moveNext();
                        }
                        item.setMembers(memberNames);
                        items.add(item);
                        approvalLineInfo.moveNext();
                    }

                    // The picker starts with selectedIndex marked; its callback stores the new
                    // choice, moves the line cursor to it, takes that line's sequence number and
                    // redraws the member list.
                    SelectionDialog dialog = new SelectionDialog(activity, items, selectedIndex);
                    dialog.setListener(new SelectionDialog.SelectionListener() {

                        @Override
                        public void onPaymentSelected(int selectedindex) {
                            // -1 means nothing was picked: the previous line stays and the dialog
                            // is only shown again.
                            if (selectedindex != -1) {
                                try {
                                    selectedIndex = selectedindex;
                                    approvalLineInfo.moveTo(selectedIndex);

                                    apprlineSeqNo = approvalLineInfo.getApprLineSeqNo();
                                    approvalLines = approvalLineInfo.getApprLineUserRec();
                                    if (approvalLines != null) {
                                        String[] apprLineNames = new String[approvalLines.getCount()];

                                        for (int i = 0; i < approvalLines.getCount(); i++) {
                                            String name = "";
                                            if ("1".equals(approvalLines.getApprUserGb())) {
                                                name = approvalLines.getDeptNm();
                                            } else if ("2".equals(approvalLines.getApprUserGb())) {
                                                name = approvalLines.getApprUserNm();
                                            }
                                            name = name + "(" + getDisplayLabel(approvalLines.getApprLineKind()) + ")";
                                            approvalLines.moveNext();
                                            apprLineNames[i] = name;
                                        }

                                        showApprovalLines(approvalLineInfo.getApprLineNm(), apprLineNames);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // Runs for every outcome, including -1, so the dialog hidden at the
                            // end of onResponse comes back.
                            ApprovalDialog.this.show();
                        }
                    });
                    break;
                }

                // Budget check for the "01" flow: one row per budget record, then the dialog is
                // shown.
                case "MYCD_MBL_L019": {
                    ErpBudgetRecord fileUploadResponse = new ErpBudgetRecord(response);
                    BudgetInfo budgetInfo = fileUploadResponse.getErpBudgetRecord();

                    List<ApproverInfo> items = new ArrayList<>();

                    int size = budgetInfo.getCount();
                    for (int i = 0; i < size; i++) {
                        ApproverInfo item = new ApproverInfo();
                        item.setBudgetAmount(budgetInfo.getBudgetAmount());
                        item.setAccountName(budgetInfo.getBgtAcctNm());
                        item.setUsedAmount(budgetInfo.getUsedAmount());
                        item.setBudgetYm(budgetInfo.getBgtYyyymm());
                        item.setRemainAmount(budgetInfo.getBgtBalAmt());
                        item.setBudgetCode(budgetInfo.getBgtCd());
                        item.setBudgetName(budgetInfo.getBgtDeptNm());
                        item.setAccountCode(budgetInfo.getBgtAcctCd());
                        item.setRequestAmount(budgetInfo.getReqAmt());
                        items.add(item);
                        budgetInfo.moveNext();
                    }

                    ApproverAdapter adapter = new ApproverAdapter(activity, items);
                    listView.setAdapter(adapter);

                    // The loop moved the cursor forward, so it is rewound to put the first
                    // record's balance into the POP_55 message.
                    budgetInfo.moveFirst();
                    String remainingText = activity.getString(R.string.POP_55, budgetInfo.getBgtBalAmt());

                    messageView.setText(remainingText);

                    show();
                    return;
                }

                // ERP line list: one group per line, named after the line, with its users' names.
                case "MYCD_MBL_L020": {
                    ErpApprLineQuery fileUploadResponse = new ErpApprLineQuery(response);
                    ErpApprLineInfo approvalLineInfo = fileUploadResponse.getErpApLineRec();

                    int size = approvalLineInfo.getCount();
                    List<ItemGroup> items = new ArrayList<>();
                    for (int i = 0; i < size; i++) {
                        ItemGroup item = new ItemGroup();

                        item.setName(approvalLineInfo.getErpApLineNm());

                        ErpDeptUserInfo deptUserInfo = approvalLineInfo.getErpApLineUser();

                        String[] memberNames = new String[deptUserInfo.getCount()];
                        for (int j = 0; j < deptUserInfo.getCount(); j++) {
                            // Empty user names are skipped and their slot stays null.
                            if (!"".equals(deptUserInfo.getErpUserNm()))
                                memberNames[j] = deptUserInfo.getErpUserNm();
                            deptUserInfo.moveNext();
                        }

                        item.setMembers(memberNames);
                        items.add(item);
                        approvalLineInfo.moveNext();
                    }

                    SelectionDialog dialog = new SelectionDialog(activity, items, selectedIndex);
                    dialog.setListener(new SelectionDialog.SelectionListener() {

                        @Override
                        public void onPaymentSelected(int selectedIndex) {
                            if (selectedIndex != -1) {
                                try {
                                    // The parameter shadows the field, so the field is set through
                                    // ApprovalDialog.this.
                                    ApprovalDialog.this.selectedIndex = selectedIndex;
                                    approvalLineInfo.moveTo(ApprovalDialog.this.selectedIndex);

                                    ErpDeptUserInfo deptUserInfo = approvalLineInfo.getErpApLineUser();
                                    // The line id, not its display name, is kept for
                                    // MYCD_MBL_C011.
                                    selectedLineName = approvalLineInfo.getErpApLineId();
                                    if (deptUserInfo != null) {
                                        String[] memberNames = new String[deptUserInfo.getCount()];

                                        for (int i = 0; i < deptUserInfo.getCount(); i++) {
                                            // E.g. order "1", role R, user N and position P give
                                            // "1 : R(N P)".
                                            memberNames[i] = deptUserInfo.getApprOrder() + " : " + deptUserInfo.getErpRoleNm() + "(" + deptUserInfo.getErpUserNm() + " " + deptUserInfo.getErpPosNm() + ")";
                                            deptUserInfo.moveNext();
                                        }

                                        showApprovalLines(approvalLineInfo.getErpApLineNm(), memberNames);
                                    }
                                    // Set even when the line has no user record, so OK then
                                    // submits the chosen line.
                                    hasSelectedLine = true;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // Like the other picker, the dialog is shown again whatever was
                            // picked.
                            show();
                        }
                    });
                    break;
                }

                case "MYCD_MBL_C011": {
                    if (listener != null)
                        listener.onResult(true);
                    listener = null;
                    dismiss();
                    return;
                }

                // Finishes with the line sequence number as the activity result and raises
                // AppFlags.refreshNeeded; ApprovalCallback gets no result on this path.
                case "MYCD_MBL_C010": {
                    Intent intent = new Intent();
                    intent.putExtra("APPRLINE_SEQ_NO", apprlineSeqNo);
                    activity.setResult(Activity.RESULT_OK, intent);
                    AppFlags.refreshNeeded = true;
                    listener = null;
                    dismiss();
                    activity.finish();

                    return;
                }

                // Customer design check: a confirm dialog summarizes the related data; button 1
                // (POP_05) returns to this dialog and button 2 (POP_03) submits MYCD_MBL_C010.
                case "MYCD_MBL_R023": {
                    CustomerDesignList fileUploadResponse = new CustomerDesignList(response);
                    CustomerInfo2 customerInfo = fileUploadResponse.getCustomerDesignRecord();

                    String msg = TextFormatter.formatRelatedSummary(activity, R.string.DAOU_03, customerInfo);

                    final ConfirmDialog dialog = new ConfirmDialog(activity);
                    dialog.setTitleText(activity.getString(R.string.POP_14));
                    dialog.setMessageText(msg);
                    dialog.setButton1Text(activity.getString(R.string.POP_05));
                    dialog.setButton2Text(activity.getString(R.string.POP_03));
                    dialog.setListener(new ConfirmDialog.ConfirmListener() {

                        @Override
                        public void onButton1Click() {
                            dialog.dismiss();
                            ApprovalDialog.this.show();
                        }

                        @Override
                        public void onButton2Click() {
                            // Sent while this dialog is hidden; its response dismisses this dialog
                            // and finishes the activity.
                            sendRequest("MYCD_MBL_C010");
                            dialog.dismiss();
                        }
                    });
                    break;
                }

                // Unknown codes return before hide and leave the dialog unchanged.
                default:
                    return;
            }

            // Reached only through break, by the two line pickers and the customer design check,
            // so this dialog is hidden while the other dialog is up.
            hide();
        } catch (Exception e) {
            e.printStackTrace();
            // A parsing or view error shows its message in a one-button alert; the dialog keeps
            // whatever state it had.
            String title = activity.getString(R.string.alert_info);
            String ok = activity.getString(R.string.DLG_ALERT_OK);
            DialogUtils.showSingleButtonDialog(activity, title, e.getMessage(), ok, null);
        }
    }

    /**
     * Failed requests change nothing, so a dialog not yet shown stays hidden.
     */
    @Override
    public void onError(String code, Object response) {
    }

    /**
     * Switches the popup from the budget view (ll_content1) to the line view (ll_content2) and
     * lists the given names as numbered rows "1.", "2." and so on. The title view shows the line
     * name and keeps its click handler, so tapping it opens the picker again.
     */
    private void showApprovalLines(String title, String[] items) {
        TextView popupTitleView = findViewById(R.id.tv_popup_title);

        LinearLayout content1 = findViewById(R.id.ll_content1);
        LinearLayout content2 = findViewById(R.id.ll_content2);
        popupTitleView.setText(activity.getString(R.string.POP_46));
        content1.setVisibility(View.GONE);
        content2.setVisibility(View.VISIBLE);

        messageView.setText(activity.getString(R.string.POP_44));

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Replaces the message view's layout params with wrap-content and a 20 dp margin on each
        // side.
        params.setMargins(getMarginPx(), getMarginPx(), getMarginPx(), getMarginPx());
        messageView.setLayoutParams(params);

        titleView.setText(title);
        LinearLayout scrollContent = findViewById(R.id.ll_scollcontent);

        // Old rows are removed first so that picking another line redraws the list instead of
        // appending to it.
        if (scrollContent.getChildCount() > 0)
            scrollContent.removeAllViews();

        // A null array leaves the list empty.
        if (items != null) {
            for (int i = 0; i < items.length; i++) {
                LinearLayout itemLayout = (LinearLayout) View.inflate(activity, R.layout.erp_authorize_item, null);

                TextView itemTitleView = itemLayout.findViewById(R.id.tv_index);
                String index = (i + 1) + ".";
                itemTitleView.setText(index);

                itemTitleView = itemLayout.findViewById(R.id.tv_title);
                itemTitleView.setText(items[i]);

                scrollContent.addView(itemLayout);
            }
        }
    }

    /**
     * Calls with a String reach this overload, not Dialog.setTitle, so only the approval subject
     * for MYCD_MBL_C010 is stored and the window title is untouched.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Read only when MYCD_MBL_C010 is built; defaults to an empty string.
     */
    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Read when btn_no is tapped, when MYCD_MBL_C011 answers and in onStop, so it needs to be set
     * before the user can finish.
     */
    public void setListener(ApprovalCallback listener) {
        this.listener = listener;
    }

    /**
     * Title taps reopen a line picker, btn_no cancels, and btn_ok moves the flow one step on; each
     * step is one request whose response continues it.
     */
    @Override
    public void onClick(View view) {
        String nextCode;
        switch (view.getId()) {
            // "01" lists ERP lines with MYCD_MBL_L020; other codes reload the lines with lineMode
            // "0" to get the picker.
            case R.id.tv_payment_title: {
                if ("01".equals(apprCode)) {
                    sendRequest("MYCD_MBL_L020");
                    return;
                }
                lineMode = "0";
                nextCode = "MYCD_MBL_L010";
                break;
            }

            case R.id.btn_no: {
                if (listener != null)
                    listener.onResult(false);
                listener = null;
                dismiss();
                return;
            }

            // In the "01" flow OK first forces a line pick, then submits with MYCD_MBL_C011.
            // Otherwise CUST_DSGN_YN "Y", in any letter case, sends the customer design check
            // before MYCD_MBL_C010, and any other value submits at once.
            case R.id.btn_ok: {
                if ("01".equals(apprCode)) {
                    if (hasSelectedLine)
                        nextCode = "MYCD_MBL_C011";
                    else {
                        sendRequest("MYCD_MBL_L020");
                        return;
                    }
                } else {
                    PreferenceDelegator preferenceDelegator = PreferenceDelegator.getInstance(activity);
                    boolean isCustomerDesign = "Y".equalsIgnoreCase(preferenceDelegator.getString("CUST_DSGN_YN"));

                    if (isCustomerDesign)
                        nextCode = "MYCD_MBL_R023";
                    else
                        nextCode = "MYCD_MBL_C010";
                    break;
                }
                break;
            }

            default:
                return;
        }

        sendRequest(nextCode);
    }

    /**
     * Runs on every dismiss. btn_no and MYCD_MBL_C011 clear the listener after reporting, and
     * MYCD_MBL_C010 before closing, so a done approval gets no false result from here.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (listener != null)
            listener.onResult(false);
    }

    /**
     * Stores the caller's list itself, so later changes to it show up in MYCD_MBL_C010; a null
     * list makes that build throw and the request is not sent.
     */
    public void setApprovers(List<ExtendedItem> approverList) {
        this.approvers = approverList;
    }

    /**
     * Binds the budget records of MYCD_MBL_L019 to erp_popup_item rows: budget department name,
     * month, remaining balance and requested amount.
     */
    private class ApproverAdapter extends BaseAdapter {

        private Context context;
        private List<ApproverInfo> items;

        private ApproverAdapter(Context context, List<ApproverInfo> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            try {
                // Recycled rows are reused, so each field is set again below, including the
                // balance color.
                if (null == convertView) {
                    convertView = View.inflate(context, R.layout.erp_popup_item, null);
                }

                TextView dateView               = convertView.findViewById(R.id.textview1);
                TextView budgetNameView         = convertView.findViewById(R.id.textview2);
                TextView balanceView            = convertView.findViewById(R.id.textview3);
                TextView applicationView        = convertView.findViewById(R.id.textview4);

                ApproverInfo item   = items.get(position);

                // textview1 shows the budget name, not a date.
                dateView.setText(item.getBudgetName());

                // Only six-character values (yyyyMM) are shown, as their month number, e.g.
                // "202612" gives "12" and "202601" gives "1". The PER_04 text is added unless the
                // language is "en". Other lengths leave this view empty.
                budgetNameView.setText("");
                if (item.getBudgetYm().length() == 6) {
                    String text = Integer.parseInt(item.getBudgetYm().substring(4, 6))  + context.getString(R.string.PER_04);

                    text = "en".equals(PreferenceDelegator.getInstance(context).getString(UrlParams.LANGUAGE)) ?
                            String.valueOf(Integer.parseInt(item.getBudgetYm().substring(4, 6))) : text;

                    budgetNameView.setText(text);
                }

                balanceView.setText(TextFormatter.formatNumberWithCommas(item.getRemainAmount()));
                applicationView.setText(TextFormatter.formatAmount(item.getRequestAmount()));

                // Red when the balance is below the request, e.g. balance 5000 and request 12000;
                // equal amounts keep the normal color.
                if (Double.parseDouble(item.getRemainAmount()) < Double.parseDouble(item.getRequestAmount()))
                    balanceView.setTextColor(0xFFFF0000);
                else
                    balanceView.setTextColor(ContextCompat.getColor(context, R.color.text_color3));

            } catch (Exception e) {
                // A null or unparsable value returns the row filled so far; a recycled row then
                // keeps fields and color from its earlier item.
                return convertView;
            }

            return convertView;
        }
    }
}
