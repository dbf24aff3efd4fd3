/*
 * Serialises the given groups, in list order, into the 1007 control message. The message is built
 * again on each getParameter call from the groups list held by reference.
 */
package cn.briretix.server.req.control;

import cn.briretix.data.Group;
import cn.briretix.data.User;
import cn.briretix.server.req.ControlRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Sets the class's groups: [1007, count, [groupId, name, [loginName, ...]], ...], the layout of
 * the group message (1007); no groups and a count of 0 dissolve them.
 */
public class NewGroupRequest extends ControlRequest {
    private final List<Group> groups;
    private final int count;

    public NewGroupRequest(List<Group> groups, int count) {
        this.groups = groups;
        this.count = count;
    }

    @Override
    protected List<Object> buildControlMessage() {
        List<Object> buffer = new ArrayList<>();
        buffer.add(1007);
        // The count is written exactly as passed and is not derived from groups.size().
        buffer.add(count);
        // Null groups leave the message as [1007, count].
        if (groups != null) {
            for (Group group : groups) {
                List<Object> names = new ArrayList<>();
                // getList() must not be null. For one group "g1" named "A" with users u1 and u2
                // and a count of 1, the message is [1007, 1, ["g1", "A", ["u1", "u2"]]].
                for (User user : group.getList()) {
                    names.add(user.getLoginName());
                }
                List<Object> item = new ArrayList<>();
                item.add(group.getGroupId());
                item.add(group.getGroupName());
                item.add(names);
                buffer.add(item);
            }
        }
        return buffer;
    }
}
