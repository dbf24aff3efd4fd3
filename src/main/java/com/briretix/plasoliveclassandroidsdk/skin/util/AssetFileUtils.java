/*
 * Copies a bundled asset into a file on disk in 8 KB chunks and reports success as a boolean
 * instead of throwing.
 */
package com.briretix.plasoliveclassandroidsdk.skin.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Holds only static helpers and keeps no state.
 */
public class AssetFileUtils {

    /**
     * Copies an asset to destDir/destFileName, creating the directory; false when the asset is
     * missing or cannot be written.
     */
    public static boolean copyAssetFile(Context context, String assetName, String destDir, String destFileName) {
        File dir = new File(destDir);
        // mkdirs is called only when the directory is missing. A false result then means the
        // directory could not be created.
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        // try-with-resources closes both streams on success and on IOException. FileOutputStream
        // truncates any existing file of that name.
        try (InputStream in = context.getAssets().open(assetName);
             OutputStream out = new FileOutputStream(new File(dir, destFileName))) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
