package com.my.bizcard.activity.receipt;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import app.card.approval.TransactionKindInfo;
import app.dialog.PictureSourceDialog;
import app.ui.dialog.DialogUtils;
import app.upload.ApiClient;
import com.my.bizcard.R;
import com.my.bizcard.activity.SuperActivity;
import com.my.bizcard.activity.receipt.sub.CameraActivity;
import com.my.bizcard.activity.receipt.sub.photo.PhotoSelectMainActivity;
import com.my.bizcard.common.util.TextFormatter;
import com.my.bizcard.item.AttachItem;
import com.my.bizcard.item.CardDetail;
import com.my.bizcard.item.CusEmp;
import com.my.bizcard.item.Employee;
import com.my.bizcard.item.PhotoItem;
import com.my.bizcard.item.RelatedItem;
import com.my.bizcard.item.TranItem;
import com.my.bizcard.item.TranKindItem;
import com.my.bizcard.permission.PermissionCheck;
import com.my.bizcard.permission.PermissionRequest;
import com.webcash.sws.pref.PreferenceDelegator;
import core.util.date.DateSource;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import org.json.JSONException;

/**
 * Receipt detail screen. It receives API results through ApiClient.ResponseListener and keeps each
 * input item's value in mCtlVal, keyed by item id.
 */
public class ReceiptDetailActivity extends SuperActivity implements ApiClient.ResponseListener {

    private TextView mTitle, mLabel;
    private TextView mTvKindDetail;
    private Button mBtnOk;
    private FrameLayout mFrameImage;
    private FrameLayout mFrameDetail;
    private PreferenceDelegator mSP;
    Activity mThisA;

    private ArrayList<TranKindItem> mTrKindList;    // 거래유형 리스트
    TranKindItem mTranKind;
    private String mKindCode;
    private String mKindName;
    private ArrayList<TranItem> mTranItemList;      // 영수증 입력 항목 리스트
    /**
     * Keys are the item ids "01" to "26" that clearVal handles. Id "08" also holds the use or
     * approval date.
     */
    Map<String, String> mCtlVal;                    // 영수증 입력 항목 내용 목록
    private ArrayList<PhotoItem> mPhotoList;

    private String mCategory01Value = "";
    private String mCategory02Value = "";
    private String mCategory03Value = "";
    private String mCardCode = "";
    private String mCardMemo = "";
    private String mCategory06Value = "";
    private String mCategory16Value = "";
    private String mBranchName2 = "";
    private String mSupprAmnt;
    private String mCmpnBusinNo;
    private String mCmpnBusinNm;
    private String mCorpCode = "";
    private String mCategory10Value = "";
    ArrayList<CusEmp> mCusEmpList;                  //거래처,임직원 목록
    ArrayList<Employee> mEmployeeList;              //임직원 목록
    private String mEmployeeName;                   //직원이름
    String mYyoungsu1;
    private String mYoungsu2;
    private String mDueDate;
    private String mDueDateInputFlag;
    private String mDateStr;
    private String mCarName;                        //자동차 명

    private String mCategoryD;
    private String mBizpurp;
    private String mBizScope;

    ArrayList<RelatedItem> mRelativeListA;
    ArrayList<RelatedItem> mRelativeListB;
    ArrayList<RelatedItem> mRelativeListC;
    private ArrayList<RelatedItem> mRelativeListD;
    private ArrayList<RelatedItem> mRelativeListE;
    private RelatedItem mRelReason;
    List<AttachItem> mAHLIST;

    private String mCtgBudgetCdVal;
    private String mCtgBudgetVal;
    private String mBudgetFld;
    private CardDetail mBudDetail;
    private RelatedItem mRelOpAmt;

    private String mCardCompName;
    private String mCardNum;
    private String mReceiptTypeCd;
    private String mCardNum2;
    private String mProveTypeDt = "";
    private String[] mSelectedCodes = new String[0];
    private String mPrepayCd = "0";

    private String mApprovalGubun;
    private String mApprovalDate;
    private String mApprovalTime2;
    String mDateFlag;
    String mUseDateStr;
    Date mUseDate;

    private boolean mKindOptional;
    private boolean mOptionFlag;
    private boolean mEdit;
    private boolean mDetailVisible = true;

    private void pickPhoto() {
        // The limit of 5 counts only photos not marked deleted.
        if(countTotalPhoto(this.mPhotoList) >= 5) {
            String tit, msg, btn;
            tit = this.getResources().getString(R.string.alert_info);
            btn = getString(R.string.DLG_ALERT_OK);
            msg = getString(R.string.POP_19, 5);
            DialogUtils.showSingleButtonDialog(this.mThisA, tit, msg, btn, null);
        } else {
            new PictureSourceDialog(this.mThisA).setListener(new PictureSourceDialog.PictureSourceListener() {
                @Override
                public void onGallery() {
                    Intent intent = new Intent(ReceiptDetailActivity.this, PhotoSelectMainActivity.class);
                    intent.putExtra("PICKTYPE", "SERP.ACTION_MULTIPLE_PICK");
                    intent.putExtra("START_TAB", 0);
                    // The gallery may add only the remaining slots, e.g. 2 kept photos allow 3
                    // more.
                    intent.putExtra("COUNT", 5-countTotalPhoto(mPhotoList));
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
                            if (!PermissionRequest.hasAllPermissions(mThisA, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"})) {
                                Intent intent = new Intent(mThisA, PermissionCheck.class);
                                intent.putExtra(
                                        "PERMISSION",
                                        new PermissionRequest( Arrays.asList(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE",
                                                "android.permission.READ_EXTERNAL_STORAGE"}) ));
                                intent.putExtra("SMS", getString(R.string.POP_21) );
                                startActivityForResult(intent, 103);
                            } else {
                                Intent intent = new Intent(mThisA, CameraActivity.class);
                                startActivityForResult(intent, 9997);
                            }
                        }
                    }, 300);
                }
            });
        }
    }


    private void onInitAction(TransactionKindInfo resTkindInfo) throws JSONException {
        boolean bCheckKind = false;

        mTrKindList = new ArrayList<TranKindItem>();

        // The response is read as a cursor. Each getter returns the current row, and moveNext must
        // run at the end of every pass or every item would copy the first row.
        for (int i = 0; i < resTkindInfo.getCount(); i++) {
            TranKindItem item = new TranKindItem();

            item.setKindCode(resTkindInfo.getKindCode());
            item.setKindName(resTkindInfo.getKindName());
            item.setTemplateCode(resTkindInfo.getTemplateCode());
            item.setTemplateName(resTkindInfo.getTemplateName());
            item.setTradeCode(resTkindInfo.getTradeCode());
            item.setTradeName(resTkindInfo.getTradeName());

            // 공백을 제외하고 현재 거래유형과 같은 항목이 목록에 있는지 확인
            if (mTranKind.getKindCode().trim().equals(item.getKindCode().trim()) && mTranKind.getKindName().trim().equals(item.getKindName().trim())) {
                bCheckKind = true;
            }
            mTrKindList.add(item);
            resTkindInfo.moveNext();
        }

        // 추천 거래가 켜져 있고 현재 거래유형이 목록에 있을 때만 상세 표시
        if (bCheckKind && !"N".equals(mSP.getString("IS_RECOMMAND_ON")) && !"".equals(mTranKind.getKindName())) {
            mTvKindDetail.setText(mTranKind.getKindName());
            mFrameImage.setVisibility(View.VISIBLE);
        } else {
            mTranKind.setTemplateCode("");
            mTranKind.setTemplateName("");
            mKindCode = "";
            mKindName = "";
        }
    }

    /* 거래 항목별 입력 컨트롤러의 내용 변화 확인 및 등록/미등록 버튼 제어 */
    final void checkRegBtn() {
        // When isShowAdd is true the OK button must be disabled. A non-optional screen with no
        // transaction kind name starts out disabled.
        boolean isShowAdd = !mKindOptional && mTranKind.getKindName().isEmpty();
        if (!isShowAdd) {

            for (int i = 0; i < mTranItemList.size(); i++) {
                TranItem li = mTranItemList.get(i);

                if ("Y".equalsIgnoreCase(li.getRequired())
                    && this.mCtlVal.containsKey(li.getId()) && ("".equals(this.mCtlVal.get(li.getId())) || this.mCtlVal.get(li.getId()) == null)) {
                    isShowAdd = true;
                    break;
                }
            }
        }

        // Outside edit mode the button state is left as it is.
        if (this.mEdit) {
            if(isShowAdd) {
                mBtnOk.setEnabled(false);
            } else {
                mBtnOk.setEnabled(true);
            }
        }
    }

    private void derTriggerClear(int pIdx) {
        try {
            // Only items after pIdx are cleared, and only those marked "Y" for trigger-clear. Each
            // clear re-renders the item list, so three matching items mean three renders.
            for (int i = pIdx + 1; i < this.mTranItemList.size(); i++) {
                TranItem li = mTranItemList.get(i);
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
                mCategory01Value = "";
                break;
            case "02":
                mCategory02Value = "";
                break;
            case "03":
                mCategory03Value = "";
                break;
            case "04":
                mCardCode = "";
                break;
            case "05":
                mCardMemo = "";
                break;
            case "06":
                mCategory06Value = "";
                break;
            case "07":
                mSupprAmnt = "";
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
                mCorpCode = "";
                mCategory10Value = "";
                break;
            case "11":
                mYyoungsu1 = "";
                mDueDate = "";
                mDueDateInputFlag = "";
                mDateStr = "";
                break;
            case "12":
                // Lists are cleared in place, so any other holder of the same list sees it
                // emptied.
                mCusEmpList.clear();
                break;
            case "13":
                mEmployeeList.clear();
                break;
            case "14":
                mYoungsu2 = "";
                mEmployeeName = "";
                break;
            case "15":
                mCarName = "";
                break;
            case "16":
                mCategory16Value = "";
                break;
            case "17":
                mBranchName2 = "";
                break;
            case "18":
                mRelativeListA.clear();
                break;
            case "19":
                mRelativeListB.clear();
                break;
            case "20":
                mRelativeListC.clear();
                break;
            case "21":
                this.mRelReason.setCategory("");
                break;
            case "22":
                mRelativeListD.clear();
                break;
            case "23":
                mRelativeListE.clear();
                break;
            case "24":
                this.mRelOpAmt.setCategory("");
                break;
            case "25":
                mAHLIST.clear();
                break;
            case "26":
                // The detail is replaced with a new object, not cleared, so earlier references
                // keep the old values.
                mBudDetail = new CardDetail();
                break;
        }

        // This runs for every id, including ids the switch does not know, so an unknown id still
        // gets an empty entry and a re-render.
        this.mCtlVal.put(pId, "");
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
    final String makeCusEmpText(ArrayList<CusEmp> cusEmpList) {
        // Type "0" entries show the name alone, and other entries add the department in
        // parentheses. Entries are joined with ", " and the last one has no separator, e.g. "A,
        // B(Sales)". An empty list gives "".
        String rtnStr = "";
        for (int i = 0; i < cusEmpList.size(); i++) {
            if (cusEmpList.size() == 1 || cusEmpList.size() - 1 == i) {
                if("0".equals(cusEmpList.get(i).getType())){
                    rtnStr = rtnStr.concat(cusEmpList.get(i).getName()); // 거래처
                } else {
                    rtnStr = rtnStr.concat(cusEmpList.get(i).getName() + "(" + cusEmpList.get(i).getDeptName() + ")"); //임직원
                }
            } else {
                if("0".equals(cusEmpList.get(i).getType())){
                    rtnStr = rtnStr.concat(cusEmpList.get(i).getName() + ", "); // 거래처
                } else {
                    rtnStr = rtnStr.concat(cusEmpList.get(i).getName() + "(" + cusEmpList.get(i).getDeptName() + "), "); //임직원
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
    final String makeEmpText(ArrayList<Employee> empList) {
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
    private String getUseOrApprovalDate() {
        if ("0".equals(mApprovalGubun)) {
            mUseDate = null;
            mUseDateStr = "";
        } else if("1".equals(mApprovalGubun)) {
            if("Y".equalsIgnoreCase(this.mDateFlag)) {
                mUseDate = TextFormatter.parseDate(mApprovalDate);
                mUseDateStr = mApprovalDate;
            } else {
                // Without the date-only flag, date and time are concatenated before parsing, so
                // the parsed value and the stored string share that combined form.
                mUseDate = TextFormatter.parseDate(mApprovalDate + mApprovalTime2);
                mUseDateStr = mApprovalDate + mApprovalTime2;
            }
        } else if ("2".equals(mApprovalGubun)) {
            //현재시간
            if("Y".equalsIgnoreCase(this.mDateFlag)) {
                mUseDate = TextFormatter.parseDate(DateSource.currentDate());
                mUseDateStr = DateSource.currentDate();
            } else {
                mUseDate = TextFormatter.parseDate(DateSource.currentDateTime());
                mUseDateStr = DateSource.currentDateTime();
            }
        }
        // The result is always written under key "08", the key clearVal empties. For an
        // mApprovalGubun other than "0", "1" or "2", the previous mUseDateStr is written again.
        this.mCtlVal.put("08", mUseDateStr);
        return mUseDateStr;
    }

    /**
     * 거래 코드에 해당하는 거래 명을 가져온다.
     * @param kindCode 거래 코드
     * @return String 거래 명
     */
    private String getTranKinds(String kindCode) {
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
        // rows, and leaves mDetailVisible false.
        mDetailVisible = !bToggleOn;
    }

}
