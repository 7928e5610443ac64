/*
 * Shows the device's images in a grid and returns the picked file paths to the caller as an
 * activity result. onCreate reads the intent action, the selection limit and the caller code. It
 * then either builds the grid at once or first launches the storage permission screen and builds
 * the grid from onActivityResult. setupGrid chooses the mode from the action: single picking
 * returns one path on tap, while multiple picking toggles items up to the limit and returns them
 * all when the toolbar's right text is tapped.
 */
package com.my.bizcard.pick;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;

import app.ui.dialog.DialogUtils;

import com.my.bizcard.R;
import com.my.bizcard.activity.SuperActivity;
import com.my.bizcard.activity.receipt.CreateNewReceiptActivity;
import com.my.bizcard.permission.PermissionCheck;
import com.my.bizcard.permission.PermissionRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class CustomGalleryActivity extends SuperActivity {

    /**
     * Largest number of items multi-select accepts; taken from the "cnt" extra, or 10 when the
     * extra is absent.
     */
    int selectionLimit;
    String action;
    GridView gridView;
    GalleryAdapter adapter;
    /**
     * Caller's simple class name from "ACTIVITY_CODE"; it stays empty when the extra is absent,
     * which selects the generic limit message.
     */
    String activityCode = "";

    /**
     * Sends every selected path under "all_path" in grid order, which is the adapter's list order,
     * not the order the user tapped them. With nothing selected the array is empty and the result
     * is still RESULT_OK. Any exception is printed and the activity stays open.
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
            // A selected item may always be unselected; an unselected one is accepted only while
            // the count is below the limit. With a limit of 10 and 10 selected, tapping an
            // eleventh shows the alert, while tapping one of the ten clears it.
            if (adapter.getItem(i).selected == true
                    || adapter.getSelectedItems().size() < selectionLimit) {
                adapter.toggleSelection(v, i);
            } else {
                // Callers identifying as CreateNewReceiptActivity get their own message; all
                // others get one formatted with the limit.
                String msg = activityCode.equals(CreateNewReceiptActivity.class.getSimpleName()) ? getString(R.string.PIC_06) : getString(R.string.POP_19, selectionLimit);
                DialogUtils.showSingleButtonDialog(CustomGalleryActivity.this, getString(R.string.DlG_ALERT_TITER), msg, getString(R.string.DLG_ALERT_OK), new DialogUtils.DialogListener() {
                    @Override
                    public void onButtonClick(int dialogId, DialogUtils.DialogButton button) {

                    }
                });
            }
        }
    };

    /**
     * Finishes at the first tap, returning that item's path under "single_path".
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

        // The done button is wired for either mode, though only multi-select sets selections for
        // it to return.
        findViewById(R.id.tv_title2_right).setOnClickListener(doneClickListener);

        // init intent
        action = getIntent().getAction();
        // Without an action the mode cannot be chosen, so the activity closes before touching the
        // grid.
        if (action == null) {
            finish();
            return;
        }

        selectionLimit = getIntent().getIntExtra("cnt", 10);
        if (getIntent().hasExtra("ACTIVITY_CODE")) {
            activityCode = getIntent().getStringExtra("ACTIVITY_CODE");
        }

        // Reading the media store needs storage access; without it the permission screen runs
        // under request code 0 and onActivityResult continues the setup.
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
                // Any other result leaves the grid unbuilt and the screen empty.
                if (resultCode == RESULT_OK) {
                    setupGrid();
                }
                break;
        }
    }

    /**
     * Collects every image path from external storage. If the cursor is null or the query throws,
     * it returns whatever was gathered, which may be an empty list. CustomGalleryActivityOld fills
     * its grid from it too.
     */
    static ArrayList<GalleryImage> loadImages(Context context) {
        ArrayList<GalleryImage> temp = new ArrayList<GalleryImage>();
        try {
            String[] projection = {MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media._ID};
            // Rows come sorted by _ID ascending and only DATA is read. For IDs 3, 7 and 9 the list
            // is built as 3, 7, 9 and then reversed below to 9, 7, 3.
            Cursor cursor = context.getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection,
                    null, null, MediaStore.Images.Media._ID);
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        GalleryImage galleryImage = new GalleryImage();
                        galleryImage.path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                        temp.add(galleryImage);
                    }
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // newest images first
        Collections.reverse(temp);
        return temp;
    }

    private void setupGrid() {
        new Handler();
        gridView = (GridView) findViewById(R.id.gridGallery);
        gridView.setSelector(new StateListDrawable());
        gridView.setFastScrollEnabled(true);
        adapter = new GalleryAdapter(CustomGalleryActivity.this);
        // Action strings match ignoring case. Any other action sets no item listener and leaves
        // multi-select off, so taps do nothing.
        if (action.equalsIgnoreCase("my.bizcard.ACTION_MULTIPLE_PICK_WC")) {
            gridView.setOnItemClickListener(multiSelectClickListener);
            adapter.setMultiSelect(true);
        } else if (action.equalsIgnoreCase("my.bizcard.ACTION_PICK")) {
            gridView.setOnItemClickListener(singleSelectClickListener);
            adapter.setMultiSelect(false);
        }

        // Images are queried on the calling thread before the adapter is attached to the grid.
        adapter.setItems(loadImages(this));
        gridView.setAdapter(adapter);
    }

}
