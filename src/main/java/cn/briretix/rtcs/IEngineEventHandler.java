package cn.briretix.rtcs;

import autodispose2.ScopeProvider;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;
import java.util.Map;

/**
 * An engine's statistics as streams: each consumer gets the values on the main thread until its
 * scope ends.
 */
public interface IEngineEventHandler {
    // 网络通话质量数据: quality, delay, cpu, loss, classCode
    void subscribeNetworkStats(ScopeProvider provider, Consumer<List<String>> observer);

    // 音量: uid -> 0..100
    void subscribeVolumeStats(ScopeProvider provider, Consumer<Map<String, Integer>> observer);

    // 错误: [ConstantMethodID, text]
    void subscribeErrorCodeStats(ScopeProvider provider, Consumer<List<Object>> observer);
}
