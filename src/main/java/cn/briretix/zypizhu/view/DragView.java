/*
 * Places the mark, voice and video icons and their delete buttons on the activity's imageLayer and
 * wires their touch behaviour. The Builder collects the activity, a default position, the page
 * bounds and the view with its type; build() detaches the view from any old parent, measures it,
 * clamps the position into the page, adds it with margins, then attaches listeners chosen by the
 * type. Voice and video icons play on a short press and, on a long press, show the delete button
 * the activity holds for the icon's sign; a delete button's click deletes that sign.
 */
package cn.briretix.zypizhu.view;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.briretix.zypizhu.CheckHomeWorkActivity;

/**
 * 把对错符号、语音、视频图标及其删除按钮摆放到画布层(imageLayer)上。
 * 类型：10 对错/印章，11 语音，12 语音删除，13 视频，14 视频删除
 */
public class DragView {
    /**
     * SIGN views get no listener in setActions; each of the other four types gets one.
     */
    public static final int SIGN = 10;
    public static final int AUDIO = 11;
    public static final int AUDIO_DELETE = 12;
    public static final int VIDEO = 13;
    public static final int VIDEO_DELETE = 14;

    public View view;

    private DragView(View view) {
        this.view = view;
    }

    /**
     * setActivity and setView must be called before build(), which uses both without a null check;
     * leaving the max size at 0 skips clamping.
     */
    public static class Builder {
        private CheckHomeWorkActivity activity;
        private int defaultLeft;
        private int defaultTop;
        private boolean needNearEdge;
        private int maxWidth;
        private int maxHeight;
        private View view;
        private int type;

        public Builder setActivity(CheckHomeWorkActivity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setDefaultLeft(int left) {
            this.defaultLeft = left;
            return this;
        }

        public Builder setDefaultTop(int top) {
            this.defaultTop = top;
            return this;
        }

        /**
         * 是否贴到最近的左右边
         */
        public Builder setNeedNearEdge(boolean needNearEdge) {
            this.needNearEdge = needNearEdge;
            return this;
        }

        /**
         * 图标不超出的范围（当前页的宽高）
         */
        public Builder setMaxWH(int maxWidth, int maxHeight) {
            this.maxWidth = maxWidth;
            this.maxHeight = maxHeight;
            return this;
        }

        public Builder setView(View view, int type) {
            this.view = view;
            this.type = type;
            return this;
        }

        public DragView build() {
            // ViewGroup.addView throws if the view still has a parent, so a view placed again is
            // first taken off its old one.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            // Measured without limits so its natural width and height are known for the clamping
            // below.
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int left = defaultLeft;
            int top = defaultTop;
            // Clamping only runs when both bounds are positive; otherwise the default left and top
            // are used unchanged.
            if (maxWidth > 0 && maxHeight > 0) {
                // E.g. page width 1000, icon width 100, default left 950: min(950, 900) gives 900;
                // a negative default becomes 0.
                left = Math.max(0, Math.min(left, maxWidth - view.getMeasuredWidth()));
                top = Math.max(0, Math.min(top, maxHeight - view.getMeasuredHeight()));
                if (needNearEdge) {
                    // Snaps by the icon's centre: left 300 gives centre 350, under 500, so it goes
                    // to 0; left 700 gives 750, so it goes to 900.
                    left = left + view.getMeasuredWidth() / 2 < maxWidth / 2 ? 0 : maxWidth - view.getMeasuredWidth();
                }
            }
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.leftMargin = left;
            params.topMargin = top;
            // The margins on WRAP_CONTENT params place the view's top-left corner at left, top
            // inside the layer.
            activity.imageLayer.addView(view, params);
            setActions();
            return new DragView(view);
        }

        private void setActions() {
            // Held in a final local so the listeners keep the activity set when build() ran.
            final CheckHomeWorkActivity activity = this.activity;
            if (type == AUDIO) {
                final AudioImageView audio = (AudioImageView) view;
                view.setOnTouchListener(new TapListener() {
                    @Override
                    void onTap() {
                        activity.playMp3(audio);
                    }

                    @Override
                    void onLongPress() {
                        // The activity may have no delete button for this sign, in which case the
                        // long press does nothing.
                        DeleteView delete = activity.getDeleteAudio(audio.sign);
                        if (delete != null) {
                            delete.showDeleteIcon();
                        }
                    }
                });
            } else if (type == VIDEO) {
                final VideoImageView video = (VideoImageView) view;
                view.setOnTouchListener(new TapListener() {
                    @Override
                    void onTap() {
                        activity.playUpime(video.getPath());
                    }

                    @Override
                    void onLongPress() {
                        DeleteView delete = activity.getDeleteVideo(video.getSign());
                        if (delete != null) {
                            delete.showDeleteIcon();
                        }
                    }
                });
            } else if (type == AUDIO_DELETE || type == VIDEO_DELETE) {
                final DeleteView delete = (DeleteView) view;
                // Delete buttons take plain clicks; the button's own sign picks what to delete,
                // and the type set on the Builder picks voice or video.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (type == AUDIO_DELETE) {
                            activity.deleteAudio(delete.getSign());
                        } else {
                            activity.deleteVideo(delete.getSign());
                        }
                    }
                });
            }
        }
    }

    /**
     * 点击播放，长按（500ms）显示删除按钮
     */
    abstract static class TapListener implements View.OnTouchListener {
        abstract void onTap();

        abstract void onLongPress();

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Only the release decides: held 600 ms counts as a long press, 200 ms as a tap, so
            // the long press fires when the finger lifts, not while it is still down.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (event.getEventTime() - event.getDownTime() >= 500) {
                    onLongPress();
                } else {
                    onTap();
                }
            }
            // Every event is consumed, so the view keeps getting the gesture up to ACTION_UP and
            // its own onTouchEvent, with any click handling, does not run.
            return true;
        }
    }
}
