/*
 * Builds a request that reports a user's header position as [2016, uid]. A non-zero position adds
 * [left, top], [width, height] and a z-order value.
 */
package cn.briretix.server.req.control;

import cn.briretix.server.req.ControlRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户指定直播间上头像位置的ControlRequest
 */
public class HeaderLocRequest extends ControlRequest {
    /**
     * This counter is static, so it is shared by every instance. Each message that carries a
     * position uses its value and then increments it, so later positions get higher values.
     */
    public static int zindex = 1;
    public double left;
    public double top;
    public double width;
    public double height;
    public String uid;

    public HeaderLocRequest() {

    }

    @Override
    protected List<Object> buildControlMessage() {
        setSendType(INNER);
        List<Object> buffer = new ArrayList<>();
        buffer.add(2016);
        // uid must be a decimal number string, or Integer.valueOf throws NumberFormatException.
        buffer.add(Integer.valueOf(uid));
        // Only an all-zero rectangle drops the position fields. For example, left 0, top 0, width
        // 10, height 0 still sends the position and advances zindex.
        if(left == 0 && top == 0 && width == 0 && height == 0){
            //位置全为0时不发送位置参数
        }else{
            buffer.add(new double[]{left, top});
            buffer.add(new double[]{width, height});
            buffer.add(zindex++);
        }
        return buffer;
    }


}
