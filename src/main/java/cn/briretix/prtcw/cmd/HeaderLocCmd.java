/*
 * Converts a head's position and size between board pixels and the standard coordinates used on
 * the wire. Outgoing commands use code 2016. Incoming commands take their code from the list, so
 * the 2013 messages that parseCmd routes here keep 2013. On encode, the UpimeHelper board offset
 * is removed before scaling; on decode, it is added back after scaling.
 */
package cn.briretix.prtcw.cmd;

import cn.briretix.prtcw.UpimeHelper;
import cn.briretix.prtcw.model.HeaderLocation;

import java.util.ArrayList;
import java.util.List;

/**
 * @Descrip 修改头像命令
 */
public class HeaderLocCmd extends BaseCmd {

    /**
     * Shared by all instances and starts at 1. Only a full encode increments it, so each position
     * sent gets a larger index than the one before.
     */
    private static int sIndex = 1;

    public HeaderLocation location;

    public HeaderLocCmd(HeaderLocation location) {
        this.code = CmdCode.HEAD_LOC;
        this.location = location;
    }

    public HeaderLocCmd(List rawCmd) {
        super(rawCmd);
    }

    @Override
    public List encode() {
        List list = super.encode();

        // With no location set, the list holds only the code.
        if (location == null) {
            return list;
        }

        list.add(location.uid);

        // All-zero geometry sends just [code, uid] and does not use up an index.
        if (location.left == 0 && location.top == 0
                && location.width == 0 && location.height == 0) {
            // 没有坐标和尺寸时只发送uid
            return list;
        }

        // Example: a board left of 100 and a head left of 340 send getStandardValue(240). decode
        // reverses this as getActualValue(value) + 100.
        double left = HeaderLocation.getStandardValue(location.left - UpimeHelper.getInstance().getUpimeLeft());
        double top = HeaderLocation.getStandardValue(location.top - UpimeHelper.getInstance().getUpimeTop());
        double width = HeaderLocation.getStandardValue(location.width);
        double height = HeaderLocation.getStandardValue(location.height);

        List pos = new ArrayList();
        pos.add(left);
        pos.add(top);
        list.add(pos);

        List size = new ArrayList();
        size.add(width);
        size.add(height);
        list.add(size);

        list.add(sIndex++);

        return list;
    }

    @Override
    public void decode() {
        super.decode();

        location = new HeaderLocation();

        int size = rawCmd.size();
        if (size > 1) {
            location.uid = (int) rawCmd.get(1);
        }

        if (size > 2) {
            // Entries are read as Number, so both integer and decimal values work. Missing entries
            // keep the HeaderLocation defaults.
            List pos = (List) rawCmd.get(2);
            if (pos.size() > 0) {
                Number number = (Number) pos.get(0);
                location.left = HeaderLocation.getActualValue(number.doubleValue()) + UpimeHelper.getInstance().getUpimeLeft();
            }
            if (pos.size() > 1) {
                Number number = (Number) pos.get(1);
                location.top = HeaderLocation.getActualValue(number.doubleValue()) + UpimeHelper.getInstance().getUpimeTop();
            }
        }

        if (size > 3) {
            List wh = (List) rawCmd.get(3);

            if (wh.size() > 0) {
                Number number = (Number) wh.get(0);
                location.width = HeaderLocation.getActualValue(number.doubleValue());
            }
            if (wh.size() > 1) {
                Number number = (Number) wh.get(1);
                location.height = HeaderLocation.getActualValue(number.doubleValue());
            }
        }

        if (size > 4) {
            // The stacking index must arrive as a boxed Integer.
            location.zindex = (int) rawCmd.get(4);
        }
    }
}
