/*
 * A FrameLayout that the user can move with one finger and resize with two. It does this by
 * inspecting every touch in dispatchTouchEvent before any child sees it. DOWN records the start
 * point and enters move mode, and a second pointer switches to resize mode. MOVE events then
 * either shift the view's translation, kept inside the parent's bounds, or rewrite its layout
 * width and height. Resizing keeps resizeRatio between width and height, stays within screen size
 * and dp minimums, and holds the centre still. If the gesture went past the touch slop, UP is sent
 * to children as a CANCEL and onDragEnd is called for subclasses.
 */
package cn.briretix.prtcw.views.single;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.briretix.prtcw.Constants;
import cn.briretix.prtcw.util.ResUtil;

/**
 * 支持单指拖动和双指缩放的容器视图
 */
public class DragView extends FrameLayout {
    private static final String TAG = DragView.class.getSimpleName();
    /**
     * Assigned only after init() has run in each constructor, so init and its overrides must use
     * getContext() instead.
     */
    private Context mContext;

    /**
     * Height-to-width ratio that resizeView keeps; protected so subclasses can set their own.
     */
    protected float resizeRatio = 0.5625f;

    public DragView(Context context) {
        super(context);
        init();
        mContext = context;
    }

    public DragView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        mContext = context;
    }

    public DragView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        mContext = context;
    }

    public boolean isTablet(Context context) {
        return ResUtil.isTablet(context);
    }

    protected void init() {
        // Being clickable lets super.dispatchTouchEvent return true for DOWN even when no child
        // takes it, so the rest of the gesture keeps arriving here.
        setClickable(true);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A true result means the gesture code used the event and children never receive it.
        boolean isConsume = dealWithTouchEvent(ev);
        if (isConsume) {
            return isConsume;
        }
        // Exceptions thrown while children handle the event are logged, and the event is reported
        // as unhandled.
        try {
            return super.dispatchTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "IllegalArgumentException ignored: " + e.toString());
        } catch (ArrayIndexOutOfBoundsException e) {
            Log.e(TAG, "IllegalArgumentException : " + e.toString());
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * Raw screen position of the previous MOVE; each drag step adds only the change since this
     * point.
     */
    private float lastX;
    private float lastY;
    /**
     * Raw position at DOWN, used only for the touch slop test.
     */
    private float downX;
    private float downY;
    /**
     * Finger spacing at the last resize step; set on POINTER_DOWN and after each resize.
     */
    private float lastDistance;
    /**
     * True once the gesture counts as a drag or pinch; cleared on UP.
     */
    private boolean mIsMove = false;

    private static final int OP_NORMAL = 0;//正常状态下
    private static final int OP_MOVE = 1;//移动状态下
    private static final int OP_RESIZE = 2;//放大缩小状态下
    /**
     * After a pinch, lifting one finger sets OP_NORMAL, so the remaining finger does not drag
     * until a new DOWN.
     */
    private int opType = OP_NORMAL;

    /**
     * Returns true only for MOVE events and for an UP that ends a real drag; all other events go
     * on to children through super.
     */
    private boolean dealWithTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw coordinates are used because the view's own coordinates shift as its
                // translation changes during the drag.
                lastX = ev.getRawX();
                lastY = ev.getRawY();
                downX = lastX;
                downY = lastY;
                opType = OP_MOVE;
                // DOWN is not consumed, so children still see it and can start a click.
                return false;
            case MotionEvent.ACTION_POINTER_DOWN:
                opType = OP_RESIZE;
                lastDistance = getDistance(ev);
                // Falls through to return false, so children also receive the second pointer.
                break;
            case MotionEvent.ACTION_POINTER_UP:
                opType = OP_NORMAL;
                return false;
            case MotionEvent.ACTION_MOVE:
                int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                float dx = Math.abs(ev.getRawX() - downX);
                float dy = Math.abs(ev.getRawY() - downY);
                // Slop is measured from the DOWN point, not the last point; any pinch counts as
                // movement even without travel.
                if (dx > touchSlop || dy > touchSlop || opType == OP_RESIZE) {
                    mIsMove = true;
                }

                if (opType == OP_MOVE) {
                    // New translation = current translation + finger travel since the last event,
                    // truncated to whole pixels.
                    int startX = (int) (getTranslationX() + ev.getRawX() - lastX);
                    int startY = (int) (getTranslationY() + ev.getRawY() - lastY);

                    ViewGroup myParent = (ViewGroup) getParent();

                    // Example: left 50, translation -30 and a finger move of -40 give startX -70;
                    // 50 + (-70) < 0, so startX becomes -50 and the left edge sits at the parent's
                    // 0.
                    if (getLeft() + startX < 0) {
                        startX = -getLeft();
                    }

                    // With no parent, only the left and top limits apply.
                    if (myParent != null && getRight() + startX > myParent.getWidth()) {
                        startX = myParent.getWidth() - getRight();
                    }

                    if (getTop() + startY < 0) {
                        startY = -getTop();
                    }

                    if (myParent != null && getBottom() + startY > myParent.getHeight()) {
                        startY = myParent.getHeight() - getBottom();
                    }

                    setTranslationX(startX);
                    setTranslationY(startY);

                    // Updated even when clamped, so a finger pushing past an edge does not build
                    // up an offset.
                    lastX = ev.getRawX();
                    lastY = ev.getRawY();
                } else if (opType == OP_RESIZE) {
                    float distance = getDistance(ev);
                    float deltaDistance = distance - lastDistance;
                    // A growing or unchanged distance counts as growing; it is refused once either
                    // side already reaches the screen size.
                    if (distance >= lastDistance) {
                        if (getWidth() >= ResUtil.getScreenWidth(mContext) || getHeight() >= ResUtil.getScreenHeight(mContext)) {
                            return true;
                        }
                    } else if (distance <= lastDistance) {
                        // Shrinking is refused only when the view is exactly at the minimum size.
                        if (isMinWidthOrHeight()) {
                            return true;
                        }
                    }
                    resizeView(deltaDistance);
                    // Stored after resizing, so the next step uses only the change since this
                    // event.
                    lastDistance = distance;
                }
                // Every MOVE is consumed, even in OP_NORMAL, so children never see movement.
                return true;
            case MotionEvent.ACTION_UP:
                if (mIsMove) {
                    mIsMove = false;
                    // The copy keeps the UP coordinates; it is recycled right after children
                    // handle it.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                    onDragEnd();
                    return true;
                }
                // Plain tap: returns false, so super delivers the UP and the click completes.
                break;
        }
        return false;
    }

    /**
     * Called when a drag or pinch ends.
     */
    protected void onDragEnd() {
    }

    /**
     * Distance between the first two pointers in view coordinates. If the event has no second
     * pointer, getX(1) throws and the fallback is 1.
     */
    public float getDistance(MotionEvent event) {
        try {
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            return (float) Math.sqrt(x * x + y * y);
        } catch (Exception e) {
            e.printStackTrace();
            return 1f;
        }
    }

    /**
     * Compares with the dp minimum truncated to int, which is how resizeView sets it.
     */
    private boolean isMinWidthOrHeight() {
        // Both dimensions must match the minimum; a view at minimum width but a different height
        // returns false.
        if (isTablet(mContext)) {
            float minWidth = ResUtil.convertDpToPixel(Constants.TABLET_MIN_WIDTH, mContext);
            float minHeight = ResUtil.convertDpToPixel(Constants.TABLET_MIN_HEIGHT, mContext);
            if (this.getWidth() == (int) minWidth && this.getHeight() == (int) minHeight) {
                return true;
            }
        } else {
            float minWidth = ResUtil.convertDpToPixel(Constants.PHONE_MIN_WIDTH, mContext);
            float minHeight = ResUtil.convertDpToPixel(Constants.PHONE_MIN_HEIGHT, mContext);
            if (this.getWidth() == (int) minWidth && this.getHeight() == (int) minHeight) {
                return true;
            }
        }

        return false;
    }

    /**
     * Turns a change in finger distance into a new width, derives the height from resizeRatio,
     * then clamps. Example with ratio 0.5625: the divisor is about 1.147, so delta 23 gives about
     * 20.05. Width 400 becomes 420, and height becomes 236. The left margin drops by 10 and the
     * top margin by (236 - 225) / 2 = 5.
     */
    private void resizeView(float delta) {
        ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {

            // Diagonal of a rectangle of width 1 and height resizeRatio; dividing the finger delta
            // by it gives the width change.
            float hypotenus = (float) Math.sqrt(resizeRatio * resizeRatio + 1);
            float distance = delta / hypotenus;
            // No change means no new layout pass.
            if (distance == 0) {
                return;
            }
            int oldWidth = layoutParams.width;
            int oldHeight = layoutParams.height;
            // Height is always recomputed from the new width, so the ratio is restored on every
            // step whatever the old height was.
            layoutParams.width = (int) (layoutParams.width + distance);
            /* 按比例计算高度 */
            layoutParams.height = (int) (layoutParams.width * resizeRatio);

            int screWidth = ResUtil.getScreenWidth(mContext);
            int screHeight = ResUtil.getScreenHeight(mContext);
            // The width limit is applied first; if the derived height still exceeds the screen,
            // the height limit then sets the width back from it.
            if (layoutParams.width >= screWidth) {
                layoutParams.width = screWidth;
                layoutParams.height = (int) (layoutParams.width * resizeRatio);
            }
            if (layoutParams.height >= screHeight) {
                layoutParams.height = screHeight;
                layoutParams.width = (int) (layoutParams.height / resizeRatio);
            }


            if (isTablet(mContext)) {
                float minWidth = ResUtil.convertDpToPixel(Constants.TABLET_MIN_WIDTH, mContext);
                float minHeight = ResUtil.convertDpToPixel(Constants.TABLET_MIN_HEIGHT, mContext);
                // Under either minimum, both sides jump to the dp minimums rather than scaling by
                // the ratio.
                if (layoutParams.width < minWidth || layoutParams.height < minHeight) {
                    layoutParams.width = (int) minWidth;
                    layoutParams.height = (int) minHeight;
                }
            } else {
                float minWidth = ResUtil.convertDpToPixel(Constants.PHONE_MIN_WIDTH, mContext);
                float minHeight = ResUtil.convertDpToPixel(Constants.PHONE_MIN_HEIGHT, mContext);
                if (layoutParams.width < minWidth || layoutParams.height < minHeight) {
                    layoutParams.width = (int) minWidth;
                    layoutParams.height = (int) minHeight;
                }
            }

            /* 改变位置，保持原圆心不变 */
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            // Half of the growth is taken off the left and top margins so the centre stays put;
            // this uses the size change actually applied after clamping.
            marginLayoutParams.leftMargin -= (layoutParams.width - oldWidth) / 2;
            marginLayoutParams.topMargin -= (layoutParams.height - oldHeight) / 2;
            // Applies the new size and margins through a fresh layout pass.
            setLayoutParams(layoutParams);
        }
    }
}
