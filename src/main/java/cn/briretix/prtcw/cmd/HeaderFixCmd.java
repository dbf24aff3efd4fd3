/*
 * Outgoing command to fix a head, encoded as [2023, name].
 */
package cn.briretix.prtcw.cmd;

import java.util.List;

/**
 * @Descrip 设置头像fix
 */

public class HeaderFixCmd extends BaseCmd {

    public String name;

    public HeaderFixCmd() {
        this.code = CmdCode.HEAD_FIXED;
    }

    @Override
    public List encode() {
        List list = super.encode();
        list.add(this.name);

        return list;
    }

}
