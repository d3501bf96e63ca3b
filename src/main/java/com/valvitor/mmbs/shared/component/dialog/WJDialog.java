/*
 * Shows a centered dialog with a title, a message and cancel and confirm buttons, whose setters
 * write straight to the views bound in onCreate. Dialog runs onCreate on the first show(), so the
 * views exist only from then on. Cancel always just closes. Confirm either closes or, when a
 * listener is set, hands the click to that listener instead.
 */
package com.valvitor.mmbs.shared.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.util.CommonUtil;

/**
 * 通用提示框：标题、内容和取消/确定按钮。setContentView(View) 用自定义内容替换整个框。
 * The setters write to the views, so call them after show().
 */
public class WJDialog extends Dialog {
    @BindView(R.id.tvTitle)
    protected TextView mTvTitle;
    @BindView(R.id.tvContent)
    protected TextView mTvContent;
    @BindView(R.id.tvCancel)
    protected TextView mTvCancel;
    @BindView(R.id.tvConfirm)
    protected TextView mTvConfirm;

    /**
     * Receives the confirm view itself as its click argument.
     */
    private View.OnClickListener mOnConfirmListener;

    public WJDialog(@NonNull Context context) {
        super(context, R.style.Theme_Light_Dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_wj);
        ButterKnife.bind(this);
        CommonUtil.initDialogWindow(getWindow(), Gravity.CENTER);
    }

    @Override
    public void setTitle(CharSequence title) {
        mTvTitle.setText(title);
        mTvTitle.setVisibility(View.VISIBLE);
    }

    public void setContentText(String content) {
        mTvContent.setText(content);
    }

    public void setConfirmText(String text) {
        mTvConfirm.setText(text);
    }

    public void setCancelText(String text) {
        mTvCancel.setText(text);
    }

    /**
     * Takes a color resource id and resolves it through ContextCompat, so a raw color value passed
     * here would be looked up as a resource id.
     */
    public void setConfirmTextColor(@ColorRes int colorRes) {
        mTvConfirm.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public void hideCancelBtn() {
        // Uses GONE rather than INVISIBLE, so the cancel button also gives up its space in the
        // layout.
        mTvCancel.setVisibility(View.GONE);
    }

    /**
     * With a listener the dialog stays open until the listener dismisses it; without one, confirm
     * just closes it.
     */
    public void setOnConfirmListener(View.OnClickListener listener) {
        mOnConfirmListener = listener;
    }

    @OnClick(R.id.tvConfirm)
    protected void onConfirm(View view) {
        if (mOnConfirmListener != null) {
            mOnConfirmListener.onClick(view);
        } else {
            dismiss();
        }
    }

    @OnClick(R.id.tvCancel)
    protected void onCancel() {
        dismiss();
    }
}
