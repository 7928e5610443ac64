package com.my.bizcard.activity.receipt;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;

import app.core.common.dialog.BillingDialog;
import app.dialog.InfoDialog;
import app.dialog.TwoItemMenu;
import app.extras.ApprovalExtras;
import app.extras.ExpenseExtras;
import app.extras.PhotoExtras;
import app.state.SessionCache;
import app.ui.dialog.DialogUtils;
import app.upload.ApiClient;
import app.upload.ImageUploader;
import app.upload.LoadingDialog;

import app.image.loader.ImageLoader;
import app.image.loader.ImageRequestBuilder;
import app.image.loader.load.resource.drawable.ImageDrawable;
import app.image.loader.request.ImageRequestListener;
import app.tools.common.log.AppLog;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.d_2;
import com.my.bizcard.R;
import com.my.bizcard.activity.SuperActivity;
import com.my.bizcard.activity.receipt.sub.BillingInfoActivity;
import com.my.bizcard.activity.receipt.sub.PictureViewActivity;
import com.my.bizcard.common.ui.PercentageCropImageView;
import com.my.bizcard.common.util.TextFormatter;
import com.my.bizcard.item.CardDetail;
import com.my.bizcard.item.CusEmp;
import com.my.bizcard.item.Employee;
import com.my.bizcard.item.ExtendedRecord;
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

/**
 * 상세화면
 */
public class ReceiptDetailActivity extends SuperActivity implements ApiClient.ResponseListener {

    private TextView rateValueView;
    private PercentageCropImageView attachPhotoImage;
    private LinearLayout ll_header;
    private ImageView cameraView;

    private TextView attachPhotoView;
    private ImageView editButton;
    private LinearLayout bodyLayout;
    private LinearLayout bottomLayout;
    Date endDate;
    Date dateValue;
    private PreferenceDelegator preferences;
    /**
     * Both approval flags default to "N".
     */
    private String approvalFlagA = "N";
    private String approvalFlagB = "N";
    private boolean isEditMode;
    private LoadingDialog progressDialog;
    /**
     * The name notwithstanding, this holds the header width in pixels that sizes the photo
     * thumbnails.
     */
    private int retryCount = 0;
    private ExpenseExtras dataSource;
    Activity hostActivity;
    private boolean isCardReceipt;
    private boolean editMode;
    private String category09Code;
    private boolean deleteWithParticipants;
    private String preRegisterType;
    private String category09Value;
    private TextView categoryView;
    private String dueDate;
    private String dueDateInputFlag = "";
    private TextView dateView;
    private String dateText;
    private String amountText;
    private String category01Value = "";
    private String amountLabel = "";
    private String category03Value = "";
    private String cardCode = "";
    private String cardMemo = "";
    private String category06Value = "";
    private String bizScope;
    private String kindCode;
    private String cardBrand;
    private String category10Value = "";
    private TextView amountTitleView;
    private LinearLayout cardSection;
    private TextView amountView2;
    private String approverName;
    private ImageView addParticipantView;
    private String cardRegNo;
    ArrayList<CusEmp> cusEmpList;
    private ArrayList<ParticipantItem> participantItemsB;
    ArrayList<RelatedItem> relatedItemsA;

    ArrayList<RelatedItem> relatedItemsB;
    ArrayList<RelatedItem> relatedItemsC;

    private String employeeNameD;
    List<ExtendedRecord> attachmentList;

    private boolean isKindChanged;
    String billingAddress;
    private Map<String, String> codeValueMap;

    Map<String, String> amountMap;

    TranKindItem tranKind;
    private String carName;
    private BillingDialog billingDialog;
    private String category16Value = "";
    private String branchName2 = "";

    private TextView fxRateView;
    ArrayList<Employee> employeeList;
    private String branchName;
    private String receiptImageUrl;
    private Button btnOk;
    private String cardName;
    private RelatedItem relatedItemK;
    private RelatedItem relatedItemL;
    private ArrayList<RelatedItem> relatedItemsD;
    private ArrayList<RelatedItem> relatedItemsE;
    private CardDetail budgetItem;
    private RelatedItem advnInfoItem;
    private ArrayList<TranItem> tranItems;
    private TextView titleText;
    private boolean hasChanges;
    private ArrayList<PhotoItem> photos;
    private TextView titleView;
    private Receipt receipt;
    private ArrayList<ParticipantItem> participants;
    private boolean hasSubmitted;
    private TextView merchantNoView;
    private ImageUploader imageUploader = new ImageUploader(this);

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
                if ("8".equals(dataSource.fields.getStatus())) {
                    new InfoDialog(hostActivity).setMessage(getString(R.string.POP_56));
                } else {
                    Intent intent = new Intent(hostActivity, BillingInfoActivity.class);

                    ApprovalExtras extras = new ApprovalExtras(hostActivity);
                    extras.fields.setCardNo(dataSource.fields.getCardNo());
                    extras.fields.setApprovalNo(dataSource.fields.getApprovalNo());
                    extras.fields.setApprovalDate(dataSource.fields.getApprovalDate());
                    extras.fields.setApprovalTime(dataSource.fields.getApprovalTime());
                    extras.fields.setAmount(dataSource.fields.getAmount());

                    intent.putExtras(extras.getBundle());
                    startActivity(intent);
                }
            }

            @Override
            public void onItem2Click() {
                if ("8".equals(dataSource.fields.getStatus())) {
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
        amountMap.put("11", dueDate);
        amountMap.put("12", buildCusEmpNames(cusEmpList));
        amountMap.put("13", buildEmployeeNames(employeeList));
        amountMap.put("14", dateText + employeeNameD);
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
                        AppLog.d("xxxxxxxxxx", "ECT_RCPT_IMG_URL : " + receiptImageUrl);

                        AppLog.d("xxxxxxxxxx", "item.getImageUrl() : " + item.getImageUrl());

                        // With no receipt image URL, every photo can be deleted. Otherwise only
                        // the photo whose URL equals receiptImageUrl keeps its delete button
                        // hidden.
                        if (receiptImageUrl == null || receiptImageUrl.isEmpty()) {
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

                        } else if (receiptImageUrl.equals(item.getImageUrl())) {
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
                        d_2 imageViewTarget = new d_2(loading);
                        ImageLoader.with(this).loadResource(R.drawable.loading).intoTarget(imageViewTarget);

                        ImageRequestBuilder specificSizeRequestBuilder = ImageLoader.with(this).loadUrl(item.getImageUrl());
                        specificSizeRequestBuilder.listener(new ImageRequestListener<String, ImageDrawable>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<ImageDrawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(ImageDrawable resource, String model, Target<ImageDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                loading.setVisibility(View.GONE);
                                return false;
                            }
                        });
                        specificSizeRequestBuilder.centerCrop();
                        specificSizeRequestBuilder.error(R.drawable.thumbnail_img_pic_fail);
                        specificSizeRequestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
                        specificSizeRequestBuilder.intoView(photoView);
                    }


                    thumbnail.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PhotoExtras extras = new PhotoExtras(hostActivity);
                            extras.fields.setPosition(position);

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
        cameraView.setVisibility(View.VISIBLE);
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

}
