/*
 * Holds the View that a subclass builds into mView and returns it from getView, which gives null
 * until it is set.
 */
package cn.briretix.prtcw.views;

import android.view.View;

import cn.briretix.prtcw.cmd.BaseCmd;

public abstract class BasePluginView<T extends View> implements PluginView {

    protected T mView;

    public BasePluginView() {
    }

    @Override
    public abstract void processCmd(BaseCmd cmd);

    @Override
    public View getView() {
        return mView;
    }
}
