/*
 * Builds one Status from the state and an optional value, then passes it to every callback in the
 * service.
 */
package cn.briretix.server.handler;

import cn.briretix.server.BaseService;
import cn.briretix.server.ServiceCallback;

import java.util.List;

/** [code, state, value]: a state of the class service changed. */
public class ServerStateHandler extends BaseHandler {
    public ServerStateHandler(BaseService service) {
        super(service);
    }

    @Override
    public void handle(List<Object> msg) {
        super.handle(msg);
        // The value is optional: [code, 2] gives Status(2, 0), and [code, 2, 5] gives Status(2,
        // 5).
        Status status = new Status(intAt(msg, 1), msg.size() > 2 ? intAt(msg, 2) : 0);
        for (ServiceCallback cb : service.getCallbacks()) {
            cb.onServerState(status);
        }
    }

    public static class Status {
        public final int state;
        public final int value;

        public Status(int state, int value) {
            this.state = state;
            this.value = value;
        }
    }
}
