/*
 * Text entry dialog that opens with the given title in its edit box, unless the title is empty or
 * equals the click_enter_text placeholder, in which case the box starts empty. Confirm calls the
 * listener without closing, and the listener reads the public edit_content field for the typed
 * text. Cancel simply dismisses.
 */
package cn.briretix.zypizhu.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import cn.briretix.zypizhu.R;

public class SetTextDialog extends Dialog implements View.OnClickListener {

    /**
     * Public so the confirm listener can read the entered text.
     */
    public EditText edit_content;
    TextView sure;
    TextView cancel;
    OnClickListener listener;
    Context context;

    public SetTextDialog(Context context, String title) {
        super(context);
        init(context, title);
        getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    private void init(Context context, String title) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.context = context;
        setContentView(R.layout.layout_settext);
        cancel = (TextView) findViewById(R.id.tv_cancel);
        sure = (TextView) findViewById(R.id.tv_sure);
        edit_content = (EditText) findViewById(R.id.enter_text);
        // Title must not be null, because equals is called on it; the placeholder text counts as
        // having no text.
        if(title.equals("")||title.equals(getContext().getResources().getString(R.string.click_enter_text))){
            edit_content.setText("");
        }else {
            edit_content.setText(title);
            // Moves the cursor to the end of the prefilled text.
            edit_content.setSelection(title.length());
        }
        cancel.setOnClickListener(this);
        if(title.equals("")||title.equals(getContext().getResources().getString(R.string.click_enter_text))){
            edit_content.setText("");
        }else {
            edit_content.setText(title);
            edit_content.setSelection(title.length());
        }
        sure.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_sure) {
            // The dialog stays open after confirm; the listener must dismiss it, and with no
            // listener confirm does nothing.
            if (listener != null)
                listener.onOk();
        } else if (id == R.id.tv_cancel) {
            dismiss();
        }
    }

    public interface OnClickListener {
        void onOk();
    }
}
