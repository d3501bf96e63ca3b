/*
 * Connects CsDialog to its layout for ButterKnife. The phone label goes to mTvCsTel, and debounced
 * taps on the call and cancel views go to onCall and onCancel. unbind detaches the listeners and
 * clears the field and the target, and it throws if the binding is already cleared.
 */
package com.valvitor.mmbs.shared.component.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvitor.mmbs.R;

public class CsDialog_ViewBinding<T extends CsDialog> implements Unbinder {
  protected T target;

  private View viewTvCall;

  private View viewTvCancel;

  @UiThread
  public CsDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // onCreate writes the label text right after binding, so this lookup must succeed first.
    target.mTvCsTel = Utils.findRequiredViewAsType(source, R.id.tvCsTel, "field 'mTvCsTel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvCall, "method 'onCall'");
    viewTvCall = view;
    // Debouncing ignores a second tap that arrives before the first is handled, so the dialer is
    // started once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCall();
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvCsTel = null;

    viewTvCall.setOnClickListener(null);
    viewTvCall = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;

    this.target = null;
  }
}
