/*
 * Camera callback that posts a ShowPhotoTask to the UI thread with the bitmap and angle, then
 * stops the preview right after posting.
 */
package com.my.bizcard.activity.receipt.sub;

import android.graphics.Bitmap;

import com.google.android.cameraview.CameraViewImpl;

class PictureTakenListener implements CameraViewImpl.OnPictureTakenListener {
    final CameraActivity activity;

    PictureTakenListener(CameraActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onPictureTaken(Bitmap originBitmap, int orientationAngle) {
        this.activity.runOnUiThread(new ShowPhotoTask(this, originBitmap, orientationAngle));
        this.activity.cameraView.stop();
    }
}
