/*
 * Turns raw pen samples into touch events by running them through RbtBezierAdapter. in() feeds a
 * sample to the native processor, whose output reaches OnBezierPointCallback. That callback
 * forwards the raw values in callback mode, or runs changeEventData in event mode to build a
 * MotionEvent. mDownTimer holds the stroke state between callbacks: it is nonzero from the first
 * pressured point until the up event. Each constructor sets only one of the two callbacks, and the
 * setting methods only forward to the Bezier adapter.
 */
package cn.renrador.views.adapter;

import android.view.MotionEvent;

/**
 * 笔端取出来的，未经过系统标准化的事件流，通过贝塞尔算法处理后，
 * 返回标准化的事件对象{@link MotionEvent}。
 */

public class RbtScenePointAdaptor {

    /**
     * 本次按下的时间，为0表示当前未按下
     */

    private long mDownTimer = 0;

    /**
     * 事件模式
     */
    private OnOutputCallback mOutputCallback;

    /**
     * 普通模式
     *
     */
    private OnEventCallback mOutEventCallback;

    /**
     * 贝塞尔处理点对象
     */
    private RbtBezierAdapter mBezier;

    /**
     * 设备类型
     */
    private int deviceType;

    /**
     * 事件模式
     */
    public RbtScenePointAdaptor(OnOutputCallback outputCallback){
        // Raw-point mode: mOutEventCallback stays null, so changeEventData never runs for this
        // instance.
        mOutputCallback = outputCallback;
        mBezier = new RbtBezierAdapter();
        mBezier.setOutputCallback(new OnBezierPointCallback());
    }

    /**
     * 自定义笔迹宽度
     * @param penWidth 宽度
     */
    public void setPenWidth(float penWidth){
        mBezier.setPenWidth(penWidth);
    }



    /**
     * 设置设备类型，作为输出事件的来源
     *
     * @param sourceClassPointer
     */
    public void setDeviceType(int sourceClassPointer) {
        // The stored value becomes the source of every MotionEvent built in handlerOutputPoint.
        deviceType = sourceClassPointer;
    }

    /**
     * 是否平滑处理
     * @param data 是否
     */
    public void setIsSpline(boolean data){
        mBezier.setIsSpline(data);
    }

    /**
     * 笔迹末端延迟
     * @param data 延迟
     */
    public void setPointDelay(float data){
        mBezier.setPointDelay(data);
    }

    /**
     * 设置笔身阻尼
     * @param data 阻尼
     */
    public void setPointDamping(float data){
        mBezier.setPointDamping(data);
    }

    /**
     * 设置最基础宽度
     * @param data 宽度
     */
    public void setBaseWidth(float data){
        mBezier.setBaseWidth(data);
    }

    /**
     * 设置尾端最基础宽度
     * @param data 尾部宽度
     */
    public void setEndWidth(float data){
        mBezier.setEndWidth(data);
    }

    /**
     * 设置起笔修复参数
     * @param data 参数
     */
    public void setStartGain(float data){
        mBezier.setStartGain(data);
    }

    /**
     * 设置起笔修复基数
     * @param data 参数
     */
    public void setStartBase(float data){
        mBezier.setStartBase(data);
    }

    /**
     * 设置是否开始滤波处理
     * @param is 是否
     */
    public void setIsFilterStart(boolean is){
        mBezier.setIsFilterStart(is);
    }

    /**
     * 设置是否开启悬空滤波器
     * @param is 是否开启
     */
    public void setIsFilterFly(boolean is){
        mBezier.setIsFilterFly(is);
    }

    /**
     * 设置滤波器生效的速度阈值
     * @param v
     */
    public void setPointSpeedLow(float v){
        mBezier.setPointSpeedLow(v);
    }

    /**
     * 设置笔迹间隔距离
     * @param d 间隔距离
     */
    public void setPointFilterGap(float d){
        mBezier.setPointFilterGap(d);
    }

    /**
     * 是否有变粗变细设置
     * @param data 尺寸减少
     */
    public void setWidthDecrease(float data){
        mBezier.setWidthDecrease(data);
    }

    /**
     * 转为平台数据
     * @param points 点
     * @return 平台数据
     */
    public float[] toSpline(final float[] points){
        // Always passes 3 as the way argument.
        return mBezier.toSpline(points, 3);
    }

    public float[] toPath(final float[] points){
        return mBezier.toPath(points);
    }

    public void destroy(){
        mBezier.destroy();
    }

    /**
     * 设置是否开启压感
     * @param data true 开启 false 不开启
     */
    public void setIsPressure(boolean data){
        mBezier.setPressStatus(data);
    }

    /**
     * 设置采样率
     * @param data 采样率
     */
    public void setPointRate(int data){
        mBezier.setPointRate(data);
    }

    /**
     * 添加一个笔尖事件点
     * @param x 横截位置
     * @param y 偏移位置
     * @param pressure 压感
     * @param flag 笔的状态标志
     */
    public void in(float x, float y,int pressure, byte flag) {
        // Drops the sample when no callback could receive output, for example when a constructor
        // was given null.
        if (mOutputCallback == null && mOutEventCallback == null) return;
        // Pressure is converted to float and the byte flag is sign-extended to int, so (byte) 0x81
        // arrives as -127.
        mBezier.inPoint(x, y, pressure, flag);
    }

    /**
     * 添加一个笔尖事件点
     * @param x 横截位置
     * @param y 偏移位置
     * @param pressure 压感
     * @param flag 笔的状态标志
     * @param timeGap 设置间隔时间
     */
    public void in(float x, float y, int pressure, byte flag, int timeGap) {
        // A timeGap of 0 or less keeps the gap time set earlier.
        if(timeGap > 0)
            mBezier.setPointGapTime(timeGap);
        this.in(x, y, pressure,flag);
    }

    /**
     * Maps output pressure to a touch action; the action argument does not affect the choice. For
     * example, pressures 0.5, 0.6, 0 give DOWN, then MOVE with the same down time, then UP. A 0
     * pressure while no stroke is active gives CANCEL.
     */
    private void changeEventData(float x, float y, float p, float t, int action) {
        if (p > 0){
            if(mDownTimer > 0){
                handlerOutputPoint(x, y, p, t,MotionEvent.ACTION_MOVE, mDownTimer);
                return;
            }

            // Recorded before the first event so that DOWN, MOVE and UP all carry the same down
            // time.
            mDownTimer = System.currentTimeMillis();
            handlerOutputPoint(x, y, p,t, MotionEvent.ACTION_DOWN, mDownTimer);
            return;
        }

        if (mDownTimer > 0){
            // drawLineEnd clears mDownTimer, so the next pressured point starts a new stroke with
            // DOWN.
            drawLineEnd(x, y, p,MotionEvent.ACTION_UP);
            return;
        }

        // There is no stroke here, so the current time stands in as the down time, and pressure
        // and tilt are sent as 0.
        handlerOutputPoint(x, y,0,0, MotionEvent.ACTION_CANCEL, System.currentTimeMillis());
    }

    /**
     * 绘制结束
     */
    private void drawLineEnd(float positionX, float positionY, float pressure, int mode) {
        // Cleared only after the UP event is built, so that event still carries the stroke's down
        // time.
        handlerOutputPoint(positionX, positionY, pressure,0, mode, mDownTimer);
        mDownTimer = 0L;
    }

    private void handlerOutputPoint(float x, float y, float p, float t, int action, long downTime) {
        // Negative coordinates are clamped to 0, for example x = -3.2 becomes 0; large values are
        // not limited.
        if(x < 0){
            x = 0;
        }
        if(y < 0){
            y = 0;
        }

        // The event is built with position only and meta state 0, so pressure and tilt go to the
        // receiver as separate arguments. It is not recycled here.
        MotionEvent event = MotionEvent.obtain(downTime,System.currentTimeMillis(),action, x, y, 0);
        event.setSource(deviceType);
        // Non-null here because changeEventData runs only when mOutEventCallback is set.
        mOutEventCallback.onEventCallback(event,p,t);
    }

    public interface OnOutputCallback {
        void onOutputPoint(float x, float y, float p, float t,int action);
    }

    /**
     * Event mode: mOutputCallback stays null, so only MotionEvent output is produced.
     */
    public RbtScenePointAdaptor(final OnEventCallback callback){
        mOutEventCallback = callback;
        mBezier = new RbtBezierAdapter();
        mBezier.setOutputCallback(new OnBezierPointCallback());
    }

    /**
     * An inner class, so it reads and updates mDownTimer and the callbacks of the enclosing
     * adaptor.
     */
    private class OnBezierPointCallback implements RbtBezierAdapter.BezierPointCallback {

        @Override
        public void onOutputPoint(float x, float y, float p, float t,int action) {
            // Raw mode receives the processor's values unchanged, including its own action code.
            if (mOutputCallback != null){
                mOutputCallback.onOutputPoint(x, y, p,t,action);
            }

            if(mOutEventCallback != null){
                changeEventData(x,y,p,t,action);
            }
        }
    }

    public interface OnEventCallback{
        void onEventCallback(MotionEvent event,float p,float t);
    }
}
