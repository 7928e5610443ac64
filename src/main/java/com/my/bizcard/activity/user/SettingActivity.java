/*
 * Shows three rows that open the profile, the language screen or the inquiry screen. Only the
 * language screen is started for a result. Its RESULT_OK is passed on to the caller, and this
 * screen then closes.
 */
package com.my.bizcard.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.my.bizcard.R;
import com.my.bizcard.activity.MobileInquiryActivity;
import com.my.bizcard.activity.SuperActivity;
import com.my.bizcard.language.LanguageSettingActivity;

/**
 * Settings, started by MainActivity for a result: the entry to the profile (and logout), the
 * language change and the mobile inquiry. RESULT_OK goes back when the language changed.
 */
public class SettingActivity extends SuperActivity {

    /**
     * Request code matched in onActivityResult; it identifies the language screen's result.
     */
    private static final int LANGUAGE_REQUEST = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initToolbar("5", getString(R.string.A010_3));
        findViewById(R.id.tv_setting_profile).setOnClickListener(this);
        findViewById(R.id.tv_setting_language).setOnClickListener(this);
        findViewById(R.id.tv_setting_inquiry).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base class's click handling runs first, before the row switch below.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_setting_profile:
                startActivity(new Intent(this, ProfileActivity.class));
                break;
            case R.id.tv_setting_language:
                startActivityForResult(new Intent(this, LanguageSettingActivity.class), LANGUAGE_REQUEST);
                break;
            case R.id.tv_setting_inquiry:
                startActivity(new Intent(this, MobileInquiryActivity.class));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed language change is passed on. A cancel, or a return from the other two
        // screens, leaves this screen open and sets no result.
        if (requestCode == LANGUAGE_REQUEST && resultCode == RESULT_OK) {
            setResult(RESULT_OK, new Intent().putExtra("IS_CHANGE_LANG", true));
            finish();
        }
    }
}
