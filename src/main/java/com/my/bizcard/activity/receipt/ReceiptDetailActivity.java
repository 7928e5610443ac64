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
import app.card.core.dialog.BillingDialog;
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
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import org.json.JSONException;

public class ReceiptDetailActivity extends SuperActivity implements
		ApiClient.ResponseListener {

	private TextView titleView;
	private ArrayList<TranItem> tranItems;
	private String cancelFlag;
	private boolean insuranceFlag;
	private TextView amountView;
	ArrayList<RelatedItem> relatedItems;
	String bizRemark;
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
	private LoadingDialog loadingDialog;
	private TextView merchantNoView;
	private ArrayList<RelatedItem> relatedValues;
	private BillingDialog billingDialog;
	private TextView cardBizTypeView;
	List<ExtendedRecord> attachmentList;
	private String extraCode;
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
	private String corpCode;
	private boolean isModified;
	private TextView supplyAmount2View;
	private RelatedItem selectedRelatedItem;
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
	private String departmentCode;
	private TextView tranDispNameView;
	private Map<String, String> amountMap;
	String bizPurpose;
	private TextView approvalNoView;
	private Map<String, List<RelatedItem>> relatedItemMap;
	String bizScope;
	private TextView approvalAmountView;
	private Spinner accountSpinner;
	private LinearLayout containerLayout;
	private ArrayAdapter<String> spinnerAdapter;
	private LinearLayout headerLayout;
	private BankAccount bankSelector;
	String linkedReceiptNo;
	private LinearLayout cardSection;
	TranKindItem tranKind;
	private String kindCode;
	private LinearLayout layoutTranKind;
	private String dateFlag;
	private String approverName;
	private LinearLayout bodyLayout;
	private String receiptImageUrl;
	private String amountTitle;
	private LinearLayout bodyLayout2;
	private String bankSelectFlag;
	private String cardCode;
	private LinearLayout bodyLayout3;
	String defaultName;
	private String cardNo;
	private LinearLayout fxRateLayout;
	private String dueDateInputFlag;
	private String dueDate;
	private LinearLayout footerLayout;
	private String doubleCheckFlag;
	String dateText;
	private LinearLayout attachPhotoLayout;
	private String approvalDate;
	private String cardNumber;
	private LinearLayout layoutSection;
	private String bizClass;
	private String approvalCategory;
	private LinearLayout layoutRateRow;
	private String cardRegNo;
	private String extraInfo;
	private LinearLayout memoLayout;
	private String categoryName;
	String categoryCode;
	private ImageView cameraView;
	private String cardBrand;
	private String cardCorpCode;
	private ImageView cameraIcon;
	private String initialKindCode;
	private String initialKindName;
	private ImageView addParticipantView;
	private String initialKindNote;
	private String approvalTime;
	private ImageView editButton;
	private String approvalNo;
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
	Activity activity;
	private String userId;
	private ApiClient presenter;
	private String amountLabel;
	private PreferenceDelegator preferences;
	private ExpenseExtras expenseExtras;
	private ArrayList<TranKindItem> tranKinds;
	private ArrayList<ParticipantItem> participants;
	private boolean isReadOnly;
	private ArrayList<ParticipantItem> participantList;
	private boolean editMode;
	private TextView supplyAmountTitleView;
	ArrayList<CusEmp> cusEmpList;
	private TextView taxTitleView;
	ArrayList<Employee> employeeList;
	private boolean isSaved;
	private TextView amountTitleView;
	private ArrayList<PhotoItem> photoItems;
	private boolean isEditMode;
	private TextView approvalTimeView;
	private ArrayList<CardDetail> orderDetailItems;
	String modifyFlag;
	private boolean hasReceipt;
	private TextView memoTitleView;
	private ArrayList<CardDetail> picDetailItems;
	private String carName;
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
	private String[] bankNames = new String[0];
	private String approvalGubun = "0";
	private boolean isFirstLoad = true;
	private String approvalFlag = "N";
	private String mustInputMemoYn = "N";
	private ImageUploader imageUploader = new ImageUploader(this);
	private int retryCount = 0;

	/** 열차 예매(주문코드 901) 내역을 요약/상세 영역에 추가한다. */
	private void addTrainTicketViews(ApprovalDetail trnsInfo) throws JSONException {

		// Matching ignores case, so "y" also enables the order rows.
		if (trnsInfo.getOrderDetailYn().equalsIgnoreCase("Y")) {
			OrderRecord item1 = trnsInfo.getOrderDetailRecord();
			// The record is cursor-style, so rewind to the first row before walking it; getCount
			// bounds the loop and moveToNext advances it.
			item1.moveToPosition(0);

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
				item1.moveToNext();
			}
		}
	}

	/** 수정 모드로 화면을 설정한다. */
	private void setupViews() {

		initTitleBar("5", getResources().getString(R.string.RECEIPT_01));
		if (isCardReceipt) {
			// The constant comes first, so a missing preference value just leaves the participant
			// button hidden. Only an exact "Y" shows it.
			if("Y".equals(preferences.d("RCPT_MAGR_CHG_YN"))) {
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
		cameraView.setVisibility(View.VISIBLE);
		// The activity itself receives these clicks and the title-bar clicks set below.
		cameraView.setOnClickListener(this);
		btnOk.setOnClickListener(this);

		// In edit mode the OK button is relabelled with the POP_01 text.
		btnOk.setText(getResources().getString(R.string.POP_01));

		// Both edit flags are set before the transaction items and photos below are redrawn in
		// editable form.
		editMode = true;
		layoutTranKind.setOnClickListener(this);
		dateView.setHint(getString(R.string.RECEIPT_11));
		cameraIcon.setVisibility(View.VISIBLE);
		isEditMode = true;
		// true redraws the transaction items in editable form.
		renderTranItems(true);
		// true redraws the photo thumbnails in editable form.
		showPhotoThumbnails(true);
	}

}
