/*
 * Captures taps on the work area and turns each release into a placed sign or a text box through
 * the activity. A press closes the activity's panels and asks whether the next text placement
 * should be skipped. A release, only when canTouch is set, clamps the point so the sign layout
 * fits, then adds text or a sign depending on currentFunction.
 */
package cn.briretix.zypizhu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import cn.briretix.zypizhu.CheckHomeWorkActivity;

/**
 * 一个用于判断是否点击事件的容器
 */
public class ImageLayer extends RelativeLayout {
    public boolean canTouch = false;
    public CheckHomeWorkActivity mActivity;
    public int signType;
    public float x, y;
    boolean skipNextText = false;
    public ImageLayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ImageLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageLayer(Context context) {
        super(context);
    }

    public void setActivity(CheckHomeWorkActivity activity)
    {
        mActivity = activity;
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                if(mActivity!=null) {
                    mActivity.hideAll(4);
                    mActivity.setTextLayoutGone();
                    // A true result swallows exactly one text placement on the next release.
                    skipNextText = mActivity.judge2();

                }
                break;
            case MotionEvent.ACTION_UP:
                if (canTouch) {
                    x = event.getX();
                    y = event.getY();
                    int[] wh = mActivity.getCurrentWH();


                    // If the layout would overflow, it is pulled back to half its size from the
                    // edge. For example, with a width of 1000 and a layout 200 wide, x = 950
                    // becomes 900.
                    if (x + mActivity.signLayoutWidth > wh[0])
                        x = wh[0] - mActivity.signLayoutWidth / 2;
                    if (y + mActivity.signLayoutHeight > wh[1])
                        y = wh[1] - mActivity.signLayoutHeight / 2;

                    // In function 2, text is added unless the skip flag is set, and the flag is
                    // cleared after one use. Any other function adds a sign of signType.
                    if (mActivity.currentFunction == 2) {
                        if (skipNextText) {
                            skipNextText = false;
                        } else
                            mActivity.addText((int) x, (int) y);
                    } else
                        mActivity.addSign((int) x, (int) y, signType, true);

                }
                break;

        }

        // Returning false leaves ACTION_DOWN unconsumed, so the rest of the gesture goes
        // elsewhere, though the panels have already been hidden.
        if (canTouch)
            return true;
        else
            return false;
    }

    /**
     * This overrides View.getX, which would otherwise return the view's position, to return the
     * last accepted tap coordinate; getY below does the same.
     */
    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public void setCanTouch(boolean touch) {
        canTouch = touch;
    }

    public void setSignType(int type) {
        signType = type;
    }

}
