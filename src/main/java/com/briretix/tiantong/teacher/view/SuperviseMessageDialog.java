/*
 * Displays one supervision record in a title-less dialog. The constructor inflates the layout,
 * copies each field of the given bean into its text view and wires the close area to dismiss. The
 * window background is made transparent and outside touches do not dismiss, so the layout frames
 * its own content and the close area is the in-dialog way out.
 */
package com.briretix.tiantong.teacher.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briretix.tiantong.teacher.R;
import com.briretix.tiantong.teacher.bean.SuperviseMessageBean;

/************************************************************************
 * 描述：查房消息
 ***********************************************************************/

public class SuperviseMessageDialog extends Dialog{

    private RelativeLayout rlClose;
    private TextView tvDate;
    private TextView tvTeacher;
    private TextView tvClass;
    private TextView tvProgress;//查房进度
    private TextView tvScore;
    private TextView tvEvaluate;//评价
    private TextView tvBadStudents;//查房失分学生

    /**
     * bean must be non-null, since init reads its fields directly.
     */
    public SuperviseMessageDialog(Context context, SuperviseMessageBean bean) {
        super(context);
        init(bean);
        Window window = getWindow();
        // ColorDrawable(0) is a fully transparent color.
        window.setBackgroundDrawable(new ColorDrawable(0));
        setCanceledOnTouchOutside(false);
    }


    private void init(SuperviseMessageBean bean){
        // Must precede setContentView, because Android rejects window feature requests after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_supervise_message);

        tvDate = findViewById(R.id.tvDate);
        tvTeacher = findViewById(R.id.tvTeacher);
        tvClass = findViewById(R.id.tvClass);
        tvProgress = findViewById(R.id.tvProgress);
        tvScore = findViewById(R.id.tvScore);
        tvEvaluate = findViewById(R.id.tvEvaluate);
        tvBadStudents = findViewById(R.id.tvBadStudent);
        rlClose = findViewById(R.id.rlClose);

        rlClose.setOnClickListener(view -> this.dismiss());

        //设置数据
        tvDate.setText(bean.superviseDate);
        tvTeacher.setText(bean.superviseTeacher);
        tvClass.setText(bean.className);
        // String concatenation turns the value into text, so setText displays it rather than
        // treating a numeric field as a string resource id.
        tvProgress.setText(bean.speedEd + "");
        tvScore.setText(bean.score + "");
        tvEvaluate.setText(bean.messageContent);
        // The badstudents_detail template receives the count first and then the names, so its
        // placeholders must accept them in that order.
        tvBadStudents.setText(String.format(getContext().getString(R.string.badstudents_detail)
                , bean.badStudentsNum, bean.badStudentName));

    }
}
