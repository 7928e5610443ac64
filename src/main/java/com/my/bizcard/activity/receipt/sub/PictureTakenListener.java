package com.my.bizcard.activity.receipt.sub;

import android.graphics.Bitmap;

import com.google.android.cameraview.d_2;

/**
 * Receives each capture and posts the frame and its orientation to the UI thread for display.
 */
class PictureTakenListener implements d_2.g_2 {
    final CameraActivity activity;

    PictureTakenListener(CameraActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void a(Bitmap originBitmap, int orientationAngle) {
        this.activity.runOnUiThread(new ShowPhotoTask(this, originBitmap, orientationAngle));
        this.activity.cameraView.f();
    }
}
