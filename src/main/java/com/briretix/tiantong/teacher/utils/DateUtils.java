/*
 * Returns the current system time in milliseconds through one static method.
 */
package com.briretix.tiantong.teacher.utils;

/**
 * Description: 时间工具
 */
public class DateUtils {

    /**
     * 当前时间毫秒数（录音文件名用）
     */
    public static long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }
}
