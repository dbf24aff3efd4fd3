/*
 * Stores four doubles, x and y offsets plus an angle and a zoom value, and is Parcelable so they
 * can travel through Android bundles or intents. Values are stored and returned exactly as given
 * and start at 0.0.
 */
package cn.renrador.pen.model.matrix;

import android.os.Parcel;
import android.os.Parcelable;

public class OffsetInfo implements Parcelable {
    double offset_x;
    double offset_y;
    double offset_angle;
    double offset_zoom;

    public OffsetInfo() {
    }

    /**
     * Reads the four doubles in the exact order writeToParcel writes them. Changing one side
     * without the other shifts every later value; angle would then be read as y, for example.
     */
    protected OffsetInfo(Parcel in) {
        offset_x = in.readDouble();
        offset_y = in.readDouble();
        offset_angle = in.readDouble();
        offset_zoom = in.readDouble();
    }

    public double getOffset_x() {
        return offset_x;
    }

    public void setOffset_x(double offset_x) {
        this.offset_x = offset_x;
    }

    public double getOffset_y() {
        return offset_y;
    }

    public void setOffset_y(double offset_y) {
        this.offset_y = offset_y;
    }

    public double getOffset_angle() {
        return offset_angle;
    }

    public void setOffset_angle(double offset_angle) {
        this.offset_angle = offset_angle;
    }

    public double getOffset_zoom() {
        return offset_zoom;
    }

    public void setOffset_zoom(double offset_zoom) {
        this.offset_zoom = offset_zoom;
    }

    @Override
    public String toString() {
        return "OffsetInfo{" +
                "offset_x=" + offset_x +
                ", offset_y=" + offset_y +
                ", offset_angle=" + offset_angle +
                ", offset_zoom=" + offset_zoom +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(offset_x);
        dest.writeDouble(offset_y);
        dest.writeDouble(offset_angle);
        dest.writeDouble(offset_zoom);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this to rebuild instances; newArray only allocates a null-filled array of the
     * requested size.
     */
    public static final Creator<OffsetInfo> CREATOR = new Creator<OffsetInfo>() {
        @Override
        public OffsetInfo createFromParcel(Parcel in) {
            return new OffsetInfo(in);
        }

        @Override
        public OffsetInfo[] newArray(int size) {
            return new OffsetInfo[size];
        }
    };
}
