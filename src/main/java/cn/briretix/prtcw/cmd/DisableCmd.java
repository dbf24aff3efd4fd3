/*
 * Sends the same payload as EnableCmd, but with code 2021 instead of 2020.
 */
package cn.briretix.prtcw.cmd;

/**
 * @Descrip 禁用（关闭）
 */
public class DisableCmd extends EnableCmd {

    public DisableCmd() {
        super();
        code = CmdCode.DISABLE;
    }
}
