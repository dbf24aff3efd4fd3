/*
 * Carries a horizontal and a vertical offset for one MatrixPaperType and is Parcelable, so it can
 * be passed between Android components. writeToParcel and the Parcel constructor must use the same
 * field order: x, then y, then the type's ordinal.
 */
package cn.renrador.pen.model.matrix;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 左右，上下需要的偏移量
 */
public class MatrixOffsetData implements Parcelable {
    private int x;
    private int y;
    private MatrixPaperType type;

    public MatrixOffsetData() {
    }

    public MatrixOffsetData(MatrixPaperType type, int x, int y) {
        this.type = type;
        this.x = x;
        this.y = y;
    }

    protected MatrixOffsetData(Parcel in) {
        x = in.readInt();
        y = in.readInt();
        // The type is restored by ordinal, so reordering the MatrixPaperType constants changes
        // what previously written parcels decode to.
        type = MatrixPaperType.values()[in.readInt()];
    }

    public MatrixPaperType getType() {
        return type;
    }

    public void setType(MatrixPaperType type) {
        this.type = type;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    @Override
    public String toString() {
        return "MatrixOffsetData{" +
                "type=" + type +
                ", x=" + x +
                ", y=" + y +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(x);
        dest.writeInt(y);
        // type must be set before writing; the no-argument constructor leaves it null, and calling
        // ordinal() on null would then throw.
        dest.writeInt(type.ordinal());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field to rebuild instances; it delegates to the Parcel
     * constructor.
     */
    public static final Creator<MatrixOffsetData> CREATOR = new Creator<MatrixOffsetData>() {
        @Override
        public MatrixOffsetData createFromParcel(Parcel in) {
            return new MatrixOffsetData(in);
        }

        @Override
        public MatrixOffsetData[] newArray(int size) {
            return new MatrixOffsetData[size];
        }
    };
}
