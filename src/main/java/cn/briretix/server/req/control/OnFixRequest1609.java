/*
 * Builds a request that sends [2023, loginName]; loginName is set directly on the public field
 * before sending.
 */
package cn.briretix.server.req.control;

import cn.briretix.server.req.ControlRequest;

import java.util.ArrayList;
import java.util.List;

public class OnFixRequest1609 extends ControlRequest {
    public  String loginName;


    public OnFixRequest1609() {

    }

    @Override
    protected List<Object> buildControlMessage() {
        // The send type is set when the message is built, not in the constructor.
        setSendType(INNER);
        List<Object> buffer = new ArrayList<>();
        buffer.add(2023);
        buffer.add(loginName);
        return buffer;
    }


}
