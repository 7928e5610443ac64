/*
 * Wraps one named SharedPreferences file behind string getters and setters. A missing key reads
 * back as "". init must store the application context before getInstance is called, because
 * getInstance builds a new wrapper over the same file on each call. Subclasses pass their own file
 * name to keep separate stores.
 */
package com.webcash.sws.pref;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The session and configuration store (MG_DATA settings, login results), kept in
 * SharedPreferences. A missing key reads as "". BizApplication hands it the application context.
 */
public class PrefStore {
    /**
     * Set only by init; until then it is null and getInstance cannot open the file.
     */
    static Context appContext;
    static final String NAME = "PrefStore";
    private final SharedPreferences prefs;

    /**
     * Private mode keeps the file to this app.
     */
    protected PrefStore(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static PrefStore getInstance() {
        return new PrefStore(appContext, NAME);
    }

    public String getString(String key) {
        // Returns "" for a missing key, so an unset value cannot be told from an empty one;
        // contains tells them apart.
        return prefs.getString(key, "");
    }

    public String get(String key) {
        return getString(key);
    }

    public void putString(String key, String value) {
        // apply saves in the background, so reads in this process see the new value at once, but
        // the disk write happens later.
        prefs.edit().putString(key, value).apply();
    }

    public void put(String key, String value) {
        putString(key, value);
    }

    public boolean contains(String key) {
        return prefs.contains(key);
    }

    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }

    public void reset() {
        // Clears every key in this store's own file only, so stores opened under other names keep
        // their data.
        prefs.edit().clear().apply();
    }
}
