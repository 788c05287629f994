/*
 * Tests Base64Util.bitmapToBase64. It reads an image file and gives a Base64 string of a JPEG that
 * is mirrored left to right, and it gives null for a missing file.
 */
package com.example.oxford.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Base64UtilTest {

    @Test
    public void givesTheImageMirroredAsJpeg() throws Exception {
        // left half red, right half blue
        Bitmap image = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.RED);
        Bitmap blue = Bitmap.createBitmap(8, 16, Bitmap.Config.ARGB_8888);
        blue.eraseColor(Color.BLUE);
        // The blue bitmap is drawn at x = 8, so columns 8 to 15 are blue and columns 0 to 7 stay
        // red.
        new Canvas(image).drawBitmap(blue, 8, 0, null);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        byte[] jpeg = Base64.decode(Base64Util.bitmapToBase64(file.getPath()), Base64.DEFAULT);
        // 0xFF 0xD8 is the JPEG start-of-image marker, which shows the output is JPEG whatever the
        // input format.
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);
        Bitmap mirrored = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        assertEquals(16, mirrored.getWidth());
        // Pixel (2, 8) was red and (13, 8) was blue in the source, so swapped colours prove the
        // horizontal flip; the 200/60 bounds allow for JPEG colour loss.
        int left = mirrored.getPixel(2, 8);
        int right = mirrored.getPixel(13, 8);
        assertTrue(Color.blue(left) > 200 && Color.red(left) < 60);
        assertTrue(Color.red(right) > 200 && Color.blue(right) < 60);
    }

    @Test
    public void missingFileGivesNull() {
        // A missing file must give null rather than throw.
        assertNull(Base64Util.bitmapToBase64("/nonexistent/photo.png"));
    }
}
