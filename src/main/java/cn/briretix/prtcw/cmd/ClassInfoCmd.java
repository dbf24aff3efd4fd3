/*
 * Incoming class info. decode takes the group type from index 1 and leaves it at -1 when that
 * entry is absent.
 */
package cn.briretix.prtcw.cmd;

import java.util.List;

public class ClassInfoCmd extends BaseCmd {

    public int groupType = -1;

    public ClassInfoCmd(List rawCmd) {
        super(rawCmd);
    }

    @Override
    public void decode() {
        super.decode();
        if (rawCmd.size() > 1) {
            this.groupType = (int) rawCmd.get(1);
        }
    }
}
