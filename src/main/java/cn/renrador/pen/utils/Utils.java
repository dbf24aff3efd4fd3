/*
 * Holds small static helpers: reversing the order of colon-separated MAC groups, appending a line
 * of text to a timestamped file under the app's external files directory, and pulling a bit field
 * out of a byte. writeToTextFile finds its base directory through getFilePath, and it does nothing
 * when external storage gives no directory.
 */
package cn.renrador.pen.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Utils {

    //反转mac地址
    public static String reverseMac(String mac){
        // Only the order of the groups is reversed and each group keeps its own text, so
        // "AA:BB:CC" becomes "CC:BB:AA".
        String[] groups = mac.split(":");
        StringBuffer reversed = new StringBuffer();
        for (int i = groups.length - 1; i >= 0; i--) {
            reversed.append(groups[i]);
            if (i > 0){
                reversed.append(":");
            }
        }
        return reversed.toString();
    }
    //写日志文件
    private static String logPath;
    public static void writeToTextFile(String data, String name, String dataPath, Context context) {
        if (logPath == null){
            // The directory comes from the first context that yields one and is reused for every
            // later call.
            String basePath = getFilePath(context);
            if (basePath == null){
                return;
            }
            // If getFilePath returned null, logPath stays null, so the lookup is tried again on
            // the next call.
            logPath = basePath + "/data";
        }
        String dataTime = dataPath;
        if (dataTime == null){
            // hh is the 12-hour clock without a marker, so 14:05:09 and 02:05:09 on the same day
            // give the same name and share a file.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-hh-mm-ss");
            dataTime = sdf.format(new Date(System.currentTimeMillis()));
        }

        BufferedWriter bw = null;
        data = data + "\r\n";
        String filePath;
        // A null or empty name leaves out the "-name" part, giving just the timestamp, or
        // dataPath, plus ".txt".
        if (TextUtils.isEmpty(name)){
            filePath = logPath + "/" + dataTime + ".txt";
        }else{
            filePath = logPath + "/" + dataTime + "-" + name + ".txt";
        }
        File file1 = new File(logPath);
        if (!file1.exists()){
            file1.mkdirs();
        }
        try {
            try {
                File file = new File(filePath);
                if (!file.exists()){
                    file.createNewFile();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Opened in append mode, so a call with the same dataPath and name adds a line instead
            // of replacing the file.
            FileOutputStream fos = new FileOutputStream(filePath, true);
            // true表示可以追加。false表示覆盖原有的
            bw = new BufferedWriter(new OutputStreamWriter(fos));
            bw.write(data);
        } catch (IOException e) {
            e.printStackTrace();
        } finally{
            try {
                if (bw != null){
                    bw.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    //读取bit位的数据
    public static int getBits(byte b, int offset, int size) {
        // By Java precedence this is (b >> offset) & (0xff >> (8 - size)). For b = 0x2C (binary
        // 00101100), offset 2 and size 3: 44 >> 2 = 11, the mask is 7, and 11 & 7 = 3. The mask
        // keeps only the low size bits, so sign extension of negative bytes does not matter, and
        // size 0 always gives 0.
        return b >> offset & 0xff >> 8 - size;
    }

    //获取日志文件的地址
    private static String getFilePath(Context context) {
        File externalFilesDir = context.getExternalFilesDir(null);
        if (externalFilesDir == null){
            return null;
        }
        return externalFilesDir.getPath();
    }
}
