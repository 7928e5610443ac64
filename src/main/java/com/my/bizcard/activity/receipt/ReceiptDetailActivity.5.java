package com.my.bizcard.activity.receipt;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Parcelable;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import app.card.approval.BankAccountList;
import app.card.approval.TransactionRequest3;
import app.card.approval.BudgetLimitRecord;
import app.card.approval.ImagePath;
import app.extras.CardExtras;
import app.extras.ExpenseExtras;
import app.state.SessionCache;
import app.dialog.InfoDialog;
import app.upload.LoadingDialog;
import app.upload.ApiClient;
import app.upload.ImageUploader;
import app.upload.UploadParams;
import app.ui.dialog.DialogUtils;
import app.logging.AppLog;

import com.my.bizcard.R;
import com.my.bizcard.activity.SuperActivity;
import com.my.bizcard.activity.receipt.sub.ContentActivity;
import com.my.bizcard.activity.receipt.sub.ContentSelectionActivity;
import com.my.bizcard.activity.receipt.sub.PeriodUseActivity;
import com.my.bizcard.activity.receipt.sub.SingleSelectActivity;
import com.my.bizcard.activity.receipt.sub.UsageActivity;
import com.my.bizcard.common.util.TextFormatter;
import com.my.bizcard.item.CusEmp;
import com.my.bizcard.item.Employee;
import com.my.bizcard.item.MGMTValidateItem;
import com.my.bizcard.item.PhotoItem;
import com.my.bizcard.item.Receipt;
import com.my.bizcard.item.RelatedItem;
import com.my.bizcard.item.TranItem;
import com.my.bizcard.item.TranKindItem;
import com.my.bizcard.item.ExtendedRecord;
import com.my.bizcard.item.CardDetail;
import com.webcash.sws.pref.PreferenceDelegator;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class ReceiptDetailActivity extends SuperActivity implements ApiClient.ResponseListener {

    private ArrayList<TranItem> tranItems;
    private String amount;
    ArrayList<RelatedItem> relatedItems18;
    String tranDateTime;
    private boolean detailsExpanded;
    ArrayList<RelatedItem> relatedItems19;
    private String periodStartDate;
    private boolean hasChanges;
    ArrayList<RelatedItem> relatedItems20;
    private String periodEndDate;
    private ArrayList<RelatedItem> researchItems;
    private String carName;
    private LoadingDialog loadingDialog;
    private ArrayList<RelatedItem> advanceInfoItems;
    private TextView titleView;
    List<ExtendedRecord> historyRecords;
    private String recommendFlag;
    Date selectedDate;
    private ArrayList<RelatedItem> processUserChoices;
    private ArrayList<RelatedItem> processUsers;
    private Receipt receipt;
    private CardDetail budgetItem;
    private RelatedItem processUser;
    private RelatedItem pbDivisionItem;
    private RelatedItem extraInfoItem;
    private String portalId;
    private Map<String, MGMTValidateItem> validateItems;
    private String useInstitutionId;
    Map<String, String> itemValueMap;
    private String channelId;
    private Map<String, String> itemTitleMap;
    private String uploadUserId;
    private Map<String, String> itemCodeMap;
    private TextView memoView;
    private Map<String, List<RelatedItem>> relatedItemMap;
    private Spinner bankSpinner;
    private LinearLayout containerLayout;
    private BankAccountList bankAccountList;
    String cardNo;
    TranKindItem tranKind;
    private String approvalDate;
    private LinearLayout layoutTranKind;
    private LinearLayout bottomLayout;
    String cardCorpCode;
    private String approvalCategory;
    private String approvedAmount;
    String budgetLimitFlag;
    private String bizClass;
    private String defaultName;
    private String carInfoSelectFlag;
    private LinearLayout footerLayout;
    String dateFlag;
    private String bankSelectFlag;
    private String bizScope;
    private String optionCode;
    private String optionName;
    private String categoryCode;
    private String optionValue;
    private FrameLayout imageFrame;
    private String categoryName;
    private FrameLayout previewFrame;
    Activity hostActivity;
    private String processStatus;
    private PreferenceDelegator preferences;
    private ExpenseExtras expenseExtras;
    private ArrayList<TranKindItem> tranKinds;
    private TextView categoryView;
    ArrayList<CusEmp> cusEmpList;
    ArrayList<Employee> employeeList;
    private ArrayList<PhotoItem> photos;
    private ArrayList<CardDetail> categoryOptions;
    String budgetDivisionCode;
    private TextView summaryView;
    private ArrayList<CardDetail> budgetDivisionOptions;
    private String budgetDivisionName;
    private String memoText = "";
    private String remarkText = "";
    private String etcText = "";
    private String extraCode = "";
    private String extraName = "";
    private String additionCode = "";
    private String additionName = "";
    private String approvalFlag = "Y";
    private String dueDateInputFlag = "";
    private String[] bankNames = new String[0];
    private ImageUploader imageUploader = new ImageUploader(this);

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
            if (!loadingDialog.isShowing()) {
                loadingDialog.showDialog();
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

                // upload
                imageUploader.upload(params);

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
                        }
                    }

                    @Override
                    public void onError(String errorMessage) {
                        // An upload error ends the chain. Later photos keep empty paths and
                        // whatSend is not sent, so a later call to this method resumes with the
                        // photos that are still pending.
                        loadingDialog.dismissDialog();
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
            } else {

                // 로딩바 제거
                loadingDialog.dismissDialog();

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
        // Rebuilds every row from tranItems on each call. Shown values are read from itemValueMap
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
                layoutTranKind.setVisibility(View.GONE);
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
                            tv_content.setText(itemValueMap.get(tranItem.getItemCd()));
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
                                        intent.putExtras(extras.toBundle());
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
                                tv_content.setText(itemValueMap.get(tranItem.getItemCd()));
                                ll_content.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        selectTranItemValue(tranItem, tv_content, position);
                                    }
                                });

                                // Display type "1" underlines the value already set from
                                // itemValueMap, trimmed. In edit mode it also gets a delete icon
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
                                                    itemValueMap.put(tranItem.getItemCd(), "");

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
                                tv_content.setText(itemValueMap.get(tranItem.getItemCd()));
                                ll_content.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent(hostActivity, ContentSelectionActivity.class);
                                        intent.putExtra("TITLE", tranItem.getItemNm());
                                        intent.putExtra("CD", itemCodeMap.get(tranItem.getItemCd()));
                                        intent.putExtra("NM", itemValueMap.get(tranItem.getItemCd()));
                                        intent.putExtra("PRE_DATA", "MGMT_LIST" + tranItem.getItemCd());
                                        intent.putExtra("OBJECT", (Parcelable) validateItems.get(tranItem.getItemCd()));

                                        // SessionCache.relatedItems is a shared static slot that
                                        // other items (such as 21) overwrite. It has to be set on
                                        // each click, just before the screen is started.
                                        SessionCache.relatedItems = relatedItemMap.get(tranItem.getItemCd());

                                        // The listener is static, so the last one registered wins.
                                        // It is set inside the click, right before launch, so it
                                        // belongs to this row.
                                        ContentSelectionActivity.setListener(new ContentSelectionActivity.SelectionListener() {
                                            @Override
                                            public void onSelected(String code, String name) {
                                                itemValueMap.put(tranItem.getItemCd(), name);
                                                itemCodeMap.put(tranItem.getItemCd(), code);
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
                                tv_content.setText(itemValueMap.get(tranItem.getItemCd()));
                                ll_content.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        ContentActivity.setListener(new ContentActivity.ResultListener() {
                                            @Override
                                            public void submit(String content) {
                                                tv_content.setText(content);
                                                itemValueMap.put(tranItem.getItemCd(), content);
                                                // update button state
                                                updateSubmitButton();
                                            }
                                        });

                                        Intent intent = new Intent(hostActivity, ContentActivity.class);
                                        intent.putExtra("TITLE", tranItem.getItemNm());
                                        intent.putExtra("HINT", "".equals(tranItem.getPlaceholder()) ? getString(R.string.RECEIPT_10) : tranItem.getPlaceholder());
                                        intent.putExtra("CONTENT", itemValueMap.get(tranItem.getItemCd()));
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
                                tv_content.setText(TextFormatter.formatWholeNumber(amount));
                                ll_content.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        selectTranItemValue(tranItem, tv_content, position);
                                    }
                                });
                            } else {
                                tv_content.setVisibility(View.GONE);
                                iv_more.setVisibility(View.GONE);
                                et_content.setText(TextFormatter.formatWholeNumber(amount));
                                // 구분이 B이면 금액을 음수로 표시하고 수정 불가
                                if ("B".equalsIgnoreCase(expenseExtras.fields.getTranTypeCode())) {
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
                                                    "B".equalsIgnoreCase(expenseExtras.fields.getTranTypeCode()));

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
                                            double maxAmount = Math.abs(Double.parseDouble(approvedAmount));
                                            if (Math.abs(Double.parseDouble(s.toString().replace(",", "").equals("") ? "0" : s.toString().replace(",", ""))) > maxAmount) {
                                                new InfoDialog(hostActivity).setMessage(getString(R.string.POP_09));
                                                text.setText(TextFormatter.formatWholeNumber(approvedAmount));
                                                text.setSelection(text.getText().length());
                                            }
                                            // amount and the map hold the value without commas. On
                                            // a "B" transaction the leading minus is kept.
                                            amount = text.getText().toString().replace(",", "");

                                            itemValueMap.put(tranItem.getItemCd(), amount);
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
                        // tranDateTime, and a shorter value leaves the field empty. Anything else
                        // formats tranDateTime as a whole.
                        case "08":
                            if ("0".equals(expenseExtras.fields.getInputType())) {
                                String formattedDate = TextFormatter.localizeDate(hostActivity, getTransactionDate());
                                tv_content.setText(formattedDate);
                            } else if ("Y".equalsIgnoreCase(dateFlag)) {
                                if (tranDateTime.length() >= 8) {
                                    String formattedDate = TextFormatter.localizeDate(hostActivity, tranDateTime.substring(0, 8));
                                    tv_content.setText(formattedDate);
                                }
                            } else {
                                String formattedDate = TextFormatter.localizeDate(hostActivity, tranDateTime);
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
                                                itemValueMap.put(tranItem.getItemCd(), detail.getName());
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
                            tv_content.setText(additionName);
                            ll_content.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if ("Y".equalsIgnoreCase(tranItem.getSelectYn())) {
                                        selectTranItemValue(tranItem, tv_content, position);
                                    } else {
                                        Intent intent = new Intent(hostActivity, ContentSelectionActivity.class);
                                        intent.putExtra("TITLE", tranItem.getItemNm());
                                        intent.putExtra("CD", additionCode);
                                        intent.putExtra("NM", additionName);
                                        intent.putExtra("CARD_CORP_CD", cardCorpCode);
                                        intent.putExtra("CARD_NO", expenseExtras.fields.getCardNo());
                                        intent.putExtra("TXNO", "MYCD_MBL_L012");
                                        intent.putExtra("PRE_DATA", "ADDN_LIST");

                                        ContentSelectionActivity.setListener(new ContentSelectionActivity.SelectionListener() {
                                            @Override
                                            public void onSelected(String code, String name) {
                                                additionCode = code;
                                                additionName = name;

                                                tv_content.setText(name);
                                                itemValueMap.put(tranItem.getItemCd(), additionName);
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
                            // Input type "0" shows bizClass/defaultName; otherwise the budget
                            // division fields are shown.
                            tv_content.setText("0".equals(expenseExtras.fields.getInputType()) ? defaultName : budgetDivisionName);
                            ll_content.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if ("Y".equalsIgnoreCase(tranItem.getSelectYn())) {
                                        selectTranItemValue(tranItem, tv_content, position);
                                    } else {
                                        CardDetail cardDetail = new CardDetail();
                                        String selectedName;
                                        if ("0".equals(expenseExtras.fields.getInputType())) {
                                            cardDetail.setCode(bizClass);
                                            selectedName = defaultName;
                                        } else {
                                            cardDetail.setCode(budgetDivisionCode);
                                            selectedName = budgetDivisionName;
                                        }
                                        cardDetail.setName(selectedName);

                                        // selection listener
                                        SingleSelectActivity.setSelectionData(new SingleSelectActivity.SelectionListener() {
                                            @Override
                                            public void onItemSelected(CardDetail detail) {
                                                // All four fields are set from the selection, so
                                                // both input-type modes show the same choice on the
                                                // next render.
                                                budgetDivisionCode = detail.getCode();
                                                budgetDivisionName = detail.getName();
                                                bizClass = detail.getCode();
                                                defaultName = detail.getName();

                                                tv_content.setText(detail.getName());
                                                itemValueMap.put(tranItem.getItemCd(), detail.getName());
                                                // update button state
                                                updateSubmitButton();

                                                // 예산 한도 금액 조회
                                                if ("Y".equalsIgnoreCase(budgetLimitFlag)) {
                                                    ApiClient apiClient = new ApiClient(hostActivity, new ApiClient.ResponseListener() {
                                                        @Override
                                                        public void handleEvent(String id, Object response) {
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
                                                        public void handleCancelEvent(String id, Object response) {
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
                                                                request.setTxDateTime(tranDateTime);
                                                                apiClient.request("MYCD_MBL_R024", request.getRequestData(), true);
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
                            ll_content.setOnClickListener(new CusEmpClickListener(this, tranItem, tv_content, position));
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
                                                itemValueMap.put(tranItem.getItemCd(), periodStartDate + periodEndDate);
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
                            tv_content.setText(itemValueMap.get(tranItem.getItemCd()));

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
                                            intent.putExtra("CARD_NO", expenseExtras.fields.getCardNo());
                                            intent.putExtra("TXNO", "MYCD_MBL_L028");
                                            intent.putExtra("PRE_DATA", "CAR_INFO");

                                            ContentSelectionActivity.setListener(new ContentSelectionActivity.SelectionListener() {
                                                @Override
                                                public void onSelected(String code, String name) {
                                                    carName = name;

                                                    tv_content.setText(name);
                                                    // set value
                                                    itemValueMap.put(tranItem.getItemCd(), name);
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
                                                    itemValueMap.put(tranItem.getItemCd(), value);
                                                    // update button state
                                                    updateSubmitButton();
                                                }
                                            });

                                            intent = new Intent(hostActivity, ContentActivity.class);
                                            intent.putExtra("TITLE", tranItem.getItemNm());
                                            intent.putExtra("HINT", "".equals(tranItem.getPlaceholder()) ? getString(R.string.RECEIPT_10) : tranItem.getPlaceholder());
                                            intent.putExtra("CONTENT", itemValueMap.get(tranItem.getItemCd()));
                                            intent.putExtra("MAX_LENGTH", 20);
                                        }
                                        startActivity(intent);
                                    }
                                }
                            });
                            containerLayout.addView(view);
                            break;
                        case "18":
                            tv_content.setText(TextFormatter.joinItemNames(relatedItems18));
                            ll_content.setOnClickListener(new RelatedItems18ClickListener(this, tranItem, tv_content, position));
                            containerLayout.addView(view);
                            break;
                        case "19":
                            tv_content.setText(TextFormatter.joinItemNames(relatedItems19));
                            ll_content.setOnClickListener(new RelatedItems19ClickListener(this, tranItem, tv_content, position));
                            containerLayout.addView(view);
                            break;
                        case "20":
                            tv_content.setText(TextFormatter.joinItemNames(relatedItems20));
                            ll_content.setOnClickListener(new RelatedItems20ClickListener(this, tranItem, tv_content, position));
                            containerLayout.addView(view);
                            break;
                        case "21":
                            // The text shows the current processor. With more than one processor
                            // the hint reads e.g. "first 외 2명" for three. The hint is visible only
                            // while the text is empty.
                            tv_content.setText(processUser.getCategory());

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
                                        intent.putExtra("CD", processUser.getTitle());
                                        intent.putExtra("NM", processUser.getCategory());

                                        intent.putExtra("PRE_DATA", "PROC_USER_REC");

                                        SessionCache.relatedItems = processUserChoices;

                                        ContentSelectionActivity.setListener(new ContentSelectionActivity.SelectionListener() {
                                            @Override
                                            public void onSelected(String code, String name) {
                                                // processUser is changed in place, so other readers
                                                // of it, such as PROC_USER_NO for code 26, see the
                                                // new choice.
                                                processUser.setTitle(code);
                                                processUser.setCategory(name);

                                                itemValueMap.put(tranItem.getItemCd(), name);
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
                            tv_content.setText(TextFormatter.joinItemNames(researchItems));

                            ll_content.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if ("Y".equalsIgnoreCase(tranItem.getSelectYn())) {
                                        selectTranItemValue(tranItem, tv_content, position);
                                    } else {
                                        ContentSelectionActivity.setListener(new ContentSelectionActivity.SelectionListener() {
                                            @Override
                                            public void onSelected(String code, String name) {
                                                // Only a single choice is kept: the list is cleared
                                                // and replaced by one item.
                                                researchItems.clear();
                                                RelatedItem item = new RelatedItem();
                                                item.setTitle(code);
                                                item.setCategory(name);
                                                researchItems.add(item);

                                                tv_content.setText(name);
                                                itemValueMap.put(tranItem.getItemCd(), name);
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
                                        if (researchItems != null && researchItems.size() > 0) {
                                            intent.putExtra("CD", researchItems.get(0).getTitle());
                                            intent.putExtra("NM", researchItems.get(0).getCategory());
                                        }
                                        startActivity(intent);
                                    }
                                }
                            });

                            containerLayout.addView(view);
                            break;
                        case "23":
                            tv_content.setText(TextFormatter.joinItemNames(advanceInfoItems));

                            ll_content.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if ("Y".equalsIgnoreCase(tranItem.getSelectYn())) {
                                        selectTranItemValue(tranItem, tv_content, position);
                                    } else {
                                        ContentSelectionActivity.setListener(new ContentSelectionActivity.SelectionListener() {
                                            @Override
                                            public void onSelected(String code, String name) {
                                                advanceInfoItems.clear();
                                                RelatedItem item = new RelatedItem();
                                                item.setTitle(code);
                                                item.setCategory(name);
                                                advanceInfoItems.add(item);

                                                tv_content.setText(name);
                                                itemValueMap.put(tranItem.getItemCd(), name);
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

                                        if (advanceInfoItems != null && advanceInfoItems.size() > 0) {
                                            intent.putExtra("CD", advanceInfoItems.get(0).getTitle());
                                            intent.putExtra("NM", advanceInfoItems.get(0).getCategory());
                                        }
                                        startActivity(intent);
                                    }
                                }
                            });

                            containerLayout.addView(view);
                            break;
                        case "24":
                            tv_content.setText(pbDivisionItem.getCategory());
                            ll_content.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if ("Y".equalsIgnoreCase(tranItem.getSelectYn())) {
                                        selectTranItemValue(tranItem, tv_content, position);
                                    } else {
                                        Intent intent = new Intent(hostActivity, ContentSelectionActivity.class);
                                        intent.putExtra("TITLE", tranItem.getItemNm());
                                        intent.putExtra("HINT", getString(R.string.RECEIPT_45));
                                        intent.putExtra("CD", pbDivisionItem.getTitle());
                                        intent.putExtra("NM", pbDivisionItem.getCategory());
                                        intent.putExtra("TXNO", "MYCD_MBL_L030");
                                        intent.putExtra("CARD_CORP_CD", cardCorpCode);
                                        intent.putExtra("CARD_NO", cardNo);
                                        intent.putExtra("PRE_DATA", "PB_DSVN_REC");

                                        // title callback
                                        ContentSelectionActivity.setListener(new ContentSelectionActivity.SelectionListener() {
                                            @Override
                                            public void onSelected(String code, String name) {
                                                pbDivisionItem.setTitle(code);
                                                pbDivisionItem.setCategory(name);

                                                itemValueMap.put(tranItem.getItemCd(), name);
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
                            if (historyRecords.size() > 0) {
                                // The count text is shown only when there are history records;
                                // otherwise the field is emptied.
                                tv_content.setText(getResources().getString(R.string.A013_4P_2, Integer.valueOf(historyRecords.size())));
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
                                                bankAccountList.select(selected);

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

                                                    if (budgetItem.getName() != null && !budgetItem.getName().isEmpty()) {
                                                        text = text.concat(" | ").concat(budgetItem.getName());
                                                    }

                                                    tv_content2.setText(text);
                                                    itemValueMap.put(tranItem.getItemCd(), detail.getName());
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
                                            intent.putExtra("PROC_USER_NO", processUser.getTitle());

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
                                tv_content.setText(itemValueMap.get(tranItem.getItemCd()));

                                ll_content.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                        Intent intent = new Intent(hostActivity, ContentSelectionActivity.class);
                                        intent.putExtra("TITLE", tranItem.getItemNm());
                                        intent.putExtra("HINT", getString(R.string.CON_03));
                                        intent.putExtra("CD", extraInfoItem.getTitle());
                                        intent.putExtra("NM", extraInfoItem.getCategory());
                                        intent.putExtra("TXNO", "MYCD_MBL_L024");
                                        intent.putExtra("CARD_CORP_CD", cardCorpCode);
                                        intent.putExtra("CARD_NO", cardNo);
                                        intent.putExtra("API_ITEM_GB", "3");
                                        intent.putExtra("ITEM_CD", tranItem.getItemCd());

                                        ContentSelectionActivity.setListener(new ContentSelectionActivity.SelectionListener() {
                                            @Override
                                            public void onSelected(String code, String name) {
                                                extraInfoItem.setTitle(code);
                                                extraInfoItem.setCategory(name);

                                                itemValueMap.put(tranItem.getItemCd(), name);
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
                                tv_content.setText(itemValueMap.get(tranItem.getItemCd()));

                                ll_content.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        ContentActivity.setListener(new ContentActivity.ResultListener() {
                                            @Override
                                            public void submit(String value) {
                                                extraInfoItem.setTitle("");
                                                extraInfoItem.setCategory(value);

                                                itemValueMap.put(tranItem.getItemCd(), value);
                                                tv_content.setText(value);
                                                // update button state
                                                updateSubmitButton();
                                            }
                                        });

                                        Intent intent = new Intent(hostActivity, ContentActivity.class);
                                        intent.putExtra("TITLE", tranItem.getItemNm());
                                        intent.putExtra("HINT", "".equals(tranItem.getPlaceholder()) ? getString(R.string.RECEIPT_10) : tranItem.getPlaceholder());
                                        intent.putExtra("CONTENT", itemValueMap.get(tranItem.getItemCd()));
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
                if (editMode && tranKind != null && tranKind.getTranKindCode() != null && !tranKind.getTranKindCode().isEmpty() && budgetLimitFlag.equals("Y") &&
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
}
