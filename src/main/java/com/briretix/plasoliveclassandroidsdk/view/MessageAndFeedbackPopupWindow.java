/*
 * Opens a popup whose chat list starts from DataManager's messages and then follows
 * SubjectManager's stream on the main thread, scrolling to the newest message. The subscription
 * lives as long as the popup is open and is disposed on dismiss. The feedback button closes the
 * popup and opens the problem report dialog.
 */
package com.briretix.plasoliveclassandroidsdk.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;

import cn.briretix.bridge.DataManager;
import cn.briretix.bridge.SubjectManager;

import com.briretix.plasoliveclassandroidsdk.R;
import com.briretix.plasoliveclassandroidsdk.adapter.NewMessageAdapter;
import com.briretix.plasoliveclassandroidsdk.newupime.ProblemReportDialog1609;
import com.briretix.plasoliveclassandroidsdk.util.Res;

/**
 * The status bar's messages popup: the class chat (kept up to date while it shows) and the problem
 * report.
 */
public class MessageAndFeedbackPopupWindow extends PopupWindow {

    private final Context context;
    private final NewMessageAdapter adapter = new NewMessageAdapter();
    private final Disposable disposable;

    public MessageAndFeedbackPopupWindow(Context context, boolean isPad) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.pop_message_feedback, null);
        setContentView(view);
        setWidth(Res.dp2px(context, isPad ? 320 : 260));
        setHeight(Res.dp2px(context, isPad ? 400 : 300));
        // A background plus focusable and outside-touchable lets a touch outside close the popup.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);
        setOutsideTouchable(true);

        RecyclerView list = view.findViewById(R.id.rvMessages);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        adapter.submitList(DataManager.getInstance().getMessages());
        // Each emission replaces the list, and the list then jumps to the last item. max(0, …)
        // keeps an empty list at position 0 instead of -1.
        disposable = SubjectManager.getInstance().subjectMessages()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(messages -> {
                    adapter.submitList(messages);
                    list.scrollToPosition(Math.max(0, adapter.getItemCount() - 1));
                });
        // Calls super so that no listener is wrapped in the override. Without a caller-set
        // listener, dismiss still disposes the subscription.
        super.setOnDismissListener(disposable::dispose);

        view.findViewById(R.id.tvFeedback).setOnClickListener(v -> {
            // The popup closes before the dialog opens, so the two never show together.
            dismiss();
            ProblemReportDialog1609 dialog = new ProblemReportDialog1609(context, R.style.customDialog);
            dialog.show();
            if (DataManager.getInstance().getMe() != null && DataManager.getInstance().getMe().isListener()) {
                // Called after show, and only for a current user who is a listener.
                dialog.setStudentContent();
            }
        });
    }

    /** The chat stops following the messages when the popup closes, then the listener runs. */
    @Override
    public void setOnDismissListener(OnDismissListener onDismissListener) {
        // The wrapper keeps dispose running even after a caller sets its own dismiss listener.
        super.setOnDismissListener(() -> {
            disposable.dispose();
            onDismissListener.onDismiss();
        });
    }

    /** Right of the anchor (student bar on the left). */
    public void showRight(View anchor) {
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        // location[0] plus width puts the popup's left edge on the anchor's right edge, with tops
        // aligned, in window coordinates.
        showAtLocation(anchor, Gravity.START | Gravity.TOP, location[0] + anchor.getWidth(), location[1]);
    }

    /** Under the anchor. */
    public void show(View anchor) {
        showAsDropDown(anchor);
    }
}
