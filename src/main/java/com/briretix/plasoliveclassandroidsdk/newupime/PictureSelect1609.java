/*
 * Shows a small dialog with two options, gallery and take photo, and hands the tapped option's
 * view to a listener the caller registers. The dialog is sized in onStart and placed next to an
 * anchor view in show(). Each tap dismisses the dialog first and then forwards the view to that
 * listener.
 */
package com.briretix.plasoliveclassandroidsdk.newupime;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.briretix.plasoliveclassandroidsdk.R;
import com.briretix.plasoliveclassandroidsdk.fragment.BaseDialogFragment;
import com.briretix.plasoliveclassandroidsdk.util.CommUtil;
import com.briretix.plasoliveclassandroidsdk.util.Res;
import com.briretix.plasoliveclassandroidsdk.view.v2.BasePopupWindow;

public class PictureSelect1609 extends BaseDialogFragment {

    @BindView(2821)
    LinearLayout ll_gallery;

    @BindView(2845)
    LinearLayout ll_takephoto;

    View.OnClickListener listener;

    /**
     * Dialog size in dp. It is converted to pixels when applied: 158 x 44 on phones, and 169 x 102
     * once onCreateView sees a pad.
     */
    private int WIDTH = 158;
    private int HEIGHT = 44;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_choose_picture_1609, container, false);
        ButterKnife.bind(this, view);
        // The size is fixed here, after inflation, so onStart, which runs later, applies the
        // values for the current device class.
        if(CommUtil.isPad(getContext())){
            WIDTH = 169;
            HEIGHT = 102;
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if(dialog != null){
            // The window only exists once the dialog has started, so the layout is set here. At a
            // density of 2, 158 x 44 dp becomes 316 x 88 px.
            dialog.getWindow().setLayout(Res.dp2px(getContext(), WIDTH), Res.dp2px(getContext(), HEIGHT));
        }
    }

    @OnClick({2845, 2821})
    public void onClick(View view) {
        // The dialog is dismissed even when no listener is set; a null listener just means the tap
        // does nothing more.
        dismiss();
        if(listener == null){
            return;
        }
        listener.onClick(view);
    }

    public void setOnClickListener(View.OnClickListener listener){
        this.listener = listener;
    }

    @Override
    public void show(FragmentManager manager, View anchorView, int offset, BasePopupWindow.POPUP_DIRECTION popUpDirection, Context context) {
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        // The anchor's grandparent gives the left edge for the TO_TOP case.
        ViewGroup pv = (ViewGroup) ((ViewGroup) anchorView.getParent()).getParent();
        int[] pl = new int[2];
        pv.getLocationOnScreen(pl);
        if(popUpDirection == BasePopupWindow.POPUP_DIRECTION.TO_RIGHT){
            // TO_RIGHT uses the right edge of the anchor's parent plus offset dp for x, and half
            // an anchor height above the anchor's top for y.
            location[0] = location[0] + anchorView.getWidth();
            location[1] = location[1] - anchorView.getHeight()/2;
            ViewGroup viewGroupParent = (ViewGroup)anchorView.getParent();
            int[] lv = new int[2];
            viewGroupParent.getLocationOnScreen(lv);
            setPosition(lv[0]+viewGroupParent.getMeasuredWidth()+Res.dp2px(context, offset), location[1]);
        } else if(popUpDirection == BasePopupWindow.POPUP_DIRECTION.TO_TOP){
            // TO_TOP places the dialog HEIGHT dp above the anchor and offset dp further up.
            // Example at density 2: anchor top 500, HEIGHT 44, offset 8 gives 500 - 88 - 16 = 396.
            // Any other direction skips setPosition.
            location[1] = location[1] - Res.dp2px(context, HEIGHT);
            setPosition(pl[0], location[1]-Res.dp2px(context, offset));
        }
        show(manager, getClass().getName());
    }
}
