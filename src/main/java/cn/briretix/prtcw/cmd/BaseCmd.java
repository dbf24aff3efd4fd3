/*
 * Base for commands carried as lists whose first element is the integer code. Subclasses append
 * their fields after the code in encode and read them back in decode.
 */
package cn.briretix.prtcw.cmd;

import java.util.ArrayList;
import java.util.List;

/**
 * @Descripe 基础命令
 * 1.编解码 ，网络层直接用
 */

public abstract class BaseCmd {

    public int sendType = 2;

    protected int code;
    protected List rawCmd;

    public BaseCmd() {}

    public BaseCmd(List rawCmd) {
        this.rawCmd = rawCmd;
    }

    public List encode() {
        List list = new ArrayList();
        list.add(this.code);
        return list;
    }

    public void decode() {
        // Needs the list constructor; otherwise rawCmd is null and this line throws.
        code = (int) rawCmd.get(0);
    }

}
