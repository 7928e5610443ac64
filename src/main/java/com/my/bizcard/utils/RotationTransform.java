/*
 * A Glide transformation that returns the source bitmap rotated by a fixed number of degrees. Its
 * id includes the angle, so Glide caches each rotation separately.
 */
package com.my.bizcard.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide transformation turning the loaded picture by the given degrees (clockwise).
 */
public class RotationTransform extends BitmapTransformation {

    /**
     * This is the angle passed to Matrix.postRotate, where a positive value turns clockwise on
     * screen.
     */
    private final float degrees;

    public RotationTransform(Context context, float degrees) {
        super(context);
        this.degrees = degrees;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // The output takes the rotated bounds of the whole source and ignores outWidth and
        // outHeight. A 400x300 picture turned 90 comes out 300x400, and the true flag filters the
        // result when it is resampled.
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    @Override
    public String getId() {
        // This is used as the cache key, so 90f gives "rotate90.0", and pictures with different
        // angles never share a cached result.
        return "rotate" + degrees;
    }
}
