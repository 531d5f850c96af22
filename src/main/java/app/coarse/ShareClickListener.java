/*
 * Shares the edited image. It captures the transparent view, crops the capture to the current
 * bitmap's size and saves it as TEMP_SHARE_IMAGE.png in the app's external files directory. It
 * then offers the image through an ACTION_SEND chooser with share text and logs an analytics
 * event. Any exception shows a loading-failure toast instead.
 */
package app.coarse;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.jk.click2cut.photocutbackground.Activities.CoarseActivity;
import com.jk.click2cut.photocutbackground.R;

import java.io.File;

import app.imaging.BitmapFileSaver;

public final class ShareClickListener implements View.OnClickListener {
    public final CoarseActivity activity;

    public ShareClickListener(CoarseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        try {
            // The drawing cache is switched on only for this capture and switched off right after.
            activity.transparentView.setDrawingCacheEnabled(true);
            Bitmap capture = Bitmap.createBitmap(activity.transparentView.getDrawingCache());
            activity.transparentView.setDrawingCacheEnabled(false);
            // The cropped capture replaces activity.bitmap, so later steps start from this capture
            // instead of the earlier bitmap.
            activity.bitmap = activity.cropBitmapToView(capture, activity.bitmap.getWidth(), activity.bitmap.getHeight());
            File file = new File(activity.getExternalFilesDir(null), "TEMP_SHARE_IMAGE.png");
            BitmapFileSaver.save(activity.bitmap, file.getPath());
            // The media scan runs in the background, and the share intent below does not wait for
            // ScanCompletedListener.
            MediaScannerConnection.scanFile(activity, new String[]{file.toString()}, null, ScanCompletedListener.INSTANCE);
            Uri imageUri = Uri.parse("file://" + file.getAbsolutePath());
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("image/*");
            StringBuilder shareText = new StringBuilder();
            shareText.append(activity.getResources().getString(R.string.cutter_share_image_text));
            shareText.append(" ");
            shareText.append(activity.getResources().getString(R.string.cutter_share_app_link));
            intent.putExtra("android.intent.extra.TEXT", shareText.toString());
            intent.putExtra("android.intent.extra.STREAM", imageUri);
            activity.startActivity(Intent.createChooser(intent, "Share image using"));
            Bundle bundle = new Bundle();
            bundle.putString("item_id", "Btn Share PP");
            bundle.putString("item_name", "Btn Share PP");
            bundle.putString("content_type", "onClick");
            activity.analytics.logEvent("select_content", bundle);
        } catch (Exception e) {
            Toast.makeText(activity, activity.getResources().getString(R.string.pic_loading_fail), Toast.LENGTH_SHORT).show();
        }
    }
}
