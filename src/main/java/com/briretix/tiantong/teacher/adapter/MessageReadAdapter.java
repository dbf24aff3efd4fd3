/*
 * Holds a growing list of received messages for a RecyclerView and binds each one into an
 * item_message_read row. Callers clear it and append pages through clearData and setData, and
 * remove a single message through deleteMessage. Both click callbacks receive the whole list and a
 * position. Tapping the content of a non-reminder message also starts a detail fetch through the
 * shared HttpClient, independently of the callback.
 */
package com.briretix.tiantong.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.briretix.tiantong.student.network.HttpClient;
import com.briretix.tiantong.teacher.R;
import com.briretix.tiantong.teacher.bean.sentmessage.MessageBean;
import com.briretix.tiantong.teacher.view.SuperviseMessageDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Received messages: sender, date, text and an unread mark. Tapping a supervision report also
 * opens its detail (getSuperviseMessage) in a SuperviseMessageDialog; reminders show all in the row.
 */
public class MessageReadAdapter extends RecyclerView.Adapter<MessageReadAdapter.MessageHolder> {
    private final Context context;
    private final List<MessageBean> list = new ArrayList<>();
    /**
     * Optional. When it is null, taps still open supervision details but nothing else happens.
     */
    private OnClickListener onClickListener;

    public MessageReadAdapter(Context context) {
        this.context = context;
    }

    /**
     * Both methods receive this adapter's own list, not a copy, so a receiver that changes it must
     * also notify the adapter.
     */
    public interface OnClickListener {
        void onMenuClick(List<MessageBean> list, int position);

        void onContentClick(List<MessageBean> list, int position);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * This does not notify, so the rows on screen stay until setData or another notify call; a
     * refresh pairs the two.
     */
    public void clearData() {
        list.clear();
    }

    /** Appends one page. */
    public void setData(List<MessageBean> data) {
        list.addAll(data);
        notifyDataSetChanged();
    }

    public void deleteMessage(MessageBean bean) {
        // indexOf relies on MessageBean.equals to find the row, and a bean not in the list is
        // ignored.
        int index = list.indexOf(bean);
        if (index >= 0) {
            list.remove(index);
            // notifyItemRemoved updates only that row and shifts the later ones, which is why the
            // click handlers read getAdapterPosition instead of the bound position.
            notifyItemRemoved(index);
        }
    }

    /**
     * Returns -1 when the bean is not in the list.
     */
    public int getMessageIndex(MessageBean bean) {
        return list.indexOf(bean);
    }

    @NonNull
    @Override
    public MessageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MessageHolder(LayoutInflater.from(context).inflate(R.layout.item_message_read, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MessageHolder holder, int position) {
        MessageBean bean = list.get(position);
        holder.tvSender.setText(bean.getSendName());
        holder.tvDate.setText(bean.getCreateDate());
        holder.tvContent.setText(bean.getMessageContent());
        // GONE rather than INVISIBLE, so rows that have been read keep no empty space for the
        // mark.
        holder.unread.setVisibility(bean.hasNotRead() ? View.VISIBLE : View.GONE);
        holder.ivMenu.setOnClickListener(v -> {
            // The position is read at click time because the bound one goes stale after removals.
            // It is negative while the row has no current position, for example during removal.
            if (onClickListener != null && holder.getAdapterPosition() >= 0) {
                onClickListener.onMenuClick(list, holder.getAdapterPosition());
            }
        });
        holder.llContent.setOnClickListener(v -> {
            int at = holder.getAdapterPosition();
            if (at < 0) {
                return;
            }
            // Only non-reminder messages fetch details. The content callback runs in both cases,
            // before any fetch has returned.
            if (!list.get(at).isRemindMessageType()) {
                showSupervise(list.get(at).getMessageId());
            }
            if (onClickListener != null) {
                onClickListener.onContentClick(list, at);
            }
        });
    }

    private void showSupervise(int messageId) {
        // Each tap sends a new request. The dialog opens on the main thread only for code 0 with
        // data, and errors are just printed.
        HttpClient.INSTANCE.getApiService().getSuperviseMessage(messageId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.getCode() == 0 && response.getData() != null) {
                        new SuperviseMessageDialog(context, response.getData()).show();
                    }
                }, Throwable::printStackTrace);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the row's views once per holder, so binding does no lookups.
     */
    static class MessageHolder extends RecyclerView.ViewHolder {
        final TextView tvSender, tvDate, tvContent;
        final View unread, ivMenu, llContent;

        MessageHolder(View itemView) {
            super(itemView);
            tvSender = itemView.findViewById(R.id.tv_sender);
            tvDate = itemView.findViewById(R.id.tv_date);
            tvContent = itemView.findViewById(R.id.tv_content);
            unread = itemView.findViewById(R.id.v_unread);
            ivMenu = itemView.findViewById(R.id.iv_menu);
            llContent = itemView.findViewById(R.id.ll_content);
        }
    }
}
