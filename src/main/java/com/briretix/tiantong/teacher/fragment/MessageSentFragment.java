/*
 * Shows a paged list of messages fetched with type code 0 for the teacher id stored in ShareUtil,
 * inside a pull-to-refresh layout with an empty-state view. Each onResume calls autoRefresh, whose
 * listener resets to page 1 and calls getData; load more calls getData for the current page.
 * Replies go to showMessage or failShowDefautImage, which share currentPage and listMessageBean.
 * Every request's Disposable is collected in disposables and cleared when the view is destroyed.
 */
package com.briretix.tiantong.teacher.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.briretix.tiantong.student.network.HttpClient;
import com.briretix.tiantong.teacher.R;
import com.briretix.tiantong.teacher.activity.MessageActivity;
import com.briretix.tiantong.teacher.adapter.MessageSentAdapter;
import com.briretix.tiantong.teacher.bean.BaseResponse;
import com.briretix.tiantong.teacher.bean.PhoneMessageBean;
import com.briretix.tiantong.teacher.bean.sentmessage.MessageBean;
import com.briretix.tiantong.teacher.utils.ShareUtil;
import com.briretix.tiantong.teacher.utils.ToastUtil;
import com.briretix.tiantong.teacher.view.StateLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MessageSentFragment extends Fragment {
    private static final String TAG = MessageSentFragment.class.getSimpleName();
    /**
     * The only type code this fragment requests.
     */
    private static final int MESSAGE_SENT_TYPE = 0;
    @BindView(R.id.swipeSentMessage)
    SmartRefreshLayout swipeSentMessage;
    @BindView(R.id.rvSentMessage)
    RecyclerView rvSentMessage;
    @BindView(R.id.state)
    StateLayout stateLayout;
    MessageSentAdapter adapter;
    /**
     * Holds only the latest page's items; it is cleared on each successful reply and its size
     * decides whether load more stays enabled.
     */
    private List<MessageBean> listMessageBean = new ArrayList<>();
    /**
     * 1-based page for the next request; reset to 1 on refresh and advanced in showMessage after a
     * non-empty page.
     */
    private int currentPage = 1;
    /**
     * Receives each request's Disposable in onSubscribe, so onDestroyView can stop replies still
     * in flight from reaching the views.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(getContext(), R.layout.layout_fragment_message_sent, null);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page 1 is reloaded every time the fragment resumes, and this is also its first load,
        // since onCreateView starts none.
        swipeSentMessage.autoRefresh();
    }

    private void initView() {
        swipeSentMessage.setOnRefreshListener(refreshLayout -> {
            Log.e("测试", "refresh");
            currentPage = 1;
            getData();
        });
        swipeSentMessage.setOnLoadMoreListener(refreshLayout -> {
            getData();
        });
        adapter = new MessageSentAdapter(getContext());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rvSentMessage.setLayoutManager(linearLayoutManager);
        // A limit of 0 for view type 0, RecyclerView's default type, keeps no scrapped rows of
        // that type for reuse.
        RecyclerView.RecycledViewPool recycledPool = rvSentMessage.getRecycledViewPool();
        if (recycledPool != null) {
            recycledPool.setMaxRecycledViews(0, 0);
        }
        rvSentMessage.setAdapter(adapter);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // clear disposes every tracked request but leaves the container usable, so a recreated
        // view can add new ones.
        disposables.clear();
        super.onDestroyView();
    }

    private void getData() {
        MessageActivity activity = (MessageActivity) getActivity();
        activity.showDialog();
        // The stored teacher id is parsed here, so a non-numeric value throws
        // NumberFormatException; page size 10 pairs with the >= 10 check in showMessage.
        HttpClient.INSTANCE.getApiService().getPhoneMessage(MESSAGE_SENT_TYPE, currentPage, 10, Integer.parseInt(ShareUtil.getInstance(getContext()).getTeacherId())).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<PhoneMessageBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(BaseResponse<PhoneMessageBean> response) {
                        MessageActivity activity = (MessageActivity) getActivity();
                        activity.dismissDialog();
                        // Code 0 means success; any other code is handled like a network error.
                        if (response.getCode() == 0) {
                            Log.e(TAG, "成功");
                            PhoneMessageBean getMyMessageBean = response.getData();
                            List<MessageBean> list = getMyMessageBean.list;
                            showMessage(list);
                        } else {
                            Log.e(TAG, "失败");
                            swipeSentMessage.finishRefresh();
                            swipeSentMessage.finishLoadMore();
                            failShowDefautImage();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        MessageActivity activity = (MessageActivity) getActivity();
                        activity.dismissDialog();
                        swipeSentMessage.finishRefresh();
                        swipeSentMessage.finishLoadMore();
                        failShowDefautImage();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The parameter shadows the field. Example: page 1 returns 10 items, so the adapter is cleared
     * and set, currentPage becomes 2 and load more stays on; an empty page 2 then shows the
     * no-more toast and turns load more off.
     */
    private void showMessage(List<MessageBean> listMessageBean) {
        swipeSentMessage.finishRefresh();
        swipeSentMessage.finishLoadMore();
        this.listMessageBean.clear();
        if (listMessageBean != null && listMessageBean.size() != 0) {
            this.listMessageBean.addAll(listMessageBean);
        }
        int count = this.listMessageBean.size();
        if (count > 0) {
            if (currentPage == 1) {
                adapter.clearData();
            }
            adapter.setData(this.listMessageBean);
            currentPage = currentPage + 1;
        } else {
            if (currentPage == 1) {
                adapter.clearData();
                adapter.notifyDataSetChanged();
            } else {
                ToastUtil.show(getString(R.string.no_more));
            }
        }
        // A full page of 10 keeps load more on; fewer items turns it off.
        swipeSentMessage.setEnableLoadMore(this.listMessageBean.size() >= 10);
        succeedShowDefaultImage();
    }

    /**
     * 获取消息失败界面
     */
    private void failShowDefautImage() {
        if(currentPage == 1){// 只有第一页获取失败，显示空页面
            rvSentMessage.setVisibility(View.GONE);
            stateLayout.showEmpty(R.string.send_no_message);
            stateLayout.setEmptyImage(R.drawable.empty_message);
            stateLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Visibility follows the adapter's total count, so the empty view shows only when no rows are
     * loaded.
     */
    private void succeedShowDefaultImage() {
        boolean showList = adapter.getItemCount() > 0;
        rvSentMessage.setVisibility(showList ? View.VISIBLE : View.GONE);
        stateLayout.showEmpty(R.string.send_no_message);
        stateLayout.setEmptyImage(R.drawable.empty_message);
        stateLayout.setVisibility(showList ? View.GONE : View.VISIBLE);
    }
}
