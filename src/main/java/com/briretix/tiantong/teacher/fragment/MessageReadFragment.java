/*
 * Shows a paged list of received messages for the teacher id stored in ShareUtil, filtered by one
 * of three type codes, inside a pull-to-refresh layout with an empty-state view. Refresh and load
 * more both call getData, which asks for 10 items of currentType on currentPage. On success
 * showMessage fills the adapter and advances currentPage; on failure failShowDefautImage decides
 * the empty view. Tapping a row's menu opens a delete dialog that leads to deleteMessage, and
 * tapping an unread row calls readMessage; both show and dismiss the host MessageActivity's dialog
 * and ask it to update its unread count. The public processMessageType switches the type and
 * reloads from page 1.
 */
package com.briretix.tiantong.teacher.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.briretix.tiantong.student.network.HttpClient;
import com.briretix.tiantong.teacher.R;
import com.briretix.tiantong.teacher.activity.MessageActivity;
import com.briretix.tiantong.teacher.adapter.MessageReadAdapter;
import com.briretix.tiantong.teacher.bean.BaseResponse;
import com.briretix.tiantong.teacher.bean.PhoneMessageBean;
import com.briretix.tiantong.teacher.bean.Request.DeleteMessageReq;
import com.briretix.tiantong.teacher.bean.Request.ReadMessageReq;
import com.briretix.tiantong.teacher.bean.sentmessage.MessageBean;
import com.briretix.tiantong.teacher.utils.ShareUtil;
import com.briretix.tiantong.teacher.utils.ToastUtil;
import com.briretix.tiantong.teacher.view.DeleteMessageDialog;
import com.briretix.tiantong.teacher.view.StateLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MessageReadFragment extends Fragment {
    private static final String TAG = MessageReadFragment.class.getSimpleName();

    @BindView(R.id.llAllMessage)
    RelativeLayout llAllMessage;
    @BindView(R.id.tvAllMessage)
    TextView tvAllMessage;
    @BindView(R.id.swipeAllMessage)
    SmartRefreshLayout swipeAllMessage;
    @BindView(R.id.rvAllMessage)
    RecyclerView rvAllMessage;
    @BindView(R.id.state)
    StateLayout stateLayout;
    /**
     * Created in initView, so it is null until onCreateView has run; it holds every row currently
     * shown, across all loaded pages.
     */
    MessageReadAdapter adapter;

    private static final int MESSAGE_RECEIVE_ALL_TYPE = 1;//全部消息
    private static final int MESSAGE_RECEIVE_SUPERVISEWORK_TYPE = 2;
    private static final int MESSAGE_RECEIVE_REMIND_TYPE = 3;

    /**
     * 1-based page for the next request. It is reset to 1 on refresh or type change and advanced
     * only in showMessage after a non-empty page, and its value also decides how failures are
     * shown.
     */
    private int currentPage = 1;
    private int currentType = MESSAGE_RECEIVE_ALL_TYPE;
    /**
     * Holds only the latest page's items, not everything shown: it is cleared on every successful
     * reply, and its size decides whether load more stays enabled.
     */
    private List<MessageBean> listMessageBean = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(getContext(), R.layout.layout_fragment_message_read, null);
        // Binding must come before initView, which uses the bound views straight away.
        ButterKnife.bind(this,view);
        initView();
        // This load runs as well as the autoRefresh started in initView, so two first-page
        // requests can be in flight at once; getData ignores the reply that comes second.
        getData(currentType);
        return view;
    }

    private void initView() {
        // Resetting to page 1 makes showMessage clear the adapter before setting the new rows.
        swipeAllMessage.setOnRefreshListener(refreshLayout -> {
            Log.e("测试","下拉刷新");
            currentPage = 1;
            getData(currentType);
        });
        // Load more keeps currentPage, which showMessage has already moved past the last page
        // shown; e.g. after page 1 arrives currentPage is 2, so this asks for page 2.
        swipeAllMessage.setOnLoadMoreListener(refreshLayout -> {
            getData(currentType);
        });
        // Called after the refresh listener is registered, since autoRefresh drives that listener.
        swipeAllMessage.autoRefresh();
        adapter = new MessageReadAdapter(getActivity());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rvAllMessage.setAdapter(adapter);
        rvAllMessage.setLayoutManager(linearLayoutManager);
        // A limit of 0 for view type 0, RecyclerView's default type, keeps no scrapped rows of
        // that type for reuse, so a fresh holder is created for each row that comes on screen.
        RecyclerView.RecycledViewPool recycledPool = rvAllMessage.getRecycledViewPool();
        if (recycledPool != null) {
            recycledPool.setMaxRecycledViews(0, 0);
        }
        rvAllMessage.setAdapter(adapter);
        adapter.setOnClickListener(new MessageReadAdapter.OnClickListener() {
            @Override
            public void onMenuClick(List<MessageBean> list, int position) {
                // Taps are ignored while a refresh runs, because the list behind the given
                // position may be replaced.
                if (swipeAllMessage.isRefreshing()) {
                    return;
                }
                // The dialog gets the tapped bean and hands a bean back to its callback, which
                // starts the delete request.
                DeleteMessageDialog deleteMessageDialog = new DeleteMessageDialog(MessageReadFragment.this.getContext(), list.get(position));
                deleteMessageDialog.setDeleteMessageInterface(messageBean -> {
                    deleteMessage(messageBean);
                });
                deleteMessageDialog.show();
            }
            @Override
            public void onContentClick(List<MessageBean> list, int position) {
                if (swipeAllMessage.isRefreshing()) {
                    return;
                }
                MessageBean bean = list.get(position);
                // Only unread messages start a read request; tapping a read one does nothing here.
                if (bean.hasNotRead()) {
                    readMessage(bean);
                }
            }
        });

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * The host must be a MessageActivity, or the cast throws ClassCastException; its
     * showMessageDialog is called on each tap of llAllMessage.
     */
    @OnClick(R.id.llAllMessage)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llAllMessage:
                MessageActivity activity = (MessageActivity) getActivity();
                activity.showMessageDialog();
                break;
        }
    }

    public void processMessageType(String type, int messageType) {
        // Picking the current type again returns at once, with no relabel and no reload.
        if (messageType == currentType) {
            return;
        }
        // Only the three known codes change currentType; any other value leaves it as it was but
        // still relabels and reloads page 1.
        switch (messageType) {
            case MESSAGE_RECEIVE_ALL_TYPE:
                currentType = MESSAGE_RECEIVE_ALL_TYPE;
                break;
            case MESSAGE_RECEIVE_SUPERVISEWORK_TYPE:
                currentType = MESSAGE_RECEIVE_SUPERVISEWORK_TYPE;
                break;
            case MESSAGE_RECEIVE_REMIND_TYPE:
                currentType = MESSAGE_RECEIVE_REMIND_TYPE;
                break;
        }
        // type is only the label text; the request uses currentType.
        tvAllMessage.setText(type);
        currentPage = 1;
        getData(currentType);
    }

    private void getData(int type) {
        // Captured so onNext can drop a reply whose page no longer matches; e.g. when two
        // first-page requests are out and the first reply has moved currentPage to 2, the second
        // reply is ignored.
        final int requestedPage = currentPage;
        MessageActivity activity = (MessageActivity) getActivity();
        activity.showDialog();
        // The stored teacher id is parsed here, so a non-numeric value throws
        // NumberFormatException before any request starts. Page size 10 pairs with the >= 10 check
        // in showMessage; the call runs on the io scheduler and replies arrive on the main thread.
        HttpClient.INSTANCE.getApiService().getPhoneMessage(type, currentPage, 10, Integer.parseInt(ShareUtil.getInstance(getContext()).getTeacherId())).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<PhoneMessageBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse<PhoneMessageBean> response) {
                        MessageActivity activity = (MessageActivity) getActivity();
                        // A null activity means the fragment was detached before the reply came,
                        // so no view is touched.
                        if (activity == null) {
                            return;
                        }
                        activity.dismissDialog();
                        // The loading dialog is dismissed first, so it closes even when a stale
                        // reply is dropped.
                        if (requestedPage != currentPage) {
                            return;
                        }
                        // Code 0 means success; any other code is handled like a network error.
                        if (response.getCode() == 0) {
                            Log.e(TAG,"成功");
                            PhoneMessageBean getMyMessageBean = response.getData();
                            List<MessageBean> list = getMyMessageBean.list;
                            showMessage(list);
                        } else {
                            Log.e(TAG,"失败");
                            // Both are finished because this callback does not know whether a
                            // refresh or a load more started the request.
                            swipeAllMessage.finishRefresh();
                            swipeAllMessage.finishLoadMore();
                            failShowDefautImage();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        MessageActivity activity = (MessageActivity) getActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.dismissDialog();
                        swipeAllMessage.finishRefresh();
                        swipeAllMessage.finishLoadMore();
                        failShowDefautImage();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The parameter shadows the field, so this. marks the field. Example: page 2 returns 4 items,
     * so they are set on the adapter, currentPage becomes 3 and load more is turned off because 4
     * < 10; an empty page 3 would show the no-more toast instead.
     */
    private void showMessage(List<MessageBean> listMessageBean) {
        swipeAllMessage.finishRefresh();
        swipeAllMessage.finishLoadMore();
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
        // A full page of 10 keeps load more on; fewer items, or an empty page, turns it off.
        swipeAllMessage.setEnableLoadMore(this.listMessageBean.size() >= 10);
        succeedShowDefaultImage();
    }

    /**
     * 获取消息失败界面
     */
    private void failShowDefautImage() {
        // On a later page nothing changes here, so rows already shown stay visible.
        if(currentPage == 1){// 只有第一页获取失败，显示空页面
            rvAllMessage.setVisibility(View.GONE);
            stateLayout.showEmpty(R.string.no_message);
            stateLayout.setEmptyImage(R.drawable.empty_message);
            stateLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Visibility follows the adapter's total count, not the latest page, so the empty view shows
     * only when no rows remain; deleteMessage also relies on this.
     */
    private void succeedShowDefaultImage() {
        boolean showList = adapter.getItemCount() > 0;
        rvAllMessage.setVisibility(showList ? View.VISIBLE : View.GONE);
        stateLayout.showEmpty(R.string.no_message);
        stateLayout.setEmptyImage(R.drawable.empty_message);
        stateLayout.setVisibility(showList ? View.GONE : View.VISIBLE);
    }

    /**
     * The bean's id goes to the server, and the row is removed locally only after a code-0 reply,
     * so a failed delete leaves the list as it was.
     */
    private void deleteMessage(MessageBean messageBean) {
        MessageActivity activity = (MessageActivity) getActivity();
        activity.showDialog();
        DeleteMessageReq deleteMessageReq = new DeleteMessageReq();
        deleteMessageReq.messageId = messageBean.getMessageId();
        deleteMessageReq.type = 0;
        HttpClient.INSTANCE.getApiService().deleteMessage(deleteMessageReq).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse<Object> response) {
                        MessageActivity activity = (MessageActivity) getActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.dismissDialog();
                        if (response.getCode() == 0) {
                            Log.e(TAG, "删除成功");
                            adapter.deleteMessage(messageBean);
                            // Only an unread message changes the unread count, so only then is the
                            // activity asked to update it.
                            if (messageBean.hasNotRead()) {
                                MessageActivity messageActivity = (MessageActivity) getActivity();
                                messageActivity.unReadCountProcess();
                            }
                            // Deleting the last row empties the adapter, so the empty view is
                            // checked again.
                            succeedShowDefaultImage();
                        } else {
                            Log.e(TAG, "删除失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "删除失败");
                        MessageActivity activity = (MessageActivity) getActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.dismissDialog();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * On a code-0 reply the bean's status is set to 1 in place and only its row is redrawn, found
     * through getMessageIndex, without reloading the page; the activity then updates its unread
     * count.
     */
    private void readMessage(MessageBean messageBean) {
        MessageActivity activity = (MessageActivity) getActivity();
        activity.showDialog();
        ReadMessageReq req = new ReadMessageReq();
        req.messageId = messageBean.getMessageId();
        HttpClient.INSTANCE.getApiService().readMessage(req).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse<Object> response) {
                        MessageActivity activity = (MessageActivity) getActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.dismissDialog();
                        if (response.getCode() == 0) {
                            Log.e(TAG, "读取成功");
                            messageBean.setStatus(1);
                            int position = adapter.getMessageIndex(messageBean);
                            adapter.notifyItemChanged(position);
                            MessageActivity messageActivity = (MessageActivity) getActivity();
                            messageActivity.unReadCountProcess();
                        } else {
                            Log.e(TAG, "读取失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        MessageActivity activity = (MessageActivity) getActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.dismissDialog();
                        Log.e(TAG, "读取失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
