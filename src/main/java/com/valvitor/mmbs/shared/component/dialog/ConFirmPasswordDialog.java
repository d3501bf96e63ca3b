/*
 * Collects a password in a centred dialog and passes it to the listener given at construction.
 * onConfirm rejects empty input with a toast; otherwise it clears the field, dismisses and then
 * calls the listener. onCancel clears the field and dismisses without calling the listener.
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
 * 输入支付密码。The typed password goes to the listener, which checks it with the server.
 */
public class ConFirmPasswordDialog extends Dialog {
    @BindView(R.id.etPassword)
    protected EditText mEtPassword;

    /**
     * Set once in the constructor; onConfirm calls it for every non-empty input.
     */
    private ConfirmPasswordListener mListener;

    public ConFirmPasswordDialog(Context context, ConfirmPasswordListener listener) {
        super(context, R.style.Theme_Light_Dialog);
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm_password);
        ButterKnife.bind(this);
        CommonUtil.initDialogWindow(getWindow(), Gravity.CENTER);
    }

    @OnClick(R.id.tvConfirm)
    protected void onConfirm() {
        String password = mEtPassword.getText().toString();
        // TextUtils.isEmpty rejects only empty text; a password made of spaces is passed on
        // unchanged.
        if (TextUtils.isEmpty(password)) {
            ToastUtil.error("请输入支付密码");
            return;
        }
        // The dialog is reused, so the next show starts empty.
        mEtPassword.setText("");
        dismiss();
        // The password was copied into a local before the field was cleared, so the listener still
        // receives the typed text.
        mListener.confrimPassword(password);
    }

    @OnClick(R.id.tvCancel)
    protected void onCancel() {
        // Cancel clears the field as well, matching the confirm path.
        mEtPassword.setText("");
        dismiss();
    }

    public interface ConfirmPasswordListener {
        void confrimPassword(String password);
    }
}
