/*
 * The two clickable views, tvGetMsg and tvConfirm, are found once and cast into their fields. The
 * same objects also receive the listeners and are kept in private fields for unbind. unbind first
 * nulls all five activity fields, then removes both listeners, and ends with target null, so the
 * binding can be released only once.
 */
package com.valvitor.mmbs.module.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvitor.mmbs.R;

/**
 * Binds the phone, code and password fields; the code and confirm buttons get listeners, which
 * unbind removes.
 */
public class BindPhoneActivity_ViewBinding<T extends BindPhoneActivity> implements Unbinder {
  protected T target;

  private View tvGetMsgView;

  private View tvConfirmView;

  @UiThread
  public BindPhoneActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'mEtPhone'", EditText.class);
    target.mEtMsgCode = Utils.findRequiredViewAsType(source, R.id.etMsgCode, "field 'mEtMsgCode'", EditText.class);
    // The view is found first and then cast, so the same object becomes mTvGetMsg and the tap
    // target. A missing or wrongly typed view fails with this description.
    view = Utils.findRequiredView(source, R.id.tvGetMsg, "field 'mTvGetMsg' and method 'onGetMsgClicked'");
    target.mTvGetMsg = Utils.castView(view, R.id.tvGetMsg, "field 'mTvGetMsg'", TextView.class);
    tvGetMsgView = view;
    // DebouncingOnClickListener turns rapid repeat taps into one call, so a double tap does not
    // send two code requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGetMsgClicked();
      }
    });
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'mEtPassword'", EditText.class);
    // tvConfirm follows the same pattern, serving as both mTvConfirm and the onConfirmClicked
    // target.
    view = Utils.findRequiredView(source, R.id.tvConfirm, "field 'mTvConfirm' and method 'onConfirmClicked'");
    target.mTvConfirm = Utils.castView(view, R.id.tvConfirm, "field 'mTvConfirm'", TextView.class);
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so repeated calls are rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtPhone = null;
    target.mEtMsgCode = null;
    target.mTvGetMsg = null;
    target.mEtPassword = null;
    target.mTvConfirm = null;

    // The kept views are needed here because the fields on target were already nulled above.
    tvGetMsgView.setOnClickListener(null);
    tvGetMsgView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;

    this.target = null;
  }
}
