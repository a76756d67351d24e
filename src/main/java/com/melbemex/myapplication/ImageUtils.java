package com.melbemex.myapplication;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes pictures scaled down so that neither side passes MAX_SIDE pixels.
 */
public class ImageUtils {
    static final int MAX_SIDE = 1024;
    private static ImageUtils instance;

    public static ImageUtils getInstance() {
        if (instance == null) {
            instance = new ImageUtils();
        }
        return instance;
    }

    public Bitmap getCompressedBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // inSampleSize is a power of two; each doubling halves both sides.
        int sample = 1;
        // Example: 3000x2000 goes past 1024 and 2048 but not 4096, so sample is 4 and the result
        // is 750x500.
        while (options.outWidth > MAX_SIDE * sample || options.outHeight > MAX_SIDE * sample) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
