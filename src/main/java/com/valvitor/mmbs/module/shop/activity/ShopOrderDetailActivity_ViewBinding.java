/*
 * Connects a shop order detail screen to its layout: the constructor looks up each required view
 * in the source hierarchy, stores it in a field of the target activity, and attaches debounced
 * click handlers to four text views that forward to target methods. unbind() reverses this by
 * nulling every target field, detaching the four listeners and dropping the target. The
 * constructor must run first, and unbind() may run only once per instance, since a second call
 * throws.
 */
package com.valvitor.mmbs.module.shop.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvitor.mmbs.R;

/**
 * Implements Unbinder so the owner can release all view references with one call; T allows any
 * ShopOrderDetailActivity subclass as target.
 */
public class ShopOrderDetailActivity_ViewBinding<T extends ShopOrderDetailActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind(); unbind() uses null here to detect that bindings
   * were already cleared.
   */
  protected T target;

  /**
   * Holds the remark view so unbind() can remove its click listener after the target field is
   * cleared.
   */
  private View view2131298246;

  private View view2131298227;

  private View view2131298223;

  private View view2131298171;

  /**
   * Each lookup throws if the id is missing from source or the view has the wrong type, so the
   * layout must contain every listed view; target fields are assigned directly and must therefore
   * be accessible from this package.
   */
  @UiThread
  public ShopOrderDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTvRatio = Utils.findRequiredViewAsType(source, R.id.tvRatio, "field 'mTvRatio'", TextView.class);
    target.mTvRatioPrice = Utils.findRequiredViewAsType(source, R.id.tvRatioPrice, "field 'mTvRatioPrice'", TextView.class);
    target.mLayoutRatio = Utils.findRequiredViewAsType(source, R.id.layoutRatio, "field 'mLayoutRatio'", LinearLayout.class);
    target.mLayoutConpon = Utils.findRequiredViewAsType(source, R.id.layoutConpon, "field 'mLayoutConpon'", LinearLayout.class);
    target.mLayoutMoney = Utils.findRequiredViewAsType(source, R.id.layoutMoney, "field 'mLayoutMoney'", LinearLayout.class);
    target.mTvMoneyTag = Utils.findRequiredViewAsType(source, R.id.tvMoneyTag, "field 'mTvMoneyTag'", TextView.class);
    target.layoutPayMoney = Utils.findRequiredViewAsType(source, R.id.layoutPayMoney, "field 'layoutPayMoney'", LinearLayout.class);
    // Shared local for the four clickable views: each is found once as a plain View, cast for the
    // field, and reused for the listener, so the field and the handler refer to the same view.
    View view;
    // The description names both the field and the handler, so a missing view reports both uses in
    // the exception message.
    view = Utils.findRequiredView(source, R.id.tvRemark, "field 'mTvRemark' and method 'remark'");
    target.mTvRemark = Utils.castView(view, R.id.tvRemark, "field 'mTvRemark'", TextView.class);
    view2131298246 = view;
    // DebouncingOnClickListener drops further clicks until it re-enables itself after a click, so
    // a fast double tap calls remark() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The anonymous listener captures the final target parameter, so it keeps the activity
        // reachable for as long as the view holds the listener.
        target.remark();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRefundProduct, "field 'mTvRefundProduct' and method 'refundProduct'");
    target.mTvRefundProduct = Utils.castView(view, R.id.tvRefundProduct, "field 'mTvRefundProduct'", TextView.class);
    view2131298227 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refundProduct();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRefundMoney, "field 'mTvRefundMoney' and method 'refundMoney'");
    target.mTvRefundMoney = Utils.castView(view, R.id.tvRefundMoney, "field 'mTvRefundMoney'", TextView.class);
    view2131298223 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refundMoney();
      }
    });
    // Same pattern as the remark and refund views: the pickup view becomes mTvPickUp and its
    // clicks call pickUp().
    view = Utils.findRequiredView(source, R.id.tvPickUp, "field 'mTvPickUp' and method 'pickUp'");
    target.mTvPickUp = Utils.castView(view, R.id.tvPickUp, "field 'mTvPickUp'", TextView.class);
    view2131298171 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pickUp();
      }
    });
    // The rest are display-only views with no handlers, so they need no stored copy for unbind().
    target.mStatusTv = Utils.findRequiredViewAsType(source, R.id.statusTv, "field 'mStatusTv'", TextView.class);
    target.mOrderCodeTv = Utils.findRequiredViewAsType(source, R.id.orderCodeTv, "field 'mOrderCodeTv'", TextView.class);
    target.mStoreNameTv = Utils.findRequiredViewAsType(source, R.id.storeNameTv, "field 'mStoreNameTv'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mBuyerRemarkLayout = Utils.findRequiredViewAsType(source, R.id.buyerRemarkLayout, "field 'mBuyerRemarkLayout'", LinearLayout.class);
    target.mBuyerRemarkTv = Utils.findRequiredViewAsType(source, R.id.buyerRemarkTv, "field 'mBuyerRemarkTv'", TextView.class);
    target.mSellerRemarkLayout = Utils.findRequiredViewAsType(source, R.id.sellerRemarkLayout, "field 'mSellerRemarkLayout'", LinearLayout.class);
    target.mSellerRemarkTv = Utils.findRequiredViewAsType(source, R.id.sellerRemarkTv, "field 'mSellerRemarkTv'", TextView.class);
    target.mCreateDateTv = Utils.findRequiredViewAsType(source, R.id.createDateTv, "field 'mCreateDateTv'", TextView.class);
    target.mPayWayTv = Utils.findRequiredViewAsType(source, R.id.payWayTv, "field 'mPayWayTv'", TextView.class);
    target.mProductTotalTv = Utils.findRequiredViewAsType(source, R.id.productTotalTv, "field 'mProductTotalTv'", TextView.class);
    target.mCouponTv = Utils.findRequiredViewAsType(source, R.id.couponTv, "field 'mCouponTv'", TextView.class);
    target.mPayMoneyTv = Utils.findRequiredViewAsType(source, R.id.payMoneyTv, "field 'mPayMoneyTv'", TextView.class);
    target.mTvShopAddress = Utils.findRequiredViewAsType(source, R.id.tvShopAddress, "field 'mTvShopAddress'", TextView.class);
    target.mTvShopPhone = Utils.findRequiredViewAsType(source, R.id.tvShopPhone, "field 'mTvShopPhone'", TextView.class);
    target.mTvShopGold = Utils.findRequiredViewAsType(source, R.id.tvShopGold, "field 'mTvShopGold'", TextView.class);
    target.mTvTicket = Utils.findRequiredViewAsType(source, R.id.tvTicket, "field 'mTvTicket'", TextView.class);
    target.mLayoutTicket = Utils.findRequiredViewAsType(source, R.id.layoutTicket, "field 'mLayoutTicket'", LinearLayout.class);
    target.mLayoutShopGold = Utils.findRequiredViewAsType(source, R.id.layoutShopGold, "field 'mLayoutShopGold'", LinearLayout.class);
    target.mTvPayMoney = Utils.findRequiredViewAsType(source, R.id.tvPayMoney, "field 'mTvPayMoney'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'mTvPhone'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'mTvName'", TextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'mTvAddress'", TextView.class);
    target.mLayoutReceiv = Utils.findRequiredViewAsType(source, R.id.layoutReceiv, "field 'mLayoutReceiv'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind(), or one after target was cleared, fails fast here before any field is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field lets the activity outlive its views without keeping the old layout in
    // memory.
    target.mTvRatio = null;
    target.mTvRatioPrice = null;
    target.mLayoutRatio = null;
    target.mLayoutConpon = null;
    target.mLayoutMoney = null;
    target.mTvMoneyTag = null;
    target.layoutPayMoney = null;
    target.mTvRemark = null;
    target.mTvRefundProduct = null;
    target.mTvRefundMoney = null;
    target.mTvPickUp = null;
    target.mStatusTv = null;
    target.mOrderCodeTv = null;
    target.mStoreNameTv = null;
    target.mRecyclerView = null;
    target.mBuyerRemarkLayout = null;
    target.mBuyerRemarkTv = null;
    target.mSellerRemarkLayout = null;
    target.mSellerRemarkTv = null;
    target.mCreateDateTv = null;
    target.mPayWayTv = null;
    target.mProductTotalTv = null;
    target.mCouponTv = null;
    target.mPayMoneyTv = null;
    target.mTvShopAddress = null;
    target.mTvShopPhone = null;
    target.mTvShopGold = null;
    target.mTvTicket = null;
    target.mLayoutTicket = null;
    target.mLayoutShopGold = null;
    target.mTvPayMoney = null;
    target.mTvPhone = null;
    target.mTvName = null;
    target.mTvAddress = null;
    target.mLayoutReceiv = null;

    // Listeners are removed because each one references target; leaving them would let these views
    // keep the activity reachable.
    view2131298246.setOnClickListener(null);
    view2131298246 = null;
    view2131298227.setOnClickListener(null);
    view2131298227 = null;
    view2131298223.setOnClickListener(null);
    view2131298223 = null;
    view2131298171.setOnClickListener(null);
    view2131298171 = null;

    // Cleared last so that a later unbind() hits the IllegalStateException above instead of
    // calling methods on null views.
    this.target = null;
  }
}
