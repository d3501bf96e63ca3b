package com.valvitor.mmbs.module.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.component.ItemWithIcon;

/**
 * Binds the views in a UserCenterFragment's layout to its fields and routes their clicks to its
 * methods. unbind() undoes both. Adding a binding takes three edits: a lookup here, a null
 * assignment in unbind(), and, for clickable views, a stored view plus a listener removal in
 * unbind(). If one is missed, a field stays set or a listener stays attached.
 */
public class UserCenterFragment_ViewBinding<T extends UserCenterFragment> implements Unbinder {
  /**
   * This is non-null from construction until unbind(). unbind() uses null here to mean the
   * bindings were already cleared, so nothing else may clear it.
   */
  protected T target;

  /**
   * Each clickable view is kept in its own field so unbind() can detach its listener. These are
   * the only references this class keeps to the views. Views bound without a click handler get no
   * such field.
   */
  private View view2131296345;

  private View view2131297283;

  private View view2131297279;

  private View view2131297276;

  private View view2131297273;

  private View view2131297281;

  private View view2131297130;

  private View view2131297131;

  private View view2131297139;

  private View view2131297144;

  private View view2131296915;

  private View view2131297145;

  private View view2131297126;

  private View view2131298443;

  private View view2131297309;

  private View view2131296353;

  private View view2131298473;

  private View view2131297129;

  private View view2131297135;

  private View view2131297132;

  private View view2131297133;

  private View view2131297128;

  private View view2131297142;

  private View view2131297127;

  private View view2131297061;

  private View view2131297140;

  private View view2131297141;

  private View view2131297136;

  private View view2131297138;

  private View view2131297147;

  private View view2131297146;

  /**
   * This must run on the main thread because it looks up views and sets listeners. It fails at the
   * first missing or wrongly typed view, which can leave earlier fields of target already
   * assigned.
   */
  @UiThread
  public UserCenterFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // This throws if refreshLayout is absent from source or is not a SwipeRefreshLayout. The
    // quoted text only names the field in that error message.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    // This one local is reused for every view that needs both a field and a listener. It is copied
    // into its own field before the next lookup overwrites it.
    View view;
    // The lookup and the cast are separate steps so the untyped view can be stored for unbind().
    // The error text names both the field and the click method that depend on this id.
    view = Utils.findRequiredView(source, R.id.avatarIv, "field 'mAvatarIv' and method 'viewProfile'");
    target.mAvatarIv = Utils.castView(view, R.id.avatarIv, "field 'mAvatarIv'", SimpleDraweeView.class);
    view2131296345 = view;
    // The listener captures the constructor's final target, not this.target. Clearing this.target
    // alone would not stop clicks, so unbind() must also remove the listener. As a
    // DebouncingOnClickListener, it drops a click that arrives before an earlier debounced click
    // has been re-enabled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewProfile();
      }
    });
    // These three text views are display-only. They get a field but no listener, so unbind() only
    // nulls them.
    target.mNicknameTv = Utils.findRequiredViewAsType(source, R.id.nicknameTv, "field 'mNicknameTv'", TextView.class);
    target.mPointTv = Utils.findRequiredViewAsType(source, R.id.pointTv, "field 'mPointTv'", TextView.class);
    target.mBalanceTv = Utils.findRequiredViewAsType(source, R.id.balanceTv, "field 'mBalanceTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.orderUnpayCmp, "field 'mOrderUnpayCmp' and method 'viewOrderUnpayList'");
    target.mOrderUnpayCmp = Utils.castView(view, R.id.orderUnpayCmp, "field 'mOrderUnpayCmp'", ItemWithIcon.class);
    view2131297283 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewOrderUnpayList();
      }
    });
    view = Utils.findRequiredView(source, R.id.orderPaidCmp, "field 'mOrderPaidCmp' and method 'viewOrderPaidList'");
    target.mOrderPaidCmp = Utils.castView(view, R.id.orderPaidCmp, "field 'mOrderPaidCmp'", ItemWithIcon.class);
    view2131297279 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewOrderPaidList();
      }
    });
    view = Utils.findRequiredView(source, R.id.orderDispatchedCmp, "field 'mOrderDispatchedCmp' and method 'viewOrderDispatchedList'");
    target.mOrderDispatchedCmp = Utils.castView(view, R.id.orderDispatchedCmp, "field 'mOrderDispatchedCmp'", ItemWithIcon.class);
    view2131297276 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewOrderDispatchedList();
      }
    });
    view = Utils.findRequiredView(source, R.id.orderCommentCmp, "field 'mOrderCommentCmp' and method 'viewOrderWaitCommentList'");
    target.mOrderCommentCmp = Utils.castView(view, R.id.orderCommentCmp, "field 'mOrderCommentCmp'", ItemWithIcon.class);
    view2131297273 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewOrderWaitCommentList();
      }
    });
    view = Utils.findRequiredView(source, R.id.orderServiceCmp, "field 'mOrderServiceCmp' and method 'viewOrderServiceList'");
    target.mOrderServiceCmp = Utils.castView(view, R.id.orderServiceCmp, "field 'mOrderServiceCmp'", ItemWithIcon.class);
    view2131297281 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewOrderServiceList();
      }
    });
    view = Utils.findRequiredView(source, R.id.linkFamilyCmp, "field 'mLinkFamilyCmp' and method 'viewFamily'");
    target.mLinkFamilyCmp = Utils.castView(view, R.id.linkFamilyCmp, "field 'mLinkFamilyCmp'", ItemWithIcon.class);
    view2131297130 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewFamily();
      }
    });
    view = Utils.findRequiredView(source, R.id.linkFamilyOrderCmp, "field 'mLinkFamilyOrderCmp' and method 'viewFamilyOrder'");
    target.mLinkFamilyOrderCmp = Utils.castView(view, R.id.linkFamilyOrderCmp, "field 'mLinkFamilyOrderCmp'", ItemWithIcon.class);
    view2131297131 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewFamilyOrder();
      }
    });
    view = Utils.findRequiredView(source, R.id.linkQrCodeCmp, "field 'mLinkQrCodeCmp' and method 'viewQrCode'");
    target.mLinkQrCodeCmp = Utils.castView(view, R.id.linkQrCodeCmp, "field 'mLinkQrCodeCmp'", ItemWithIcon.class);
    view2131297139 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewQrCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.linkUpgradeProgressCmp, "field 'mLinkUpgradeProgressCmp' and method 'viewUpgradeProgress'");
    target.mLinkUpgradeProgressCmp = Utils.castView(view, R.id.linkUpgradeProgressCmp, "field 'mLinkUpgradeProgressCmp'", ItemWithIcon.class);
    view2131297144 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewUpgradeProgress();
      }
    });
    target.mLevelTv = Utils.findRequiredViewAsType(source, R.id.levelTv, "field 'mLevelTv'", TextView.class);
    // A click on the sign image goes to onViewClicked. It is the only handler here not named after
    // its destination.
    view = Utils.findRequiredView(source, R.id.ivSign, "field 'mIvSign' and method 'onViewClicked'");
    target.mIvSign = Utils.castView(view, R.id.ivSign, "field 'mIvSign'", ImageView.class);
    view2131296915 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.linkVerifyCmp, "field 'mLinkVerifyCmp' and method 'viewVerifyCmp'");
    target.mLinkVerifyCmp = Utils.castView(view, R.id.linkVerifyCmp, "field 'mLinkVerifyCmp'", ItemWithIcon.class);
    view2131297145 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewVerifyCmp();
      }
    });
    view = Utils.findRequiredView(source, R.id.linkBindCardCmp, "field 'mLinkBindCardCmp' and method 'bindCard'");
    target.mLinkBindCardCmp = Utils.castView(view, R.id.linkBindCardCmp, "field 'mLinkBindCardCmp'", ItemWithIcon.class);
    view2131297126 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindCard();
      }
    });
    target.mLayoutMoney = Utils.findRequiredViewAsType(source, R.id.layoutMoney, "field 'mLayoutMoney'", LinearLayout.class);
    // This is the second route to viewProfile, after the avatar. A header tap and an avatar tap do
    // the same thing.
    view = Utils.findRequiredView(source, R.id.userHeaderLayout, "field 'mUserHeaderLayout' and method 'viewProfile'");
    target.mUserHeaderLayout = Utils.castView(view, R.id.userHeaderLayout, "field 'mUserHeaderLayout'", RelativeLayout.class);
    view2131298443 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewProfile();
      }
    });
    view = Utils.findRequiredView(source, R.id.pointLayout, "field 'mPointLayout' and method 'viewProfit'");
    target.mPointLayout = Utils.castView(view, R.id.pointLayout, "field 'mPointLayout'", LinearLayout.class);
    view2131297309 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewProfit();
      }
    });
    view = Utils.findRequiredView(source, R.id.balanceLayout, "field 'mBalanceLayout' and method 'viewBalance'");
    target.mBalanceLayout = Utils.castView(view, R.id.balanceLayout, "field 'mBalanceLayout'", LinearLayout.class);
    view2131296353 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewBalance();
      }
    });
    view = Utils.findRequiredView(source, R.id.viewMoreOrderLayout, "field 'mViewMoreOrderLayout' and method 'viewOrderAllList'");
    target.mViewMoreOrderLayout = Utils.castView(view, R.id.viewMoreOrderLayout, "field 'mViewMoreOrderLayout'", LinearLayout.class);
    view2131298473 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewOrderAllList();
      }
    });
    view = Utils.findRequiredView(source, R.id.linkCouponCmp, "field 'mLinkCouponCmp' and method 'viewCouponList'");
    target.mLinkCouponCmp = Utils.castView(view, R.id.linkCouponCmp, "field 'mLinkCouponCmp'", ItemWithIcon.class);
    view2131297129 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewCouponList();
      }
    });
    view = Utils.findRequiredView(source, R.id.linkMessageCmp, "field 'mLinkMessageCmp' and method 'viewMessageList'");
    target.mLinkMessageCmp = Utils.castView(view, R.id.linkMessageCmp, "field 'mLinkMessageCmp'", ItemWithIcon.class);
    view2131297135 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewMessageList();
      }
    });
    view = Utils.findRequiredView(source, R.id.linkFavCmp, "field 'mLinkFavCmp' and method 'viewCollect'");
    target.mLinkFavCmp = Utils.castView(view, R.id.linkFavCmp, "field 'mLinkFavCmp'", ItemWithIcon.class);
    view2131297132 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewCollect();
      }
    });
    view = Utils.findRequiredView(source, R.id.linkHistoryCmp, "field 'mLinkHistoryCmp' and method 'viewFoot'");
    target.mLinkHistoryCmp = Utils.castView(view, R.id.linkHistoryCmp, "field 'mLinkHistoryCmp'", ItemWithIcon.class);
    view2131297133 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewFoot();
      }
    });
    // This has a field but no click method, so it gets no stored view and no listener removal in
    // unbind().
    target.mLinkPointCmp = Utils.findRequiredViewAsType(source, R.id.linkPointCmp, "field 'mLinkPointCmp'", ItemWithIcon.class);
    view = Utils.findRequiredView(source, R.id.linkBindWePayCmp, "field 'mLinkBindWePayCmp' and method 'bindWechat'");
    target.mLinkBindWePayCmp = Utils.castView(view, R.id.linkBindWePayCmp, "field 'mLinkBindWePayCmp'", ItemWithIcon.class);
    view2131297128 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindWechat();
      }
    });
    view = Utils.findRequiredView(source, R.id.linkSubscribeCmp, "field 'mLinkSubscribeCmp' and method 'viewSubscribe'");
    target.mLinkSubscribeCmp = Utils.castView(view, R.id.linkSubscribeCmp, "field 'mLinkSubscribeCmp'", ItemWithIcon.class);
    view2131297142 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewSubscribe();
      }
    });
    view = Utils.findRequiredView(source, R.id.linkBindPhoneCmp, "field 'mLinkBindPhoneCmp' and method 'viewBindPhone'");
    target.mLinkBindPhoneCmp = Utils.castView(view, R.id.linkBindPhoneCmp, "field 'mLinkBindPhoneCmp'", ItemWithIcon.class);
    view2131297127 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewBindPhone();
      }
    });
    // Like mLinkPointCmp, these are field-only bindings with no click handler.
    target.mLinkLockQrCodeCmp = Utils.findRequiredViewAsType(source, R.id.linkLockQrCodeCmp, "field 'mLinkLockQrCodeCmp'", ItemWithIcon.class);
    target.mTvScore = Utils.findRequiredViewAsType(source, R.id.tvScore, "field 'mTvScore'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layoutScore, "field 'mLayoutScore' and method 'viewPointList'");
    target.mLayoutScore = Utils.castView(view, R.id.layoutScore, "field 'mLayoutScore'", LinearLayout.class);
    view2131297061 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewPointList();
      }
    });
    view = Utils.findRequiredView(source, R.id.linkShipCmp, "field 'mLinkShipCmp' and method 'goShip'");
    target.mLinkShipCmp = Utils.castView(view, R.id.linkShipCmp, "field 'mLinkShipCmp'", ItemWithIcon.class);
    view2131297140 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goShip();
      }
    });
    view = Utils.findRequiredView(source, R.id.linkStoreSettingCmp, "field 'mLinkStoreSettingCmp' and method 'goStoreSetting'");
    target.mLinkStoreSettingCmp = Utils.castView(view, R.id.linkStoreSettingCmp, "field 'mLinkStoreSettingCmp'", ItemWithIcon.class);
    view2131297141 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goStoreSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.linkNotice, "field 'mLinkNotice' and method 'goNotice'");
    target.mLinkNotice = Utils.castView(view, R.id.linkNotice, "field 'mLinkNotice'", ItemWithIcon.class);
    view2131297136 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goNotice();
      }
    });
    view = Utils.findRequiredView(source, R.id.linkPush, "field 'mLinkPush' and method 'goPush'");
    target.mLinkPush = Utils.castView(view, R.id.linkPush, "field 'mLinkPush'", ItemWithIcon.class);
    view2131297138 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goPush();
      }
    });
    // This binding has a method but no field. The stored view exists only so unbind() can remove
    // its listener, and target is left untouched.
    view = Utils.findRequiredView(source, R.id.linkeToBeShopkeeper, "method 'linkeToBeShopkeeper'");
    view2131297147 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.linkeToBeShopkeeper();
      }
    });
    // This is also method-only. No field of target is assigned, so unbind() has nothing of target
    // to null for it.
    view = Utils.findRequiredView(source, R.id.linkeRedPacket, "method 'linkeRedPacket'");
    view2131297146 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.linkeRedPacket();
      }
    });
  }

  /**
   * A subclass that overrides this must call super. If it does not, the fields and listeners bound
   * here stay in place.
   */
  @CallSuper
  @Override
  public void unbind() {
    // The local copy lets the rest of the method work on target while this.target is cleared only
    // at the very end.
    T target = this.target;
    // A second call throws IllegalStateException instead of returning quietly. Callers must unbind
    // exactly once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the fragment's references into the old view tree. Later code in
    // target must then check these fields for null before use.
    target.mRefreshLayout = null;
    target.mAvatarIv = null;
    target.mNicknameTv = null;
    target.mPointTv = null;
    target.mBalanceTv = null;
    target.mOrderUnpayCmp = null;
    target.mOrderPaidCmp = null;
    target.mOrderDispatchedCmp = null;
    target.mOrderCommentCmp = null;
    target.mOrderServiceCmp = null;
    target.mLinkFamilyCmp = null;
    target.mLinkFamilyOrderCmp = null;
    target.mLinkQrCodeCmp = null;
    target.mLinkUpgradeProgressCmp = null;
    target.mLevelTv = null;
    target.mIvSign = null;
    target.mLinkVerifyCmp = null;
    target.mLinkBindCardCmp = null;
    target.mLayoutMoney = null;
    target.mUserHeaderLayout = null;
    target.mPointLayout = null;
    target.mBalanceLayout = null;
    target.mViewMoreOrderLayout = null;
    target.mLinkCouponCmp = null;
    target.mLinkMessageCmp = null;
    target.mLinkFavCmp = null;
    target.mLinkHistoryCmp = null;
    target.mLinkPointCmp = null;
    target.mLinkBindWePayCmp = null;
    target.mLinkSubscribeCmp = null;
    target.mLinkBindPhoneCmp = null;
    target.mLinkLockQrCodeCmp = null;
    target.mTvScore = null;
    target.mLayoutScore = null;
    target.mLinkShipCmp = null;
    target.mLinkStoreSettingCmp = null;
    target.mLinkNotice = null;
    target.mLinkPush = null;

    // Removing the listener breaks the link from each view back to target. After this, a late
    // click cannot call a handler whose fields are already null. Every stored view is non-null
    // here because the constructor either set them all or threw.
    view2131296345.setOnClickListener(null);
    // The stored view is dropped after its listener is removed, so this binding no longer holds on
    // to the view.
    view2131296345 = null;
    view2131297283.setOnClickListener(null);
    view2131297283 = null;
    view2131297279.setOnClickListener(null);
    view2131297279 = null;
    view2131297276.setOnClickListener(null);
    view2131297276 = null;
    view2131297273.setOnClickListener(null);
    view2131297273 = null;
    view2131297281.setOnClickListener(null);
    view2131297281 = null;
    view2131297130.setOnClickListener(null);
    view2131297130 = null;
    view2131297131.setOnClickListener(null);
    view2131297131 = null;
    view2131297139.setOnClickListener(null);
    view2131297139 = null;
    view2131297144.setOnClickListener(null);
    view2131297144 = null;
    view2131296915.setOnClickListener(null);
    view2131296915 = null;
    view2131297145.setOnClickListener(null);
    view2131297145 = null;
    view2131297126.setOnClickListener(null);
    view2131297126 = null;
    view2131298443.setOnClickListener(null);
    view2131298443 = null;
    view2131297309.setOnClickListener(null);
    view2131297309 = null;
    view2131296353.setOnClickListener(null);
    view2131296353 = null;
    view2131298473.setOnClickListener(null);
    view2131298473 = null;
    view2131297129.setOnClickListener(null);
    view2131297129 = null;
    view2131297135.setOnClickListener(null);
    view2131297135 = null;
    view2131297132.setOnClickListener(null);
    view2131297132 = null;
    view2131297133.setOnClickListener(null);
    view2131297133 = null;
    view2131297128.setOnClickListener(null);
    view2131297128 = null;
    view2131297142.setOnClickListener(null);
    view2131297142 = null;
    view2131297127.setOnClickListener(null);
    view2131297127 = null;
    view2131297061.setOnClickListener(null);
    view2131297061 = null;
    view2131297140.setOnClickListener(null);
    view2131297140 = null;
    view2131297141.setOnClickListener(null);
    view2131297141 = null;
    view2131297136.setOnClickListener(null);
    view2131297136 = null;
    view2131297138.setOnClickListener(null);
    view2131297138 = null;
    // The two method-only views are detached like the rest, even though target has no field for
    // them.
    view2131297147.setOnClickListener(null);
    view2131297147 = null;
    view2131297146.setOnClickListener(null);
    view2131297146 = null;

    // This is cleared last because the check at the top relies on it. Once it is null, any later
    // unbind() call throws.
    this.target = null;
  }
}
