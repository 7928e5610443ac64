/*
 * Offers the same image picker as CustomGalleryActivity, but thumbnails come from Universal Image
 * Loader instead of Glide, and the limit alert uses ErrorDialog. initImageLoader runs before the
 * permission check, so the loader is configured before setupGrid can run, whether setupGrid
 * follows immediately or after the permission screen returns. Images are read through
 * CustomGalleryActivity.loadImages, and results go back as "single_path" or "all_path" extras just
 * as in that class.
 */
package com.my.bizcard.pick;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.PauseOnScrollListener;
import com.nostra13.universalimageloader.utils.StorageUtils;

import com.my.bizcard.R;
import com.my.bizcard.activity.SuperActivity;
import com.my.bizcard.activity.receipt.CreateNewReceiptActivity;
import com.my.bizcard.permission.PermissionCheck;
import com.my.bizcard.permission.PermissionRequest;
import com.webcash.sws.ui.ErrorDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;

public class CustomGalleryActivityOld extends SuperActivity {

    /**
     * Process-wide instance from ImageLoader.getInstance; it stays null if initImageLoader fails
     * before assigning it.
     */
    private ImageLoader imageLoader;
    /**
     * Multi-select cap from the "cnt" extra, defaulting to 10.
     */
    int selectionLimit;
    String action;
    GridView gridView;
    ImageLoaderGalleryAdapter adapter;
    String activityCode = "";

    /**
     * Returns selected paths in list order, not tap order; an empty selection still finishes with
     * RESULT_OK and an empty array. Any exception is printed and the activity stays open.
     */
    View.OnClickListener doneClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                ArrayList<GalleryImage> selected = adapter.getSelectedItems();
                int total = selected.size();
                String[] allPath = new String[total];

                for (int i = 0; i < total; i++) {
                    allPath[i] = selected.get(i).path;
                }
                Intent data = new Intent().putExtra("all_path", allPath);
                setResult(RESULT_OK, data);
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    AdapterView.OnItemClickListener multiSelectClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int i, long id) {
            // Deselecting is always allowed, a new selection only while below the limit; with a
            // limit of 3 and three selected, a tap on a fourth shows the message.
            if (adapter.getItem(i).selected == true
                    || adapter.getSelectedItems().size() < selectionLimit) {
                adapter.toggleSelection(v, i);
            } else {
                String msg = activityCode.equals(CreateNewReceiptActivity.class.getSimpleName()) ? getString(R.string.PIC_06) : getString(R.string.POP_19, selectionLimit);
                ErrorDialog.showMessage(CustomGalleryActivityOld.this, msg, true);
            }
        }
    };

    /**
     * Single mode: the first tap ends the activity with that item's path.
     */
    AdapterView.OnItemClickListener singleSelectClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int i, long id) {
            GalleryImage result = adapter.getItem(i);
            Intent data = new Intent().putExtra("single_path", result.path);
            setResult(RESULT_OK, data);
            finish();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.gallery);

        initToolbar("4", getString(R.string.PIC_03));
        setLeftButtonBackground(R.drawable.main_back_icon);
        setRightText(getString(R.string.PIC_04));

        findViewById(R.id.iv_left_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.tv_title2_right).setOnClickListener(doneClickListener);

        // init intent
        action = getIntent().getAction();
        // No action means no mode to pick, so the activity closes.
        if (action == null) {
            finish();
            return;
        }

        selectionLimit = getIntent().getIntExtra("cnt", 10);
        if (getIntent().hasExtra("ACTIVITY_CODE")) {
            activityCode = getIntent().getStringExtra("ACTIVITY_CODE");
        }

        // Must come before setupGrid, which hands imageLoader to the adapter and to the scroll
        // listener.
        initImageLoader();

        // Storage access is needed to query images; the permission screen's result arrives in
        // onActivityResult with request code 0.
        if (!PermissionRequest.hasAllPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
            Intent permissionCheckIntent = new Intent(this, PermissionCheck.class);
            permissionCheckIntent.putExtra("PERMISSION", new PermissionRequest(new ArrayList<>(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE))));
            permissionCheckIntent.putExtra("SMS", getString(R.string.PIC_05));
            startActivityForResult(permissionCheckIntent, 0);
        } else {
            setupGrid();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
                // A denied or cancelled permission leaves the grid empty.
                if (resultCode == RESULT_OK) {
                    setupGrid();
                }
                break;
        }
    }

    private void setupGrid() {
        new Handler();
        gridView = (GridView) findViewById(R.id.gridGallery);
        gridView.setSelector(new StateListDrawable());
        gridView.setFastScrollEnabled(true);
        // The adapter inflates its cells with the application context rather than the activity.
        adapter = new ImageLoaderGalleryAdapter(getApplicationContext(), imageLoader);

        // Pauses image loading while the grid scrolls or flings, resuming when it settles.
        final PauseOnScrollListener listener = new PauseOnScrollListener(imageLoader, true, true);
        gridView.setOnScrollListener(listener);

        // Case-insensitive match; an unknown action leaves taps unhandled and multi-select off.
        if (action.equalsIgnoreCase("my.bizcard.ACTION_MULTIPLE_PICK_WC")) {
            gridView.setOnItemClickListener(multiSelectClickListener);
            adapter.setMultiSelect(true);
        } else if (action.equalsIgnoreCase("my.bizcard.ACTION_PICK")) {
            gridView.setOnItemClickListener(singleSelectClickListener);
            adapter.setMultiSelect(false);
        }
        // Uses the same media query as the newer activity.
        adapter.setItems(CustomGalleryActivity.loadImages(this));
        gridView.setAdapter(adapter);
    }

    private void initImageLoader() {
        try {
            // The cache folder is a hidden directory at the root of external storage, created here
            // if missing.
            String CACHE_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.temp_tmp";
            new File(CACHE_DIR).mkdirs();
            File cacheDir = StorageUtils.getOwnCacheDirectory(getBaseContext(), CACHE_DIR);

            // These defaults apply only to loads that pass no display options of their own.
            DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
            builder.cacheOnDisc(true);
            builder.imageScaleType(ImageScaleType.EXACTLY);
            builder.bitmapConfig(Bitmap.Config.RGB_565);
            DisplayImageOptions options = builder.build();

            ImageLoaderConfiguration.Builder builder2 = new ImageLoaderConfiguration.Builder(
                    getBaseContext());
            builder2.defaultDisplayImageOptions(options);
            builder2.discCache(new UnlimitedDiscCache(cacheDir));
            builder2.denyCacheImageMultipleSizesInMemory();
            // Five threads load images in parallel.
            builder2.threadPoolSize(5);
            // Disc copies are limited to 480 by 320 and saved as PNG, a lossless format that
            // ignores the quality value 0.
            builder2.discCacheExtraOptions(480, 320, Bitmap.CompressFormat.PNG, 0, null);
            // Weakly referenced bitmaps can be reclaimed at any garbage collection, so cached
            // thumbnails may be decoded again.
            builder2.memoryCache(new WeakMemoryCache());

            ImageLoaderConfiguration config = builder2.build();

            imageLoader = ImageLoader.getInstance();
            imageLoader.init(config);
        } catch (Exception e) {
            // A failure anywhere above is only printed; imageLoader stays null if it came before
            // the assignment.
            e.printStackTrace();
        }

    }

}
