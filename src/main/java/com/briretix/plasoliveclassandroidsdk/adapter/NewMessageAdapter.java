/*
 * Shows a chat list with two row kinds: received messages with the sender's name, a role label, an
 * avatar made from text and a muted marker, and sent messages with the local user's avatar.
 * submitList copies a new list in and redraws every row. getItemViewType picks the row kind from
 * isReceivedMessage, onCreateViewHolder inflates the matching layout, and onBindViewHolder hands
 * the item to that holder's bind. The hideForbidden flag is fixed at construction and decides
 * whether received rows react to avatar taps and show the muted marker.
 */
package com.briretix.plasoliveclassandroidsdk.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import cn.briretix.bridge.DataManager;
import cn.briretix.cmd.MessageInfo;
import cn.briretix.data.User;

import com.briretix.plasoliveclassandroidsdk.R;
import com.briretix.plasoliveclassandroidsdk.util.ImageUtil;
import com.briretix.plasoliveclassandroidsdk.view.CircleImage;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class NewMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * TYPE_SEND is used for every item whose isReceivedMessage is false.
     */
    private static final int TYPE_SEND = 0;
    private static final int TYPE_RECEIVE = 1;
    /**
     * The adapter keeps its own list, so later changes to a list passed to submitList are not
     * shown until it is submitted again.
     */
    private List<MessageInfo> messageInfoList = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    /**
     * When true, received rows get no avatar click handler and bind leaves the muted marker as it
     * is.
     */
    private boolean hideForbidden;

    /**
     * 差分计算
     */
    private static final DiffUtil.ItemCallback<MessageInfo> DIFF_CALLBACK = new DiffUtil.ItemCallback<MessageInfo>() {

        @Override
        public boolean areItemsTheSame(@NonNull MessageInfo oldItem, @NonNull MessageInfo newItem) {
            // Both checks rely only on MessageInfo equality, so whatever its equals compares
            // decides identity and content alike.
            return Objects.equals(oldItem, newItem);
        }

        /**
         * item对象的内容发生变化。判断前提是在 areItemsTheSame返回true时调用
         */
        @Override
        public boolean areContentsTheSame(@NonNull MessageInfo oldItem, @NonNull MessageInfo newItem) {
            return Objects.equals(oldItem, newItem);
        }
    };

    /**
     * Leaves hideForbidden false, so avatar taps and the muted marker are active.
     */
    public NewMessageAdapter() {

    }
    public NewMessageAdapter(boolean hideForbidden){
        this.hideForbidden = hideForbidden;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int itemType) {
        // Any type other than TYPE_RECEIVE falls through to the send layout; views are inflated
        // unattached because the RecyclerView attaches them itself.
        if (itemType == TYPE_RECEIVE) {
            return new ReceiveVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.receive_content_new, parent, false));
        }
        return new SendVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.send_content_new, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        MessageInfo item = getItem(i);
        if (viewHolder instanceof SendVH) {
            ((SendVH) viewHolder).bind(item);
        } else if (viewHolder instanceof ReceiveVH) {
            ((ReceiveVH) viewHolder).bind(item);
        }
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the current list.
     */
    private MessageInfo getItem(int i) {
        return messageInfoList.get(i);
    }

    @Override
    public int getItemViewType(int position) {
        if (getItem(position).isReceivedMessage()) {
            return TYPE_RECEIVE;
        }
        return TYPE_SEND;
    }

    @Override
    public int getItemCount() {
        return messageInfoList.size();
    }

    public void submitList(List<MessageInfo> messageInfoList) {
        // A null list is ignored and the current rows stay; an empty list clears all rows.
        if (messageInfoList == null) {
            return;
        }
        this.messageInfoList.clear();
        this.messageInfoList.addAll(messageInfoList);
        // Rebinds every row with no change animation, since no per-item diff is computed here.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View v, MessageInfo data);
    }

    class ReceiveVH extends RecyclerView.ViewHolder {
        CircleImage ivHead;
        TextView tvName, tvReceiveContent, tvRole;
        ImageView ivDisableSendMsg;

        public ReceiveVH(View itemView) {
            super(itemView);
            ivHead = itemView.findViewById(R.id.iv_receive);
            tvName = itemView.findViewById(R.id.tv_receiveName);
            tvReceiveContent = itemView.findViewById(R.id.tv_receivecontent);
            tvRole = itemView.findViewById(R.id.tv_role);
            ivDisableSendMsg = itemView.findViewById(R.id.ivDisableSendMsg);
            // Decided once per holder, which holds because hideForbidden cannot change after the
            // adapter is built.
            if (!hideForbidden){
                ivHead.setOnClickListener(v -> {
                    // The position is read at tap time because the holder is reused for other
                    // rows; NO_POSITION means the row is being removed or the layout is not yet
                    // updated.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    MessageInfo data = getItem(position);
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(ivHead, data);
                    }
                });
            }
        }

        public void bind(MessageInfo data) {
            // The message id is looked up as a login name; if no user is found, the raw id is
            // shown with an empty role.
            User userByLoginName = DataManager.getInstance().getUserByLoginName(data.id);
            if (userByLoginName != null) {
                tvName.setText(userByLoginName.getName());
                // Speakers get the teacher label, listeners get no label, and anyone else gets the
                // assistant label.
                if (userByLoginName.isSpeaker()) {
                    tvRole.setText(R.string.general_teacher);
                } else if (userByLoginName.isListener()) {
                    tvRole.setText("");
                } else {
                    tvRole.setText(R.string.android_assistant);
                }
                String nameTag;
                String name = userByLoginName.getName();
                int len = name.length();
                // The avatar text is the last two characters of the name: "abcde" gives "de",
                // while a name of two characters or fewer is used whole.
                if (len > 2) {
                    nameTag = name.substring(len - 2, len);
                } else {
                    nameTag = name;
                }
                ivHead.setImageBitmap(ImageUtil.getInsatnce().createTextImage1609(nameTag, userByLoginName.getLoginName()));
                if (!hideForbidden){
                    // The marker is shown only when the user's messaging is disabled.
                    ivDisableSendMsg.setVisibility(!userByLoginName.isMessageEnable() ? View.VISIBLE : View.GONE);
                }
            } else {
                tvName.setText(data.id);
                tvRole.setText("");
            }
            tvReceiveContent.setText(data.message);
        }
    }

    class SendVH extends RecyclerView.ViewHolder {
        TextView tvSendContent;
        CircleImage iv_send_image;

        public SendVH(View itemView) {
            super(itemView);
            tvSendContent = itemView.findViewById(R.id.tv_sendcontent);
            iv_send_image = itemView.findViewById(R.id.iv_send_image);
        }

        public void bind(MessageInfo data) {
            tvSendContent.setText(data.message);
            // A new avatar bitmap is built on each bind, using the "myself" string for both
            // arguments.
            iv_send_image.setImageBitmap(ImageUtil.getInsatnce().createTextImage1609(iv_send_image.getContext().getResources().getString(R.string.general_myself), iv_send_image.getContext().getResources().getString(R.string.general_myself)));
        }
    }
}
