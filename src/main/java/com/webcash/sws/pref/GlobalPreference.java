package com.webcash.sws.pref;

/** LoginActivity's name for PrefStore's store: the settings MG_DATA gave and the login results. */
public class GlobalPreference extends PrefStore {

    private GlobalPreference() {
        super(appContext, NAME);
    }

    public static GlobalPreference getInstance() {
        return new GlobalPreference();
    }
}
