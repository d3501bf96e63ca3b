/*
 * Connects a SelectAddressDialog to its layout. It stores the contacts and address text views on
 * the target. Taps on the confirm and close views go through debouncing listeners to onConfirm()
 * and onClose(). unbind() clears the target fields, detaches both listeners and drops the target,
 * and it throws if called again.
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

public class SelectAddressDialog_ViewBinding<T extends SelectAddressDialog> implements Unbinder {
  protected T target;

  /**
   * The confirm and close views are held only so unbind() can remove their listeners; the dialog
   * itself has no fields for them.
   */
  private View viewTvConfirm;

  private View viewTvClose;

  @UiThread
  public SelectAddressDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if the layout lacks the id or holds another
    // view class. A layout change therefore fails at bind time rather than later.
    target.mTvContacts = Utils.findRequiredViewAsType(source, R.id.tvContacts, "field 'mTvContacts'", TextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'mTvAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvConfirm, "method 'onConfirm'");
    viewTvConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirm();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvClose, "method 'onClose'");
    viewTvClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvContacts = null;
    target.mTvAddress = null;

    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;
    viewTvClose.setOnClickListener(null);
    viewTvClose = null;

    this.target = null;
  }
}
