package com.briretix.tiantong.teacher.utils;

import com.briretix.tiantong.teacher.fragment.WebFragmentKt;

/**
 * Description: 批注 SDK 的 app id
 */
public class GetAppId {

    public static String getAppId() {
        // WebFragmentKt is the class Kotlin makes for top-level members of WebFragment.kt.
        return WebFragmentKt.APP_ID;
    }
}
