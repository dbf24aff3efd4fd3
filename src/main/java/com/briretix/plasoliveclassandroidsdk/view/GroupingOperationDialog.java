/*
 * Lets the teacher choose a group count with plus and minus buttons. The count is clamped to 2–8.
 * OK deals every listener into that many groups, sends the groups with a NewGroupRequest, and
 * stores them in DataManager. The groups argument is not read by this class.
 */
package com.briretix.plasoliveclassandroidsdk.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import cn.briretix.bridge.DataManager;
import cn.briretix.data.Group;
import cn.briretix.data.GroupSetting;
import cn.briretix.data.User;
import cn.briretix.server.req.control.NewGroupRequest;

import com.briretix.plasoliveclassandroidsdk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Regroups the listeners: the teacher picks how many groups (2 to 8) and the listeners are dealt
 * into them in turn; the new groups are sent to the class.
 */
public class GroupingOperationDialog extends Dialog {
    private static final int MIN = 2;
    private static final int MAX = 8;

    private int count;
    private final TextView tvCount;

    public GroupingOperationDialog(Context context, int groupCount, List<Group> groups) {
        super(context, R.style.customDialog);
        setContentView(R.layout.dialog_grouping);
        // Clamped, e.g. 10 becomes 8 and 0 becomes 2. This keeps deal's modulo from seeing a count
        // of 0.
        count = Math.max(MIN, Math.min(MAX, groupCount));
        tvCount = findViewById(R.id.tvCount);
        tvCount.setText(String.valueOf(count));
        findViewById(R.id.tvMinus).setOnClickListener(v -> setCount(count - 1));
        findViewById(R.id.tvPlus).setOnClickListener(v -> setCount(count + 1));
        findViewById(R.id.tvCancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tvOk).setOnClickListener(v -> {
            // The listeners are fetched at click time, so people who joined after the dialog
            // opened are included.
            List<Group> newGroups = deal(DataManager.getInstance().getListeners(), count);
            new NewGroupRequest(newGroups, count).send();
            // The local setting is updated after the request is sent, with the same group objects.
            DataManager.getInstance().updateGroupSetting(new GroupSetting(false, newGroups));
            dismiss();
        });
    }

    private void setCount(int value) {
        count = Math.max(MIN, Math.min(MAX, value));
        tvCount.setText(String.valueOf(count));
    }

    /** Listener i goes to group i % count; groups are named "1组", "2组", ... */
    static List<Group> deal(List<User> listeners, int count) {
        List<Group> groups = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            groups.add(new Group(String.valueOf(i + 1), (i + 1) + "组"));
        }
        // Round-robin deal: 5 listeners into 2 groups puts indices 0, 2, 4 in group 1 and 1, 3 in
        // group 2. It also rewrites each user's groupId. With no listeners, every group is empty.
        for (int i = 0; i < listeners.size(); i++) {
            Group group = groups.get(i % count);
            User user = listeners.get(i);
            user.groupId = group.getGroupId();
            group.getList().add(user);
        }
        return groups;
    }

    public void show(FragmentManager manager, View anchor) {
        // Both arguments are ignored; this shows the plain dialog.
        show();
    }
}
