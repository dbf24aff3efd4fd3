/*
 * Wraps a native Bezier stroke processor that is reached through a long handle. The constructor
 * obtains the handle with getBezier, each public method passes it to the matching native method,
 * and destroy releases it and sets it to 0. With no handle, the setters and inPoint do nothing and
 * the conversion methods return null. Processed points come back through onPointCallBack, which
 * hands them to whichever of the two listeners is set.
 */
package cn.renrador.views.adapter;

public class RbtBezierAdapter {

    private native void destroyBezier(long ptr);
    private native long getBezier();

    private native void setStartGain(long ptr, float data);
    private native void setStartBase(long ptr, float data);
    private native void setIsFilterStart(long ptr,boolean data);
    private native void setIsFilterFly(long ptr,boolean data);
    private native void setPointSpeedLow(long ptr,float data);
    private native void setPointFilterGap(long ptr,float data);

    private native void inPoint(long ptr, float x, float y, float pressure, int action);
    private native float[] toSpline(long ptr, float[] points ,int way);
    private native float[] toPath(long ptr,float[] points);

    private native float[] toPoints(long ptr,float[] points,float gap);
    private native float[] toTrailsPath(long ptr, float[] points);

    private native void setPressStatus(long ptr, boolean status);
    private native void setIsSpline(long ptr, boolean data);
    private native void setPointGapTime(long ptr,int data);
    private native void setPointRate(long ptr,int data);
    private native void setPointSpeedLimit(long ptr,float data);

    private native void setPenWidth(long ptr, float data);
    private native void setPointDelay(long ptr, float data);
    private native void setPointDamping(long ptr,float data);
    private native void setBaseWidth(long ptr,float data);
    private native void setEndWidth(long ptr,float data);
    private native void setWidthDecrease(long ptr,float data);

    /**
     * Native handle; 0 means none was obtained or it has been released, and every public method
     * checks for 0 before using it.
     */
    private long self_ptr;
    /**
     * The first of two independent listeners; when both are set, each output point goes to both.
     */
    private BezierPointCallback mOutputCallback;

    private robotPointCallBack callBack;

    public interface BezierPointCallback {
        void onOutputPoint(float x, float y,float p,float t,int action);
    }

    /**
     * Replaces any earlier listener; passing null stops delivery to this slot.
     */
    public void setOutputCallback(BezierPointCallback callback){
        mOutputCallback = callback;
    }

    public RbtBezierAdapter(){
        // The handle is obtained once per object; if getBezier returns 0, the object stays inert
        // for its whole life.
        self_ptr = getBezier();
    }

    public interface robotPointCallBack{
        void outPoint(float x, float y,float p,float t,int action);
    }

    /**
     * Sets the second listener; the method shares its name with the interface above.
     */
    public void robotPointCallBack(robotPointCallBack callBack){
        this.callBack = callBack;
    }

    /**
     * Releases only a nonzero handle, then zeroes it, so a second destroy or a later call never
     * passes a released handle to native code.
     */
    public void destroy(){
        if(self_ptr != 0)
            destroyBezier(self_ptr);
        self_ptr = 0;
    }

    public void setStartGain(float data){
        if(self_ptr != 0)
            setStartGain(self_ptr,data);
    }

    public void setStartBase(float data){
        if(self_ptr != 0)
            setStartBase(self_ptr,data);
    }

    public void setIsFilterStart(boolean is){
        if(self_ptr != 0)
            setIsFilterStart(self_ptr,is);
    }

    public void setIsFilterFly(boolean is){
        if(self_ptr != 0)
            setIsFilterFly(self_ptr,is);
    }

    public void setPointSpeedLow(float data){
        if(self_ptr != 0)
            setPointSpeedLow(self_ptr,data);
    }

    public void setPointFilterGap(float data){
        if(self_ptr != 0)
            setPointFilterGap(self_ptr,data);
    }

    /**
     * Returns nothing; any processed points are delivered through onPointCallBack.
     */
    public void inPoint(float x,float y,float pressure,int action){
        if(self_ptr != 0)
            inPoint(self_ptr,x,y,pressure,action);
    }

    /**
     * The way value is passed through unchanged; callers must expect null when there is no handle.
     */
    public float[] toSpline(float[] points ,int way){
        if(self_ptr != 0)
            return toSpline(self_ptr,points,way);
        return null;
    }

    public float[] toPath(float[] points){
        if(self_ptr != 0)
            return toPath(self_ptr,points);
        return null;
    }

    public float[] toPoints(float[] points,float gap){
        if(self_ptr != 0)
            return toPoints(self_ptr,points,gap);
        return null;
    }

    public float[] toTrailsPath(float[] points){
        if(self_ptr != 0)
            return toTrailsPath(self_ptr,points);
        return null;
    }

    public void setPressStatus(boolean status){
        if(self_ptr != 0)
            setPressStatus(self_ptr,status);
    }

    public void setIsSpline(boolean is){
        if(self_ptr != 0)
            setIsSpline(self_ptr,is);
    }

    public void setPointGapTime(int time){
        if(self_ptr != 0)
            setPointGapTime(self_ptr,time);
    }

    public void setPointRate(int rate){
        if(self_ptr != 0)
            setPointRate(self_ptr,rate);

    }

    public void setPointSpeedLimit(float data){
        if(self_ptr != 0)
            setPointSpeedLimit(self_ptr,data);

    }

    public void setPenWidth(float data){
        if(self_ptr != 0)
            setPenWidth(self_ptr,data);

    }

    public void setPointDelay(float data){
        if(self_ptr != 0)
            setPointDelay(self_ptr,data);

    }

    public void setPointDamping(float data){
        if(self_ptr != 0)
            setPointDamping(self_ptr,data);

    }

    public void setBaseWidth(float data) {
        if(self_ptr != 0)
            setBaseWidth(self_ptr,data);

    }

    public void setEndWidth(float data){
        if(self_ptr != 0)
            setEndWidth(self_ptr,data);

    }

    public void setWidthDecrease(float data){
        if(self_ptr != 0)
            setWidthDecrease(self_ptr,data);

    }

    /**
     * Calls mOutputCallback first and then callBack with the same five values; either may be
     * absent, and the result is always 0.
     */
    private int onPointCallBack(final float x, final float y, final float pressure,final float tilt, final int action){
        if(mOutputCallback != null)
            mOutputCallback.onOutputPoint(x,y,pressure,tilt,action);
        if(callBack != null)
            callBack.outPoint(x,y,pressure,tilt,action);
        return 0;
    }

    static {
        // Runs when the class is initialized, so a load failure shows up as an error on first use
        // of the class rather than at a later native call.
        System.loadLibrary("RbtBezierAdapter");
    }
}
