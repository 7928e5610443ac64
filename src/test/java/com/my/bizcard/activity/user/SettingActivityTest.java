/*
 * Taps each settings entry and checks which activity it starts, taking the intents one at a time
 * from the shadow's started-activity queue. It then feeds RESULT_OK back from the language screen
 * and checks that the settings screen finishes with RESULT_OK and IS_CHANGE_LANG true in its
 * result intent.
 */
package com.my.bizcard.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.my.bizcard.R;
import com.my.bizcard.activity.MobileInquiryActivity;
import com.my.bizcard.language.LanguageSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The settings: the entries to the profile, the language change and the inquiry; a changed language goes back OK. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void entriesAndLanguageChangeResult() throws Exception {
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().visible().get();
        ShadowActivity shadow = shadowOf(screen);

        screen.findViewById(R.id.tv_setting_profile).performClick();
        // getNextStartedActivity removes the intent it returns, so each check sees only the
        // activity started by the click just before it.
        assertEquals(ProfileActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        screen.findViewById(R.id.tv_setting_inquiry).performClick();
        assertEquals(MobileInquiryActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        screen.findViewById(R.id.tv_setting_language).performClick();
        Intent language = shadow.getNextStartedActivity();
        assertEquals(LanguageSettingActivity.class.getName(), language.getComponent().getClassName());

        // receiveResult finds the request code the language screen was started with from this
        // intent and delivers the result to onActivityResult with it.
        shadow.receiveResult(language, Activity.RESULT_OK, null);

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The default passed is false, so true proves the extra was put into the result.
        assertTrue(shadow.getResultIntent().getBooleanExtra("IS_CHANGE_LANG", false));
    }
}
