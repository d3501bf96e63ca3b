/*
 * Binds the views of a PickUpShopOrderDetailActivity layout to its sixteen view fields and clears
 * them again. The constructor looks up each id in the source view and casts the view to the
 * field's type. Each lookup fails with an exception quoting the field if the view is missing or
 * has another type. unbind nulls every field and marks the binding cleared. No click listeners are
 * attached, so the binding keeps no views of its own.
 */
package com.valvitor.mmbs.module.shop.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.mmbs.R;

public class PickUpShopOrderDetailActivity_ViewBinding<T extends PickUpShopOrderDetailActivity> implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null means the binding was already cleared.
   */
  protected T target;

  @UiThread
  public PickUpShopOrderDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mStoreNameTv = Utils.findRequiredViewAsType(source, R.id.storeNameTv, "field 'mStoreNameTv'", TextView.class);
    target.mCreateDateTv = Utils.findRequiredViewAsType(source, R.id.createDateTv, "field 'mCreateDateTv'", TextView.class);
    target.mPayWayTv = Utils.findRequiredViewAsType(source, R.id.payWayTv, "field 'mPayWayTv'", TextView.class);
    target.mTvPayMoney = Utils.findRequiredViewAsType(source, R.id.tvPayMoney, "field 'mTvPayMoney'", TextView.class);
    target.mTvTicket = Utils.findRequiredViewAsType(source, R.id.tvTicket, "field 'mTvTicket'", TextView.class);
    target.mLayoutTicket = Utils.findRequiredViewAsType(source, R.id.layoutTicket, "field 'mLayoutTicket'", LinearLayout.class);
    target.mTvShopGold = Utils.findRequiredViewAsType(source, R.id.tvShopGold, "field 'mTvShopGold'", TextView.class);
    target.mProductTotalTv = Utils.findRequiredViewAsType(source, R.id.productTotalTv, "field 'mProductTotalTv'", TextView.class);
    target.mCouponTv = Utils.findRequiredViewAsType(source, R.id.couponTv, "field 'mCouponTv'", TextView.class);
    target.mPayMoneyTv = Utils.findRequiredViewAsType(source, R.id.payMoneyTv, "field 'mPayMoneyTv'", TextView.class);
    target.mLayoutConpon = Utils.findRequiredViewAsType(source, R.id.layoutConpon, "field 'mLayoutConpon'", LinearLayout.class);
    target.mLayoutRatio = Utils.findRequiredViewAsType(source, R.id.layoutRatio, "field 'mLayoutRatio'", LinearLayout.class);
    target.mTvRatioPrice = Utils.findRequiredViewAsType(source, R.id.tvRatioPrice, "field 'mTvRatioPrice'", TextView.class);
    // ivAvatar is a Fresco SimpleDraweeView, the type the activity later passes to
    // FrescoUtil.setImageSmall.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", SimpleDraweeView.class);
    target.mOrderCodeTv = Utils.findRequiredViewAsType(source, R.id.orderCodeTv, "field 'mOrderCodeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Rejects a second call; without this check the nulling below would run on a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling releases the activity's references to these views; any use of the fields after
    // unbind sees null.
    target.mRecyclerView = null;
    target.mStoreNameTv = null;
    target.mCreateDateTv = null;
    target.mPayWayTv = null;
    target.mTvPayMoney = null;
    target.mTvTicket = null;
    target.mLayoutTicket = null;
    target.mTvShopGold = null;
    target.mProductTotalTv = null;
    target.mCouponTv = null;
    target.mPayMoneyTv = null;
    target.mLayoutConpon = null;
    target.mLayoutRatio = null;
    target.mTvRatioPrice = null;
    target.ivAvatar = null;
    target.mOrderCodeTv = null;

    // Cleared after the fields, so a later unbind hits the check above.
    this.target = null;
  }
}
