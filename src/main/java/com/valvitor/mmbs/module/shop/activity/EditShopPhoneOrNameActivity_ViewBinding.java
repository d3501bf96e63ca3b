/*
 * Binds the name/phone screen's text field and tip label to EditShopPhoneOrNameActivity and
 * forwards confirm-button clicks to onConfirm through a debouncing listener; unbind clears those
 * fields and the listener, and throws if run twice.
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

public class EditShopPhoneOrNameActivity_ViewBinding<T extends EditShopPhoneOrNameActivity> implements Unbinder {
  protected T target;

  /**
   * Only the confirm button keeps a view reference, since it is the only view with a listener to
   * remove.
   */
  private View confirmBtnView;

  @UiThread
  public EditShopPhoneOrNameActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mNicknameEt = Utils.findRequiredViewAsType(source, R.id.nicknameEt, "field 'mNicknameEt'", EditText.class);
    target.mTvEditTip = Utils.findRequiredViewAsType(source, R.id.tvEditTip, "field 'mTvEditTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.confirmBtn, "method 'onConfirm'");
    confirmBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mNicknameEt = null;
    target.mTvEditTip = null;

    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;

    this.target = null;
  }
}
