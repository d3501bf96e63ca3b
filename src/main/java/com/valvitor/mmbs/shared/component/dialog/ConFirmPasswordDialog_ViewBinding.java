/*
 * Connects ConFirmPasswordDialog to its layout for ButterKnife. It stores the password field and
 * routes taps on the confirm and cancel views to onConfirm and onCancel through debounced
 * listeners. unbind clears them exactly once.
 */
package com.valvitor.mmbs.shared.component.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvitor.mmbs.R;

public class ConFirmPasswordDialog_ViewBinding<T extends ConFirmPasswordDialog> implements Unbinder {
  protected T target;

  /**
   * The clickable views are held only so that unbind can detach their listeners.
   */
  private View viewTvConfirm;

  private View viewTvCancel;

  @UiThread
  public ConFirmPasswordDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws at bind time if etPassword is missing or is not an EditText.
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'mEtPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvConfirm, "method 'onConfirm'");
    viewTvConfirm = view;
    // Debouncing ignores a click that follows another one before the first has been handled.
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
    // A second unbind fails here because target is null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtPassword = null;

    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;

    this.target = null;
  }
}
