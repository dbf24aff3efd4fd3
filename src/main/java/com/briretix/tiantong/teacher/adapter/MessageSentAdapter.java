/*
 * Holds a growing list of sent messages for a RecyclerView and binds receiver names, date and text
 * into item_message_sent rows. Pages are appended through setData, while clearData empties the
 * list without notifying, so a refresh calls clearData and then setData.
 */
package com.briretix.tiantong.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.briretix.tiantong.teacher.R;
import com.briretix.tiantong.teacher.bean.sentmessage.MessageBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Sent messages: receivers, date and text.
 */
public class MessageSentAdapter extends RecyclerView.Adapter<MessageSentAdapter.SentHolder> {
    private final Context context;
    private final List<MessageBean> list = new ArrayList<>();

    public MessageSentAdapter(Context context) {
        this.context = context;
    }

    public void clearData() {
        list.clear();
    }

    /** Appends one page. */
    public void setData(List<MessageBean> data) {
        // notifyDataSetChanged redraws every row, which also covers a clearData called just
        // before.
        list.addAll(data);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SentHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SentHolder(LayoutInflater.from(context).inflate(R.layout.item_message_sent, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SentHolder holder, int position) {
        // These rows have no click handling; they only display the message fields.
        MessageBean bean = list.get(position);
        holder.tvReceiver.setText(bean.getReceiveName());
        holder.tvDate.setText(bean.getCreateDate());
        holder.tvContent.setText(bean.getMessageContent());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the three text views once per holder and reuses them for every bind.
     */
    static class SentHolder extends RecyclerView.ViewHolder {
        final TextView tvReceiver, tvDate, tvContent;

        SentHolder(View itemView) {
            super(itemView);
            tvReceiver = itemView.findViewById(R.id.tv_receiver);
            tvDate = itemView.findViewById(R.id.tv_date);
            tvContent = itemView.findViewById(R.id.tv_content);
        }
    }
}
