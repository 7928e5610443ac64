package app.extras;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class BaseExtras {

    protected Bundle bundle;

    // Create empty extras (no intent)
    protected BaseExtras(Context context) {
        this.bundle = new Bundle();
    }

    // Wrap intent extras (or start fresh if none)
    protected BaseExtras(Context context, Intent intent) {
        // intent must be non-null. Missing extras become an empty bundle, so getters never see a
        // null bundle.
        this.bundle = (intent.getExtras() != null) ? intent.getExtras() : new Bundle();
    }

    // Expose underlying bundle
    public Bundle getBundle() {
        // Returns the live bundle; changes made through it are seen by the getters.
        return bundle;
    }

    // Typed bundle accessors
    protected int getInt(String key) {
        // A missing key reads as 0.
        return bundle.getInt(key);
    }
    protected String getString(String key) {
        // A missing key reads as an empty string, but a key stored with null still returns null.
        return bundle.containsKey(key) ? bundle.getString(key) : "";
    }
    protected void putInt(String key, int value) {
        bundle.putInt(key, value);
    }
    protected void putString(String key, String value) {
        bundle.putString(key, value);
    }

}
