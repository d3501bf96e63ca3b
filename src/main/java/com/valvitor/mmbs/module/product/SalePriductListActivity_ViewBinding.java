/*
 * Connects SalePriductListActivity's refresh layout and list fields to the views with matching ids
 * under a given root, and binds no click handlers. unbind nulls both fields and then this
 * binding's target, so a second call throws IllegalStateException.
 */
package com.valvitor.mmbs.module.product;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvitor.mmbs.R;

public class SalePriductListActivity_ViewBinding<T extends SalePriductListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SalePriductListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if either id is missing or has another view type; the quoted text names the field in
    // that error.
    target.mLayoutRefresh = Utils.findRequiredViewAsType(source, R.id.layoutRefresh, "field 'mLayoutRefresh'", SwipeRefreshLayout.class);
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'mRvList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLayoutRefresh = null;
    target.mRvList = null;

    this.target = null;
  }
}
