/*
 * Feeds an ExpandableListView with Grade groups and Student children, each row carrying a checkbox
 * that mirrors a checked flag on the model objects. Ticking a group's checkbox sets that flag on
 * the group and all its students, and tapping a student row flips that student. Both paths write
 * into the shared Grade and Student objects and then call notifyDataSetChanged, so every row is
 * rebuilt from the model. Rows are inflated anew on each call and convertView is ignored.
 */
package com.briretix.tiantong.teacher.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.briretix.tiantong.teacher.R;
import com.briretix.tiantong.teacher.bean.Grade;
import com.briretix.tiantong.teacher.bean.Student;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ShareHomeworkAndMessageAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<Grade> list;
    private OnGroupClickListener onGroupClickListener;
    private OnChildClickListener onChildClickListener;

    public void setOnGroupClickListener(OnGroupClickListener onGroupClickListener) {
        this.onGroupClickListener = onGroupClickListener;
    }

    interface OnGroupClickListener {
        void onGroupClick(int groupPosition);
    }

    public void setOnChildClickListener(OnChildClickListener onChildClickListener) {
        this.onChildClickListener = onChildClickListener;
    }

    interface OnChildClickListener {
        void onChildClick(int groupPosition, int childPosition);
    }

    public ShareHomeworkAndMessageAdapter(Context context, List<Grade> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return list.get(groupPosition).getList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are positions, with hasStableIds reporting true.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_class, null);
        TextView className = view.findViewById(R.id.class_name);
        CheckBox check = view.findViewById(R.id.check);
        className.setText(list.get(groupPosition).getClassName());
        // The checked state is set before the listener is attached, so binding does not fire it;
        // the view is new, so no older listener exists.
        check.setChecked(list.get(groupPosition).isChecked());
        if (isExpanded) {
            Drawable drawable = context.getDrawable(R.mipmap.class_xia);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            className.setCompoundDrawables(drawable, null, null, null);
        } else {
            Drawable drawable = context.getDrawable(R.mipmap.class_you);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            className.setCompoundDrawables(drawable, null, null, null);
        }

        check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Example: a group of 3 students checked on leaves the group and all 3 students
                // true. With no students the loop body never runs, so the group flag does not
                // change either.
                for (int i = 0; i < list.get(groupPosition).getList().size(); i++) {
                    list.get(groupPosition).setChecked(isChecked);
                    list.get(groupPosition).getList().get(i).setChecked(isChecked);
                }
                // Redraws child rows so their checkboxes pick up the new flags.
                notifyDataSetChanged();
            }
        });
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_student, null);
        CircleImageView headImg = view.findViewById(R.id.head_img);
        TextView studentName = view.findViewById(R.id.student_name);
        studentName.setText(list.get(groupPosition).getList().get(childPosition).getStudentName());
        CheckBox checkStudent = view.findViewById(R.id.check);
        checkStudent.setChecked(list.get(groupPosition).getList().get(childPosition).isChecked());
        // The disabled checkbox cannot take the tap itself; the row click below is the only way to
        // change a student, and the box only displays the state.
        checkStudent.setEnabled(false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the checkbox, which was set from the student's flag at bind time.
                // Unchecking a student also clears the group flag, but checking one never sets it:
                // two unchecked students tapped in turn become both true while the group stays
                // false.
                if (checkStudent.isChecked()) {
                    list.get(groupPosition).getList().get(childPosition).setChecked(false);
                    list.get(groupPosition).setChecked(false);
                } else {
                    list.get(groupPosition).getList().get(childPosition).setChecked(true);
                }
                notifyDataSetChanged();
            }
        });
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
