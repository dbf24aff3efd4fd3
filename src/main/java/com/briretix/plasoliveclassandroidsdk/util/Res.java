package com.briretix.plasoliveclassandroidsdk.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Res {

    /** The day of the given time, e.g. "2024-03-09" (one log file a day). */
    public static String Date2StringYMDd(long timeMillis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(timeMillis));
    }
}
