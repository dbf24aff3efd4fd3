/*
 * Reads the invite code from Globals once and shows it. The copy button puts the code on the
 * system clipboard as plain text, shows a toast and dismisses. The close icon only dismisses.
 */
package com.briretix.plasoliveclassandroidsdk.view.v2;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import cn.briretix.Globals;

import com.briretix.plasoliveclassandroidsdk.R;

/**
 * The class's invite code with a button that copies it.
 */
public class InviteCodeDialog extends Dialog {

    public InviteCodeDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.dialog_invite_code);
        // The code is captured at construction, so a code that changes later is not seen by this
        // dialog instance.
        String code = Globals.INSTANCE.getInviteCode();
        ((TextView) findViewById(R.id.tvInviteCode)).setText(code);
        findViewById(R.id.tvCopy).setOnClickListener(v -> {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("inviteCode", code));
            Toast.makeText(context, R.string.invite_code_copied, Toast.LENGTH_SHORT).show();
            dismiss();
        });
        findViewById(R.id.ivClose).setOnClickListener(v -> dismiss());
    }
}
