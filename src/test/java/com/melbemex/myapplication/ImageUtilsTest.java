/*
 * Checks that getCompressedBitmap picks a power-of-two sample that brings both sides within
 * MAX_SIDE, and keeps small pictures at full size.
 */
package com.melbemex.myapplication;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageUtilsTest {

    @Test
    public void scalesALargePictureUnderTheBoundAndKeepsASmallOne() throws Exception {
        Bitmap large = ImageUtils.getInstance().getCompressedBitmap(App.picture("Big", "large.png", 3000, 2000));
        // For 3000 by 2000 the sample goes 1, 2, 4, because 3000 exceeds 1024 and 2048 but not
        // 4096; 3000/4 is 750 and 2000/4 is 500.
        assertEquals(750, large.getWidth());
        assertEquals(500, large.getHeight());
        Bitmap small = ImageUtils.getInstance().getCompressedBitmap(App.picture("Big", "small.png", 40, 30));
        assertEquals(40, small.getWidth());
    }
}
