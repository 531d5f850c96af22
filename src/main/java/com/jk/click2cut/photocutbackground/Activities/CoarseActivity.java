/*
 * Runs a photo editing screen that takes an image path from the launching intent's data, decodes
 * it down-sampled and turned by its EXIF orientation, writes the result to a per-session temp PNG
 * and shows it in photoView. Edits made through the button listeners come back through
 * pushEditState, which records a before/after pair in EditHistory, rewrites the temp file and
 * refreshes the view; EditHistory then calls onHistoryRestore and onHistoryChanged to drive the
 * picture and the undo/redo buttons. Sticker URLs come from Volley requests and from a cached
 * server list file, are paged into a RecyclerView, and a tapped sticker is decoded in the
 * background and added to the StickerView. Saving captures the overlay frame on the UI thread,
 * crops it to the photo's on-screen rectangle and writes a timestamped PNG in the background. The
 * static instance field lets the helper classes reach this activity.
 */
package com.jk.click2cut.photocutbackground.Activities;

import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.jk.click2cut.photocutbackground.R;
import com.jk.click2cut.photocutbackground.Services.CleanDirectoryService;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.DrawableSticker;
import app.utils.NetworkUtils;

import com.google.android.gms.ads.AdLoader;
import app.coarse.BackgroundListObserver;
import app.coarse.BackgroundClickListener;
import app.coarse.AiEffectClickListener;
import app.coarse.BackClickListener;
import app.coarse.BlurClickListener;
import app.coarse.DelayedShowClickListener;
import app.coarse.FileDownloadThread;
import app.coarse.FiltersClickListener;
import app.coarse.HideControlsRunnable;
import app.coarse.LocalizedActivity;
import app.coarse.EditFabClickListener;
import app.coarse.ImportFabClickListener;
import app.coarse.ShareClickListener;
import app.coarse.ShowPanelClickListener;
import app.coarse.SketchClickListener;
import app.coarse.StartCreationRunnable;
import app.coarse.StickerErrorListener;
import app.coarse.StickerListListener;
import app.coarse.TextFragmentClickListener;
import app.coarse.RedoFabClickListener;
import app.coarse.UndoFabClickListener;
import app.coarse.UrlCheckRunnable;
import app.adapters.StickersAdapter;
import app.utils.BitmapLoader;
import app.utils.BooleanPrefs;
import app.utils.UpdateChecker;
import app.utils.UpdateStatus;
import app.ai.blur.TextEditFragment;
import app.ai.editor.EditorHost;
import app.ui.callbacks.LoadMoreListener;
import app.model.StickerItem;
import app.ai.recycler.ItemClickSupport;
import app.textsticker.TextStickerView;
import app.history.EditHistory;
import app.history.HistoryEntry;
import com.vansuita.pickimage.bean.PickResult;
import com.vansuita.pickimage.bundle.PickSetup;
import com.vansuita.pickimage.dialog.PickImageBaseDialog;
import com.vansuita.pickimage.dialog.PickImageDialog;
import com.vansuita.pickimage.enums.EPickType;
import com.vansuita.pickimage.listeners.IPickCancel;
import com.vansuita.pickimage.listeners.IPickResult;
import app.imaging.BitmapFileSaver;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import mehdi.sakout.fancybuttons.FancyButton;

/**
 * Acts as the pick-image result and cancel listener, the editor host handed to the helper
 * listeners, and the EditHistory callback, so undo and redo land back in onHistoryRestore and
 * onHistoryChanged.
 */
public class CoarseActivity extends LocalizedActivity implements IPickResult, IPickCancel,EditorHost,EditHistory.Callback
{
    /**
     * Size of the photo's fitted on-screen rectangle, set by cropBitmapToView and used there as
     * the crop size.
     */
    public float cropHeight;
    public float cropWidth;
    /**
     * Padding ratios parsed by applyShapeName as percent divided by 100, so a piece of 25 becomes
     * 0.25.
     */
    public float cropLeft,cropTop,cropRight,cropBottom;
    public Uri imageUri;
    public String imagePath;
    public Bitmap bitmap;
    public ImageView photoView;
    public HorizontalScrollView buttonScroll;
    public LinearLayout toolbarContainer;
    /**
     * tempFile is one timestamped PNG per activity start; every edit overwrites it, and
     * onBackPressed asks CleanDirectoryService to clear tempDir when the screen closes.
     */
    public File tempDir,tempFile,serversDir;
    public RecyclerView stickerRecycler;
    public StaggeredGridLayoutManager staggeredLayout;
    public StickersAdapter stickerAdapter;
    /**
     * Holds the menu entries into which insertAdsInMenuItems splices native ads, so it mixes item
     * and ad objects.
     */
    public ArrayList<Object> mixedItems;
    public FrameLayout transparentView,textStyleFrame,idFrame;
    /**
     * Set in onCreate; the helper classes built with this activity can also reach it through this
     * static field.
     */
    public static CoarseActivity instance;
    public UpdateStatus updateStatus;

    public AdLoader adLoader;
    public FirebaseAnalytics analytics;
    public BooleanPrefs prefs;
    public ArrayList<String> recentImages;
    public ProgressDialog progressDialog;
    public FancyButton  proceedButton, bgButton, stickerButton,sketchButton, filterButton, effectButton;
    public FloatingActionButton importFab, editFab, undoFab, redoFab;
    public TextEditFragment textFragment;
    public EditHistory undoManager;
    /**
     * Not changed anywhere in this class; it is only read or written by code outside it.
     */
    public int selectedIndex = 0;
    public ImageView backButton;
    /**
     * startX, startY, viewWidth and viewHeight are overwritten on every cropBitmapToView call and
     * keep the last crop's origin and view size.
     */
    public float startX;
    public float startY;
    public float viewWidth;
    public float viewHeight;
    public String shapeName;
    public StickerView stickerView;
    public List<String> stickerNames = new ArrayList<>();
    public List<Integer> stickerIds = new ArrayList<>();
    public List<Integer> removedTextIndexes = new ArrayList<>();
    /**
     * Index into layers that applyShapeName writes to; the slot at this index must already hold a
     * TextStickerView.
     */
    public int layerIndex = 0;
    /**
     * Down-sampling factor picked by loadPhotoWithOrientation for the current photo.
     */
    public int sampleSize = 1;
    public List<com.google.android.gms.ads.formats.UnifiedNativeAd> nativeAds = new ArrayList<>();

    public RelativeLayout saveRoot;
    /**
     * Returned by loadServerUrl before the checking thread has run, so a caller sees the value
     * left by earlier work.
     */
    public String lastError = "error";
    public List<StickerItem> stickerItems = new ArrayList<>();

    @Override
    public void onCancelClick() {}

    /**
     * Applies a shape resource to the current layer and sets its padding from numbers inside the
     * name. The name must contain an underscore and split on underscores into at least six pieces,
     * and pieces three to six must parse as floats, or the substring, index or parse call throws.
     * For a name whose pieces three to six are 10, 20, 30 and 40, the ratios become 0.10, 0.20,
     * 0.30 and 0.40.
     */
    public void applyShapeName(String shapeName) {
        this.shapeName = shapeName;
        Log.d("CoarseActivity", "shape name is: " + this.shapeName);
        this.layers[layerIndex].subText=shapeName;
        String suffix = shapeName.substring(shapeName.indexOf("_"));
        String [] parts = shapeName.split("_");
        Log.d("CoarseActivity", "values of img substring are: " + suffix);
        Log.d("CoarseActivity", "values of img substring ARRAY are: " + parts[2]+" "+parts[3]+" "+parts[4]+" "+parts[5]);

        cropLeft   = Float.parseFloat(parts[2])/100.0f;
        cropTop    = Float.parseFloat(parts[3])/100.0f;
        cropRight  = Float.parseFloat(parts[4])/100.0f;
        cropBottom = Float.parseFloat(parts[5])/100.0f;
        Log.d("CoarseActivity", "left value is " + cropLeft);
        Log.d("CoarseActivity", "top value is " + cropTop);
        Log.d("CoarseActivity", "right value is " + cropRight);
        Log.d("CoarseActivity", "bottom value is " + cropBottom);

        // The drawable is looked up under the very same name; getIdentifier yields 0 when no
        // drawable has it.
        this.layers[layerIndex].defaultIconRes=getResources().getIdentifier(shapeName,"drawable",getPackageName());
        // Turns off the colour background and turns on the image background before the resource is
        // set, so the layer draws the picture instead of a colour.
        this.layers[layerIndex].setBgColorChk(false);
        this.layers[layerIndex].setBg_img(true);
        this.layers[layerIndex].setbgimgenable(true);
        layers[layerIndex].setResource(this.layers[layerIndex].defaultIconRes,this.layers[layerIndex].alpha);
        // Padding is applied after the resource so the ratios refer to the new image.
        layers[layerIndex].applyPaddingRatio(
                cropLeft, cropTop, cropRight, cropBottom);
    }

    /**
     * Fixed pool of 50 layer slots that starts out all null; any slot read by applyShapeName has
     * to be filled first.
     */
    public TextStickerView []layers=new TextStickerView[50];
    public FancyButton shareButton, saveButton,textButton,blurButton;
    public ArrayList<String> serverImageUrls = new ArrayList<String>();

    /**
     * Relative path joined onto the backend_url string in onCreate; the file name part matches the
     * name of the local cached copy.
     */
    public String serverListUrl = "json/1_click_2_cut_servers.txt";
    /**
     * Shows a fragment in R.id.frame, using its class name as both tag and back-stack name. If an
     * entry with that name is on the back stack, popBackStackImmediate with flag 0 pops back to it
     * and keeps it, so no second copy is added. A new fragment is added only when no entry was
     * popped and no fragment with that tag exists. Any exception from the fragment manager is
     * swallowed.
     */
    public void showFragment(Fragment fragment)
    {
        final String newFragTag = fragment.getClass().getName();
        FragmentManager fm = getSupportFragmentManager();
        try
        {
            if (!fm.popBackStackImmediate(newFragTag, 0) && fm.findFragmentByTag(newFragTag) == null) {
                FragmentTransaction ft = fm.beginTransaction();
                ft.setCustomAnimations(R.anim.pull_in_right, R.anim.push_out_right);
                ft.add(R.id.frame, fragment, newFragTag);
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                ft.addToBackStack(newFragTag);
                ft.commit();

            }
        }
        catch(Exception e)
        {

        }
    }

    /**
     * Fetches one server list off the UI thread and stores it in serverImageUrls; the one-element
     * array is only a wrapper for the generic result type.
     */
    public class LoadServerListTask extends AsyncTask<String, Void, List<String>[]> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public List<String>[]  doInBackground(String... params)
        {
            List<String>[] results = new List[1];
            // getAllServers only queues a Volley request, so the list handed back may still be
            // empty when onPostExecute runs.
            results[0] = getAllServers(params[0]);
            return results;
        }


        @Override
        public void onPostExecute(List<String>[] servers) {
            // The cast holds because getAllServers always builds an ArrayList; the field then
            // points at that same list object.
            serverImageUrls = (ArrayList) servers[0];
            super.onPostExecute(servers);
        }
    }

    /**
     * Records an edit and shows it. The old bitmap is read before the field is replaced so the
     * history gets the right before/after pair under one state label; afterwards the new bitmap is
     * written to the temp file, shown, and the save and share buttons are enabled.
     */
    public void pushEditState(final Bitmap bitmap, String state)
    {
        Bitmap lastBitmap = this.bitmap;
        undoManager.history.addStates(new HistoryEntry(state,lastBitmap),new HistoryEntry(state,bitmap));
        // Tells EditHistory the stack changed, which reaches onHistoryChanged to show or hide the
        // undo and redo buttons.
        undoManager.notifyHistoryChanged();
        saveEditedBitmap(bitmap);
        this.bitmap=bitmap;
        photoView.setImageBitmap(bitmap);
        enableSaveButtons();
        Log.e("CoarseActivity","STATE" + state);
    }


    /**
     * Decodes a sticker from a path or URL in the background and adds it to the StickerView, with
     * the progress dialog up while it runs.
     */
    public class LoadStickerTask extends AsyncTask<String, Void, Bitmap>
    {
        @Override
        public Bitmap doInBackground(String... params)
        {
            Bitmap bitmap = null;
            // With several params each one is decoded in turn and only the last bitmap is kept; a
            // failed decode leaves null for that step.
            for (String sticker : params)
            {
                try
                {
                    BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
                    // A sample size of 1 decodes the sticker at full resolution.
                    bitmapOptions.inSampleSize = 1;
                    bitmap = null;
                    try
                    {
                        // BitmapLoader.openStream opens the source; any failure here is caught
                        // below and leaves bitmap null, which onPostExecute reports.
                        InputStream is = BitmapLoader.openStream(sticker);
                        bitmap = BitmapFactory.decodeStream(is, null, bitmapOptions);
                        is.close();
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                    catch (NullPointerException e)
                    {
                        e.printStackTrace();
                    }
                    catch (RuntimeException e)
                    {
                        e.printStackTrace();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    // Falls back to a bundled drawable for a null pointer raised outside the inner
                    // try.
                    bitmap = BitmapFactory.decodeResource(CoarseActivity.this.getResources(), R.drawable.s3);
                }
            }
            return bitmap;
        }

        @Override
        public void onPreExecute()
        {
            showProgress();
            super.onPreExecute();
        }

        @Override
        public void onPostExecute(Bitmap result)
        {
            if (result == null)
            {
                // the download failed: no empty sticker, the list stays open for another pick
                dismissProgress();
                Toast.makeText(CoarseActivity.this, getResources().getString(R.string.pic_loading_fail), Toast.LENGTH_LONG).show();
                return;
            }
            BitmapDrawable drawable = new BitmapDrawable(getResources(), result);
            DrawableSticker sticker = new DrawableSticker(drawable, "");
            // add the sticker right away, or once the view has been laid out
            if (stickerView.isLaidOut()) {
                // addSticker is called with 1 as its second argument on both paths.
                stickerView.addSticker(sticker, 1);
            } else {
                // Before layout the view has no size yet, so the add is posted to run after
                // layout.
                stickerView.post(() -> stickerView.addSticker(sticker, 1));
            }
            stickerView.setVisibility(View.VISIBLE);
            stickerView.invalidate();
            dismissProgress();
            // Hides the sticker list and shows the overlay again, then enables saving since the
            // picture now differs from the source.
            stickerRecycler.setVisibility(View.INVISIBLE);
            transparentView.setVisibility(View.VISIBLE);
            enableSaveButtons();
            super.onPostExecute(result);
        }
    }

    /**
     * Queues a GET for a JSON array and hands back the list at once. StickerListListener gets this
     * same list and StickerErrorListener handles failures. A new Volley request queue is created
     * on every call.
     */
    public List<String> getAllServers(String url)
    {
        // the list is filled asynchronously by the response listener
        final ArrayList<String> serverResults = new ArrayList<String>();
        JsonArrayRequest stickerListRequest = new JsonArrayRequest(url,
                new StickerListListener(this,serverResults),
                new StickerErrorListener(this));

        Volley.newRequestQueue(CoarseActivity.this).add(stickerListRequest);
        return serverResults;
    }
    /**
     * Starts a UrlCheckRunnable for the URL on a new thread and returns lastError straight away
     * without waiting for that thread.
     */
    public String loadServerUrl(String serverUrl) {
        Log.d("CoarseActivity", "onUrl-->" + serverUrl);
        new Thread(new UrlCheckRunnable(this, serverUrl)).start();
        return lastError;
    }
    /**
     * On success restarts this same activity with the picked file path as intent data; CLEAR_TOP
     * with NEW_TASK clears this instance if it is on the task stack, so the new photo goes through
     * onCreate. On failure the error message is shown.
     */
    @Override
    public void onPickResult(PickResult imageResult)
    {

        final Throwable error = imageResult.error;

        if (error == null)
        {
            Log.i("imageUri uri", imageResult.uri.toString());
            Log.i("imageUri path", imageResult.path);
            Intent intent = new Intent(CoarseActivity.this, CoarseActivity.class);
            // Uri.parse of a plain file path gives back that path from toString, which onCreate
            // uses directly as imagePath.
            intent.setData(Uri.parse(imageResult.path));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        else
        {
            Toast.makeText(this, error.getMessage(), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Saves the edited picture together with its stickers. onPreExecute builds the final bitmap on
     * the UI thread, doInBackground only writes the file, and onPostExecute reports and moves on.
     */
    public class SaveImageTask extends AsyncTask<Void, Void, Void>
    {
        public final CoarseActivity activity = CoarseActivity.this;

        @Override
        public Void doInBackground(Void... voids)
        {
            // Reads the field replaced in onPreExecute, which has already finished on the UI
            // thread when this runs.
            saveImage(bitmap);
            return null;

        }

        @Override
        public void onPreExecute()
        {
            showProgress();
            // The StickerView's locked flag is set and redrawn before the capture and cleared
            // again in onPostExecute.
            stickerView.locked = true;
            stickerView.invalidate();
            // the views are captured here, on the UI thread; only the file is written in the background
            transparentView.setDrawingCacheEnabled(true);
            // Copies the drawing cache before the cache is turned off, since turning it off can
            // free the cached bitmap.
            Bitmap bitmapWithSticker = Bitmap.createBitmap(transparentView.getDrawingCache());
            transparentView.setDrawingCacheEnabled(false);
            // Crops the capture to the area where the photo appears in photoView, using the
            // photo's own pixel size for the aspect ratio.
            bitmap = cropBitmapToView(
                    bitmapWithSticker,bitmap.getWidth(),bitmap.getHeight());
            super.onPreExecute();
        }

        @Override
        public void onPostExecute(Void result)
        {
            dismissProgress();
            stickerView.locked = false;
            stickerView.invalidate();
            Toast.makeText(CoarseActivity.this, getResources().getString(R.string.cutter_save_image) + " 1Click2Cut " + getResources().getString(R.string.cutter_save_folder), Toast.LENGTH_LONG).show();
            // After 100 ms a StartCreationRunnable for this task is run on the main thread.
            new Handler(Looper.getMainLooper()).postDelayed(new StartCreationRunnable(this), 100);
            super.onPostExecute(result);
        }
    }

    /**
     * Writes the final image to a 1Click2Cut folder under the app's external pictures directory,
     * making it first if needed. The name is 1C plus a date and 24-hour time to the second, so two
     * saves within one second give the same path. The file is then handed to the media scanner
     * with a callback that does nothing.
     */
    private void saveImage(Bitmap resultBitmap)
    {
        File mediaStorageDir = new File(
                getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                "/1Click2Cut/");
        if (!mediaStorageDir.exists())
        {
            mediaStorageDir.mkdirs();

        }

        CharSequence timestamp = DateFormat.format("yyyyMMdd-HHmmss", new Date().getTime());
        File finalPic = new File(mediaStorageDir, "1C" + timestamp.toString() + ".png");
        BitmapFileSaver.save(resultBitmap, finalPic.getPath());
        MediaScannerConnection.scanFile(this, new String[]{finalPic.toString()}, null, (path, uri) -> { });
    }

    /**
     * Writes the current edit over the session temp file and points imagePath at it, so every edit
     * replaces the same file instead of making a new one.
     */
    public Bitmap saveEditedBitmap(final Bitmap resultBitmap)
    {
        BitmapFileSaver.save(resultBitmap, tempFile.getPath());
        imagePath = tempFile.getPath();
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(imagePath))));
        return resultBitmap;
    }
    /**
     * Crops a capture of the photo view to the rectangle where a width x height image sits when
     * scaled to fit and centred. The comparison checks which side limits the fit. Example: view
     * 1080x1600 and image 720x1128 give 1600*720=1152000 <= 1080*1128=1218240, so the height
     * limits it: width 1600*720/1128 ≈ 1021.3, height 1600, startX ≈ (1080-1021.3)/2 ≈ 29.4,
     * startY 0. The float values are truncated to int for createBitmap, which throws if the
     * rectangle leaves the capture.
     */
    public Bitmap cropBitmapToView(Bitmap image,int width,int height)
    {


        Log.d("CoarseActivity","width -> "+width + "Height -> "+height + "in crop method");


        startX = photoView.getX();
        startY = photoView.getY();
        viewWidth = photoView.getMeasuredWidth();
        viewHeight = photoView.getMeasuredHeight();
        Log.d("JsonAsyncpath",viewHeight+"...."+viewWidth);
        Log.d( "myfilters","start x width " + startX + "start y height" + startY);

        float actualViewHeight = photoView.getHeight();
        float actualViewWidth = photoView.getWidth();

        float actualWidth,actualHeight;
        // Cross-multiplying compares aspect ratios without dividing; when they are equal the first
        // branch is taken and both sizes match the view.
        if(actualViewHeight * width <= actualViewWidth * height)
        {
            actualWidth=actualViewHeight * width/height;
            actualHeight=actualViewHeight;
            Log.d("CoarseActivity", "Actual width in if block => " + actualWidth);
            Log.d("CoarseActivity", "Actual height in if block => " + actualHeight);

        }
        else
        {
            actualWidth=actualViewWidth;
            actualHeight=actualViewWidth * height/width;
            Log.d("CoarseActivity", "Actual width in else block => " + actualWidth);
            Log.d("CoarseActivity", "Actual height in else block => " + actualHeight);

        }

        float paddingWidth=(viewWidth-actualWidth);
        float paddingHeight=(viewHeight-actualHeight);

        // Half the leftover space on each axis gives the centred origin, replacing the view
        // position read above.
        startX=paddingWidth/2;
        startY=paddingHeight/2;

        cropWidth=actualWidth;
        cropHeight=actualHeight;


        Log.d("CoarseActivity","X value is+ "+startX + " Y value is+ "+startY);




        Bitmap croppedBitmap=Bitmap.createBitmap(image, (int) startX, (int) startY, (int) cropWidth, (int) cropHeight);
        return croppedBitmap;
    }

    // spreads the native ads evenly through the menu items, starting at position 5
    public final void insertAdsInMenuItems()
    {
        // With no ads loaded nothing is inserted, which also avoids dividing by zero below.
        if (nativeAds.size() <= 0)
        {
            Log.i("Ads InMenuItems", "return");
            return;
        }
        // Example: 20 items and 4 ads give an offset of 5, so ads go in at 5, 10, 15 and 20 of the
        // growing list. The list needs at least five entries for the first insert, and with fewer
        // items than ads the offset is 0 and every ad goes in at 5.
        int offset = mixedItems.size() / nativeAds.size();
        int index = 5;
        for (com.google.android.gms.ads.formats.UnifiedNativeAd ad : nativeAds)
        {
            mixedItems.add(index, ad);
            index += offset;
        }
    }

    /**
     * Closes the top layer of the screen first: an open fragment, then the sticker list, and only
     * then the activity itself.
     */
    @Override
    public void onBackPressed() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0)
        {
            // While a fragment is open the pop runs after 500 ms behind the progress dialog, then
            // the edit button, toolbar and overlay are shown again.
            showProgress();
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissProgress();
                    getSupportFragmentManager().findFragmentById(R.id.frame);
                    fm.popBackStackImmediate();
                    editFab.show();
                    // Redo is offered only when the history has a current entry with a next one,
                    // and undo only when it has a previous one.
                    if ((undoManager.history.current != null?
                            undoManager.history.current.next != null:false))
                    {
                        redoFab.show();
                    }
                    if ((undoManager.history.current != null?
                            undoManager.history.current.previous != null:false)) {

                        undoFab.show();
                    }
                    if (stickerRecycler.getVisibility() == View.VISIBLE)
                    {
                        stickerRecycler.setVisibility(View.GONE);
                    }
                    buttonScroll.setVisibility(View.VISIBLE);
                    toolbarContainer.setVisibility(View.VISIBLE);
                    transparentView.setVisibility(View.VISIBLE);



                }
            }, 500);

        }
        else if (stickerRecycler.getVisibility() == View.VISIBLE)
        {
            stickerRecycler.setVisibility(View.GONE);
            if (undoManager.history.current != null ? undoManager.history.current.next != null : false)
            {
                redoFab.show();
            }
            if (undoManager.history.current != null ? undoManager.history.current.previous != null : false)
            {
                undoFab.show();
            }
            buttonScroll.setVisibility(View.VISIBLE);
            toolbarContainer.setVisibility(View.VISIBLE);
            transparentView.setVisibility(View.VISIBLE);
        }
        else
        {
            // On the final back press the temp directory path is passed to CleanDirectoryService,
            // and the dispatcher then runs the normal back handling.
            Intent intent = new Intent(getBaseContext(), CleanDirectoryService.class);
            intent.putExtra("directory_path",tempDir.getPath());
            startService(intent);
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    /**
     * Hands the current image URI to MainActivity and flags an ad there, hides the controls after
     * 300 ms through HideControlsRunnable, and logs a select_content event.
     */
    public void returnToMainActivity() {
        MainActivity.instance.adPending = true;
        MainActivity.instance.pendingUri = imageUri;
        new Handler(Looper.getMainLooper()).postDelayed(new HideControlsRunnable(this), 300);
        Bundle bundle = new Bundle();
        bundle.putString("item_id", "Btn Done CoarseRemover");
        bundle.putString("item_name", "Btn Done CoarseRemover");
        bundle.putString("content_type", "onClick");
        analytics.logEvent("select_content", bundle);
    }
    /**
     * Builds the picker setup offering gallery then camera with the app's colours and texts, shows
     * it as a dialog fragment under the library's tag, and logs a select_content event.
     */
    public void openImagePicker()
    {
        PickSetup setup = new PickSetup();
        setup.title = getResources().getString(R.string.cutter_title_import_pic);
        setup.titleColor = getResources().getColor(R.color.colorPrimary);
        setup.backgroundColor = getResources().getColor(R.color.white);
        setup.progressText = getResources().getString(R.string.progress_loading);
        setup.progressTextColor = getResources().getColor(R.color.colorPrimary);
        setup.cancelText = getResources().getString(R.string.no_connection_negative_btn);
        setup.cancelTextColor = getResources().getColor(R.color.colorPrimary);
        setup.buttonTextColor = getResources().getColor(R.color.colorPrimary);
        setup.dimAmount = 0.5F;
        setup.flip = true;
        setup.pickTypes = new EPickType[] { EPickType.GALLERY, EPickType.CAMERA };
        setup.galleryButtonText = getResources().getString(R.string.cutter_menu_gallery);
        setup.cameraButtonText = getResources().getString(R.string.cutter_menu_camera);
        setup.buttonOrientation = LinearLayout.VERTICAL;
        // The library's own dialog is used rather than the system chooser, and camera shots are
        // not copied to the pictures folder.
        setup.cameraToPictures = false;
        setup.galleryIcon = R.drawable.ic_gallery_home;
        setup.cameraIcon = R.drawable.ic_camera_home;
        setup.iconGravity = Gravity.LEFT;
        setup.systemDialog = false;
        PickImageDialog pickImageDialog = new PickImageDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("SETUP_TAG", setup);
        pickImageDialog.setArguments(bundle);
        // The dialog's onPickResult field is cleared before showing.
        pickImageDialog.onPickResult = null;
        String tag = PickImageBaseDialog.DIALOG_FRAGMENT_TAG;
        pickImageDialog.show(getSupportFragmentManager(), tag);
        Bundle eventBundle = new Bundle();
        eventBundle.putString("item_id", "Btn Start App");
        eventBundle.putString("item_name", "Btn Start App");
        eventBundle.putString("content_type", "onClick");
        analytics.logEvent("select_content", eventBundle);
    }
    /**
     * Sets up the editor screen. The order matters: tempFile and photoView must exist before
     * loadPhotoWithOrientation, the progress dialog shown here is closed at the end of that
     * method, and undoManager must exist before any edit reaches pushEditState.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, or the call fails.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        overridePendingTransition(R.anim.pull_in_left, R.anim.pull_in_left);
        setContentView(R.layout.activity_coarse_revised);
        instance=this;
        analytics=FirebaseAnalytics.getInstance(this);
        // Starts fetching the sticker key list at once; the result arrives later in
        // serverImageUrls.
        new LoadServerListTask().execute(getString(R.string.backend_url) + "api/index.php?all=yes&keys=one_click_two_cut/1C2C_Stickers_2105");
        saveRoot = (RelativeLayout) findViewById(R.id.viewsave);
        transparentView = (FrameLayout) findViewById(R.id.transparent_View);
        textStyleFrame = (FrameLayout) findViewById(R.id.textStyleFramelayout);
        idFrame = (FrameLayout) findViewById(R.id.id_frame);
        buttonScroll = (HorizontalScrollView) findViewById(R.id.cutter_btn_container_scroll);
        toolbarContainer = (LinearLayout) findViewById(R.id.toolbar_container);

        stickerView = (StickerView) findViewById(R.id.stickerview);
        stickerRecycler = (RecyclerView) findViewById(R.id.sticker_recyclerviewRev);

        imageUri = getIntent().getData();
        // The intent must carry data; a launch without it makes toString throw here.
        Log.e("imageUri uri pass", imageUri.toString());
        imagePath = imageUri.toString();

        transparentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textStyleFrame.setVisibility(View.GONE);
            }
        });
        updateStatus = UpdateStatus.INSTANCE;
        UpdateChecker updateChecker = new UpdateChecker(updateStatus, this);
        updateChecker.start();

        tempDir = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "/1Click2CutTemp/");
        // This timestamp uses a 12-hour hour field, unlike the 24-hour one in saveImage.
        CharSequence timestamp = DateFormat.format("yyyyMMdd-hhmmss", new Date().getTime());
        if (!tempDir.exists()) {
            tempDir.mkdirs();
        }
        tempFile = new File(tempDir, "1C" + timestamp.toString() + ".png");
        serversDir = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "/1Click2CutServers/");
        if (!serversDir.exists()) {
            serversDir.mkdirs();
        }

        mixedItems = new ArrayList<Object>();

        String serversUrl = getString(R.string.backend_url) + serverListUrl;
        File serversFile = new File(serversDir, "1_click_2_cut_servers.txt");
        Log.d("CoarseActivity", "getServerBaseUrl: File Exit -> " + serversFile.exists());
        Log.d("CoarseActivity", "getServerBaseUrl: File size -> " + serversFile.length());
        Log.d("CoarseActivity", "getServerBaseUrl: Selected File name -> " + serversFile.getName());

        try {
            // The server list is downloaded again when the cached file is missing, empty, or an
            // update has been flagged; a non-cancellable Loading dialog is passed to
            // FileDownloadThread.
            if (!serversFile.exists() || serversFile.length() == 0 || updateStatus.updateAvailable) {
                Log.d("CoarseActivity", "File not exist");
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                // show "Loading..." in the dialog
                alertDialog.setMessage("Loading...");
                alertDialog.setCancelable(false);
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.show();
                new FileDownloadThread(this, serversUrl,"1_click_2_cut_servers", alertDialog).start();
            } else {
                FileInputStream stream = new FileInputStream(serversFile);
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(stream));
                String urlLine = null;
                // Each line of the cached file is treated as one server URL and checked on its own
                // thread through loadServerUrl.
                while ((urlLine = bufferedReader.readLine()) != null) {
                    Log.d("CoarseActivity", "offline-->" + urlLine);
                    loadServerUrl(urlLine);
                }
                bufferedReader.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("CoarseActivity", "error in file building ");
        }


        recentImages = new ArrayList<String>();

        prefs = new BooleanPrefs(this);
        // The stored flag is read but its value is not kept.
        prefs.prefs.getBoolean("key_blur_info_show", false);

        backButton = (ImageView) findViewById(R.id.iv_backpress);


        backButton.setOnClickListener(new BackClickListener(this));
        SeekBar opacityBar = ( SeekBar ) findViewById(R.id.opacity);
        photoView = (ImageView) findViewById(R.id.photo_view);

        Application application = getApplication();
        // getApplication is needed for the AndroidViewModelFactory; the check stops here with a
        // message if the activity has none yet.
        if (application == null) {
            throw new IllegalStateException("Your activity/fragment is not yet attached to "
                    + "Application. You can't request ViewModel before onCreate call.");
        }

        ViewModelProvider.AndroidViewModelFactory factory = ViewModelProvider.AndroidViewModelFactory.getInstance(application);
        ServerDataViewModel viewModel = new ViewModelProvider(this, factory).get(ServerDataViewModel.class);

        String url = "api/index.php?all=yes&keys=Background_Eraser";
        String baseUrl = getString(R.string.backend_url);
        String fullUrl = baseUrl + url;

        // The view model loads the background list from the backend, and BackgroundListObserver
        // receives each update for as long as this activity is alive.
        viewModel.initData(fullUrl);
        viewModel.liveData.observe(this, new BackgroundListObserver(this));
        showProgress();

        // bitmap is still null here, since loadPhotoWithOrientation only runs further down.
        photoView.setImageBitmap(bitmap);


        proceedButton = (FancyButton) findViewById(R.id.proceed_button);
        proceedButton.setFontIconSize(50);
        proceedButton.setIconColor(getResources().getColor(R.color.primary));
        proceedButton.setIconPadding(2, 2, 2, 2);
        proceedButton.setOnClickListener(new DelayedShowClickListener(this));

        bgButton = (FancyButton) findViewById(R.id.bg_button);
        bgButton.setOnClickListener(new BackgroundClickListener(this));

        stickerButton = (FancyButton) findViewById(R.id.sticker_button);

        stickerButton.setOnClickListener(new ShowPanelClickListener(this));
        textButton = (FancyButton)findViewById(R.id.text_button);
        textButton.setOnClickListener(new TextFragmentClickListener(this));



        blurButton = (FancyButton)findViewById(R.id.blur_button);
        blurButton.setOnClickListener(new BlurClickListener(this));

        effectButton = (FancyButton)findViewById(R.id.effect_button);
        effectButton.setOnClickListener(new AiEffectClickListener(this));
        sketchButton = (FancyButton)findViewById(R.id.sketch_button);
        sketchButton.setOnClickListener(new SketchClickListener(this));
        filterButton= (FancyButton)findViewById(R.id.filter_button);
        filterButton.setOnClickListener(new FiltersClickListener(this));

        // Share and save start disabled at half opacity; enableSaveButtons turns them on once
        // there is something to keep.
        shareButton = (FancyButton) findViewById(R.id.share_button);
        shareButton.setEnabled(false);
        shareButton.setAlpha(.5f);
        shareButton.setDisableBackgroundColor(getResources().getColor(android.R.color.transparent));
        shareButton.setOnClickListener(new ShareClickListener(this));

        saveButton = (FancyButton) findViewById(R.id.save_coarse_remover);
        saveButton.setEnabled(false);
        saveButton.setAlpha(.5f);
        saveButton.setDisableBackgroundColor(getResources().getColor(android.R.color.transparent));
        saveButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // When an interstitial is ready it is shown and the save runs when it closes;
                // otherwise the save runs at once. The listener is set just after show, and
                // afterSaveClick runs in both cases.
                if (MainActivity.instance.adMobInterstitial.isLoaded())
                {
                    MainActivity.instance.adMobInterstitial.show();
                    MainActivity.instance.adMobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                        @Override
                        public void onAdClosed() {
                            new SaveImageTask().execute();
                        }
                    });
                }
                else
                {
                    new SaveImageTask().execute();
                }

                MainActivity.instance.afterSaveClick();
            }
        });

        importFab = (FloatingActionButton) findViewById(R.id.fab_cutter_import);
        importFab.setOnClickListener(new ImportFabClickListener(this));
        editFab = (FloatingActionButton) findViewById(R.id.fab_cutter_edit);
        // Edit, undo and redo start hidden; enableSaveButtons and onHistoryChanged show them
        // later.
        editFab.hide();
        editFab.setOnClickListener(new EditFabClickListener(this));
        undoFab = (FloatingActionButton) findViewById(R.id.fab_cutter_undo);
        undoFab.hide();
        undoFab.setOnClickListener(new UndoFabClickListener(this));
        redoFab = (FloatingActionButton) findViewById(R.id.fab_cutter_redo);
        redoFab.hide();
        redoFab.setOnClickListener(new RedoFabClickListener(this));
        undoManager = new EditHistory(this);


        loadPhotoWithOrientation();

        // Four columns stacked vertically; the adapter gets the recycler and layout too, since it
        // handles paging itself.
        staggeredLayout = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager. VERTICAL);
        stickerRecycler.setHasFixedSize(true);
        stickerRecycler.setLayoutManager(staggeredLayout);
        stickerAdapter = new StickersAdapter(this, stickerRecycler, staggeredLayout);
        stickerRecycler.setAdapter(stickerAdapter);
        // Called with whatever serverImageUrls holds right now, which may still be empty because
        // the list loads asynchronously.
        stickerAdapter.addStickers(serverImageUrls);

        stickerRecycler.addOnItemTouchListener(new ItemClickSupport(CoarseActivity.this, new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClick(View recyclerView, int position) {
                Log.d("CoarseActivity", "onItemClick: Click Position -> " + position);
                // The tapped position indexes the adapter's own paths, which can differ from
                // serverImageUrls once paging has added items.
                new CoarseActivity.LoadStickerTask().execute(stickerAdapter.stickerPaths.get(position));
            }
        }));

        stickerAdapter.setLoadMoreListener(new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                Log.e("StickerPaging", "Load More");
                // A null entry stands for the loading row and is removed again after 2 seconds.
                stickerAdapter.stickerPaths.add(null);
                stickerAdapter.notifyItemInserted(stickerAdapter.stickerPaths.size() - 1);
                //Remove the progress item after a delay
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("StickerPaging", "Load More 2");

                        //Remove loading item
                        stickerAdapter.stickerPaths.remove(stickerAdapter.stickerPaths.size() - 1);
                        // After the removal, size() is the index the placeholder had, which is
                        // what notifyItemRemoved needs.
                        stickerAdapter.notifyItemRemoved(stickerAdapter.stickerPaths.size());
                        //Load data
                        int indexArrayStart = 0;
                        int indexArrayEnd = 0;

                        try {
                            boolean isOnline = NetworkUtils.isConnected(CoarseActivity.this);
                            if (!isOnline) {
                                // Offline, or with no network info, the callback returns after the
                                // placeholder is gone and before setLoaded is called.
                                return;
                            }
                        } catch (NullPointerException ne) {
                            return;
                        }

                        // The next page runs from the adapter's current count to the end of
                        // serverImageUrls. Example: 30 shown and 45 known adds URLs 30 to 44 in
                        // one go.
                        indexArrayStart = stickerAdapter.stickerPaths.size();
                        Log.i("indexLoadedArrayStart", indexArrayStart + "");
                        indexArrayEnd = serverImageUrls.size();

                        Log.i("indexLoadedArrayEnd", indexArrayEnd + "");
                        ArrayList<String> moreStickerUrls = new ArrayList<String>();

                        for (int i = indexArrayStart; i < indexArrayEnd; i++)
                        {
                            try
                            {
                                Log.i("indexLoadedArrayCurInd", indexArrayStart + "");
                                if (i < serverImageUrls.size()) {
                                    moreStickerUrls.add(serverImageUrls.get(i));
                                }
                            }
                            catch (IndexOutOfBoundsException e)
                            {
                                return;
                            }
                        }
                        // Online with nothing left to add, the callback also returns before
                        // setLoaded.
                        if (NetworkUtils.isConnected(CoarseActivity.this) && (moreStickerUrls.size() == 0)) {
                            return;
                        }

                        //Add loaded data
                        stickerAdapter.addStickers(moreStickerUrls);
                        stickerAdapter.notifyDataSetChanged();
                        stickerAdapter.setLoaded();
                    }
                }, 2000);


            }


        });
    }

    /**
     * Closes the dialog from the latest showProgress call; it needs showProgress to have run
     * first, since that is where progressDialog is set.
     */
    public void dismissProgress()
    {
        progressDialog.dismiss();
        Log.i("PDialog", "dismiss");
    }



    /**
     * Loads the photo at imagePath aimed at a 720x1128 target, applies its EXIF orientation,
     * writes it to the temp file and shows it. Any failure shows a toast and finishes the
     * activity. It ends by closing the progress dialog opened in onCreate.
     */
    public final void loadPhotoWithOrientation()
    {
        int width = 720;
        int height = 1128;

        Log.e("CoarseActivity", "targetW=" + width);
        Log.e("CoarseActivity", "targetH=" + height);

        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        bmOptions.inJustDecodeBounds = true;
        // Reads only the image size, with no pixel memory allocated, to pick the sample size.
        BitmapFactory.decodeFile(imagePath, bmOptions);
        int photoW = bmOptions.outWidth;
        int photoH = bmOptions.outHeight;

        Log.e("CoarseActivity", "photoW=" + photoW);
        Log.e("CoarseActivity", "photoH=" + photoH);

        // Determine how much to scale down the image
        sampleSize = Math.max(photoW / width, photoH / height);

        Log.e("CoarseActivity", "photoW / targetW=" + photoW / width);
        Log.e("CoarseActivity", "photoH / targetH=" + photoH / height);

        // Decode the image file into a Bitmap sized to fill the view
        bmOptions.inJustDecodeBounds = false;
        bmOptions.inSampleSize = sampleSize;
        bmOptions.inPurgeable = true;

        try
        {
            ExifInterface exifReader = new ExifInterface(imagePath);
            int orientation = exifReader.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            Matrix matrix = new Matrix();
            // TRANSPOSE falls through to add a 270° turn after its mirror and TRANSVERSE falls
            // through to add a 90° turn; any value outside the known cases throws and ends up in
            // the catch below.
            switch (orientation) {
                case ExifInterface.ORIENTATION_UNDEFINED:
                case ExifInterface.ORIENTATION_NORMAL:
                    break;
                case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                    matrix.postScale(-1, 1);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    matrix.postRotate(180);
                    break;
                case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                    matrix.postScale(1, -1);
                    break;
                case ExifInterface.ORIENTATION_TRANSPOSE:
                    matrix.postScale(-1, 1);
                case ExifInterface.ORIENTATION_ROTATE_270:
                    matrix.postRotate(270);
                    break;
                case ExifInterface.ORIENTATION_TRANSVERSE:
                    matrix.postScale(-1, 1);
                case ExifInterface.ORIENTATION_ROTATE_90:
                    matrix.postRotate(90);
                    break;
                default:
                    throw new IllegalArgumentException("Invalid orientation: " + orientation);
            }
            Bitmap decoded = BitmapFactory.decodeFile(imagePath, bmOptions);
            // Builds the turned copy with filtering on; the identity matrix for normal orientation
            // still gives a full-size bitmap.
            bitmap=Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), matrix, true);
            // From here on, imagePath points at the turned, down-sampled temp copy instead of the
            // source file.
            BitmapFileSaver.save(bitmap, tempFile.getPath());
            imagePath = tempFile.getPath();
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(imagePath))));

            Log.e("CoarseActivity","mBitmap"+decoded.getWidth());
            Log.e("CoarseActivity","mBitmap"+decoded.getHeight());
        }
        catch (Exception e)
        {
            // a picture that cannot be read or turned leaves nothing to edit
            e.printStackTrace();
            Toast.makeText(this, getResources().getString(R.string.pic_loading_fail), Toast.LENGTH_LONG).show();
            finish();
        }

        // Runs after the catch too, so the view gets whatever bitmap holds even when loading
        // failed and finish was called.
        photoView.setImageBitmap(bitmap);


        dismissProgress();
    }


    @Override
    public void onResume() {
        super.onResume();
        analytics.setCurrentScreen(this, "Picture Editor Screen", getClass().getSimpleName());
    }

    /**
     * Makes a new non-cancellable loading dialog each time and stores it in progressDialog, so
     * dismissProgress acts on the latest one only.
     */
    public void showProgress()
    {
        progressDialog = new ProgressDialog(CoarseActivity.this, R.style.AppCompatAlertDialogStyle);
        progressDialog.setTitle("");
        progressDialog.setMessage(getResources().getString(R.string.progress_loading));
        progressDialog.show();
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        Log.i("PDialog", "running");
    }

    /**
     * Called once an edit, sticker or history change has happened, so there is a result worth
     * saving or sharing.
     */
    public void enableSaveButtons()
    {
        saveButton.setEnabled(true);
        saveButton.setAlpha(1);
        shareButton.setEnabled(true);
        shareButton.setAlpha(1);
        editFab.show();
    }

    /**
     * Called by EditHistory for undo or redo; it shows the restored bitmap and rewrites the temp
     * file without adding a new history entry.
     */
    @Override
    public void onHistoryRestore(Bitmap bitmap)
    {
        saveEditedBitmap(bitmap);
        this.bitmap = bitmap;
        photoView.setImageBitmap(bitmap);
        enableSaveButtons();
    }

    /**
     * Each flag drives one button directly, so the buttons always match what the history can do
     * next.
     */
    @Override
    public void onHistoryChanged(boolean canUndo, boolean canRedo)
    {
        if (canUndo) undoFab.show(); else undoFab.hide();
        if (canRedo) redoFab.show(); else redoFab.hide();
    }

}
