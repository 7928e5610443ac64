package com.webcash.sws.pref;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import app.ui.locale.DeviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrefStoreTest {

    @Test
    public void valuesOutliveTheInstanceAndResetClearsOnlyTheSessionStore() {
        Context context = RuntimeEnvironment.getApplication();
        PrefStore.init(context);
        PrefStore.getInstance().putString("BIZ_URL", "http://localhost/biz");
        PreferenceDelegator.getInstance(context).put("USER_ID", "kim");

        assertEquals("http://localhost/biz", GlobalPreference.getInstance().get("BIZ_URL"));
        assertEquals("kim", PreferenceDelegator.getInstance(context).getValue("USER_ID"));
        assertEquals("", PrefStore.getInstance().getString("USER_ID"));

        PrefStore.getInstance().reset();
        assertFalse(PrefStore.getInstance().contains("BIZ_URL"));
        assertEquals("kim", PreferenceDelegator.getInstance(context).get("USER_ID"));
    }

    @Test
    public void chosenLanguageIsKeptAndApplied() {
        Context context = RuntimeEnvironment.getApplication();
        DeviceInfo.setLocale(context, "ko");

        Context wrapped = DeviceInfo.wrapContext(context);
        assertEquals("ko", DeviceInfo.getLanguage(context));
        assertEquals("ko", wrapped.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }
}
