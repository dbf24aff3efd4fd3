/*
 * Overlay FrameLayout placed above a camera list linked through linkSrcView, routing touches
 * between that list, its own floating camera windows and the views beneath. On ACTION_DOWN,
 * dispatchTouchEvent passes the touch on only if it hits a camera-list child or one of its own
 * visible children. onInterceptTouchEvent then claims gestures that start on a CameraVideoView1609
 * in the list and schedules a long-press task. onTouchEvent forwards the claimed gesture to the
 * horizontal scroll view and the chosen camera window. reset, called at every down by both
 * dispatch and intercept, clears the per-gesture flags and any pending task.
 */
package com.briretix.plasoliveclassandroidsdk.view

import android.content.Context
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import cn.briretix.Globals
import com.briretix.plasoliveclassandroidsdk.R
import com.briretix.plasoliveclassandroidsdk.newupime.HeaderManager
import com.briretix.plasoliveclassandroidsdk.newupime.User1609
import com.briretix.plasoliveclassandroidsdk.util.Res
import com.briretix.plasoliveclassandroidsdk.view.v2.CameraVideoView1609
import kotlin.math.sqrt

class DragView: FrameLayout {
    val TAG = "DragView"
    val LONG_PRESS = 17
    val LONG_PRESS_TIME = ViewConfiguration.getLongPressTimeout()
    var mSrcView: ViewGroup? = null
    var mDownx = 0
    var mDowny = 0
    /**
     * Set by the long-press task once it triggers full screen; it blocks drag detection until the
     * next down.
     */
    private var mIsDraging = false
    /**
     * Set once a move passes touchSlop over the camera list; while true, onTouchEvent also feeds
     * every event to the scroll view.
     */
    var mCanDrag = false
    /**
     * Pending long-press task. It is null when none was posted, after it ran, or after it was
     * cancelled, and onTouchEvent relies on that at ACTION_UP.
     */
    var mLongRunable: Runnable? = null
    /**
     * Camera window chosen at ACTION_DOWN; cleared when a drag starts so later events stop
     * reaching it.
     */
    var mCamVideo1609: CameraVideoView1609? = null
    var mHrScrollView: CameraScrollView? = null
    private val touchSlop: Float

    constructor(context: Context):this(context, null)

    constructor(context: Context, attrs: AttributeSet?):this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int):super(context, attrs, defStyleAttr){
        val configuration = ViewConfiguration.get(context)
        // 判定为拖动的距离：系统最小滑动距离的两倍
        touchSlop = configuration.scaledTouchSlop.toFloat() * 2
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        Log.i(TAG, "dispatchTouchEvent: ${ev?.action}")
        val x = ev?.x?.toInt()
        val y = ev?.y?.toInt()
        when(ev?.action){
            MotionEvent.ACTION_MOVE->{
                // Drag detection happens at most once per gesture, and only while the pointer is
                // over the linked camera list.
                if(!mIsDraging&&!mCanDrag && inCameraGroup(ev.x.toInt(), ev.y.toInt())){
                    // 移动距离超过阈值
                    if(canDrag(ev.x, ev.y)){
                        // 取消长按任务，进入拖动
                        mLongRunable?.let(mHandler::removeCallbacks)
                        mLongRunable = null
                        mCanDrag = true
                        mCamVideo1609 = null
                    }
                }
            }
            MotionEvent.ACTION_DOWN->{
                // 重置
                reset()
                // 判断是否已经有了一个全屏控件，如果有则按默认方式分发
                if(hasFullView()){
                    return super.dispatchTouchEvent(ev)
                }
                // 触摸点是否在例外容器的子控件上，如果不是则不分发,
                // 窗口不在例外区域,但是窗口在两块区域,所以只判断最上面的一个
                var canShow1609 = findView(x, y)
                // Returning false for the down tells the parent this view does not take the
                // gesture, so touches outside the camera windows reach the views beneath.
                if(!canShow1609){
                    return false
                }
            }
        }

        return super.dispatchTouchEvent(ev)
    }


    /**
     * Hit test for dispatch: the scroll buttons are rejected first, then a camera-list child
     * (window coordinates) or a visible own child (local coordinates) counts as a hit.
     */
    private fun findView(x:Int?, y:Int?):Boolean{
        if(x == null|| y == null){
            return false
        }

        if(inScrollButton(x, y)){
            return false
        }

        var topChildUnderSrc = findTopChildUnderSrc(x, y)
        var topChildUnderSelf = findTopChildUnderSelf(x, y)

        return if(topChildUnderSrc != null || topChildUnderSelf != null) true else false

    }


    /**
     * Scans own children from the top down for a CameraVideoView1609 whose size equals exactly the
     * screen size reported by Res; a window one pixel smaller does not count.
     */
    private fun hasFullView(): Boolean {
        var count = childCount
        var width = Res.getScreenWidth(context)
        var height = Res.getScreenHeight(context)
        for(i in count-1 downTo 0){
            var child = getChildAt(i)
            if(child is CameraVideoView1609){
                var camVideo1609: CameraVideoView1609 = child as CameraVideoView1609
                if(camVideo1609.getWidth()==width&&camVideo1609.getHeight()==height){
                    // 查看到全屏控件
                    return true
                }
            }
        }
        return false
    }

    private fun findTopChildUnderSelf(x: Int, y: Int): View? {
        var childCount = getChildCount()
        // Walks from the last child back so overlapping windows resolve to the one drawn on top;
        // invisible or gone children are skipped.
        for(i in childCount-1 downTo 0){
            var child = getChildAt(i)
            if(locationInSelf(child, x, y)&&child != null&&child.visibility == View.VISIBLE){
                return child
            }
        }
        return null
    }

    /**
     * 点是否在子view范围内
     */
    private fun locationInSelf(child: View?, x: Int, y: Int): Boolean {
        if(child != null){
            // getX and getY include translation, so a window moved by translation is tested where
            // it appears; the right and bottom edges are exclusive.
            var srcX = child.getX().toInt()
            var srcY = child.getY().toInt()
            var width = child.getWidth() + srcX
            var height = child.getHeight() + srcY
            if(x>=srcX&&x<width&&y>=srcY&&y<height){
                    return true
            }
        }
        return false
    }

    private fun inCameraGroup(x:Int, y:Int):Boolean {
        return locationInwindow(mSrcView, x, y)
    }

    private fun canDrag(x:Float, y:Float):Boolean {
        // Straight-line distance from the down point against touchSlop, which is twice the system
        // slop. With touchSlop 16, a move of (10, 12) gives about 15.6 and is not a drag, while
        // (12, 12) gives about 17 and is.
        return sqrt(((x-mDownx)*(x-mDownx)+(y-mDowny)*(y-mDowny)).toDouble()).toFloat() > touchSlop
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        Log.i(TAG, "onInterceptTouchEvent: ${ev?.action}")
        when(ev?.action){
            MotionEvent.ACTION_DOWN->{
                // 重置
                reset()
                // Stored for canDrag; reset runs first so no task from the previous gesture
                // survives.
                mDownx = ev.x.toInt()
                mDowny = ev.y.toInt()

                // 判断是否已经有了一个全屏控件，如果有则按默认方式处理
                if(hasFullView()){
                    return super.onInterceptTouchEvent(ev)
                }

                // 触摸点的上面有子view
                var child: View? = null
                child = findTopChildUnderSrc(mDownx, mDowny)
                // Only a CameraVideoView1609 in the camera list is claimed; any other target gets
                // default handling.
                if(child == null||child != null&&child !is CameraVideoView1609){
                    return super.onInterceptTouchEvent(ev)
                }

                var child2: View = child

                // Fires after the system long-press timeout unless a drag, ACTION_UP or a new down
                // removes it first.
                mLongRunable = object : Runnable {
                    override fun run() {
                        mLongRunable = null
                        Log.i(TAG, "runnable: ${ev.action}  ${HeaderManager.getInstance().isExceedMediaCount} , count: ${HeaderManager.getInstance().mMediaCount.get()}")
                        val view1609 = child2 as CameraVideoView1609
                        // In a discuss group, the window of a user who is not a manager never goes
                        // full screen; mUser1609 must be set here.
                        if(HeaderManager.getInstance().isDiscussGroup()&&!view1609.mUser1609!!.isManager()){
                            return
                        }
                        // Over the media limit, only a toast is shown. Otherwise the remembered
                        // window goes full screen only for a manager, and mIsDraging then stops
                        // drag detection.
                        if(HeaderManager.getInstance().isExceedMediaCount()){
                            Toast.makeText(context, context.getString(R.string.exceed_media_count), Toast.LENGTH_LONG).show()
                        }else{
                            // 只有管理者可以全屏
                            if(HeaderManager.getInstance().me != null&&HeaderManager.getInstance().me!!.isManager()){
                                mCamVideo1609?.fullScreenByHandler()
                                mIsDraging = true
                            }
                        }
                    }
                }
                // 记录长按的目标窗口
                mCamVideo1609 = child

                mHandler.postDelayed(mLongRunable!!, LONG_PRESS_TIME.toLong())

                // Intercepting at down sends the down and the rest of the gesture to this view's
                // onTouchEvent instead of the camera window.
                return true
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    fun getHrScrollView(): CameraScrollView? {
        // Looked up lazily from the linked view and cached; it stays null, and is tried again,
        // while mSrcView is unset or lacks hr_camera.
        if(mHrScrollView==null){
            mHrScrollView = mSrcView?.findViewById<CameraScrollView>(R.id.hr_camera)
        }
        return mHrScrollView
    }

    var mHandler: Handler = object :Handler(){
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                LONG_PRESS -> {

                }
            }
        }

    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        Log.i(TAG, "onTouchEvent: ${ev?.action}")

        // During a drag every event also goes to the scroll view, so the camera list scrolls with
        // the finger.
        if(mCanDrag){
            // 滑动的时候
            getHrScrollView()?.onTouchEvent(ev)
        }

        when(ev?.action){
            MotionEvent.ACTION_DOWN ->{
                // The down goes to both targets so each starts its own gesture state before moves
                // arrive.
                getHrScrollView()?.onTouchEvent(ev)
                mCamVideo1609?.onTouchEvent(ev)
                return true
            }
            MotionEvent.ACTION_MOVE ->{
                // Moves reach the window only once its parent is this DragView; until then they
                // fall through to default handling.
                if(mCamVideo1609?.getParent() is DragView){
                    mCamVideo1609?.onTouchEvent(ev)
                    return true
                }
            }
            MotionEvent.ACTION_UP ->{
                mCamVideo1609?.onTouchEvent(ev)
                // A null task at ACTION_UP means the long press already fired or none was pending,
                // so the window checks its size. A pending task is cancelled instead, ending the
                // press.
                if(mLongRunable == null){
                    mCamVideo1609?.checkSize()
                }
                mLongRunable?.let(mHandler::removeCallbacks)
                mLongRunable = null
            }
        }
        return super.onTouchEvent(ev)
    }

    fun dragViewUpWindow(cameraView: CameraVideoView1609, rawX: Int, rawY: Int) {
        // hideScreenByHandler is called on the window only when locationUpCamera reports the raw
        // point above its threshold.
        if (locationUpCamera(this, rawX, rawY)) {
            cameraView.hideScreenByHandler()
        }
    }

    /**
     * 拖动窗口时是否碰到相机排列区域
     */
    private fun locationUpCamera(view: View?, x: Int, y: Int): Boolean {
         if(view != null){
            var lctLocation = IntArray(2)
            mSrcView?.getLocationInWindow(lctLocation)
            var left1 = lctLocation[0]
            var top1 = lctLocation[1]
             var right1 = lctLocation[0] + mSrcView!!.getWidth()
             var bottom1 = lctLocation[1] + mSrcView!!.getHeight()

             var top = 0.0
            // Only y is compared. The threshold comes from Globals' top and whiteboard height when
            // the camera is visible and stays 0 otherwise, so no non-negative y then matches.
            if(Globals.isCameraVisible()){
                top = (Globals.getTop()+ Globals.getWhiteBoardHeight())/9.0
            }
            if(mSrcView != null&&y<top){
                return true
            }
        }
        return false
    }

    /**
     * 判断点是否在控件内。
     */
    private fun locationInwindow(child:View?, x: Int, y: Int): Boolean {
        if (child != null) {
            // Bounds come from getLocationInWindow, so callers must pass window coordinates; the
            // right and bottom edges are exclusive.
            val lctLocation = intArrayOf(0, 0)
            child.getLocationInWindow(lctLocation)
            val left = lctLocation[0]
            val top = lctLocation[1]
            val right = lctLocation[0] + child.getWidth()
            val bottom = lctLocation[1] + child.getHeight()
            // 判断点是否在控件内
            if (x >= left && x < right && y >= top && y < bottom) {
                return true
            }
        }
        return false
    }
    /**
     * 在相机列表中找到触摸点所在的子控件
     */
    fun findTopChildUnderSrc(x: Int, y: Int):View? {
        // A GONE camera list gives no hit; with mSrcView unset, the lookup below finds nothing
        // either.
        if(mSrcView != null&&mSrcView?.visibility == View.GONE){
            return null
        }

        var group = mSrcView?.findViewById<ViewGroup>(R.id.ll_camera_list)
        if(group != null){
            // Searched from the last child back so the topmost matching camera entry wins.
            for(i in group.childCount-1 downTo 0){
                var child = group?.getChildAt(i)
                if(locationInwindow(child, x, y)){
                    return child
                }
            }
        }
        return null
    }

    /**
     * 是否在滚动按钮列表上
     */
    fun inScrollButton(x:Int, y:Int): Boolean {
        // Scroll buttons count as hit only while the camera list is VISIBLE; GONE and INVISIBLE
        // both return false, as does an unset mSrcView.
        if(mSrcView != null&&mSrcView?.visibility == View.GONE){
            return false
        }
        var scrollBtnList = mSrcView?.findViewById<ViewGroup>(R.id.ll_can_scroll)
        // 触摸点是否在滚动按钮上
        if(mSrcView != null && mSrcView?.visibility == View.INVISIBLE){
            return false
        }
        return locationInwindow(scrollBtnList, x, y)
    }

    private fun reset(){
        mCanDrag = false
        mLongRunable?.let(mHandler::removeCallbacks)
        mLongRunable = null
        mIsDraging = false

    }

    fun linkSrcView(src:ViewGroup){
        // Until this is called, every camera-list test misses, so only this view's own children
        // can receive touches.
        mSrcView = src
    }

}
