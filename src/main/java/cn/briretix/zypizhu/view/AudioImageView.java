/*
 * A compound view that shows one audio clip as an icon with a duration label, swapping the icon
 * for a frame animation while playing. It also carries the clip's metadata (local file, online and
 * mp3 paths, page number, x/y position, sign, file id) set by the host through setters. Touches
 * are consumed here and never passed on. A background HandlerThread is started each time the view
 * is attached to a window and quit when it is detached.
 */
package cn.briretix.zypizhu.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.briretix.zypizhu.CheckHomeWorkActivity;
import cn.briretix.zypizhu.R;

import java.io.File;

public class AudioImageView extends RelativeLayout {
	TextView audioText;
	ImageView audioIcon;
	ImageView rlAudio;
	/**
	 * Public so callers can read the clip's file, paths, page and position directly as well as
	 * through the setters.
	 */
	public File file;
	public String onLinePath = "";
	String location = "";
	String locationPath = "";
	public String mp3Path = "";

	ImageView audioAnimImage;
	AnimationDrawable audioAnim;
	// 是否正再加载
	public boolean isLoading = false;
	// 是否再播放
	public boolean isPlaying;
	// 在第几页发送的文件
	public int pageId;
	// 此文件的位置
	public int xPosition;
	public int yPosition;
	public String sign;
	View view;
	CheckHomeWorkActivity mActivity;
	String text;
	/**
	 * Handler bound to the thread that constructs the view.
	 */
	private Handler mainHandler = new Handler();
	/**
	 * Replaced in onAttachedToWindow before it is ever started, so this first instance is never
	 * run.
	 */
	private HandlerThread handlerThread = new HandlerThread("time");
	private Handler subHandler;
	int time;
	String fileId;

	public void setFileId(String fileId) {
		this.fileId = fileId;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public void setLocationPath(String locationPath) {
		this.locationPath = locationPath;
	}

	public void setOnLinePath(String onLinePath) {
		this.onLinePath = onLinePath;
	}

	public void setFile(File file) {
		this.file = file;
	}

	public void setTime(int time) {
		this.time = time;
	}

	ProgressBar progressBar;

	public AudioImageView(Context context) {
		super(context);
		initView(context);
	}

	public AudioImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.AudioImageView);
		// Only this constructor reads the audio_text attribute; the other two leave text null.
		text = typedArray.getString(R.styleable.AudioImageView_audio_text);
		typedArray.recycle();
		initView(context);
	}

	public AudioImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public void initView(Context context) {
		// The cast means the view can only be built with a CheckHomeWorkActivity context; any
		// other context throws ClassCastException here.
		mActivity=(CheckHomeWorkActivity) context;
		view = LayoutInflater.from(context).inflate(R.layout.audio_image_layout,
				this);
		audioText = (TextView) findViewById(R.id.audio_text);
		audioIcon = (ImageView) findViewById(R.id.audio_icon);
		audioAnimImage = (ImageView) findViewById(R.id.audio_anim);
		// Requires the audio_anim view's background in the layout to be an AnimationDrawable, or
		// this cast fails.
		audioAnim = (AnimationDrawable) audioAnimImage.getBackground();
		rlAudio = (ImageView) findViewById(R.id.rl_audio);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
	}

	/**
	 * @Title: startAnim 开启动画
	 * @return: void
	 */
	public void startAnim() {
		// Hiding the static icon lets the animation frames show in its place; stopAnim reverses
		// both steps.
		audioIcon.setVisibility(View.INVISIBLE);
		audioAnim.start();
		isPlaying = true;
	}

	/**
	 * @Title: stopAnim 停止动画
	 * @return: void
	 */
	public void stopAnim() {
		audioIcon.setVisibility(View.VISIBLE);
		audioAnim.stop();
		isPlaying = false;
	}

	/**
	 * 设置文件显示时间
	 * 
	 * @param s
	 */
	public void setText(String s) {
		this.audioText.setText(s);
	}

	public void setSign(String s) {
		this.sign = s;
	}

	public void setPageId(int n) {
		this.pageId = n;
	}

	public void setxPosition(int x) {
		this.xPosition = x;
	}

	public void setyPosition(int y) {
		this.yPosition = y;
	}

	/**
	 * 此View不允许用户触屏
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			break;

		default:
			break;
		}
		// Returning true consumes every touch event, so touches never reach views beneath this
		// one.
		return true;
	}

	/**
	 * 显示音频的时长
	 * 
	 * @param i
	 */
	public void showDuration(int i) {
		// Splits seconds into minutes and remainder, e.g. 75 gives 1'15" while 42 gives just 42".
		int min = i / 60;
		if (min > 0) {
			this.setText(min + "'" + i % 60 + "\"");
		} else {
			this.setText(i % 60 + "\"");
		}
	}

	/**
	 * 开启后台线程
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// A fresh thread is created on every attach because a thread whose looper has quit cannot
		// be started again.
		handlerThread = new HandlerThread("duration");
		handlerThread.start();
		// getLooper waits until the started thread has prepared its looper, so subHandler always
		// posts to this thread.
		subHandler = new Handler(handlerThread.getLooper());
	}

	/**
	 * 退出线程
	 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Stops the looper so the background thread ends when the view leaves the window.
		handlerThread.quit();
	}
}
