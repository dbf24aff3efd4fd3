/*
 * Lists file names, each with a check box, and keeps the checked positions in a set so that
 * recycled rows show the right state. getView rebinds the check box for its position and reports
 * each user change to the OnItemCheckListener.
 */
package com.briretix.tiantong.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.briretix.tiantong.teacher.R;
import com.briretix.tiantong.teacher.view.OnItemCheckListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 资料中心文件列表：每行一个文件名和勾选框，勾选变化交给 OnItemCheckListener
 */
public class DataCenterAdapter extends BaseAdapter {
    private final Context context;
    private final List<String> files = new ArrayList<>();
    /**
     * Keyed by position, so a check mark belongs to a row index, not to a file name.
     */
    private final Set<Integer> checkedPositions = new HashSet<>();
    private OnItemCheckListener onItemCheckListener;

    public DataCenterAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemCheckListener onItemCheckListener) {
        this.onItemCheckListener = onItemCheckListener;
    }

    @Override
    public int getCount() {
        return files.size();
    }

    @Override
    public Object getItem(int position) {
        return files.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_data_center, parent, false);
        ((TextView) view.findViewById(R.id.file_name)).setText(files.get(position));
        CheckBox check = view.findViewById(R.id.check);
        // The old listener is removed before setChecked. Otherwise, restoring the state of a
        // recycled row would fire the previous row's listener and record a change the user never
        // made.
        check.setOnCheckedChangeListener(null);
        check.setChecked(checkedPositions.contains(position));
        // The lambda captures this call's position, so both the set and the listener get the row
        // currently shown.
        check.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                checkedPositions.add(position);
            } else {
                checkedPositions.remove(position);
            }
            if (onItemCheckListener != null) {
                onItemCheckListener.onItemCheck(isChecked, position);
            }
        });
        return view;
    }
}
