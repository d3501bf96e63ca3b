/*
 * Binds the phone field and a click on tvNext that calls onNext, and undoes both in unbind.
 */
package com.valvitor.mmbs.module.transfer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvitor.mmbs.R;

public class StepFirstActivity_ViewBinding<T extends StepFirstActivity> implements Unbinder {
  protected T target;

  private View viewTvNext;

  @UiThread
  public StepFirstActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'mEtPhone'", EditText.class);
    // tvNext has no field in the activity; only its click is bound, and the view is kept here so
    // the listener can be detached later.
    view = Utils.findRequiredView(source, R.id.tvNext, "method 'onNext'");
    viewTvNext = view;
    // The debounced listener drops rapid repeated taps, so a quick double tap on next starts one
    // lookup.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNext();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtPhone = null;

    // Removing the listener drops the view's reference to the activity before the view is
    // released.
    viewTvNext.setOnClickListener(null);
    viewTvNext = null;

    this.target = null;
  }
}
