/*
 * Mutable holder that ties a page number, a PositionInfo and an integer paper type together, with
 * toString printing all three. Unset fields keep Java defaults: page is 0, positionInfo is null
 * and paperType is 0.
 */
package cn.renrador.pen.model.matrix;

public class MatrixInfo {
    long page;
    PositionInfo positionInfo;
    /**
     * A plain int with no check against any set of allowed codes.
     */
    int paperType;

    public long getPage() {
        return page;
    }

    public void setPage(long page) {
        this.page = page;
    }

    public PositionInfo getPositionInfo() {
        return positionInfo;
    }

    public void setPositionInfo(PositionInfo positionInfo) {
        this.positionInfo = positionInfo;
    }

    public int getPaperType() {
        return paperType;
    }

    public void setPaperType(int paperType) {
        this.paperType = paperType;
    }

    @Override
    public String toString() {
        return "MatrixInfo{" +
                "page=" + page +
                ", positionInfo=" + positionInfo +
                ", paperType=" + paperType +
                '}';
    }
}
