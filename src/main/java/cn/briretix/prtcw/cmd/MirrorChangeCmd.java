/*
 * Mirror flag command. The int constructor builds an outgoing [3003, mirror] list. The list
 * constructor decodes an incoming one and keeps 0 when index 1 is absent.
 */
package cn.briretix.prtcw.cmd;

import java.util.List;

/**
 * 设置本地视频镜像水平翻转
 */

public class MirrorChangeCmd extends BaseCmd {

    private int mirror;

    public MirrorChangeCmd(List rawCmd) {
        super(rawCmd);
    }

    public MirrorChangeCmd(int mirror) {
        code = CmdCode.MIRROR_CHANGE;
        this.mirror = mirror;
    }

    @Override
    public List encode() {
        List list = super.encode();
        list.add(mirror);

        return list;
    }

    @Override
    public void decode() {
        super.decode();

        if (rawCmd.size() > 1) {
            mirror = (int) rawCmd.get(1);
        }
    }

    public int getMirror() {
        return mirror;
    }
}
