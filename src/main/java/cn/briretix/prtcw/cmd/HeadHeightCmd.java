/*
 * Incoming head-area height. Index 1 must be a boxed Double, because an Integer there makes the
 * cast throw; an absent entry leaves the height at 0.
 */
package cn.briretix.prtcw.cmd;

import java.util.List;

public class HeadHeightCmd extends BaseCmd {

    private double headHeight;

    public HeadHeightCmd(List rawCmd) {
        super(rawCmd);
    }

    @Override
    public void decode() {
        super.decode();
        if (rawCmd.size() > 1) {
            headHeight = (double) rawCmd.get(1);
        }
    }

    public double getHeaderHeight() {
        return headHeight;
    }
}
