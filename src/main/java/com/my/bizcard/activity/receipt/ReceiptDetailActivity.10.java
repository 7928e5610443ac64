package com.my.bizcard.activity.receipt;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;

import app.extras.ApprovalExtras;
import app.extras.CardExtras;
import app.extras.ExpenseExtras;
import app.extras.PhotoExtras;
import app.dialog.BizCardDetailDialog;
import lib.common.app.dialog.ConfirmDialog;
import app.dialog.InfoDialog;
import app.dialog.SingleItemMenu;
import app.dialog.TwoItemMenu;
import app.state.SessionCache;
import app.upload.ApiClient;
import com.my.bizcard.R;
import com.my.bizcard.activity.SuperActivity;
import com.my.bizcard.activity.receipt.sub.BillingInfoActivity;
import com.my.bizcard.activity.receipt.sub.ManagerActivity;
import com.my.bizcard.activity.receipt.sub.PictureViewActivity;
import com.my.bizcard.activity.receipt.sub.UsageActivity;
import com.my.bizcard.common.ui.PercentageCropImageView;
import com.my.bizcard.item.CusEmp;
import com.my.bizcard.item.ParticipantItem;
import com.my.bizcard.item.PhotoItem;
import com.my.bizcard.item.TranKindItem;
import com.my.bizcard.permission.PermissionCheck;
import com.my.bizcard.permission.PermissionRequest;
import com.webcash.sws.pref.PreferenceDelegator;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Detail screen for one receipt. Its onClick dispatches edit, submit, photo, participant and menu
 * actions, and server replies arrive through ApiClient.ResponseListener.
 */
public class ReceiptDetailActivity extends SuperActivity implements ApiClient.ResponseListener {
    
    private ExpenseExtras dataSource;
    private TextView rateView;
    private TextView amountView;
    private ImageView editButton;
    private TextView dateView;
    private TextView memoView;
    private TextView categoryView;
    private LinearLayout containerLayout;
    private LinearLayout footerLayout;
    private TextView statusView;
    private PercentageCropImageView attachPhotoImage;
    private ImageView addParticipantView;
    private LinearLayout bodyLayout2;
    private LinearLayout bodyLayout3;
    private LinearLayout fxRateLayout;
    private ImageView cameraIcon;

    private boolean detailsExpanded;
    private boolean hasChanges;
    private boolean hasSubmitted;
    private boolean insuranceFlag;
    private boolean editMode;
    private boolean isCardReceipt;

    private String approvalFlagB = "N";
    private int retryCount = 0;

    private ArrayList<PhotoItem> photos;
    private ArrayList<ParticipantItem> participants;

    private LinearLayout cardSection;
    private String approvalCategory;

    private String infoSeq;
    private String infoTime;
    private String infoApprovalNo;
    private String costCenterCode;
    String approvalTime;
    private String itemCode;
    private String approvalStatus;
    private String cardNumber;
    private String extraInfo1;
    private String bizPurpose;
    private String cardRegNo;
    private String cardBrand;
    private String departmentCode;
    private String linkedReceiptNo;
    private String category01Value = "";
    private String noteText;
    private String remarkText;
    private String cardMemo = "";
    private String approvalGubun = "0";
    private String category06Value = "";
    String cardNo;
    String cardCorpCode;
    private String infoCorp;
    private String bizType;
    private String doubleCheckFlag;
    /**
     * These default to "" so the equalsIgnoreCase calls in the menu can run before any value is
     * loaded.
     */
    private String cancelFlag = "";
    private String modifyFlag = "";
    private String branchName;
    private String dueDate;
    private String extraCode;
    private String categoryCode;
    Activity hostActivity;
    String approvalNo;
    private boolean optionEnabled;
    private String infoApprovalDate;
    private String approverName;
    TranKindItem tranKind;

    ArrayList<CusEmp> cusEmpList;

    /**
     * Starts collapsed. It is passed as-is to toggleDetailsLayout on each tap.
     */
    private boolean detailsCollapsed = true;
    private PreferenceDelegator preferences;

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
                            String custDsgnYn = preferences.d("CUST_DSGN_YN");
                            // Status "0" uses the create codes (C001/C015) and marks branchName
                            // "1". Any other status uses the update codes (U001/U010) and leaves
                            // branchName as it was.
                            if ("0".equals(dataSource.fields.getReceiptStatus())) {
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
                    intent2.putExtra("APV_DT", dataSource.fields.getApprovalDate());
                    intent2.putExtra("APV_SEQ", dataSource.fields.getApprovalSeq());
                    intent2.putExtra("APV_TM", dataSource.fields.getApprovalTime());
                    intent2.putExtra("APV_NO", dataSource.fields.getApprovalNo());
                    ActivityOptionsCompat option = ActivityOptionsCompat
                            .makeSceneTransitionAnimation(hostActivity, addParticipantView, "detail:header:image");
                    ActivityCompat.startActivityForResult(hostActivity, intent2, 105, option.toBundle());
                    break;
                case R.id.button_appr_info:
                    Intent billingIntent = new Intent(hostActivity, BillingInfoActivity.class);
                    ApprovalExtras approvalExtras = new ApprovalExtras(hostActivity);
                    approvalExtras.fields.setCardNo(dataSource.fields.getCardNo());
                    approvalExtras.fields.setApprovalDate(dataSource.fields.getApprovalDate());
                    approvalExtras.fields.setApprovalSeq(dataSource.fields.getApprovalSeq());
                    approvalExtras.fields.setApprovalNo(dataSource.fields.getApprovalNo());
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
                        if ("0".equals(dataSource.fields.getReceiptStatus())) {
                            // For an unsubmitted card receipt, the menu depends on cancelFlag and
                            // modifyFlag. If exactly one is "Y", a single item is offered. If
                            // neither is "Y", both items are offered.
                            if (cancelFlag.equalsIgnoreCase("Y") || modifyFlag.equalsIgnoreCase("Y")) {
                                SingleItemMenu singleItemMenu = new SingleItemMenu(this);
                                singleItemMenu.setTextColor(R.color.selector_pop_item_text_a);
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
                                twoItemMenu.setFirstItemText(getString(R.string.POP_10));
                                twoItemMenu.setSecondItemText(getString(R.string.POP_11));
                                twoItemMenu.setTextColor(R.color.selector_pop_item_text_a);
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
                        } else if ("1".equals(dataSource.fields.getReceiptStatus())) {
                            // Receipt types "2" and "8" use the shared action dialog instead of
                            // this menu. The same split is made for non-card receipts below.
                            if ("2".equals(dataSource.fields.getReceiptType())
                                    || "8".equals(dataSource.fields.getReceiptType())) {
                                showReceiptActionDialog();
                            } else {
                                TwoItemMenu twoItemMenu = new TwoItemMenu(this);
                                twoItemMenu.setFirstItemText(getString(R.string.POP_01));
                                twoItemMenu.setSecondItemText(getString(R.string.POP_69));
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
                                            notifyStatus("5", errorMessage);
                                            setupViews();
                                        }
                                    }

                                    @Override
                                    public void onItem2Click() {
                                        if ("Y".equals(cardBrand)) {
                                            showAlertMessage(getString(R.string.RECEIPT_54));
                                        } else {
                                            ConfirmDialog confirmDialog = new ConfirmDialog(hostActivity);
                                            confirmDialog.setTitle(getString(R.string.POP_03));
                                            confirmDialog.setMessage(getString(R.string.POP_04));
                                            confirmDialog.setButtonText(getString(R.string.POP_68));
                                            confirmDialog.setListener(new ConfirmDialog.OnConfirmListener() {
                                                @Override
                                                public void onConfirm() {
                                                    sendRequest("MYCD_MBL_D005");
                                                }
                                            });
                                        }
                                    }
                                });
                            }
                        } else if ("2".equals(dataSource.fields.getReceiptStatus()) || "3".equals(dataSource.fields.getReceiptStatus())) {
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
                            twoItemMenu.setFirstItemText(getString(R.string.POP_01));
                            twoItemMenu.setSecondItemText(getString(R.string.POP_02));
                            twoItemMenu.setListener(new TwoItemMenu.OnTwoItemClickListener() {
                                @Override
                                public void onItem1Click() {
                                    setupViews();
                                }

                                @Override
                                public void onItem2Click() {
                                    ConfirmDialog confirmDialog = new ConfirmDialog(hostActivity);
                                    confirmDialog.setTitle(getString(R.string.POP_03));
                                    confirmDialog.setMessage(getString(R.string.POP_04));
                                    confirmDialog.setButtonText(getString(R.string.POP_67));
                                    confirmDialog.setListener(new ConfirmDialog.OnConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            sendRequest("MYCD_MBL_D005");
                                        }
                                    });
                                }
                            });
                        } else if ("0".equals(dataSource.fields.getReceiptType())) {
                            TwoItemMenu twoItemMenu = new TwoItemMenu(this);
                            twoItemMenu.setFirstItemText(getString(R.string.POP_01));
                            twoItemMenu.setSecondItemText(getString(R.string.POP_02));
                            twoItemMenu.setTextColor(R.color.selector_pop_item_text_a);
                            twoItemMenu.setListener(new TwoItemMenu.OnTwoItemClickListener() {
                                @Override
                                public void onItem1Click() {
                                    // Both actions of this menu do something only while the status
                                    // is "0". Otherwise the first item does nothing and the second
                                    // opens an InfoDialog.
                                    if ("0".equals(dataSource.fields.getReceiptStatus())) {
                                        Intent intent = new Intent(hostActivity, CreateNewReceiptActivity.class);
                                        // The locally held values must be written back into
                                        // dataSource before getBundle(). Otherwise the create
                                        // screen receives stale fields.
                                        dataSource.fields.setItemCode(itemCode);
                                        dataSource.fields.setDepartmentCode(departmentCode);
                                        dataSource.fields.setApprovalNo(approvalNo);
                                        dataSource.fields.setApprovalTime(approvalTime);
                                        dataSource.fields.setBizPurpose(bizPurpose);
                                        dataSource.fields.setLinkedReceiptNo(linkedReceiptNo);
                                        dataSource.fields.setApprovalCategory(approvalCategory);
                                        dataSource.fields.setCostCenterCode(costCenterCode);
                                        dataSource.fields.setApprovalStatus(approvalStatus);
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
                                    if ("0".equals(dataSource.fields.getReceiptStatus())) {
                                        ConfirmDialog confirmDialog = new ConfirmDialog(hostActivity);
                                        confirmDialog.setTitle(getString(R.string.POP_03));
                                        confirmDialog.setMessage(getString(R.string.POP_04));
                                        confirmDialog.setButtonText(getString(R.string.POP_06));
                                        confirmDialog.setListener(new ConfirmDialog.OnConfirmListener() {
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
}
