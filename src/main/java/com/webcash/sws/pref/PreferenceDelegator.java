package com.webcash.sws.pref;

import android.content.Context;

/**
 * The persistent user store (device id, saved login, language, guide and popup flags), a
 * SharedPreferences file of its own that PrefStore.reset() leaves alone.
 */
public class PreferenceDelegator extends PrefStore {

    private PreferenceDelegator(Context context) {
        super(context, "PreferenceDelegator");
    }

    public static PreferenceDelegator getInstance(Context context) {
        return new PreferenceDelegator(context);
    }

    public String getValue(String key) {
        return getString(key);
    }

    public void setValue(String key, String value) {
        putString(key, value);
    }
}
