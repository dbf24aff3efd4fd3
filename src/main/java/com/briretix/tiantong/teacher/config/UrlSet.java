/*
 * Holds the app's endpoint addresses: fixed host strings for each environment, a host and a web
 * base chosen at class load by EnvConfig, and one request URL per server operation. Each request
 * URL is built by appending a path to that host. Every endpoint field is computed once, during
 * static initialization, in declaration order.
 */
package com.briretix.tiantong.teacher.config;

/**
 * api 管理
 */
public class UrlSet {


    //本地资源route  路由指向
    public static final String FILE_PATH = "file:///android_asset/dist/index.html#/teacher/";

    //私有文件，后接私有文件id
    public static final String HOST_IMG = "http://share-bucket.oss.example/";


    //===============================网页版地址==================
    //===============================网页版地址==================

    //网页版链接   d: develop         p：product
    public static final String HOST_HTML_DEV = "https://dev-h5.example/#/";

    public static final String HOST_HTML_PRD = "https://h5.example/#/";

    /**
     * Not final and not a compile-time constant, so its value comes from EnvConfig.initEnv() at
     * class load. It must be initialized above the endpoint fields, because they read it while
     * they are being set.
     */
    public static String HOST_HTTPS = EnvConfig.initEnv();

    //===============================接口地址==================
    //===============================接口地址==================


    //=================================开发环境   地址=================
    public static final String HOST_DEV = "https://dev-api.example/service";

    //=================================正式环境   地址=================
    public static final String HOST_PRD = "https://api.example/service";

    /**
     * Each endpoint is fixed at class load from HOST_HTTPS, and assigning HOST_HTTPS later does
     * not change any string already built. For example, GET_STS_AUTHORITY keeps the host it saw
     * when UrlSet was initialized.
     */
    public static final String GET_STS_AUTHORITY = HOST_HTTPS + "/stsOssFile/getStsAuthority";

    public static final String OPERATION_FILE = HOST_HTTPS + "/stsOssFile/operationFile";

    public static final String OSS_PUBLIC_FILE = HOST_HTTPS + "/stsOssFile/getPubSts";

    public static final String PLACE_LIST = HOST_HTTPS + "/teacher/class/placeList";

    public static final String PLACE_DETAIL = HOST_HTTPS + "/teacher/class/placeDetail";

    public static final String CLASS_LIST = HOST_HTTPS + "/teacher/class/classList";

    public static final String CLASS_DETAIL = HOST_HTTPS + "/teacher/class/classDetail";

    public static final String TEACHER_WEEKLY = HOST_HTTPS + "/teacher/info/teacherWeekly";

    public static final String TEACHER_WEEKLY_REPORT = HOST_HTTPS + "/teacher/info/teacherWeeklyReport";

    public static final String UPDATE_TEACHER_INFO = HOST_HTTPS + "/teacher/info/updateTeacherInfo";

    /**
     * Base for web page addresses, read by Constants.Weburl. It comes from EnvConfig.initHtmlEnv()
     * at class load, separately from HOST_HTTPS.
     */
    public static final String WEB_URL = EnvConfig.initHtmlEnv();

    //登录
    public static final String LOGIN = HOST_HTTPS + "/frameUser/login";

    //班级信息

    //查看学生密码
    public static final String SHOW_STUDENT_PASSWORD = HOST_HTTPS + "/teacher/class/showStudentPassword";

    //重置学生密码
    public static final String RESET_STUDENT_PASSWORD = HOST_HTTPS + "/teacher/class/resetStudentPassword";

    //学生详情
    public static final String STUDENT_DETAIL = HOST_HTTPS + "/teacher/class/studentDetail";

    public static final String GET_HOMEWORK_LIST = HOST_HTTPS+ "/teacher/homework/getHomeworkList";

    /**
     * 我收到的消息列表
     */
    public static final String RECEIVED_MESSAGE = HOST_HTTPS + "/teacher/message/phoneMessage";

    /**
     * 线下签到
     */
    public static final String OFFLINE_SIGNIN = HOST_HTTPS + "/teacher/info/offlineSignIn";

    /**
     *督导团消息列表
     */
    public static final String SUPERVISE_MESSAGE = HOST_HTTPS + "/teacher/message/superviseMessage";

    public static final String READ_MESSAGE = HOST_HTTPS+"/teacher/message/readMessage";

    public static final String DELETE_MESSAGE = HOST_HTTPS+"/teacher/message/deleteMessage";

    public static final String SELECT_MAP_BYID = HOST_HTTPS+"/teacher/message/selectMapById";
    public static final String OFFLINE_SIGN_IN_LIST=HOST_HTTPS+"/teacher/info/offlineSignInList";
    /**
     * Resolves to exactly the same address as OFFLINE_SIGN_IN_LIST.
     */
    public static final String OFFLINE_SIGN_IN_LIST2=HOST_HTTPS+"/teacher/info/offlineSignInList";

    public static final String UPDATE_LIVE_NAME=HOST_HTTPS+"/teacher/classroom/updateLiveName";

    public static final String PAGE_TRANSFER_TEACHER=HOST_HTTPS+"/teacher/classroom/pageTransferTeacher";

    public static final String PAGE_TRANSFER_STUDENT=HOST_HTTPS+"/teacher/classroom/pageTransferStudent";

    /**
     * Shares its name with Constants.Weburl.ATTENDANCE_DETAIL but is a server endpoint rather than
     * a web page, and it has no %s placeholder.
     */
    public static final String ATTENDANCE_DETAIL = HOST_HTTPS+"/teacher/info/attendanceDetail";

    public static final String INSERT_MESSAGE = HOST_HTTPS+"/teacher/message/insertMessage";
}
