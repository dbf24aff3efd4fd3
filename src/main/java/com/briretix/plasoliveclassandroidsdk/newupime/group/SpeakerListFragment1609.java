/*
 * Shows the speaker list with a title bar that can be hidden. The flag travels in the arguments,
 * is read in onCreate and is applied in initView. initView therefore sees the requested value only
 * when it runs after onCreate, and until then the field keeps its default of false.
 */
package com.briretix.plasoliveclassandroidsdk.newupime.group;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.briretix.plasoliveclassandroidsdk.R2;
import com.briretix.plasoliveclassandroidsdk.group.SpeakerListFragment;

public class SpeakerListFragment1609 extends SpeakerListFragment {

    /**
     * Set in onCreate, where a missing bundle or key falls back to true.
     */
    private boolean showTitleBar;

    /**
     * The no-argument factory keeps the title bar visible.
     */
    public static Fragment newInstance() {
        return newInstance(true);
    }

    public static Fragment newInstance(boolean isShowTitleBar) {
        SpeakerListFragment1609 fragment = new SpeakerListFragment1609();
        Bundle args = new Bundle();
        args.putBoolean("showTitleBar", isShowTitleBar);
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R2.id.titleBar)
    View titleBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            showTitleBar = getArguments().getBoolean("showTitleBar", true);
        } else showTitleBar = true;
    }

    @Override
    protected void initView() {
        super.initView();
        // GONE also frees the bar's layout space, unlike INVISIBLE.
        titleBar.setVisibility(showTitleBar?View.VISIBLE : View.GONE);
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

}
