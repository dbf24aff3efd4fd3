/*
 * Lists users as SimpleGroupMemberView rows. BaseAdapter gets a DiffUtil callback, so a new list
 * is diffed against the old one instead of fully redrawn.
 */
package com.briretix.plasoliveclassandroidsdk.group;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import cn.briretix.data.User;

import com.briretix.plasoliveclassandroidsdk.adapter.BaseAdapter;

public class SimpleGroupMemberListAdapter extends BaseAdapter<User,SimpleGroupMemberListAdapter.VH> {

    /**
     * Identity uses User.equals, and changed content is detected by areContentsTheSame. An equal
     * user whose contents differ is rebound in place rather than removed and reinserted.
     */
    private static final DiffUtil.ItemCallback<User> callback = new DiffUtil.ItemCallback<User>() {
        @Override
        public boolean areItemsTheSame(@NonNull User oldItem, @NonNull User newItem) {
            return oldItem.equals(newItem);
        }

        @Override
        public boolean areContentsTheSame(@NonNull User oldItem, @NonNull User newItem) {
            return oldItem.areContentsTheSame(newItem);
        }
    };

    public SimpleGroupMemberListAdapter() {
        super(callback);
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        SimpleGroupMemberView item = new SimpleGroupMemberView(parent.getContext());
        // Unlike ListenerUserListAdapter, each row wraps its width and matches the parent's
        // height.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        item.setLayoutParams(layoutParams);
        return new VH(item);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        User item = getItem(position);
        ((SimpleGroupMemberView)holder.itemView).bind(item);
    }

    public class VH extends RecyclerView.ViewHolder {

        public VH(@NonNull View itemView) {
            super(itemView);
        }
    }
}
