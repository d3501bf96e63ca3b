/*
 * Shows a centered dialog where a shop enters the reason, an optional note and the amount for
 * either a return of goods or a money refund. setType and setMaxMoney store their value and redraw
 * at once if the views exist. onCreate draws both from whatever was stored, so they work before or
 * after show(). Confirm validates the reason and the amount, closes the dialog and passes the
 * trimmed texts and the amount to the RefundProductListener.
 */
package com.valvitor.mmbs.shared.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.util.CommonUtil;
import com.valvitor.mmbs.shared.util.MoneyUtil;
import com.valvitor.mmbs.shared.util.ToastUtil;

/**
 * 门店退货/退款：填写原因、说明和金额（不超过可退金额）。setType and setMaxMoney may come
 * before show().
 */
public class ShopOrderRefundProductDialog extends Dialog {
    /**
     * Value of setType for a return of goods; any other value is a money refund.
     */
    private static final int TYPE_REFUND_PRODUCT = 1;

    @BindView(R.id.tvTitle)
    protected TextView mTvTitle;
    @BindView(R.id.etReason)
    protected EditText mEtReason;
    @BindView(R.id.etRefundText)
    protected EditText mEtRefundText;
    @BindView(R.id.etRefundMoney)
    protected EditText mEtRefundMoney;
    @BindView(R.id.tvMaxMoney)
    protected TextView mTvMaxMoney;

    private RefundProductListener mListener;
    private int mType = TYPE_REFUND_PRODUCT;
    /**
     * The refund limit, in the unit the MoneyUtil cent-to-yuan formatters take; it is 0 until
     * setMaxMoney is called.
     */
    private long mMaxMoney;

    public ShopOrderRefundProductDialog(Context context, RefundProductListener listener) {
        super(context, R.style.Theme_Light_Dialog);
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_shop_order_refund_product);
        ButterKnife.bind(this);
        CommonUtil.initDialogWindow(getWindow(), Gravity.CENTER);
        showType();
        showMaxMoney();
    }

    public void setType(int type) {
        mType = type;
        // mTvTitle is still null before onCreate binds the views, and in that case onCreate draws
        // the stored value later.
        if (mTvTitle != null) {
            showType();
        }
    }

    public void setMaxMoney(long maxMoney) {
        mMaxMoney = maxMoney;
        if (mTvMaxMoney != null) {
            showMaxMoney();
        }
    }

    private String getTypeName() {
        // Every title, hint and error text below takes its word from here, so all of them follow
        // mType.
        return mType == TYPE_REFUND_PRODUCT ? "退货" : "退款";
    }

    private void showType() {
        mTvTitle.setText(getTypeName());
        mEtReason.setHint(String.format("请填写%s原因", getTypeName()));
        mEtRefundText.setHint(String.format("%s说明（选填）", getTypeName()));
    }

    /**
     * The amount starts at the most that can be refunded.
     */
    private void showMaxMoney() {
        mTvMaxMoney.setText(String.format("最多可退%s", MoneyUtil.centToYuan¥StrNoZero(mMaxMoney)));
        // Confirming without edits therefore submits the limit itself, which passes the check in
        // onConfirm.
        mEtRefundMoney.setText(MoneyUtil.centToYuanStrNoZero(mMaxMoney));
    }

    @OnClick(R.id.tvConfirm)
    protected void onConfirm() {
        String reason = mEtReason.getText().toString().trim();
        if (TextUtils.isEmpty(reason)) {
            ToastUtil.error(String.format("请填写%s原因", getTypeName()));
            return;
        }
        String moneyText = mEtRefundMoney.getText().toString().trim();
        if (TextUtils.isEmpty(moneyText)) {
            ToastUtil.error("请输入退款金额");
            return;
        }
        long money;
        try {
            // Text that cannot be parsed ends here with an error toast rather than an uncaught
            // exception.
            money = MoneyUtil.yuanStrToCentLong(moneyText);
        } catch (NumberFormatException e) {
            ToastUtil.error("请输入正确的金额");
            return;
        }
        // Only amounts above the limit are refused. With mMaxMoney at 1000, a parsed 1000 passes
        // and 1001 is rejected.
        if (money > mMaxMoney) {
            ToastUtil.error(String.format("退款金额不能超过%s", MoneyUtil.centToYuan¥StrNoZero(mMaxMoney)));
            return;
        }
        // The dialog closes before the listener runs, and the optional note may reach the listener
        // as an empty string.
        dismiss();
        mListener.refundProduct(reason, mEtRefundText.getText().toString().trim(), money);
    }

    @OnClick(R.id.tvCancel)
    protected void onCancel() {
        dismiss();
    }

    public interface RefundProductListener {
        void refundProduct(String reason, String refundText, long refundMoney);
    }
}
