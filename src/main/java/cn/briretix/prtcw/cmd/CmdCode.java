package cn.briretix.prtcw.cmd;

/**
 * the interface of command codes.
 */

public interface CmdCode {

    /**
     * Codes should stay distinct, since FlutterApi.parseCmd switches on them.
     */
    int CMD_MEDIA_COUNT = 2004;
    int NEW_HEAD = 2010;//用户列表
    int UPDATE_HEAD_STATE = 2011;
    int STREAM_NOTICE = 8;
    int REMOVE_HEAD = 2012;
    int HEADER_LOC_MSG = 2013; //通说某一人头像位置变化，由群主发起
    int REPORT_SELF = 2014; // 上报我自用信息
    int REPORT_CLASS_INFO = 2015; // 上报课堂深度，如主题变换
    int REPORT_THEME_CHANGE = 2017;  //课堂深度变换主题 Report theme
    int UPIME_RECT = 2024;    //文深仪区域

    int HEAD_FIXED = 2023;//fix头像
    int HEAD_LOC = 2016; // 头像位置变化，由群主发起
    /**
     * Interface fields are already public static final, so these modifiers change nothing.
     */
    public int HEAD_VISIBILITY = 37;    // 头台高度可见性
    public static final int VIDEO_MARK = 22;    // 视频打标命令
    public int MIRROR_CHANGE = 3003; //镜像水平翻转

    public static final int ENABLE = 2020; //开启摄像头或麦克风
    public static final int DISABLE = 2021; //关闭摄像头或麦克风


}
