/*
 * Binds the ticket list activity's recycler view, refresh layout, empty-state view and withdrawal
 * button, and routes a click on that button to onMTransferTvClicked. The button is also kept here,
 * so unbind can remove its listener after clearing the activity's fields. unbind must not run
 * twice.
 */
package com.valvitor.mmbs.module.ticket.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvitor.mmbs.R;

public class TicketListActivity_ViewBinding<T extends TicketListActivity> implements Unbinder {
  protected T target;

  /**
   * This field is held only so that unbind can detach the click listener.
   */
  private View viewWithdrawalTv;

  @UiThread
  public TicketListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    // noDataLayout is bound as a plain View, so its layout type can change without touching this
    // class.
    target.mNoDataLayout = Utils.findRequiredView(source, R.id.noDataLayout, "field 'mNoDataLayout'");
    view = Utils.findRequiredView(source, R.id.withdrawalTv, "field 'mWithdrawalTv' and method 'onMTransferTvClicked'");
    target.mWithdrawalTv = Utils.castView(view, R.id.withdrawalTv, "field 'mWithdrawalTv'", TextView.class);
    viewWithdrawalTv = view;
    // The debounced listener drops rapid repeated taps on the withdrawal button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMTransferTvClicked();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mNoDataLayout = null;
    target.mWithdrawalTv = null;

    // Removing the listener drops the button's reference to the activity before the view itself is
    // released.
    viewWithdrawalTv.setOnClickListener(null);
    viewWithdrawalTv = null;

    this.target = null;
  }
}
