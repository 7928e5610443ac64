/*
 * Turns a stored path into a Uri and decodes a picture through the content resolver in two passes.
 * The first pass reads only the size to choose a power-of-two sample factor. The second pass
 * decodes at that factor, and any failure returns null.
 */
package com.toolkit.core.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Loads picked photos: a path or URI string as a Uri, and a Bitmap scaled down so that its longer
 * side is at most the given size.
 */
public class ImageUtils {

    public static Uri toUri(Context context, String path) {
        if (path.contains("://")) {
            return Uri.parse(path);
        }
        return Uri.fromFile(new File(path));
    }

    public static Bitmap loadBitmap(Context context, Uri uri, int maxSize) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            // This first pass reads only the width and height, without decoding any pixels. The
            // stream is then closed and reopened for the real decode.
            bounds.inJustDecodeBounds = true;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            int sample = 1;
            // Halves the size until it fits. At 4000x3000 with maxSize 1024, 4000 gives 2000 and
            // then 1000, so the sample is 4 and the picture decodes near 1000x750.
            while (Math.max(bounds.outWidth, bounds.outHeight) / sample > maxSize) {
                sample *= 2;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
