/*
 * Mutable pair of an OriginalPosition and an OffsetInfo, both null until set. Setters store the
 * given references as they are, and toString prints each through string concatenation, so an unset
 * field shows as null.
 */
package cn.renrador.pen.model.matrix;

public class HardwareOffset {
    OriginalPosition hardwareInfo;
    OffsetInfo hardOffset;

    public OriginalPosition getHardwareInfo() {
        return hardwareInfo;
    }

    public void setHardwareInfo(OriginalPosition hardwareInfo) {
        this.hardwareInfo = hardwareInfo;
    }

    public OffsetInfo getHardOffset() {
        return hardOffset;
    }

    public void setHardOffset(OffsetInfo hardOffset) {
        this.hardOffset = hardOffset;
    }

    @Override
    public String toString() {
        return "HardwareOffset{" +
                "hardwareInfo=" + hardwareInfo +
                ", hardOffset=" + hardOffset +
                '}';
    }
}
