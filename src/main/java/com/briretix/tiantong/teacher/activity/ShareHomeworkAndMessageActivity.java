/*
 * Lets the teacher pick students from their classes and returns the choice to the caller. onCreate
 * gives the adapter the grades list and starts loadClasses, which fetches CLASS_LIST and appends
 * the parsed grades. answer then reads each Student's checked flag from that same list, collects
 * the checked ones, and finishes with result 100.
 */
package com.briretix.tiantong.teacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.briretix.tiantong.teacher.R;
import com.briretix.tiantong.teacher.adapter.ShareHomeworkAndMessageAdapter;
import com.briretix.tiantong.teacher.bean.BaseResponse;
import com.briretix.tiantong.teacher.bean.Grade;
import com.briretix.tiantong.teacher.bean.Student;
import com.briretix.tiantong.teacher.config.UrlSet;
import com.briretix.tiantong.teacher.utils.OkHttpControl;
import com.briretix.tiantong.teacher.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择学生：教师的班级（CLASS_LIST）可整班或逐个勾选；确定后以结果码 100 返回，"data" 为所选学生的 JSON 数组
 */
public class ShareHomeworkAndMessageActivity extends AppCompatActivity {
    /**
     * Result code for a confirmed choice. Leaving through go_back or the back key sets no result,
     * so the caller gets RESULT_CANCELED.
     */
    public static final int RESULT_STUDENTS = 100;
    /**
     * The same list instance is handed to the adapter, so adding to it and calling
     * notifyDataSetChanged refreshes the view.
     */
    private final List<Grade> grades = new ArrayList<>();
    private ShareHomeworkAndMessageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_homework_and_message);
        ((TextView) findViewById(R.id.title)).setText(R.string.choose_students);
        findViewById(R.id.go_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_sure).setOnClickListener(v -> answer());
        adapter = new ShareHomeworkAndMessageAdapter(this, grades);
        ((ExpandableListView) findViewById(R.id.elv_class)).setAdapter(adapter);
        loadClasses();
    }

    private void loadClasses() {
        OkHttpControl.getRequest(this, UrlSet.CLASS_LIST, null, null, new OkHttpControl.Callback() {
            @Override
            public void onFailed(Exception e) {
                // On failure the list stays empty, and confirming then returns an empty array.
                ToastUtil.show(getString(R.string.network_error_fails));
            }

            @Override
            public void onSuccess(String json) {
                // The TypeToken keeps the full generic type, so Gson builds Grade objects inside
                // BaseResponse instead of plain maps.
                BaseResponse<List<Grade>> response = new Gson().fromJson(json, new TypeToken<BaseResponse<List<Grade>>>() {
                }.getType());
                // Any other code, or a null data field, is dropped without a message.
                if (response.getCode() == 0 && response.getData() != null) {
                    grades.addAll(response.getData());
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void answer() {
        // Collects checked students class by class in list order. With none checked, the result is
        // the JSON text "[]".
        List<Student> chosen = new ArrayList<>();
        for (Grade grade : grades) {
            for (Student student : grade.getList()) {
                if (student.isChecked()) {
                    chosen.add(student);
                }
            }
        }
        // The students go back as a single JSON string in "data", which the caller has to parse
        // again.
        setResult(RESULT_STUDENTS, new Intent().putExtra("data", new Gson().toJson(chosen)));
        finish();
    }
}
