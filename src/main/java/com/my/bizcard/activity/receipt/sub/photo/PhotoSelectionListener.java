/*
 * Callback reporting whether a photo has become checked or unchecked.
 */
package com.my.bizcard.activity.receipt.sub.photo;

public interface PhotoSelectionListener {
    void onPhotoChecked(boolean checked);
}
