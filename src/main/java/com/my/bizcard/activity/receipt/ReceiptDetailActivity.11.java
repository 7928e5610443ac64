package com.my.bizcard.activity.receipt;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import app.card.approval.ApprovalDetail;
import app.core.base.approval.BudgetLimitResponse;
import app.core.base.approval.CodeInfoResponse;
import app.core.base.approval.CodeItemRecords;
import app.core.base.approval.CustomerEmployeeRecords;
import app.core.base.approval.EmployeeRecords;
import app.core.base.approval.ExceptionCodeInfoResponse;
import app.core.base.approval.FifthRelatedRecords;
import app.core.base.approval.FirstRelatedRecords;
import app.core.base.approval.FourthRelatedRecords;
import app.core.base.approval.ImageRecords;
import app.core.base.approval.LinkedCodeResponse;
import app.core.base.approval.Manage01OptionRecords;
import app.core.base.approval.Manage02OptionRecords;
import app.core.base.approval.Manage03OptionRecords;
import app.core.base.approval.Manage04OptionRecords;
import app.core.base.approval.Manage05OptionRecords;
import app.core.base.approval.Manage06OptionRecords;
import app.core.base.approval.Manage16OptionRecords;
import app.core.base.approval.Manage17OptionRecords;
import app.core.base.approval.ManageValueResponse;
import app.core.base.approval.NoticeResponse;
import app.core.base.approval.OptionListResponse;
import app.core.base.approval.OptionRecords;
import app.core.base.approval.ParticipantRecords;
import app.card.approval.ReceiptDetailResponse;
import app.core.base.approval.ReceiptRegisterResponse;
import app.core.base.approval.ReceiptUpdateResponse;
import app.core.base.approval.ReceiptViewResponse;
import app.core.base.approval.ReferenceItemRecords;
import app.core.base.approval.ReferenceParticipantRecords;
import app.core.base.approval.SecondRelatedRecords;
import app.core.base.approval.SecondaryItemRecords;
import app.core.base.approval.SelectableRecords;
import app.core.base.approval.SubCodeItemRecords;
import app.core.base.approval.TertiaryItemRecords;
import app.core.base.approval.ThirdRelatedRecords;
import app.core.base.approval.TranItemRecords;
import app.core.base.approval.TranKindListResponse;
import app.card.approval.TransactionKindInfo;
import app.core.base.approval.ViewCustomerEmployeeRecords;
import app.core.base.approval.ViewEmployeeRecords;
import app.core.base.approval.ViewImageRecords;
import app.core.base.approval.ViewParticipantRecords;
import app.dialog.ConfirmDialog;
import app.core.base.dialog.ProcessingDialog;
import app.extras.ExpenseExtras;
import app.upload.ApiClient;
import app.upload.LoadingDialog;
import app.core.base.state.RefreshFlags;
import app.state.SessionCache;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.my.bizcard.R;
import com.my.bizcard.activity.SuperActivity;
import com.my.bizcard.activity.receipt.sub.AddManagerActivity;
import com.my.bizcard.common.ui.PercentageCropImageView;
import com.my.bizcard.common.util.TextFormatter;
import com.my.bizcard.item.CardDetail;
import com.my.bizcard.item.CusEmp;
import com.my.bizcard.item.Employee;
import com.my.bizcard.item.ExtendedRecord;
import com.my.bizcard.item.MGMTValidateItem;
import com.my.bizcard.item.ParticipantItem;
import com.my.bizcard.item.PhotoItem;
import com.my.bizcard.item.Receipt;
import com.my.bizcard.item.RelatedItem;
import com.my.bizcard.item.TranItem;
import com.my.bizcard.item.TranKindItem;
import com.my.bizcard.utils.ViewAnimationUtil;
import com.webcash.sws.pref.PreferenceDelegator;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * receipt detail screen for card and other receipts; every server reply arrives in
 * onRequestSuccess keyed by its transaction code, and most replies send the next request, so the
 * order of codes matters. A receiptInfo status code of "0" means the receipt is not registered
 * yet: it is edited and later submitted with a register code, while any other status is shown
 * read-only or submitted with an update code
 */
public class ReceiptDetailActivity extends SuperActivity implements ApiClient.ResponseListener {
    private TextView otherAmountView;
    private ArrayList<TranItem> tranItems;
    private String claimAmount;
    private boolean evidenceRequired;
    private TextView otherSupplyAmountView;
    ArrayList<RelatedItem> firstRelatedItems;
    String usageDate;
    private boolean exceptionMode;
    private TextView otherVatAmountView;
    ArrayList<RelatedItem> secondRelatedItems;
    private String usagePurpose;
    private boolean linkDeptToProject;
    private TextView guideTextView;
    ArrayList<RelatedItem> thirdRelatedItems;
    private String memo;
    private boolean hasCode07Item;
    private TextView tranKindView;
    private ArrayList<RelatedItem> fourthRelatedItems;
    private String attendeeText;
    private LoadingDialog loadingDialog;
    private TextView showImageButton;
    private ArrayList<RelatedItem> fifthRelatedItems;
    private ProcessingDialog processingDialog;
    private TextView otherForeignAmountView;
    List<ExtendedRecord> extendedRecords;
    private String exceptionEvidenceYn;
    Date startDate;
    private TextView otherExchangeRateView;
    private ArrayList<RelatedItem> selectableItems;
    private String merchantPhone;
    Date endDate;
    private TextView foreignLabelView;
    private ArrayList<RelatedItem> defaultItems;
    private String merchantName;
    private Receipt receipt;
    private TextView paymentTypeView;
    private CardDetail cardDetail;
    private String merchantOwner;
    private boolean reloadRequested;
    private TextView installmentView;
    private RelatedItem primaryRelatedItem;
    private String merchantBizNo;
    private TextView categoryView;
    private RelatedItem secondaryRelatedItem;
    private String categoryName;
    private TextView supplyAmountLabel;
    private RelatedItem tertiaryRelatedItem;
    private String businessTypeName;
    private TextView vatAmountLabel;
    private Map<String, MGMTValidateItem> manageValidateMap;
    private String taxTypeCode;
    private TextView supplyAmountView;
    Map<String, String> codeNameMap;
    private String receiptTypeCode;
    private TextView vatAmountView;
    private Map<String, String> manageExtraMap;
    private String taxTypeName;
    private TextView approvalNoView;
    private Map<String, String> manageNameMap;
    String receiptDate;
    private TextView cancelLabelView;
    private Map<String, List<RelatedItem>> manageOptionMap;
    String receiptTime;
    private TextView cardAmountView;
    private Spinner optionSpinner;
    private LinearLayout detailLayout;
    private ArrayAdapter<String> optionAdapter;
    private LinearLayout manageItemLayout;
    private OptionRecords optionRecords;
    String cardNo;
    private LinearLayout summaryLayout;
    TranKindItem tranKindItem;
    private String approvalDate;
    private LinearLayout tranKindLayout;
    private String initialTranKindCode;
    private String approvalNo;
    private LinearLayout editOptionLayout;
    private String initialTranKindName;
    private String approvalTime;
    private LinearLayout imageLayout;
    private String installmentCode;
    private String installmentMonths;
    private LinearLayout receiptInfoLayout;
    String cardCorpCode;
    private String merchantAddress;
    private LinearLayout otherSupplyAmountLayout;
    private String cardCorpName;
    private String guideText;
    private LinearLayout otherVatAmountLayout;
    private String amount;
    String accountingUnit;
    private LinearLayout otherForeignAmountLayout;
    private String supplyAmount;
    private String defaultDeptCode;
    private LinearLayout otherExchangeRateLayout;
    private String vatAmount;
    private String defaultDeptName;
    private LinearLayout extraInfoLayout;
    private String currencyCode;
    private String costCenterCode;
    private LinearLayout bottomLayout;
    private String exchangeRate;
    String costCenterName;
    private ImageView statusIcon;
    private String foreignAmount;
    private String companyId;
    private ImageView tranKindArrow;
    private String serviceFee;
    private String divisionCode;
    private ImageView addParticipantButton;
    private String receiptSubTitle;
    private String divisionName;
    private ImageView moreParticipantsIcon;
    private String receiptTitle;
    private String selectedLinkCode;
    private PercentageCropImageView receiptImageView;
    private String imageUrl;
    private String projectLinkType;
    private Button actionButton;
    private String payerCode;
    private String deptLinkType;
    private FrameLayout imageFrame;
    private String payerName;
    private String manageValueYn;
    private FrameLayout overlayFrame;
    private String registerMode;
    Activity activity;
    private String approvalStatusCode;
    private ApiClient apiClient;
    private String approvalStatusName;
    private PreferenceDelegator preferences;
    private ExpenseExtras dataSource;
    private ArrayList<TranKindItem> tranKindItems;
    private ArrayList<ParticipantItem> participants;
    private boolean addManagerPending;
    private ArrayList<ParticipantItem> referenceParticipants;
    private boolean dividerVisible;
    private TextView dateView;
    ArrayList<CusEmp> customerEmployees;
    private TextView nameView;
    ArrayList<Employee> employees;
    private boolean participantEditable;
    private TextView merchantNameView;
    private ArrayList<PhotoItem> photoItems;
    private boolean budgetVisible;
    private TextView receiptTitleView;
    private ArrayList<CardDetail> cardDetails;
    String deptCode;
    private boolean dataChanged;
    private TextView receiptDateView;
    private ArrayList<CardDetail> subCardDetails;
    private String deptName;
    private boolean cardReceipt;
    private String manageCode01 = "";
    private String manageCode02 = "";
    private String manageCode03 = "";
    private String manageCode04 = "";
    private String manageCode05 = "";
    private String manageCode06 = "";
    private String manageCode16 = "";
    private String manageCodeReserved = "";
    private String manageCode17 = "";
    private String userCompanyCode = "";
    private String userCompanyName = "";
    /**
     * kept as "Y" when exception mode does not require item "00"
     */
    private String evidenceYn = "Y";
    private String approvalLockYn = "";
    private String closingLockYn = "";
    private String receiptRule = "";
    /**
     * starts empty so the option adapter has nothing to show before L031 arrives
     */
    private String[] optionNames = new String[0];
    /**
     * becomes "1" on auto-confirm and is replaced by the R029 reply
     */
    private String approvalType = "0";
    private boolean firstLoad = true;
    private String productInfoYn = "N";
    private String budgetCheckYn = "N";
    /**
     * stays 0 until the summary layout has been measured
     */
    private int summaryWidth = 0;

    /**
     * dispatches one server reply by transaction code. Typical chain for a pending receipt: R028
     * detail, then L018 transaction kinds (or EXCP_R001 in exception mode), then R027 code info,
     * then optionally R033 manage values. Any exception thrown in any branch is caught at the end
     * and shown as an alert
     */
    @Override
    public void onRequestSuccess(String trCode, Object response) {
        try {
            switch (trCode) {
                case "MYCD_MBL_R024": {
                    BudgetLimitResponse budgetLimit = new BudgetLimitResponse(response);
                    String limitText = "";
                    // the budget row is tagged "11"; without that row nothing is changed, but the
                    // loading dialog is still hidden
                    if (manageItemLayout.findViewWithTag("11") != null) {
                        TextView limitView = (TextView) manageItemLayout.findViewWithTag("11")
                                .findViewById(R.id.tv_bgt_lmt_amt);
                        if (limitView != null) {
                            // when a limit applies but budgetVisible is false, the view's
                            // visibility and text are left as they were
                            if ("Y".equalsIgnoreCase(budgetLimit.getLimitYn())) {
                                if (budgetVisible) {
                                    limitView.setVisibility(View.VISIBLE);
                                    limitText = getString(R.string.R024_01,
                                            TextFormatter.formatAmount(budgetLimit.getLimitAmount()));
                                    limitView.setText(limitText);
                                }
                            } else {
                                limitView.setVisibility(View.GONE);
                                limitView.setText(limitText);
                            }
                        }
                    }
                    loadingDialog.hide();
                    return;
                }
                case "MYCD_MBL_R028": {
                    ReceiptDetailResponse detail = new ReceiptDetailResponse(response);
                    detail.getApprovalStatus();
                    installmentCode = detail.getInstallmentCode();
                    detail.getInstallmentPeriod();
                    cardCorpCode = detail.getCardCorpCode();
                    cardCorpName = detail.getCardCorpName();
                    amount = detail.getAmount();
                    supplyAmount = detail.getSupplyAmount();
                    vatAmount = detail.getVatAmount();
                    currencyCode = detail.getCurrencyCode();
                    exchangeRate = detail.getExchangeRate();
                    foreignAmount = detail.getForeignAmount();
                    serviceFee = detail.getServiceFee();
                    receiptSubTitle = detail.getReceiptSubTitle();
                    receiptTitle = detail.getReceiptTitle();
                    imageUrl = detail.getImageUrl();
                    receiptDate = detail.getReceiptDate();
                    receiptTime = detail.getReceiptTime();
                    // the initial kind is captured only when both code and name are non-empty, so
                    // an empty reply keeps any previous initial values
                    tranKindItem.setCode(detail.getTranKindCode());
                    tranKindItem.setName(detail.getTranKindName());
                    if (!"".equals(tranKindItem.getCode()) && !"".equals(tranKindItem.getName())) {
                        initialTranKindCode = tranKindItem.getCode();
                        initialTranKindName = tranKindItem.getName();
                    }
                    this.manageCode01 = detail.getManageCode01();
                    this.manageCode02 = detail.getManageCode02();
                    this.manageCode03 = detail.getManageCode03();
                    this.manageCode04 = detail.getManageCode04();
                    this.manageCode05 = detail.getManageCode05();
                    this.manageCode06 = detail.getManageCode06();
                    // in this reply the seventh and eighth manage codes fill the 16 and 17 fields,
                    // while their names below are stored under keys "07" and "08"; the R033 and
                    // R029 replies use "16" and "17" throughout
                    this.manageCode16 = detail.getManageCode07();
                    this.manageCode17 = detail.getManageCode08();
                    payerCode = detail.getPayerCode();
                    this.payerName = detail.getPayerName();
                    this.userCompanyCode = detail.getUserCompanyCode();
                    this.userCompanyName = detail.getUserCompanyName();
                    this.deptCode = detail.getDeptCode();
                    this.deptName = detail.getDeptName();
                    claimAmount = detail.getClaimAmount();
                    usageDate = detail.getUsageDate();
                    // a pending receipt does not keep the server usage date; updateReceiptDate
                    // supplies it instead
                    if ("0".equals(dataSource.receiptInfo.getStatusCode())) {
                        usageDate = updateReceiptDate();
                    }
                    usagePurpose = detail.getUsagePurpose();
                    memo = detail.getMemo();
                    attendeeText = detail.getAttendeeText();
                    evidenceYn = detail.getEvidenceYn();
                    installmentMonths = detail.getInstallmentMonths();
                    merchantAddress = detail.getMerchantAddress();
                    merchantPhone = detail.getMerchantPhone();
                    merchantName = detail.getMerchantName();
                    merchantOwner = detail.getMerchantOwner();
                    detail.getMerchantZipCode();
                    merchantBizNo = detail.getMerchantBizNo();
                    detail.getCategoryCode();
                    categoryName = detail.getCategoryName();
                    detail.getClosingLockDate();
                    detail.getParticipantCount();
                    businessTypeName = detail.getBusinessTypeName();
                    taxTypeCode = detail.getTaxTypeCode();
                    receiptTypeCode = detail.getReceiptTypeCode();
                    taxTypeName = detail.getTaxTypeName();
                    this.approvalStatusCode = detail.getApprovalStatusCode();
                    approvalStatusName = detail.getApprovalStatusName();
                    // these receiptInfo values replace the ones just read from the detail reply,
                    // so for amount, merchant name, currency and foreign amount the list entry
                    // passed in wins over the server detail
                    amount = dataSource.receiptInfo.getAmount();
                    cardNo = dataSource.receiptInfo.getCardNo();
                    merchantName = dataSource.receiptInfo.getMerchantName();
                    approvalDate = dataSource.receiptInfo.getApprovalDate();
                    approvalNo = dataSource.receiptInfo.getApprovalNo();
                    approvalTime = dataSource.receiptInfo.getApprovalTime();
                    cardCorpCode = dataSource.receiptInfo.getCardCorpCode();
                    currencyCode = dataSource.receiptInfo.getCurrencyCode();
                    foreignAmount = dataSource.receiptInfo.getForeignAmount();
                    // the detail image URL is replaced only when the list entry has a non-empty
                    // one
                    if (dataSource.receiptInfo.getImageUrl() != null && !"".equals(dataSource.receiptInfo.getImageUrl())) {
                        imageUrl = dataSource.receiptInfo.getImageUrl();
                    }
                    // claim amount falls back to the approval amount when the server sends none
                    claimAmount = "".equals(claimAmount) ? amount : claimAmount;
                    // on a pending receipt a zero claim or one above the approval amount is reset
                    // to the full amount, e.g. amount "15000" with claim "20000" or "0" becomes
                    // "15000" while "9000" stays; parseDouble throws on a non-numeric amount,
                    // which lands in the outer catch
                    if ("0".equals(dataSource.receiptInfo.getStatusCode())) {
                        double amountValue = Double.parseDouble(amount);
                        double claimValue = Double.parseDouble(claimAmount);
                        if (claimValue == 0.0 || claimValue > amountValue) {
                            claimAmount = amount;
                        }
                    }
                    approvalLockYn = detail.getApprovalLockYn();
                    closingLockYn = detail.getClosingLockYn();
                    // a pending card receipt locked for both approval and closing hides the title
                    // bar's right button
                    if (cardReceipt && dataSource.receiptInfo.getStatusCode().equalsIgnoreCase("0")
                            && approvalLockYn.equalsIgnoreCase("Y") && closingLockYn.equalsIgnoreCase("Y")) {
                        findViewById(R.id.iv_title2_right).setVisibility(View.GONE);
                    }
                    productInfoYn = detail.getProductInfoYn();
                    manageNameMap.put("01", detail.getManageName01());
                    manageNameMap.put("02", detail.getManageName02());
                    manageNameMap.put("03", detail.getManageName03());
                    manageNameMap.put("04", detail.getManageName04());
                    manageNameMap.put("05", detail.getManageName05());
                    manageNameMap.put("06", detail.getManageName06());
                    manageNameMap.put("07", detail.getManageName07());
                    manageNameMap.put("08", detail.getManageName08());
                    // the record objects are cursors: each pass reads the current row and then
                    // calls moveNext. This reply appends to the lists without clearing them,
                    // unlike R033, which clears each list first
                    EmployeeRecords employeeRecords = detail.getEmployees();
                    for (int index = 0; index < employeeRecords.getCount(); index++) {
                        Employee employee = new Employee();
                        employee.setEmployeeName(employeeRecords.getEmployeeName());
                        employee.setEmployeeNo(employeeRecords.getEmployeeNo());
                        employees.add(employee);
                        employeeRecords.moveNext();
                    }
                    CustomerEmployeeRecords customerRecords = detail.getCustomerEmployees();
                    for (int index = 0; index < customerRecords.getCount(); index++) {
                        CusEmp emp = new CusEmp();
                        emp.setCustomerName(customerRecords.getCustomerName());
                        emp.setEmployeeName(customerRecords.getEmployeeName());
                        emp.setCustomerNo(customerRecords.getCustomerNo());
                        emp.setEmployeeNo(customerRecords.getEmployeeNo());
                        customerEmployees.add(emp);
                        customerRecords.moveNext();
                    }
                    ParticipantRecords participantRecords = detail.getParticipants();
                    for (int index = 0; index < participantRecords.getCount(); index++) {
                        ParticipantItem item = new ParticipantItem();
                        item.setDepartmentName(participantRecords.getDepartmentName());
                        item.setUserId(participantRecords.getUserId());
                        item.setUserType(participantRecords.getUserType());
                        item.setUserName(participantRecords.getUserName());
                        item.setCompanyName(participantRecords.getCompanyName());
                        item.setPositionName(participantRecords.getPositionName());
                        participants.add(item);
                        participantRecords.moveNext();
                    }
                    ReferenceParticipantRecords referenceRecords = detail.getReferenceParticipants();
                    for (int index = 0; index < referenceRecords.getCount(); index++) {
                        ParticipantItem item = new ParticipantItem();
                        item.setUserId(referenceRecords.getUserId());
                        item.setUserName(referenceRecords.getUserName());
                        item.setDepartmentName(referenceRecords.getDepartmentName());
                        referenceParticipants.add(item);
                        referenceRecords.moveNext();
                    }
                    receiptInfoLayout.setVisibility(View.VISIBLE);
                    merchantNameView.setText(dataSource.receiptInfo.getMerchantName());
                    if (cardReceipt) {
                        dateView.setText(TextFormatter.formatDateTime(this,
                                dataSource.receiptInfo.getApprovalDate() + dataSource.receiptInfo.getApprovalTime()));
                        nameView.setText(TextFormatter.formatCardName(cardCorpName, cardNo));
                        categoryView.setText(categoryName);
                        approvalNoView.setText(dataSource.receiptInfo.getApprovalNo());
                        // any currency other than empty, "KOR" or "KRW" counts as foreign. The
                        // supply and VAT views are then reused for the foreign amount and the
                        // rate, e.g. "USD" gives "USD <foreign amount>" and
                        // "<rate><RECEIPT_26>/USD"
                        if (!"".equals(currencyCode) && !"KOR".equals(currencyCode) && !"KRW".equals(currencyCode)) {
                            paymentTypeView.setText(getString(R.string.RECEIPT_18));
                            installmentView.setVisibility(View.GONE);
                            supplyAmountLabel.setText(getString(R.string.RECEIPT_22));
                            vatAmountLabel.setText(getString(R.string.RECEIPT_23));
                            String rateText = TextFormatter.formatDecimal(exchangeRate)
                                    + getString(R.string.RECEIPT_26) + "/" + currencyCode;
                            String foreignText = currencyCode + " " + TextFormatter.formatDecimal(foreignAmount);
                            supplyAmountView.setText(foreignText);
                            vatAmountView.setText(rateText);
                        } else {
                            paymentTypeView.setText(TextFormatter.formatInstallment(
                                    dataSource.receiptInfo.getInstallmentMonths()));
                            installmentView.setText(getCodeLabel(installmentCode));
                            String supplyText = TextFormatter.formatAmount(supplyAmount)
                                    + getString(R.string.RECEIPT_26);
                            String vatText = TextFormatter.formatAmount(vatAmount)
                                    + getString(R.string.RECEIPT_26);
                            supplyAmountView.setText(supplyText);
                            vatAmountView.setText(vatText);
                        }
                        if (participants.size() > 3) {
                            moreParticipantsIcon.setVisibility(View.VISIBLE);
                        }
                        refreshParticipantRows(participantEditable);
                        if ("Y".equals(dataSource.receiptInfo.getAutoConfirmYn())) {
                            // runs on the main thread 100 ms later, after this reply has filled
                            // the screen; it sets approval type "1" and opens the confirm dialog
                            // without any user action
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ReceiptDetailActivity.this.approvalType = "1";
                                    ReceiptDetailActivity.this.showDeleteConfirmDialog();
                                }
                            }, 100L);
                        }
                        // sales type "B" marks a cancelled approval, shown as a negative amount
                        if ("B".equals(dataSource.receiptInfo.getSalesType())) {
                            cancelLabelView.setVisibility(View.VISIBLE);
                            // the field itself now carries the minus sign, so later uses of amount
                            // see the negative value; claimAmount was already derived from the
                            // unsigned value above
                            amount = "-" + amount;
                            cardAmountView.setTextColor(Color.RED);
                        }
                        cardAmountView.setText(TextFormatter.formatAmount(amount)
                                .concat(getString(R.string.RECEIPT_26)));
                        if (!dataSource.receiptInfo.getStatusCode().equals("0")) {
                            findViewById(R.id.card_receipt_divider).setVisibility(View.VISIBLE);
                        }
                    } else {
                        dateView.setText(TextFormatter.formatDate(this, dataSource.receiptInfo.getApprovalDate(), 1));
                        nameView.setText("".equals(cardCorpName) ? getString(R.string.RECEIPT_36) : cardCorpName);
                        receiptTitleView.setText(receiptTitle);
                        receiptDateView.setText(TextFormatter.formatDateTime(this, receiptDate + receiptTime));
                        String amountText = TextFormatter.formatAmount(amount)
                                + getString(R.string.RECEIPT_26);
                        otherAmountView.setText(amountText);
                        otherSupplyAmountView.setText(TextFormatter.formatAmount(supplyAmount)
                                + getString(R.string.RECEIPT_26));
                        otherVatAmountView.setText(TextFormatter.formatAmount(vatAmount)
                                + getString(R.string.RECEIPT_26));
                        if (!"".equals(currencyCode) && !"KOR".equals(currencyCode) && !"KRW".equals(currencyCode)) {
                            otherSupplyAmountLayout.setVisibility(View.GONE);
                            otherVatAmountLayout.setVisibility(View.GONE);
                            foreignLabelView.setVisibility(View.VISIBLE);
                            otherForeignAmountLayout.setVisibility(View.VISIBLE);
                            otherExchangeRateLayout.setVisibility(View.VISIBLE);
                            String rateText = TextFormatter.formatDecimal(exchangeRate)
                                    + getString(R.string.RECEIPT_26) + "/" + currencyCode;
                            String foreignText = currencyCode + " " + TextFormatter.formatDecimal(foreignAmount);
                            otherForeignAmountView.setText(foreignText);
                            otherExchangeRateView.setText(rateText);
                        }
                        // the main image becomes the first photo only when it exists and the list
                        // entry marks a receipt image or an attached image
                        if (imageUrl != null && !"".equals(imageUrl) && ("Y".equals(dataSource.receiptInfo.getReceiptImageYn())
                                || "Y".equals(dataSource.receiptInfo.getAttachImageYn()))) {
                            PhotoItem item = new PhotoItem();
                            item.setImageUrl(imageUrl);
                            photoItems.add(item);
                        }
                        if (("Y".equals(dataSource.receiptInfo.getReceiptImageYn())
                                || "Y".equals(dataSource.receiptInfo.getAttachImageYn())) && !"".equals(imageUrl)) {
                            ImageView loadingView = (ImageView) findViewById(R.id.iv_loading);
                            GlideDrawableImageViewTarget loadingTarget = new GlideDrawableImageViewTarget(loadingView);
                            Glide.with(this).load(R.drawable.loading).into(loadingTarget);
                            imageLayout.setVisibility(View.VISIBLE);
                            DrawableTypeRequest<String> imageRequest = Glide.with(this).load(imageUrl);
                            // both callbacks return false, so Glide still applies its normal
                            // handling: the loaded drawable on success, the error drawable on
                            // failure. The listener only hides the spinner
                            imageRequest.listener(new RequestListener<String, GlideDrawable>() {
                                @Override
                                public boolean onException(Exception e, String model, Target<GlideDrawable> target,
                                        boolean isFirstResource) {
                                    loadingView.setVisibility(View.GONE);
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(GlideDrawable resource, String model,
                                        Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                    loadingView.setVisibility(View.GONE);
                                    return false;
                                }
                            });
                            imageRequest.error(R.drawable.thumbnail_img_pic_fail);
                            // ALL caches both the source data and the resized result on disk
                            imageRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
                            imageRequest.into(receiptImageView);
                            // for a non-pending receipt the image still loads but stays hidden
                            // until the user taps the show button, which brings back the view and
                            // the spinner
                            if (!"0".equals(dataSource.receiptInfo.getStatusCode())) {
                                receiptImageView.setVisibility(View.GONE);
                                loadingView.setVisibility(View.GONE);
                                showImageButton.setVisibility(View.VISIBLE);
                                showImageButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        ReceiptDetailActivity.this.receiptImageView.setVisibility(View.VISIBLE);
                                        loadingView.setVisibility(View.VISIBLE);
                                        ReceiptDetailActivity.this.showImageButton.setVisibility(View.GONE);
                                    }
                                });
                            }
                        }
                        // in the non-card branch only the displayed text gets the sign; the amount
                        // field keeps the positive value
                        if ("B".equals(dataSource.receiptInfo.getSalesType())) {
                            String negativeText = "-" + amountText;
                            otherAmountView.setText(negativeText);
                            otherAmountView.setTextColor(Color.RED);
                        }
                        if (!dataSource.receiptInfo.getStatusCode().equals("0")) {
                            findViewById(R.id.other_receipt_divider).setVisibility(View.VISIBLE);
                        }
                    }
                    // any record whose URL matches imageUrl is skipped, because the non-card
                    // branch above has already added that image as the first photo
                    ImageRecords imageRecords = detail.getImages();
                    for (int index = 0; index < imageRecords.getCount(); index++) {
                        if (!imageUrl.equals(imageRecords.getImageUrl())) {
                            PhotoItem item = new PhotoItem();
                            item.setImageUrl(imageRecords.getImageUrl());
                            photoItems.add(item);
                        }
                        imageRecords.moveNext();
                    }
                    FirstRelatedRecords firstRecords = detail.getFirstRelatedItems();
                    for (int index = 0; index < firstRecords.getCount(); index++) {
                        RelatedItem item = new RelatedItem();
                        item.setCode(firstRecords.getCode());
                        item.setName(firstRecords.getName());
                        firstRelatedItems.add(item);
                        firstRecords.moveNext();
                    }
                    SecondRelatedRecords secondRecords = detail.getSecondRelatedItems();
                    for (int index = 0; index < secondRecords.getCount(); index++) {
                        RelatedItem item = new RelatedItem();
                        item.setCode(secondRecords.getCode());
                        item.setName(secondRecords.getName());
                        secondRelatedItems.add(item);
                        secondRecords.moveNext();
                    }
                    ThirdRelatedRecords thirdRecords = detail.getThirdRelatedItems();
                    for (int index = 0; index < thirdRecords.getCount(); index++) {
                        RelatedItem item = new RelatedItem();
                        item.setCode(thirdRecords.getCode());
                        item.setName(thirdRecords.getName());
                        thirdRelatedItems.add(item);
                        thirdRecords.moveNext();
                    }
                    // only the cursor's first row is taken; further selectable rows are ignored
                    SelectableRecords selectableRecords = detail.getSelectableItems();
                    if (selectableRecords.getCount() > 0) {
                        primaryRelatedItem.setCode(selectableRecords.getCode());
                        primaryRelatedItem.setName(selectableRecords.getName());
                    }
                    FourthRelatedRecords fourthRecords = detail.getFourthRelatedItems();
                    for (int index = 0; index < fourthRecords.getCount(); index++) {
                        RelatedItem item = new RelatedItem();
                        item.setCode(fourthRecords.getCode());
                        item.setName(fourthRecords.getName());
                        fourthRelatedItems.add(item);
                        fourthRecords.moveNext();
                    }
                    FifthRelatedRecords fifthRecords = detail.getFifthRelatedItems();
                    for (int index = 0; index < fifthRecords.getCount(); index++) {
                        RelatedItem item = new RelatedItem();
                        item.setCode(fifthRecords.getCode());
                        item.setName(fifthRecords.getName());
                        fifthRelatedItems.add(item);
                        fifthRecords.moveNext();
                    }
                    // each row overwrites the same object, so the last row wins, and an empty
                    // result leaves the previous code and name in place
                    SecondaryItemRecords secondaryRecords = detail.getSecondaryItems();
                    for (int index = 0; index < secondaryRecords.getCount(); index++) {
                        secondaryRelatedItem.setCode(secondaryRecords.getCode());
                        secondaryRelatedItem.setName(secondaryRecords.getName());
                        secondaryRecords.moveNext();
                    }
                    TertiaryItemRecords tertiaryRecords = detail.getTertiaryItems();
                    for (int index = 0; index < tertiaryRecords.getCount(); index++) {
                        tertiaryRelatedItem.setCode(tertiaryRecords.getCode());
                        tertiaryRelatedItem.setName(tertiaryRecords.getName());
                        tertiaryRecords.moveNext();
                    }
                    cardDetail.setCode(detail.getCardDetailCode());
                    cardDetail.setName(detail.getCardDetailName());
                    cardDetail.setOriginalCode(detail.getCardDetailCode());
                    cardDetail.setGroupCode(detail.getCardDetailGroup());
                    cardDetail.setTypeCode(detail.getCardDetailType());
                    cardDetail.setOriginalName(detail.getCardDetailName());
                    ReferenceItemRecords referenceItemRecords = detail.getReferenceItems();
                    for (int index = 0; index < referenceItemRecords.getCount(); index++) {
                        ExtendedRecord record = new ExtendedRecord();
                        record.setCode(referenceItemRecords.getCode());
                        record.setName(referenceItemRecords.getName());
                        record.setType(referenceItemRecords.getType());
                        extendedRecords.add(record);
                        referenceItemRecords.moveNext();
                    }
                    // a pending receipt stays editable and loads its choices: in exception mode
                    // EXCP_R001 directly, otherwise L018, whose reply then requests R027. A
                    // non-pending receipt is shown read-only and loads only its code info
                    if ("0".equals(dataSource.receiptInfo.getStatusCode())) {
                        String requestCode;
                        if (exceptionMode) {
                            tranKindLayout.setVisibility(View.GONE);
                            requestCode = "MYCD_EXCP_R001";
                        } else {
                            tranKindLayout.setOnClickListener(this);
                            tranKindView.setHint(getString(R.string.RECEIPT_11));
                            requestCode = "MYCD_MBL_L018";
                        }
                        sendRequest(requestCode);
                    } else {
                        tranKindView.setText(tranKindItem.getName());
                        tranKindArrow.setVisibility(View.GONE);
                        editOptionLayout.setVisibility(View.GONE);
                        summaryLayout.setVisibility(View.VISIBLE);
                        // the width is known only after layout, so it is read in a posted
                        // runnable; until then summaryWidth stays 0
                        summaryLayout.post(new Runnable() {
                            @Override
                            public void run() {
                                ReceiptDetailActivity.this.summaryWidth = ReceiptDetailActivity.this.summaryLayout.getWidth();
                            }
                        });
                        // dividerVisible is set only on the read-only paths and decides whether
                        // the product toggle below shows the card divider again
                        dividerVisible = true;
                        sendRequest(exceptionMode ? "MYCD_EXCP_R001" : "MYCD_MBL_R027");
                    }
                    // product details are requested only for card receipts whose detail reply
                    // flagged them
                    if (cardReceipt && productInfoYn.equals("Y")) {
                        sendRequest("MYCD_MBL_R034");
                    }
                    return;
                }
                // this case only refreshes the transaction kind list, then continues into the
                // shared code-info parsing after the switch
                case "MYCD_EXCP_R001": {
                    TransactionKindInfo kindInfo = new ExceptionCodeInfoResponse(response).getTranKinds();
                    tranKindItems = new ArrayList<>();
                    for (int index = 0; index < kindInfo.getCount(); index++) {
                        TranKindItem item = new TranKindItem();
                        item.setGroupCode(kindInfo.getGroupCode());
                        item.setGroupName(kindInfo.getGroupName());
                        item.setSortOrder(kindInfo.getSortOrder());
                        item.setCode(kindInfo.getCode());
                        item.setName(kindInfo.getName());
                        item.setUseYn(kindInfo.getUseYn());
                        item.setAccountCode(kindInfo.getAccountCode());
                        item.setAccountName(kindInfo.getAccountName());
                        tranKindItems.add(item);
                        kindInfo.moveNext();
                    }
                    break;
                }
                case "MYCD_MBL_R027":
                    break;
                case "MYCD_MBL_R033": {
                    // manage values replace what R028 loaded; every list is cleared before
                    // refilling, so repeated replies do not build up entries
                    ManageValueResponse manageValue = new ManageValueResponse(response);
                    this.manageCode01 = manageValue.getManageCode01();
                    manageNameMap.put("01", manageValue.getManageName01());
                    manageExtraMap.put("01", manageValue.getManageExtra01());
                    this.manageCode02 = manageValue.getManageCode02();
                    manageNameMap.put("02", manageValue.getManageName02());
                    manageExtraMap.put("02", manageValue.getManageExtra02());
                    this.manageCode03 = manageValue.getManageCode03();
                    manageNameMap.put("03", manageValue.getManageName03());
                    manageExtraMap.put("03", manageValue.getManageExtra03());
                    this.manageCode04 = manageValue.getManageCode04();
                    manageNameMap.put("04", manageValue.getManageName04());
                    manageExtraMap.put("04", manageValue.getManageExtra04());
                    this.manageCode05 = manageValue.getManageCode05();
                    manageNameMap.put("05", manageValue.getManageName05());
                    manageExtraMap.put("05", manageValue.getManageExtra05());
                    this.manageCode06 = manageValue.getManageCode06();
                    manageNameMap.put("06", manageValue.getManageName06());
                    manageExtraMap.put("06", manageValue.getManageExtra06());
                    this.manageCode16 = manageValue.getManageCode16();
                    manageNameMap.put("16", manageValue.getManageName16());
                    manageExtraMap.put("16", manageValue.getManageExtra16());
                    this.manageCode17 = manageValue.getManageCode17();
                    manageNameMap.put("17", manageValue.getManageName17());
                    manageExtraMap.put("17", manageValue.getManageExtra17());
                    payerCode = manageValue.getPayerCode();
                    this.payerName = manageValue.getPayerName();
                    this.userCompanyCode = manageValue.getUserCompanyCode();
                    this.userCompanyName = manageValue.getUserCompanyName();
                    // the default department follows this reply only for a pending receipt; the
                    // current department is replaced in either case
                    if ("0".equals(dataSource.receiptInfo.getStatusCode())) {
                        this.defaultDeptCode = manageValue.getDeptCode();
                        this.defaultDeptName = manageValue.getDeptName();
                    }
                    this.deptCode = manageValue.getDeptCode();
                    this.deptName = manageValue.getDeptName();
                    usagePurpose = manageValue.getUsagePurpose();
                    memo = manageValue.getMemo();
                    attendeeText = manageValue.getAttendeeText();
                    FirstRelatedRecords firstRecords = manageValue.getFirstRelatedItems();
                    firstRelatedItems.clear();
                    for (int index = 0; index < firstRecords.getCount(); index++) {
                        RelatedItem item = new RelatedItem();
                        item.setCode(firstRecords.getCode());
                        item.setName(firstRecords.getName());
                        firstRelatedItems.add(item);
                        firstRecords.moveNext();
                    }
                    SecondRelatedRecords secondRecords = manageValue.getSecondRelatedItems();
                    secondRelatedItems.clear();
                    for (int index = 0; index < secondRecords.getCount(); index++) {
                        RelatedItem item = new RelatedItem();
                        item.setCode(secondRecords.getCode());
                        item.setName(secondRecords.getName());
                        secondRelatedItems.add(item);
                        secondRecords.moveNext();
                    }
                    ThirdRelatedRecords thirdRecords = manageValue.getThirdRelatedItems();
                    thirdRelatedItems.clear();
                    for (int index = 0; index < thirdRecords.getCount(); index++) {
                        RelatedItem item = new RelatedItem();
                        item.setCode(thirdRecords.getCode());
                        item.setName(thirdRecords.getName());
                        thirdRelatedItems.add(item);
                        thirdRecords.moveNext();
                    }
                    SelectableRecords selectableRecords = manageValue.getSelectableItems();
                    if (selectableRecords.getCount() > 0) {
                        primaryRelatedItem.setCode(selectableRecords.getCode());
                        primaryRelatedItem.setName(selectableRecords.getName());
                    }
                    FourthRelatedRecords fourthRecords = manageValue.getFourthRelatedItems();
                    fourthRelatedItems.clear();
                    for (int index = 0; index < fourthRecords.getCount(); index++) {
                        RelatedItem item = new RelatedItem();
                        item.setCode(fourthRecords.getCode());
                        item.setName(fourthRecords.getName());
                        fourthRelatedItems.add(item);
                        fourthRecords.moveNext();
                    }
                    FifthRelatedRecords fifthRecords = manageValue.getFifthRelatedItems();
                    fifthRelatedItems.clear();
                    for (int index = 0; index < fifthRecords.getCount(); index++) {
                        RelatedItem item = new RelatedItem();
                        item.setCode(fifthRecords.getCode());
                        item.setName(fifthRecords.getName());
                        fifthRelatedItems.add(item);
                        fifthRecords.moveNext();
                    }
                    EmployeeRecords employeeRecords = manageValue.getEmployees();
                    employees.clear();
                    for (int index = 0; index < employeeRecords.getCount(); index++) {
                        Employee employee = new Employee();
                        employee.setEmployeeName(employeeRecords.getEmployeeName());
                        employee.setEmployeeNo(employeeRecords.getEmployeeNo());
                        employees.add(employee);
                        employeeRecords.moveNext();
                    }
                    // the last row wins, as in the detail reply
                    SecondaryItemRecords secondaryRecords = manageValue.getSecondaryItems();
                    for (int index = 0; index < secondaryRecords.getCount(); index++) {
                        secondaryRelatedItem.setCode(secondaryRecords.getCode());
                        secondaryRelatedItem.setName(secondaryRecords.getName());
                        secondaryRecords.moveNext();
                    }
                    TertiaryItemRecords tertiaryRecords = manageValue.getTertiaryItems();
                    for (int index = 0; index < tertiaryRecords.getCount(); index++) {
                        tertiaryRelatedItem.setCode(tertiaryRecords.getCode());
                        tertiaryRelatedItem.setName(tertiaryRecords.getName());
                        tertiaryRecords.moveNext();
                    }
                    ReferenceItemRecords referenceItemRecords = manageValue.getReferenceItems();
                    extendedRecords.clear();
                    for (int index = 0; index < referenceItemRecords.getCount(); index++) {
                        ExtendedRecord record = new ExtendedRecord();
                        record.setCode(referenceItemRecords.getCode());
                        record.setName(referenceItemRecords.getName());
                        record.setType(referenceItemRecords.getType());
                        extendedRecords.add(record);
                        referenceItemRecords.moveNext();
                    }
                    CustomerEmployeeRecords customerRecords = manageValue.getCustomerEmployees();
                    customerEmployees.clear();
                    for (int index = 0; index < customerRecords.getCount(); index++) {
                        CusEmp emp = new CusEmp();
                        emp.setCustomerName(customerRecords.getCustomerName());
                        emp.setEmployeeName(customerRecords.getEmployeeName());
                        emp.setCustomerNo(customerRecords.getCustomerNo());
                        emp.setEmployeeNo(customerRecords.getEmployeeNo());
                        customerEmployees.add(emp);
                        customerRecords.moveNext();
                    }
                    cardDetail.setCode(manageValue.getCardDetailCode());
                    cardDetail.setName(manageValue.getCardDetailName());
                    cardDetail.setOriginalCode(manageValue.getCardDetailCode());
                    cardDetail.setGroupCode(manageValue.getCardDetailGroup());
                    cardDetail.setTypeCode(manageValue.getCardDetailType());
                    cardDetail.setOriginalName(manageValue.getCardDetailName());
                    // R033 is the last step of its chain, so the detail map is built here rather
                    // than after the switch
                    buildDetailMap();
                    return;
                }
                case "MYCD_MBL_R029": {
                    // read-only view of an existing approval: the participant add button, the kind
                    // selector arrow and its click handler are disabled, and the OK button is
                    // shown
                    ReceiptViewResponse view = new ReceiptViewResponse(response);
                    cardNo = view.getCardNo();
                    approvalDate = view.getApprovalDate();
                    approvalNo = view.getApprovalNo();
                    view.getCancelYn();
                    approvalType = view.getApprovalType();
                    approvalTime = view.getApprovalTime();
                    installmentCode = view.getInstallmentCode();
                    view.getInstallmentPeriod();
                    cardCorpCode = view.getCardCorpCode();
                    cardCorpName = view.getCardCorpName();
                    amount = view.getAmount();
                    supplyAmount = view.getSupplyAmount();
                    vatAmount = view.getVatAmount();
                    currencyCode = view.getCurrencyCode();
                    foreignAmount = view.getForeignAmount();
                    tranKindItem.setCode(view.getTranKindCode());
                    tranKindItem.setName(view.getTranKindName());
                    this.manageCode01 = view.getManageCode01();
                    this.manageCode02 = view.getManageCode02();
                    this.manageCode03 = view.getManageCode03();
                    this.manageCode04 = view.getManageCode04();
                    this.manageCode05 = view.getManageCode05();
                    this.manageCode06 = view.getManageCode06();
                    this.manageCode16 = view.getManageCode16();
                    this.manageCode17 = view.getManageCode17();
                    payerCode = view.getPayerCode();
                    this.payerName = view.getPayerName();
                    this.userCompanyCode = view.getUserCompanyCode();
                    this.userCompanyName = view.getUserCompanyName();
                    this.deptCode = view.getDeptCode();
                    this.deptName = view.getDeptName();
                    // only the empty-claim fallback applies here; there is no clamping against the
                    // amount as for a pending R028 receipt
                    claimAmount = view.getClaimAmount();
                    if ("".equals(claimAmount)) {
                        claimAmount = amount;
                    }
                    usageDate = view.getUsageDate();
                    usagePurpose = view.getUsagePurpose();
                    memo = view.getMemo();
                    attendeeText = view.getAttendeeText();
                    evidenceYn = view.getEvidenceYn();
                    installmentMonths = view.getInstallmentMonths();
                    merchantAddress = view.getMerchantAddress();
                    merchantPhone = view.getMerchantPhone();
                    merchantName = view.getMerchantName();
                    merchantOwner = view.getMerchantOwner();
                    view.getMerchantZipCode();
                    merchantBizNo = view.getMerchantBizNo();
                    view.getCategoryCode();
                    categoryName = view.getCategoryName();
                    ViewEmployeeRecords employeeRecords = view.getEmployees();
                    for (int index = 0; index < employeeRecords.getCount(); index++) {
                        Employee employee = new Employee();
                        employee.setEmployeeName(employeeRecords.getEmployeeName());
                        employee.setEmployeeNo(employeeRecords.getEmployeeNo());
                        employees.add(employee);
                        employeeRecords.moveNext();
                    }
                    ViewCustomerEmployeeRecords customerRecords = view.getCustomerEmployees();
                    for (int index = 0; index < customerRecords.getCount(); index++) {
                        CusEmp emp = new CusEmp();
                        emp.setCustomerName(customerRecords.getCustomerName());
                        emp.setEmployeeName(customerRecords.getEmployeeName());
                        emp.setCustomerNo(customerRecords.getCustomerNo());
                        emp.setEmployeeNo(customerRecords.getEmployeeNo());
                        customerEmployees.add(emp);
                        customerRecords.moveNext();
                    }
                    ViewParticipantRecords participantRecords = view.getParticipants();
                    for (int index = 0; index < participantRecords.getCount(); index++) {
                        ParticipantItem item = new ParticipantItem();
                        item.setDepartmentName(participantRecords.getDepartmentName());
                        item.setUserId(participantRecords.getUserId());
                        item.setUserType(participantRecords.getUserType());
                        item.setUserName(participantRecords.getUserName());
                        item.setCompanyName(participantRecords.getCompanyName());
                        item.setPositionName(participantRecords.getPositionName());
                        participants.add(item);
                        participantRecords.moveNext();
                    }
                    FirstRelatedRecords firstRecords = view.getFirstRelatedItems();
                    for (int index = 0; index < firstRecords.getCount(); index++) {
                        RelatedItem item = new RelatedItem();
                        item.setCode(firstRecords.getCode());
                        item.setName(firstRecords.getName());
                        firstRelatedItems.add(item);
                        firstRecords.moveNext();
                    }
                    SecondRelatedRecords secondRecords = view.getSecondRelatedItems();
                    for (int index = 0; index < secondRecords.getCount(); index++) {
                        RelatedItem item = new RelatedItem();
                        item.setCode(secondRecords.getCode());
                        item.setName(secondRecords.getName());
                        secondRelatedItems.add(item);
                        secondRecords.moveNext();
                    }
                    ThirdRelatedRecords thirdRecords = view.getThirdRelatedItems();
                    for (int index = 0; index < thirdRecords.getCount(); index++) {
                        RelatedItem item = new RelatedItem();
                        item.setCode(thirdRecords.getCode());
                        item.setName(thirdRecords.getName());
                        thirdRelatedItems.add(item);
                        thirdRecords.moveNext();
                    }
                    SelectableRecords selectableRecords = view.getSelectableItems();
                    if (selectableRecords.getCount() > 0) {
                        primaryRelatedItem.setCode(selectableRecords.getCode());
                        primaryRelatedItem.setName(selectableRecords.getName());
                    }
                    FourthRelatedRecords fourthRecords = view.getFourthRelatedItems();
                    for (int index = 0; index < fourthRecords.getCount(); index++) {
                        RelatedItem item = new RelatedItem();
                        item.setCode(fourthRecords.getCode());
                        item.setName(fourthRecords.getName());
                        fourthRelatedItems.add(item);
                        fourthRecords.moveNext();
                    }
                    FifthRelatedRecords fifthRecords = view.getFifthRelatedItems();
                    for (int index = 0; index < fifthRecords.getCount(); index++) {
                        RelatedItem item = new RelatedItem();
                        item.setCode(fifthRecords.getCode());
                        item.setName(fifthRecords.getName());
                        fifthRelatedItems.add(item);
                        fifthRecords.moveNext();
                    }
                    SecondaryItemRecords secondaryRecords = view.getSecondaryItems();
                    for (int index = 0; index < secondaryRecords.getCount(); index++) {
                        secondaryRelatedItem.setCode(secondaryRecords.getCode());
                        secondaryRelatedItem.setName(secondaryRecords.getName());
                        secondaryRecords.moveNext();
                    }
                    TertiaryItemRecords tertiaryRecords = view.getTertiaryItems();
                    for (int index = 0; index < tertiaryRecords.getCount(); index++) {
                        tertiaryRelatedItem.setCode(tertiaryRecords.getCode());
                        tertiaryRelatedItem.setName(tertiaryRecords.getName());
                        tertiaryRecords.moveNext();
                    }
                    cardDetail.setCode(view.getCardDetailCode());
                    cardDetail.setName(view.getCardDetailName());
                    cardDetail.setOriginalCode(view.getCardDetailCode());
                    cardDetail.setGroupCode(view.getCardDetailGroup());
                    cardDetail.setTypeCode(view.getCardDetailType());
                    cardDetail.setOriginalName(view.getCardDetailName());
                    ReferenceItemRecords referenceItemRecords = view.getReferenceItems();
                    for (int index = 0; index < referenceItemRecords.getCount(); index++) {
                        ExtendedRecord record = new ExtendedRecord();
                        record.setCode(referenceItemRecords.getCode());
                        record.setName(referenceItemRecords.getName());
                        record.setType(referenceItemRecords.getType());
                        extendedRecords.add(record);
                        referenceItemRecords.moveNext();
                    }
                    receiptInfoLayout.setVisibility(View.VISIBLE);
                    dateView.setText(TextFormatter.formatDateTime(this, approvalDate + approvalTime));
                    nameView.setText(TextFormatter.formatCardName(cardCorpName, cardNo));
                    merchantNameView.setText(merchantName);
                    categoryView.setText(categoryName);
                    approvalNoView.setText(approvalNo);
                    String amountText = TextFormatter.formatAmount(amount)
                            + getString(R.string.RECEIPT_26);
                    cardAmountView.setText(amountText);
                    if (!"".equals(currencyCode) && !"KOR".equals(currencyCode) && !"KRW".equals(currencyCode)) {
                        paymentTypeView.setText(getString(R.string.RECEIPT_18));
                        installmentView.setVisibility(View.GONE);
                        supplyAmountLabel.setText(getString(R.string.RECEIPT_22));
                        vatAmountLabel.setText(getString(R.string.RECEIPT_23));
                        String rateText = TextFormatter.formatDecimal(exchangeRate)
                                + getString(R.string.RECEIPT_26) + "/" + currencyCode;
                        String foreignText = currencyCode + " " + TextFormatter.formatDecimal(foreignAmount);
                        supplyAmountView.setText(foreignText);
                        vatAmountView.setText(rateText);
                    } else {
                        // unlike R028, the installment text comes from this reply's field, not
                        // from receiptInfo
                        paymentTypeView.setText(TextFormatter.formatInstallment(installmentMonths));
                        installmentView.setText(getCodeLabel(installmentCode));
                        String supplyText = TextFormatter.formatAmount(supplyAmount)
                                + getString(R.string.RECEIPT_26);
                        String vatText = TextFormatter.formatAmount(vatAmount)
                                + getString(R.string.RECEIPT_26);
                        supplyAmountView.setText(supplyText);
                        vatAmountView.setText(vatText);
                    }
                    addParticipantButton.setVisibility(View.GONE);
                    if (participants.size() > 3) {
                        moreParticipantsIcon.setVisibility(View.VISIBLE);
                    }
                    refreshParticipantRows(participantEditable);
                    tranKindView.setText(tranKindItem.getName());
                    tranKindView.setHint("");
                    tranKindLayout.setOnClickListener(null);
                    tranKindArrow.setVisibility(View.GONE);
                    ViewImageRecords imageRecords = view.getImages();
                    for (int index = 0; index < imageRecords.getCount(); index++) {
                        PhotoItem item = new PhotoItem();
                        item.setImageUrl(imageRecords.getImageUrl());
                        photoItems.add(item);
                        imageRecords.moveNext();
                    }
                    toggleDetailsLayout(true);
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) editOptionLayout.getLayoutParams();
                    layoutParams.setMargins(0, dpToPx(5), 0, 0);
                    editOptionLayout.setLayoutParams(layoutParams);
                    summaryLayout.setVisibility(View.VISIBLE);
                    summaryLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            ReceiptDetailActivity.this.summaryWidth = ReceiptDetailActivity.this.summaryLayout.getWidth();
                        }
                    });
                    statusIcon.setVisibility(View.VISIBLE);
                    actionButton.setText(getResources().getString(R.string.RECEIPT_13));
                    dividerVisible = true;
                    editOptionLayout.setVisibility(View.GONE);
                    LinearLayout mainBody = (LinearLayout) findViewById(R.id.ll_main_body);
                    ViewGroup.MarginLayoutParams bodyParams = (ViewGroup.MarginLayoutParams) mainBody.getLayoutParams();
                    // the 49dp bottom margin is set in the same step that shows button_ok
                    bodyParams.setMargins(0, 0, 0, dpToPx(49));
                    mainBody.setLayoutParams(bodyParams);
                    Button okButton = (Button) findViewById(R.id.button_ok);
                    okButton.setOnClickListener(this);
                    okButton.setVisibility(View.VISIBLE);
                    // the follow-up code-info load reaches buildDetailMap, since this path is
                    // neither pending nor a reload unless reloadRequested is set
                    sendRequest(exceptionMode ? "MYCD_EXCP_R001" : "MYCD_MBL_R027");
                    return;
                }
                case "MYCD_EXCP_C001":
                case "MYCD_MBL_C015": {
                    new ReceiptRegisterResponse(response).getResultCode();
                    // the RefreshFlags fields are static and outlive this activity; a register
                    // reply sets reRegistered instead of registered when registerMode is "1"
                    RefreshFlags.changed = true;
                    // registerMode becomes "1" after an update reply and "0" after delete or
                    // status replies
                    if ("1".equals(registerMode)) {
                        RefreshFlags.reRegistered = true;
                        returnReceiptResult();
                        return;
                    }
                    RefreshFlags.registered = true;
                    returnReceiptResult();
                    return;
                }
                // both delete codes reset the mode to a plain registration before returning
                case "MYCD_MBL_D004":
                case "MYCD_MBL_D005":
                    RefreshFlags.changed = true;
                    registerMode = "0";
                    returnReceiptResult();
                    return;
                case "MYCD_EXCP_U001":
                case "MYCD_MBL_U010": {
                    // set before the response is parsed, so a parse failure still leaves the mode
                    // at "1"
                    registerMode = "1";
                    new ReceiptUpdateResponse(response).getResultCode();
                    RefreshFlags.changed = true;
                    RefreshFlags.updated = true;
                    returnReceiptResult();
                    return;
                }
                case "MYCD_MBL_U004":
                    processingDialog.dismiss();
                    RefreshFlags.changed = true;
                    RefreshFlags.imageUpdated = true;
                    returnReceiptResult();
                    return;
                case "MYCD_MBL_L018":
                    // the kind list has to be in place before R027 arrives, so R027 is requested
                    // only from this reply
                    fillTranKinds(new TranKindListResponse(response).getTranKinds());
                    sendRequest("MYCD_MBL_R027");
                    return;
                case "MYCD_MBL_R023": {
                    String message = TextFormatter.formatString(this, R.string.DAOU_02,
                            new NoticeResponse(response).getNoticeValue());
                    ConfirmDialog dialog = new ConfirmDialog(this);
                    dialog.setTitle(getString(R.string.POP_14));
                    dialog.setMessage(message);
                    dialog.setCancelText(getString(R.string.POP_05));
                    dialog.setConfirmText(getString(R.string.POP_03));
                    // the dialog local is captured by the listener; confirming picks register or
                    // update by pending status and exception mode, and pending photos are uploaded
                    // with that code before the dialog closes
                    dialog.show(new ConfirmDialog.Listener() {
                        @Override
                        public void onCancel() {
                            dialog.dismiss();
                        }

                        @Override
                        public void onConfirm() {
                            String requestCode;
                            if ("0".equals(ReceiptDetailActivity.this.dataSource.receiptInfo.getStatusCode())) {
                                requestCode = ReceiptDetailActivity.this.exceptionMode ? "MYCD_EXCP_C001" : "MYCD_MBL_C015";
                            } else {
                                requestCode = ReceiptDetailActivity.this.exceptionMode ? "MYCD_EXCP_U001" : "MYCD_MBL_U010";
                            }
                            ReceiptDetailActivity.this.uploadPendingPhotos(requestCode);
                            dialog.dismiss();
                        }
                    });
                    return;
                }
                // after a participant change, duplicates are removed and the rows redrawn before
                // the manager screen may open with the current list
                case "MYCD_MBL_D002":
                    RefreshFlags.changed = true;
                    removeDuplicateParticipants();
                    refreshParticipantRows(participantEditable);
                    if (addManagerPending) {
                        Intent intent = new Intent(this, AddManagerActivity.class);
                        intent.putParcelableArrayListExtra("RCPT_USER_LIST", participants);
                        intent.putExtra("CARD_CORP_CD", cardCorpCode);
                        intent.putExtra("CARD_NO", dataSource.receiptInfo.getCardNo());
                        intent.putExtra("APV_GB", approvalType);
                        intent.putExtra("APV_DT", dataSource.receiptInfo.getApprovalDate());
                        intent.putExtra("APV_TM", dataSource.receiptInfo.getApprovalTime());
                        intent.putExtra("APV_NO", dataSource.receiptInfo.getApprovalNo());
                        intent.putExtra("APV_SEQ", dataSource.receiptInfo.getApprovalSeq());
                        // 105 is the request code this activity uses for the manager screen's
                        // result
                        startActivityForResult(intent, 105);
                    }
                    return;
                case "MYCD_MBL_U002":
                    registerMode = "0";
                    RefreshFlags.changed = true;
                    RefreshFlags.statusUpdated = true;
                    returnReceiptResult();
                    return;
                case "MYCD_MBL_P006":
                    // this reply finishes with RESULT_OK directly instead of going through
                    // returnReceiptResult
                    setResult(Activity.RESULT_OK);
                    finish();
                    return;
                case "MYCD_MBL_L031":
                    optionRecords = new OptionListResponse(response).getOptions();
                    // one extra slot holds the hidden blank entry, e.g. 3 options give an array of
                    // 4, an adapter count of 3 and a selection at index 3
                    optionNames = new String[optionRecords.getCount() + 1];
                    for (int index = 0; index < optionRecords.getCount(); index++) {
                        optionNames[index] = optionRecords.getName();
                        optionRecords.moveNext();
                    }
                    // the trailing empty entry is hidden from the list and selected as the initial value
                    optionNames[optionRecords.getCount()] = "";
                    optionAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, optionNames) {
                        @Override
                        public int getCount() {
                            // reads the field rather than the array handed to the adapter, so the
                            // two have to stay the same array
                            return ReceiptDetailActivity.this.optionNames.length - 1;
                        }
                    };
                    optionAdapter.setDropDownViewResource(R.layout.spinner_item_dropdown);
                    optionSpinner.setAdapter(optionAdapter);
                    optionSpinner.setSelection(optionNames.length - 1);
                    return;
                case "MYCD_MBL_R031": {
                    LinkedCodeResponse linkedCode = new LinkedCodeResponse(response);
                    // a "24" lookup fills the secondary item and, when department follows project,
                    // is chained into an "11" lookup for the department, so renderTranItems runs
                    // once per reply
                    if ("24".equals(this.selectedLinkCode)) {
                        secondaryRelatedItem.setCode(linkedCode.getItemCode());
                        secondaryRelatedItem.setName(linkedCode.getItemName());
                        if (linkDeptToProject) {
                            this.selectedLinkCode = "11";
                            sendRequest("MYCD_MBL_R031");
                        }
                    } else if ("11".equals(this.selectedLinkCode)) {
                        // sets both the current and the default department, so a later reset to
                        // the default keeps this value
                        this.deptCode = this.defaultDeptCode = linkedCode.getDeptCode();
                        this.deptName = this.defaultDeptName = linkedCode.getDeptName();
                    }
                    renderTranItems(budgetVisible);
                    return;
                }
                case "MYCD_MBL_R034": {
                    ApprovalDetail approvalDetail = new ApprovalDetail(response);
                    String productType = approvalDetail.getProductType();
                    // only types "1", "3", "4", "5", "6" and "8" add views; other types add
                    // nothing, but the toggle listener is still installed
                    switch (productType) {
                        case "1":
                            addHotelBookingViews(approvalDetail);
                            break;
                        case "3":
                            addTrainTicketViews(approvalDetail);
                            break;
                        case "4":
                            addOnlineShoppingItems(approvalDetail);
                            break;
                        case "5":
                            addQuickServiceItems(approvalDetail);
                            break;
                        case "6":
                            addKakaoTaxiItems(approvalDetail);
                            break;
                        case "8":
                            addInsuranceItems(approvalDetail);
                            break;
                        default:
                            break;
                    }
                    CheckBox fullContentCheck = (CheckBox) findViewById(R.id.chk_view_full_cont);
                    // checking expands the full content and collapses the brief view over 200 ms,
                    // and unchecking reverses both
                    fullContentCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                            fullContentCheck.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                                    isChecked ? R.drawable.ic_arrow_up : R.drawable.ic_arrow_down, 0);
                            ViewAnimationUtil.setCollapsed(ReceiptDetailActivity.this.findViewById(R.id.ll_brief_info),
                                    200, isChecked);
                            ViewAnimationUtil.setCollapsed(ReceiptDetailActivity.this.findViewById(R.id.ll_product_full_cont),
                                    200, !isChecked);
                            // the collapse animation can affect the divider, so it is set again
                            // from dividerVisible after each toggle
                            ReceiptDetailActivity.this.findViewById(R.id.card_receipt_divider)
                                    .setVisibility(!ReceiptDetailActivity.this.dividerVisible ? View.GONE : View.VISIBLE);
                        }
                    });
                    // the product section becomes visible only for a non-empty product type
                    if (approvalDetail.getProductType() != null && !approvalDetail.getProductType().isEmpty()) {
                        findViewById(R.id.ll_product_detail).setVisibility(View.VISIBLE);
                        if (dividerVisible) {
                            findViewById(R.id.card_receipt_divider).setVisibility(View.VISIBLE);
                            return;
                        }
                    }
                    return;
                }
                default:
                    return;
            }
            // reached only from the "MYCD_EXCP_R001" and "MYCD_MBL_R027" cases, which break out of
            // the switch instead of returning; every other case returns before this point, so this
            // shared code-info parsing runs for exactly those two codes
            SessionCache.selectedItems = new ArrayList<>();
            cardDetails = new ArrayList<>();
            subCardDetails = new ArrayList<>();
            selectableItems = new ArrayList<>();
            defaultItems = new ArrayList<>();
            List<RelatedItem> options01 = new ArrayList<>();
            List<RelatedItem> options02 = new ArrayList<>();
            List<RelatedItem> options03 = new ArrayList<>();
            List<RelatedItem> options04 = new ArrayList<>();
            List<RelatedItem> options05 = new ArrayList<>();
            List<RelatedItem> options06 = new ArrayList<>();
            List<RelatedItem> options16 = new ArrayList<>();
            List<RelatedItem> options17 = new ArrayList<>();
            tranItems = new ArrayList<>();
            // both codes are read through ExceptionCodeInfoResponse, so the R027 response is
            // expected to carry the same fields as the exception code-info response
            CodeInfoResponse codeInfo = new ExceptionCodeInfoResponse(response);
            this.guideText = codeInfo.getGuideText();
            guideTextView.setText(this.guideText);
            // every code-info reply rebuilds the transaction items from scratch
            TranItemRecords tranItemRecords = codeInfo.getTranItems();
            for (int index = 0; index < tranItemRecords.getCount(); index++) {
                TranItem item = new TranItem();
                item.setItemCode(tranItemRecords.getItemCode());
                item.setItemName(tranItemRecords.getItemName());
                item.setItemType(tranItemRecords.getItemType());
                item.setInputType(tranItemRecords.getInputType());
                item.setMaxLength(tranItemRecords.getMaxLength());
                item.setRequiredYn(tranItemRecords.getRequiredYn());
                item.setDefaultValue(tranItemRecords.getDefaultValue());
                item.setDisplayYn(tranItemRecords.getDisplayYn());
                item.setEditableYn(tranItemRecords.getEditableYn());
                item.setCodeGroup(tranItemRecords.getCodeGroup());
                item.setSortOrder(tranItemRecords.getSortOrder());
                // evidenceRequired is assigned only when an item "00" is present, otherwise it
                // keeps its previous value
                if ("00".equals(item.getItemCode())) {
                    evidenceRequired = "Y".equalsIgnoreCase(item.getRequiredYn());
                }
                // this method only ever sets hasCode07Item to true, so it stays set across later
                // reloads
                if ("07".equals(item.getItemCode())) {
                    hasCode07Item = true;
                }
                tranItems.add(item);
                tranItemRecords.moveNext();
            }
            exceptionEvidenceYn = codeInfo.getExceptionEvidenceYn();
            // evidence rules: pending in exception mode follows exceptionEvidenceYn only when item
            // "00" is required, giving "Y" or ""; when "00" is not required the current value,
            // default "Y", stays. Pending in normal mode takes the code-info value. A non-pending
            // receipt changes only on reload
            if ("0".equals(dataSource.receiptInfo.getStatusCode())) {
                if (exceptionMode) {
                    if (evidenceRequired && "Y".equalsIgnoreCase(exceptionEvidenceYn)) {
                        evidenceYn = "Y";
                    }
                    if (evidenceRequired && !"Y".equalsIgnoreCase(exceptionEvidenceYn)) {
                        evidenceYn = "";
                    }
                } else {
                    evidenceYn = codeInfo.getEvidenceYn();
                }
            } else if (reloadRequested) {
                evidenceYn = codeInfo.getEvidenceYn();
            }
            // one validation entry per manage field, keyed like manageOptionMap so both can be
            // looked up with the same key
            MGMTValidateItem validate01 = new MGMTValidateItem();
            validate01.setUseYn(codeInfo.getManage01UseYn());
            validate01.setRequiredYn(codeInfo.getManage01RequiredYn());
            validate01.setInputType(codeInfo.getManage01InputType());
            validate01.setMaxLength(codeInfo.getManage01MaxLength());
            validate01.setTitle(codeInfo.getManage01Title());
            MGMTValidateItem validate02 = new MGMTValidateItem();
            validate02.setUseYn(codeInfo.getManage02UseYn());
            validate02.setRequiredYn(codeInfo.getManage02RequiredYn());
            validate02.setInputType(codeInfo.getManage02InputType());
            validate02.setMaxLength(codeInfo.getManage02MaxLength());
            validate02.setTitle(codeInfo.getManage02Title());
            MGMTValidateItem validate03 = new MGMTValidateItem();
            validate03.setUseYn(codeInfo.getManage03UseYn());
            validate03.setRequiredYn(codeInfo.getManage03RequiredYn());
            validate03.setInputType(codeInfo.getManage03InputType());
            validate03.setMaxLength(codeInfo.getManage03MaxLength());
            validate03.setTitle(codeInfo.getManage03Title());
            MGMTValidateItem validate04 = new MGMTValidateItem();
            validate04.setUseYn(codeInfo.getManage04UseYn());
            validate04.setRequiredYn(codeInfo.getManage04RequiredYn());
            validate04.setInputType(codeInfo.getManage04InputType());
            validate04.setMaxLength(codeInfo.getManage04MaxLength());
            validate04.setTitle(codeInfo.getManage04Title());
            MGMTValidateItem validate05 = new MGMTValidateItem();
            validate05.setUseYn(codeInfo.getManage05UseYn());
            validate05.setRequiredYn(codeInfo.getManage05RequiredYn());
            validate05.setInputType(codeInfo.getManage05InputType());
            validate05.setMaxLength(codeInfo.getManage05MaxLength());
            validate05.setTitle(codeInfo.getManage05Title());
            MGMTValidateItem validate06 = new MGMTValidateItem();
            validate06.setUseYn(codeInfo.getManage06UseYn());
            validate06.setRequiredYn(codeInfo.getManage06RequiredYn());
            validate06.setInputType(codeInfo.getManage06InputType());
            validate06.setMaxLength(codeInfo.getManage06MaxLength());
            validate06.setTitle(codeInfo.getManage06Title());
            MGMTValidateItem validate16 = new MGMTValidateItem();
            validate16.setUseYn(codeInfo.getManage16UseYn());
            validate16.setRequiredYn(codeInfo.getManage16RequiredYn());
            validate16.setInputType(codeInfo.getManage16InputType());
            validate16.setMaxLength(codeInfo.getManage16MaxLength());
            validate16.setTitle(codeInfo.getManage16Title());
            MGMTValidateItem validate17 = new MGMTValidateItem();
            validate17.setUseYn(codeInfo.getManage17UseYn());
            validate17.setRequiredYn(codeInfo.getManage17RequiredYn());
            validate17.setInputType(codeInfo.getManage17InputType());
            validate17.setMaxLength(codeInfo.getManage17MaxLength());
            validate17.setTitle(codeInfo.getManage17Title());
            manageValidateMap.put("01", validate01);
            manageValidateMap.put("02", validate02);
            manageValidateMap.put("03", validate03);
            manageValidateMap.put("04", validate04);
            manageValidateMap.put("05", validate05);
            manageValidateMap.put("06", validate06);
            manageValidateMap.put("16", validate16);
            manageValidateMap.put("17", validate17);
            Manage01OptionRecords records01 = codeInfo.getManage01Options();
            for (int index = 0; index < records01.getCount(); index++) {
                RelatedItem option = new RelatedItem();
                option.setGroupCode(records01.getGroupCode());
                option.setCode(records01.getCode());
                option.setName(records01.getName());
                options01.add(option);
                records01.moveNext();
            }
            Manage02OptionRecords records02 = codeInfo.getManage02Options();
            for (int index = 0; index < records02.getCount(); index++) {
                RelatedItem option = new RelatedItem();
                option.setGroupCode(records02.getGroupCode());
                option.setCode(records02.getCode());
                option.setName(records02.getName());
                options02.add(option);
                records02.moveNext();
            }
            Manage03OptionRecords records03 = codeInfo.getManage03Options();
            for (int index = 0; index < records03.getCount(); index++) {
                RelatedItem option = new RelatedItem();
                option.setGroupCode(records03.getGroupCode());
                option.setCode(records03.getCode());
                option.setName(records03.getName());
                options03.add(option);
                records03.moveNext();
            }
            Manage04OptionRecords records04 = codeInfo.getManage04Options();
            for (int index = 0; index < records04.getCount(); index++) {
                RelatedItem option = new RelatedItem();
                option.setGroupCode(records04.getGroupCode());
                option.setCode(records04.getCode());
                option.setName(records04.getName());
                options04.add(option);
                records04.moveNext();
            }
            Manage05OptionRecords records05 = codeInfo.getManage05Options();
            for (int index = 0; index < records05.getCount(); index++) {
                RelatedItem option = new RelatedItem();
                option.setGroupCode(records05.getGroupCode());
                option.setCode(records05.getCode());
                option.setName(records05.getName());
                options05.add(option);
                records05.moveNext();
            }
            Manage06OptionRecords records06 = codeInfo.getManage06Options();
            for (int index = 0; index < records06.getCount(); index++) {
                RelatedItem option = new RelatedItem();
                option.setGroupCode(records06.getGroupCode());
                option.setCode(records06.getCode());
                option.setName(records06.getName());
                options06.add(option);
                records06.moveNext();
            }
            Manage16OptionRecords records16 = codeInfo.getManage16Options();
            for (int index = 0; index < records16.getCount(); index++) {
                RelatedItem option = new RelatedItem();
                option.setGroupCode(records16.getGroupCode());
                option.setCode(records16.getCode());
                option.setName(records16.getName());
                options16.add(option);
                records16.moveNext();
            }
            Manage17OptionRecords records17 = codeInfo.getManage17Options();
            for (int index = 0; index < records17.getCount(); index++) {
                RelatedItem option = new RelatedItem();
                option.setGroupCode(records17.getGroupCode());
                option.setCode(records17.getCode());
                option.setName(records17.getName());
                options17.add(option);
                records17.moveNext();
            }
            manageOptionMap.put("01", options01);
            manageOptionMap.put("02", options02);
            manageOptionMap.put("03", options03);
            manageOptionMap.put("04", options04);
            manageOptionMap.put("05", options05);
            manageOptionMap.put("06", options06);
            manageOptionMap.put("16", options16);
            manageOptionMap.put("17", options17);
            CodeItemRecords codeItemRecords = codeInfo.getCodeItems();
            for (int index = 0; index < codeItemRecords.getCount(); index++) {
                CardDetail codeItem = new CardDetail();
                codeItem.setCode(codeItemRecords.getCode());
                codeItem.setName(codeItemRecords.getName());
                codeItem.setParentCode(codeItemRecords.getParentCode());
                codeItem.setUseYn(codeItemRecords.getUseYn());
                codeItem.setLevel(codeItemRecords.getLevel());
                cardDetails.add(codeItem);
                codeItemRecords.moveNext();
            }
            SubCodeItemRecords subCodeItemRecords = codeInfo.getSubCodeItems();
            for (int index = 0; index < subCodeItemRecords.getCount(); index++) {
                CardDetail codeItem = new CardDetail();
                codeItem.setParentCode(subCodeItemRecords.getParentCode());
                codeItem.setCode(subCodeItemRecords.getCode());
                codeItem.setName(subCodeItemRecords.getName());
                codeItem.setUseYn(subCodeItemRecords.getUseYn());
                subCardDetails.add(codeItem);
                subCodeItemRecords.moveNext();
            }
            SelectableRecords selectableRecords = codeInfo.getSelectableItems();
            for (int index = 0; index < selectableRecords.getCount(); index++) {
                RelatedItem item = new RelatedItem();
                item.setCode(selectableRecords.getCode());
                item.setName(selectableRecords.getName());
                selectableItems.add(item);
                if ("1".equals(selectableRecords.getDefaultFlag())) {
                    defaultItems.add(item);
                }
                selectableRecords.moveNext();
            }
            // these values are overwritten on every code-info reply; a later R033 or "11" lookup
            // can replace the default department again
            this.accountingUnit = codeInfo.getAccountingUnit();
            this.defaultDeptCode = codeInfo.getDefaultDeptCode();
            this.defaultDeptName = codeInfo.getDefaultDeptName();
            this.costCenterCode = codeInfo.getCostCenterCode();
            this.costCenterName = codeInfo.getCostCenterName();
            this.companyId = codeInfo.getCompanyId();
            this.divisionCode = codeInfo.getDivisionCode();
            this.divisionName = codeInfo.getDivisionName();
            this.projectLinkType = codeInfo.getProjectLinkType();
            this.deptLinkType = codeInfo.getDeptLinkType();
            receiptRule = codeInfo.getReceiptRule();
            // department follows project only when both link types are "2"
            if ("2".equals(this.projectLinkType) && "2".equals(this.deptLinkType)) {
                linkDeptToProject = true;
            }
            // a pending receipt with exactly one default selectable item gets it preselected and
            // requests its status code; with none or several nothing is chosen
            if ("0".equals(dataSource.receiptInfo.getStatusCode()) && defaultItems.size() == 1) {
                primaryRelatedItem.setCode(defaultItems.get(0).getCode());
                primaryRelatedItem.setName(defaultItems.get(0).getName());
                requestStatusCode();
            }
            // on a pending receipt the department is reset to the default read just above,
            // replacing what R028 loaded
            if ("0".equals(dataSource.receiptInfo.getStatusCode())) {
                this.deptCode = this.defaultDeptCode;
                this.deptName = this.defaultDeptName;
                secondaryRelatedItem.setCode(codeInfo.getSecondaryItemCode());
                secondaryRelatedItem.setName(codeInfo.getSecondaryItemName());
            }
            budgetCheckYn = codeInfo.getBudgetCheckYn();
            // the chained assignment also stores the flag in manageValueYn
            String valueYn = manageValueYn = codeInfo.getManageValueYn();
            // decides what follows the code-info load: R027 with manage values enabled fetches
            // them via R033, which ends in buildDetailMap; R027 without them, or EXCP_R001 on a
            // pending receipt, goes to distributeTranItems and skips buildDetailMap; everything
            // else builds the detail map here
            if ("MYCD_MBL_R027".equals(trCode)) {
                // for a non-pending receipt that is not being reloaded, both inner branches fall
                // through to buildDetailMap below, so existing values are shown without fetching
                // R033
                if (valueYn.equalsIgnoreCase("Y")) {
                    if ("0".equals(dataSource.receiptInfo.getStatusCode()) || reloadRequested) {
                        sendRequest("MYCD_MBL_R033");
                        return;
                    }
                } else if ("0".equals(dataSource.receiptInfo.getStatusCode()) || reloadRequested) {
                    distributeTranItems();
                    return;
                }
            } else if ("0".equals(dataSource.receiptInfo.getStatusCode())) {
                distributeTranItems();
                return;
            }
            buildDetailMap();
        } catch (Exception e) {
            e.printStackTrace();
            showAlertMessage(e.getMessage());
        }
    }

    @Override
    public void onRequestError(String trCode, Object response) {
        loadingDialog.hide();
        switch (trCode) {
            case "MYCD_MBL_R028":
            case "MYCD_MBL_R029":
                break;
            case "MYCD_MBL_U004":
                // the image update shows the processing dialog, so it is dismissed before
                // finishing
                processingDialog.dismiss();
                break;
            default:
                return;
        }
        finish();
    }
}
