/*
 * Incoming media counts, filled from the raw list by position.
 */
package cn.briretix.prtcw.cmd;

import cn.briretix.prtcw.model.MediaCount;

import java.util.List;

/**
 * 发送媒体数命令
 */
public class MediaCountCmd extends BaseCmd {

    private MediaCount mediaCount;

    public MediaCountCmd(List rawCmd) {
        super(rawCmd);
    }

    public MediaCount getMediaCount() {
        return mediaCount;
    }

    @Override
    public void decode() {
        super.decode();

        this.mediaCount = new MediaCount();
        // The cases fall through, so a list of size n fills every field from index n-1 down to
        // index 1; for example, size 5 sets smallBoard, deskShare, video and audio. Sizes below 2
        // or above 8 match no case and leave every count at its default.
        switch (rawCmd.size()) {
            case 8:
                mediaCount.headSync = (int) rawCmd.get(7);
            case 7:
                mediaCount.headShare = (int) rawCmd.get(6);
            case 6:
                mediaCount.ppt = (int) rawCmd.get(5);
            case 5:
                mediaCount.smallBoard = (int) rawCmd.get(4);
            case 4:
                mediaCount.deskShare = (int) rawCmd.get(3);
            case 3:
                mediaCount.video = (int) rawCmd.get(2);
            case 2:
                mediaCount.audio = (int) rawCmd.get(1);
                break;
        }
    }
}
