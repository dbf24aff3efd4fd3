/*
 * Base fragment whose subclasses supply only a layout id. onCreateView inflates that layout and
 * binds the lamp ImageView and any subclass views through ButterKnife. onDestroy releases those
 * bindings.
 */
package com.briretix.plasoliveclassandroidsdk.newupime.status;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.briretix.plasoliveclassandroidsdk.R;

public abstract class StatusFragment1609 extends Fragment {
    /**
     * Kept from onCreateView so onDestroy can clear the bound view fields.
     */
    Unbinder unbinder;
    @BindView(R.id.iv_breathing_lamp)
    ImageView ivRecorderStatus;
    protected View.OnClickListener clickListener;
    View view;
    boolean isRecording;//是否开启录制  用于暂停后再开启录制判断
    int recordTotalTime;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        int layoutId = getLayoutId();
        // Zero means the subclass gave no layout, so this fails before trying to inflate nothing.
        if(layoutId == 0){
            throw new RuntimeException("layoutId 未设置");
        }
        view = inflater.inflate(layoutId, container, false);
        // ButterKnife looks up the binding class for the runtime subclass, so subclass fields and
        // ivRecorderStatus are filled together.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Stays null when no view was ever created, so there is nothing to unbind.
        if (unbinder != null) unbinder.unbind();
        super.onDestroy();
    }

    /** 子类继承这个类必须实现这个方法
     *  @return 布局文件id
     *  */
    protected abstract int getLayoutId();
}
