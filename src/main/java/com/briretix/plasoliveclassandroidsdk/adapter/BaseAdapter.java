/*
 * Wraps RecyclerView's ListAdapter with the item diff callback a subclass passes in.
 */
package com.briretix.plasoliveclassandroidsdk.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list adapter that diffs new lists with the given callback.
 */
public abstract class BaseAdapter<T, VH extends RecyclerView.ViewHolder> extends ListAdapter<T, VH> {

    protected BaseAdapter(@NonNull DiffUtil.ItemCallback<T> callback) {
        super(callback);
    }

    /**
     * Widens ListAdapter's protected getItem to public so code outside the adapter can read items
     * by position.
     */
    @Override
    public T getItem(int position) {
        return super.getItem(position);
    }
}
