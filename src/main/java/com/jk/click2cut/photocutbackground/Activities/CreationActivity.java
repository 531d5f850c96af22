/*
 * Lists the PNG files in the app-specific external Pictures/1Click2Cut folder as a two-column
 * grid, in the order FileDateComparator.BY_MODIFIED gives. onCreate sets up a full-screen window
 * and a toolbar, then requests image-read permission. Only a grant leads to createAlbums, which
 * fills items and binds them to a new CreationAdapter that is also given this activity. removeItem
 * later shrinks items, notifies that adapter, and switches to the empty view once the adapter's
 * count reaches zero. Back presses pop fragment back stacks, including those of visible child
 * fragments, before falling through to the default behaviour.
 */
package com.jk.click2cut.photocutbackground.Activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.jk.click2cut.photocutbackground.R;

import app.coarse.LocalizedActivity;
import app.adapters.CreationAdapter;
import com.jk.click2cut.photocutbackground.Models.FileDateComparator;
import com.jk.click2cut.photocutbackground.Models.NamePair;
import com.jk.click2cut.photocutbackground.Decorations.GridSpacingDecoration;

import permission.auron.com.marshmallowpermissionhelper.PermissionResult;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CreationActivity extends LocalizedActivity {

    public static CreationActivity instance;

    /**
     * Starts empty and is replaced wholesale in createAlbums; adapter stays null until that method
     * runs after a permission grant.
     */
    public List<NamePair> items = new ArrayList();
    public CreationAdapter adapter;
    public RecyclerView recyclerView;
    public TextView emptyView;
    /**
     * Shown at the start of createAlbums and dismissed on both its normal path and its failure
     * path.
     */
    public ProgressDialog progressDialog;
    public Toolbar toolbar;

    public FirebaseAnalytics analytics;


    /**
     * Removes the item at position from the list and the grid, then swaps in the empty view once the
     * adapter reports zero items. position must be in range: the guard only checks that the list is
     * non-empty.
     */
    public void removeItem(int position) {
        if (items != null && items.size() > 0) {
            this.items.remove(position);
            // Notifies one removed row at position, so only that cell animates out instead of the
            // whole grid rebinding.
            adapter.notifyItemRangeRemoved(position, 1);
        }
        // Checked outside the guard, so a call on an already empty list still shows the empty
        // view.
        if (adapter.getItemCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }


    @Override
    public void onBackPressed() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // This holds only for a non-null manager with getBackStackEntryCount() at most zero. Every other case, a null
        // manager included, goes to popFragments, which returns false for null.
        if ((supportFragmentManager == null || supportFragmentManager.getBackStackEntryCount() <= 0) && supportFragmentManager != null && supportFragmentManager.getBackStackEntryCount() <= 0) {
            super.onBackPressed();
        } else {
            popFragments(supportFragmentManager);
        }
    }

    // Returns true when a back stack entry was popped here or in a visible child fragment.
    public final boolean popFragments(FragmentManager fragmentManager) {
        if (fragmentManager != null) {
            if (fragmentManager.getBackStackEntryCount() > 0) {
                fragmentManager.popBackStack();
                // popBackStack only queues the pop, so the count read here is still the pre-pop
                // value; with one entry the index is 0, and the first fragment in the list gets
                // onResume. The activity's own manager supplies the count even when
                // fragmentManager belongs to a child.
                fragmentManager.getFragments().get(getSupportFragmentManager().getBackStackEntryCount() - 1).onResume();
                return true;
            } else {
                List<Fragment> fragments = fragmentManager.getFragments();
                if (fragments != null && fragments.size() > 0) {
                    for (Fragment fragment : fragments) {
                        // Recurses into each non-null child for which isVisible() holds and stops at the
                        // first one that reports a pop.
                        if (fragment != null && fragment.isVisible() && popFragments(fragment.getChildFragmentManager())) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Static reference to the latest created instance, replaced on every onCreate and cleared
        // when that instance is destroyed.
        instance = this;
        // requestFeature must come before setContentView, otherwise the window throws, which fixes
        // the order of these calls.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        overridePendingTransition(R.anim.pull_in_left, R.anim.pull_in_left);
        setContentView(R.layout.activity_creation);

        analytics = FirebaseAnalytics.getInstance(this);

        recyclerView = findViewById(R.id.album_list);
        emptyView = findViewById(R.id.directory_empty);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.cutter_title_creations));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_back_press);
        toolbar.setOverflowIcon(ContextCompat.getDrawable(this, R.drawable.ic_drawer_list));
        toolbar.setTitleTextColor(getResources().getColor(R.color.toolbar_content_color));

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Whether the grid is ever filled depends on these callbacks: a denial only shows a toast
        // and leaves items empty and adapter unset, and a permanent denial hands off to
        // openSettingsApp.
        askCompactPermissions(permissions, new PermissionResult() {
            @Override
            public void permissionGranted() {
                createAlbums();
            }

            @Override
            public void permissionDenied() {
                Toast.makeText(CreationActivity.this, CreationActivity.this.getResources().getString(R.string.cutter_permission_toast), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void permissionForeverDenied() {
                openSettingsApp(CreationActivity.this);
            }
        });
    }

    /**
     * Works synchronously: the directory is listed and sorted while the progress dialog is up, and
     * the dialog is dismissed before the method returns. Listing or sorting errors fall back to an
     * empty list; errors while wiring the RecyclerView dismiss the dialog and show the empty view.
     */
    private void createAlbums() {
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setTitle("");
        this.progressDialog.setMessage(getResources().getString(R.string.progress_loading));
        this.progressDialog.show();
        this.progressDialog.setCanceledOnTouchOutside(false);
        this.progressDialog.setCancelable(true);
        try {
            File folder = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "/1Click2Cut/");
            List<NamePair> list;
            try {
                list = new ArrayList<>();
                // listFiles returns null when the folder is missing or unreadable; Arrays.sort
                // then throws NullPointerException, which the catch below turns into an empty
                // list.
                File[] fileList = folder.listFiles();
                Arrays.sort(fileList, FileDateComparator.BY_MODIFIED);

                for (File file : fileList) {
                    // The suffix test is case-sensitive and runs after sorting, so the kept files
                    // stay in sorted order; of a.png, b.PNG and c.jpg, only a.png is listed.
                    if (file.getName().endsWith(".png")) {
                        NamePair namePair = new NamePair();
                        // first holds the absolute path and second just the file name.
                        namePair.first = file.getAbsolutePath();
                        namePair.second = file.getName();
                        list.add(namePair);
                    }
                }
            } catch (Exception e) {
                list = new ArrayList();
            }
            this.items = list;
            this.recyclerView.setHasFixedSize(true);
            this.recyclerView.setLayoutManager(new GridLayoutManager(this.recyclerView.getContext(), 2, GridLayoutManager.VERTICAL, false));
            this.adapter = new CreationAdapter(this.items, this);
            this.recyclerView.setAdapter(this.adapter);
            this.recyclerView.setItemAnimator(new DefaultItemAnimator());
            this.recyclerView.addItemDecoration(new GridSpacingDecoration(5, 5, 5, 5));
            // Dismissed before the empty check, so the dialog does not stay over the empty view.
            this.progressDialog.dismiss();
            // Zero matching files, including the fallback list after a listing failure, replaces
            // the grid with the empty view.
            if (items != null && items.size() == 0) {
                this.emptyView.setVisibility(View.VISIBLE);
                this.recyclerView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            this.progressDialog.dismiss();
            this.emptyView.setVisibility(View.VISIBLE);
            this.recyclerView.setVisibility(View.GONE);
        }
    }


    /**
     * The public void signature taking a View is the form that the android:onClick layout
     * attribute requires.
     */
    public void backPress(View view) {
        onBackPressed();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Compared by identity, so an older instance being destroyed does not clear a reference
        // that a newer instance's onCreate has already set.
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * Field initializers run at construction, so this array is already set when onCreate passes it
     * to the permission request.
     */
    public String[] permissions = {Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? "android.permission.READ_MEDIA_IMAGES" : "android.permission.READ_EXTERNAL_STORAGE"};


    @Override
    public void onResume() {
        super.onResume();
        // analytics is assigned in onCreate, which always runs before onResume, so it is set here.
        analytics.setCurrentScreen(this, "Creations Screen", getClass().getSimpleName());
    }


}
