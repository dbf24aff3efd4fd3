/*
 * Bridges the "prtcw" Flutter channel to a native view placed over the Activity content. Dart
 * first calls createView to build the PluginView at a rect, then sends control messages. Each
 * message is parsed into a command that updates the shared UpimeHelper and UserManager, then
 * positions, shows or hides the view before the view handles it. Engine attachment sets up the
 * channel and FlutterApi; detachment unsubscribes and disposes them. The view lives only while an
 * Activity is attached.
 */
package cn.briretix.prtcw;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.briretix.prtcw.cmd.BaseCmd;
import cn.briretix.prtcw.cmd.ClassInfoCmd;
import cn.briretix.prtcw.cmd.HeadHeightCmd;
import cn.briretix.prtcw.cmd.HeaderLocCmd;
import cn.briretix.prtcw.cmd.MediaCountCmd;
import cn.briretix.prtcw.cmd.ReportSelfCmd;
import cn.briretix.prtcw.cmd.ThemeChangeCmd;
import cn.briretix.prtcw.cmd.UpimeRectCmd;
import cn.briretix.prtcw.model.HeaderLocation;
import cn.briretix.prtcw.views.PluginView;
import cn.briretix.prtcw.views.single.PluginViewFactory;
import cn.briretix.rtcs.BaseEngine;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;
import java.util.Map;

/**
 * Flutter 插件 prtcw：头像视图放在 Activity 内容之上，与 Dart 交换 control 命令。
 * Dart 调用：createView {mode, rect: [left, top, width, height] (dp)}，control {message: [code, ...]}。
 */
public class PrtcwPlugin implements FlutterPlugin, ActivityAware, MethodChannel.MethodCallHandler {

    /**
     * Must match the channel name the Dart side uses.
     */
    static final String CHANNEL = "prtcw";

    MethodChannel channel;
    /**
     * Unsubscribed on detach only when it is set and the current engine is a BaseEngine.
     */
    Consumer<List<String>> netStatusConsumer;
    private PrtcwHandler handler;
    private Activity activity;
    private PluginView pluginView;

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        channel = new MethodChannel(binding.getBinaryMessenger(), CHANNEL);
        channel.setMethodCallHandler(this);
        FlutterApi.init(binding.getApplicationContext(), channel);
        handler = new PrtcwHandler(this);
        // The channel-event subscription runs as a message on the handler rather than inline.
        handler.sendEmptyMessage(PrtcwHandler.MSG_SUBSCRIBE_CHANNEL_EVENTS);
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        // Pending handler messages are dropped first, so none runs against the channel and helpers
        // disposed below.
        handler.removeCallbacksAndMessages(null);
        if (netStatusConsumer != null && Engines.engine instanceof BaseEngine) {
            ((BaseEngine) Engines.engine).getEventHandler().unsubscribeNetworkStats(netStatusConsumer);
        }
        channel.setMethodCallHandler(null);
        FlutterApi.dispose();
        UpimeHelper.getInstance().dispose();
        UserManager.getInstance().dispose();
    }

    @Override
    public void onAttachedToActivity(ActivityPluginBinding binding) {
        activity = binding.getActivity();
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
        // A config change detaches fully and removes the view; reattaching only restores the
        // activity, so Dart must call createView again to show the view.
        onDetachedFromActivity();
    }

    @Override
    public void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding) {
        onAttachedToActivity(binding);
    }

    @Override
    public void onDetachedFromActivity() {
        removeView();
        activity = null;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        Map args = (Map) call.arguments;
        switch (call.method) {
            case "createView":
                // Without an activity there is no content view to add to, so the call fails with
                // no_activity.
                if (activity == null) {
                    result.error("no_activity", "prtcw has no activity", null);
                    return;
                }
                List rect = (List) args.get("rect");
                int left = ((Number) rect.get(0)).intValue();
                int top = ((Number) rect.get(1)).intValue();
                // rect holds left, top, width and height; for example [10, 20, 300, 200] gives
                // Rect(10, 20, 310, 220).
                Rect dpRect = new Rect(left, top, left + ((Number) rect.get(2)).intValue(), top + ((Number) rect.get(3)).intValue());
                // Drops any earlier view so only one view is attached at a time.
                removeView();
                pluginView = new PluginViewFactory().createPluginView(activity, (int) args.get("mode"), dpRect);
                ((ViewGroup) activity.findViewById(android.R.id.content)).addView(pluginView.getView());
                result.success(null);
                break;
            case "control":
                // parseCmd gives null for a message it does not map to a command; the call still
                // reports success.
                BaseCmd cmd = FlutterApi.parseCmd((List) args.get("message"));
                if (cmd != null) {
                    // Decodes the command's fields before processCmd reads them.
                    cmd.decode();
                    processCmd(cmd);
                }
                result.success(null);
                break;
            default:
                result.notImplemented();
        }
    }

    /**
     * Class state goes to UpimeHelper and UserManager; the head height shows or hides the view, a header location
     * places it; then the view takes the command.
     */
    private void processCmd(BaseCmd cmd) {
        // State commands update the singletons even when no view exists yet.
        if (cmd instanceof UpimeRectCmd) {
            UpimeHelper.getInstance().setUpimeRect(((UpimeRectCmd) cmd).getUpimeRect());
        } else if (cmd instanceof ReportSelfCmd) {
            UserManager.getInstance().updateSelf(((ReportSelfCmd) cmd).getUser());
        } else if (cmd instanceof ClassInfoCmd) {
            UserManager.getInstance().setGroupType(((ClassInfoCmd) cmd).groupType);
        } else if (cmd instanceof MediaCountCmd) {
            UserManager.getInstance().updateMediaCount(((MediaCountCmd) cmd).getMediaCount());
        } else if (cmd instanceof ThemeChangeCmd) {
            UserManager.getInstance().isDarkTheme = ((ThemeChangeCmd) cmd).isDark();
        }
        if (pluginView == null) {
            return;
        }
        View view = pluginView.getView();
        if (cmd instanceof HeadHeightCmd) {
            // A header height of 0 or less hides the view with GONE, which also takes it out of
            // layout.
            view.setVisibility(((HeadHeightCmd) cmd).getHeaderHeight() > 0 ? View.VISIBLE : View.GONE);
        } else if (cmd instanceof HeaderLocCmd) {
            HeaderLocation location = ((HeaderLocCmd) cmd).location;
            // A zero or negative size is ignored, so the view keeps its last placement.
            if (location.width > 0 && location.height > 0) {
                // The cast relies on createView having added the view to the content frame, whose
                // children get FrameLayout params.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
                params.width = (int) location.width;
                params.height = (int) location.height;
                // Position comes from the margins alone. The float values are truncated, so 120.7
                // becomes 120, and the translations are reset so an earlier offset does not add to
                // the new place.
                params.setMargins((int) location.left, (int) location.top, 0, 0);
                view.setTranslationX(0);
                view.setTranslationY(0);
                view.setLayoutParams(params);
            }
        }
        // Every command reaches the view, including those already handled above.
        pluginView.processCmd(cmd);
    }

    private void removeView() {
        if (pluginView != null) {
            View view = pluginView.getView();
            // The view is detached only when it is still attached; the reference is cleared either
            // way.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            pluginView = null;
        }
    }
}
