/*
 * Binds click handling for GroupMenuDialog. The constructor finds four views by id in the root and
 * gives each a debounced listener. The close view calls onMTvMenuCloseClicked, and the other three
 * call onViewClicked with the tapped view so it can switch on its id. Each view is kept in a field
 * so unbind can remove its listener.
 */
package com.valvitor.mmbs.module.newGroup.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvitor.mmbs.R;

public class GroupMenuDialog_ViewBinding<T extends GroupMenuDialog> implements Unbinder {
  protected T target;

  private View view2131298119;

  private View view2131298129;

  private View view2131298128;

  private View view2131298125;

  @UiThread
  public GroupMenuDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tvMenuClose, "method 'onMTvMenuCloseClicked'");
    view2131298119 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMTvMenuCloseClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMenuWeb, "method 'onViewClicked'");
    view2131298129 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view p0 is forwarded because one handler serves three entries and tells them
        // apart by getId().
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMenuVideo, "method 'onViewClicked'");
    view2131298128 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMenuRecord, "method 'onViewClicked'");
    view2131298125 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of the first unbind, so calling it twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    view2131298119.setOnClickListener(null);
    view2131298119 = null;
    view2131298129.setOnClickListener(null);
    view2131298129 = null;
    view2131298128.setOnClickListener(null);
    view2131298128 = null;
    view2131298125.setOnClickListener(null);
    view2131298125 = null;

    // Clearing target last lets the check above reject any later unbind.
    this.target = null;
  }
}
