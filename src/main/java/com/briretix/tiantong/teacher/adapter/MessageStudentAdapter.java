/*
 * Shows NameItem entries in a RecyclerView and picks each row's layout from the item's type: 1
 * inflates a name row with a delete icon, 2 an add row. Callers append entries through addItems,
 * and every bound holder shares the adapter's items list. A delete tap removes that item from the
 * shared list, tells the optional listener, then redraws the whole list.
 */
package com.briretix.tiantong.teacher.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briretix.tiantong.teacher.R;
import com.briretix.tiantong.teacher.adapter.data.NameItem;

import java.util.ArrayList;
import java.util.List;

public class MessageStudentAdapter extends RecyclerView.Adapter<MessageStudentAdapter.StudentNameHolder> {

    /**
     * Optional callback run after a row's delete icon has already removed its item; may stay null,
     * which is checked before each call.
     */
    public OnItemClickListener mItemClickListener;
    private Context mContext;

    public MessageStudentAdapter(Context context) {
        this.mContext = context;
    }

    public void setOnItemClickListener(MessageStudentAdapter.OnItemClickListener onItemClickListener) {
        this.mItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Backing list read by getItemCount, getItemViewType and onBindViewHolder and changed in place
     * by the delete handler.
     */
    private List<NameItem> items = new ArrayList<>();

    private NameItem mAddItem = new NameItem(2);

    /**
     * Appends to the end; a null or empty argument returns early without a refresh.
     */
    public void addItems(List<NameItem> items) {
        if (items == null || items.size() == 0) {
            return;
        }

        this.items.addAll(items);
        notifyDataSetChanged();
    }



    @Override
    public StudentNameHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        StudentNameHolder studentNameHolder = null;

        // view type 1: student name, 2: add button
        switch (viewType) {
            case 1:
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_name, parent, false);
                studentNameHolder = new StudentNameHolder(view);
                break;

            case 2:
                View addView =  LayoutInflater.from(mContext).inflate(R.layout.item_name_add, parent, false);
                // AddNameHolder extends StudentNameHolder so one holder type can carry both
                // layouts.
                studentNameHolder = new AddNameHolder(addView);
                break;
        }

        return studentNameHolder;
    }

    @Override
    public void onBindViewHolder(StudentNameHolder holder, int position) {
        NameItem item = items.get(position);

        holder.load(item, position);
    }

    @Override
    public int getItemViewType(int position) {
        // The item's own type drives the switch in onCreateViewHolder, so it should be 1 or 2.
        return items.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class StudentNameHolder extends RecyclerView.ViewHolder {
        public StudentNameHolder(View itemView) {
            super(itemView);
        }

        /**
         * Binds one name row; a null item binds nothing.
         */
        public void load(NameItem item, int position) {
            if (item == null) {
                return;
            }

            TextView textView = (TextView) itemView.findViewById(R.id.tv_name);
            String name = item.getName();

            // A null or empty name leaves the TextView's current text unchanged.
            if (!TextUtils.isEmpty(name)) {
                textView.setText(name);
            }

            // List.remove(Object) drops the first element equal to this item; the listener then
            // gets the position captured when the row was bound, and notifyDataSetChanged rebinds
            // every row.
            itemView.findViewById(R.id.iv_delete).setOnClickListener(v -> {
                items.remove(item);
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(v, position);
                }
                notifyDataSetChanged();
            });
        }
    }



    class AddNameHolder extends StudentNameHolder {
        public AddNameHolder(View itemView) {
            super(itemView);
        }

        /**
         * The add row has no name to show, and no delete listener is attached to it.
         */
        @Override
        public void load(NameItem item, int position) {
        }
    }
}
