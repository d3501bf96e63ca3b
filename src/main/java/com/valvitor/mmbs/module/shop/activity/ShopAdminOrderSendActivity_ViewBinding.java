/*
 * Binds the pick-up screen's views into a ShopAdminOrderSendActivity and connects its three
 * clickable views to allSelect and pickUp. The constructor finds and casts each required view by
 * id and keeps the clickable ones. unbind then detaches their listeners, nulls the activity's
 * fields and drops the target, and a second unbind throws.
 */
package com.valvitor.mmbs.module.shop.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvitor.mmbs.R;

public class ShopAdminOrderSendActivity_ViewBinding<T extends ShopAdminOrderSendActivity> implements Unbinder {
  protected T target;

  /**
   * These references exist only so unbind can remove the listeners from these views.
   */
  private View allSelectView;
  private View pickUpOrderShortageView;
  private View pickUpOrderSendView;

  @UiThread
  public ShopAdminOrderSendActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tvAllSelect, "field 'mAllSelect' and method 'allSelect'");
    target.mAllSelect = Utils.castView(view, R.id.tvAllSelect, "field 'mAllSelect'", TextView.class);
    allSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allSelect();
      }
    });
    target.mTvOrderCode = Utils.findRequiredViewAsType(source, R.id.tvOrderCode, "field 'mTvOrderCode'", TextView.class);
    target.mTvOrderCreatDate = Utils.findRequiredViewAsType(source, R.id.tvOrderCreatDate, "field 'mTvOrderCreatDate'", TextView.class);
    target.mTvOrderPayDate = Utils.findRequiredViewAsType(source, R.id.tvOrderPayDate, "field 'mTvOrderPayDate'", TextView.class);
    // Both pick-up views pass the clicked view p0 to pickUp, which tells them apart by id.
    // tvPickUpOrderShortage is also stored in a field, while tvPickUpOrderSend is bound only for
    // its click.
    view = Utils.findRequiredView(source, R.id.tvPickUpOrderShortage, "field 'mTvPickUpOrderShortage' and method 'pickUp'");
    target.mTvPickUpOrderShortage = Utils.castView(view, R.id.tvPickUpOrderShortage, "field 'mTvPickUpOrderShortage'", TextView.class);
    pickUpOrderShortageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pickUp(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPickUpOrderSend, "method 'pickUp'");
    pickUpOrderSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pickUp(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because target is nulled at the end of unbind, a repeated call fails here with an explicit
    // message.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mAllSelect = null;
    target.mTvOrderCode = null;
    target.mTvOrderCreatDate = null;
    target.mTvOrderPayDate = null;
    target.mTvPickUpOrderShortage = null;

    // Each listener captures target, so detaching it keeps the activity from staying reachable
    // through its view.
    allSelectView.setOnClickListener(null);
    allSelectView = null;
    pickUpOrderShortageView.setOnClickListener(null);
    pickUpOrderShortageView = null;
    pickUpOrderSendView.setOnClickListener(null);
    pickUpOrderSendView = null;

    this.target = null;
  }
}
