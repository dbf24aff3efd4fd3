package cn.renrador.views.adapter;

import android.view.MotionEvent;

import cn.renrador.model.DevicePoint;
import cn.renrador.model.symbol.DeviceType;

/**
 * 笔端取出来的，未经过系统标准化的事件流，通过贝塞尔算法处理后，
 * 返回标准化的事件对象{@link MotionEvent}。
 */

public class ScenePointAdaptor {

    /**
     * 本次按下的时间，为0表示当前未按下
     */

    private long mDownTimer = 0;

    /**
     * 贝塞尔处理点对象
     */
    private RbtBezierAdapter mBezier;
    /**
     * 设备点对象
     */
    private DevicePoint mDevicePoint;
    /**
     * 事件模式
     */
    private OnOutputCallback mOutputCallback;

    /**
     * 事件模式
     */
    public ScenePointAdaptor(final OnOutputCallback callback){
        mOutputCallback = callback;
        // mDevicePoint keeps the values from setDeviceType and setIsHorizontal. Only the device
        // type is read when events are built.
        mDevicePoint = new DevicePoint();
        mBezier = new RbtBezierAdapter();
        mBezier.setOutputCallback(new OnBezierPointCallback());
    }

    /**
     * 设置设备类型
     *
     * @param type {@link DeviceType}
     */
    public void setDeviceType(DeviceType type) {
        mDevicePoint.setDeviceType(type);
    }

    /**
     * 设置转屏
     * @param isHorizontal 是否横屏
     */
    public void setIsHorizontal(boolean isHorizontal){
        mDevicePoint.setIsHorizontal(isHorizontal);
    }

    /**
     * 自定义笔迹宽度
     * @param penWidth 宽度
     */
    public void setPenWidth(float penWidth){
        mBezier.setPenWidth(penWidth);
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
        // The mode passed to the native side is always 3 here.
        return mBezier.toSpline(points, 3);
    }

    /**
     * 计算曲线
     * @param points 点坐标
     * @return 平台数据
     */
    public float[] toPath(final float[] points){
        return mBezier.toPath(points);
    }

    /**
     * 计算点
     * @param points 点坐标
     * @param gap 间隔
     * @return 平台数据
     */
    public float[] toPoints(final float[] points, float gap){
        return mBezier.toPoints(points,gap);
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
     * 设置起笔修复参数
     * @param data 参数
     */
    public void setStartGain(float data){
        mBezier.setStartGain(data);
    }

    /**
     * 添加一个笔尖事件点
     * @param x 横截位置
     * @param y 偏移位置
     * @param pressure 压感
     * @param flag 笔的状态标志
     */
    public void in(float x, float y,int pressure, byte flag) {
        // Points are ignored without a callback, because handlerOutputPoint calls it without a
        // null check.
        if (mOutputCallback == null) return;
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
        // A gap of 0 or less keeps the gap time that was set before.
        if(timeGap > 0)
            mBezier.setPointGapTime(timeGap);
        this.in(x, y, pressure,flag);
    }

    /**
     * 绘制结束
     */
    private void drawLineEnd(float positionX, float positionY, float pressure, int mode) {
        // The UP or CANCEL event is sent before mDownTimer is cleared, so it still carries the
        // stroke's down time.
        handlerOutputPoint(positionX, positionY, pressure,0, mode, mDownTimer);
        mDownTimer = 0L;
    }

    /**
     * Negative coordinates are clamped to 0, so (-3, 12) becomes (0, 12). The source is read from
     * mDevicePoint when each event is built, so changing the device type mid-stroke affects the
     * events that follow.
     */
    private void handlerOutputPoint(float x, float y, float p, float t, int action, long downTime) {
        if(x < 0){
            x = 0;
        }
        if(y < 0){
            y = 0;
        }

        MotionEvent event = MotionEvent.obtain(downTime,System.currentTimeMillis(),action, x, y, 0);
        event.setSource(mDevicePoint.getDeviceType().getValue());
        mOutputCallback.onOutputPoint(event,p,t);
    }

    public interface OnOutputCallback {
        void onOutputPoint(final MotionEvent event,float p,float t);
    }

    private class OnBezierPointCallback implements RbtBezierAdapter.BezierPointCallback {

        @Override
        public void onOutputPoint(float x, float y, float p, float t,int action) {
            // Pressure drives the sequence: DOWN on the first point with p > 0, then MOVE with the
            // same down time. The action value only chooses how a p <= 0 point is reported; it is
            // cast to byte, so only its low 8 bits reach isLeave.
            if (p > 0){
                if(mDownTimer > 0){
                    handlerOutputPoint(x, y, p, t,MotionEvent.ACTION_MOVE, mDownTimer);
                }else{
                    mDownTimer = System.currentTimeMillis();
                    handlerOutputPoint(x, y, p,t, MotionEvent.ACTION_DOWN, mDownTimer);
                }
            }else{
                // Inside a stroke the end is UP, or CANCEL when isLeave is true. Example:
                // pressures 0.4, 0.6, 0 with isLeave false give DOWN, MOVE, UP.
                if (mDownTimer > 0){
                    int status = MotionEvent.ACTION_CANCEL;
                    if(!DevicePoint.isLeave((byte) action)){
                        status = MotionEvent.ACTION_UP;
                    }
                    drawLineEnd(x, y,p,status);
                    return;
                }
                // Outside a stroke the point is HOVER_MOVE, or CANCEL when isLeave is true.
                // Pressure and tilt are 0, and the current time is used as the down time.
                handlerOutputPoint(x, y,0,0,!DevicePoint.isLeave((byte) action) ? MotionEvent.ACTION_HOVER_MOVE: MotionEvent.ACTION_CANCEL, System.currentTimeMillis());
            }
        }
    }
}
