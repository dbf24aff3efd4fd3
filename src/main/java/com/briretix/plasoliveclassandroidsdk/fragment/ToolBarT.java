/*
 * The teacher toolbar with a recorder entry: onClickT starts recording from the ll_recorder view
 * and passes every other click to the base ToolBar.onClick. setRecordStatus records the state in
 * the base class and shows or hides the recording icon and timer.
 */
package com.briretix.plasoliveclassandroidsdk.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.briretix.server.req.control.RecordRequest;

import com.briretix.plasoliveclassandroidsdk.R;
import com.briretix.plasoliveclassandroidsdk.view.v2.ToolButton;

/**
 * The teacher toolbar with the recorder in it, as ToolBarT_ViewBinding binds it (the class screen
 * uses ToolBarT1609, whose recorder is in StatusFragment1609T).
 */
public class ToolBarT extends ToolBar {

    View vRecorder;
    ImageView ivRecorderStatus;
    TextView tvRecorderTime;
    ToolButton tb_tool;
    ToolButton tb_cloud;
    ToolButton tb_shape;
    ToolButton tb_focus;
    ToolButton tb_clear;

    public void onClickT(View view) {
        if (view.getId() == R.id.ll_recorder) {
            // A RecordRequest goes out only while isRecording is false, so tapping the recorder
            // during a recording does nothing.
            if (!isRecording) {
                new RecordRequest().send();
            }
        } else {
            onClick(view);
        }
    }

    @Override
    public void setRecordStatus(boolean recording) {
        super.setRecordStatus(recording);
        // ivRecorderStatus and tvRecorderTime must be bound before this runs; both are hidden with
        // GONE when not recording, so they take no space.
        ivRecorderStatus.setVisibility(recording ? View.VISIBLE : View.GONE);
        tvRecorderTime.setVisibility(recording ? View.VISIBLE : View.GONE);
    }
}
