/*
 * A base status-bar fragment whose subclasses supply only a layout id. It inflates that layout,
 * binds its views with ButterKnife and reads whether the current user is a listener from
 * DataManager. It also offers a confirmation dialog that closes the host activity.
 */
package com.briretix.plasoliveclassandroidsdk.newupime.function;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.ButterKnife;

import cn.briretix.bridge.DataManager;

import com.briretix.plasoliveclassandroidsdk.R;
import com.briretix.plasoliveclassandroidsdk.fragment.StatusBar;

public abstract class StatusBar1609 extends StatusBar {
    /**
     * A layout id of 0 is rejected with a RuntimeException before inflating. The view and unbinder
     * are kept in inherited fields.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        int layoutId = getLayoutId();
        if (layoutId == 0) {
            throw new RuntimeException("layoutId不能为空");
        }
        view = inflater.inflate(layoutId, container, false);
        unbinder = ButterKnife.bind(this, view);
        isListener = DataManager.getInstance().getMe().isListener();
        return view;
    }

    protected abstract int getLayoutId();

    /**
     * Replaces the parent behaviour with nothing.
     */
    @Override
    public void showDelay() {

    }

    /**
     * The dialog can be dismissed with Back but not by touching outside it. Confirm dismisses it
     * and then finishes the host activity.
     */
    public void exit() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.dialogNoBg);
        View view = View.inflate(getContext(), R.layout.dialog_liveclass_out_layout, null);
        Button button_confirm = (Button) view.findViewById(R.id.button_confirm_liveclass);
        Button button_cancle = (Button) view.findViewById(R.id.button_cancle_liveclass);
        builder.setView(view);
        builder.setCancelable(true);
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);

        button_confirm.setOnClickListener(v -> {
            dialog.dismiss();
            getActivity().finish();
        });

        button_cancle.setOnClickListener(view1 -> dialog.dismiss());
        dialog.show();
    }

}
