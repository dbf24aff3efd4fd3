/*
 * Groups app-wide string constants: environment markers, default avatar paths, picture-mode and
 * intent-extra keys, and web page addresses built from UrlSet.WEB_URL.
 */
package com.briretix.tiantong.teacher.config;

public interface Constants {

    String ENV_DEV = "ENV_DEV";

    String ENV_PRD = "p!";

    String ENV_DEVELOP = "d!";

    String[] DEFAULT_IMGS = {"P/cover/user/touxiang1.png", "P/cover/user/touxiang2.png", "P/cover/user/touxiang3.png", "P/cover/user/touxiang4.png"};

    interface PicModes {

        String CAMERA = "Camera";

        String GALLERY = "Gallery";
    }

    interface IntentExtras {

        String ACTION_CAMERA = "action-camera";

        String ACTION_GALLERY = "action-gallery";

        String IMAGE_PATH = "image-path";
    }

    interface Weburl {
        /**
         * These are not compile-time constants. They are built when Weburl is first initialized,
         * which also initializes UrlSet, so they carry whatever WEB_URL held at that moment.
         */
        String HOMEWORK_LIST = UrlSet.WEB_URL + "teacher/homework_list";
        String FILE_SYSTEM = UrlSet.WEB_URL + "teacher/filesystem";
        String MYCLASS = UrlSet.WEB_URL + "teacher/myclass";
        String MY_CUBIE = UrlSet.WEB_URL + "teacher/group";
        String WEEKLYNEWSPAPER = UrlSet.WEB_URL + "teacher/weeklynewspaper";
        String OFFLINE_SIGIN = UrlSet.WEB_URL + "teacher/offline";
        /**
         * Holds a %s placeholder, so callers fill it in with String.format before loading the
         * page.
         */
        String ATTENDANCE_DETAIL = UrlSet.WEB_URL + "teacher/attendancedetails/%s";
    }

}
