/*
 * Binds the slogan field, the confirm button and the length label to EditShopSignActivity and
 * forwards debounced confirm clicks to onConfirm; unbind nulls all three fields and removes the
 * listener, throwing if the bindings were already cleared.
 */
package com.valvitor.mmbs.module.shop.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvitor.mmbs.R;

public class EditShopSignActivity_ViewBinding<T extends EditShopSignActivity> implements Unbinder {
  protected T target;

  private View confirmBtnView;

  @UiThread
  public EditShopSignActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mEtSign = Utils.findRequiredViewAsType(source, R.id.etSign, "field 'mEtSign'", EditText.class);
    // The confirm button is both a field, which the activity enables and disables, and a click
    // target, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.confirmBtn, "field 'mConfirmBtn' and method 'onConfirm'");
    target.mConfirmBtn = Utils.castView(view, R.id.confirmBtn, "field 'mConfirmBtn'", TextView.class);
    confirmBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirm();
      }
    });
    target.mTvSignLength = Utils.findRequiredViewAsType(source, R.id.tvSignLength, "field 'mTvSignLength'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtSign = null;
    target.mConfirmBtn = null;
    target.mTvSignLength = null;

    // Only the confirm button has a listener to detach; the other two views are simply dropped
    // from the target.
    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;

    this.target = null;
  }
}
