/*
 * Connects ProductActivityDialog to its layout for ButterKnife. It fills the RecyclerView field
 * and routes debounced taps on the close view to onClose. unbind clears both and throws if called
 * again.
 */
package com.valvitor.mmbs.shared.component.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvitor.mmbs.R;

public class ProductActivityDialog_ViewBinding<T extends ProductActivityDialog> implements Unbinder {
  protected T target;

  private View viewTvClose;

  @UiThread
  public ProductActivityDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // setData sets its adapter on this field, so the field has a value only after bind has run in
    // onCreate.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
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

    target.mRecyclerView = null;

    viewTvClose.setOnClickListener(null);
    viewTvClose = null;

    this.target = null;
  }
}
