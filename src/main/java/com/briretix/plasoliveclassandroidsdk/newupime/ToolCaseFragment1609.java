/*
 * Shows a dialog of classroom tool icons and forwards any click on them to one listener set by the
 * caller. onCreateView inflates the layout and binds the click handlers, onViewCreated hides icons
 * for tools the global settings turn off, and onDestroyView releases the bindings. The fragment
 * does no tool work itself, and with no listener set, clicks are dropped.
 */
package com.briretix.plasoliveclassandroidsdk.newupime;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.briretix.Globals;

import com.briretix.plasoliveclassandroidsdk.R;
import com.briretix.plasoliveclassandroidsdk.fragment.BaseDialogFragment;

public class ToolCaseFragment1609 extends BaseDialogFragment {
    /**
     * Held from binding in onCreateView until onDestroyView unbinds it; a second unbind would
     * throw.
     */
    private Unbinder unbinder;
    View view;
    View.OnClickListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_toolcase_1609,container,false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        /**
         * 是否显示星星
         */
        if (!Globals.INSTANCE.getEnvFactory().isShowStar()) {
            // The star check and the red-packet check below both hide the same red-packet icon, so
            // it stays visible only when both settings allow it.
            view.findViewById(R.id.ivRedpacket).setVisibility(View.GONE);
        }
        /**
         * 是否支持红包
         */
        if (!Globals.INSTANCE.supportRedPacket()) {
            view.findViewById(R.id.ivRedpacket).setVisibility(View.GONE);
        }
        /**
         * 是否支持小黑板
         */
        if (!Globals.INSTANCE.supportSmallBoard()) {
            view.findViewById(R.id.iv_open_small_board).setVisibility(View.GONE);
        }
        /**
         * 是否支持抢答器
         */
        if(!Globals.INSTANCE.supportQiangDaQi()){
            view.findViewById(R.id.ivQiangdaqi).setVisibility(View.GONE);
        }
        /**
         * 是否支持色子
         */
        if(!Globals.INSTANCE.supportTouzi()){
            view.findViewById(R.id.ivTouzi).setVisibility(View.GONE);
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Receives clicks from all seven tool icons, and the listener tells them apart by the clicked
     * view's id.
     */
    @OnClick({R.id.iv_timer, R.id.iv_cut, R.id.iv_test, R.id.iv_open_small_board, R.id.ivRedpacket,
            R.id.ivQiangdaqi, R.id.ivTouzi})
    public void onClick(View view) {
        if(listener != null) {
            listener.onClick(view);
        }
    }

    @Override
    public void onDestroyView() {
        // Unbinding before super clears the icon click listeners while the view still exists, so
        // no click reaches the fragment after its view is gone.
        unbinder.unbind();
        super.onDestroyView();
    }

    /**
     * May be called before or after the view is created, since onClick reads the field at click
     * time; passing null silences the icons.
     */
    public void setOnClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }
}
