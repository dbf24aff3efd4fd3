/*
 * Appends text and raw bytes to files on external storage and reads a byte file back into memory.
 * Each write method first points the shared static logPath at its own directory, then creates that
 * directory if it is missing. It writes in append mode and prints I/O errors instead of throwing
 * them. As a result, the directory chosen by init is replaced by the next write, and getSyc reads
 * from wherever the latest write pointed.
 */
package cn.renrador.pen.service;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Write the log information to the file and save log files on the local device
 **/
public class LogToFile {

    @SuppressLint("SimpleDateFormat")
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss",Locale.US);//日期格式;
    private static String TAG = "LogToFile";

    /**
     * Shared by all methods: init sets it, each write method replaces it with its own directory,
     * and getSyc reads from it.
     */
    private static String logPath;

    public static void init(Context context, int type) {
        // getExternalFilesDir returns null when shared storage is unavailable; logPath then stays
        // as it was.
        String basePath = LogToFile.getFilePath(context);
        if (basePath == null) {
            return;
        }
        // Type 1 selects the penLogs subfolder; any other value, such as 0 or 2, selects
        // onOffLogs.
        if (type == 1) {
            logPath = basePath + "/penLogs";
        } else {
            logPath = basePath + "/onOffLogs";
        }
    }

    private static String getFilePath(Context context) {
        File externalFilesDir = context.getExternalFilesDir(null);
        return externalFilesDir == null ? null : externalFilesDir.getPath();
    }

    public static void e(String errorInfo) {
        writeToFile(errorInfo);
    }

    /**
     * 记录到指定目录
     * */
    public static void e(String errorInfo,String syc) {
        writeToFile(errorInfo,syc);
    }
    /**
     * 记录到指定日志
     * */
    private static void writeToFile(String errorInfo,String syc) {

        if (!isExternalStorage())
            return;

        // syc is joined to the base with no separator, so it should start with a slash: "/a"
        // yields .../syc/a, while "a" yields .../syca.
        logPath = getSycDirectory()+syc;
        String headFile = logPath + "/head";
        BufferedWriter mWriter = null;

        File dir = new File(logPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        try {
            // The file is opened in append mode and written without a line break, so consecutive
            // entries run together unless errorInfo ends with one.
            mWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(headFile, true)));
            mWriter.write(errorInfo);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (mWriter != null) {
                try {
                    mWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }



    /**
     * 记录到默认路径
     * */
    private static void writeToFile(String logInFo) {
        if (!isExternalStorage())
            return;

        // A fixed directory under the external storage root, which replaces any path chosen by
        // init.
        logPath = Environment.getExternalStorageDirectory().getPath() + "/Android/data/cn.renrador.app.note/files/penLogs";
        String logFile = logPath + "/gao.txt";

        String errorLog = logInFo + "\r\n";

        File dir = new File(logPath);
        if (!dir.exists())
            dir.mkdirs();

        BufferedWriter mWriter = null;
        try {
            mWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(logFile,true)));
            mWriter.write(errorLog);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (null != mWriter)
                try {
                    mWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
    }

    public static String getSycDirectory() {
        return Environment.getExternalStorageDirectory().getPath() + "/Android/data/robotsyc/files/penLogs/syc";
    }


    public static void writeToFile(byte[] body,String syc) {
        if (!isExternalStorage())
            return;

        logPath = getSycDirectory()+syc;
        String data = logPath + "/data";

        File dir = new File(logPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        try {
            // Raw bytes are appended to the data file with no separator, so successive calls
            // concatenate into one byte stream.
            FileOutputStream output = new FileOutputStream(data,true);
            output.write(body);
            output.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取文件中数据
     **/
    public byte[] getSyc() throws IOException {
        // Reads the data file under whatever logPath last held, so it matches a preceding
        // writeToFile(byte[], String) only if no other write ran in between. It copies the file in
        // 1024-byte chunks until read returns -1.
        FileInputStream inputStream = new FileInputStream(logPath + "/data");

        ByteArrayOutputStream output = new ByteArrayOutputStream(1024);
        byte[] buffer = new byte[1024];
        int n = 0;
        while (-1 != (n = inputStream.read(buffer))) {
            output.write(buffer, 0, n);
        }

        inputStream.close();
        return output.toByteArray();
    }

    private static final char VERBOSE = 'v';
    private static final char DEBUG = 'd';
    private static final char INFO = 'i';
    private static final char WARN = 'w';
    private static final char ERROR = 'e';

    /**
     * Renders each byte as two uppercase hex digits followed by three spaces; {0x0A, (byte) 0xFF}
     * gives "0A   FF   " with trailing spaces, and an empty array gives an empty string.
     */
    public static String bytes2HexString(byte[] b) {

        StringBuilder stringBuilder = new StringBuilder();

        for (byte cha : b) {
            // Masking with 0xFF turns the signed byte into 0..255; without the mask, (byte) 0xFF
            // would print as ffffffff.
            String tempStr = Integer.toHexString(cha & 0xFF);
            if (tempStr.length() == 1) {
                tempStr = "0" + tempStr;
            }
            stringBuilder.append(tempStr + "   ");
        }

        return stringBuilder.toString().toUpperCase();
    }

    /**
     * Returns true unconditionally, so the check at the top of each write method never skips the
     * write.
     */
    public static boolean isExternalStorage(){
        return true;
    }
}
