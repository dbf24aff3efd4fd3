/*
 * Carries command lists between native code and Flutter over one MethodChannel. init stores the
 * application context and the channel in static fields that every later call reads, so init must
 * run first. Outgoing commands are encoded by BaseCmd.encode and sent as the "control" method,
 * with a map holding message and sendType. Incoming lists go through parseCmd, which picks a
 * BaseCmd subclass by the code at index 0 and leaves decoding to the caller.
 */
package cn.briretix.prtcw;

import android.content.Context;
import android.util.Log;

import cn.briretix.prtcw.cmd.BaseCmd;
import cn.briretix.prtcw.cmd.ClassInfoCmd;
import cn.briretix.prtcw.cmd.CmdCode;
import cn.briretix.prtcw.cmd.HeadHeightCmd;
import cn.briretix.prtcw.cmd.HeaderLocCmd;
import cn.briretix.prtcw.cmd.MediaCountCmd;
import cn.briretix.prtcw.cmd.MirrorChangeCmd;
import cn.briretix.prtcw.cmd.NewHeadCmd;
import cn.briretix.prtcw.cmd.RemoveHeadCmd;
import cn.briretix.prtcw.cmd.ReportSelfCmd;
import cn.briretix.prtcw.cmd.ThemeChangeCmd;
import cn.briretix.prtcw.cmd.UpdateHeadStateCmd;
import cn.briretix.prtcw.cmd.UpimeRectCmd;

import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Flutter消息收发
 */
public class FlutterApi {

    private static Context sContext;
    private static MethodChannel sChannel;

    public static void init(Context context, MethodChannel methodChannel) {
        // Only the application context is kept, so a short-lived Activity passed in is not held by
        // the static field. parseCmd passes this context on to UpimeRectCmd.
        sContext = context.getApplicationContext();
        sChannel = methodChannel;
    }

    public static void noticeCmd(BaseCmd cmd) {
        noticeControl(cmd.encode(), cmd.sendType);
    }

    // 通知flutter的cmd
    public static void noticeControl(List message) {
        // Uses send type 2, which matches the default in BaseCmd.sendType.
        noticeControl(message, 2);
    }

    public static void noticeControl(List message, int sendType) {
        Log.d("FlutterApi", "noticeControl: " + message +", sendType"+sendType);
        Map map = new HashMap<>();
        map.put("message", message);
        map.put("sendType", sendType);
        // If this runs before init or after dispose, sChannel is null and the call throws a
        // NullPointerException.
        sChannel.invokeMethod("control", map);
    }

    public static void dispose() {
        // Only the channel is cleared here; sContext keeps its value.
        sChannel = null;
    }

    public static BaseCmd parseCmd(List message) {
        BaseCmd cmd = null;
        int cmdCode = -1;
        if (message.size() > 0) {
            // Index 0 must be a boxed Integer, or the cast throws ClassCastException. An empty
            // list keeps the code at -1, which falls to the default branch.
            cmdCode = (int) message.get(0);
        }
        Log.d("FlutterApi", "parseCmd: " + message);
        switch (cmdCode) {
            case CmdCode.REPORT_CLASS_INFO:
                cmd = new ClassInfoCmd(message);
                break;
            case CmdCode.REPORT_SELF:
                cmd = new ReportSelfCmd(message);
                break;
            case CmdCode.UPIME_RECT:
                cmd =  new UpimeRectCmd(sContext, message);
                break;
            case CmdCode.REPORT_THEME_CHANGE:
                cmd = new ThemeChangeCmd(message);
                break;
            case CmdCode.CMD_MEDIA_COUNT:
                cmd = new MediaCountCmd(message);
                break;
            case CmdCode.NEW_HEAD:
                cmd = new NewHeadCmd(message);
                break;
            case CmdCode.UPDATE_HEAD_STATE:
                cmd = new UpdateHeadStateCmd(message);
                break;
            case CmdCode.REMOVE_HEAD:
                cmd = new RemoveHeadCmd(message);
                break;
            case CmdCode.HEADER_LOC_MSG:
                cmd = new HeaderLocCmd(message);
                break;
            case CmdCode.HEAD_VISIBILITY:
                cmd = new HeadHeightCmd(message);
                break;
            case CmdCode.MIRROR_CHANGE:
                cmd = new MirrorChangeCmd(message);
                break;
            default:
                System.err.println("unknown command " + cmdCode);
                break;
        }
        // Returns null for an unknown code or an empty list. Any command returned still needs
        // decode() before its fields hold data.
        return cmd;
    }
}
