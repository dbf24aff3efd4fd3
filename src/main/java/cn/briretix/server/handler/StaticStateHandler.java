/*
 * Turns each member entry into a Status of five strings and hands the same list to every callback.
 * Entries start after the code at index 0.
 */
package cn.briretix.server.handler;

import cn.briretix.server.BaseService;
import cn.briretix.server.ServiceCallback;

import java.util.ArrayList;
import java.util.List;

/** [code, [loginName, name, role, avatar, groupId], ...]: the members and what stays of them. */
public class StaticStateHandler extends BaseHandler {
    public StaticStateHandler(BaseService service) {
        super(service);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handle(List<Object> msg) {
        super.handle(msg);
        List<Status> list = new ArrayList<>();
        // Starts at 1, past the code.
        for (int i = 1; i < msg.size(); i++) {
            List<Object> item = (List<Object>) msg.get(i);
            // Every field goes through stringAt, so a short item gets nulls for the missing
            // trailing fields instead of throwing. Numbers become text, so a role sent as 1 is
            // stored as "1".
            list.add(new Status(stringAt(item, 0), stringAt(item, 1), stringAt(item, 2), stringAt(item, 3), stringAt(item, 4)));
        }
        // The list is built in full before any callback runs, so each one sees every member.
        for (ServiceCallback cb : service.getCallbacks()) {
            cb.onStaticState(list);
        }
    }

    public static class Status {
        public final String loginName;
        public final String name;
        public final String role;
        public final String avatar;
        public final String groupId;

        public Status(String loginName, String name, String role, String avatar, String groupId) {
            this.loginName = loginName;
            this.name = name;
            this.role = role;
            this.avatar = avatar;
            this.groupId = groupId;
        }
    }
}
