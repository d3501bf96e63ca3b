/*
 * Links ShopProductAdminSortFragment's bound fields and its Sort click to the inflated view
 * through ButterKnife. The constructor looks up the recycler view, the top button and the sort
 * button, which must all exist in the layout, and routes debounced clicks to sort(). unbind clears
 * these again.
 */
package com.valvitor.mmbs.module.shop.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvitor.mmbs.R;

public class ShopProductAdminSortFragment_ViewBinding<T extends ShopProductAdminSortFragment> implements Unbinder {
  protected T target;

  private View tvSort;

  @UiThread
  public ShopProductAdminSortFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mIvFabTop = Utils.findRequiredViewAsType(source, R.id.ivFabTop, "field 'mIvFabTop'", ImageView.class);
    View view;
    // The sort view is kept in a field so that unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.tvSort, "method 'sort'");
    tvSort = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sort();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mIvFabTop = null;

    tvSort.setOnClickListener(null);
    tvSort = null;

    this.target = null;
  }
}
