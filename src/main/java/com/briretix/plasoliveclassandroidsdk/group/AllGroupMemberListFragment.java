/*
 * Lists members by group for the members panel. Each group's members come first, in group order,
 * and listeners in no group follow. Without any groups, the plain listener list is returned.
 */
package com.briretix.plasoliveclassandroidsdk.group;

import cn.briretix.bridge.DataManager;
import cn.briretix.data.Group;
import cn.briretix.data.GroupSetting;
import cn.briretix.data.User;

import java.util.ArrayList;
import java.util.List;

/**
 * All listeners in group order: each group's members, then those in no group.
 */
public class AllGroupMemberListFragment extends AllMemberListFragment {

    @Override
    protected List<User> getUsers() {
        List<User> listeners = DataManager.getInstance().getListeners();
        GroupSetting groupSetting = DataManager.getInstance().getGroupSetting();
        // No setting, or a setting without groups, gives the same list as AllMemberListFragment.
        if (groupSetting == null || !groupSetting.hasGroup()) {
            return listeners;
        }
        List<User> users = new ArrayList<>();
        for (Group group : groupSetting.getGroups()) {
            for (User user : group.getList()) {
                // contains uses User.equals, so a user in two groups is listed once, under the
                // first group. Example: groups [u1,u2] and [u2,u3] with listeners [u4,u1] give
                // [u1,u2,u3,u4].
                if (!users.contains(user)) {
                    users.add(user);
                }
            }
        }
        // Group members are added whether or not they are in listeners, and only listeners missing
        // from every group are appended here.
        for (User user : listeners) {
            if (!users.contains(user)) {
                users.add(user);
            }
        }
        return users;
    }
}
