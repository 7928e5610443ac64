/*
 * Covers LanguageSettingActivity in two modes. With IS_FIRST, a language row is tapped and
 * confirmed and the tutorial opens in that language; from settings, a radio button is picked, sent
 * and confirmed, the change reaches the server, and the screen finishes with RESULT_OK. A third
 * test opens the screen with a saved language that has no radio button. Because a choice changes
 * the default locale and MainActivity.needsRecreate, the @After resets both.
 */
package com.my.bizcard.language;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.ui.locale.DeviceInfo;
import app.ui.locale.UrlParams;
import com.my.bizcard.R;
import com.my.bizcard.TestSession;
import com.my.bizcard.activity.MainActivity;
import com.my.bizcard.activity.TutorialActivity;
import com.webcash.sws.pref.PreferenceDelegator;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.Locale;

import org.json.JSONArray;

import stubs.host.AppHost;

/** The language screen: the first-run choice and the change from the settings. */
@RunWith(RobolectricTestRunner.class)
public class LanguageSettingActivityTest {

    @After
    public void leaveNoLanguageBehind() {
        // the change is process-wide (default locale, MainActivity's flag); later tests start from the defaults
        Locale.setDefault(Locale.US);
        // A true flag left over from the settings test would otherwise be seen by later tests in
        // the same process.
        MainActivity.needsRecreate = false;
    }

    @Test
    public void firstRunChoiceSavesLanguageAndOpensTutorialInIt() throws Exception {
        // IS_FIRST opens the first-run layout, whose language rows are tapped directly.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), LanguageSettingActivity.class).putExtra("IS_FIRST", true);
        LanguageSettingActivity screen = Robolectric.buildActivity(LanguageSettingActivity.class, start).setup().visible().get();

        screen.findViewById(R.id.ll_lang_japan).performClick();
        // The tap only asks; the language changes after OK.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.findViewById(R.id.btn_dlg_ok).performClick();
        // Settling finishes the work started by OK and returns the tutorial intent.
        Intent next = AppHost.settle(screen);

        assertEquals(TutorialActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(screen.isFinishing());
        // The chosen language is reported as "ja" and the nation code "JP" is saved in the
        // preferences beside it.
        assertEquals("ja", DeviceInfo.getLanguage(RuntimeEnvironment.getApplication()));
        assertEquals("JP", PreferenceDelegator.getInstance(screen).getValue("NATION_CD"));

        // the tutorial opened next shows its first page in Japanese
        TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class, next).setup().visible().get();
        // The tutorial's first text comes from the Japanese resources, so the new locale applies
        // to activities started after the change.
        assertEquals("法人カードをまとめて管理", ((TextView) tutorial.findViewById(R.id.tv_intro_text_01)).getText().toString());
    }

    @Test
    public void settingsChangeTellsServerAndReturnsOk() throws Exception {
        // Signing in first gives the server a user whose nation code the change can update.
        TestSession.signIn();
        LanguageSettingActivity screen = Robolectric.buildActivity(LanguageSettingActivity.class).setup().visible().get();

        ((RadioButton) screen.findViewById(R.id.radio_lang_jp)).setChecked(true);
        // Send only opens a confirm dialog; its OK button applies the change.
        screen.findViewById(R.id.button_send).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dlg_ok).performClick();
        AppHost.settle(screen);

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("true", PreferenceDelegator.getInstance(screen).getValue("IS_CHANGE_LANG"));
        // The static flag is left true here; the @After clears it.
        assertTrue(MainActivity.needsRecreate);
        assertEquals("ja", DeviceInfo.getLanguage(RuntimeEnvironment.getApplication()));

        // the server now holds the user's nation code: read back through the profile inquiry
        JSONArray profile = (JSONArray) TestSession.ask(screen, "MYCD_MBL_R005", Collections.singletonMap("USER_ID", "hong"));
        assertEquals("JP", profile.getJSONObject(0).getString("NATION_CD"));
    }

    @Test
    public void settingsOpenWithAnUnlistedSavedLanguage() throws Exception {
        // "fr" is saved under UrlParams.LANGUAGE, and the screen has no radio button for it.
        PreferenceDelegator.getInstance(RuntimeEnvironment.getApplication()).putString(UrlParams.LANGUAGE, "fr");
        LanguageSettingActivity screen = Robolectric.buildActivity(LanguageSettingActivity.class).setup().visible().get();

        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_language_setting).getVisibility());
        // -1 is RadioGroup's value for no checked button: the screen still shows its settings but
        // selects nothing.
        assertEquals(-1, ((RadioGroup) screen.findViewById(R.id.rg_lang)).getCheckedRadioButtonId());
    }
}
