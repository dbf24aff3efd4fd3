/*
 * A ListAdapter over users, diffed with User.equals for identity and User.areContentsTheSame for
 * redraws. The base class draws each row as a UserView. get() returns the listener subclass used
 * for the listener list.
 */
package com.briretix.plasoliveclassandroidsdk.group;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import cn.briretix.data.User;

/**
 * The members panel's user list.
 */
public class UserListAdapter extends ListAdapter<User, UserListAdapter.VH> {

    /**
     * Rows keep their place when equals holds, and are redrawn only when areContentsTheSame
     * returns false.
     */
    private static final DiffUtil.ItemCallback<User> CALLBACK = new DiffUtil.ItemCallback<User>() {
        @Override
        public boolean areItemsTheSame(@NonNull User oldItem, @NonNull User newItem) {
            return oldItem.equals(newItem);
        }

        @Override
        public boolean areContentsTheSame(@NonNull User oldItem, @NonNull User newItem) {
            return oldItem.areContentsTheSame(newItem);
        }
    };

    /** The list the panel shows: listener rows. */
    public static UserListAdapter get() {
        // Callers that want the plain rows, such as SpeakerListFragment, construct UserListAdapter
        // directly instead.
        return new ListenerUserListAdapter();
    }

    public UserListAdapter() {
        super(CALLBACK);
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(new UserView(parent.getContext()));
    }

    /**
     * The cast needs every holder's itemView to be a UserView, so a subclass that overrides
     * onCreateViewHolder must keep that.
     */
    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        ((UserView) holder.itemView).bind(getItem(position));
    }

    @Override
    public User getItem(int position) {
        return super.getItem(position);
    }

    /**
     * The holder is a non-static inner class, so each one keeps a reference to its adapter.
     */
    public class VH extends RecyclerView.ViewHolder {
        public VH(@NonNull View itemView) {
            super(itemView);
        }
    }
}
