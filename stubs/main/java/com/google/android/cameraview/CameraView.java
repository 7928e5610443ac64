/* Stand-in for CameraViewPlus 0.9.5's CameraView (com.google.android.cameraview, not served here).
 * There is no camera device here: this plain stand-in shows a blank preview while "open" and, on
 * takePicture, hands back a picture of the preview's size (a white sheet on grey) with rotation 0. */
package com.google.android.cameraview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Size;
import android.widget.FrameLayout;

/**
 * Keeps only an open flag, a flash value and the picture listener; unlike CameraViewPlus,
 * switchCamera does nothing here and the focus-locked, turn-camera-fail and camera-error listeners
 * are dropped, so those callbacks never fire.
 */
public class CameraView extends FrameLayout {

    private boolean opened;
    private int flash;
    private CameraViewImpl.OnPictureTakenListener pictureTakenListener;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.DKGRAY);
    }

    public void start() {
        opened = true;
    }

    public void stop() {
        opened = false;
    }

    public boolean isCameraOpened() {
        return opened;
    }

    public void switchCamera() {
    }

    public Size getPreviewSize() {
        return new Size(Math.max(1, getWidth()), Math.max(1, getHeight()));
    }

    public int getFlash() {
        return flash;
    }

    public void setFlash(int flash) {
        this.flash = flash;
    }

    public void setOnPictureTakenListener(CameraViewImpl.OnPictureTakenListener listener) {
        pictureTakenListener = listener;
    }

    public void setOnFocusLockedListener(CameraViewImpl.OnFocusLockedListener listener) {
    }

    public void setOnTurnCameraFailListener(CameraViewImpl.OnTurnCameraFailListener listener) {
    }

    public void setOnCameraErrorListener(CameraViewImpl.OnCameraErrorListener listener) {
    }

    public void takePicture() {
        if (!opened || pictureTakenListener == null) {
            return;
        }
        Size size = getPreviewSize();
        final Bitmap picture = Bitmap.createBitmap(size.getWidth(), size.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        canvas.drawColor(Color.GRAY);
        canvas.clipRect(size.getWidth() / 6, size.getHeight() / 8, size.getWidth() * 5 / 6, size.getHeight() * 7 / 8);
        canvas.drawColor(Color.WHITE);
        post(new Runnable() {
            @Override
            public void run() {
                pictureTakenListener.onPictureTaken(picture, 0);
            }
        });
    }
}
