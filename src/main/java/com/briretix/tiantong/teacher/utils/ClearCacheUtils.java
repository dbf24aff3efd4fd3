/*
 * Measures and clears the app's external cache directory. getAppCache sets the shared cacheDir
 * field and returns the directory's total size as formatted text. clearAppCache deletes from that
 * same field on a background thread and reports the result on the caller's looper, so getAppCache
 * must run first. Otherwise cacheDir is null, the clear throws inside the worker, and the listener
 * gets onFail.
 */
package com.briretix.tiantong.teacher.utils;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.briretix.tiantong.teacher.MyApplication;

import java.io.File;
import java.text.DecimalFormat;

public class ClearCacheUtils {

    private static final String TAG = "ClearCacheUtils";
    /**
     * Written only by getAppCache and read by clearAppCache.
     */
    public static File cacheDir;

    /**
     * 获取当前应用的cache 大小
     */
    public static String getAppCache() {

        //获取当前包app 沙盒地址
        cacheDir = MyApplication.getContextObject().getExternalCacheDir();

        //获取app 的 cacheDir 大小
        long getDirSize = getDirSize(cacheDir);

        Log.d(TAG, "getAppCache: cacheDir大小: " + getDirSize);

        //总大小
        long totalSize = getDirSize;

        String filesSize = formatFileSize(totalSize);
        Log.d(TAG, "getAppCache: 总缓存大小: " + filesSize);
        
        return filesSize;

    }

    /**
     * 获取拿到的文件的大小总和
     */
    private static long getDirSize(File dir){

        if (dir == null){

            return 0;
        }

        if (!dir.isDirectory()){

            return 0;
        }

        long dirSize = 0;

        File[] files = dir.listFiles();
        for (File file : files) {

            if (file.isFile()){

                //获取文件大小 ,注意 是Byte 单位
                dirSize += file.length();
            }else if (file.isDirectory()){

                // Adds the directory entry's own length as well as everything inside it.
                dirSize += file.length();
                dirSize += getDirSize(file);

            }
        }
        return dirSize;
    }

    /**
     * 获取格式化的 文件大小
     * 保留2 位小数
     */
    private static String formatFileSize(long fileS){

        DecimalFormat df = new DecimalFormat("#0.00");
        String fileSizeString;

        //小于 1kb
        if (fileS < 1024){

            fileSizeString = df.format((double) fileS) + "B";
        }

        // 小于1mb
        else if (fileS < 1048576){

            fileSizeString = df.format((double) fileS / 1024) + "KB";
        }

        // 小于1g
        else if (fileS < 1073741824){

            fileSizeString = df.format((double) fileS / 1048576) + "MB";
        }
        // 大于 1g
        else {

            fileSizeString = df.format((double) fileS / 1073741824) + "G";

        }

        return fileSizeString;
    }


    /**
     * 清除app 缓存
     * 在子线程中处理文件删除，通过handler 更新UI
     */
    public static void clearAppCache(OnClearCacheListener clearCacheListener){

        // A Handler made without a Looper binds to the calling thread's looper, so clearAppCache
        // must be called from a thread that has one, and the listener runs on that thread.
        Handler handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {

                if (message.what ==1){

                    clearCacheListener.onSucces();

                    Log.d(TAG, "handlerMessage: 缓存清除完毕");
                    
                }else {

                    clearCacheListener.onFail();
                    Log.d(TAG, "handlerMessage: 缓存清除失败");


                }

                return false;
            }
        });
        new Thread(() -> {

            Log.d(TAG, "run: ");

            Message msg = new Message();
            try {
                //清除 sd 卡沙盒中当前 app 的 cache
                ClearCacheUtils.clearCacheFolder(cacheDir, System.currentTimeMillis());
                msg.what = 1;
            } catch (Exception e) {
                e.printStackTrace();
                // Reached only when an exception escapes clearCacheFolder, for example when
                // cacheDir is still null.
                msg.what = -1;
            }

            handler.sendMessage(msg);
        }).start();
    }

    /**
     * 清除缓存目录
     * @param dir 目录
     * @param curTime 当前系统时间
     * @return 删除的文件数
     */
    private static int clearCacheFolder(File dir, long curTime) {
        int deletedFiles = 0;
        if (dir!= null && dir.isDirectory()) {
            try {
                for (File child:dir.listFiles()) {
                    // Children are emptied first, so the directory itself can be deleted by the
                    // check below; File.delete fails on a directory that is not empty.
                    if (child.isDirectory()) {
                        deletedFiles += clearCacheFolder(child, curTime);
                    }
                    if (child.lastModified() < curTime) {
                        if (child.delete()) {
                            deletedFiles++;
                        }
                    }
                }
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
        Log.d(TAG, "clearCacheFolder: 清除目录: "+dir.getAbsolutePath());
        // The count includes deleted directories as well as files.
        return deletedFiles;
    }


    public interface OnClearCacheListener{

        public void onSucces();

        public void onFail();
    }

}
