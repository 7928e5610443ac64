package com.my.bizcard.activity.receipt;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import app.card.approval.ApprovalDetail;
import app.card.approval.BankAccount;
import app.card.approval.OrderRecord;
import app.core.common.dialog.BillingDialog;
import app.extras.ExpenseExtras;
import app.upload.ApiClient;
import app.upload.ImageUploader;
import app.upload.LoadingDialog;
import com.my.bizcard.R;
import com.my.bizcard.activity.SuperActivity;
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
import com.webcash.sws.pref.PreferenceDelegator;
import com.webcash.sws.pref.PrefStore;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import org.json.JSONException;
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
import org.json.JSONArray;
import org.json.JSONObject;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import app.dialog.InfoDialog;
import app.dialog.TwoItemMenu;
import app.extras.ApprovalExtras;
import app.extras.PhotoExtras;
import app.state.SessionCache;
import app.ui.dialog.DialogUtils;
import app.util.common.log.AppLog;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;
import com.my.bizcard.activity.receipt.sub.BillingInfoActivity;
import com.my.bizcard.activity.receipt.sub.PictureViewActivity;
import app.card.approval.CardApprovalRequest;
import app.card.approval.ErpUserInfo;
import com.my.bizcard.activity.receipt.sub.TranItemWebViewActivity;
import com.my.bizcard.common.ui.BizWebview;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import org.json.JSONTokener;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ToggleButton;
import app.card.approval.BankAccountList;
import app.card.approval.BudgetLimitRecord;
import app.card.approval.ImagePath;
import app.extras.CardExtras;
import app.upload.UploadParams;
import com.my.bizcard.activity.receipt.sub.ContentActivity;
import com.my.bizcard.activity.receipt.sub.ContentSelectionActivity;
import com.my.bizcard.activity.receipt.sub.PeriodUseActivity;
import com.my.bizcard.activity.receipt.sub.SingleSelectActivity;
import com.my.bizcard.activity.receipt.sub.UsageActivity;
import app.card.approval.TransactionKindInfo;
import app.dialog.PictureSourceDialog;
import com.my.bizcard.activity.receipt.sub.CameraActivity;
import com.my.bizcard.activity.receipt.sub.photo.PhotoSelectMainActivity;
import com.my.bizcard.permission.PermissionCheck;
import com.my.bizcard.permission.PermissionRequest;
import core.util.date.DateSource;
import java.util.Arrays;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import com.my.bizcard.adapter.NotificationAdapter;
import com.my.bizcard.common.util.HighlightHelper;
import java.util.HashMap;
import android.widget.TableLayout;
import android.widget.TableRow;
import app.card.approval.GoodsSummary;
import com.my.bizcard.common.ui.TooltipPopup;
import java.text.ParseException;
import android.graphics.Bitmap;
import com.toolkit.core.image.ImageUtils;
import android.os.Bundle;
import androidx.core.app.ActivityCompat;
import app.dialog.BizCardDetailDialog;
import app.dialog.ConfirmDialog;
import app.dialog.ConfirmDialog3;
import app.dialog.SingleItemMenu;
import com.my.bizcard.activity.receipt.sub.ManagerActivity;
import app.card.approval.TransactionDetail;
import app.card.approval.BudgetDivisionResponse;
import app.card.approval.CustomerInfo;
import app.card.approval.EmployeeRecord;
import app.card.approval.TransactionRecordHolder;
import app.card.approval.AdvanceItem;
import app.card.approval.Item18Record;
import app.card.approval.ResearchItemDetail;
import app.card.approval.ReceiptImage;
import app.core.base.approval.LinkedCodeResponse;
import app.card.approval.Management1Info;
import app.card.approval.Management2Info;
import app.card.approval.Management3Info;
import app.card.approval.Mgmt4BookList;
import app.card.approval.Mgmt5BookList;
import app.card.approval.Mgmt6BookList;
import app.card.approval.Mgmt7BookList;
import app.card.approval.Mgmt8BookList;
import app.card.approval.BudgetRequestDetail;
import app.core.base.approval.NoticeResponse;
import app.card.approval.ReceiptUserDetail;
import app.card.approval.ReceiptDetailResponse;
import app.core.base.approval.ReceiptRegisterResponse;
import app.core.base.approval.ReceiptUpdateResponse;
import app.card.approval.AttachedCardResponse;
import app.card.approval.ReceiverInfo;
import app.card.approval.Item19Record;
import app.card.approval.BpDivisionInfo;
import app.card.approval.ProcessUserInfo;
import app.card.approval.BusinessDisposalInfo;
import app.card.approval.BusinessTripItemResponse;
import app.card.approval.Item20Record;
import app.card.approval.ItemInfo;
import app.card.approval.TransactionKindResponse;
import app.core.base.state.RefreshFlags;
import app.state.AppFlags;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.my.bizcard.activity.receipt.sub.AddManagerActivity;
import com.my.bizcard.utils.ViewAnimationUtil;

/**
 * Receipt detail screen. sendRequest builds one request per event code from dataSource.fields and
 * this activity's own fields, then hands it to presenter.
 *
 * 상세화면
 *
 * Receipt detail screen. It receives API results through ApiClient.ResponseListener and keeps each
 * input item's value in amountMap, keyed by item id.
 *
 * Receipt detail screen. It is its own ApiClient.ResponseListener, so the results of the requests
 * sent from initViews come back to this activity.
 *
 * Shows receipt details. The add*Items methods append summary views to ll_brief_info and full
 * views to ll_product_full_cont.
 *
 * Detail screen for one receipt. Its onClick dispatches edit, submit, photo, participant and menu
 * actions, and server replies arrive through ApiClient.ResponseListener.
 *
 * receipt detail screen for card and other receipts; every server reply arrives in
 * onResponse keyed by its transaction code, and most replies send the next request, so the
 * order of codes matters. A receiptInfo status code of "0" means the receipt is not registered
 * yet: it is edited and later submitted with a register code, while any other status is shown
 * read-only or submitted with an update code
 */
public class ReceiptDetailActivity extends SuperActivity implements
		ApiClient.ResponseListener {

	private TextView titleView;
	private ArrayList<TranItem> tranItems; // 영수증 입력 항목 리스트
    /**
     * These default to "" so the equalsIgnoreCase calls in the menu can run before any value is
     * loaded.
     */
	private String cancelFlag = "";
	private boolean insuranceFlag;
	private TextView amountView;
	String bizRemark;
    /**
     * This is passed as the third argument of R027 and EXCP_R001 requests and set to true after
     * each one.
     */
	private boolean onlineShoppingFlag;
	private TextView memoView;
	ArrayList<RelatedItem> relatedOptions;
	private String itemCode;
	private boolean trainTicketFlag;
	private TextView fxRateView;
	ArrayList<RelatedItem> relatedChoices;
	private String bizType;
	private boolean isKindChanged;
	private TextView dateView;
	private ArrayList<RelatedItem> relatedEntries;
	private String recommendFlag;
	private TextView merchantNoView;
	private ArrayList<RelatedItem> relatedValues;
	private BillingDialog billingDialog;
	private TextView cardBizTypeView;
    /**
     * Must be non-null whenever C015, EXCP_C001, U010 or EXCP_U001 is sent, because it is iterated
     * without a check.
     */
	List<ExtendedRecord> attachmentList;
	private String extraCode = "";
	Date dateValue;
	private TextView statusView;
	private ArrayList<RelatedItem> relatedSelection;
	private String approvalStatus;
	Date endDate;
	private TextView taxView;
	private ArrayList<RelatedItem> relatedItemsFiltered;
	private String approvalAmountTitle;
	private Receipt receipt;
	private TextView supplyAmountView;
	private CardDetail detailItem;
    /**
     * corpCode and category10Value start as empty strings, so an unassigned value goes out as ""
     * rather than null.
     */
	private String corpCode = "";
	private boolean isModified;
	private TextView supplyAmount2View;
	private String infoTime;
	private TextView vatAmountView;
	private RelatedItem advnInfoItem;
	private String infoApprovalNo;
	private TextView rateLabelView;
	private RelatedItem recommenderInfo;
	private String infoSeq;
	private TextView titleText;
	private Map<String, MGMTValidateItem> validateItems;
	private String infoCorp;
	private TextView bizNameView;
	Map<String, String> codeValueMap;
	private String costCenterCode;
	private TextView categoryView;
	private Map<String, String> currencyMap;
	private TextView tranDispNameView;
    /**
     * Read only with keys "01" to "06", "16" and "17", as are codeValueMap and currencyMap. A
     * missing key reads as null from Map.get and is passed on as null.
     */
    /**
     * Keys are the item ids "01" to "26" that clearVal handles. Id "08" also holds the use or
     * approval date.
     */
	Map<String, String> amountMap; // 영수증 입력 항목 내용 목록
	private TextView approvalNoView;
	private Map<String, List<RelatedItem>> relatedItemMap;
	String bizScope;
	private TextView approvalAmountView;
	private Spinner accountSpinner;
	private LinearLayout containerLayout;
	private ArrayAdapter<String> spinnerAdapter;
	private BankAccount bankSelector;
	String linkedReceiptNo;
	private LinearLayout cardSection;
    /**
     * Dereferenced by R024, R027, R033, U010 and EXCP_U001, and by C015 and EXCP_C001 when
     * branchName is "1".
     */
	TranKindItem tranKind;
	private String kindCode;
	String dateFlag;
	private String approverName;
	private LinearLayout bodyLayout;
	private String amountTitle;
	private LinearLayout bodyLayout2;
	private String bankSelectFlag;
	private String cardCode = "";
	private LinearLayout bodyLayout3;
	String cardNo;
	private LinearLayout fxRateLayout;
	private String dueDateInputFlag = "";
	private LinearLayout footerLayout;
	private String doubleCheckFlag;
	private LinearLayout attachPhotoLayout;
	private String approvalDate;
	private String cardNumber;
	private LinearLayout layoutSection;
	private String approvalCategory;
	private LinearLayout layoutRateRow;
	private String cardRegNo;
	private String extraInfo;
	private LinearLayout memoLayout;
	private String categoryName;
	String categoryCode;
	private String cardBrand;
	String cardCorpCode;
	private String initialKindCode;
	private String initialKindName;
	private ImageView addParticipantView;
	private String initialKindNote;
	String approvalTime;
	private ImageView editButton;
	String approvalNo;
	private String bankBranchName;
	private PercentageCropImageView attachPhotoImage;
	private String branchName;
	private String accountName;
	private Button btnOk;
	private String resultParticipantList;
	private String companyCode;
	private FrameLayout detailLayout;
	private String corpName;
	private String deviceId;
	private FrameLayout frameImage;
	private String sessionKey;
	private String userId;
	private ApiClient presenter;
	private String amountLabel = "";
	private PreferenceDelegator preferences;
	private ArrayList<TranKindItem> tranKinds; // 거래유형 리스트
	private ArrayList<ParticipantItem> participants;
	private boolean isReadOnly;
	private ArrayList<ParticipantItem> participantList;
	private boolean editMode;
	private TextView supplyAmountTitleView;
	ArrayList<CusEmp> cusEmpList; //거래처,임직원 목록
	private TextView taxTitleView;
	ArrayList<Employee> employeeList; //임직원 목록
	private boolean isSaved;
	private TextView amountTitleView;
	private boolean isEditMode;
	private TextView approvalTimeView;
	private ArrayList<CardDetail> orderDetailItems;
	String modifyFlag = "";
	private boolean hasReceipt;
	private TextView memoTitleView;
	private ArrayList<CardDetail> picDetailItems;
	private String carName; //자동차 명
	private boolean isCardReceipt;
	/**
	 * These fields start as empty strings instead of null, so string comparisons on them work
	 * before any data loads.
	 */
	private String category01Value = "";
	private String category03Value = "";
	private String category06Value = "";
	private String category10Value = "";
	private String category16Value = "";
	private String currencyCode = "";
	private String merchantName = "";
	private String thumbnailUrl = "";
	private String riskLevel = "";
	private String tplCd = "";
	private String tplNm = "";
	private String memoInputYn = "Y";
	private String eventKey = "";
	private String slipYn = "";
	private String budgetYn = "";
	/**
	 * An empty array lets the bank list be used before any accounts arrive.
	 */
    /**
     * starts empty so the option adapter has nothing to show before L031 arrives
     */
	private String[] bankNames = new String[0];
    /**
     * becomes "1" on auto-confirm and is replaced by the R029 reply
     */
	private String approvalGubun = "0";
	private boolean isFirstLoad = true;
    /**
     * Sent as is by U010, and by C015 when branchName is "1". It stays "Y" until changed.
     */
	private String approvalFlag = "Y";
	private String mustInputMemoYn = "N";
	private ImageUploader imageUploader = new ImageUploader(this);
    /**
     * The name notwithstanding, this holds the header width in pixels that sizes the photo
     * thumbnails.
     */
    /**
     * stays 0 until the summary layout has been measured
     */
	private int retryCount = 0;
    private String amountText;
    ArrayList<RelatedItem> relatedItemsA;
    String billingAddress;
    ArrayList<RelatedItem> relatedItemsB;
    ArrayList<RelatedItem> relatedItemsC;
    private ArrayList<RelatedItem> relatedItemsD;
    private LoadingDialog progressDialog;
    private ArrayList<RelatedItem> relatedItemsE;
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
    private String extraInfo1;
    private String extraInfo2;
    private String recommenderName;
    private String slipNo;
    private String dateString;
    private String ledgerNo;
    private String memoText = "";
    private ExpenseExtras dataSource;
    private ArrayList<ParticipantItem> participantItemsB;
    private ArrayList<PhotoItem> photos;
    private String cardMemo = "";
    private String bankName = "";
    private String branchName2 = "";
    private String approvalFlagB = "N";

    private TextView rateValueView;
    private LinearLayout ll_header;

    private TextView attachPhotoView;
    private LinearLayout bottomLayout;
    /**
     * Both approval flags default to "N".
     */
    private String approvalFlagA = "N";
    Activity hostActivity;
    private String category09Code;
    private boolean deleteWithParticipants;
    private String preRegisterType;
    private String category09Value;
    private TextView amountView2;
    private String cardName;
    private boolean hasChanges;

    private String titleValue;
    private String ownerName;
    private String bsnsDsncName;
    private String bsnsDsncCode;
    private String amount;
    private boolean detailsExpanded;
    private String periodStartDate = "";
    private String periodEndDate = "";
    Date selectedDate;
    private ArrayList<RelatedItem> processUserChoices;
    private ArrayList<RelatedItem> processUsers;
    private String portalId;
    private String useInstitutionId;
    private String channelId;
    private Map<String, String> itemTitleMap;
    private String uploadUserId;
    private Spinner bankSpinner;
    private BankAccount bankAccountList;
    private String carInfoSelectFlag;
    private String optionCode;
    private String optionName;
    private String optionValue;
    private FrameLayout imageFrame;
    private FrameLayout previewFrame;
    private String processStatus;
    private ArrayList<CardDetail> categoryOptions;
    String budgetDivisionCode;
    private TextView summaryView;
    private ArrayList<CardDetail> budgetDivisionOptions;
    private String budgetDivisionName;
    private String remarkText = "";
    private String etcText = "";
    private String extraName = "";

    private TextView mTitle, mLabel;
    private FrameLayout mFrameDetail;
    private String mKindName;
    private String mCmpnBusinNo;
    private String mCmpnBusinNm;
    private String mDateStr;

    private String mCategoryD;
    private String mBizpurp;
    private String mBizScope;

    private String mCtgBudgetCdVal;
    private String mCtgBudgetVal;
    private String mBudgetFld;

    private String mCardCompName;
    private String mCardNum;
    private String mReceiptTypeCd;
    private String mCardNum2;
    private String mProveTypeDt = "";
    private String[] mSelectedCodes = new String[0];
    private String mPrepayCd = "0";
    String mUseDateStr;
    Date mUseDate;

    private boolean mKindOptional;
    private boolean mOptionFlag;
    private TextView tvAmount;
    private TextView vatAmount2View;
    private LinearLayout tranKindLayout;
    private LinearLayout supplyAmount2Layout;
    private LinearLayout vatAmount2Layout;
    private ImageView cameraButton;
    private boolean isRequesting;

	private ImageUploader eventHandler = new ImageUploader(this);
	private String detailText;
    private TextView rateView;
    private String noteText;
    private boolean optionEnabled;
    private String infoApprovalDate;

    /**
     * Starts collapsed. It is passed as-is to toggleDetailsLayout on each tap.
     */
    private boolean detailsCollapsed = true;
    private String claimAmount;
    private boolean evidenceRequired;
    String usageDate;
    private String usagePurpose;
    private boolean linkDeptToProject;
    private String memo;
    private boolean hasCode07Item;
    private TextView tranKindView;
    private String attendeeText;
    private String exceptionEvidenceYn;
    Date startDate;
    private String merchantPhone;
    private TextView paymentTypeView;
    private String merchantOwner;
    private boolean reloadRequested;
    private TextView installmentView;
    private String merchantBizNo;
    private TextView supplyAmountLabel;
    private String businessTypeName;
    private TextView vatAmountLabel;
    private String taxTypeCode;
    Map<String, String> codeNameMap;
    private String receiptTypeCode;
    private String taxTypeName;
    String receiptDate;
    private TextView cancelLabelView;
    String receiptTime;
    private ArrayAdapter<String> optionAdapter;
    private LinearLayout editOptionLayout;
    private LinearLayout imageLayout;
    private String installmentCode;
    private String installmentMonths;
    private LinearLayout receiptInfoLayout;
    private String merchantAddress;
    private String cardCorpName;
    private String guideText;
    String accountingUnit;
    private String supplyAmount;
    private String defaultDeptCode;
    private String vatAmount;
    private String defaultDeptName;
    private LinearLayout extraInfoLayout;
    private String exchangeRate;
    String costCenterName;
    private ImageView statusIcon;
    private String foreignAmount;
    private String companyId;
    private ImageView tranKindArrow;
    private String serviceFee;
    private String divisionCode;
    private String receiptSubTitle;
    private String divisionName;
    private String receiptTitle;
    private String selectedLinkCode;
    private String imageUrl;
    private String projectLinkType;
    private String deptLinkType;
    private String manageValueYn;
    private FrameLayout overlayFrame;
    private String registerMode;
    private String approvalStatusCode;
    private String approvalStatusName;
    private boolean addManagerPending;
    private boolean dividerVisible;
    private boolean dataChanged;
    private TextView receiptDateView;
    private String manageCode01 = "";
    private String manageCode02 = "";
    private String manageCode03 = "";
    private String manageCode04 = "";
    private String manageCode05 = "";
    private String manageCode06 = "";
    private String manageCode16 = "";
    private String manageCodeReserved = "";
    private String manageCode17 = "";
    private String approvalLockYn = "";
    private String closingLockYn = "";
    private String receiptRule = "";
    private boolean firstLoad = true;
    private String productInfoYn = "N";
    private String budgetCheckYn = "N";

	/** 열차 예매(주문코드 901) 내역을 요약/상세 영역에 추가한다. */
	private void addTrainTicketViews(ApprovalDetail trnsInfo) throws JSONException {

		// Matching ignores case, so "y" also enables the order rows.
		if (trnsInfo.getOrderDetailYn().equalsIgnoreCase("Y")) {
			OrderRecord item1 = trnsInfo.getOrderDetailRecord();
			// The record is cursor-style, so rewind to the first row before walking it; getCount
			// bounds the loop and moveNext advances it.
			item1.moveTo(0);

			for (int i = 0; i < item1.getCount(); i++) {

				// Only order code 901 rows are shown. The code is trimmed first, so a padded value
				// such as "901 " still matches.
				if (item1.getOrderCode().trim().equals("901")) {

					// Inflating with a null parent drops the layout_* attributes of the XML root.
					// addView then gives the row default LinearLayout params.
					View briefLayout = LayoutInflater.from(ReceiptDetailActivity.this)
							.inflate(R.layout.brief_info_train_ticket_booking_layout, null);

					// Departure and arrival are formatted once with style 5 and reused in both the
					// brief and the full layout.
					String departStr = TextFormatter.formatLocalizedDateTime(ReceiptDetailActivity.this, item1.getOrderItem5(), 5);
					String arriveStr = TextFormatter.formatLocalizedDateTime(ReceiptDetailActivity.this, item1.getOrderItem6(), 5);

					((TextView) briefLayout.findViewById(R.id.tv_start_point)).setText(item1.getOrderItem12() + " " + item1.getOrderItem3() + "(" + departStr + ")");
					((TextView) briefLayout.findViewById(R.id.tv_dest_point)).setText(item1.getOrderItem4() + "(" + arriveStr + ")");
					((TextView) briefLayout.findViewById(R.id.tv_ticket_date)).setText(TextFormatter.formatLocalizedDateOnly(ReceiptDetailActivity.this, item1.getOrderItem1(), 6));

					// Views are only ever appended and never cleared here, so each call to this
					// method adds another set of rows. The container must exist in the current
					// content view, or addView throws.
					LinearLayout trainBriefLayout = findViewById(R.id.ll_brief_info);
					trainBriefLayout.addView(briefLayout);

					View fullInfoLayout = LayoutInflater.from(ReceiptDetailActivity.this)
							.inflate(R.layout.full_info_train_booking_layout, null);

					((TextView) fullInfoLayout.findViewById(R.id.tv_start_point)).setText(item1.getOrderItem3());
					((TextView) fullInfoLayout.findViewById(R.id.tv_depart_time)).setText(departStr);
					((TextView) fullInfoLayout.findViewById(R.id.tv_date)).setText(TextFormatter.formatLocalizedDateOnly(ReceiptDetailActivity.this, item1.getOrderItem1(), 4));
					((TextView) fullInfoLayout.findViewById(R.id.tv_dest_point)).setText(item1.getOrderItem4());
					((TextView) fullInfoLayout.findViewById(R.id.tv_arrive_time)).setText(arriveStr);
					((TextView) fullInfoLayout.findViewById(R.id.tv_booking_date)).setText(TextFormatter.formatLocalizedDateOnly(ReceiptDetailActivity.this, item1.getOrderItem1(), 4));
					((TextView) fullInfoLayout.findViewById(R.id.tv_user_nm)).setText(trnsInfo.getAdditionalItem2());
					((TextView) fullInfoLayout.findViewById(R.id.tv_train_no)).setText(item1.getOrderItem12());
					((TextView) fullInfoLayout.findViewById(R.id.tv_booking_details)).setText(item1.getOrderItem14() + " | " + item1.getOrderItem16() + " | " + item1.getOrderItem15() + "\n" + getString(R.string.RECEIPT_79, item1.getOrderItem11()) + " | " + getString(R.string.RECEIPT_80, item1.getOrderItem13()));
					((TextView) fullInfoLayout.findViewById(R.id.tv_ticket_code)).setText(item1.getOrderItem7());
					// The divider is hidden only when this is the last record of all orders, not
					// the last 901 row. A train row followed by other order codes keeps its
					// divider.
					fullInfoLayout.findViewById(R.id.divider).setVisibility(i == item1.getCount() - 1 ? View.GONE : View.VISIBLE);

					// Full details go to a separate container from the brief summary. Each 901 row
					// adds one view to each container.
					LinearLayout totoalLayout = findViewById(R.id.ll_product_full_cont);
					totoalLayout.addView(fullInfoLayout);
				}

				// Advance on every row, not only train rows; inside the if, a non-901 row would
				// stall the cursor and the loop would reread it.
				item1.moveNext();
			}
		}
	}

	/** 수정 모드로 화면을 설정한다. */
	private void setupViews() {

		initToolbar("5", getResources().getString(R.string.RECEIPT_01));
		if (isCardReceipt) {
			// The constant comes first, so a missing preference value just leaves the participant
			// button hidden. Only an exact "Y" shows it.
			if("Y".equals(preferences.getString("RCPT_MAGR_CHG_YN"))) {
				addParticipantView.setVisibility(View.VISIBLE);
				// The listener is attached only when the button is shown, so a hidden button never
				// gets clicks wired.
				addParticipantView.setOnClickListener(this);
			}
			// This cast requires the edit button's parent to supply MarginLayoutParams; other
			// params throw ClassCastException. Zeroing the margins applies only to card receipts.
			ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) editButton.getLayoutParams();
			layoutParams.setMargins(0, 0, 0, 0);
			editButton.setLayoutParams(layoutParams);
		}
		bodyLayout.setVisibility(View.VISIBLE);
		cameraButton.setVisibility(View.VISIBLE);
		// The hostActivity itself receives these clicks and the title-bar clicks set below.
		cameraButton.setOnClickListener(this);
		btnOk.setOnClickListener(this);

		// In edit mode the OK button is relabelled with the POP_01 text.
		btnOk.setText(getResources().getString(R.string.POP_01));

		// Both edit flags are set before the transaction items and photos below are redrawn in
		// editable form.
		editMode = true;
		tranKindLayout.setOnClickListener(this);
		tranKindView.setHint(getString(R.string.RECEIPT_11));
		cameraButton.setVisibility(View.VISIBLE);
		isEditMode = true;
		// true redraws the transaction items in editable form.
		renderTranItems(true);
		// true redraws the photo thumbnails in editable form.
		showPhotoThumbnails(true);
	}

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
                    // Only R024, R028 and R029 call progressDialog.showDialog() before sending.
                    progressDialog.showDialog();
                    TransactionRequest3 transactionRequest3 = new TransactionRequest3();
                    transactionRequest3.setTranKindCode(tranKind.getGroup());
                    transactionRequest3.setBudgetDivisionNo(this.budgetDivisionCode);
                    transactionRequest3.setApprovalDate(approvalDate);
                    transactionRequest3.setTxDateTime(billingAddress);
                    presenter.request(eventType, transactionRequest3.toMap(), true);
                    break;
                }
                case "MYCD_MBL_R028": {
                    progressDialog.showDialog();
                    ApprovalCancelRequest cancelRequest = new ApprovalCancelRequest();
                    cancelRequest.setTxGb(dataSource.fields.getTxGb());
                    cancelRequest.setInstallment(dataSource.fields.getInstallment());
                    // R028 takes the card corp code from dataSource.fields, while the other cases
                    // use the cardCorpCode field.
                    cancelRequest.setCardCorpCd(dataSource.fields.getCardCorpCd());
                    cancelRequest.setCardNo(dataSource.fields.getCardNo());
                    cancelRequest.setApvDt(dataSource.fields.getApvDt());
                    cancelRequest.setApvSeq(dataSource.fields.getApvSeq());
                    cancelRequest.setApvTm(dataSource.fields.getApvTm());
                    cancelRequest.setApvNo(dataSource.fields.getApvNo());
                    cancelRequest.setApvCanYn(dataSource.fields.getApvCanYn());
                    cancelRequest.setApvCanDt(dataSource.fields.getApvCanDt());
                    cancelRequest.setRcptTxSts(dataSource.fields.getApprovalCategory());
                    cancelRequest.setMestBizNo(dataSource.fields.getMestNm());
                    cancelRequest.setMestNo(dataSource.fields.getMestNo());
                    presenter.request(eventType, cancelRequest.toMap(), false);
                    break;
                }
                case "MYCD_MBL_R029": {
                    progressDialog.showDialog();
                    NotificationAckRequest ackRequest = new NotificationAckRequest();
                    ackRequest.setCdUserNo(dataSource.fields.getCdUserNo());
                    ackRequest.setSendDtm(dataSource.fields.getSendDtm());
                    ackRequest.setNotiSeq(dataSource.fields.getNotiSeq());
                    presenter.request(eventType, ackRequest.toMap(), false);
                    break;
                }
                case "MYCD_MBL_R027": {
                    TransactionRequest transactionRequest = new TransactionRequest();
                    transactionRequest.setCardCorpCd(cardCorpCode);
                    transactionRequest.setCardNo(cardNo);
                    transactionRequest.setTranKindCd(tranKind.getGroup());
                    presenter.request(eventType, transactionRequest.toMap(), onlineShoppingFlag);
                    // From here on every R027 and EXCP_R001 request passes true. Only a call made
                    // while the flag is still false, as with the field's default, passes false.
                    onlineShoppingFlag = true;
                    break;
                }
                case "MYCD_EXCP_R001": {
                    DefaultTransactionRequest defaultRequest = new DefaultTransactionRequest();
                    defaultRequest.setCardCorpCd(cardCorpCode);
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
                    cardExpenseRequest.setRegTxCode(branchName);
                    cardExpenseRequest.setInstallment(dataSource.fields.getInstallment());
                    cardExpenseRequest.setCardCorpCode(cardCorpCode);
                    cardExpenseRequest.setCardNumber(dataSource.fields.getCardNo());
                    cardExpenseRequest.setApprovalDate(dataSource.fields.getApvDt());
                    cardExpenseRequest.setApprovalSequence(dataSource.fields.getApvSeq());
                    cardExpenseRequest.setApprovalTime(dataSource.fields.getApvTm());
                    cardExpenseRequest.setApprovalNumber(dataSource.fields.getApvNo());
                    cardExpenseRequest.setApprovalCategory(dataSource.fields.getApprovalCategory());
                    cardExpenseRequest.setCategoryCode(categoryCode);
                    cardExpenseRequest.setExtraCode(extraCode);
                    // Only "1" sends the entered details; otherwise they go out empty
                    if (branchName.equals("1")) {
                        cardExpenseRequest.setLedgerNo(ledgerNo);
                        cardExpenseRequest.setRecommenderName(recommenderName);
                        cardExpenseRequest.setSlipNo(slipNo);
                        cardExpenseRequest.setExpenseType(expenseType);
                        cardExpenseRequest.setCostCenter(costCenterCode);
                        cardExpenseRequest.setTransactionKindCode(tranKind.getGroup());
                        cardExpenseRequest.setTransactionKindName(tranKind.getSubGroup());
                        cardExpenseRequest.setManagementItem1(amountMap.get("01"));
                        cardExpenseRequest.setManagementItem1ListNumber(codeValueMap.get("01"));
                        cardExpenseRequest.setManagementItem1Name(currencyMap.get("01"));
                        cardExpenseRequest.setManagementItem2(amountMap.get("02"));
                        cardExpenseRequest.setManagementItem2ListNumber(codeValueMap.get("02"));
                        cardExpenseRequest.setManagementItem2Name(currencyMap.get("02"));
                        cardExpenseRequest.setManagementItem3(amountMap.get("03"));
                        cardExpenseRequest.setManagementItem3ListNumber(codeValueMap.get("03"));
                        cardExpenseRequest.setManagementItem3Name(currencyMap.get("03"));
                        cardExpenseRequest.setManagementItem4(amountMap.get("04"));
                        cardExpenseRequest.setManagementItem4ListNumber(codeValueMap.get("04"));
                        cardExpenseRequest.setManagementItem4Name(currencyMap.get("04"));
                        cardExpenseRequest.setManagementItem5(amountMap.get("05"));
                        cardExpenseRequest.setManagementItem5ListNumber(codeValueMap.get("05"));
                        cardExpenseRequest.setManagementItem5Name(currencyMap.get("05"));
                        cardExpenseRequest.setManagementItem6(amountMap.get("06"));
                        cardExpenseRequest.setManagementItem6ListNumber(codeValueMap.get("06"));
                        cardExpenseRequest.setManagementItem6Name(currencyMap.get("06"));
                        cardExpenseRequest.setManagementItem7(amountMap.get("16"));
                        cardExpenseRequest.setManagementItem7ListNumber(codeValueMap.get("16"));
                        cardExpenseRequest.setManagementItem7Name(currencyMap.get("16"));
                        cardExpenseRequest.setManagementItem8(amountMap.get("17"));
                        cardExpenseRequest.setManagementItem8ListNumber(codeValueMap.get("17"));
                        cardExpenseRequest.setManagementItem8Name(currencyMap.get("17"));

                        cardExpenseRequest.setAdditionalCode(this.corpCode);
                        cardExpenseRequest.setAdditionalName(category10Value);
                        cardExpenseRequest.setBudgetDivisionCode(budgetDivisionCode);
                        cardExpenseRequest.setBudgetDivisionName(this.budgetDivisionName);
                        // The amount goes through removeCommas only when the form has item 07.
                        // Otherwise it goes out as an empty string.
                        cardExpenseRequest.setRequestAmount(hasCode07Item ? removeCommas(amountText) : "");
                        cardExpenseRequest.setTransactionDateTime(billingAddress);
                        cardExpenseRequest.setStartDateTime(periodStartDate);
                        cardExpenseRequest.setEndDateTime(periodEndDate);
                        cardExpenseRequest.setCarInfo(carName);
                        cardExpenseRequest.setDeductionYn(approvalFlag);
                        cardExpenseRequest.setDeductionChangeYn(recommendFlag);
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
                        cardExpenseRequest.setTransactionKindCode("");
                        cardExpenseRequest.setTransactionKindName("");
                        cardExpenseRequest.setManagementItem1("");
                        cardExpenseRequest.setManagementItem1ListNumber("");
                        cardExpenseRequest.setManagementItem1Name("");
                        cardExpenseRequest.setManagementItem2("");
                        cardExpenseRequest.setManagementItem2ListNumber("");
                        cardExpenseRequest.setManagementItem2Name("");
                        cardExpenseRequest.setManagementItem3("");
                        cardExpenseRequest.setManagementItem3ListNumber("");
                        cardExpenseRequest.setManagementItem3Name("");
                        cardExpenseRequest.setManagementItem4("");
                        cardExpenseRequest.setManagementItem4ListNumber("");
                        cardExpenseRequest.setManagementItem4Name("");
                        cardExpenseRequest.setManagementItem5("");
                        cardExpenseRequest.setManagementItem5ListNumber("");
                        cardExpenseRequest.setManagementItem5Name("");
                        cardExpenseRequest.setManagementItem6("");
                        cardExpenseRequest.setManagementItem6ListNumber("");
                        cardExpenseRequest.setManagementItem6Name("");
                        cardExpenseRequest.setManagementItem7("");
                        cardExpenseRequest.setManagementItem7ListNumber("");
                        cardExpenseRequest.setManagementItem7Name("");
                        cardExpenseRequest.setManagementItem8("");
                        cardExpenseRequest.setManagementItem8ListNumber("");
                        cardExpenseRequest.setManagementItem8Name("");
                        cardExpenseRequest.setAdditionalCode("");
                        cardExpenseRequest.setAdditionalName("");
                        cardExpenseRequest.setBankCode("");
                        cardExpenseRequest.setAccountNumber("");
                        cardExpenseRequest.setOwner("");
                        cardExpenseRequest.setBankName("");
                        cardExpenseRequest.setRequestAmount("");
                        cardExpenseRequest.setTransactionDateTime("");
                        cardExpenseRequest.setStartDateTime("");
                        cardExpenseRequest.setEndDateTime("");
                        cardExpenseRequest.setCarInfo("");
                        cardExpenseRequest.setDeductionYn("");
                        cardExpenseRequest.setDeductionChangeYn("");
                        cardExpenseRequest.setBudgetDivisionCode("");
                        cardExpenseRequest.setBusinessDistinctionCode("");
                        cardExpenseRequest.setBudgetDivisionName("");
                        cardExpenseRequest.setBusinessDistinctionName("");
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
                    cardExpenseRequest.setBpEmployeeRecord(branchName.equals("1") ? employeeArrayA : new JSONArray());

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
                    cardExpenseRequest.setBpCustomerRecord(branchName.equals("1") ? employeeArrayB : new JSONArray());

                    JSONArray recipientArrayD = new JSONArray();
                    if (participants != null) {
                        for (int i = 0; i < participants.size(); i++) {
                            JSONObject item = new JSONObject();
                            item.put("RCPT_USER_NO", participants.get(i).getUserNo());
                            recipientArrayD.put(item);
                        }
                    }
                    cardExpenseRequest.setReceiptUserRecord(branchName.equals("1") ? recipientArrayD : new JSONArray());

                    JSONArray recipientArrayE = new JSONArray();
                    if (photos != null) {
                        for (int i = 0; i < photos.size(); i++) {
                            JSONObject item = new JSONObject();
                            item.put("RCPT_IMG_URL", photos.get(i).getImageUrl());
                            recipientArrayE.put(item);
                        }
                    }
                    cardExpenseRequest.setReceiptImageRecord(branchName.equals("1") ? recipientArrayE : new JSONArray());

                    JSONArray itemArrayF = new JSONArray();
                    if (relatedItemsA != null) {
                        for (int i = 0; i < relatedItemsA.size(); i++) {
                            JSONObject item = new JSONObject();
                            item.put("ITEM18_NO", relatedItemsA.get(i).getId());
                            item.put("ITEM18_NM", relatedItemsA.get(i).getName());
                            itemArrayF.put(item);
                        }
                    }
                    cardExpenseRequest.setItem18Record(branchName.equals("1") ? itemArrayF : new JSONArray());

                    JSONArray itemArrayG = new JSONArray();
                    if (relatedItemsB != null) {
                        for (int i = 0; i < relatedItemsB.size(); i++) {
                            JSONObject item = new JSONObject();
                            item.put("ITEM19_NO", relatedItemsB.get(i).getId());
                            item.put("ITEM19_NM", relatedItemsB.get(i).getName());
                            itemArrayG.put(item);
                        }
                    }
                    cardExpenseRequest.setItem19Record(branchName.equals("1") ? itemArrayG : new JSONArray());

                    JSONArray itemArrayH = new JSONArray();
                    if (relatedItemsC != null) {
                        for (int i = 0; i < relatedItemsC.size(); i++) {
                            JSONObject item = new JSONObject();
                            item.put("ITEM20_NO", relatedItemsC.get(i).getId());
                            item.put("ITEM20_NM", relatedItemsC.get(i).getName());
                            itemArrayH.put(item);
                        }
                    }
                    cardExpenseRequest.setItem20Record(branchName.equals("1") ? itemArrayH : new JSONArray());

                    JSONArray procUserNoArray = new JSONArray();
                    JSONObject procUserNoItem = new JSONObject();
                    procUserNoItem.put("PROC_USER_NO", relatedItemK.getId());
                    // The processing user is added only when its id is non-null and non-empty. A
                    // blank id sends an empty array rather than an entry with no number.
                    if (relatedItemK.getId() != null && !relatedItemK.getId().isEmpty())
                        procUserNoArray.put(procUserNoItem);
                    cardExpenseRequest.setProcessUserRecord(branchName.equals("1") ? procUserNoArray : new JSONArray());

                    JSONArray itemArrayRsch = new JSONArray();
                    if (relatedItemsD != null) {
                        for (int i = 0; i < relatedItemsD.size(); i++) {
                            JSONObject item = new JSONObject();
                            item.put("RSCH_ITEM", relatedItemsD.get(i).getId());
                            item.put("RSCH_ITEM_NM", relatedItemsD.get(i).getName());
                            itemArrayRsch.put(item);
                        }
                    }
                    cardExpenseRequest.setResearchRecord(branchName.equals("1") ? itemArrayRsch : new JSONArray());

                    JSONArray itemArrayCashAdv = new JSONArray();
                    if (relatedItemsE != null) {
                        for (int i = 0; i < relatedItemsE.size(); i++) {
                            JSONObject item = new JSONObject();
                            item.put("ADVN_ITEM", relatedItemsE.get(i).getId());
                            item.put("ADVN_ITEM_NM", relatedItemsE.get(i).getName());
                            itemArrayCashAdv.put(item);
                        }
                    }
                    cardExpenseRequest.setAdvanceInfo(branchName.equals("1") ? itemArrayCashAdv : new JSONArray());

                    JSONArray itemArrayBIM = new JSONArray();
                    JSONObject adnnInfoItemBIM = new JSONObject();
                    adnnInfoItemBIM.put("BP_DVSN_NO", relatedItemL.getId());
                    adnnInfoItemBIM.put("BP_DVSN_NM", relatedItemL.getName());
                    // A division is kept only when its name is non-empty, so an id with a blank
                    // name is dropped. The processing user above is keyed on the id instead.
                    if (relatedItemL.getName() != null && !"".equals(relatedItemL.getName()))
                        itemArrayBIM.put(adnnInfoItemBIM);
                    cardExpenseRequest.setBpDivisionRecord(branchName.equals("1") ? itemArrayBIM : new JSONArray());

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
                    cardExpenseRequest.setAttachedReceiptRecord(branchName.equals("1") ? adnnInfo : new JSONArray());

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
                    cardExpenseRequest.setBizTripInfo(yanolaOutArray);

                    presenter.request(eventType, cardExpenseRequest.toMap(), true);
                    break;
                }
                case "MYCD_MBL_D004": {
                    ReceiptImageRequest imageRequest = new ReceiptImageRequest();
                    imageRequest.setTxSeq(dataSource.fields.getApvSeq());
                    imageRequest.setReceiptImageUrl(imageUrl);
                    presenter.request(eventType, imageRequest.toMap(), true);
                    break;
                }
                case "MYCD_MBL_D005": {
                    ReceiptStatusRecord receiptStatusRecord = new ReceiptStatusRecord();
                    receiptStatusRecord.setTxGb(dataSource.fields.getTxGb());
                    // A blank installment is sent as "1", so "" becomes "1" and "3" stays "3". A
                    // null installment is not equal to "" and passes through as null.
                    receiptStatusRecord.setInstallment(!"".equals(dataSource.fields.getInstallment()) ? dataSource.fields.getInstallment() : "1");
                    receiptStatusRecord.setCardCorpCode(cardCorpCode);
                    receiptStatusRecord.setCardNo(cardNo);
                    receiptStatusRecord.setApprovalDate(approvalDate);
                    receiptStatusRecord.setApprovalSeq(dataSource.fields.getApvSeq());
                    // Time, number, card, date, extra info and category come from this hostActivity's
                    // fields, not dataSource.fields, so they must be filled before D005 is sent.
                    // Only sequence, merchant, select type and installment come from dataSource.
                    receiptStatusRecord.setApprovalTime(approvalTime);
                    receiptStatusRecord.setApprovalNo(approvalNo);
                    receiptStatusRecord.setApprovalCancelYn(extraInfo1);
                    receiptStatusRecord.setApprovalCancelDate(extraInfo2);
                    receiptStatusRecord.setReceiptTxStatus(approvalStatus);
                    receiptStatusRecord.setMestBizNo(dataSource.fields.getMestNm());
                    receiptStatusRecord.setMestNo(dataSource.fields.getMestNo());
                    presenter.request(eventType, receiptStatusRecord.toMap(), true);
                    break;
                }
                // U010 and EXCP_U001 send every detail field and list with no branchName test. The
                // lists below use the same JSON keys as the C015 builder above.
                case "MYCD_EXCP_U001":
                case "MYCD_MBL_U010": {
                    ExpenseRequest request = new ExpenseRequest();
                    request.setCardCorpCode(cardCorpCode);
                    request.setCardNumber(dataSource.fields.getCardNo());
                    request.setApprovalDate(dataSource.fields.getApvDt());
                    request.setApprovalSequence(dataSource.fields.getApvSeq());
                    request.setApprovalTime(dataSource.fields.getApvTm());
                    request.setApprovalNumber(dataSource.fields.getApvNo());
                    request.setCategoryCode(categoryCode);
                    request.setExtraCode(extraCode);
                    request.setTransactionKindCode(tranKind.getGroup());
                    request.setTransactionKindName(tranKind.getSubGroup());
                    request.setManagement1(amountMap.get("01"));
                    request.setManagement1ListNumber(codeValueMap.get("01"));
                    request.setManagement1Name(currencyMap.get("01"));
                    request.setManagement2(amountMap.get("02"));
                    request.setManagement2ListNumber(codeValueMap.get("02"));
                    request.setManagement2Name(currencyMap.get("02"));
                    request.setManagement3(amountMap.get("03"));
                    request.setManagement3ListNumber(codeValueMap.get("03"));
                    request.setManagement3Name(currencyMap.get("03"));
                    request.setManagement4(amountMap.get("04"));
                    request.setManagement4ListNumber(codeValueMap.get("04"));
                    request.setManagement4Name(currencyMap.get("04"));
                    request.setManagement5(amountMap.get("05"));
                    request.setManagement5ListNumber(codeValueMap.get("05"));
                    request.setManagement5Name(currencyMap.get("05"));
                    request.setManagement6(amountMap.get("06"));
                    request.setManagement6ListNumber(codeValueMap.get("06"));
                    request.setManagement6Name(currencyMap.get("06"));
                    request.setManagement7(amountMap.get("16"));
                    request.setManagement7ListNumber(codeValueMap.get("16"));
                    request.setManagement7Name(currencyMap.get("16"));
                    request.setManagement8(amountMap.get("17"));
                    request.setManagement8ListNumber(codeValueMap.get("17"));
                    request.setManagement8Name(currencyMap.get("17"));

                    request.setAdditionalCode(this.corpCode);
                    request.setAdditionalName(category10Value);
                    request.setBudgetDivisionCode(budgetDivisionCode);
                    request.setBudgetDivisionName(this.budgetDivisionName);
                    request.setRequestAmount(hasCode07Item ? removeCommas(amountText) : "");
                    request.setTransactionDateTime(billingAddress);
                    request.setStartDateTime(periodStartDate);
                    request.setEndDateTime(periodEndDate);
                    request.setCarInfo(carName);
                    request.setDeductionYn(approvalFlag);
                    request.setDeductionChangeYn(recommendFlag);

                    JSONArray eArrayA = new JSONArray();
                    if (employeeList != null) {
                        for (int i = 0; i < employeeList.size(); i++) {
                            JSONObject item = new JSONObject();
                            item.put("BP_EMPL_NO", employeeList.get(i).getEmployeeNo());
                            item.put("BP_EMPL_NM", employeeList.get(i).getEmployeeName());
                            eArrayA.put(item);
                        }
                    }
                    request.setBpEmployeeRecords(eArrayA);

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
                    request.setBpCustomerRecords(eArrayB);

                    JSONArray arrayD1 = new JSONArray();
                    if (participants != null) {
                        for (int i = 0; i < participants.size(); i++) {
                            JSONObject item = new JSONObject();
                            item.put("RCPT_USER_NO", participants.get(i).getUserNo());
                            arrayD1.put(item);
                        }
                    }
                    request.setReceiptUserRecords(arrayD1);

                    JSONArray arrayE = new JSONArray();
                    if (photos != null) {
                        for (int i = 0; i < photos.size(); i++) {
                            JSONObject item = new JSONObject();
                            item.put("RCPT_IMG_URL", photos.get(i).getImageUrl());
                            arrayE.put(item);
                        }
                    }
                    request.setReceiptImageRecords(arrayE);

                    JSONArray arrayF = new JSONArray();
                    if (relatedItemsA != null) {
                        for (int i = 0; i < relatedItemsA.size(); i++) {
                            JSONObject item = new JSONObject();
                            item.put("ITEM18_NO", relatedItemsA.get(i).getId());
                            item.put("ITEM18_NM", relatedItemsA.get(i).getName());
                            arrayF.put(item);
                        }
                    }
                    request.setItem18Records(arrayF);

                    JSONArray arrayG = new JSONArray();
                    if (relatedItemsB != null) {
                        for (int i = 0; i < relatedItemsB.size(); i++) {
                            JSONObject item = new JSONObject();
                            item.put("ITEM19_NO", relatedItemsB.get(i).getId());
                            item.put("ITEM19_NM", relatedItemsB.get(i).getName());
                            arrayG.put(item);
                        }
                    }
                    request.setItem19Records(arrayG);

                    JSONArray arrayH = new JSONArray();
                    if (relatedItemsC != null) {
                        for (int i = 0; i < relatedItemsC.size(); i++) {
                            JSONObject item = new JSONObject();
                            item.put("ITEM20_NO", relatedItemsC.get(i).getId());
                            item.put("ITEM20_NM", relatedItemsC.get(i).getName());
                            arrayH.put(item);
                        }
                    }
                    request.setItem20Records(arrayH);

                    JSONArray userEmplArray = new JSONArray();
                    JSONObject userEmplId = new JSONObject();
                    userEmplId.put("PROC_USER_NO", relatedItemK.getId());
                    if (relatedItemK.getId() != null && !relatedItemK.getId().isEmpty())
                        userEmplArray.put(userEmplId);
                    request.setProcessUserRecords(userEmplArray);

                    JSONArray arrayRsch = new JSONArray();
                    if (relatedItemsD != null) {
                        for (int i = 0; i < relatedItemsD.size(); i++) {
                            JSONObject item = new JSONObject();
                            item.put("RSCH_ITEM", relatedItemsD.get(i).getId());
                            item.put("RSCH_ITEM_NM", relatedItemsD.get(i).getName());
                            arrayRsch.put(item);
                        }
                    }
                    request.setResearchRecords(arrayRsch);

                    JSONArray arrayCashAdv = new JSONArray();
                    if (relatedItemsE != null) {
                        for (int i = 0; i < relatedItemsE.size(); i++) {
                            JSONObject item = new JSONObject();
                            item.put("ADVN_ITEM", relatedItemsE.get(i).getId());
                            item.put("ADVN_ITEM_NM", relatedItemsE.get(i).getName());
                            arrayCashAdv.put(item);
                        }
                    }
                    request.setAdvanceInfo(arrayCashAdv);

                    JSONArray arrayBIM = new JSONArray();
                    JSONObject itemBIM = new JSONObject();
                    itemBIM.put("BP_DVSN_NO", relatedItemL.getId());
                    itemBIM.put("BP_DVSN_NM", relatedItemL.getName());
                    if (relatedItemL.getName() != null && !"".equals(relatedItemL.getName()))
                        arrayBIM.put(itemBIM);
                    request.setBpDivisionRecords(arrayBIM);

                    JSONArray cardInfo = new JSONArray();
                    for (int i = 0; i < attachmentList.size(); i++) {
                        ExtendedRecord attachment = attachmentList.get(i);
                        JSONObject itemJson = new JSONObject();
                        itemJson.put("ATT_CARD_NO", attachment.getCardNo());
                        itemJson.put("ATT_APV_DT", attachment.getApprovalDate());
                        itemJson.put("ATT_SEQ", attachment.getSeq());
                        cardInfo.put(itemJson);
                    }
                    request.setAttachedReceiptRecords(cardInfo);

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
                    request.setBusinessTripInfo(arrayRcpt);

                    presenter.request(eventType, request.toMap(), true);
                    break;
                }
                case "MYCD_MBL_U004": {
                    ApprovalCancelRequest3 cancelRequest3 = new ApprovalCancelRequest3();
                    cancelRequest3.setCardNo(dataSource.fields.getCardNo());
                    cancelRequest3.setApprovalDate(dataSource.fields.getApvDt());
                    cancelRequest3.setApprovalSeq(dataSource.fields.getApvSeq());
                    cancelRequest3.setApprovalNo(dataSource.fields.getApvNo());
                    cancelRequest3.setApprSeqNo(dataSource.fields.getApprSeqNo());
                    presenter.request(eventType, cancelRequest3.toMap(), true);
                    break;
                }
                case "MYCD_MBL_L018": {
                    CardUpdateRequest updateRequest = new CardUpdateRequest();
                    updateRequest.setCardCorpCd(cardCorpCode);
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
                    if ("0".equals(dataSource.fields.getTxGb())) {
                        inquiryRequest.setInquiryCode("1");
                    } else {
                        inquiryRequest.setInquiryCode("2");
                    }

                    JSONArray array1 = new JSONArray();
                    JSONObject object = new JSONObject();
                    // A single approval entry built from this hostActivity's card and approval fields,
                    // with only the sequence taken from dataSource.fields.
                    object.put("CARD_CORP_CD", cardCorpCode);
                    object.put("CARD_NO", cardNo);
                    object.put("APV_DT", approvalDate);
                    object.put("APV_SEQ", dataSource.fields.getApvSeq());
                    object.put("APV_TM", approvalTime);
                    object.put("APV_NO", approvalNo);
                    array1.put(object);
                    inquiryRequest.setReceiptRecord(array1);
                    // Customers go out whatever the select type is. A null cusEmpList sends an
                    // empty array.
                    inquiryRequest.setBpCustomerRecord(array);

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
                    refundRequest.setReceiptRefundRecord(photoArray);

                    // D002, R031, R033 and R034 go through request without the third
                    // argument.
                    presenter.request(eventType, refundRequest.toMap());
                    break;
                }
                case "MYCD_MBL_U002": {
                    CardApprovalRequest3 approvalRequest = new CardApprovalRequest3();
                    approvalRequest.setCardCorpCode(cardCorpCode);
                    approvalRequest.setCardNo(dataSource.fields.getCardNo());
                    approvalRequest.setApprovalDate(dataSource.fields.getApvDt());
                    approvalRequest.setApprovalSeq(dataSource.fields.getApvSeq());
                    approvalRequest.setApprovalTime(dataSource.fields.getApvTm());
                    approvalRequest.setApprovalNo(dataSource.fields.getApvNo());

                    presenter.request(eventType, approvalRequest.toMap(), true);
                    break;
                }
                case "MYCD_MBL_P006": {
                    NotificationSendRequest sendRequest = new NotificationSendRequest();
                    sendRequest.setUserNumber(dataSource.fields.getCdUserNo());
                    sendRequest.setSendDateTime(dataSource.fields.getSendDtm());
                    sendRequest.setNotificationSequence(dataSource.fields.getNotiSeq());
                    presenter.request(eventType, sendRequest.toMap(), true);
                    break;
                }
                case "MYCD_MBL_L031": {
                    CardInquiryRequest3 cardRequest3 = new CardInquiryRequest3();
                    cardRequest3.setCardCorpCode(cardCorpCode);
                    cardRequest3.setCardNumber(cardNo);
                    cardRequest3.setInquiryType("0");
                    cardRequest3.setInquiryWord("");
                    presenter.request(eventType, cardRequest3.toMap(), true);
                    break;
                }
                case "MYCD_MBL_R031": {
                    ItemProcessRequest itemProcessRequest = new ItemProcessRequest();
                    itemProcessRequest.setItemBasicCd(this.cardRegNo);
                    // Here the id is sent as is, even when empty, unlike C015 and U010, which drop
                    // an empty processing user.
                    itemProcessRequest.setProcUserNo(relatedItemK.getId());
                    presenter.request(eventType, itemProcessRequest.toMap());
                    break;
                }
                case "MYCD_MBL_R033": {
                    CardTranKindRequest cardTranKindRequest = new CardTranKindRequest();
                    cardTranKindRequest.setCardCorpCd(cardCorpCode);
                    cardTranKindRequest.setCardNo(cardNo);
                    cardTranKindRequest.setTranKindCd(tranKind.getGroup());
                    presenter.request(eventType, cardTranKindRequest.toMap());
                    break;
                }
                case "MYCD_MBL_R034": {
                    ApprovalCancelRequest2 cartDeleteDivisionRequest = new ApprovalCancelRequest2();

                    // The card number comes from the cardNo field, while date, sequence, number
                    // and merchant come from dataSource.fields.
                    cartDeleteDivisionRequest.setCardNumber(cardNo);
                    cartDeleteDivisionRequest.setApprovalDate(dataSource.fields.getApvDt());
                    cartDeleteDivisionRequest.setApprovalSequence(dataSource.fields.getApvSeq());
                    cartDeleteDivisionRequest.setApprovalNumber(dataSource.fields.getApvNo());
                    cartDeleteDivisionRequest.setMerchantName(dataSource.fields.getMestNm());
                    cartDeleteDivisionRequest.setMerchantNo(dataSource.fields.getMestNo());

                    presenter.request(eventType, cartDeleteDivisionRequest.toMap());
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

    /**
     * 버튼 선택 Dialog를 설정한다.
     */
    private void showReceiptActionDialog() {
        TwoItemMenu dialog = new TwoItemMenu(this);
        dialog.setItem1Text(getString(R.string.POP_12));
        dialog.setItem2Text(getString(R.string.POP_13));

        dialog.setListener(new TwoItemMenu.OnTwoItemClickListener() {
            @Override
            public void onItem1Click() {
                // Status "8" blocks both menu actions and shows the POP_56 message instead.
                if ("8".equals(dataSource.fields.getRcptRfsSts())) {
                    new InfoDialog(hostActivity).setMessage(getString(R.string.POP_56));
                } else {
                    Intent intent = new Intent(hostActivity, BillingInfoActivity.class);

                    ApprovalExtras extras = new ApprovalExtras(hostActivity);
                    extras.fields.setCardNo(dataSource.fields.getCardNo());
                    extras.fields.setApprovalNo(dataSource.fields.getApvNo());
                    extras.fields.setApprovalDate(dataSource.fields.getApvDt());
                    extras.fields.setApprovalTime(dataSource.fields.getApvTm());
                    extras.fields.setAmount(dataSource.fields.getApvAmt());

                    intent.putExtras(extras.getBundle());
                    startActivity(intent);
                }
            }

            @Override
            public void onItem2Click() {
                if ("8".equals(dataSource.fields.getRcptRfsSts())) {
                    new InfoDialog(hostActivity).setMessage(getString(R.string.POP_56));
                } else {
                    // The confirm listener sends MYCD_MBL_U004 only when the user confirms in the
                    // billing dialog.
                    billingDialog = new BillingDialog(hostActivity);
                    billingDialog.setOnConfirmListener(new BillingDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            sendRequest("MYCD_MBL_U004");
                        }
                    });
                }
            }
        });
    }

    /**
     * 참여자 정리 ::: 중복 제거
     */
    private void removeDuplicateParticipants() {
        try {
            for (int i = 0; i < participants.size(); i++) {
                for (int j = 0; j < participantItemsB.size(); j++) {
                    // Removes from participants every entry whose role matches any role in
                    // participantItemsB. i-- offsets the shift caused by remove, and break is
                    // needed because the element at i has changed. An exception, such as a null
                    // role, ends the pass and keeps the removals already made.
                    if ((participants.get(i).getRole()).equals(participantItemsB.get(j).getRole())) {
                        participants.remove(i);
                        i--;
                        break;
                    }
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private String stripFormatting(String text) {
        if (text == null) {
            return "";
        } else {
            // Strips thousands separators and hyphens, for example "1,234,000" becomes "1234000"
            // and "12-34" becomes "1234". Null yields an empty string.
            return text.replaceAll(",", "").replaceAll("-", "");
        }
    }

    private String removeCommas(String text) {
        return text == null ? "" : text.replace(",", "");
    }

    private void requestStatusCode() {
        // kindCode "2" takes precedence over preRegisterType. cardRegNo is assigned before the
        // request is sent, and if neither is "2" no request is sent.
        if ("2".equals(kindCode)) {
            cardRegNo = "24";
            sendRequest("MYCD_MBL_R031");

        } else if ("2".equals(preRegisterType)) {
            cardRegNo = "11";
            sendRequest("MYCD_MBL_R031");
        }
    }

    // 상세항목 TABLE
    private void distributeTranItems() {
        for (TranItem item : tranItems) {
            // Only items whose company flag is "y" in either case are used. A null flag throws
            // here.
            if (!(item.getCompany().equalsIgnoreCase("y"))) {
                continue;
            }

            switch (item.getCode()) {
                case "01":
                    category01Value = item.getWebsite();
                    codeValueMap.put("01", item.getPosition());
                    break;

                case "02":
                    amountLabel = item.getWebsite();
                    codeValueMap.put("02", item.getPosition());
                    break;

                case "03":
                    category03Value = item.getWebsite();
                    codeValueMap.put("03", item.getPosition());
                    break;

                case "04":
                    cardCode = item.getWebsite();
                    codeValueMap.put("04", item.getPosition());
                    break;

                case "05":
                    cardMemo = item.getWebsite();
                    codeValueMap.put("05", item.getPosition());
                    break;

                case "06":
                    category06Value = item.getWebsite();
                    codeValueMap.put("06", item.getPosition());
                    break;

                // Code "09" keeps its position in category09Code instead of codeValueMap.
                case "09":
                    category09Code = item.getPosition();
                    category09Value = item.getWebsite();
                    break;

                case "16":
                    category16Value = item.getWebsite();
                    codeValueMap.put("16", item.getPosition());
                    break;

                // Code "17" stores its position under key "08" in codeValueMap, while its value
                // goes to amountMap under "17".
                case "17":
                    branchName2 = item.getWebsite();
                    codeValueMap.put("08", item.getPosition());
                    break;

                case "18":
                    final RelatedItem itemA = new RelatedItem();
                    itemA.setTitle(item.getPosition());
                    itemA.setCategory(item.getWebsite());

                    // Clearing before add means "18", "19" and "20" each keep only the last
                    // flagged item with that code.
                    if (relatedItemsA == null) {
                        relatedItemsA = new ArrayList<>();

                    } else {
                        relatedItemsA.clear();
                    }

                    relatedItemsA.add(itemA);
                    break;

                case "19":
                    final RelatedItem itemB = new RelatedItem();
                    itemB.setTitle(item.getPosition());
                    itemB.setCategory(item.getWebsite());

                    if (relatedItemsB == null) {
                        relatedItemsB = new ArrayList<>();

                    } else {
                        relatedItemsB.clear();
                    }

                    relatedItemsB.add(itemB);
                    break;

                case "20":
                    final RelatedItem itemC = new RelatedItem();
                    itemC.setTitle(item.getPosition());
                    itemC.setCategory(item.getWebsite());

                    if (relatedItemsC == null) {
                        relatedItemsC = new ArrayList<>();

                    } else {
                        relatedItemsC.clear();
                    }

                    relatedItemsC.add(itemC);
                    break;
            }
        }
        // The map is built after the loop so that it reflects every flagged item.
        buildDetailMap();
    }

    // 돌아가기 처리 관련
    private void returnReceiptResult() {
        // The receipt is updated from tranKind and branchName before it is returned. A null
        // receipt still finishes with RESULT_OK and a null "RECEIPT" extra.
        if (receipt != null) {
            receipt.setTranKindCode(tranKind.getGroup());
            receipt.setTranKindName(tranKind.getSubGroup());
            receipt.setReceiptTxStatus(branchName);
        }
        Intent i = new Intent();
        i.putExtra("RECEIPT", receipt);
        setResult(Activity.RESULT_OK, i);
        finish();
    }

    // amountMap 세팅
    /** The manage values and list numbers the replies keep in amountMap and manageCode* are the fields buildDetailMap and the requests read. */
    private void joinManageValues() {
        category01Value = amountMap.get("01");
        amountLabel = amountMap.get("02");
        category03Value = amountMap.get("03");
        cardCode = amountMap.get("04");
        cardMemo = amountMap.get("05");
        category06Value = amountMap.get("06");
        category16Value = amountMap.get("16");
        branchName2 = amountMap.get("17");
        codeValueMap.put("01", manageCode01);
        codeValueMap.put("02", manageCode02);
        codeValueMap.put("03", manageCode03);
        codeValueMap.put("04", manageCode04);
        codeValueMap.put("05", manageCode05);
        codeValueMap.put("06", manageCode06);
        codeValueMap.put("16", manageCode16);
        codeValueMap.put("17", manageCode17);
    }

    private void buildDetailMap() {
        // Keys run from "00" to "27". tranKind, relatedItemK, relatedItemL, budgetItem,
        // advnInfoItem and attachmentList must be non-null before this call.
        amountMap.put("00", tranKind.getSubGroup());
        amountMap.put("01", category01Value);
        amountMap.put("02", amountLabel);
        amountMap.put("03", category03Value);
        amountMap.put("04", cardCode);
        amountMap.put("05", cardMemo);
        amountMap.put("06", category06Value);
        amountMap.put("07", amountText);
        amountMap.put("08", billingAddress);
        amountMap.put("09", category09Value);
        amountMap.put("10", category10Value);
        amountMap.put("11", budgetDivisionName);
        amountMap.put("12", buildCusEmpNames(cusEmpList));
        amountMap.put("13", buildEmployeeNames(employeeList));
        amountMap.put("14", periodStartDate + periodEndDate);
        amountMap.put("15", carName);
        amountMap.put("16", category16Value);
        amountMap.put("17", branchName2);
        amountMap.put("18", TextFormatter.joinItemNames(relatedItemsA));
        amountMap.put("19", TextFormatter.joinItemNames(relatedItemsB));
        amountMap.put("20", TextFormatter.joinItemNames(relatedItemsC));
        amountMap.put("21", relatedItemK.getCategory());
        amountMap.put("22", TextFormatter.joinItemNames(relatedItemsD));
        amountMap.put("23", TextFormatter.joinItemNames(relatedItemsE));
        amountMap.put("24", relatedItemL.getCategory());
        // An empty attachment list shows as blank instead of "0"; three attachments give "3".
        amountMap.put("25", attachmentList.size() == 0 ? "" : String.valueOf(attachmentList.size()));
        amountMap.put("26", budgetItem.getDepartment());
        amountMap.put("27", advnInfoItem.getCategory());
        // Rows and thumbnails are redrawn only in edit mode, and thumbnails only when photos is
        // non-empty. The progress dialog is dismissed last, after the redraw.
        if (editMode) {
            renderTranItems(isEditMode);
            if (photos.size() > 0) {
                showPhotoThumbnails(isEditMode);
            }
        }
        if (progressDialog != null) {
            progressDialog.dismissDialog();
        }
    }

    private void showDeleteConfirmDialog() {
        try {
            final Dialog dialog = new Dialog(ReceiptDetailActivity.this);
            dialog.setContentView(R.layout.popup_a007_1p_1);
            // Touching outside does not dismiss the dialog, so the user must choose one of the
            // three buttons.
            dialog.setCanceledOnTouchOutside(false);
            if (dialog.getWindow() != null) {
                // The transparent window background lets the layout's own shape show.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }

            TextView tv_popup_title = (TextView) dialog.findViewById(R.id.tv_popup_title);
            TextView tv_msg1 = (TextView) dialog.findViewById(R.id.tv_msg1);
            TextView tv_msg2 = (TextView) dialog.findViewById(R.id.tv_msg2);

            tv_popup_title.setText(getString(R.string.POP_14));

            String participantsTxt = "";
            // One participant gives "phone(name)". With more, the first is shown and POP_15
            // receives the remaining count, so three participants pass "2". With none, the text is
            // empty.
            if (participantItemsB.size() != 0) {
                if (participantItemsB.size() == 1) {
                    participantsTxt = participantItemsB.get(0).getPhone() + "(" + participantItemsB.get(0).getName() + ")";
                } else {
                    participantsTxt = participantItemsB.get(0).getPhone() + "(" + participantItemsB.get(0).getName() + ") " +
                            String.format(getString(R.string.POP_15), "" + (participantItemsB.size() - 1));
                }
            }
            String txt = String.format(getString(R.string.POP_16), participantsTxt);

            // POP_16 may carry markup, so it is rendered through Html.fromHtml.
            tv_msg1.setText(Html.fromHtml(txt));
            tv_msg2.setText(getString(R.string.POP_17));

            // 확인버튼
            dialog.findViewById(R.id.ll_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirm and cancel both send MYCD_MBL_D002 and differ only in
                    // deleteWithParticipants. Close sends nothing.
                    deleteWithParticipants = true;
                    sendRequest("MYCD_MBL_D002");
                    dialog.dismiss();
                }
            });

            // 취소버튼
            dialog.findViewById(R.id.ll_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteWithParticipants = false;

                    sendRequest("MYCD_MBL_D002");
                    dialog.dismiss();
                }
            });

            // 닫기버튼
            dialog.findViewById(R.id.ll_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Single-button dialog with no click listener.
     */
    private void showAlertMessage(String description1) {
        String title = getResources().getString(R.string.alert_info);
        String okString = getString(R.string.DLG_ALERT_OK);

        DialogUtils.showSingleButtonDialog(hostActivity, title, description1, okString, null);
    }

    // 사진첨부 보여주는 함수.
    private void showPhotoThumbnails(boolean mode) {
        try {
            // retryCount holds the width of ll_header in pixels, not a count. It starts at 0 and
            // is set only by the runnable posted in enableEditMode. Three thumbnails share what
            // remains after 114dp. For example, a 1080px header at density 3 gives (1080 - 342) /
            // 3 = 246px each.
            int cal_width = (retryCount - dpToPx(114)) / 3;// thumbnail의 사이즈를 구한다.

            cardSection.removeAllViews();
            if (photos.size() > 0) {
                cardSection.setVisibility(View.VISIBLE);

                for (int i = 0; i < photos.size(); i++) {
                    final PhotoItem item = photos.get(i);

                    View itemView = View.inflate(this, R.layout.layout_photo_item, null);
                    LinearLayout thumbnail = (LinearLayout) itemView.findViewById(R.id.ll_photo_item);
                    final ImageView loading = (ImageView) itemView.findViewById(R.id.iv_loading);
                    final ImageView photoView = (ImageView) itemView.findViewById(R.id.iv_photo);
                    ImageView delete = (ImageView) itemView.findViewById(R.id.btn_delete);
                    final int position = i;

                    delete.setTag(position);
                    if (mode) {
                        AppLog.d("xxxxxxxxxx", "ECT_RCPT_IMG_URL : " + imageUrl);

                        AppLog.d("xxxxxxxxxx", "item.getImageUrl() : " + item.getImageUrl());

                        // With no receipt image URL, every photo can be deleted. Otherwise only
                        // the photo whose URL equals imageUrl keeps its delete button
                        // hidden.
                        if (imageUrl == null || imageUrl.isEmpty()) {
                            delete.setVisibility(View.VISIBLE);
                            delete.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The cast to int makes this remove(int index) rather than
                                    // remove(Object). The tag is the item's position, and the
                                    // redraw that follows reassigns every tag, so indexes stay in
                                    // step with the list.
                                    int tag = (int) v.getTag();
                                    photos.remove(tag);
                                    showPhotoThumbnails(true);
                                }
                            });

                        } else if (imageUrl.equals(item.getImageUrl())) {
                            delete.setVisibility(View.GONE);

                        } else {
                            delete.setVisibility(View.VISIBLE);
                            delete.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    int tag = (int) v.getTag();
                                    photos.remove(tag);
                                    showPhotoThumbnails(true);
                                }
                            });
                        }
                    } else {
                        delete.setVisibility(View.GONE);
                    }

                    if (item.getBitmap() != null) {
                        // 촬영 데이터는 촬영한 이미지를 셋팅한다.
                        photoView.setImageBitmap(item.getBitmap());

                    } else {
                        // 이미지 경로를 세팅한다.
                        GlideDrawableImageViewTarget imageViewTarget = new GlideDrawableImageViewTarget(loading);
                        Glide.with(this).load(R.drawable.loading).into(imageViewTarget);

                        DrawableTypeRequest<String> specificSizeRequestBuilder = Glide.with(this).load(item.getImageUrl());
                        specificSizeRequestBuilder.listener(new RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                loading.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                loading.setVisibility(View.GONE);
                                return false;
                            }
                        });
                        specificSizeRequestBuilder.centerCrop();
                        specificSizeRequestBuilder.error(R.drawable.thumbnail_img_pic_fail);
                        specificSizeRequestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
                        specificSizeRequestBuilder.into(photoView);
                    }


                    thumbnail.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PhotoExtras extras = new PhotoExtras(hostActivity);
                            extras.fields.setPhotoCurrentItem(position);

                            // PictureViewActivity receives the list itself through SessionCache;
                            // only the position travels in the extras and indexes into this shared
                            // list.
                            SessionCache.photoItems = photos;

                            // The shared-element transition is keyed by this name, so the opened
                            // screen must use the same transition name for photoView to animate.
                            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(hostActivity, photoView, "detail:header:image");
                            Intent intent = new Intent(hostActivity, PictureViewActivity.class);
                            intent.putExtras(extras.getBundle());
                            ContextCompat.startActivity(hostActivity, intent, options.toBundle());
                        }
                    });

                    // Only indexes 0 to 4 are added to cardSection, so at most five thumbnails are
                    // shown. Later items are still built and get click handlers and layout params.
                    if (i <= 4) {
                        cardSection.addView(thumbnail);
                    }
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(cal_width, LinearLayout.LayoutParams.MATCH_PARENT);
                    // Index 4 is the last visible thumbnail, so it gets no right-hand gap.
                    if (i != 4) {
                        layoutParams.setMargins(0, 0, dpToPx(5), 0);
                    }
                    thumbnail.setLayoutParams(layoutParams);
                }
            } else {
                cardSection.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void enableEditMode() {
        if (isCardReceipt) {
            toggleDetailsLayout(true);
            bottomLayout.setVisibility(View.VISIBLE);
            String rcpt_magr_chg_yn = preferences.getString("RCPT_MAGR_CHG_YN");

            //add 버튼 보여줌
            if ("Y".equals(rcpt_magr_chg_yn)) {
                addParticipantView.setVisibility(View.VISIBLE);
                addParticipantView.setOnClickListener(this);
            }

            // In card receipt mode the edit button's margins are reset to zero.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) editButton.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
            editButton.setLayoutParams(layoutParams);

        } else {
            // When the photo hide or lock flag is "Y", the image is replaced by a view that
            // reveals it on tap.
            if ("Y".equals(dataSource.fields.getPhotoHideYn())
                    || "Y".equals(dataSource.fields.getPhotoLockYn())) {
                attachPhotoImage.setVisibility(View.GONE);
                attachPhotoView.setVisibility(View.VISIBLE);
                attachPhotoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        attachPhotoImage.setVisibility(View.VISIBLE);
                        attachPhotoView.setVisibility(View.GONE);
                    }
                });
            }
        }
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) bodyLayout.getLayoutParams();
        layoutParams.setMargins(0, dpToPx(5), 0, 0);
        bodyLayout.setLayoutParams(layoutParams);
        ll_header.setVisibility(View.VISIBLE);

        ll_header.post(new Runnable() {
            @Override
            public void run() {
                //ll_header width 구하는 함수.
                retryCount = ll_header.getWidth();
            }
        });
        cameraButton.setVisibility(View.VISIBLE);
        btnOk.setText(getResources().getString(R.string.RECEIPT_13));
        // editMode and isEditMode are both set; buildDetailMap checks editMode and passes
        // isEditMode on.
        editMode = true;
        isEditMode = true;
        renderTranItems(true);
        // The add-participant button stays hidden unless RCPT_MAGR_CHG_YN is "Y". This check
        // applies on both the card and non-card paths.
        if (!"Y".equals(preferences.getString("RCPT_MAGR_CHG_YN"))) {
            addParticipantView.setVisibility(View.GONE);
        }

    }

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
                                budgetDivisionCode = respCode;
                                budgetDivisionName = respName;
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
                                carName = respName;
                                break;
                            case "24":
                                // Its title is sent as the BP division number on every request.
                                relatedItemL.setTitle(respCode);
                                relatedItemL.setCategory(respName);
                                break;
                            case "21":
                                // The processing user's code is stored before requestStatusCode
                                // runs, and is sent for item 06.
                                relatedItemK.setTitle(respCode);
                                relatedItemK.setCategory(respName);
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
                    + approvalDate + "&APV_AMT=" + amount + "&APV_NO=" 
                    + approvalNo + "&TX_DTM=" + billingAddress;
            try {
                CardApprovalRequest cardApprovalRequest = new CardApprovalRequest();
                cardApprovalRequest.setCardCorpCd(cardCorpCode);
                cardApprovalRequest.setCardNo(cardNo);
                cardApprovalRequest.setApvDt(approvalDate); 
                cardApprovalRequest.setBgtDvsnCd(budgetDivisionCode);
                cardApprovalRequest.setBsnsDsncCd(bsnsDsncCode);
                cardApprovalRequest.setBpDvsnNo(relatedItemL.getTitle());
                cardApprovalRequest.setAddnCd(corpCode);
                // Only the first selected entry's code is sent; an empty list sends "".
                cardApprovalRequest.setTrcdItem02((relatedItemsB.size() > 0) ? relatedItemsB.get(0).getTitle() : "");
                cardApprovalRequest.setTrcdItem03((relatedItemsC.size() > 0) ? relatedItemsC.get(0).getTitle() : "");
                // The transaction kind, the first item-01 entry and the processing user are sent
                // only when opening item 06.
                if (tranItem.getCode().equals("06")) {
                    cardApprovalRequest.setTranKindCd(tranKind.getGroup());
                    cardApprovalRequest.setTrcdItem01((relatedItemsA.size() > 0) ? relatedItemsA.get(0).getTitle() : "");
                    cardApprovalRequest.setProcUserNo(relatedItemK.getTitle());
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
                client.request("MYCD_EXCP_R002", cardApprovalRequest.toMap());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uploads one pending photo per call and calls itself again from the success callback, so
     * photos go up one at a time. The chain ends when no photo is left with an empty image path;
     * only then does it dismiss the loading dialog and send whatSend. For example, with three
     * photos where the first already has a path, the calls upload photo two, then photo three, and
     * the third call sends the request.
     */
    private void uploadPendingPhotos(String whatSend) {
        try {
            // 로딩바 표시
            if (!progressDialog.isShowing()) {
                progressDialog.showDialog();
            }

            // 이미 업로드 된 photo는 제외 하고 업로드
            List<PhotoItem> pendingPhotos = new ArrayList<PhotoItem>();
            for (int index = 0; index < photos.size(); index++) {
                PhotoItem item = photos.get(index);
                if (item.getImagePath() == null || item.getImagePath().isEmpty()) {
                    pendingPhotos.add(item);
                }
            }

            if (pendingPhotos.size() > 0) {
                // Only the first pending photo is handled per call; the rest wait for the
                // recursive call.
                PhotoItem photo = pendingPhotos.get(0);

                // Upload services
                UploadParams params = new UploadParams();
                params.setChnlId(channelId);
                params.setPtlId(portalId);
                params.setUseInttId(useInstitutionId);
                params.setUserId(uploadUserId);
                params.setBitmap(photo.getBitmap());
                params.setFileName(photo.getFileName());

                // set callback
                imageUploader.setCallback(new ImageUploader.UploadCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        try {
                            ImagePath response2 = new ImagePath(response);
                            // Setting the path is what marks this photo as uploaded. Without it
                            // the next call would pick the same photo again and the chain would
                            // never reach sendRequest.
                            photo.setImagePath(response2.getImagePath());

                            // Only the first successful upload fills the receipt's etc image URL.
                            // Once the flag is switched to "Y", later uploads leave the URL as it
                            // is.
                            if (receipt != null && "N".equals(receipt.getEtcImgYn())) {
                                receipt.setEtcImgYn("Y");
                                receipt.setEtcReceiptImgUrl(response2.getImagePath());
                            }
                            // 남은 사진을 이어서 업로드
                            uploadPendingPhotos(whatSend);
                        } catch (Exception e) {
                            e.printStackTrace();
                            onError(e.toString());
                        }
                    }

                    @Override
                    public void onError(String errorMessage) {
                        // An upload error ends the chain. Later photos keep empty paths and
                        // whatSend is not sent, so a later call to this method resumes with the
                        // photos that are still pending.
                        progressDialog.dismissDialog();
                        DialogUtils.DialogListener listener = new DialogUtils.DialogListener() {
                            @Override
                            public void onButtonClick(int buttonId, DialogUtils.DialogButton buttonType) {
                            }
                        };
                        String title = getResources().getString(R.string.alert_info);
                        String okText = getString(R.string.POP_05);
                        DialogUtils.showSingleButtonDialog(hostActivity, title, errorMessage, okText, listener);
                    }
                });

                // upload
                imageUploader.upload(params);
            } else {

                // 로딩바 제거
                progressDialog.dismissDialog();

                // request to update
                sendRequest(whatSend);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * tranItems Rendering하는 메소드.
     *
     * @param editMode
     */
    private void renderTranItems(boolean editMode) {
        // Rebuilds every row from tranItems on each call. Shown values are read from amountMap
        // and from fields, not from earlier views, so any callback that changes a value must also
        // update those for a later re-render to keep it. Rows get their listeners in the switch,
        // and the block at the end of the loop strips them again when editMode is false. After the
        // rows, it may append the recommended-value toggle and request the budget limit.
        try {
            // remove all view groups
            containerLayout.removeAllViews();

            // if details expanded, layout tran kind to GONE
            if (detailsExpanded) {
                // This only hides the tran kind layout; nothing here makes it visible again.
                tranKindLayout.setVisibility(View.GONE);
            }

            // With an empty tranItems list the container stays empty and keeps its visibility, but
            // the submit button state is still refreshed below.
            if (tranItems.size() > 0) {
                containerLayout.setVisibility(View.VISIBLE);
                for (int index = 0; index < tranItems.size(); index++) {
                    // inflate view
                    View view = View.inflate(this, R.layout.r013_item, null);

                    // transaction item (from api)
                    TranItem tranItem = tranItems.get(index);
                    // Each row is tagged with its item code.
                    view.setTag(tranItem.getItemCd());
                    // to avoid scope issue
                    int position = index;
                    // views
                    TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
                    ImageView iv_require = (ImageView) view.findViewById(R.id.iv_require);
                    TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
                    EditText et_content = (EditText) view.findViewById(R.id.et_content);
                    LinearLayout ll_content = (LinearLayout) view.findViewById(R.id.ll_content);
                    TextView tv_bgt_lmt_amt = (TextView) view.findViewById(R.id.tv_bgt_lmt_amt);
                    ImageView iv_more = (ImageView) view.findViewById(R.id.iv_more);

                    // set attributes
                    tv_title.setText(tranItem.getItemNm());
                    // 필수 여부 표시
                    iv_require.setVisibility("Y".equalsIgnoreCase(tranItem.getRequiredYn()) ? View.VISIBLE : View.GONE);

                    // 직접 입력 항목인 경우
                    if (validateItems.get(tranItem.getItemCd()) != null && "1".equals(validateItems.get(tranItem.getItemCd()).getInputType()) ||
                            "07".equals(tranItem.getItemCd()) || "15".equals(tranItem.getItemCd())) {
                        String hint;
                        if (editMode) {
                            // if place holder is empty
                            if ("".equals(tranItem.getPlaceholder())) {
                                hint = getString(R.string.RECEIPT_10);
                            } else {
                                hint = tranItem.getPlaceholder();
                            }
                        } else {
                            hint = "";
                        }

                        // set hint
                        tv_content.setHint(hint);
                        et_content.setHint(hint);
                    } else {
                        // Nested ternary: in read-only mode the hint is "". In edit mode it is
                        // RECEIPT_11 when the placeholder is empty, otherwise the placeholder.
                        tv_content.setHint(editMode ? "".equals(tranItem.getPlaceholder()) ? getString(R.string.RECEIPT_11) : tranItem.getPlaceholder() : "");
                    }

                    // Titles are recorded for every item before the switch, including codes that
                    // fall to default and get no row.
                    itemTitleMap.put(tranItem.getItemCd(), tranItem.getItemNm());

                    // depending on which item is clicked, render view as needed
                    switch (tranItem.getItemCd()) {
                        // With selectYn "Y" the generic selector is used. Otherwise UsageActivity
                        // is started for a result with request code 101. Tran kinds go through its
                        // static setAllItems, and the current tranKind goes as the "ITEM" extra.
                        case "00":
                            iv_more.setVisibility(editMode ? View.VISIBLE : View.GONE);
                            tv_content.setText(amountMap.get(tranItem.getItemCd()));
                            ll_content.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // tran kind item
                                    if ("Y".equalsIgnoreCase(tranItem.getSelectYn())) {
                                        selectTranItemValue(tranItem, tv_content, position);
                                    } else {
                                        UsageActivity.setAllItems(tranKinds);
                                        Intent intent = new Intent(hostActivity, UsageActivity.class);
                                        CardExtras extras = new CardExtras(hostActivity);
                                        extras.setTitle(approvalCategory);
                                        extras.setCardCorpCd(cardCorpCode);
                                        extras.setCardNo(cardNo);
                                        extras.setSaveData("TRAN_HIS");
                                        intent.putExtra("ITEM", tranKind);
                                        intent.putExtras(extras.getBundle());
                                        startActivityForResult(intent, 101);
                                    }
                                }
                            });

                            containerLayout.addView(view);
                            break;
                        case "01":
                        case "02":
                        case "03":
                        case "04":
                        case "05":
                        case "06":
                        case "16":
                        case "17":
                            // Codes 01–06, 16 and 17 are rendered in one of three ways: the
                            // generic selector when selectYn is "Y", a list when the validation
                            // input type is "2", or free text when it is "1". Any other input type
                            // adds no row.
                            if ("Y".equalsIgnoreCase(tranItem.getSelectYn())) {
                                // The more icon appears only in edit mode and only for list-type
                                // ("2") items.
                                iv_more.setVisibility(editMode && "2".equals(validateItems.get(tranItem.getItemCd()).getInputType()) ? View.VISIBLE : View.GONE);
                                tv_content.setText(amountMap.get(tranItem.getItemCd()));
                                ll_content.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        selectTranItemValue(tranItem, tv_content, position);
                                    }
                                });

                                // Display type "1" underlines the value already set from
                                // amountMap, trimmed. In edit mode it also gets a delete icon
                                // on the right.
                                if (tranItem.getDisplayType().equalsIgnoreCase("1")) {
                                    tv_content.setText(Html.fromHtml("<u>" + tv_content.getText().toString().trim() + "</u>"));

                                    if (editMode) {
                                        // 오른쪽 삭제 아이콘을 누르면 값을 지움
                                        View.OnTouchListener ontouch = new View.OnTouchListener() {
                                            @Override
                                            public boolean onTouch(View v, MotionEvent event) {
                                                // getCompoundDrawables returns left, top, right,
                                                // bottom, so index 2 is the right drawable.
                                                final int DRAWABLE_RIGHT = 2;

                                                Drawable rightDrawable = tv_content.getCompoundDrawables()[DRAWABLE_RIGHT];
                                                //rightDrawable may be null if not defined in xml
                                                if ( rightDrawable != null && event.getRawX() >= (tv_content.getRight() - tv_content.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width()) ) {
                                                    tv_content.setText("");
                                                    iv_more.setVisibility(!editMode || !"2".equals(validateItems.get(tranItem.getItemCd()).getInputType()) ? View.GONE : View.VISIBLE);
                                                    // Clearing stores "" rather than removing the key,
                                                    // so the map still holds an entry for the code.
                                                    amountMap.put(tranItem.getItemCd(), "");

                                                    // update button state
                                                    updateSubmitButton();

                                                    return true;
                                                }
                                                return false;
                                            }
                                        };
                                        TextWatcher textWatcher = new TextWatcher() {
                                            @Override
                                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                            }

                                            @Override
                                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                                // Trimmed non-empty text shows the delete icon and
                                                // hides the more icon; empty text restores the more
                                                // icon rule. The touch listener stays attached
                                                // afterwards, but it does nothing once the right
                                                // drawable is removed.
                                                if (!s.toString().trim().isEmpty()) {
                                                    iv_more.setVisibility(View.GONE);
                                                    tv_content.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.name_tag_del_icon, 0);
                                                    tv_content.setOnTouchListener(ontouch);
                                                } else {
                                                    tv_content.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                                                    iv_more.setVisibility(editMode && "2".equals(validateItems.get(tranItem.getItemCd()).getInputType()) ? View.VISIBLE : View.GONE);
                                                }
                                            }

                                            @Override
                                            public void afterTextChanged(Editable s) {
                                            }
                                        };
                                        // The watcher fires only on later changes, so the starting
                                        // icon state is set here by hand. This check is not
                                        // trimmed, unlike the one in the watcher.
                                        if (!tv_content.getText().toString().isEmpty()) {
                                            iv_more.setVisibility(View.GONE);
                                            tv_content.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.name_tag_del_icon, 0);
                                            tv_content.setOnTouchListener(ontouch);
                                        }
                                        // The watcher is added after the initial text is set, so
                                        // rendering itself does not trigger it.
                                        tv_content.addTextChangedListener(textWatcher);
                                    }
                                }

                                containerLayout.addView(view);
                            } else if ("2".equals(validateItems.get(tranItem.getItemCd()).getInputType())) {
                                iv_more.setVisibility(editMode ? View.VISIBLE : View.GONE);
                                tv_content.setText(amountMap.get(tranItem.getItemCd()));
                                ll_content.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent(hostActivity, ContentSelectionActivity.class);
                                        intent.putExtra("TITLE", tranItem.getItemNm());
                                        intent.putExtra("CD", codeValueMap.get(tranItem.getItemCd()));
                                        intent.putExtra("NM", amountMap.get(tranItem.getItemCd()));
                                        intent.putExtra("PRE_DATA", "MGMT_LIST" + tranItem.getItemCd());
                                        intent.putExtra("OBJECT", (Parcelable) validateItems.get(tranItem.getItemCd()));

                                        // SessionCache.relatedItems is a shared static slot that
                                        // other items (such as 21) overwrite. It has to be set on
                                        // each click, just before the screen is started.
                                        SessionCache.relatedItems = relatedItemMap.get(tranItem.getItemCd());

                                        // The listener is static, so the last one registered wins.
                                        // It is set inside the click, right before launch, so it
                                        // belongs to this row.
                                        ContentSelectionActivity.setResultListener(new ContentSelectionActivity.SelectionListener() {
                                            @Override
                                            public void onSelected(String code, String name) {
                                                amountMap.put(tranItem.getItemCd(), name);
                                                codeValueMap.put(tranItem.getItemCd(), code);
                                                tv_content.setText(name);
                                                // update button state
                                                updateSubmitButton();
                                            }
                                        });
                                        startActivity(intent);
                                    }
                                });

                                containerLayout.addView(view);
                            } else if ("1".equals(validateItems.get(tranItem.getItemCd()).getInputType())) {
                                iv_more.setVisibility(View.GONE);
                                tv_content.setText(amountMap.get(tranItem.getItemCd()));
                                ll_content.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        ContentActivity.setListener(new ContentActivity.ResultListener() {
                                            @Override
                                            public void submit(String content) {
                                                tv_content.setText(content);
                                                amountMap.put(tranItem.getItemCd(), content);
                                                // update button state
                                                updateSubmitButton();
                                            }
                                        });

                                        Intent intent = new Intent(hostActivity, ContentActivity.class);
                                        intent.putExtra("TITLE", tranItem.getItemNm());
                                        intent.putExtra("HINT", "".equals(tranItem.getPlaceholder()) ? getString(R.string.RECEIPT_10) : tranItem.getPlaceholder());
                                        intent.putExtra("CONTENT", amountMap.get(tranItem.getItemCd()));
                                        intent.putExtra("OBJECT", (Parcelable) validateItems.get(tranItem.getItemCd()));
                                        startActivity(intent);
                                    }
                                });

                                containerLayout.addView(view);
                            }
                            break;
                        case "07":
                            // With selectYn "Y" the formatted amount is display-only and opens the
                            // generic selector. Otherwise an editable amount field replaces the
                            // text view.
                            if ("Y".equalsIgnoreCase(tranItem.getSelectYn())) {
                                tv_content.setText(TextFormatter.formatWholeNumber(amountText));
                                ll_content.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        selectTranItemValue(tranItem, tv_content, position);
                                    }
                                });
                            } else {
                                tv_content.setVisibility(View.GONE);
                                iv_more.setVisibility(View.GONE);
                                et_content.setText(TextFormatter.formatWholeNumber(amountText));
                                // 구분이 B이면 금액을 음수로 표시하고 수정 불가
                                if ("B".equalsIgnoreCase(dataSource.fields.getTranTypeCode())) {
                                    et_content.setText("-" + et_content.getText().toString());
                                    et_content.setEnabled(false);
                                    et_content.setTextColor(getResources().getColor(R.color.grey));
                                }
                                et_content.setVisibility(View.VISIBLE);

                                // click listener
                                EditText text = et_content;
                                // Tapping anywhere on the row focuses the amount field and puts
                                // the cursor at the end. The keyboard is requested 200 ms later,
                                // after the focus change has been posted.
                                ll_content.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        text.requestFocus();
                                        // move cursor to end
                                        text.setSelection(text.getText().length());

                                        text.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                                if (imm != null) {
                                                    imm.showSoftInput(text, 0);
                                                }
                                            }
                                        }, 200);
                                    }
                                });
                                // 숫자만
                                et_content.addTextChangedListener(new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                                    }

                                    @Override
                                    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                                    }

                                    @Override
                                    public void afterTextChanged(Editable s) {
                                        String result = s.toString();
                                        // The watcher removes itself before rewriting the text and
                                        // re-adds itself as its last step, so s.replace and
                                        // setText below don't re-enter it. Both blocks catch their
                                        // own exceptions, so the re-add is always reached; keep
                                        // that pairing if the body changes.
                                        text.removeTextChangedListener(this);
                                        try {

                                            // The second argument tells the formatter whether the
                                            // transaction type is "B".
                                            String resultReplace = TextFormatter.formatAmount(result,
                                                    "B".equalsIgnoreCase(dataSource.fields.getTranTypeCode()));

                                            int selectionEnd = text.getSelectionEnd();

                                            s.replace(0, result.length(), resultReplace);

                                            // The cursor is moved by the number of characters the
                                            // formatter added or removed. For example, typing the
                                            // fifth digit of "12345" with the cursor at 5 gives
                                            // "12,345", so the new selection is 5 + 6 - 5 = 6. A
                                            // negative result is clamped to 0.
                                            int newSelection = selectionEnd + resultReplace.length() - result.length();
                                            text.setSelection(newSelection >= 0 ? newSelection : 0);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                            // 승인 금액보다 크게 입력할 수 없음
                                            double maxAmount = Math.abs(Double.parseDouble(amount));
                                            if (Math.abs(Double.parseDouble(s.toString().replace(",", "").equals("") ? "0" : s.toString().replace(",", ""))) > maxAmount) {
                                                new InfoDialog(hostActivity).setMessage(getString(R.string.POP_09));
                                                text.setText(TextFormatter.formatWholeNumber(amount));
                                                text.setSelection(text.getText().length());
                                            }
                                            // amountText and the map hold the value without commas.
                                            // On a "B" transaction the leading minus is kept.
                                            amountText = text.getText().toString().replace(",", "");

                                            amountMap.put(tranItem.getItemCd(), amountText);
                                            updateSubmitButton();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        text.addTextChangedListener(this);
                                    }
                                });
                            }
                            // append view
                            containerLayout.addView(view);
                            break;
                        // The date source depends on the mode. Input type "0" uses
                        // getTransactionDate(). dateFlag "Y" uses the first eight characters of
                        // billingAddress, and a shorter value leaves the field empty. Anything else
                        // formats billingAddress as a whole.
                        case "08":
                            if ("0".equals(dataSource.fields.getInputType())) {
                                String formattedDate = TextFormatter.localizeDate(hostActivity, getTransactionDate());
                                tv_content.setText(formattedDate);
                            } else if ("Y".equalsIgnoreCase(dateFlag)) {
                                if (billingAddress.length() >= 8) {
                                    String formattedDate = TextFormatter.localizeDate(hostActivity, billingAddress.substring(0, 8));
                                    tv_content.setText(formattedDate);
                                }
                            } else {
                                String formattedDate = TextFormatter.localizeDate(hostActivity, billingAddress);
                                tv_content.setText(formattedDate);
                            }

                            // DateClickListener receives editMode itself. Other rows rely on the
                            // read-only block at the end of the loop instead.
                            ll_content.setOnClickListener(new DateClickListener(this, tranItem, tv_content, position, editMode));

                            containerLayout.addView(view);
                            break;
                        // Category selection passes the current code and name as the preselection,
                        // with categoryOptions as the list.
                        case "09":
                            tv_content.setText(categoryName);
                            ll_content.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if ("Y".equalsIgnoreCase(tranItem.getSelectYn())) {
                                        selectTranItemValue(tranItem, tv_content, position);
                                    } else {
                                        CardDetail cardDetail = new CardDetail();
                                        cardDetail.setCode(categoryCode);
                                        cardDetail.setName(categoryName);

                                        // selection listener
                                        SingleSelectActivity.setSelectionData(new SingleSelectActivity.SelectionListener() {
                                            @Override
                                            public void onItemSelected(CardDetail detail) {
                                                categoryCode = detail.getCode();
                                                categoryName = detail.getName();
                                                tv_content.setText(detail.getName());
                                                amountMap.put(tranItem.getItemCd(), detail.getName());
                                                updateSubmitButton();
                                            }
                                        }, categoryOptions, cardDetail);
                                        Intent intent = new Intent(hostActivity, SingleSelectActivity.class);
                                        intent.putExtra("TITLE", tranItem.getItemNm());
                                        intent.putExtra("ITEM_CD", tranItem.getItemCd());
                                        startActivity(intent);
                                    }
                                }
                            });

                            containerLayout.addView(view);
                            break;
                        // Unlike codes 01–06, no SessionCache list is set here. The selection
                        // screen gets a TXNO and card identifiers instead.
                        case "10":
                            tv_content.setText(category10Value);
                            ll_content.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if ("Y".equalsIgnoreCase(tranItem.getSelectYn())) {
                                        selectTranItemValue(tranItem, tv_content, position);
                                    } else {
                                        Intent intent = new Intent(hostActivity, ContentSelectionActivity.class);
                                        intent.putExtra("TITLE", tranItem.getItemNm());
                                        intent.putExtra("CD", corpCode);
                                        intent.putExtra("NM", category10Value);
                                        intent.putExtra("CARD_CORP_CD", cardCorpCode);
                                        intent.putExtra("CARD_NO", dataSource.fields.getCardNo());
                                        intent.putExtra("TXNO", "MYCD_MBL_L012");
                                        intent.putExtra("PRE_DATA", "ADDN_LIST");

                                        ContentSelectionActivity.setResultListener(new ContentSelectionActivity.SelectionListener() {
                                            @Override
                                            public void onSelected(String code, String name) {
                                                corpCode = code;
                                                category10Value = name;

                                                tv_content.setText(name);
                                                amountMap.put(tranItem.getItemCd(), category10Value);
                                                // update button state
                                                updateSubmitButton();
                                            }
                                        });
                                        startActivity(intent);
                                    }
                                }
                            });
                            containerLayout.addView(view);
                            break;
                        case "11":
                            tv_content.setText(budgetDivisionName);
                            ll_content.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if ("Y".equalsIgnoreCase(tranItem.getSelectYn())) {
                                        selectTranItemValue(tranItem, tv_content, position);
                                    } else {
                                        CardDetail cardDetail = new CardDetail();
                                        cardDetail.setCode(budgetDivisionCode);
                                        cardDetail.setName(budgetDivisionName);

                                        // selection listener
                                        SingleSelectActivity.setSelectionData(new SingleSelectActivity.SelectionListener() {
                                            @Override
                                            public void onItemSelected(CardDetail detail) {
                                                budgetDivisionCode = detail.getCode();
                                                budgetDivisionName = detail.getName();

                                                tv_content.setText(detail.getName());
                                                amountMap.put(tranItem.getItemCd(), detail.getName());
                                                // update button state
                                                updateSubmitButton();

                                                // 예산 한도 금액 조회
                                                if ("Y".equalsIgnoreCase(budgetCheckYn)) {
                                                    ApiClient apiClient = new ApiClient(hostActivity, new ApiClient.ResponseListener() {
                                                        @Override
                                                        public void onResponse(String id, Object response) {
                                                            if (id.equals("MYCD_MBL_R024")) {
                                                                try {
                                                                    BudgetLimitRecord budgetLimitRecord = new BudgetLimitRecord(response);
                                                                    if ("Y".equalsIgnoreCase(budgetLimitRecord.getDispYn())) {
                                                                        tv_bgt_lmt_amt.setVisibility(View.VISIBLE);
                                                                        tv_bgt_lmt_amt.setText(getString(R.string.R024_01, TextFormatter.formatWholeNumber(budgetLimitRecord.getBudgetLimitAmount())));
                                                                    } else {
                                                                        // The text is cleared along with hiding, so an
                                                                        // earlier limit does not linger.
                                                                        tv_bgt_lmt_amt.setVisibility(View.GONE);
                                                                        tv_bgt_lmt_amt.setText("");
                                                                    }
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }

                                                            }
                                                        }

                                                        @Override
                                                        public void onError(String id, Object response) {
                                                            AppLog.d(id, response.toString());
                                                        }
                                                    });

                                                    // delay post
                                                    new Handler().postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            try {
                                                                TransactionRequest3 request = new TransactionRequest3();
                                                                request.setTranKindCode(tranKind.getTranKindCode());
                                                                request.setBudgetDivisionNo(budgetDivisionCode);
                                                                request.setApprovalDate(approvalDate);
                                                                request.setTxDateTime(billingAddress);
                                                                apiClient.request("MYCD_MBL_R024", request.toMap(), true);
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    }, 150);
                                                }
                                            }
                                        }, budgetDivisionOptions, cardDetail);
                                        Intent intent = new Intent(hostActivity, SingleSelectActivity.class);
                                        intent.putExtra("TITLE", tranItem.getItemNm());
                                        intent.putExtra("ITEM_CD", tranItem.getItemCd());
                                        startActivity(intent);
                                    }
                                }
                            });
                            containerLayout.addView(view);
                            break;
                        case "12":
                            tv_content.setText(buildCusEmpNames(cusEmpList));
                            ll_content.setOnClickListener(new CustomerClickListener(this, tranItem, tv_content, position));
                            containerLayout.addView(view);
                            break;
                        case "13":
                            tv_content.setText(buildEmployeeNames(employeeList));
                            ll_content.setOnClickListener(new EmployeeClickListener(this, tranItem, tv_content, position));
                            containerLayout.addView(view);
                            break;
                        case "14": {
                            // Every render rewrites the stored period: non-digits are stripped,
                            // and the value is parsed and reformatted according to
                            // dueDateInputFlag. The period text is shown only when both ends are
                            // non-empty.
                            periodStartDate = TextFormatter.formatDateCompact(TextFormatter.parseDate(periodStartDate.replaceAll("[^\\d]", "")), dueDateInputFlag.equals("Y"));
                            periodEndDate = TextFormatter.formatDateCompact(TextFormatter.parseDate(periodEndDate.replaceAll("[^\\d]", "")), dueDateInputFlag.equals("Y"));

                            String text = TextFormatter.formatDateString(periodStartDate.replaceAll("[^\\d]", ""), dueDateInputFlag.equals("Y")) + " - " + TextFormatter.formatDateString(periodEndDate.replaceAll("[^\\d]", ""), dueDateInputFlag.equals("Y"));
                            if (periodStartDate != null && !periodStartDate.isEmpty() && periodEndDate != null && !periodEndDate.isEmpty()) {
                                // set the formatted date text
                                tv_content.setText(text);
                            }
                            // period dialog click listener
                            ll_content.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if ("Y".equalsIgnoreCase(tranItem.getSelectYn())) {
                                        selectTranItemValue(tranItem, tv_content, position);
                                    } else {
                                        // selection item intent
                                        Intent intent = new Intent(hostActivity, PeriodUseActivity.class);
                                        intent.putExtra("TITLE", tranItem.getItemNm());
                                        intent.putExtra("START_DTM", periodStartDate);
                                        intent.putExtra("END_DTM", periodEndDate);
                                        intent.putExtra("DUE_DATE_INPUT_YN", dueDateInputFlag);
                                        PeriodUseActivity.setPeriodListener(new PeriodUseActivity.OnPeriodSelectedListener() {
                                            @Override
                                            public void onPeriodSelected(String startDate, String endDate) {
                                                String text = TextFormatter.formatDateString(startDate, dueDateInputFlag.equals("Y")) + " - " + TextFormatter.formatDateString(endDate, dueDateInputFlag.equals("Y"));
                                                tv_content.setText(text);

                                                // The values from the picker are stored as given.
                                                // The next render normalizes them again.
                                                periodStartDate = startDate;
                                                periodEndDate = endDate;

                                                // set value
                                                amountMap.put(tranItem.getItemCd(), periodStartDate + periodEndDate);
                                                // update button state
                                                updateSubmitButton();
                                            }
                                        });

                                        // intent
                                        startActivity(intent);
                                    }
                                }
                            });
                            containerLayout.addView(view);
                            break;
                        }
                        case "15":
                            iv_more.setVisibility(View.GONE);
                            tv_content.setText(amountMap.get(tranItem.getItemCd()));

                            // The more icon and the RECEIPT_11 hint appear in edit mode when car
                            // selection is enabled, or whenever selectYn is "Y". In read-only mode
                            // the block after the switch hides the icon again.
                            if ((editMode && "Y".equalsIgnoreCase(carInfoSelectFlag)) || "Y".equalsIgnoreCase(tranItem.getSelectYn())) {
                                tv_content.setHint(getString(R.string.RECEIPT_11));
                                iv_more.setVisibility(View.VISIBLE);
                            }

                            ll_content.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if ("Y".equalsIgnoreCase(tranItem.getSelectYn())) {
                                        selectTranItemValue(tranItem, tv_content, position);
                                    } else {
                                        Intent intent;

                                        // carInfoSelectFlag "Y" picks from the MYCD_MBL_L028 list.
                                        // Otherwise the car is typed freely, up to 20 characters.
                                        if ("Y".equalsIgnoreCase(carInfoSelectFlag)) {
                                            intent = new Intent(hostActivity, ContentSelectionActivity.class);
                                            intent.putExtra("TITLE", tranItem.getItemNm());
                                            intent.putExtra("CD", "");
                                            intent.putExtra("NM", carName);
                                            intent.putExtra("CARD_CORP_CD", cardCorpCode);
                                            intent.putExtra("CARD_NO", dataSource.fields.getCardNo());
                                            intent.putExtra("TXNO", "MYCD_MBL_L028");
                                            intent.putExtra("PRE_DATA", "CAR_INFO");

                                            ContentSelectionActivity.setResultListener(new ContentSelectionActivity.SelectionListener() {
                                                @Override
                                                public void onSelected(String code, String name) {
                                                    carName = name;

                                                    tv_content.setText(name);
                                                    // set value
                                                    amountMap.put(tranItem.getItemCd(), name);
                                                    // update button state
                                                    updateSubmitButton();
                                                }
                                            });
                                        } else {
                                            ContentActivity.setListener(new ContentActivity.ResultListener() {
                                                @Override
                                                public void submit(String value) {
                                                    carName = value;
                                                    tv_content.setText(value);
                                                    // set value
                                                    amountMap.put(tranItem.getItemCd(), value);
                                                    // update button state
                                                    updateSubmitButton();
                                                }
                                            });

                                            intent = new Intent(hostActivity, ContentActivity.class);
                                            intent.putExtra("TITLE", tranItem.getItemNm());
                                            intent.putExtra("HINT", "".equals(tranItem.getPlaceholder()) ? getString(R.string.RECEIPT_10) : tranItem.getPlaceholder());
                                            intent.putExtra("CONTENT", amountMap.get(tranItem.getItemCd()));
                                            intent.putExtra("MAX_LENGTH", 20);
                                        }
                                        startActivity(intent);
                                    }
                                }
                            });
                            containerLayout.addView(view);
                            break;
                        case "18":
                            tv_content.setText(TextFormatter.joinItemNames(relatedItemsA));
                            ll_content.setOnClickListener(new ExpenseInquiryClickListener(this, tranItem, tv_content, position));
                            containerLayout.addView(view);
                            break;
                        case "19":
                            tv_content.setText(TextFormatter.joinItemNames(relatedItemsB));
                            ll_content.setOnClickListener(new ExpenseInquiry2ClickListener(this, tranItem, tv_content, position));
                            containerLayout.addView(view);
                            break;
                        case "20":
                            tv_content.setText(TextFormatter.joinItemNames(relatedItemsC));
                            ll_content.setOnClickListener(new ExpenseSingleSelectClickListener(this, tranItem, tv_content, position));
                            containerLayout.addView(view);
                            break;
                        case "21":
                            // The text shows the current processor. With more than one processor
                            // the hint reads e.g. "first 외 2명" for three. The hint is visible only
                            // while the text is empty.
                            tv_content.setText(relatedItemK.getCategory());

                            if (processUsers.size() > 1) {
                                tv_content.setHint(processUsers.get(0).getCategory() + " 외 " + (processUsers.size() - 1) + "명");
                            }

                            ll_content.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if ("Y".equalsIgnoreCase(tranItem.getSelectYn())) {
                                        selectTranItemValue(tranItem, tv_content, position);
                                    } else {
                                        Intent intent = new Intent(hostActivity, ContentSelectionActivity.class);
                                        intent.putExtra("TITLE", tranItem.getItemNm());
                                        intent.putExtra("CD", relatedItemK.getTitle());
                                        intent.putExtra("NM", relatedItemK.getCategory());

                                        intent.putExtra("PRE_DATA", "PROC_USER_REC");

                                        SessionCache.relatedItems = processUserChoices;

                                        ContentSelectionActivity.setResultListener(new ContentSelectionActivity.SelectionListener() {
                                            @Override
                                            public void onSelected(String code, String name) {
                                                // relatedItemK is changed in place, so other readers
                                                // of it, such as PROC_USER_NO for code 26, see the
                                                // new choice.
                                                relatedItemK.setTitle(code);
                                                relatedItemK.setCategory(name);

                                                amountMap.put(tranItem.getItemCd(), name);
                                                tv_content.setText(name);
                                                // update button state
                                                updateSubmitButton();

                                                // requestStatusCode runs 100 ms after the selection,
                                                // not inside the callback.
                                                new Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        requestStatusCode();
                                                    }
                                                }, 100);

                                            }
                                        });

                                        startActivity(intent);
                                    }
                                }
                            });
                            containerLayout.addView(view);
                            break;
                        case "22":
                            // Codes 22, 23 and 27 all use MYCD_MBL_L024 and are told apart only by
                            // API_ITEM_GB "1", "2" and "3".
                            tv_content.setText(TextFormatter.joinItemNames(relatedItemsD));

                            ll_content.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if ("Y".equalsIgnoreCase(tranItem.getSelectYn())) {
                                        selectTranItemValue(tranItem, tv_content, position);
                                    } else {
                                        ContentSelectionActivity.setResultListener(new ContentSelectionActivity.SelectionListener() {
                                            @Override
                                            public void onSelected(String code, String name) {
                                                // Only a single choice is kept: the list is cleared
                                                // and replaced by one item.
                                                relatedItemsD.clear();
                                                RelatedItem item = new RelatedItem();
                                                item.setTitle(code);
                                                item.setCategory(name);
                                                relatedItemsD.add(item);

                                                tv_content.setText(name);
                                                amountMap.put(tranItem.getItemCd(), name);
                                                // update button state
                                                updateSubmitButton();
                                            }
                                        });

                                        Intent intent = new Intent(hostActivity, ContentSelectionActivity.class);
                                        intent.putExtra("TITLE", tranItem.getItemNm());
                                        intent.putExtra("TXNO", "MYCD_MBL_L024");
                                        intent.putExtra("CARD_CORP_CD", cardCorpCode);
                                        intent.putExtra("CARD_NO", cardNo);
                                        intent.putExtra("API_ITEM_GB", "1");
                                        intent.putExtra("PRE_DATA", "RSCH_LIST");
                                        intent.putExtra("ITEM_CD", tranItem.getItemCd());

                                        // The preselection is passed only when an earlier choice
                                        // exists.
                                        if (relatedItemsD != null && relatedItemsD.size() > 0) {
                                            intent.putExtra("CD", relatedItemsD.get(0).getTitle());
                                            intent.putExtra("NM", relatedItemsD.get(0).getCategory());
                                        }
                                        startActivity(intent);
                                    }
                                }
                            });

                            containerLayout.addView(view);
                            break;
                        case "23":
                            tv_content.setText(TextFormatter.joinItemNames(relatedItemsE));

                            ll_content.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if ("Y".equalsIgnoreCase(tranItem.getSelectYn())) {
                                        selectTranItemValue(tranItem, tv_content, position);
                                    } else {
                                        ContentSelectionActivity.setResultListener(new ContentSelectionActivity.SelectionListener() {
                                            @Override
                                            public void onSelected(String code, String name) {
                                                relatedItemsE.clear();
                                                RelatedItem item = new RelatedItem();
                                                item.setTitle(code);
                                                item.setCategory(name);
                                                relatedItemsE.add(item);

                                                tv_content.setText(name);
                                                amountMap.put(tranItem.getItemCd(), name);
                                                // update button state
                                                updateSubmitButton();
                                            }
                                        });

                                        Intent intent = new Intent(hostActivity, ContentSelectionActivity.class);
                                        intent.putExtra("TITLE", tranItem.getItemNm());
                                        intent.putExtra("TXNO", "MYCD_MBL_L024");
                                        intent.putExtra("CARD_CORP_CD", cardCorpCode);
                                        intent.putExtra("CARD_NO", cardNo);
                                        intent.putExtra("API_ITEM_GB", "2");
                                        intent.putExtra("PRE_DATA", "ADVN_INFO_LIST");
                                        intent.putExtra("ITEM_CD", tranItem.getItemCd());

                                        if (relatedItemsE != null && relatedItemsE.size() > 0) {
                                            intent.putExtra("CD", relatedItemsE.get(0).getTitle());
                                            intent.putExtra("NM", relatedItemsE.get(0).getCategory());
                                        }
                                        startActivity(intent);
                                    }
                                }
                            });

                            containerLayout.addView(view);
                            break;
                        case "24":
                            tv_content.setText(relatedItemL.getCategory());
                            ll_content.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if ("Y".equalsIgnoreCase(tranItem.getSelectYn())) {
                                        selectTranItemValue(tranItem, tv_content, position);
                                    } else {
                                        Intent intent = new Intent(hostActivity, ContentSelectionActivity.class);
                                        intent.putExtra("TITLE", tranItem.getItemNm());
                                        intent.putExtra("HINT", getString(R.string.RECEIPT_45));
                                        intent.putExtra("CD", relatedItemL.getTitle());
                                        intent.putExtra("NM", relatedItemL.getCategory());
                                        intent.putExtra("TXNO", "MYCD_MBL_L030");
                                        intent.putExtra("CARD_CORP_CD", cardCorpCode);
                                        intent.putExtra("CARD_NO", cardNo);
                                        intent.putExtra("PRE_DATA", "PB_DSVN_REC");

                                        // title callback
                                        ContentSelectionActivity.setResultListener(new ContentSelectionActivity.SelectionListener() {
                                            @Override
                                            public void onSelected(String code, String name) {
                                                relatedItemL.setTitle(code);
                                                relatedItemL.setCategory(name);

                                                amountMap.put(tranItem.getItemCd(), name);
                                                tv_content.setText(name);
                                                // update button state
                                                updateSubmitButton();
                                            }
                                        });
                                        startActivity(intent);
                                    }
                                }
                            });
                            containerLayout.addView(view);
                            break;
                        case "25":// 이력관리
                            if (attachmentList.size() > 0) {
                                // The count text is shown only when there are history records;
                                // otherwise the field is emptied.
                                tv_content.setText(getResources().getString(R.string.A013_4P_2, Integer.valueOf(attachmentList.size())));
                            } else {
                                tv_content.setText("");
                            }
                            ll_content.setOnClickListener(new MultiSelectClickListener(this, tranItem, tv_content, position));

                            containerLayout.addView(view);
                            break;
                        case "26": {
                            // The row text is bank name, then " | " and the comma-formatted
                            // account number if present, then " | " and the holder if present.
                            String formattedAmount = budgetItem.getBankName();
                            if (budgetItem.getAccountNo() != null && !budgetItem.getAccountNo().isEmpty()) {
                                formattedAmount = formattedAmount.concat(" | ").concat(TextFormatter.formatNumberWithCommas(budgetItem.getAccountNo()));
                            }

                            if (budgetItem.getAccountHolder() != null && !budgetItem.getAccountHolder().isEmpty()) {
                                formattedAmount = formattedAmount.concat(" | ").concat(budgetItem.getAccountHolder());
                            }

                            if ("Y".equalsIgnoreCase(tranItem.getSelectYn())) {
                                tv_content.setText(formattedAmount);
                                ll_content.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        selectTranItemValue(tranItem, tv_content, position);
                                    }
                                });
                                containerLayout.addView(view);
                            } else {
                                // With selectYn "Y" the standard row is used. Otherwise a separate
                                // item_tran_2 row with a bank spinner and a manual account field
                                // is added instead of view.
                                View tranView = View.inflate(this, R.layout.item_tran_2, null);
                                TextView tv_title2 = (TextView) tranView.findViewById(R.id.tv_title);
                                ImageView iv_require2 = (ImageView) tranView.findViewById(R.id.iv_require);
                                CheckBox checkbox = (CheckBox) tranView.findViewById(R.id.checkbox);
                                TextView tv_content2 = (TextView) tranView.findViewById(R.id.tv_content);
                                LinearLayout ll_bank_info = (LinearLayout) tranView.findViewById(R.id.ll_acc);
                                TextView tv_hint = (TextView) tranView.findViewById(R.id.tv_hint);
                                // bankSpinner is reassigned on every render, so it always refers
                                // to the most recently rendered account row.
                                bankSpinner = (Spinner) tranView.findViewById(R.id.mySpinner);
                                EditText et_acc_no = (EditText) tranView.findViewById(R.id.et_acc_no);
                                LinearLayout ll_content2 = (LinearLayout) tranView.findViewById(R.id.ll_content);
                                ImageView iv_more2 = (ImageView) tranView.findViewById(R.id.iv_more);

                                // set data
                                tv_title2.setText(tranItem.getItemNm());
                                tv_content2.setText(formattedAmount);

                                // 필수 여부 표시
                                iv_require2.setVisibility("Y".equalsIgnoreCase(tranItem.getRequiredYn()) ? View.VISIBLE : View.GONE);

                                //spinner selection listener
                                bankSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> adapterView, View view, int selected, long id) {
                                        // if not last position
                                        if (selected != bankNames.length - 1) {
                                            tv_hint.setVisibility(View.GONE);

                                            try {
                                                bankAccountList.moveTo(selected);

                                                budgetItem.setBankCode(bankAccountList.getBankCode());
                                                budgetItem.setBankName(bankAccountList.getBankName());
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> adapterView) {

                                    }
                                });

                                et_acc_no.addTextChangedListener(new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                                    }

                                    @Override
                                    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                                    }

                                    @Override
                                    public void afterTextChanged(Editable s) {
                                        // The field budgetItem is read on each change, so the
                                        // account number goes into whichever instance is current,
                                        // including one replaced by the checkbox or a selection.
                                        budgetItem.setAccountNo(s.toString());
                                    }
                                });

                                // All click and checkbox handling for this row is added only in
                                // edit mode. The read-only block at the end of the loop acts on
                                // the unused r013 row, not on this one.
                                if (editMode) {
                                    tv_content2.setHint("".equals(tranItem.getPlaceholder()) ? getString(R.string.RECEIPT_11) : tranItem.getPlaceholder());
                                    iv_more2.setVisibility(View.VISIBLE);
                                    tv_content2.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // selection listener
                                            SingleSelectActivity.setSelectionData(new SingleSelectActivity.SelectionListener() {
                                                @Override
                                                public void onItemSelected(CardDetail detail) {
                                                    budgetItem = detail;
                                                    String text = budgetItem.getBankName();
                                                    if (budgetItem.getAccountNo() != null && !budgetItem.getAccountNo().isEmpty()) {
                                                        text = text.concat(" | ").concat(TextFormatter.formatNumberWithCommas(budgetItem.getAccountNo()));
                                                    }

                                                    if (budgetItem.getAccountHolder() != null && !budgetItem.getAccountHolder().isEmpty()) {
                                                        text = text.concat(" | ").concat(budgetItem.getAccountHolder());
                                                    }

                                                    tv_content2.setText(text);
                                                    amountMap.put(tranItem.getItemCd(), detail.getName());
                                                    // update button state
                                                    updateSubmitButton();
                                                }
                                            }, null, budgetItem);
                                            Intent intent = new Intent(hostActivity, SingleSelectActivity.class);
                                            intent.putExtra("ITEM_CD", tranItem.getItemCd());
                                            intent.putExtra("TITLE", tranItem.getItemNm());
                                            intent.putExtra("HINT", getString(R.string.RECEIPT_46));
                                            intent.putExtra("TXNO", "MYCD_MBL_L029");
                                            intent.putExtra("CARD_CORP_CD", cardCorpCode);
                                            intent.putExtra("CARD_NO", cardNo);
                                            intent.putExtra("PRE_DATA", "BANK_INFO");
                                            // The list request carries the current processor and
                                            // every customer record number from cusEmpList.
                                            intent.putExtra("PROC_USER_NO", relatedItemK.getTitle());

                                            // The array has one entry per cusEmpList element, in
                                            // list order.
                                            String[] cusEmpCodes = new String[cusEmpList.size()];
                                            for (int i = 0; i < cusEmpList.size(); i++) {
                                                cusEmpCodes[i] = cusEmpList.get(i).getCustRecNo();
                                            }
                                            intent.putExtra("BP_CUST_REC", cusEmpCodes);

                                            startActivity(intent);
                                        }
                                    });

                                    // account code selection
                                    if ("Y".equalsIgnoreCase(bankSelectFlag)) {
                                        checkbox.setVisibility(View.VISIBLE);
                                        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                            // Each toggle starts from a fresh CardDetail with
                                            // empty text, so no earlier selection survives a
                                            // switch between modes.
                                            @Override
                                            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                                                // initialize budget item
                                                budgetItem = new CardDetail();
                                                // clear content
                                                tv_content2.setText("");

                                                // Checking switches to manual entry and requests
                                                // MYCD_MBL_L031. Unchecking returns to list
                                                // selection; the manual account text is cleared only
                                                // when checking.
                                                if (checked) {
                                                    et_acc_no.setText("");
                                                    tv_content2.setVisibility(View.GONE);
                                                    iv_more2.setVisibility(View.GONE);

                                                    tv_hint.setVisibility(View.VISIBLE);
                                                    ll_bank_info.setVisibility(View.VISIBLE);
                                                    sendRequest("MYCD_MBL_L031");
                                                } else {
                                                    tv_content2.setVisibility(View.VISIBLE);
                                                    iv_more2.setVisibility(View.VISIBLE);
                                                    ll_bank_info.setVisibility(View.GONE);
                                                }
                                            }
                                        });
                                    } else {
                                        checkbox.setVisibility(View.GONE);
                                    }
                                }

                                // append view to window
                                containerLayout.addView(tranView);
                            }
                            break;
                        }
                        case "27":
                            // bizScope "Y" picks the extra info from a list. Otherwise it is
                            // typed, and the typed value is stored as the category with an empty
                            // title.
                            if (bizScope.equals("Y")) {
                                iv_more.setVisibility(editMode ? View.VISIBLE : View.GONE);
                                tv_content.setText(amountMap.get(tranItem.getItemCd()));

                                ll_content.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                        Intent intent = new Intent(hostActivity, ContentSelectionActivity.class);
                                        intent.putExtra("TITLE", tranItem.getItemNm());
                                        intent.putExtra("HINT", getString(R.string.CON_03));
                                        intent.putExtra("CD", advnInfoItem.getTitle());
                                        intent.putExtra("NM", advnInfoItem.getCategory());
                                        intent.putExtra("TXNO", "MYCD_MBL_L024");
                                        intent.putExtra("CARD_CORP_CD", cardCorpCode);
                                        intent.putExtra("CARD_NO", cardNo);
                                        intent.putExtra("API_ITEM_GB", "3");
                                        intent.putExtra("ITEM_CD", tranItem.getItemCd());

                                        ContentSelectionActivity.setResultListener(new ContentSelectionActivity.SelectionListener() {
                                            @Override
                                            public void onSelected(String code, String name) {
                                                advnInfoItem.setTitle(code);
                                                advnInfoItem.setCategory(name);

                                                amountMap.put(tranItem.getItemCd(), name);
                                                tv_content.setText(name);
                                                // update button state
                                                updateSubmitButton();
                                            }
                                        });

                                        startActivity(intent);
                                    }
                                });

                                containerLayout.addView(view);
                            } else {
                                iv_more.setVisibility(View.GONE);
                                tv_content.setText(amountMap.get(tranItem.getItemCd()));

                                ll_content.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        ContentActivity.setListener(new ContentActivity.ResultListener() {
                                            @Override
                                            public void submit(String value) {
                                                advnInfoItem.setTitle("");
                                                advnInfoItem.setCategory(value);

                                                amountMap.put(tranItem.getItemCd(), value);
                                                tv_content.setText(value);
                                                // update button state
                                                updateSubmitButton();
                                            }
                                        });

                                        Intent intent = new Intent(hostActivity, ContentActivity.class);
                                        intent.putExtra("TITLE", tranItem.getItemNm());
                                        intent.putExtra("HINT", "".equals(tranItem.getPlaceholder()) ? getString(R.string.RECEIPT_10) : tranItem.getPlaceholder());
                                        intent.putExtra("CONTENT", amountMap.get(tranItem.getItemCd()));
                                        startActivity(intent);
                                    }
                                });

                                containerLayout.addView(view);
                            }
                            break;
                        // Unknown codes get no row, though their title was already recorded.
                        default:
                            break;
                    }

                    // if not editmode
                    if (!editMode) {
                        // set listener to null
                        ll_content.setOnClickListener(null);
                        et_content.setEnabled(false);
                        iv_more.setVisibility(View.GONE);
                        iv_require.setVisibility(View.GONE);
                    }
                }

                // 추천값 사용 여부 토글 표시
                if (("Y".equalsIgnoreCase(recommendFlag) && tranKind.getTranKindCode() != null && !tranKind.getTranKindCode().isEmpty()) ||
                        (detailsExpanded && "Y".equalsIgnoreCase(recommendFlag))) {

                    // inflate view
                    View view = View.inflate(this, R.layout.r013_item, null);
                    ToggleButton toggleButton = (ToggleButton) view.findViewById(R.id.toggle_recommended);
                    view.findViewById(R.id.ll_item).setVisibility(View.GONE);
                    view.findViewById(R.id.ll_last_item).setVisibility(View.VISIBLE);

                    TextView tv_content2 = (TextView) view.findViewById(R.id.tv_content2);
                    tv_content2.setText(getString(R.string.RECEIPT_35));

                    // initialize approval flag
                    toggleButton.setChecked("N".equalsIgnoreCase(approvalFlag));

                    if (editMode) {
                        toggleButton.setVisibility(View.VISIBLE);
                        toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                                if (checked) {
                                    approvalFlag = "N";
                                } else {
                                    // Turning the toggle off sets the flag back to "Y" and shows a
                                    // one-button notice with no listener.
                                    approvalFlag = "Y";
                                    DialogUtils.showSingleButtonDialog(ReceiptDetailActivity.this, getString(R.string.DlG_ALERT_TITER), getString(R.string.POP_70), getString(R.string.DLG_ALERT_OK), null);
                                }
                            }
                        });
                    } else {
                        // In read-only mode the toggle stays visible but does not react to taps.
                        toggleButton.setClickable(false);
                    }
                    containerLayout.addView(view);
                }

                // 예산 한도 금액 조회
                if (editMode && tranKind != null && tranKind.getTranKindCode() != null && !tranKind.getTranKindCode().isEmpty() && budgetCheckYn.equals("Y") &&
                        budgetDivisionCode != null && !budgetDivisionCode.isEmpty()) {
                    sendRequest("MYCD_MBL_R024");
                }
            }

            // update button state
            updateSubmitButton();
        } catch (Exception e) {
            // An exception stops rendering at the current item. Rows already added stay in the
            // container, and the submit button is not refreshed.
            e.printStackTrace();
        }
    }

    private void pickPhotos() {
        // The limit of 5 counts only photos not marked deleted.
        if(countTotalPhoto(this.photos) >= 5) {
            String tit, msg, btn;
            tit = this.getResources().getString(R.string.alert_info);
            btn = getString(R.string.DLG_ALERT_OK);
            msg = getString(R.string.POP_19, 5);
            DialogUtils.showSingleButtonDialog(this.hostActivity, tit, msg, btn, null);
        } else {
            new PictureSourceDialog(this.hostActivity).setListener(new PictureSourceDialog.PictureSourceListener() {
                @Override
                public void onGallery() {
                    Intent intent = new Intent(ReceiptDetailActivity.this, PhotoSelectMainActivity.class);
                    intent.putExtra("PICKTYPE", "SERP.ACTION_MULTIPLE_PICK");
                    intent.putExtra("START_TAB", 0);
                    // The gallery may add only the remaining slots, e.g. 2 kept photos allow 3
                    // more.
                    intent.putExtra("COUNT", 5-countTotalPhoto(photos));
                    startActivityForResult(intent, 9998);
                }

                @Override
                public void onCamera() {
                    // The camera path runs after a 300 ms delay. Its result arrives under request
                    // code 103 if storage permission had to be requested first, otherwise under
                    // 9997.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Only write permission is checked, but both write and read are
                            // requested.
                            if (!PermissionRequest.hasAllPermissions(hostActivity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"})) {
                                Intent intent = new Intent(hostActivity, PermissionCheck.class);
                                intent.putExtra(
                                        "PERMISSION",
                                        new PermissionRequest( Arrays.asList(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE",
                                                "android.permission.READ_EXTERNAL_STORAGE"}) ));
                                intent.putExtra("SMS", getString(R.string.POP_21) );
                                startActivityForResult(intent, 103);
                            } else {
                                Intent intent = new Intent(hostActivity, CameraActivity.class);
                                startActivityForResult(intent, 9997);
                            }
                        }
                    }, 300);
                }
            });
        }
    }


    private void fillTranKinds(TransactionKindInfo resTkindInfo) throws JSONException {
        boolean bCheckKind = false;

        tranKinds = new ArrayList<TranKindItem>();

        // The response is read as a cursor. Each getter returns the current row, and moveNext must
        // run at the end of every pass or every item would copy the first row.
        for (int i = 0; i < resTkindInfo.getCount(); i++) {
            TranKindItem item = new TranKindItem();

            item.setKindCode(resTkindInfo.getTransKindCode());
            item.setKindName(resTkindInfo.getTransKindName());
            item.setTemplateCode(resTkindInfo.getTransGroupCode());
            item.setTemplateName(resTkindInfo.getTransGroupName());
            item.setTradeCode(resTkindInfo.getErpCode());
            item.setTradeName(resTkindInfo.getMemo());

            // 공백을 제외하고 현재 거래유형과 같은 항목이 목록에 있는지 확인
            if (tranKind.getKindCode().trim().equals(item.getKindCode().trim()) && tranKind.getKindName().trim().equals(item.getKindName().trim())) {
                bCheckKind = true;
            }
            tranKinds.add(item);
            resTkindInfo.moveNext();
        }

        // 추천 거래가 켜져 있고 현재 거래유형이 목록에 있을 때만 상세 표시
        if (bCheckKind && !"N".equals(preferences.getString("IS_RECOMMAND_ON")) && !"".equals(tranKind.getKindName())) {
            tranKindView.setText(tranKind.getKindName());
            frameImage.setVisibility(View.VISIBLE);
        } else {
            tranKind.setTemplateCode("");
            tranKind.setTemplateName("");
            kindCode = "";
            mKindName = "";
        }
    }

    /* 거래 항목별 입력 컨트롤러의 내용 변화 확인 및 등록/미등록 버튼 제어 */
    final void updateSubmitButton() {
        // When isShowAdd is true the OK button must be disabled. A non-optional screen with no
        // transaction kind name starts out disabled.
        boolean isShowAdd = !mKindOptional && tranKind.getKindName().isEmpty();
        if (!isShowAdd) {

            for (int i = 0; i < tranItems.size(); i++) {
                TranItem li = tranItems.get(i);

                if ("Y".equalsIgnoreCase(li.getRequired())
                    && this.amountMap.containsKey(li.getId()) && ("".equals(this.amountMap.get(li.getId())) || this.amountMap.get(li.getId()) == null)) {
                    isShowAdd = true;
                    break;
                }
            }
        }

        // Outside edit mode the button state is left as it is.
        if (this.editMode) {
            if(isShowAdd) {
                btnOk.setEnabled(false);
            } else {
                btnOk.setEnabled(true);
            }
        }
    }

    private void clearFieldsFrom(int pIdx) {
        try {
            // Only items after pIdx are cleared, and only those marked "Y" for trigger-clear. Each
            // clear re-renders the item list, so three matching items mean three renders.
            for (int i = pIdx + 1; i < this.tranItems.size(); i++) {
                TranItem li = tranItems.get(i);
                if ("Y".equalsIgnoreCase(li.getTriggerClear())) {
                    clearVal(li.getId());
                }
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    private void clearVal(String pId) {
        switch (pId) {

            case "01":
                category01Value = "";
                break;
            case "02":
                amountLabel = "";
                break;
            case "03":
                category03Value = "";
                break;
            case "04":
                cardCode = "";
                break;
            case "05":
                cardMemo = "";
                break;
            case "06":
                category06Value = "";
                break;
            case "07":
                amountText = "";
                break;
            case "08":
                mUseDateStr = "";
                break;
            case "09":
                mCmpnBusinNo = "";
                // Id "09" empties both the business number and the name. Id "11" empties four
                // related fields.
                mCmpnBusinNm = "";
                break;
            case "10":
                corpCode = "";
                category10Value = "";
                break;
            case "11":
                budgetDivisionCode = "";
                budgetDivisionName = "";
                dueDateInputFlag = "";
                mDateStr = "";
                break;
            case "12":
                // Lists are cleared in place, so any other holder of the same list sees it
                // emptied.
                cusEmpList.clear();
                break;
            case "13":
                employeeList.clear();
                break;
            case "14":
                periodStartDate = "";
                periodEndDate = "";
                break;
            case "15":
                carName = "";
                break;
            case "16":
                category16Value = "";
                break;
            case "17":
                branchName2 = "";
                break;
            case "18":
                relatedItemsA.clear();
                break;
            case "19":
                relatedItemsB.clear();
                break;
            case "20":
                relatedItemsC.clear();
                break;
            case "21":
                this.relatedItemK.setCategory("");
                break;
            case "22":
                relatedItemsD.clear();
                break;
            case "23":
                relatedItemsE.clear();
                break;
            case "24":
                this.relatedItemL.setCategory("");
                break;
            case "25":
                attachmentList.clear();
                break;
            case "26":
                // The detail is replaced with a new object, not cleared, so earlier references
                // keep the old values.
                budgetItem = new CardDetail();
                break;
        }

        // This runs for every id, including ids the switch does not know, so an unknown id still
        // gets an empty entry and a re-render.
        this.amountMap.put(pId, "");
        renderTranItems(true);
    }


    // 삭제되지 않은 사진 수를 센다
    public static int countTotalPhoto(ArrayList<PhotoItem> list) {
        // A null list throws inside the try and is reported as 0. An empty list also gives 0.
        try {
            if (list.size() > 0) {
                int count = 0;
                for (PhotoItem photo : list) {
                    if (!photo.isDeleted()) count++;
                }
                return count;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * 거래처, 임직원 Text를 만들어준다.
     * @param cusEmpList 거래처, 임직원 객체 리스트
     * @return 텍스트
     */
    final String buildCusEmpNames(ArrayList<CusEmp> cusEmpList) {
        // Type "0" entries show the name alone, and other entries add the department in
        // parentheses. Entries are joined with ", " and the last one has no separator, e.g. "A,
        // B(Sales)". An empty list gives "".
        String rtnStr = "";
        for (int i = 0; i < cusEmpList.size(); i++) {
            if (cusEmpList.size() == 1 || cusEmpList.size() - 1 == i) {
                if("0".equals(cusEmpList.get(i).getType())){
                    rtnStr = rtnStr.concat(cusEmpList.get(i).getCustomerName()); // 거래처
                } else {
                    rtnStr = rtnStr.concat(cusEmpList.get(i).getCustomerName() + "(" + cusEmpList.get(i).getDeptName() + ")"); //임직원
                }
            } else {
                if("0".equals(cusEmpList.get(i).getType())){
                    rtnStr = rtnStr.concat(cusEmpList.get(i).getCustomerName() + ", "); // 거래처
                } else {
                    rtnStr = rtnStr.concat(cusEmpList.get(i).getCustomerName() + "(" + cusEmpList.get(i).getDeptName() + "), "); //임직원
                }
            }
        }
        return rtnStr;
    }

    /**
     * 임직원 Text를 만들어준다.
     * @param empList 임직원 객체 리스트
     * @return 텍스트
     */
    final String buildEmployeeNames(ArrayList<Employee> empList) {
        // Names are joined the same way without departments, e.g. ["A","B"] gives "A, B". An empty
        // list gives "".
        String rtnStr = "";
        for (int i = 0; i < empList.size(); i++) {
            if (empList.size() == 1 || empList.size() - 1 == i) {
                rtnStr = rtnStr.concat(empList.get(i).getName());
            } else {
                rtnStr = rtnStr.concat(empList.get(i).getName()+ ", ");
            }
        }
        return rtnStr;
    }

    /**
     * 사용일 또는 승인일 정보를 가져온다.
     * @return 날짜
     */
    private String getTransactionDate() {
        if ("0".equals(approvalGubun)) {
            mUseDate = null;
            mUseDateStr = "";
        } else if("1".equals(approvalGubun)) {
            if("Y".equalsIgnoreCase(this.dateFlag)) {
                mUseDate = TextFormatter.parseDate(approvalDate);
                mUseDateStr = approvalDate;
            } else {
                // Without the date-only flag, date and time are concatenated before parsing, so
                // the parsed value and the stored string share that combined form.
                mUseDate = TextFormatter.parseDate(approvalDate + approvalTime);
                mUseDateStr = approvalDate + approvalTime;
            }
        } else if ("2".equals(approvalGubun)) {
            //현재시간
            if("Y".equalsIgnoreCase(this.dateFlag)) {
                mUseDate = TextFormatter.parseDate(DateSource.currentDate());
                mUseDateStr = DateSource.currentDate();
            } else {
                mUseDate = TextFormatter.parseDate(DateSource.currentDateTime());
                mUseDateStr = DateSource.currentDateTime();
            }
        }
        // The result is always written under key "08", the key clearVal empties. For an
        // approvalGubun other than "0", "1" or "2", the previous mUseDateStr is written again.
        this.amountMap.put("08", mUseDateStr);
        return mUseDateStr;
    }

    /**
     * 거래 코드에 해당하는 거래 명을 가져온다.
     * @param kindCode 거래 코드
     * @return String 거래 명
     */
    private String getCodeLabel(String kindCode) {
        String tranKind = null;
        switch (kindCode) {
            case "00":tranKind = getString(R.string.RECEIPT_27);return tranKind;
            case "01":tranKind = getString(R.string.RECEIPT_28);return tranKind;
            case "02":tranKind = getString(R.string.RECEIPT_29);return tranKind;
            case "03":tranKind = getString(R.string.RECEIPT_30);return tranKind;
            case "04":tranKind = getString(R.string.RECEIPT_31);return tranKind;
            case "09":tranKind = getString(R.string.RECEIPT_32);return tranKind;
            case "10":tranKind = getString(R.string.RECEIPT_33);return tranKind;

            // Codes not listed are returned unchanged as their own display name.
            default: return kindCode;
        }
    }

    /**
     * 슬라이딩 상태에 따라서 레이아웃 상태를 변경해준다.
     * @param bToggleOn 토글 상태가 온 상태인지 오프 상태인지
     */
    private void toggleDetailsLayout(boolean bToggleOn) {
        LinearLayout apprNoLayout   = findViewById(R.id.ll_appr_no);
        LinearLayout sulpAmtLayout  = findViewById(R.id.ll_sulp_amt);
        LinearLayout vatAmtLayout   = findViewById(R.id.ll_vat_amt);
        LinearLayout apvAmtLayout   = findViewById(R.id.ll_apv_amt);
        ImageView upDownimageView   = findViewById(R.id.iv_up_down);

        // True shows the detail frame, hides the approval number, supply and VAT rows, and removes
        // the approval amount's top margin.
        if (bToggleOn) {
            mFrameDetail.setVisibility(View.VISIBLE);
            apprNoLayout.setVisibility(View.GONE);
            sulpAmtLayout.setVisibility(View.GONE);
            vatAmtLayout.setVisibility(View.GONE);

            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) apvAmtLayout.getLayoutParams();
            marginLayoutParams.setMargins(0, 0, 0, 0);
            apvAmtLayout.setLayoutParams(marginLayoutParams);

            upDownimageView.setBackgroundResource(R.drawable.listbox_dark_arr_icon);

        } else {
            // This branch restores the three rows and the 9 dp top margin but does not hide
            // mFrameDetail.
            apprNoLayout.setVisibility(View.VISIBLE);
            sulpAmtLayout.setVisibility(View.VISIBLE);
            vatAmtLayout.setVisibility(View.VISIBLE);

            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) apvAmtLayout.getLayoutParams();
            marginLayoutParams.setMargins(0, dpToPx(9), 0, 0);
            apvAmtLayout.setLayoutParams(marginLayoutParams);

            upDownimageView.setBackgroundResource(R.drawable.listbox_dark_uarr_icon);
        }
        // The flag is stored inverted. Passing true shows the details frame and hides the summary
        // rows, and leaves detailsCollapsed false.
        detailsCollapsed = !bToggleOn;
    }

    /**
     * Binds every view with findViewById, so the content view must already be set. The
     * ExpenseExtras must be built before the first read of dataSource.fields, since the title,
     * receipt kind and request code all depend on it.
     */
    private void initViews() {
        hostActivity = this;
        presenter = new ApiClient(this, this);

        preferences = PreferenceDelegator.getInstance(this);
        dataSource = new ExpenseExtras(hostActivity, getIntent());

        // Any receipt type other than "8", including null, is handled as a card receipt and gets
        // the card-only setup further down.
        isCardReceipt = !"8".equals(dataSource.fields.getReceiptType());

        // Expanded only when the stored flag is "Y" in any case. A missing preference leaves it
        // false, because equalsIgnoreCase returns false for null.
        detailsExpanded = "Y".equalsIgnoreCase(preferences.getString("RCPT_ENTR_EXCP_YN"));
        // Screens opened from AttachedReceiptActivity or NotificationAdapter get title style "5"
        // with no option icon. Every other caller gets style "3" plus the option icon. Callers are
        // matched by simple class name, so renaming either class changes this branch.
        if (AttachedReceiptActivity.class.getSimpleName().equals(dataSource.fields.getActivity()) ||
                NotificationAdapter.class.getSimpleName().equals(dataSource.fields.getActivity())) {
            initToolbar("5", getResources().getString(R.string.RECEIPT_01));
        } else {
            initToolbar("3", getResources().getString(R.string.RECEIPT_01));
            setRightIconBackground(R.drawable.selector_mn_option_icon);
        }

        // Null when the intent carries no "RECEIPT" extra.
        receipt = getIntent().getParcelableExtra("RECEIPT");
        participants = new ArrayList<>();
        participantItemsB = new ArrayList<>();
        photos = new ArrayList<>();
        employeeList = new ArrayList<>();
        cusEmpList = new ArrayList<>();
        relatedItemsA = new ArrayList<>();
        relatedItemsB = new ArrayList<>();
        relatedItemsC = new ArrayList<>();
        new ArrayList<>();
        relatedItemsD = new ArrayList<>();
        relatedItemsE = new ArrayList<>();
        validateItems = new HashMap<>();
        amountMap = new HashMap<>();
        currencyMap = new HashMap<>();
        codeValueMap = new HashMap<>();
        relatedItemMap = new HashMap<>();
        itemTitleMap = new HashMap<>();
        attachmentList = new ArrayList<>();
        progressDialog = new LoadingDialog(ReceiptDetailActivity.this);

        tranDispNameView = findViewById(R.id.tv_tran_disp_nm);
        titleView = findViewById(R.id.tv_date_time);
        amountView2 = findViewById(R.id.tv_credit_card);
        amountTitleView = findViewById(R.id.tv_mest_nm);
        TextView personalCardView = findViewById(R.id.tv_personal_card);
        TextView rcptInfoView = findViewById(R.id.tv_rcpt_info);
        merchantNoView = findViewById(R.id.tv_mest_no);
        taxView = findViewById(R.id.tv_tax);
        cardBizTypeView = findViewById(R.id.tv_card_tpbz_nm);
        approvalNoView = findViewById(R.id.tv_apv_no);
        cancelLabelView = findViewById(R.id.tv_unapprove);
        approvalAmountView = findViewById(R.id.tv_apv_amt);
        bizNameView = findViewById(R.id.tv_biz_nm);
        dateView = findViewById(R.id.tv_date);
        supplyAmount2Layout = findViewById(R.id.ll_supl_amt2);
        supplyAmount2View = findViewById(R.id.tv_supl_amt2);
        vatAmount2Layout = findViewById(R.id.ll_vat_amt2);
        vatAmount2View = findViewById(R.id.tv_vat_amt2);
        ll_header = findViewById(R.id.ll_section2);
        tranKindLayout = findViewById(R.id.ll_tran_kind_nm);
        tranKindArrow = findViewById(R.id.iv_tran_kind_nm);
        tranKindView = findViewById(R.id.tv_tran_kind_nm);
        bodyLayout2 = findViewById(R.id.ll_body);
        frameImage = findViewById(R.id.fl_recomment);
        attachPhotoLayout = findViewById(R.id.ll_attach_photo);
        attachPhotoView = (TextView) findViewById(R.id.tv_attach_photo);
        cardSection = findViewById(R.id.ll_photo);
        containerLayout = findViewById(R.id.ll_item);
        footerLayout = findViewById(R.id.ll_ovrs_tx_amt);
        fxRateLayout = findViewById(R.id.ll_fx_rate);
        categoryView = (TextView) findViewById(R.id.tv_ovrs_tx_amt);
        fxRateView = findViewById(R.id.tv_fx_rate);
        amountView = findViewById(R.id.tv_overseas);
        receiptInfoLayout = findViewById(R.id.ll_rcpt_info);
        paymentTypeView = findViewById(R.id.tv_payment_type);
        installmentView = findViewById(R.id.tv_installment);
        imageLayout = findViewById(R.id.ll_rcpt_img);
        statusIcon = findViewById(R.id.iv_rcpt_status);
        receiptDateView = findViewById(R.id.tv_rcpt_date);

        LinearLayout otherReceiptLayout = findViewById(R.id.ll_other_receipt);
        LinearLayout cardReceiptLayout = findViewById(R.id.ll_card_receipt);

        addParticipantView = findViewById(R.id.iv_add_participant);
        editButton = findViewById(R.id.view_all_participant);
        addParticipantView.setOnClickListener(this);
        editButton.setOnClickListener(this);

        rcptInfoView.setOnClickListener(this);

        cameraButton = findViewById(R.id.iv_cam);
        cameraButton.setOnClickListener(this);

        bodyLayout = (LinearLayout) findViewById(R.id.ll_send);
        editOptionLayout = bodyLayout;
        // the upload's channel, portal, institution and user, as the other receipt screens send them
        channelId = PrefStore.getInstance().getString("CHNL_ID");
        portalId = PrefStore.getInstance().getString("PTL_ID");
        useInstitutionId = PrefStore.getInstance().getString("USE_INTT_ID");
        uploadUserId = PrefStore.getInstance().getString("USER_ID");
        btnOk = findViewById(R.id.button_send);
        btnOk.setOnClickListener(this);

        attachPhotoImage = findViewById(R.id.iv_attach_photo);
        attachPhotoImage.setOnClickListener(this);

        mFrameDetail = detailLayout = (FrameLayout) findViewById(R.id.fl_up_down);
        detailLayout.setOnClickListener(this);

        supplyAmountLabel = findViewById(R.id.tv_supl_title);

        layoutSection = (LinearLayout) findViewById(R.id.lv_rcpt_user_rec);

        vatAmountLabel = findViewById(R.id.tv_vat_amt_title);

        supplyAmountView = (TextView) findViewById(R.id.tv_supl_amt);
        vatAmountView = findViewById(R.id.tv_vat_amt);

        tvAmount = (TextView) findViewById(R.id.tv_used_amt);

        // bottomLayout is assigned only on this path, so it stays null for non-card receipts. Any
        // later use must check isCardReceipt first.
        if (isCardReceipt) {
            bottomLayout = (LinearLayout) findViewById(R.id.ll_participant);

            titleView.setAlpha(0.7f);

            // The setTextAppearance(int) overload exists only from API 23. Older devices use the
            // overload that takes a Context.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                titleView.setTextAppearance(R.style.font_bold_202024_12);
                amountView2.setTextAppearance(R.style.font_202024_12);
            } else {
                titleView.setTextAppearance(ReceiptDetailActivity.this, R.style.font_bold_202024_12);
                amountView2.setTextAppearance(ReceiptDetailActivity.this, R.style.font_202024_12);
            }

            // Card type "0" collapses the details and hides the participant section. Every other
            // type expands them and moves the edit button down by 18dp.
            if ("0".equals(dataSource.fields.getCardType())) {
                toggleDetailsLayout(false);
                bottomLayout.setVisibility(View.GONE);
            } else {
                toggleDetailsLayout(true);

                // The margin applies only after setLayoutParams is called again with the changed
                // params.
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) editButton.getLayoutParams();
                marginLayoutParams.setMargins(0, dpToPx(18), 0, 0);
                editButton.setLayoutParams(marginLayoutParams);
            }

            // Only card types "2" and "3" show the personal card label, each with its own text.
            // Other types leave the label as the layout defines it.
            if ("2".equals(dataSource.fields.getCardType())) {
                personalCardView.setVisibility(View.VISIBLE);
                personalCardView.setText(getString(R.string.RECEIPT_16));
            } else if ("3".equals(dataSource.fields.getCardType())) {
                personalCardView.setVisibility(View.VISIBLE);
                personalCardView.setText(getString(R.string.RECEIPT_15));
            }

            amountTitleView.setTypeface(null, Typeface.NORMAL);

            rcptInfoView.setVisibility(View.VISIBLE);
            otherReceiptLayout.setVisibility(View.GONE);
            cardReceiptLayout.setVisibility(View.VISIBLE);
            amountView.setVisibility(View.GONE);
        }

        LinearLayout solutionInfoLayout = findViewById(R.id.ll_appr_info);
        TextView resolutionView = findViewById(R.id.tv_resolution);
        TextView compromiseView = findViewById(R.id.tv_compromise);
        TextView buttonSolutionInfo = findViewById(R.id.button_appr_info);
        buttonSolutionInfo.setOnClickListener(this);

        // getResolution() must not return null here, because String.concat does not accept null.
        resolutionView.setText(getString(R.string.A006_9).concat(dataSource.fields.getResolution()));

        // Stage "2" always shows the info layout, but only statuses "2" and "9" restyle the badge.
        // Stage "1" shows it only for status "4". Any other stage leaves the layout's visibility
        // unchanged.
        if ("2".equals(dataSource.fields.getPppApprGb())) {
            solutionInfoLayout.setVisibility(View.VISIBLE);

            if ("2".equals(dataSource.fields.getPppApprSts())) {
                compromiseView.setText(getString(R.string.PPP_APPR_GB_2));
                compromiseView.setBackgroundResource(R.drawable.rcpt_solution_progress_bg);
                compromiseView.setTextColor(ContextCompat.getColor(this,R.color.app_color));
            } else if ("9".equals(dataSource.fields.getPppApprSts())){
                compromiseView.setText(getString(R.string.PPP_APPR_GB_9));
                compromiseView.setBackgroundResource(R.drawable.rcpt_solution_complete_bg);
                compromiseView.setTextColor(ContextCompat.getColor(this,android.R.color.white));
            }
        } else if("1".equals(dataSource.fields.getPppApprGb())) {
            if("4".equals(dataSource.fields.getPppApprSts())){
                solutionInfoLayout.setVisibility(View.VISIBLE);
                compromiseView.setText(getString(R.string.PPP_APPR_GB_4));
                compromiseView.setBackgroundResource(R.drawable.rcpt_solution_compromise);
                compromiseView.setTextColor(ContextCompat.getColor(this,R.color.text_color14));
            }
        }

        // Empty placeholders, so code that runs before the detail response arrives never reads
        // null.
        tranKind = new TranKindItem();
        budgetItem = new CardDetail();
        relatedItemK = new RelatedItem();
        relatedItemL = new RelatedItem();
        advnInfoItem = new RelatedItem();

        HighlightHelper.apply(this, findViewById(R.id.ll_main_body));

        // The detail request code depends on the screen that opened this one
        if (NotificationAdapter.class.getSimpleName().equals(dataSource.fields.getActivity())) {
            sendRequest("MYCD_MBL_R029");
        } else {
            sendRequest("MYCD_MBL_R028");
        }
        // Shown only when the flag is "Y" in any case. Null or any other value hides it.
        findViewById(R.id.tv_cls_yn).setVisibility(dataSource.fields.getClsYn() != null && "Y".equalsIgnoreCase(dataSource.fields.getClsYn()) ? View.VISIBLE : View.GONE);
    }

    /**
     * Inflates one brief view and one full hotel booking view, fills them from the approval and
     * appends them. Each call adds another pair, so a second call for the same data shows it
     * twice.
     */
    private void addHotelBookingViews(ApprovalDetail approval) throws JSONException {
        LinearLayout brifLayout = findViewById(R.id.ll_brief_info);
        LinearLayout fullInfoLayout = findViewById(R.id.ll_product_full_cont);

        // Inflating with a null parent drops the layout_ attributes on the XML root. addView at
        // the end gives the view the parent LinearLayout's default params instead.
        View briefInfoHotelBooking = LayoutInflater.from(ReceiptDetailActivity.this)
                .inflate(R.layout.brief_info_hotel_booking_layout, null);

        View fullInfoHotelBooking = LayoutInflater.from(ReceiptDetailActivity.this)
                .inflate(R.layout.full_info_hotel_booking_layout, null);

        // The loading image stays visible until the map page reports it has finished loading.
        ImageView ivWebViewLoading = fullInfoHotelBooking.findViewById(R.id.iv_web_loading);
        GlideDrawableImageViewTarget target = new GlideDrawableImageViewTarget(ivWebViewLoading);
        Glide.with(ReceiptDetailActivity.this).load(R.drawable.loading).into(target);

        TextView tvPlace = briefInfoHotelBooking.findViewById(R.id.tv_product_nm);
        TextView tvStayDays = briefInfoHotelBooking.findViewById(R.id.tv_booking_date);
        TextView tvFromBookingDt = fullInfoHotelBooking.findViewById(R.id.tv_product_from_dt);
        TextView tvToBookingDt = fullInfoHotelBooking.findViewById(R.id.tv_product_to_dt);
        TextView tvFullInfoStayDays = fullInfoHotelBooking.findViewById(R.id.tv_duration);
        TextView tvBookNum = fullInfoHotelBooking.findViewById(R.id.tv_booking_no);
        TextView tvBookPlace = fullInfoHotelBooking.findViewById(R.id.tv_use_place);
        TextView tvBookPrice = fullInfoHotelBooking.findViewById(R.id.tv_booking_price);
        TextView tvBookUser = fullInfoHotelBooking.findViewById(R.id.tv_user);
        TextView tvBookSts;
        TextView tvAddress = fullInfoHotelBooking.findViewById(R.id.tv_address);

        String tempDurationStr = String.format("%s ~ %s (%s)",
                TextFormatter.toDottedDate(approval.getFromDateTime()),
                TextFormatter.toDottedDate(approval.getToDateTime()),
                approval.getMemo());

        tvPlace.setText(approval.getAdditionalItem1());
        tvStayDays.setText(tempDurationStr);
        tvFromBookingDt.setText(TextFormatter.formatLocalizedDateTime(this, approval.getAdditionalItem3(), 3));
        tvToBookingDt.setText(TextFormatter.formatLocalizedDateTime(this, approval.getAdditionalItem4(), 3));
        tvFullInfoStayDays.setText(approval.getMemo());
        tvBookNum.setText(approval.getAdditionalItem9());
        tvBookPlace.setText(approval.getAdditionalItem1());
        // For example, "150000" becomes "150,000" followed by the RECEIPT_26 text.
        tvBookPrice.setText(String.format("%s %s", TextFormatter.formatNumberWithCommas(approval.getAdditionalItem8()), getString(R.string.RECEIPT_26)));
        tvBookUser.setText(approval.getAdditionalItem2());

        // getApprovalStatus() must be non-null. "A" shows RECEIPT_64, and every other value shows
        // RECEIPT_65.
        if (approval.getApprovalStatus().equals("A")) {
            tvBookSts = fullInfoHotelBooking.findViewById(R.id.tv_booking_sts);
            tvBookSts.setText(getString(R.string.RECEIPT_64));
        } else {
            tvBookSts = fullInfoHotelBooking.findViewById(R.id.tv_booking_sts);
            tvBookSts.setText(getString(R.string.RECEIPT_65));
        }

        tvAddress.setText(String.format("%s\n%s", approval.getAdditionalItem5(), approval.getAdditionalItem6()));

        // The base URL is used as it is and must not already contain a query, because the appended
        // parameters begin with "?". Only the address, made of both parts joined by a space, is
        // percent-encoded. The zoom and size tail is appended without encoding.
        String url_info = approval.getAdditionalItem7();
        url_info += "?addressFlag=F00&fullAddress=" + Uri.encode(approval.getAdditionalItem5() + " " + approval.getAdditionalItem6())
                + "&zoomLevel='17' width='100%' height='260'";

        WebView wvAddress = fullInfoHotelBooking.findViewById(R.id.wv_address_location);
        // The map page needs JavaScript to render.
        wvAddress.getSettings().setJavaScriptEnabled(true);
        wvAddress.setVerticalScrollBarEnabled(false);
        wvAddress.setHorizontalScrollBarEnabled(false);
        wvAddress.setScrollContainer(false);

        // setMixedContentMode exists from API 21. Compatibility mode lets the page load some http
        // resources while it is served over https.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            wvAddress.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Swallow move events so the map does not scroll inside the page
        wvAddress.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning true consumes only ACTION_MOVE. Down and up events still reach the
                // WebView, so taps keep working.
                return (motionEvent.getAction() == MotionEvent.ACTION_MOVE);
            }
        });

        wvAddress.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // This may run more than once, for example on redirects. Hiding an already hidden
                // view has no effect.
                ivWebViewLoading.setVisibility(View.GONE);
            }
        });
        wvAddress.setWebChromeClient(new WebChromeClient());
        wvAddress.loadUrl(url_info);

        // Both views are attached only after they are fully bound, and they go after any children
        // these containers already hold.
        brifLayout.addView(briefInfoHotelBooking);
        fullInfoLayout.addView(fullInfoHotelBooking);
    }


    /**
     * Adds one brief and one full insurance view per order row, but only when the order-detail
     * flag is "Y" (any case). Country, dates, user, type and status come from the approval itself,
     * so every row shows the same values for them.
     */
    private void addInsuranceItems(ApprovalDetail approvalDetail) throws JSONException {

        if(approvalDetail.getOrderDetailYn().equalsIgnoreCase("Y")){

            OrderRecord orderRecord = approvalDetail.getOrderDetailRecord();
            // getOrderItemN reads the row the cursor is on. Rewinding first makes the loop start
            // at row 0, and next() at the end of each pass moves to the following row.
            orderRecord.moveTo(0);

            for(int i = 0; i < orderRecord.getCount(); i++ ){
                // With a null parent, the root's layout_width and layout_height attributes are not
                // applied until addView gives it the container's parameters.
                View briefInfoInsurView = LayoutInflater.from(this).inflate(R.layout.brief_info_insurance_layout,null);
                TextView insurCountryView = briefInfoInsurView.findViewById(R.id.tv_country);
                // The brief view always fills the country through INSURANCE_00, even when item7 is
                // empty. The full view below shows its country row only for a non-empty item7.
                insurCountryView.setText(getString(R.string.INSURANCE_00, approvalDetail.getAdditionalItem7()));
                TextView insurDateStartView = briefInfoInsurView.findViewById(R.id.tv_insurance_start);

                insurDateStartView.setText(TextFormatter.formatLocalizedDateTime(this, approvalDetail.getFromDateTime(), 6));
                TextView insurDateEndView = briefInfoInsurView.findViewById(R.id.tv_insurance_end);
                insurDateEndView.setText(TextFormatter.formatLocalizedDateTime(this, approvalDetail.getToDateTime(), 6));
                ((LinearLayout)findViewById(R.id.ll_brief_info)).addView(briefInfoInsurView);

                View fullInfoInsurView = LayoutInflater.from(this).inflate(R.layout.full_info_insurance_layout,null);
                TextView startDateView=fullInfoInsurView.findViewById(R.id.tv_insurance_start);
                startDateView.setText(TextFormatter.formatLocalizedDateOnly(this,approvalDetail.getFromDateTime(), 4));

                TextView endDateView=fullInfoInsurView.findViewById(R.id.tv_insurance_end);
                endDateView.setText(TextFormatter.formatLocalizedDateOnly(this,approvalDetail.getToDateTime(), 4));

                if(approvalDetail.getAdditionalItem7() != null && !approvalDetail.getAdditionalItem7().isEmpty()) {
                    fullInfoInsurView.findViewById(R.id.ll_country).setVisibility(View.VISIBLE);
                    TextView countryView = fullInfoInsurView.findViewById(R.id.tv_country);
                    countryView.setText(approvalDetail.getAdditionalItem7());
                }
                if(approvalDetail.getAdditionalItem3() != null && !approvalDetail.getAdditionalItem3().isEmpty()) {
                    fullInfoInsurView.findViewById(R.id.ll_user_name).setVisibility(View.VISIBLE);
                    TextView userNmView = fullInfoInsurView.findViewById(R.id.tv_user_nm);
                    userNmView.setText(approvalDetail.getAdditionalItem3());
                }
                // If item9 is empty, item8 alone is used. Otherwise the text is "item9/item8". The
                // type row appears only when the result is non-empty.
                String insurType = approvalDetail.getAdditionalItem9();
                if(insurType == null || insurType.isEmpty()) {
                    insurType = approvalDetail.getAdditionalItem8();
                } else {
                    insurType += "/" + approvalDetail.getAdditionalItem8();
                }
                if(insurType != null && !insurType.isEmpty()) {
                    fullInfoInsurView.findViewById(R.id.ll_insurance_type).setVisibility(View.VISIBLE);
                    TextView insurTypeView = fullInfoInsurView.findViewById(R.id.tv_insurance_type);
                    insurTypeView.setText(insurType);
                }

                String insurStatus = approvalDetail.getAdditionalItem2();
                if(insurStatus != null && !insurStatus.isEmpty()) {
                    // N, C and T map to localized labels. Any other non-empty code is shown as the
                    // raw code. C adds cancel and cancel-refund dates, and T adds request dates
                    // and the refund amount, all taken from the current row.
                    switch (insurStatus) {
                        case "N":
                            insurStatus = getString(R.string.INSURANCE_12);
                            break;
                        case "C":
                            insurStatus = getString(R.string.INSURANCE_13);
                            if(orderRecord.getOrderItem2() != null && !orderRecord.getOrderItem2().isEmpty()) {
                                fullInfoInsurView.findViewById(R.id.ll_cancel_date).setVisibility(View.VISIBLE);
                                TextView cancelDate=fullInfoInsurView.findViewById(R.id.tv_cancel_date);
                                cancelDate.setText(TextFormatter.formatLocalizedDateOnly(this, orderRecord.getOrderItem2(), 4));
                            }
                            if(orderRecord.getOrderItem3() != null && !orderRecord.getOrderItem3().isEmpty()) {
                                fullInfoInsurView.findViewById(R.id.ll_cancel_refund_date).setVisibility(View.VISIBLE);
                                TextView cancelRefundDate=fullInfoInsurView.findViewById(R.id.tv_cancel_refund_date);
                                cancelRefundDate.setText(TextFormatter.formatLocalizedDateOnly(this, orderRecord.getOrderItem3(), 4));

                            }
                            break;
                        case "T":
                            insurStatus = getString(R.string.INSURANCE_14);

                            if(orderRecord.getOrderItem4() != null && !orderRecord.getOrderItem4().isEmpty()) {
                                fullInfoInsurView.findViewById(R.id.ll_request_cancel_date).setVisibility(View.VISIBLE);
                                TextView requestCancelDateView=fullInfoInsurView.findViewById(R.id.tv_request_cancel_date);
                                requestCancelDateView.setText(TextFormatter.formatLocalizedDateOnly(this, orderRecord.getOrderItem4(), 4));
                            }

                            if(orderRecord.getOrderItem5() != null && !orderRecord.getOrderItem5().isEmpty()) {
                                fullInfoInsurView.findViewById(R.id.ll_request_refund_date).setVisibility(View.VISIBLE);
                                TextView requestRefundDateView=fullInfoInsurView.findViewById(R.id.tv_request_refund_date);
                                requestRefundDateView.setText(TextFormatter.formatLocalizedDateOnly(this, orderRecord.getOrderItem5(), 4));
                            }

                            if(orderRecord.getOrderItem6() != null && !orderRecord.getOrderItem6().isEmpty()) {
                                fullInfoInsurView.findViewById(R.id.ll_refund_amount).setVisibility(View.VISIBLE);
                                TextView refundAmountView=fullInfoInsurView.findViewById(R.id.tv_refund_amount);
                                // The text reads as the formatted amount followed by a space and
                                // the RECEIPT_26 string.
                                refundAmountView.setText(String.format("%s %s",TextFormatter.formatNumberWithCommas(orderRecord.getOrderItem6()), getString(R.string.RECEIPT_26)));
                            }
                            break;
                    }
                    fullInfoInsurView.findViewById(R.id.ll_status).setVisibility(View.VISIBLE);
                    TextView statusView = fullInfoInsurView.findViewById(R.id.tv_status);
                    statusView.setText(insurStatus);
                }
                // The divider is hidden after the last row so the list does not end with a
                // separator.
                fullInfoInsurView.findViewById(R.id.divider).setVisibility(i == orderRecord.getCount() - 1 ? View.GONE : View.VISIBLE);

                ((LinearLayout)findViewById(R.id.ll_product_full_cont)).addView(fullInfoInsurView);

                orderRecord.moveNext();
            }
        }
    }

    /**
     * Adds one brief and one full trip view per order row, but only when the order-detail flag is
     * "Y". The destination and the personnel fields come from the row, and the rest from the
     * approval.
     */
    private void addKakaoTaxiItems(ApprovalDetail approvalDetail) throws JSONException {

        if(approvalDetail.getOrderDetailYn().equalsIgnoreCase("Y")){

            OrderRecord orderRecord = approvalDetail.getOrderDetailRecord();
            orderRecord.moveTo(0);

            // Departure and arrival times come from the approval, not the row, so they are
            // formatted once and reused for every row.
            String departTime = TextFormatter.formatLocalizedDateTime(this, approvalDetail.getFromDateTime(), 5);
            String arriveTime = TextFormatter.formatLocalizedDateTime(this, approvalDetail.getToDateTime(), 5);
            String transDate = approvalDetail.getTransactionDateTime();
            // Only the first 8 characters are kept for the date-only fields below. Values of 8
            // characters or fewer pass unchanged.
            if (transDate != null && !transDate.isEmpty() && transDate.length() > 8) {
                transDate = transDate.substring(0, 8);
            }

            for(int i = 0; i < orderRecord.getCount(); i++ ){
                View briefInfoKakaoView = LayoutInflater.from(this).inflate(R.layout.brief_info_kakao_layout,null);
                // Lookups are scoped under kakao_receipt, so only a view with this id inside that
                // container is used.
                TextView departurePointView =  briefInfoKakaoView.findViewById(R.id.kakao_receipt).findViewById(R.id.tv_start_point);
                departurePointView.setText(approvalDetail.getAdditionalItem6() + "(" + departTime + ")");

                TextView arrivalPointView = briefInfoKakaoView.findViewById(R.id.kakao_receipt).findViewById(R.id.tv_dest_point);
                arrivalPointView.setText(orderRecord.getOrderItem18() + "(" + arriveTime + ")");

                TextView ticketDateView = briefInfoKakaoView.findViewById(R.id.kakao_receipt).findViewById(R.id.tv_ticket_date);
                ticketDateView.setText(TextFormatter.formatLocalizedDateOnly(this,transDate, 6));
                ((LinearLayout)findViewById(R.id.ll_brief_info)).addView(briefInfoKakaoView);

                View fullInfoKakaoView = LayoutInflater.from(this).inflate(R.layout.full_info_kakao_layout,null);
                TextView departPointView = fullInfoKakaoView.findViewById(R.id.tv_start_point);
                departPointView.setText(approvalDetail.getAdditionalItem6());

                TextView arrivePointView = fullInfoKakaoView.findViewById(R.id.tv_dest_point);
                arrivePointView.setText(orderRecord.getOrderItem18());

                TextView dateView=(TextView)fullInfoKakaoView.findViewById(R.id.tv_date);

                dateView.setText(TextFormatter.formatLocalizedDateOnly(this,transDate, 4));

                TextView departTimeView = fullInfoKakaoView.findViewById(R.id.tv_depart_time);
                departTimeView.setText(departTime);

                TextView arriveTimeView = fullInfoKakaoView.findViewById(R.id.tv_arrive_time);
                arriveTimeView.setText(arriveTime);

                String type = approvalDetail.getMemo().trim();
                if(type != null && !type.isEmpty()){
                    fullInfoKakaoView.findViewById(R.id.ll_type).setVisibility(View.VISIBLE);
                    TextView typeView = fullInfoKakaoView.findViewById(R.id.tv_type);
                    // string resource looked up by the type code, e.g. KAKAO_INFO_01
                    typeView.setText(getResources().getIdentifier("KAKAO_INFO_0" + type,"string",   getPackageName()));
                }
                if(orderRecord.getOrderItem6() != null && !orderRecord.getOrderItem6().isEmpty()) {
                    fullInfoKakaoView.findViewById(R.id.ll_emp_name).setVisibility(View.VISIBLE);
                    TextView empNameView = fullInfoKakaoView.findViewById(R.id.tv_emp_name);
                    empNameView.setText(orderRecord.getOrderItem6());
                }
                if(orderRecord.getOrderItem4() != null && !orderRecord.getOrderItem4().isEmpty()) {
                    fullInfoKakaoView.findViewById(R.id.ll_group_name).setVisibility(View.VISIBLE);
                    TextView groupNmView = fullInfoKakaoView.findViewById(R.id.tv_group_name);
                    groupNmView.setText(orderRecord.getOrderItem4());
                }
                if(approvalDetail.getAdditionalItem4() != null && !approvalDetail.getAdditionalItem4().isEmpty()) {
                    fullInfoKakaoView.findViewById(R.id.ll_reason).setVisibility(View.VISIBLE);
                    TextView reasonView = fullInfoKakaoView.findViewById(R.id.tv_reason);
                    reasonView.setText(approvalDetail.getAdditionalItem4());
                }
                if(approvalDetail.getAdditionalItem6() != null && !approvalDetail.getAdditionalItem6().isEmpty()) {
                    fullInfoKakaoView.findViewById(R.id.ll_departure).setVisibility(View.VISIBLE);
                    TextView departureView = fullInfoKakaoView.findViewById(R.id.tv_departure);
                    departureView.setText(approvalDetail.getAdditionalItem6());
                }
                if(orderRecord.getOrderItem18() != null && !orderRecord.getOrderItem18().isEmpty()) {
                    fullInfoKakaoView.findViewById(R.id.ll_arrival).setVisibility(View.VISIBLE);
                    TextView arrivalView = fullInfoKakaoView.findViewById(R.id.tv_arrival);
                    arrivalView.setText(orderRecord.getOrderItem18());
                }
                if(approvalDetail.getApprovalNumber() != null && !approvalDetail.getApprovalNumber().isEmpty()) {
                    fullInfoKakaoView.findViewById(R.id.ll_ticket_code).setVisibility(View.VISIBLE);
                    TextView aprnoView = fullInfoKakaoView.findViewById(R.id.tv_ticket_code);
                    aprnoView.setText(approvalDetail.getApprovalNumber());
                }
                // As with insurance, the last row gets no trailing divider.
                fullInfoKakaoView.findViewById(R.id.divider).setVisibility(i == orderRecord.getCount() - 1 ? View.GONE : View.VISIBLE);

                ((LinearLayout)findViewById(R.id.ll_product_full_cont)).addView(fullInfoKakaoView);

                orderRecord.moveNext();
            }
        }
    }

    /**
     * Builds the online order view when the order-detail flag is "Y". It hides tv_details, shows
     * the icon row, adds one header, then adds one full view per order row with its goods.
     */
    private void addOnlineShoppingItems(ApprovalDetail approvalDetail) throws JSONException {

        if(approvalDetail.getOrderDetailYn().equalsIgnoreCase("Y")){
            findViewById(R.id.tv_details).setVisibility(View.GONE);
            (findViewById(R.id.ll_online_ic)).setVisibility(View.VISIBLE);
            Glide.with(this).load(approvalDetail.getThumbUrl()).into((ImageView) findViewById(R.id.img_online_ic));
            // The tooltip popup is anchored to the tooltip icon itself.
            findViewById(R.id.img_tooltip).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new TooltipPopup(ReceiptDetailActivity.this).showTooltip(findViewById(R.id.img_tooltip));
                }
            });

            OrderRecord orderRecord = approvalDetail.getOrderDetailRecord();
            // The record is reset before the header reads getOrderCode, so the header uses the
            // first row and the loop below also starts there.
            orderRecord.moveFirst();

            // The header is added once, before any order rows, so it sits at the top of the full
            // section.
            View headerView = LayoutInflater.from(this).inflate(R.layout.full_info_online_shppping_header_layout,null);
            // The order code is read once from the first row after reset. Code "10" shows the
            // order date with "." separators instead of the localized form, and it also hides the
            // payment number below.
            if("10".equals(orderRecord.getOrderCode().trim())){
                if(approvalDetail.getFromDateTime()!= null && !approvalDetail.getFromDateTime().isEmpty()){

                    TextView orderDateView = headerView.findViewById(R.id.tv_order_date);
                    orderDateView.setText(TextFormatter.toDateWithSeparator(approvalDetail.getFromDateTime(), "."));
                    headerView.findViewById(R.id.ll_order_date).setVisibility(View.VISIBLE);
                }
            }
            else{

                if(approvalDetail.getFromDateTime()!= null && !approvalDetail.getFromDateTime().isEmpty()){
                    TextView orderDateView = headerView.findViewById(R.id.tv_order_date);
                    orderDateView.setText(TextFormatter.formatLocalizedDateTime(this, approvalDetail.getFromDateTime(), 4));
                    headerView.findViewById(R.id.ll_order_date).setVisibility(View.VISIBLE);
                }
            }

            if(approvalDetail.getAdditionalItem1()!= null && !approvalDetail.getAdditionalItem1().isEmpty()){
                TextView orderNoView = headerView.findViewById(R.id.tv_order_no);
                orderNoView.setText(approvalDetail.getAdditionalItem1());
                headerView.findViewById(R.id.ll_order_no).setVisibility(View.VISIBLE);

            }
            if(!"10".equals(orderRecord.getOrderCode().trim())){
                if(approvalDetail.getAdditionalItem2()!= null && !approvalDetail.getAdditionalItem2().isEmpty()){
                    TextView paymentNoView = headerView.findViewById(R.id.tv_payment_no);
                    paymentNoView.setText(approvalDetail.getAdditionalItem2());
                    headerView.findViewById(R.id.ll_payment_no).setVisibility(View.VISIBLE);
                }
            }
            ((LinearLayout)findViewById(R.id.ll_product_full_cont)).addView(headerView);


            for(int i = 0; i < orderRecord.getCount(); i++ ){

                View fullInfoOnlineView = LayoutInflater.from(this).inflate(R.layout.full_info_online_shopping_layout,null);
                GoodsSummary goodsSummary = orderRecord.getGoodsDetail();
                // Each order row has its own goods cursor. It is reset before the inner loop so
                // every good of this row is read from the first one, advancing with next().
                goodsSummary.moveFirst();

                // One brief entry and one full entry are added per good. The brief entries of all
                // rows go into one shared list, while the full entries go into the row's own
                // items_container.
                for (int j = 0; j < orderRecord.getGoodsDetail().getCount(); j++) {
                    View briefInfoOnlineView = LayoutInflater.from(this).inflate(R.layout.brief_info_online_shopping_layout, null);
                    TextView productNmView = briefInfoOnlineView.findViewById(R.id.tv_product_nm);
                    productNmView.setText(goodsSummary.getName());
                    TextView amountView = briefInfoOnlineView.findViewById(R.id.tv_amount);
                    amountView.setText(goodsSummary.getGoodsCount() + " | " + String.format("%s %s", TextFormatter.formatNumberWithCommas(goodsSummary.getAmount()), getString(R.string.RECEIPT_26)));
                    ((LinearLayout) findViewById(R.id.ll_brief_info)).addView(briefInfoOnlineView);

                    // The same item layout is inflated a second time for the full section.
                    // Ellipsizing and single-line are turned off so the full product name wraps
                    // instead of being cut.
                    View fullBriefInfoOnlineView = LayoutInflater.from(this).inflate(R.layout.brief_info_online_shopping_layout, null);
                    TextView fullProductNmView = fullBriefInfoOnlineView.findViewById(R.id.tv_product_nm);
                    fullProductNmView.setEllipsize(null);
                    fullProductNmView.setSingleLine(false);
                    fullProductNmView.setText(goodsSummary.getName());
                    TextView fullAmountView = fullBriefInfoOnlineView.findViewById(R.id.tv_amount);
                    fullAmountView.setText(goodsSummary.getGoodsCount() + " | " + String.format("%s %s", TextFormatter.formatNumberWithCommas(goodsSummary.getAmount()), getString(R.string.RECEIPT_26)));
                    ((LinearLayout) fullInfoOnlineView.findViewById(R.id.items_container)).addView(fullBriefInfoOnlineView);
                    goodsSummary.moveNext();
                }

               // This check reads the current row's order code, unlike the header checks, which
               // read the first row. Seller details are filled only for rows whose code is not
               // "10".
               if(!"10".equals(orderRecord.getOrderCode().trim())){

                   // The seller section is made visible only when at least one of the five seller
                   // fields below is non-empty. Otherwise the whole block stays hidden.
                   boolean addFlag = false;
                   if(orderRecord.getOrderItem7()!= null && !orderRecord.getOrderItem7().isEmpty()){
                       TextView bizNmView = fullInfoOnlineView.findViewById(R.id.tv_biz_nm);
                       bizNmView.setText(orderRecord.getOrderItem7());
                       fullInfoOnlineView.findViewById(R.id.ll_biz_nm).setVisibility(View.VISIBLE);
                       addFlag = true;
                   }
                   if(orderRecord.getOrderItem9()!= null && !orderRecord.getOrderItem9().isEmpty()){
                       TextView bizNoView = fullInfoOnlineView.findViewById(R.id.tv_biz_no);
                       bizNoView.setText(orderRecord.getOrderItem9());
                       fullInfoOnlineView.findViewById(R.id.ll_biz_no).setVisibility(View.VISIBLE);
                       addFlag = true;
                   }
                   // Fields are shown in the order name, number (item9), seller (item8), phone
                   // (item11), address (item10), which is not the item-number order.
                   if(orderRecord.getOrderItem8()!= null && !orderRecord.getOrderItem8().isEmpty()){
                       TextView seller = fullInfoOnlineView.findViewById(R.id.tv_seller_nm);
                       seller.setText(orderRecord.getOrderItem8());
                       fullInfoOnlineView.findViewById(R.id.ll_seller_nm).setVisibility(View.VISIBLE);
                       addFlag = true;
                   }
                   if(orderRecord.getOrderItem11()!= null && !orderRecord.getOrderItem11().isEmpty()){
                       TextView phoneNoView = fullInfoOnlineView.findViewById(R.id.tv_phone_no);
                       phoneNoView.setText(orderRecord.getOrderItem11());
                       fullInfoOnlineView.findViewById(R.id.ll_phone_no).setVisibility(View.VISIBLE);
                       addFlag = true;
                   }
                   if(orderRecord.getOrderItem10()!= null && !orderRecord.getOrderItem10().isEmpty()){
                       TextView addrView = fullInfoOnlineView.findViewById(R.id.tv_address);
                       addrView.setText(orderRecord.getOrderItem10());
                       fullInfoOnlineView.findViewById(R.id.ll_address).setVisibility(View.VISIBLE);
                       addFlag = true;
                   }

                   if(addFlag)
                       fullInfoOnlineView.findViewById(R.id.ll_seller_info).setVisibility(View.VISIBLE);
                }

                ((LinearLayout)findViewById(R.id.ll_product_full_cont)).addView(fullInfoOnlineView);

                orderRecord.moveNext();
            }
        }
    }

    /**
     * Unlike the other builders, this one is not gated on the order-detail flag. It always adds
     * exactly one brief and one full view from the approval fields.
     */
    private void addQuickServiceItems(ApprovalDetail approvalDetail) throws ParseException, JSONException {
        View briefInfoQuickServiceView = LayoutInflater.from(this).inflate(R.layout.brief_info_quick_service_layout,null);
        TextView departmentView = briefInfoQuickServiceView.findViewById(R.id.tv_department);
        // The department is shown as "item10(item9)", and the full view below uses the same form.
        departmentView.setText(approvalDetail.getAdditionalItem10() + "(" + approvalDetail.getAdditionalItem9() + ")");

        TextView typeView = briefInfoQuickServiceView.findViewById(R.id.tv_delivery_type);
        typeView.setText(approvalDetail.getAdditionalItem2() );

        TextView DeliveryView = briefInfoQuickServiceView.findViewById(R.id.tv_delivery_method);
        DeliveryView.setText(approvalDetail.getAdditionalItem3());
        ((LinearLayout)findViewById(R.id.ll_brief_info)).addView(briefInfoQuickServiceView);

        View fullInfoQuickServiceView = LayoutInflater.from(this).inflate(R.layout.full_info_quick_service_layout,null);
        TextView orderNoView = fullInfoQuickServiceView.findViewById(R.id.tv_order_no);
        orderNoView.setText(approvalDetail.getAdditionalItem1());

        // Only digits are kept. If 12 or 14 digits remain, the first 12 are read as yyyyMMddHHmm
        // and shown as "yyyy.MM.dd HH:mm", so a 14-digit value loses its last two digits. Any
        // other length shows the original string unchanged. A ParseException goes to the caller.
        String dateStr = approvalDetail.getTransactionDateTime().replaceAll("[^0-9]", "");
        if(dateStr ==null || !(dateStr.length() == 14 || dateStr.length() == 12)){
            dateStr = approvalDetail.getTransactionDateTime();
        }
        else{
            SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyyMMddHHmm");
            Date date = simpleDateFormat1.parse(dateStr.substring(0, 12));
            SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy.MM.dd HH:mm");
            String dateString = simpleDateFormat2.format(date);
            dateStr = dateString;
        }
        TextView orderDateView =(TextView) fullInfoQuickServiceView.findViewById(R.id.tv_order_date);
        orderDateView.setText(dateStr);


        TextView bizNmView = fullInfoQuickServiceView.findViewById(R.id.tv_biz_nm);
        bizNmView.setText(approvalDetail.getAdditionalItem8());
        TextView departView = fullInfoQuickServiceView.findViewById(R.id.tv_department);
        departView.setText(approvalDetail.getAdditionalItem10() + "(" + approvalDetail.getAdditionalItem9() + ")");
        TextView deliveryView = fullInfoQuickServiceView.findViewById(R.id.tv_delivery_method);
        deliveryView .setText(approvalDetail.getAdditionalItem3());
        TextView deliveryTypeView = fullInfoQuickServiceView.findViewById(R.id.tv_type);
        deliveryTypeView.setText(approvalDetail.getAdditionalItem2());

        // The first TableRow gets item4 and the second gets item5, each into the child at index 1.
        // The layout must keep at least two rows, each with a TextView in the second column, or
        // these casts and lookups fail.
        TableLayout departTableView = fullInfoQuickServiceView.findViewById(R.id.table_depart);
        ((TextView)((TableRow)departTableView.getChildAt(0)).getChildAt(1)).setText(approvalDetail.getAdditionalItem4());
        ((TextView)((TableRow)departTableView.getChildAt(1)).getChildAt(1)).setText(approvalDetail.getAdditionalItem5());

        // This follows the same row mapping as the departure table, with item6 in the first row
        // and item7 in the second.
        TableLayout arriveTableView = fullInfoQuickServiceView.findViewById(R.id.table_arrive);
        ((TextView)((TableRow)arriveTableView.getChildAt(0)).getChildAt(1)).setText(approvalDetail.getAdditionalItem6());
        ((TextView)((TableRow)arriveTableView.getChildAt(1)).getChildAt(1)).setText(approvalDetail.getAdditionalItem7());

        ((LinearLayout)findViewById(R.id.ll_product_full_cont)).addView(fullInfoQuickServiceView);
    }

	@Override
	public void finish() {
		super.finish();

		// Shared related-item lists are dropped once this screen closes, so the next screen never
		// starts with stale entries.
		if (SessionCache.relatedItems != null) {
			SessionCache.relatedItems = null;
		}
		if (SessionCache.pendingRelatedItems != null) {
			SessionCache.pendingRelatedItems = null;
		}
	}

	public void refreshParticipantRows(boolean isInsurance) {

		// Clearing first keeps repeated refreshes from stacking duplicate rows; an empty list
		// leaves the section blank.
		layoutSection.removeAllViews();

		for (int i = 0; i < participants.size(); i++) {

			View participantRow = View.inflate(this, R.layout.participant_row, null);

			TextView tv_rcpt_user_nm = participantRow.findViewById(R.id.tv_rcpt_user_nm);

			ParticipantItem participantItem = participants.get(i);

			tv_rcpt_user_nm.setText(participantItem.getName() + "(" + TextFormatter.formatPhoneNumber(participantItem.getPhone()) + ")");

			layoutSection.addView(participantRow);

			// collapsed view shows only the first three participants
			if (!isInsurance && i == 2)
				break;

		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
			case 104:
				if (resultCode == RESULT_OK) {
					finish();
				}
				break;
			case 102:
				if (resultCode == RESULT_OK) {
					pickPhotos();
				}
				break;
			case 103:
				if (resultCode == RESULT_OK) {
					// A positive result here starts the camera, whose result arrives under 9997.
					this.startActivityForResult(new Intent(this, CameraActivity.class), 9997);
				}
				break;
			case 9997:
				if (resultCode == RESULT_OK) {
					PhotoItem photoItem = new PhotoItem();

					photoItem.setFileName(SessionCache.currentImagePath);
					photoItem.setBitmap(SessionCache.thumbnail);
					photos.add(photoItem);
					showPhotoThumbnails(true);
					// The photo item keeps the bitmap, so the shared slot is cleared to be ready
					// for the next capture.
					SessionCache.thumbnail = null;
				}
				break;
			case 9998:
				if (resultCode == RESULT_OK) {
					String[] imageUris = data.getStringArrayExtra("all_path");

					if (imageUris != null && imageUris.length > 0) {
						for (String uriStr : imageUris) {
							AppLog.d("xxxxxxxxxxxxx", "aa : " + uriStr);
							Uri Uri = null;

							try {
								Uri = ImageUtils.toUri(hostActivity, uriStr);
							} catch (Exception e2) {
								e2.printStackTrace();
							}
							Bitmap photo = ImageUtils.loadBitmap(this, Uri, 1024);
							// Keeps the part of the last path segment before its first dot and
							// adds ".png", e.g. "/dcim/IMG_01.jpg" gives "IMG_01.png" and
							// "a.b.jpg" gives "a.png".
							String tmpStr = uriStr.substring(uriStr.lastIndexOf("/") + 1);
							String fileName = tmpStr.split("\\.")[0]+".png";

							PhotoItem photoItem = new PhotoItem();
							photoItem.setBitmap(photo);
							photoItem.setFileName(fileName);
							photos.add(photoItem);
							showPhotoThumbnails(true);
						}
					}
				}

				break;
			case 101:
				if (resultCode == RESULT_OK) {
					tranKind = data.getParcelableExtra("ITEM");
					if (tranKind != null) {
						tranKindView.setText(tranKind.getSubGroup());

						if (!dataSource.fields.getTypeCode().equals("0")) {
							isKindChanged = true;
						}

						// When expanded, the change is applied locally; otherwise the data is
						// requested again.
						if (detailsExpanded) {
							approvalFlag = tranKind.getLabel();

							amountMap.put("00", tranKind.getSubGroup());
							renderTranItems(true);
						}
						else {
							sendRequest("MYCD_MBL_R027");
						}
					}

					// For type code "0" the image frame stays visible only while the chosen kind
					// matches both the initial code and name.
					if (tranKind != null && "0".equals(dataSource.fields.getTypeCode())) {
						if (tranKind.getGroup().equals(initialKindCode) && tranKind.getSubGroup().equals(initialKindName)) {
							frameImage.setVisibility(View.VISIBLE);
						}
						else {
							frameImage.setVisibility(View.GONE);
						}
					}
				}
				break;
			case 105:
				if (resultCode == RESULT_OK) {
					participants = data.getParcelableArrayListExtra("RCPT_USER_LIST");

					// The edit button only matters when the collapsed list (three rows) hides
					// someone.
					if (participants.size() > 3) {
						editButton.setVisibility(View.VISIBLE);
					}
					else {
						editButton.setVisibility(View.GONE);
					}

					refreshParticipantRows(insuranceFlag);
				}
				break;

		}
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews so that view lookups find their targets. A
        // failure in initViews is only printed, and the screen stays up.
        setContentView(R.layout.activity_receipt_detail);
        try {
            initViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        // The base class handles its shared views first. This switch then handles the ids that
        // belong to this screen.
        super.onClick(view);
        try {
            switch (view.getId()) {
                case R.id.tv_rcpt_info:
                    BizCardDetailDialog detailDialog = new BizCardDetailDialog(this);
                    // extraInfo1 must be non-null here. When it is empty, the business number
                    // comes from dataSource.
                    detailDialog.setBizNo(extraInfo1.isEmpty() ? dataSource.fields.getBizNo() : extraInfo1);
                    detailDialog.setDepart(infoTime);
                    detailDialog.setName(infoApprovalNo);
                    detailDialog.setPhone(infoSeq);
                    detailDialog.setCompany(bizType);
                    detailDialog.setAddress(infoCorp);
                    break;
                case R.id.button_send:
                    // The same button has two roles. In edit mode it submits; otherwise it
                    // switches the screen into edit mode.
                    if (editMode) {
                        // When approvalFlagB is "Y", at least one photo is required before
                        // anything is sent. With its default of "N" the check never blocks.
                        if (approvalFlagB.equals("Y") && photos.isEmpty()) {
                            showAlertMessage(getString(R.string.RECEIPT_67));
                        } else {
                            // When CUST_DSGN_YN is "Y" (any case), the photo upload is skipped and
                            // R023 is sent for either status.
                            String custDsgnYn = preferences.getString("CUST_DSGN_YN");
                            // Status "0" uses the create codes (C001/C015) and marks branchName
                            // "1". Any other status uses the update codes (U001/U010) and leaves
                            // branchName as it was.
                            if ("0".equals(dataSource.fields.getRcptTxSts())) {
                                branchName = "1";
                                if (!"Y".equalsIgnoreCase(custDsgnYn)) {
                                    // An expanded details section selects the EXCP variant of the
                                    // request code. The same rule is repeated in every upload
                                    // branch of the menu handlers below.
                                    String network = detailsExpanded ? "MYCD_EXCP_C001" : "MYCD_MBL_C015";
                                    uploadPendingPhotos(network);
                                } else {
                                    sendRequest("MYCD_MBL_R023");
                                }
                            } else {
                                if (!"Y".equalsIgnoreCase(custDsgnYn)) {
                                    String network = detailsExpanded ? "MYCD_EXCP_U001" : "MYCD_MBL_U010";
                                    uploadPendingPhotos(network);
                                } else {
                                    sendRequest("MYCD_MBL_R023");
                                }
                            }
                        }
                    } else {
                        // Entering edit mode is refused only when all three hold: doubleCheckFlag
                        // is not "Y", linkedReceiptNo is not the empty string, and the duplicate
                        // flag is "1". A null linkedReceiptNo counts as non-empty here.
                        if (!"Y".equals(doubleCheckFlag) && !"".equals(linkedReceiptNo)) {
                            if ("1".equals(dataSource.fields.getDuplicateFlag())) {
                                showAlertMessage(getString(R.string.RECEIPT_53));
                                // This break leaves the whole switch, so the divider below stays
                                // hidden when edit mode is refused.
                                break;
                            }
                        }
                        enableEditMode();
                        updateSubmitButton();
                    }

                    // Runs after both outcomes above, a submit attempt or a switch into edit mode.
                    // The divider view depends on whether this is a card receipt.
                    View dividerView = isCardReceipt ? findViewById(R.id.card_receipt_divider) : findViewById(R.id.other_receipt_divider);
                    dividerView.setVisibility(View.VISIBLE);
                    break;
                case R.id.fl_up_down:
                    // Passes the current collapsed state; updating that flag is left to
                    // toggleDetailsLayout.
                    toggleDetailsLayout(detailsCollapsed);
                    break;
                case R.id.view_all_participant:
                    // The icon is chosen from the state before it is flipped. The rows are then
                    // redrawn using the new state.
                    if (insuranceFlag) {
                        editButton.setImageResource(R.drawable.listbox_dark_arr_icon);
                    } else {
                        editButton.setImageResource(R.drawable.listbox_dark_uarr_icon);
                    }
                    insuranceFlag = !insuranceFlag;
                    refreshParticipantRows(insuranceFlag);
                    break;
                case R.id.button_ok:
                    sendRequest("MYCD_MBL_P006");
                    break;
                case R.id.iv_cam:
                    // The same two permissions are listed in the check and in the request, so they
                    // must be kept in step. Without them, pickPhotos is deferred behind
                    // PermissionCheck (request 102).
                    if (!PermissionRequest.hasAllPermissions(hostActivity, new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE"})) {
                        Intent intent1 = new Intent(hostActivity, PermissionCheck.class);
                        intent1.putExtra("PERMISSION", new PermissionRequest(Arrays.asList(new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE"})));
                        intent1.putExtra("SMS", getString(R.string.POP_20));
                        startActivityForResult(intent1, 102);
                        break;
                    } else {
                        pickPhotos();
                        break;
                    }
                case R.id.iv_add_participant:
                    Intent intent2 = new Intent(this, ManagerActivity.class);
                    intent2.putExtra("CARD_CORP_CD", cardCorpCode);
                    intent2.putExtra("CARD_NO", dataSource.fields.getCardNo());
                    // The current participant list is handed over whole, together with the
                    // approval keys that identify this transaction.
                    intent2.putParcelableArrayListExtra("RCPT_USER_LIST", participants);
                    intent2.putExtra("APV_GB", approvalGubun);
                    intent2.putExtra("APV_DT", dataSource.fields.getApvDt());
                    intent2.putExtra("APV_SEQ", dataSource.fields.getApvSeq());
                    intent2.putExtra("APV_TM", dataSource.fields.getApvTm());
                    intent2.putExtra("APV_NO", dataSource.fields.getApvNo());
                    ActivityOptionsCompat option = ActivityOptionsCompat
                            .makeSceneTransitionAnimation(hostActivity, addParticipantView, "detail:header:image");
                    ActivityCompat.startActivityForResult(hostActivity, intent2, 105, option.toBundle());
                    break;
                case R.id.button_appr_info:
                    Intent billingIntent = new Intent(hostActivity, BillingInfoActivity.class);
                    ApprovalExtras approvalExtras = new ApprovalExtras(hostActivity);
                    approvalExtras.fields.setCardNo(dataSource.fields.getCardNo());
                    approvalExtras.fields.setApprovalDate(dataSource.fields.getApvDt());
                    approvalExtras.fields.setApprovalSeq(dataSource.fields.getApvSeq());
                    approvalExtras.fields.setApprovalNo(dataSource.fields.getApvNo());
                    approvalExtras.fields.setCardCorpCd(dataSource.fields.getCardCorpCd());
                    billingIntent.putExtras(approvalExtras.getBundle());
                    startActivity(billingIntent);
                    break;
                case R.id.ll_tran_kind_nm:
                    // Clears UsageActivity's static item list before launching it, so items from
                    // an earlier visit are not reused.
                    UsageActivity.setAllItems(null);
                    Intent usageIntent = new Intent(hostActivity, UsageActivity.class);
                    CardExtras cardExtras = new CardExtras(hostActivity);
                    cardExtras.setTitle(approverName);
                    cardExtras.setCardCorpCd(cardCorpCode);
                    cardExtras.setCardNo(cardNo);
                    cardExtras.setSaveData("TRAN_HIS");
                    usageIntent.putExtra("ITEM", tranKind);
                    usageIntent.putExtras(cardExtras.getBundle());
                    startActivityForResult(usageIntent, 101);
                    break;
                case R.id.iv_attach_photo:
                    PhotoExtras photoExtras = new PhotoExtras(hostActivity);
                    photoExtras.fields.setCount(1);
                    // Only the first photo is shared, through the static SessionCache, and the
                    // count of 1 matches it. The viewer gets no list through the intent.
                    ArrayList list = new ArrayList<>();
                    list.add(photos.get(0));
                    SessionCache.photoItems = list;
                    ActivityOptionsCompat customPercentOption = ActivityOptionsCompat.makeSceneTransitionAnimation(hostActivity, attachPhotoImage, "detail:header:image");
                    Intent intent6 = new Intent(hostActivity, PictureViewActivity.class);
                    intent6.putExtras(photoExtras.getBundle());
                    ContextCompat.startActivity(hostActivity, intent6, customPercentOption.toBundle());
                    break;
                case R.id.iv_title2_right:
                    if (isCardReceipt) {
                        if ("0".equals(dataSource.fields.getRcptTxSts())) {
                            // For an unsubmitted card receipt, the menu depends on cancelFlag and
                            // modifyFlag. If exactly one is "Y", a single item is offered. If
                            // neither is "Y", both items are offered.
                            if (cancelFlag.equalsIgnoreCase("Y") || modifyFlag.equalsIgnoreCase("Y")) {
                                SingleItemMenu singleItemMenu = new SingleItemMenu(this);
                                singleItemMenu.setItemTextColor(R.color.selector_pop_item_text_a);
                                if (cancelFlag.equalsIgnoreCase("Y") && !modifyFlag.equalsIgnoreCase("Y")) {
                                    singleItemMenu.setItemText(getString(R.string.POP_11));
                                    singleItemMenu.setListener(new SingleItemMenu.OnSingleItemClickListener() {
                                        @Override
                                        public void onItemClick() {
                                            // This is the same duplicate guard as on the send
                                            // button, but it shows RECEIPT_55 instead of blocking
                                            // edit mode.
                                            if (!"Y".equals(doubleCheckFlag) && !"".equals(linkedReceiptNo)
                                                    && "1".equals(dataSource.fields.getDuplicateFlag())) {
                                                showAlertMessage(getString(R.string.RECEIPT_55));
                                            } else {
                                                // branchName "3" goes with the POP_11 item and "2"
                                                // with the POP_10 item, both here and in the
                                                // two-item menu. Both still upload with the create
                                                // codes.
                                                branchName = "3";
                                                String network = "MYCD_MBL_C015";
                                                if (detailsExpanded) {
                                                    network = "MYCD_EXCP_C001";
                                                }
                                                uploadPendingPhotos(network);
                                            }
                                        }
                                    });
                                } else if (!cancelFlag.equalsIgnoreCase("Y") && modifyFlag.equalsIgnoreCase("Y")) {
                                    singleItemMenu.setItemText(getString(R.string.POP_10));
                                    singleItemMenu.setListener(new SingleItemMenu.OnSingleItemClickListener() {
                                        @Override
                                        public void onItemClick() {
                                            if (!"Y".equals(doubleCheckFlag) && !"".equals(linkedReceiptNo)
                                                    && "1".equals(dataSource.fields.getDuplicateFlag())) {
                                                showAlertMessage(getString(R.string.RECEIPT_55));
                                            } else {
                                                branchName = "2";
                                                String network = "MYCD_MBL_C015";
                                                if (detailsExpanded) {
                                                    network = "MYCD_EXCP_C001";
                                                }
                                                uploadPendingPhotos(network);
                                            }
                                        }
                                    });
                                }
                            } else {
                                TwoItemMenu twoItemMenu = new TwoItemMenu(this);
                                twoItemMenu.setItem1Text(getString(R.string.POP_10));
                                twoItemMenu.setItem2Text(getString(R.string.POP_11));
                                twoItemMenu.setItemTextColor(R.color.selector_pop_item_text_a);
                                twoItemMenu.setListener(new TwoItemMenu.OnTwoItemClickListener() {
                                    @Override
                                    public void onItem1Click() {
                                        if (!"Y".equals(doubleCheckFlag) && !"".equals(linkedReceiptNo)
                                                && "1".equals(dataSource.fields.getDuplicateFlag())) {
                                            showAlertMessage(getString(R.string.RECEIPT_55));
                                        } else {
                                            branchName = "2";
                                            String network = "MYCD_MBL_C015";
                                            if (detailsExpanded) {
                                                network = "MYCD_EXCP_C001";
                                            }
                                            uploadPendingPhotos(network);
                                        }
                                    }

                                    @Override
                                    public void onItem2Click() {
                                        if (!"Y".equals(doubleCheckFlag) && !"".equals(linkedReceiptNo)
                                                && "1".equals(dataSource.fields.getDuplicateFlag())) {
                                            showAlertMessage(getString(R.string.RECEIPT_55));
                                        } else {
                                            branchName = "3";
                                            String network = "MYCD_MBL_C015";
                                            if (detailsExpanded) {
                                                network = "MYCD_EXCP_C001";
                                            }
                                            uploadPendingPhotos(network);
                                        }
                                    }
                                });
                            }
                        } else if ("1".equals(dataSource.fields.getRcptTxSts())) {
                            // Receipt types "2" and "8" use the shared action dialog instead of
                            // this menu. The same split is made for non-card receipts below.
                            if ("2".equals(dataSource.fields.getReceiptType())
                                    || "8".equals(dataSource.fields.getReceiptType())) {
                                showReceiptActionDialog();
                            } else {
                                TwoItemMenu twoItemMenu = new TwoItemMenu(this);
                                twoItemMenu.setItem1Text(getString(R.string.POP_01));
                                twoItemMenu.setItem2Text(getString(R.string.POP_69));
                                twoItemMenu.setListener(new TwoItemMenu.OnTwoItemClickListener() {
                                    @Override
                                    public void onItem1Click() {
                                        // When cardBrand is "Y", both actions of this menu are
                                        // blocked with the same message.
                                        if ("Y".equals(cardBrand)) {
                                            showAlertMessage(getString(R.string.RECEIPT_54));
                                        } else {
                                            String errorMessage = getResources().getString(R.string.RECEIPT_01);
                                            // The status is reported as "5" before the views are
                                            // rebuilt for editing.
                                            initToolbar("5", errorMessage);
                                            setupViews();
                                        }
                                    }

                                    @Override
                                    public void onItem2Click() {
                                        if ("Y".equals(cardBrand)) {
                                            showAlertMessage(getString(R.string.RECEIPT_54));
                                        } else {
                                            ConfirmDialog3 confirmDialog = new ConfirmDialog3(hostActivity);
                                            confirmDialog.setTitle(getString(R.string.POP_03));
                                            confirmDialog.setMessageText(getString(R.string.POP_04));
                                            confirmDialog.setConfirmText(getString(R.string.POP_68));
                                            confirmDialog.setListener(new ConfirmDialog3.ConfirmListener() {
                                                @Override
                                                public void onConfirm() {
                                                    sendRequest("MYCD_MBL_D005");
                                                }
                                            });
                                        }
                                    }
                                });
                            }
                        } else if ("2".equals(dataSource.fields.getRcptTxSts()) || "3".equals(dataSource.fields.getRcptTxSts())) {
                            SingleItemMenu singleItemMenu = new SingleItemMenu(this);
                            singleItemMenu.setItemText(getString(R.string.POP_18));
                            singleItemMenu.setListener(new SingleItemMenu.OnSingleItemClickListener() {
                                @Override
                                public void onItemClick() {
                                    sendRequest("MYCD_MBL_U002");
                                }
                            });
                        }
                    } else {
                        if ("2".equals(dataSource.fields.getReceiptType()) || "8".equals(dataSource.fields.getReceiptType())) {
                            showReceiptActionDialog();
                        } else if ("1".equals(dataSource.fields.getReceiptType())) {
                            TwoItemMenu twoItemMenu = new TwoItemMenu(this);
                            twoItemMenu.setItem1Text(getString(R.string.POP_01));
                            twoItemMenu.setItem2Text(getString(R.string.POP_02));
                            twoItemMenu.setListener(new TwoItemMenu.OnTwoItemClickListener() {
                                @Override
                                public void onItem1Click() {
                                    setupViews();
                                }

                                @Override
                                public void onItem2Click() {
                                    ConfirmDialog3 confirmDialog = new ConfirmDialog3(hostActivity);
                                    confirmDialog.setTitle(getString(R.string.POP_03));
                                    confirmDialog.setMessageText(getString(R.string.POP_04));
                                    confirmDialog.setConfirmText(getString(R.string.POP_67));
                                    confirmDialog.setListener(new ConfirmDialog3.ConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            sendRequest("MYCD_MBL_D005");
                                        }
                                    });
                                }
                            });
                        } else if ("0".equals(dataSource.fields.getReceiptType())) {
                            TwoItemMenu twoItemMenu = new TwoItemMenu(this);
                            twoItemMenu.setItem1Text(getString(R.string.POP_01));
                            twoItemMenu.setItem2Text(getString(R.string.POP_02));
                            twoItemMenu.setItemTextColor(R.color.selector_pop_item_text_a);
                            twoItemMenu.setListener(new TwoItemMenu.OnTwoItemClickListener() {
                                @Override
                                public void onItem1Click() {
                                    // Both actions of this menu do something only while the status
                                    // is "0". Otherwise the first item does nothing and the second
                                    // opens an InfoDialog.
                                    if ("0".equals(dataSource.fields.getRcptTxSts())) {
                                        Intent intent = new Intent(hostActivity, CreateNewReceiptActivity.class);
                                        // The locally held values must be written back into
                                        // dataSource before getBundle(). Otherwise the create
                                        // screen receives stale fields.
                                        dataSource.fields.setItemCode(itemCode);
                                        dataSource.fields.setDepartmentCode(budgetDivisionCode);
                                        dataSource.fields.setApvNo(approvalNo);
                                        dataSource.fields.setApvTm(approvalTime);
                                        dataSource.fields.setBizPurpose(usagePurpose);
                                        dataSource.fields.setLinkedReceiptNo(linkedReceiptNo);
                                        dataSource.fields.setApprovalCategory(approvalCategory);
                                        dataSource.fields.setCostCenterCode(costCenterCode);
                                        dataSource.fields.setRcptTxSts(approvalStatus);
                                        dataSource.fields.setCategoryCode(categoryCode);
                                        dataSource.fields.setExtraCode(extraCode);
                                        intent.putExtras(dataSource.getBundle());
                                        // Request code 104 identifies the result from the create
                                        // screen. 101, 102 and 105 are used the same way for
                                        // usage, permission and participant results.
                                        startActivityForResult(intent, 104);
                                    }
                                }

                                @Override
                                public void onItem2Click() {
                                    if ("0".equals(dataSource.fields.getRcptTxSts())) {
                                        ConfirmDialog3 confirmDialog = new ConfirmDialog3(hostActivity);
                                        confirmDialog.setTitle(getString(R.string.POP_03));
                                        confirmDialog.setMessageText(getString(R.string.POP_04));
                                        confirmDialog.setConfirmText(getString(R.string.POP_06));
                                        confirmDialog.setListener(new ConfirmDialog3.ConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                sendRequest("MYCD_MBL_D004");
                                            }
                                        });
                                    } else {
                                        new InfoDialog(hostActivity);
                                    }
                                }
                            });
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * dispatches one server reply by transaction code. Typical chain for a pending receipt: R028
     * detail, then L018 transaction kinds (or EXCP_R001 in exception mode), then R027 code info,
     * then optionally R033 manage values. Any exception thrown in any branch is caught at the end
     * and shown as an alert
     */
    @Override
    public void onResponse(String trCode, Object response) {
        try {
            switch (trCode) {
                case "MYCD_MBL_R024": {
                    BudgetLimitRecord budgetLimit = new BudgetLimitRecord(response);
                    String limitText = "";
                    // the budget row is tagged "11"; without that row nothing is changed, but the
                    // loading dialog is still hidden
                    if (containerLayout.findViewWithTag("11") != null) {
                        TextView limitView = (TextView) containerLayout.findViewWithTag("11")
                                .findViewById(R.id.tv_bgt_lmt_amt);
                        if (limitView != null) {
                            // when a limit applies but isEditMode is false, the view's
                            // visibility and text are left as they were
                            if ("Y".equalsIgnoreCase(budgetLimit.getDispYn())) {
                                if (isEditMode) {
                                    limitView.setVisibility(View.VISIBLE);
                                    limitText = getString(R.string.R024_01,
                                            TextFormatter.formatAmount(budgetLimit.getBudgetLimitAmount()));
                                    limitView.setText(limitText);
                                }
                            } else {
                                limitView.setVisibility(View.GONE);
                                limitView.setText(limitText);
                            }
                        }
                    }
                    progressDialog.hide();
                    return;
                }
                case "MYCD_MBL_R028": {
                    ReceiptDetailResponse detail = new ReceiptDetailResponse(response);
                    detail.getCdRcptSts();
                    approvalStatus = detail.getCdRcptSts();
                    installmentCode = detail.getInstallmentCode();
                    detail.getInstallmentPeriod();
                    cardCorpCode = detail.getCardCorpCd();
                    cardCorpName = detail.getCardCorpNm();
                    amount = detail.getApvAmt();
                    supplyAmount = detail.getSuplAmt();
                    vatAmount = detail.getVatAmt();
                    currencyCode = detail.getCurrCd();
                    exchangeRate = detail.getFxRate();
                    foreignAmount = detail.getOvrsTxAmt();
                    serviceFee = detail.getServiceFee();
                    receiptSubTitle = detail.getReceiptSubTitle();
                    receiptTitle = detail.getReceiptTitle();
                    imageUrl = detail.getEctRcptImgUrl();
                    receiptDate = detail.getEctTxDt();
                    receiptTime = detail.getEctTxTm();
                    // the initial kind is captured only when both code and name are non-empty, so
                    // an empty reply keeps any previous initial values
                    tranKind.setKindCode(detail.getTranKindCd());
                    tranKind.setKindName(detail.getTranKindNm());
                    if (!"".equals(tranKind.getKindCode()) && !"".equals(tranKind.getKindName())) {
                        initialKindCode = tranKind.getKindCode();
                        initialKindName = tranKind.getKindName();
                    }
                    this.manageCode01 = detail.getMgmt1ListNo();
                    this.manageCode02 = detail.getMgmt2ListNo();
                    this.manageCode03 = detail.getMgmt3ListNo();
                    this.manageCode04 = detail.getMgmt4ListNo();
                    this.manageCode05 = detail.getMgmt5ListNo();
                    this.manageCode06 = detail.getMgmt6ListNo();
                    // in this reply the seventh and eighth manage codes fill the 16 and 17 fields,
                    // while their names below are stored under keys "07" and "08"; the R033 and
                    // R029 replies use "16" and "17" throughout
                    this.manageCode16 = detail.getMgmt7ListNo();
                    this.manageCode17 = detail.getMgmt8ListNo();
                    bsnsDsncCode = detail.getBsnsDsncCd();
                    this.bsnsDsncName = detail.getBsnsDsncNm();
                    this.corpCode = detail.getAddnCd();
                    this.category10Value = detail.getAddnNm();
                    this.budgetDivisionCode = detail.getBgtDvsnCd();
                    this.budgetDivisionName = detail.getBgtDvsnNm();
                    periodStartDate = detail.getStartDtm();
                    periodEndDate = detail.getEndDtm();
                    carName = detail.getCarInfo();
                    claimAmount = detail.getReqAmt();
                    usageDate = detail.getTxDtm();
                    // a pending receipt does not keep the server usage date; updateReceiptDate
                    // supplies it instead
                    if ("0".equals(dataSource.fields.getRcptTxSts())) {
                        usageDate = getTransactionDate();
                    }
                    usagePurpose = detail.getUsagePurpose();
                    memo = detail.getMemo();
                    attendeeText = detail.getAttendeeText();
                    approvalFlag = detail.getDedctYn();
                    installmentMonths = detail.getInstallmentMonths();
                    dataSource.fields.setInstallment(installmentMonths);
                    merchantAddress = detail.getMestAddr();
                    merchantPhone = detail.getMestTelNo();
                    merchantName = detail.getMestNm();
                    merchantOwner = detail.getMestReprNm();
                    detail.getMestZipCd();
                    merchantBizNo = detail.getMestBizNo();
                    detail.getCardTpbzCd();
                    categoryName = detail.getCardTpbzNm();
                    detail.getClosingLockDate();
                    detail.getRcptUserCnt();
                    businessTypeName = detail.getCardTpbzNm();
                    // the merchant info dialog's fields
                    bizType = merchantName;
                    extraInfo1 = merchantBizNo;
                    infoApprovalNo = merchantOwner;
                    infoTime = businessTypeName;
                    infoSeq = merchantPhone;
                    infoCorp = merchantAddress;
                    taxTypeCode = detail.getTaxTypeCd();
                    receiptTypeCode = detail.getReceiptTypeCode();
                    taxTypeName = detail.getTaxTypeName();
                    this.approvalStatusCode = detail.getApprovalStatusCode();
                    approvalStatusName = detail.getApprovalStatusName();
                    // these receiptInfo values replace the ones just read from the detail reply,
                    // so for amount, merchant name, currency and foreign amount the list entry
                    // passed in wins over the server detail
                    amount = dataSource.fields.getApvAmt();
                    cardNo = dataSource.fields.getCardNo();
                    merchantName = dataSource.fields.getMestNm();
                    approvalDate = dataSource.fields.getApvDt();
                    approvalNo = dataSource.fields.getApvNo();
                    approvalTime = dataSource.fields.getApvTm();
                    cardCorpCode = dataSource.fields.getCardCorpCd();
                    currencyCode = dataSource.fields.getCurrCd();
                    foreignAmount = dataSource.fields.getOvrsTxAmt();
                    // the detail image URL is replaced only when the list entry has a non-empty
                    // one
                    if (dataSource.fields.getEtcRcptImgUrl() != null && !"".equals(dataSource.fields.getEtcRcptImgUrl())) {
                        imageUrl = dataSource.fields.getEtcRcptImgUrl();
                    }
                    // claim amount falls back to the approval amount when the server sends none
                    claimAmount = "".equals(claimAmount) ? amount : claimAmount;
                    // on a pending receipt a zero claim or one above the approval amount is reset
                    // to the full amount, e.g. amount "15000" with claim "20000" or "0" becomes
                    // "15000" while "9000" stays; parseDouble throws on a non-numeric amount,
                    // which lands in the outer catch
                    if ("0".equals(dataSource.fields.getRcptTxSts())) {
                        double amountValue = Double.parseDouble(amount);
                        double claimValue = Double.parseDouble(claimAmount);
                        if (claimValue == 0.0 || claimValue > amountValue) {
                            claimAmount = amount;
                        }
                    }
                    approvalLockYn = detail.getApprovalLockYn();
                    closingLockYn = detail.getClsYn();
                    // a pending card receipt locked for both approval and closing hides the title
                    // bar's right button
                    if (isCardReceipt && dataSource.fields.getRcptTxSts().equalsIgnoreCase("0")
                            && approvalLockYn.equalsIgnoreCase("Y") && closingLockYn.equalsIgnoreCase("Y")) {
                        findViewById(R.id.iv_title2_right).setVisibility(View.GONE);
                    }
                    productInfoYn = detail.getAdtnRcptCollYn();
                    amountMap.put("01", detail.getMgmt1());
                    amountMap.put("02", detail.getMgmt2());
                    amountMap.put("03", detail.getMgmt3());
                    amountMap.put("04", detail.getMgmt4());
                    amountMap.put("05", detail.getMgmt5());
                    amountMap.put("06", detail.getMgmt6());
                    amountMap.put("07", detail.getMgmt7());
                    amountMap.put("08", detail.getMgmt8());
                    amountMap.put("16", detail.getMgmt7());
                    amountMap.put("17", detail.getMgmt8());
                    joinManageValues();
                    amountText = claimAmount;
                    billingAddress = usageDate;
                    // the record objects are cursors: each pass reads the current row and then
                    // calls moveNext. This reply appends to the lists without clearing them,
                    // unlike R033, which clears each list first
                    EmployeeRecord employeeRecords = detail.getBpEmplRec();
                    for (int index = 0; index < employeeRecords.getCount(); index++) {
                        Employee employee = new Employee();
                        employee.setEmployeeName(employeeRecords.getEmployeeName());
                        employee.setEmployeeNo(employeeRecords.getEmployeeNo());
                        employeeList.add(employee);
                        employeeRecords.moveNext();
                    }
                    CustomerInfo customerRecords = detail.getBpCustRec();
                    for (int index = 0; index < customerRecords.getCount(); index++) {
                        CusEmp emp = new CusEmp();
                        emp.setCustomerName(customerRecords.getBpCustomerName());
                        emp.setEmployeeName(customerRecords.getBpManagerName());
                        emp.setCustomerNo(customerRecords.getBpCustomerNumber());
                        emp.setEmployeeNo(customerRecords.getBpManagerNumber());
                        cusEmpList.add(emp);
                        customerRecords.moveNext();
                    }
                    ReceiptUserDetail participantRecords = detail.getRcptUserRec();
                    for (int index = 0; index < participantRecords.getCount(); index++) {
                        ParticipantItem item = new ParticipantItem();
                        item.setDepartmentName(participantRecords.getRcptUserBsnnNm());
                        item.setRole(participantRecords.getRcptUserNo());
                        item.setPhone(participantRecords.getRcptUserHpno());
                        item.setUserName(participantRecords.getRcptUserNm());
                        item.setCompanyName(participantRecords.getRcptUserBsnnNm());
                        item.setPositionName(participantRecords.getRcptUserPsnNm());
                        participants.add(item);
                        participantRecords.moveNext();
                    }
                    ReceiverInfo referenceRecords = detail.getRcptRfsRec();
                    for (int index = 0; index < referenceRecords.getCount(); index++) {
                        ParticipantItem item = new ParticipantItem();
                        item.setRole(referenceRecords.getRefundUserNumber());
                        item.setUserName(referenceRecords.getRefundName());
                        item.setDepartmentName(referenceRecords.getDepartmentName());
                        participantItemsB.add(item);
                        referenceRecords.moveNext();
                    }
                    receiptInfoLayout.setVisibility(View.VISIBLE);
                    amountTitleView.setText(dataSource.fields.getMestNm());
                    if (isCardReceipt) {
                        titleView.setText(TextFormatter.formatDateTime(this,
                                dataSource.fields.getApvDt() + dataSource.fields.getApvTm()));
                        amountView2.setText(TextFormatter.formatCardName(cardCorpName, cardNo));
                        cardBizTypeView.setText(categoryName);
                        approvalNoView.setText(dataSource.fields.getApvNo());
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
                                    dataSource.fields.getInstallment()));
                            installmentView.setText(getCodeLabel(installmentCode));
                            String supplyText = TextFormatter.formatAmount(supplyAmount)
                                    + getString(R.string.RECEIPT_26);
                            String vatText = TextFormatter.formatAmount(vatAmount)
                                    + getString(R.string.RECEIPT_26);
                            supplyAmountView.setText(supplyText);
                            vatAmountView.setText(vatText);
                        }
                        if (participants.size() > 3) {
                            editButton.setVisibility(View.VISIBLE);
                        }
                        refreshParticipantRows(insuranceFlag);
                        if ("Y".equals(dataSource.fields.getAutoConfirmYn())) {
                            // runs on the main thread 100 ms later, after this reply has filled
                            // the screen; it sets approval type "1" and opens the confirm dialog
                            // without any user action
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ReceiptDetailActivity.this.approvalGubun = "1";
                                    ReceiptDetailActivity.this.showDeleteConfirmDialog();
                                }
                            }, 100L);
                        }
                        // sales type "B" marks a cancelled approval, shown as a negative amount
                        if ("B".equals(dataSource.fields.getTxGb())) {
                            cancelLabelView.setVisibility(View.VISIBLE);
                            // the field itself now carries the minus sign, so later uses of amount
                            // see the negative value; claimAmount was already derived from the
                            // unsigned value above
                            amount = "-" + amount;
                            approvalAmountView.setTextColor(Color.RED);
                        }
                        approvalAmountView.setText(TextFormatter.formatAmount(amount)
                                .concat(getString(R.string.RECEIPT_26)));
                        if (!dataSource.fields.getRcptTxSts().equals("0")) {
                            findViewById(R.id.card_receipt_divider).setVisibility(View.VISIBLE);
                        }
                    } else {
                        dateView.setText(TextFormatter.formatDate(this, dataSource.fields.getApvDt(), 1));
                        amountView2.setText("".equals(cardCorpName) ? getString(R.string.RECEIPT_36) : cardCorpName);
                        bizNameView.setText(receiptTitle);
                        receiptDateView.setText(TextFormatter.formatDateTime(this, receiptDate + receiptTime));
                        String amountText = TextFormatter.formatAmount(amount)
                                + getString(R.string.RECEIPT_26);
                        tvAmount.setText(amountText);
                        supplyAmount2View.setText(TextFormatter.formatAmount(supplyAmount)
                                + getString(R.string.RECEIPT_26));
                        vatAmount2View.setText(TextFormatter.formatAmount(vatAmount)
                                + getString(R.string.RECEIPT_26));
                        if (!"".equals(currencyCode) && !"KOR".equals(currencyCode) && !"KRW".equals(currencyCode)) {
                            supplyAmount2Layout.setVisibility(View.GONE);
                            vatAmount2Layout.setVisibility(View.GONE);
                            amountView.setVisibility(View.VISIBLE);
                            footerLayout.setVisibility(View.VISIBLE);
                            fxRateLayout.setVisibility(View.VISIBLE);
                            String rateText = TextFormatter.formatDecimal(exchangeRate)
                                    + getString(R.string.RECEIPT_26) + "/" + currencyCode;
                            String foreignText = currencyCode + " " + TextFormatter.formatDecimal(foreignAmount);
                            categoryView.setText(foreignText);
                            fxRateView.setText(rateText);
                        }
                        // the main image becomes the first photo only when it exists and the list
                        // entry marks a receipt image or an attached image
                        if (imageUrl != null && !"".equals(imageUrl) && ("Y".equals(dataSource.fields.getImgYn())
                                || "Y".equals(dataSource.fields.getEtcImgYn()))) {
                            PhotoItem item = new PhotoItem();
                            item.setImageUrl(imageUrl);
                            photos.add(item);
                        }
                        if (("Y".equals(dataSource.fields.getImgYn())
                                || "Y".equals(dataSource.fields.getEtcImgYn())) && !"".equals(imageUrl)) {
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
                            imageRequest.into(attachPhotoImage);
                            // for a non-pending receipt the image still loads but stays hidden
                            // until the user taps the show button, which brings back the view and
                            // the spinner
                            if (!"0".equals(dataSource.fields.getRcptTxSts())) {
                                attachPhotoImage.setVisibility(View.GONE);
                                loadingView.setVisibility(View.GONE);
                                attachPhotoView.setVisibility(View.VISIBLE);
                                attachPhotoView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        ReceiptDetailActivity.this.attachPhotoImage.setVisibility(View.VISIBLE);
                                        loadingView.setVisibility(View.VISIBLE);
                                        ReceiptDetailActivity.this.attachPhotoView.setVisibility(View.GONE);
                                    }
                                });
                            }
                        }
                        // in the non-card branch only the displayed text gets the sign; the amount
                        // field keeps the positive value
                        if ("B".equals(dataSource.fields.getTxGb())) {
                            String negativeText = "-" + amountText;
                            tvAmount.setText(negativeText);
                            tvAmount.setTextColor(Color.RED);
                        }
                        if (!dataSource.fields.getRcptTxSts().equals("0")) {
                            findViewById(R.id.other_receipt_divider).setVisibility(View.VISIBLE);
                        }
                    }
                    // any record whose URL matches imageUrl is skipped, because the non-card
                    // branch above has already added that image as the first photo
                    ReceiptImage imageRecords = detail.getRcptImgRec();
                    for (int index = 0; index < imageRecords.getCount(); index++) {
                        if (!imageUrl.equals(imageRecords.getReceiptImageUrl())) {
                            PhotoItem item = new PhotoItem();
                            item.setImageUrl(imageRecords.getReceiptImageUrl());
                            photos.add(item);
                        }
                        imageRecords.moveNext();
                    }
                    Item18Record firstRecords = detail.getItem18Rec();
                    for (int index = 0; index < firstRecords.getCount(); index++) {
                        RelatedItem item = new RelatedItem();
                        item.setId(firstRecords.getItem18No());
                        item.setName(firstRecords.getItem18Name());
                        relatedItemsA.add(item);
                        firstRecords.moveNext();
                    }
                    Item19Record secondRecords = detail.getItem19Rec();
                    for (int index = 0; index < secondRecords.getCount(); index++) {
                        RelatedItem item = new RelatedItem();
                        item.setId(secondRecords.getItem19No());
                        item.setName(secondRecords.getItem19Name());
                        relatedItemsB.add(item);
                        secondRecords.moveNext();
                    }
                    Item20Record thirdRecords = detail.getItem20Rec();
                    for (int index = 0; index < thirdRecords.getCount(); index++) {
                        RelatedItem item = new RelatedItem();
                        item.setId(thirdRecords.getItem20No());
                        item.setName(thirdRecords.getItem20Name());
                        relatedItemsC.add(item);
                        thirdRecords.moveNext();
                    }
                    // only the cursor's first row is taken; further selectable rows are ignored
                    ProcessUserInfo selectableRecords = detail.getProcUserRec();
                    if (selectableRecords.getCount() > 0) {
                        relatedItemK.setId(selectableRecords.getProcessUserNumber());
                        relatedItemK.setName(selectableRecords.getProcessUserName());
                    }
                    ResearchItemDetail fourthRecords = detail.getRschRec();
                    for (int index = 0; index < fourthRecords.getCount(); index++) {
                        RelatedItem item = new RelatedItem();
                        item.setId(fourthRecords.getRschItem());
                        item.setName(fourthRecords.getRschItemNm());
                        relatedItemsD.add(item);
                        fourthRecords.moveNext();
                    }
                    AdvanceItem fifthRecords = detail.getAdvnInfo();
                    for (int index = 0; index < fifthRecords.getCount(); index++) {
                        RelatedItem item = new RelatedItem();
                        item.setId(fifthRecords.getAdvanceItem());
                        item.setName(fifthRecords.getAdvanceItemName());
                        relatedItemsE.add(item);
                        fifthRecords.moveNext();
                    }
                    // each row overwrites the same object, so the last row wins, and an empty
                    // result leaves the previous code and name in place
                    BpDivisionInfo secondaryRecords = detail.getBpDvsnRec();
                    for (int index = 0; index < secondaryRecords.getCount(); index++) {
                        relatedItemL.setId(secondaryRecords.getBpDvsnNo());
                        relatedItemL.setName(secondaryRecords.getBpDvsnNm());
                        secondaryRecords.moveNext();
                    }
                    BusinessTripItemResponse tertiaryRecords = detail.getBiztrpInfo();
                    for (int index = 0; index < tertiaryRecords.getCount(); index++) {
                        advnInfoItem.setId(tertiaryRecords.getBiztrpItem());
                        advnInfoItem.setName(tertiaryRecords.getBiztrpItemNm());
                        tertiaryRecords.moveNext();
                    }
                    budgetItem.setCode(detail.getBankCd());
                    budgetItem.setName(detail.getBankNm());
                    budgetItem.setOriginalCode(detail.getBankCd());
                    budgetItem.setGroupCode(detail.getAcctNo());
                    budgetItem.setTypeCode(detail.getOwner());
                    budgetItem.setOriginalName(detail.getBankNm());
                    AttachedCardResponse referenceItemRecords = detail.getAttRcptRec();
                    for (int index = 0; index < referenceItemRecords.getCount(); index++) {
                        ExtendedRecord record = new ExtendedRecord();
                        record.setCardNo(referenceItemRecords.getAttCardNo());
                        record.setTag(referenceItemRecords.getAttApvDt());
                        record.setType(referenceItemRecords.getAttSeq());
                        attachmentList.add(record);
                        referenceItemRecords.moveNext();
                    }
                    // a pending receipt stays editable and loads its choices: in exception mode
                    // EXCP_R001 directly, otherwise L018, whose reply then requests R027. A
                    // non-pending receipt is shown read-only and loads only its code info
                    if ("0".equals(dataSource.fields.getRcptTxSts())) {
                        String requestCode;
                        if (detailsExpanded) {
                            tranKindLayout.setVisibility(View.GONE);
                            requestCode = "MYCD_EXCP_R001";
                        } else {
                            tranKindLayout.setOnClickListener(this);
                            tranKindView.setHint(getString(R.string.RECEIPT_11));
                            requestCode = "MYCD_MBL_L018";
                        }
                        sendRequest(requestCode);
                    } else {
                        tranKindView.setText(tranKind.getKindName());
                        tranKindArrow.setVisibility(View.GONE);
                        editOptionLayout.setVisibility(View.GONE);
                        ll_header.setVisibility(View.VISIBLE);
                        // the width is known only after layout, so it is read in a posted
                        // runnable; until then retryCount stays 0
                        ll_header.post(new Runnable() {
                            @Override
                            public void run() {
                                ReceiptDetailActivity.this.retryCount = ReceiptDetailActivity.this.ll_header.getWidth();
                            }
                        });
                        // dividerVisible is set only on the read-only paths and decides whether
                        // the product toggle below shows the card divider again
                        dividerVisible = true;
                        sendRequest(detailsExpanded ? "MYCD_EXCP_R001" : "MYCD_MBL_R027");
                    }
                    // product details are requested only for card receipts whose detail reply
                    // flagged them
                    if (isCardReceipt && productInfoYn.equals("Y")) {
                        sendRequest("MYCD_MBL_R034");
                    }
                    return;
                }
                // this case only refreshes the transaction kind list, then continues into the
                // shared code-info parsing after the switch
                case "MYCD_EXCP_R001": {
                    TransactionKindInfo kindInfo = new TransactionRecordHolder(response).getTransactionRecords();
                    tranKinds = new ArrayList<>();
                    for (int index = 0; index < kindInfo.getCount(); index++) {
                        TranKindItem item = new TranKindItem();
                        item.setGroupCode(kindInfo.getTransGroupCode());
                        item.setGroupName(kindInfo.getTransGroupName());
                        item.setSortOrder(kindInfo.getTransKindBkGb());
                        item.setKindCode(kindInfo.getTransKindCode());
                        item.setKindName(kindInfo.getTransKindName());
                        item.setUseYn(kindInfo.getDeductYn());
                        item.setAccountCode(kindInfo.getErpCode());
                        item.setAccountName(kindInfo.getMemo());
                        tranKinds.add(item);
                        kindInfo.moveNext();
                    }
                    break;
                }
                case "MYCD_MBL_R027":
                    break;
                case "MYCD_MBL_R033": {
                    // manage values replace what R028 loaded; every list is cleared before
                    // refilling, so repeated replies do not build up entries
                    BudgetRequestDetail manageValue = new BudgetRequestDetail(response);
                    this.manageCode01 = manageValue.getMgmt1ListNo();
                    amountMap.put("01", manageValue.getMgmt1());
                    currencyMap.put("01", manageValue.getMgmt1Nm());
                    this.manageCode02 = manageValue.getMgmt2ListNo();
                    amountMap.put("02", manageValue.getMgmt2());
                    currencyMap.put("02", manageValue.getMgmt2Nm());
                    this.manageCode03 = manageValue.getMgmt3ListNo();
                    amountMap.put("03", manageValue.getMgmt3());
                    currencyMap.put("03", manageValue.getMgmt3Nm());
                    this.manageCode04 = manageValue.getMgmt4ListNo();
                    amountMap.put("04", manageValue.getMgmt4());
                    currencyMap.put("04", manageValue.getMgmt4Nm());
                    this.manageCode05 = manageValue.getMgmt5ListNo();
                    amountMap.put("05", manageValue.getMgmt5());
                    currencyMap.put("05", manageValue.getMgmt5Nm());
                    this.manageCode06 = manageValue.getMgmt6ListNo();
                    amountMap.put("06", manageValue.getMgmt6());
                    currencyMap.put("06", manageValue.getMgmt6Nm());
                    this.manageCode16 = manageValue.getMgmt7ListNo();
                    amountMap.put("16", manageValue.getMgmt7());
                    currencyMap.put("16", manageValue.getMgmt7Nm());
                    this.manageCode17 = manageValue.getMgmt8ListNo();
                    amountMap.put("17", manageValue.getMgmt8());
                    currencyMap.put("17", manageValue.getMgmt8Nm());
                    bsnsDsncCode = manageValue.getBsnsDsncCd();
                    this.bsnsDsncName = manageValue.getBsnsDsncNm();
                    this.corpCode = manageValue.getAddnCd();
                    this.category10Value = manageValue.getAddnNm();
                    // the default department follows this reply only for a pending receipt; the
                    // current department is replaced in either case
                    if ("0".equals(dataSource.fields.getRcptTxSts())) {
                        this.defaultDeptCode = manageValue.getBgtDvsnCd();
                        this.defaultDeptName = manageValue.getBgtDvsnNm();
                    }
                    this.budgetDivisionCode = manageValue.getBgtDvsnCd();
                    this.budgetDivisionName = manageValue.getBgtDvsnNm();
                    periodStartDate = manageValue.getStartDtm();
                    periodEndDate = manageValue.getEndDtm();
                    carName = manageValue.getCarInfo();
                    usagePurpose = manageValue.getUsagePurpose();
                    memo = manageValue.getMemo();
                    attendeeText = manageValue.getAttendeeText();
                    Item18Record firstRecords = manageValue.getItem18Rec();
                    relatedItemsA.clear();
                    for (int index = 0; index < firstRecords.getCount(); index++) {
                        RelatedItem item = new RelatedItem();
                        item.setId(firstRecords.getItem18No());
                        item.setName(firstRecords.getItem18Name());
                        relatedItemsA.add(item);
                        firstRecords.moveNext();
                    }
                    Item19Record secondRecords = manageValue.getItem19Rec();
                    relatedItemsB.clear();
                    for (int index = 0; index < secondRecords.getCount(); index++) {
                        RelatedItem item = new RelatedItem();
                        item.setId(secondRecords.getItem19No());
                        item.setName(secondRecords.getItem19Name());
                        relatedItemsB.add(item);
                        secondRecords.moveNext();
                    }
                    Item20Record thirdRecords = manageValue.getItem20Rec();
                    relatedItemsC.clear();
                    for (int index = 0; index < thirdRecords.getCount(); index++) {
                        RelatedItem item = new RelatedItem();
                        item.setId(thirdRecords.getItem20No());
                        item.setName(thirdRecords.getItem20Name());
                        relatedItemsC.add(item);
                        thirdRecords.moveNext();
                    }
                    ProcessUserInfo selectableRecords = manageValue.getProcUserRec();
                    if (selectableRecords.getCount() > 0) {
                        relatedItemK.setId(selectableRecords.getProcessUserNumber());
                        relatedItemK.setName(selectableRecords.getProcessUserName());
                    }
                    ResearchItemDetail fourthRecords = manageValue.getRschRec();
                    relatedItemsD.clear();
                    for (int index = 0; index < fourthRecords.getCount(); index++) {
                        RelatedItem item = new RelatedItem();
                        item.setId(fourthRecords.getRschItem());
                        item.setName(fourthRecords.getRschItemNm());
                        relatedItemsD.add(item);
                        fourthRecords.moveNext();
                    }
                    AdvanceItem fifthRecords = manageValue.getAdvnInfo();
                    relatedItemsE.clear();
                    for (int index = 0; index < fifthRecords.getCount(); index++) {
                        RelatedItem item = new RelatedItem();
                        item.setId(fifthRecords.getAdvanceItem());
                        item.setName(fifthRecords.getAdvanceItemName());
                        relatedItemsE.add(item);
                        fifthRecords.moveNext();
                    }
                    EmployeeRecord employeeRecords = manageValue.getBpEmplRec();
                    employeeList.clear();
                    for (int index = 0; index < employeeRecords.getCount(); index++) {
                        Employee employee = new Employee();
                        employee.setEmployeeName(employeeRecords.getEmployeeName());
                        employee.setEmployeeNo(employeeRecords.getEmployeeNo());
                        employeeList.add(employee);
                        employeeRecords.moveNext();
                    }
                    // the last row wins, as in the detail reply
                    BpDivisionInfo secondaryRecords = manageValue.getBpDvsnRec();
                    for (int index = 0; index < secondaryRecords.getCount(); index++) {
                        relatedItemL.setId(secondaryRecords.getBpDvsnNo());
                        relatedItemL.setName(secondaryRecords.getBpDvsnNm());
                        secondaryRecords.moveNext();
                    }
                    BusinessTripItemResponse tertiaryRecords = manageValue.getBizTripInfo();
                    for (int index = 0; index < tertiaryRecords.getCount(); index++) {
                        advnInfoItem.setId(tertiaryRecords.getBiztrpItem());
                        advnInfoItem.setName(tertiaryRecords.getBiztrpItemNm());
                        tertiaryRecords.moveNext();
                    }
                    AttachedCardResponse referenceItemRecords = manageValue.getAttRcptRec();
                    attachmentList.clear();
                    for (int index = 0; index < referenceItemRecords.getCount(); index++) {
                        ExtendedRecord record = new ExtendedRecord();
                        record.setCardNo(referenceItemRecords.getAttCardNo());
                        record.setTag(referenceItemRecords.getAttApvDt());
                        record.setType(referenceItemRecords.getAttSeq());
                        attachmentList.add(record);
                        referenceItemRecords.moveNext();
                    }
                    CustomerInfo customerRecords = manageValue.getBpCustRec();
                    cusEmpList.clear();
                    for (int index = 0; index < customerRecords.getCount(); index++) {
                        CusEmp emp = new CusEmp();
                        emp.setCustomerName(customerRecords.getBpCustomerName());
                        emp.setEmployeeName(customerRecords.getBpManagerName());
                        emp.setCustomerNo(customerRecords.getBpCustomerNumber());
                        emp.setEmployeeNo(customerRecords.getBpManagerNumber());
                        cusEmpList.add(emp);
                        customerRecords.moveNext();
                    }
                    budgetItem.setCode(manageValue.getBankCd());
                    budgetItem.setName(manageValue.getBankNm());
                    budgetItem.setOriginalCode(manageValue.getBankCd());
                    budgetItem.setGroupCode(manageValue.getAcctNo());
                    budgetItem.setTypeCode(manageValue.getOwner());
                    budgetItem.setOriginalName(manageValue.getBankNm());
                    joinManageValues();
                    // R033 is the last step of its chain, so the detail map is built here rather
                    // than after the switch
                    buildDetailMap();
                    return;
                }
                case "MYCD_MBL_R029": {
                    // read-only view of an existing approval: the participant add button, the kind
                    // selector arrow and its click handler are disabled, and the OK button is
                    // shown
                    ReceiptDetailResponse view = new ReceiptDetailResponse(response);
                    cardNo = view.getCardNo();
                    approvalDate = view.getApprovalDate();
                    approvalNo = view.getApprovalNo();
                    view.getCancelYn();
                    approvalGubun = view.getApprovalType();
                    approvalTime = view.getApprovalTime();
                    installmentCode = view.getInstallmentCode();
                    view.getInstallmentPeriod();
                    cardCorpCode = view.getCardCorpCd();
                    cardCorpName = view.getCardCorpNm();
                    amount = view.getApvAmt();
                    supplyAmount = view.getSuplAmt();
                    vatAmount = view.getVatAmt();
                    currencyCode = view.getCurrCd();
                    foreignAmount = view.getOvrsTxAmt();
                    tranKind.setKindCode(view.getTranKindCd());
                    tranKind.setKindName(view.getTranKindNm());
                    this.manageCode01 = view.getMgmt1ListNo();
                    this.manageCode02 = view.getMgmt2ListNo();
                    this.manageCode03 = view.getMgmt3ListNo();
                    this.manageCode04 = view.getMgmt4ListNo();
                    this.manageCode05 = view.getMgmt5ListNo();
                    this.manageCode06 = view.getMgmt6ListNo();
                    this.manageCode16 = view.getMgmt7ListNo();
                    this.manageCode17 = view.getMgmt8ListNo();
                    bsnsDsncCode = view.getBsnsDsncCd();
                    this.bsnsDsncName = view.getBsnsDsncNm();
                    this.corpCode = view.getAddnCd();
                    this.category10Value = view.getAddnNm();
                    this.budgetDivisionCode = view.getBgtDvsnCd();
                    this.budgetDivisionName = view.getBgtDvsnNm();
                    periodStartDate = view.getStartDtm();
                    periodEndDate = view.getEndDtm();
                    carName = view.getCarInfo();
                    // only the empty-claim fallback applies here; there is no clamping against the
                    // amount as for a pending R028 receipt
                    claimAmount = view.getReqAmt();
                    if ("".equals(claimAmount)) {
                        claimAmount = amount;
                    }
                    usageDate = view.getTxDtm();
                    usagePurpose = view.getUsagePurpose();
                    memo = view.getMemo();
                    attendeeText = view.getAttendeeText();
                    amountText = claimAmount;
                    billingAddress = usageDate;
                    approvalFlag = view.getDedctYn();
                    installmentMonths = view.getInstallmentMonths();
                    dataSource.fields.setInstallment(installmentMonths);
                    merchantAddress = view.getMestAddr();
                    merchantPhone = view.getMestTelNo();
                    merchantName = view.getMestNm();
                    merchantOwner = view.getMestReprNm();
                    view.getMestZipCd();
                    merchantBizNo = view.getMestBizNo();
                    view.getCardTpbzCd();
                    categoryName = view.getCardTpbzNm();
                    EmployeeRecord employeeRecords = view.getBpEmplRec();
                    for (int index = 0; index < employeeRecords.getCount(); index++) {
                        Employee employee = new Employee();
                        employee.setEmployeeName(employeeRecords.getEmployeeName());
                        employee.setEmployeeNo(employeeRecords.getEmployeeNo());
                        employeeList.add(employee);
                        employeeRecords.moveNext();
                    }
                    CustomerInfo customerRecords = view.getBpCustRec();
                    for (int index = 0; index < customerRecords.getCount(); index++) {
                        CusEmp emp = new CusEmp();
                        emp.setCustomerName(customerRecords.getBpCustomerName());
                        emp.setEmployeeName(customerRecords.getBpManagerName());
                        emp.setCustomerNo(customerRecords.getBpCustomerNumber());
                        emp.setEmployeeNo(customerRecords.getBpManagerNumber());
                        cusEmpList.add(emp);
                        customerRecords.moveNext();
                    }
                    ReceiptUserDetail participantRecords = view.getRcptUserRec();
                    for (int index = 0; index < participantRecords.getCount(); index++) {
                        ParticipantItem item = new ParticipantItem();
                        item.setDepartmentName(participantRecords.getRcptUserBsnnNm());
                        item.setRole(participantRecords.getRcptUserNo());
                        item.setPhone(participantRecords.getRcptUserHpno());
                        item.setUserName(participantRecords.getRcptUserNm());
                        item.setCompanyName(participantRecords.getRcptUserBsnnNm());
                        item.setPositionName(participantRecords.getRcptUserPsnNm());
                        participants.add(item);
                        participantRecords.moveNext();
                    }
                    Item18Record firstRecords = view.getItem18Rec();
                    for (int index = 0; index < firstRecords.getCount(); index++) {
                        RelatedItem item = new RelatedItem();
                        item.setId(firstRecords.getItem18No());
                        item.setName(firstRecords.getItem18Name());
                        relatedItemsA.add(item);
                        firstRecords.moveNext();
                    }
                    Item19Record secondRecords = view.getItem19Rec();
                    for (int index = 0; index < secondRecords.getCount(); index++) {
                        RelatedItem item = new RelatedItem();
                        item.setId(secondRecords.getItem19No());
                        item.setName(secondRecords.getItem19Name());
                        relatedItemsB.add(item);
                        secondRecords.moveNext();
                    }
                    Item20Record thirdRecords = view.getItem20Rec();
                    for (int index = 0; index < thirdRecords.getCount(); index++) {
                        RelatedItem item = new RelatedItem();
                        item.setId(thirdRecords.getItem20No());
                        item.setName(thirdRecords.getItem20Name());
                        relatedItemsC.add(item);
                        thirdRecords.moveNext();
                    }
                    ProcessUserInfo selectableRecords = view.getProcUserRec();
                    if (selectableRecords.getCount() > 0) {
                        relatedItemK.setId(selectableRecords.getProcessUserNumber());
                        relatedItemK.setName(selectableRecords.getProcessUserName());
                    }
                    ResearchItemDetail fourthRecords = view.getRschRec();
                    for (int index = 0; index < fourthRecords.getCount(); index++) {
                        RelatedItem item = new RelatedItem();
                        item.setId(fourthRecords.getRschItem());
                        item.setName(fourthRecords.getRschItemNm());
                        relatedItemsD.add(item);
                        fourthRecords.moveNext();
                    }
                    AdvanceItem fifthRecords = view.getAdvnInfo();
                    for (int index = 0; index < fifthRecords.getCount(); index++) {
                        RelatedItem item = new RelatedItem();
                        item.setId(fifthRecords.getAdvanceItem());
                        item.setName(fifthRecords.getAdvanceItemName());
                        relatedItemsE.add(item);
                        fifthRecords.moveNext();
                    }
                    BpDivisionInfo secondaryRecords = view.getBpDvsnRec();
                    for (int index = 0; index < secondaryRecords.getCount(); index++) {
                        relatedItemL.setId(secondaryRecords.getBpDvsnNo());
                        relatedItemL.setName(secondaryRecords.getBpDvsnNm());
                        secondaryRecords.moveNext();
                    }
                    BusinessTripItemResponse tertiaryRecords = view.getBiztrpInfo();
                    for (int index = 0; index < tertiaryRecords.getCount(); index++) {
                        advnInfoItem.setId(tertiaryRecords.getBiztrpItem());
                        advnInfoItem.setName(tertiaryRecords.getBiztrpItemNm());
                        tertiaryRecords.moveNext();
                    }
                    budgetItem.setCode(view.getBankCd());
                    budgetItem.setName(view.getBankNm());
                    budgetItem.setOriginalCode(view.getBankCd());
                    budgetItem.setGroupCode(view.getAcctNo());
                    budgetItem.setTypeCode(view.getOwner());
                    budgetItem.setOriginalName(view.getBankNm());
                    AttachedCardResponse referenceItemRecords = view.getAttRcptRec();
                    for (int index = 0; index < referenceItemRecords.getCount(); index++) {
                        ExtendedRecord record = new ExtendedRecord();
                        record.setCardNo(referenceItemRecords.getAttCardNo());
                        record.setTag(referenceItemRecords.getAttApvDt());
                        record.setType(referenceItemRecords.getAttSeq());
                        attachmentList.add(record);
                        referenceItemRecords.moveNext();
                    }
                    receiptInfoLayout.setVisibility(View.VISIBLE);
                    titleView.setText(TextFormatter.formatDateTime(this, approvalDate + approvalTime));
                    amountView2.setText(TextFormatter.formatCardName(cardCorpName, cardNo));
                    amountTitleView.setText(merchantName);
                    cardBizTypeView.setText(categoryName);
                    approvalNoView.setText(approvalNo);
                    String amountText = TextFormatter.formatAmount(amount)
                            + getString(R.string.RECEIPT_26);
                    approvalAmountView.setText(amountText);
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
                    addParticipantView.setVisibility(View.GONE);
                    if (participants.size() > 3) {
                        editButton.setVisibility(View.VISIBLE);
                    }
                    refreshParticipantRows(insuranceFlag);
                    tranKindView.setText(tranKind.getKindName());
                    tranKindView.setHint("");
                    tranKindLayout.setOnClickListener(null);
                    tranKindArrow.setVisibility(View.GONE);
                    ReceiptImage imageRecords = view.getRcptImgRec();
                    for (int index = 0; index < imageRecords.getCount(); index++) {
                        PhotoItem item = new PhotoItem();
                        item.setImageUrl(imageRecords.getReceiptImageUrl());
                        photos.add(item);
                        imageRecords.moveNext();
                    }
                    toggleDetailsLayout(true);
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) editOptionLayout.getLayoutParams();
                    layoutParams.setMargins(0, dpToPx(5), 0, 0);
                    editOptionLayout.setLayoutParams(layoutParams);
                    ll_header.setVisibility(View.VISIBLE);
                    ll_header.post(new Runnable() {
                        @Override
                        public void run() {
                            ReceiptDetailActivity.this.retryCount = ReceiptDetailActivity.this.ll_header.getWidth();
                        }
                    });
                    statusIcon.setVisibility(View.VISIBLE);
                    btnOk.setText(getResources().getString(R.string.RECEIPT_13));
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
                    sendRequest(detailsExpanded ? "MYCD_EXCP_R001" : "MYCD_MBL_R027");
                    return;
                }
                case "MYCD_EXCP_C001":
                case "MYCD_MBL_C015": {
                    new ReceiptRegisterResponse(response).getResultCode();
                    // the RefreshFlags fields are static and outlive this hostActivity; a register
                    // reply sets reRegistered instead of registered when registerMode is "1"
                    AppFlags.refreshNeeded = true;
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
                    AppFlags.refreshNeeded = true;
                    registerMode = "0";
                    returnReceiptResult();
                    return;
                case "MYCD_EXCP_U001":
                case "MYCD_MBL_U010": {
                    // set before the response is parsed, so a parse failure still leaves the mode
                    // at "1"
                    registerMode = "1";
                    new ReceiptUpdateResponse(response).getResultCode();
                    AppFlags.refreshNeeded = true;
                    RefreshFlags.updated = true;
                    returnReceiptResult();
                    return;
                }
                case "MYCD_MBL_U004":
                    progressDialog.dismiss();
                    AppFlags.refreshNeeded = true;
                    RefreshFlags.imageUpdated = true;
                    returnReceiptResult();
                    return;
                case "MYCD_MBL_L018":
                    // the kind list has to be in place before R027 arrives, so R027 is requested
                    // only from this reply
                    fillTranKinds(new TransactionKindResponse(response).getTranKindRec());
                    sendRequest("MYCD_MBL_R027");
                    return;
                case "MYCD_MBL_R023": {
                    String message = TextFormatter.formatString(this, R.string.DAOU_02,
                            new NoticeResponse(response).getNoticeValue());
                    ConfirmDialog dialog = new ConfirmDialog(this);
                    dialog.setTitleText(getString(R.string.POP_14));
                    dialog.setMessageText(message);
                    dialog.setButton1Text(getString(R.string.POP_05));
                    dialog.setButton2Text(getString(R.string.POP_03));
                    // the dialog local is captured by the listener; confirming picks register or
                    // update by pending status and exception mode, and pending photos are uploaded
                    // with that code before the dialog closes
                    dialog.setListener(new ConfirmDialog.ConfirmListener() {
                        @Override
                        public void onButton1Click() {
                            dialog.dismiss();
                        }

                        @Override
                        public void onButton2Click() {
                            String requestCode;
                            if ("0".equals(ReceiptDetailActivity.this.dataSource.fields.getRcptTxSts())) {
                                requestCode = ReceiptDetailActivity.this.detailsExpanded ? "MYCD_EXCP_C001" : "MYCD_MBL_C015";
                            } else {
                                requestCode = ReceiptDetailActivity.this.detailsExpanded ? "MYCD_EXCP_U001" : "MYCD_MBL_U010";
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
                    AppFlags.refreshNeeded = true;
                    removeDuplicateParticipants();
                    refreshParticipantRows(insuranceFlag);
                    if (addManagerPending) {
                        Intent intent = new Intent(this, AddManagerActivity.class);
                        intent.putParcelableArrayListExtra("RCPT_USER_LIST", participants);
                        intent.putExtra("CARD_CORP_CD", cardCorpCode);
                        intent.putExtra("CARD_NO", dataSource.fields.getCardNo());
                        intent.putExtra("APV_GB", approvalGubun);
                        intent.putExtra("APV_DT", dataSource.fields.getApvDt());
                        intent.putExtra("APV_TM", dataSource.fields.getApvTm());
                        intent.putExtra("APV_NO", dataSource.fields.getApvNo());
                        intent.putExtra("APV_SEQ", dataSource.fields.getApvSeq());
                        // 105 is the request code this hostActivity uses for the manager screen's
                        // result
                        startActivityForResult(intent, 105);
                    }
                    return;
                case "MYCD_MBL_U002":
                    registerMode = "0";
                    AppFlags.refreshNeeded = true;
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
                    bankAccountList = new BankAccountList(response).getBpBankRecord();
                    // one extra slot holds the hidden blank entry, e.g. 3 options give an array of
                    // 4, an adapter count of 3 and a selection at index 3
                    bankNames = new String[bankAccountList.getCount() + 1];
                    for (int index = 0; index < bankAccountList.getCount(); index++) {
                        bankNames[index] = bankAccountList.getBankName();
                        bankAccountList.moveNext();
                    }
                    // the trailing empty entry is hidden from the list and selected as the initial value
                    bankNames[bankAccountList.getCount()] = "";
                    optionAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, bankNames) {
                        @Override
                        public int getCount() {
                            // reads the field rather than the array handed to the adapter, so the
                            // two have to stay the same array
                            return ReceiptDetailActivity.this.bankNames.length - 1;
                        }
                    };
                    optionAdapter.setDropDownViewResource(R.layout.spinner_item_dropdown);
                    bankSpinner.setAdapter(optionAdapter);
                    bankSpinner.setSelection(bankNames.length - 1);
                    return;
                case "MYCD_MBL_R031": {
                    LinkedCodeResponse linkedCode = new LinkedCodeResponse(response);
                    // a "24" lookup fills the secondary item and, when department follows project,
                    // is chained into an "11" lookup for the department, so renderTranItems runs
                    // once per reply
                    if ("24".equals(this.selectedLinkCode)) {
                        relatedItemL.setId(linkedCode.getItemCode());
                        relatedItemL.setName(linkedCode.getItemName());
                        if (linkDeptToProject) {
                            this.selectedLinkCode = "11";
                            sendRequest("MYCD_MBL_R031");
                        }
                    } else if ("11".equals(this.selectedLinkCode)) {
                        // sets both the current and the default department, so a later reset to
                        // the default keeps this value
                        this.budgetDivisionCode = this.defaultDeptCode = linkedCode.getDeptCode();
                        this.budgetDivisionName = this.defaultDeptName = linkedCode.getDeptName();
                    }
                    renderTranItems(isEditMode);
                    return;
                }
                case "MYCD_MBL_R034": {
                    ApprovalDetail approvalDetail = new ApprovalDetail(response);
                    String productType = approvalDetail.getAdditionalCode();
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
                    if (approvalDetail.getAdditionalCode() != null && !approvalDetail.getAdditionalCode().isEmpty()) {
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
            budgetDivisionOptions = new ArrayList<>();
            categoryOptions = new ArrayList<>();
            processUserChoices = new ArrayList<>();
            processUsers = new ArrayList<>();
            List<RelatedItem> options01 = new ArrayList<>();
            List<RelatedItem> options02 = new ArrayList<>();
            List<RelatedItem> options03 = new ArrayList<>();
            List<RelatedItem> options04 = new ArrayList<>();
            List<RelatedItem> options05 = new ArrayList<>();
            List<RelatedItem> options06 = new ArrayList<>();
            List<RelatedItem> options16 = new ArrayList<>();
            List<RelatedItem> options17 = new ArrayList<>();
            tranItems = new ArrayList<>();
            // both codes are read through TransactionRecordHolder, so the R027 response is
            // expected to carry the same fields as the exception code-info response
            TransactionDetail codeInfo = new TransactionRecordHolder(response);
            this.guideText = codeInfo.getTranDispNm();
            tranDispNameView.setText(this.guideText);
            // every code-info reply rebuilds the transaction items from scratch
            ItemInfo tranItemRecords = codeInfo.getTranItemRec();
            for (int index = 0; index < tranItemRecords.getCount(); index++) {
                TranItem item = new TranItem();
                item.setItemCode(tranItemRecords.getItemCode());
                item.setItemName(tranItemRecords.getItemName());
                item.setItemType(tranItemRecords.getHubPopupType());
                item.setInputType(tranItemRecords.getEntrySelectType());
                item.setPlaceholder(tranItemRecords.getItemHint());
                item.setRequiredYn(tranItemRecords.getCompleteYn());
                item.setDefaultValue(tranItemRecords.getBasicListName());
                item.setDisplayYn(tranItemRecords.getBasicUseYn());
                item.setEditableYn(tranItemRecords.getHubInputYn());
                item.setCodeGroup(tranItemRecords.getBasicListNumber());
                item.setUrl(tranItemRecords.getHubLinkUrl());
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
            exceptionEvidenceYn = codeInfo.getDedctChgYn();
            // evidence rules: pending in exception mode follows exceptionEvidenceYn only when item
            // "00" is required, giving "Y" or ""; when "00" is not required the current value,
            // default "Y", stays. Pending in normal mode takes the code-info value. A non-pending
            // receipt changes only on reload
            if ("0".equals(dataSource.fields.getRcptTxSts())) {
                if (detailsExpanded) {
                    if (evidenceRequired && "Y".equalsIgnoreCase(exceptionEvidenceYn)) {
                        approvalFlag = "Y";
                    }
                    if (evidenceRequired && !"Y".equalsIgnoreCase(exceptionEvidenceYn)) {
                        approvalFlag = "";
                    }
                } else {
                    approvalFlag = codeInfo.getDedctYn();
                }
            } else if (reloadRequested) {
                approvalFlag = codeInfo.getDedctYn();
            }
            // one validation entry per manage field, keyed like relatedItemMap so both can be
            // looked up with the same key
            MGMTValidateItem validate01 = new MGMTValidateItem();
            validate01.setUseYn(codeInfo.getMgmt1InputYn());
            validate01.setRequiredYn(codeInfo.getMgmt1LmtYn());
            validate01.setInputType(codeInfo.getMgmt1Meth());
            validate01.setMaxLength(codeInfo.getMgmt1LmtLen());
            validate01.setDigitsOnly(codeInfo.getMgmt1NumYn());
            validate01.setTitle(codeInfo.getManage01Title());
            MGMTValidateItem validate02 = new MGMTValidateItem();
            validate02.setUseYn(codeInfo.getMgmt2InputYn());
            validate02.setRequiredYn(codeInfo.getMgmt2LmtYn());
            validate02.setInputType(codeInfo.getMgmt2Meth());
            validate02.setMaxLength(codeInfo.getMgmt2LmtLen());
            validate02.setDigitsOnly(codeInfo.getMgmt2NumYn());
            validate02.setTitle(codeInfo.getManage02Title());
            MGMTValidateItem validate03 = new MGMTValidateItem();
            validate03.setUseYn(codeInfo.getMgmt3InputYn());
            validate03.setRequiredYn(codeInfo.getMgmt3LmtYn());
            validate03.setInputType(codeInfo.getMgmt3Meth());
            validate03.setMaxLength(codeInfo.getMgmt3LmtLen());
            validate03.setDigitsOnly(codeInfo.getMgmt3NumYn());
            validate03.setTitle(codeInfo.getManage03Title());
            MGMTValidateItem validate04 = new MGMTValidateItem();
            validate04.setUseYn(codeInfo.getMgmt4InputYn());
            validate04.setRequiredYn(codeInfo.getMgmt4LmtYn());
            validate04.setInputType(codeInfo.getMgmt4Meth());
            validate04.setMaxLength(codeInfo.getMgmt4LmtLen());
            validate04.setDigitsOnly(codeInfo.getMgmt4NumYn());
            validate04.setTitle(codeInfo.getManage04Title());
            MGMTValidateItem validate05 = new MGMTValidateItem();
            validate05.setUseYn(codeInfo.getMgmt5InputYn());
            validate05.setRequiredYn(codeInfo.getMgmt5LmtYn());
            validate05.setInputType(codeInfo.getMgmt5Meth());
            validate05.setMaxLength(codeInfo.getMgmt5LmtLen());
            validate05.setDigitsOnly(codeInfo.getMgmt5NumYn());
            validate05.setTitle(codeInfo.getManage05Title());
            MGMTValidateItem validate06 = new MGMTValidateItem();
            validate06.setUseYn(codeInfo.getMgmt6InputYn());
            validate06.setRequiredYn(codeInfo.getMgmt6LmtYn());
            validate06.setInputType(codeInfo.getMgmt6Meth());
            validate06.setMaxLength(codeInfo.getMgmt6LmtLen());
            validate06.setDigitsOnly(codeInfo.getMgmt6NumYn());
            validate06.setTitle(codeInfo.getManage06Title());
            MGMTValidateItem validate16 = new MGMTValidateItem();
            validate16.setUseYn(codeInfo.getMgmt7InputYn());
            validate16.setRequiredYn(codeInfo.getMgmt7LmtYn());
            validate16.setInputType(codeInfo.getMgmt7Meth());
            validate16.setMaxLength(codeInfo.getMgmt7LmtLen());
            validate16.setDigitsOnly(codeInfo.getMgmt7NumYn());
            validate16.setTitle(codeInfo.getManage16Title());
            MGMTValidateItem validate17 = new MGMTValidateItem();
            validate17.setUseYn(codeInfo.getMgmt8InputYn());
            validate17.setRequiredYn(codeInfo.getMgmt8LmtYn());
            validate17.setInputType(codeInfo.getMgmt8Meth());
            validate17.setMaxLength(codeInfo.getMgmt8LmtLen());
            validate17.setDigitsOnly(codeInfo.getMgmt8NumYn());
            validate17.setTitle(codeInfo.getManage17Title());
            validateItems.put("01", validate01);
            validateItems.put("02", validate02);
            validateItems.put("03", validate03);
            validateItems.put("04", validate04);
            validateItems.put("05", validate05);
            validateItems.put("06", validate06);
            validateItems.put("16", validate16);
            validateItems.put("17", validate17);
            Management1Info records01 = codeInfo.getMgmt1Rec();
            for (int index = 0; index < records01.getCount(); index++) {
                RelatedItem option = new RelatedItem();
                option.setGroupCode(records01.getMgmt1BkGb());
                option.setId(records01.getMgmt1ListNo());
                option.setName(records01.getMgmt1ListNm());
                options01.add(option);
                records01.moveNext();
            }
            Management2Info records02 = codeInfo.getMgmt2Rec();
            for (int index = 0; index < records02.getCount(); index++) {
                RelatedItem option = new RelatedItem();
                option.setGroupCode(records02.getMgmt2BkGb());
                option.setId(records02.getMgmt2ListNo());
                option.setName(records02.getMgmt2ListNm());
                options02.add(option);
                records02.moveNext();
            }
            Management3Info records03 = codeInfo.getMgmt3Rec();
            for (int index = 0; index < records03.getCount(); index++) {
                RelatedItem option = new RelatedItem();
                option.setGroupCode(records03.getMgmt3BkGb());
                option.setId(records03.getMgmt3ListNo());
                option.setName(records03.getMgmt3ListNm());
                options03.add(option);
                records03.moveNext();
            }
            Mgmt4BookList records04 = codeInfo.getMgmt4Rec();
            for (int index = 0; index < records04.getCount(); index++) {
                RelatedItem option = new RelatedItem();
                option.setGroupCode(records04.getMgmt4BkGb());
                option.setId(records04.getMgmt4ListNo());
                option.setName(records04.getMgmt4ListNm());
                options04.add(option);
                records04.moveNext();
            }
            Mgmt5BookList records05 = codeInfo.getMgmt5Rec();
            for (int index = 0; index < records05.getCount(); index++) {
                RelatedItem option = new RelatedItem();
                option.setGroupCode(records05.getMgmt5BkGb());
                option.setId(records05.getMgmt5ListNo());
                option.setName(records05.getMgmt5ListNm());
                options05.add(option);
                records05.moveNext();
            }
            Mgmt6BookList records06 = codeInfo.getMgmt6Rec();
            for (int index = 0; index < records06.getCount(); index++) {
                RelatedItem option = new RelatedItem();
                option.setGroupCode(records06.getMgmt6BkGb());
                option.setId(records06.getMgmt6ListNo());
                option.setName(records06.getMgmt6ListNm());
                options06.add(option);
                records06.moveNext();
            }
            Mgmt7BookList records16 = codeInfo.getMgmt7Rec();
            for (int index = 0; index < records16.getCount(); index++) {
                RelatedItem option = new RelatedItem();
                option.setGroupCode(records16.getMgmt7BkGb());
                option.setId(records16.getMgmt7ListNo());
                option.setName(records16.getMgmt7ListNm());
                options16.add(option);
                records16.moveNext();
            }
            Mgmt8BookList records17 = codeInfo.getMgmt8Rec();
            for (int index = 0; index < records17.getCount(); index++) {
                RelatedItem option = new RelatedItem();
                option.setGroupCode(records17.getMgmt8BkGb());
                option.setId(records17.getMgmt8ListNo());
                option.setName(records17.getMgmt8ListNm());
                options17.add(option);
                records17.moveNext();
            }
            relatedItemMap.put("01", options01);
            relatedItemMap.put("02", options02);
            relatedItemMap.put("03", options03);
            relatedItemMap.put("04", options04);
            relatedItemMap.put("05", options05);
            relatedItemMap.put("06", options06);
            relatedItemMap.put("16", options16);
            relatedItemMap.put("17", options17);
            BudgetDivisionResponse codeItemRecords = codeInfo.getBgtDvsnRec();
            for (int index = 0; index < codeItemRecords.getCount(); index++) {
                CardDetail codeItem = new CardDetail();
                codeItem.setCode(codeItemRecords.getBgtDvsnNo());
                codeItem.setName(codeItemRecords.getBgtDvsnNm());
                codeItem.setParentCode(codeItemRecords.getParentCode());
                codeItem.setUseYn(codeItemRecords.getUseYn());
                codeItem.setLevel(codeItemRecords.getLevel());
                budgetDivisionOptions.add(codeItem);
                codeItemRecords.moveNext();
            }
            BusinessDisposalInfo subCodeItemRecords = codeInfo.getBsnsDsncRec();
            for (int index = 0; index < subCodeItemRecords.getCount(); index++) {
                CardDetail codeItem = new CardDetail();
                codeItem.setParentCode(subCodeItemRecords.getParentCode());
                codeItem.setCode(subCodeItemRecords.getBsnsDsncCd());
                codeItem.setName(subCodeItemRecords.getBsnsDsncNm());
                codeItem.setUseYn(subCodeItemRecords.getUseYn());
                categoryOptions.add(codeItem);
                subCodeItemRecords.moveNext();
            }
            ProcessUserInfo selectableRecords = codeInfo.getProcUserRec();
            for (int index = 0; index < selectableRecords.getCount(); index++) {
                RelatedItem item = new RelatedItem();
                item.setId(selectableRecords.getProcessUserNumber());
                item.setName(selectableRecords.getProcessUserName());
                processUserChoices.add(item);
                if ("1".equals(selectableRecords.getProcessUserType())) {
                    processUsers.add(item);
                }
                selectableRecords.moveNext();
            }
            // these values are overwritten on every code-info reply; a later R033 or "11" lookup
            // can replace the default department again
            this.accountingUnit = codeInfo.getAccountingUnit();
            this.defaultDeptCode = codeInfo.getAfflBgtDvsnNo();
            this.defaultDeptName = codeInfo.getAfflBgtDvsnNm();
            this.costCenterCode = codeInfo.getCostCenterCode();
            this.costCenterName = codeInfo.getCostCenterName();
            this.companyId = codeInfo.getCompanyId();
            this.divisionCode = codeInfo.getDivisionCode();
            this.divisionName = codeInfo.getDivisionName();
            this.projectLinkType = codeInfo.getBgtDvsnBasicCd();
            this.deptLinkType = codeInfo.getDvsnBasicCd();
            receiptRule = codeInfo.getImgCmplYn();
            // department follows project only when both link types are "2"
            if ("2".equals(this.projectLinkType) && "2".equals(this.deptLinkType)) {
                linkDeptToProject = true;
            }
            // a pending receipt with exactly one default selectable item gets it preselected and
            // requests its status code; with none or several nothing is chosen
            if ("0".equals(dataSource.fields.getRcptTxSts()) && processUsers.size() == 1) {
                relatedItemK.setId(processUsers.get(0).getId());
                relatedItemK.setName(processUsers.get(0).getName());
                requestStatusCode();
            }
            // on a pending receipt the department is reset to the default read just above,
            // replacing what R028 loaded
            if ("0".equals(dataSource.fields.getRcptTxSts())) {
                this.budgetDivisionCode = this.defaultDeptCode;
                this.budgetDivisionName = this.defaultDeptName;
                relatedItemL.setId(codeInfo.getBpDvsnNo());
                relatedItemL.setName(codeInfo.getBpDvsnNm());
            }
            budgetCheckYn = codeInfo.getBgtSvcYn();
            dateFlag = codeInfo.getDateInputYn();
            bankSelectFlag = codeInfo.getAcctInputYn();
            carInfoSelectFlag = codeInfo.getCarmnAgreeYn();
            recommendFlag = codeInfo.getDedctChgYn();
            bizScope = codeInfo.getBiztrpInputYn();
            dueDateInputFlag = codeInfo.getDueDateInputYn();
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
                    if ("0".equals(dataSource.fields.getRcptTxSts()) || reloadRequested) {
                        sendRequest("MYCD_MBL_R033");
                        return;
                    }
                } else if ("0".equals(dataSource.fields.getRcptTxSts()) || reloadRequested) {
                    distributeTranItems();
                    return;
                }
            } else if ("0".equals(dataSource.fields.getRcptTxSts())) {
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
    public void onError(String trCode, Object response) {
        progressDialog.hide();
        switch (trCode) {
            case "MYCD_MBL_R028":
            case "MYCD_MBL_R029":
                break;
            case "MYCD_MBL_U004":
                // the image update shows the processing dialog, so it is dismissed before
                // finishing
                progressDialog.dismiss();
                break;
            default:
                return;
        }
        finish();
    }

}
