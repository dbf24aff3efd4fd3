/*
 * Incoming removal command. decode keeps the list at index 1 by reference as the user ids, and the
 * element types are not checked until the ids are read.
 */
package cn.briretix.prtcw.cmd;

import java.util.List;

/**
 * @Descrip 移除头像命令
 */

public class RemoveHeadCmd extends BaseCmd {

    private List<String> userIds;

    public RemoveHeadCmd(List rawCmd) {
        super(rawCmd);
    }

    @Override
    public void decode() {
        super.decode();
        List<String> uids = (List<String>) this.rawCmd.get(1);
        userIds = uids;
    }

    public List<String> getUserIds() {
        return userIds;
    }
}
