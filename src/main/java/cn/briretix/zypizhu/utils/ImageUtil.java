/*
 * Draws a View into a new bitmap and writes it to a JPEG file, through the single shared instance.
 */
package cn.briretix.zypizhu.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 把批改后的页面画成图片保存到本地
 */
public class ImageUtil {

    private static final ImageUtil instance = new ImageUtil();

    /**
     * Returns the one instance created when the class loads.
     */
    public static ImageUtil getInsatnce() {
        return instance;
    }

    public boolean viewSaveToImage(View view, String outPath) {
        // The view needs a width and height above 0, or createBitmap throws, so call this after
        // layout.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Paints white first, so areas the view leaves transparent come out white in the JPEG.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        try (FileOutputStream out = new FileOutputStream(outPath)) {
            // Quality 90. The result is compress's own success flag.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            // Failing to open or close the file gives false.
            return false;
        } finally {
            // Runs after compress has finished on every path, freeing the bitmap's pixels.
            bitmap.recycle();
        }
    }
}
