/*
 * Grading dialog for a homework: five grade images behave like radio buttons that can also be
 * cleared, and the chosen grade is written straight into the hosting activity's grade field. That
 * field holds 0 to 4 for the five images from hard to best, or -1 when nothing is chosen. Submit,
 * skip and close are passed to the listener; submit and skip disable their own button and dismiss
 * only when a listener is set, while close always dismisses. Grade taps assume the context is a
 * CheckHomeWorkActivity, since otherwise mActivity stays null.
 */
package cn.briretix.zypizhu.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.briretix.zypizhu.CheckHomeWorkActivity;
import cn.briretix.zypizhu.R;

public class SendDialog extends Dialog implements View.OnClickListener {
    TextView jump;      //跳过
    TextView send;      //提交
    OnClickListener listener;
    private RelativeLayout rl_close;    //关闭弹窗按钮
    private ImageView image_hard, image_pass, image_good, image_better, image_best;    //评价按钮
    /**
     * Set only when the context is a CheckHomeWorkActivity; the grade handlers below read and
     * write its grade field.
     */
    private CheckHomeWorkActivity mActivity;

    public SendDialog(Context context) {
        super(context);
        if (context instanceof CheckHomeWorkActivity) {
            mActivity = (CheckHomeWorkActivity) context;
        }
        initView();
        getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
    }


    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    private void initView() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Layout ids found below must exist in evaluate_homework, since each is used without a
        // null check.
        setContentView(R.layout.evaluate_homework);
        //跳过按钮
        jump = (TextView) findViewById(R.id.tv_jump);
        //提交按钮(包含评分)
        send = (TextView) findViewById(R.id.tv_commit);
        //关闭弹窗
        rl_close = (RelativeLayout) findViewById(R.id.rl_evaluate_close);
        //不行button
        image_hard = (ImageView) findViewById(R.id.image_hard);
        //合格button
        image_pass = (ImageView) findViewById(R.id.image_pass);
        //良好button
        image_good = (ImageView) findViewById(R.id.image_good);
        //优秀button
        image_better = (ImageView) findViewById(R.id.image_better);
        //卓越button
        image_best = (ImageView) findViewById(R.id.image_best);

        rl_close.setOnClickListener(this);
        image_hard.setOnClickListener(this);
        image_pass.setOnClickListener(this);
        image_good.setOnClickListener(this);
        image_better.setOnClickListener(this);
        image_best.setOnClickListener(this);
        jump.setOnClickListener(this);
        send.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_commit) {
            if (listener != null) {
                // Disabling the button before the callback stops a fast second tap from submitting
                // twice while the dialog closes.
                send.setClickable(false);
                listener.onOk();
                dismiss();
            }
        } else if (id == R.id.tv_jump) {
            if (listener != null) {
                // Disabled for the same reason as submit: a second tap must not skip twice.
                jump.setClickable(false);
                listener.jump();
                dismiss();
            }
        } else if (id == R.id.rl_evaluate_close) {
            // Close dismisses first and only then notifies the listener, so the dialog shuts even
            // when no listener is set.
            dismiss();
            if (listener != null) {
                listener.close();
            }
        } else if (id == R.id.image_hard) {
            // Example: with grade 2, tapping hard sets grade 0, resets all five images and
            // highlights hard; tapping hard again sets grade -1 and shows hard as normal.
            if (mActivity.grade != 0) {
                mActivity.grade = 0;
                evaluateImageInit();
                image_hard.setImageResource(R.drawable.hard_selected);
            } else {
                // Clearing needs no full reset because this image was the only highlighted one.
                mActivity.grade = -1;
                image_hard.setImageResource(R.drawable.hard_normal);
            }
        } else if (id == R.id.image_pass) {
            if (mActivity.grade != 1) {
                mActivity.grade = 1;
                evaluateImageInit();
                image_pass.setImageResource(R.drawable.pass_selected);
            } else {
                mActivity.grade = -1;
                image_pass.setImageResource(R.drawable.pass_normal);
            }
        } else if (id == R.id.image_good) {
            if (mActivity.grade != 2) {
                mActivity.grade = 2;
                evaluateImageInit();
                image_good.setImageResource(R.drawable.good_selected2);
            } else {
                mActivity.grade = -1;
                image_good.setImageResource(R.drawable.good_normal);
            }
        } else if (id == R.id.image_better) {
            if (mActivity.grade != 3) {
                mActivity.grade = 3;
                evaluateImageInit();
                image_better.setImageResource(R.drawable.better_selected);
            } else {
                mActivity.grade = -1;
                image_better.setImageResource(R.drawable.better_normal);
            }
        } else if (id == R.id.image_best) {
            if (mActivity.grade != 4) {
                mActivity.grade = 4;
                evaluateImageInit();
                image_best.setImageResource(R.drawable.best_selected);
            } else {
                mActivity.grade = -1;
                image_best.setImageResource(R.drawable.best_normal);
            }
        }
    }



    /**
     * Resets all five grade images to their normal look so that only the newly chosen one is
     * highlighted afterwards.
     */
    private void evaluateImageInit() {
        image_hard.setImageResource(R.drawable.hard_normal);
        image_pass.setImageResource(R.drawable.pass_normal);
        image_good.setImageResource(R.drawable.good_normal);
        image_better.setImageResource(R.drawable.better_normal);
        image_best.setImageResource(R.drawable.best_normal);
    }

    /**
     * Callback for the three actions; the grade is not passed in and has to be read from the
     * activity's grade field.
     */
    public interface OnClickListener {
        void jump();

        void onOk();

        void close();
    }
}
