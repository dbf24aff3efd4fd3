/*
 * Turns a list of member entries into Status objects and hands that one list to every callback in
 * the service. The code at index 0 is skipped.
 */
package cn.briretix.server.handler;

import cn.briretix.server.BaseService;
import cn.briretix.server.ServiceCallback;

import java.util.ArrayList;
import java.util.List;

/** [code, [loginName, online, status], ...]: members coming, going and their status bits. */
public class DynamicStateHandler extends BaseHandler {
    public DynamicStateHandler(BaseService service) {
        super(service);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handle(List<Object> msg) {
        super.handle(msg);
        List<Status> list = new ArrayList<>();
        // Starts at 1 because element 0 is the message code.
        for (int i = 1; i < msg.size(); i++) {
            List<Object> item = (List<Object>) msg.get(i);
            // Each item must be a List whose online and status are numbers, or intAt throws. A
            // missing loginName becomes null. For example, ["a", 1, 3] gives Status("a", 1, 3).
            list.add(new Status(stringAt(item, 0), intAt(item, 1), intAt(item, 2)));
        }
        // Every callback receives the same list instance.
        for (ServiceCallback cb : service.getCallbacks()) {
            cb.onDynamicStatus(list);
        }
    }

    public static class Status {
        public final String loginName;
        public final int online;
        public final int status;

        public Status(String loginName, int online, int status) {
            this.loginName = loginName;
            this.online = online;
            this.status = status;
        }
    }
}
