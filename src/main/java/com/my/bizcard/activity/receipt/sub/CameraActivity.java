/*
 * Runs a camera capture-and-review flow. onResume checks storage and camera permissions; with both
 * it starts the camera after a 600 ms delay, otherwise it asks for one and
 * onRequestPermissionsResult starts the camera on grant. Shutter creates the target file and calls
 * takePicture. PictureTakenListener then posts ShowPhotoTask to the UI thread, which shows the
 * upright bitmap. About 1.5 s later DelayedSaveTask calls saveRotatedPhoto, which writes a JPEG on
 * an IO thread and has the media scanner index it. currentBitmap, photoFile and inCameraMode are
 * the state shared between the preview and review steps.
 */
package com.my.bizcard.activity.receipt.sub;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.cameraview.CameraView;
import com.google.android.cameraview.CameraViewImpl;
import com.my.bizcard.R;
import com.my.bizcard.activity.SuperActivity;
import com.my.bizcard.common.ui.TouchImageView;
import com.my.bizcard.permission.PermissionHelper;

import app.state.SessionCache;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.Callable;
import androidx.appcompat.app.AppCompatDelegate;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * Full-screen capture screen with a preview, then a review view where the shot can be rotated,
 * retaken or accepted. On accept, the bitmap as displayed is handed over through
 * SessionCache.thumbnail with RESULT_OK.
 */
public class CameraActivity extends SuperActivity implements View.OnClickListener {
    /**
     * Package-private so PictureTakenListener can stop the preview after a shot.
     */
    CameraView cameraView;
    private TouchImageView photoView;
    private View cameraContainer;
    private View photoContainer;
    private View shutterEffect;
    /**
     * Upright copy made by showPhoto; rotatePhoto redisplays it, and button_ok bakes the on-screen
     * rotation into it.
     */
    private Bitmap currentBitmap;
    /**
     * Set at each shutter press and read later by saveBitmap, so the save goes to whichever file
     * the most recent shutter press created.
     */
    private File photoFile;
    /**
     * False while a photo is under review, so onResume does not restart the preview over the
     * review view.
     */
    private boolean inCameraMode = true;
    /**
     * Cleared while a rotate animation runs, so taps during it are ignored and the rotation stays
     * a whole number of quarter turns.
     */
    private boolean canRotate = true;
    /**
     * Holds the delayed camera start so onPause can cancel it.
     */
    private final Handler startHandler = new Handler();

    /**
     * Compresses at quality 100 into memory, then writes the bytes to photoFile. Returns the
     * absolute path, or an empty string on any write failure; the subscriber in saveRotatedPhoto
     * uses the empty string to show a failure toast. It is called on the IO scheduler.
     */
    private String saveBitmap(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        byte[] byteArray = stream.toByteArray();
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(photoFile);
            outputStream.write(byteArray);
            outputStream.flush();
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            try {
                if (outputStream != null)
                    outputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return photoFile.getAbsolutePath();
    }

    /**
     * Names the file from the current time to the second, as 14 digits plus ".jpg". Creates
     * DCIM/Sample Receipts under external storage if absent and an empty file in it. Two shots in
     * the same second get the same name. Also sets SessionCache.currentImagePath.
     */
    private File createImageFile() {
        Date currentTime = Calendar.getInstance().getTime();
        SimpleDateFormat date_format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        SessionCache.currentImagePath = date_format.format(currentTime)+".jpg";
        String storageDir = Environment.getExternalStorageDirectory().toString();

        File file = new File(storageDir+"/DCIM/Sample Receipts");
        if(!file.exists())
            file.mkdirs();

        String fileDir = "/DCIM/Sample Receipts/"+SessionCache.currentImagePath;

        File image = new File(storageDir, fileDir);

        try {
            // A failure here is only printed, and the File is still returned; saveBitmap then
            // tries to open it for writing anyway.
            image.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return image;
    }

    /**
     * Broadcasts the new file's URI so the media scanner indexes it and it appears in the gallery.
     */
    private void scanMediaFile(String filePath) {
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(new File(filePath));
        scanIntent.setData(contentUri);
        this.sendBroadcast(scanIntent);
    }

    /**
     * Makes the overlay visible at its current alpha and fades it to 0 over 300 ms. It then hides
     * the overlay and resets alpha to 0.8, so the next flash starts from the same opacity. It is
     * triggered on focus lock, not on capture.
     */
    private void fadeOutShutterEffect() {
        shutterEffect.setVisibility(View.VISIBLE);
        shutterEffect.animate().alpha(0f)
                .setDuration(300)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        shutterEffect.setVisibility(View.GONE);
                        shutterEffect.setAlpha(0.8f);
                    }
                });
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onClick(View view) {
        // Any exception from a button is printed and the screen stays in its current mode.
        try {
            switch (view.getId()) {
                case R.id.turn:
                    // A failure is reported asynchronously through the turn-camera-fail listener
                    // toast.
                    cameraView.switchCamera();
                    break;

                case R.id.shutter:
                    photoFile = createImageFile();
                    Date currentTime = Calendar.getInstance().getTime();
                    SimpleDateFormat date_format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
                    // Same value createImageFile already stored: the file name made from the
                    // timestamp.
                    SessionCache.currentImagePath = photoFile.getName();
                    // The capture is asynchronous; the bitmap arrives in
                    // PictureTakenListener.onPictureTaken.
                    cameraView.takePicture();
                    break;

                case R.id.button_cancel:
                    // Retake: back to the live preview. currentBitmap stays until the next shot
                    // replaces it.
                    showCamera();
                    break;

                case R.id.iv_rotate:
                    rotatePhoto();
                    break;

                case R.id.button_ok:
                    // The view's rotation is a multiple of 90 after each animation. For example,
                    // two rotate taps give 180, and the accepted bitmap is turned upside down. The
                    // JPEG written by saveRotatedPhoto does not include this user rotation.
                    Matrix matrix = new Matrix();
                    matrix.postRotate(photoView.getRotation());
                    currentBitmap = Bitmap.createBitmap(currentBitmap, 0, 0, currentBitmap.getWidth(), currentBitmap.getHeight(), matrix, true);
                    SessionCache.thumbnail = currentBitmap;
                    setResult(RESULT_OK);
                    finish();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 촬영한 이미지를 화면에 회전시키는 함수
     * */
    private void rotatePhoto() {
        // Redraws from currentBitmap before turning the view; the bitmap itself is not rotated
        // here.
        photoView.setImageBitmap(currentBitmap);
        // Counts quarter turns modulo 2. It is 0 when the view is upright or upside down (0, 180,
        // 360 and so on), which is the only case where width and height are measured. Rotation is
        // never normalised, so it keeps growing by 90 per tap.
        float testVal = photoView.getRotation()/90f%2f;
        int height = 0;
        int width = 0;

        if (testVal ==0) {
            height = photoView.getHeight();
            width = photoView.getWidth();
        }

        if (canRotate) {
            // Going sideways, the view is scaled by width/height so the turned image fits. For
            // example, a 1080x1920 view gives 0.5625. Going back upright, the scale returns to 1.
            // In that sideways case width and height stay 0, but the ternary picks 1f, so nothing
            // divides by zero.
            photoView.animate().rotationBy(90f)
                    .scaleX(photoView.getRotation() / 90f % 2f == 0 ? (float) width * 1f / height : 1f)
                    .scaleY(photoView.getRotation() / 90f % 2f == 0 ? (float) width * 1f / height : 1f)
                    .setDuration(300)
                    .setInterpolator(new LinearInterpolator())
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            canRotate = false;
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            canRotate = true;
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    })
                    .start();
        }
    }

    /**
     * Starts the preview and registers the callbacks. It is called after the delayed start in
     * onResume and directly on permission grant, so listeners are set again each time.
     */
    private void setupCameraListeners() {
        cameraView.start();
        cameraView.setOnPictureTakenListener(new PictureTakenListener(this));

        cameraView.setOnFocusLockedListener(new CameraViewImpl.OnFocusLockedListener() {
            @Override
            public void onFocusLocked() {
                fadeOutShutterEffect();
            }
        });

        cameraView.setOnTurnCameraFailListener(new CameraViewImpl.OnTurnCameraFailListener() {
            @Override
            public void onTurnCameraFail(Exception e) {
                Toast.makeText(CameraActivity.this, "Switch Camera Failed. Does you device has a front camera?", Toast.LENGTH_SHORT).show();
            }
        });

        cameraView.setOnCameraErrorListener(new CameraViewImpl.OnCameraErrorListener() {
            @Override
            public void onCameraError(Exception e) {
                // Camera errors are only printed; the user sees no message.
                e.printStackTrace();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so vector drawables in the layout can inflate.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        super.onCreate(savedInstanceState);
        try {
            // Window features must be requested before setContentView, or the call throws.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

            setContentView(R.layout.activity_camera);
            overridePendingTransition(0, 0);

            cameraView = findViewById(R.id.camera_view);
            shutterEffect = findViewById(R.id.shutter_effect);
            ImageView btnShutter = findViewById(R.id.shutter);
            View btnTurn = findViewById(R.id.turn);
            photoView = findViewById(R.id.photo_view);
            cameraContainer = findViewById(R.id.fl_camera);
            photoContainer = findViewById(R.id.fl_photo);
            View btnCancel = findViewById(R.id.button_cancel);
            View btnRotate = findViewById(R.id.iv_rotate);
            View btnOk = findViewById(R.id.button_ok);

            btnShutter.setOnClickListener(this);
            btnTurn.setOnClickListener(this);
            btnCancel.setOnClickListener(this);
            btnRotate.setOnClickListener(this);
            btnOk.setOnClickListener(this);
        } catch (Exception e) {
            // If inflation or a lookup fails, the trace is printed and the remaining fields stay
            // null, so later callbacks that touch them would throw.
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        // Drops a pending 600 ms start so the camera is not started after the activity has paused,
        // then stops the preview.
        startHandler.removeCallbacksAndMessages(null);
        cameraView.stop();
        super.onPause();
    }

    // request codes: 3001 = storage, 3002 = camera
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result, as when the dialog is dismissed, counts as a denial and closes the
        // screen. A grant starts the camera at once, without the delay used in onResume.
        if (requestCode == 3001 || requestCode == 3002) {
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)  {
                Toast.makeText(CameraActivity.this, "Permission not granted", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
            setupCameraListeners();
        }
        // Codes other than the two above are passed to the superclass.
        if (requestCode != 3001 && requestCode != 3002) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skipped during review so returning to the app keeps showing the shot.
        if (inCameraMode)
        {
            if (PermissionHelper.isStorageGranted(this) && PermissionHelper.isCameraGranted(this)) {
                startHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setupCameraListeners();
                    }
                }, 600);
            } else {
                // Camera takes priority: with both permissions missing, 3002 (camera) is
                // requested. 3001 (storage) is asked for only once the camera is already granted.
                int requestCode = 3001;
                String requestPermission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
                if (!PermissionHelper.isCameraGranted(this)) {
                    requestCode = 3002;
                    requestPermission = Manifest.permission.CAMERA;
                }
                PermissionHelper.requestPermission(this, requestPermission, requestCode);
            }
        }
    }

    /**
     * Called by ShowPhotoTask on the UI thread. It rotates by the negative of the reported angle
     * to undo the sensor orientation. It also resets rotation, scale and zoom left over from the
     * previous review, so every shot starts upright at scale 1.
     */
    final void showPhoto(Bitmap bitmap, int rotation) {
        Matrix matrix = new Matrix();
        matrix.postRotate(-rotation);
        currentBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

        cameraContainer.setVisibility(View.GONE);
        photoContainer.setVisibility(View.VISIBLE);
        photoView.setImageBitmap(currentBitmap);
        photoView.setRotation(0f);
        photoView.setScaleY(1f);
        photoView.setScaleX(1f);
        photoView.resetZoom();
        inCameraMode = false;
    }

    /**
     * Called by DelayedSaveTask. It repeats the same counter-rotation on the original bitmap, then
     * compresses and writes it on the IO scheduler. The result is handled on the main thread,
     * where an empty path shows a toast and a real one is sent to the media scanner.
     */
    final void saveRotatedPhoto(final Bitmap photo, final int rotation) {
        Observable.fromCallable(new Callable<Bitmap>() {
            @Override
            public Bitmap call() {
                Matrix matrix = new Matrix();
                matrix.postRotate(-rotation);
                return Bitmap.createBitmap(photo, 0, 0, photo.getWidth(), photo.getHeight(), matrix, true);
            }
        }).map(new Function<Bitmap, String>() {
            @Override
            public String apply(Bitmap rotatedPhoto) {
                return saveBitmap(rotatedPhoto);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) {
                        if (s.isEmpty()) {
                            Toast.makeText(CameraActivity.this, "Save image file failed :(", Toast.LENGTH_SHORT).show();
                        } else {
                            scanMediaFile(s);
                        }
                    }
                });
    }

    /**
     * Reverses showPhoto: shows the preview container, restarts the camera and re-enables the
     * resume-time start.
     */
    private void showCamera() {
        cameraContainer.setVisibility(View.VISIBLE);
        photoContainer.setVisibility(View.GONE);
        cameraView.start();
        inCameraMode = true;
    }
}
