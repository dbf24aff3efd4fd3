/*
 * Two-outcome callback: success, or failure that carries an integer code.
 */
package cn.briretix.prtcw;

public interface IChannelListener {
    void onSuccess();
    void onFailed(int code);
}
