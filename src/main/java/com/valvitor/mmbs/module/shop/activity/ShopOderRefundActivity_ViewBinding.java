/*
 * Binds ShopOderRefundActivity's seven view fields from a root view and sends clicks on tvConfirm
 * to confirm through a debouncing listener. unbind clears those fields, removes the listener and
 * marks the binding as cleared.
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

public class ShopOderRefundActivity_ViewBinding<T extends ShopOderRefundActivity> implements Unbinder {
  protected T target;

  private View tvConfirmView;

  @UiThread
  public ShopOderRefundActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mOrderCodeTv = Utils.findRequiredViewAsType(source, R.id.orderCodeTv, "field 'mOrderCodeTv'", TextView.class);
    target.mOrderCreatDateTv = Utils.findRequiredViewAsType(source, R.id.orderCreatDateTv, "field 'mOrderCreatDateTv'", TextView.class);
    target.mOrderPayDateTv = Utils.findRequiredViewAsType(source, R.id.orderPayDateTv, "field 'mOrderPayDateTv'", TextView.class);
    // tvConfirm is both a field and a click target, so it is looked up once, cast into mTvConfirm,
    // and also kept in tvConfirmView for unbind.
    view = Utils.findRequiredView(source, R.id.tvConfirm, "field 'mTvConfirm' and method 'confirm'");
    target.mTvConfirm = Utils.castView(view, R.id.tvConfirm, "field 'mTvConfirm'", TextView.class);
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvRefundNum = Utils.findRequiredViewAsType(source, R.id.tvRefundNum, "field 'mTvRefundNum'", TextView.class);
    target.mTvRefundMoney = Utils.findRequiredViewAsType(source, R.id.tvRefundMoney, "field 'mTvRefundMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mOrderCodeTv = null;
    target.mOrderCreatDateTv = null;
    target.mOrderPayDateTv = null;
    target.mTvConfirm = null;
    target.mRecyclerView = null;
    target.mTvRefundNum = null;
    target.mTvRefundMoney = null;

    // Only the confirm view has a listener to detach; the other views are just cleared from the
    // activity's fields.
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;

    this.target = null;
  }
}
