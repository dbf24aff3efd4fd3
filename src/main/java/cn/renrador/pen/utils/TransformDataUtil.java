/*
 * Wraps a native point-correction library behind a lazily created singleton that owns one native
 * matrix handle. The static block loads the library, and the constructor obtains the handle, which
 * every instance method then passes to the native call. Callers first set reference points or a
 * custom offset, then correct pen points. The two correct...ToStandardPoint methods pass back
 * their result through a registered CorrectPointCallback instead of returning it. destroyInstance
 * frees the handle and clears the singleton so the next getInstance builds a new one.
 */
package cn.renrador.pen.utils;

import cn.renrador.pen.model.RobotPoint;
import cn.renrador.pen.model.matrix.CalibrationPoint;
import cn.renrador.pen.model.matrix.D7Matrix;
import cn.renrador.pen.model.matrix.MatrixInfo;
import cn.renrador.pen.model.matrix.OffsetInfo;
import cn.renrador.pen.model.matrix.OriginalPosition;
import cn.renrador.pen.model.matrix.PointResult;
import cn.renrador.pen.model.matrix.PositionInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 接收笔点及偏移矫正的封装实现
 */

public class TransformDataUtil {
    static{
        // Runs when the class first loads, so the library is present before the constructor calls
        // GetMatrixInstance.
        System.loadLibrary("RobotPoint_lib");
    }

    private static TransformDataUtil instance = null;
    /**
     * Native handle from GetMatrixInstance; 0 means none, or already freed by destroyInstance.
     */
    private long matrixInstance = 0;

    private TransformDataUtil() {
        matrixInstance = GetMatrixInstance();
    }

    public static TransformDataUtil getInstance() {
        if (instance == null) {
            synchronized (TransformDataUtil.class) {
                if (instance == null) {
                    instance = new TransformDataUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Zeroing the handle after DestroyInstance keeps the guarded methods from passing a freed
     * handle again. Clearing the singleton only when it is this object leaves a newer instance in
     * place.
     */
    public void destroyInstance(){
        if (matrixInstance != 0){
            DestroyInstance(matrixInstance);
            matrixInstance = 0;
        }
        if (instance == this){
            instance = null;
        }
    }

    /**
     * 获取双基准点的坐标位置信息
     * @param x1 基准点1
     * @param y1 基准点1
     * @param x2 基准点2
     * @param y2 基准点2
     * @return 位置信息
     */
    public D7Matrix getD7PositionInfo(int x1, int y1, int x2, int y2){
        return GetD7PositionInfo(matrixInstance, x1, y1, x2, y2);
    }


    /**
     * 计算两个点之间的距离
     * @param points1 偏移后的points
     * @param points2 实际的points
     * @return distance 两个点之间的距离
     */
    public int getPointsDistance(ArrayList<RobotPoint> points1, ArrayList<RobotPoint> points2){
        // The two pairs of arrays are sized from their own lists, but the loop runs over points1,
        // so points2 needs at least as many points as points1, or get throws
        // IndexOutOfBoundsException.
        int[] x1 = new int[points1.size()];
        int[] y1 = new int[points1.size()];
        int[] x2 = new int[points2.size()];
        int[] y2 = new int[points2.size()];

        for (int i = 0; i < points1.size(); i++) {

            x1[i] = points1.get(i).getX();
            y1[i] = points1.get(i).getY();

            x2[i] = points2.get(i).getX();
            y2[i] = points2.get(i).getY();
        }
        return CalcutePointsDistance(x1, y1, x2, y2);
    }

    /**
     * 计算矩阵信息
     * @param point1 第一个点的位置信息
     * @param point2 第二个点的位置信息
     * @return 矩阵信息
     */
    public MatrixInfo getMatrixInfo(OriginalPosition point1, OriginalPosition point2, int flag){
        return GetMatrixInfo(matrixInstance, point1, point2, flag);
    }

    /**
     * 获取矫正后的点坐标信息
     * @param position 偏移量信息
     * @param x 需要矫正的点坐标x
     * @param y 需要矫正的点坐标y
     * @param x1 基准点1的坐标x
     * @param y1 基准点1的坐标y
     * @return 矫正后的点坐标信息
     */
    public PointResult correctPoint(PositionInfo position, Integer x, Integer y, Integer x1, Integer y1){
        // Unpacks the left and right reference positions and the four offset values from position;
        // x, y, x1 and y1 are unboxed, so a null one throws NullPointerException.
        return CorrectPoint(matrixInstance, position.getLeftPos().getX(), position.getLeftPos().getY(),
                position.getRightPos().getX(), position.getRightPos().getY(),
                position.getOffsetInfo().getOffset_x(), position.getOffsetInfo().getOffset_y(),
                position.getOffsetInfo().getOffset_angle(), position.getOffsetInfo().getOffset_zoom(), x, y, x1, y1);
    }

    /**
     * 计算基准点被划到屏幕上的偏差角度信息
     * @param standards 实际的基准点信息
     * @param results 划到屏幕上的基准点信息
     * @return 偏差角度信息
     */
    public OffsetInfo calcuteStandardTwoPointOffset(List<CalibrationPoint> standards, List<CalibrationPoint> results ){
        // Returns null when there is no native handle or either list is null or empty. Otherwise
        // each list is copied into an array sized exactly to it.
        if (matrixInstance != 0){
            CalibrationPoint[] stand = null;
            CalibrationPoint[] redress = null;
            if (standards != null && standards.size() > 0){
                stand = new CalibrationPoint[standards.size()];
            }
            if (results != null && results.size() > 0){
                redress = new CalibrationPoint[results.size()];
            }
            if (redress != null && stand != null){
                return CalcuteStandardTwoPointOffset(matrixInstance, standards.toArray(stand), results.toArray(redress));
            }
        }
        return null;
    }

    /**
     * 根据两点进行矫正
     * @param x 需要矫正的点坐标x
     * @param y 需要矫正的点坐标y
     * @param xx 基准点1的坐标x
     * @param yy 基准点1的坐标y
     */
    public void correctPointToTwoStandardPoint(int x, int y, int xx, int yy){
        if (matrixInstance != 0){

            // The native call gets this four-element array (point, then reference point) and may
            // write the corrected values back into it, which are then read out and passed to the
            // callback.
            int[] points = new int[4];
            points[0] = x;
            points[1] = y;
            points[2] = xx;
            points[3] = yy;
            CorrectPointToTwoStandardPoint(matrixInstance, points);
            // Nothing is returned, so without a registered callback the corrected point is
            // dropped.
            if (correctPointBack != null){
                correctPointBack.outputPoint(points[0], points[1], points[2], points[3]);
            }
        }
    }

    /**
     * 根据一点进行矫正
     * @param x 需要矫正的点坐标x
     * @param y 需要矫正的点坐标y
     */
    public void correctPointToOneStandardPoint(int x, int y, int xx, int yy){
        if (matrixInstance != 0){
            // Packed and delivered the same way as the two-point version: the native call can
            // rewrite the array in place, and the result reaches the caller only through the
            // callback.
            int[] points = new int[4];
            points[0] = x;
            points[1] = y;
            points[2] = xx;
            points[3] = yy;
            CorrectPointToOneStandardPoint(matrixInstance, points);
            if (correctPointBack != null){
                correctPointBack.outputPoint(points[0], points[1], points[2], points[3]);
            }
        }
    }

    /**
     * 单点偏移角度矫正
     * @param points 基准点信息
     * @return 计算后的偏移角
     */
    public OffsetInfo calcuteStandardPointOffset(List<CalibrationPoint> points){
        // Returns null for a null or empty list; otherwise the list is copied into an array of the
        // same size for the native call.
        if (points != null && points.size() > 0){
            CalibrationPoint[] redress = new CalibrationPoint[points.size()];
            return CalcuteStandardPointOffset(matrixInstance, points.toArray(redress));
        }
        return null;
    }

    /**
     * 保存双基准点的位置信息
     * @param x 基准点x
     * @param y 基准点y
     */
    public void setStandardTwoPoint(int x, int y, int xx, int yy){
        if (matrixInstance != 0){
            SetStandardTwoPoint(matrixInstance, x, y, xx, yy);
        }
    }

    /**
     * 保存单基准点的位置信息
     * @param x 基准点x
     * @param y 基准点y
     */
    public void setStandardOnePoint(int x, int y){
        SetStandardOnePoint(matrixInstance, x, y);
    }

    /**
     * 保存用户自定义偏移量信息
     * @param offsetInfo 用户自定义偏移量信息
     */
    public void setCustomOffset(OffsetInfo offsetInfo){
        // A null offsetInfo is ignored, and the custom offset set earlier stays in the native
        // object.
        if (offsetInfo != null){
            SetCustomOffset(matrixInstance, offsetInfo.getOffset_x(), offsetInfo.getOffset_y(),
                    offsetInfo.getOffset_angle(), offsetInfo.getOffset_zoom());
        }
    }


    //计算两条线之间的距离
    private native int CalcuteLineDistance(int[] x1, int[] y1, int[] x2, int[] y2);
    //计算两个点之间的距离
    private native int CalcutePointsDistance(int[] x1, int[] y1, int[] x2, int[] y2);
    //获取Matrix指针地址
    private native long GetMatrixInstance();

    private native void DestroyInstance(long pDeviceMatrix);

    //获取双基准点的坐标位置信息
    private native D7Matrix GetD7PositionInfo(long pDeviceMatrix, int x1, int y1, int x2, int y2);
    //获取矩阵信息
    private native MatrixInfo GetMatrixInfo(long pDeviceMatrix, OriginalPosition point1,
                                            OriginalPosition point2, int flag);
    //矫正点
    private native PointResult CorrectPoint(long pDeviceMatrix, double rectXMin, double rectYMin,
                                            double rectXMax, double rectYMax, double nRotateOffX, double nRotateOffY,
                                            double fRotateOffAngle, double fRotateOffZoom, int x, int y, int x1, int y1);
    //根据两点进行矫正
    private native void CorrectPointToTwoStandardPoint(long pDeviceMatrix, int[] points);
    //根据一点进行矫正
    private native void CorrectPointToOneStandardPoint(long pDeviceMatrix, int[] points);
    //单点偏移角度矫正
    private native OffsetInfo CalcuteStandardPointOffset(long pDeviceMatrix, CalibrationPoint[] redress);
    //计算基准点被划到屏幕上的偏差角度信息
    private native OffsetInfo CalcuteStandardTwoPointOffset(long pDeviceMatrix, CalibrationPoint[] stand, CalibrationPoint[] redress);
    //保存双基准点的位置信息
    private native void SetStandardTwoPoint(long pDeviceMatrix, int x, int y, int xx, int yy);
    //保存单基准点的位置信息
    private native void SetStandardOnePoint(long pDeviceMatrix, int x, int y);
    //保存用户自定义偏移量信息
    private native void SetCustomOffset(long pDeviceMatrix, double nRotateOffX, double nRotateOffY, double fRotateOffAngle, double fRotateOffZoom);

    /**
     * Receives the output of both correct...ToStandardPoint methods; stays null until
     * setOutputPointCallBack is called.
     */
    private CorrectPointCallback correctPointBack;

    public interface CorrectPointCallback{
        void outputPoint(int x, int y, int xx, int yy);
    }

    public void setOutputPointCallBack(CorrectPointCallback back){
        this.correctPointBack = back;
    }
}
