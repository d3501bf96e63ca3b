/*
 * Wires the order detail screen's views and click handlers into an OrderDetailActivity instance,
 * and later undoes that wiring. The constructor looks up each view by id inside a given root view
 * and stores it straight into a field of the target. For seventeen of those views it also installs
 * a click listener that forwards to a handler method on the target. The binder keeps its own
 * references to those clickable views, because unbind nulls the target's fields first and then
 * still needs handles to detach the listeners. The expected call order is: construct once, then
 * unbind once; a second unbind throws.
 */
package com.valvitor.mmbs.module.order;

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
 * Generic over T so the same binder serves OrderDetailActivity or any subclass of it. The target's
 * view fields and click methods must be reachable from this package, since they are assigned and
 * called directly here.
 */
public class OrderDetailActivity_ViewBinding<T extends OrderDetailActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind finishes; unbind uses null here as its marker that
   * bindings were already cleared. Protected so a subclass binder can reach the same target.
   */
  protected T target;

  /**
   * Binder-owned references to the clickable views, one per listener installed in the constructor,
   * seventeen in all. They duplicate the target's fields on purpose: unbind clears those fields
   * before it removes listeners, so these are the only handles left to call
   * setOnClickListener(null) on.
   */
  private View mItemShitView;

  private View mTvAgressRefundGoodsView;

  private View mTvAgressRefundMoneyView;

  private View mTvReceiveRefundGoddsView;

  private View mItemCancelRefundMoneyView;

  private View mItemCancelRefundGoodsView;

  private View mItemCheckGroupBuyView;

  private View mItemGoGroupBuyView;

  private View mTvOrderExpressCodeView;

  private View mTvCSView;

  private View mAddRefundGoodInfoBtnView;

  private View mCancelBtnView;

  private View mPayBtnView;

  private View mApplyRefundMoneyBtnView;

  private View mApplyRefundGoodsBtnView;

  private View mViewExpressBtnView;

  private View mOrderFinishBtnView;

  /**
   * Runs on the main thread, as it touches views. Every lookup here is required: if an id is
   * absent from the inflated layout, or the view found has a different class than expected,
   * construction stops with an IllegalStateException. The message is built from the quoted
   * description string, and the fields after the failing one stay unassigned.
   */
  @UiThread
  public OrderDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Scratch holder reused for each clickable view: it keeps the untyped View for listener
    // wiring, while the typed cast goes to the target field.
    View view;
    // Plain lookups like this one do find and cast in a single call and install no listener.
    target.mTvScore = Utils.findRequiredViewAsType(source, R.id.tvScore, "field 'mTvScore'", TextView.class);
    target.mLayoutScore = Utils.findRequiredViewAsType(source, R.id.layoutScore, "field 'mLayoutScore'", LinearLayout.class);
    target.mTvRatio = Utils.findRequiredViewAsType(source, R.id.tvRatio, "field 'mTvRatio'", TextView.class);
    target.mTvRatioPrice = Utils.findRequiredViewAsType(source, R.id.tvRatioPrice, "field 'mTvRatioPrice'", TextView.class);
    target.mLayoutRatio = Utils.findRequiredViewAsType(source, R.id.layoutRatio, "field 'mLayoutRatio'", LinearLayout.class);
    // Each clickable view takes the same steps: find the raw view, cast it into the target's
    // field, remember it in the binder's own field for unbind, then attach the listener. The
    // description names both the field and the method, so a failure message says which binding
    // broke.
    view = Utils.findRequiredView(source, R.id.itemShit, "field 'mItemShit' and method 'onViewClicked'");
    target.mItemShit = Utils.castView(view, R.id.itemShit, "field 'mItemShit'", TextView.class);
    mItemShitView = view;
    // DebouncingOnClickListener filters repeat clicks that arrive in quick succession before
    // calling doClick. Keep this wrapper for new buttons so a fast double tap does not run an
    // action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls the no-argument onViewClicked. The two cancel-refund items below call an overload
        // that takes a View, so the target declares both forms.
        target.onViewClicked();
      }
    });
    // The agree-refund-goods, agree-refund-money and receive-refund-goods views each map to their
    // own no-argument handler, one view per method.
    view = Utils.findRequiredView(source, R.id.tvAgressRefundGoods, "field 'mTvAgressRefundGoods' and method 'onMTvAgressRefundGoodsClicked'");
    target.mTvAgressRefundGoods = Utils.castView(view, R.id.tvAgressRefundGoods, "field 'mTvAgressRefundGoods'", TextView.class);
    mTvAgressRefundGoodsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMTvAgressRefundGoodsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAgressRefundMoney, "field 'mTvAgressRefundMoney' and method 'onMTvAgressRefundMoneyClicked'");
    target.mTvAgressRefundMoney = Utils.castView(view, R.id.tvAgressRefundMoney, "field 'mTvAgressRefundMoney'", TextView.class);
    mTvAgressRefundMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMTvAgressRefundMoneyClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvReceiveRefundGodds, "field 'mTvReceiveRefundGodds' and method 'onMTvReceiveRefundGoddsClicked'");
    target.mTvReceiveRefundGodds = Utils.castView(view, R.id.tvReceiveRefundGodds, "field 'mTvReceiveRefundGodds'", TextView.class);
    mTvReceiveRefundGoddsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMTvReceiveRefundGoddsClicked();
      }
    });
    target.mLayoutConpon = Utils.findRequiredViewAsType(source, R.id.layoutConpon, "field 'mLayoutConpon'", LinearLayout.class);
    // mItemCancelRefundMoney and mItemCancelRefundGoods share the single handler
    // onViewClicked(View). Passing the clicked view on is what allows one method to tell the two
    // items apart.
    view = Utils.findRequiredView(source, R.id.itemCancelRefundMoney, "field 'mItemCancelRefundMoney' and method 'onViewClicked'");
    target.mItemCancelRefundMoney = Utils.castView(view, R.id.itemCancelRefundMoney, "field 'mItemCancelRefundMoney'", TextView.class);
    mItemCancelRefundMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Forwards the listener's argument unchanged.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.itemCancelRefundGoods, "field 'mItemCancelRefundGoods' and method 'onViewClicked'");
    target.mItemCancelRefundGoods = Utils.castView(view, R.id.itemCancelRefundGoods, "field 'mItemCancelRefundGoods'", TextView.class);
    mItemCancelRefundGoodsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // itemCheckGroupBuy and itemGoGroupBuy both call itemGoGroupBuy with no argument. A click on
    // either produces the identical call, and the handler receives nothing that tells the two
    // apart.
    view = Utils.findRequiredView(source, R.id.itemCheckGroupBuy, "field 'mItemCheckGroupBuy' and method 'itemGoGroupBuy'");
    target.mItemCheckGroupBuy = Utils.castView(view, R.id.itemCheckGroupBuy, "field 'mItemCheckGroupBuy'", TextView.class);
    mItemCheckGroupBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.itemGoGroupBuy();
      }
    });
    view = Utils.findRequiredView(source, R.id.itemGoGroupBuy, "field 'mItemGoGroupBuy' and method 'itemGoGroupBuy'");
    target.mItemGoGroupBuy = Utils.castView(view, R.id.itemGoGroupBuy, "field 'mItemGoGroupBuy'", TextView.class);
    mItemGoGroupBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.itemGoGroupBuy();
      }
    });
    // The money and seller sections bound from here are display-only; two RecyclerViews get no
    // adapter or layout manager in this binder.
    target.mLayoutMoney = Utils.findRequiredViewAsType(source, R.id.layoutMoney, "field 'mLayoutMoney'", LinearLayout.class);
    target.mTvSellerBuyerPayMoney = Utils.findRequiredViewAsType(source, R.id.tvSellerBuyerPayMoney, "field 'mTvSellerBuyerPayMoney'", TextView.class);
    target.mRvSellerProduct1 = Utils.findRequiredViewAsType(source, R.id.rvSellerProduct1, "field 'mRvSellerProduct1'", RecyclerView.class);
    target.mTvSellerFeight1 = Utils.findRequiredViewAsType(source, R.id.tvSellerFeight1, "field 'mTvSellerFeight1'", TextView.class);
    target.mTvSellerRecevieMoney = Utils.findRequiredViewAsType(source, R.id.tvSellerRecevieMoney, "field 'mTvSellerRecevieMoney'", TextView.class);
    target.mRvSellerProduct2 = Utils.findRequiredViewAsType(source, R.id.rvSellerProduct2, "field 'mRvSellerProduct2'", RecyclerView.class);
    target.mTvSellerFeight2 = Utils.findRequiredViewAsType(source, R.id.tvSellerFeight2, "field 'mTvSellerFeight2'", TextView.class);
    target.mLayoutSeller = Utils.findRequiredViewAsType(source, R.id.layoutSeller, "field 'mLayoutSeller'", LinearLayout.class);
    target.mTvMoneyTag = Utils.findRequiredViewAsType(source, R.id.tvMoneyTag, "field 'mTvMoneyTag'", TextView.class);
    // tvOrderExpressCode and itemViewExpressBtn, further down, are both routed to viewExpress, so
    // two separate views lead to the same action.
    view = Utils.findRequiredView(source, R.id.tvOrderExpressCode, "field 'mTvOrderExpressCode' and method 'viewExpress'");
    target.mTvOrderExpressCode = Utils.castView(view, R.id.tvOrderExpressCode, "field 'mTvOrderExpressCode'", TextView.class);
    mTvOrderExpressCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewExpress();
      }
    });
    target.mLayoutOrderExpressCode = Utils.findRequiredViewAsType(source, R.id.layoutOrderExpressCode, "field 'mLayoutOrderExpressCode'", LinearLayout.class);
    // onGoCS is reached only from mTvCS within this binder.
    view = Utils.findRequiredView(source, R.id.tvCS, "field 'mTvCS' and method 'onGoCS'");
    target.mTvCS = Utils.castView(view, R.id.tvCS, "field 'mTvCS'", TextView.class);
    mTvCSView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoCS();
      }
    });
    target.mTvShareGoko = Utils.findRequiredViewAsType(source, R.id.tvShareGoko, "field 'mTvShareGoko'", TextView.class);
    target.mLayoutShareGoko = Utils.findRequiredViewAsType(source, R.id.layoutShareGoko, "field 'mLayoutShareGoko'", LinearLayout.class);
    target.mStatusTv = Utils.findRequiredViewAsType(source, R.id.statusTv, "field 'mStatusTv'", TextView.class);
    target.mRefundGoodTipsTv = Utils.findRequiredViewAsType(source, R.id.refundGoodTipsTv, "field 'mRefundGoodTipsTv'", TextView.class);
    target.mOrderCodeTv = Utils.findRequiredViewAsType(source, R.id.orderCodeTv, "field 'mOrderCodeTv'", TextView.class);
    // The target field is named mAddRefundGoodInfoBtn, but the layout id is
    // addRefundGoodExpressBtn. This line alone pairs them, so renaming either side means updating
    // it here.
    view = Utils.findRequiredView(source, R.id.addRefundGoodExpressBtn, "field 'mAddRefundGoodInfoBtn' and method 'addRefundGoodExpress'");
    target.mAddRefundGoodInfoBtn = Utils.castView(view, R.id.addRefundGoodExpressBtn, "field 'mAddRefundGoodInfoBtn'", TextView.class);
    mAddRefundGoodInfoBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addRefundGoodExpress();
      }
    });
    target.mRefundLayout = Utils.findRequiredViewAsType(source, R.id.refundLayout, "field 'mRefundLayout'", LinearLayout.class);
    target.mRefundReasonLabelTv = Utils.findRequiredViewAsType(source, R.id.refundReasonLabelTv, "field 'mRefundReasonLabelTv'", TextView.class);
    target.refundReasonValueTv = Utils.findRequiredViewAsType(source, R.id.refundReasonValueTv, "field 'refundReasonValueTv'", TextView.class);
    target.refundApplyMoneyLabelTv = Utils.findRequiredViewAsType(source, R.id.refundApplyMoneyLabelTv, "field 'refundApplyMoneyLabelTv'", TextView.class);
    target.refundApplyMoneyValueTv = Utils.findRequiredViewAsType(source, R.id.refundApplyMoneyValueTv, "field 'refundApplyMoneyValueTv'", TextView.class);
    target.mRefundMoneyLayout = Utils.findRequiredViewAsType(source, R.id.refundMoneyLayout, "field 'mRefundMoneyLayout'", LinearLayout.class);
    target.refundMoneyLabelTv = Utils.findRequiredViewAsType(source, R.id.refundMoneyLabelTv, "field 'refundMoneyLabelTv'", TextView.class);
    target.refundMoneyValueTv = Utils.findRequiredViewAsType(source, R.id.refundMoneyValueTv, "field 'refundMoneyValueTv'", TextView.class);
    target.refundRemarkLayout = Utils.findRequiredViewAsType(source, R.id.refundRemarkLayout, "field 'refundRemarkLayout'", LinearLayout.class);
    target.refundRemarkLabelTv = Utils.findRequiredViewAsType(source, R.id.refundRemarkLabelTv, "field 'refundRemarkLabelTv'", TextView.class);
    target.refundRemarkValueTv = Utils.findRequiredViewAsType(source, R.id.refundRemarkValueTv, "field 'refundRemarkValueTv'", TextView.class);
    // Like the seller lists above, mImageRecyclerView and mRecyclerView are only looked up here;
    // no adapter or layout manager is attached.
    target.mImageRecyclerView = Utils.findRequiredViewAsType(source, R.id.imageRecyclerView, "field 'mImageRecyclerView'", RecyclerView.class);
    target.refundExpressCompanyLayout = Utils.findRequiredViewAsType(source, R.id.refundExpressCompanyLayout, "field 'refundExpressCompanyLayout'", LinearLayout.class);
    target.refundExpressCompanyValueTv = Utils.findRequiredViewAsType(source, R.id.refundExpressCompanyValueTv, "field 'refundExpressCompanyValueTv'", TextView.class);
    target.refundExpressCodeLayout = Utils.findRequiredViewAsType(source, R.id.refundExpressCodeLayout, "field 'refundExpressCodeLayout'", LinearLayout.class);
    target.refundExpressCodeValueTv = Utils.findRequiredViewAsType(source, R.id.refundExpressCodeValueTv, "field 'refundExpressCodeValueTv'", TextView.class);
    target.mPhoneTv = Utils.findRequiredViewAsType(source, R.id.phoneTv, "field 'mPhoneTv'", TextView.class);
    target.mContactsTv = Utils.findRequiredViewAsType(source, R.id.contactsTv, "field 'mContactsTv'", TextView.class);
    target.mAddressDetailTv = Utils.findRequiredViewAsType(source, R.id.addressDetailTv, "field 'mAddressDetailTv'", TextView.class);
    target.mStoreNameTv = Utils.findRequiredViewAsType(source, R.id.storeNameTv, "field 'mStoreNameTv'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mBuyerRemarkLayout = Utils.findRequiredViewAsType(source, R.id.buyerRemarkLayout, "field 'mBuyerRemarkLayout'", LinearLayout.class);
    target.mBuyerRemarkTv = Utils.findRequiredViewAsType(source, R.id.buyerRemarkTv, "field 'mBuyerRemarkTv'", TextView.class);
    target.mSellerRemarkLayout = Utils.findRequiredViewAsType(source, R.id.sellerRemarkLayout, "field 'mSellerRemarkLayout'", LinearLayout.class);
    target.mSellerRemarkTv = Utils.findRequiredViewAsType(source, R.id.sellerRemarkTv, "field 'mSellerRemarkTv'", TextView.class);
    target.mCreateDateTv = Utils.findRequiredViewAsType(source, R.id.createDateTv, "field 'mCreateDateTv'", TextView.class);
    target.mPayWayTv = Utils.findRequiredViewAsType(source, R.id.payWayTv, "field 'mPayWayTv'", TextView.class);
    target.mProductTotalTv = Utils.findRequiredViewAsType(source, R.id.productTotalTv, "field 'mProductTotalTv'", TextView.class);
    target.mFreightTv = Utils.findRequiredViewAsType(source, R.id.freightTv, "field 'mFreightTv'", TextView.class);
    target.mCouponTv = Utils.findRequiredViewAsType(source, R.id.couponTv, "field 'mCouponTv'", TextView.class);
    target.mPayMoneyTv = Utils.findRequiredViewAsType(source, R.id.payMoneyTv, "field 'mPayMoneyTv'", TextView.class);
    // mOrderBottomLayout is bound without a listener, while the action views bound after it each
    // get one.
    target.mOrderBottomLayout = Utils.findRequiredViewAsType(source, R.id.orderBottomLayout, "field 'mOrderBottomLayout'", LinearLayout.class);
    // The cancel, pay, refund-money, refund-goods, view-express and finish buttons follow the same
    // find, cast, store and listen steps, and each of their handlers takes no argument.
    view = Utils.findRequiredView(source, R.id.itemCancelBtn, "field 'mCancelBtn' and method 'cancelOrder'");
    target.mCancelBtn = Utils.castView(view, R.id.itemCancelBtn, "field 'mCancelBtn'", TextView.class);
    mCancelBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelOrder();
      }
    });
    view = Utils.findRequiredView(source, R.id.itemPayBtn, "field 'mPayBtn' and method 'payOrder'");
    target.mPayBtn = Utils.castView(view, R.id.itemPayBtn, "field 'mPayBtn'", TextView.class);
    mPayBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.payOrder();
      }
    });
    view = Utils.findRequiredView(source, R.id.itemApplyRefundMoneyBtn, "field 'mApplyRefundMoneyBtn' and method 'applyRefundMoney'");
    target.mApplyRefundMoneyBtn = Utils.castView(view, R.id.itemApplyRefundMoneyBtn, "field 'mApplyRefundMoneyBtn'", TextView.class);
    mApplyRefundMoneyBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.applyRefundMoney();
      }
    });
    view = Utils.findRequiredView(source, R.id.itemApplyRefundGoodsBtn, "field 'mApplyRefundGoodsBtn' and method 'applyRefundGoods'");
    target.mApplyRefundGoodsBtn = Utils.castView(view, R.id.itemApplyRefundGoodsBtn, "field 'mApplyRefundGoodsBtn'", TextView.class);
    mApplyRefundGoodsBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.applyRefundGoods();
      }
    });
    // Second route to viewExpress; unbind detaches it separately through mViewExpressBtnView.
    view = Utils.findRequiredView(source, R.id.itemViewExpressBtn, "field 'mViewExpressBtn' and method 'viewExpress'");
    target.mViewExpressBtn = Utils.castView(view, R.id.itemViewExpressBtn, "field 'mViewExpressBtn'", TextView.class);
    mViewExpressBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewExpress();
      }
    });
    // Last clickable view bound; its stored reference is also the last listener removed in unbind.
    view = Utils.findRequiredView(source, R.id.orderFinishBtn, "field 'mOrderFinishBtn' and method 'finishOrder'");
    target.mOrderFinishBtn = Utils.castView(view, R.id.orderFinishBtn, "field 'mOrderFinishBtn'", TextView.class);
    mOrderFinishBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishOrder();
      }
    });
    // From here to the end only plain views are bound. None has a listener, so none needs a
    // binder-side View field, and unbind clears each one with a single null assignment.
    target.mTvPickUp = Utils.findRequiredViewAsType(source, R.id.tvPickUp, "field 'mTvPickUp'", TextView.class);
    target.mTvOrderExpress = Utils.findRequiredViewAsType(source, R.id.tvOrderExpress, "field 'mTvOrderExpress'", TextView.class);
    target.mRlAddress = Utils.findRequiredViewAsType(source, R.id.rlAddress, "field 'mRlAddress'", RelativeLayout.class);
    target.mLlfreight = Utils.findRequiredViewAsType(source, R.id.llfreight, "field 'mLlfreight'", LinearLayout.class);
    target.mLlStoreName = Utils.findRequiredViewAsType(source, R.id.llStoreName, "field 'mLlStoreName'", LinearLayout.class);
    target.mTvStoreName = Utils.findRequiredViewAsType(source, R.id.tvStoreName, "field 'mTvStoreName'", TextView.class);
    target.mTvShopAddress = Utils.findRequiredViewAsType(source, R.id.tvShopAddress, "field 'mTvShopAddress'", TextView.class);
    target.mTvShopPhone = Utils.findRequiredViewAsType(source, R.id.tvShopPhone, "field 'mTvShopPhone'", TextView.class);
    target.mTvShopGold = Utils.findRequiredViewAsType(source, R.id.tvShopGold, "field 'mTvShopGold'", TextView.class);
    target.mTvTicket = Utils.findRequiredViewAsType(source, R.id.tvTicket, "field 'mTvTicket'", TextView.class);
    target.mLayoutTicket = Utils.findRequiredViewAsType(source, R.id.layoutTicket, "field 'mLayoutTicket'", LinearLayout.class);
    target.mTvPayMoney = Utils.findRequiredViewAsType(source, R.id.tvPayMoney, "field 'mTvPayMoney'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'mTvPhone'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'mTvName'", TextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'mTvAddress'", TextView.class);
    // The cast checks that the inflated view is a RelativeLayout, as it does for mRlAddress.
    // Changing either container's type in the layout needs the matching class literal here.
    target.mLayoutReceiv = Utils.findRequiredViewAsType(source, R.id.layoutReceiv, "field 'mLayoutReceiv'", RelativeLayout.class);
  }

  /**
   * A subclass binder that overrides unbind must call this version, so the target's fields and
   * these listeners are still released.
   */
  @CallSuper
  @Override
  public void unbind() {
    // A local copy lets the fields be cleared through it, while this.target itself is nulled only
    // at the very end.
    T target = this.target;
    // Guards against a second call: after a completed unbind, this.target is null, so calling
    // again fails at once instead of reaching the already-nulled binder fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each view field drops the target's hold on the view tree. Afterwards any target code
    // that reads these fields sees null.
    target.mTvScore = null;
    target.mLayoutScore = null;
    target.mTvRatio = null;
    target.mTvRatioPrice = null;
    target.mLayoutRatio = null;
    target.mItemShit = null;
    target.mTvAgressRefundGoods = null;
    target.mTvAgressRefundMoney = null;
    target.mTvReceiveRefundGodds = null;
    target.mLayoutConpon = null;
    target.mItemCancelRefundMoney = null;
    target.mItemCancelRefundGoods = null;
    target.mItemCheckGroupBuy = null;
    target.mItemGoGroupBuy = null;
    target.mLayoutMoney = null;
    target.mTvSellerBuyerPayMoney = null;
    target.mRvSellerProduct1 = null;
    target.mTvSellerFeight1 = null;
    target.mTvSellerRecevieMoney = null;
    target.mRvSellerProduct2 = null;
    target.mTvSellerFeight2 = null;
    target.mLayoutSeller = null;
    target.mTvMoneyTag = null;
    target.mTvOrderExpressCode = null;
    target.mLayoutOrderExpressCode = null;
    target.mTvCS = null;
    target.mTvShareGoko = null;
    target.mLayoutShareGoko = null;
    target.mStatusTv = null;
    target.mRefundGoodTipsTv = null;
    target.mOrderCodeTv = null;
    target.mAddRefundGoodInfoBtn = null;
    target.mRefundLayout = null;
    target.mRefundReasonLabelTv = null;
    target.refundReasonValueTv = null;
    target.refundApplyMoneyLabelTv = null;
    target.refundApplyMoneyValueTv = null;
    target.mRefundMoneyLayout = null;
    target.refundMoneyLabelTv = null;
    target.refundMoneyValueTv = null;
    target.refundRemarkLayout = null;
    target.refundRemarkLabelTv = null;
    target.refundRemarkValueTv = null;
    target.mImageRecyclerView = null;
    target.refundExpressCompanyLayout = null;
    target.refundExpressCompanyValueTv = null;
    target.refundExpressCodeLayout = null;
    target.refundExpressCodeValueTv = null;
    target.mPhoneTv = null;
    target.mContactsTv = null;
    target.mAddressDetailTv = null;
    target.mStoreNameTv = null;
    target.mRecyclerView = null;
    target.mBuyerRemarkLayout = null;
    target.mBuyerRemarkTv = null;
    target.mSellerRemarkLayout = null;
    target.mSellerRemarkTv = null;
    target.mCreateDateTv = null;
    target.mPayWayTv = null;
    target.mProductTotalTv = null;
    target.mFreightTv = null;
    target.mCouponTv = null;
    target.mPayMoneyTv = null;
    target.mOrderBottomLayout = null;
    target.mCancelBtn = null;
    target.mPayBtn = null;
    target.mApplyRefundMoneyBtn = null;
    target.mApplyRefundGoodsBtn = null;
    target.mViewExpressBtn = null;
    target.mOrderFinishBtn = null;
    target.mTvPickUp = null;
    target.mTvOrderExpress = null;
    target.mRlAddress = null;
    target.mLlfreight = null;
    target.mLlStoreName = null;
    target.mTvStoreName = null;
    target.mTvShopAddress = null;
    target.mTvShopPhone = null;
    target.mTvShopGold = null;
    target.mTvTicket = null;
    target.mLayoutTicket = null;
    target.mTvPayMoney = null;
    target.mTvPhone = null;
    target.mTvName = null;
    target.mTvAddress = null;
    target.mLayoutReceiv = null;

    // Removing each listener drops the anonymous listener object that captured target. A view kept
    // alive elsewhere then no longer holds the target reachable or calls into it. Each removal
    // runs before the field holding that view is nulled, since the reference is needed for the
    // call.
    mItemShitView.setOnClickListener(null);
    mItemShitView = null;
    mTvAgressRefundGoodsView.setOnClickListener(null);
    mTvAgressRefundGoodsView = null;
    mTvAgressRefundMoneyView.setOnClickListener(null);
    mTvAgressRefundMoneyView = null;
    mTvReceiveRefundGoddsView.setOnClickListener(null);
    mTvReceiveRefundGoddsView = null;
    mItemCancelRefundMoneyView.setOnClickListener(null);
    mItemCancelRefundMoneyView = null;
    mItemCancelRefundGoodsView.setOnClickListener(null);
    mItemCancelRefundGoodsView = null;
    mItemCheckGroupBuyView.setOnClickListener(null);
    mItemCheckGroupBuyView = null;
    mItemGoGroupBuyView.setOnClickListener(null);
    mItemGoGroupBuyView = null;
    mTvOrderExpressCodeView.setOnClickListener(null);
    mTvOrderExpressCodeView = null;
    mTvCSView.setOnClickListener(null);
    mTvCSView = null;
    mAddRefundGoodInfoBtnView.setOnClickListener(null);
    mAddRefundGoodInfoBtnView = null;
    mCancelBtnView.setOnClickListener(null);
    mCancelBtnView = null;
    mPayBtnView.setOnClickListener(null);
    mPayBtnView = null;
    mApplyRefundMoneyBtnView.setOnClickListener(null);
    mApplyRefundMoneyBtnView = null;
    mApplyRefundGoodsBtnView.setOnClickListener(null);
    mApplyRefundGoodsBtnView = null;
    mViewExpressBtnView.setOnClickListener(null);
    mViewExpressBtnView = null;
    mOrderFinishBtnView.setOnClickListener(null);
    mOrderFinishBtnView = null;

    // Cleared last, so the guard at the top reports a completed unbind only after every step above
    // has run. If a line above threw partway, this stays set and a later call repeats the
    // clearing.
    this.target = null;
  }
}
