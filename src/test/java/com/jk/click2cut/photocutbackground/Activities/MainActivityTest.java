/*
 * Checks MainActivity, the home screen. It covers the launch loader and guide dialog, the start
 * button when camera permission is allowed or denied or the device is offline, and the image
 * select screen shown after an ad closes while stopped. It also covers the rate dialog's static
 * context, the drawer button and each drawer item, language switching, back handling and the rate
 * dialog's buttons. Helpers walk view trees to find and click views by their visible text, step
 * the main looper a second at a time, and pump the drawer's slide animation by hand.
 */
package com.jk.click2cut.photocutbackground.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jk.click2cut.photocutbackground.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.ai.blur.ImageSelectFragment;
import app.utils.RateAppDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @After
    public void restoreLocale() {
        // Locale.setDefault is global to the JVM, so without this the French chosen in one test
        // would carry into the tests that follow.
        Locale.setDefault(Locale.ENGLISH);
    }

    private static MainActivity launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        // Runs everything due within one second of looper time, covering short delayed posts as
        // well.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Runs the drawer's slide animation, which advances as frames are drawn. */
    private static void settle(MainActivity activity) {
        // computeScroll is what each drawn frame would call. Calling it 50 times, each followed by
        // 20 ms of looper time, steps the slide through one second.
        for (int i = 0; i < 50; i++) {
            activity.drawer.getDrawerLayout().computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /**
     * Pre-order walk: each view is added before its children.
     */
    private static void collect(View view, List<View> out) {
        out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /**
     * Collects the text of every TextView, which also covers buttons and check boxes since they
     * extend TextView.
     */
    private static List<String> texts(View root) {
        List<View> views = new ArrayList<>();
        collect(root, views);
        List<String> texts = new ArrayList<>();
        for (View v : views) if (v instanceof TextView) texts.add(((TextView) v).getText().toString());
        return texts;
    }

    /** Clicks the view showing this text under root. */
    private static void click(View root, String text) {
        List<View> views = new ArrayList<>();
        collect(root, views);
        for (View v : views) {
            // Clicks the first view in pre-order whose text matches exactly, then idles. If none
            // matches, the error lists every text found.
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
                v.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no view shows " + text + " in " + texts(root));
    }

    private static Dialog latestDialog() {
        // Fails unless a dialog was shown and is still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static void clickDrawerItem(MainActivity activity, int position) {
        // Passing true fires the item's click handling as if the user had tapped it.
        activity.drawer.setSelectionAtPosition(position, true);
        idle();
    }

    private static void pressStart(MainActivity activity) {
        activity.findViewById(R.id.btn_coarse_remover).performClick();
        idle();
    }

    @Test
    public void launchShowsLoaderThenStartButtonAndGuideUntilAgreed() throws Exception {
        MainActivity activity = launch();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loading_view).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_coarse_remover).getVisibility());
        // The guide dialog is already up at launch, before the loader ends.
        Dialog guide = latestDialog();

        // The test waits 5.5 s of real time as well as stepping the looper before it expects the
        // loader gone and the start button shown.
        Thread.sleep(5500);
        idle();
        assertEquals(View.GONE, activity.findViewById(R.id.loading_view).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_coarse_remover).getVisibility());

        ((CheckBox) guide.findViewById(R.id.check_box_i_agree)).performClick();
        // Ticking the agree box and pressing yes closes the guide and stores key_permission_detail
        // as true.
        click(guide.getWindow().getDecorView(), activity.getString(R.string.optin_yesbtn));
        assertFalse(guide.isShowing());
        assertTrue(activity.prefs.prefs.getBoolean("key_permission_detail", false));

        // Clears the dialog record, so a null latest dialog after relaunch shows the stored flag
        // keeps the guide from appearing.
        ShadowDialog.reset();
        launch();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void startButtonOpensImageSelectWhenAllowedToastsWhenDeniedOffersWifiWhenOffline() {
        MainActivity allowed = launch();
        // With camera permission granted, start puts ImageSelectFragment into the frame and makes
        // the frame visible.
        shadowOf(allowed.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        pressStart(allowed);
        Fragment shown = allowed.getSupportFragmentManager().findFragmentById(R.id.frame);
        assertTrue(shown instanceof ImageSelectFragment);
        assertEquals(View.VISIBLE, allowed.findViewById(R.id.frame).getVisibility());

        MainActivity denied = launch();
        shadowOf(denied.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        // Denied permission with the rationale flag set ends in the permission toast and no
        // fragment in the frame.
        shadowOf(denied.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        pressStart(denied);
        ShadowActivity.PermissionsRequest request = shadowOf(denied).getLastRequestedPermission();
        denied.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(denied.getString(R.string.cutter_permission_toast), ShadowToast.getTextOfLatestToast());
        assertNull(denied.getSupportFragmentManager().findFragmentById(R.id.frame));

        MainActivity offline = launch();
        // A null active network counts as offline: start shows the no-connection dialog, and its
        // positive button opens the Wi-Fi picker.
        shadowOf((ConnectivityManager) offline.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        pressStart(offline);
        click(latestDialog().getWindow().getDecorView(), offline.getString(R.string.no_connection_positive_btn));
        assertEquals("android.net.wifi.PICK_WIFI_NETWORK", shadowOf(offline).getNextStartedActivity().getAction());
    }

    @Test
    public void adClosedWhileStoppedShowsImageSelectOnReturn() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // After the state is saved, a fragment commit would throw. The ad closing here must
        // therefore be held until the activity resumes, which is when ImageSelectFragment is
        // expected.
        controller.pause().stop().saveInstanceState(new Bundle());
        activity.onInterstitialDismissed(null);
        controller.start().resume();
        idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof ImageSelectFragment);
    }

    @Test
    public void destroyedHomeScreenIsNotHeldByTheRateDialog() {
        Robolectric.buildActivity(MainActivity.class).setup().destroy();
        // Destroying the home screen clears RateAppDialog's static context.
        assertNull(RateAppDialog.context);
    }

    @Test
    public void drawerButtonTogglesAndItemsDoTheirJobs() {
        MainActivity activity = launch();
        View menu = activity.findViewById(R.id.fancy_drawer);
        menu.performClick();
        settle(activity);
        assertTrue(activity.drawer.isDrawerOpen());
        menu.performClick();
        settle(activity);
        assertFalse(activity.drawer.isDrawerOpen());

        // The drawer positions checked are 1 creations, 2 help, 3 privacy policy, 4 more apps, 5
        // share app, 6 rate, 7 email and 8 exit.
        clickDrawerItem(activity, 1);
        assertEquals(CreationActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        clickDrawerItem(activity, 2);
        Fragment help = activity.getSupportFragmentManager().findFragmentByTag("fragment_screen");
        List<String> helpTexts = texts(help.getView());
        // The help page must show all ten feature titles.
        int[] titles = {R.string.cutter_coarse_remover, R.string.cutter_ai_cut, R.string.cutter_btn_erase_done, R.string.cutter_btn_add_bg,
                R.string.cutter_btn_ch_bg, R.string.cutter_btn_done_bg, R.string.cutter_btn_filter, R.string.cutter_btn_cut_out,
                R.string.cutter_btn_share, R.string.cutter_btn_save};
        for (int title : titles) assertTrue(helpTexts.contains(activity.getString(title)));
        // The help page's done button hides the frame and shows the start button again.
        click(help.getView(), activity.getString(R.string.cutter_whats_new_done));
        assertEquals(View.GONE, activity.findViewById(R.id.frame).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_coarse_remover).getVisibility());

        clickDrawerItem(activity, 3);
        assertTrue(texts(latestDialog().getWindow().getDecorView()).contains(activity.getString(R.string.cutter_privacy_policy_text)));

        clickDrawerItem(activity, 4);
        Intent moreApps = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, moreApps.getAction());
        assertTrue(moreApps.getDataString().startsWith("https://play.google.com/store/apps/dev"));

        clickDrawerItem(activity, 5);
        // The started activity is a chooser; the share intent is wrapped in its EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(activity.getString(R.string.cutter_share_app_link)));

        clickDrawerItem(activity, 6);
        assertTrue(texts(latestDialog().getWindow().getDecorView()).contains(activity.getString(R.string.cutter_rate_message)));

        clickDrawerItem(activity, 7);
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("vnd.android.cursor.item/email", mail.getType());

        clickDrawerItem(activity, 8);
        // The exit item's dialog uses the same cutter_rate_neutral button as the rate dialog, and
        // pressing it finishes the activity.
        click(latestDialog().getWindow().getDecorView(), activity.getString(R.string.cutter_rate_neutral));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void choosingFrenchRecreatesTheScreenInFrench() {
        MainActivity activity = launch();
        activity.findViewById(R.id.iv_languageSupport).performClick();
        idle();
        ListView list = null;
        // The language list is looked for in every window root, not only the activity's, and the
        // last shown ListView found is kept.
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            List<View> views = new ArrayList<>();
            collect(root, views);
            for (View v : views) if (v instanceof ListView && v.isShown()) list = (ListView) v;
        }
        assertNotNull(list);
        // Nine language entries are offered.
        assertEquals(9, list.getAdapter().getCount());
        int french = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // The entries are MenuItems matched by title; french stays -1 if no entry is titled
            // Français.
            if ("Français".equals(((android.view.MenuItem) list.getAdapter().getItem(i)).getTitle().toString())) french = i;
        }
        list.performItemClick(null, french, list.getAdapter().getItemId(french));
        idle();

        // Choosing a language recreates the screen, so MainActivity.instance now refers to a new
        // activity whose start button is in French.
        MainActivity recreated = MainActivity.instance;
        assertTrue(recreated != activity);
        assertEquals("Commencer", ((TextView) recreated.findViewById(R.id.btn_coarse_remover)).getText().toString());
    }

    @Test
    public void backClosesImageSelectOrHelpThenAsksToExit() {
        MainActivity activity = launch();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        pressStart(activity);
        // Back from image select empties the back stack, hides the frame and shows the start
        // button again.
        activity.onBackPressed();
        idle();
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals(View.GONE, activity.findViewById(R.id.frame).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_coarse_remover).getVisibility());

        clickDrawerItem(activity, 2);
        activity.onBackPressed();
        idle();
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals(View.GONE, activity.findViewById(R.id.frame).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_coarse_remover).getVisibility());

        // With nothing open, back shows the exit dialog and does not finish the activity.
        activity.onBackPressed();
        idle();
        assertTrue(texts(latestDialog().getWindow().getDecorView()).contains(activity.getString(R.string.cutter_exit_message)));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void rateDialogOpensStoreClosesOnLaterAndExitsOnExit() {
        MainActivity activity = launch();
        clickDrawerItem(activity, 6);
        Dialog rate = latestDialog();
        // The store button opens the store's details page for this package and closes the dialog.
        click(rate.getWindow().getDecorView(), activity.getString(R.string.cutter_rate_play));
        assertEquals("https://play.google.com/store/apps/details?id=" + activity.getPackageName(),
                shadowOf(activity).getNextStartedActivity().getDataString());
        assertFalse(rate.isShowing());

        clickDrawerItem(activity, 6);
        // "Later" only closes the dialog; the exit button finishes the activity.
        click(latestDialog().getWindow().getDecorView(), activity.getString(R.string.cutter_rate_later));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());

        clickDrawerItem(activity, 6);
        click(latestDialog().getWindow().getDecorView(), activity.getString(R.string.cutter_rate_neutral));
        assertTrue(activity.isFinishing());
    }
}
