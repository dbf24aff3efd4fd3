/*
 * Waits for the shared engine to be ready, then forwards its network statistics to Flutter. Each
 * MSG_SUBSCRIBE_CHANNEL_EVENTS message checks whether Engines.engine is a BaseEngine. If it is
 * not, the handler posts the same message again one second later, so polling continues until the
 * engine exists. Once it does, the handler subscribes the plugin's netStatusConsumer. That
 * consumer is created once and kept on the plugin, and it turns each stats list into an
 * onChannelStats call on the plugin channel.
 */
package cn.briretix.prtcw;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import autodispose2.ScopeProvider;

import cn.briretix.rtcs.BaseEngine;

import io.reactivex.rxjava3.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class PrtcwHandler extends Handler {

    static final int MSG_SUBSCRIBE_CHANNEL_EVENTS = 0;

    /**
     * Held weakly so that a pending delayed message does not keep a released plugin alive. Once
     * the reference is cleared, the next message logs a warning and stops the polling.
     */
    private WeakReference<PrtcwPlugin> pluginInstance;

    public PrtcwHandler(PrtcwPlugin pluginInstance) {
        this.pluginInstance = new WeakReference<>(pluginInstance);
    }

    private PrtcwPlugin getPlugin() {
        return this.pluginInstance != null ? this.pluginInstance.get() : null;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MSG_SUBSCRIBE_CHANNEL_EVENTS) {
            PrtcwPlugin plugin = getPlugin();
            if (plugin == null) {
                Log.w(Constants.TAG, "handleMessage: " + "PrtcwPlugin released");
                return;
            }
            RtcEngine rtcEngine = Engines.engine;
            if (!(rtcEngine instanceof BaseEngine)) {
                Log.w(Constants.TAG, "handleMessage: " + "netStatusConsumer engine has not been initialized yet");
                sendEmptyMessageDelayed(MSG_SUBSCRIBE_CHANNEL_EVENTS, 1000);
                return;
            }
            // The existing consumer is reused, so a later subscription passes the same instance.
            if (plugin.netStatusConsumer == null) {
                plugin.netStatusConsumer = new Consumer<List<String>>() {
                    @Override
                    public void accept(List<String> values) throws Throwable {

                        //values:上传丢包率，延迟时间，手机cpu使用率系统+应用程序，下载丢包率
                        Map map = new HashMap();
                        // Index order is 0 upload loss, 1 rtt, 2 CPU, 3 download loss. Each entry
                        // must parse as an integer, or parseInt throws NumberFormatException.
                        map.put("rtt", Integer.parseInt(values.get(1)));
                        map.put("systemCpu", Integer.parseInt(values.get(2)));
                        map.put("upLoss", Integer.parseInt(values.get(0)));
                        map.put("downLoss", Integer.parseInt(values.get(3)));

                        plugin.channel.invokeMethod("onChannelStats", map);
                    }
                };
            }

            ((BaseEngine) rtcEngine).getEventHandler()
                    .subscribeNetworkStats(ScopeProvider.UNBOUND, plugin.netStatusConsumer);
            Log.i(Constants.TAG, "handleMessage: " + "netStatusConsumer success");
        }
    }
}
