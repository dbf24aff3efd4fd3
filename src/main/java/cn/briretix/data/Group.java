/*
 * Holds one group of a grouping, whose id and name are fixed at construction; the member list is
 * mutable and returned as is, so callers add members through getList.
 */
package cn.briretix.data;

import java.util.ArrayList;
import java.util.List;

/** One group of a grouping: its id, name and members. */
public class Group {
    private final String groupId;
    private final String groupName;
    private final List<User> list = new ArrayList<>();

    public Group(String groupId, String groupName) {
        this.groupId = groupId;
        this.groupName = groupName;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public List<User> getList() {
        return list;
    }
}
