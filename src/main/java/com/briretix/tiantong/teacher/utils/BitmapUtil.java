package com.briretix.tiantong.teacher.utils;

import android.graphics.Bitmap;

import com.briretix.tiantong.teacher.MyApplication;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Description: Bitmap 保存
 */
public class BitmapUtil {

    /**
     * Saves the bitmap as a JPEG in the app's cache and returns its path ("" if it could not be written).
     */
    public static String bitmapSaved(Bitmap bitmap) {
        // Named by the current millisecond, so two saves in the same millisecond write the same
        // file.
        File file = new File(MyApplication.getContextObject().getCacheDir(), System.currentTimeMillis() + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            return file.getPath();
        } catch (Exception e) {
            e.printStackTrace();
            // An empty path means failure; callers must check before using it.
            return "";
        }
    }
}
