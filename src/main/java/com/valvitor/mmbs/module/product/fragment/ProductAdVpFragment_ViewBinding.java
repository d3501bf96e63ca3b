/*
 * Binds ProductAdVpFragment's views: the constructor finds twelve views in source and groups them
 * into four three-element lists on the target, one list per view kind. ButterKnife.bind in the
 * fragment's onCreateView creates it, and the returned Unbinder's unbind, called in onDestroyView,
 * clears the four fields. Each list keeps the order of its ids, so index i always means the same
 * product slot in every list.
 */
package com.valvitor.mmbs.module.product.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.mmbs.R;

public class ProductAdVpFragment_ViewBinding<T extends ProductAdVpFragment> implements Unbinder {
  /**
   * Holds the bound fragment until unbind sets it to null.
   */
  protected T target;

  @UiThread
  public ProductAdVpFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from source or has a different view type,
    // and the quoted field name goes into that error message.
    target.mTvPrices = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.tvProductPrice1, "field 'mTvPrices'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tvProductPrice2, "field 'mTvPrices'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tvProductPrice3, "field 'mTvPrices'", TextView.class));
    target.mTvNames = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.tvProductName1, "field 'mTvNames'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tvProductName2, "field 'mTvNames'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tvProductName3, "field 'mTvNames'", TextView.class));
    target.mIvProducts = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.ivProductImg1, "field 'mIvProducts'", SimpleDraweeView.class), 
        Utils.findRequiredViewAsType(source, R.id.ivProductImg2, "field 'mIvProducts'", SimpleDraweeView.class), 
        Utils.findRequiredViewAsType(source, R.id.ivProductImg3, "field 'mIvProducts'", SimpleDraweeView.class));
    target.mLayoutProducts = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.layoutProduct1, "field 'mLayoutProducts'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.layoutProduct2, "field 'mLayoutProducts'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.layoutProduct3, "field 'mLayoutProducts'", LinearLayout.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind on the same binding throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvPrices = null;
    target.mTvNames = null;
    target.mIvProducts = null;
    target.mLayoutProducts = null;

    // Releasing the target lets the fragment be collected and makes any later unbind call throw.
    this.target = null;
  }
}
