/*
 * Connects HomeMenuDialog's four menu views for ButterKnife. Close goes to onClose, while home,
 * cart and user all go to onMenuClicked with the tapped view, which picks the tab from that view's
 * id. No field is bound, so unbind only detaches the four listeners and clears the target, and a
 * second call throws.
 */
package com.valvitor.mmbs.shared.component.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvitor.mmbs.R;

public class HomeMenuDialog_ViewBinding<T extends HomeMenuDialog> implements Unbinder {
  protected T target;

  /**
   * Each clickable view is held only so that unbind can detach its listener.
   */
  private View viewTvMenuClose;

  private View viewTvMenuHome;

  private View viewTvMenuCart;

  private View viewTvMenuUser;

  @UiThread
  public HomeMenuDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tvMenuClose, "method 'onClose'");
    viewTvMenuClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMenuHome, "method 'onMenuClicked'");
    viewTvMenuHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing p0, the tapped view, lets one handler tell the three menu items apart by id.
        target.onMenuClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMenuCart, "method 'onMenuClicked'");
    viewTvMenuCart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMenuUser, "method 'onMenuClicked'");
    viewTvMenuUser = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after a previous unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    viewTvMenuClose.setOnClickListener(null);
    viewTvMenuClose = null;
    viewTvMenuHome.setOnClickListener(null);
    viewTvMenuHome = null;
    viewTvMenuCart.setOnClickListener(null);
    viewTvMenuCart = null;
    viewTvMenuUser.setOnClickListener(null);
    viewTvMenuUser = null;

    this.target = null;
  }
}
