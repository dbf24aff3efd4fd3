package com.briretix.plasoliveclassandroidsdk.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.briretix.server.req.dealtool.SetModeRequest;

import com.briretix.plasoliveclassandroidsdk.R;
import com.briretix.plasoliveclassandroidsdk.view.v2.ShapePopupWindow;
import com.briretix.plasoliveclassandroidsdk.view.v2.ToolButton;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the whiteboard toolbars: the tool buttons (ToolBar_ViewBinding binds them), which one is
 * picked, the pen and text settings the requests carry, and the listener the screen gives for the
 * picture and tool-case choices.
 */
public class ToolBar extends Fragment {

    protected Context mContext;
    protected View view;

    protected ToolButton tb_choice;
    protected ToolButton tb_pen;
    protected ToolButton tb_text;
    protected ToolButton tb_rubber;
    protected ToolButton tb_pic;
    protected ToolButton tb_setting;
    protected ToolButton tb_out;
    protected ToolButton mTbShape;
    protected ToolButton mTbFocus;
    /** The drawing tool picked now. */
    protected ToolButton tbCurrent;

    /** Drawing tools: one of them is picked at a time. */
    protected Map<Integer, ToolButton> mOperateButtonMap = new HashMap<>();
    /** One-off actions (picture, clear, cloud, tool case): checked while their popup shows. */
    protected Map<Integer, ToolButton> mNormalButtonMap = new HashMap<>();

    protected ShapePopupWindow mShapePopupWindow;

    protected int[] colorLine;
    protected int[] colorText;
    protected int sizeLine;
    protected int sizeText;
    protected boolean isRecording;

    /** Gets the picture source (ll_gallery / ll_takephoto) and tool-case clicks. */
    protected View.OnClickListener clickListener;

    public void setOnClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // tbCurrent outlives a recreated view. Checking it again syncs the new buttons' checked
        // state. If no tool was picked yet, nothing is checked.
        if (tbCurrent != null) {
            checkTb(tbCurrent);
        }
    }

    /** Colour indexes of the pen picker {pen, text}. */
    protected int[] getCheckColorIndex() {
        // Pen and text both start at colour index 9. Subclasses may override.
        return new int[]{9, 9};
    }

    public void setEnable(boolean enable) {
        // tb_setting and tb_out are left out, so they stay usable while drawing is disabled.
        // Buttons missing from this layout are null and skipped.
        for (ToolButton button : new ToolButton[]{tb_choice, tb_pen, tb_text, tb_rubber, tb_pic, mTbShape, mTbFocus}) {
            if (button != null) {
                button.setEnable1(enable);
            }
        }
    }

    /** Picks the rubber with the given size. */
    public void chooseRubberSize(int size) {
        // Only sends the mode. The checked button is not changed here.
        SetModeRequest request = new SetModeRequest();
        request.mode = SetModeRequest.MODE_RUBBER;
        request.width = size;
        request.send();
    }

    /** Marks tb as the picked drawing tool. */
    public void checkTb(ToolButton tb) {
        // Only buttons in mOperateButtonMap are touched. If tb is not in the map, or is null,
        // every tool ends up unchecked but tbCurrent still becomes tb.
        for (ToolButton button : mOperateButtonMap.values()) {
            button.setChecked(button == tb);
        }
        tbCurrent = tb;
    }

    /** A click on a button unchecks the one-off buttons other than the clicked one. */
    public void updateAllButtonBgStatus(View v) {
        // Compared by identity with the clicked view. A view that is not in the map clears every
        // one-off button.
        for (ToolButton button : mNormalButtonMap.values()) {
            if (button != v) {
                button.clearImgAndBg();
            }
        }
    }

    /**
     * Only choice, focus and out are handled here. Local checked state changes before the request
     * goes out, and other ids do nothing.
     */
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tb_choice) {
            checkTb(tb_choice);
            SetModeRequest request = new SetModeRequest();
            request.mode = SetModeRequest.MODE_CHOICE;
            request.send();
        } else if (id == R.id.tb_focus) {
            checkTb(mTbFocus);
            SetModeRequest request = new SetModeRequest();
            request.mode = SetModeRequest.MODE_FOCUS;
            request.send();
        } else if (id == R.id.tb_out) {
            exit();
        }
    }

    /** Leaves the class. */
    public void exit() {
        // Null once the fragment is detached, and then the click does nothing.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /** Closes the toolbar's popups. */
    public void dismiss() {
        // Only the shape popup is closed here.
        if (mShapePopupWindow != null) {
            mShapePopupWindow.dismiss();
        }
    }

    /**
     * Subclasses override this to show the recording state as well.
     */
    public void setRecordStatus(boolean recording) {
        isRecording = recording;
    }
}
