/*
 * Dialog shown while class is paused for a rest. For the initiator it shows elapsed time that
 * ticks each second. Each tick increments count, and setTime redraws and schedules the next tick,
 * so one pending message keeps the chain going. For anyone else it shows fixed text. The continue
 * button stops the ticks, closes the dialog and, unless the user is a listener, asks the activity
 * to resume class.
 */
package com.briretix.plasoliveclassandroidsdk.newupime;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.briretix.plasoliveclassandroidsdk.R;

public class ClassRestDialog1609 extends Dialog {
    View view;

    private FlutterUpimeActivity activity;
    private TextView tv_time, tv_continue;
    private View splitView;
    private boolean isInitiator;
    private boolean isListener;
    Context context;
    /**
     * Seconds elapsed. It is not reset on stop, so a dialog shown again continues from the last
     * value.
     */
    private int count = 0;
    /**
     * Built without a Looper argument, so it runs on the looper of the thread that creates the
     * dialog and updates tv_time there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == UPDATE_TIME) {
                count++;
                setTime(count);
            }
        }

    };
    private static final int UPDATE_TIME = 0;

    public ClassRestDialog1609(Context context, int theme, boolean isInitiator, boolean isListener) {
        super(context, theme);
        this.context = context;
        // The context must be a FlutterUpimeActivity, or this cast throws ClassCastException.
        this.activity = (FlutterUpimeActivity) context;
        this.isInitiator = isInitiator;
        this.isListener = isListener;
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = LayoutInflater.from(context).inflate(R.layout.layout_classrest_dialog, null);
        setContentView(view);
        initView(view);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // initView has already posted the first tick on a first show, so this check prevents a
        // second chain that would advance the time twice per second; after onStop cleared the
        // queue, it restarts ticking.
        if (isInitiator && !handler.hasMessages(UPDATE_TIME)) {
            startTiming();
        }
    }

    @Override
    protected void onStop() {
        // Clears all pending ticks so the counter stops while the dialog is not visible.
        handler.removeCallbacksAndMessages(null);
        super.onStop();
    }

    private void initView(View v) {
        tv_time = v.findViewById(R.id.tv_time);
        tv_continue = v.findViewById(R.id.tv_continue);
        tv_continue.setOnClickListener(view -> {
            handler.removeCallbacksAndMessages(null);
            dismiss();
            if (!isListener) {
                activity.continueClass(true);
            }
        });
        splitView = v.findViewById(R.id.view);
        if (isInitiator) {
            startTiming();
        } else {
            // Listeners see the rest text with an OK button; others see the pause text with a
            // keep-class button.
            tv_time.setText(isListener ? activity.getString(R.string.have_a_rest) : activity.getString(R.string.class_pause));
            if (isListener) {
                tv_continue.setText(R.string.general_ok);
            } else {
                tv_continue.setText(R.string.keep_class);
            }
        }
    }

    public void startTiming() {
        handler.sendEmptyMessageDelayed(UPDATE_TIME, 1000L);
    }

    private void setTime(int count) {
        // For example, count 45 gives (0, 45), count 75 gives (1, 15) and count 130 uses the
        // second format with 130 / 60 = 2.
        if (count < 60) {
            tv_time.setText(String.format(context.getResources().getString(R.string.show_time1), 0, count));
        } else if (count < 120) {
            tv_time.setText(String.format(context.getResources().getString(R.string.show_time1), 1, count % 60));
        } else {
            tv_time.setText(String.format(context.getResources().getString(R.string.show_time2), count / 60));
        }
        // Each tick schedules the next, about one second later.
        handler.sendEmptyMessageDelayed(UPDATE_TIME, 1000L);
    }
}
