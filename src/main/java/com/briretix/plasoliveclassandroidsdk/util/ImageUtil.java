/*
 * Draws avatar bitmaps and caches them in one shared map keyed by login name and label. A repeat
 * request returns the same bitmap until onRecycleBitmap recycles and drops them all. Both methods
 * are synchronized on the single instance.
 */
package com.briretix.plasoliveclassandroidsdk.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.HashMap;
import java.util.Map;

/**
 * Text avatars for users without a picture: the name's last two characters on a colour chosen by
 * the login name. Bitmaps are kept until onRecycleBitmap().
 */
public class ImageUtil {

    private static final int SIZE = 96;
    private static final int[] COLORS = {0xFF5B8FF9, 0xFF5AD8A6, 0xFFF6BD16, 0xFFE8684A, 0xFF6DC8EC, 0xFF9270CA};
    private static final ImageUtil instance = new ImageUtil();

    private final Map<String, Bitmap> cache = new HashMap<>();

    public static ImageUtil getInsatnce() {
        return instance;
    }

    public synchronized Bitmap createTextImage1609(String text, String key) {
        // Keeps the last two characters, so "Zhang Wei" gives "ei". Null gives an empty label.
        String label = text == null ? "" : text.length() > 2 ? text.substring(text.length() - 2) : text;
        // The newline joins key and label, so each pair gets its own cache entry.
        String cacheKey = key + "\n" + label;
        Bitmap bitmap = cache.get(cacheKey);
        // A cached bitmap that was recycled gets redrawn and replaces the entry.
        if (bitmap != null && !bitmap.isRecycled()) {
            return bitmap;
        }
        bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // hashCode % 6 can be negative, e.g. -7 % 6 = -1, and abs maps it to 1, inside COLORS. A
        // null key hashes as "null".
        canvas.drawColor(COLORS[Math.abs(String.valueOf(key).hashCode() % COLORS.length)]);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(SIZE / 3f);
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // ascent is negative and descent positive, so subtracting half their sum puts the text's
        // middle at the bitmap's vertical centre.
        canvas.drawText(label, SIZE / 2f, SIZE / 2f - (metrics.ascent + metrics.descent) / 2, paint);
        cache.put(cacheKey, bitmap);
        return bitmap;
    }

    /**
     * Bitmaps returned earlier become unusable after this, so holders have to drop them.
     */
    public synchronized void onRecycleBitmap() {
        for (Bitmap bitmap : cache.values()) {
            bitmap.recycle();
        }
        cache.clear();
    }
}
