/*
 * Lets the user pick problem labels and type free text, then on report logs the selection and
 * triggers a log upload for the current meeting. Each toggle records the tag's text in a shared
 * list and restyles the tag. setState keeps the report button enabled only while something is
 * selected or typed. Reporting dismisses this dialog, shows a short notice dialog, and uploads
 * logs at most once per five minutes, tracked through the hosting activity's last send time.
 */
package com.briretix.plasoliveclassandroidsdk.newupime;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.briretix.Globals;

import com.briretix.plasoliveclassandroidsdk.BriretixVideoLiveClassManager;
import com.briretix.plasoliveclassandroidsdk.R;
import com.briretix.plasoliveclassandroidsdk.util.Res;
import com.briretix.plasoliveclassandroidsdk.view.AutoDismissDialog;
import com.briretix.plasoliveclassandroidsdk.view.v2.ProblemReportDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class ProblemReportDialog1609 extends Dialog implements View.OnClickListener {

    public Logger logger = Logger.getLogger(ProblemReportDialog.class);

    private LinearLayout ll_container;
    private EditText et_others;
    private TextView tv_report;
    private ImageView iv_close;

    private CheckedTextView tv_teachervoice_caton, tv_teacherimage_caton, tv_writecaton, tv_ppt, tv_studentvoice_caton, tv_studentimage_caton;
    private CheckedTextView tv_teacherimage_blackscreen, tv_studentimage_blackscreen, tv_tachervoice_notheard;

    /**
     * Holds the text of each checked tag, in click order, plus the free text added at report time.
     * An unchecked tag's text is removed by value.
     */
    private List<String> list = new ArrayList<>();

    Context context;

    View view;

    private FlutterUpimeActivity activity;


    public ProblemReportDialog1609(Context context, int theme) {
        super(context, theme);
        this.context = context;
        // The context must be a FlutterUpimeActivity, or this cast throws. The report step reads
        // and writes the upload time through it.
        activity = (FlutterUpimeActivity) context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = LayoutInflater.from(context).inflate(R.layout.layout_problemreport_dialog, null);
        setContentView(view);
        initView(view);

    }

    private void initView(View parent) {
        ll_container = (LinearLayout) parent.findViewById(R.id.ll_container);
        et_others = (EditText) parent.findViewById(R.id.et_others);
        et_others.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-evaluates the report button after each edit, so typing alone can enable it.
                setState();
            }
        });
        tv_report = (TextView) parent.findViewById(R.id.tv_report);
        tv_report.setOnClickListener(this);
        iv_close = (ImageView) parent.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);

        tv_teachervoice_caton = (CheckedTextView) parent.findViewById(R.id.tv_teachervoice);
        tv_teacherimage_caton = (CheckedTextView) parent.findViewById(R.id.tv_teacherimage);
        tv_writecaton = (CheckedTextView) parent.findViewById(R.id.tv_write);
        tv_ppt = (CheckedTextView) parent.findViewById(R.id.tv_ppt);
        tv_studentvoice_caton = (CheckedTextView) parent.findViewById(R.id.tv_studentvoice);
        tv_studentimage_caton = (CheckedTextView) parent.findViewById(R.id.tv_studentimage);
        tv_teacherimage_blackscreen = (CheckedTextView) parent.findViewById(R.id.tv_teacherimageblack);
        tv_studentimage_blackscreen = (CheckedTextView) parent.findViewById(R.id.tv_studentimageblack);
        tv_tachervoice_notheard = (CheckedTextView) parent.findViewById(R.id.tv_teachervoicenull);

        tv_teachervoice_caton.setOnClickListener(this);
        tv_teacherimage_caton.setOnClickListener(this);
        tv_writecaton.setOnClickListener(this);
        tv_ppt.setOnClickListener(this);
        tv_studentvoice_caton.setOnClickListener(this);
        tv_studentimage_caton.setOnClickListener(this);
        tv_teacherimage_blackscreen.setOnClickListener(this);
        tv_studentimage_blackscreen.setOnClickListener(this);
        tv_tachervoice_notheard.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The checks are independent ifs, but each id matches at most one branch, so a click
        // triggers one action.
        if (v.getId() == R.id.tv_teachervoice) {
            processClick(tv_teachervoice_caton);
        }
        if (v.getId() == R.id.tv_teacherimage) {
            processClick(tv_teacherimage_caton);
        }
        if (v.getId() == R.id.tv_write) {
            processClick(tv_writecaton);
        }
        if (v.getId() == R.id.tv_ppt) {
            processClick(tv_ppt);
        }
        if (v.getId() == R.id.tv_studentvoice) {
            processClick(tv_studentvoice_caton);
        }
        if (v.getId() == R.id.tv_studentimage) {
            processClick(tv_studentimage_caton);
        }
        if (v.getId() == R.id.tv_teacherimageblack) {
            processClick(tv_teacherimage_blackscreen);
        }
        if (v.getId() == R.id.tv_studentimageblack) {
            processClick(tv_studentimage_blackscreen);
        }
        if (v.getId() == R.id.tv_teachervoicenull) {
            processClick(tv_tachervoice_notheard);
        }
        if (v.getId() == R.id.iv_close) {
            dismiss();
        }
        if (v.getId() == R.id.tv_report) {
            // trim and then replace removes every space, so "  a b " becomes "ab", and text made
            // only of spaces counts as empty.
            String others = et_others.getText().toString().trim().replace(" ", "");
            if (!others.equals("")) {
                list.add(others);
            }
            logger.debug(list.toString());
            dismiss();
            showDialog();
            // Uploads only if no upload time is recorded, or the last one is at least 300000 ms
            // (five minutes) old. Example: a report 2 minutes after an upload has 120000 < 300000,
            // so it only sets the label and meeting id on the activity.
            if (activity.getSendLogTime() != 0 && System.currentTimeMillis() - activity.getSendLogTime() < 5 * 60 * 1000) {
                activity.setLogLabel(true);
                activity.setMeetingId(Globals.INSTANCE.getMeetingId());
            } else {
                // The time is stored before uploading, so a report within five minutes takes the
                // branch above.
                activity.setSendLogTime(System.currentTimeMillis());
                Logger.upload(Globals.INSTANCE.getMeetingId());
            }
        }
    }

    private void processClick(CheckedTextView v) {
        String content = v.getText().toString();
        // A tag's checked state decides whether this click removes or adds its text. The restyle
        // and the list change therefore stay paired.
        if (v.isChecked()) {
            list.remove(content);
            cancelCheck(v);
        } else {
            checkedState(v);
            list.add(content);
        }
        setState();
    }

    private void checkedState(CheckedTextView v) {
        int green = Color.rgb(3, 199, 119);
        v.setTextColor(green);
        v.setChecked(true);
        v.setBackgroundResource(R.drawable.bg_problemreport_selected);
    }

    private void cancelCheck(CheckedTextView v) {
        int gray = Color.rgb(151, 151, 151);
        v.setTextColor(gray);
        v.setChecked(false);
        v.setBackgroundResource(R.drawable.bg_problemreport_normal);
    }

    private void setState() {
        int size = list.size();
        String others = et_others.getText().toString().trim().replace(" ", "");
        if (size == 0 && others.equals("")) {
            tv_report.setBackgroundResource(R.drawable.bg_problemreport_tv_normal);
        } else {
            tv_report.setBackgroundResource(R.drawable.bg_problemreport_tv_click);
        }
        // The button is clickable unless both the list is empty and the stripped free text is
        // empty. This matches the background chosen above.
        tv_report.setClickable(!(size == 0 && others.equals("")));
    }

    //学生端显示不一样的文案
    public void setStudentContent() {
        // Must run after onCreate, because the tag fields are null until initView has found them.
        // The new texts are what later clicks store in the list.
        tv_teachervoice_caton.setText("老师声音卡");
        tv_teacherimage_caton.setText("老师人像卡");
        tv_studentvoice_caton.setText("我的声音卡");
        tv_studentimage_caton.setText("我的人像卡");
        tv_teacherimage_blackscreen.setText("老师人像黑屏");
        tv_studentimage_blackscreen.setText("我的人像黑屏");
        tv_tachervoice_notheard.setText("听不到老师声音");
    }

    private void setBg() {
        // A color value of 1 selects the light panel color; any other value selects the dark one,
        // each with 8 dp rounded corners.
        if (BriretixVideoLiveClassManager.color == 1) {//浅色
            ll_container.setBackground(Res.background(Res.dp2px(context, 8.0F), Color.rgb(245, 248, 250)));
        } else {//深色
            ll_container.setBackground(Res.background(Res.dp2px(context, 8.0F), Color.rgb(46, 48, 56)));
        }
    }

    private void showDialog(){
        // The notice is attached to the activity, not to this dialog, so it can still show after
        // the dismiss just before.
        AutoDismissDialog dialog = new AutoDismissDialog(activity, R.style.customDialog, R.layout.layout_uploadlog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
}
