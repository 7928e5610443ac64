/*
 * Runs the camera page of the photo picker: it previews, captures a picture, shows it for review
 * and rotation, then saves it as a PNG and returns its URI as the activity result. onCreateView
 * binds the views and registers with the hosting PhotoSelectMainActivity, which calls
 * onPhotoChecked to start the camera and attach listeners. A shutter tap fixes pictureFile and
 * calls takePicture; PictureTakenListener stops the camera and, 1500 ms later on the UI thread,
 * showCapturedPhoto swaps the preview for the photo. OK bakes the on-screen rotation into
 * capturedBitmap and after another 1500 ms writes the file and finishes; cancel returns to a
 * restarted preview.
 */
package com.my.bizcard.activity.receipt.sub.photo;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.MediaActionSound;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.cameraview.CameraView;
import com.google.android.cameraview.CameraViewImpl;
import com.my.bizcard.R;
import com.my.bizcard.common.ui.TouchImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import androidx.appcompat.app.AppCompatDelegate;

public class CameraFragment extends Fragment implements View.OnClickListener, PhotoSelectionListener {
    /**
     * Package-visible and read by PictureTakenListener, which stops it after each capture.
     */
    CameraView cameraView;
    /**
     * Played on each shutter tap and released in onDestroy.
     */
    private MediaActionSound shutterSound = new MediaActionSound();
    private View shutterEffect;
    private FrameLayout flashButton;
    /**
     * showCapturedPhoto shows photoContainer and hides cameraContainer; the cancel button does the
     * reverse.
     */
    private FrameLayout cameraContainer;
    private FrameLayout photoContainer;
    private TouchImageView photoView;
    /**
     * Holds the upright capture from showCapturedPhoto; the OK button replaces it with a copy
     * turned by photoView's rotation before saving.
     */
    private Bitmap capturedBitmap;
    /**
     * Cleared while a rotation animation runs, so taps during those 300 ms are ignored rather than
     * stacked.
     */
    private boolean canRotate = true;
    /**
     * Set at shutter time and read only when OK saves, so the saved name reflects when the shot
     * was taken, not when it was confirmed.
     */
    private String pictureFile;

    /**
     * Shows the overlay and fades it to transparent over 300 ms; the end listener hides it and
     * restores alpha 0.8 so the next flash starts at the same opacity.
     */
    private void fadeOutShutter() {
        shutterEffect.setVisibility(View.VISIBLE);
        shutterEffect.animate()
                .alpha(0f)
                .setDuration(300)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        shutterEffect.setVisibility(View.GONE);
                        shutterEffect.setAlpha(0.8f);
                    }
                });
    }

    private void rotatePhoto() {
        int width = 0;
        int height = 0;
        // Width and height are read only when the rotation is a multiple of 180; at 90 or 270 both
        // stay 0 but are not used, since the scale falls back to 1.
        if (photoView.getRotation() / 90 % 2 == 0) {
            height = photoView.getHeight();
            width = photoView.getWidth();
        }

        if (canRotate) {
            // getRotation() here is read before rotationBy takes effect: from 0, a 1080x1920 view
            // gets scale 1080/1920 = 0.5625 so the turned image fits across; from 90 the scale
            // returns to 1.
            photoView.animate()
                    .rotationBy(90)
                    .scaleX(photoView.getRotation() / 90 % 2 == 0 ? width * 1.f / height : 1)
                    .scaleY(photoView.getRotation() / 90 % 2 == 0 ? width * 1.f / height : 1)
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
                    }).start();
        }
    }

    /**
     * 카메라 setting
     */
    private void setCameraListeners() {
        cameraView.getPreviewSize();
        // Captures come back through PictureTakenListener, which holds this fragment explicitly
        // rather than being an inner class.
        cameraView.setOnPictureTakenListener(new PictureTakenListener(this));
        // Focus lock plays the shutter flash overlay.
        cameraView.setOnFocusLockedListener(new CameraViewImpl.OnFocusLockedListener() {
            @Override
            public void onFocusLocked() {
                fadeOutShutter();
            }
        });
        cameraView.setOnTurnCameraFailListener(new CameraViewImpl.OnTurnCameraFailListener() {
            @Override
            public void onTurnCameraFail(Exception e) {
                Toast.makeText(CameraFragment.this.getActivity(), "Switch Camera Failed. Does you device has a front camera?",
                        Toast.LENGTH_SHORT).show();
            }
        });
        // Camera errors reported by the view show their message as a short toast.
        cameraView.setOnCameraErrorListener(new CameraViewImpl.OnCameraErrorListener() {
            @Override
            public void onCameraError(Exception e) {
                Toast.makeText(CameraFragment.this.getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * A copy rotated by the negative of the reported angle is shown and kept in capturedBitmap.
     * Rotation and scale are reset so that an earlier rotatePhoto does not carry over.
     */
    final void showCapturedPhoto(Bitmap bitmap, int rotation) {
        Matrix matrix = new Matrix();
        // Example: rotation 90 turns the bitmap 90 degrees counterclockwise, swapping its width
        // and height; filtering is on for a smoother result.
        matrix.postRotate(-rotation);
        Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), matrix, true);
        capturedBitmap = rotatedBitmap;
        cameraContainer.setVisibility(View.GONE);
        photoContainer.setVisibility(View.VISIBLE);
        photoView.setImageBitmap(rotatedBitmap);
        photoView.setRotation(0);
        photoView.setScaleY(1);
        photoView.setScaleX(1);
    }

    @Override
    public void onPhotoChecked(boolean isChecked) {
        // Setup runs only when the page is checked and cameraView.isCameraOpened() is false. A repeat check
        // with isCameraOpened() true does not register the listeners again.
        if (isChecked && !cameraView.isCameraOpened()) {
            cameraView.start();
            setCameraListeners();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Process-wide AppCompat switch allowing vector drawables referenced from resources; set
        // before super.onCreate and before the layout inflates.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        super.onCreate(savedInstanceState);

        if (getActivity() != null) {
            // Makes the host window fullscreen and drops the transition animation when the
            // fragment is created.
            getActivity().getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getActivity().overridePendingTransition(0, 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Any exception while inflating or binding is printed and null is returned, leaving the
        // page without a view.
        try {
            super.onCreateView(inflater, container, savedInstanceState);
            View v = inflater.inflate(R.layout.camera_fragment, container, false);
            ImageView btnQuit = (ImageView) v.findViewById(R.id.iv_back);
            cameraView = (CameraView) v.findViewById(R.id.camera_view);

            shutterEffect = v.findViewById(R.id.shutter_effect);

            ImageView shutter = (ImageView) v.findViewById(R.id.shutter);
            FrameLayout btnChangeCam = (FrameLayout) v.findViewById(R.id.fl_front_back_cam);
            flashButton = (FrameLayout) v.findViewById(R.id.fl_flash);
            cameraContainer = (FrameLayout) v.findViewById(R.id.fl_camera_view);
            photoContainer = (FrameLayout) v.findViewById(R.id.fl_photo);

            photoView = (TouchImageView) v.findViewById(R.id.photo_view);
            View btnCancel = v.findViewById(R.id.button_cancel);
            View btnRotate = v.findViewById(R.id.iv_rotate);
            View btnOk = v.findViewById(R.id.button_ok);

            //listener
            btnQuit.setOnClickListener(this);
            btnCancel.setOnClickListener(this);
            btnRotate.setOnClickListener(this);
            btnOk.setOnClickListener(this);
            shutter.setOnClickListener(this);
            btnChangeCam.setOnClickListener(this);
            flashButton.setOnClickListener(this);

            // Registers with the host so its page-change and resume handlers can call
            // onPhotoChecked; the cast requires PhotoSelectMainActivity as host.
            if (getActivity() != null) {
                ((PhotoSelectMainActivity) getActivity()).setCameraPage(this);
            }

            return v;
        } catch (Exception e) {
            e.printStackTrace();

            return null;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        shutterSound.release();
        if (getActivity() != null) {
            getActivity().overridePendingTransition(0, 0);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // stop() is called only when isCameraOpened() reports true, the same as in onPause.
        if (cameraView.isCameraOpened()) {
            cameraView.stop();
        }
    }

    @Override
    public void onClick(View v) {
        try {
            // Every branch runs inside the try; any exception is printed and the click is dropped.
            switch (v.getId()) {
                case R.id.button_ok:
                    Matrix matrix = new Matrix();
                    // Bakes in the user's on-screen rotation: two rotate taps give 180, so the
                    // saved bitmap is turned 180 degrees; photoView's fit scale is display-only
                    // and not applied.
                    matrix.postRotate(photoView.getRotation());
                    capturedBitmap = Bitmap.createBitmap(capturedBitmap, 0, 0, capturedBitmap.getWidth(),
                            capturedBitmap.getHeight(), matrix, true);
                    // The Handler is created on the main thread during the click, so the save runs
                    // on the main thread 1500 ms later.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            final Activity activity = getActivity();
                            // The activity may be gone by the time the delay ends; nothing is
                            // saved then.
                            if (activity == null) {
                                return;
                            }
                            // Saved where CameraActivity keeps its shots and handed back as the
                            // gallery tab hands back its picks.
                            File file = new File(Environment.getExternalStorageDirectory(), "DCIM/Sample Receipts/" + pictureFile);
                            // Creates the folder if needed; if the write then fails, the method
                            // returns before any result is set or the activity finishes.
                            file.getParentFile().mkdirs();
                            try (FileOutputStream out = new FileOutputStream(file)) {
                                // PNG is lossless, so the quality value 100 has no effect on the
                                // output.
                                capturedBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                            } catch (Exception e) {
                                e.printStackTrace();
                                return;
                            }
                            // Asks the media scanner to index the new file so it shows in gallery
                            // listings.
                            activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                            activity.setResult(Activity.RESULT_OK, new Intent().putExtra("all_path", new String[] {Uri.fromFile(file).toString()}));
                            activity.finish();
                        }
                    }, 1500);
                    break;
                case R.id.fl_front_back_cam:
                    cameraView.switchCamera();
                    break;
                case R.id.button_cancel:
                    // Back to preview; the camera is restarted because PictureTakenListener
                    // stopped it after the capture.
                    cameraContainer.setVisibility(View.VISIBLE);
                    photoContainer.setVisibility(View.GONE);
                    if (!cameraView.isCameraOpened()) {
                        cameraView.start();
                    }
                    break;
                case R.id.shutter:
                    //take photo
                    if (!cameraView.isCameraOpened()) {
                        return;
                    }
                    //image filename
                    Date currentTime = Calendar.getInstance().getTime();
                    SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
                    // Fourteen-digit local timestamp to the second plus .png; stored now and used
                    // when OK saves.
                    pictureFile = df.format(currentTime) + ".png";
                    //shutter sound
                    shutterSound.play(MediaActionSound.SHUTTER_CLICK);
                    cameraView.takePicture();
                    break;
                case R.id.iv_back:
                    // Back closes the whole host activity without setting a result.
                    getActivity().finish();
                    break;
                case R.id.iv_rotate:
                    rotatePhoto();
                    break;
                case R.id.fl_flash:
                    if (getActivity() != null) {
                        // Toggles between flash values 0 and 1, with any nonzero current value
                        // going to 0; the button background marks which value is active.
                        if (cameraView.getFlash() == 0) {
                            cameraView.setFlash(1);
                            flashButton.setBackground(getActivity().getResources().getDrawable(R.drawable.circle_blue_bg));
                        } else {
                            cameraView.setFlash(0);
                            flashButton.setBackground(getActivity().getResources().getDrawable(R.drawable.circle_dark_bg));
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        // Releases the camera when leaving; the host's onResume calls onPhotoChecked again if the
        // camera tab is current.
        if (cameraView.isCameraOpened()) {
            cameraView.stop();
        }
        super.onPause();
    }

    /**
     * Static nested class holding an explicit fragment reference; it delivers a captured bitmap
     * and its reported rotation.
     */
    static class PictureTakenListener implements CameraViewImpl.OnPictureTakenListener {
        final CameraFragment fragment;

        PictureTakenListener(CameraFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onPictureTaken(Bitmap bitmap, int rotation) {
            // The photo is shown on the UI thread. cameraView.stop() runs right after the post on the
            // callback's thread, even when there is no activity.
            if (fragment.getActivity() != null) {
                fragment.getActivity().runOnUiThread(new ShowPhotoRunnable(this, bitmap, rotation));
            }
            fragment.cameraView.stop();
        }

        /**
         * Runs on the UI thread and only schedules the real work.
         */
        static class ShowPhotoRunnable implements Runnable {
            final PictureTakenListener listener;
            final Bitmap bitmap;
            final int rotation;

            ShowPhotoRunnable(PictureTakenListener listener, Bitmap bitmap, int rotation) {
                this.listener = listener;
                this.bitmap = bitmap;
                this.rotation = rotation;
            }

            @Override
            public void run() {
                // The Handler is created on the UI thread here, so the delayed display also runs
                // there, 1500 ms after the capture callback.
                new Handler().postDelayed(new ShowPhotoDelayedRunnable(this), 1500);
            }

            static class ShowPhotoDelayedRunnable implements Runnable {
                final ShowPhotoRunnable runnable;

                ShowPhotoDelayedRunnable(ShowPhotoRunnable runnable) {
                    this.runnable = runnable;
                }

                @Override
                public void run() {
                    runnable.listener.fragment.showCapturedPhoto(runnable.bitmap, runnable.rotation);
                }
            }
        }
    }
}
