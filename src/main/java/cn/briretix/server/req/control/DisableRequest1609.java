package cn.briretix.server.req.control;

import cn.briretix.server.req.ControlRequest;

import java.util.ArrayList;
import java.util.List;

public class DisableRequest1609 extends ControlRequest {
    /**
     * The low bits are MIC, DRAW and VIDEO (1, 2, 4); bits 4 and 5 cover a second mic and video,
     * and bit 8 covers private messages.
     */
    public static final int GROUP = 2;
    public static final int SINGLE_USER = 1;

    public static final int NONE = 0;
    public static final int MIC = 1;
    public static final int DRAW = 2;
    public static final int VIDEO = 4;
    public static final int MIC_TWO = 1 << 4;
    public static final int VIDEO_TWO = 1 << 5;
    public static final int MESSAGE = 1 << 8;
    public static final int ALL = MESSAGE | DRAW | VIDEO | MIC;

    private boolean disableAllUser;

    private String id;
    private int status;
    public DisableRequest1609(String id) {
        this.id = id;
        setSendType(INNER);
    }

    /**
     * 设置状态
     * @param status 状态
     * @return 链式请求对象
     */
    public DisableRequest1609 setStatus(int status) {
        this.status = status;
        return this;
    }

    /**
     * 设置远程视频状态禁用
     * @return 链式请求对象
     */
    public DisableRequest1609 setVideoDisable() {
        // This clears every bit outside the mask 0x34, so it keeps only VIDEO, MIC_TWO and
        // VIDEO_TWO.
        status &= 0x34;
        return this;
    }

    /**
     * 设置远程音频状态禁用
     * @return 链式请求对象
     */
    public DisableRequest1609 setAudioDisable() {
        // This keeps only the MIC and MIC_TWO bits.
        status &= 0x11;
        return this;
    }

    /**
     * 设置私聊状态禁用
     * @return 链式请求对象
     */
    public DisableRequest1609 setMessageDisable() {
        status |= MESSAGE;
        return this;
    }

    /**
     * 设置禁用画笔
     * @return 链式请求对象
     */
    public DisableRequest1609 setDrawDisable() {
        status |= DRAW;
        return this;
    }

    /**
     * 禁用所有人
     * @return 链式请求对象
     */
    public DisableRequest1609 disableAllUser() {
        disableAllUser = true;
        return this;
    }

    @Override
    protected List<Object> buildControlMessage() {
        List<Object> buffer = new ArrayList<>();
        buffer.add(2021);
        // When every user is disabled, the id and status are replaced by an empty id and MIC, DRAW
        // and VIDEO combined.
        if(disableAllUser){
            buffer.add("");
            buffer.add(MIC | DRAW | VIDEO);
        }else{
            buffer.add(id);
            buffer.add(status);
        }
        return buffer;
    }
}
