/*
 * Base activity that applies a stored language choice to its contexts and resources, and restarts
 * itself when that choice changes. LanguageSetting holds the chosen Locale. attachBaseContext
 * applies it always, while getResources and getApplicationContext apply it below Android N.
 * changeLanguage stores a new locale and recreates the activity. A LocalizationActivityDelegate
 * bound to this activity keeps the current language and a change flag; onCreate fills these in,
 * and onResume posts a locale check through a Handler.
 */
package app.coarse;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.LocaleList;
import android.util.DisplayMetrics;

import permission.auron.com.marshmallowpermissionhelper.ActivityManagePermission;
import com.akexorcist.localizationactivity.ui.BlankDummyActivity;
import com.akexorcist.localizationactivity.core.LanguageSetting;
import com.akexorcist.localizationactivity.core.LocaleCheckRunnable;
import com.akexorcist.localizationactivity.core.LocalizationActivityDelegate;
import com.akexorcist.localizationactivity.core.LocalizationUtility;
import com.akexorcist.localizationactivity.core.OnLocaleChangedListener;

import java.util.Locale;

public abstract class LocalizedActivity extends ActivityManagePermission implements OnLocaleChangedListener
{
    /**
     * Created in the constructor and bound to this activity; getResources, changeLanguage and
     * onCreate all go through its activity field.
     */
    public LocalizationActivityDelegate localeDelegate;

    public LocalizedActivity() { super(); this.localeDelegate = new LocalizationActivityDelegate(this); }

    public final Locale getLocale()
    {
        return LanguageSetting.getLanguage(this);
    }

    /**
     * Does nothing when the new locale's string form equals the stored one, for example "en"
     * against a stored en. Otherwise it saves the locale and sends the before-change event. It
     * then flags the intent so the recreated activity's onCreate sees the change, starts
     * BlankDummyActivity and recreates this activity.
     */
    public final void changeLanguage(String lang)
    {
        LocalizationActivityDelegate delegate = localeDelegate;
        Locale locale = new Locale(lang);
        if (!locale.toString().equals(LanguageSetting.getLanguage(this).toString())) {
            LanguageSetting.setLanguage(delegate.activity, locale);
            delegate.sendOnBeforeLocaleChangedEvent();
            delegate.activity.getIntent().putExtra("activity_locale_changed", true);
            delegate.activity.startActivity(new Intent(delegate.activity, BlankDummyActivity.class));
            delegate.activity.recreate();
        }
    }

    /**
     * Wraps the incoming context in one whose configuration carries the stored locale. On N and
     * later, that locale also becomes the default LocaleList.
     */
    public void attachBaseContext(Context context)
    {
        Locale locale = LanguageSetting.getLanguage(context);
        Configuration configuration = context.getResources().getConfiguration();
        configuration.setLocale(locale);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList localeList = new LocaleList(locale);
            LocaleList.setDefault(localeList);
            configuration.setLocales(localeList);
        }
        super.attachBaseContext(context.createConfigurationContext(configuration));
    }

    public Context getApplicationContext()
    {
        Context applicationContext = super.getApplicationContext();
        // Below N the application context is wrapped by LocalizationUtility on every call; from N
        // on it is returned unchanged.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.N ? LocalizationUtility.applyLocalizationContext(applicationContext) : applicationContext;
    }

    public Resources getResources()
    {
        Resources resources = super.getResources();
        // Below N the configuration's locale field is set to the stored language, and a new
        // Resources object is built on every call. From N on, the base resources are returned as
        // they are.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            Configuration configuration = resources.getConfiguration();
            configuration.locale = LanguageSetting.getLanguage(localeDelegate.activity);
            DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            resources = new Resources(localeDelegate.activity.getAssets(), displayMetrics, configuration);
        }
        return resources;
    }

    /**
     * Registers this activity for locale events and records the stored language as current,
     * writing it back to LanguageSetting. The intent extra becomes the delegate's
     * isLocalizationChanged flag and is removed, so it counts once.
     */
    public void onCreate(Bundle savedInstanceState)
    {
        localeDelegate.listeners.add(this);
        LocalizationActivityDelegate delegate = localeDelegate;
        Locale locale = delegate.currentLanguage = LanguageSetting.getLanguage(delegate.activity);
        LanguageSetting.setLanguage(delegate.activity, locale);
        if (delegate.activity.getIntent().getBooleanExtra("activity_locale_changed", false)) {
            delegate.isLocalizationChanged = true;
            delegate.activity.getIntent().removeExtra("activity_locale_changed");
        }

        // Super runs last, after the delegate state is filled in.
        super.onCreate(savedInstanceState);
    }

    public void onResume()
    {
        super.onResume();
        // Posting defers the locale check until after onResume returns.
        new Handler().post(new LocaleCheckRunnable(localeDelegate, this));
    }

    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void onBeforeLocaleChanged()
    {
        // changeLanguage also calls recreate itself after sending the before-change event.
        recreate();
    }

    @Override
    public void onAfterLocaleChanged() { }
}
