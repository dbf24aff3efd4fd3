package cn.briretix.prtcw.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;

/**
 * 无头像时的文字头像
 */
public class ImageUtil {

    private static final ImageUtil sInstance = new ImageUtil();

    private static final int SIZE = 96;
    private static final int[] COLORS = {
            Color.rgb(0x1E, 0x88, 0xE5), Color.rgb(0x43, 0xA0, 0x47), Color.rgb(0xFB, 0x8C, 0x00),
            Color.rgb(0x8E, 0x24, 0xAA), Color.rgb(0xE5, 0x39, 0x35), Color.rgb(0x00, 0x89, 0x7B)
    };

    private ImageUtil() {
    }

    public static ImageUtil getInsatnce() {
        return sInstance;
    }

    /**
     * The first character of the name in white on a colour chosen by the login name, so a user keeps one colour.
     */
    public Bitmap createTextImage1609(String name, String loginName) {
        Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        int index = loginName == null ? 0 : (loginName.hashCode() & Integer.MAX_VALUE) % COLORS.length;
        canvas.drawColor(COLORS[index]);
        if (!TextUtils.isEmpty(name)) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.WHITE);
            paint.setTextSize(SIZE / 2f);
            paint.setTextAlign(Paint.Align.CENTER);
            Paint.FontMetrics fm = paint.getFontMetrics();
            canvas.drawText(name.substring(0, 1), SIZE / 2f, SIZE / 2f - (fm.ascent + fm.descent) / 2, paint);
        }
        return bitmap;
    }
}
