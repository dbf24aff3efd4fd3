/*
 * A thin wrapper over android.util.Log whose tag is the simple name of the class given to
 * getLogger. Each getLogger call makes a new Logger.
 */
package cn.briretix.rtcs;

import android.util.Log;

/**
 * The RTC engines' logger, to logcat under the class name.
 */
public class Logger {
    private final String tag;

    private Logger(String tag) {
        this.tag = tag;
    }

    public static Logger getLogger(Class<?> clazz) {
        return new Logger(clazz.getSimpleName());
    }

    public void debug(String message) {
        Log.d(tag, message);
    }

    public void warn(String message) {
        Log.w(tag, message);
    }

    public void error(String message) {
        Log.e(tag, message);
    }
}
