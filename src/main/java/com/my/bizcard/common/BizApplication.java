/*
 * Applies the DeviceInfo locale to the base context at startup and again on every configuration
 * change. onCreate initialises PrefStore, the shared ImageLoader and Crashlytics. The class also
 * holds one Bundle that any code with the application object can set and read.
 */
package com.my.bizcard.common;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.multidex.MultiDexApplication;

import app.ui.locale.DeviceInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.webcash.sws.pref.PrefStore;

import java.util.Locale;

public class BizApplication extends MultiDexApplication {
    private Bundle savedState = null;

    public Bundle getSavedState() {
        return savedState;
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The wrapped context must go to super, because the base context can be attached only
        // once.
        Context context = DeviceInfo.wrapContext(base);
        super.attachBaseContext(context);
    }

    public void setSavedState(Bundle savedState) {
        this.savedState = savedState;
    }

    @Override
    public void onConfigurationChanged(Configuration resConfig) {
        super.onConfigurationChanged(resConfig);
        DeviceInfo.setLocale(this, Locale.getDefault().getLanguage());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // These services are set up in onCreate, before any activity is created.
        PrefStore.init(this);
        initImageLoader(getApplicationContext());
        FirebaseCrashlytics.getInstance();

    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    public static void initImageLoader(Context context) {
        // configure and initialise the shared image loader
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
        // Priority 3 is on the 1 to 10 Thread scale. The memory cache keeps one size per image,
        // LIFO loads the most recently requested images first, and debug logging is on.
        config.threadPriority(3);
        config.denyCacheImageMultipleSizesInMemory();
        config.tasksProcessingOrder(QueueProcessingType.LIFO);
        config.writeDebugLogs();

        ImageLoader.getInstance().init(config.build());
    }
}
