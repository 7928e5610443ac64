/*
 * Shows the captured bitmap through CameraActivity.showPhoto, then uses a Handler to schedule the
 * file save 1500 ms later.
 */
package com.my.bizcard.activity.receipt.sub;

import android.graphics.Bitmap;
import android.os.Handler;

class ShowPhotoTask implements Runnable {
    final PictureTakenListener pictureTakenListener;
    final Bitmap bitmap;
    final int rotation;

    ShowPhotoTask(PictureTakenListener listener, Bitmap bitmap, int rotation)
    {
        this.pictureTakenListener = listener;
        this.bitmap = bitmap;
        this.rotation = rotation;
    }

    @Override
    public void run() {
        this.pictureTakenListener.activity.showPhoto(bitmap, rotation);
        Handler handler = new Handler();
        // The Handler is created here, and this runs via runOnUiThread, so the delayed save is
        // posted to the main looper.
        handler.postDelayed(new DelayedSaveTask(this), 1500);
    }
}
