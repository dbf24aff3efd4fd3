package cn.briretix.upime;

import com.briretix.plasoliveclassandroidsdk.util.Res;
import com.orhanobut.logger.LogAdapter;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes every log line to a file per day (yyyy-MM-dd.log) in the directory it is given; these
 * files are what Logger.upload sends.
 */
public class SDKDiskLogAdapter implements LogAdapter {
    /**
     * Indexed by Android log priority: 2 is V through 7 is A. 0 and 1 have no level and show as
     * '?'.
     */
    private static final String LEVELS = "??VDIWEA";
    private final File dir;

    public SDKDiskLogAdapter(String dirPath) {
        dir = new File(dirPath);
    }

    public File getDir() {
        return dir;
    }

    @Override
    public boolean isLoggable(int priority, String tag) {
        return true;
    }

    @Override
    public synchronized void log(int priority, String tag, String message) {
        // One timestamp names the file and stamps the line, so a line written at midnight goes in
        // its own day's file.
        Date now = new Date();
        File file = new File(dir, Res.Date2StringYMDd(now.getTime()) + ".log");
        // This runs on every line, so a directory removed while running is made again.
        dir.mkdirs();
        try (Writer writer = new FileWriter(file, true)) {
            char level = priority >= 0 && priority < LEVELS.length() ? LEVELS.charAt(priority) : '?';
            writer.write(new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(now) + " " + level + "/" + tag + ": " + message + "\n");
        } catch (IOException e) {
            // a log line that can't be written is dropped
        }
    }
}
