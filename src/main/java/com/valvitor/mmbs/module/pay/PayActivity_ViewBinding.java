/*
 * Connects PayActivity's checkout layout to the activity. The constructor looks up each required
 * view in source and stores it in the matching field of target. The tappable views also get a
 * debouncing click listener that calls the target's handler, and each of them is kept in this
 * binder's own fields so unbind can later remove its listener. unbind reverses the work in order
 * (target fields, then listeners, then the target reference) and can succeed only once per binder.
 * After it runs, every view field it touched on the activity is null.
 */
package com.valvitor.mmbs.module.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.suke.widget.SwitchButton;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.component.PayTypeLayout;

/**
 * Binds the checkout views into PayActivity's fields and routes the taps on the address, delivery,
 * coupon, gift, ID-card, wallet, subsidy and submit views to its handlers.
 */
public class PayActivity_ViewBinding<T extends PayActivity> implements Unbinder {
  /**
   * The bound activity, non-null from construction until unbind; unbind treats a null here as a
   * sign it already ran and rejects the call.
   */
  protected T target;

  /**
   * Each of the thirteen view fields below holds one view that received a click listener, kept
   * only so unbind can detach that listener.
   */
  private View view2131298801;

  private View view2131298671;

  private View view2131298767;

  private View view2131298768;

  private View view2131298771;

  private View view2131298775;

  private View view2131298778;

  private View view2131298781;

  private View view2131298782;

  private View view2131298784;

  private View view2131296303;

  private View view2131298796;

  private View view2131298786;

  /**
   * Must run on the main thread with source already holding the checkout layout. Each required
   * lookup throws when an id is missing or the view has another type, so a layout change that
   * drops or retypes one of these ids breaks construction.
   */
  @UiThread
  public PayActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each view that gets both a field and a click handler, so between steps it holds
    // the most recent one.
    View view;
    // The quoted description is used only in the error thrown when the view is missing or of the
    // wrong type.
    target.mContactsTv = Utils.findRequiredViewAsType(source, R.id.contactsTv, "field 'mContactsTv'", TextView.class);
    target.mPhoneTv = Utils.findRequiredViewAsType(source, R.id.phoneTv, "field 'mPhoneTv'", TextView.class);
    target.mDetailTv = Utils.findRequiredViewAsType(source, R.id.addressDetailTv, "field 'mDetailTv'", TextView.class);
    target.mAddressInfoLayout = Utils.findRequiredViewAsType(source, R.id.addressInfoLayout, "field 'mAddressInfoLayout'", RelativeLayout.class);
    target.mSelectAddressTv = Utils.findRequiredViewAsType(source, R.id.selectAddressTv, "field 'mSelectAddressTv'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mCouponTv = Utils.findRequiredViewAsType(source, R.id.couponTv, "field 'mCouponTv'", TextView.class);
    target.mTotalTv = Utils.findRequiredViewAsType(source, R.id.totalTv, "field 'mTotalTv'", TextView.class);
    // Clickable views are fetched untyped first so the same View can be cast for the field, saved
    // for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.confirmBtn, "field 'mConfirmBtn' and method 'checkData'");
    target.mConfirmBtn = Utils.castView(view, R.id.confirmBtn, "field 'mConfirmBtn'", TextView.class);
    view2131298801 = view;
    // The debouncing listener ignores a repeat tap that arrives before the previous one has been
    // handled, so a quick double tap on the submit button reaches checkData once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkData();
      }
    });
    // Plain fields such as this EditText get only a typed lookup and no listener, so the binder
    // keeps no copy of them.
    target.mRemarkEt = Utils.findRequiredViewAsType(source, R.id.remarkEt, "field 'mRemarkEt'", EditText.class);
    // A tap anywhere on the coupon row calls selectCoupon, which takes no view argument.
    view = Utils.findRequiredView(source, R.id.couponLayout, "field 'mCouponLayout' and method 'selectCoupon'");
    target.mCouponLayout = Utils.castView(view, R.id.couponLayout, "field 'mCouponLayout'", LinearLayout.class);
    view2131298671 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectCoupon();
      }
    });
    target.mTvShopAddress = Utils.findRequiredViewAsType(source, R.id.tvShopAddress, "field 'mTvShopAddress'", TextView.class);
    // tvSelectPickUp and tvSelectAddress share selectSendType and both pass the tapped view, so
    // the handler has to tell them apart by that argument.
    view = Utils.findRequiredView(source, R.id.tvSelectPickUp, "field 'mTvSelectPickUp' and method 'selectSendType'");
    target.mTvSelectPickUp = Utils.castView(view, R.id.tvSelectPickUp, "field 'mTvSelectPickUp'", TextView.class);
    view2131298767 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectSendType(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSelectAddress, "field 'mTvSelectAddress' and method 'selectSendType'");
    target.mTvSelectAddress = Utils.castView(view, R.id.tvSelectAddress, "field 'mTvSelectAddress'", TextView.class);
    view2131298768 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectSendType(p0);
      }
    });
    target.mTvSelectAddressUp = Utils.findRequiredViewAsType(source, R.id.tvSelectAddressUp, "field 'mTvSelectAddressUp'", TextView.class);
    // llAddressTv and, further down, freightTv both call selectAddress with the tapped view.
    view = Utils.findRequiredView(source, R.id.llAddressTv, "field 'mLlAddressTv' and method 'selectAddress'");
    target.mLlAddressTv = Utils.castView(view, R.id.llAddressTv, "field 'mLlAddressTv'", LinearLayout.class);
    view2131298771 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectAddress(p0);
      }
    });
    target.mTvShopPhone = Utils.findRequiredViewAsType(source, R.id.tvShopPhone, "field 'mTvShopPhone'", TextView.class);
    target.mLayoutIdCardRead = Utils.findRequiredViewAsType(source, R.id.layoutIdCardRead, "field 'mLayoutIdCardRead'", LinearLayout.class);
    target.mAddressLayout = Utils.findRequiredViewAsType(source, R.id.addressLayout, "field 'mAddressLayout'", LinearLayout.class);
    target.mLayoutIdCardEdit = Utils.findRequiredViewAsType(source, R.id.layoutIdCardEdit, "field 'mLayoutIdCardEdit'", LinearLayout.class);
    // Four views (layoutIdCard, ivIdCardEdit, ivIdCardClean and tvCardSave) all route to
    // onCardViewClicked, which receives the tapped view to learn which one fired.
    view = Utils.findRequiredView(source, R.id.layoutIdCard, "field 'mLayoutIdCard' and method 'onCardViewClicked'");
    target.mLayoutIdCard = Utils.castView(view, R.id.layoutIdCard, "field 'mLayoutIdCard'", FrameLayout.class);
    view2131298775 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCardViewClicked(p0);
      }
    });
    target.mAddressArrowIv = Utils.findRequiredViewAsType(source, R.id.addressArrowIv, "field 'mAddressArrowIv'", ImageView.class);
    target.mPbIdCart = Utils.findRequiredViewAsType(source, R.id.pbIdCart, "field 'mPbIdCart'", ProgressBar.class);
    target.mTvIdCard = Utils.findRequiredViewAsType(source, R.id.tvIdCard, "field 'mTvIdCard'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivIdCardEdit, "field 'mIvIdCardEdit' and method 'onCardViewClicked'");
    target.mIvIdCardEdit = Utils.castView(view, R.id.ivIdCardEdit, "field 'mIvIdCardEdit'", ImageView.class);
    view2131298778 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCardViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivIdCardClean, "field 'mIvIdCardClean' and method 'onCardViewClicked'");
    target.mIvIdCardClean = Utils.castView(view, R.id.ivIdCardClean, "field 'mIvIdCardClean'", ImageView.class);
    view2131298781 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCardViewClicked(p0);
      }
    });
    target.mEtIdCard = Utils.findRequiredViewAsType(source, R.id.etIdCard, "field 'mEtIdCard'", EditText.class);
    // This is the last of the four onCardViewClicked sources; each is saved in its own field so
    // unbind can clear it separately.
    view = Utils.findRequiredView(source, R.id.tvCardSave, "field 'mTvCardSave' and method 'onCardViewClicked'");
    target.mTvCardSave = Utils.castView(view, R.id.tvCardSave, "field 'mTvCardSave'", TextView.class);
    view2131298782 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCardViewClicked(p0);
      }
    });
    // selectGift gets no view argument; the whole gift row is the tap target.
    view = Utils.findRequiredView(source, R.id.layoutGift, "field 'mLayoutGift' and method 'selectGift'");
    target.mLayoutGift = Utils.castView(view, R.id.layoutGift, "field 'mLayoutGift'", LinearLayout.class);
    view2131298784 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectGift();
      }
    });
    // From here on, only freightTv, llShopGold and tvYouXuanPrice get listeners in this binder;
    // mLayoutScoreClick and mSwitchScore are bound as plain fields.
    target.mTvGift = Utils.findRequiredViewAsType(source, R.id.tvGift, "field 'mTvGift'", TextView.class);
    target.mTvRatioPrice = Utils.findRequiredViewAsType(source, R.id.tvRatioPrice, "field 'mTvRatioPrice'", TextView.class);
    target.mLayoutScore = Utils.findRequiredViewAsType(source, R.id.layoutScore, "field 'mLayoutScore'", LinearLayout.class);
    target.mLayoutScoreClick = Utils.findRequiredViewAsType(source, R.id.layoutScoreClick, "field 'mLayoutScoreClick'", LinearLayout.class);
    target.mIvVipUpdate = Utils.findRequiredViewAsType(source, R.id.ivVipUpdate, "field 'mIvVipUpdate'", ImageView.class);
    target.mTvVipUpdate = Utils.findRequiredViewAsType(source, R.id.tvVipUpdate, "field 'mTvVipUpdate'", TextView.class);
    target.mLayoutVipUpdate = Utils.findRequiredViewAsType(source, R.id.layoutVipUpdate, "field 'mLayoutVipUpdate'", LinearLayout.class);
    target.mEtScore = Utils.findRequiredViewAsType(source, R.id.etScore, "field 'mEtScore'", EditText.class);
    target.mTvScoreMoney = Utils.findRequiredViewAsType(source, R.id.tvScoreMoney, "field 'mTvScoreMoney'", TextView.class);
    // SwitchButton comes from a third-party widget library, so the layout element for switchScore
    // has to be that class for the typed lookup to succeed.
    target.mSwitchScore = Utils.findRequiredViewAsType(source, R.id.switchScore, "field 'mSwitchScore'", SwitchButton.class);
    target.mTvScoreTips = Utils.findRequiredViewAsType(source, R.id.tvScoreTips, "field 'mTvScoreTips'", TextView.class);
    target.mFlSendType = Utils.findRequiredViewAsType(source, R.id.flSendType, "field 'mFlSendType'", FrameLayout.class);
    target.mLlFreight = Utils.findRequiredViewAsType(source, R.id.llFreight, "field 'mLlFreight'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.freightTv, "field 'mFreightTv' and method 'selectAddress'");
    target.mFreightTv = Utils.castView(view, R.id.freightTv, "field 'mFreightTv'", TextView.class);
    view2131296303 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectAddress(p0);
      }
    });
    // selectBuyMoney and youxuan below take no arguments, like checkData, selectCoupon and
    // selectGift.
    view = Utils.findRequiredView(source, R.id.llShopGold, "field 'mLlShopGold' and method 'selectBuyMoney'");
    target.mLlShopGold = Utils.castView(view, R.id.llShopGold, "field 'mLlShopGold'", LinearLayout.class);
    view2131298796 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectBuyMoney();
      }
    });
    target.mTvShopGold = Utils.findRequiredViewAsType(source, R.id.tvShopGold, "field 'mTvShopGold'", TextView.class);
    target.mLlSelectPayType = Utils.findRequiredViewAsType(source, R.id.llSelectPayType, "field 'mLlSelectPayType'", LinearLayout.class);
    // youxuan is the last handler wired here; the remaining lookups only fill fields.
    view = Utils.findRequiredView(source, R.id.tvYouXuanPrice, "field 'mTvYouXuanPrice' and method 'youxuan'");
    target.mTvYouXuanPrice = Utils.castView(view, R.id.tvYouXuanPrice, "field 'mTvYouXuanPrice'", TextView.class);
    view2131298786 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.youxuan();
      }
    });
    target.mTvShareGoko = Utils.findRequiredViewAsType(source, R.id.tvShareGoko, "field 'mTvShareGoko'", TextView.class);
    target.mLayoutShareGoko = Utils.findRequiredViewAsType(source, R.id.layoutShareGoko, "field 'mLayoutShareGoko'", LinearLayout.class);
    target.mTvRatio = Utils.findRequiredViewAsType(source, R.id.tvRatio, "field 'mTvRatio'", TextView.class);
    target.mLayoutRatio = Utils.findRequiredViewAsType(source, R.id.layoutRatio, "field 'mLayoutRatio'", LinearLayout.class);
    // PayTypeLayout is the app's own component, so the layout must declare that class or a
    // subclass of it for the cast to pass.
    target.mLayoutPayType = Utils.findRequiredViewAsType(source, R.id.layoutPayType, "field 'mLayoutPayType'", PayTypeLayout.class);
  }

  /**
   * Subclasses that override unbind must call this version so these references are dropped too.
   */
  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws, because the saved view fields below would
    // already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the activity's fields releases the views even if the activity itself lives on; any
    // later use of them in PayActivity will see null.
    target.mContactsTv = null;
    target.mPhoneTv = null;
    target.mDetailTv = null;
    target.mAddressInfoLayout = null;
    target.mSelectAddressTv = null;
    target.mRecyclerView = null;
    target.mCouponTv = null;
    target.mTotalTv = null;
    target.mConfirmBtn = null;
    target.mRemarkEt = null;
    target.mCouponLayout = null;
    target.mTvShopAddress = null;
    target.mTvSelectPickUp = null;
    target.mTvSelectAddress = null;
    target.mTvSelectAddressUp = null;
    target.mLlAddressTv = null;
    target.mTvShopPhone = null;
    target.mLayoutIdCardRead = null;
    target.mAddressLayout = null;
    target.mLayoutIdCardEdit = null;
    target.mLayoutIdCard = null;
    target.mAddressArrowIv = null;
    target.mPbIdCart = null;
    target.mTvIdCard = null;
    target.mIvIdCardEdit = null;
    target.mIvIdCardClean = null;
    target.mEtIdCard = null;
    target.mTvCardSave = null;
    target.mLayoutGift = null;
    target.mTvGift = null;
    target.mTvRatioPrice = null;
    target.mLayoutScore = null;
    target.mLayoutScoreClick = null;
    target.mIvVipUpdate = null;
    target.mTvVipUpdate = null;
    target.mLayoutVipUpdate = null;
    target.mEtScore = null;
    target.mTvScoreMoney = null;
    target.mSwitchScore = null;
    target.mTvScoreTips = null;
    target.mFlSendType = null;
    target.mLlFreight = null;
    target.mFreightTv = null;
    target.mLlShopGold = null;
    target.mTvShopGold = null;
    target.mLlSelectPayType = null;
    target.mTvYouXuanPrice = null;
    target.mTvShareGoko = null;
    target.mLayoutShareGoko = null;
    target.mTvRatio = null;
    target.mLayoutRatio = null;
    target.mLayoutPayType = null;

    // Removing each listener breaks the link from the view back to the anonymous listener, which
    // holds target; the saved reference is then dropped as well.
    view2131298801.setOnClickListener(null);
    view2131298801 = null;
    view2131298671.setOnClickListener(null);
    view2131298671 = null;
    view2131298767.setOnClickListener(null);
    view2131298767 = null;
    view2131298768.setOnClickListener(null);
    view2131298768 = null;
    view2131298771.setOnClickListener(null);
    view2131298771 = null;
    view2131298775.setOnClickListener(null);
    view2131298775 = null;
    view2131298778.setOnClickListener(null);
    view2131298778 = null;
    view2131298781.setOnClickListener(null);
    view2131298781 = null;
    view2131298782.setOnClickListener(null);
    view2131298782 = null;
    view2131298784.setOnClickListener(null);
    view2131298784 = null;
    view2131296303.setOnClickListener(null);
    view2131296303 = null;
    view2131298796.setOnClickListener(null);
    view2131298796 = null;
    view2131298786.setOnClickListener(null);
    view2131298786 = null;

    // This is cleared last and is the flag checked at the start of unbind.
    this.target = null;
  }
}
