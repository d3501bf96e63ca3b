/*
 * Finds ivPoster in the inflated layout and stores it in the fragment's mIvPoster field, then
 * clears that field again on unbind.
 */
package com.valvitor.mmbs.module.product.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.mmbs.R;

public class ProductQrcodeFragment_ViewBinding<T extends ProductQrcodeFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ProductQrcodeFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when ivPoster is absent from the layout or is not a
    // SimpleDraweeView.
    target.mIvPoster = Utils.findRequiredViewAsType(source, R.id.ivPoster, "field 'mIvPoster'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one has already dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvPoster = null;

    this.target = null;
  }
}
