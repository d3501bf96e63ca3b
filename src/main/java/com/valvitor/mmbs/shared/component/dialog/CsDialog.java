/*
 * Shows the customer service phone number from Constants.SERVICE_TEL and dials it on request.
 * onCreate sets the label once from the constant, while onCall reads the constant again at tap
 * time. Cancel only dismisses.
 */
package com.valvitor.mmbs.shared.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.utils.PhoneUtils;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.Constants;
import com.valvitor.mmbs.shared.util.CommonUtil;
import com.valvitor.mmbs.shared.util.ToastUtil;

/**
 * 官方客服：显示客服电话，可直接拨打。
 */
public class CsDialog extends Dialog {
    @BindView(R.id.tvCsTel)
    protected TextView mTvCsTel;

    public CsDialog(Context context) {
        super(context, R.style.Theme_Light_Dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_cs);
        ButterKnife.bind(this);
        CommonUtil.initDialogWindow(getWindow(), Gravity.CENTER);
        setCanceledOnTouchOutside(true);
        // SERVICE_TEL is filled in by the user center once the server has answered.
        mTvCsTel.setText(TextUtils.isEmpty(Constants.SERVICE_TEL) ? "暂无客服电话" : String.format("客服电话：%s", Constants.SERVICE_TEL));
    }

    @OnClick(R.id.tvCall)
    protected void onCall() {
        // An empty or null number shows a toast and leaves the dialog open instead of dialling.
        if (TextUtils.isEmpty(Constants.SERVICE_TEL)) {
            ToastUtil.error("暂无客服电话");
            return;
        }
        // The number goes to PhoneUtils.dial before the dialog is dismissed.
        PhoneUtils.dial(Constants.SERVICE_TEL);
        dismiss();
    }

    @OnClick(R.id.tvCancel)
    protected void onCancel() {
        dismiss();
    }
}
