/*
 * Builds a control request that sends [2020, id, status], where status is a bit set of features to
 * enable for the user with that id. Most setters OR a flag into status and return this for
 * chaining. The video setter instead replaces status, so it must come first in a chain.
 */
package cn.briretix.server.req.control;

import cn.briretix.bridge.RequestResult;
import cn.briretix.server.req.ControlRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 给某个用户启用状态
 */
public class EnableRequest1609 extends ControlRequest {
    public static final int GROUP = 2;
    public static final int SINGLE_USER = 1;

    /**
     * The flags occupy separate bits: 1, 2, 4, 16, 32 and 256.
     */
    public static final int NONE = 0;
    public static final int AUDIO = 1;
    public static final int DRAW = 2;
    public static final int VIDEO = 4;
    public static final int MIC_TWO = 1 << 4;
    public static final int VIDEO_TWO = 1 << 5;
    public static final int MESSAGE = 1 << 8;
    /**
     * Combines four flags: 256 + 2 + 4 + 1 = 263.
     */
    public static final int ALL = MESSAGE | DRAW | VIDEO | AUDIO;

    private String id;
    private int status;
    private int cameraId;

    public EnableRequest1609(String id) {
        this.id = id;
        setSendType(INNER);
    }

    /**
     * 设置状态
     * @param status 状态
     * @return 链式请求对象
     */
    public EnableRequest1609 setStatus(int status) {
        this.status = status;
        return this;
    }

    /**
     * 设置视频流id
     * @param cameraId 视频流id
     * @return 链式请求对象
     */
    public EnableRequest1609 setCameraId(int cameraId) {
        this.cameraId = cameraId;
        return this;
    }

    /**
     * 设置远程视频状态启用
     * @return 链式请求对象
     */
    public EnableRequest1609 setVideoEnable() {
        // Overwrites any earlier flags, and cameraId must already be set. For example,
        // setCameraId(1).setVideoEnable().setAudioEnable() gives 32 | 1 = 33. Calling
        // setAudioEnable first would lose the audio bit.
        if(cameraId > 0){
            status = VIDEO_TWO;
        }else{
            status = VIDEO;
        }
        return this;
    }

    /**
     * 设置远程音频状态启用
     * @return 链式请求对象
     */
    public EnableRequest1609 setAudioEnable() {
        status |= AUDIO;
        return this;
    }

    /**
     * 设置私聊状态启用
     * @return 链式请求对象
     */
    public EnableRequest1609 setMessageEnable() {
        status |= MESSAGE;
        return this;
    }

    /**
     * 设置启用画笔
     * @return 链式请求对象
     */
    public EnableRequest1609 setDrawEnable() {
        status |= DRAW;
        return this;
    }

    @Override
    protected List<Object> buildControlMessage() {
        List<Object> buffer = new ArrayList<>();
        // Message layout: command 2020, target id, status bits.
        buffer.add(2020);
        buffer.add(id);
        buffer.add(status);
        return buffer;
    }

    @Override
    public void send(RequestResult requestResult) {
        super.send(requestResult);
    }

}
