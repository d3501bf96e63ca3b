/*
 * Adds click handling for the submit button on top of the bindings made by
 * BaseListActivity_ViewBinding. The constructor routes debounced taps on tvSubmit to
 * onViewClicked. unbind clears the base bindings first and then removes that listener.
 */
package com.valvitor.mmbs.module.pay;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.basic.BaseListActivity_ViewBinding;

public class SelectGiftListActivity_ViewBinding<T extends SelectGiftListActivity> extends BaseListActivity_ViewBinding<T> {
  private View view2131298328;

  @UiThread
  public SelectGiftListActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    view = Utils.findRequiredView(source, R.id.tvSubmit, "method 'onViewClicked'");
    view2131298328 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    super.unbind();
    view2131298328.setOnClickListener(null);
    view2131298328 = null;
  }
}
