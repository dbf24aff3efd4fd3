/*
 * Network error notice with a single button that only dismisses the dialog, drawn from
 * layout_network_fail with a transparent window background.
 */
package cn.briretix.zypizhu.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.RelativeLayout;

import cn.briretix.zypizhu.R;

public class NetworkFailDialog extends Dialog{

    public RelativeLayout rlOK;

    public NetworkFailDialog(Context context) {
        // A theme id of 0 makes Dialog use its default theme.
        this(context, 0);
    }

    public NetworkFailDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView();
        getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    private void initView() {
        setContentView(R.layout.layout_network_fail);
        // Kept public so callers can attach their own click handler, which replaces the dismiss
        // handler set here.
        rlOK = (RelativeLayout) findViewById(R.id.ok_bt);
        rlOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
