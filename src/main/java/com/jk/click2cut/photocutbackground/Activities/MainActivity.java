/*
 * Drives the app's home screen. It sets up a fullscreen layout, a side drawer, a language popup, a
 * banner ad and two interstitial ads, then routes the user to image import. An image arrives
 * either through an ACTION_SEND share intent handled in onCreate or through the import button.
 * Both paths check connectivity first and then ask for the camera permission. On the import path a
 * loaded Facebook or AdMob interstitial is shown before ImageSelectFragment opens. Fragments go
 * into the R.id.frame container under the tags "fragment_import" and "fragment_screen", which
 * onBackPressed looks up to hide the frame and bring the home button back. The static instance and
 * RateAppDialog.context point at this activity and are cleared in onDestroy.
 */
package com.jk.click2cut.photocutbackground.Activities;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentTransaction;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.FragmentManager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdExtendedListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.jk.click2cut.photocutbackground.R;
import com.ldoublem.loadingviewlib.view.LVBlock;
import com.ldoublem.loadingviewlib.view.base.AnimatedValueListener;
import com.ldoublem.loadingviewlib.view.base.AnimationEndListener;
import com.mikepenz.materialdrawer.view.BezelImageView;
import com.mikepenz.materialdrawer.AccountHeader;
import com.mikepenz.materialdrawer.AccountHeaderBuilder;
import com.mikepenz.materialdrawer.model.ProfileDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IProfile;
import com.github.javiersantos.materialstyleddialogs.MaterialStyledDialog;
import com.github.javiersantos.materialstyleddialogs.enums.Style;

import com.github.javiersantos.bottomdialogs.BottomDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.vansuita.pickimage.bean.PickResult;
import com.vansuita.pickimage.listeners.IPickCancel;
import com.vansuita.pickimage.listeners.IPickResult;
import io.github.tonnyl.whatsnew.WhatsNew;
import io.github.tonnyl.whatsnew.item.WhatsNewItem;

import app.ai.blur.ImageSelectFragment;
import app.cut.photo.core.blur.PrivacyPolicyDialog;
import app.coarse.CutterPermissionHandler;
import app.coarse.LocalizedActivity;
import app.coarse.MainAdListener;
import app.coarse.NoOpListener;
import app.coarse.WifiPickerListener;
import app.utils.BooleanPrefs;
import app.utils.NetworkUtils;
import app.utils.PermissionCheckListener;
import app.utils.PermissionDetailClickListener;
import app.utils.PermissionHelper;
import app.utils.RateAppDialog;
import com.google.android.gms.ads.AdListener;
import permission.auron.com.marshmallowpermissionhelper.PermissionResult;

import java.util.ArrayList;
import java.util.Objects;
import java.util.Stack;
import java.util.Timer;
import java.util.TimerTask;

import mehdi.sakout.fancybuttons.FancyButton;

/**
 * Implements the image picker's cancel and result callbacks and the Facebook extended interstitial
 * listener. This lets the Facebook interstitial built in onCreate report its load, display and
 * dismissal events straight back to this activity.
 */
public class MainActivity extends LocalizedActivity implements IPickCancel, IPickResult, InterstitialAdExtendedListener {
    /**
     * Home action button. A TimerTask makes it visible five seconds after onCreate. It is hidden
     * whenever a fragment is put into the frame and shown again when onBackPressed hides the
     * frame.
     */
    public Button coarseRemoverButton;
    public String logTag = MainActivity.class.getSimpleName();
    public TextView toolbarTitle;
    public FirebaseAnalytics analytics;
    /**
     * Theme wrapper with the PopupMenu style, so the language popup built from it picks up that
     * style instead of the activity theme.
     */
    public Context popupContext;
    public ImageView languageButton;
    public LinearLayout bannerContainer;
    /**
     * Container for the import and help fragments. It is made visible before each transaction and
     * set to GONE on back navigation, so its visibility tracks whether a fragment is showing.
     */
    public FrameLayout fragmentFrame;
    public Drawer drawer;
    public RateAppDialog rateAppDialog;
    /**
     * Only the camera permission is requested. Both the shared-image path and the import button
     * pass this same array to askCompactPermissions.
     */
    public String[] permissions = {Manifest.permission.CAMERA};
    public Uri pendingUri;
    /**
     * Static reference set in onCreate and cleared in onDestroy only while it still points at this
     * activity. The import flow uses it to reset adPending.
     */
    public static MainActivity instance;
    public InterstitialAd facebookInterstitial;
    public com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    /**
     * Starts false and is set back to false each time the import permission is granted.
     */
    public boolean adPending = false;
    public BooleanPrefs prefs;
    public TextView versionName;
    public LVBlock loadingView;
    public PermissionHelper permissionHelper;
    /**
     * Copied from the "key_permission_detail" preference in onCreate. While it is false, the
     * non-cancelable permission guide dialog is shown on every launch.
     */
    public boolean permissionDetailShown;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which the platform enforces by
        // throwing once content is set. These two window calls must therefore stay above
        // setContentView.
        MainActivity.this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        MainActivity.this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        overridePendingTransition(R.anim.pull_in_left, R.anim.pull_in_left);
        setContentView(R.layout.activity_main);
        analytics = FirebaseAnalytics.getInstance(this);
        // Publishes this activity through the static field so other classes can reach it.
        // onDestroy clears it only if no newer MainActivity has replaced it.
        instance = this;

        facebookInterstitial = new InterstitialAd(this, getResources().getString(R.string.fb_intersitial_ad));
        // Starts loading the Facebook interstitial at once, with this activity as listener. By the
        // time the user taps import, isAdLoaded() may already be true. Dismissing it later opens
        // the import fragment from onInterstitialDismissed.
        facebookInterstitial.loadAd(facebookInterstitial.buildLoadAdConfig().withAdListener(MainActivity.this).withCacheFlags(CacheFlag.ALL).build());

        adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
        adMobInterstitial.setAdUnitId(getResources().getString(R.string.admob_intersit_home));
        // MainAdListener receives AdMob events until clickImageImport shows the ad. At that point
        // it is replaced by a listener that opens the import fragment on close.
        adMobInterstitial.setAdListener(new MainAdListener(MainActivity.this));
        MainActivity.this.loadInterstitialAd();

        prefs = new BooleanPrefs(this);
        // Reads the flag straight from the shared preferences object that BooleanPrefs holds.
        // False is the default, so a first launch always shows the guide dialog below.
        permissionDetailShown = prefs.prefs.getBoolean("key_permission_detail", false);
        permissionHelper = new PermissionHelper(MainActivity.this, prefs, permissionDetailShown);
        // The guide has only a positive button and cannot be cancelled. The user must confirm it,
        // and the click and checkbox handling are delegated to listeners that share
        // permissionHelper and the checkbox.
        if (!permissionDetailShown) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View permissionDetail = inflater.inflate(R.layout.dialog_permission_guide, null);
            AppCompatCheckBox checkBox = (AppCompatCheckBox) permissionDetail.findViewById(R.id.check_box_i_agree);
            MaterialStyledDialog.Builder dialog = new MaterialStyledDialog.Builder(permissionHelper.context);
            dialog.setTitle(permissionHelper.context.getResources().getString(R.string.tv_permission_detail_title));
            dialog.setStyle(Style.HEADER_WITH_TITLE);
            dialog.setHeaderColor(R.color.colorPrimaryDark);
            dialog.setCancelable(false);
            dialog.setCustomView(permissionDetail);
            dialog.setPositiveText(permissionHelper.context.getResources().getString(R.string.optin_yesbtn));
            dialog.onPositive(new PermissionDetailClickListener(permissionHelper, checkBox));
            dialog.show();
            // The checkbox listener is attached after show(). It still takes effect because the
            // inflated view is the same object placed in the dialog.
            checkBox.setOnCheckedChangeListener(new PermissionCheckListener(permissionHelper, checkBox));
        }

        Intent shareIntent = getIntent();
        String shareType = shareIntent.getType();
        // Only handles an ACTION_SEND intent with a non-null MIME type, and only an image type
        // goes further. Any other launch skips straight to the layout setup.
        if (Intent.ACTION_SEND.equals(shareIntent.getAction()) && shareType != null) {
            if (shareType.startsWith("image/")) {
                // The shared image comes in EXTRA_STREAM. A null value falls to the toast in the
                // else branch, and nothing is opened.
                Uri sharedImageUri = shareIntent.getParcelableExtra(Intent.EXTRA_STREAM);
                Log.i("galleryUri2", String.valueOf(sharedImageUri));
                if (sharedImageUri != null) {
                    // Set only when the offline dialog is shown. If the connectivity check throws,
                    // the exception is swallowed, the flag stays false and the permission request
                    // still runs.
                    boolean offline = false;
                    try {
                        if (!NetworkUtils.isConnected(this)) {
                            BottomDialog.Builder dialog = new BottomDialog.Builder(this);
                            dialog.title = getResources().getString(R.string.no_connection_title);
                            dialog.content = getResources().getString(R.string.no_connection_message);
                            dialog.cancelable = true;
                            dialog.setIcon(R.drawable.ic_cutter_warning);
                            dialog.positiveText = getResources().getString(R.string.no_connection_positive_btn);
                            dialog.setPositiveBackgroundColorResource(R.color.colorPrimary);
                            dialog.setPositiveTextColorResource(R.color.toolbar_content_color);
                            // The positive button hands off to WifiPickerListener and the negative
                            // one to the shared NoOpListener instance. The shared image is not
                            // kept in either case, so it is dropped when the user is offline.
                            dialog.positiveListener = new WifiPickerListener(MainActivity.this);
                            dialog.negativeText = getResources().getString(R.string.no_connection_negative_btn);
                            dialog.negativeTextColor = ResourcesCompat.getColor(dialog.context.getResources(), R.color.accent, null);
                            dialog.negativeListener = NoOpListener.INSTANCE;
                            dialog.show();
                            offline = true;
                        }
                    } catch (Exception e) {
                    }
                    if (!offline) {
                        // The permission result goes to CutterPermissionHandler, which holds the
                        // shared image URI, so whatever happens after permission is decided there.
                        askCompactPermissions(permissions, new CutterPermissionHandler(MainActivity.this, sharedImageUri));
                    }
                } else
                    Toast.makeText(this, getResources().getString(R.string.pic_loading_fail), Toast.LENGTH_LONG).show();
            }
        }

        bannerContainer = (LinearLayout) findViewById(R.id.banner_container);
        fragmentFrame = (FrameLayout) findViewById(R.id.frame);
        toolbarTitle = findViewById(R.id.toolbar_title);
        // The toolbar title uses a bundled font resource, while the home button further down loads
        // its font from the assets folder.
        Typeface typeface = ResourcesCompat.getFont(MainActivity.this, R.font.candelion_rough);
        toolbarTitle.setTypeface(typeface);

        versionName = findViewById(R.id.version_name);
        // The label text is fixed here rather than read from package info, and any exception from
        // setText is ignored.
        try {
            versionName.setText("\tV(2.3.5)");
        } catch (Exception e) {
        }
        loadingView = findViewById(R.id.loading_view);
        // Configures the LVBlock by writing its public fields directly. invalidate() is called
        // after enabling the shadow so the next draw uses it.
        loadingView.setViewColor(getResources().getColor(R.color.primary));
        loadingView.shadow = true;
        loadingView.invalidate();
        loadingView.setShadowColor(getResources().getColor(R.color.md_black_2));
        // Restart the block loading animation
        if (loadingView.valueAnimator != null) {
            loadingView.clearAnimation();
            loadingView.valueAnimator.setRepeatCount(0);
            loadingView.valueAnimator.cancel();
            loadingView.valueAnimator.end();
            // Resets the animated value to 0 and redraws, so the view starts from its first frame
            // before the new animator below replaces the old one.
            loadingView.animatedValue = 0.0F;
            loadingView.postInvalidate();
        }
        // New animator from 0 to 1 over 500 ms with linear timing, restarting forever. It keeps
        // running until the view is hidden by the timer task.
        loadingView.valueAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
        loadingView.valueAnimator.setDuration(500L);
        loadingView.valueAnimator.setInterpolator(new LinearInterpolator());
        loadingView.valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        loadingView.valueAnimator.setRepeatMode(ValueAnimator.RESTART);
        // The update listener feeds each animated value to the view, and the end listener is
        // attached to the same animator. Both are built with the view they act on.
        loadingView.valueAnimator.addUpdateListener(new AnimatedValueListener(loadingView));
        loadingView.valueAnimator.addListener(new AnimationEndListener(loadingView));
        // The animator was just created, so isRunning() is false here and start() is always
        // reached.
        if (!loadingView.valueAnimator.isRunning()) {
            loadingView.valueAnimator.start();
        }
        // After 5000 ms this swaps the loading animation for the home button. The animation stays
        // on screen for exactly that long, whatever else finishes first.
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // Timer runs its tasks on its own background thread, and views may only be changed
                // on the UI thread, so the change is posted with runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingView.setVisibility(View.GONE);
                        findViewById(R.id.btn_coarse_remover).setVisibility(View.VISIBLE);
                    }
                });
            }
        };
        new Timer().schedule(task, 5000);

        FancyButton drawerButton = findViewById(R.id.fancy_drawer);
        drawerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Open the drawer when it is closed, close it otherwise
                if (!drawer.isDrawerOpen()) {
                        drawer.openDrawer();
                } else
                    drawer.closeDrawer();
            }
        });
        // Built once and reused for every popup opened by the language button below.
        popupContext = new androidx.appcompat.view.ContextThemeWrapper(this, R.style.PopupMenu);
        languageButton = findViewById(R.id.iv_languageSupport);
        languageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopupMenu popup = new PopupMenu(popupContext, view);
                popup.getMenuInflater().inflate(R.menu.language_menu, popup.getMenu());
                popup.show();
                    // The click listener is attached right after show(). The popup is already on
                    // screen, but item clicks only arrive after a user action, so none are missed.
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem menuItem) {
                            int id = menuItem.getItemId();
                            String language;
                            Bundle bundle = new Bundle();
                            // Each language branch does the same three things: it logs a
                            // select_content event with the language code as ITEM_ID and a
                            // category name, calls changeLanguage with that code, and returns true
                            // to consume the click. For example, R.id.french logs "fr" with
                            // category "french" and then calls changeLanguage("fr").
                            if (id == R.id.def_english) {
                                language = "en";
                                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "en");
                                bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "english");
                                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Language Selection");
                                analytics.logEvent("select_content", bundle);
                                changeLanguage(language);
                                return true;
                            } else if (id == R.id.al_arabia) {
                                language = "ar";
                                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "ar");
                                bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "arabic");
                                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Language Selection");
                                analytics.logEvent("select_content", bundle);
                                changeLanguage(language);
                                return true;
                            } else if (id == R.id.french) {
                                language = "fr";
                                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "fr");
                                bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "french");
                                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Language Selection");
                                analytics.logEvent("select_content", bundle);
                                changeLanguage(language);
                                return true;
                            } else if (id == R.id.spanish) {
                                language = "es";
                                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "es");
                                bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "spanish");
                                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Language Selection");
                                analytics.logEvent("select_content", bundle);
                                changeLanguage(language);
                                return true;
                            } else if (id == R.id.port) {
                                language = "pt";
                                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "pt");
                                bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "brazilian");
                                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Language Selection");
                                analytics.logEvent("select_content", bundle);
                                changeLanguage(language);
                                return true;
                            } else if (id == R.id.german) {
                                language = "de";
                                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "de");
                                bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "German");
                                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Language Selection");
                                analytics.logEvent("select_content", bundle);
                                changeLanguage(language);
                                return true;
                            } else if (id == R.id.chinese) {
                                language = "zh";
                                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "zh");
                                bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "Chinese");
                                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Language Selection");
                                analytics.logEvent("select_content", bundle);
                                changeLanguage(language);
                                return true;
                            } else if (id == R.id.hindi) {
                                language = "hi";
                                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "hi");
                                bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "hindi");
                                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Language Selection");
                                analytics.logEvent("select_content", bundle);
                                changeLanguage(language);
                                return true;
                            } else if (id == R.id.russian) {
                                language = "ru";
                                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "ru");
                                bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "Russian");
                                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Language Selection");
                                analytics.logEvent("select_content", bundle);
                                changeLanguage(language);
                                return true;
                            }
                            // An item id not matched above, which covers none of the nine
                            // languages, falls back to the activity's normal options-menu
                            // handling.
                            return onOptionsItemSelected(menuItem);
                        }
                    });
            }
        });
        coarseRemoverButton = findViewById(R.id.btn_coarse_remover);
        Typeface homeFont = Typeface.createFromAsset(getAssets(), "fonts/home_font.ttf");
        coarseRemoverButton.setTypeface(homeFont);

        // Built with this activity. Drawer cases 6 and 8 call its rate and exit dialogs, and
        // several other cases start activities through its static context.
        rateAppDialog = new RateAppDialog(MainActivity.this);

        AccountHeaderBuilder headerBuilder = new AccountHeaderBuilder();
        headerBuilder.withActivity(this);
        headerBuilder.withTextColor(getResources().getColor(R.color.colorPrimary));

        // The header shows a single profile built from the round launcher icon and string
        // resources.
        int id = R.mipmap.ic_launcher_round;
        ProfileDrawerItem loginProfile = new ProfileDrawerItem();
        loginProfile.withName(R.string.app_name);
        loginProfile.withEmail(R.string.cutter_contact_email);
        Drawable drawable = getResources().getDrawable(id);
        loginProfile.withIcon(drawable);
        loginProfile.withSelectedColor(getResources().getColor(R.color.colorPrimary));

        headerBuilder.addProfiles(loginProfile);
        headerBuilder.withOnAccountHeaderListener(new AccountHeader.OnAccountHeaderListener() {
            @Override
            public boolean onProfileChanged(View view, IProfile profile, boolean current) {
                // Returning false from the profile listener leaves the header's default handling
                // in place. There is only one profile, so switching has nothing to change.
                return false;
            }
        });
        final AccountHeader accountHeader = headerBuilder.build();
        DrawerBuilder drawerBuilder = new DrawerBuilder();
        drawerBuilder.withAccountHeader(accountHeader, false);
        // The drawer is attached to the activity's content root, which holds the layout set by
        // setContentView above.
        drawerBuilder.withRootView((ViewGroup) findViewById(android.R.id.content));
        drawerBuilder.withActivity(this);

        // The eight items are stored in array slots 0 to 7. The click switch below handles
        // positions 1 to 8, so each case number is one above the array slot of the item it acts
        // on.
        IDrawerItem[] drawerItems = new IDrawerItem[8];
        PrimaryDrawerItem creationsItem = new PrimaryDrawerItem();
        creationsItem.withName(R.string.cutter_title_creations);
        creationsItem.withTextColor(getResources().getColor(R.color.primary));
        creationsItem.withIcon(R.drawable.drawer_cutter_ic_creation);
        drawerItems[0] = creationsItem;
        PrimaryDrawerItem helpItem = new PrimaryDrawerItem();
        helpItem.withName(R.string.cutter_title_help);
        helpItem.withTextColor(getResources().getColor(R.color.primary));
        helpItem.withIcon(R.drawable.drawer_cutter_ic_help);
        drawerItems[1] = helpItem;
        PrimaryDrawerItem privacyItem = new PrimaryDrawerItem();
        privacyItem.withName(R.string.cutter_privacy_policy);
        privacyItem.withTextColor(getResources().getColor(R.color.primary));
        privacyItem.withIcon(R.drawable.drawer_cutter_ic_privacy);
        drawerItems[2] = privacyItem;
        PrimaryDrawerItem moreAppsItem = new PrimaryDrawerItem();
        moreAppsItem.withName(R.string.cutter_more_apps);
        moreAppsItem.withTextColor(getResources().getColor(R.color.primary));
        moreAppsItem.withIcon(R.drawable.drawer_cutter_ic_apps);
        drawerItems[3] = moreAppsItem;
        PrimaryDrawerItem shareItem = new PrimaryDrawerItem();
        shareItem.withName(R.string.cutter_share_app);
        shareItem.withTextColor(getResources().getColor(R.color.primary));
        shareItem.withIcon(R.drawable.drawer_cutter_ic_share);
        drawerItems[4] = shareItem;
        PrimaryDrawerItem rateItem = new PrimaryDrawerItem();
        rateItem.withName(R.string.cutter_rate_app);
        rateItem.withTextColor(getResources().getColor(R.color.primary));
        rateItem.withIcon(R.drawable.ic_cutter_rate);
        drawerItems[5] = rateItem;
        PrimaryDrawerItem feedbackItem = new PrimaryDrawerItem();
        feedbackItem.withName(R.string.cutter_feedback);
        feedbackItem.withTextColor(getResources().getColor(R.color.primary));
        feedbackItem.withIcon(R.drawable.ic_cutter_feedback);
        drawerItems[6] = feedbackItem;
        PrimaryDrawerItem exitItem = new PrimaryDrawerItem();
        // The last item shows the cutter_rate_neutral string with an exit icon. Clicking it
        // reaches case 8, which shows the exit dialog.
        exitItem.withName(R.string.cutter_rate_neutral);
        exitItem.withTextColor(getResources().getColor(R.color.primary));
        exitItem.withIcon(R.drawable.ic_cutter_exit);
        drawerItems[7] = exitItem;
        drawerBuilder.addDrawerItems(drawerItems);
        drawerBuilder.withOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener() {
            @Override
            public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {
                Bundle bundle = new Bundle();
                // Every handled case builds its own analytics bundle or action. Cases 1 to 3 log a
                // select_content event after acting, while cases 4 to 8 log nothing, and positions
                // outside 1 to 8 do nothing at all.
                switch (position) {
                    case 1:
                        startActivity(new Intent(MainActivity.this, CreationActivity.class));
                        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "Btn Creations Drawer");
                        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Btn Creations Drawer");
                        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "onClick");
                        analytics.logEvent("select_content", bundle);
                        break;
                    case 2:
                        // Case 2 builds a help screen from the WhatsNew fragment with ten items.
                        // Each item pairs a feature title and detail string with its icon.
                        WhatsNew fragment = new WhatsNew();
                        Bundle args = new Bundle();
                        args.putParcelableArray("argument", new WhatsNewItem[]{
                                new WhatsNewItem(MainActivity.this.getResources().getString(R.string.cutter_coarse_remover),
                                        getResources().getString(R.string.cutter_btn_start_detail),
                                        R.drawable.ic_cutter_start_app),
                                new WhatsNewItem(MainActivity.this.getResources().getString(R.string.cutter_ai_cut),
                                        getResources().getString(R.string.cutter_btn_proceed_detail),
                                        R.drawable.ic_cutter_ai_cut),
                                new WhatsNewItem(MainActivity.this.getResources().getString(R.string.cutter_btn_erase_done),
                                        getResources().getString(R.string.cutter_btn_erase_done_detail),
                                        R.drawable.ic_cutter_done),
                                new WhatsNewItem(MainActivity.this.getResources().getString(R.string.cutter_btn_add_bg),
                                        getResources().getString(R.string.cutter_btn_add_bg_detail),
                                        R.drawable.ic_cutter_add_photo),
                                new WhatsNewItem(MainActivity.this.getResources().getString(R.string.cutter_btn_ch_bg),
                                        getResources().getString(R.string.cutter_btn_ch_bg_detail),
                                        R.drawable.ic_cutter_change_bg),
                                new WhatsNewItem(MainActivity.this.getResources().getString(R.string.cutter_btn_done_bg),
                                        getResources().getString(R.string.cutter_btn_done_bg_detail),
                                        R.drawable.ic_cutter_done),
                                new WhatsNewItem(MainActivity.this.getResources().getString(R.string.cutter_btn_filter),
                                        getResources().getString(R.string.cutter_btn_filter_detail),
                                        R.drawable.ic_cutter_filters),
                                new WhatsNewItem(MainActivity.this.getResources().getString(R.string.cutter_btn_cut_out),
                                        getResources().getString(R.string.cutter_btn_cut_out_detail),
                                        R.drawable.ic_cutter_resize),
                                new WhatsNewItem(MainActivity.this.getResources().getString(R.string.cutter_btn_share),
                                        getResources().getString(R.string.cutter_btn_share_detail),
                                        R.drawable.ic_cutter_share),
                                new WhatsNewItem(MainActivity.this.getResources().getString(R.string.cutter_btn_save),
                                        getResources().getString(R.string.cutter_btn_save_detail),
                                        R.drawable.ic_cutter_save),

                        });
                        // The title, button and item colours are public fields on the fragment and
                        // are set after setArguments, before the transaction commits. The fragment
                        // also gets a reference back to this activity.
                        fragment.setArguments(args);
                        fragment.titleColor = ContextCompat.getColor(MainActivity.this, R.color.white);
                        String title = MainActivity.this.getResources().getString(R.string.cutter_whats_new_title);
                        fragment.titleText = title;
                        String doneLabel = MainActivity.this.getResources().getString(R.string.cutter_whats_new_done);
                        fragment.buttonText = doneLabel;
                        fragment.buttonBackground = ContextCompat.getColor(MainActivity.this, R.color.white);
                        fragment.buttonTextColor = ContextCompat.getColor(MainActivity.this, R.color.colorPrimary);
                        fragment.itemTitleColor = ContextCompat.getColor(MainActivity.this, R.color.white);
                        fragment.itemContentColor = ContextCompat.getColor(MainActivity.this, R.color.white);
                        fragment.activity = MainActivity.this;

                        // Shows the frame and hides the home button before the replace. This
                        // mirrors showFragment, but with no custom animations and with the tag
                        // "fragment_screen", which onBackPressed looks up.
                        fragmentFrame.setVisibility(View.VISIBLE);
                        coarseRemoverButton.setVisibility(View.INVISIBLE);
                        FragmentManager fm = getSupportFragmentManager();
                        FragmentTransaction transaction = fm.beginTransaction();
                        transaction.replace(R.id.frame, fragment, "fragment_screen");
                        // Added to the back stack with no name, so the later popBackStack in
                        // onBackPressed removes this help screen.
                        transaction.addToBackStack(null);
                        // An IllegalStateException from commit() is caught here, and the transaction
                        // falls back to commitAllowingStateLoss().
                        try {
                            transaction.commit();
                        } catch (IllegalStateException e) {
                            transaction.commitAllowingStateLoss();
                        }
                        // Sets the home button to GONE after the commit. The INVISIBLE set above
                        // kept its space until this point.
                        coarseRemoverButton.setVisibility(View.GONE);
                        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "Btn Help Drawer");
                        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Btn Help Drawer");
                        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "onClick");
                        analytics.logEvent("select_content", bundle);
                        break;
                    case 3:
                        PrivacyPolicyDialog dialog = new PrivacyPolicyDialog();
                        // The privacy dialog is shown through the platform fragment manager, not
                        // the support one used for the other fragments, and with an empty tag.
                        dialog.show(MainActivity.this.getFragmentManager(), "");
                        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "Btn Privacy Drawer");
                        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Btn Privacy Drawer");
                        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "onClick");
                        analytics.logEvent("select_content", bundle);
                        break;
                    case 4: {
                        // Case 4 opens a store page in a viewer through the static
                        // RateAppDialog.context rather than through this activity, so that context
                        // must still be set when the item is clicked.
                        Uri uri = Uri.parse("https://play.google.com/store/apps/dev?id=DEVELOPER_ID");
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        RateAppDialog.context.startActivity(intent);
                        break;
                    }
                    case 5: {
                        String link = RateAppDialog.context.getResources().getString(R.string.cutter_share_app_link);
                        String message = RateAppDialog.context.getResources().getString(R.string.cutter_share_with) + link;
                        // The static context is cast to Activity, which throws ClassCastException
                        // if it holds anything else. requireNonNull then stops a null context
                        // before getComponentName is called.
                        Activity activity = (Activity) RateAppDialog.context;
                        Objects.requireNonNull(activity);
                        ComponentName componentName = activity.getComponentName();
                        Intent intent = new Intent().setAction(Intent.ACTION_SEND);
                        // Records the calling package and activity under both the androidx and the
                        // older support-library extra keys, so a receiver reading either key finds
                        // them.
                        intent.putExtra("androidx.core.app.EXTRA_CALLING_PACKAGE", activity.getPackageName());
                        intent.putExtra("android.support.v4.app.EXTRA_CALLING_PACKAGE", activity.getPackageName());
                        intent.putExtra("androidx.core.app.EXTRA_CALLING_ACTIVITY", componentName);
                        intent.putExtra("android.support.v4.app.EXTRA_CALLING_ACTIVITY", componentName);
                        // FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET keeps the chosen share target from
                        // staying in this app's task after the task is reset. The text is the
                        // share_with string followed by the app link.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                        intent.setType("text/plain");
                        intent.putExtra(Intent.EXTRA_TEXT, (CharSequence) message);
                        if (Intent.ACTION_SEND_MULTIPLE.equals(intent.getAction())) {
                            intent.setAction(Intent.ACTION_SEND);
                            intent.removeExtra(Intent.EXTRA_STREAM);
                        }
                        // Wrapping the intent in a chooser makes the system ask for a target on
                        // every share, instead of reusing a default app.
                        RateAppDialog.context.startActivity(Intent.createChooser(intent, "Share App!"));
                        break;
                    }
                    case 6:
                        rateAppDialog.showRateDialog();
                        break;
                    case 7: {
                        // Case 7 builds an email intent with a fixed recipient and the app name as
                        // subject. NEW_TASK is set because it is started through the static
                        // context, not directly from this activity.
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setType("vnd.android.cursor.item/email");
                        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@support.example"});
                        intent.putExtra(Intent.EXTRA_SUBJECT, RateAppDialog.context.getResources().getString(R.string.app_name));
                        RateAppDialog.context.startActivity(Intent.createChooser(intent, "Send mail using..."));
                        break;
                    }
                    case 8:
                        rateAppDialog.showExitDialog();
                        break;
                }
                // Returns false for every position, including the ones that do nothing.
                return false;
            }
        });
        drawer = drawerBuilder.build();

        // The banner is created in code and added to the container. Its size is worked out below
        // before any request is made.
        AdView mAdView = new AdView(MainActivity.this);
        mAdView.setAdUnitId(getResources().getString(R.string.admob_banner1));
        bannerContainer.addView(mAdView);

        AdRequest.Builder builder = new AdRequest.Builder();
        AdRequest adRequest = builder.build();
        Display display = MainActivity.this.getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        // Width in dp is pixel width divided by density. For example, 1080 px at density 3.0 gives
        // adWidth = 360.
        float widthPx = displayMetrics.widthPixels;
        float density = displayMetrics.density;
        int adWidth = (int) (widthPx / density);

        // Anchored adaptive banner size for the current orientation
        AdSize presetAdSize = AdSize.BANNER;
        // Falls back to this activity's resources only when there is no application context.
        // Either way, the metrics and configuration come from the resources chosen here.
        Resources resources = (getApplicationContext() != null ? getApplicationContext() : this).getResources();
        DisplayMetrics screenMetrics;
        Configuration configuration;
        int screenHeightDp;
        if (resources != null && (screenMetrics = resources.getDisplayMetrics()) != null
                && (configuration = resources.getConfiguration()) != null) {
            int orientation = configuration.orientation;
            screenHeightDp = Math.round((orientation == orientation ? screenMetrics.heightPixels : screenMetrics.widthPixels)
                    / screenMetrics.density);
        } else {
            screenHeightDp = -1;
        }
        AdSize adSize;
        // -1 marks missing resources, metrics or configuration. In that case the fixed size
        // INVALID is used instead of a computed one.
        if (screenHeightDp == -1) {
            adSize = AdSize.INVALID;
        } else {
            // The banner height is capped at 15% of the screen height in dp and never goes above
            // 90. For example, a 400 dp screen gives round(60) = 60, so maxHeight = min(90, 60) =
            // 60.
            int maxHeight = Math.min(90, Math.round(screenHeightDp * 0.15F));
            int adHeight;
            // The height follows the ad width in dp in five bands. Above 655 it scales 728x90 (700
            // gives round(86.5) = 87). From 633 to 655 it is 81. From 527 to 632 it scales 468x60
            // (600 gives 77). From 433 to 526 it is 68. Below that it scales 320x50 (360 gives
            // round(56.25) = 56).
            if (adWidth > 655) {
                adHeight = Math.round((adWidth / 728.0F) * 90.0F);
            } else if (adWidth > 632) {
                adHeight = 81;
            } else if (adWidth > 526) {
                adHeight = Math.round((adWidth / 468.0F) * 60.0F);
            } else if (adWidth > 432) {
                adHeight = 68;
            } else {
                adHeight = Math.round((adWidth / 320.0F) * 50.0F);
            }
            // Clamped between 50 and maxHeight. For example, adWidth 300 gives round(46.9) = 47,
            // which is raised to 50, while 700 on a 400 dp screen gives 87, which is lowered to
            // 60.
            int height = Math.max(Math.min(adHeight, maxHeight), 50);
            adSize = new AdSize(adWidth, height);
        }
        // The anchored-adaptive flag is set on whichever AdSize was chosen, including
        // AdSize.INVALID, before the size is given to the view.
        adSize.anchoredAdaptive = true;
        mAdView.setAdSize(adSize);
        // loadAd runs only after setAdSize, because the banner view needs its size set before it
        // can load a request.
        mAdView.loadAd(adRequest);
    }

    // Open fragment;
    public void showFragment(Fragment fragment) {
        // Shows the frame and hides the home button first. onBackPressed reverses both when it
        // finds this fragment by its "fragment_import" tag.
        fragmentFrame.setVisibility(View.VISIBLE);
        coarseRemoverButton.setVisibility(View.INVISIBLE);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.setCustomAnimations(R.anim.pull_in_right, R.anim.push_out_right);
        transaction.replace(R.id.frame, fragment, "fragment_import");
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        // The back-stack entry is named after the tag, so popBackStack in onBackPressed removes
        // this fragment and its custom exit animation plays.
        transaction.addToBackStack("fragment_import");
        // Once the state is saved (e.g. an ad closed while the screen is stopped), commit() would
        // throw, so the transaction is committed allowing state loss instead.
        if (!fm.isStateSaved()) {
            transaction.commit();
        } else {
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onCancelClick() {
    }

    // Admob interstitial request
    public void loadInterstitialAd() {
        // Sends a new empty request each time. It is called once in onCreate and again from
        // afterSaveClick, so the AdMob interstitial only reloads at those points.
        AdRequest.Builder builder = new AdRequest.Builder();
        AdRequest adRequest = builder.build();
        adMobInterstitial.loadAd(adRequest);
    }

    // after the editor's save: request the next interstitial
    public void afterSaveClick() {
        // Only requests a new AdMob ad. It does not show one, and it does not touch the Facebook
        // interstitial.
        loadInterstitialAd();
    }

    // Open fragment when import button clicked Permission Check;
    public void clickImageImport(View view) {
        try {
            // The offline dialog's positive button opens the system Wi-Fi picker through the
            // "android.net.wifi.PICK_WIFI_NETWORK" action, and its negative button does nothing.
            if (!NetworkUtils.isConnected(this)) {
                BottomDialog.Builder dialog = new BottomDialog.Builder(this);
                dialog.title = getResources().getString(R.string.no_connection_title);
                dialog.content = getResources().getString(R.string.no_connection_message);
                dialog.cancelable = true;
                dialog.setIcon(R.drawable.ic_cutter_warning);
                dialog.positiveText = getResources().getString(R.string.no_connection_positive_btn);
                dialog.setPositiveBackgroundColorResource(R.color.primary);
                dialog.setPositiveTextColorResource(R.color.toolbar_content_color);
                dialog.positiveListener = new BottomDialog.ButtonCallback() {
                    @Override
                    public void onClick(BottomDialog dialogInterface) {
                        startActivity(new Intent("android.net.wifi.PICK_WIFI_NETWORK"));
                    }
                };
                dialog.negativeText = getResources().getString(R.string.no_connection_negative_btn);
                dialog.negativeTextColor = ResourcesCompat.getColor(dialog.context.getResources(), R.color.accent, null);
                dialog.negativeListener = new BottomDialog.ButtonCallback() {
                    @Override
                    public void onClick(BottomDialog dialogInterface) {
                    }
                };
                dialog.show();
                // Returns early so that an offline tap never asks for the permission or opens the
                // import fragment. If the connectivity check throws, the catch below lets the flow
                // continue as if online.
                return;
            }
        } catch (Exception e) {
        }
        // The permission callback picks one of three ways to open the import fragment, so the
        // fragment opens once per granted tap whichever ad is available.
        askCompactPermissions(permissions, new PermissionResult() {
            @Override
            public void permissionGranted() {

                fragmentFrame.setVisibility(View.VISIBLE);
                // Cleared through the static instance, which is normally this activity while it is
                // alive.
                instance.adPending = false;
                // The Facebook ad has priority. When it is shown, the fragment opens later from
                // onInterstitialDismissed rather than here.
                if (facebookInterstitial.isAdLoaded()) {
                    facebookInterstitial.show();
                } else if (adMobInterstitial.isLoaded()) {
                    adMobInterstitial.show();
                    // The listener is replaced after show(), so MainAdListener stops receiving
                    // events for this ad. Closing the ad then hides the home button and opens the
                    // import fragment.
                    adMobInterstitial.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            coarseRemoverButton.setVisibility(View.GONE);
                            showFragment(new ImageSelectFragment());
                        }
                    });
                } else {
                    // With neither ad loaded, the import fragment opens at once.
                    coarseRemoverButton.setVisibility(View.GONE);
                    showFragment(new ImageSelectFragment());
                }

            }

            @Override
            public void permissionDenied() {

                Toast.makeText(MainActivity.this, getResources().getString(R.string.cutter_permission_toast), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void permissionForeverDenied() {
                // When the user has permanently denied the permission, openSettingsApp is called
                // so it can be granted outside the app.
                openSettingsApp(MainActivity.this);
            }
        });
    }

    /**
     * Back is handled in a fixed order: the "fragment_import" fragment, then the "fragment_screen"
     * help fragment, then the fragment back stack. The exit dialog appears only when none
     * of these applies.
     */
    @Override
    public void onBackPressed() {
        // The count is read before any pop, so the back-stack branches below act on the stack as
        // it was when Back was pressed.
        int backStackEntryCount = getSupportFragmentManager().getBackStackEntryCount();
        ImageSelectFragment imageSelectFragment = (ImageSelectFragment) getSupportFragmentManager().findFragmentByTag("fragment_import");
        // isVisible() decides whether the tagged fragment is dropped. In that case the frame is hidden and
        // the home button shown again.
        if (imageSelectFragment != null && imageSelectFragment.isVisible()) {
            fragmentFrame.setVisibility(View.GONE);
            coarseRemoverButton.setVisibility(View.VISIBLE);
            getSupportFragmentManager().popBackStack();
        } else {
            WhatsNew fragment = (WhatsNew) getSupportFragmentManager().findFragmentByTag("fragment_screen");
            if (fragment != null && fragment.isVisible()) {
                fragmentFrame.setVisibility(View.GONE);
                coarseRemoverButton.setVisibility(View.VISIBLE);
                getSupportFragmentManager().popBackStack();
            } else {
                // With more than one entry, only the top entry is popped and the frame stays
                // visible. With exactly one entry, the frame is hidden and the home button shown,
                // but the entry itself is not popped.
                if (backStackEntryCount > 0) {
                    if (backStackEntryCount != 1) {
                        getSupportFragmentManager().popBackStack();
                    } else {
                        fragmentFrame.setVisibility(View.GONE);
                        coarseRemoverButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    // With an empty back stack, the frame is hidden, the home button restored, and
                    // the exit dialog shown instead of the usual call to super.onBackPressed().
                    fragmentFrame.setVisibility(View.GONE);
                    coarseRemoverButton.setVisibility(View.VISIBLE);
                    rateAppDialog.showExitDialog();
                }
            }
        }
    }

    // Picked image result: open it in the coarse editor or show the error
    @Override
    public void onPickResult(PickResult cropResult) {
        Throwable error = cropResult.error;
        // Only a null error counts as success. Otherwise the error's message is shown in a long
        // toast.
        if (null == error) {
            Log.i("imageUri uri", cropResult.uri.toString());
            Log.i("imageUri path", cropResult.path);
            Uri selectedImage = Uri.parse(cropResult.path);

            // The coarse editor gets the picked file's path, parsed as a URI, in the intent data.
            Intent intent = new Intent(MainActivity.this, CoarseActivity.class);
            intent.setData(Uri.parse(cropResult.path));
            // CLEAR_TOP together with NEW_TASK removes any activities above an existing
            // CoarseActivity in its task, so the editor is reached without extra screens stacked
            // on top.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else Toast.makeText(this, error.getMessage(), Toast.LENGTH_LONG).show();
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////// Facebook Ad Callbacks /////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void onError(Ad ad, AdError adError) {
        // Load failures are only logged with their error code. The import flow then falls back to
        // AdMob or opens the fragment directly, because isAdLoaded() stays false.
        Log.i(logTag, "onError" + adError.getErrorCode());

    }

    @Override
    public void onAdLoaded(Ad ad) {
        Log.i(logTag, "onAdLoaded");

    }

    @Override
    public void onAdClicked(Ad ad) {
        Log.i(logTag, "onAdClicked");

    }

    @Override
    public void onLoggingImpression(Ad ad) {
        Log.i(logTag, "onLoggingImpression");

    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        Log.i(logTag, "onInterstitialDisplayed");
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // Called when the Facebook interstitial shown by clickImageImport is closed. It opens the
        // import fragment that the permission callback put off while the ad was on screen.
        showFragment(new ImageSelectFragment());
        Log.i(logTag, "onInterstitialDismissed");
    }

    @Override
    public void onRewardedAdCompleted() {

    }

    @Override
    public void onRewardedAdServerSucceeded() {

    }

    @Override
    public void onRewardedAdServerFailed() {

    }

    @Override
    public void onInterstitialActivityDestroyed() {

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    ////////////////////////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////// Activity Life Cycle Method //////////////////////////
    //////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void onResume() {
        super.onResume();
        // Reports the screen name and class each time the activity resumes, so returning from the
        // editor or from an ad counts again.
        analytics.setCurrentScreen(this, "Home Screen", this.getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static reference only if it still points at this activity. A newer
        // MainActivity that has already set itself is left alone, and the destroyed activity is
        // not kept in memory.
        if (instance == this) {
            instance = null;
        }
        // Applies the same check to RateAppDialog.context, which the drawer cases use for starting
        // activities. It is set to null only while it still holds this activity.
        if (RateAppDialog.context == this) {
            RateAppDialog.context = null;
        }
    }
}
