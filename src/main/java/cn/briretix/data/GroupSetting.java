package cn.briretix.data;

import java.util.ArrayList;
import java.util.List;

/** The class's grouping: its groups and whether the class is split into them. */
public class GroupSetting {
    /** No groups, not split: what a dissolved grouping leaves. */
    public static final GroupSetting DISMISSED_GROUP_SETTING = new GroupSetting(false, new ArrayList<>());

    private final boolean split;
    private final List<Group> groups;

    public GroupSetting(boolean split, List<Group> groups) {
        this.split = split;
        this.groups = groups;
    }

    public boolean isSplit() {
        return split;
    }

    /**
     * Only says groups exist; a setting may hold groups and still not be split.
     */
    public boolean hasGroup() {
        return !groups.isEmpty();
    }

    public List<Group> getGroups() {
        return groups;
    }

    /**
     * Null when no group has that id; equals is called on each group's id, so those ids must not
     * be null.
     */
    public Group findGroupById(String groupId) {
        for (Group group : groups) {
            if (group.getGroupId().equals(groupId)) {
                return group;
            }
        }
        return null;
    }
}
