package com.my.bizcard.activity.receipt.sub;

import android.os.Bundle;
import android.widget.ListView;

import app.upload.ApiClient;
import core.shared.app.intent.IntentData;
import core.shared.app.message.BillingInfoRequest;
import core.shared.app.message.BillingInfoResponse;
import core.shared.app.message.BillingInfoResult;

import com.my.bizcard.R;
import com.my.bizcard.activity.SuperActivity;
import com.my.bizcard.adapter.BillingInfoAdapter;
import com.my.bizcard.item.BillingInfoItem;

import java.util.ArrayList;

/**
 * Shows the billing details for one card approval. The request is sent once on creation, and the
 * list shows whatever rows come back.
 */
public class BillingInfoActivity extends SuperActivity implements ApiClient.Callback {

    private ArrayList<BillingInfoItem> billingItems;
    private ListView billingListView;

    private IntentData intentData;

    private ApiClient presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_billing_info);

        setTitleText("5", getResources().getString(R.string.POP_12));

        presenter =  new ApiClient(this, BillingInfoActivity.this);

        intentData = new IntentData(this, getIntent());

        billingItems = new ArrayList<>();
        billingListView = (ListView) findViewById(R.id.lv_billing_info);

        requestApi("MYCD_MBL_L011");
    }

    /**
     * Builds the request from the approval fields carried in the launching intent. Any other type
     * string is ignored. An exception while building or sending is only printed, so the list stays
     * empty.
     */
    public void requestApi(String type) {

        switch (type) {
            case "MYCD_MBL_L011":
                try {
                    BillingInfoRequest result = new BillingInfoRequest();
                    result.setUserId(intentData.params.getUserId());
                    result.setApprovalNo(intentData.params.getApprovalNo());
                    result.setApprovalTime(intentData.params.getApprovalTime());
                    result.setApprovalDate(intentData.params.getApprovalDate());
                    result.setCardNo(intentData.params.getCardNo());

                    presenter.request(type, result.build(), true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onSuccess(String type, Object object) {
        switch (type) {
            case "MYCD_MBL_L011":
                try {
                    // The result is read row by row. Each pass reads the getters before next(), so
                    // the items keep the response order.
                    BillingInfoResult result = new BillingInfoResponse(object).getResult();

                    for (int i = 0; i < result.getCount(); i++) {
                        BillingInfoItem billingInfo = new BillingInfoItem();

                        billingInfo.setRepresentative(result.getRepresentative());
                        billingInfo.setCardNo(result.getCardNo());
                        billingInfo.setApprovalNo(result.getApprovalNo());
                        billingInfo.setPhoneNo(result.getPhoneNo());
                        billingInfo.setBusinessType(result.getBusinessType());
                        billingInfo.setApprovalAmount(result.getApprovalAmount());
                        billingInfo.setApprovalDate(result.getApprovalDate());
                        billingInfo.setMerchantName(result.getMerchantName());
                        billingInfo.setAddress(result.getAddress());
                        billingInfo.setBusinessNo(result.getBusinessNo());

                        billingItems.add(billingInfo);

                        result.next();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The adapter is set even if parsing stopped partway, so rows added before the
                // exception still show. With no rows the list is empty.
                BillingInfoAdapter adapter = new BillingInfoAdapter(this, billingItems);
                billingListView.setAdapter(adapter);

                break;
        }
    }

    @Override
    public void onFailure(String type, Object object) {
        switch (type) {
            case "MYCD_MBL_L011":
                // A failed request closes the screen instead of showing an empty list.
                finish();
                break;
        }
    }
}
