/*
 * Attaches ten child views of the shop header layout to the fields of a
 * ShopDetailActivity.ViewHolder, and detaches them again later. The constructor looks up each view
 * by id in the given source view and stores it on the target. unbind nulls the same fields and
 * drops the target reference, so each instance binds one ViewHolder and can be unbound only once.
 */
package com.valvitor.mmbs.module.shop.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.mmbs.R;

/**
 * target is held only between construction and unbind, and is null afterwards.
 */
public class ShopDetailActivity$ViewHolder_ViewBinding<T extends ShopDetailActivity.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ShopDetailActivity$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is missing from
    // source or the view has another type, so the header layout must contain all ten ids.
    target.mRecyclerViewShopPhoto = Utils.findRequiredViewAsType(source, R.id.recyclerViewShopPhoto, "field 'mRecyclerViewShopPhoto'", RecyclerView.class);
    target.mTvShopPoto = Utils.findRequiredViewAsType(source, R.id.tvShopPoto, "field 'mTvShopPoto'", TextView.class);
    target.mLayoutHeader = Utils.findRequiredViewAsType(source, R.id.layoutHeader, "field 'mLayoutHeader'", LinearLayout.class);
    target.mTvShopPhone = Utils.findRequiredViewAsType(source, R.id.tvShopPhone, "field 'mTvShopPhone'", TextView.class);
    target.mTvShopHours = Utils.findRequiredViewAsType(source, R.id.tvShopHours, "field 'mTvShopHours'", TextView.class);
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'mIvAvatar'", SimpleDraweeView.class);
    target.mTvShopName = Utils.findRequiredViewAsType(source, R.id.tvShopName, "field 'mTvShopName'", TextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'mTvAddress'", TextView.class);
    target.mIvEdit = Utils.findRequiredViewAsType(source, R.id.ivEdit, "field 'mIvEdit'", ImageView.class);
    target.mTvSign = Utils.findRequiredViewAsType(source, R.id.tvSign, "field 'mTvSign'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws here instead of doing nothing, because the first call set target
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerViewShopPhoto = null;
    target.mTvShopPoto = null;
    target.mLayoutHeader = null;
    target.mTvShopPhone = null;
    target.mTvShopHours = null;
    target.mIvAvatar = null;
    target.mTvShopName = null;
    target.mTvAddress = null;
    target.mIvEdit = null;
    target.mTvSign = null;

    this.target = null;
  }
}
