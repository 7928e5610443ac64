package com.my.bizcard.activity.receipt;

import android.content.Intent;
import android.text.Html;
import android.widget.LinearLayout;
import android.widget.TextView;
import app.upload.ApiClient;
import app.card.approval.CardApprovalRequest;
import app.card.approval.ErpUserInfo;
import app.util.base.log.AppLog;

import com.my.bizcard.activity.SuperActivity;
import com.my.bizcard.activity.receipt.sub.TranItemWebViewActivity;
import com.my.bizcard.common.ui.BizWebview;
import com.my.bizcard.common.util.TextFormatter;
import com.my.bizcard.item.CusEmp;
import com.my.bizcard.item.Employee;
import com.my.bizcard.item.RelatedItem;
import com.my.bizcard.item.TranItem;
import com.my.bizcard.item.TranKindItem;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ReceiptDetailActivity extends SuperActivity implements ApiClient.ResponseListener {

    private String titleValue;

    String cardNo;
    String cardCorpCode;
    private String cardBrand;
    private String approvalDate;
    private String approvalAmount;
    private String ownerName;
    private String approvalNo2;
    private String dueDate;

    private TextView titleView;
    private TextView bizNameView;
    private LinearLayout bodyLayout3;
    private TextView amountTitleView;
    private TextView amountView2;
    private TextView memoView;
    private String amountLabel = "";
    private String category06Value = "";
    private String bankName = "";
    private String amountText;
    private String carName;
    private String category10Value = "";
    private String corpCode = "";
    String bgtDvsnCode;
    private String defaultName;
    private String bsnsDsncName;
    private String bsnsDsncCode;
    private String bizClass;
    private String item15Name;
    private String approverName;
    String billingAddress;
    Date dateValue;
    private String dueDateInputFlag = "";
    private String approvalFlagB = "N";

    private Map<String, String> codeValueMap;
    Map<String, String> amountMap;
    TranKindItem tranKind;
    ArrayList<RelatedItem> relatedItemsA;
    ArrayList<RelatedItem> relatedItemsB;
    ArrayList<RelatedItem> relatedItemsC;
    private ArrayList<RelatedItem> relatedItemsD;
    private ArrayList<RelatedItem> relatedItemsE;
    private RelatedItem procUserItem;
    ArrayList<CusEmp> cusEmpList;
    ArrayList<Employee> employeeList;
    private RelatedItem bpDivisionItem;

    /**
     * Opens the selection pop-up for one transaction item. It first asks MYCD_EXCP_R002 for ERP
     * codes matching the current selections, then stores whatever the pop-up returns in the fields
     * tied to the item code. The index is handed to clearFieldsFrom after each selection.
     */
    final void selectTranItemValue(final TranItem tranItem, final TextView view, final int index) {
        try {
            // Items that allow several selections.
            String type = "single";
            // These are the items whose results arrive as arrays. Item 25 has no case below, so
            // for it only the selection count in amountMap changes.
            switch (tranItem.getCode()) {
                case "20":
                case "19":
                case "18":
                case "13":
                case "12":
                case "25":
                    type = "multi";
                    break;
            }

            // The listener is stored on TranItemWebViewActivity before that screen is started, so
            // every selection made there comes back through onActionData with this item, view and
            // index captured.
            TranItemWebViewActivity.setWebviewListener(new BizWebview.BizWebviewListener() {
                @Override
                public void onPageFinished2(String url, String title) {
                }

                @Override
                public void onPageStarted(String url) {
                }

                @Override
                public void onActionData(Object obj) {
                    try {
                        // The result is either one JSON object or an array. Both holders start
                        // empty, so for an array response respCode and respName below are "", and
                        // for an object response the array loops add nothing.
                        Object json = new JSONTokener(obj.toString()).nextValue();
                        JSONObject object = new JSONObject();
                        JSONArray array = new JSONArray();
                        if (json instanceof JSONObject) {
                            object = (JSONObject) json;
                            // For a single selection the label and amountMap take RESP_NM first.
                            // For items 01 to 06, 16 and 17 with extra "1", the switch below
                            // overwrites both with the whole JSON text.
                            amountMap.put(tranItem.getCode(), object.optString("RESP_NM"));
                            view.setText(object.optString("RESP_NM"));
                            updateSubmitButton();
                        }
                        if (json instanceof JSONArray) {
                            array = (JSONArray) json;
                            // An array result records its count as text, or "" when nothing was
                            // picked, so an empty multi-selection reads as unset rather than as
                            // "0".
                            amountMap.put(tranItem.getCode(), (array.length() == 0) ? "" : String.valueOf(array.length()));
                            updateSubmitButton();
                        }

                        String respCode = object.optString("RESP_CD");
                        String respName = object.optString("RESP_NM");
                        AppLog.d("onWebAction", "RESP_CD : " + respCode);
                        AppLog.d("onWebAction", "RESP_NM : " + respName);
                        switch (tranItem.getCode()) {
                            case "00":
                                // The group set here is read as the transaction kind code when
                                // item 06 is opened.
                                tranKind.setGroup(respCode);
                                tranKind.setSubGroup(respName);
                                break;
                            case "01":
                            case "02":
                            case "03":
                            case "04":
                            case "05":
                            case "06":
                            case "17":
                                // Selecting one of these items resets its code value to "".
                                codeValueMap.put(tranItem.getCode(), "");
                                if ("1".equalsIgnoreCase(tranItem.getExtra())) {
                                    amountMap.put(tranItem.getCode(), json.toString());
                                    updateSubmitButton();
                                    view.setText(Html.fromHtml("<u>" + json.toString() + "</u>"));
                                }
                                break;
                            case "10":
                                // Sent later as the additional code (setAddnCd).
                                corpCode = respCode;
                                category10Value = respName;
                                break;
                            case "16":
                                // Reused as ERP_BGT_CD when items other than 06 are opened.
                                bankName = respCode;
                                codeValueMap.put(tranItem.getCode(), "");
                                if ("1".equalsIgnoreCase(tranItem.getExtra())) {
                                    amountMap.put(tranItem.getCode(), json.toString());
                                    updateSubmitButton();
                                    view.setText(Html.fromHtml("<u>" + json.toString() + "</u>"));
                                }
                                break;
                            case "07":
                                amountText = respName;
                                break;
                            case "08":
                                billingAddress = respName;
                                break;
                            case "22":
                                // Only the latest choice is kept; the list never holds more than
                                // one entry.
                                relatedItemsD.clear();
                                RelatedItem relatedItem = new RelatedItem();
                                relatedItem.setTitle(respCode);
                                relatedItem.setCategory(respName);
                                relatedItemsD.add(relatedItem);
                                break;
                            case "23":
                                relatedItemsE.clear();
                                relatedItem = new RelatedItem();
                                relatedItem.setTitle(respCode);
                                relatedItem.setCategory(respName);
                                relatedItemsE.add(relatedItem);
                                break;
                            case "11":
                                // Item 11 fills both the budget division pair and the class/name
                                // pair from the same response.
                                bgtDvsnCode = respCode;
                                carName = respName;
                                bizClass = respCode;
                                defaultName = respName;
                                break;
                            case "12": {
                                // Each array response replaces the list instead of adding to it;
                                // an object response leaves it empty.
                                cusEmpList = new ArrayList<>();
                                for (int i = 0; i < array.length(); i++) {
                                    CusEmp member = new CusEmp();
                                    JSONObject json2 = array.optJSONObject(i);
                                    member.setPhone(json2.optString("RESP_CD"));
                                    member.setCompany(json2.optString("RESP_NM"));
                                    cusEmpList.add(member);
                                }
                                view.setText(buildCusEmpNames(cusEmpList));
                                break;
                            }

                            case "13": {
                                employeeList = new ArrayList<>();
                                for (int i = 0; i < array.length(); i++) {
                                    Employee member = new Employee();
                                    JSONObject json2 = array.optJSONObject(i);
                                    member.setCode(json2.optString("RESP_CD"));
                                    member.setName(json2.optString("RESP_NM"));
                                    employeeList.add(member);
                                }
                                view.setText(buildEmployeeNames(employeeList));
                                break;
                            }

                            case "19": {
                                // The first entry's code becomes TrcdItem02 in the next request.
                                relatedItemsB = new ArrayList<>();
                                for (int i = 0; i < array.length(); i++) {
                                    RelatedItem relatedItem2 = new RelatedItem();
                                    JSONObject json2 = array.optJSONObject(i);
                                    relatedItem2.setTitle(json2.optString("RESP_CD"));
                                    relatedItem2.setCategory(json2.optString("RESP_NM"));
                                    relatedItemsB.add(relatedItem2);
                                }
                                view.setText(TextFormatter.joinItemNames(relatedItemsB));
                                break;
                            }

                            case "18": {
                                // The first entry's code becomes TrcdItem01, sent only for item
                                // 06.
                                relatedItemsA = new ArrayList<>();
                                for (int i = 0; i < array.length(); i++) {
                                    RelatedItem relatedItem2 = new RelatedItem();
                                    JSONObject json2 = array.optJSONObject(i);
                                    relatedItem2.setTitle(json2.optString("RESP_CD"));
                                    relatedItem2.setCategory(json2.optString("RESP_NM"));
                                    relatedItemsA.add(relatedItem2);
                                }
                                view.setText(TextFormatter.joinItemNames(relatedItemsA));
                                break;
                            }

                            case "20": {
                                // The first entry's code becomes TrcdItem03 in the next request.
                                relatedItemsC = new ArrayList<>();
                                for (int i = 0; i < array.length(); i++) {
                                    RelatedItem relatedItem2 = new RelatedItem();
                                    JSONObject json2 = array.optJSONObject(i);
                                    relatedItem2.setTitle(json2.optString("RESP_CD"));
                                    relatedItem2.setCategory(json2.optString("RESP_NM"));
                                    relatedItemsC.add(relatedItem2);
                                }
                                view.setText(TextFormatter.joinItemNames(relatedItemsC));
                                break;
                            }

                            case "09":
                                // Sent later as the business division code.
                                bsnsDsncCode = respCode;
                                bsnsDsncName = respName;
                                break;
                            case "15":
                                item15Name = respName;
                                break;
                            case "24":
                                // Its title is sent as the BP division number on every request.
                                bpDivisionItem.setTitle(respCode);
                                bpDivisionItem.setCategory(respName);
                                break;
                            case "21":
                                // The processing user's code is stored before requestStatusCode
                                // runs, and is sent for item 06.
                                procUserItem.setTitle(respCode);
                                procUserItem.setCategory(respName);
                                requestStatusCode();
                                break;
                        }

                        // This runs only when parsing and the switch finish without throwing; any
                        // exception above skips it and is only printed.
                        clearFieldsFrom(index);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // This intent is started only from the API response below.
            Intent intent = new Intent(ReceiptDetailActivity.this, TranItemWebViewActivity.class);
            // Values are joined into the query as plain text, so a field never set appears as the
            // text "null". TX_DTM carries billingAddress, which item 08 fills.
            String url = tranItem.getUrl() + "?_selection=" + type + "&ITEM_CD=" 
                    + tranItem.getCode() + "&CARD_NO=" + cardNo + "&APV_DT=" 
                    + approvalDate + "&APV_AMT=" + approvalAmount + "&APV_NO=" 
                    + approvalNo2 + "&TX_DTM=" + billingAddress;
            try {
                CardApprovalRequest cardApprovalRequest = new CardApprovalRequest();
                cardApprovalRequest.setCardCorpCd(cardCorpCode);
                cardApprovalRequest.setCardNo(cardNo);
                cardApprovalRequest.setApvDt(approvalDate); 
                cardApprovalRequest.setBgtDvsnCd(bgtDvsnCode);
                cardApprovalRequest.setBsnsDsncCd(bsnsDsncCode);
                cardApprovalRequest.setBpDvsnNo(bpDivisionItem.getTitle());
                cardApprovalRequest.setAddnCd(corpCode);
                // Only the first selected entry's code is sent; an empty list sends "".
                cardApprovalRequest.setTrcdItem02((relatedItemsB.size() > 0) ? relatedItemsB.get(0).getTitle() : "");
                cardApprovalRequest.setTrcdItem03((relatedItemsC.size() > 0) ? relatedItemsC.get(0).getTitle() : "");
                // The transaction kind, the first item-01 entry and the processing user are sent
                // only when opening item 06.
                if (tranItem.getCode().equals("06")) {
                    cardApprovalRequest.setTranKindCd(tranKind.getGroup());
                    cardApprovalRequest.setTrcdItem01((relatedItemsA.size() > 0) ? relatedItemsA.get(0).getTitle() : "");
                    cardApprovalRequest.setProcUserNo(procUserItem.getTitle());
                }

                // The pop-up is not opened yet; the intent built above is started only inside this
                // response, after ERP codes for the current selections are appended to the URL.
                ApiClient client = new ApiClient(ReceiptDetailActivity.this, new ApiClient.ResponseListener() {
                    @Override
                    public void onResponse(String serviceCode, Object data) {
                        try {
                            ErpUserInfo erpUserInfo = new ErpUserInfo(data);
                            String url1;
                            if (tranItem.getCode().equals("06")) {
                                url1 = url + 
                                        "&BIZ_NO=" + erpUserInfo.getBizNo() + 
                                        "&ERP_EMPL_CD=" + erpUserInfo.getErpEmplCd() + 
                                        "&ERP_DEPT_CD=" + erpUserInfo.getErpDeptCd() + 
                                        "&ERP_BGT_DEPT_CD=" + erpUserInfo.getErpBgtDeptCd() + 
                                        "&ERP_BSNS_DSNC_CD=" + erpUserInfo.getErpBsnsDsncCd() + 
                                        "&ERP_BGT_CD=" + erpUserInfo.getErpTranKindCd() + 
                                        "&USER_ERP_EMPL_CD=" + erpUserInfo.getUserErpEmplCd() + 
                                        "&ERP_TRAN_KIND_CD=" + erpUserInfo.getErpTranKindCd() + 
                                        "&TRCD_ITEM_ERPCD_01=" + erpUserInfo.getTrcdItemErpcd01() + 
                                        "&PROC_USER_ERPCD=" + erpUserInfo.getProcUserErpcd()
                                ;
                            } else if (tranItem.getCode().equals("16")) {
                                // ERP_BGT_CD here is bankName, the RESP_CD last chosen for item
                                // 16, not a value from the response.
                                url1 = url + 
                                        "&BIZ_NO=" + erpUserInfo.getBizNo() + 
                                        "&ERP_EMPL_CD=" + erpUserInfo.getErpEmplCd() + 
                                        "&ERP_DEPT_CD=" + erpUserInfo.getErpDeptCd() + 
                                        "&ERP_BGT_DEPT_CD=" + erpUserInfo.getErpBgtDeptCd() + 
                                        "&ERP_BSNS_DSNC_CD=" + erpUserInfo.getErpBsnsDsncCd() + 
                                        "&ERP_BGT_CD=" + bankName + 
                                        "&USER_ERP_EMPL_CD=" + erpUserInfo.getUserErpEmplCd() + 
                                        "&ERP_TRAN_KIND_CD=" + erpUserInfo.getErpTranKindCd() + 
                                        "&ERP_USER_EMPL_CD=" + erpUserInfo.getUserErpEmplCd()
                                ;
                            } else {
                                url1 = url + 
                                        "&BIZ_NO=" + erpUserInfo.getBizNo() + 
                                        "&ERP_EMPL_CD=" + erpUserInfo.getErpEmplCd() + 
                                        "&ERP_DEPT_CD=" + erpUserInfo.getErpDeptCd() + 
                                        "&ERP_BGT_DEPT_CD=" + erpUserInfo.getErpBgtDeptCd() + 
                                        "&ERP_BSNS_DSNC_CD=" + erpUserInfo.getErpBsnsDsncCd() + 
                                        "&ERP_BGT_CD=" + bankName + 
                                        "&USER_ERP_EMPL_CD=" + erpUserInfo.getUserErpEmplCd() + 
                                        "&ERP_TRAN_KIND_CD=" + erpUserInfo.getErpTranKindCd()
                                ;
                            }
                            // These three parameters are added for every item, after the
                            // item-specific block.
                            url1 = url1 + 
                                    "&ERP_ADDN_CD=" + erpUserInfo.getErpAddnCd() + 
                                    "&TRCD_ITEM_ERPCD_02=" + erpUserInfo.getTrcdItemErpcd02() + 
                                    "&TRCD_ITEM_ERPCD_03=" + erpUserInfo.getTrcdItemErpcd03()
                            ;
                            // The extra flag is trimmed here before comparison. Only items with
                            // extra "1" get the inquiry parameters.
                            if (tranItem.getExtra().trim().equalsIgnoreCase("1")) {
                                String DEFAULT_DATE_FORMAT = "yyyyMMdd";
                                Calendar cal = Calendar.getInstance();
                                SimpleDateFormat sdf = new SimpleDateFormat(DEFAULT_DATE_FORMAT);
                                // Inquiry period: from some months back up to today.
                                switch (tranItem.getCode()) {
                                    case "01":
                                    case "02":
                                    case "03":
                                    case "04":
                                    case "05":
                                    case "06":
                                    case "17":
                                        url1 = url1 + 
                                                "&HUB_POPUP_GB=1" + 
                                                "&INQ_ITEM_03=" + view.getText().toString().trim()
                                        ;
                                        // Today must be formatted before cal.add moves the
                                        // calendar back, since INQ_ITEM_01 reuses the same
                                        // Calendar. Calendar clamps the day of month, so the 31st
                                        // becomes the last day of the target month.
                                        url1 = url1 + 
                                                "&INQ_ITEM_02=" + sdf.format(cal.getTime()
                                        );
                                        // Six months back gives INQ_ITEM_01 as the start and
                                        // INQ_ITEM_02 as today, both in yyyyMMdd.
                                        cal.add(Calendar.MONTH, -6);
                                        url1 = url1 + 
                                                "&INQ_ITEM_01=" + sdf.format(cal.getTime()
                                        );
                                        break;
                                    case "16":
                                        url1 = url1 + 
                                                "&HUB_POPUP_GB=1" + 
                                                "&INQ_ITEM_03=" + view.getText().toString().trim()
                                        ;
                                        url1 = url1 + 
                                                "&INQ_ITEM_02=" + sdf.format(cal.getTime()
                                        );
                                        // Item 16 looks back three months instead of six.
                                        cal.add(Calendar.MONTH, -3);
                                        url1 = url1 + 
                                                "&INQ_ITEM_01=" + sdf.format(cal.getTime()
                                        );
                                        break;
                                }
                            }
                            // _caller is always the last parameter.
                            url1 = url1 + "&_caller=ccard_mobile";
                            intent.putExtra("URL", url1);
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String serviceCode, Object data) {
                        // An error only shows its message; the pop-up is not opened.
                        showAlertMessage(data.toString());
                    }
                });
                // The ERP codes come back in the listener above; the request uses the selections
                // held at this moment.
                client.request("MYCD_EXCP_R002", cardApprovalRequest.getParams());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
