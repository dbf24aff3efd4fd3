/*
 * Keeps one shared instance that decodes a local image file into a Bitmap; a null path returns
 * null, as BitmapFactory does for an undecodable file.
 */
package cn.briretix.zypizhu.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 从本地文件载入图片
 */
public class Imageloader {

    private static final Imageloader instance = new Imageloader();

    public static Imageloader getInstance() {
        return instance;
    }

    public Bitmap loadImageFile(String path) {
        if (path == null) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }
}
