package com.my.bizcard.item;

import android.graphics.Bitmap;

/**
 * A receipt photo: the picture taken or picked (bitmap, local path, file name) or the one on the
 * server (image URL), with its thumbnail.
 */
public class PhotoItem {
    private Bitmap bitmap;
    private Bitmap thumbnail;
    private String imageUrl;
    private String imagePath;
    private String fileName;
    private boolean deleted;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setThumbnail(Bitmap thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public boolean isDeleted() {
        return deleted;
    }
}
