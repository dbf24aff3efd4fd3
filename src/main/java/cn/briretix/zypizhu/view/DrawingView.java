/*
 * Paints freehand pen and eraser strokes onto an offscreen transparent bitmap and shows it over a
 * rotated, scaled background image. Each touch gesture is recorded twice: once in screen
 * coordinates for the live preview, and once mapped through the inverse of the stroke matrix into
 * bitmap coordinates. On release, the bitmap-space copy is drawn into the bitmap and added to
 * drawPathList. Undo either removes a sign entry through the activity, or rebuilds the bitmap by
 * replaying the remaining strokes. onDraw must run before touches, because it sets the matrices
 * that touch mapping relies on.
 */
package cn.briretix.zypizhu.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.briretix.zypizhu.CheckHomeWorkActivity;
import cn.briretix.zypizhu.utils.Imageloader;

import java.util.ArrayList;
import java.util.List;

public class DrawingView extends View {
    /**
     * Mode 1 is the pen and mode 2 is the eraser. This field and both paints below are static, so
     * they are shared by every instance, and each call to init() replaces the paints.
     */
    public static int mMode = 1; // 默认画画笔
    public static Paint mPaint; // 画笔
    public static Paint mEraserPaint; // 橡皮擦
    public Bitmap backgroud;
    Context mContext;
    CheckHomeWorkActivity mActivity;
    int canvasWidth, canvasHeight;
    private float mPenSize = 4; // 画笔宽度 待调整
    private Bitmap mBitmap; // 绘制的图
    Canvas mCanvas;
    private Path mPath;
    private Paint mBitmapPaint; // 画布的画笔
    private String mImagePath; // 背景的路径
    private float mX, mY; // 绘制时手指的坐标
    private float mX1, mY1; // 映射到画布位图上的手指坐标
    private static final float TOUCH_TOLERANCE = 4;

    public boolean isPaintAble = false; //设置能否使用画笔，主要是为了不让点击事件穿透
    DrawPath drawPath;// 临时的
    /**
     * Each entry is either a DrawPath or an ImageViewSign; undo pops from the end, so the order of
     * entries must match the order of drawing.
     */
    public List<Object> drawPathList = new ArrayList<Object>(); // 已经画好的东西，包括打叉、打勾的动画
    float xDown, yDown;

    float rotate = 0; // 记录旋转角度
    /**
     * m places the background image and m2 places the stroke bitmap; both are rebuilt on every
     * onDraw, and the inverse of m2 turns touch points into bitmap coordinates.
     */
    Matrix m = new Matrix(); // 画布矩阵
    Matrix m2 = new Matrix(); // 画布矩阵

    /**
     * The other two constructors chain here, so mContext is always set and init() always runs.
     */
    public DrawingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    public DrawingView(Context context) {
        this(context, null);
        // mActivity is set only in this constructor, so the context passed here must be a
        // CheckHomeWorkActivity.
        mActivity = (CheckHomeWorkActivity) context;
    }

    public DrawingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void init() {
        mPath = new Path();
        mBitmapPaint = new Paint(Paint.DITHER_FLAG);

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setColor(0xfffb2802);// 画笔的颜色

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(2);

        // The eraser uses alpha 0 with DST_IN, which keeps the destination scaled by the source
        // alpha, so pixels under the stroke become transparent and the background shows through.
        mEraserPaint = new Paint();
        mEraserPaint.setAlpha(0);
        mEraserPaint.setXfermode(new PorterDuffXfermode(
                PorterDuff.Mode.DST_IN));
        mEraserPaint.setAntiAlias(true);
        mEraserPaint.setDither(true);
        mEraserPaint.setStyle(Paint.Style.STROKE);
        mEraserPaint.setStrokeJoin(Paint.Join.ROUND);
        mEraserPaint.setStrokeWidth(25);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // 检测到生成了画布的尺寸
        super.onSizeChanged(w, h, oldw, oldh);
        // The bitmap is created only on the first size change; later resizes keep that size, and
        // undo reuses canvasWidth and canvasHeight to recreate it.
        if (mBitmap == null) {
            canvasWidth = w;
            canvasHeight = h;
            mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            mCanvas = new Canvas(mBitmap);
            mCanvas.drawColor(Color.TRANSPARENT);
            // 这个地方已经生成了透明区域，可以不考虑不透明区域的铺盖了
        }
    }

    /**
     * 挂载到窗口时载入背景图
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // setImagePath must be called before the view is attached, otherwise the background stays
        // null and onDraw draws nothing.
        backgroud = Imageloader.getInstance().loadImageFile(mImagePath);
    }

    /**
     * 从窗口中脱离时执行的方法
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        backgroud = null;
    }

    /**
     * 设置背景图的路径
     */
    public void setImagePath(String mImagePath) {
        this.mImagePath = mImagePath;
    }

    public float getRotatex() {
        return rotate;
    }

    // 旋转方法，传入的参数为角度（90，180，270，360）
    public void rotatex(float x) {
        // Only stores the angle; it takes effect on the next onDraw.
        rotate = x;
    }

    public void setBackground1(Bitmap bitmap) {
        backgroud = bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (backgroud == null)
            return;
        // setRotate resets the matrix, so the scale and translation added below do not pile up
        // across redraws.
        m.setRotate(rotate);
        m2.setRotate(rotate);
        // The names are swapped: height holds the canvas width and width holds the canvas height.
        int height = canvas.getWidth();
        int width = canvas.getHeight();
        float metric = width * 1.0f / backgroud.getWidth();
        float metric2 = width * 1.0f / mCanvas.getWidth();
        // At 0 or 180 degrees, the image's width fits the canvas width; otherwise it fits the
        // canvas height. For example, with a 1080x1920 canvas and a 2160-wide image, 0 degrees
        // gives 0.5 and 90 degrees gives about 0.889.
        if (rotate % 180 == 0) {
            metric = height * 1.0f / backgroud.getWidth();
            metric2 = height * 1.0f / mCanvas.getWidth();
        }
        // 重新的比例
        m.postScale(metric, metric);
        m2.postScale(metric2, metric2);
        // 旋转后把图片平移回可见区域
        if (rotate == 90) {
            width = 0;
        } else if (rotate == 270) {
            height = 0;
        } else if (rotate != 180) {
            width = 0;
            height = 0;
        }
        // Rotation moves the image into negative space, so it is shifted back: 90 degrees shifts
        // by (canvas width, 0), 180 by both sizes, 270 by (0, canvas height), and any other angle,
        // 360 included, by nothing.
        m.postTranslate(height, width);
        m2.postTranslate(height, width);
        // The background is drawn first, so the stroke bitmap, with its transparent and erased
        // areas, sits on top of it.
        canvas.drawBitmap(backgroud, m, mBitmapPaint);
        canvas.drawBitmap(mBitmap, m2, mBitmapPaint);
        if (mPath != null) {
            if (mMode == 1)
                canvas.drawPath(mPath, mPaint);
            else if (mMode == 2 && drawPath != null) {// 橡皮擦效果
                // In erase mode the live path is stamped straight into the offscreen bitmap, in
                // bitmap coordinates, on every redraw.
                mCanvas.drawPath(drawPath.path, mEraserPaint);
            }
        }
    }

    /**
     * 触点启动活动
     */
    private void touch_start(float x, float y) {
        // Only the first pair of the array matters; mapPoints also maps the unused second pair.
        float[] mm = new float[4];
        mm[0] = x;
        mm[1] = y;
        Matrix inverts = new Matrix();
        m2.invert(inverts);
        inverts.mapPoints(mm);
        float x1 = mm[0];
        float y1 = mm[1];

        // mPath stays in screen coordinates for the live preview, while drawPath.path holds the
        // same gesture in bitmap coordinates for committing and undo.
        mPath.moveTo(x, y);
        mX = x;
        mY = y;

        drawPath.path.moveTo(x1, y1);
        mX1 = x1;
        mY1 = y1;
    }

    private void touch_move(float x, float y) {
        float[] mm = new float[4];
        mm[0] = x;
        mm[1] = y;
        Matrix inverts = new Matrix();
        m2.invert(inverts);
        inverts.mapPoints(mm);
        float x1 = mm[0];
        float y1 = mm[1];

        float dx = Math.abs(x - mX); // 移动的路程
        float dy = Math.abs(y - mY);

        // Moves under 4 pixels on both axes are dropped without updating mX and mY. For example,
        // going from (100,100) to (102,103) is skipped, while (110,104) adds a curve ending at
        // (105,102).
        if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
            // 移动距离超过最小值后进行操作
            mPath.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);// 控制点为起始点，目标为两点之间的中点
            mX = x;
            mY = y;

            drawPath.path.quadTo(mX1, mY1, (x1 + mX1) / 2, (y1 + mY1) / 2);// 控制点为起始点，目标为两点之间的中点
            mX1 = x1;
            mY1 = y1;
            if (mMode == 2) {
                mCanvas.drawPath(drawPath.path, mEraserPaint);
            }
        }
    }

    private void touch_up() {
        // Finishes both paths at the last accepted point.
        mPath.lineTo(mX, mY);
        drawPath.path.lineTo(mX1, mY1);
        if (mPath != null) {
            if (mMode == 1) {
                // The pen commits with the shared mPaint, while the copy kept in drawPath.paint is
                // what undo replays.
                mCanvas.drawPath(drawPath.path, mPaint);
            } else if (mMode == 2) {
                mCanvas.drawPath(drawPath.path, mEraserPaint);
            }
        }
        // 保存这个Path画笔
        drawPathList.add(drawPath);

        // kill this so we don't double draw
        mPath = null;
        // Setting mPath to null ends the live preview in onDraw. Only pen strokes notify the
        // activity here.
        if (mMode == 1)
            mActivity.setUndo2();
    }

    /**
     * 载入背景
     */
    public void loadBackground() {
        // Does nothing if a background is already loaded.
        if (backgroud != null)
            return;
        backgroud = Imageloader.getInstance().loadImageFile(mImagePath);
    }

    public void releaseBackground() {
        backgroud = null;
    }
    private boolean canshow = false;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mActivity.judge();
                if (mActivity.paint_layout != null) {
                    // If the paint panel was open, this touch only closes it; canshow then makes
                    // MOVE and UP skip drawing until the gesture ends.
                    if (mActivity.paint_layout.getVisibility() == View.VISIBLE) {
                        mActivity.paint_layout.setVisibility(View.GONE);
                        canshow = true;
                    }
                }

                if (!canshow) {
                    if (mActivity != null) {
                        if (mActivity.eraserSizeLayout != null) {
                            if (mActivity.eraserSizeLayout.getVisibility() == View.VISIBLE) {
                                mActivity.eraserSizeLayout.setVisibility(View.GONE);
                            }
                        }
                    }

                    xDown = event.getX();
                    yDown = event.getY();
                    // zypizhu，操作画布就是在画，所以在drawingView捕获事件
                    mPath = new Path();
                    drawPath = new DrawPath();
                    drawPath.path = new Path();
                    drawPath.paint = mPaint; // 默认是画笔
                    if (mPath != null) {
                        // Pen strokes get their own copy of the paint, so a later change of color
                        // or width does not alter saved strokes during undo. Eraser strokes share
                        // mEraserPaint.
                        if (mMode == 1) {// 以下橡皮擦进行改动，不改变
                            drawPath.paint = new Paint();
                            drawPath.paint.setColor(mPaint.getColor());
                            drawPath.paint.setStrokeWidth(mPaint.getStrokeWidth());
                            drawPath.paint.setAntiAlias(true);
                            drawPath.paint.setDither(true);
                            drawPath.paint.setStyle(Paint.Style.STROKE);
                            drawPath.paint.setStrokeJoin(Paint.Join.ROUND);
                            drawPath.paint.setStrokeCap(Paint.Cap.ROUND);
                        } else if (mMode == 2) {// 橡皮
                            drawPath.paint = mEraserPaint;
                        }
                    }
                    touch_start(x, y);
                }

                break;
            case MotionEvent.ACTION_MOVE:
                if (canshow)
                    break;
                touch_move(x, y);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                if (!canshow) {
                    // Holding still (10 pixels or less) for at least 500 ms broadcasts
                    // zoom_to_origin instead of committing, and that stroke is not added to
                    // drawPathList.
                    boolean doubleClick = isLongPressed(xDown, yDown,
                            event.getX(), event.getY(), event.getDownTime(),
                            event.getEventTime(), 500);

                    if (doubleClick) {
                        Intent intent_send_broadcas = new Intent();
                        intent_send_broadcas.setAction("zoom_to_origin");
                        mContext.sendBroadcast(intent_send_broadcas);
                    } else {
                        touch_up();
                        invalidate();
                    }
                }
                canshow = false;
                break;
        }
        // When false, the view does not consume ACTION_DOWN, so Android delivers no further events
        // of that gesture to it.
        return isPaintAble;
    }

    /**
     * 撤销至上一步，不管有没有动画效果
     */
    public void undo() {
        // Removing a sign leaves the bitmap untouched; any other entry forces a full redraw.
        if (drawPathList.size() > 0) {
            if (drawPathList.get(drawPathList.size() - 1) instanceof ImageViewSign) {
                ImageViewSign imageLayer = (ImageViewSign) drawPathList.get(drawPathList.size() - 1);
                mActivity.deleteRightSign(imageLayer.getmyId());
                drawPathList.remove(drawPathList.size() - 1);
            } else {
                // 每次都是新生成画布，把之前的画笔都画一次
                mBitmap = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.ARGB_8888);
                mCanvas.setBitmap(mBitmap);
                // The last entry is removed before replay, then every remaining DrawPath is drawn
                // in order with its own paint, so earlier eraser strokes clear again.
                drawPathList.remove(drawPathList.size() - 1);
                for (int i = 0; i < drawPathList.size(); i++) {
                    Object object = drawPathList.get(i);
                    if (object instanceof DrawPath) {
                        DrawPath drawX = (DrawPath) object;
                        mCanvas.drawPath(drawX.path, drawX.paint);
                    }
                }
            }
        }
        invalidate();
        // The activity is told whether anything is left to undo.
        if (drawPathList.size() > 0)
            mActivity.setUndo2();
        else
            mActivity.setUndo1();
    }

    // 根据按下与抬起的坐标和时间来判断是否是长按
    private boolean isLongPressed(float lastX, float lastY, float thisX, float thisY, long lastTime, long thisTime, long longPressTime) {
        // For example, down at (200,300) at time 1000 and up at (205,296) at time 1600 gives
        // offsets 5 and 4 and 600 ms, so it returns true.
        float offsetX = Math.abs(thisX - lastX);
        float offsetY = Math.abs(thisY - lastY);

        if (offsetX <= 10
                && offsetY <= 10
                && thisTime - lastTime >= longPressTime) {
            return true;
        }
        return false;
    }

    public void setPaintAble(boolean isPaintAble) {
        this.isPaintAble = isPaintAble;
    }

    @Override
    public void setBackgroundColor(int color) {
        // The color is painted into the stroke bitmap as well, so mCanvas must already exist,
        // which happens after the first size change.
        mCanvas.drawColor(color);
        super.setBackgroundColor(color);
    }

    /**
     * 画笔的封装
     */
    private class DrawPath {
        /**
         * The paint is kept with its path so that undo can replay each stroke as it was drawn.
         */
        public Path path;// 路径
        public Paint paint;// 画笔
    }
}
