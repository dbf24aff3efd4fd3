/*
 * Shows the RTC engine's network stats in a dialog fragment. onCreateView looks up the four text
 * views. onViewCreated subscribes to AVManager's stats for as long as the view lives. Each list of
 * string values is moved to the main thread and rendered by showStats, which also derives the
 * quality word from the delay and the worse of the two losses.
 */
package com.briretix.plasoliveclassandroidsdk.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;

import cn.briretix.bridge.AVManager;

import com.briretix.plasoliveclassandroidsdk.R;
import com.briretix.plasoliveclassandroidsdk.fragment.BaseDialogFragment;

import java.util.List;

/**
 * The teacher status bar's network popup: delay, packet loss and CPU from the RTC engine's stats
 * ([up loss %, rtt ms, cpu %, down loss %]) and a quality word from them.
 */
public class NetworkStatusPopupWindow extends BaseDialogFragment {

    private TextView tvQuality;
    private TextView tvDelay;
    private TextView tvLoss;
    private TextView tvCpu;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pop_network_status, container, false);
        tvQuality = view.findViewById(R.id.tvNetworkQuality);
        tvDelay = view.findViewById(R.id.tvNetworkDelay);
        tvLoss = view.findViewById(R.id.tvPackageLost);
        tvCpu = view.findViewById(R.id.tvCpu);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The subscription is scoped to the view lifecycle owner, so it ends when the view is
        // destroyed. Each callback re-emits its list on the main thread because showStats writes
        // to views.
        AVManager.getInstance().subscribeNetworkStats(AndroidLifecycleScopeProvider.from(getViewLifecycleOwner()),
                values -> Observable.just(values).observeOn(AndroidSchedulers.mainThread()).subscribe(this::showStats));
    }

    void showStats(List<String> values) {
        // Returns before the views exist or when fewer than four values arrive. A non-numeric
        // value throws NumberFormatException from parseInt.
        if (tvDelay == null || values.size() < 4) {
            return;
        }
        int rtt = Integer.parseInt(values.get(1));
        int loss = Math.max(Integer.parseInt(values.get(0)), Integer.parseInt(values.get(3)));
        tvDelay.setText(getString(R.string.network_delay_value, rtt));
        tvLoss.setText(getString(R.string.package_lost_value, loss));
        tvCpu.setText(getString(R.string.cpu_value, Integer.parseInt(values.get(2))));
        // The word is bad above 400 ms or 20 percent, else common above 150 ms or 5 percent, else
        // great. For example, rtt 200 with losses 3 and 7 gives loss 7, which is common.
        int quality = rtt > 400 || loss > 20 ? R.string.network_level_bad
                : rtt > 150 || loss > 5 ? R.string.network_level_commmon : R.string.network_level_great;
        tvQuality.setText(quality);
    }

    /** Below the anchor. */
    public void show(FragmentManager manager, View anchor) {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // setPosition gets screen coordinates: the anchor's left edge and its bottom edge. The
        // popup therefore opens right under the anchor.
        setPosition(location[0], location[1] + anchor.getHeight());
        show(manager, "NetworkStatusPopupWindow");
    }
}
