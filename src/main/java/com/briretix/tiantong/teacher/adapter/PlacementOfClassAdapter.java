/*
 * Feeds an ExpandableListView with Grade groups whose children are Student entries, both read from
 * the list given to the constructor. A group row shows the class name with an arrow icon chosen by
 * the expanded state. A child row shows the student name and shows its checkbox only when that
 * student is checked. A tap on a child row hands that row's class-time view, checkbox and
 * positions to the caller's listener; the adapter itself never changes the data. Every row view is
 * freshly inflated, and convertView is ignored.
 */
package com.briretix.tiantong.teacher.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.briretix.tiantong.teacher.R;
import com.briretix.tiantong.teacher.bean.Grade;
import com.briretix.tiantong.teacher.bean.Student;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class PlacementOfClassAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<Grade> list;
    private OnChildClickListener onChildClickListener;

    public void setOnChildClickListener(OnChildClickListener onChildClickListener) {
        this.onChildClickListener = onChildClickListener;
    }

    public PlacementOfClassAdapter(Context context, List<Grade> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Assumes each Grade's getList() is non-null; a group with an empty list has zero
        // children.
        return list.get(groupPosition).getList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).getList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are the positions themselves, which matches hasStableIds returning false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Inflated without a parent on every call, so each group row is a new view.
        View view = LayoutInflater.from(context).inflate(R.layout.item_placement_class, null);
        TextView className = view.findViewById(R.id.class_name);
        className.setText(list.get(groupPosition).getClassName());
        if (isExpanded) {
            // Expanded groups show class_xia and collapsed ones class_you; setBounds is required
            // because setCompoundDrawables draws nothing for a drawable without bounds.
            Drawable drawable = context.getDrawable(R.mipmap.class_xia);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            className.setCompoundDrawables(drawable, null, null, null);
        } else {
            Drawable drawable = context.getDrawable(R.mipmap.class_you);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            className.setCompoundDrawables(drawable, null, null, null);
        }
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_placement_student, null);
        CircleImageView headImg = view.findViewById(R.id.head_img);
        TextView studentName = view.findViewById(R.id.student_name);
        studentName.setText(list.get(groupPosition).getList().get(childPosition).getStudentName());
        TextView classTime = view.findViewById(R.id.class_time);
        CheckBox checkStudent = view.findViewById(R.id.check);
        // The student's checked flag controls only whether the checkbox is visible; the checkbox's
        // own checked state is not set here.
        if (list.get(groupPosition).getList().get(childPosition).isChecked()) {
            checkStudent.setVisibility(View.VISIBLE);
        } else {
            checkStudent.setVisibility(View.GONE);
        }

        // The click is handled on the whole row, and the listener receives this row's views so it
        // can change them directly.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onChildClickListener != null) {
                    onChildClickListener.onChildClick(classTime, checkStudent, groupPosition, childPosition);
                }
            }
        });
        return view;
    }

    public interface OnChildClickListener {
        void onChildClick(TextView classTime, CheckBox checkStudent, int groupPosition, int childPosition);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children report as not selectable to the ExpandableListView, so clicks reach the caller
        // only through the row listener set in getChildView.
        return false;
    }

}
