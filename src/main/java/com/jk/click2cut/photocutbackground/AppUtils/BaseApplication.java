/*
 * Prepares the process before any activity runs. Contexts are wrapped with the stored locale from
 * the localization library at attach time, on each getApplicationContext call, and on
 * configuration changes. onCreate records the static instance, then starts MultiDex, both ad SDKs,
 * Fresco and a StrictMode VM policy, in that order.
 */
package com.jk.click2cut.photocutbackground.AppUtils;

import android.content.Context;
import android.content.res.Configuration;
import android.os.StrictMode;
import android.util.Log;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.facebook.ads.AudienceNetworkAds;
import com.facebook.drawee.backends.pipeline.Fresco;

import com.akexorcist.localizationactivity.core.LocalizationApplicationDelegate;
import com.google.android.gms.ads.MobileAds;
import app.utils.NoOpAdListener;
import com.akexorcist.localizationactivity.core.LocalizationUtility;

/**
 * Application singleton that wraps contexts in the stored locale and starts ads and Fresco once per
 * process.
 */
public class BaseApplication extends MultiDexApplication {

    public static final String TAG = BaseApplication.class.getSimpleName();
    public LocalizationApplicationDelegate localizationDelegate = new LocalizationApplicationDelegate(this);
    public static BaseApplication instance;

    @Override
    public void attachBaseContext(final Context base) {
        // The base context is wrapped before super stores it, so resources resolved through this
        // application follow the stored locale.
        super.attachBaseContext(LocalizationUtility.applyLocalizationContext(base));
        MultiDex.install(this);
    }

    @Override
    public Context getApplicationContext() {
        // Callers of getApplicationContext receive the locale-wrapped context rather than the
        // plain one.
        return LocalizationUtility.applyLocalizationContext(super.getApplicationContext());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LocalizationUtility.applyLocalizationContext(this);
    }


    @Override
    public void onCreate() {
        super.onCreate();

        Log.d(TAG, "onCreate() called");

        instance = this;

        MultiDex.install(this);

        MobileAds.initialize(this, NoOpAdListener.instance);
        AudienceNetworkAds.initialize(this);


        Fresco.initialize(this);

        // Any exception while setting the VM policy is logged and swallowed, so startup still
        // completes.
        try {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        } catch (Exception e) {
            Log.d("Context", "Error");
            e.printStackTrace();
        }

    }


}
