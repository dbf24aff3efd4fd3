/*
 * Callback that receives one command to act on.
 */
package cn.briretix.prtcw.cmd;

public interface CmdProcessor {
    void processCmd(BaseCmd cmd);
}
