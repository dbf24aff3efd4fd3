package com.briretix.tiantong.teacher.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.briretix.tiantong.student.network.HttpClient;
import com.briretix.tiantong.teacher.MyApplication;
import com.briretix.tiantong.teacher.R;
import com.briretix.tiantong.teacher.activity.LoginActivity;
import com.briretix.tiantong.teacher.activity.MessageActivity;
import com.briretix.tiantong.teacher.utils.ShareUtil;
import com.squareup.picasso.Picasso;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * “我的”：头像、姓名、未读消息数，退出登录
 */
public class MyFragment extends Fragment {
    private static final int REQUEST_MESSAGES = 1;

    private TextView tvUnread;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my, container, false);
        ShareUtil shareUtil = ShareUtil.getInstance(MyApplication.getContextObject());
        ((TextView) view.findViewById(R.id.tv_name)).setText(shareUtil.getNick());
        ImageView ivHead = view.findViewById(R.id.iv_head);
        if (!TextUtils.isEmpty(shareUtil.getHeadUrl())) {
            Picasso.get().load(shareUtil.getHeadUrl()).placeholder(R.drawable.ic_head_default).into(ivHead);
        }
        tvUnread = view.findViewById(R.id.tv_unread);
        // 消息页：回来时刷新未读数
        view.findViewById(R.id.ll_unread).setOnClickListener(v ->
                startActivityForResult(new Intent(getContext(), MessageActivity.class), REQUEST_MESSAGES));
        view.findViewById(R.id.tv_logout).setOnClickListener(v -> logout());
        return view;
    }

    /**
     * 未读消息数；MainActivity 每次切到本页时调用
     */
    public void getUnReadNum() {
        HttpClient.INSTANCE.getApiService().getUnReadNum()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.getCode() == 0 && tvUnread != null) {
                        int num = response.getData() == null ? 0 : response.getData();
                        tvUnread.setText(String.valueOf(num));
                        tvUnread.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
                    }
                }, Throwable::printStackTrace);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_MESSAGES) {
            getUnReadNum();
        }
    }

    private void logout() {
        ShareUtil shareUtil = ShareUtil.getInstance(MyApplication.getContextObject());
        shareUtil.saveToken("");
        shareUtil.savePassword("");
        Intent intent = new Intent(MyApplication.getContextObject(), LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
