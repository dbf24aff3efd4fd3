/*
 * Shows short toasts and alert dialogs. The toasts use the application context from MyApplication,
 * so they need no activity. Each show call stores the new toast in a static field and returns it,
 * so the caller can change or cancel it later. The alert dialogs need an activity context from the
 * caller.
 */
package com.briretix.tiantong.teacher.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.briretix.tiantong.teacher.MyApplication;

/**
 * Description: Toast工具类
 * <p>
 */
public class ToastUtil {
    /**
     * Holds the most recent toast. Replacing it does not cancel the toast shown before.
     */
    private static Toast toast;

    public static Toast show(String text) {
        toast = Toast.makeText(MyApplication.getContextObject(),text
                , Toast.LENGTH_SHORT);
        toast.show();
        return toast;
    }

    /**
     * Shows a custom view centred on screen with no offset, using the default toast duration.
     */
    public static Toast show(View view) {
        toast = new Toast(MyApplication.getContextObject());
        toast.setView(view);
        toast.setGravity(Gravity.CENTER,0,0);
        toast.show();
        return toast;
    }
    public static Toast show(View view,int gravity) {
        toast = new Toast(MyApplication.getContextObject());
        toast.setView(view);
        toast.setGravity(gravity,0,0);
        toast.show();
        return toast;
    }



    /**
     * Shows short text at the given gravity with zero x and y offsets.
     */
    public static Toast show(String text,int gravity) {
        toast = Toast.makeText(MyApplication.getContextObject(),text
                , Toast.LENGTH_SHORT);
        toast.setText(text);
        toast.setGravity(gravity,0,0);
        toast.show();
        return toast;
    }

    public static void showPositiveAlert(Context context, String title, String message) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).create().show();
    }

    /**
     * 包含标题和按钮文字的提示框
     * 注意，必须在UI线程中使用
     *
     * @param context
     * @param title      标题
     * @param message    消息
     * @param buttonWord 按钮文字
     */
    public static void showAlert(final Context context, final String title, final String message,
                                 final String buttonWord) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        // Back presses and taps outside the dialog will not close it; only the positive button
        // does.
        builder.setCancelable(false);//取消不可点击
        builder.setPositiveButton(buttonWord, null);
        builder.show();
    }

}
