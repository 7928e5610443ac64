/* Stand-in for CameraViewPlus 0.9.5 (com.asksira.android:cameraviewplus, a fork of Google's
 * CameraView; not served here): the listener interfaces the app implements. */
package com.google.android.cameraview;

import android.graphics.Bitmap;

public abstract class CameraViewImpl {

    public interface OnPictureTakenListener {
        void onPictureTaken(Bitmap bitmap, int rotationDegrees);
    }

    public interface OnFocusLockedListener {
        void onFocusLocked();
    }

    public interface OnTurnCameraFailListener {
        void onTurnCameraFail(Exception e);
    }

    public interface OnCameraErrorListener {
        void onCameraError(Exception e);
    }
}
