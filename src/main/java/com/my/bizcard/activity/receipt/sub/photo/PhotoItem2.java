/*
 * Mutable record for one gallery photo: path, position, content Uri and the selected flag that
 * PhotoAdapter flips and getView draws.
 */
package com.my.bizcard.activity.receipt.sub.photo;

import android.net.Uri;

public class PhotoItem2 {
    private String path;
    private int position;
    /**
     * Starts unselected; PhotoAdapter's toggleSelection, selectSingle and selectFirstItem set it.
     */
    private boolean selected = false;
    private Uri uri;

    public String getPath() {
        return path;
    }

    public int getPosition() {
        return position;
    }

    public Uri getUri() {
        return uri;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

}
