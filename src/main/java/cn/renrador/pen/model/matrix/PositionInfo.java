/*
 * Mutable holder for a left and a right OriginalPosition plus an OffsetInfo, all null until set
 * and stored by reference. Unlike OffsetInfo it does not implement Parcelable; toString prints all
 * three fields.
 */
package cn.renrador.pen.model.matrix;

public class PositionInfo {
    OriginalPosition leftPos;
    OriginalPosition rightPos;
    OffsetInfo offsetInfo;

    public OriginalPosition getLeftPos() {
        return leftPos;
    }

    public void setLeftPos(OriginalPosition leftPos) {
        this.leftPos = leftPos;
    }

    public OriginalPosition getRightPos() {
        return rightPos;
    }

    public void setRightPos(OriginalPosition rightPos) {
        this.rightPos = rightPos;
    }

    public OffsetInfo getOffsetInfo() {
        return offsetInfo;
    }

    public void setOffsetInfo(OffsetInfo offsetInfo) {
        this.offsetInfo = offsetInfo;
    }

    @Override
    public String toString() {
        return "PositionInfo{" +
                "leftPos=" + leftPos +
                ", rightPos=" + rightPos +
                ", offsetInfo=" + offsetInfo +
                '}';
    }
}
