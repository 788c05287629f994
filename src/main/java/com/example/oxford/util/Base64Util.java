/*
 * Turns an image file into a horizontally mirrored JPEG encoded as Base64 text. bitmapToBase64
 * decodes the file, mirror flips it, and the result is compressed and encoded.
 */
package com.example.oxford.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class Base64Util {

    /**
     * 根据图片的路径把本地图片镜像翻转后转换成base64字符串
     */
    public static  String bitmapToBase64(String imgPath) {

        Bitmap bitmap = BitmapFactory.decodeFile(imgPath);
        // A missing or undecodable file leaves mirrored null, so the method returns null instead
        // of a string.
        Bitmap mirrored = bitmap != null ? mirror(bitmap) : null;

        ByteArrayOutputStream baos = null;
        String base64 = null;
        try {
            if (mirrored != null) {
                baos = new ByteArrayOutputStream();
                mirrored.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                baos.flush();
                baos.close();
                byte[] bitmapBytes = baos.toByteArray();
                // Quality 100 keeps the most JPEG detail, and Base64.DEFAULT inserts line breaks
                // into the encoded output.
                base64 = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);

            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return base64;
    }

    /*
     * 镜像翻转图片
     * */

    private static Bitmap mirror(Bitmap b)
    {
        int w = b.getWidth();
        int h = b.getHeight();

        Matrix matrix = new Matrix();
        // A scale of -1 on x reflects the image about the y-axis, and createBitmap applies it. For
        // example, a pixel at x=0 of a 100-pixel-wide image ends up at x=99.
        matrix.postScale(-1, 1); //水平翻转
        return  Bitmap.createBitmap(b, 0, 0, w, h, matrix, true);
    }
}
