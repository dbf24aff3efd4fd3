/*
 * Lets a teacher write a message to chosen students. Add opens ShareHomeworkAndMessageActivity for
 * a result. The JSON list it returns is merged into mSelectStuents without duplicates, and the new
 * names are appended to the adapter shown in a three-column grid. Commit checks that there is at
 * least one recipient and non-empty text. It then sends a MessageRequest with the teacher id
 * through the API service on an IO thread and handles the reply on the main thread, closing the
 * screen when the server reports success.
 */
package com.briretix.tiantong.teacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.briretix.tiantong.student.network.HttpClient;
import com.briretix.tiantong.teacher.R;
import com.briretix.tiantong.teacher.adapter.MessageStudentAdapter;
import com.briretix.tiantong.teacher.adapter.data.NameItem;
import com.briretix.tiantong.teacher.bean.BaseResponse;
import com.briretix.tiantong.teacher.bean.Request.MessageRequest;
import com.briretix.tiantong.teacher.bean.Student;
import com.briretix.tiantong.teacher.utils.ShareUtil;
import com.briretix.tiantong.teacher.utils.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

/**
 * @Description 新建消息
 */
public class CreateMessageActivity extends AppCompatActivity {

    @BindView(R.id.rv_student)
    RecyclerView mRvStudent;
    @BindView(R.id.et_message)
    EditText mEtMsg;
    @BindView(R.id.tv_num)
    TextView mTvNum;
    private MessageStudentAdapter mMsgStuAdapter;
    /**
     * Builds up across several picker rounds. contains, and therefore duplicate detection, relies
     * on Student.equals.
     */
    private List<Student> mSelectStuents = new ArrayList<>();
    private static final String TAG = "CreateMessageActivity";
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.go_back)
    ImageView goBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_PAN pans the window when the keyboard opens instead of resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_create_message);
        ButterKnife.bind(this);
        title.setText("新建消息");
        PromptDialog promptDialog = new PromptDialog(CreateMessageActivity.this);
        // Three columns, scrolling vertically.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        mRvStudent.setLayoutManager(layoutManager);
        mMsgStuAdapter = new MessageStudentAdapter(this);
        mRvStudent.setAdapter(mMsgStuAdapter);
        //删除添加的学生item
        mMsgStuAdapter.setOnItemClickListener((view, position) -> {
            // Ignores positions outside the list, such as RecyclerView.NO_POSITION (-1), before
            // removing the student at that index.
            if (position < 0 || position >= mSelectStuents.size()) {
                return;
            }
            mSelectStuents.remove(position);
        });

        //消息文本监听
        mEtMsg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against 200; for example, 37 characters displays
                // "37/200".
                mTvNum.setText(s.length() + "/200");
            }
        });
    }

    private void chooseStudents() {
        Intent intent = new Intent(this, ShareHomeworkAndMessageActivity.class);
        // Request code 1 is what onActivityResult checks for.
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 100 from the picker is handled; cancellation and other codes are
        // ignored.
        if (requestCode == 1 && resultCode == 100) {
            if (data.getStringExtra("data") == null)
                return;
            String studentJson = data.getStringExtra("data");
            Gson gson = new Gson();
            // The TypeToken carries the generic List<Student> type, so Gson builds Student objects
            // rather than maps.
            List<Student> dataList = gson.fromJson(studentJson, new TypeToken<List<Student>>() {
            }.getType());
            dealStudents(dataList);

        }
    }

    private void dealStudents(List<Student> selectStudents) {
        // A null or empty list leaves both the selection and the adapter unchanged.
        if (selectStudents == null || selectStudents.size() == 0) {
            return;
        }
        List<NameItem> items = new ArrayList<>();
        // The first pass collects names only for students not yet selected, and the second pass
        // adds them. Example: with {A} selected and {A,B} returned, only B's name is added and the
        // selection becomes {A,B}.
        for (Student student : selectStudents) {
            if (mSelectStuents.contains(student)) {
                continue;
            }
            String name = student.getStudentName();
            NameItem item = new NameItem();
            item.setName(name);
            items.add(item);
        }
        for (Student student : selectStudents) {
            if (!mSelectStuents.contains(student)) {
                mSelectStuents.add(student);
            }
        }
        mMsgStuAdapter.addItems(items);

    }

    @OnClick({R.id.tv_add, R.id.tv_commit, R.id.go_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.go_back:
                finish();
                break;
            case R.id.tv_add:
                chooseStudents();
                break;
            case R.id.tv_commit:
                createMessage();
                break;
            default:
                break;

        }
    }

    /**
     * 创建消息
     */
    private void createMessage() {
        // Recipients are checked before text. TextUtils.isEmpty only rejects zero length, so a
        // message of spaces passes.
        if (mSelectStuents.size() == 0) {
            ToastUtil.show("请选择发送人");
            return;
        }
        String msg = mEtMsg.getText().toString();
        if (TextUtils.isEmpty(msg)) {
            ToastUtil.show("请输入消息内容");
            return;
        }
        MessageRequest request = new MessageRequest(mSelectStuents, msg, ShareUtil.getInstance(CreateMessageActivity.this).getTeacherId());
        // The request runs on an IO thread, and observeOn delivers the reply on the main thread,
        // where toasts and finish are allowed.
        HttpClient.INSTANCE.getApiService().createNewMessage(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<Boolean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse<Boolean> baseResponse) {
                        // Success needs both code 0 and a data value of true; anything else shows
                        // the failure toast and keeps the screen open.
                        if (baseResponse.getCode() == 0 && baseResponse.getData()) {
                            ToastUtil.show("创建成功");
                            CreateMessageActivity.this.finish();
                        } else {
                            ToastUtil.show("创建失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parsing errors show a generic toast, and the screen stays
                        // open so the user can retry.
                        ToastUtil.show("创建异常");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
