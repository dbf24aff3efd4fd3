/*
 * Drives a whiteboard toolbar fragment. onCreateView inflates the layout, binds views through
 * ButterKnife and files the drawing-mode buttons and the action buttons into two maps.
 * onActivityCreated then builds the popups, whose callbacks send pen, text, mode and clear
 * requests. Clicks on the bound buttons go to onClickT, which calls updateAllButtonBgStatus and
 * then opens the matching popup or dialog, or hands the click to the parent class. colorLine,
 * sizeLine, colorText and sizeText keep the last picked colour and width between popups. Local
 * files chosen through the document picker come back in onActivityResult and are inserted into the
 * current board.
 */
package com.briretix.plasoliveclassandroidsdk.newupime;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.briretix.Globals;
import cn.briretix.server.req.control.RecordRequest;
import cn.briretix.server.req.dealtool.ClearRequest;
import cn.briretix.server.req.dealtool.SetModeRequest;
import cn.briretix.server.req.dealtool.SetPenRequest;
import cn.briretix.server.req.dealtool.SetTextRequest;
import cn.briretix.upime.UpimeBoard;
import cn.briretix.upime.UpimeObject;

import com.briretix.plasoliveclassandroidsdk.R;
import com.briretix.plasoliveclassandroidsdk.fragment.PictureSelect;
import com.briretix.plasoliveclassandroidsdk.fragment.ToolBar;
import com.briretix.plasoliveclassandroidsdk.util.CommUtil;
import com.briretix.plasoliveclassandroidsdk.view.RubberSelectPopupWindow;
import com.briretix.plasoliveclassandroidsdk.view.v2.BasePopupWindow;
import com.briretix.plasoliveclassandroidsdk.view.v2.ChooseFilePopupWindow;
import com.briretix.plasoliveclassandroidsdk.view.v2.ExitClassPopupWindow;
import com.briretix.plasoliveclassandroidsdk.view.v2.PenSelectPopupWindow;
import com.briretix.plasoliveclassandroidsdk.view.v2.ShapePopupWindow;
import com.briretix.plasoliveclassandroidsdk.view.v2.ToolButton;

import org.apache.log4j.Logger;

/**
 * toolbar
 */

public class ToolBarT1609 extends ToolBar {
	
	Logger logger = Logger.getLogger(ToolBarT1609.class);

	@BindView(R.id.tb_tool)
	ToolButton tb_tool;
	@BindView(R.id.tb_out)
	ToolButton tb_out;

	@BindView(R.id.tb_cloud)
	ToolButton tb_cloud;

	/**
	 * Created on the first tool click and reused after that, so its listener is set only once.
	 */
	private ToolCaseFragment1609 toolCaseFragment;

	/**
	 * Built once in onActivityCreated; onClickT opens it only while it is not already added to the
	 * fragment manager.
	 */
	private PictureSelect pictureSelect1609;

	private ChooseFilePopupWindow chooseFilePopupWindow;

	@BindView(R.id.tb_shape)
	ToolButton tb_shape;
	@BindView(R.id.tb_focus)
	ToolButton tb_focus;
	private PenSelectPopupWindow pSelectPen;
	
	@BindView(R.id.tb_clear)
	ToolButton tb_clear;

	/**
	 * Request code that links the document-picker intent started by the file popup to its handling
	 * in onActivityResult.
	 */
	private static final int REQ_OPEN_LOCAL_FILE = 10;

	/**
	 * Built on the first showLoading call and reused after that; the user cannot cancel it, and it
	 * sits on a transparent window.
	 */
	private Dialog loadingDialog;


	/**
	 * When true, resetRecord shows a toast instead of the record dialog.
	 */
	boolean mRecoded = false;
	private RubberSelectPopupWindow rubberSelectPopupWindow1609;
	/**
	 * Checked in onDestroy, which turns recording off through setRecordStatus(false) before the
	 * views are unbound.
	 */
	boolean isRecording;


	/**
	 * Held from ButterKnife.bind in onCreateView and released in onDestroy; the bound ToolButton
	 * fields are null after that.
	 */
	Unbinder unbinder;
	View view;
	/**
	 * Only the tool case popup is stored here, so dismiss() closes only that popup.
	 */
	DialogFragment currentShowDialog;
	int recordTotalTime;
	boolean autoTime;

	/**
	 * Builds the file, rubber, picture, pen and shape popups. Their listeners share colorLine,
	 * sizeLine, colorText and sizeText, so each request also carries the last pick of the other
	 * value.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		chooseFilePopupWindow = new ChooseFilePopupWindow();
		chooseFilePopupWindow.setListener(new ChooseFilePopupWindow.OnClickListener() {
			@Override
			public void onClickLocalFile() {
				// ACTION_OPEN_DOCUMENT with CATEGORY_OPENABLE lets the user pick an openable
				// document. The type accepts everything, and EXTRA_MIME_TYPES narrows the choice
				// to the types the board supports.
				Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
				intent.addCategory(Intent.CATEGORY_OPENABLE);
				String[] types = UpimeObject.getSupportedTypeArray();
				intent.setType("*/*");//无类型限制
				intent.putExtra(Intent.EXTRA_MIME_TYPES, types);
				startActivityForResult(intent, REQ_OPEN_LOCAL_FILE);
			}

			@Override
			public void onClickDateCenter() {
				// The resource centre opens only when a provider is registered; otherwise the
				// click does nothing.
				if (Globals.INSTANCE.getResourceProvider() != null){
					Globals.INSTANCE.getResourceProvider().showResourceCenter();
				}
			}
		});

		rubberSelectPopupWindow1609 = new RubberSelectPopupWindow(mContext);
		rubberSelectPopupWindow1609.setOnClickListener(new RubberSelectPopupWindow.OnClick() {
			@Override
			public void checkLineSize(int size) {
				// The rubber popup is closed before the picked size is applied.
				rubberSelectPopupWindow1609.dismiss();
				chooseRubberSize(size);
			}
		});

		pictureSelect1609 = new PictureSelect();
		pictureSelect1609.setOnClickListener(clickListener);

		pSelectPen = new PenSelectPopupWindow(mContext);
		pSelectPen.setCheckColorIndex(getCheckColorIndex());
		pSelectPen.setOnClickListener(new PenSelectPopupWindow.OnClick() {
			@Override
			public void checkLineSize(int size) {
				// The width always changes here. The colour is set only after a line colour has
				// been picked; before that, the request's colour field is left unset.
				SetPenRequest setPenRequest = new SetPenRequest();
				setPenRequest.width = size;
				if (colorLine != null) {
					setPenRequest.color = colorLine;
				}
				sizeLine = size;
				setPenRequest.send();
			}

			@Override
			public void checkTextSize(int size) {
				// sizeText is recorded so a later text colour pick reuses this width.
				SetTextRequest setTextRequest = new SetTextRequest();
				setTextRequest.width = size;
				if (colorText != null) {
					setTextRequest.color = colorText;
				}
				sizeText = size;
				setTextRequest.send();
			}

			@Override
			public void checkLineColor(int[] color, View v) {
				// One popup serves both pen and text, so the anchor view's id decides which tool
				// gets the colour. Any other id only closes the popup.
				pSelectPen.dismiss();
				if (v.getId() == R.id.tb_pen) {
					tb_pen.setSmallLineColor(color);
					SetPenRequest setPenRequest = new SetPenRequest();
					setPenRequest.color = color;
					// A width of 0 means no width has been picked yet, so the width is left unset.
					// For example, after a size-4 pick, the colour request also carries width 4.
					if (sizeLine != 0) {
						setPenRequest.width = sizeLine;
					}
					colorLine = color;
					setPenRequest.send();
				} else if(v.getId() == R.id.tb_text) {
					tb_text.setSmallLineColor(color);
					SetTextRequest setTextRequest = new SetTextRequest();
					setTextRequest.color = color;
					if (sizeText != 0) {
						setTextRequest.width = sizeText;
					}
					colorText = color;
					setTextRequest.send();
				}
			}
		});

		// Shape picks send a mode request that carries the last line colour and width when they
		// are set, so shapes are drawn with the pen's settings.
		mShapePopupWindow = new ShapePopupWindow(mContext, R.layout.layout_shape_1609);
		mShapePopupWindow.setShapeCallBack(mode -> {
			SetModeRequest setModeRequest = new SetModeRequest();
			setModeRequest.mode = mode;
			if (colorLine != null) {
				setModeRequest.color = colorLine;
			}
			if (sizeLine != 0) {
				setModeRequest.width = sizeLine;
			}
			setModeRequest.send();
		});
	}

	/**
	 * Handles only a successful pick for REQ_OPEN_LOCAL_FILE that has data. It resolves the URI to
	 * a path and a MIME type, builds an UpimeObject and inserts it into the current board.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		logger.debug("onActivityResult " + requestCode + ", " + resultCode);
		if (resultCode != Activity.RESULT_OK) return ;

		if (requestCode == REQ_OPEN_LOCAL_FILE && data != null){
			logger.debug("onActivityResult data:" + data);
			Uri fileUri = data.getData();
			// Both the path and the MIME type must resolve. If either is null, nothing is inserted
			// and no message is shown.
			String filePath = CommUtil.getPath(getContext(), fileUri);
			String mimetype = data.resolveType(requireContext());
			logger.debug("onActivityResult filePath: " + filePath + ", mimeType: " + mimetype);
			if (mimetype != null && filePath != null){
				UpimeObject obj = new UpimeObject();
				obj.title = CommUtil.getFileNameByPath(filePath);
				obj.info = filePath;
				obj.type = UpimeObject.getSupportedType(mimetype);
				// Word and Excel files are flagged for PDF conversion before insertion.
				if (obj.type  == UpimeObject.TYPE_WORD ||
						obj.type == UpimeObject.TYPE_EXCEL){
					obj.shouldConvertToPdf = true;
				}
				// -1: type not supported
				if (obj.type != -1) {
					UpimeBoard ub = null;
					// Both the board holder and the object it yields are checked for null; when no
					// board is found, an error is only logged.
					if (Globals.INSTANCE.getCurrentUpimeBoard() != null){
						ub = Globals.INSTANCE.getCurrentUpimeBoard().get();
					}
					if (ub != null) {
						ub.insertObject(obj);
					}else{
						logger.error("onActivityResult insert fail, No UpimeBoard found");
					}
				}else{
					logger.error("onActivityResult unsupported file type: " + mimetype);
					Toast.makeText(getContext(), R.string.unsupport_file_type, Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
	
	/**
	 * Dismisses only when the dialog exists and is showing, so a call before showLoading does
	 * nothing.
	 */
	private void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    private void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new AlertDialog.Builder(getContext()).setCancelable(false).setView(new ProgressBar(getContext())).create();
            loadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        loadingDialog.show();
    }

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
	}

	@Override
	public void onDestroy() {
		// Recording is turned off before unbind, while the button fields are still bound.
		if (isRecording) setRecordStatus(false);
		unbinder.unbind();
		super.onDestroy();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_toolbar_t1609, container, false);
		unbinder = ButterKnife.bind(this, view);

		// tb_pen starts as the current tool.
		tbCurrent = tb_pen;

		// Outside a live class, the tool case button is hidden.
		if (!Globals.INSTANCE.isLiveClass()){
			tb_tool.setVisibility(View.GONE);
		}

		// Drawing-mode buttons and action buttons are kept in two separate maps, keyed by view id.
		mOperateButtonMap.put(tb_choice.getId(), tb_choice);
		mOperateButtonMap.put(tb_pen.getId(), tb_pen);
		mOperateButtonMap.put(tb_text.getId(), tb_text);
		mOperateButtonMap.put(tb_rubber.getId(), tb_rubber);
		mOperateButtonMap.put(tb_shape.getId(), tb_shape);
		mOperateButtonMap.put(tb_focus.getId(), tb_focus);

		mNormalButtonMap.put(tb_clear.getId(), tb_clear);
		mNormalButtonMap.put(tb_cloud.getId(), tb_cloud);
		mNormalButtonMap.put(tb_pic.getId(), tb_pic);
		mNormalButtonMap.put(tb_tool.getId(), tb_tool);
		return view;
	}

	/**
	 * updateAllButtonBgStatus runs on every click before the id selects the action.
	 */
	@OnClick({R.id.tb_clear, R.id.tb_cloud, R.id.tb_tool, R.id.tb_pen, R.id.tb_text, R.id.tb_rubber, R.id.tb_shape, R.id.tb_pic, R.id.tb_focus, R.id.tb_choice})
	public void onClickT(View view) {

		updateAllButtonBgStatus(view);

		int id = view.getId();
		// tb_clear stays checked while its confirm dialog is open; both dialog buttons reset it
		// through clearImgAndBg.
		if (id == R.id.tb_clear) {
			showClearDialog();
			tb_clear.setChecked(true);
		}
		if (id == R.id.tb_tool) {
			if (toolCaseFragment == null) {
				toolCaseFragment = new ToolCaseFragment1609();
				toolCaseFragment.setOnClickListener(clickListener);
			}
			// The popup opens 8 units to the right of tb_tool and is stored in currentShowDialog,
			// so dismiss() can close it.
			toolCaseFragment.show(getChildFragmentManager(), tb_tool, 8, BasePopupWindow.POPUP_DIRECTION.TO_RIGHT, mContext);
			currentShowDialog = toolCaseFragment;
			tb_tool.setChecked(true);
			toolCaseFragment.setClearButton(tb_tool);
		} else if (id == R.id.tb_cloud) {
				//依据dialog是否已添加来避免重复添加, 而由dialog自行控制显示/关闭
				if (!chooseFilePopupWindow.isAdded()) {
					chooseFilePopupWindow.show(getChildFragmentManager(), tb_cloud, 8, BasePopupWindow.POPUP_DIRECTION.TO_RIGHT, mContext);
					chooseFilePopupWindow.setClearButton(tb_cloud);
					tb_cloud.setChecked(true);
				}
		} else if (id == R.id.tb_out) {
			if (clickListener != null){
				clickListener.onClick(view);
			}

		} else if (id == R.id.tb_pen) {
			// A click on the pen while it is already checked opens the pen popup, to the right on
			// a pad and above on a phone. A click while it is unchecked only selects the pen tool.
			// checkTb follows in both cases.
			if (tb_pen.getChecked()) {
				if (CommUtil.isPad(mContext)) {
					pSelectPen.show(tb_pen, PenSelectPopupWindow.MODE_PEN, 8, BasePopupWindow.POPUP_DIRECTION.TO_RIGHT);
				} else {
					pSelectPen.show(tb_pen, PenSelectPopupWindow.MODE_PEN, 8, BasePopupWindow.POPUP_DIRECTION.TO_TOP);
				}
			} else {
				pSelectPen.doSelectTool(PenSelectPopupWindow.MODE_PEN, tb_pen);
			}
			checkTb(tb_pen);
		} else if (id == R.id.tb_text) {
			// Works the same way as the pen branch, with the shared popup in text mode.
			if (tb_text.getChecked()){
				if (CommUtil.isPad(mContext)){
					pSelectPen.show(tb_text, PenSelectPopupWindow.MODE_TEXT, 8, BasePopupWindow.POPUP_DIRECTION.TO_RIGHT);
				}else{
					pSelectPen.show(tb_text, PenSelectPopupWindow.MODE_TEXT, 8, BasePopupWindow.POPUP_DIRECTION.TO_TOP);
				}
			}else{
				pSelectPen.doSelectTool(PenSelectPopupWindow.MODE_TEXT, tb_text);
			}
			checkTb(tb_text);
		} else if (id == R.id.tb_rubber) {
			// Works the same way as the pen branch; sizes picked in the rubber popup go to
			// chooseRubberSize.
			if (tb_rubber.getChecked()){
				if (CommUtil.isPad(mContext)){
					rubberSelectPopupWindow1609.show(tb_rubber, 8,BasePopupWindow.POPUP_DIRECTION.TO_RIGHT);
				}else{
					rubberSelectPopupWindow1609.show(tb_rubber, 8,BasePopupWindow.POPUP_DIRECTION.TO_TOP);
				}
			}else{
				rubberSelectPopupWindow1609.doSelectTool();
			}
			checkTb(tb_rubber);
		} else if (id == R.id.tb_shape) {
			// When unchecked, the shape button selects the shape tool with the last line width and
			// colour instead of opening the popup.
			if (tb_shape.getChecked()){
				if (CommUtil.isPad(mContext)){
					mShapePopupWindow.show(tb_shape, 8, BasePopupWindow.POPUP_DIRECTION.TO_RIGHT);
				}else{
					mShapePopupWindow.show(tb_shape, 8, BasePopupWindow.POPUP_DIRECTION.TO_TOP);
				}
			}else{
				mShapePopupWindow.doSelectTool(sizeLine, colorLine);
			}
			checkTb(tb_shape);
		} else if (id == R.id.tb_pic) {
		    // Like the file popup, the picture popup opens only while it is not already added, so
		    // a repeated tap does not add it twice.
		    if (!pictureSelect1609.isAdded()){
		        if (CommUtil.isPad(mContext)){
					pictureSelect1609.show(getChildFragmentManager(), tb_pic, 8, BasePopupWindow.POPUP_DIRECTION.TO_RIGHT, mContext);
				}else {
					pictureSelect1609.show(getChildFragmentManager(), tb_pic, 8, BasePopupWindow.POPUP_DIRECTION.TO_TOP, mContext);
				}
				pictureSelect1609.setClearButton(tb_pic);
                tb_pic.setChecked(true);
            }
		} else if (id == R.id.tb_focus || id == R.id.tb_choice) {
			// Focus and choice open no popup; the parent class's onClick handles them.
			super.onClick(view);
		}
	}

	/**
	 * Shows the record confirm dialog unless mRecoded is set; in that case, a short toast is shown
	 * instead.
	 */
	public void resetRecord() {
		if (!mRecoded) {
			showLiveRecordDialog();
		} else {
			Toast.makeText(mContext, R.string.be_recording, Toast.LENGTH_SHORT).show();
		}
	}

	private void clearUpime() {
		new ClearRequest().send();
	}

	/**
	 * Uses the exit dialog layout with the record title. Confirm sends a RecordRequest. The back
	 * key or the cancel button only closes the dialog, and touches outside it are ignored.
	 */
	public void showLiveRecordDialog() {
		final AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.dialogNoBg);
		View reconnectTipsView = View.inflate(mContext, R.layout.dialog_liveclass_out_layout, null);
		Button confirmButton = reconnectTipsView.findViewById(R.id.button_confirm_liveclass);
		Button cancleButton = reconnectTipsView.findViewById(R.id.button_cancle_liveclass);
		builder.setView(reconnectTipsView);
		((TextView)reconnectTipsView.findViewById(R.id.second_title)).setText(R.string.upime_record);
		builder.setCancelable(true);
		final AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false);
		confirmButton.setOnClickListener(v -> {
			new RecordRequest().send();
			dialog.dismiss();
		});
		cancleButton.setOnClickListener(v -> {
			dialog.dismiss();
		});
		dialog.show();
	}

	/**
	 * Uses the same layout with the clear title. Confirm clears the board through clearUpime, and
	 * both buttons restore tb_clear's look.
	 */
	private void showClearDialog() {
		final AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.dialogNoBg);
		View reconnectTipsView = View.inflate(mContext, R.layout.dialog_liveclass_out_layout, null);
		Button confirmButton = reconnectTipsView.findViewById(R.id.button_confirm_liveclass);
		Button cancleButton = reconnectTipsView.findViewById(R.id.button_cancle_liveclass);
		builder.setView(reconnectTipsView);
		((TextView)reconnectTipsView.findViewById(R.id.second_title)).setText(R.string.upime_clear);
		builder.setCancelable(true);
		final AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false);
		confirmButton.setOnClickListener(v -> {
			clearUpime();
			dialog.dismiss();
			tb_clear.clearImgAndBg();
		});
		cancleButton.setOnClickListener(v -> {
			dialog.dismiss();
			tb_clear.clearImgAndBg();
		});
		dialog.show();
	}

	@Override
	public void exit() {
		// Opens the exit popup, anchored to tb_out.
		new ExitClassPopupWindow().show(getChildFragmentManager(), tb_out);
	}

	@Override
	public void dismiss() {
		// Clears the field after dismissing, so a second call does nothing.
		if (currentShowDialog != null) {
			currentShowDialog.dismiss();
			currentShowDialog = null;
		}
	}

	@Override
	public void setEnable(boolean enable) {
		// Applies the parent's enable state first, then passes the same flag through setEnable1 to
		// the five buttons this layout adds.
		super.setEnable(enable);
		tb_tool.setEnable1(enable);
		tb_focus.setEnable1(enable);
		tb_cloud.setEnable1(enable);
		tb_shape.setEnable1(enable);
		tb_clear.setEnable1(enable);
	}
}
