// Stand-in for AndroidAutoSize's AutoSizeConfig (me.jessyan:autosize, not served): plain stand-in; the
// screen adaptation it pauses and resumes is not done here; only whether it is stopped is kept.
package me.jessyan.autosize;

import android.app.Activity;

public final class AutoSizeConfig {
    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();
    private boolean isStop;

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    /**
     * Ignores activity, which AutoSize un-adapts.
     */
    public void stop(Activity activity) {
        isStop = true;
    }

    public void restart() {
        isStop = false;
    }
}
