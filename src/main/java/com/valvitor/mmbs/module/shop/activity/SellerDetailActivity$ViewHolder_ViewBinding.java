/*
 * Wires the five views of the seller header from an inflated layout into a
 * SellerDetailActivity.ViewHolder, and releases them again in unbind.
 */
package com.valvitor.mmbs.module.shop.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.mmbs.R;

public class SellerDetailActivity$ViewHolder_ViewBinding<T extends SellerDetailActivity.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SellerDetailActivity$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the requested
    // class. mIvLevel is taken from R.id.tvLevel as an ImageView, so the layout must declare that
    // id on an image view.
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'mIvAvatar'", SimpleDraweeView.class);
    target.mIvLevel = Utils.findRequiredViewAsType(source, R.id.tvLevel, "field 'mIvLevel'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'mTvName'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'mTvPhone'", TextView.class);
    target.mTvFamilyNum = Utils.findRequiredViewAsType(source, R.id.tvFamilyNum, "field 'mTvFamilyNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvAvatar = null;
    target.mIvLevel = null;
    target.mTvName = null;
    target.mTvPhone = null;
    target.mTvFamilyNum = null;

    this.target = null;
  }
}
