/*
 * Connects a ShopOrderRefundProductDialog to its layout. It fills the title, the three input
 * fields and the limit label on the target. Taps on confirm and cancel go through debouncing
 * listeners to onConfirm() and onCancel(). The dialog's showType and showMaxMoney read these
 * fields, so binding has to finish before they run. unbind() nulls every field it set, detaches
 * both listeners and marks itself cleared.
 */
package com.valvitor.mmbs.shared.component.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvitor.mmbs.R;

public class ShopOrderRefundProductDialog_ViewBinding<T extends ShopOrderRefundProductDialog> implements Unbinder {
  protected T target;

  /**
   * Held only for unbind(), since the dialog has no fields for its confirm and cancel views.
   */
  private View viewTvConfirm;

  private View viewTvCancel;

  @UiThread
  public ShopOrderRefundProductDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing id, or a view of another class, throws here with the field name in the message.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.mEtReason = Utils.findRequiredViewAsType(source, R.id.etReason, "field 'mEtReason'", EditText.class);
    target.mEtRefundText = Utils.findRequiredViewAsType(source, R.id.etRefundText, "field 'mEtRefundText'", EditText.class);
    target.mEtRefundMoney = Utils.findRequiredViewAsType(source, R.id.etRefundMoney, "field 'mEtRefundMoney'", EditText.class);
    target.mTvMaxMoney = Utils.findRequiredViewAsType(source, R.id.tvMaxMoney, "field 'mTvMaxMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvConfirm, "method 'onConfirm'");
    viewTvConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirm();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCancel, "method 'onCancel'");
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // After the first call target is null, so a repeated unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mEtReason = null;
    target.mEtRefundText = null;
    target.mEtRefundMoney = null;
    target.mTvMaxMoney = null;

    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;

    this.target = null;
  }
}
