package com.my.bizcard.activity.receipt;

import android.app.Activity;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.extras.ExpenseExtras;
import app.upload.LoadingDialog;
import app.upload.ApiClient;
import app.card.approval.ApprovalDetail;

import app.imaging.ImageLoader;

import com.bumptech.glide.request.target.d_2;
import com.my.bizcard.R;
import com.my.bizcard.activity.SuperActivity;
import com.my.bizcard.adapter.NotificationAdapter;
import com.my.bizcard.common.ui.PercentageCropImageView;
import com.my.bizcard.common.util.HighlightHelper;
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
import com.my.bizcard.item.TranKindItem;
import com.webcash.sws.pref.PreferenceDelegator;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONException;

/**
 * Receipt detail screen. It is its own ApiClient.ResponseListener, so the results of the requests
 * sent from initViews come back to this activity.
 */
public class ReceiptDetailActivity extends SuperActivity implements ApiClient.ResponseListener {
    private TextView tvAmount;
    private TextView supplyAmount2View;
    ArrayList<RelatedItem> relatedItems;
    private boolean detailsExpanded;
    private TextView vatAmount2View;
    ArrayList<RelatedItem> selectedRelatedItems;
    private boolean hasChanges;
    private TextView tranDispNameView;
    ArrayList<RelatedItem> originalRelatedItems;
    private TextView tranKindNameView;
    private ArrayList<RelatedItem> tempRelatedItems;
    private LoadingDialog progressDialog;
    private TextView attachPhotoView;
    private ArrayList<RelatedItem> extraRelatedItems;
    private TextView categoryView;
    List<ExtendedRecord> attachmentList;
    private TextView fxRateView;
    private TextView amountView;
    private Receipt receipt;
    private TextView merchantNoView;
    private CardDetail budgetItem;
    private TextView taxView;
    private RelatedItem relatedItem;
    private TextView cardBizTypeView;
    private RelatedItem selectedRelatedItem;
    private TextView tvRateLabel;
    private RelatedItem advnInfoItem;
    private TextView vatAmountTitleView;
    private Map<String, MGMTValidateItem> validateItems;
    private TextView supplyAmountView;
    Map<String, String> amountMap;
    private TextView tvVatAmount;
    private Map<String, String> currencyMap;
    private TextView approvalNoView;
    private Map<String, String> codeValueMap;
    private TextView unapprovedView;
    private Map<String, List<RelatedItem>> relatedItemMap;
    private TextView approvalAmountView;
    private LinearLayout photoLayout;
    private LinearLayout itemLayout;
    private LinearLayout headerLayout;
    TranKindItem tranKind;
    private LinearLayout tranKindLayout;
    private LinearLayout bodyLayout;
    private LinearLayout attachPhotoLayout;
    private LinearLayout bodyLayout2;
    private LinearLayout supplyAmount2Layout;
    private LinearLayout vatAmount2Layout;
    private LinearLayout footerLayout;
    private LinearLayout fxRateLayout;
    private LinearLayout layoutSection;
    private LinearLayout bottomLayout;
    private ImageView cameraButton;
    private ImageView tranKindIcon;
    private ImageView addParticipantView;
    private ImageView editButton;
    private PercentageCropImageView attachPhotoImage;
    private Button btnOk;
    private FrameLayout frameImage;
    private FrameLayout detailLayout;
    Activity hostActivity;
    private ApiClient presenter;
    private PreferenceDelegator preferences;
    private ExpenseExtras dataSource;
    private ArrayList<ParticipantItem> participants;
    private boolean isRequesting;
    private ArrayList<ParticipantItem> selectedParticipants;
    private boolean isEditMode;
    private TextView titleView;
    ArrayList<CusEmp> cusEmpList;
    private TextView amountView2;
    ArrayList<Employee> employeeList;
    private ArrayList<PhotoItem> photos;
    private TextView amountTitleView;
    private TextView bizNameView;
    private TextView dateView;
    private boolean isCardReceipt;
    private boolean isFirstLoad = true;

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
        if (AttachedReceiptActivity.class.getSimpleName().equals(dataSource.fields.getCallerName()) ||
                NotificationAdapter.class.getSimpleName().equals(dataSource.fields.getCallerName())) {
            setTitleBar("5", getResources().getString(R.string.RECEIPT_01));
        } else {
            setTitleBar("3", getResources().getString(R.string.RECEIPT_01));
            setRightIconBackground(R.drawable.selector_mn_option_icon);
        }

        // Null when the intent carries no "RECEIPT" extra.
        receipt = getIntent().getParcelableExtra("RECEIPT");
        participants = new ArrayList<>();
        selectedParticipants = new ArrayList<>();
        photos = new ArrayList<>();
        employeeList = new ArrayList<>();
        cusEmpList = new ArrayList<>();
        relatedItems = new ArrayList<>();
        selectedRelatedItems = new ArrayList<>();
        originalRelatedItems = new ArrayList<>();
        new ArrayList<>();
        tempRelatedItems = new ArrayList<>();
        extraRelatedItems = new ArrayList<>();
        validateItems = new HashMap<>();
        amountMap = new HashMap<>();
        currencyMap = new HashMap<>();
        codeValueMap = new HashMap<>();
        relatedItemMap = new HashMap<>();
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
        unapprovedView = findViewById(R.id.tv_unapprove);
        approvalAmountView = findViewById(R.id.tv_apv_amt);
        bizNameView = findViewById(R.id.tv_biz_nm);
        dateView = findViewById(R.id.tv_date);
        supplyAmount2Layout = findViewById(R.id.ll_supl_amt2);
        supplyAmount2View = findViewById(R.id.tv_supl_amt2);
        vatAmount2Layout = findViewById(R.id.ll_vat_amt2);
        vatAmount2View = findViewById(R.id.tv_vat_amt2);
        headerLayout = findViewById(R.id.ll_section2);
        tranKindLayout = findViewById(R.id.ll_tran_kind_nm);
        tranKindIcon = findViewById(R.id.iv_tran_kind_nm);
        tranKindNameView = findViewById(R.id.tv_tran_kind_nm);
        bodyLayout2 = findViewById(R.id.ll_body);
        frameImage = findViewById(R.id.fl_recomment);
        attachPhotoLayout = findViewById(R.id.ll_attach_photo);
        attachPhotoView = (TextView) findViewById(R.id.tv_attach_photo);
        photoLayout = findViewById(R.id.ll_photo);
        itemLayout = findViewById(R.id.ll_item);
        footerLayout = findViewById(R.id.ll_ovrs_tx_amt);
        fxRateLayout = findViewById(R.id.ll_fx_rate);
        categoryView = (TextView) findViewById(R.id.tv_ovrs_tx_amt);
        fxRateView = findViewById(R.id.tv_fx_rate);
        amountView = findViewById(R.id.tv_overseas);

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
        btnOk = findViewById(R.id.button_send);
        btnOk.setOnClickListener(this);

        attachPhotoImage = findViewById(R.id.iv_attach_photo);
        attachPhotoImage.setOnClickListener(this);

        detailLayout = (FrameLayout) findViewById(R.id.fl_up_down);
        detailLayout.setOnClickListener(this);

        tvRateLabel = findViewById(R.id.tv_supl_title);

        layoutSection = (LinearLayout) findViewById(R.id.lv_rcpt_user_rec);

        vatAmountTitleView = findViewById(R.id.tv_vat_amt_title);

        supplyAmountView = (TextView) findViewById(R.id.tv_supl_amt);
        tvVatAmount = findViewById(R.id.tv_vat_amt);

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
        if ("2".equals(dataSource.fields.getApprovalStage())) {
            solutionInfoLayout.setVisibility(View.VISIBLE);

            if ("2".equals(dataSource.fields.getCompromiseStatus())) {
                compromiseView.setText(getString(R.string.PPP_APPR_GB_2));
                compromiseView.setBackgroundResource(R.drawable.rcpt_solution_progress_bg);
                compromiseView.setTextColor(ContextCompat.getColor(this,R.color.app_color));
            } else if ("9".equals(dataSource.fields.getCompromiseStatus())){
                compromiseView.setText(getString(R.string.PPP_APPR_GB_9));
                compromiseView.setBackgroundResource(R.drawable.rcpt_solution_complete_bg);
                compromiseView.setTextColor(ContextCompat.getColor(this,android.R.color.white));
            }
        } else if("1".equals(dataSource.fields.getApprovalStage())) {
            if("4".equals(dataSource.fields.getCompromiseStatus())){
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
        selectedRelatedItem = new RelatedItem();
        relatedItem = new RelatedItem();
        advnInfoItem = new RelatedItem();

        HighlightHelper.apply(this, findViewById(R.id.ll_main_body));

        // The detail request code depends on the screen that opened this one
        if (NotificationAdapter.class.getSimpleName().equals(dataSource.fields.getCallerName())) {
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
        d_2 target = new d_2(ivWebViewLoading);
        ImageLoader.with(ReceiptDetailActivity.this).load(R.drawable.loading).into(target);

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
}
