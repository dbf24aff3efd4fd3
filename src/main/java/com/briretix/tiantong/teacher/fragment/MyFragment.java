/*
 * Builds the "my" page from the login data kept by ShareUtil: name, mail and head picture, an
 * unread-message count, feedback, cache size and clearing, and logout. Tapping the head or the
 * name opens PersonInfoActivity, and tapping the unread row opens MessageActivity. Both are
 * started for a result, and onActivityResult tells them apart by request code. The unread count
 * comes from the API through getUnReadNum, and returning from the message page calls it again.
 * Logout empties the saved token and password and restarts LoginActivity as the only task.
 */
package com.briretix.tiantong.teacher.fragment;

import android.app.Activity;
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
import com.briretix.tiantong.teacher.activity.PersonInfoActivity;
import com.briretix.tiantong.teacher.utils.ClearCacheUtils;
import com.briretix.tiantong.teacher.activity.MessageActivity;
import com.briretix.tiantong.teacher.utils.ShareUtil;
import com.briretix.tiantong.teacher.utils.ToastUtil;
import com.briretix.tiantong.teacher.view.ReflectDialog;
import com.bumptech.glide.Glide;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * “我的”：头像、姓名、邮箱（点开个人信息），未读消息数，意见反馈，清除缓存，退出登录
 */
public class MyFragment extends Fragment {
    /**
     * Request codes for the two screens opened for a result. onActivityResult relies on them being
     * different.
     */
    private static final int REQUEST_MESSAGES = 1;

    private static final int REQUEST_PERSON_INFO = 2;

    /**
     * This stays null until onCreateView runs, which is why getUnReadNum checks it before writing.
     */
    private TextView tvUnread;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my, container, false);
        showUserInfo(view);
        view.findViewById(R.id.iv_head).setOnClickListener(v -> openPersonInfo());
        view.findViewById(R.id.tv_name).setOnClickListener(v -> openPersonInfo());
        tvUnread = view.findViewById(R.id.tv_unread);
        view.findViewById(R.id.tv_feedback).setOnClickListener(v -> new ReflectDialog(requireActivity()).show());
        TextView tvCacheSize = view.findViewById(R.id.tv_cache_size);
        // The size text is read once here and then read again only after a clear succeeds.
        tvCacheSize.setText(ClearCacheUtils.getAppCache());
        view.findViewById(R.id.ll_clear_cache).setOnClickListener(v -> ClearCacheUtils.clearAppCache(new ClearCacheUtils.OnClearCacheListener() {
            @Override
            public void onSucces() {
                // After a successful clear the size is read again, so the label shows what is left
                // rather than a fixed zero.
                tvCacheSize.setText(ClearCacheUtils.getAppCache());
            }

            @Override
            public void onFail() {
                ToastUtil.show(getString(R.string.clear_cache_fail));
            }
        }));
        // 消息页：回来时刷新未读数
        view.findViewById(R.id.ll_unread).setOnClickListener(v ->
                startActivityForResult(new Intent(getContext(), MessageActivity.class), REQUEST_MESSAGES));
        view.findViewById(R.id.tv_logout).setOnClickListener(v -> logout());
        return view;
    }

    /**
     * 姓名、邮箱、头像；个人信息页保存（RESULT_OK）后再取一次
     */
    private void showUserInfo(View view) {
        // The values come from ShareUtil on every call, so running this again after an edit shows
        // the new data.
        ShareUtil shareUtil = ShareUtil.getInstance(MyApplication.getContextObject());
        ((TextView) view.findViewById(R.id.tv_name)).setText(shareUtil.getNick());
        ((TextView) view.findViewById(R.id.tv_mail)).setText(shareUtil.getMail());
        ImageView ivHead = view.findViewById(R.id.iv_head);
        // With no saved head URL, Glide is skipped and the view keeps whatever image the layout
        // gives it.
        if (!TextUtils.isEmpty(shareUtil.getHeadUrl())) {
            Glide.with(this).load(shareUtil.getHeadUrl()).placeholder(R.drawable.ic_head_default).into(ivHead);
        }
    }

    private void openPersonInfo() {
        startActivityForResult(new Intent(getActivity(), PersonInfoActivity.class), REQUEST_PERSON_INFO);
    }

    /**
     * 未读消息数；MainActivity 每次切到本页时调用
     */
    public void getUnReadNum() {
        // The request runs on the io scheduler and its answer is handled on the main thread,
        // because the handler changes views. A failure is only printed.
        HttpClient.INSTANCE.getApiService().getUnReadNum()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // A non-zero code, or an answer arriving before the view exists, leaves the
                    // label as it was.
                    if (response.getCode() == 0 && tvUnread != null) {
                        // A null count is treated as 0, and then the label is hidden.
                        int num = response.getData() == null ? 0 : response.getData();
                        tvUnread.setText(String.valueOf(num));
                        // Any positive count shows the label. For example, 3 shows "3", and 0
                        // hides it.
                        tvUnread.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
                    }
                }, Throwable::printStackTrace);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The count is refreshed whatever result the message page returns, because reading
        // messages may change it whatever happens.
        if (requestCode == REQUEST_MESSAGES) {
            getUnReadNum();
        } else if (requestCode == REQUEST_PERSON_INFO && resultCode == Activity.RESULT_OK && getView() != null) {
            showUserInfo(getView());
        }
    }

    private void logout() {
        ShareUtil shareUtil = ShareUtil.getInstance(MyApplication.getContextObject());
        // Empty strings are saved rather than removing the entries.
        shareUtil.saveToken("");
        shareUtil.savePassword("");
        Intent intent = new Intent(MyApplication.getContextObject(), LoginActivity.class);
        // NEW_TASK together with CLEAR_TASK drops every activity of the current task, so Back from
        // the login screen cannot return to the signed-in pages.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
