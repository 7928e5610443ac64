package com.my.bizcard.activity.receipt.sub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Environment;

import androidx.viewpager.widget.ViewPager;

import app.state.SessionCache;
import com.my.bizcard.R;
import com.my.bizcard.activity.receipt.sub.photo.PhotoSelectMainActivityTest.Gallery;
import com.my.bizcard.item.PhotoItem;

import java.io.File;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubs.host.AppHost;

/** The photo viewer that the receipt screens open over SessionCache.photoItems. */
@RunWith(RobolectricTestRunner.class)
public class PictureViewActivityTest {

    /** Turning the phone rebuilds the screen over the same photos. */
    @Test
    public void rotationKeepsThePhotos() {
        SessionCache.photoItems = photos("receipt.jpg", 2);
        ActivityController<PictureViewActivity> screen = Robolectric.buildActivity(PictureViewActivity.class).setup();
        screen.recreate();
        ViewPager pager = screen.get().findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());
    }

    /** A photo that can't be written to the album is not reported as saved, whether it is held or reloaded from its file. */
    @Test
    public void failedSaveIsNotReportedAsSaved() throws Exception {
        File shot = Gallery.fill(1);
        SessionCache.photoItems = photos(shot.getAbsolutePath(), 1);
        PictureViewActivity screen = Robolectric.buildActivity(PictureViewActivity.class).setup().get();
        // A plain file stands where the album folder would go, so nothing can be written into it.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "DCIM/Sample Album").createNewFile());

        screen.saveBitmapToAlbum(SessionCache.photoItems.get(0).getBitmap(), 0);
        screen.saveBitmapToAlbum(null, 0);
        AppHost.settle(screen);
        assertNull(ShadowToast.getLatestToast());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty());
    }

    private static ArrayList<PhotoItem> photos(String path, int count) {
        ArrayList<PhotoItem> photos = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            PhotoItem photo = new PhotoItem();
            photo.setImagePath(path);
            photo.setBitmap(Bitmap.createBitmap(60, 90, Bitmap.Config.ARGB_8888));
            photos.add(photo);
        }
        return photos;
    }
}
