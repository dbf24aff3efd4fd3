/*
 * A RecyclerView adapter over the groups of a GroupSetting. updateGroupSetting replaces the whole
 * list and redraws it. Each row shows a title with the member count and a horizontal strip of the
 * members, drawn by its own SimpleGroupMemberListAdapter. A tap on a row asks GroupHelper to open
 * that group's members.
 */
package com.briretix.plasoliveclassandroidsdk.group;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.briretix.data.Group;
import cn.briretix.data.GroupSetting;

import com.briretix.plasoliveclassandroidsdk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The groups: each row has the group's name, its member count and its members in a strip; a tap
 * opens the group's member list.
 */
public class GroupListAdapter extends RecyclerView.Adapter<GroupListAdapter.VH> {

    private final List<Group> groups = new ArrayList<>();

    /**
     * groupSetting must not be null; the old groups are dropped, and every row is redrawn with no
     * diff.
     */
    public void updateGroupSetting(GroupSetting groupSetting) {
        groups.clear();
        // Only the group references are copied, so a group whose member list changes later shows
        // the change on the next bind.
        groups.addAll(groupSetting.getGroups());
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        Group group = groups.get(position);
        // For a group named "A" with three members, the title reads "A (3)".
        holder.tvGroupName.setText(group.getGroupName() + " (" + group.getList().size() + ")");
        // A copy goes to the strip's ListAdapter, so a later bind with the same group still gets
        // diffed.
        holder.adapter.submitList(new ArrayList<>(group.getList()));
        // The listener is set on every bind, so a recycled row opens the group it shows now.
        holder.itemView.setOnClickListener(v -> GroupHelper.getInstance().navigateToGroupMember(group));
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    static class VH extends RecyclerView.ViewHolder {
        final TextView tvGroupName;
        /**
         * Each holder owns its strip adapter and keeps it across rebinds; only the submitted list
         * changes.
         */
        final SimpleGroupMemberListAdapter adapter = new SimpleGroupMemberListAdapter();

        VH(@NonNull View itemView) {
            super(itemView);
            tvGroupName = itemView.findViewById(R.id.tvGroupName);
            RecyclerView members = itemView.findViewById(R.id.rvGroupMemberList);
            members.setLayoutManager(new LinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL, false));
            members.setAdapter(adapter);
        }
    }
}
