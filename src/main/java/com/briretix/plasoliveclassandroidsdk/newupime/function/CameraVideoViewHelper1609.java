/*
 * Moves a camera video view between its normal parent and a shared full-screen container, then
 * sizes and positions it there. Each entry path takes the view out of its current parent, notifies
 * the Callback and posts work to the container. That work adds the view, rebinds the user's stream
 * from AVManager, sets layout params and sets a translation. Each exit path removes the view and
 * reports onExitFullScreen. Three pieces of state tie the calls together: fsUsers1609 tracks
 * full-screen users by login name, viewTransitionMap keeps each login name's last small-window
 * translation so the view reappears where it was left, and mCameraSizes remembers a view's size
 * before it fills the whiteboard.
 */
package com.briretix.plasoliveclassandroidsdk.newupime.function;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PointF;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import cn.briretix.Globals;
import cn.briretix.bridge.AVManager;

import com.briretix.plasoliveclassandroidsdk.newupime.HeaderLocInfo;
import com.briretix.plasoliveclassandroidsdk.newupime.User1609;
import com.briretix.plasoliveclassandroidsdk.util.Res;
import com.briretix.plasoliveclassandroidsdk.view.v2.CameraVideoView;
import com.briretix.plasoliveclassandroidsdk.view.v2.CameraVideoView1609;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class CameraVideoViewHelper1609 {
    private String TAG = "CameraVideoViewHelper1609";

    public interface Callback {
        void onEnterFullScreen(CameraVideoView view);

        void onExitFullScreen(CameraVideoView view, boolean canLayout);
    }

    /**
     * Filled by handleFillScreen1609 when a view grows to the whiteboard and read back when it
     * shrinks again; the weak keys let an entry go once the view is no longer held anywhere else.
     */
    private WeakHashMap<CameraVideoView, Size> mCameraSizes = new WeakHashMap<>();

    private Context context;
    //摄像头视图显示容器
    private ViewGroup fullScreenContainer;
    /**
     * May stay null; every notification checks for it first.
     */
    private Callback callback;

    //记录全屏摄像头用户
    private Set<User1609> fsUsers1609;

    /**
     * Keyed by login name; each value is a translation in pixels inside the full-screen container,
     * and setViewTransition updates it in place.
     */
    private Map<String , PointF> viewTransitionMap;

    /**
     * The context is used for dp/px conversion, screen size and resources. The container receives
     * every full-screen view.
     */
    public CameraVideoViewHelper1609(Context context, ViewGroup fullScreenContainer) {
        this.context = context;
        this.fullScreenContainer = fullScreenContainer;
        this.fsUsers1609 = new HashSet<>();
        this.viewTransitionMap = new HashMap<>();
    }

    public ViewGroup getFullScreenContainer() {
        return fullScreenContainer;
    }

    /**
     * Matches by login name rather than by set equality, so a different User1609 object for the
     * same login still counts as full-screen.
     */
    public boolean isInFullUsers(User1609 user){
        for (User1609 u : fsUsers1609) {
            if (u.getLoginName().equals(user.getLoginName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Removes only the first match. The break is required because removing from a HashSet and then
     * continuing its iteration throws ConcurrentModificationException.
     */
    private void removeInFullUsers(User1609 user){
        for (User1609 u : fsUsers1609) {
            if (u.getLoginName().equals(user.getLoginName())) {
                fsUsers1609.remove(u);
                break;
            }
        }
    }

    /**
     * The info rectangle is in flutter coordinates and is scaled into whiteboard pixels. An
     * all-zero rectangle means leave full-screen; any other rectangle either resizes a view that
     * is already full-screen or brings a new one in.
     */
    public void handleFullScreen1609(CameraVideoView1609 view, HeaderLocInfo info){
        final User1609 finalUser = (User1609) view.getTag();
        // Worked example: a whiteboard 1600 wide over a flutter width of 800 gives times_w 2, so
        // an info.width of 100 becomes 200 px.
        double times_w = Globals.INSTANCE.getWhiteBoardWidth() / Globals.INSTANCE.flutterWidth();
        double times_h;
        if(!Globals.INSTANCE.isCameraVisible()){
            times_h = Globals.INSTANCE.getWhiteBoardHeight() / Globals.INSTANCE.flutterHeight();
        }else{
            // When the camera strip is visible, only 8/9 of the flutter height is used. For a
            // whiteboard height of 900 and a flutter height of 450, the factor is 2 with the
            // camera hidden and 900 / 400 = 2.25 with it shown.
            times_h = Globals.INSTANCE.getWhiteBoardHeight() / (Globals.INSTANCE.flutterHeight() * 8.0 / 9.0);
        }
        if(info.top == 0 && info.left == 0 && info.width == 0 && info.height == 0){
            //取消全屏
            if(isInFullUsers(finalUser)){
                removeInFullUsers(finalUser);
                int width = view.getWidth();
                int height = view.getHeight();
                // The position is saved only when the view is smaller than the screen in at least
                // one dimension, so a screen-covering view does not overwrite the stored
                // small-window spot.
                if (width < Res.getScreenWidth(context) || height < Res.getScreenHeight(context)) {
                    setViewTransition(view);
                }
                if(fullScreenContainer != null){
                    fullScreenContainer.removeView(view);
                }
                if(callback != null){
                    callback.onExitFullScreen(view,false);
                }
            }
        }else{
            // Already full-screen: the view keeps its parent and only its size and translation
            // change.
            if(isInFullUsers(finalUser)){
                //调整全屏大小
                int width = (int) (info.width * times_w);
                int height = (int) (info.height * times_h);
                int defWidth = Res.dp2px(context, 182);
                int defHeight = Res.dp2px(context, 102);
                int right = defWidth - width;
                int bottom = defHeight - height;
                final int finalWidth = width;
                final int finalHeight = height;
                fullScreenContainer.post(() -> {
                    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                    if (layoutParams == null) {
                        // -2 is WRAP_CONTENT; both values are overwritten on the next lines.
                        layoutParams = new ViewGroup.LayoutParams(-2, -2);
                    }
                    //计算
                    layoutParams.height = finalHeight;
                    layoutParams.width = finalWidth;
                    view.setLayoutParams(layoutParams);

                    int l = (int) (info.left * times_w);
                    int t = (int) (info.top * times_h);
                    int statusH = 0;
                    // On phones the status bar height, converted to dp by Res.pxTodp, is
                    // subtracted from the X translation. Tablets and the first-entry branch below
                    // add no such offset.
                    if(!isTablet()){
                        statusH = getStatusBarHeight();
                        // 需要将 状态栏的高度 分隔符 也去除掉, 折合成以dp为单位
                        statusH = Res.pxTodp(context, statusH);
                    }
                    view.setTranslationX((float) (l + Globals.INSTANCE.getLeft() - statusH));
                    view.setTranslationY((float) (t + Globals.INSTANCE.getTop()));
                });
            }else{
                // First entry: record the user and notify the callback before the view is
                // reparented.
                if (finalUser != null) {
                    fsUsers1609.add(finalUser);
                }
                if(callback != null){
                    callback.onEnterFullScreen(view);
                }
                ViewParent parent = view.getParent();
                //调整全屏大小
                int width = (int) (info.width * times_w);
                int height = (int) (info.height * times_h);
                int defWidth = Res.dp2px(context, 182);
                int defHeight = Res.dp2px(context, 102);
                int right = defWidth - width;
                int bottom = defHeight - height;
                final int finalWidth = width;
                final int finalHeight = height;
                // A View can have only one parent, so it must leave its old one before addView, or
                // addView throws IllegalStateException.
                if(parent != null){
                    ((ViewGroup)parent).removeView(view);
                }
                fullScreenContainer.post(() -> {
                    fullScreenContainer.addView(view);

                    //全屏摄像头需要重新绑定流
                    View videoView = AVManager.getInstance().getVideoView(finalUser);
                    if (videoView != null) {
                        view.setVideoView1609(videoView);
                    }
                    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                    if (layoutParams == null) {
                        layoutParams = new ViewGroup.LayoutParams(-2, -2);
                    }
                    //计算
                    layoutParams.height = finalHeight;
                    layoutParams.width = finalWidth;
                    view.setLayoutParams(layoutParams);


                    int l = (int) (info.left * times_w);
                    int t = (int) (info.top * times_h);
                    view.setTranslationX((float) (l + Globals.INSTANCE.getLeft()));
                    view.setTranslationY((float) (t + Globals.INSTANCE.getTop()));
                });
            }
        }




        // Runs at once, not posted. For a view whose addView is still queued, it finds no matching
        // child yet and changes nothing.
        updateViewInContainer(finalUser);

    }

    /**
     * True for the LARGE and XLARGE screen size classes.
     */
    private boolean isTablet(){
        int ssl = context.getResources().getConfiguration().screenLayout;
        boolean isTablet = (ssl & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        return isTablet;
    }

    /**
     * Reads the platform status_bar_height dimension in pixels; returns 0 when the resource is not
     * found.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 处理摄像头全屏/半屏
     * @param view CameraVideoView
     * @param enable true 全屏 false 半屏
     */
    public void handleFullScreen1609(CameraVideoView1609 view, boolean enable) {
        // Entering places the view at the default 182x102 dp size, at its stored translation or a
        // newly found free spot. Leaving saves its position and removes it, then reports
        // onExitFullScreen with canLayout true.
        final User1609 finalUser = (User1609) view.getTag();
        if(enable){

            if (finalUser != null) {
                fsUsers1609.add(finalUser);
            }

            if(callback != null){
                callback.onEnterFullScreen(view);
            }

            ViewParent parent = view.getParent();

            int width = view.getWidth();
            int height = view.getHeight();

            int defWidth = Res.dp2px(context, 182);
            int defHeight = Res.dp2px(context, 102);
            final int finalWidth = defWidth;
            final int finalHeight = defHeight;

            if(parent != null){
                ((ViewGroup)parent).removeView(view);
            }

            fullScreenContainer.post(() -> {
                fullScreenContainer.addView(view);

                //全屏摄像头需要重新绑定流
                View videoView = AVManager.getInstance().getVideoView(finalUser);
                if (videoView != null) {
                    view.setVideoView1609(videoView);
                }

                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                if (layoutParams == null) {
                    layoutParams = new ViewGroup.LayoutParams(-2, -2);
                }

                layoutParams.height = finalHeight;
                layoutParams.width = finalWidth;

                view.setLayoutParams(layoutParams);

                // On a user's first entry a free spot is computed and cached, so later entries
                // reuse the same place.
                PointF pointF = getViewTransition1609(view);
                if (pointF != null) {
                    view.setTranslationX(pointF.x);
                    view.setTranslationY(pointF.y);
                }

                //将全屏事件传递给摄像头视图
                view.sendUpTouchEvent();

            });
        } else {

            // Unlike the HeaderLocInfo exit, this path does not check isInFullUsers before
            // removing and notifying.
            removeInFullUsers(finalUser);
            int width = view.getWidth();
            int height = view.getHeight();
            if (width < Res.getScreenWidth(context) || height < Res.getScreenHeight(context)) {
                setViewTransition(view);
            }
            if (fullScreenContainer != null) {
                fullScreenContainer.removeView(view);
            }
            if (callback != null ) {
                callback.onExitFullScreen(view, true);
            }
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Returns null when the view carries no user tag. Otherwise it returns the cached point, or
     * finds one with findIndexOriginInFullScreenPoint and stores it under the login name.
     */
    private PointF getViewTransition1609(CameraVideoView view) {
        User1609 finalUser = (User1609) view.getTag();
        PointF pointF = null;

        if (finalUser != null) {
            pointF = viewTransitionMap.get(finalUser.getLoginName());
            if (pointF == null) {
                pointF = findIndexOriginInFullScreenPoint();
                viewTransitionMap.put(finalUser.getLoginName(), pointF);
            }
        }

        return pointF;
    }

    /**
     * Starts with a 182x102 dp box centred in the container and moves diagonally by 24 dp while
     * any child already sits at that spot. Example at density 2 in a 1000x600 px container: the
     * box is 364x204, so it starts at (318,198). If a child is at (320,200), the box moves to
     * (366,246); with nothing there it stops, ending at 730x450, which fits.
     */
    private PointF findIndexOriginInFullScreenPoint() {
        if (fullScreenContainer == null || context == null) {
            // Both fields must be set before a position can be computed; this is the only path
            // here that throws for a missing layout.
            throw new RuntimeException("布局未初始化");
        }

        int width = fullScreenContainer.getWidth();
        int height = fullScreenContainer.getHeight();

        int cameraVideoWidth = Res.dp2px(context, 182);
        int cameraVideoHeight = Res.dp2px(context, 102);

        int x = (width - cameraVideoWidth) / 2;
        int y = (height - cameraVideoHeight) / 2;
        boolean findResult = true;
        while (findResult) {
            findResult = findViewInFunScreenView(x, y);
            if (findResult) {
                x += Res.dp2px(context, 24);
                y += Res.dp2px(context, 24);
            }
        }
        int right = x + Res.dp2px(context, 182);
        int bottom = y + Res.dp2px(context, 102);
        // Steps back by a single 24 dp increment when the box overflows the right or bottom edge.
        if (right > width || bottom > height) {
            x -= Res.dp2px(context, 24);
            y -= Res.dp2px(context, 24);
        }

        return new PointF(x, y);
    }

    /**
     * Compares only top-left positions, with getX/getY including translation, within 5 px. Sizes
     * are not considered, so partly overlapping views at other offsets count as free.
     */
    boolean findViewInFunScreenView(int cx, int cy) {
        if (fullScreenContainer == null) return false;

        int childCount = fullScreenContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = fullScreenContainer.getChildAt(i);
            float x = view.getX();
            float y = view.getY();
            if (Math.abs(x - cx) < 5 && Math.abs(y - cy) < 5) {
                //有重叠
                return true;
            }
        }
        return false;
    }

    /**
     * 当离开全屏视图后将全屏视图变换状态保存下来
     * @param view CameraVideoView1609
     */
    private void setViewTransition(CameraVideoView1609 view) {
        // Does nothing for an untagged view. Otherwise it overwrites the stored point in place, or
        // inserts a new one.
        User1609 finalUser = (User1609) view.getTag();
        if (finalUser != null) {
            PointF pointF = viewTransitionMap.get(finalUser.getLoginName());
            if (pointF == null) {
                pointF = new PointF(view.getTranslationX(), view.getTranslationY());
                viewTransitionMap.put(finalUser.getLoginName(), pointF);
            } else {
                pointF.x = view.getTranslationX();
                pointF.y = view.getTranslationY();
            }
        }
    }

    /**
     * Expects every child of the container to be a CameraVideoView; any other child fails the
     * cast. Removes the first child whose login name matches, clears that user from fsUsers1609,
     * and returns its tag, or null when nothing matched.
     */
    public User1609 removeViewByUserInfo(User1609 user) {
        int childCount = fullScreenContainer.getChildCount();
        User1609 tag = null;
        for (int i = 0; i < childCount; i++) {
            CameraVideoView view = (CameraVideoView) fullScreenContainer.getChildAt(i);
            User1609 childTag = (User1609) view.getTag();
            if (childTag != null && user.getLoginName().equals(childTag.getLoginName())) {
                // The break after removeViewAt matters, because removal shifts the later indices
                // and childCount is stale.
                fullScreenContainer.removeViewAt(i);
                tag = childTag;
                break;
            }
        }

        if (tag != null) {
            removeInFullUsers(tag);
        }

        return tag;
    }

    /**
     * Enters full-screen while keeping the view's current on-screen position and size. The exit
     * path skips the position save that the other handlers perform.
     */
    public void handleFullByHandler(CameraVideoView1609 view, boolean enableFullScreen) {
        final User1609 finalUser = (User1609) view.getTag();
        if (enableFullScreen) {
            if (finalUser != null) {
                fsUsers1609.add(finalUser);
            }
            int[] local = new int[2];
            // Read while the view is still attached to its original parent, before it is moved
            // into the container.
            view.getLocationInWindow(local);
            int x = local[0];
            int y = local[1];

            int width = view.getWidth();
            int height = view.getHeight();

            if(callback != null){
                callback.onEnterFullScreen(view);
            }

            ViewParent parent = view.getParent();
            if(parent != null){
                ((ViewGroup)parent).removeView(view);
            }
            fullScreenContainer.post(() -> {
                fullScreenContainer.addView(view);

                //全屏摄像头需要重新绑定流
                View videoView = AVManager.getInstance().getVideoView(finalUser);
                // The frame is set directly to 0..width and 0..height and placed by translation. A
                // later layout pass of the container can replace this frame.
                view.setRight(width);
                view.setLeft(0);
                view.setTop(0);
                view.setBottom(height);
                if (videoView != null) {
                    view.setVideoView1609(videoView);
                }
                view.setTranslationX(x);
                view.setTranslationY(y);
            });
        } else {
            removeInFullUsers(finalUser);
            if (fullScreenContainer != null) {
                fullScreenContainer.removeView(view);
            }
            if (callback != null ) {
                callback.onExitFullScreen(view, true);
            }
        }
    }

    /**
     * With enableFull, the view is stretched over the whole whiteboard at the Globals offset, and
     * its prior size is remembered. With transition inside the container, it returns to that
     * remembered size and its saved position. Otherwise it is removed and onExitFullScreen is
     * called with canLayout false.
     */
    public void handleFillScreen1609(CameraVideoView1609 view, boolean transition, boolean enableFull, ViewGroup videoContainer) {
        final User1609 finalUser = (User1609) view.getTag();
        if (enableFull) {
            if (finalUser != null) {
                fsUsers1609.add(finalUser);
            }
            // A view already in the full-screen container is not announced again; its current
            // translation is saved instead, so shrinking can restore it.
            if (videoContainer != fullScreenContainer) {
                if (callback != null) {
                    callback.onEnterFullScreen(view);
                }
            }
            //记录当前视图位置
            if (videoContainer == fullScreenContainer) {
                setViewTransition(view);
            }

            ViewParent parent = view.getParent();
            if(parent != null){
                ((ViewGroup)parent).removeView(view);
            }

            // The size from the view's last layout, which handleFillScreen1609 later uses to
            // restore it.
            int width = view.getWidth();
            int height = view.getHeight();
            Size size = new Size(width, height);

            mCameraSizes.put(view, size);

            //设置摄像头视图全屏显示
            fullScreenContainer.post(() -> {
                fullScreenContainer.addView(view);
                //全屏摄像头需要重新绑定流
                View videoView = AVManager.getInstance().getVideoView(finalUser);
                // From outside, both the frame origin and the translation are set to the offset.
                // Inside the container, setX/setY instead set the translation so that left plus
                // translation equals the offset.
                if (videoContainer != fullScreenContainer) {
                    view.setLeft((int) Globals.INSTANCE.getLeft());
                    view.setTop((int) Globals.INSTANCE.getTop());
                    view.setTranslationX((int) Globals.INSTANCE.getLeft());
                    view.setTranslationY((int) Globals.INSTANCE.getTop());
                } else {
                    view.setX((int) Globals.INSTANCE.getLeft());
                    view.setY((int) Globals.INSTANCE.getTop());
                }
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                // addView has given the view default layout params if it had none, so
                // getLayoutParams is non-null here.
                layoutParams.width = (int) Globals.INSTANCE.getWhiteBoardWidth();
                layoutParams.height = (int) Globals.INSTANCE.getWhiteBoardHeight();
                view.setLayoutParams(layoutParams);
                if (videoView != null) {
                    view.setVideoView1609(videoView);
                }
            });


        } else {
            if (transition && videoContainer == fullScreenContainer) {
                int width = view.getWidth();
                int height = view.getHeight();

                int defWidth = Res.dp2px(context, 182);
                int defHeight = Res.dp2px(context, 102);
                // Falls back to 182x102 dp when no pre-fill size was recorded for this view.
                Size size = mCameraSizes.get(view);
                if (size != null) {
                    defWidth = size.getWidth();
                    defHeight = size.getHeight();
                }
                final int finalWidth = defWidth;
                final int finalHeight = defHeight;

                ViewParent parent = view.getParent();
                if(parent != null){
                    ((ViewGroup)parent).removeView(view);
                }

                fullScreenContainer.post(() -> {
                    fullScreenContainer.addView(view);

                    //全屏摄像头需要重新绑定流
                    View videoView = AVManager.getInstance().getVideoView(finalUser);
                    if (videoView != null) {
                        view.setVideoView1609(videoView);
                    }


                    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                    layoutParams.height = finalHeight;
                    layoutParams.width = finalWidth;
                    view.setLayoutParams(layoutParams);
                    // The frame is set alongside the layout params so the new size shows before
                    // the next layout pass.
                    view.setRight(finalWidth);
                    view.setLeft(0);
                    view.setTop(0);
                    view.setBottom(finalHeight);

                    PointF pointF = getViewTransition1609(view);
                    if (pointF != null) {
                        view.setTranslationX(pointF.x);
                        view.setTranslationY(pointF.y);
                    }
                });
            } else {


                // Leaves full-screen entirely, without saving the position.
                removeInFullUsers(finalUser);
                fullScreenContainer.removeView(view);
                if (callback != null) {
                    callback.onExitFullScreen(view, false);
                }
            }
        }
    }

    /**
     * Raises the first child with a matching login name to the top of the drawing order. Every
     * child must be a CameraVideoView.
     */
    public void updateViewInContainer(User1609 user) {
        for (int i = 0; i < fullScreenContainer.getChildCount(); i++) {
            CameraVideoView child = (CameraVideoView) fullScreenContainer.getChildAt(i);
            User1609 tmpUser = (User1609) child.getTag();
            if (tmpUser != null && user.getLoginName().equals(tmpUser.getLoginName())) {
                fullScreenContainer.bringChildToFront(child);
                break;
            }
        }
    }

    /**
     * Matches on uid, not login name. The variable is reset to null after each miss, so a search
     * with no match returns null.
     */
    public CameraVideoView1609 getCameraVideoView(String uid) {
        CameraVideoView1609 cameraVideoView = null;
        for (int i = 0; i < fullScreenContainer.getChildCount(); i++) {
            cameraVideoView = (CameraVideoView1609) fullScreenContainer.getChildAt(i);
            User1609 tmpUser = (User1609) cameraVideoView.getTag();
            if (tmpUser != null && uid.equals(tmpUser.getUid())) {
                break;
            }
            cameraVideoView = null;
        }
        return cameraVideoView;
    }

}
