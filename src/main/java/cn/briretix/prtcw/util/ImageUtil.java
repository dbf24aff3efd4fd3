/*
 * An eager singleton whose one method passes its arguments to the SDK's ImageUtil singleton and
 * returns that result.
 */
package cn.briretix.prtcw.util;

import android.graphics.Bitmap;

/**
 * 无头像时的文字头像：与课堂其余部分同一个（plasoliveclassandroidsdk 的 ImageUtil）
 */
public class ImageUtil {

    private static final ImageUtil sInstance = new ImageUtil();

    /**
     * Private, so sInstance stays the only instance.
     */
    private ImageUtil() {
    }

    public static ImageUtil getInsatnce() {
        return sInstance;
    }

    public Bitmap createTextImage1609(String name, String loginName) {
        return com.briretix.plasoliveclassandroidsdk.util.ImageUtil.getInsatnce().createTextImage1609(name, loginName);
    }
}
