/*
 * Overlays a content area with one of three state panels (empty, error or loading), which are
 * built once at construction and toggled by visibility. Each show method hides every panel,
 * reveals the chosen one and makes the layout itself visible. showContent hides the whole layout,
 * so whatever sits beneath it shows through. Setters return the layout for chaining. The error
 * panel's retry button checks connectivity before switching to loading and calling the registered
 * listener.
 */
package com.briretix.tiantong.teacher.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.ArrayMap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.briretix.tiantong.teacher.R;
import com.briretix.tiantong.teacher.utils.ToastUtil;
import com.briretix.tiantong.teacher.utils.ToolUtils;

public class StateLayout extends FrameLayout {

    private ArrayMap<Integer, View> mContentViews = new ArrayMap<>();
    private View mLoadingView;
    private View mEmptyView;
    private View mErrorView;
    private ImageView mIvError;
    private ImageView mIvEmpty;
    private TextView mTvError;
    private TextView mTvEmpty;
    private Button mBtnEmpty;
    private Button mBtnError;
    /**
     * Caller callbacks forwarded by the two retry buttons; either may be null, in which case a
     * click does only the built-in steps.
     */
    private View.OnClickListener mEmtptyListener, mErrorListener;

    public StateLayout(Context context) {
        this(context, null);
    }

    public StateLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public StateLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        init();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    private void init() {
        // Empty and error panels are two separate inflations of the same layout, so each has its
        // own image, text and button; attachToRoot is false so they are added below with explicit
        // match-parent params.
        mEmptyView = LayoutInflater.from(getContext()).inflate(R.layout.layout_empty, this, false);
        mErrorView = LayoutInflater.from(getContext()).inflate(R.layout.layout_empty, this, false);
        mLoadingView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_loading, this, false);

        LayoutParams emptyParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        LayoutParams errorParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(mEmptyView, emptyParams);
        addView(mErrorView, errorParams);
        // Added without params, so the loading view keeps those generated from its own layout's
        // root attributes.
        addView(mLoadingView);

        // Lookups run inside each panel rather than on this layout, because both panels carry the
        // same ids and a lookup on the parent would reach only one of them.
        mIvEmpty = (ImageView) mEmptyView.findViewById(R.id.iv_default);
        mTvEmpty = (TextView) mEmptyView.findViewById(R.id.tv_default_dsc);
        mBtnEmpty = (Button) mEmptyView.findViewById(R.id.btn_retry);

        mIvError = (ImageView) mErrorView.findViewById(R.id.iv_default);
        mTvError = (TextView) mErrorView.findViewById(R.id.tv_default_dsc);
        mBtnError = (Button) mErrorView.findViewById(R.id.btn_retry);

        //设置错误状态的属性
        mIvError.setBackgroundResource(R.drawable.bg_error_network);
        mTvError.setText(R.string.network_error_fails);
        // The error button is made visible once here; hideAll never hides it, so it appears
        // whenever the error panel is shown.
        mBtnError.setVisibility(VISIBLE);

        // Must run after the lookups above, since hideAll touches mBtnEmpty; construction ends
        // with every panel gone.
        hideAll();
        //设置点击事件
        mBtnEmpty.setOnClickListener(v -> {
            if (mEmtptyListener != null) {
                mEmtptyListener.onClick(v);
            }
        });
        mBtnError.setOnClickListener(v -> {
            // When offline, a toast is shown and the error panel stays up; the listener is not
            // called.
            if (!ToolUtils.isNetworkConnected(getContext())) {
                ToastUtil.show(getContext().getString(R.string.network_error_fails));
                return;
            }
            // Loading is shown before the callback, so the caller's retry starts with the loading
            // panel visible and must later choose the next state itself.
            showLoading();
            if (mErrorListener != null) {
                mErrorListener.onClick(v);
            }
        });
    }

    /**
     * Leaves the layout's own visibility untouched; it also hides the empty retry button, so only
     * showEmptyWithTry brings it back.
     */
    private void hideAll() {
        mBtnEmpty.setVisibility(GONE);
        mEmptyView.setVisibility(GONE);
        mErrorView.setVisibility(GONE);
        mLoadingView.setVisibility(GONE);
    }

    /**
     * Each fluent setter changes one part of a panel and returns this; it works whether or not
     * that panel is currently shown.
     */
    public StateLayout setErrorImage(int resid) {
        mIvError.setBackgroundResource(resid);
        return this;
    }

    public StateLayout setEmptyImage(int resid) {
        mIvEmpty.setBackgroundResource(resid);
        return this;
    }

    public StateLayout setErrorTryDsc(int resid) {
        mBtnError.setText(resid);
        return this;
    }

    public StateLayout setEmptyTryDsc(int resid) {
        mBtnEmpty.setText(resid);
        return this;
    }

    public StateLayout setEmptyClickListener(View.OnClickListener listener) {
        mEmtptyListener = listener;
        return this;
    }

    public StateLayout setErrorClickListener(View.OnClickListener listener) {
        mErrorListener = listener;
        return this;
    }

    public void showLoading() {
        show(mLoadingView);
    }

    public void showEmpty() {
        show(mEmptyView);
    }

    /**
     * If the id does not resolve, the exception is printed and nothing changes, because the
     * showEmpty(String) call sits inside the try.
     */
    public void showEmpty(int hintResId) {
        try {
            String hint = getResources().getString(hintResId);
            showEmpty(hint);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    public void showEmpty(String hint) {
        show(mEmptyView);
        setText(mTvEmpty, hint);
    }

    /**
     * Like showEmpty(String), but it re-shows the retry button that hideAll has just hidden; that
     * button forwards to mEmtptyListener.
     */
    public void showEmptyWithTry(String hint) {
        show(mEmptyView);
        setText(mTvEmpty, hint);
        mBtnEmpty.setVisibility(VISIBLE);
    }

    /**
     * Hiding everything first keeps a single panel visible. For example, showError after
     * showLoading leaves only the error panel. The layout itself is then made visible in case
     * showContent had hidden it.
     */
    private void show(View view) {
        if (view == null) {
            return;
        }

        hideAll();
        view.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
    }

    public void showError() {
        show(mErrorView);
    }

    /**
     * Fails quietly on a bad id, in the same way as showEmpty(int).
     */
    public void showError(int hintResId) {
        try {
            String hint = getResources().getString(hintResId);
            showError(hint);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    public void showError(String hint) {
        show(mErrorView);
        setText(mTvError, hint);
    }

    public void showErrorWithTry(String hint) {
        show(mErrorView);
        setText(mTvError, hint);
        mBtnError.setVisibility(VISIBLE);
    }

    private void setText(TextView tv, String text) {
        if (tv == null) {
            return;
        }

        tv.setText(text);
    }

    /**
     * Hides the whole overlay and resets the panels, so no stale panel or empty retry button
     * remains if the layout is made visible directly.
     */
    public void showContent() {
        setVisibility(GONE);
        hideAll();
    }
}
