/*
 * Outgoing command to switch a camera or microphone, encoded as [2020, id, status] with send type
 * 2.
 */
package cn.briretix.prtcw.cmd;

import java.util.List;

/**
 * @Descrip 启用
 */
public class EnableCmd extends BaseCmd {

    public String id;
    public int status;

    public EnableCmd() {
        code = CmdCode.ENABLE;
        sendType = 2;
    }

    @Override
    public List encode() {
        List list = super.encode();
        list.add(this.id);
        list.add(this.status);
        return list;
    }
}
