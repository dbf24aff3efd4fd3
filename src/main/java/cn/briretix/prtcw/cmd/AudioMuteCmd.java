/*
 * Outgoing mute command for one user, encoded as [code, loginName, power].
 */
package cn.briretix.prtcw.cmd;

import java.util.List;

/**
 * 音频讲话让大家静音
 */

public class AudioMuteCmd extends BaseCmd {

    public enum MuteCode {
        DIS_MUTE_CODE,ENA_MUTE_CODE
    }

    private String loginName;
    private int power;

    private int MUTE_CODE = 2018;
    private int MUTE_NOT_CODE = 2019;

    public AudioMuteCmd(MuteCode optType, String loginName, int power) {
        // DIS_MUTE_CODE maps to 2018. Any other value, including null, maps to 2019.
        this.code = optType == MuteCode.DIS_MUTE_CODE? MUTE_CODE : MUTE_NOT_CODE;
        this.loginName = loginName;
        this.power = power;
    }

    @Override
    public List encode() {
        List list = super.encode();
        list.add(this.loginName);
        list.add(this.power);

        return list;
    }

    @Override
    public void decode() {
        super.decode();
    }
}
