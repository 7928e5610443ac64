package com.my.bizcard.common;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.multidex.MultiDexApplication;

import app.ui.locale.DeviceInfo;
import c.f.a.b.d_2;
import c.f.a.b.e_2;
import c.f.a.b.j.k;

import com.google.firebase.crashlytics.c_2;

import java.util.Locale;

public class BizApplication extends MultiDexApplication {
    private Bundle savedState = null;

    public Bundle getSavedState() {
        return savedState;
    }

    @Override
    protected void attachBaseContext(Context base) {
        Context context = DeviceInfo.attachLocale(base);
        super.attachBaseContext(context);
    }

    public void setSavedState(Bundle savedState) {
        this.savedState = savedState;
    }

    @Override
    public void onConfigurationChanged(Configuration resConfig) {
        super.onConfigurationChanged(resConfig);
        DeviceInfo.setLanguage(this, Locale.getDefault().getLanguage());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initImageLoader(getApplicationContext());
        c_2.a();

    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    public static void initImageLoader(Context context) {
        // configure and initialise the shared image loader
        e_2.b_2 config = new e_2.b_2(context);
        config.G(3);
        config.x();
        config.E(k.LIFO);
        config.H();

        d_2.f().g(config.v());
    }
}
