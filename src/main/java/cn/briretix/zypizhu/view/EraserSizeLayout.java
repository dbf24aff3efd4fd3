/*
 * Shows three eraser-size choices and passes the chosen stroke width to the activity. A click maps
 * each choice to a width of 25, 35 or 45, resets all three indicators to gray, and then marks the
 * chosen one green.
 */
package cn.briretix.zypizhu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.briretix.zypizhu.CheckHomeWorkActivity;
import cn.briretix.zypizhu.R;

public class EraserSizeLayout extends LinearLayout implements View.OnClickListener {

    private RelativeLayout rl_view1;
    private View view1;
    private View view2;
    private View view3;
    private CheckHomeWorkActivity mActivity;
    /**
     * Holds 20 only until the first click; it is never sent to the activity on its own.
     */
    private int eraser_size = 20;

    public EraserSizeLayout(Context context) {
        super(context);
        initView(context);
    }

    public EraserSizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_eraser_size, this);

        // The first choice listens on its surrounding RelativeLayout, while the other two listen
        // on the indicator views themselves.
        rl_view1 = findViewById(R.id.rl_erasersize_10);
        view1 = findViewById(R.id.erasersize_10);
        view2 = findViewById(R.id.erasersize_20);
        view3 = findViewById(R.id.erasersize_30);

        rl_view1.setOnClickListener(this);
        view2.setOnClickListener(this);
        view3.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Resetting every indicator before highlighting the chosen one keeps exactly one green.
        if (id == R.id.rl_erasersize_10) {
            setSize(25);
            uncheckSize();
            view1.setBackgroundResource(R.drawable.circle_10_green);
        } else if (id == R.id.erasersize_20) {
            setSize(35);
            uncheckSize();
            view2.setBackgroundResource(R.drawable.circle_10_green);
        } else if (id == R.id.erasersize_30) {
            setSize(45);
            uncheckSize();
            view3.setBackgroundResource(R.drawable.circle_10_green);
        }
    }

    private void setSize(int size) {
        eraser_size = size;
        // Without setmActivity, a click only updates the local field and the indicator colors.
        if (mActivity != null) {
            mActivity.setEraserSize(eraser_size);
        }
    }

    private void uncheckSize() {
        view1.setBackgroundResource(R.drawable.circle_10_gray);
        view2.setBackgroundResource(R.drawable.circle_10_gray);
        view3.setBackgroundResource(R.drawable.circle_10_gray);

    }

    public void setmActivity(CheckHomeWorkActivity activity) {
        this.mActivity = activity;
    }

}
