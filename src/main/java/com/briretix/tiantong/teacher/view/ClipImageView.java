/*
 * Crop view: it draws a checkerboard background, then the current image scaled and moved by pan
 * and pinch gestures, then a pre-rendered shade layer with a transparent circle or rounded-rect
 * hole. onSizeChanged builds the background and shade bitmaps and sets mShadeRect, the hole's
 * bounds. onDraw clamps scale and drawPoint so the image always covers that hole. Touch handling
 * and the scale detector change drawPoint and scale and invalidate. getClipImage replays the same
 * scale and offset into a bitmap of mClipWidth by mClipHeight, so it relies on onSizeChanged
 * having run.
 */
package com.briretix.tiantong.teacher.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import com.briretix.tiantong.teacher.R;

/**
 * 自定义裁剪图片控件
 * 添加方格背景
 * 形状绘制：将形状以DST_OUT绘制在着色层上，再绘制边框
 */

public class ClipImageView extends ImageView {
    //形状
    private int mType = 0;

    //圆形
    public static final int TYPE_CIRCLE = 0;

    //圆角矩形
    public static final int TYPE_ROUNDED_RECT = 1;

    private int mBorderColor = Color.WHITE; // 边框的颜色
    private float mBorderWidth = 4; // 边框的宽度
    private int mRectRoundRadius = 8;// 圆角弧度

    /**
     * Size in pixels of the bitmap getClipImage returns; createShade uses only its aspect ratio to
     * shape the hole, so the hole keeps this ratio at any view size.
     */
    private int mClipWidth;// 裁剪宽度，与控件大小无关
    private int mClipHeight;//裁剪高度

    private int mBoxWidth = dip2px(10);// 方格宽度
    private int mBoxColor1 = Color.WHITE; // 第一种方格颜色
    private int mBoxColor2 = 0xffa0a0a0; // 第二种方格颜色

    private Bitmap mBackground = null; // 图片背景底色
    private Bitmap mShadeBitmap = null; // 着色图层（mask），露出非透明部分
    private Paint mBitmappaint = new Paint();

    //绘制图层
    private Matrix mMatrix = new Matrix();
    /**
     * Image magnification shared by onDraw, the pinch listener and getClipImage; onDraw raises it
     * to the cover minimum, and the listener keeps it between 0.1 and 3.0.
     */
    float scale = 1f;
    /**
     * View coordinates of the image centre; reset to the view centre on each size change, moved by
     * drags and clamped in onDraw.
     */
    private PointF drawPoint = new PointF();
    /**
     * True between onScaleBegin and onScaleEnd, so a pinch does not also pan the image.
     */
    private boolean isScale = false;

    /**
     * Bounds of the transparent hole in view coordinates, set in createShade and read by onDraw
     * and getClipImage.
     */
    RectF mShadeRect = new RectF();

    private int mMaskColor = 0xe0000000; // 图片遮罩层颜色

    public ClipImageView(Context context) {
        super(context);
        mBitmappaint.setFlags(Paint.FILTER_BITMAP_FLAG);//用于消除锯齿、抗锯齿
    }

    public ClipImageView(final Context context, AttributeSet attrs) {
        super(context, attrs);

        // Each attribute falls back to a default here; the single-argument constructor skips this
        // step and leaves the clip size at 0 until a setter is called.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ClipImageView);
        mType = a.getInt(R.styleable.ClipImageView_shape, TYPE_CIRCLE);
        mBorderColor = a.getColor(R.styleable.ClipImageView_border_color, Color.WHITE);
        mBorderWidth = a.getDimensionPixelSize(R.styleable.ClipImageView_border_width, dip2px(2));
        mRectRoundRadius = a.getDimensionPixelSize(R.styleable.ClipImageView_round_radius, dip2px(8));
        mClipWidth = a.getDimensionPixelSize(R.styleable.ClipImageView_clip_width, dip2px(100));
        mClipHeight = a.getDimensionPixelSize(R.styleable.ClipImageView_clip_height, dip2px(100));
        mBoxWidth = a.getDimensionPixelSize(R.styleable.ClipImageView_box_size, dip2px(10));
        mBoxColor1 = a.getColor(R.styleable.ClipImageView_box_color_1, 0xffffffff);
        mBoxColor2 = a.getColor(R.styleable.ClipImageView_box_color_2, 0xffa0a0a0);
        mMaskColor = a.getColor(R.styleable.ClipImageView_mask_color, 0xe0000000);
        a.recycle();

        mBitmappaint.setFlags(Paint.FILTER_BITMAP_FLAG);//用于消除锯齿、抗锯齿
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Both layers are sized to the view, so they are rebuilt on every size change; the setters
        // only store fields, which these layers pick up on the next rebuild.
        createBackground();
        createShade();
        drawPoint.x = getWidth() / 2;
        drawPoint.y = getHeight() / 2;
    }

    /**
     * 绘制着色图层
     */
    private void createShade() {
        mShadeBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mShadeBitmap);

        float halfBorderWidth = mBorderWidth / 2;
        mShadeRect.left = getPaddingLeft() + halfBorderWidth;
        mShadeRect.right = getWidth() - getPaddingRight() - halfBorderWidth;
        mShadeRect.top = getPaddingTop() + halfBorderWidth;
        mShadeRect.bottom = getHeight() - getPaddingBottom() - halfBorderWidth;
        float widthRanio;
        float heightRanio;
        // Picks the smaller of the two fit ratios so the clip shape fits the padded area: e.g. a
        // 300x400 area with a 100x100 clip gives 4 by height and 3 by width, so both ratios become
        // 3.
        if (mShadeRect.height() / (float) mClipHeight > mShadeRect.width() / (float) mClipWidth) {
            widthRanio = mShadeRect.width() / (float) mClipWidth;
            heightRanio = widthRanio;
        } else {
            heightRanio = mShadeRect.height() / (float) mClipHeight;
            widthRanio = heightRanio;
        }
        // The first value is the vertical inset; in the example, (400 - 300) / 2 = 50 at top and
        // bottom and 0 at the sides, giving a centred 300x300 hole.
        float left = (mShadeRect.height() - mClipHeight * heightRanio) / 2;
        float top = Math.max(0, left);
        left = Math.max(0, (mShadeRect.width() - mClipWidth * widthRanio) / 2);
        mShadeRect.left += left;
        mShadeRect.right -= left;
        mShadeRect.top += top;
        mShadeRect.bottom -= top;


        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(mBorderColor);
        paint.setStrokeWidth(mBorderWidth);

        Paint transparentPaint = new Paint();
        transparentPaint.setAntiAlias(true);
        transparentPaint.setStyle(Paint.Style.FILL);
        transparentPaint.setColor(Color.WHITE);
        transparentPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        // The mask colour covers the whole layer, the DST_OUT fill then clears the shape to
        // transparent, and the border is stroked afterwards so the clearing does not erase it.
        canvas.drawColor(mMaskColor);
        if (mType == TYPE_CIRCLE) {//绘制圆形
            canvas.drawOval(mShadeRect, transparentPaint);
            canvas.drawOval(mShadeRect, paint);
        } else if (mType == TYPE_ROUNDED_RECT) {
            float border2 = mBorderWidth / 2;
            // The hole's corner radius is reduced by half the border width and the stroke's by the
            // full width, each floored at 0, so a border wider than the radius gives square
            // corners.
            float radius2 = mRectRoundRadius - border2 > 0 ? mRectRoundRadius - border2 : 0;
            float radius = mRectRoundRadius - mBorderWidth > 0 ? mRectRoundRadius - mBorderWidth : 0;
            canvas.drawRoundRect(mShadeRect, radius2, radius2, transparentPaint);
            canvas.drawRoundRect(mShadeRect, radius, radius, paint);

        }


    }

    /**
     * 绘制图片背景底图
     */
    private void createBackground() {
        mBackground = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mBackground);
        Paint p = new Paint();
        int x = 0, y = 0;
        // The loops run one box past each edge so that partial squares at the right and bottom are
        // also filled.
        int y_loop = getHeight() + mBoxWidth;
        int x_loop = getWidth() + mBoxWidth;
        int flip_y = 1;
        p.setStyle(Paint.Style.FILL);
        p.setColor(mBoxColor2);
        canvas.drawColor(mBoxColor1);
        while (y < y_loop) {
            // Rows alternate their starting parity and columns alternate within a row, so colour-2
            // squares form a checkerboard over colour 1, starting with the top-left square.
            int fliped = flip_y & 1;
            x = 0;
            while (x < x_loop) {
                if (fliped == 1) {
                    canvas.drawRect(x, y, x + mBoxWidth, y + mBoxWidth, p);
                }
                x += mBoxWidth;
                fliped ^= 1;
            }
            y += mBoxWidth;
            flip_y ^= 1;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable d = getDrawable();
        Bitmap bit = getBitmap(d);

        // clip background 画背景
        canvas.drawBitmap(mBackground, 0, 0, null);
        // draw clipped bitmap 画图片
        if (bit != null) {
            //设置缩放比例
            float bitmapWidth = bit.getWidth();
            float bitmapHeight = bit.getHeight();
            float minScaleX = mShadeRect.width() / bitmapWidth;
            float minScaleY = mShadeRect.height() / bitmapHeight;
            // Takes the larger ratio so the image covers the hole in both directions: e.g. a
            // 600x300 bitmap on a 300x300 hole gives 0.5 and 1, so scale is at least 1.
            float minScale = minScaleX < minScaleY ? minScaleY : minScaleX;
            if (scale < minScale)
                scale = minScale;

            // Scaling about the bitmap centre keeps that centre fixed, so the later translation
            // places it at drawPoint.
            mMatrix.setScale(scale, scale, bitmapWidth / 2, bitmapHeight / 2);
            //设置绘制点
            if (drawPoint.x - scale * bitmapWidth / 2 > mShadeRect.left)
                drawPoint.x = mShadeRect.left + scale * bitmapWidth / 2;
            // Together with the left check above, this keeps the scaled image's edges outside the
            // hole: e.g. with the hole from 0 to 300, an image 600 wide at scale 1 and drawPoint.x
            // at 400, the left edge is 100, so drawPoint.x moves to 300.
            if (drawPoint.x + scale * bitmapWidth / 2 < mShadeRect.right)
                drawPoint.x = mShadeRect.right - scale * bitmapWidth / 2;

            // The same clamp applies vertically; the clamped drawPoint is stored, so later drags
            // start from it.
            if (drawPoint.y - scale * bitmapHeight / 2 > mShadeRect.top)
                drawPoint.y = mShadeRect.top + scale * bitmapHeight / 2;
            if (drawPoint.y + scale * bitmapHeight / 2 < mShadeRect.bottom)
                drawPoint.y = mShadeRect.bottom - scale * bitmapHeight / 2;

            mMatrix.postTranslate(drawPoint.x - bitmapWidth / 2, drawPoint.y - bitmapHeight / 2);

            canvas.drawBitmap(bit, mMatrix, null);
        }
        // draw shade view 裁剪图层
        canvas.translate(0, 0);
        // The shade layer is drawn last so its mask darkens everything outside the hole, including
        // the image.
        canvas.drawBitmap(mShadeBitmap, 0, 0, null);
    }

    /**
     * dp转换px
     */
    private int dip2px(int dipValue) {
        final float scale = getResources().getDisplayMetrics().density;
        // Adds 0.5 before truncating so the result is rounded: e.g. 10 dp at density 2.75 gives
        // 27.5 + 0.5, which becomes 28.
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * 获取要绘制的图片
     */
    private Bitmap getBitmap(Drawable drawable) {
        // Only a BitmapDrawable yields a bitmap; any other drawable, or none, gives null, so
        // onDraw draws no image and getClipImage returns null.
        if (null != drawable) {
            if (drawable instanceof BitmapDrawable) {
                return ((BitmapDrawable) drawable).getBitmap();
            }
        }
        return null;
    }

    private float lastRawX, lastRawY;//ACTION_MOVE时，移动控件

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first, so onScaleBegin can set isScale before the pan
        // logic runs.
        gestureDetector.onTouchEvent(event);
        if (!isScale) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Raw screen coordinates give drag deltas that do not depend on where the view
                    // sits.
                    lastRawX = event.getRawX();
                    lastRawY = event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float deltaX = event.getRawX() - lastRawX;
                    float deltaY = event.getRawY() - lastRawY;
                    drawPoint.x += deltaX;
                    drawPoint.y += deltaY;
                    lastRawX = event.getRawX();
                    lastRawY = event.getRawY();
                    invalidate();
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    // The finger that stays down continues the drag from its current position.
                    int remaining = event.getActionIndex() == 0 ? 1 : 0;
                    // getRawX() minus getX() is the view's screen offset; adding the remaining
                    // pointer's local position gives that pointer's screen position.
                    lastRawX = event.getRawX() - event.getX() + event.getX(remaining);
                    lastRawY = event.getRawY() - event.getY() + event.getY(remaining);
                    break;
            }
        }
        // Always consuming the event keeps the following move and up events coming to this view.
        return true;
    }

    /**
     * 获取裁剪图片
     */
    public Bitmap getClipImage() {
        Drawable d = getDrawable();
        Bitmap bit = getBitmap(d);
        Bitmap output = null;
        // Returns null when either clip dimension is not positive or there is no bitmap.
        if (mClipWidth > 0 && mClipHeight > 0 && bit != null) {
            float bitmapWidth = bit.getWidth();
            float bitmapHeight = bit.getHeight();
            // Converts hole pixels to output pixels; one ratio serves both axes because the hole
            // has the clip's aspect ratio, e.g. a clip width of 100 over a 300-wide hole gives
            // 1/3.
            float clipWidthRatio = (float) mClipWidth / mShadeRect.width();
            output = Bitmap.createBitmap(mClipWidth, mClipHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);
            Matrix matrix = new Matrix();
            matrix.setScale(scale * clipWidthRatio, scale * clipWidthRatio);
            // Takes the image's top-left corner relative to the hole's top-left and scales that
            // offset into output pixels, so the output matches what onDraw shows inside the hole.
            matrix.postTranslate(clipWidthRatio * (drawPoint.x - scale * bitmapWidth / 2 - mShadeRect.left),
                    clipWidthRatio * (drawPoint.y - scale * bitmapHeight / 2 - mShadeRect.top));
            canvas.drawBitmap(bit, matrix, null);
        }
        return output;
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        //过大的图片按长边缩放到最大边长
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int maxLength = 2048;
        // The bitmap must be non-null; one with both edges at most 2048 is passed on unchanged.
        if (maxLength >= width && maxLength >= height) {
            super.setImageBitmap(bitmap);
        } else {
            Paint paint = new Paint();
            paint.setFlags(Paint.FILTER_BITMAP_FLAG);
            // Scaling uses the longer edge, so it becomes 2048 and the shorter edge shrinks with
            // it, e.g. 4000x3000 becomes 2048x1536.
            int edge = width > height ? width : height;
            float scale = maxLength / (float) edge;
            Bitmap outputBitmap = Bitmap.createBitmap((int) (width * scale), (int) (height * scale),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(outputBitmap);
            canvas.scale(scale, scale);
            canvas.drawBitmap(bitmap, 0f, 0f, paint);
            super.setImageBitmap(outputBitmap);
        }
    }

    public int getType() {
        return mType;
    }

    public void setmType(int mType) {
        this.mType = mType;
    }

    public int getBorderColor() {
        return mBorderColor;
    }

    public void setmBorderColor(int mBorderColor) {
        this.mBorderColor = mBorderColor;
    }

    public float getBorderWidth() {
        return mBorderWidth;
    }

    public void setmBorderWidth(float mBorderWidth) {
        this.mBorderWidth = mBorderWidth;
    }

    public int getRectRoundRadius() {
        return mRectRoundRadius;
    }

    public void setmRectRoundRadius(int mRectRoundRadius) {
        this.mRectRoundRadius = mRectRoundRadius;
    }

    public int getClipWidth() {
        return mClipWidth;
    }

    public void setmClipWidth(int mClipWidth) {
        this.mClipWidth = mClipWidth;
    }

    public int getClipHeight() {
        return mClipHeight;
    }

    public void setmClipHeight(int mClipHeight) {
        this.mClipHeight = mClipHeight;
    }

    public int getBoxWidth() {
        return mBoxWidth;
    }

    public void setmBoxWidth(int mBoxWidth) {
        this.mBoxWidth = mBoxWidth;
    }

    public int getBoxColor1() {
        return mBoxColor1;
    }

    public void setmBoxColor1(int mBoxColor1) {
        this.mBoxColor1 = mBoxColor1;
    }

    public int getBoxColor2() {
        return mBoxColor2;
    }

    public void setmBoxColor2(int mBoxColor2) {
        this.mBoxColor2 = mBoxColor2;
    }

    public int getmMaskColor() {
        return mMaskColor;
    }

    public void setmMaskColor(int mMaskColor) {
        this.mMaskColor = mMaskColor;
    }

    /**
     * Field initializers run after the superclass constructor, so getContext() is available here.
     */
    ScaleGestureDetector gestureDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.OnScaleGestureListener() {

        float factor = 1.0f;

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Because onScale returns false, the detector's factor keeps accumulating since
            // onScaleBegin; only the change since the previous call is added, e.g. successive
            // factors 1.1 and 1.25 add 0.15 on the second call.
            scale += detector.getScaleFactor() - factor;
            // Limits scale to between 0.1 and 3.0; onDraw can still raise it to the cover minimum.
            scale = Math.max(0.1f, Math.min(scale, 3.0f));
            factor = detector.getScaleFactor();
            invalidate();
            return false;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // Records the starting factor so the first onScale adds only the change from this
            // point.
            factor = detector.getScaleFactor();
            isScale = true;
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            isScale = false;
        }
    });
}
