/*
 * Adds three methods to IEngineEventHandler that detach RxJava Consumer observers from
 * network-stats, volume-stats and error-code-stats updates.
 */
package cn.briretix.rtcs

import io.reactivex.rxjava3.functions.Consumer

interface IEngineEventHandler2 : IEngineEventHandler {
    // 网络通话质量数据回调
    fun unsubscribeNetworkStats(observer: Consumer<List<String>>?)

    fun unsubscribeVolumeStats(observer: Consumer<MutableMap<String, Int>>?)

    fun unsubscribeErrorCodeStats(observer: Consumer<MutableList<Any>>?)
}
