/*
 * Shows one student's class, account and password as three lines of text taken straight from the
 * launching Intent; nothing is fetched.
 */
package com.briretix.tiantong.teacher.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.briretix.tiantong.teacher.R;

/**
 * 学生账号详情：班级详情页打开，extras classId、studentId（即登录账号）、password
 */
public class StudentDetailsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_details);
        ((TextView) findViewById(R.id.title)).setText(R.string.student_account);
        findViewById(R.id.go_back).setOnClickListener(v -> finish());
        // A missing password shows as empty, while a missing class or account is concatenated as
        // the text "null".
        String password = getIntent().getStringExtra("password");
        ((TextView) findViewById(R.id.tv_student_account)).setText(
                "班级：" + getIntent().getStringExtra("classId")
                        + "\n账号：" + getIntent().getStringExtra("studentId")
                        + "\n密码：" + (password == null ? "" : password));
    }
}
