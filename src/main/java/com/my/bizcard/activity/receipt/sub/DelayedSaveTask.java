/*
 * Runnable that ShowPhotoTask schedules; when it runs, it asks the activity to rotate and save the
 * captured bitmap.
 */
package com.my.bizcard.activity.receipt.sub;

class DelayedSaveTask implements Runnable {
    final ShowPhotoTask showPhotoTask;

    DelayedSaveTask(ShowPhotoTask task)
    {
        this.showPhotoTask = task;
    }

    @Override
    public void run() {
        this.showPhotoTask.pictureTakenListener.activity.saveRotatedPhoto(this.showPhotoTask.bitmap, this.showPhotoTask.rotation);
    }
}
