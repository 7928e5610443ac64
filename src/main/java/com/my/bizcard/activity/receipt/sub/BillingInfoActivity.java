/*
 * Loads the approval line for one card approval and shows it as a list. onCreate reads the
 * approval fields from the intent into intentData, creates an ApiClient with this activity as its
 * response listener, and calls requestApi. The server answer comes back through onResponse under
 * the same type string. onResponse walks the returned rows into DetailItems and attaches a
 * BillingInfoAdapter to the list view. If that request fails, onError closes the screen.
 */
package com.my.bizcard.activity.receipt.sub;

import android.os.Bundle;
import android.widget.ListView;

import app.upload.ApiClient;
import app.extras.ApprovalExtras;
import core.shared.app.message.BillingInfoRequest;
import core.shared.app.message.BillingInfoResponse;
import app.card.approval.ApprovalLine;

import com.my.bizcard.R;
import com.my.bizcard.activity.SuperActivity;
import com.my.bizcard.adapter.BillingInfoAdapter;
import com.my.bizcard.item.DetailItem;

import java.util.ArrayList;

public class BillingInfoActivity extends SuperActivity implements ApiClient.ResponseListener {

    /**
     * Rows built in onResponse; nothing clears this list, so a second response would append to the
     * first.
     */
    private ArrayList<DetailItem> billingItems;
    private ListView billingListView;

    private ApprovalExtras intentData;

    private ApiClient presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_billing_info);

        initToolbar("5", getResources().getString(R.string.POP_12));

        // The activity is passed both as context and as listener, so results arrive in onResponse
        // and onError keyed by the request type.
        presenter =  new ApiClient(this, BillingInfoActivity.this);

        intentData = new ApprovalExtras(this, getIntent());

        billingItems = new ArrayList<>();
        billingListView = (ListView) findViewById(R.id.lv_billing_info);

        // Must come after intentData and billingListView are set, because requestApi reads
        // intentData and onResponse writes into the list view.
        requestApi("MYCD_MBL_L011");
    }

    /**
     * Only "MYCD_MBL_L011" is handled; any other type sends nothing. If reading the extras or
     * building the map throws, the trace is printed and no request is sent, so neither callback
     * runs and the list stays empty.
     */
    public void requestApi(String type) {

        switch (type) {
            case "MYCD_MBL_L011":
                try {
                    BillingInfoRequest result = new BillingInfoRequest();
                    result.setUserId(intentData.fields.getUserId());
                    result.setApprovalNo(intentData.fields.getApvNo());
                    result.setApprovalTime(intentData.fields.getApvTm());
                    result.setApprovalDate(intentData.fields.getApvDt());
                    result.setCardNo(intentData.fields.getCardNo());

                    presenter.request(type, result.toMap(), true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onResponse(String type, Object object) {
        switch (type) {
            case "MYCD_MBL_L011":
                try {
                    // ApprovalLine behaves as a cursor: the getters read the current row, getCount
                    // gives the row count and moveNext advances.
                    ApprovalLine result = new BillingInfoResponse(object).getResult();

                    for (int i = 0; i < result.getCount(); i++) {
                        DetailItem billingInfo = new DetailItem();

                        // The row fields as BillingInfoAdapter reads them: kind and status codes,
                        // department (APPR_USER_GB "1") or approver name ("2"), date and time, memo.
                        billingInfo.setTitle(result.getApprovalLineKind());
                        billingInfo.setKind(result.getApproverType());
                        billingInfo.setDate(result.getApproverDeptName());
                        billingInfo.setNumber(result.getApproverName());
                        billingInfo.setTime(result.getApprovalLineStatus());
                        billingInfo.setOwner(result.getApprovalDate());
                        billingInfo.setStatus(result.getApprovalTime());
                        billingInfo.setNote(result.getApprovalMemo());

                        billingItems.add(billingInfo);

                        // Without this advance, every item would copy the first row.
                        result.moveNext();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Runs even if parsing threw part way, so the list shows whatever rows were added
                // before the failure.
                BillingInfoAdapter adapter = new BillingInfoAdapter(this, billingItems);
                billingListView.setAdapter(adapter);

                break;
        }
    }

    @Override
    public void onError(String type, Object object) {
        switch (type) {
            case "MYCD_MBL_L011":
                // A failed load closes the screen instead of showing an empty list.
                finish();
                break;
        }
    }
}
