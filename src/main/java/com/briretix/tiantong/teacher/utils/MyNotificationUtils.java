/*
 * Shows one progress notification per id for uploads and downloads, and creates its channel the
 * first time it is needed. Calling it again with the same notifyId replaces that notification, so
 * callers report progress by calling it repeatedly.
 */
package com.briretix.tiantong.teacher.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/**
 * Description: 上传 / 下载进度通知
 */
public class MyNotificationUtils {

    /**
     * Shows or updates the notification notifyId on channelId with a progress bar; once progress
     * reaches max the bar is gone and a tap clears it.
     */
    public static void showNotificationProgress(Context context, String title, String content, int notifyId,
                                                String channelId, int progress, int max) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from Android O. On those versions a missing channel is
        // created with low importance, so progress updates make no sound.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(channelId) == null) {
            manager.createNotificationChannel(new NotificationChannel(channelId, "文件传输", NotificationManager.IMPORTANCE_LOW));
        }
        // For example, progress 100 with max 100 counts as done, and so does any value above max.
        boolean done = progress >= max;
        // While not done, the notification is ongoing and cannot be swiped away. When done, it
        // shows the download-done icon, has no bar, and is dismissed by a tap. setOnlyAlertOnce
        // stops repeated updates from alerting again.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(done ? android.R.drawable.stat_sys_download_done : android.R.drawable.stat_notify_sync)
                .setContentTitle(title)
                .setContentText(content)
                .setOnlyAlertOnce(true)
                .setOngoing(!done)
                .setAutoCancel(done)
                .setProgress(done ? 0 : max, done ? 0 : progress, false);
        manager.notify(notifyId, builder.build());
    }
}
