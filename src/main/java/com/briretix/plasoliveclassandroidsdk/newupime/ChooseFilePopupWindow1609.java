/*
 * Dialog fragment offering two choices, a local file or the data center. The data center row is
 * shown only when Globals reports custom resource center support. A tap closes the dialog first
 * and then calls the matching method on the listener given through setListener. onStart sizes the
 * window to 240 by 98 dp.
 */
package com.briretix.plasoliveclassandroidsdk.newupime;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import cn.briretix.Globals;

import com.briretix.plasoliveclassandroidsdk.R;
import com.briretix.plasoliveclassandroidsdk.fragment.BaseDialogFragment;
import com.briretix.plasoliveclassandroidsdk.util.Res;
import com.briretix.plasoliveclassandroidsdk.view.v2.ChooseFilePopupWindow;

public class ChooseFilePopupWindow1609 extends BaseDialogFragment implements View.OnClickListener {
    View popupView;
    private LinearLayout tvLocalFile;
    /**
     * Typed as ChooseFilePopupWindow.OnClickListener, the same type setListener takes.
     */
    ChooseFilePopupWindow.OnClickListener listener;
    private LinearLayout tvDataCenter;
    private Context context;

    public interface OnClickListener {
        void onClickDateCenter();

        void onClickLocalFile();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        popupView = inflater.inflate(R.layout.layout_choosefile_1609, null);
        this.context = getContext();
        init();
        return popupView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Set after super.onStart so the size applies to the window that is now showing;
            // without it the dialog keeps its default size.
            dialog.getWindow().setLayout(Res.dp2px(getContext(), 240), Res.dp2px(getContext(), 98));
        }
    }

    private void init() {
        tvLocalFile = popupView.findViewById(R.id.tvLocalFile);
        tvLocalFile.setOnClickListener(this);
        tvDataCenter = popupView.findViewById(R.id.tvDataCenter);
        // With the flag off, the row is hidden and gets no click handler, so onClick never sees
        // its id.
        if (!Globals.INSTANCE.getSupportCustomResourceCenter()) {
            tvDataCenter.setVisibility(View.GONE);
        } else {
            tvDataCenter.setVisibility(View.VISIBLE);
            tvDataCenter.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        // Closes the dialog before calling back, so the listener runs after dismiss has been
        // requested.
        if (getDialog().isShowing()) {
            dismiss();
        }
        int id = view.getId();
        // Only one id can match; a tap on anything else only closes the dialog.
        if (id == R.id.tvLocalFile) {
            if (null != listener) {
                listener.onClickLocalFile();
            }
        }
        if (id == R.id.tvDataCenter) {
            if (null != listener) {
                listener.onClickDateCenter();
            }
        }
    }

    public void setListener(ChooseFilePopupWindow.OnClickListener listener) {
        this.listener = listener;
    }
}
