/*
 * Collects a new customer's name, business number and ERP code, plus one manager's name, phone
 * numbers and ERP code, and registers them with the MYCD_MBL_C014 request. The phone and mobile
 * fields are reformatted into hyphen-separated groups on every edit, except the edit right after a
 * delete key press. When the reply arrives, the returned customer records are converted to CusEmp
 * objects, passed back to the caller as the activity result, and the screen closes.
 */
package com.my.bizcard.activity.receipt.sub;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import app.card.approval.BpCustInfo;
import app.card.approval.BpCustQuery;
import app.card.approval.CardCustomerRegister;
import app.upload.ApiClient;

import app.util.common.log.AppLog;

import com.my.bizcard.R;
import com.my.bizcard.activity.SuperActivity;
import com.my.bizcard.common.util.HighlightHelper;
import com.my.bizcard.item.CusEmp;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CreateNewCustomerActivity extends SuperActivity implements ApiClient.ResponseListener {

    private EditText nameInput,bizNoInput,erpCodeInput,managerNameInput,telNoInput,mobileInput,managerErpInput;
    private ApiClient requestClient;
    private String cardCorpCd;
    private String cardNo;

    private ArrayList<CusEmp> customers;
    /**
     * Set by the delete key listener and cleared by formatPhoneNumber. The two phone fields share
     * it, so it covers whichever field received the delete key.
     */
    private boolean deleting;

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        // The toolbar's right-hand text, labelled save in initViews, is the only trigger for
        // submitting.
        if(id == R.id.tv_title2_right){
            submit();
        }
    }

    /**
     * The name is the only required field: if it is blank after trimming, the cursor moves to it
     * and nothing is sent. The other fields are sent as typed, and phone numbers keep their
     * hyphens.
     */
    private void submit(){
        try{
            if(TextUtils.isEmpty(nameInput.getText().toString().trim())){
                nameInput.requestFocus();
                return;
            }

            CardCustomerRegister register = new CardCustomerRegister();
            register.setCardCorpCd(cardCorpCd);
            register.setCardNo(cardNo);
            register.setCustNm(nameInput.getText().toString());
            register.setBizNo(bizNoInput.getText().toString());
            register.setCustCd("");
            register.setCustErpCd(erpCodeInput.getText().toString());
            register.setCustMemo("");

            // The request carries a manager array holding exactly one entry, built from the
            // manager fields on this form.
            JSONObject managerObj = new JSONObject();
            managerObj.put("MAGR_NM", managerNameInput.getText().toString());
            managerObj.put("CLPH_NO", mobileInput.getText().toString());
            managerObj.put("TEL_NO", telNoInput.getText().toString());
            managerObj.put("MAGR_ERP_CD", managerErpInput.getText().toString());
            managerObj.put("MAGR_MEMO", "");

            JSONArray array = new JSONArray();
            array.put(managerObj);

            register.setCustMagrRec(array);

            requestClient.request("MYCD_MBL_C014", register.toMap(), true);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews(){
        setContentView(R.layout.activity_create_new_customer);
        initToolbar("4", getString(R.string.ADD_CUS_TITLE));
        setRightText(getString(R.string.ADD_CUS_SAVE));
        HighlightHelper.apply(this,findViewById(R.id.ll_main));
        requestClient = new ApiClient(this, this);

        nameInput = findViewById(R.id.et_cust_nm);
        bizNoInput = findViewById(R.id.et_biz_no);
        erpCodeInput = findViewById(R.id.et_cust_erp_cd);
        managerNameInput = findViewById(R.id.et_magr_nm);
        telNoInput = findViewById(R.id.et_tel_no);
        mobileInput = findViewById(R.id.et_clph_no);
        managerErpInput = findViewById(R.id.et_magr_erp_cd);

        customers = new ArrayList<>();

        // Returning false lets the delete key still reach the field. The listener only marks that
        // the next text change came from a deletion.
        telNoInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL)
                    deleting = true;
                return false;
            }
        });

        mobileInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL)
                    deleting = true;
                return false;
            }
        });

        telNoInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The watcher passes itself so that formatPhoneNumber can detach it while
                // rewriting the text.
                formatPhoneNumber(s, telNoInput, this);
            }
        });
        mobileInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                formatPhoneNumber(s, mobileInput, this);
            }
        });

        Intent intent = getIntent();
        cardCorpCd = intent.getStringExtra("CARD_CORP_CD");
        cardNo = intent.getStringExtra("CARD_NO");

        // The card number is logged only as "****", or as null when it is absent.
        AppLog.debug(">>>>", "card_corp_cd = " + cardCorpCd + " , card_no = " + (cardNo != null ? "****" : null));
    }

    /**
     * Removes all hyphens and regroups the digits as 3, then 4, then the rest, adding a hyphen
     * after each complete group. For example, "01012345678" becomes "010-1234-5678", "0101"
     * becomes "010-1" and "01" stays "01".
     */
    private void formatPhoneNumber(Editable s, EditText editText, TextWatcher textWatcher) {
        // 삭제 키 입력 직후에는 한 번 포맷을 건너뜀
        if (deleting) {
            deleting = false;
            return;
        }

        String formatNum;
        String str = s.toString();
        if (str.length() > 0) {
            String hypen = "-";
            str = str.replace(hypen, "");

            String seg1 = str;
            String seg2 = "";
            String seg3 = "";
            if (str.length() >= 3)
                seg1 = str.substring(0, 3);
            if (str.length() >= 7) {
                seg2 = str.substring(3, 7);
                seg3 = str.substring(7, str.length());
            } else if (str.length() > 3)
                seg2 = str.substring(3, str.length());


            StringBuilder ret = new StringBuilder();
            if (seg1.length() > 0) {
                ret.append(seg1);
                if (seg1.length() == 3)
                    ret.append(hypen);
            }
            if (seg2.length() > 0){
                ret.append(seg2);
                if (seg2.length() == 4)
                    ret.append(hypen);
            }
            if (seg3.length() > 0)
                ret.append(seg3);

            formatNum = ret.toString();

            // The watcher is removed before setText, because setText would otherwise call
            // afterTextChanged again and format in an endless loop. The watcher is added back at
            // the end on both branches.
            editText.removeTextChangedListener(textWatcher);
            editText.setText(formatNum);
            // The cursor is moved to the end because setText replaces the whole content, including
            // the hyphens that were added.
            editText.setSelection(editText.getText().toString().length());
        } else {
            editText.removeTextChangedListener(textWatcher);
            editText.setText("");
        }

        editText.addTextChangedListener(textWatcher);
    }

    @Override
    public void onResponse(String txCd, Object response) {
        // Only the registration reply is handled. finish runs even if parsing throws, and in that
        // case no result is set, so the caller receives RESULT_CANCELED.
        switch (txCd){
            case "MYCD_MBL_C014":
                try{
                    Intent intent = new Intent();

                    BpCustInfo bpCustInfo = new BpCustQuery(response).getBpCustRec();
                    // Each returned record is copied field by field into a CusEmp through the
                    // setters used below, and the list is returned under NEW_CUS_LIST.
                    for(int i=0; i<bpCustInfo.getCount(); i++){
                        CusEmp emp = new CusEmp();
                        emp.setPhone(bpCustInfo.getBpCustNo());
                        emp.setEmail(bpCustInfo.getBpMagrNo());
                        emp.setCompany(bpCustInfo.getBpCustNm());
                        emp.setPosition(bpCustInfo.getBpMagrNm());
                        emp.setAddress(bpCustInfo.getBpCustCd());
                        emp.setFax(bpCustInfo.getBpErpCd());
                        emp.setMobile(bpCustInfo.getClphNo());
                        emp.setMemo(bpCustInfo.getBpMemo());
                        emp.setWebsite(bpCustInfo.getBpMagrErpCd());

                        customers.add(emp);
                        bpCustInfo.moveNext();
                    }

                    intent.putParcelableArrayListExtra("NEW_CUS_LIST", customers);
                    setResult(RESULT_OK,intent);
                }catch(Exception e){
                    e.printStackTrace();
                }
                finish();
                break;
        }
    }

    /**
     * Errors are only logged, so the form stays open and the user can submit again.
     */
    @Override
    public void onError(String txCd, Object error) {
        String msg = error.toString();
        AppLog.error(CreateNewCustomerActivity.class, "TranCode : " + txCd + " Error : " + msg);
    }
}
