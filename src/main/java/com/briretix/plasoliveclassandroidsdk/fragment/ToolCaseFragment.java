/*
 * Shows a tool case popup whose layout root is a BubbleLayout, hides entries the current
 * environment does not support, and forwards clicks on its seven icons to a listener supplied by
 * the caller. ButterKnife binds the click handlers when the view is created, and the Unbinder it
 * returns is released when the view is destroyed.
 */
package com.briretix.plasoliveclassandroidsdk.fragment;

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
import com.briretix.plasoliveclassandroidsdk.R2;
import com.briretix.plasoliveclassandroidsdk.view.BubbleLayout;

public class ToolCaseFragment extends BaseDialogFragment {
    /**
     * May be null, in which case clicks are ignored. It is read at click time, so it can be set
     * before or after the view exists.
     */
    View.OnClickListener listener;
    private Unbinder unbinder;
    BubbleLayout view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = (BubbleLayout) inflater.inflate(
                R.layout.fragment_toolcase, container, false);
        unbinder=ButterKnife.bind(this,view);//绑定到butterknife
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The red packet icon is hidden if either the star flag or red packet support is off.
        // Entries are hidden rather than removed because the binding requires every clicked view
        // to be present in the layout.
        if (!Globals.INSTANCE.getEnvFactory().isShowStar()) {
            view.findViewById(R.id.ivRedpacket).setVisibility(View.GONE);
        }
        if(!Globals.INSTANCE.supportRedPacket()){
            view.findViewById(R.id.ivRedpacket).setVisibility(View.GONE);
        }
        if(!Globals.INSTANCE.supportSmallBoard()){
            view.findViewById(R.id.iv_open_small_board).setVisibility(View.GONE);
        }
        if(!Globals.INSTANCE.supportQiangDaQi()){
            view.findViewById(R.id.ivQiangdaqi).setVisibility(View.GONE);
        }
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
     * R2 ids are used in the annotation while the binding looks views up through R.id; the same
     * seven views are listed in both.
     */
    @OnClick({R2.id.iv_timer, R2.id.iv_cut,R2.id.iv_test, R2.id.iv_open_small_board,R2.id.ivRedpacket,R2.id.ivQiangdaqi, R2.id.ivTouzi})
    public void onClick(View v) {
        if (listener != null) {
            listener.onClick(v);
        }
    }

    @Override
    public void onDestroyView() {
        // Unbind runs before the superclass tears down the view; unbinder is only set in
        // onCreateView, so this assumes that method ran.
        unbinder.unbind();
        super.onDestroyView();
    }

    public void setOnClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }
}
