/*
 * Provides a draggable, resizable text box for annotating a page, backed by a host
 * CheckHomeWorkActivity that must be set with setActivity before taps or sizing methods run. The
 * view inflates layout_moveview into itself and routes touches on its container, text, delete icon
 * and scale handle through one onTouch listener. That listener tracks raw screen deltas: a move of
 * more than 2 px either resizes the inner container (when the gesture began on the scale handle)
 * or shifts this view's margins. A release without movement is passed to onClick, which activates
 * editing and forwards editing or deletion to the activity by id. setTextSize scales the font to
 * the page width, and setTextContent grows the box so wrapped text fits.
 */
package cn.briretix.zypizhu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.briretix.zypizhu.CheckHomeWorkActivity;
import cn.briretix.zypizhu.R;
import cn.briretix.zypizhu.utils.Res;

public class MyText extends RelativeLayout implements
        View.OnTouchListener, View.OnClickListener {
    private CheckHomeWorkActivity activity;
    public TextView tv;// 移动view
    private ImageView image_delete;// 删除按键
    public ImageView image_scale;// 缩放按键
    /**
     * Timestamps of the last ACTION_DOWN and ACTION_UP. Because onClick runs after end is set, end
     * - start is the press duration.
     */
    private long start = 0, end = 0;
    /**
     * Gate for the first activating tap; disableActive clears it again.
     */
    private boolean isActive = false;
    private RelativeLayout rl_bg;
    public RelativeLayout parent;
    private String myId;
    private int pid;
    private int xPosition;// 对应view的xy轴坐标
    private int yPosition;
    private int fontSize;
    /**
     * While false, drags and scale-handle moves are ignored and a tap makes the box editable
     * instead of opening the editor.
     */
    private boolean canEdited;

    public int getFontSize() {
        return fontSize;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    /**
     * The child hit by ACTION_DOWN, used as the tap target on ACTION_UP. It is null outside a
     * gesture.
     */
    View clickView;
    public int color;
    public int size;
    /**
     * Both are computed by setTextSize and read by setTextContent, so they stay zero until
     * setTextSize has run.
     */
    private float tv_size;
    private double font_ratio;

    public MyText(Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_moveview, this);
        initView();
    }

    public MyText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_moveview, this);
        initView();
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        if (v != null) {
            int id = v.getId();
            if (id == R.id.tv_move) {// 点击移动view，首次激活编辑，之后弹出编辑框
                if (activity.currentFunction != 2) {
                    if (!isActive) {
                        // Unless the activity's currentFunction is 2, the first activation needs a
                        // hold of at least 1500 ms. For example, a release at 1200 ms is ignored,
                        // while one at 1600 ms sets isActive.
                        if (end - start < 1500) {
                            return;
                        }
                        isActive = true;
                    }
                }
                // The first accepted tap makes the box editable and shows its handles. Later taps
                // open the text editor with the current text and this box's id.
                if (canEdited) {
                    activity.showTextWidow(tv.getText().toString(), myId);
                } else {
                    activity.judge();
                    canEdited = true;
                    setVisible();
                }
            } else if (id == R.id.text_close) {// 点击叉叉，删除
                activity.deleteText(myId);
            }
        }
    }

    public int getxPosition() {
        return xPosition;
    }

    public void setxPosition(int xPosition) {
        this.xPosition = xPosition;
    }

    public int getyPosition() {
        return yPosition;
    }

    public void setyPosition(int yPosition) {
        this.yPosition = yPosition;
    }

    public String getMyId() {
        return myId;
    }

    public void setMyId(String myId) {
        this.myId = myId;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    private void initView() {
        rl_bg = (RelativeLayout) findViewById(R.id.rl_bg);
        image_delete = (ImageView) findViewById(R.id.text_close);
        tv = (TextView) findViewById(R.id.tv_move);
        tv.setPadding(Res.px2dp(context, 4), Res.px2dp(context, 2), Res.px2dp(context, 4),
                Res.px2dp(context, 2));
        parent = (RelativeLayout) findViewById(R.id.parent);
        image_scale = (ImageView) findViewById(R.id.scale);
        // One listener serves all four views; the v argument tells them apart.
        parent.setOnTouchListener(this);
        tv.setOnTouchListener(this);
        image_delete.setOnTouchListener(this);
        image_scale.setOnTouchListener(this);
    }

    /**
     * Raw coordinates of the previous event, so each move applies only the delta since the last
     * event, not since ACTION_DOWN.
     */
    int lastX;
    int lastY;

    boolean move = false;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Raw screen coordinates are used because the view moves under the finger, and view-local
        // coordinates would shift with it.
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();
        Log.e("xx", "click x:" + rawX + ",y:" + rawY);
        if (v.getId() == R.id.scale) {
            Log.e("xx", "onTouch scale:" + event.getAction());
        } else if (v.getId() == R.id.text_close) {
            Log.e("xx", "onTouch text_close:" + event.getAction());
        } else if (v.getId() == R.id.tv_move) {
            Log.e("xx", "onTouch tv_move:" + event.getAction());
        } else {
            Log.e("xx", "onTouch other:" + event.getAction());
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:// 点击事件
                start = System.currentTimeMillis();

                lastX = rawX;
                lastY = rawY;

                actionX = rawX;
                actionY = rawY;
                Log.e("xxy2", actionX + "---" + actionY);

                // The container consumes ACTION_DOWN so it keeps receiving the gesture, and
                // returns before overwriting clickView. Child views return false, which leaves
                // clickView pointing at the child so the move and up events, delivered with v as
                // the container, still know where the gesture began.
                if (v.getId() == R.id.parent) {
                    return true;
                }
                clickView = v;
                move = false;
                return false;

            case MotionEvent.ACTION_MOVE:// 拖动整个布局或缩放
                int dx = rawX - lastX;
                int dy = rawY - lastY;

                // Jitter of 2 px or less leaves move false, so the release still counts as a tap.
                if (Math.abs(dx) > 2 || Math.abs(dy) > 2) {
                    move = true;
                    if (clickView != null && clickView.getId() == R.id.scale) {
                        if (canEdited) {
                            Log.e("xx", "move scale");
                            LayoutParams layoutParams = (LayoutParams) parent.getLayoutParams();
                            Log.e("xx", String.format("move scale %d %d %d %d", parent.getWidth(),
                                    parent.getHeight(), dx, dy));
                            // For example, a 200 px wide container dragged 15 px right on the
                            // handle becomes 215 px wide.
                            layoutParams.width = parent.getWidth() + dx;
                            layoutParams.height = parent.getHeight() + dy;
                            parent.setLayoutParams(layoutParams);
                            Log.e("xx", layoutParams.width + "--" + layoutParams.height);
                        }
                    } else {
                        if (canEdited) {
                            Log.e("xx", "move parent");
                            MarginLayoutParams layoutParams = (MarginLayoutParams) getLayoutParams();
                            // The new margin is the current position plus the delta. For example,
                            // left 100 and dx -5 give leftMargin 95.
                            layoutParams.leftMargin = getLeft() + dx;
                            layoutParams.topMargin = getTop() + dy;
                            setLayoutParams(layoutParams);
                        }
                    }
                }

                actionX = event.getRawX();
                actionY = event.getRawY();

                lastX = rawX;
                lastY = rawY;

                break;
            case MotionEvent.ACTION_UP:
                end = System.currentTimeMillis();
                // A null clickView is harmless here because onClick ignores null.
                if (!move) {
                    onClick(clickView);
                }
                move = false;
                clickView = null;
                break;
        }
        return true;

    }

    // 设置字体颜色
    public void setTextColor(int color) {
        this.color = color;
        tv.setTextColor(color);
    }

    public int getColor() {
        return color;
    }

    // 设置字体大小
    public void setTextSize(int size) {
        // font_ratio is the page width, as converted by Res.px2dp2, divided by 500. With a ratio
        // of 1.5, size 20 becomes 30 sp and the extra line spacing becomes 12.
        font_ratio = Res.px2dp2(activity, activity.getCurrentWidth()) / 500f;
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        // fontSize keeps the unscaled size the caller passed, while tv_size holds the scaled one.
        fontSize = size;

        tv.setLineSpacing((float) (font_ratio * 8), 1);

        float size0 = (float) (size * font_ratio);
        Log.e("xxxxxx", "字体--" + font_ratio + "," + size0);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, size0);// sp单位

        tv_size = size0;
    }

    public TextView getTv() {
        return tv;
    }

    public void setActivity(CheckHomeWorkActivity activity) {
        this.activity = activity;
    }

    public void setTextContent(String content) {
        tv.setText(content);
        int size = content.length();
        Log.e("zz",
                Res.dp2px2(activity, tv_size) + "--"
                        + getMeasuredWidth());
        // Estimates characters per line by treating each character as one font size wide across
        // the measured width minus 10 dp. It relies on a prior measure pass.
        int width = (int)((getMeasuredWidth() - Res.dp2px2(activity, 10))
                / Res.dp2px2(activity, tv_size));
        Log.e("zzz", size + "---" + width);
        if (size > width) {
            // Line count is the ceiling of length over characters per line. For example, 23
            // characters at 10 per line gives 3 lines.
            int height = size % width == 0 ? size / width : size / width + 1;
            Log.e("zzzz",
                    Res.dp2px2(activity, tv_size) * height + (height - 1) * 8 * font_ratio
                            + "----" + getMeasuredHeight());
            int hei_dp = (int) (Res.dp2px2(activity, tv_size) * height + (height - 1) * 8
                    * font_ratio);
            // The box only ever grows: the container height is raised to the text height plus 10
            // dp when the text would overflow, and is never shrunk.
            if (hei_dp >= getMeasuredHeight() - Res.dp2px(activity, 10)) {
                LayoutParams layoutParams = (LayoutParams) parent
                        .getLayoutParams();
                layoutParams.height = hei_dp + Res.dp2px(activity, 10);
                parent.setLayoutParams(layoutParams);
            }
        }
    }

    // 设置隐藏
    public void setGone() {
        // Hides the background and both handles without changing canEdited, so drags still work if
        // editing was already enabled.
        rl_bg.setVisibility(View.GONE);
        image_scale.setVisibility(View.GONE);
        image_delete.setVisibility(View.GONE);
    }

    public void disableActive() {
        isActive = false;
    }

    public void setVisible() {
        rl_bg.setVisibility(View.VISIBLE);
        image_scale.setVisibility(View.VISIBLE);
        image_delete.setVisibility(View.VISIBLE);
    }

    private float actionX, actionY;
    /**
     * Assigned in both constructors before initView, which needs it for the padding calculation.
     */
    private Context context;

    public void setCanEdited(boolean canEdited) {
        this.canEdited = canEdited;
    }

    public boolean getCanEdited() {
        return canEdited;
    }

}
