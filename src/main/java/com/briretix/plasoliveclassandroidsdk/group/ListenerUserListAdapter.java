/*
 * A UserListAdapter variant whose rows are ListenerUserView items stretched to the parent's width.
 * It reuses the parent's VH and getItem.
 */
package com.briretix.plasoliveclassandroidsdk.group;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import cn.briretix.data.User;

public class ListenerUserListAdapter extends UserListAdapter{

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ListenerUserView item = new ListenerUserView(parent.getContext());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        item.setLayoutParams(layoutParams);
        return new VH(item);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        User item = getItem(position);
        // For a null item the recycled row keeps showing whatever was bound to it before.
        if (item != null) {
            ((ListenerUserView) holder.itemView).bind(item);
        }
    }
}
