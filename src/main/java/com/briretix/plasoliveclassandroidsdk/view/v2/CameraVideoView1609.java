/*
 * Shows one participant's camera tile at a 16:9 ratio and lets the local user operate on it: bind
 * fills in name, role, score and avatar, and setVideoView1609 places the video renderer inside the
 * tile. registerSubscribe listens to shared event streams, keeps only events whose login name
 * matches the bound user, and refreshes the indicators. Taps and gestures open an action popup or
 * an in-place bottom bar, and their buttons send control requests. For managers, dragging and
 * pinching move or resize the tile over the whiteboard, and the final position goes out as a
 * HeaderLocRequest in whiteboard-relative units. recLocView applies position messages that come
 * back the other way and records them in mLastLocInfo. bind must run before any event arrives,
 * because nearly every path reads mUser1609.
 */
package com.briretix.plasoliveclassandroidsdk.view.v2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import autodispose2.AutoDispose;
import autodispose2.android.ViewScopeProvider;

import butterknife.BindView;

import cn.briretix.Globals;
import cn.briretix.bridge.AVManager;
import cn.briretix.bridge.DataManager;
import cn.briretix.bridge.SubjectManager;
import cn.briretix.data.User;
import cn.briretix.server.req.control.DisableRequest;
import cn.briretix.server.req.control.DisableRequest1609;
import cn.briretix.server.req.control.EnableRequest;
import cn.briretix.server.req.control.EnableRequest1609;
import cn.briretix.server.req.control.HeaderLocRequest;
import cn.briretix.server.req.control.MirrorRequest;
import cn.briretix.server.req.control.OnFixRequest1609;
import cn.briretix.server.req.control.VideoMarkRequest1609;

import com.briretix.plasoliveclassandroidsdk.R;
import com.briretix.plasoliveclassandroidsdk.R2;
import com.briretix.plasoliveclassandroidsdk.newupime.HeaderLocInfo;
import com.briretix.plasoliveclassandroidsdk.newupime.HeaderManager;
import com.briretix.plasoliveclassandroidsdk.newupime.User1609;
import com.briretix.plasoliveclassandroidsdk.newupime.function.CameraVideoViewHelper1609;
import com.briretix.plasoliveclassandroidsdk.skin.SkinHelper;
import com.briretix.plasoliveclassandroidsdk.skin.SkinManager;
import com.briretix.plasoliveclassandroidsdk.util.FindUserUtil;
import com.briretix.plasoliveclassandroidsdk.util.ImageUtil;
import com.briretix.plasoliveclassandroidsdk.util.Res;
import com.briretix.plasoliveclassandroidsdk.view.DragView;
import com.squareup.picasso.Picasso;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Tile subclass that adds its own layout, action popup, fix/score/mark indicators and manager-only
 * move and resize gestures on top of CameraVideoView.
 */
public class CameraVideoView1609 extends CameraVideoView {
    /**
     * Current touch operation: OP_MOVE after a single finger goes down, OP_RESIZE once a second
     * finger joins, and OP_NORMAL after any extra finger lifts.
     */
    private static final int OP_MOVE = 1;
    private static final int OP_NORMAL = 0;
    private static final int OP_RESIZE = 2;

    /**
     * Supplied through setCameraVideoViewHelper1609; it performs the actual reparenting and layout
     * for full-screen and fill modes. Most of its uses check for null first, but onTouchEvent and
     * sendUpTouchEvent do not.
     */
    private CameraVideoViewHelper1609 helper1609;

    /**
     * Participant shown by this tile, set by innerBind. Subscriptions, popup buttons and state
     * updates all read it.
     */
    public User1609 mUser1609;
    @BindView(R2.id.llName)
    LinearLayout mLlName;
    @BindView(R2.id.llScore)
    LinearLayout mLlScore;
    @BindView(R2.id.ivFixed)
    ImageView mIvFixed;

    private int opType;
    /**
     * Raw screen coordinates of the last processed touch point, so each move applies only the
     * change since the previous event.
     */
    private float lastX;
    private float lastY;

    private String TAG = getClass().getSimpleName();
    private Context mContext = null;

    public CameraVideoView1609(Context context) {
        this(context, null);
    }

    public CameraVideoView1609(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The tile starts with the bottom action bar and the mirror icon hidden and the name shown.
     * Long press is turned off so a held finger stays a drag and never fires onLongPress.
     */
    public CameraVideoView1609(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Height-to-width scale of 9/16 for the 16:9 tile, kept in the superclass field.
        mScale = 9.0 / 16;
        bottomLayout.setVisibility(GONE);
        tvName.setVisibility(VISIBLE);
        ivMirror.setVisibility(GONE);
        mGestureDetector = new GestureDetector(context, mOnGestureListener);
        mGestureDetector.setIsLongpressEnabled(false);
        mContext = context;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void registerSubscribe() {
        logger.info("subscrible 16/9");
        // Every stream subscribes on the io scheduler and is observed on the main thread, so views
        // are touched only on the UI thread. AutoDispose binds each subscription to this view's
        // attach scope. Each event for another login name is ignored.
        SubjectManager.getInstance().subjectUpdateUser()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(ViewScopeProvider.from(this)))
                .subscribe(user -> {
                    if (user.getLoginName().equals(mUser1609.getLoginName())) {
                        // Update types 2, 3 and 5 are handled, and any other type does nothing.
                        // Type 2 copies only the camera uid. Type 3 rebinds the renderer when
                        // isVideoChange reports a change and then refreshes all indicators. Type 5
                        // copies the marked flag before refreshing.
                        switch (user.mType) {
                            case 2:
                                mUser1609.mCamUid = user.mCamUid;
                                break;
                            case 3:
                                if (mUser1609.isVideoChange()) {
                                    updateDisplayView();
                                }
                                changeUserStatus1609();
                                break;
                            case 5:
                                mUser1609.mIsMarked = user.mIsMarked;
                                changeUserStatus1609();
                                break;
                        }
                    }
                });
        // Fix-state payloads are two-element lists: login name at index 0 and the new integer
        // state at index 1.
        SubjectManager.getInstance().subjectFixState()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(ViewScopeProvider.from(this)))
                .subscribe(payload -> {
                    if (payload.get(0).equals(mUser1609.getLoginName())) {
                        mUser1609.mFixState = (int) payload.get(1);
                        updateFixState();
                    }
                });
        // A group-type change can alter border colours for every tile, so it redraws the border
        // without checking the user.
        SubjectManager.getInstance().subjectGroupType()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(ViewScopeProvider.from(this)))
                .subscribe(integer -> {
                    updateBorder();
                });
        SubjectManager.getInstance().subjectGroupColor()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(ViewScopeProvider.from(this)))
                .subscribe(payload -> {
                    if (payload.get(0).equals(mUser1609.getLoginName())) {
                        mUser1609.mGroupColor = payload.get(1).toString();
                        updateBorder();
                    }
                });

        // Score payload: index 0 is the login name and index 1 is the integer score, shown through
        // updateScore.
        SubjectManager.getInstance().subjectScore()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(ViewScopeProvider.from(this)))
                .subscribe(payload -> {
                    if (payload.get(0).equals(mUser1609.getLoginName())) {
                        mUser1609.mScore = (int) payload.get(1);
                        updateScore();
                    }
                });
        SubjectManager.getInstance().subjectMirrorChange()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(ViewScopeProvider.from(this)))
                .subscribe(payload -> {
                    // The mirror flag is kept in two places, the user model and the inherited
                    // isMirror field, so later reads in setMirror and the popup stay consistent.
                    if (payload.get(0).equals(mUser1609.getLoginName())) {
                        mUser1609.isMirror = (boolean) payload.get(1);
                        isMirror = mUser1609.isMirror;
                        updateMirrorState();
                    }
                });
        // Volume levels feed mVolumObserver, which drives the speaking indicator. The subscription
        // is tied to the same view scope.
        AVManager.getInstance().subscribeVolumeStats(ViewScopeProvider.from(this), mVolumObserver);
    }

    /**
     * Applies a position message for this tile. A message with any non-zero field is stored as the
     * last location and puts the tile in full-screen mode. An all-zero message, such as the one
     * sendPrimaryUpTouchEvent sends, leaves isFullScreen and mLastLocInfo unchanged and is still
     * handed to the helper. The message always ends fill mode.
     */
    public void recLocView(HeaderLocInfo info) {
        if (!mUser1609.getUid().equals(String.valueOf(info.uid))) return;
        if (info.top != 0 || info.left != 0 || info.width != 0 || info.height != 0) {
            mLastLocInfo = info;
            isFullScreen = true;
        }

        mIsFill = false;
        if (helper1609 != null) {
            helper1609.handleFullScreen1609(this, info);
        }
        // Asks the AV layer for the high-quality stream while the tile is full screen.
        AVManager.getInstance().setRemoteBigVideoStream(mUser1609.getUid(), isFullScreen);
        if (mPopContentView != null) {
            View fullScreenView = mPopContentView.findViewById(R.id.ivFullScreen);
            fullScreenView.setSelected(true);
        }
        updateBorder();
    }

    /**
     * Last location received or sent for this tile. sendUpTouchEvent overwrites it after each
     * send, so updateLocView can replay it.
     */
    private HeaderLocInfo mLastLocInfo = new HeaderLocInfo();

    /**
     * Replays the stored location, for example after the container has been laid out again.
     */
    public void updateLocView() {
        recLocView(mLastLocInfo);
    }

    /**
     * Parent the tile had when it entered fill mode. On exit it decides whether the tile goes back
     * to normal.
     */
    private ViewGroup mOriginParent;

    /**
     * Toggles fill mode, which is entered by a manager's double tap. Entering remembers the
     * parent, sets both fill and full-screen flags and sends the new location. On exit, a tile
     * that came from a parent other than the helper's full-screen container returns to normal and
     * sends an all-zero location. A tile that was already floating in that container stays full
     * screen and sends nothing.
     */
    private void switchFillScreen() {
        if (!mIsFill) {
            mOriginParent = (ViewGroup) getParent();
            mIsFill = true;
            isFullScreen = true;
            if (helper1609 != null) {
                helper1609.handleFillScreen1609(this, isFullScreen, mIsFill, mOriginParent);
            }
            AVManager.getInstance().setRemoteBigVideoStream(mUser1609.getUid(), isFullScreen);

            if (mPopContentView != null) {
                View fullScreenView = mPopContentView.findViewById(R.id.ivFullScreen);
                fullScreenView.setSelected(isFullScreen);
            }
            sendUpTouchEvent();
        } else {
            mIsFill = false;
            if (helper1609 != null) {
                if (mOriginParent != helper1609.getFullScreenContainer()) {
                    isFullScreen = false;
                }
                helper1609.handleFillScreen1609(this, isFullScreen, mIsFill, mOriginParent);
            }
            AVManager.getInstance().setRemoteBigVideoStream(mUser1609.getUid(), isFullScreen);
            if (mPopContentView != null) {
                View fullScreenView = mPopContentView.findViewById(R.id.ivFullScreen);
                fullScreenView.setSelected(isFullScreen);
            }
            if (!isFullScreen) {
                sendPrimaryUpTouchEvent();
            }

        }
        updateBorder();
    }

    /**
     * Refreshes every indicator from mUser1609 in one pass; used when a user-update event arrives.
     */
    public void changeUserStatus1609() {
        updateVideoState();
        updateVoiceState();
        updateHandlerState();
        updateFullScreenState();
        updateFixState();
        updateMirrorState();
        updateScore();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.camera_video_view_1609;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * In full screen the in-place bottomLayout serves as the action bar: the first tap shows it,
     * swaps name for score and makes it the popup content, and the next tap hides it. When the
     * tile is not full screen, each tap opens the floating action popup instead.
     */
    private void singleTap() {
        if (isFullScreen) {
            if (bottomLayout.getVisibility() == VISIBLE) {
                bottomLayout.setVisibility(GONE);
                showScore(false);
                //隐藏的时候，如果有固定状态，显示固定
                checkIfFix();
            } else {
                bottomLayout.setVisibility(VISIBLE);
                showScore(true);
                // Wires bottomLayout's buttons the same way a popup's buttons are wired, so both
                // action surfaces behave alike.
                initPopView(bottomLayout);
                mPopContentView = bottomLayout;
                showFixed(false);
            }
        } else {
            showCameraActionPop();
            showScore(true);
        }
        updateBorder();
    }

    /**
     * Only listener and visitor tiles swap their name row for the score row. Speaker and assistant
     * tiles keep the name row whatever show is.
     */
    private void showScore(boolean show) {
        if (mUser1609 == null) return;
        if (!mUser1609.isListener() && !mUser1609.isVisitor()) {
            return;
        }
        if (show) {
            mLlScore.setVisibility(VISIBLE);
            mLlName.setVisibility(GONE);
        } else {
            mLlScore.setVisibility(GONE);
            mLlName.setVisibility(VISIBLE);
        }
    }

    /**
     * The border is recomputed before the new background is applied.
     */
    @Override
    public void setBackground(Drawable background) {
        updateBorder();
        super.setBackground(background);
    }

    /**
     * Sends an enable or disable audio request carrying the user's current status. When disabling,
     * the volume meter is hidden at once instead of waiting for the next volume event.
     */
    @Override
    public void enableVoice(boolean enable) {
        (enable ? (new EnableRequest1609(mUser1609.getLoginName())).setStatus(mUser1609.getStatus()).setAudioEnable()
                : (new DisableRequest1609(mUser1609.getLoginName())).setStatus(mUser1609.getStatus()).setAudioDisable()).send();
        if (!enable) {
            voiceView.setVisibility(INVISIBLE);
        }
        updateVoiceState();
    }


    /**
     * In fill mode the parent's height spec is used unchanged. In normal mode an explicit positive
     * layout height becomes an EXACTLY spec; otherwise the width spec is reused as the height
     * spec. Only full-screen mode defers to the superclass ratio logic.
     */
    @Override
    protected int scaleHeightMeasureSpec(int widthMeasureSpec, int heightMeasureSpec) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (mIsFill)
            return heightMeasureSpec;
        if (!isFullScreen()) {
            if (lp.height > 0) {
                return MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
            }
            return widthMeasureSpec;
        } else
            return super.scaleHeightMeasureSpec(widthMeasureSpec, heightMeasureSpec);
    }


    /**
     * True while the tile fills its container after a double tap. Touch handling then consumes
     * events without moving or resizing, and hideScreenByHandler does nothing.
     */
    protected boolean mIsFill = false;

    /**
     * Grows or shrinks the tile by twice the pinch change and shifts its margins so it scales
     * around its centre. Example: width 400, distanceChange 10 gives distance 20 and width 420;
     * leftMargin drops by 10 and topMargin by 5, and the final height is 420 / 2 = 210. Width is
     * clamped between the whiteboard width and 182dp, and the height cap re-derives width as
     * height * 2. A change that rounds to 0 returns early.
     */
    protected void resizeHeaderView(float distanceChange) {
        mIsFill = false;
        Globals.INSTANCE.isCameraVisible();
        android.view.ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams instanceof MarginLayoutParams) {
            int distance = (int) (distanceChange * 2);
            if (distance == 0) {
                return;
            }
            layoutParams.width += distance;
            //判断是否大宽度
            int maxWidth = (int) Globals.INSTANCE.getWhiteBoardWidth();
            int maxHeight = (int) Globals.INSTANCE.getWhiteBoardHeight();
            if (layoutParams.width > maxWidth) {
                layoutParams.width = maxWidth;
                layoutParams.height = (int) (layoutParams.width / 2.0f);
            }
            if (layoutParams.width < Res.dp2px(getContext(), 182))
                layoutParams.width = Res.dp2px(getContext(), 182);
            if (layoutParams.height > maxHeight) {
                layoutParams.height = maxHeight;
                layoutParams.width = (int) (layoutParams.height * 2.0f);
            }
            // Margins shift only while the tile is below the whiteboard size, so a tile at the cap
            // does not drift.
            if (layoutParams.width < maxWidth) {
                ((MarginLayoutParams) layoutParams).leftMargin -= (distance / 2.0f);
            }
            if (layoutParams.height < maxHeight) {
                ((MarginLayoutParams) layoutParams).topMargin -= (distance / 2.0f / 2.0f);
            }
            // Height is always reset to half the width last, whatever the clamps above produced.
            layoutParams.height = (int) (layoutParams.width / 2.0f);
            setLayoutParams(layoutParams);
        }
    }

    /**
     * Only in full-screen mode: enforces the 182dp minimum width and sets the height to width * 9
     * / 16, e.g. width 320 gives height 180.
     */
    public void checkSize() {
        android.view.ViewGroup.LayoutParams layoutParams
                = getLayoutParams();
        if (layoutParams instanceof MarginLayoutParams && isFullScreen) {
            if (layoutParams.width < Res.dp2px(getContext(), 182))
                layoutParams.width = Res.dp2px(getContext(), 182);
            layoutParams.height = (int) (layoutParams.width / 16.0f * 9.0f);
            setLayoutParams(layoutParams);
        }
    }

    /**
     * Pointer spread at the previous resize step, so each move resizes by the change since then.
     */
    private float lastDistance;
    /**
     * Set once a move exceeds one pixel or a resize is under way. It tells ACTION_UP to broadcast
     * the new location.
     */
    private boolean mIsMove = false;

    /**
     * Set by a manager's double tap and cleared on each ACTION_DOWN. It stops the following
     * ACTION_UP from triggering the DragView drop.
     */
    private boolean mIsDoubleTap = false;


    GestureDetector.OnGestureListener mOnGestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public void onLongPress(MotionEvent e) {
            Log.i(TAG, "onLongPress: ");
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {

        }

        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        // A double tap is refused with a toast when the media count is exceeded and the tile is
        // not already full screen. In a discussion group it is ignored unless the tile's user is a
        // manager. Only a local manager can toggle fill mode. Returning true in every case makes
        // onTouchEvent treat the event as consumed.
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            boolean isExceedMedia = HeaderManager.getInstance().isExceedMediaCount();
            // 如果超过人数且是小room
            if (isExceedMedia && !isFullScreen) {
                if (mContext != null) {
                    Toast.makeText(mContext, mContext.getString(R.string.exceed_media_count), Toast.LENGTH_LONG).show();
                }
                return true;
            }
            // 小组讨论只有创建者才能操作
            if (HeaderManager.getInstance().isDiscussGroup() && !mUser1609.isManager()) {
                return true;
            }

            if ((HeaderManager.getInstance().getMe() != null && HeaderManager.getInstance().getMe().isManager())) {
                mIsDoubleTap = true;
                switchFillScreen();
            }
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }

        // The time is recorded before the action runs, so showCameraActionPop can compare it with
        // the last popup dismissal.
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            mSingleTapTime = System.currentTimeMillis();
            singleTap();
            return true;
        }
    };
    GestureDetector mGestureDetector;

    /**
     * Message code for popup re-centring after the popup content changes width.
     */
    private int LAYOUT_CHANGE = 1000;

    /**
     * mCurWidth is the tile width when the popup opened, and mInitXoff is the horizontal offset
     * currently applied to centre the popup under the tile.
     */
    private int mCurWidth = 0;
    private int mInitXoff = 0;
    /**
     * Recentres the popup from the measured content width in arg1. Example: content 352px over a
     * 300px tile gives xOff 26, so the popup is moved 26px left. It updates only when the offset
     * changes, which avoids redundant window updates on repeated layouts.
     */
    private Handler mLayoutChgHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == LAYOUT_CHANGE) {
                int yOffset = Res.dp2px(getContext(), 3);
                int width = msg.arg1;
                int xOff = (width - mCurWidth) / 2;
                if (mInitXoff != xOff) {
                    mInitXoff = xOff;
                    mCameraPopWindow.update(mCurView, -xOff, yOffset, ViewGroup.LayoutParams.WRAP_CONTENT, Res.dp2px(getContext(), 40));
                }
            }
        }
    };

    /**
     * The gesture detector sees every event first. Because onDown, onScroll, onFling and
     * onSingleTapUp return false, a consumed result here mainly comes from onDoubleTap. Users who
     * are not managers, or when no local user is known, have every remaining event consumed with
     * no move or resize.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mIsDoubleTap = false;
        }
        boolean isConsume = mGestureDetector.onTouchEvent(event);
        if (isConsume) {
            return isConsume;
        }
        if (HeaderManager.getInstance().getMe() == null) {
            return true;
        }
        if (!HeaderManager.getInstance().getMe().isManager()) {
            return true;
        }
        // A full-screen drag or resize that ends without a double tap is handed to a DragView
        // parent, with the tile's window coordinates.
        if (!mIsDoubleTap && isFullScreen && event.getAction() == MotionEvent.ACTION_UP && opType != OP_NORMAL) {
            ViewParent p = getParent();
            if (p instanceof DragView) {
                int[] localtion = new int[2];
                getLocationInWindow(localtion);
                ((DragView) p).dragViewUpWindow(this, localtion[0], localtion[1]);
            }
        }

        boolean isInFullUsers = false;
        isInFullUsers = helper1609.isInFullUsers(mUser1609);

        // 填充模式
        if (mIsFill) {
            return true;
        }

        // Tiles not listed among the helper's full-screen users skip the ACTION_UP handling, so no
        // position is sent for them.
        if (!isInFullUsers && (event.getActionMasked() == MotionEvent.ACTION_UP)){
            return true;
        }
        return dealWithTouchEvent(event);

    }

    /**
     * Small state machine over masked actions. DOWN starts a move at the raw point, POINTER_DOWN
     * switches to resize and stores the spread, MOVE translates or resizes in full screen, and
     * POINTER_UP clamps the tile and returns to OP_NORMAL. On the final UP, a tile that moved
     * broadcasts its location. Because POINTER_UP sets OP_NORMAL, a pinch ends through
     * updateHeaderResizeLoc instead of the translation step.
     */
    private boolean dealWithTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                opType = OP_MOVE;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                opType = OP_RESIZE;
                lastDistance = getDistance(event);
                break;
            case MotionEvent.ACTION_UP:
                if (opType == OP_MOVE || opType == OP_RESIZE) {
                    translationXYInEventUp(event);
                }
                if (opType == OP_NORMAL) {
                    updateHeaderResizeLoc();
                }

                if (mIsMove) {
                    mIsMove = false;
                    sendUpTouchEvent();
                    return true;
                }

                break;
            case MotionEvent.ACTION_MOVE:
                int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                float difX = Math.abs(event.getRawX() - lastX);
                float difY = Math.abs(event.getRawY() - lastY);
                // Any offset over one pixel counts as movement; a resize always counts.
                if (difX > 1 || difY > 1 || opType == OP_RESIZE) {
                    mIsMove = true;
                }
                logger.info("onTouchEvent: isFullScreen=" + isFullScreen + ",opType=" + opType + ",move=" + mIsMove);
                if (isFullScreen) {
                    if (opType == OP_MOVE) {
                        translationXYInMove(event);
                    } else if (opType == OP_RESIZE) {
                        float distance = getDistance(event);
                        //放大
                        if (distance >= lastDistance
                                && (getWidth() >= Globals.INSTANCE.getWhiteBoardWidth() || getHeight() >= Globals.INSTANCE.getWhiteBoardHeight())) {
                            return true;
                        }
                        resizeHeaderView(distance - lastDistance);
                        lastDistance = distance;
                    }
                }
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                updateHeaderResizeLoc();
                opType = OP_NORMAL;
                break;
        }
        return true;
    }

    /**
     * Pushes the tile back inside the whiteboard rectangle from Globals after a resize: left and
     * top edges first, then right and bottom, so a tile larger than the board ends aligned to the
     * right and bottom.
     */
    private void updateHeaderResizeLoc() {
        int[] out = new int[2];
        getLocationOnScreen(out);
        if (out[0] < Globals.INSTANCE.getLeft()) {
            setX((int) Globals.INSTANCE.getLeft());
        }
        if (out[1] < Globals.INSTANCE.getTop()) {
            setY((int) Globals.INSTANCE.getTop());
        }
        if (out[0] + getWidth() > Globals.INSTANCE.getLeft() + Globals.INSTANCE.getWhiteBoardWidth()) {//变换大小之后靠右
            setX((int) (Globals.INSTANCE.getLeft() + Globals.INSTANCE.getWhiteBoardWidth() - getWidth()));
        }
        if (out[1] + getHeight() > Globals.INSTANCE.getTop() + Globals.INSTANCE.getWhiteBoardHeight()) {//变幻大小之后靠下
            setY((int) (Globals.INSTANCE.getTop() + Globals.INSTANCE.getWhiteBoardHeight() - getHeight()));
        }
    }

    /**
     * An all-zero location tells receivers that this tile has left full screen; recLocView does
     * not store such a message.
     */
    public void sendPrimaryUpTouchEvent() {
        HeaderLocRequest locRequest = new HeaderLocRequest();
        locRequest.uid = mUser1609.getUid();
        locRequest.left = 0;
        locRequest.top = 0;
        locRequest.width = 0;
        locRequest.height = 0;
        locRequest.send();
    }

    /**
     * Only a local manager with a full-screen tile sends. The location is posted to run on a later
     * main-thread pass rather than read straight away after updateViewInContainer. Positions are
     * converted from whiteboard pixels to the remote coordinate space by the two ratios.
     */
    public void sendUpTouchEvent() {
        if (HeaderManager.getInstance().getMe().isManager() && isFullScreen) {
            helper1609.updateViewInContainer(mUser1609);
            final double widthRatio = Globals.INSTANCE.flutterWidth() / Globals.INSTANCE.getWhiteBoardWidth();
            // When the camera strip is visible, only 8/9 of the remote height maps onto the
            // whiteboard. Example: flutterHeight 900 and board height 400 give a ratio of 900 * 8
            // / 9 / 400 = 2.0.
            final double heightRatio = Globals.INSTANCE.isCameraVisible() ? Globals.INSTANCE.flutterHeight() * 8 / 9 / Globals.INSTANCE.getWhiteBoardHeight() : Globals.INSTANCE.flutterHeight() / Globals.INSTANCE.getWhiteBoardHeight();
            final HeaderLocRequest locRequest = new HeaderLocRequest();
            locRequest.uid = mUser1609.getUid();
            final int[] out = new int[2];
            this.post(new Runnable() {
                @Override
                public void run() {
                    CameraVideoView1609.this.getLocationOnScreen(out);
                    // Example: screen x 110 with board left 10 and widthRatio 0.5 gives 50.0. A
                    // raw value of 33.456 rounds half-up to 33.46.
                    locRequest.left = (out[0] - Globals.INSTANCE.getLeft()) * widthRatio;
                    //保留两位小数
                    BigDecimal bd = new BigDecimal(locRequest.left);
                    locRequest.left = bd.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    locRequest.top = (out[1] - Globals.INSTANCE.getTop()) * heightRatio;
                    BigDecimal bd1 = new BigDecimal(locRequest.top);
                    locRequest.top = bd1.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    //越界的处理为0
                    if (locRequest.left < 0 || locRequest.top < 0) {
                        // A negative left or top resets both coordinates to 0, so the tile is
                        // reported at the board origin.
                        locRequest.left = 0;
                        locRequest.top = 0;
                    }
                    locRequest.width = getWidth() * widthRatio;
                    //保留两位小数
                    BigDecimal bd2 = new BigDecimal(locRequest.width);
                    locRequest.width = bd2.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    locRequest.height = getHeight() * heightRatio;
                    BigDecimal bd3 = new BigDecimal(locRequest.height);
                    locRequest.height = bd3.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

                    //记录的五个变量就是要发送的，保存发送的，每一次发送都保存
                    locRequest.send();
                    // The values just sent are stored so that updateLocView can re-apply exactly
                    // what was broadcast.
                    mLastLocInfo.uid = locRequest.uid;
                    mLastLocInfo.top = locRequest.top;
                    mLastLocInfo.left = locRequest.left;
                    mLastLocInfo.width = locRequest.width;
                    mLastLocInfo.height = locRequest.height;
                }
            });

        }
    }

    /**
     * move to position
     *
     * @param event
     */
    private void translationXYInMove(MotionEvent event) {
        // Adds the finger's change to the current translation, then clamps so the tile's layout
        // box stays inside the parent. Example: getLeft 20, translation 0, change -50 gives x -50,
        // and 20 - 50 < 0 sets x to -20, which puts the tile's edge at the parent's left.
        float difX = event.getRawX() - lastX;
        float difY = event.getRawY() - lastY;
        float x = getTranslationX() + difX;
        float y = getTranslationY() + difY;

        ViewGroup parent = (ViewGroup) getParent();
        if (getLeft() + x < 0) {
            x = -getLeft();
        }
        if (parent != null) {
            int maxw = parent.getWidth();
            if (getRight() + x > maxw) {
                x = (maxw - getRight());
            }
        }
        if (getTop() + y < 0) {
            y = -getTop();
        }

        if (parent != null) {
            int maxh = parent.getHeight();
            if (getBottom() + y > maxh) {
                y = (maxh - getBottom());
            }
        }
        setTranslationX(x);
        setTranslationY(y);
        lastX = event.getRawX();
        lastY = event.getRawY();
    }

    /**
     * move to position
     *
     * @param event
     */
    private void translationXYInEventUp(MotionEvent event) {
        // Applies the same parent clamp as translationXYInMove, then corrects against the
        // whiteboard using the screen position read before the new translation is set.
        float difX = event.getRawX() - lastX;
        float difY = event.getRawY() - lastY;
        float x = getTranslationX() + difX;
        float y = getTranslationY() + difY;

        ViewGroup parent = (ViewGroup) getParent();
        if (getLeft() + x < 0) {
            x = -getLeft();
        }
        if (parent != null) {
            int maxw = parent.getWidth();
            if (getRight() + x > maxw) {
                x = (maxw - getRight());
            }
        }
        if (getTop() + y < 0) {
            y = -getTop();
        }

        if (parent != null) {
            int maxh = parent.getHeight();
            if (getBottom() + y > maxh) {
                y = (maxh - getBottom());
            }
        }


        int[] out = new int[2];
        getLocationOnScreen(out);
        // With the camera strip visible, a band of (top + whiteboard height) / 9 at the top of the
        // screen is excluded from the pull-in. Example: top 200, height 700 gives 100; a tile at
        // screen y 150 is pulled down by 50, while one at y 80 is left where it is.
        double screenReserve = (Globals.INSTANCE.isCameraVisible()) ? (Globals.INSTANCE.getTop() + Globals.INSTANCE.getWhiteBoardHeight()) / 9.0f : 0;
        //拉入到白板最上面
        if (out[1] < Globals.INSTANCE.getTop() && out[1] >= screenReserve) {
            y = (float) (y + (Globals.INSTANCE.getTop() - out[1]));
        }
        //拉入Left
        if (out[0] < Globals.INSTANCE.getLeft()) {
            x = (float) (x + (Globals.INSTANCE.getLeft() - out[0]));
        }

        //抬起的时候如果越界，按照宽度校正
        if (out[0] + getWidth() > Globals.INSTANCE.getLeft() + Globals.INSTANCE.getWhiteBoardWidth()) {
            // A tile overhanging the board's right edge is shifted left by the overhang. Example:
            // board left 0, width 1000, tile at x 900 and 200 wide moves left by 100.
            x = (float) (x - (out[0] + getWidth() - Globals.INSTANCE.getLeft() - Globals.INSTANCE.getWhiteBoardWidth()));
        }

        setTranslationX(x);
        setTranslationY(y);
        lastX = event.getRawX();
        lastY = event.getRawY();
    }

    public void setCameraVideoViewHelper1609(CameraVideoViewHelper1609 helper) {
        helper1609 = helper;
    }

    /**
     * Border colour priority: a non-empty group colour, then the primary colour while the action
     * bar or popup is showing, then gray80, taken from skin resources when a skin plugin is
     * loaded. Color.parseColor throws IllegalArgumentException if the group colour string cannot
     * be parsed. The 2dp padding lets the root background show as a frame.
     */
    @Override
    protected void updateBorder() {
        if (mUser1609 == null) {
            return;
        }
        int padding = Res.dp2px(getContext(), 2);
        clRoot.setPadding(padding, padding, padding, padding);
        if (!TextUtils.isEmpty(mUser1609.mGroupColor)) {
            clRoot.setBackground(changeGroupBackground(Color.parseColor(mUser1609.mGroupColor)));
        } else {
            if (isBeSelected()) {
                clRoot.setBackground(changeGroupBackground(getContext().getResources().getColor(R.color.primary_reference)));
            } else {
                int color = getContext().getResources().getColor(R.color.gray80);
                color = SkinManager.get().getPlugintResources() != null ? SkinManager.get().getColor(R.color.gray80) : color;
                clRoot.setBackground(changeGroupBackground(color));
            }
        }
    }

    /**
     * The tile counts as selected while either action surface is visible: the in-place bottom bar
     * or the floating popup.
     */
    private boolean isBeSelected() {
        if (bottomLayout.getVisibility() == VISIBLE) {
            return true;
        } else {
            if (mCameraPopWindow != null && mCameraPopWindow.isShowing()) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Requires clRoot's background to be a GradientDrawable. mutate() lets the colour change
     * without altering other views that share the drawable.
     */
    private GradientDrawable changeGroupBackground(int color) {
        GradientDrawable drawable = (GradientDrawable) clRoot.getBackground().mutate();
        drawable.setColor(color);
        return drawable;
    }

    /**
     * Full screen triggered from outside the tile's own gestures. It always ends fill mode and
     * marks the inherited ivFullScreen rather than the popup button.
     */
    public void fullScreenByHandler() {
        mIsFill = false;
        isFullScreen = true;
        if (helper1609 != null) {
            helper1609.handleFullByHandler(this, isFullScreen);
        }
        ivFullScreen.setSelected(isFullScreen);
        updateBorder();
    }

    /**
     * Leaving full screen from outside is ignored while the tile is in fill mode.
     */
    public void hideScreenByHandler() {
        if (mIsFill)
            return;
        isFullScreen = false;
        if (helper1609 != null) {
            helper1609.handleFullByHandler(this, isFullScreen);
        }
        ivFullScreen.setSelected(isFullScreen);
        updateBorder();
    }

    private PopupWindow mCameraPopWindow;

    /**
     * Times in milliseconds of the last popup dismissal and the last confirmed single tap,
     * compared to suppress reopening.
     */
    private long mDismissTime = 0;
    private long mSingleTapTime = 0;

    /**
     * Anchor view used when the layout handler updates the popup position.
     */
    private View mCurView = this;

    /**
     * Builds and shows the floating action popup, sized at 44dp for each visible button and
     * centred under the tile. Dismissal redraws the border, restores the name row and re-shows the
     * fixed marker.
     */
    private void showCameraActionPop() {

        // add a control for not showing popview repeatedly
        if (mDismissTime != 0) {
            // A tap confirmed within 400ms of the popup closing does not reopen it. Example:
            // dismissed at 1000 and tapped at 1300 gives 300 < 400, so nothing is shown.
            if (mSingleTapTime != 0 && mSingleTapTime - mDismissTime < 400) {
                return;
            }
        }

        View popContentView = LayoutInflater.from(getContext()).inflate(R.layout.view_camera_action, null);
        int num = initPopView(popContentView);
        // No visible buttons for this viewer means no popup.
        if (num == 0) {
            return;
        }
        int width = Res.dp2px(getContext(), 44 * num);
        int height = Res.dp2px(getContext(), 40);
        int xOffset = Res.dp2px(getContext(), 3);
        if (SkinHelper.isWhiteSkin()) {
            popContentView.setTranslationZ(30);
        }

        mCameraPopWindow = new PopupWindow(popContentView, ViewGroup.LayoutParams.WRAP_CONTENT, height, false);

        mCameraPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mDismissTime = System.currentTimeMillis();
                updateBorder();
                showScore(false);
                //隐藏的时候，如果有固定状态，显示固定
                checkIfFix();
            }
        });
        mCameraPopWindow.setOutsideTouchable(true);
        mCameraPopWindow.setContentView(popContentView);

        mCurWidth = getWidth();
        // Initial centring offset; 4 buttons make 176dp of width, and half the difference from the
        // tile width is moved left.
        mInitXoff = (width - mCurWidth) / 2;

        mCameraPopWindow.showAsDropDown(this, -mInitXoff, xOffset, Gravity.CENTER);
        // The real content width is known only after layout, so each layout change posts the width
        // to mLayoutChgHandler for re-centring.
        popContentView.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                Message msg = new Message();
                msg.what = LAYOUT_CHANGE;
                msg.arg1 = v.getWidth();
                mLayoutChgHandler.sendMessage(msg);
            }
        });

        showFixed(false);
    }

    /**
     * Passes true for any fix state above 0, but showFixed only displays the marker for state 3.
     */
    private void checkIfFix() {
        showFixed(mUser1609 != null && mUser1609.mFixState > 0);
    }

    /**
     * The argument is only checked for null; the request carries the bound user's login name.
     */
    protected void onFix1609(User1609 user1609) {
        if (user1609 != null) {
            OnFixRequest1609 onFixRequest1609 = new OnFixRequest1609();
            onFixRequest1609.loginName = mUser1609.getLoginName();
            onFixRequest1609.send();
        }
    }

    /**
     * Toggles full screen through the helper, requests the matching stream quality and syncs the
     * popup's full-screen button.
     */
    @Override
    public void switchFullScreen() {
        mIsFill = false;
        isFullScreen = !isFullScreen;
        if (helper1609 != null) {
            helper1609.handleFullScreen1609(this, isFullScreen);
        }
        AVManager.getInstance().setRemoteBigVideoStream(mUser1609.getUid(), isFullScreen);
        if (mPopContentView != null) {
            View fullScreenView = mPopContentView.findViewById(R.id.ivFullScreen);
            fullScreenView.setSelected(isFullScreen);
        }

        updateBorder();
    }

    /**
     * The fixed marker is visible only when asked for and the fix state is 3; every other case
     * makes it INVISIBLE, which keeps its space in the layout.
     */
    private void showFixed(boolean shown) {
        if (shown && mUser1609.mFixState == 3) {
            mIvFixed.setVisibility(View.VISIBLE);
        } else {
            mIvFixed.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Does nothing when the user is already marked, so repeated taps send no duplicate mark
     * requests.
     */
    private void markVideo1609() {
        if (mUser1609 != null && !mUser1609.mIsMarked) {
            VideoMarkRequest1609 videoMarkRequest1609 = new VideoMarkRequest1609();
            videoMarkRequest1609.loginName = mUser1609.getLoginName();
            videoMarkRequest1609.uid = mUser1609.getUid();
            videoMarkRequest1609.send();
        }
    }

    /**
     * Current action surface, either the floating popup content or bottomLayout. The update
     * methods do nothing to buttons while it is null.
     */
    private View mPopContentView;

    /**
     * Wires every button, sets default visibility, lets the update methods hide buttons by role
     * and state, and returns the number of visible buttons. A null view returns 0. The count is
     * taken after the updates, so it matches what the viewer will actually see.
     */
    private int initPopView(View popContentView) {
        if (popContentView == null) {
            return 0;
        }
        mPopContentView = popContentView;
        // The mark button starts visible only for a local manager when video marking is supported.
        // updateMarkState may hide it again afterwards.
        popContentView.findViewById(R.id.ivMark).setVisibility(HeaderManager.getInstance().getMe() != null && HeaderManager.getInstance().getMe().isManager() && Globals.INSTANCE.supportVideoMark() ? View.VISIBLE : View.GONE);

        popContentView.findViewById(R.id.ivMark).setOnClickListener((v) -> {
            // For a user with a camera uid, marking is skipped when only a remote camera exists
            // and no local one.
            if (mUser1609.mCamUid > 0) {
                if (mUser1609.existRemoteCam() && !mUser1609.existCam())
                    return;
            }

            boolean isExceedMedia = HeaderManager.getInstance().isExceedMediaCount();
            // 如果超过人数且是小room
            if (isExceedMedia && !isFullScreen) {
                if (mContext != null) {
                    Toast.makeText(mContext, mContext.getString(R.string.exceed_media_count), Toast.LENGTH_LONG).show();
                }
                return;
            }
            markVideo1609();

            dismissPopwindow();
        });

        popContentView.findViewById(R.id.ivVoice).setOnClickListener((v) -> {
            User1609 me = HeaderManager.getInstance().getMe();
            if (me == null) {
                return;
            }
            // Speakers and assistants can toggle anyone's microphone. Other non-manager users can
            // only turn off their own open microphone, never turn it on.
            if (mUser1609 != null && (HeaderManager.getInstance().getMe().isAssistant() || HeaderManager.getInstance().getMe().isSpeaker())) {
                enableVoice(!mUser1609.isMicroOpened());
            } else if (mUser1609 != null && !HeaderManager.getInstance().getMe().isManager() && mUser1609.getLoginName().equals(HeaderManager.getInstance().getMe().getLoginName()) && mUser1609.isMicroOpened()) {
                enableVoice(!mUser1609.isMicroOpened());
            }
        });

        popContentView.findViewById(R.id.ivFix).setOnClickListener((v) -> {
            if (mUser1609 != null) {
                onFix1609(mUser1609);
            }
        });

        popContentView.findViewById(R.id.ivMirror).setOnClickListener((v) -> {
            setMirror(!isMirror);
        });

        popContentView.findViewById(R.id.ivCamera).setOnClickListener((v) -> {
            User1609 me = HeaderManager.getInstance().getMe();
            if (me == null) {
                return;
            }
            // Same permission rule as the voice button, applied to the camera.
            if (mUser1609 != null && (HeaderManager.getInstance().getMe().isAssistant() || HeaderManager.getInstance().getMe().isSpeaker())) {
                enableCamera(!mUser1609.isCameraOpened());
            } else if (mUser1609 != null && !HeaderManager.getInstance().getMe().isManager() && mUser1609.getLoginName().equals(HeaderManager.getInstance().getMe().getLoginName()) && mUser1609.isCameraOpened()) {
                enableCamera(!mUser1609.isCameraOpened());
            }
        });

        popContentView.findViewById(R.id.ivHanler).setOnClickListener((v) -> {
            if (mUser1609 != null) {
                // The button's selected state flips at once from the pre-click value instead of
                // waiting for the server's echo.
                boolean handlerStatus = mUser1609.isDrawOpened();
                if (mUser1609.isDrawOpened()) {
                    disableWriting(mUser1609);
                } else {
                    enableWriting(mUser1609);
                }
                v.setSelected(!handlerStatus);
            }
        });

        popContentView.findViewById(R.id.ivFullScreen).setOnClickListener((v) -> {
            boolean isExceedMedia = HeaderManager.getInstance().isExceedMediaCount();
            // 如果超过人数且是小room
            if (isExceedMedia && !isFullScreen) {
                if (mContext != null) {
                    Toast.makeText(mContext, mContext.getString(R.string.exceed_media_count), Toast.LENGTH_LONG).show();
                }
                return;
            }
            // 小组讨论只有创建者才能操作
            if (HeaderManager.getInstance().isDiscussGroup() && !mUser1609.isManager()) {
                return;
            }

            switchFullScreen();
            //取消面板
            dismissPopwindow();
        });

        // Baseline visibility before the role checks below: full screen and mirror shown, fix
        // hidden until updateFixState decides.
        popContentView.findViewById(R.id.ivFullScreen).setVisibility(View.VISIBLE);
        popContentView.findViewById(R.id.ivMirror).setVisibility(View.VISIBLE);
        popContentView.findViewById(R.id.ivFix).setVisibility(View.GONE);

        updateVideoState();
        updateVoiceState();
        updateHandlerState();
        updateFullScreenState();
        updateFixState();
        updateMirrorState();
        updateMarkState();

        int count = 0;
        if (popContentView.findViewById(R.id.ivFix).getVisibility() == View.VISIBLE) {
            count++;
        }
        if (popContentView.findViewById(R.id.ivHanler).getVisibility() == View.VISIBLE) {
            count++;
        }
        if (popContentView.findViewById(R.id.ivFullScreen).getVisibility() == View.VISIBLE) {
            count++;
        }
        if (popContentView.findViewById(R.id.ivVoice).getVisibility() == View.VISIBLE) {
            count++;
        }
        if (popContentView.findViewById(R.id.ivCamera).getVisibility() == View.VISIBLE) {
            count++;
        }
        if (popContentView.findViewById(R.id.ivMark).getVisibility() == View.VISIBLE) {
            count++;
        }
        if (popContentView.findViewById(R.id.ivMirror).getVisibility() == View.VISIBLE) {
            count++;
        }
        return count;
    }

    private void dismissPopwindow() {
        if (mCameraPopWindow != null) {
            mCameraPopWindow.dismiss();
        }
    }

    /**
     * Syncs the mirror button with isMirror; the button is shown only while the user's camera is
     * open.
     */
    private void updateMirrorState() {
        if (mPopContentView != null) {
            View mirrorView = mPopContentView.findViewById(R.id.ivMirror);
            mirrorView.setSelected(isMirror);
        }

        showMirrorView(mUser1609.isCameraOpened());
    }

    /**
     * Fix state 3 shows the button selected and the marker, 1 shows it unselected, and 0 hides it.
     * Other values leave the button's visibility as it was. The button is hidden whenever either
     * the tile's user or the local user is an assistant. Without action content this returns
     * before the marker is reset.
     */
    private void updateFixState() {

        if (!isPopContentValidty()) {
            return;
        }
        mIvFixed.setVisibility(INVISIBLE);

        if (mUser1609 != null) {
            if (mUser1609.mFixState == 3) {
                mPopContentView.findViewById(R.id.ivFix).setVisibility(View.VISIBLE);
                mPopContentView.findViewById(R.id.ivFix).setSelected(true);
                mIvFixed.setVisibility(VISIBLE);
            } else if (mUser1609.mFixState == 1) {
                mPopContentView.findViewById(R.id.ivFix).setVisibility(View.VISIBLE);
                mPopContentView.findViewById(R.id.ivFix).setSelected(false);
            } else if (mUser1609.mFixState == 0) {
                mPopContentView.findViewById(R.id.ivFix).setVisibility(View.GONE);
            }
            if (mUser1609.isAssistant() || (HeaderManager.getInstance().getMe() != null && HeaderManager.getInstance().getMe().isAssistant())) {
                mPopContentView.findViewById(R.id.ivFix).setVisibility(View.GONE);
            }
        }
    }

    /**
     * The full-screen button is hidden from non-manager viewers, and in discussion groups when the
     * tile's user is not a manager.
     */
    private void updateFullScreenState() {
        if (!isPopContentValidty()) {
            return;
        }
        mPopContentView.findViewById(R.id.ivFullScreen).setSelected(isFullScreen);
        if (mPopContentView != null && ((!mUser1609.isManager() && HeaderManager.getInstance().isDiscussGroup()) || (HeaderManager.getInstance().getMe() != null && !HeaderManager.getInstance().getMe().isManager()))) {
            mPopContentView.findViewById(R.id.ivFullScreen).setVisibility(View.GONE);
        }
    }

    /**
     * Only listener and visitor tiles show a score.
     */
    private void updateScore() {
        if (mUser1609 == null) {
            return;
        }
        if (mUser1609.isListener() || mUser1609.isVisitor()) {
            tvMedalCount.setText(String.valueOf(mUser1609.mScore));
        }
    }

    /**
     * Drawing permission cannot be toggled for speakers or assistants, and only managers see the
     * button.
     */
    private void updateHandlerState() {
        if (!isPopContentValidty()) {
            return;
        }
        boolean hanlerStatus = mUser1609.isDrawOpened();
        mPopContentView.findViewById(R.id.ivHanler).setSelected(hanlerStatus);
        if (mUser1609.isSpeaker() || mUser1609.isAssistant()) {
            mPopContentView.findViewById(R.id.ivHanler).setVisibility(View.GONE);
        }
        if (mUser1609 != null && HeaderManager.getInstance().getMe() != null && !HeaderManager.getInstance().getMe().isManager()) {
            mPopContentView.findViewById(R.id.ivHanler).setVisibility(View.GONE);
        }
    }

    /**
     * Same visibility rule as the full-screen button.
     */
    private void updateMarkState() {
        if (mPopContentView != null && ((!mUser1609.isManager() && HeaderManager.getInstance().isDiscussGroup()) || (HeaderManager.getInstance().getMe() != null && !HeaderManager.getInstance().getMe().isManager()))) {
            mPopContentView.findViewById(R.id.ivMark).setVisibility(View.GONE);
        }
    }

    /**
     * Applies the mirror flag locally and to the AV layer only when it changes. The mirror message
     * is sent on every call, but sendMirrorMessage sends only for the local user's own tile.
     */
    @Override
    public void setMirror(boolean isMirror) {
        if (this.isMirror != isMirror) {
            this.isMirror = isMirror;
            mUser1609.isMirror = isMirror;
            AVManager.getInstance().setMirror(mUser1609.getUid(), isMirror);
            if (isPopContentValidty()) {
                View mirrorView = mPopContentView.findViewById(R.id.ivMirror);
                mirrorView.setSelected(isMirror);
            }
        }
        sendMirrorMessage();
    }

    /**
     * Matches by login name; false when either user is missing.
     */
    private boolean isMe() {
        User1609 me = HeaderManager.getInstance().getMe();
        return (me != null && mUser1609 != null && me.getLoginName().equals(mUser1609.getLoginName()));
    }

    private void sendMirrorMessage() {
        if (!isMe()) {
            return;
        }
        // The mirror flag goes over the wire as 1 or 0.
        int mirror = isMirror ? 1 : 0;
        MirrorRequest request = new MirrorRequest(mirror);
        request.send();
    }

    /**
     * Microphone button selected while the mic is open. Non-manager viewers see it only on their
     * own tile.
     */
    @Override
    public void updateVoiceState() {
        if (!isPopContentValidty()) {
            return;
        }

        boolean show = (mUser1609 != null && mUser1609.isMicroOpened());
        mPopContentView.findViewById(R.id.ivVoice).setSelected(show);
        User1609 me = HeaderManager.getInstance().getMe();
        if (mUser1609 != null && me != null && !me.isManager() &&
                !me.getLoginName().equals(mUser1609.mLoginName)) {
            mPopContentView.findViewById(R.id.ivVoice).setVisibility(View.GONE);
        }
    }

    private boolean isPopContentValidty() {
        return mPopContentView != null;
    }

    /**
     * Dismisses the popup before detaching, so it does not stay on screen after its anchor leaves
     * the window.
     */
    @Override
    public void onDetachedFromWindow() {
        dismissPopwindow();
        super.onDetachedFromWindow();
    }

    @Override
    protected void detachViewFromParent(View child) {
        super.detachViewFromParent(child);
    }

    /**
     * Fetches the user's current renderer from the AV layer and moves it into this tile.
     */
    private void updateDisplayView() {
        if (mUser1609 != null) {
            setVideoView1609(AVManager.getInstance().getVideoView(mUser1609));
        }
    }

    /**
     * Swaps the video container for the camera-off image even without action content; only the
     * popup part needs it. Non-manager viewers see the camera button only on their own tile.
     */
    @Override
    protected void updateVideoState() {
        boolean show = (mUser1609 != null && mUser1609.isCameraOpened());
        videoContainer.setVisibility(show ? VISIBLE : INVISIBLE);
        ivCameraOff.setVisibility(show ? INVISIBLE : VISIBLE);
        if (!isPopContentValidty()) {
            return;
        }
        mPopContentView.findViewById(R.id.ivCamera).setSelected(show);
        User1609 me = HeaderManager.getInstance().getMe();
        if (mUser1609 != null && me != null && !me.isManager() &&
                !me.getLoginName().equals(mUser1609.mLoginName)) {
            mPopContentView.findViewById(R.id.ivCamera).setVisibility(View.GONE);
        }

        showMirrorView(show);
    }

    /**
     * The mirror button makes sense only with a running camera, so it follows the camera state.
     */
    private void showMirrorView(boolean isCameraOpen) {
        if (mPopContentView == null)
            return;
        if (!isCameraOpen) {
            mPopContentView.findViewById(R.id.ivMirror).setVisibility(View.GONE);
        } else {
            mPopContentView.findViewById(R.id.ivMirror).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Grants drawing permission; the second constructor argument is 1 here and in disableWriting.
     */
    private void enableWriting(User1609 user) {
        EnableRequest request = new EnableRequest(user.getLoginName(), 1);
        request.setDrawEnable();
        request.send();
    }

    /**
     * innerBind runs first, so mUser1609 is set before the avatar fallback and the state refresh
     * read it. A non-empty avatar URL is loaded into the camera-off image; otherwise a text image
     * is generated from name and login name.
     */
    public void bind(User1609 user) {
        innerBind(user);

        String avatarUrl = user.mAvatar;
        if (!TextUtils.isEmpty(avatarUrl)) {
            // One Picasso instance is built on first use and shared by all binds.
            if (sPicasso == null) {
                sPicasso = new Picasso.Builder(getContext().getApplicationContext()).build();
            }
            sPicasso.load(avatarUrl).into(ivCameraOff);
        } else {
            ivCameraOff.setImageBitmap(ImageUtil.getInsatnce().createTextImage1609(mUser1609.getName(), mUser1609.getLoginName()));
        }
        updateVideoState();
        showMirrorView(user.isCameraOpened());
    }

    private void disableWriting(User1609 user) {
        DisableRequest request = new DisableRequest(user.getLoginName(), 1);
        request.setDrawDisable();
        request.send();
    }

    /**
     * Ignores null. The stream-quality request uses the local camera uid when the user has one,
     * then the remote camera uid, and otherwise 0.
     */
    public void setVideoView1609(View videoView) {
        if (videoView == null)
            return;
        if (videoContainer.getChildCount() > 0) {
            videoContainer.removeAllViews();
        }
        this.videoView = videoView;
        //if全屏 音视频传大小
        int uid = 0;
        if (mUser1609.existCam() && mUser1609.mUid > 0) {
            uid = mUser1609.mUid;
        } else if (mUser1609.existRemoteCam() && mUser1609.mCamUid > 0) {
            uid = mUser1609.mCamUid;
        }
        AVManager.getInstance().setRemoteBigVideoStream(String.valueOf(uid), isFullScreen);
        // The engine keeps one renderer per user: take it from the tile that showed it before.
        if (videoView.getParent() instanceof ViewGroup) {
            ((ViewGroup) videoView.getParent()).removeView(videoView);
        }
        // addView requires a view with no parent; Android throws IllegalStateException otherwise,
        // hence the detach above.
        videoContainer.addView(videoView);
    }

    /**
     * Binds the user's name, role label and score.
     *
     * @param user
     */
    private void innerBind(User1609 user) {
        // The tag lets code holding only the view find the bound user.
        mUser1609 = user;
        setTag(user);

        User me = DataManager.getInstance().getMe();
        String name;
        // The local user's own tile reads as "myself" unless that user is a manager.
        if (user.mLoginName.equals(me.getLoginName()) && !user.isManager()) {
            name = getResources().getString(R.string.general_myself);
            tvName.setText(name);
        } else {
            name = user.mName;
            // Names are shortened only when the dimension ratio equals exactly 16/9 in double
            // comparison. A name longer than 4 characters keeps its first 3 and gains "...", e.g.
            // "Alexander" becomes "Ale...", while "Anna" stays whole.
            if (Globals.INSTANCE.flutterDimensionRatio() != (16.0 / 9.0)) {
                tvName.setText(name);
            } else {
                if (!TextUtils.isEmpty(name) && name.length() > 4) {
                    name = name.substring(0, 3) + "...";
                    tvName.setText(name);
                } else {
                    tvName.setText(name);
                }
            }
        }

        // Speakers and assistants get a coloured role label and no medal or score. Every other
        // role shows its score and the fixed marker when its state is 3.
        if (mUser1609.isSpeaker() || mUser1609.isAssistant()) {
            ivRoleText.setVisibility(VISIBLE);
            String labelTeacher = getResources().getString(R.string.general_teacher);
            String labelAssistant = getResources().getString(R.string.android_assistant);
            ivRoleText.setTextColor(mUser1609.isSpeaker() ? getResources().getColor(R.color.teacher_role_color) : getResources().getColor(R.color.assistant_role_color));
            SkinManager.get().setViewBackground(ivRoleText, mUser1609.isSpeaker() ? R.drawable.role_label_teacher_bg : R.drawable.role_label_assistant_bg);
            ivRoleText.setText(mUser1609.isSpeaker() ? labelTeacher : labelAssistant);
            ivMedal.setVisibility(View.GONE);
            tvMedalCount.setVisibility(GONE);
        } else {
            ivMedal.setVisibility(View.VISIBLE);
            tvMedalCount.setVisibility(VISIBLE);
            tvMedalCount.setText(String.valueOf(mUser1609.mScore));
            showFixed(true);
            ivRoleText.setVisibility(View.GONE);
        }
        updateBorder();

    }

    Logger logger = Logger.getLogger(CameraVideoView1609.class);

    /**
     * Shared by all tiles and created lazily on the first bind with an avatar, using the
     * application context so no single view's context is kept.
     */
    private static Picasso sPicasso;

    /**
     * Hides the meter when no user is bound or the microphone is closed. Otherwise it looks for
     * this user's uid among the keys, either as the id FindUserUtil extracts or, when none is
     * extracted, as the raw key. The first match decides, and a missing match hides the meter.
     */
    private Consumer<Map<String, Integer>> mVolumObserver = new Consumer<Map<String, Integer>>() {
        @Override
        public void accept(Map<String, Integer> map) throws Throwable {
            if (mUser1609 == null || mUser1609 != null && !mUser1609.isMicroOpened()) {
                voiceView.setVisibility(View.GONE);
                return;
            }
            String uid = mUser1609.getUid();
            Iterator<String> it = map.keySet().iterator();
            boolean show = false;
            while (it.hasNext()) {
                String key = it.next();
                String evtUid = FindUserUtil.getId(key);
                int v = map.get(key);
                if ((uid != null && uid.equals(evtUid) || uid != null && evtUid == null && uid.equals(key))) {
                    // Levels below 5 hide the meter. Bars are v / 20, plus 1 below 100: v 5 gives
                    // 1, v 45 gives 3, v 100 gives 5 and v 120 gives 6.
                    voiceView.setVisibility(v >= 5 ? VISIBLE : GONE);
                    if (v >= 5) {
                        voiceView.setRect(v / 20 + (v < 100 ? 1 : 0));
                    }
                    show = true;
                    break;
                }
            }
            if (!show) {
                voiceView.setVisibility(View.GONE);
            }
        }
    };

}
