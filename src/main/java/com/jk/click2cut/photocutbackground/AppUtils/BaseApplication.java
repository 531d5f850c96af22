package com.jk.click2cut.photocutbackground.AppUtils;

import android.content.Context;
import android.content.res.Configuration;
import android.os.StrictMode;
import android.util.Log;

import b.t.a_2;
import b.t.b_2;

import com.facebook.ads.AudienceNetworkAds;
import com.facebook.drawee.backends.pipeline.Fresco;

import d.b.a.a.d_2;
import d.e.b.d.h_2;
import com.jk.click2cut.photocutbackground.Listeners.NoOpAdListener;

/**
 * Application singleton that wraps contexts through a_2.a_3 and starts ads and Fresco once per
 * process.
 */
public class BaseApplication extends b_2 {

    public static final String TAG = BaseApplication.class.getSimpleName();
    public d_2 contextWrapper = new d_2(this);
    public static BaseApplication instance;

    @Override
    public void attachBaseContext(final Context base) {
        // The base context is wrapped before it is attached. getApplicationContext applies the
        // same wrapping, so callers see a consistent context.
        super.attachBaseContext(a_2.a_3.a(base));
        a_2.e(this);
    }

    @Override
    public Context getApplicationContext() {
        return a_2.a_3.a(super.getApplicationContext());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The wrapping is applied again after each configuration change.
        a_2.a_3.a(this);
    }


    @Override
    public void onCreate() {
        super.onCreate();

        Log.d(TAG, "onCreate() called");

        instance = this;

        a_2.e(this);

        h_2.G(this, NoOpAdListener.INSTANCE);
        AudienceNetworkAds.initialize(this);


        Fresco.initialize(this);

        try {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            // Installs a VM policy with no detections enabled, replacing any policy set earlier.
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        } catch (Exception e) {
            Log.d("Context", "Error");
            e.printStackTrace();
        }

    }


}
