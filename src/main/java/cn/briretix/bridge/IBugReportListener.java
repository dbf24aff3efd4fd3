/*
 * Callback interface that receives a bug-report event as one string.
 */
package cn.briretix.bridge;

public interface IBugReportListener {
    void onSendBugReport(String event);
}
