/*
 * Decodes the report-self command into a User marked as the local one. Call decode before getUser,
 * which returns null until then.
 */
package cn.briretix.prtcw.cmd;

import cn.briretix.prtcw.model.User;

import java.util.List;

/**
 * 上报自己信息：[2014, loginName, name, userType]
 */
public class ReportSelfCmd extends BaseCmd {

    private User user;

    public ReportSelfCmd(List rawCmd) {
        super(rawCmd);
    }

    @Override
    public void decode() {
        super.decode();
        // Each decode builds a fresh User. Indexes 1 to 3 must hold strings, or the cast throws
        // ClassCastException.
        user = new User();
        user.isSelf = true;
        user.loginName = (String) rawCmd.get(1);
        user.name = (String) rawCmd.get(2);
        user.userType = (String) rawCmd.get(3);
    }

    public User getUser() {
        return user;
    }
}
