/*
 * Decodes a batch of joining users. Index 1 holds one list per user, and decode reads each field
 * of that list by position into a User. Trailing fields that are missing keep the User defaults,
 * and entries past index 12 are ignored.
 */
package cn.briretix.prtcw.cmd;

import android.util.Log;

import cn.briretix.prtcw.model.User;

import java.util.ArrayList;
import java.util.List;

/**
 * @Descripe 新用户加入命令
 */

public class NewHeadCmd extends BaseCmd {

    public final static String TAG = NewHeadCmd.class.getSimpleName();

    private List<User> mUsers;

    public NewHeadCmd(List rawCmd) {
        super(rawCmd);
    }

    public List<User> getUsers() {
        return mUsers;
    }

    @Override
    public void decode() {
        super.decode();

        // Throws if the raw list has fewer than two entries or if index 1 is not a List.
        List users = (List) this.rawCmd.get(1);
        List<User> userList = new ArrayList<>(users.size());
        for (Object o : users) {
            User user = new User();
            List userArray = (List) o;

            int size = userArray.size();

            Log.d(TAG, "user len = " + size);
            if (size > 0) {
                user.loginName = (String) userArray.get(0);
            }
            if (size > 1) {
                user.name = (String) userArray.get(1);
            }
            if (size > 2) {
                user.userType = (String) userArray.get(2);
            }
            if (size > 3) {
                // Only index 5 is checked for null. A null at any other int or boolean index fails
                // when it is unboxed.
                user.score = (int) userArray.get(3);
            }
            if (size > 4) {
                user.idOfMedia1 = (int) userArray.get(4);
            }
            // A second media id that is missing or null becomes 0.
            if (size > 5 && userArray.get(5) != null) {
                user.idOfMedia2 = (int) userArray.get(5);
            } else {
                user.idOfMedia2 = 0;
            }
            if (size > 6) {
                user.setStatus1((int) userArray.get(6));
            }
            if (size > 7) {
                user.status2 = (int) userArray.get(7);
            }
            if (size > 8) {
                user.groupColor = (String) userArray.get(8);
            }
            if (size > 9) {
                user.fixState = (int) userArray.get(9);
            }
            if (size > 10) {
                user.isMarked = (boolean) userArray.get(10);
            }
            if (size > 11) {
                user.isSelf = (boolean) userArray.get(11);
            }
            if (size > 12) {
                String avatar = (String) userArray.get(12);
                Log.d(TAG, "URL = " + avatar);
                user.avatar = avatar;
            }
            // User.globalSortKey is static and keeps growing across every decoded batch, so
            // sortKey records the order in which users arrived over all NewHeadCmd instances.
            user.sortKey = User.globalSortKey++;
            userList.add(user);
        }

        mUsers = userList;
    }
}
