/*
 * Screen that hands a participant list back to the activity that opened it. Tapping the add row or
 * the title-bar icon opens AddManagerActivity (request 122) and passes on every extra of the
 * launching intent. A RESULT_OK from AddManagerActivity forwards its RCPT_USER_LIST as this
 * screen's result and closes it. Tapping "no participant" instead returns the list this screen was
 * launched with.
 */
package com.my.bizcard.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.my.bizcard.R;
import com.my.bizcard.activity.receipt.sub.AddManagerActivity;
import com.my.bizcard.item.ParticipantItem;

import java.util.ArrayList;

public class A007_2Activity extends SuperActivity {

    /**
     * Launching intent, stored in onCreate; onClick copies its extras into the AddManagerActivity
     * intent.
     */
    private Intent intent;
    /**
     * Starts as an empty list, so "no participant" returns an empty list when the launching intent
     * has no RCPT_USER_LIST.
     */
    private ArrayList<ParticipantItem> participants = new ArrayList<>();
    /***********************************************************************************************
     * Activity override method 처리
     **********************************************************************************************/

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 122 with RESULT_OK is handled; a cancelled AddManagerActivity leaves this
        // screen open.
        if (requestCode == 122 && resultCode == RESULT_OK) {

            // This local shadows the field, so the participants field keeps the list from the
            // launching intent.
            ArrayList<ParticipantItem> participants = data.getParcelableArrayListExtra("RCPT_USER_LIST");

            Intent result = new Intent();
            result.putParcelableArrayListExtra("RCPT_USER_LIST", participants);
            setResult(RESULT_OK, result);

            finish();
        }
    }

    /***********************************************************************************************
     * Click method 처리
     **********************************************************************************************/
    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            // The title-bar icon and the add row fall through to the same handling.
            case R.id.iv_title2_right:
            case R.id.ll_add_participant: // 승인권자 추가
                Intent intent2 = new Intent(this, AddManagerActivity.class);
                // Carries every extra of the launching intent, including any RCPT_USER_LIST, so
                // AddManagerActivity starts from the current list.
                intent2.putExtras(intent);
                startActivityForResult(intent2, 122);
                break;
            case R.id.tv_no_participant: //  참여자없음
                Intent result = new Intent();
                // Returns the list received at launch, or the initial empty list, without showing
                // AddManagerActivity.
                result.putParcelableArrayListExtra("RCPT_USER_LIST", participants);
                setResult(RESULT_OK, result);
                finish();
                break;
        }
    }

    /***********************************************************************************************
     * Activity override method 처리
     **********************************************************************************************/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_a007_2);

        TextView tv_no_participant = (TextView) findViewById(R.id.tv_no_participant);
        tv_no_participant.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        initToolbar("3", getResources().getString(R.string.RECEIPT_08));
        setRightIconBackground(R.drawable.main_add_user_icon);

        // Intent Exists check
        intent = getIntent();
        if (intent != null && intent.hasExtra("RCPT_USER_LIST")) {
            // Replaces the empty default only when the extra is present.
            participants = intent.getParcelableArrayListExtra("RCPT_USER_LIST");
        }

        findViewById(R.id.iv_title2_right).setOnClickListener(this);
        findViewById(R.id.ll_add_participant).setOnClickListener(this);
        findViewById(R.id.tv_no_participant).setOnClickListener(this);
    }
}
