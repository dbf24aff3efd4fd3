package com.briretix.tiantong.teacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.briretix.tiantong.student.network.HttpClient;
import com.briretix.tiantong.teacher.R;
import com.briretix.tiantong.teacher.fragment.MessageReadFragment;
import com.briretix.tiantong.teacher.fragment.MessageSentFragment;
import com.briretix.tiantong.teacher.view.MessageTypeSelectDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.leefeng.promptlibrary.PromptDialog;

/**
 * 消息：收到的 / 发出的两页，未读数，按类型筛选，新建消息
 */
public class MessageActivity extends AppCompatActivity {
    private TextView tvUnreadCount;
    private MessageReadFragment readFragment;
    private MessageSentFragment sentFragment;
    private PromptDialog promptDialog;
    private int unreadCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        promptDialog = new PromptDialog(this);
        ((TextView) findViewById(R.id.title)).setText(R.string.message_title);
        tvUnreadCount = findViewById(R.id.tv_unread_count);
        findViewById(R.id.go_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_create).setOnClickListener(v -> startActivity(new Intent(this, CreateMessageActivity.class)));
        // A recreated screen gets its tabs back from the fragment manager rather than adding new ones.
        readFragment = (MessageReadFragment) getSupportFragmentManager().findFragmentByTag("read");
        sentFragment = (MessageSentFragment) getSupportFragmentManager().findFragmentByTag("sent");
        if (readFragment == null) {
            readFragment = new MessageReadFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.fl_message, readFragment, "read").commit();
        }
        ((RadioGroup) findViewById(R.id.rg_message)).setOnCheckedChangeListener(this::switchTab);
        loadUnreadCount();
    }

    private void switchTab(RadioGroup group, int checkedId) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (checkedId == R.id.rb_sent) {
            transaction.hide(readFragment);
            if (sentFragment == null) {
                sentFragment = new MessageSentFragment();
                transaction.add(R.id.fl_message, sentFragment, "sent");
            }
            transaction.show(sentFragment);
        } else {
            if (sentFragment != null) {
                transaction.hide(sentFragment);
            }
            transaction.show(readFragment);
        }
        transaction.commit();
    }

    private void loadUnreadCount() {
        HttpClient.INSTANCE.getApiService().getUnReadNum()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.getCode() == 0) {
                        unreadCount = response.getData() == null ? 0 : response.getData();
                        showUnreadCount();
                    }
                }, Throwable::printStackTrace);
    }

    private void showUnreadCount() {
        tvUnreadCount.setText(getString(R.string.message_unread_count, unreadCount));
        tvUnreadCount.setVisibility(unreadCount > 0 ? View.VISIBLE : View.GONE);
    }

    /** One received message was read or an unread one deleted. */
    public void unReadCountProcess() {
        unreadCount = Math.max(0, unreadCount - 1);
        showUnreadCount();
    }

    /** The type filter of the received list. */
    public void showMessageDialog() {
        MessageTypeSelectDialog dialog = new MessageTypeSelectDialog(this);
        dialog.setOnClickListener((selected, tag) -> readFragment.processMessageType(selected, tag));
        dialog.show();
    }

    public void showDialog() {
        promptDialog.showLoading(getString(R.string.wait_for_a_moment));
    }

    public void dismissDialog() {
        promptDialog.dismiss();
    }
}
