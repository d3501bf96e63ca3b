/*
 * Wires the ShareDialog layout to its click handlers. Four share views all call onShareClicked
 * with the tapped view, and the cancel view calls onCancel. No view is stored on the dialog. The
 * binding keeps each clickable view itself so unbind() can remove its listener, then clears the
 * target so that a second unbind throws.
 */
package com.valvitor.mmbs.shared.component.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvitor.mmbs.R;

public class ShareDialog_ViewBinding<T extends ShareDialog> implements Unbinder {
  /**
   * Non-null from construction until unbind(), which uses it as the already-cleared marker.
   */
  protected T target;

  /**
   * One field per clickable view, each needed only by unbind().
   */
  private View viewTvShareWeixin;

  private View viewTvShareCircle;

  private View viewTvShareQQ;

  private View viewTvShareQzone;

  private View viewTvCancel;

  @UiThread
  public ShareDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tvShareWeixin, "method 'onShareClicked'");
    viewTvShareWeixin = view;
    // The clicked view is forwarded because onShareClicked picks the platform from its id. Passing
    // any other view here would share to the wrong target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvShareCircle, "method 'onShareClicked'");
    viewTvShareCircle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvShareQQ, "method 'onShareClicked'");
    viewTvShareQQ = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvShareQzone, "method 'onShareClicked'");
    viewTvShareQzone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClicked(p0);
      }
    });
    // Cancel is the only handler here that takes no view argument.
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
    // This check runs first, so nothing is touched when the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    viewTvShareWeixin.setOnClickListener(null);
    viewTvShareWeixin = null;
    viewTvShareCircle.setOnClickListener(null);
    viewTvShareCircle = null;
    viewTvShareQQ.setOnClickListener(null);
    viewTvShareQQ = null;
    viewTvShareQzone.setOnClickListener(null);
    viewTvShareQzone = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;

    this.target = null;
  }
}
