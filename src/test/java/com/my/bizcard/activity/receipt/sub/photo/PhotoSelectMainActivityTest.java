/*
 * Covers the photo paths of a manual receipt. Gallery is a ContentProvider registered under
 * MediaStore.AUTHORITY that lists the JPEGs written to DCIM/Camera. The first test walks the whole
 * flow: pick a photo from the gallery, submit the receipt, read it back through L025, reopen it,
 * then rotate and save the photo in the viewer. The two camera tests open the picker on its camera
 * tab and check that a shot can be returned, or cancelled and taken again. fill must run before
 * anything queries the provider.
 */
package com.my.bizcard.activity.receipt.sub.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.extras.ExpenseExtras;
import com.my.bizcard.R;
import com.my.bizcard.TestSession;
import com.my.bizcard.activity.receipt.CreateNewReceiptActivity;
import com.my.bizcard.activity.receipt.sub.PictureViewActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import stubs.host.AppHost;

/** A photo picked from the phone's gallery goes up with a manual receipt; the viewer turns and saves it. */
@RunWith(RobolectricTestRunner.class)
public class PhotoSelectMainActivityTest {

    /** The phone's media store: the photos the camera app took, in DCIM/Camera. */
    public static class Gallery extends ContentProvider {

        /** Writes n photos (60x90 JPEG) and serves them as the phone's media store; returns the first. */
        public static File fill(int n) throws Exception {
            // Files are named IMG_0001, IMG_0002 and so on, which keeps four digits for n up to 9;
            // query returns them in name order.
            File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
            dir.mkdirs();
            // The bitmap is 60 wide and 90 tall; the viewer checks later rely on these sizes
            // swapping when the photo is rotated.
            Bitmap shot = Bitmap.createBitmap(60, 90, Bitmap.Config.ARGB_8888);
            shot.eraseColor(Color.WHITE);
            for (int i = 1; i <= n; i++) {
                try (FileOutputStream out = new FileOutputStream(new File(dir, "IMG_000" + i + ".jpg"))) {
                    shot.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
            }
            // After registration, media-store queries from the app reach this class; the file
            // returned is the one the first test expects back from the picker.
            Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
            return new File(dir, "IMG_0001.jpg");
        }

        @Override
        public boolean onCreate() {
            // Returning true tells the framework the provider started.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor has only the caller's projection columns; MatrixCursor.RowBuilder.add
            // ignores any column not among them.
            MatrixCursor c = new MatrixCursor(projection);
            // listFiles gives null if the folder is missing, so fill must have created it before
            // any query.
            File[] photos = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera").listFiles();
            java.util.Arrays.sort(photos);
            for (int i = 0; i < photos.length; i++) {
                MatrixCursor.RowBuilder row = c.newRow();
                row.add(MediaStore.Images.Media.DATA, photos[i].getAbsolutePath());
                // IDs start at 1, and each later file is one millisecond newer in DATE_TAKEN.
                row.add(MediaStore.Images.Media._ID, i + 1);
                row.add(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, "Camera");
                row.add(MediaStore.Images.Media.DATE_TAKEN, 1700000000000L + i);
            }
            return c;
        }

        @Override
        public String getType(Uri uri) {
            // Every URI reports image/jpeg, whatever it points to.
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes are not kept: insert returns no URI, and delete and update change zero rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void pickedPhotoIsUploadedWithReceipt() throws Exception {
        TestSession.signIn();
        File photo = Gallery.fill(1);
        // Both permissions are granted before the form opens, so the flow below runs with them
        // already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        CreateNewReceiptActivity form = Robolectric.buildActivity(CreateNewReceiptActivity.class).setup().visible().get();
        AppHost.settle(form);
        form.findViewById(R.id.img_addImage).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_gallery).performClick();
        // The started intent is only recorded and never launched, so the test builds the picker
        // from it next.
        Intent pick = shadowOf(form).getNextStartedActivity();
        assertEquals(PhotoSelectMainActivity.class.getName(), pick.getComponent().getClassName());

        PhotoSelectMainActivity gallery = Robolectric.buildActivity(PhotoSelectMainActivity.class, pick).setup().visible().get();
        // Advancing the main looper one second runs the delayed work queued while the picker
        // loads.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        gallery.findViewById(R.id.tv_done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        Intent picked = shadowOf(gallery).getResultIntent();
        // all_path holds file URI strings, and the single gallery photo is the first.
        assertEquals(Uri.fromFile(photo).toString(), picked.getStringArrayExtra("all_path")[0]);

        // Passing the original pick intent back routes the result to the form as the answer to
        // that request.
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, picked);
        assertEquals(View.VISIBLE, form.findViewById(R.id.fl_recieptImage).getVisibility());
        ((EditText) form.findViewById(R.id.et_mest_nm)).setText("Paper Shop");
        ((EditText) form.findViewById(R.id.et_tx_amt1)).setText("5500");
        form.findViewById(R.id.btnRequest).performClick();
        AppHost.settle(form);
        assertTrue(form.isFinishing());

        // The submitted receipt is read back from the server: the first entry of INQ_ITRN_SUB in
        // the first group.
        JSONArray list = (JSONArray) TestSession.ask(form, "MYCD_MBL_L025", new JSONObject());
        JSONObject made = list.getJSONObject(0).getJSONArray("INQ_ITRN_SUB").getJSONObject(0);
        assertEquals("Paper Shop", made.getString("MEST_NM"));
        // The uploaded image is expected to be stored under a .png name, even though the gallery
        // file is a JPEG.
        assertTrue(made.getString("ETC_RCPT_IMG_URL").endsWith(".png"));

        // The receipt opened again shows the uploaded photo; tapping it opens the viewer, which turns and saves it.
        ExpenseExtras extras = new ExpenseExtras(form);
        // Copying the server's fields into ExpenseExtras opens the form on the saved receipt
        // instead of a blank one.
        extras.fields.setApvSeq(made.getString("APV_SEQ"));
        extras.fields.setApvAmt(made.getString("APV_AMT"));
        extras.fields.setMestNm(made.getString("MEST_NM"));
        extras.fields.setEtcRcptImgUrl(made.getString("ETC_RCPT_IMG_URL"));
        CreateNewReceiptActivity edit = Robolectric.buildActivity(CreateNewReceiptActivity.class,
                new Intent().putExtras(extras.getBundle())).setup().visible().get();
        AppHost.settle(edit);
        edit.findViewById(R.id.iv_recieptImage).performClick();
        Intent view = shadowOf(edit).getNextStartedActivity();
        assertEquals(PictureViewActivity.class.getName(), view.getComponent().getClassName());
        PictureViewActivity viewer = Robolectric.buildActivity(PictureViewActivity.class, view).setup().visible().get();
        AppHost.settle(viewer);
        // With one photo, the page label reads 1/1.
        assertEquals("1/1", ((TextView) viewer.findViewById(R.id.tv_Page)).getText().toString());
        ImageView page = (ImageView) ((ViewGroup) viewer.findViewById(R.id.view_pager)).getChildAt(0);
        assertEquals(60, page.getDrawable().getIntrinsicWidth());
        viewer.findViewById(R.id.btn_rotate).performClick();
        AppHost.settle(viewer);
        page = (ImageView) ((ViewGroup) viewer.findViewById(R.id.view_pager)).getChildAt(0);
        // Width 60 before the rotate button and 90 after it shows the 60x90 photo turned by a
        // quarter.
        assertEquals(90, page.getDrawable().getIntrinsicWidth());
        viewer.findViewById(R.id.btn_SaveToAlbum).performClick();
        File[] saved = new File(Environment.getExternalStorageDirectory(), "DCIM/Sample Album").listFiles();
        // Saving puts exactly one non-empty .png into DCIM/Sample Album.
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".png") && saved[0].length() > 0);
    }

    @Test
    public void cameraTabReturnsShot() throws Exception {
        PhotoSelectMainActivity screen = openCameraTab();
        View camera = screen.findViewById(R.id.fl_camera_view);
        camera.findViewById(R.id.shutter).performClick();
        // Two seconds of looper time let the capture finish, so the camera view hides and the
        // photo view shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, camera.getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.fl_photo).getVisibility());
        screen.findViewById(R.id.button_ok).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        String shot = Uri.parse(shadowOf(screen).getResultIntent().getStringArrayExtra("all_path")[0]).getPath();
        // The returned shot is as wide as the camera view it came from.
        assertEquals(camera.getWidth(), BitmapFactory.decodeFile(shot).getWidth());
    }

    @Test
    public void cancelLetsTheCameraTakeAnotherShot() throws Exception {
        PhotoSelectMainActivity screen = openCameraTab();
        View camera = screen.findViewById(R.id.fl_camera_view);
        camera.findViewById(R.id.shutter).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Cancel brings the camera view back; a second shutter press must then produce a shot just
        // as the first did.
        screen.findViewById(R.id.button_cancel).performClick();
        assertEquals(View.VISIBLE, camera.getVisibility());

        camera.findViewById(R.id.shutter).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, camera.getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.fl_photo).getVisibility());
    }

    /** Opens the picker on its camera tab, as a multi-pick of up to five. */
    private PhotoSelectMainActivity openCameraTab() {
        // START_TAB 1 opens the camera tab, and COUNT 5 allows up to five photos in one
        // multi-pick.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), PhotoSelectMainActivity.class)
                .putExtra("PICKTYPE", "SERP.ACTION_MULTIPLE_PICK").putExtra("START_TAB", 1).putExtra("COUNT", 5);
        PhotoSelectMainActivity screen = Robolectric.buildActivity(PhotoSelectMainActivity.class, start).setup().visible().get();
        // Idling runs the work posted while the tab is set up, before any test touches the camera
        // view.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }
}
