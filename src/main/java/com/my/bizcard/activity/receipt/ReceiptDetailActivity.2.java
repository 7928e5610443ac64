package com.my.bizcard.activity.receipt;
import android.widget.TextView;
import app.extras.ExpenseExtras;
import app.core.base.dialog.BillingDialog;
import app.upload.ApiClient;
import app.upload.LoadingDialog;
import app.card.approval.ApprovalCancelRequest;
import app.card.approval.ApprovalCancelRequest2;
import app.card.approval.ApprovalCancelRequest3;
import app.card.approval.CardApprovalRequest3;
import app.card.approval.CardExpenseRequest;
import app.card.approval.CardInquiryRequest3;
import app.card.approval.CardTranKindRequest;
import app.card.approval.CardUpdateRequest;
import app.card.approval.DefaultTransactionRequest;
import app.card.approval.ExpenseRequest;
import app.card.approval.ItemProcessRequest;
import app.card.approval.NotificationAckRequest;
import app.card.approval.NotificationSendRequest;
import app.card.approval.ReceiptImageRequest;
import app.card.approval.ReceiptInquiryRequest;
import app.card.approval.ReceiptRefundRequest;
import app.card.approval.ReceiptStatusRecord;
import app.card.approval.TransactionRequest;
import app.card.approval.TransactionRequest3;
import com.my.bizcard.activity.SuperActivity;
import com.my.bizcard.item.CardDetail;
import com.my.bizcard.item.CusEmp;
import com.my.bizcard.item.Employee;
import com.my.bizcard.item.ExtendedRecord;
import com.my.bizcard.item.ParticipantItem;
import com.my.bizcard.item.PhotoItem;
import com.my.bizcard.item.RelatedItem;
import com.my.bizcard.item.TranKindItem;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Receipt detail screen. sendRequest builds one request per event code from dataSource.fields and
 * this activity's own fields, then hands it to presenter.
 */
public class ReceiptDetailActivity extends SuperActivity implements ApiClient.ResponseListener {
    private String amountText;
    ArrayList<RelatedItem> relatedItemsA;
    String billingAddress;
    ArrayList<RelatedItem> relatedItemsB;
    private String dateText;
    private boolean isCardReceipt;
    ArrayList<RelatedItem> relatedItemsC;
    private String employeeNameD;
    /**
     * Until this is true, the plain amount is sent empty by C015 and U010.
     */
    private boolean hasSubmitted;
    private ArrayList<RelatedItem> relatedItemsD;
    private String carName;
    private LoadingDialog progressDialog;
    private ArrayList<RelatedItem> relatedItemsE;
    private BillingDialog billingDialog;
    /**
     * Must be non-null whenever C015, EXCP_C001, U010 or EXCP_U001 is sent, because it is iterated
     * without a check.
     */
    List<ExtendedRecord> attachmentList;
    private String recommendFlag;
    private String expenseType;
    /**
     * Must be non-null for U010 and EXCP_U001, and for C015 and EXCP_C001 when branchName is "1".
     */
    private CardDetail budgetItem;
    /**
     * relatedItemK, relatedItemL and advnInfoItem are dereferenced without null checks by the
     * expense cases, and relatedItemK also by R031. They must be set before those requests.
     */
    private RelatedItem relatedItemK;
    private RelatedItem relatedItemL;
    private RelatedItem advnInfoItem;
    /**
     * Read only with keys "01" to "06", "16" and "17", as are codeValueMap and currencyMap. A
     * missing key reads as null from Map.get and is passed on as null.
     */
    Map<String, String> amountMap;
    private Map<String, String> currencyMap;
    private Map<String, String> codeValueMap;
    String cardNo;
    /**
     * Dereferenced by R024, R027, R033, U010 and EXCP_U001, and by C015 and EXCP_C001 when
     * branchName is "1".
     */
    TranKindItem tranKind;
    private String approvalDate;
    private String approvalNo2;
    private String approvalTime2;
    private String extraInfo1;
    String cardCorpCode;
    private String extraInfo2;
    private String approvalCategory;
    String bizRemark;
    private String categoryCode;
    private String bizClass;
    private String extraCode;
    private String defaultName;
    private String recommenderName;
    private String approvalStatus;
    String dateFlag;
    private String costCenter;
    private String slipNo;
    private String dateString;
    private String ledgerNo;
    private String memoText;
    private String cardRegNo;
    private String receiptImageUrl;
    private String parentBizId;
    private String parentBizName;
    private String branchName;
    private ApiClient presenter;
    private ExpenseExtras dataSource;
    private ArrayList<ParticipantItem> participants;
    private ArrayList<ParticipantItem> participantItemsB;
    private TextView titleView;
    ArrayList<CusEmp> cusEmpList;
    ArrayList<Employee> employeeList;
    private ArrayList<PhotoItem> photos;
    String settingValue;
    /**
     * This is passed as the third argument of R027 and EXCP_R001 requests and set to true after
     * each one.
     */
    private boolean onlineShoppingFlag;
    private String dueDate;
    private boolean isModified;
    private String category01Value = "";
    private String cardCode = "";
    private String cardMemo = "";
    private String category16Value = "";
    private String bankName = "";
    private String branchName2 = "";
    /**
     * corpCode and category10Value start as empty strings, so an unassigned value goes out as ""
     * rather than null.
     */
    private String corpCode = "";
    private String category10Value = "";
    /**
     * Sent as is by U010, and by C015 when branchName is "1". It stays "Y" until changed.
     */
    private String approvalFlag = "Y";
    private String dueDateInputFlag = "";
    private String approvalFlagB = "N";

    // Builds the request for the given event code and sends it
    final void sendRequest(String eventType) {
        // Any exception raised while building a request skips the presenter call and ends in the
        // alert below. This includes JSONException from put and NullPointerException from an unset
        // field or list.
        try {
            // A null eventType throws here and ends in the alert. An unknown code falls to default
            // and sends nothing.
            switch (eventType) {
                case "MYCD_MBL_R024": {
                    // Only R024, R028 and R029 call progressDialog.prepare() before sending.
                    progressDialog.prepare();
                    TransactionRequest3 transactionRequest3 = new TransactionRequest3();
                    transactionRequest3.setTranKindGroup(tranKind.getGroup());
                    transactionRequest3.setSettingValue(this.settingValue);
                    transactionRequest3.setApprovalDate(approvalDate);
                    transactionRequest3.setBillingAddress(billingAddress);
                    presenter.request(eventType, transactionRequest3.toMap(), true);
                    break;
                }
                case "MYCD_MBL_R028": {
                    progressDialog.prepare();
                    ApprovalCancelRequest cancelRequest = new ApprovalCancelRequest();
                    cancelRequest.setSelectType(dataSource.fields.getSelectType());
                    cancelRequest.setInstallment(dataSource.fields.getInstallment());
                    // R028 takes the card corp code from dataSource.fields, while the other cases
                    // use the cardCorpCode field.
                    cancelRequest.setCardCorpCode(dataSource.fields.getCardCorpCode());
                    cancelRequest.setCardNo(dataSource.fields.getCardNo());
                    cancelRequest.setApprovalDate(dataSource.fields.getApprovalDate());
                    cancelRequest.setApprovalSeq(dataSource.fields.getApprovalSeq());
                    cancelRequest.setApprovalTime(dataSource.fields.getApprovalTime());
                    cancelRequest.setApprovalNo(dataSource.fields.getApprovalNo());
                    cancelRequest.setExtraInfo1(dataSource.fields.getExtraInfo1());
                    cancelRequest.setExtraInfo2(dataSource.fields.getExtraInfo2());
                    cancelRequest.setApprovalCategory(dataSource.fields.getApprovalCategory());
                    cancelRequest.setMerchantName(dataSource.fields.getMerchantName());
                    cancelRequest.setMerchantNo(dataSource.fields.getMerchantNo());
                    presenter.request(eventType, cancelRequest.toMap(), false);
                    break;
                }
                case "MYCD_MBL_R029": {
                    progressDialog.prepare();
                    NotificationAckRequest ackRequest = new NotificationAckRequest();
                    ackRequest.setStoreNo(dataSource.fields.getStoreNo());
                    ackRequest.setStorePhone(dataSource.fields.getStorePhone());
                    ackRequest.setStoreName(dataSource.fields.getStoreName());
                    presenter.request(eventType, ackRequest.toMap(), false);
                    break;
                }
                case "MYCD_MBL_R027": {
                    TransactionRequest transactionRequest = new TransactionRequest();
                    transactionRequest.setCardCorpCode(cardCorpCode);
                    transactionRequest.setCardNo(cardNo);
                    transactionRequest.setTranKindGroup(tranKind.getGroup());
                    presenter.request(eventType, transactionRequest.toMap(), onlineShoppingFlag);
                    // From here on every R027 and EXCP_R001 request passes true. Only a call made
                    // while the flag is still false, as with the field's default, passes false.
                    onlineShoppingFlag = true;
                    break;
                }
                case "MYCD_EXCP_R001": {
                    DefaultTransactionRequest defaultRequest = new DefaultTransactionRequest();
                    defaultRequest.setCardCorpCode(cardCorpCode);
                    defaultRequest.setCardNo(cardNo);
                    presenter.request(eventType, defaultRequest.toMap(), onlineShoppingFlag);
                    onlineShoppingFlag = true;
                    break;
                }
                case "MYCD_EXCP_C001":
                case "MYCD_MBL_C015": {
                    CardExpenseRequest cardExpenseRequest = new CardExpenseRequest();
                    // branchName is sent as is and then, from the test below, decides whether the
                    // details are filled. A null branchName throws at that test, and nothing is
                    // sent.
                    cardExpenseRequest.setBranchName(branchName);
                    cardExpenseRequest.setInstallment(dataSource.fields.getInstallment());
                    cardExpenseRequest.setCardCorpCode(cardCorpCode);
                    cardExpenseRequest.setCardNo(dataSource.fields.getCardNo());
                    cardExpenseRequest.setApprovalDate(dataSource.fields.getApprovalDate());
                    cardExpenseRequest.setApprovalSeq(dataSource.fields.getApprovalSeq());
                    cardExpenseRequest.setApprovalTime(dataSource.fields.getApprovalTime());
                    cardExpenseRequest.setApprovalNo(dataSource.fields.getApprovalNo());
                    cardExpenseRequest.setApprovalCategory(dataSource.fields.getApprovalCategory());
                    cardExpenseRequest.setCategoryCode(categoryCode);
                    cardExpenseRequest.setExtraCode(extraCode);
                    // Only "1" sends the entered details; otherwise they go out empty
                    if (branchName.equals("1")) {
                        cardExpenseRequest.setLedgerNo(ledgerNo);
                        cardExpenseRequest.setRecommenderName(recommenderName);
                        cardExpenseRequest.setSlipNo(slipNo);
                        cardExpenseRequest.setExpenseType(expenseType);
                        cardExpenseRequest.setCostCenter(costCenter);
                        cardExpenseRequest.setTranKindGroup(tranKind.getGroup());
                        cardExpenseRequest.setTranKindSubGroup(tranKind.getSubGroup());
                        cardExpenseRequest.setAmount01(amountMap.get("01"));
                        cardExpenseRequest.setCodeValue01(codeValueMap.get("01"));
                        cardExpenseRequest.setCurrency01(currencyMap.get("01"));
                        cardExpenseRequest.setAmount02(amountMap.get("02"));
                        cardExpenseRequest.setCodeValue02(codeValueMap.get("02"));
                        cardExpenseRequest.setCurrency02(currencyMap.get("02"));
                        cardExpenseRequest.setAmount03(amountMap.get("03"));
                        cardExpenseRequest.setCodeValue03(codeValueMap.get("03"));
                        cardExpenseRequest.setCurrency03(currencyMap.get("03"));
                        cardExpenseRequest.setAmount04(amountMap.get("04"));
                        cardExpenseRequest.setCodeValue04(codeValueMap.get("04"));
                        cardExpenseRequest.setCurrency04(currencyMap.get("04"));
                        cardExpenseRequest.setAmount05(amountMap.get("05"));
                        cardExpenseRequest.setCodeValue05(codeValueMap.get("05"));
                        cardExpenseRequest.setCurrency05(currencyMap.get("05"));
                        cardExpenseRequest.setAmount06(amountMap.get("06"));
                        cardExpenseRequest.setCodeValue06(codeValueMap.get("06"));
                        cardExpenseRequest.setCurrency06(currencyMap.get("06"));
                        cardExpenseRequest.setAmount16(amountMap.get("16"));
                        cardExpenseRequest.setCodeValue16(codeValueMap.get("16"));
                        cardExpenseRequest.setCurrency16(currencyMap.get("16"));
                        cardExpenseRequest.setAmount17(amountMap.get("17"));
                        cardExpenseRequest.setCodeValue17(codeValueMap.get("17"));
                        cardExpenseRequest.setCurrency17(currencyMap.get("17"));

                        cardExpenseRequest.setParentBizId(parentBizId);
                        cardExpenseRequest.setParentBizName(parentBizName);
                        cardExpenseRequest.setCorpCode(this.corpCode);
                        cardExpenseRequest.setCategory10Value(category10Value);
                        cardExpenseRequest.setBizClass(bizClass);
                        cardExpenseRequest.setDefaultName(this.defaultName);
                        // The amount goes through removeCommas only once hasSubmitted is set.
                        // Before that it goes out as an empty string.
                        cardExpenseRequest.setPlainAmount(hasSubmitted ? removeCommas(amountText) : "");
                        cardExpenseRequest.setBillingAddress(billingAddress);
                        cardExpenseRequest.setDateText(dateText);
                        cardExpenseRequest.setEmployeeName(employeeNameD);
                        cardExpenseRequest.setCarName(carName);
                        cardExpenseRequest.setApprovalFlag(approvalFlag);
                        cardExpenseRequest.setRecommendFlag(recommendFlag);
                        cardExpenseRequest.setBudgetCode(budgetItem.getBudgetCode());
                        cardExpenseRequest.setBudgetNo(budgetItem.getBudgetNo());
                        cardExpenseRequest.setBudgetName(budgetItem.getBudgetName());
                        cardExpenseRequest.setBudgetDept(budgetItem.getBudgetDept());
                    } else {
                        // Each detail is set explicitly to an empty string. A setter added to the
                        // branch above but not here leaves that field at whatever the request
                        // object holds by default.
                        cardExpenseRequest.setLedgerNo("");
                        cardExpenseRequest.setRecommenderName("");
                        cardExpenseRequest.setSlipNo("");
                        cardExpenseRequest.setExpenseType("");
                        cardExpenseRequest.setCostCenter("");
                        cardExpenseRequest.setTranKindGroup("");
                        cardExpenseRequest.setTranKindSubGroup("");
                        cardExpenseRequest.setAmount01("");
                        cardExpenseRequest.setCodeValue01("");
                        cardExpenseRequest.setCurrency01("");
                        cardExpenseRequest.setAmount02("");
                        cardExpenseRequest.setCodeValue02("");
                        cardExpenseRequest.setCurrency02("");
                        cardExpenseRequest.setAmount03("");
                        cardExpenseRequest.setCodeValue03("");
                        cardExpenseRequest.setCurrency03("");
                        cardExpenseRequest.setAmount04("");
                        cardExpenseRequest.setCodeValue04("");
                        cardExpenseRequest.setCurrency04("");
                        cardExpenseRequest.setAmount05("");
                        cardExpenseRequest.setCodeValue05("");
                        cardExpenseRequest.setCurrency05("");
                        cardExpenseRequest.setAmount06("");
                        cardExpenseRequest.setCodeValue06("");
                        cardExpenseRequest.setCurrency06("");
                        cardExpenseRequest.setAmount16("");
                        cardExpenseRequest.setCodeValue16("");
                        cardExpenseRequest.setCurrency16("");
                        cardExpenseRequest.setAmount17("");
                        cardExpenseRequest.setCodeValue17("");
                        cardExpenseRequest.setCurrency17("");
                        cardExpenseRequest.setParentBizId("");
                        cardExpenseRequest.setParentBizName("");
                        cardExpenseRequest.setCorpCode("");
                        cardExpenseRequest.setCategory10Value("");
                        cardExpenseRequest.setBizClass("");
                        cardExpenseRequest.setDefaultName("");
                        cardExpenseRequest.setPlainAmount("");
                        cardExpenseRequest.setBillingAddress("");
                        cardExpenseRequest.setDateText("");
                        cardExpenseRequest.setEmployeeName("");
                        cardExpenseRequest.setCarName("");
                        cardExpenseRequest.setApprovalFlag("");
                        cardExpenseRequest.setRecommendFlag("");
                        cardExpenseRequest.setBudgetCode("");
                        cardExpenseRequest.setBudgetNo("");
                        cardExpenseRequest.setBudgetName("");
                        cardExpenseRequest.setBudgetDept("");
                    }

                    // Every list is built before the branchName test decides whether to use it. So
                    // relatedItemK, relatedItemL, advnInfoItem and attachmentList must be non-null
                    // even when branchName is not "1". Null collection fields simply yield empty
                    // arrays.
                    JSONArray employeeArrayA = new JSONArray();
                    if (employeeList != null) {
                        for (int i = 0; i < employeeList.size(); i++) {
                            JSONObject item = new JSONObject();
                            item.put("BP_EMPL_NO", employeeList.get(i).getEmployeeNo());
                            item.put("BP_EMPL_NM", employeeList.get(i).getEmployeeName());
                            employeeArrayA.put(item);
                        }
                    }
                    // When branchName is not "1", the array just built is discarded and an empty
                    // one is sent. The same pattern repeats for each list down to the attached
                    // cards.
                    cardExpenseRequest.setEmployees(branchName.equals("1") ? employeeArrayA : new JSONArray());

                    JSONArray employeeArrayB = new JSONArray();
                    if (cusEmpList != null) {
                        for (int i = 0; i < cusEmpList.size(); i++) {
                            JSONObject item = new JSONObject();
                            item.put("BP_CUST_NO", cusEmpList.get(i).getCustomerNo());
                            item.put("BP_MAGR_NO", cusEmpList.get(i).getManagerNo());
                            item.put("BP_CUST_NM", cusEmpList.get(i).getCustomerName());
                            item.put("BP_MAGR_NM", cusEmpList.get(i).getManagerName());
                            employeeArrayB.put(item);
                        }
                    }
                    cardExpenseRequest.setCustomers(branchName.equals("1") ? employeeArrayB : new JSONArray());

                    JSONArray recipientArrayD = new JSONArray();
                    if (participants != null) {
                        for (int i = 0; i < participants.size(); i++) {
                            JSONObject item = new JSONObject();
                            item.put("RCPT_USER_NO", participants.get(i).getUserNo());
                            recipientArrayD.put(item);
                        }
                    }
                    cardExpenseRequest.setParticipants(branchName.equals("1") ? recipientArrayD : new JSONArray());

                    JSONArray recipientArrayE = new JSONArray();
                    if (photos != null) {
                        for (int i = 0; i < photos.size(); i++) {
                            JSONObject item = new JSONObject();
                            item.put("RCPT_IMG_URL", photos.get(i).getImageUrl());
                            recipientArrayE.put(item);
                        }
                    }
                    cardExpenseRequest.setReceiptImages(branchName.equals("1") ? recipientArrayE : new JSONArray());

                    JSONArray itemArrayF = new JSONArray();
                    if (relatedItemsA != null) {
                        for (int i = 0; i < relatedItemsA.size(); i++) {
                            JSONObject item = new JSONObject();
                            item.put("ITEM18_NO", relatedItemsA.get(i).getId());
                            item.put("ITEM18_NM", relatedItemsA.get(i).getName());
                            itemArrayF.put(item);
                        }
                    }
                    cardExpenseRequest.setItem18List(branchName.equals("1") ? itemArrayF : new JSONArray());

                    JSONArray itemArrayG = new JSONArray();
                    if (relatedItemsB != null) {
                        for (int i = 0; i < relatedItemsB.size(); i++) {
                            JSONObject item = new JSONObject();
                            item.put("ITEM19_NO", relatedItemsB.get(i).getId());
                            item.put("ITEM19_NM", relatedItemsB.get(i).getName());
                            itemArrayG.put(item);
                        }
                    }
                    cardExpenseRequest.setItem19List(branchName.equals("1") ? itemArrayG : new JSONArray());

                    JSONArray itemArrayH = new JSONArray();
                    if (relatedItemsC != null) {
                        for (int i = 0; i < relatedItemsC.size(); i++) {
                            JSONObject item = new JSONObject();
                            item.put("ITEM20_NO", relatedItemsC.get(i).getId());
                            item.put("ITEM20_NM", relatedItemsC.get(i).getName());
                            itemArrayH.put(item);
                        }
                    }
                    cardExpenseRequest.setItem20List(branchName.equals("1") ? itemArrayH : new JSONArray());

                    JSONArray procUserNoArray = new JSONArray();
                    JSONObject procUserNoItem = new JSONObject();
                    procUserNoItem.put("PROC_USER_NO", relatedItemK.getId());
                    // The processing user is added only when its id is non-null and non-empty. A
                    // blank id sends an empty array rather than an entry with no number.
                    if (relatedItemK.getId() != null && !relatedItemK.getId().isEmpty())
                        procUserNoArray.put(procUserNoItem);
                    cardExpenseRequest.setProcUsers(branchName.equals("1") ? procUserNoArray : new JSONArray());

                    JSONArray itemArrayRsch = new JSONArray();
                    if (relatedItemsD != null) {
                        for (int i = 0; i < relatedItemsD.size(); i++) {
                            JSONObject item = new JSONObject();
                            item.put("RSCH_ITEM", relatedItemsD.get(i).getId());
                            item.put("RSCH_ITEM_NM", relatedItemsD.get(i).getName());
                            itemArrayRsch.put(item);
                        }
                    }
                    cardExpenseRequest.setResearchItems(branchName.equals("1") ? itemArrayRsch : new JSONArray());

                    JSONArray itemArrayCashAdv = new JSONArray();
                    if (relatedItemsE != null) {
                        for (int i = 0; i < relatedItemsE.size(); i++) {
                            JSONObject item = new JSONObject();
                            item.put("ADVN_ITEM", relatedItemsE.get(i).getId());
                            item.put("ADVN_ITEM_NM", relatedItemsE.get(i).getName());
                            itemArrayCashAdv.put(item);
                        }
                    }
                    cardExpenseRequest.setAdvanceItems(branchName.equals("1") ? itemArrayCashAdv : new JSONArray());

                    JSONArray itemArrayBIM = new JSONArray();
                    JSONObject adnnInfoItemBIM = new JSONObject();
                    adnnInfoItemBIM.put("BP_DVSN_NO", relatedItemL.getId());
                    adnnInfoItemBIM.put("BP_DVSN_NM", relatedItemL.getName());
                    // A division is kept only when its name is non-empty, so an id with a blank
                    // name is dropped. The processing user above is keyed on the id instead.
                    if (relatedItemL.getName() != null && !"".equals(relatedItemL.getName()))
                        itemArrayBIM.put(adnnInfoItemBIM);
                    cardExpenseRequest.setDivisions(branchName.equals("1") ? itemArrayBIM : new JSONArray());

                    JSONArray adnnInfo = new JSONArray();
                    // attachmentList has no null check, unlike the other lists, and this loop runs
                    // whatever branchName is. A null list throws, the catch below shows an alert,
                    // and nothing is sent.
                    for (int i = 0; i < attachmentList.size(); i++) {
                        ExtendedRecord attachment = attachmentList.get(i);
                        JSONObject itemJson = new JSONObject();
                        itemJson.put("ATT_CARD_NO", attachment.getCardNo());
                        itemJson.put("ATT_APV_DT", attachment.getApprovalDate());
                        itemJson.put("ATT_SEQ", attachment.getSeq());
                        adnnInfo.put(itemJson);
                    }
                    cardExpenseRequest.setAttachedCards(branchName.equals("1") ? adnnInfo : new JSONArray());

                    JSONArray yanolaOutArray = new JSONArray();
                    // A business trip is added only when its name is non-empty. An id with a blank
                    // name is dropped.
                    if (advnInfoItem.getName() != null && !"".equals(advnInfoItem.getName())) {
                        JSONObject yanolaOutArrayJson = new JSONObject();
                        yanolaOutArrayJson.put("BIZTRP_ITEM", advnInfoItem.getId());
                        yanolaOutArrayJson.put("BIZTRP_ITEM_NM", advnInfoItem.getName());
                        yanolaOutArray.put(yanolaOutArrayJson);
                    }
                    // Business trips are the only list in this request not gated by branchName. A
                    // trip with a non-empty name is sent even when every other detail goes out
                    // blank.
                    cardExpenseRequest.setBusinessTrips(yanolaOutArray);

                    presenter.request(eventType, cardExpenseRequest.toMap(), true);
                    break;
                }
                case "MYCD_MBL_D004": {
                    ReceiptImageRequest imageRequest = new ReceiptImageRequest();
                    imageRequest.setApprovalSeq(dataSource.fields.getApprovalSeq());
                    imageRequest.setImageUrl(receiptImageUrl);
                    presenter.request(eventType, imageRequest.toMap(), true);
                    break;
                }
                case "MYCD_MBL_D005": {
                    ReceiptStatusRecord receiptStatusRecord = new ReceiptStatusRecord();
                    receiptStatusRecord.setSelectType(dataSource.fields.getSelectType());
                    // A blank installment is sent as "1", so "" becomes "1" and "3" stays "3". A
                    // null installment is not equal to "" and passes through as null.
                    receiptStatusRecord.setInstallment(!"".equals(dataSource.fields.getInstallment()) ? dataSource.fields.getInstallment() : "1");
                    receiptStatusRecord.setCardCorpCode(cardCorpCode);
                    receiptStatusRecord.setCardNo(cardNo);
                    receiptStatusRecord.setApprovalDate(approvalDate);
                    receiptStatusRecord.setApprovalSeq(dataSource.fields.getApprovalSeq());
                    // Time, number, card, date, extra info and category come from this activity's
                    // fields, not dataSource.fields, so they must be filled before D005 is sent.
                    // Only sequence, merchant, select type and installment come from dataSource.
                    receiptStatusRecord.setApprovalTime(approvalTime2);
                    receiptStatusRecord.setApprovalNo(approvalNo2);
                    receiptStatusRecord.setExtraInfo1(extraInfo1);
                    receiptStatusRecord.setExtraInfo2(extraInfo2);
                    receiptStatusRecord.setApprovalCategory(approvalCategory);
                    receiptStatusRecord.setMerchantName(dataSource.fields.getMerchantName());
                    receiptStatusRecord.setMerchantNo(dataSource.fields.getMerchantNo());
                    presenter.request(eventType, receiptStatusRecord.toMap(), true);
                    break;
                }
                // U010 and EXCP_U001 send every detail field and list with no branchName test.
                // They also add settingValue and dueDate, which C015 does not send. The lists
                // below use the same JSON keys as the C015 builder above.
                case "MYCD_EXCP_U001":
                case "MYCD_MBL_U010": {
                    ExpenseRequest request = new ExpenseRequest();
                    request.setCardCorpCode(cardCorpCode);
                    request.setCardNo(dataSource.fields.getCardNo());
                    request.setApprovalDate(dataSource.fields.getApprovalDate());
                    request.setApprovalSeq(dataSource.fields.getApprovalSeq());
                    request.setApprovalTime(dataSource.fields.getApprovalTime());
                    request.setApprovalNo(dataSource.fields.getApprovalNo());
                    request.setCategoryCode(categoryCode);
                    request.setExtraCode(extraCode);
                    request.setTranKindGroup(tranKind.getGroup());
                    request.setTranKindSubGroup(tranKind.getSubGroup());
                    request.setAmount01(amountMap.get("01"));
                    request.setCodeValue01(codeValueMap.get("01"));
                    request.setCurrency01(currencyMap.get("01"));
                    request.setAmount02(amountMap.get("02"));
                    request.setCodeValue02(codeValueMap.get("02"));
                    request.setCurrency02(currencyMap.get("02"));
                    request.setAmount03(amountMap.get("03"));
                    request.setCodeValue03(codeValueMap.get("03"));
                    request.setCurrency03(currencyMap.get("03"));
                    request.setAmount04(amountMap.get("04"));
                    request.setCodeValue04(codeValueMap.get("04"));
                    request.setCurrency04(currencyMap.get("04"));
                    request.setAmount05(amountMap.get("05"));
                    request.setCodeValue05(codeValueMap.get("05"));
                    request.setCurrency05(currencyMap.get("05"));
                    request.setAmount06(amountMap.get("06"));
                    request.setCodeValue06(codeValueMap.get("06"));
                    request.setCurrency06(currencyMap.get("06"));
                    request.setAmount16(amountMap.get("16"));
                    request.setCodeValue16(codeValueMap.get("16"));
                    request.setCurrency16(currencyMap.get("16"));
                    request.setAmount17(amountMap.get("17"));
                    request.setCodeValue17(codeValueMap.get("17"));
                    request.setCurrency17(currencyMap.get("17"));

                    request.setParentBizId(parentBizId);
                    request.setParentBizName(parentBizName);
                    request.setCorpCode(this.corpCode);
                    request.setCategory10Value(category10Value);
                    request.setSettingValue(this.settingValue);
                    request.setDueDate(this.dueDate);
                    request.setPlainAmount(hasSubmitted ? removeCommas(amountText) : "");
                    request.setBillingAddress(billingAddress);
                    request.setDateText(dateText);
                    request.setEmployeeName(employeeNameD);
                    request.setCarName(carName);
                    request.setApprovalFlag(approvalFlag);
                    request.setRecommendFlag(recommendFlag);

                    JSONArray eArrayA = new JSONArray();
                    if (employeeList != null) {
                        for (int i = 0; i < employeeList.size(); i++) {
                            JSONObject item = new JSONObject();
                            item.put("BP_EMPL_NO", employeeList.get(i).getEmployeeNo());
                            item.put("BP_EMPL_NM", employeeList.get(i).getEmployeeName());
                            eArrayA.put(item);
                        }
                    }
                    request.setEmployees(eArrayA);

                    JSONArray eArrayB = new JSONArray();
                    if (cusEmpList != null) {
                        for (int i = 0; i < cusEmpList.size(); i++) {
                            JSONObject item = new JSONObject();
                            item.put("BP_CUST_NO", cusEmpList.get(i).getCustomerNo());
                            item.put("BP_MAGR_NO", cusEmpList.get(i).getManagerNo());
                            item.put("BP_CUST_NM", cusEmpList.get(i).getCustomerName());
                            item.put("BP_MAGR_NM", cusEmpList.get(i).getManagerName());
                            eArrayB.put(item);
                        }
                    }
                    request.setCustomers(eArrayB);

                    JSONArray arrayD1 = new JSONArray();
                    if (participants != null) {
                        for (int i = 0; i < participants.size(); i++) {
                            JSONObject item = new JSONObject();
                            item.put("RCPT_USER_NO", participants.get(i).getUserNo());
                            arrayD1.put(item);
                        }
                    }
                    request.setParticipants(arrayD1);

                    JSONArray arrayE = new JSONArray();
                    if (photos != null) {
                        for (int i = 0; i < photos.size(); i++) {
                            JSONObject item = new JSONObject();
                            item.put("RCPT_IMG_URL", photos.get(i).getImageUrl());
                            arrayE.put(item);
                        }
                    }
                    request.setReceiptImages(arrayE);

                    JSONArray arrayF = new JSONArray();
                    if (relatedItemsA != null) {
                        for (int i = 0; i < relatedItemsA.size(); i++) {
                            JSONObject item = new JSONObject();
                            item.put("ITEM18_NO", relatedItemsA.get(i).getId());
                            item.put("ITEM18_NM", relatedItemsA.get(i).getName());
                            arrayF.put(item);
                        }
                    }
                    request.setItem18List(arrayF);

                    JSONArray arrayG = new JSONArray();
                    if (relatedItemsB != null) {
                        for (int i = 0; i < relatedItemsB.size(); i++) {
                            JSONObject item = new JSONObject();
                            item.put("ITEM19_NO", relatedItemsB.get(i).getId());
                            item.put("ITEM19_NM", relatedItemsB.get(i).getName());
                            arrayG.put(item);
                        }
                    }
                    request.setItem19List(arrayG);

                    JSONArray arrayH = new JSONArray();
                    if (relatedItemsC != null) {
                        for (int i = 0; i < relatedItemsC.size(); i++) {
                            JSONObject item = new JSONObject();
                            item.put("ITEM20_NO", relatedItemsC.get(i).getId());
                            item.put("ITEM20_NM", relatedItemsC.get(i).getName());
                            arrayH.put(item);
                        }
                    }
                    request.setItem20List(arrayH);

                    JSONArray userEmplArray = new JSONArray();
                    JSONObject userEmplId = new JSONObject();
                    userEmplId.put("PROC_USER_NO", relatedItemK.getId());
                    if (relatedItemK.getId() != null && !relatedItemK.getId().isEmpty())
                        userEmplArray.put(userEmplId);
                    request.setProcUsers(userEmplArray);

                    JSONArray arrayRsch = new JSONArray();
                    if (relatedItemsD != null) {
                        for (int i = 0; i < relatedItemsD.size(); i++) {
                            JSONObject item = new JSONObject();
                            item.put("RSCH_ITEM", relatedItemsD.get(i).getId());
                            item.put("RSCH_ITEM_NM", relatedItemsD.get(i).getName());
                            arrayRsch.put(item);
                        }
                    }
                    request.setResearchItems(arrayRsch);

                    JSONArray arrayCashAdv = new JSONArray();
                    if (relatedItemsE != null) {
                        for (int i = 0; i < relatedItemsE.size(); i++) {
                            JSONObject item = new JSONObject();
                            item.put("ADVN_ITEM", relatedItemsE.get(i).getId());
                            item.put("ADVN_ITEM_NM", relatedItemsE.get(i).getName());
                            arrayCashAdv.put(item);
                        }
                    }
                    request.setAdvanceItems(arrayCashAdv);

                    JSONArray arrayBIM = new JSONArray();
                    JSONObject itemBIM = new JSONObject();
                    itemBIM.put("BP_DVSN_NO", relatedItemL.getId());
                    itemBIM.put("BP_DVSN_NM", relatedItemL.getName());
                    if (relatedItemL.getName() != null && !"".equals(relatedItemL.getName()))
                        arrayBIM.put(itemBIM);
                    request.setDivisions(arrayBIM);

                    JSONArray cardInfo = new JSONArray();
                    for (int i = 0; i < attachmentList.size(); i++) {
                        ExtendedRecord attachment = attachmentList.get(i);
                        JSONObject itemJson = new JSONObject();
                        itemJson.put("ATT_CARD_NO", attachment.getCardNo());
                        itemJson.put("ATT_APV_DT", attachment.getApprovalDate());
                        itemJson.put("ATT_SEQ", attachment.getSeq());
                        cardInfo.put(itemJson);
                    }
                    request.setAttachedCards(cardInfo);

                    request.setBudgetCode(budgetItem.getBudgetCode());
                    request.setBudgetNo(budgetItem.getBudgetNo());
                    request.setBudgetName(budgetItem.getBudgetName());
                    request.setBudgetDept(budgetItem.getBudgetDept());

                    JSONArray arrayRcpt = new JSONArray();
                    if (advnInfoItem.getName() != null && !"".equals(advnInfoItem.getName())) {
                        JSONObject itemRcpt = new JSONObject();
                        itemRcpt.put("BIZTRP_ITEM", advnInfoItem.getId());
                        itemRcpt.put("BIZTRP_ITEM_NM", advnInfoItem.getName());
                        arrayRcpt.put(itemRcpt);
                    }
                    request.setBusinessTrips(arrayRcpt);

                    presenter.request(eventType, request.toMap(), true);
                    break;
                }
                case "MYCD_MBL_U004": {
                    ApprovalCancelRequest3 cancelRequest3 = new ApprovalCancelRequest3();
                    cancelRequest3.setCardNo(dataSource.fields.getCardNo());
                    cancelRequest3.setApprovalDate(dataSource.fields.getApprovalDate());
                    cancelRequest3.setApprovalSeq(dataSource.fields.getApprovalSeq());
                    cancelRequest3.setApprovalNo(dataSource.fields.getApprovalNo());
                    cancelRequest3.setCancelCode(dataSource.fields.getCancelCode());
                    presenter.request(eventType, cancelRequest3.toMap(), true);
                    break;
                }
                case "MYCD_MBL_L018": {
                    CardUpdateRequest updateRequest = new CardUpdateRequest();
                    updateRequest.setCardCorpCode(cardCorpCode);
                    updateRequest.setCardNo(cardNo);
                    presenter.request(eventType, updateRequest.toMap(), false);
                    break;
                }
                case "MYCD_MBL_R023": {
                    ReceiptInquiryRequest inquiryRequest = new ReceiptInquiryRequest();
                    JSONArray array = new JSONArray();
                    if (cusEmpList != null) {
                        for (int i = 0; i < cusEmpList.size(); i++) {
                            JSONObject item = new JSONObject();
                            item.put("BP_CUST_NO", cusEmpList.get(i).getCustomerNo());
                            item.put("BP_MAGR_NO", cusEmpList.get(i).getManagerNo());
                            item.put("BP_CUST_NM", cusEmpList.get(i).getCustomerName());
                            item.put("BP_MAGR_NM", cusEmpList.get(i).getManagerName());
                            array.put(item);
                        }
                    }

                    // A selectType of "0" maps to inquiry type "1". Any other value, null
                    // included, maps to "2".
                    if ("0".equals(dataSource.fields.getSelectType())) {
                        inquiryRequest.setInquiryType("1");
                    } else {
                        inquiryRequest.setInquiryType("2");
                    }

                    JSONArray array1 = new JSONArray();
                    JSONObject object = new JSONObject();
                    // A single approval entry built from this activity's card and approval fields,
                    // with only the sequence taken from dataSource.fields.
                    object.put("CARD_CORP_CD", cardCorpCode);
                    object.put("CARD_NO", cardNo);
                    object.put("APV_DT", approvalDate);
                    object.put("APV_SEQ", dataSource.fields.getApprovalSeq());
                    object.put("APV_TM", approvalTime2);
                    object.put("APV_NO", approvalNo2);
                    array1.put(object);
                    inquiryRequest.setApprovals(array1);
                    // Customers go out whatever the select type is. A null cusEmpList sends an
                    // empty array.
                    inquiryRequest.setCustomers(array);

                    presenter.request(eventType, inquiryRequest.toMap(), true);
                    break;
                }
                case "MYCD_MBL_D002": {
                    ReceiptRefundRequest refundRequest = new ReceiptRefundRequest();
                    refundRequest.setCardCorpCode(cardCorpCode);
                    refundRequest.setCardNo(dataSource.fields.getCardNo());
                    // Despite its name, this array holds one refuser per participantItemsB entry,
                    // each with phone number, name and user number. A null list sends an empty
                    // array.
                    JSONArray photoArray = new JSONArray();
                    if (participantItemsB != null) {
                        for (int i = 0; i < participantItemsB.size(); i++) {
                            JSONObject item = new JSONObject();
                            item.put("RCPT_RFS_HPNO", participantItemsB.get(i).getPhoneNo());
                            item.put("RCPT_RFS_NM", participantItemsB.get(i).getName());
                            item.put("RCPT_RFS_USER_NO", participantItemsB.get(i).getUserNo());
                            photoArray.put(item);
                        }
                    }
                    refundRequest.setRefusers(photoArray);

                    // D002, R031, R033 and R034 go through requestQuietly, which takes no third
                    // argument.
                    presenter.requestQuietly(eventType, refundRequest.toMap());
                    break;
                }
                case "MYCD_MBL_U002": {
                    CardApprovalRequest3 approvalRequest = new CardApprovalRequest3();
                    approvalRequest.setCardCorpCode(cardCorpCode);
                    approvalRequest.setCardNo(dataSource.fields.getCardNo());
                    approvalRequest.setApprovalDate(dataSource.fields.getApprovalDate());
                    approvalRequest.setApprovalSeq(dataSource.fields.getApprovalSeq());
                    approvalRequest.setApprovalTime(dataSource.fields.getApprovalTime());
                    approvalRequest.setApprovalNo(dataSource.fields.getApprovalNo());

                    presenter.request(eventType, approvalRequest.toMap(), true);
                    break;
                }
                case "MYCD_MBL_P006": {
                    NotificationSendRequest sendRequest = new NotificationSendRequest();
                    sendRequest.setStoreNo(dataSource.fields.getStoreNo());
                    sendRequest.setStorePhone(dataSource.fields.getStorePhone());
                    sendRequest.setStoreName(dataSource.fields.getStoreName());
                    presenter.request(eventType, sendRequest.toMap(), true);
                    break;
                }
                case "MYCD_MBL_L031": {
                    CardInquiryRequest3 cardRequest3 = new CardInquiryRequest3();
                    cardRequest3.setCardCorpCode(cardCorpCode);
                    cardRequest3.setCardNo(cardNo);
                    cardRequest3.setPageIndex("0");
                    cardRequest3.setKeyword("");
                    presenter.request(eventType, cardRequest3.toMap(), true);
                    break;
                }
                case "MYCD_MBL_R031": {
                    ItemProcessRequest itemProcessRequest = new ItemProcessRequest();
                    itemProcessRequest.setCardRegNo(this.cardRegNo);
                    // Here the id is sent as is, even when empty, unlike C015 and U010, which drop
                    // an empty processing user.
                    itemProcessRequest.setProcUserNo(relatedItemK.getId());
                    presenter.requestQuietly(eventType, itemProcessRequest.toMap());
                    break;
                }
                case "MYCD_MBL_R033": {
                    CardTranKindRequest cardTranKindRequest = new CardTranKindRequest();
                    cardTranKindRequest.setCardCorpCode(cardCorpCode);
                    cardTranKindRequest.setCardNo(cardNo);
                    cardTranKindRequest.setTranKindGroup(tranKind.getGroup());
                    presenter.requestQuietly(eventType, cardTranKindRequest.toMap());
                    break;
                }
                case "MYCD_MBL_R034": {
                    ApprovalCancelRequest2 cartDeleteDivisionRequest = new ApprovalCancelRequest2();

                    // The card number comes from the cardNo field, while date, sequence, number
                    // and merchant come from dataSource.fields.
                    cartDeleteDivisionRequest.setCardNo(cardNo);
                    cartDeleteDivisionRequest.setApprovalDate(dataSource.fields.getApprovalDate());
                    cartDeleteDivisionRequest.setApprovalSeq(dataSource.fields.getApprovalSeq());
                    cartDeleteDivisionRequest.setApprovalNo(dataSource.fields.getApprovalNo());
                    cartDeleteDivisionRequest.setMerchantName(dataSource.fields.getMerchantName());
                    cartDeleteDivisionRequest.setMerchantNo(dataSource.fields.getMerchantNo());

                    presenter.requestQuietly(eventType, cartDeleteDivisionRequest.toMap());
                    break;
                }
                default:
                    break;
            }
        } catch (Exception e) {
            // getMessage() may be null, so the alert can receive a null message.
            showAlertMessage(e.getMessage());
        }
    }

}
