/*
 * ButterKnife binding for StepSecondActivity. The constructor looks up the name and amount views
 * in source and assigns them to the activity's fields, and a debounced listener sends submit taps
 * to onSubmit. unbind clears the fields and the listener, then nulls target, so each binding can
 * be released once.
 */
package com.valvitor.mmbs.module.transfer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvitor.mmbs.R;

public class StepSecondActivity_ViewBinding<T extends StepSecondActivity> implements Unbinder {
  protected T target;

  private View viewTvSubmit;

  @UiThread
  public StepSecondActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'mTvName'", TextView.class);
    target.mEtMoney = Utils.findRequiredViewAsType(source, R.id.etMoney, "field 'mEtMoney'", EditText.class);
    // The submit view is kept in viewTvSubmit because unbind needs it to detach the listener.
    view = Utils.findRequiredView(source, R.id.tvSubmit, "method 'onSubmit'");
    viewTvSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmit();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvName = null;
    target.mEtMoney = null;

    viewTvSubmit.setOnClickListener(null);
    viewTvSubmit = null;

    this.target = null;
  }
}
