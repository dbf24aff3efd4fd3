package com.briretix.tiantong.teacher.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Description: 图片压缩，长边不超过 MAX_SIDE，JPEG 质量 80
 */
public class CompressImageUtil {
    private static final int MAX_SIDE = 1600;

    public interface CompressCallBack {
        void onCompressed(List<String> compressedPaths);
    }

    /**
     * Writes a compressed copy of each picture into dir; a picture that cannot be decoded is passed on
     * as it is. With async the work and the callback run on a new thread (callers then upload from
     * there), otherwise on the calling thread.
     */
    public void compressImage(Context context, String dir, List<String> paths, boolean async, CompressCallBack callBack) {
        Runnable work = () -> {
            List<String> result = new ArrayList<>();
            for (String path : paths) {
                result.add(compress(dir, path));
            }
            // Called once, with one path per input in the same order.
            callBack.onCompressed(result);
        };
        if (async) {
            new Thread(work).start();
        } else {
            work.run();
        }
    }

    private String compress(String dir, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass reads only the size, so no pixels are held yet.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample until the long side fits: 3300 px gives 1650 at 2, then 825 at 4. An
        // unreadable file leaves sample 1.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }
        // A failed mkdirs is not checked; the write then fails and the original path is kept.
        new File(dir).mkdirs();
        File out = new File(dir, "compress_" + System.nanoTime() + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            return out.getPath();
        } catch (Exception e) {
            return path;
        }
    }
}
