/*
 * Shows a floating grading panel over CheckHomeWorkActivity and turns taps on it into calls back
 * into that activity. One shared instance from getInstance builds a fresh PopupWindow on each
 * showPopWindwo call, using either an audio-recording layout or a grade-seal layout, wires that
 * layout's views and then wires the drawing-tool title buttons. onClick dispatches by view id to
 * tool switches, undo, seal placement or recording. recordMp3 toggles between starting a recording
 * of up to five minutes, timed by TimeCount, and stopping it to place an audio marker on the page.
 * All state lives in fields reused across shows.
 */
package cn.briretix.zypizhu.popwindow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.briretix.zypizhu.CheckHomeWorkActivity;
import cn.briretix.zypizhu.R;
import cn.briretix.zypizhu.utils.CmdsUtils;
import cn.briretix.zypizhu.utils.Res;
import cn.briretix.zypizhu.view.NavigButton;

public class HomeWorkPopWindow extends PopupWindow implements View.OnClickListener {

    private Display display;
    /**
     * Created anew by every showPopWindwo call; this is the window actually shown, not the
     * PopupWindow this class extends.
     */
    public PopupWindow popupWindow;
    /**
     * Singleton holder returned by getInstance.
     */
    public static HomeWorkPopWindow recordPopWindow;
    private CheckHomeWorkActivity mActivity;
    private NavigButton recordImage;
    private RelativeLayout rl_record_close;
    private TextView recordTip, startRecord, recordTime;
    private ImageView animLeftImage, animRightImage;
    private LinearLayout hardLayout, passLayout, notBadLayout, goodLayout, excellentLayout;
    private AnimationDrawable animLeft, animRight;
    /**
     * Static, so the running timer is reachable outside this instance; replaced on each recording
     * start and cancelled when recording stops.
     */
    public static TimeCount timeCount;
    /**
     * Elapsed recording seconds, written by TimeCount.onTick and passed along with mp3Name when an
     * audio marker is placed.
     */
    private int time = 1;
    Context mContext;
    private int popType;
    /**
     * Random id from CmdsUtils.getRandomId, created at each recording start and passed to
     * startRecordMp3 and addAuidoImage.
     */
    private String mp3Name;
    /**
     * Seal offset in pixels from the image layer's right edge; zero means it is not yet computed,
     * see onClick.
     */
    private int marginRignt;
    private int marginTop;
    /**
     * Values for showPopWindwo's type: RECORD selects the recording layout, and any other value
     * selects the seal layout.
     */
    public static final int RECORD = 0;
    public static final int SEAL = 1;

    public ImageView undo_bt;

    private HomeWorkPopWindow() {

    }

    public static HomeWorkPopWindow getInstance() {
        if (recordPopWindow == null) {
            recordPopWindow = new HomeWorkPopWindow();
        }
        return recordPopWindow;
    }

    /**
     * With left true the window is 220 x 110 dp, placed at the left edge and offset 75 dp across
     * and 100 dp down. With left false it is full width and wraps its height at the bottom.
     * context must be a CheckHomeWorkActivity, or the cast throws ClassCastException.
     */
    public void showPopWindwo(Context context, View view, int type,boolean left) {
        popType = type;
        mContext = context;
        mActivity = (CheckHomeWorkActivity) context;
        display = mActivity.getWindowManager().getDefaultDisplay();
        popupWindow = new PopupWindow();
        // The window is not focusable and ignores outside touches, so the activity underneath
        // keeps receiving input while the panel is shown.
        popupWindow.setFocusable(false);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(false);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        int w = left?Res.dp2px(context,220):ViewGroup.LayoutParams.MATCH_PARENT;
        int h = left?Res.dp2px(context,110):ViewGroup.LayoutParams.WRAP_CONTENT;
        popupWindow.setWidth(w);
        popupWindow.setHeight(h);
        popupWindow.setAnimationStyle(R.style.popwindow_anim_style);
        View menuView = RelativeLayout.inflate(context, type == RECORD ? (R.layout.record_mp3_layout)
                : (R.layout.seal_layout), null);
        popupWindow.setContentView(menuView);
        if(left){
            popupWindow.showAtLocation(view, Gravity.LEFT, Res.dp2px(context, 75), Res.dp2px(context, 100));
        }else {
            popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        }

        // Views are wired after showing. Fields that belong to the other layout type keep whatever
        // values earlier shows left in them.
        if (type == RECORD) {
            initRecordView(menuView);
        } else {
            initSealView(menuView);
        }
        initTitleView(menuView);
    }

    public void initRecordView(View menuView) {
        recordImage = ((NavigButton) menuView.findViewById(R.id.record_image));
        recordImage.hideText();
        recordImage.setOnClickListener(this);
        rl_record_close = (RelativeLayout) menuView.findViewById(R.id.rl_record_close);
        rl_record_close.setOnClickListener(this);
        recordTip = (TextView) menuView.findViewById(R.id.record_tip);
        startRecord = (TextView) menuView.findViewById(R.id.start_record);
        recordTime = (TextView) menuView.findViewById(R.id.record_time);
        animLeftImage = (ImageView) menuView.findViewById(R.id.record_anim_left);
        animRightImage = (ImageView) menuView.findViewById(R.id.record_anim_right);
        // Both image views must have animation-list backgrounds, or these casts throw.
        animLeft = (AnimationDrawable) animLeftImage.getBackground();
        animRight = (AnimationDrawable) animRightImage.getBackground();
    }

    public void initSealView(View menuView) {
        hardLayout = (LinearLayout) menuView.findViewById(R.id.hard_layout);
        passLayout = (LinearLayout) menuView.findViewById(R.id.pass_layout);
        notBadLayout = (LinearLayout) menuView.findViewById(R.id.not_bad_layout);
        goodLayout = (LinearLayout) menuView.findViewById(R.id.good_layout);
        excellentLayout = (LinearLayout) menuView.findViewById(R.id.excellent_layout);
        hardLayout.setOnClickListener(this);
        passLayout.setOnClickListener(this);
        notBadLayout.setOnClickListener(this);
        goodLayout.setOnClickListener(this);
        excellentLayout.setOnClickListener(this);
    }

    public void initTitleView(View menuView) {
        undo_bt = (ImageView) menuView.findViewById(R.id.undo_bt_icon);
        undo_bt.setOnClickListener(this);
        View paint_bt = menuView.findViewById(R.id.paint_bt);
        paint_bt.setOnClickListener(this);
        View error_bt = menuView.findViewById(R.id.error_bt);
        error_bt.setOnClickListener(this);
        View right_bt = menuView.findViewById(R.id.right_bt);
        right_bt.setOnClickListener(this);
        View more_bt = menuView.findViewById(R.id.more_bt);
        more_bt.setOnClickListener(this);
        View rotate_bt = menuView.findViewById(R.id.rotate_bt);
        rotate_bt.setOnClickListener(this);
        View text_bt = menuView.findViewById(R.id.text_bt);
        text_bt.setOnClickListener(this);
        View eraser_bt = menuView.findViewById(R.id.eraser_bt);
        eraser_bt.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Pixel margins are computed on the first click, once mContext is set, and reused
        // afterwards.
        if (marginRignt == 0) {
            marginRignt = CmdsUtils.dip2px(mContext, 60);
            marginTop = CmdsUtils.dip2px(mContext, 40);
        }
        int vId = v.getId();
        if (vId == R.id.undo_bt_icon) {
            // Undoes on the current page's draw view; currentPage counts from 1 while the list
            // index counts from 0.
            mActivity.drawViewList.get(mActivity.currentPage - 1).undo();

        } else if (vId == R.id.paint_bt) {
            mActivity.micSet();
            mActivity.checkPaint();
        } else if (vId == R.id.rotate_bt) {
            mActivity.micSet();
            mActivity.checkRotate();
        } else if (vId == R.id.error_bt) {
            mActivity.micSet();
            mActivity.checkErrorSign();
        } else if (vId == R.id.right_bt) {
            mActivity.micSet();
            mActivity.checkRightSign();
        } else if (vId == R.id.text_bt) {
            mActivity.micSet();
            mActivity.checkText();
        } else if (vId == R.id.eraser_bt) {
            mActivity.checkEraser();
        } else if (vId == R.id.more_bt) {
            mActivity.checkMore();
        } else if (vId == R.id.hard_layout) {
            scaleTo(1.1f, R.id.hard_layout);
            // Seal codes 2 to 6 stand for hard, pass, not bad, good and excellent. Each seal is
            // placed near the image layer's top-right corner, marginRignt pixels in from its right
            // edge and marginTop pixels down.
            mActivity.addSign(mActivity.imageLayer.getWidth() - marginRignt, marginTop,
                    2,
                    false);
        } else if (vId == R.id.pass_layout) {
            scaleTo(1.1f, R.id.pass_layout);
            mActivity.addSign(mActivity.imageLayer.getWidth() - marginRignt, marginTop,
                    3,
                    false);
        } else if (vId == R.id.not_bad_layout) {
            scaleTo(1.1f, R.id.not_bad_layout);
            mActivity.addSign(mActivity.imageLayer.getWidth() - marginRignt, marginTop,
                    4,
                    false);
        } else if (vId == R.id.good_layout) {
            scaleTo(1.1f, R.id.good_layout);
            mActivity.addSign(mActivity.imageLayer.getWidth() - marginRignt, marginTop,
                    5,
                    false);
        } else if (vId == R.id.excellent_layout) {
            scaleTo(1.1f, R.id.excellent_layout);
            mActivity.addSign(mActivity.imageLayer.getWidth() - marginRignt, marginTop,
                    6,
                    false);
        } else if (vId == R.id.record_image) {
            recordMp3();
            recordImage.view.setActivated(false);
        } else if (vId == R.id.rl_record_close) {
            // Closing dismisses the panel first, then calls micSet and judge on the activity.
            mActivity.dismissPopWindow();
            mActivity.micSet();
            mActivity.judge();
        }
    }

    /**
     * Enlarges only the layout whose id equals listener to ratio and resets the other four to 1,
     * so one seal looks selected. For example, with 1.1f and pass_layout, pass is drawn at 110%
     * and the rest at 100%.
     */
    private void scaleTo(float ratio, int listener) {
        hardLayout.setScaleX(listener == R.id.hard_layout ? ratio : 1f);
        hardLayout.setScaleY(listener == R.id.hard_layout ? ratio : 1f);
        passLayout.setScaleX(listener == R.id.pass_layout ? ratio : 1f);
        passLayout.setScaleY(listener == R.id.pass_layout ? ratio : 1f);
        notBadLayout.setScaleX(listener == R.id.not_bad_layout ? ratio : 1f);
        notBadLayout.setScaleY(listener == R.id.not_bad_layout ? ratio : 1f);
        goodLayout.setScaleX(listener == R.id.good_layout ? ratio : 1f);
        goodLayout.setScaleY(listener == R.id.good_layout ? ratio : 1f);
        excellentLayout.setScaleX(listener == R.id.excellent_layout ? ratio : 1f);
        excellentLayout.setScaleY(listener == R.id.excellent_layout ? ratio : 1f);
    }

    /**
     * Acts as a toggle keyed on recordImage's checked state: checked means a recording is running
     * and this call stops it, otherwise it starts one. Stopping relies on the earlier start,
     * because it cancels that start's timeCount and reuses its mp3Name.
     */
    public void recordMp3() {
        if (recordImage.getChecked()) {
            animLeft.stop();
            animRight.stop();
            animLeftImage.setVisibility(View.INVISIBLE);
            animRightImage.setVisibility(View.INVISIBLE);
            // eachAudioMap counts the audio markers already placed on each 0-based page. The count
            // pushes the new marker 100 units further down for each earlier marker, and it is
            // incremented after the marker is placed.
            int pageNum = mActivity.eachAudioMap.get(mActivity.currentPage - 1);
            // Example: with pageNum 2, px2dp of a quarter of the layer height equal to 100 and
            // getPageAudioSize 3, y is 200 + 100 + 15 = 315. If y + 100 exceeds the layer height,
            // y falls back to the quarter-height value.
            int y = pageNum * 100 + Res.px2dp(mActivity, mActivity.imageLayer.getHeight() / 4) +
                    mActivity.getPageAudioSize() * 5;
            if (y + 100 > mActivity.imageLayer.getHeight()) {
                y = Res.px2dp(mActivity, mActivity.imageLayer.getHeight() / 4);
            }

            recordTime.setVisibility(View.INVISIBLE);
            startRecord.setVisibility(View.VISIBLE);
            recordImage.setChecked(false);
            mActivity.stopRecordMp3();
            timeCount.cancel();
            mActivity.addAuidoImage(Res.px2dp(mActivity, mActivity.imageLayer.getWidth() / 2), y,
                    time, mp3Name);
            mActivity.eachAudioMap.put(mActivity.currentPage - 1, ++pageNum);
        } else {
            animRight.start();
            animLeft.start();
            animLeftImage.setVisibility(View.VISIBLE);
            animRightImage.setVisibility(View.VISIBLE);
            mp3Name = CmdsUtils.getRandomId();
            recordTime.setVisibility(View.VISIBLE);
            startRecord.setVisibility(View.INVISIBLE);
            recordImage.setChecked(true);
            mActivity.startRecordMp3(mp3Name);
            // Counts down 300 000 ms in 1 000 ms ticks, which limits a recording to five minutes.
            timeCount = new TimeCount(300000, 1000);
            timeCount.start();
        }
    }

    /**
     * Places a marker for the latest recording using the current time and mp3Name, without
     * stopping anything. y stacks 100 units per entry in audioImageList below half the layer
     * height and falls back to half height when y + 100 exceeds the layer height.
     */
    public void addDismissAudio() {
        int y = mActivity.audioImageList.size() * 100 + Res.px2dp(mActivity, mActivity.imageLayer.getHeight() / 2);
        if (y + 100 > mActivity.imageLayer.getHeight()) {
            y = Res.px2dp(mActivity, mActivity.imageLayer.getHeight() / 2);
        }
        mActivity.addAuidoImage(Res.px2dp(mActivity, mActivity.imageLayer.getWidth() / 2), y,
                time, mp3Name);
    }

    /**
     * Updates recordTime once per tick while recording and stops the recording when elapsed time
     * reaches 299 seconds.
     */
    public class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {//计时完毕时触发
            Log.d("zh", "time_on_finish:" + time);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Elapsed seconds from the remaining time: with 235 000 ms left, time is 300 - 235 - 1
            // = 64.
            time = (int) (300 - millisUntilFinished / 1000) - 1;
            // Under ten seconds, both parts are padded: 5 shows as 00:05.
            if (time < 10) {
                recordTime.setText("00:" + "0" + time);
            } else if (time >= 10 && time < 60) {
                recordTime.setText("00:" + time);
            } else if (time % 60 < 10) {
                recordTime.setText("0" + (time / 60) + ":" + "0" + time % 60);
            }
            else if (time == 299) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        recordMp3();
                    }
                });
            } else {
                // Times of a minute or more with two-digit seconds: 75 shows as 01:15.
                recordTime.setText("0" + (time / 60) + ":"+time % 60);
            }
        }
    }

}
