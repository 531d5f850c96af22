/*
 * Builds two styled dialogs with the same header, icon and animations: one asks for a store rating
 * and one confirms leaving. Both read strings and resources from the static context set by the
 * latest constructor call. openStore starts a view intent for this package's store page. The
 * actions that finish the app cast that context to MainActivity, so these dialogs must be shown
 * from that activity.
 */
package app.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.res.ResourcesCompat;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.javiersantos.materialstyleddialogs.MaterialStyledDialog;
import com.github.javiersantos.materialstyleddialogs.enums.Style;

import com.jk.click2cut.photocutbackground.Activities.MainActivity;
import com.jk.click2cut.photocutbackground.R;

public class RateAppDialog {

    /**
     * Static, so every new instance replaces the context that all instances use; MainActivity
     * clears it when it is destroyed.
     */
    public static Context context;
    public RateAppDialog(Context context) {
        this.context = context;
    }
    public void openStore() {
        // The listing is addressed by the running package name, so the same code works under any
        // application id.
        Intent goToMarket = new Intent(Intent.ACTION_VIEW)
                .setData(Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName()));
        // startActivity is called on the stored context, which must still be live when the button
        // is pressed.
        context.startActivity(goToMarket);
    }
    public void showRateDialog() {
        MaterialStyledDialog.Builder builder = new MaterialStyledDialog.Builder(context);
        // The icon is resolved through the builder's context; the null theme argument loads it
        // without theme attributes.
        builder.setIcon(ResourcesCompat.getDrawable(builder.context.getResources(), R.drawable.ic_cutter_rate_dialog, null));
        builder.withIconAnimation(true);
        builder.withDialogAnimation(true);
        builder.setStyle(Style.HEADER_WITH_ICON);
        builder.setHeaderColor(R.color.colorPrimary);
        builder.setDescription(context.getResources().getString(R.string.cutter_rate_message));
        builder.setPositiveText(context.getResources().getString(R.string.cutter_rate_play));
        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                openStore();
            }
        });
        builder.setNegativeText(context.getResources().getString(R.string.cutter_rate_later));
        builder.onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                materialDialog.dismiss();
            }
        });
        builder.setNeutralText(context.getResources().getString(R.string.cutter_rate_neutral));
        // Neutral closes the app: it finishes the activity first and then dismisses the dialog.
        // The cast throws if the context is not a MainActivity.
        builder.onNeutral(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                ((MainActivity) context).finish();
                materialDialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Asks before leaving, in the same style as the rate dialog: Exit finishes the host activity,
     * Cancel only closes the dialog, and Rate opens the store listing.
     */
    public void showExitDialog() {
        MaterialStyledDialog.Builder builder = new MaterialStyledDialog.Builder(context);
        builder.setIcon(ResourcesCompat.getDrawable(builder.context.getResources(), R.drawable.ic_cutter_exit, null));
        builder.withIconAnimation(true);
        builder.withDialogAnimation(true);
        builder.setStyle(Style.HEADER_WITH_ICON);
        builder.setHeaderColor(R.color.colorPrimary);
        builder.setDescription(context.getResources().getString(R.string.cutter_exit_message));
        // The Exit button reuses the label of the rate dialog's neutral button, which also
        // finishes the activity, so both buttons read and act alike.
        builder.setPositiveText(context.getResources().getString(R.string.cutter_rate_neutral));
        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                ((MainActivity) context).finish();
            }
        });
        builder.setNegativeText(context.getResources().getString(R.string.cutter_exit_cancel));
        builder.setNeutralText(context.getResources().getString(R.string.cutter_rate_app));
        builder.onNeutral(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                // Rate is the neutral button here, whereas in showRateDialog it is the positive
                // one.
                openStore();
            }
        });
        builder.show();
    }
}
