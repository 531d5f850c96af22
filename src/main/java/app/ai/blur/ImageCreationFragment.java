/*
 * Shows one saved image, whose path and list position come from the fragment's arguments, and
 * offers delete, share, edit and back actions on it. Delete removes the file, rescans its path,
 * removes the item at that position from the creation activity's list and goes back. Share wraps
 * the file in a FileProvider content URI, opens a chooser and rescans the path after a short
 * delay. Edit opens another activity with the path as its data.
 */
package app.ai.blur;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.jk.click2cut.photocutbackground.Activities.CoarseActivity;
import com.jk.click2cut.photocutbackground.Activities.CreationActivity;
import com.jk.click2cut.photocutbackground.R;

import java.io.File;

import mehdi.sakout.fancybuttons.FancyButton;

public class ImageCreationFragment extends Fragment {
    public ImageView imageView, backButton;
    public String imagePath;
    public FancyButton deleteButton, shareButton, editButton;
    /**
     * Index of this image in the creation activity's list; it is passed to removeItem on delete,
     * so it must match that list's order.
     */
    public int imagePosition;

    public ImageCreationFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments() must be non-null, so the fragment has to be created with a Bundle; a
        // missing path falls back to a fixed placeholder string and a missing position falls back
        // to 0.
        imagePath = getArguments().getString("image_path", "nothing/valuese/are/more");
        imagePosition = getArguments().getInt("image_position", 0);
        // Built once from the argument path and declared final so the share listener below can
        // capture it.
        final File imageFile = new File(imagePath);
        Log.i("image_info", "" + this.imagePath + " " + imagePosition + " " + imageFile.getPath());
        final View view = inflater.inflate(R.layout.fragment_creation_item, container, false);
        imageView = view.findViewById(R.id.image_events);
        imageView.setImageURI(Uri.parse(imagePath));
        deleteButton = view.findViewById(R.id.delete_press);
        // All three buttons get the same icon size, icon color and setIconPadding(2, 16, 2, 2) setup.
        deleteButton.setFontIconSize(30);
        deleteButton.setIconColor(getResources().getColor(R.color.toolbar_content_color));
        deleteButton.setIconPadding(2, 16, 2, 2);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    File file = new File(imagePath);
                    file.delete();
                    // The scan runs asynchronously and its callback only logs, so it does not hold
                    // back the list removal below.
                    MediaScannerConnection.scanFile(getActivity(), new String[]{imagePath}, null,
                            new MediaScannerConnection.OnScanCompletedListener() {
                                public void onScanCompleted(String path, Uri uri) {
                                    Log.i("ExternalStorage", "Scanned " + path + ":");
                                    Log.i("ExternalStorage", "-> uri=" + uri);
                                }
                            });
                    // When the static instance is unset, the hosting activity is cast and stored;
                    // a host of another type throws ClassCastException, which the catch below
                    // handles.
                    if (CreationActivity.instance == null) {
                        CreationActivity.instance = (CreationActivity) getActivity();
                    }
                    CreationActivity.instance.removeItem(imagePosition);
                    // Goes back only after the item has left the list, so the list and the file
                    // stay in step.
                    getActivity().onBackPressed();
                } catch (Exception e) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.pic_loading_fail), Toast.LENGTH_LONG).show();
                }
            }
        });
        shareButton = view.findViewById(R.id.share_press);
        shareButton.setFontIconSize(30);
        shareButton.setIconColor(getResources().getColor(R.color.toolbar_content_color));
        shareButton.setIconPadding(2, 16, 2, 2);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The authority is the package name plus ".fileprovider", which must match a
                // provider declared for the app. The file must lie under a path that provider
                // exposes, or getUriForFile throws IllegalArgumentException.
                Uri imageUri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".fileprovider", imageFile);
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("image/*");
                sendIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                Intent shareIntent = Intent.createChooser(sendIntent, "Share image using");
                startActivity(shareIntent);
                // A Handler made here binds to the click thread's looper, so the rescan runs on
                // that thread 300 ms after the chooser starts.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Rescans the path so the media store matches the file, as in
                        // delete.
                        MediaScannerConnection.scanFile(getActivity(), new String[]{imagePath}, null,
                                new MediaScannerConnection.OnScanCompletedListener() {
                                    public void onScanCompleted(String path, Uri uri) {
                                        Log.i("ExternalStorage", "Scanned " + path + ":");
                                        Log.i("ExternalStorage", "-> uri=" + uri);
                                    }
                                });
                    }
                }, 300);
            }
        });
        editButton = view.findViewById(R.id.edit_press);
        editButton.setFontIconSize(30);
        editButton.setIconColor(getResources().getColor(R.color.toolbar_content_color));
        editButton.setIconPadding(2, 16, 2, 2);
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), CoarseActivity.class);
                intent.setData(Uri.parse(imagePath));
                // With NEW_TASK, CLEAR_TOP finishes any activities above an existing
                // CoarseActivity in its task instead of stacking another copy on top.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        backButton = view.findViewById(R.id.iv_backpress);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });
        return view;
    }

    /**
     * Left empty because all view lookup and listener setup happens in onCreateView.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


}
