/*
 * Captures logcat output for this process into a daily text file on a background thread.
 * getInstance builds the one helper and creates the log directory. start builds a LogcatReader and
 * its thread if none is running, and stop ends that reader. The reader runs logcat for a single
 * tag, keeps only the lines that contain this process id, and appends them with a timestamp to a
 * file named after the current day.
 */
package cn.renrador.pen.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;

/**
 * 获取logcat日志输出
 */
public class LogCatHelper {


    private static LogCatHelper instance = null;

    private final int appid;

    private final String dirPath;

    /**
     * Static, so it keeps the path of the file most recently opened by any reader.
     */
    private static String filePath;
    private Thread logThread;
    private LogcatReader logReader;

    public static LogCatHelper getInstance(Context context) {
        if (instance == null) {
            instance = new LogCatHelper(context.getApplicationContext());
        }
        return instance;
    }

    private LogCatHelper(Context context){


        // The process id is later matched as text against each logcat line to keep only this app's
        // entries.
        appid = android.os.Process.myPid();
        dirPath = "/storage/emulated/0/Android/data/cn.robotdemo.dragron.chanxian/files" + "/renraDorLog";
        File dir = new File(dirPath);
        if (!dir.exists()){
            dir.mkdirs();
        }
    }

    public void start() {
        // A terminated Thread cannot be started again, so a new reader and thread are built
        // whenever none exists or the previous one has finished.
        if (logThread == null || logThread.getState() == Thread.State.TERMINATED){
            logReader = new LogcatReader(appid, dirPath);
            logThread = new Thread(logReader);
        }
        // Guards against starting a thread that is already running, which would throw
        // IllegalThreadStateException.
        if (!logThread.isAlive()){
            logThread.start();
        }
    }

    public void stop() {
        if (logThread != null) {
            // An interrupt does not unblock the blocking readLine, so stopReading also destroys
            // the logcat process, which ends its output stream and lets the loop exit.
            logThread.interrupt();
            logReader.stopReading();
            // Clearing the thread makes the next start build a fresh reader and thread.
            logThread = null;
        }
    }

    private static class TimeFormatter {

        //写日志文件按天来区分
        public static String getDayStamp() {
            // Gives eight digits (year, month, day), so every start on the same day appends to the
            // same file.
            SimpleDateFormat dayFormater = new SimpleDateFormat("yyyyMMdd");
            return dayFormater.format(System.currentTimeMillis());
        }

        //每条时间格式的时间戳
        public static String getDateTime() {
            SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            return dayFormat.format(System.currentTimeMillis());
        }
    }

    private class LogcatReader implements Runnable {

        private FileOutputStream output;
        private File logFile;
        private volatile Process process;
        /**
         * Volatile because stop sets these fields on the caller's thread while run reads them on
         * the log thread.
         */
        private volatile boolean stopped;
        private String command;
        private BufferedReader reader;
        private String pid;

        public File getLogFile() {
            return logFile;
        }

        private void stopReading() {
            stopped = true;
            // Reads the field once into a local, so the finally block in run setting it to null
            // cannot cause a NullPointerException between the check and destroy.
            Process p = process;
            if (p != null) {
                p.destroy();
            }
        }

        public LogcatReader(int pid, String dirPath) {//文件路径

            this.pid = "" + pid;
            try {
                String fileName = TimeFormatter.getDayStamp() + ".txt";
                logFile = new File(dirPath, fileName);
                if (!logFile.exists()) {
                    logFile.createNewFile();
                }
                filePath = logFile.getPath();

                // Opened in append mode, so lines from earlier runs on the same day are kept. If
                // opening fails, output stays null and run writes nothing.
                output = new FileOutputStream(logFile, true);
            } catch (Exception e) {
                e.printStackTrace();
            }


            // The -s option silences every tag except testpoint.
            command = "logcat -s testpoint";
        }


        @Override
        public void run() {
            try {
                process = Runtime.getRuntime().exec(command);//捕获日志
                // If stop ran before exec returned, stopReading found no process to destroy;
                // returning here lets the finally block destroy the process that was just created.
                if (stopped) {
                    return;
                }
                reader = new BufferedReader(new InputStreamReader(process
                        .getInputStream()), 1024);
                String line;
                while ((line = reader.readLine()) != null) {
                    if (line.length() == 0) {
                        continue;
                    }
                    // This is a substring match, so a line is kept if the pid digits appear
                    // anywhere in it, including inside a longer number.
                    if (output != null && line.contains(pid)) {

                        output.write((TimeFormatter.getDateTime() + "\t" + line + "\r\n").getBytes());

                    }
                }

            } catch (Exception pE) {
                pE.printStackTrace();
            } finally {
                // Runs on normal end, on error and after a stop, so the process, the reader and
                // the file are released in every case.
                if (process != null) {
                    process.destroy();
                    process = null;
                }
                try {
                    if (reader != null) {
                        reader.close();
                        reader = null;
                    }

                    if (output != null) {
                        output.close();
                        output = null;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
