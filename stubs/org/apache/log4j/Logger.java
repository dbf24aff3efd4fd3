// Stand-in for the app's logger under the name org.apache.log4j.Logger (a modified log4j, not served):
// the members called so far, written to logcat.
package org.apache.log4j;

import android.util.Log;

public class Logger {
    private final String tag;

    private Logger(String tag) {
        this.tag = tag;
    }

    public static Logger getLogger(Class<?> clazz) {
        return new Logger(clazz.getSimpleName());
    }

    public void debug(Object message) {
        Log.d(tag, String.valueOf(message));
    }
}
