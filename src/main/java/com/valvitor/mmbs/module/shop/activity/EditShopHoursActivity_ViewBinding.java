/*
 * Connects the hours screen to EditShopHoursActivity: the constructor looks up both time labels
 * and the confirm button, stores the labels on the target and routes their clicks through
 * debouncing listeners to onViewClicked and onConfirm, while unbind reverses all of this and may
 * run only once.
 */
package com.valvitor.mmbs.module.shop.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvitor.mmbs.R;

public class EditShopHoursActivity_ViewBinding<T extends EditShopHoursActivity> implements Unbinder {
  protected T target;

  /**
   * These view references are kept so that unbind can remove the click listeners from the same
   * views.
   */
  private View startHoursView;

  private View endHoursView;

  private View confirmBtnView;

  @UiThread
  public EditShopHoursActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails, naming the quoted field and method, if the layout has no view with
    // this id.
    view = Utils.findRequiredView(source, R.id.tvStartHours, "field 'mTvStartTime' and method 'onViewClicked'");
    target.mTvStartTime = Utils.castView(view, R.id.tvStartHours, "field 'mTvStartTime'", TextView.class);
    startHoursView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both labels share onViewClicked, which tells them apart by view id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvEndHours, "field 'mTvEndTime' and method 'onViewClicked'");
    target.mTvEndTime = Utils.castView(view, R.id.tvEndHours, "field 'mTvEndTime'", TextView.class);
    endHoursView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirmBtn, "method 'onConfirm'");
    confirmBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first call nulls target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvStartTime = null;
    target.mTvEndTime = null;

    startHoursView.setOnClickListener(null);
    startHoursView = null;
    endHoursView.setOnClickListener(null);
    endHoursView = null;
    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;

    this.target = null;
  }
}
