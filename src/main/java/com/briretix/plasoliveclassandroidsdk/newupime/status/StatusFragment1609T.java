/*
 * Shows the class recording state as a lamp image that breathes while recording, plus an mm:ss
 * timer. modifyRecodTime applies a recorded-seconds value and a state. setRecordStatus sets the
 * lamp icon and animation, and when autoTime is on it starts a Handler chain that adds one second
 * each second while isRecording holds. Tapping the recorder area opens a confirm dialog that sends
 * a RecordRequest, or shows a toast when already recording.
 */
package com.briretix.plasoliveclassandroidsdk.newupime.status;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import cn.briretix.server.req.control.RecordRequest;

import com.briretix.plasoliveclassandroidsdk.R;

/**
*老师
*/
public class StatusFragment1609T extends StatusFragment1609 {
    @BindView(R.id.tv_time)
    TextView tvRecorderTime;
    /**
     * Last state passed to modifyRecodTime. resetRecord reads it to choose between the dialog and
     * the toast.
     */
    boolean mRecoded = false;
    @BindView(R.id.ll_recorder)
    View vRecorder;
    /**
     * Decides whether setRecordStatus(true) starts the local one-second timer; set through
     * setRecordAutoTime.
     */
    boolean autoTime;
    protected View.OnClickListener clickListener;
    boolean isRecording;
    int recordTotalTime;

    private static final int WHAT_UPDATE_TIMER = 1;
    private static final int UPDATE_TIMER_INTERVAL = 1000;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_status_1609_t;
    }

    /**
     * Each WHAT_UPDATE_TIMER message adds a second and posts the next one, so the count keeps
     * chaining until setRecordStatus(false) removes the pending message.
     */
    private Handler recordHandler = new Handler() {
        private boolean updateTime = true;

        @Override
        public void handleMessage(Message msg) {
            // A message arriving after recording stopped is dropped without counting.
            if(!isRecording) return;
            switch (msg.what) {
                case WHAT_UPDATE_TIMER: {
                    recordTotalTime++;
                    // For example, 125 seconds shows as "02:05".
                    tvRecorderTime.setText(String.format("%02d:%02d", recordTotalTime / 60, recordTotalTime % 60));

                    if(isRecording) {
                        this.sendEmptyMessageDelayed(WHAT_UPDATE_TIMER, UPDATE_TIMER_INTERVAL);
                    }
                    break;
                }
            }
        }
    };

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initRecorder();

        // ll_recorder is also vRecorder, so this listener replaces the one initRecorder just set.
        view.findViewById(R.id.ll_recorder).setOnClickListener(view1 -> {
            resetRecord();
        });
    }

    public void onDestroy() {
        // Stops the lamp animation and pending timer messages before the base class unbinds the
        // views.
        setRecordStatus(false);
        super.onDestroy();
    }

    /**
     * 设置录制时间
     * @param recordTime 秒
     */
    public void setRecordTime(int recordTime){
        this.recordTotalTime = recordTime;
        // Minutes are not capped at 59, so 3725 seconds shows as "62:05".
        String time = String.format("%02d:%02d", this.recordTotalTime / 60, this.recordTotalTime % 60);
        tvRecorderTime.setText(time);
    }

    /**
     * Called with the server recording state; applies that state to the lamp
     * and timer.
     */
    public void modifyRecodTime(int time, boolean recode) {
        // The flag and seconds are set first, so a timer started by setRecordStatus counts on from
        // the given time.
        this.mRecoded = recode;
        setRecordTime(time);
        setRecordStatus(recode);
    }

    public void resetRecord() {
        if (!mRecoded) {
            showLiveRecordDialog();
        } else {
            Toast.makeText(getContext(), R.string.be_recording, Toast.LENGTH_SHORT).show();
        }
    }


    //启动视频录播
    public void showLiveRecordDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.dialogNoBg);
        View inflate = View.inflate(getContext(), R.layout.dialog_liveclass_out_layout, null);
        Button button_confirm = (Button) inflate.findViewById(R.id.button_confirm_liveclass);
        Button button_cancle = (Button) inflate.findViewById(R.id.button_cancle_liveclass);
        builder.setView(inflate);
        TextView second_title = inflate.findViewById(R.id.second_title);
        second_title.setText(R.string.upime_record);


        builder.setCancelable(true);
        final AlertDialog dialog = builder.create();
        // The back key can close the dialog, but a touch outside cannot.
        dialog.setCanceledOnTouchOutside(false);
        //启动命令
        button_confirm.setOnClickListener(v -> {
            // Sending the request does not change mRecoded or the lamp; those change only through
            // modifyRecodTime or setRecordStatus.
            RecordRequest request = new RecordRequest();
            request.send();
            dialog.dismiss();
        });
        button_cancle.setOnClickListener(v -> {

            dialog.dismiss();
        });
        dialog.show();

    }

    private void initRecorder(){
        ivRecorderStatus.setImageResource(R.drawable.ic_record_white);
        vRecorder.setOnClickListener(clickListener);

        // Reapplies the stored state to the new view, so a state set before the view existed shows
        // once it is created.
        setRecordStatus(isRecording);
    }

    public void setRecordStatus(boolean recording){
        isRecording = recording;

        // Before binding or after unbind the image is null. Only the flag changes then, and no
        // timer is started or stopped.
        if(ivRecorderStatus != null) {
            ivRecorderStatus.setImageResource(recording ? R.drawable.ic_record_green : R.drawable.ic_record_white);

            if(recording) {
                // Fades from 0.3 to 1.0 over 800 ms and back, so one full breath takes 1.6 s.
                AlphaAnimation breathingLamp = new AlphaAnimation(0.3f, 1.0f);
                breathingLamp.setDuration(800);
                breathingLamp.setRepeatCount(Animation.INFINITE);
                breathingLamp.setRepeatMode(Animation.REVERSE);
                ivRecorderStatus.startAnimation(breathingLamp);

                if(autoTime) {
                    // Removing any pending tick first keeps repeated calls from stacking chains
                    // that would count faster than once a second.
                    recordHandler.removeMessages(WHAT_UPDATE_TIMER);
                    recordHandler.sendEmptyMessageDelayed(WHAT_UPDATE_TIMER, UPDATE_TIMER_INTERVAL);
                }
            }else {
                ivRecorderStatus.clearAnimation();
                recordHandler.removeMessages(WHAT_UPDATE_TIMER);
            }
        }
    }

    public void setRecordAutoTime(boolean autoTime) {
        this.autoTime = autoTime;
    }
}
