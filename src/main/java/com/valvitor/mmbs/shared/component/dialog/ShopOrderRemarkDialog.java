/*
 * Shows a centered dialog for typing a seller remark on an order. The order code from setOrderCode
 * is read only on confirm, so one instance can serve several orders if the code is set before each
 * show. Confirm refuses an empty or whitespace-only remark. Otherwise it clears the field, closes
 * and hands the code and the trimmed remark to the AddRemarkListener.
 */
package com.valvitor.mmbs.shared.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.util.CommonUtil;
import com.valvitor.mmbs.shared.util.ToastUtil;

/**
 * 添加商家备注。The listener gets the order code set last and the typed remark.
 */
public class ShopOrderRemarkDialog extends Dialog {
    @BindView(R.id.etRemark)
    protected EditText mEtRemark;

    private AddRemarkListener mListener;
    /**
     * Null until setOrderCode runs, and passed to the listener as is.
     */
    private String mOrderCode;

    public ShopOrderRemarkDialog(Context context, AddRemarkListener listener) {
        super(context, R.style.Theme_Light_Dialog);
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_shop_order_remark);
        ButterKnife.bind(this);
        CommonUtil.initDialogWindow(getWindow(), Gravity.CENTER);
    }

    public void setOrderCode(String orderCode) {
        mOrderCode = orderCode;
    }

    @OnClick(R.id.tvConfirm)
    protected void onConfirm() {
        String remark = mEtRemark.getText().toString().trim();
        // Trimming first means a remark of spaces alone counts as empty.
        if (TextUtils.isEmpty(remark)) {
            ToastUtil.error("请输入备注");
            return;
        }
        // The dialog is reused for the next order, so it starts empty again.
        mEtRemark.setText("");
        dismiss();
        mListener.addRemark(mOrderCode, remark);
    }

    @OnClick(R.id.tvCancel)
    protected void onCancel() {
        // Cancel keeps whatever was typed, unlike confirm, which clears it.
        dismiss();
    }

    public interface AddRemarkListener {
        void addRemark(String orderCode, String sellerRemark);
    }
}
