/*
 * Runs a drawing toolbar fragment. Each button click goes through onClickT, which forwards the
 * view to the optional listener and then calls the show method for that tool. On pads, the pen,
 * text and rubber buttons open their popup only when the button is already checked; on phones,
 * they select the tool and open the popup at once. Pen, text and shape choices become
 * SetPenRequest, SetTextRequest or SetModeRequest sends. The last pen and text width and color are
 * kept in sizeLine, colorLine, sizeText and colorText, so each later request carries both values.
 * A toolbar-power message hides or shows the fragment on phones and toggles setEnable.
 */
package com.briretix.plasoliveclassandroidsdk.newupime;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.briretix.bridge.msg.CtrlMessageKey;
import cn.briretix.bridge.msg.Message;
import cn.briretix.bridge.msg.MessageCenter;
import cn.briretix.bridge.msg.MessageCenterKt;
import cn.briretix.bridge.msg.MessageObserver;
import cn.briretix.bridge.msg.ToolBarPowerMessage;
import cn.briretix.server.req.dealtool.SetModeRequest;
import cn.briretix.server.req.dealtool.SetPenRequest;
import cn.briretix.server.req.dealtool.SetTextRequest;

import com.briretix.plasoliveclassandroidsdk.R;
import com.briretix.plasoliveclassandroidsdk.fragment.PictureSelect;
import com.briretix.plasoliveclassandroidsdk.fragment.ToolBar;
import com.briretix.plasoliveclassandroidsdk.util.CommUtil;
import com.briretix.plasoliveclassandroidsdk.view.RubberSelectPopupWindow;
import com.briretix.plasoliveclassandroidsdk.view.v2.BasePopupWindow;
import com.briretix.plasoliveclassandroidsdk.view.v2.PenSelectPopupWindow;
import com.briretix.plasoliveclassandroidsdk.view.v2.ShapePopupWindow;

import io.flutter.plugin.common.MethodChannel;

public class ToolBarS1609 extends ToolBar {

    /**
     * Holds this fragment once onActivityCreated has run, so the message observer can hide or show
     * it through the fragment manager.
     */
    private Fragment mFragment;
    private PictureSelect pictureSelect1609;
    private Unbinder unbinder;
    /**
     * 橡皮擦线条选择弹框
     */
    private RubberSelectPopupWindow1609 rubberSelectPopupWindow1609;
    /**
     * 画笔选择弹框
     */
    private PenSelectPopupWindow pSelectPen;

    /**
     * Optional; every call site checks it for null first, so the toolbar works without one.
     */
    private IStuToolBarListener mToolBarStatusListener;

    public void setStuToolBarListener(IStuToolBarListener stuToolBarListener) {
        this.mToolBarStatusListener = stuToolBarListener;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.mFragment = this;
        // Subscribed with this fragment as owner and keyed on the toolbar-power command; the
        // popups below are built after the subscription, in the same call.
        MessageCenter.INSTANCE.subscribe(this, new MessageObserver() {
            @Override
            public boolean onMessage(Message message, @Nullable MethodChannel.Result callback) {
                if (message instanceof ToolBarPowerMessage) {
                    ToolBarPowerMessage toolBarPowerMessage = (ToolBarPowerMessage) message;


                    boolean enable = toolBarPowerMessage.isToolbarEnable();

                    if (!enable) {
                        // 非PAD且工具栏权限关闭时，暂时隐藏工具栏
                        if (!CommUtil.isPad(mContext)) {
                            if (mFragment != null && getFragmentManager() != null) {
                                getFragmentManager().beginTransaction().hide(mFragment).commit();
                            }
                            // Popups are closed together with the hide, so none stays open over a
                            // toolbar the user can no longer see.
                            dismissPopup();
                        }
                    } else if (!CommUtil.isPad(mContext) && mFragment != null && getFragmentManager() != null) {
                        // The phone toolbar hidden on a revoke shows again when permission returns.
                        getFragmentManager().beginTransaction().show(mFragment).commit();
                    }


                    // Runs for both enable and disable.
                    setEnable(enable);
                }

                return false;
            }
        }, new CtrlMessageKey(MessageCenterKt.CMD_TOOLBAR_POWER, ToolBarPowerMessage.class));


        // Shape is offered only on pads, and focus is always hidden in this toolbar.
        final boolean isPad = CommUtil.isPad(getContext());

        mTbShape.setVisibility(isPad ? View.VISIBLE : View.GONE);
        mTbFocus.setVisibility(View.GONE);

        rubberSelectPopupWindow1609 = new RubberSelectPopupWindow1609(mContext);
        // The rubber popup closes itself before the chosen size is applied through
        // chooseRubberSize.
        rubberSelectPopupWindow1609.setOnClickListener(new RubberSelectPopupWindow.OnClick() {

            @Override
            public void checkLineSize(int size) {
                rubberSelectPopupWindow1609.dismiss();
                chooseRubberSize(size);
            }
        });

        pictureSelect1609 = new PictureSelect();
        pictureSelect1609.setOnClickListener(clickListener);
        pSelectPen = new PenSelectPopupWindow(mContext);
        // The popup's starting colors are copied onto the pen and text button underlines, so the
        // buttons match the popup before any choice is made.
        pSelectPen.setCheckColorIndex(getCheckColorIndex());
        tb_pen.setSmallLineColor(pSelectPen.getPenColor());
        tb_text.setSmallLineColor(pSelectPen.getTextColor());

        pSelectPen.setOnClickListener(new PenSelectPopupWindow.OnClick() {
            @Override
            public void checkLineSize(int size) {
                // Width always comes from the new size; color is added only if a pen color was
                // picked before. For example, size 4 with colorLine still null sends width 4 and
                // no color.
                SetPenRequest request = new SetPenRequest();

                request.width = size;

                if (null != colorLine) {
                    request.color = colorLine;
                }

                // Stored so a later color change or shape mode request reuses this width.
                sizeLine = size;

                request.send();
            }

            @Override
            public void checkTextSize(int size) {
                SetTextRequest request = new SetTextRequest();
                // Remembered in sizeText so later text color requests carry this width.
                request.width = size;
                if (null != colorText) {
                    request.color = colorText;
                }
                sizeText = size;
                request.send();
            }

            @Override
            public void checkLineColor(int[] color, View view) {
                pSelectPen.dismiss();

                // The anchor view decides whether the color applies to pen or text; any other id
                // just closes the popup.
                int i = view.getId();
                if (i == R.id.tb_pen) {
                    tb_pen.setSmallLineColor(color);

                    SetPenRequest request = new SetPenRequest();

                    request.color = color;

                    // A sizeLine of 0 means no width was chosen yet, so the request leaves width
                    // unset instead of sending 0.
                    if (sizeLine != 0) {
                        request.width = sizeLine;
                    }

                    colorLine = color;

                    request.send();

                    if (mToolBarStatusListener != null) {
                        mToolBarStatusListener.onSmalllineColorChange(color);
                    }
                } else if (i == R.id.tb_text) {
                    tb_text.setSmallLineColor(color);

                    SetTextRequest request = new SetTextRequest();

                    request.color = color;

                    if (sizeText != 0) {
                        request.width = sizeText;
                    }

                    colorText = color;

                    request.send();

                    if (mToolBarStatusListener != null) {
                        mToolBarStatusListener.onSmalllineColorChange(color);
                    }
                }
            }
        });

        mShapePopupWindow = new ShapePopupWindow(mContext, R.layout.layout_shape_1609);
        // Shape mode requests take the current pen color and width when those have been set, so
        // shapes draw like the pen.
        mShapePopupWindow.setShapeCallBack(mode -> {
            SetModeRequest request = new SetModeRequest();
            request.mode = mode;

            if (colorLine != null) {
                request.color = colorLine;
            }

            if (sizeLine != 0) {
                request.width = sizeLine;
            }

            request.send();
        });
    }

    /**
     * Closes every open tool popup; the picture selector is dismissed only when it is added, since
     * it is handled as a fragment.
     */
    private void dismissPopup() {
        if (pSelectPen != null) {
            pSelectPen.dismiss();
        }

        if (rubberSelectPopupWindow1609 != null) {
            rubberSelectPopupWindow1609.dismiss();
        }

        if (pictureSelect1609 != null && pictureSelect1609.isAdded()) {
            pictureSelect1609.dismiss();
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_toolbar_s1609, container, false);
        unbinder = ButterKnife.bind(this, view);

        // 默认选中画笔按钮
        tbCurrent = tb_pen;

        // The five drawing tools share the operate map, while the picture button is kept alone in
        // the normal map.
        mOperateButtonMap.put(tb_choice.getId(), tb_choice);
        mOperateButtonMap.put(tb_pen.getId(), tb_pen);
        mOperateButtonMap.put(tb_text.getId(), tb_text);
        mOperateButtonMap.put(tb_rubber.getId(), tb_rubber);
        mOperateButtonMap.put(mTbShape.getId(), mTbShape);
        mNormalButtonMap.put(tb_pic.getId(), tb_pic);

        return view;
    }

    /**
     * 展示选择工具
     */
    public void showTbChoice() {
        // Choice mode has no line color, so the listener is given null.
        checkTb(tb_choice);
        SetModeRequest request = new SetModeRequest();

        request.mode = SetModeRequest.MODE_CHOICE;

        request.send();
        if (mToolBarStatusListener != null) {
            mToolBarStatusListener.onSmalllineColorChange(null);
        }
    }

    /**
     * 展示画笔工具
     */
    public void showTbPen() {
        // The checked state is read before checkTb, so on a pad the first click on an unchecked
        // pen only selects it and a second click opens the popup.
        if (tb_pen.getChecked()) {
            // PAD
            if (CommUtil.isPad(mContext)) {
                pSelectPen.show(tb_pen, PenSelectPopupWindow.MODE_PEN, 8, BasePopupWindow.POPUP_DIRECTION.TO_RIGHT);
            } else {
                pSelectPen.show(tb_pen, PenSelectPopupWindow.MODE_PEN, 8, BasePopupWindow.POPUP_DIRECTION.TO_TOP);
            }
        } else {
            pSelectPen.doSelectTool(PenSelectPopupWindow.MODE_PEN, tb_pen);
        }

        checkTb(tb_pen);
    }

    /**
     * Phone path: always select the pen, mark it, then open the popup above the button, all in one
     * click.
     */
    public void showTbPenInPhone() {
        pSelectPen.doSelectTool(PenSelectPopupWindow.MODE_PEN, tb_pen);
        checkTb(tb_pen);
        pSelectPen.show(tb_pen, PenSelectPopupWindow.MODE_PEN, 8, BasePopupWindow.POPUP_DIRECTION.TO_TOP);
    }

    /**
     * 展示文本工具
     */
    public void showTbText() {
        // Same two-step pattern as the pen, using the text mode of the shared pen popup.
        if (tb_text.getChecked()) {
            // PAD
            if (CommUtil.isPad(mContext)) {
                pSelectPen.show(tb_text, PenSelectPopupWindow.MODE_TEXT, 8, BasePopupWindow.POPUP_DIRECTION.TO_RIGHT);
            } else {
                pSelectPen.show(tb_text, PenSelectPopupWindow.MODE_TEXT, 8, BasePopupWindow.POPUP_DIRECTION.TO_TOP);
            }
        } else {
            pSelectPen.doSelectTool(PenSelectPopupWindow.MODE_TEXT, tb_text);
        }
        checkTb(tb_text);
    }

    public void showTbTextInPhone() {
        pSelectPen.doSelectTool(PenSelectPopupWindow.MODE_TEXT, tb_text);
        checkTb(tb_text);
        pSelectPen.show(tb_text, PenSelectPopupWindow.MODE_TEXT, 8, BasePopupWindow.POPUP_DIRECTION.TO_TOP);
    }

    /**
     * 展示橡皮工具
     */
    public void showTbRubber() {
        // Same two-step pattern; the listener is then told null because the rubber has no line
        // color.
        if (tb_rubber.getChecked()) {
            // PAD
            if (CommUtil.isPad(mContext)) {
                rubberSelectPopupWindow1609.show(tb_rubber, 8, BasePopupWindow.POPUP_DIRECTION.TO_RIGHT);
            } else {
                rubberSelectPopupWindow1609.show(tb_rubber, 8, BasePopupWindow.POPUP_DIRECTION.TO_TOP);
            }
        } else {
            rubberSelectPopupWindow1609.doSelectTool();
        }
        checkTb(tb_rubber);
        if (mToolBarStatusListener != null) {
            mToolBarStatusListener.onSmalllineColorChange(null);
        }
    }

    /**
     * Phone path: select, mark, then open the rubber popup above the button.
     */
    public void showTbRubberInPhone() {
        rubberSelectPopupWindow1609.doSelectTool();
        checkTb(tb_rubber);
        rubberSelectPopupWindow1609.show(tb_rubber, 8, BasePopupWindow.POPUP_DIRECTION.TO_TOP);

        if (mToolBarStatusListener != null) {
            mToolBarStatusListener.onSmalllineColorChange(null);
        }
    }

    /**
     * 展示图形工具
     */
    public void showTbShape() {
        // Shape uses the two-step pattern on both device kinds; only the popup direction differs.
        if (mTbShape.getChecked()) {
            //PAD
            if (CommUtil.isPad(mContext)) {
                mShapePopupWindow.show(mTbShape, 8, BasePopupWindow.POPUP_DIRECTION.TO_RIGHT);
            } else {
                mShapePopupWindow.show(mTbShape, 8, BasePopupWindow.POPUP_DIRECTION.TO_TOP);
            }
        } else {
            // Selecting shape without the popup passes the current pen width and color, which may
            // still be 0 and null.
            mShapePopupWindow.doSelectTool(sizeLine, colorLine);
        }
        checkTb(mTbShape);
    }

    /**
     * 展示图片工具
     */
    protected void showTbPic() {
        // The isAdded check keeps a second click from showing the same fragment again while it is
        // open.
        if (!pictureSelect1609.isAdded()) {
            if (CommUtil.isPad(mContext)) {
                pictureSelect1609.show(getChildFragmentManager(), tb_pic, 8, BasePopupWindow.POPUP_DIRECTION.TO_RIGHT, mContext);
            } else {
                pictureSelect1609.show(getChildFragmentManager(), tb_pic, 8, BasePopupWindow.POPUP_DIRECTION.TO_TOP, mContext);
            }
            // The picture button is marked checked and handed to the selector as its clear button.
            tb_pic.setChecked(true);
            pictureSelect1609.setClearButton(tb_pic);
        }
    }

    /**
     * onclick事件
     */
    @OnClick({R.id.tb_choice, R.id.tb_pen, R.id.tb_text, R.id.tb_rubber, R.id.tb_shape, R.id.tb_pic})
    public void onClickT(final View view) {
        // Button backgrounds are updated and the listener notified before the tool action runs;
        // the pad or phone branch is decided on each click.
        updateAllButtonBgStatus(view);
        final int i = view.getId();
        if (null != mToolBarStatusListener) {
            mToolBarStatusListener.onItemChange(view);
        }
        if (i == R.id.tb_choice) { // 选择
            showTbChoice();

        } else if (i == R.id.tb_pen) { // 画笔
            if (CommUtil.isPad(getContext())) {
                showTbPen();
            } else {
                showTbPenInPhone();
            }
        } else if (i == R.id.tb_text) { // 文字
            if (CommUtil.isPad(getContext())) {
                showTbText();
            } else {
                showTbTextInPhone();
            }
        } else if (i == R.id.tb_rubber) { // 橡皮擦
            if (CommUtil.isPad(getContext())) {
                showTbRubber();
            } else {
                showTbRubberInPhone();
            }
        } else if (i == R.id.tb_shape) { //形状
            showTbShape();
        } else if (i == R.id.tb_pic) { // 图片
            showTbPic();
        }
    }

    @Override
    protected int[] getCheckColorIndex() {
        // Returns a fresh array on each call; the pen popup receives it in onActivityCreated.
        return new int[]{2, 2};
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void exit() {
        // The dialog closes with back but not on an outside touch; confirm closes it and then
        // finishes the host activity.
        final AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.dialogNoBg);
        final View inflate = View.inflate(mContext, R.layout.dialog_liveclass_out_layout, null);
        Button exitButton = inflate.findViewById(R.id.button_confirm_liveclass);
        Button cancleButton = inflate.findViewById(R.id.button_cancle_liveclass);
        builder.setView(inflate);
        builder.setCancelable(true);
        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        exitButton.setOnClickListener(v -> {
            dialog.dismiss();

            // 退出主页
            getActivity().finish();
        });
        cancleButton.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
