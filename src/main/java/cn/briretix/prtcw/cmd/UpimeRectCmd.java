/*
 * Decodes the whiteboard rectangle command, multiplying each of its five values by the display
 * density to get pixels. The Context is kept so the density is read when decode runs.
 */
package cn.briretix.prtcw.cmd;

import android.content.Context;

import cn.briretix.prtcw.model.UpimeRect;

import java.util.List;

/**
 * 文深仪区域：[2024, left, top, width, height, topSize]，单位为 Flutter 逻辑像素，换算成 px
 */
public class UpimeRectCmd extends BaseCmd {

    private final Context context;
    private UpimeRect upimeRect;

    public UpimeRectCmd(Context context, List rawCmd) {
        super(rawCmd);
        this.context = context;
    }

    @Override
    public void decode() {
        super.decode();
        // With density 2.0, a left of 100 becomes 200 px.
        float density = context.getResources().getDisplayMetrics().density;
        upimeRect = new UpimeRect();
        // Casting to Number lets the wire carry ints or doubles alike.
        upimeRect.left = ((Number) rawCmd.get(1)).doubleValue() * density;
        upimeRect.top = ((Number) rawCmd.get(2)).doubleValue() * density;
        upimeRect.width = ((Number) rawCmd.get(3)).doubleValue() * density;
        upimeRect.height = ((Number) rawCmd.get(4)).doubleValue() * density;
        upimeRect.topSize = ((Number) rawCmd.get(5)).doubleValue() * density;
    }

    public UpimeRect getUpimeRect() {
        return upimeRect;
    }
}
