/*
 * A command processor that also supplies the View to show.
 */
package cn.briretix.prtcw.views;

import android.view.View;

import cn.briretix.prtcw.cmd.CmdProcessor;

/**
 * 插件视图：接收命令，并给出放到界面上的 View
 */
public interface PluginView extends CmdProcessor {
    View getView();
}
