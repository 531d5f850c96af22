package app.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.jk.click2cut.photocutbackground.Activities.MainActivity;
import com.jk.click2cut.photocutbackground.R;

public class RateAppDialog {

    /**
     * Static, so every new instance replaces the context that all instances use.
     */
    public static Context context;
    public RateAppDialog(Context context) {
        this.context = context;
    }
    /**
     * Opens the store listing for this app's own package name.
     */
    public void openStore() {
        Intent goToMarket = new Intent(Intent.ACTION_VIEW)
                .setData(Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName()));
        context.startActivity(goToMarket);
    }
    /**
     * The handlers below depend on context being a MainActivity; any other context makes the third
     * handler throw ClassCastException.
     */
    public void showRateDialog() {
        d.f.a.b.b_2.a_2 builder = new d.f.a.b.b_2.a_2(context);
        builder.h = b.i.c.b.h_2.d(builder.a.getResources(), R.drawable.ic_cutter_rate_dialog, null);
        builder.e = true;
        builder.d_4 = true;
        builder.c = d.f.a.b.d.a_2.HEADER_WITH_ICON;
        builder.a(R.color.colorPrimary);
        builder.l = context.getResources().getString(R.string.cutter_rate_message);
        builder.o = context.getResources().getString(R.string.cutter_rate_play);
        // Opens the store listing and leaves the dialog to the library.
        builder.r = new d.a.a.g_2.e_2() {
            @Override
            public void a(d.a.a.g_2 materialDialog, d.a.a.b_2 dialogAction) {
                openStore();
            }
        };
        builder.p = context.getResources().getString(R.string.cutter_rate_later);
        // Only closes the dialog.
        builder.s = new d.a.a.g_2.e_2() {
            @Override
            public void a(d.a.a.g_2 materialDialog, d.a.a.b_2 dialogAction) {
                materialDialog.dismiss();
            }
        };
        builder.q = context.getResources().getString(R.string.cutter_rate_neutral);
        // Finishes the host activity first, then closes the dialog.
        builder.t = new d.a.a.g_2.e_2() {
            @Override
            public void a(d.a.a.g_2 materialDialog, d.a.a.b_2 dialogAction) {
                ((MainActivity) context).finish();
                materialDialog.dismiss();
            }
        };
        builder.b();
    }
}
