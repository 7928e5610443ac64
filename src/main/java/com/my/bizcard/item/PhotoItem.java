package com.my.bizcard.item;

import android.graphics.Bitmap;

/**
 * A receipt photo: the picture taken or picked (bitmap, file name) or the one on the server (image
 * URL).
 */
public class PhotoItem {
    private Bitmap bitmap;
    private String imageUrl = "";
    private String fileName;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** The picture as taken (its thumbnail is the picture itself). */
    public void setThumbnail(Bitmap thumbnail) {
        this.bitmap = thumbnail;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /** The image's URL on the server, as the detail screen and the viewer name it. */
    public String getImagePath() {
        return imageUrl;
    }

    public void setImagePath(String imagePath) {
        this.imageUrl = imagePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /** Nothing marks a photo deleted: every photo in the list counts. */
    public boolean isDeleted() {
        return false;
    }
}
