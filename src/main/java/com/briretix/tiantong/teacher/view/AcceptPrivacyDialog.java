/*
 * Shows a modal consent dialog whose text holds two tappable phrases, each opening PrivacyActivity
 * on either the user agreement or the privacy policy. onViewCreated passes the inflated layout to
 * initView, which wires the buttons and builds the linked text, and onGetLayoutInflater stops the
 * back key and outside taps from closing it. Agree saves the acceptance through ShareUtil, runs
 * the optional callback and dismisses; disagree only shows a toast and leaves the dialog open.
 */
package com.briretix.tiantong.teacher.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.briretix.tiantong.teacher.R;
import com.briretix.tiantong.teacher.activity.PrivacyActivity;
import com.briretix.tiantong.teacher.utils.ShareUtil;
import com.briretix.tiantong.teacher.utils.ToastUtil;

public class AcceptPrivacyDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Set only by the one-argument constructor; a fragment re-created through the no-argument
     * constructor has it null, which is why onClick checks it before calling.
     */
    AcceptResult result;
    /**
     * Captured in onCreate and used by onClick to read the toast text.
     */
    Activity activity;

    private TextView disagree, agree;
    private TextView mTvContent;

    public AcceptPrivacyDialog(AcceptResult result) {
        this.result = result;
    }

    public AcceptPrivacyDialog() {
    }

    public interface AcceptResult {
        void accept();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_acceptprivacy, container, false);
        return view;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view) {
        disagree = view.findViewById(R.id.disagree);
        agree = view.findViewById(R.id.agree);
        mTvContent = view.findViewById(R.id.tv_content);
        disagree.setOnClickListener(this);
        agree.setOnClickListener(this);

        // Both highlighted phrases must occur inside privacy_content, since indexOf gives -1 for a
        // missing one and setSpan then gets an invalid range. Only the first occurrence of each
        // phrase becomes clickable.
        String content = getResources().getString(R.string.privacy_content);
        SpannableString s = new SpannableString(content);
        String highString1 = getString(R.string.format_user_privacy);
        s.setSpan(new PrivacyClickableSpan(getString(R.string.format_user_privacy)),
                content.indexOf(highString1),
                content.indexOf(highString1) + highString1.length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        String highString2 = getString(R.string.format_privacy);
        s.setSpan(new PrivacyClickableSpan(highString2),
                content.indexOf(highString2),
                content.indexOf(highString2) + highString2.length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        mTvContent.setText(s);
        // LinkMovementMethod routes taps on the text to the ClickableSpans; without it the phrases
        // are coloured but do nothing.
        mTvContent.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
        // The dialog exists once the superclass call returns, so getDialog() is used only after
        // it.
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        /**
         * 点击空白处和返回键均不可消失
         */
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true for the back key consumes both its down and up events, so the
                // dialog never reacts to it; other keys pass through.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        return layoutInflater;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.disagree:
                ToastUtil.show(activity.getString(R.string.privacy_tip));
                break;
            case R.id.agree:
                // Acceptance is stored before the callback runs, so the callback can already read
                // the saved flag.
                ShareUtil.getInstance(getContext()).saveAcceptPrivacy(true);
                if (result != null) {
                    result.accept();
                }
                dismiss();
                break;
        }
    }

    class PrivacyClickableSpan extends ClickableSpan {
        private String text;

        public PrivacyClickableSpan(String text) {
            super();
            this.text = text;
        }

        @Override
        public void onClick(@NonNull View widget) {
            // The span's text is matched against the same resources used in initView to pick the
            // "label" extra, "user_agreement" or "privacy_policy"; any other text opens nothing.
            if (TextUtils.equals(text, getString(R.string.format_user_privacy))) {
                Intent intent = new Intent(getContext(), PrivacyActivity.class);
                intent.putExtra("label", "user_agreement");
                startActivity(intent);
            } else if (TextUtils.equals(text, getString(R.string.format_privacy))) {
                Intent intent = new Intent(getContext(), PrivacyActivity.class);
                intent.putExtra("label", "privacy_policy");
                startActivity(intent);
            }
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            // Draws the phrase in a fixed opaque colour with no underline, replacing the link look
            // set by the superclass.
            ds.setColor(Color.parseColor("#FF147EC9"));
            ds.setUnderlineText(false);
        }
    }
}
