/*
 * Screen for creating or editing a manually entered receipt in domestic or foreign-currency mode.
 * onCreate uses the intent extras to decide on edit mode, loads business entries from stored JSON,
 * fills the form and sends the first request. The responses then chain: the currency list builds
 * the category spinner and triggers the tax-rate request, which builds the tax spinner. Formatting
 * watchers on the amount fields keep shared string fields up to date, and the submit requests read
 * those fields. Submitting first uploads any attached bitmap, stores the returned path on
 * photoItem, and then sends the create or update action; its response closes the screen.
 */
package com.my.bizcard.activity.receipt;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;

import app.card.approval.BusinessNoResponse;
import app.card.approval.CurrencyRecord;
import app.card.approval.CurrencyTxRequest;
import app.card.approval.ExchangeRateInfo;
import app.card.approval.FxRateRecord;
import app.card.approval.ImagePath;
import app.card.approval.InqDateQuery;
import app.card.approval.InquiryTypeRequest;
import app.card.approval.ReceiptImageRequest;
import app.card.approval.ResponseWrapper;
import app.card.approval.TaxInvoiceRequest;
import app.card.approval.TaxRateInfo;
import app.card.approval.TransactionDetailRequest;
import app.dialog.ConfirmDialog3;
import app.dialog.DatePickerDialog2;
import app.dialog.InfoDialog;
import app.dialog.ItemPicker;
import app.dialog.PictureSourceDialog;
import app.dialog.ThreeItemMenu;
import app.dialog.TwoItemMenu;
import app.extras.ExpenseExtras;
import app.extras.PhotoExtras;
import app.state.AppFlags;
import app.state.SessionCache;
import app.ui.dialog.DialogUtils;
import app.upload.ApiClient;
import app.upload.ImageUploader;
import app.upload.LoadingDialog;
import app.upload.UploadParams;

import com.toolkit.core.image.ImageUtils;
import app.util.common.log.AppLog;
import core.util.date.DateSource;

import com.my.bizcard.R;
import com.my.bizcard.activity.SuperActivity;
import com.my.bizcard.activity.receipt.sub.CameraActivity;
import com.my.bizcard.activity.receipt.sub.PictureViewActivity;
import com.my.bizcard.activity.receipt.sub.photo.PhotoSelectMainActivity;
import com.my.bizcard.common.ui.PercentageCropImageView;
import com.my.bizcard.common.util.HighlightHelper;
import com.my.bizcard.common.util.TextFormatter;
import com.my.bizcard.item.BizCard;
import com.my.bizcard.item.PhotoItem;
import com.my.bizcard.permission.PermissionCheck;
import com.my.bizcard.permission.PermissionRequest;
import com.webcash.sws.pref.PreferenceDelegator;
import com.webcash.sws.pref.PrefStore;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;

public class CreateNewReceiptActivity extends SuperActivity
	implements View.OnClickListener, ApiClient.ResponseListener
{
	private LoadingDialog progressHelper;
	private ApiClient apiClient;
	
	/**
	 * Index into categoryItems of the current currency; populateCategorySpinner resets and
	 * recomputes it, and the dialog's cancel restores the spinner to it.
	 */
	int selectedCategoryIndex = 0;
	/**
	 * Tax spinner position: 0 uses a zero rate, 1 uses taxRateFirst and 2 uses taxRateSecond in
	 * recalculateTaxAmounts; it is also sent as the tax type on domestic submits.
	 */
	private int taxTypeIndex = 0;
	
	/**
	 * Makes the tax spinner skip recalculation on its first callback, so the supply and tax values
	 * loaded in onCreate stay until the user changes the tax type.
	 */
	private boolean firstTaxSelection = true;
	
	private boolean isEditMode = false;
	
	/**
	 * receiptDate holds the first eight characters of the server date-time string and receiptTime
	 * the rest; buildReceiptDateText and the date picker set them, and the rate and submit
	 * requests send them.
	 */
	private String receiptDate = "";
	private String receiptTime = "";
	
	/**
	 * Set when the date changes in domestic mode; the next switch to foreign mode then fetches the
	 * rate for the new date once.
	 */
	private boolean pendingDateReset;
	
	/**
	 * Session identifiers, read from PrefStore when the activity is constructed and passed to the
	 * image upload.
	 */
	private String channelId = PrefStore.getInstance().getString("CHNL_ID");
	private String portalId = PrefStore.getInstance().getString("PTL_ID");
	private String useIntegrationId = PrefStore.getInstance().getString("USE_INTT_ID");
	private String userId = PrefStore.getInstance().getString("USER_ID");

	/**
	 * Static, so all instances share the last loaded text; onCreate sets it before the permission
	 * screen can use it.
	 */
	private static String permissionMessage = "";
	
	/**
	 * Sequence of the receipt being edited, sent in the update and delete requests; it stays empty
	 * when creating.
	 */
	private String receiptId = "";
	String categoryName = "";
	String categoryCode = "";
	private String taxRateType = "";
	/**
	 * Approved amount from the edit extras; a foreign-currency receipt reuses it as
	 * convertedAmount.
	 */
	private String initialAmount = "";
	/**
	 * Amount fields hold plain digit strings without commas; supplyAmount and amount start at "0"
	 * so the submit check can parse them before any input.
	 */
	private String supplyAmount = "0";
	private String amount  = "0";
	private String convertedAmount = "";
	private String taxAmount = "";
	private String exchangeRate = "";
	private String foreignCurrencyAmount = "";
	/**
	 * Business number from the edit extras; when it is non-empty it replaces the picker's business
	 * number in the update request.
	 */
	private String categoryOverride = "";
	/**
	 * Image URL from the edit extras; the delete request sends it.
	 */
	private String receiptKey = "";

	ExpenseExtras receiptData;
	
	private TextView bizNameView;
	private TextView dateView;
	private EditText storeNameEdit;
	private EditText taxableAmountEdit, foreignAmountEdit, supplyAmountEdit, taxAmountEdit, totalAmountEdit;
	EditText exchangeRateEdit;
	private FrameLayout receiptImageLayout;
	private PercentageCropImageView receiptImageView;
	private LinearLayout addImageLayout;
	
	private ArrayList<BizCard> bizItems = null;
	/**
	 * Currency entries from the server followed by one trailing entry with an empty name and code;
	 * the spinner treats that last slot as the trigger for the code dialog.
	 */
	ArrayList<CategoryItem> categoryItems;
	
	private PhotoItem photoItem;
	
	/**
	 * The global layout listener in onCreate updates it, and the validation dialog reads it to
	 * decide whether to open the keyboard.
	 */
	private boolean keyboardHidden = true;
	
	private boolean isDomestic = true;
	
	/**
	 * Stays true until a category selection sends a rate request; until then the spinner text
	 * keeps its layout colour.
	 */
	boolean firstCategorySelection = true;
	
	private int selectedBizIndex = 0;
	
	/**
	 * Lets the dialog's cancel switch off the rate request for one spinner selection;
	 * CategorySpinnerListener reads it and turns it back on.
	 */
	boolean categoryEventEnabled = true;
	
	InputMethodManager imm;
	
	/**
	 * Number of server currency entries; it excludes the trailing entry and any entries the dialog
	 * adds.
	 */
	int categoryCount;
	
	/**
	 * Tax percentages from the tax-rate response, parsed as BigDecimal when the tax type is 1 or
	 * 2.
	 */
	private String taxRateFirst = "";
	private String taxRateSecond = "";
	
	/**
	 * Offers gallery or camera as the photo source; the results come back to onActivityResult with
	 * request codes 9998 and 9997.
	 */
	private void showPhotoSourceDialog() {
		final PictureSourceDialog dialog = new PictureSourceDialog(this);
		dialog.setListener(new PictureSourceDialog.PictureSourceListener() {
			@Override
			public void onGallery() {
				Intent selectPhotoIntent = new Intent(CreateNewReceiptActivity.this, PhotoSelectMainActivity.class);
				// Single-pick gallery limited to one item; its result carries the chosen paths in
				// the all_path string array.
				selectPhotoIntent.putExtra("PICKTYPE", "SERP.ACTION_SINGLE_PICK");
				selectPhotoIntent.putExtra("START_TAB", 0);
				selectPhotoIntent.putExtra("COUNT", 1);
				startActivityForResult(selectPhotoIntent, 9998);
			}

			@Override
			public void onCamera() {
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						Intent intent = new Intent(CreateNewReceiptActivity.this, CameraActivity.class);
						startActivityForResult(intent, 9997);
					}
				}, 300);
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Request code 1 is the permission screen started from img_addImage: on success the photo
		// source dialog opens, otherwise the keyboard is hidden.
		if(requestCode == 1)
		{
			if(resultCode == RESULT_OK) //OK 클릭
			{
				showPhotoSourceDialog();
			}
			else
			{
				imm.hideSoftInputFromWindow(addImageLayout.getWindowToken(), 0);
			}
			
			return;
		}
		else if(requestCode == 9997)
		{
			if(resultCode == RESULT_OK) {
				// Reads the path and thumbnail from SessionCache, then clears the shared thumbnail
				// reference so a later result cannot pick up a stale image.
				photoItem.setFileName(SessionCache.currentImagePath);
				photoItem.setBitmap(SessionCache.thumbnail);
				showReceiptImage(photoItem);
				SessionCache.thumbnail = null;
			}
		}
		else if(requestCode == 9998)
		{
			if (resultCode == RESULT_OK) {
				String[] pickedPathes = data.getStringArrayExtra("all_path");
				// Each picked path overwrites the single photoItem, so only the last path stays
				// shown.
				for (String path : pickedPathes) {
					Uri uri = null;
					try {
						// If the conversion throws, uri stays null and is passed to loadBitmap as
						// is.
						uri = ImageUtils.toUri(this, path);
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					Bitmap bmp = ImageUtils.loadBitmap(this, uri, 1024);
					// Keeps the file name up to its first dot and gives it a .png extension; for
					// example, /dcim/IMG_01.jpg becomes IMG_01.png.
					String stPhotoFileName = path.substring(path.lastIndexOf("/") + 1);
					String key = stPhotoFileName.split("\\.")[0];
					String photoFileName = key + ".png";
					photoItem.setBitmap(bmp);
					photoItem.setFileName(photoFileName);
					showReceiptImage(photoItem);
				}
			}
		}
	}

	@Override
	public void onClick(View v)
	{
		String message = "";
		int messageId = 0;
		EditText focus = null;

		super.onClick(v);

		switch(v.getId())
		{
			// The right toolbar icon opens the mode menu. In edit mode the menu has an extra first
			// item that, after confirmation, sends D004 with the receipt sequence and image key.
			case R.id.iv_title2_right:
			{
				if(isEditMode) //수정
				{
					ThreeItemMenu dlg = new ThreeItemMenu(this);
					
					dlg.setItem1Text(getResources().getString(R.string.A014_2_4));
					dlg.setItem2Text(getResources().getString(R.string.A014_2_5));
					dlg.setItem3Text(getResources().getString(R.string.A014_2_6));
					dlg.setListener(new ThreeItemMenu.OnThreeItemClickListener() {
						@Override
						public void onItem1Click() {
							ConfirmDialog3 dlg = new ConfirmDialog3(CreateNewReceiptActivity.this);
							
							dlg.setTitle(getString(R.string.POP_03));
							dlg.setMessageText(getString(R.string.POP_04));
							dlg.setConfirmText(getString(R.string.POP_06));
							
							dlg.setListener(new ConfirmDialog3.ConfirmListener() {
								@Override
								public void onConfirm() {
									try {
										ReceiptImageRequest request = new ReceiptImageRequest();
										
										request.setTxSeq(receiptId);
										request.setReceiptImageUrl(receiptKey);
										
										apiClient.request("MYCD_MBL_D004", request.toMap(), true);
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							});
						}
						
						@Override
						public void onItem2Click() {
							setDomesticMode(true);
						}
						
						@Override
						public void onItem3Click() {
							setDomesticMode(false);
						}
					});
					
					return;
				}

				TwoItemMenu dlg = new TwoItemMenu(this);

				dlg.setItem1Text(getResources().getString(R.string.A014_2_5));

				dlg.setItem2Text(getResources().getString(R.string.A014_2_6));

				dlg.setItemTextColor(R.color.selector_pop_item_text_a);

				dlg.setListener(new TwoItemMenu.OnTwoItemClickListener() {
					@Override
					public void onItem1Click() {
						setDomesticMode(true);
					}
	
					@Override
					public void onItem2Click() {
						setDomesticMode(false);
					}
				});

				return;
			}
			case R.id.txtDate:
			{
				Date maxcurrentDate = null;
				Date currentDate = null;

				// Passes the present time as the upper bound and the current receipt date as the
				// initial value.
				currentDate = TextFormatter.parseDate(receiptDate + receiptTime);
				maxcurrentDate = TextFormatter.parseDate(DateSource.currentDateTime());

				new DatePickerDialog2(this, maxcurrentDate, currentDate).setOnDateSelectedListener(new DatePickerDialog2.DatePickerListener() {
					@Override
					public void onDateSelected(Date date) {
						String newDate = TextFormatter.formatDateForServer(date);
						
						dateView.setText(TextFormatter.localizeDate(CreateNewReceiptActivity.this, newDate));
						
						// Splits the server string after its eighth character into the date and
						// time parts.
						receiptDate = newDate.substring(0, 8);
						receiptTime = newDate.substring(8, newDate.length());
						
						// Foreign mode fetches the rate for the new date at once; domestic mode
						// defers the fetch through pendingDateReset until setDomesticMode(false).
						if(isDomestic == false) {
							sendRequest("MYCD_MBL_R025");
						}
						else {
							pendingDateReset = true;
						}
					}
				});

				return;
			}
			case R.id.txtBizName: //사업자명
			{
				// Without stored business entries, no picker is shown.
				if(bizItems == null)
				{
					return;
				}
				ItemPicker bizNameDialog = new ItemPicker(this, bizItems, selectedBizIndex);

				bizNameDialog.setTitle(getResources().getString(R.string.A014_2_3));

				bizNameDialog.setOnItemPickedListener(new ItemPicker.OnItemPickedListener() {
					@Override
					public void onItemPicked(int index) {
						selectedBizIndex = index;
						bizNameView.setText(bizItems.get(index).getBizName());

						// Saves the chosen number and name so the next onCreate can preselect the
						// entry that matches both.
						PreferenceDelegator
								.getInstance(CreateNewReceiptActivity.this)
								.put("A014_2_BIZ_NO", bizItems.get(selectedBizIndex).getBizNo());

						PreferenceDelegator
								.getInstance(CreateNewReceiptActivity.this)
								.put("A014_2_BIZ_NM", bizItems.get(selectedBizIndex).getBizName());
					}
				});

				return;
			}
			case R.id.img_addImage:
			{
				//권한을 체크합니다.
				List<String> permissions = new ArrayList<>();

				permissions.add(Manifest.permission.CAMERA);
				permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);

				String[] permissionArray = new String[permissions.size()];
				
				permissions.toArray(permissionArray);

				// Both camera and storage permissions are needed. If either is missing, the
				// permission screen starts with request code 1 and the flow resumes in
				// onActivityResult.
				if(PermissionRequest.hasAllPermissions(this ,permissionArray) == false) {
					//권한이 없습니다
					Intent intent = new Intent(this, PermissionCheck.class);

					intent.putExtra("PERMISSION", new PermissionRequest(permissions));
					intent.putExtra("SMS", permissionMessage);

					startActivityForResult(intent, 1);

					return;
				}
				
				showPhotoSourceDialog();
				return;
			}
			case R.id.iv_recieptImage:
			{
				// The viewer gets a one-item list through SessionCache, starts at index 0 and uses
				// a shared-element transition from the receipt image.
				PhotoExtras photoExtras = new PhotoExtras(this);

				photoExtras.fields.setPhotoCurrentItem(0);

				ArrayList<PhotoItem> items = new ArrayList<>();

				items.add(photoItem);

				SessionCache.photoItems = items;

				final ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(this, receiptImageView, "detail:header:image");

				Intent intent = new Intent(this, PictureViewActivity.class);

				intent.putExtras(photoExtras.getBundle());

				ContextCompat.startActivity(this, intent, options.toBundle());

				return;
			}
			case R.id.iv_delete:
			{
				receiptImageLayout.setVisibility(View.GONE);
				addImageLayout.setVisibility(View.VISIBLE);
				
				if(photoItem != null)
				{
					// With the URL and bitmap both cleared, showReceiptImage treats the receipt as
					// having no image, uploadThenSend skips the upload, and the create request
					// sends txGb "1".
					photoItem.setImageUrl("");
					photoItem.setBitmap(null);
				}
				
				return;
			}
			case R.id.btnRequest:
			{
				// Submitting needs a store name. Domestic mode also needs a non-empty amount field
				// with amount not "0"; foreign mode needs a non-empty foreign field with
				// foreignCurrencyAmount not "0".
				if(storeNameEdit.getText().toString().equals("") == false && (isDomestic == true ? !taxableAmountEdit.getText().toString().equals("") && !"0".equals(amount)
					: !foreignAmountEdit.getText().toString().equals("") && !"0".equals(foreignCurrencyAmount))) {
					// Compares the domestic total with supply plus tax as doubles, counting empty
					// parts as zero. For example, amount 11000 with supply 10000 and tax 1000
					// passes, while tax 900 shows the mismatch message.
					if(isDomestic == true && (Double.parseDouble(amount) != Double.parseDouble((supplyAmount.isEmpty() ? "0" : supplyAmount)) + Double.parseDouble(taxAmount.isEmpty() ? "0" : taxAmount)))
					{
						String title = getResources().getString(R.string.alert_info);
						String btn = getString(R.string.POP_05);
						message = getString(R.string.RECEIPT_44);
						
						DialogUtils.showSingleButtonDialog(this, title, message, btn, null);
					}
					else {
						// Create uses C006 and edit uses U006; uploadThenSend uploads any pending
						// bitmap first.
						uploadThenSend(!isEditMode ? "MYCD_MBL_C006" : "MYCD_MBL_U006");
					}
					
					// The break skips the validation dialog below, which only the missing-field
					// branch needs.
					break;
				}
				else
				{
					// Focus goes to the first missing field: the store name, then the current
					// mode's amount field.
					if(storeNameEdit.getText().toString().equals(""))
					{
						focus = storeNameEdit;

						messageId = R.string.A014_2_7;
					}
					else
					{
						focus = (isDomestic == true ? taxableAmountEdit : foreignAmountEdit);

						messageId = (isDomestic == true ? R.string.A014_2_8 : R.string.A014_2_21);
					}

					message = getString(messageId);
				}
				
				final EditText finalFocus = focus;
				
				DialogUtils.DialogListener listener = new DialogUtils.DialogListener() {
					@Override
					public void onButtonClick(int buttonType, DialogUtils.DialogButton buttonId) {
						finalFocus.requestFocus();
						
						// Opens the keyboard only when the layout listener reports it hidden,
						// because toggleSoftInput would otherwise close it.
						if(keyboardHidden)
						{
							imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
						}
					}
				};
				
				DialogUtils.showSingleButtonDialog(CreateNewReceiptActivity.this
					, getResources().getString(R.string.alert_info)
					, message
					, getString(R.string.POP_05)
					,listener);
				
				return;
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_a014_2);

		// Sets the static message that is passed when the permission screen starts.
		permissionMessage = getResources().getString(R.string.A014_2_13);

		imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		
		final View activityRootView = findViewById(android.R.id.content).getRootView();

		activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// r will be populated with the coordinates of your view that area still visible.
				Rect r = new Rect();
				activityRootView.getWindowVisibleDisplayFrame(r);
				
				// Height hidden below the visible frame. Under 15% of the root height counts as no
				// keyboard: with a 2000 px root and a visible bottom at 1800, the difference is
				// 200, which is below 300, so keyboardHidden becomes true.
				int heightDiff = activityRootView.getHeight() - (r.bottom);
				
				if(heightDiff < activityRootView.getHeight() * 0.15) { // if more than 15% of the screen, its probably a keyboard ...
					keyboardHidden = true;
				}
				else {
					keyboardHidden = false;
				}
			}
		});
		
		try
		{
			progressHelper = new LoadingDialog(this);
			apiClient = new ApiClient(this, this);
			
			initToolbar("3", getResources().getString(R.string.A014_2_1));
			
			setRightIconBackground(R.drawable.selector_mn_option_icon);
			
			photoItem = new PhotoItem();

			String bizName = "";
			String storeName = "";
			
			// Any extras put the screen in edit mode and load the stored receipt; categoryCode
			// later picks the matching currency once the list arrives.
			if(getIntent().getExtras() != null)
			{
				receiptData = new ExpenseExtras(this, getIntent());

				isEditMode = true;

				receiptKey = receiptData.fields.getEtcRcptImgUrl();
				
				photoItem.setImageUrl(receiptKey);
				receiptId = receiptData.fields.getApvSeq();
				categoryCode = receiptData.fields.getCurrCd();
				bizName = receiptData.fields.getBizNm();
				storeName = receiptData.fields.getMestNm();
				amount = initialAmount = receiptData.fields.getApvAmt();
				categoryOverride = receiptData.fields.getBizNo();
			}

			//사업자정보 전체 조회
			try
			{
				// Business entries come from JSON stored under BIZ_REC; if parsing fails, bizItems
				// stays null and the business picker does nothing.
				String stJson = PrefStore.getInstance().getString("BIZ_REC");
				BusinessNoResponse response = new BusinessNoResponse(new JSONArray(stJson));

				if(response.getCount() > 0)
				{
					bizItems = new ArrayList<>();

					for(int i = 0; i < response.getCount(); i++)
					{
						response.moveTo(i);

						bizItems.add(new BizCard(response.getBizNo(), response.getBizNm()));

						// 첫 선택 이후에는 이전에 선택된 값을 보여준다.
						if(PreferenceDelegator.getInstance(this).get("A014_2_BIZ_NO") == null || PreferenceDelegator.getInstance(this).get("A014_2_BIZ_NM") == null)
						{
							continue;
						}

						// Preselects the entry that matches both the saved number and name; with
						// no match, selectedBizIndex stays 0.
						if(response.getBizNo().equals(PreferenceDelegator.getInstance(this).get("A014_2_BIZ_NO")) && response.getBizNm().equals(PreferenceDelegator.getInstance(this).get("A014_2_BIZ_NM")))
						{
							selectedBizIndex = i;
						}
					}
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}

			bizNameView = (TextView)findViewById(R.id.txtBizName);
			
			dateView = (TextView)findViewById(R.id.txtDate);
			
			storeNameEdit = (EditText)findViewById(R.id.et_mest_nm);
			
			taxableAmountEdit = (EditText)findViewById(R.id.et_tx_amt1);
			supplyAmountEdit = (EditText)findViewById(R.id.et_supl_amt); //공급 가액
			taxAmountEdit = (EditText)findViewById(R.id.et_tax_amt);     //부가세액
			
			foreignAmountEdit = (EditText)findViewById(R.id.etForeignCry); //외화금액 
			exchangeRateEdit = (EditText)findViewById(R.id.etExchangeRate); //적용환율
			
			totalAmountEdit = (EditText)findViewById(R.id.et_tx_amt2);
			
			receiptImageLayout = (FrameLayout)findViewById(R.id.fl_recieptImage);
			receiptImageView = (PercentageCropImageView)findViewById(R.id.iv_recieptImage);
			addImageLayout = (LinearLayout)findViewById(R.id.ll_addImage);
			
			dateView.setOnClickListener(this);
			findViewById(R.id.img_addImage).setOnClickListener(this);
			findViewById(R.id.btnRequest).setOnClickListener(this);
			findViewById(R.id.iv_delete).setOnClickListener(this);
			receiptImageView.setOnClickListener(this);
			
			// In edit mode the business cannot change: the view gets no click handler, is greyed
			// out and loses its icon.
			if(isEditMode == false)
			{
				bizNameView.setOnClickListener(this);
			}
			else
			{
				bizNameView.setEnabled(false);
				bizNameView.setTextColor(Color.parseColor("#a4a4a4"));
				bizNameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				bizNameView.setPadding(0, 0, dpToPx(16), 0);
			}

			View parentView = findViewById(R.id.parent);
			HighlightHelper.apply(this, parentView);
			
			// Edit mode shows the stored business name; otherwise, when entries exist, it shows
			// the name of the preselected entry.
			bizNameView.setText(("".equals(bizName) && bizItems != null ? bizItems.get(selectedBizIndex).getBizName() : bizName)); //사업자명 세팅

			dateView.setText(buildReceiptDateText());

			storeNameEdit.setText(storeName);
			storeNameEdit.setSelection(storeNameEdit.getText().length());
			
			//수정인 경우
			if(isEditMode) {
				showReceiptImage(photoItem);
				
				//원화
				if("KRW".equals(categoryCode) || "".equals(categoryCode)) {
					// An empty or KRW currency code is treated as domestic and fills the amount,
					// supply and tax fields; any other code fills the foreign fields and switches
					// to foreign mode.
					taxableAmountEdit.setText(TextFormatter.formatAmount(amount));
					supplyAmount = receiptData.fields.getSuplAmt();
					taxAmount = receiptData.fields.getVatAmt();
					
					supplyAmountEdit.setText(TextFormatter.formatAmount(supplyAmount));
					taxAmountEdit.setText(TextFormatter.formatAmount(taxAmount));
				}
				//외화
				else {
					// For foreign receipts, the stored approved amount is the converted total.
					convertedAmount = initialAmount;
					foreignCurrencyAmount = receiptData.fields.getOvrsTxAmt();
					exchangeRate = receiptData.fields.getFxRate();
					
					foreignAmountEdit.setText(TextFormatter.formatAmount(foreignCurrencyAmount));
					exchangeRateEdit.setText(TextFormatter.formatAmount(exchangeRate));
					totalAmountEdit.setText(TextFormatter.formatWholeNumber(convertedAmount));
					// This call sends no rate request, because pendingDateReset is still false
					// here.
					setDomesticMode(false);
				}
			}
			
			//엔터 키 입력 시 키패드 숨김
			taxableAmountEdit.setOnKeyListener(new View.OnKeyListener() {
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					if ((KeyEvent.KEYCODE_ENTER == keyCode) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
						imm.hideSoftInputFromWindow(findViewById(android.R.id.content).getWindowToken(), 0);
					}
					
					return false;
				}
			});
			
			// Starts the response chain: the currency list first, then the tax rates.
			sendRequest("MYCD_MBL_L014");
			
			// The watchers are attached after the initial setText calls, so loading edit values
			// does not run them.
			taxableAmountEdit.addTextChangedListener(new AmountTextWatcher(taxableAmountEdit));
			supplyAmountEdit.addTextChangedListener(new AmountTextWatcher(supplyAmountEdit));
			taxAmountEdit.addTextChangedListener(new AmountTextWatcher(taxAmountEdit));
			foreignAmountEdit.addTextChangedListener(new AmountTextWatcher(foreignAmountEdit));
			exchangeRateEdit.addTextChangedListener(new AmountTextWatcher(exchangeRateEdit));
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	// 콤마 찍기(999,999,999)
	public class AmountTextWatcher implements TextWatcher
	{
		EditText editText;
		/**
		 * The last value this watcher produced; input with more than one dot returns it unchanged,
		 * so the field reverts.
		 */
		private String lastFormatted;

		 /**
		  * Seeds lastFormatted with the field's current text.
		  */
		 AmountTextWatcher(EditText editText){
			this.editText = editText;
			this.lastFormatted = editText.getText().toString();
		}

		/**
		 * Strips commas, minus signs and leading zeros, keeps at most two decimals and groups the
		 * integer part in threes. For example, "0012345.678" becomes "12,345" plus ".67", giving
		 * "12,345.67".
		 */
		public String formatAmount(String s, boolean currencySign)
		{
			s = s.replaceAll(",", "");
			s = s.replaceAll("-", "");
			// The lookahead keeps one zero when the string is all zeros, so "000" becomes "0".
			s = s.replaceFirst("^0+(?!$)", "");

			// currencySign only adds a leading minus, which is dropped for zero or empty values;
			// the one call here passes false.
			boolean negative = currencySign;

			if(negative && ("0".equals(s) || "".equals(s)))
				negative = false;

			String small = "";

			if(s.contains(".") == true)
			{
				int countDot = 0;

				for(int i = 0; i < s.length(); i++){
					if('.' == s.charAt(i)){
						countDot++;
					}
				}

				if(countDot > 1){ //소숫점이 두개 이상이면 바꾸기 전 값으로 바꿔버림.
					return lastFormatted;
				}

				String great = s.substring(0, s.indexOf("."));

				// A leading dot gets a zero integer part, so ".5" becomes "0.5".
				if("".equals(great))
					great = "0";

				small = s.substring(s.indexOf("."), s.length());

				// small includes the dot, so anything longer is cut to the dot plus two digits;
				// "1." keeps its dot while the user is typing.
				if(small.length() > 2) {
					small = small.substring(0, 3);
				}

				s = great;
			}

			// Strips leading zeros again, now from the integer part alone after the decimal split.
			s = s.replaceFirst("^0+(?!$)", "");

			StringBuilder numBuilder = new StringBuilder(s);

			String tmp = numBuilder.reverse().toString();

			int countComma = 0;

			// numBuilder was reversed in place, so a comma goes after every third digit counted
			// from the right, and countComma shifts each insert past the commas already added. For
			// "1234567" this gives "1,234,567"; "123" gets no comma because i stops below the
			// length.
			for(int i = 1; i < tmp.length(); i++)
			{
				if(i % 3 == 0)
				{
					numBuilder.insert(i + countComma, ",");

					countComma += 1;
				}
			}

			numBuilder.reverse();

			return lastFormatted = (negative ? "-" : "") + numBuilder.toString() + small;
		}

		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
									  int arg3)
		{
		}

		@Override
		public void onTextChanged(CharSequence arg0, int arg1, int arg2,
								  int arg3)
		{
		}

		@Override
		public void afterTextChanged(Editable editable)
		{
			String originalString = editable.toString();

			try
			{
				// The watcher detaches itself while it replaces the text, so the replacement does
				// not re-enter afterTextChanged; it is re-added at the end.
				editText.removeTextChangedListener(this);

				String formattedString = formatAmount(originalString, false);

				//setting text after format to EditText
				int pos = editText.getSelectionEnd();

				editable.replace(0, originalString.length(), formattedString);

				// Moves the cursor by the change in length: typing the fourth digit of "1234" adds
				// a comma, so pos moves from 4 to 5.
				pos += formattedString.length() - originalString.length();

				editText.setSelection(pos >= 0 ? pos : 0);

				try
				{
					// Identity checks decide which shared amount field to update and which
					// recalculation to run.
					if(editText == foreignAmountEdit)
					{
						foreignCurrencyAmount = editable.toString().replaceAll(",", "");

						recalculateConvertedAmount();
					}
					else if(editText == taxableAmountEdit)
					{
						amount = editable.toString().replaceAll(",", "");

						recalculateTaxAmounts();
					}
					else if(editText == supplyAmountEdit)
					{
						// Supply and tax edits only store their values; the submit check compares
						// them with amount.
						supplyAmount = editable.toString().replaceAll(",", "");
					}
					else if(editText == taxAmountEdit)
					{
						taxAmount = editable.toString().replaceAll(",", "");
					}
					else if(editText == exchangeRateEdit)
					{
						recalculateConvertedAmount();
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();

				return;
			}

			try
			{
				editText.addTextChangedListener(this);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * Splits amount into tax and supply with the selected rate: tax is amount × rate / 100, cut to
	 * a whole unit, and supply is amount − tax. Amount 11000 at rate 10 gives tax 1100 and supply
	 * 9900; with type 0, tax is 0. An empty or non-numeric rate string throws, and the catch
	 * leaves the fields unchanged.
	 */
	private void recalculateTaxAmounts()
	{
		try
		{
			//부가세
			BigDecimal taxRate = null;
			if(taxTypeIndex == 0) {
				taxRate = new BigDecimal("0");
			}
			else if(taxTypeIndex == 1) {
				taxRate = new BigDecimal(taxRateFirst);
			}
			else if(taxTypeIndex == 2) {
				taxRate = new BigDecimal(taxRateSecond);
			}
			
			BigDecimal krwAmount = new BigDecimal("0");
			BigDecimal taxAmt;
			
			if((amount != null && !amount.isEmpty())) {
				krwAmount = new BigDecimal(amount);
			}
			
			taxAmt = krwAmount.multiply(taxRate).divide(new BigDecimal("100"), 0, RoundingMode.DOWN);
			
			supplyAmount = String.valueOf(krwAmount.subtract(taxAmt));
			
			taxAmount = String.valueOf(taxAmt);
			
			// These setText calls run the supply and tax watchers, which store the same values
			// back.
			supplyAmountEdit.setText(TextFormatter.formatAmount(supplyAmount));
			taxAmountEdit.setText(TextFormatter.formatAmount(taxAmount));
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Converts the foreign amount at the rate shown in the field and cuts the result to whole
	 * units; a zero, empty or unparsable rate counts as 1. When taxRateType is "1", the total is
	 * also divided by 100: 250 at 1200.5 gives 300125, or 3001 for that type.
	 */
	private void recalculateConvertedAmount()
	{
		// An empty amount becomes 0.0; a non-numeric one throws out of this method to its caller.
		BigDecimal foreignAmt = ("".equals(foreignCurrencyAmount) ? new BigDecimal("0.0") : new BigDecimal(foreignCurrencyAmount));
		BigDecimal exchangeRt;
		BigDecimal totalAmt;
		
		// Reads the rate from the field, so manual edits apply and overwrite the stored
		// exchangeRate.
		exchangeRate = exchangeRateEdit.getText().toString().replaceAll(",", "");
		
		try
		{
			Double rate = Double.parseDouble(exchangeRate);
			
			if(rate == 0.0) {
				exchangeRt = new BigDecimal("1");
			}
			else {
				exchangeRt = new BigDecimal(exchangeRate);
			}
		}
		catch(Exception e)
		{
			exchangeRt = new BigDecimal("1");
		}

		totalAmt = foreignAmt.multiply(exchangeRt).setScale(0, RoundingMode.DOWN);

		convertedAmount = String.valueOf(("1".equals(taxRateType) ? totalAmt.divide(new BigDecimal(100), 0, RoundingMode.DOWN) : totalAmt));

		totalAmountEdit.setText(TextFormatter.formatAmount(convertedAmount));
	}

	/**
	 * Rebuilds the currency spinner from categoryItems, preselects the entry whose code equals
	 * categoryCode (index 0 otherwise), and attaches a new CategorySpinnerListener over the new
	 * labels.
	 */
	final void populateCategorySpinner()
	{
		final RelativeLayout rl = (RelativeLayout)findViewById(R.id.rl_spinner_wrapper_fc);
		final Spinner mySpinner = (Spinner)findViewById(R.id.mySpinner_fc);

		String[] spinnerArrayStr = new String[categoryItems.size()];
		
		selectedCategoryIndex = 0;

		for(int i = 0; i < categoryItems.size(); i++)
		{
			String name = categoryItems.get(i).getLabel();

			spinnerArrayStr[i] = name;

			// If several entries share the code, the last match is selected.
			if(!"".equals(categoryCode))
			{
				if(categoryItems.get(i).getCode().equals(categoryCode))
				{
					selectedCategoryIndex = i;
				}
			}
		}

		ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(this, R.layout.a014_2_spinner_item, spinnerArrayStr);

		spinnerArrayAdapter.setDropDownViewResource(R.layout.a014_2_spinner_item_dropdown);

		// The list always ends with the trailing entry, so a size of 1 means no currencies: the
		// spinner is disabled, and tapping its wrapper shows an info message.
		if(categoryItems.size() == 1)
		{
			mySpinner.setEnabled(false);
			mySpinner.setClickable(false);

			rl.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					final InfoDialog dlg = new InfoDialog(CreateNewReceiptActivity.this);

					dlg.setMessage(getResources().getString(R.string.A014_2_2));
				}
			});
		}

		mySpinner.setAdapter(spinnerArrayAdapter);

		mySpinner.setSelection(selectedCategoryIndex);

		mySpinner.setOnItemSelectedListener(new CategorySpinnerListener(CreateNewReceiptActivity.this, spinnerArrayStr, mySpinner));
	}

	/**
	 * A local bitmap takes priority over a URL; with neither, the add-image area is shown. A URL
	 * loads through Glide with an animated loading image that is hidden when the load ends either
	 * way, a failure image and full disk caching.
	 */
	private void showReceiptImage(PhotoItem photoItem)
	{
		try
		{
			//파일이 있으면 이미지를 올리고 없다면 사진찍는 창으로 돌리기
			if(photoItem.getBitmap() != null)
			{
				receiptImageLayout.setVisibility(View.VISIBLE);
				addImageLayout.setVisibility(View.GONE);
				
				receiptImageView.setImageBitmap(photoItem.getBitmap());
			}
			else if(!"".equals(photoItem.getImageUrl()))
			{
				receiptImageLayout.setVisibility(View.VISIBLE);
				addImageLayout.setVisibility(View.GONE);
				
				final ImageView loadingView = (ImageView)findViewById(R.id.iv_loading);
				final GlideDrawableImageViewTarget loadingTarget = new GlideDrawableImageViewTarget(loadingView);
				
				Glide.with(this)
						.load(R.drawable.loading)
						.into(loadingTarget);
				
				DrawableTypeRequest<String> builder = Glide.with(this)
						.load(photoItem.getImageUrl());
				
				builder.listener(new RequestListener<String, GlideDrawable>() {
					@Override
					public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
						loadingView.setVisibility(View.GONE);
						
						// Returning false lets Glide still put the error image or the loaded image
						// into the target.
						return false;
					}
					
					@Override
					public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
						loadingView.setVisibility(View.GONE);
						
						return false;
					}
				});
				
				builder.error(R.drawable.thumbnail_img_pic_fail);
				
				builder.diskCacheStrategy(DiskCacheStrategy.ALL);
				
				builder.into(receiptImageView);
			}
			else
			{
				receiptImageLayout.setVisibility(View.GONE);
				addImageLayout.setVisibility(View.VISIBLE);
			}
			
			// Dismisses the progress dialog in each branch that does not throw.
			progressHelper.dismiss();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Maps the action string to a local case number, builds that action's request from the shared
	 * fields and sends it through apiClient. Unknown actions map to -1 and send nothing; errors
	 * while building are only logged.
	 */
	final void sendRequest(String action)
	{
		try
		{
			Object payload = "";
			int onAction = -1;
			
			switch(action)
			{
				case "MYCD_MBL_C006":
					onAction = 3;
					break;
				case "MYCD_MBL_L014":
					onAction = 2;
					break;
				case "MYCD_MBL_R025":
					onAction = 0;
					break;
				case "MYCD_MBL_R032":
					onAction = 4;
					break;
				case "MYCD_MBL_U006":
					onAction = 1;
					break;
			}
			
			switch(onAction)
			{
				case 0: //환율
					
					CurrencyTxRequest rateRequest = new CurrencyTxRequest();
					
					rateRequest.setTxDate(receiptDate);
					rateRequest.setTxTime(receiptTime);
					
					// categoryName holds the selected entry's name, which the currency list filled
					// from the server's currency number.
					rateRequest.setCurrNo(categoryName);
					rateRequest.setCurrCode(categoryCode);
		
					payload = rateRequest.toMap();
					
					apiClient.request(action, payload);
					
					break;
				case 1:
					TransactionDetailRequest request406Update = new TransactionDetailRequest();
					
					request406Update.setTxSeq(receiptId);
					request406Update.setTxDate(receiptDate);
					request406Update.setTxTime(receiptTime);
					
					// Domestic updates blank the currency fields and send amount, supply and tax;
					// foreign updates send the converted total, the rate and the foreign amount
					// instead.
					request406Update.setCurrNo((isDomestic == true ? "" : categoryName));
					request406Update.setCurrCode((isDomestic == true ? "" : categoryCode));
					request406Update.setTxAmount((isDomestic == true ? amount : convertedAmount));
					request406Update.setSupplyAmount((isDomestic == true ? supplyAmount : ""));
					request406Update.setTaxAmount((isDomestic == true ? taxAmount : ""));
					request406Update.setTaxGb((isDomestic == true ? String.valueOf(taxTypeIndex) : ""));
					request406Update.setMestName(storeNameEdit.getText().toString());
					request406Update.setFxRate((isDomestic == true ? "" : exchangeRate));
					request406Update.setOverseasTxAmount((isDomestic == true ? "" : foreignCurrencyAmount));
					request406Update.setReceiptImageUrl((photoItem == null ? "" : photoItem.getImageUrl()));
					// The business number from the edit extras takes priority; the picker
					// selection is used only when it is null or empty.
					request406Update.setBizNo((categoryOverride == null || categoryOverride.equals("") ? bizItems.get(selectedBizIndex).getBizNo() : categoryOverride));
		
					payload = request406Update.toMap();
					
					apiClient.request(action, payload);
					
					break;
				case 2:
					InquiryTypeRequest currencyRequest = new InquiryTypeRequest();
					
					currencyRequest.setInquiryGb("1");
					
					apiClient.request(action, currencyRequest.toMap());
					
					break;
				case 3:
					// txGb is "3" when an image URL is set, which includes an image just uploaded
					// by uploadThenSend, and "1" otherwise.
					String txGb = "1";
					
					if(photoItem != null && photoItem.getImageUrl().equals("") == false)
					{
						txGb = "3";
					}
					
					TaxInvoiceRequest request406Insert = new TaxInvoiceRequest();
					
					request406Insert.setTxGb(txGb);
					request406Insert.setBizNo(bizItems.get(selectedBizIndex).getBizNo());
					request406Insert.setTxDt(receiptDate);
					request406Insert.setTxTm(receiptTime);
					request406Insert.setCurrNo(isDomestic == true ? "" : categoryName);
					request406Insert.setCurrCd(isDomestic == true ? "" : categoryCode);
					request406Insert.setTxAmt(isDomestic == true ? amount : convertedAmount); 
					request406Insert.setSplyAmt(isDomestic == true ? supplyAmount : "");
					request406Insert.setTaxAmt(isDomestic == true ? taxAmount : "");
					request406Insert.setTaxGb(isDomestic == true ? String.valueOf(taxTypeIndex) : ""); 
					request406Insert.setFxRate(isDomestic == true ? "" : exchangeRate);
					request406Insert.setOvrsTxAmt(isDomestic == true ? "" : foreignCurrencyAmount);
					request406Insert.setMestNm(storeNameEdit.getText().toString());
					request406Insert.setRcptImgUrl(photoItem != null ? photoItem.getImageUrl() : "");

					payload = request406Insert.toMap();
					
					apiClient.request(action, payload);
					
					break;
				case 4:
					
					InqDateQuery inqDateQuery = new InqDateQuery();
			
					// Queries with today's device date in yyyyMMdd form, not the receipt date.
					Calendar currentCal = Calendar.getInstance();
			
					SimpleDateFormat format1 = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
			
					String inqDate = format1.format(currentCal.getTime());
					
					inqDateQuery.setInqDt(inqDate);
					
					apiClient.request(action, inqDateQuery.toMap());
					break;
			}
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Without a local bitmap, the action is sent at once and any existing image URL is kept.
	 * Otherwise the bitmap is uploaded with the session ids; only on success is the returned path
	 * stored in photoItem and the action sent. Errors dismiss the progress dialog and show the
	 * message.
	 */
	final void uploadThenSend(final String action)
	{
		if(photoItem == null || photoItem.getBitmap() == null)
		{
			sendRequest(action);
			
			return;
		}

		progressHelper.show();
		
		ImageUploader imageUploader = new ImageUploader(this);
		UploadParams uploadParams = new UploadParams();
			
		uploadParams.setChnlId(channelId);
		uploadParams.setPtlId(portalId);
		uploadParams.setUseInttId(useIntegrationId);
		uploadParams.setUserId(userId);
		uploadParams.setBitmap(photoItem.getBitmap());
		uploadParams.setFileName(photoItem.getFileName());

		imageUploader.setCallback(new ImageUploader.UploadCallback()
		{
			@Override
			public void onSuccess(Object obj)
			{
				try
				{
					ImagePath imgPath = new ImagePath(obj);

					AppLog.log("imgUrl", imgPath.getImagePath());

					photoItem.setImageUrl(imgPath.getImagePath());
					
					progressHelper.dismiss();
					
					sendRequest(action); //upload 후
				}
				catch(Exception e)
				{
					e.printStackTrace();
					// A response that cannot be parsed is reported through the same error dialog.
					onError(e.toString());
				}
			}

			@Override
			public void onError(String message)
			{
				progressHelper.dismiss();
				String title = getResources().getString(R.string.alert_info);
				String btn = getString(R.string.A014_2_10);

				DialogUtils.showSingleButtonDialog(CreateNewReceiptActivity.this, title, message, btn, null);
			}
		});
		imageUploader.upload(uploadParams);
	}
	
	/**
	 * Maps the action to a case. The delete, create and update cases set the app refresh flags and
	 * RESULT_OK, then fall through to finish(); the lookup cases return early and keep the screen
	 * open.
	 */
	@Override
	public void onResponse(String action, Object obj)
	{
		try
		{
			int onAction = -1;
			
			switch(action)
			{
				case "MYCD_MBL_D004":
					onAction = 0;
					break;
				case "MYCD_MBL_C006":
					onAction = 1;
					break;
				case "MYCD_MBL_U006":
					onAction = 2;
					break;
				case "MYCD_MBL_L014":
					onAction = 3;
					break;
				case "MYCD_MBL_R025":
					onAction = 4;
					break;
				case "MYCD_MBL_R032":
					onAction = 5;
					break;
			}
			
			switch(onAction)
			{
				case 0: //delete
					AppFlags.refreshNeeded = true;

					setResult(RESULT_OK);
					
					break;
				case 1: //insert
					
					new ResponseWrapper(obj);

					AppFlags.refreshNeeded = true;
					AppFlags.resumeReload = true;

					setResult(RESULT_OK);
					
					break;
				case 2: //update
					AppFlags.refreshNeeded = true;
					AppFlags.resumeReload = true;

					setResult(RESULT_OK);
					
					break;
				case 3: //currency
					
					FxRateRecord fxRateRecord = new FxRateRecord(obj);
					
					CurrencyRecord currencyRecord = fxRateRecord.getReceiptRecord();
					
					categoryItems = new ArrayList<CategoryItem>();
					
					for(int i = 0; i < currencyRecord.getCount(); i++)
					{
						currencyRecord.moveTo(i);
			
						CategoryItem categoryItem = new CategoryItem(
							currencyRecord.getCurrencyNumber(),
							currencyRecord.getCurrencyCode(),
							currencyRecord.getMemo());
			
						categoryItems.add(categoryItem);
					}
					
					// Counted before the trailing entry is appended, so it equals the number of
					// server entries.
					categoryCount = categoryItems.size();
					
					String useYn = fxRateRecord.getFxRateInputYn();
					
					// Manual rate entry is allowed only when the response flag is "Y", compared
					// without regard to case.
					if("Y".equalsIgnoreCase(useYn)){
						exchangeRateEdit.setEnabled(true);
					}
					else{
						exchangeRateEdit.setEnabled(false);
					}
					
					categoryItems.add(new CategoryItem("", "", getString(R.string.A014_2_25)));

					populateCategorySpinner();
					
					// The tax-rate request goes out only after the currency list arrives, which
					// chains the startup requests.
					sendRequest("MYCD_MBL_R032");
					
					return;
				case 4: //exchangeAmount
					
					ExchangeRateInfo rateInfo = new ExchangeRateInfo(obj);
					
					// A value of "1" here makes recalculateConvertedAmount divide the total by
					// 100.
					taxRateType = rateInfo.getConversionCode();
					exchangeRate = rateInfo.getFxRate();

					// This setText runs the exchange watcher, which already recalculates; the
					// explicit call runs the same calculation again.
					exchangeRateEdit.setText(TextFormatter.formatAmount(exchangeRate));
					
					recalculateConvertedAmount(); //recalculate

					return;
				case 5: //tax rates
					
					TaxRateInfo taxRatesInfo = new TaxRateInfo(obj);
					
					// The tax input row is shown only when the response flag equals "Y" exactly.
					findViewById(R.id.ll_input_tax).setVisibility((taxRatesInfo.getTaxUseYn().equals("Y") ? View.VISIBLE : View.GONE));
					
					taxRateFirst = taxRatesInfo.getBizTaxRate();
					taxRateSecond = taxRatesInfo.getEtcTaxRate();
					
					populateTaxRateSpinner();
					
					return;
				default:
					return;
			}
			
			finish();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Errors reported here are not handled on this screen.
	 */
	@Override
	public void onError(String tag, Object response)
	{
	}
	
	/**
	 * Inner class, so the dialog callback creates entries with activity.new. name holds the
	 * server's currency number, code the currency code and label the text shown in the spinner.
	 */
	public class CategoryItem
	{
		private String name;
		private String code;
		private String label;

		CategoryItem(String name, String code, String label) {
			this.name = name;
			this.code = code;
			this.label = label;
		}

		public String getCode()
		{
			return this.code;
		}

		public String getName()
		{
			return this.name;
		}

		public String getLabel()
		{
			return this.label;
		}
	}

	//국내/해외
	private void setDomesticMode(boolean value)
	{
		// Shows only the section for the chosen mode; switching to foreign sends the deferred rate
		// request once if the date changed while in domestic mode.
		isDomestic = value;
		
		findViewById(R.id.ll_foreign).setVisibility((isDomestic == true ? View.GONE : View.VISIBLE));
		findViewById(R.id.ll_korean).setVisibility((isDomestic == true ? View.VISIBLE: View.GONE));
		
		if(isDomestic == false)
		{
			if(pendingDateReset)
			{
				pendingDateReset = false;
				sendRequest("MYCD_MBL_R025");
			}
		}
	}

	/**
	 * Uses the stored approval date and time when they are eight and six characters long,
	 * otherwise the current date-time in server format, and sets receiptDate and receiptTime to
	 * match.
	 */
	private String buildReceiptDateText()
	{
		String fullDate;

		if(receiptData != null && receiptData.fields.getApvDt().length() == 8 && receiptData.fields.getApvTm().length() == 6)
		{
			receiptDate = receiptData.fields.getApvDt();
			receiptTime = receiptData.fields.getApvTm();

			fullDate = receiptDate + receiptTime;
		}
		else
		{
			receiptDate = DateSource.currentDateTime().substring(0, 8);
			receiptTime = DateSource.currentDateTime().substring(8, 14);

			fullDate = DateSource.currentDateTime();
		}

		return TextFormatter.localizeDate(this, fullDate);
	}

	/**
	 * Three fixed tax choices whose positions match cases 0, 1 and 2 of taxTypeIndex in
	 * recalculateTaxAmounts.
	 */
	private void populateTaxRateSpinner()
	{
		String[] stTxTp = {getString(R.string.CON_08), getString(R.string.RECEIPT_39), getString(R.string.RECEIPT_40)};
		Spinner taxSpinner = (Spinner)findViewById(R.id.spinner_tax);

		ArrayAdapter<String> taxSpinnerArrayAdapter = new ArrayAdapter<String>(this, R.layout.a014_2_spinner_item, stTxTp);

		taxSpinnerArrayAdapter.setDropDownViewResource(R.layout.a014_2_spinner_item_dropdown);

		taxSpinner.setAdapter(taxSpinnerArrayAdapter);

		taxSpinner.setSelection(taxTypeIndex);

		taxSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id)
			{
				taxTypeIndex = position;

				((TextView)adapterView.getChildAt(0)).setTextColor(Color.BLACK);

				// The tax amount can be typed only for type 0; types 1 and 2 compute it.
				taxAmountEdit.setEnabled(position == 0);

				// The first callback after the adapter is set does not recalculate; later ones do.
				if(!firstTaxSelection)
				{
					recalculateTaxAmounts();
				}

				firstTaxSelection = false;
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView)
			{
			}
		});
	}
	
}
