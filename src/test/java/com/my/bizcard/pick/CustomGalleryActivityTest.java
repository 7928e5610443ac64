/*
 * Robolectric tests for the two gallery picker activities. Before each test, three photos are
 * created through Gallery.fill and write-storage permission is granted. Each test then starts a
 * picker with an action intent, clicks cells of its grid and reads the result code and result
 * intent from the activity's shadow. Single pick returns one path under "single_path", and multi
 * pick returns an array under "all_path". The expected positions show the order: the file
 * Gallery.fill returns sits in the last cell, and IMG_0003.jpg sits in cell 0.
 */
package com.my.bizcard.pick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import com.my.bizcard.R;
import com.my.bizcard.activity.receipt.sub.photo.PhotoSelectMainActivityTest.Gallery;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** The two legacy gallery pickers list the phone's photos newest first and hand back the picked paths. */
@RunWith(RobolectricTestRunner.class)
public class CustomGalleryActivityTest {

    /**
     * The file Gallery.fill returns. The tests expect it in grid position 2, the last of the three
     * cells.
     */
    private File first;

    @Before
    public void photos() throws Exception {
        // The permission is granted on the application's shadow, which Robolectric consults when
        // code checks permissions.
        first = Gallery.fill(3);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void singlePickReturnsTappedPath() throws Exception {
        // This action starts single-pick mode, where one tap ends the activity with a result and
        // no confirm button is needed.
        Intent start = new Intent("my.bizcard.ACTION_PICK");
        CustomGalleryActivity picker = Robolectric.buildActivity(CustomGalleryActivity.class, start).setup().visible().get();
        GridView grid = picker.findViewById(R.id.gridGallery);
        assertEquals(3, grid.getAdapter().getCount());
        // Position 2 is the third and last cell, and the assertions below expect it to hold the
        // file returned by Gallery.fill.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(first.getAbsolutePath(), shadowOf(picker).getResultIntent().getStringExtra("single_path"));
    }

    @Test
    public void multiPickStopsAtLimit() throws Exception {
        // "cnt" 2 limits the selection to two photos, so the third tap in the loop below goes past
        // the limit.
        Intent start = new Intent("my.bizcard.ACTION_MULTIPLE_PICK_WC").putExtra("cnt", 2);
        CustomGalleryActivity picker = Robolectric.buildActivity(CustomGalleryActivity.class, start).setup().visible().get();
        GridView grid = picker.findViewById(R.id.gridGallery);
        for (int i = 0; i < 3; i++) {
            grid.performItemClick(grid.getChildAt(i), i, i);
        }
        // The third tap must bring up a dialog instead of adding a third photo; the length check
        // below confirms only two paths come back.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The right-hand title-bar button confirms the selection and ends the picker with the
        // selected paths.
        picker.findViewById(R.id.tv_title2_right).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        String[] paths = shadowOf(picker).getResultIntent().getStringArrayExtra("all_path");
        assertEquals(2, paths.length);
        // The first path is IMG_0003.jpg, the photo in cell 0 and the first one tapped, so the
        // array follows selection or grid order.
        assertEquals(new File(first.getParentFile(), "IMG_0003.jpg").getAbsolutePath(), paths[0]);
    }

    @Test
    public void startWithoutActionJustFinishes() throws Exception {
        // An explicit intent with no action, so setup alone must end the activity without showing
        // a grid.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), CustomGalleryActivity.class);
        CustomGalleryActivity picker = Robolectric.buildActivity(CustomGalleryActivity.class, start).setup().get();
        assertTrue(picker.isFinishing());
    }

    /** The older picker lists the same photos and hands back the one ticked. */
    @Test
    public void oldPickerReturnsTickedPath() throws Exception {
        // The same multi-pick action but without "cnt", so no limit is set for this one tick.
        Intent start = new Intent("my.bizcard.ACTION_MULTIPLE_PICK_WC");
        CustomGalleryActivityOld picker = Robolectric.buildActivity(CustomGalleryActivityOld.class, start).setup().visible().get();
        GridView grid = picker.findViewById(R.id.gridGallery);
        assertEquals(3, grid.getAdapter().getCount());
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        picker.findViewById(R.id.tv_title2_right).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(first.getAbsolutePath(), shadowOf(picker).getResultIntent().getStringArrayExtra("all_path")[0]);
    }
}
