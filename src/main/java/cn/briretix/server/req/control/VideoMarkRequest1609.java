/*
 * Builds a request that sends [2022, loginName, uid], with both public fields assigned by the
 * caller before sending.
 */
package cn.briretix.server.req.control;

import cn.briretix.server.req.ControlRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 给视频配文字
 */
public class VideoMarkRequest1609 extends ControlRequest {
    public  String loginName;
    public String uid;

    public VideoMarkRequest1609() {

    }

    @Override
    protected List<Object> buildControlMessage() {
        setSendType(INNER);
        List<Object> buffer = new ArrayList<>();
        buffer.add(2022);
        buffer.add(loginName);
        // uid is sent as given, as a string; unlike HeaderLocRequest, it is not parsed into a
        // number.
        buffer.add(uid);
        return buffer;
    }


}
