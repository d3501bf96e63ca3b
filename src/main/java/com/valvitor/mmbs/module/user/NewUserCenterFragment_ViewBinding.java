/*
 * Looks up every view of the user-centre layout by id, stores each in a fragment field and
 * attaches a debounced click listener to the views that lead somewhere. Several views share a
 * handler that receives the clicked view: tvLevel and viewMeUserClick go to onUserClick;
 * pointLayout, balanceLayout and layoutTicket go to onWalletClick; the six order entries go to
 * onOrderClick; and the four activity labels go to onActivityClick. tvSignIn calls sigin with no
 * argument. unbind() nulls the fields, then detaches and drops the kept views, and last clears
 * target so that a later call throws.
 */
package com.valvitor.mmbs.module.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.component.ItemWithIcon;

/**
 * Binds the views in the user centre's layout to NewUserCenterFragment's fields and routes their
 * clicks to its methods. unbind() undoes both. The page was first known as UserCenterFragment,
 * whose tiles NewUserCenterFragment now shows in its two link grids; this binding is that page's.
 */
public class NewUserCenterFragment_ViewBinding<T extends NewUserCenterFragment> implements Unbinder {
  /**
   * This is non-null from construction until unbind(). unbind() uses null here to mean the
   * bindings were already cleared, so nothing else may clear it.
   */
  protected T target;

  /**
   * Each clickable view is kept in its own field so unbind() can detach its listener. Views bound
   * without a click handler get no such field.
   */
  private View tvLevelView;

  private View tvSignInView;

  /**
   * pointLayout, balanceLayout and layoutTicket all call onWalletClick, but each still needs its
   * own kept view, because a listener is detached per view.
   */
  private View pointLayoutView;

  private View balanceLayoutView;

  private View layoutMeOrderWaitPayView;

  private View layoutMeOrderWaitShipView;

  private View layoutMeOrderHasShipView;

  private View layoutMeOrderCommentView;

  private View layoutMeOrderRefundsView;

  /**
   * The layoutMeOrderAll entry is bound as a LinearLayout, unlike the five ItemWithIcon order
   * entries, yet its listener is kept the same way.
   */
  private View layoutMeOrderAllView;

  private View viewMeUserClickView;

  private View tvSpikeView;

  private View tvBargainView;

  private View tvLotteryView;

  private View tvGroupView;

  private View layoutTicketView;

  /**
   * This must run on the main thread because it looks up views and sets listeners. It fails at the
   * first missing or wrongly typed view, which can leave earlier fields of target already
   * assigned.
   */
  @UiThread
  public NewUserCenterFragment_ViewBinding(final T target, View source) {
    // target is stored before any lookup, so a lookup that throws leaves it set, although the
    // caller never receives this object.
    this.target = target;

    // This one local is reused for every view that needs both a field and a listener.
    View view;
    // findRequiredViewAsType finds and casts in one step. It throws IllegalStateException naming
    // the quoted field when the id is absent or the view has another type; the quoted text is used
    // only in that message.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mIvMeUserAvatar = Utils.findRequiredViewAsType(source, R.id.ivMeUserAvatar, "field 'mIvMeUserAvatar'", SimpleDraweeView.class);
    target.mNicknameTv = Utils.findRequiredViewAsType(source, R.id.nicknameTv, "field 'mNicknameTv'", TextView.class);
    target.mIvSeller = Utils.findRequiredViewAsType(source, R.id.ivSeller, "field 'mIvSeller'", ImageView.class);
    target.mIvLevel = Utils.findRequiredViewAsType(source, R.id.ivLevel, "field 'mIvLevel'", ImageView.class);
    // For views with a handler the two steps are split: findRequiredView fetches the untyped view
    // that receives the listener, and castView checks the type for the field. Both name the field
    // and the method in any error.
    view = Utils.findRequiredView(source, R.id.tvLevel, "field 'mTvLevel' and method 'onUserClick'");
    target.mTvLevel = Utils.castView(view, R.id.tvLevel, "field 'mTvLevel'", TextView.class);
    tvLevelView = view;
    // The debounce applies across every view bound here, so two quick taps on different tiles can
    // produce only one handler call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onUserClick is passed the clicked view, and that view is the only thing separating
        // tvLevel from viewMeUserClick, which shares this handler.
        target.onUserClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSignIn, "field 'mTvSignIn' and method 'sigin'");
    target.mTvSignIn = Utils.castView(view, R.id.tvSignIn, "field 'mTvSignIn'", TextView.class);
    tvSignInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // sigin takes no argument, so the clicked view p0 is dropped.
        target.sigin();
      }
    });
    view = Utils.findRequiredView(source, R.id.pointLayout, "field 'mPointLayout' and method 'onWalletClick'");
    target.mPointLayout = Utils.castView(view, R.id.pointLayout, "field 'mPointLayout'", LinearLayout.class);
    pointLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The same onWalletClick serves pointLayout, balanceLayout and layoutTicket; the view
        // passed in is all that sets them apart.
        target.onWalletClick(p0);
      }
    });
    // pointTv, layoutMoney and tvTicket are bound for display only, with no listener, so unbind()
    // just nulls them.
    target.mPointTv = Utils.findRequiredViewAsType(source, R.id.pointTv, "field 'mPointTv'", TextView.class);
    target.mLayoutMoney = Utils.findRequiredViewAsType(source, R.id.layoutMoney, "field 'mLayoutMoney'", LinearLayout.class);
    target.mTvTicket = Utils.findRequiredViewAsType(source, R.id.tvTicket, "field 'mTvTicket'", TextView.class);
    view = Utils.findRequiredView(source, R.id.balanceLayout, "field 'mBalanceLayout' and method 'onWalletClick'");
    target.mBalanceLayout = Utils.castView(view, R.id.balanceLayout, "field 'mBalanceLayout'", LinearLayout.class);
    balanceLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWalletClick(p0);
      }
    });
    target.mBalanceTv = Utils.findRequiredViewAsType(source, R.id.balanceTv, "field 'mBalanceTv'", TextView.class);
    target.mLayoutScore = Utils.findRequiredViewAsType(source, R.id.layoutScore, "field 'mLayoutScore'", LinearLayout.class);
    target.mTvScore = Utils.findRequiredViewAsType(source, R.id.tvScore, "field 'mTvScore'", TextView.class);
    target.mTvTotalDiscount = Utils.findRequiredViewAsType(source, R.id.tvTotalDiscount, "field 'mTvTotalDiscount'", TextView.class);
    // Each order entry gets its own listener object even though all of them call onOrderClick,
    // because a listener is attached to one view.
    view = Utils.findRequiredView(source, R.id.layoutMeOrderWaitPay, "field 'mLayoutMeOrderWaitPay' and method 'onOrderClick'");
    target.mLayoutMeOrderWaitPay = Utils.castView(view, R.id.layoutMeOrderWaitPay, "field 'mLayoutMeOrderWaitPay'", ItemWithIcon.class);
    layoutMeOrderWaitPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOrderClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutMeOrderWaitShip, "field 'mLayoutMeOrderWaitShip' and method 'onOrderClick'");
    target.mLayoutMeOrderWaitShip = Utils.castView(view, R.id.layoutMeOrderWaitShip, "field 'mLayoutMeOrderWaitShip'", ItemWithIcon.class);
    layoutMeOrderWaitShipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOrderClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutMeOrderHasShip, "field 'mLayoutMeOrderHasShip' and method 'onOrderClick'");
    target.mLayoutMeOrderHasShip = Utils.castView(view, R.id.layoutMeOrderHasShip, "field 'mLayoutMeOrderHasShip'", ItemWithIcon.class);
    layoutMeOrderHasShipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOrderClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutMeOrderComment, "field 'mLayoutMeOrderComment' and method 'onOrderClick'");
    target.mLayoutMeOrderComment = Utils.castView(view, R.id.layoutMeOrderComment, "field 'mLayoutMeOrderComment'", ItemWithIcon.class);
    layoutMeOrderCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOrderClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutMeOrderRefunds, "field 'mLayoutMeOrderRefunds' and method 'onOrderClick'");
    target.mLayoutMeOrderRefunds = Utils.castView(view, R.id.layoutMeOrderRefunds, "field 'mLayoutMeOrderRefunds'", ItemWithIcon.class);
    layoutMeOrderRefundsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOrderClick(p0);
      }
    });
    // If this layout element stops being a LinearLayout, the fragment field's type must change
    // with it, or castView throws.
    view = Utils.findRequiredView(source, R.id.layoutMeOrderAll, "field 'mLayoutMeOrderAll' and method 'onOrderClick'");
    target.mLayoutMeOrderAll = Utils.castView(view, R.id.layoutMeOrderAll, "field 'mLayoutMeOrderAll'", LinearLayout.class);
    layoutMeOrderAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOrderClick(p0);
      }
    });
    // Both link grids are bound as plain RecyclerView fields, and no listener is set on them here.
    target.mRvMeLinks = Utils.findRequiredViewAsType(source, R.id.rvMeLinks, "field 'mRvMeLinks'", RecyclerView.class);
    target.mRvMeLinksRed = Utils.findRequiredViewAsType(source, R.id.rvMeLinksRed, "field 'mRvMeLinksRed'", RecyclerView.class);
    // No castView is needed here, because the view is assigned to mViewMeUserClick as a plain
    // View.
    view = Utils.findRequiredView(source, R.id.viewMeUserClick, "field 'mViewMeUserClick' and method 'onUserClick'");
    target.mViewMeUserClick = view;
    viewMeUserClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserClick(p0);
      }
    });
    target.mIvMeUserBgTop = Utils.findRequiredViewAsType(source, R.id.ivMeUserBgTop, "field 'mIvMeUserBgTop'", ImageView.class);
    // These have a method but no field. The stored view exists only so unbind() can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.tvSpike, "method 'onActivityClick'");
    tvSpikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActivityClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvBargain, "method 'onActivityClick'");
    tvBargainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActivityClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvLottery, "method 'onActivityClick'");
    tvLotteryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActivityClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvGroup, "method 'onActivityClick'");
    tvGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActivityClick(p0);
      }
    });
    // layoutTicket reaches onWalletClick just as pointLayout and balanceLayout do, but it has no
    // field; the text inside it is reached through mTvTicket, bound earlier.
    view = Utils.findRequiredView(source, R.id.layoutTicket, "method 'onWalletClick'");
    layoutTicketView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWalletClick(p0);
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
    // Copied to a local so that the null check and the field writes below all use one read of the
    // field.
    T target = this.target;
    // A second call throws IllegalStateException instead of returning quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set in the constructor is nulled here. A field added to the constructor must
    // also be added here, or the fragment keeps a reference to the old view.
    target.mRefreshLayout = null;
    target.mIvMeUserAvatar = null;
    target.mNicknameTv = null;
    target.mIvSeller = null;
    target.mIvLevel = null;
    target.mTvLevel = null;
    target.mTvSignIn = null;
    target.mPointLayout = null;
    target.mPointTv = null;
    target.mLayoutMoney = null;
    target.mTvTicket = null;
    target.mBalanceLayout = null;
    target.mBalanceTv = null;
    target.mLayoutScore = null;
    target.mTvScore = null;
    target.mTvTotalDiscount = null;
    target.mLayoutMeOrderWaitPay = null;
    target.mLayoutMeOrderWaitShip = null;
    target.mLayoutMeOrderHasShip = null;
    target.mLayoutMeOrderComment = null;
    target.mLayoutMeOrderRefunds = null;
    target.mLayoutMeOrderAll = null;
    target.mRvMeLinks = null;
    target.mRvMeLinksRed = null;
    target.mViewMeUserClick = null;
    target.mIvMeUserBgTop = null;

    // Every kept view is non-null at this point, because the constructor either sets all sixteen
    // or throws before the binding is returned.
    tvLevelView.setOnClickListener(null);
    tvLevelView = null;
    tvSignInView.setOnClickListener(null);
    tvSignInView = null;
    pointLayoutView.setOnClickListener(null);
    pointLayoutView = null;
    balanceLayoutView.setOnClickListener(null);
    balanceLayoutView = null;
    layoutMeOrderWaitPayView.setOnClickListener(null);
    layoutMeOrderWaitPayView = null;
    layoutMeOrderWaitShipView.setOnClickListener(null);
    layoutMeOrderWaitShipView = null;
    layoutMeOrderHasShipView.setOnClickListener(null);
    layoutMeOrderHasShipView = null;
    layoutMeOrderCommentView.setOnClickListener(null);
    layoutMeOrderCommentView = null;
    layoutMeOrderRefundsView.setOnClickListener(null);
    layoutMeOrderRefundsView = null;
    layoutMeOrderAllView.setOnClickListener(null);
    layoutMeOrderAllView = null;
    viewMeUserClickView.setOnClickListener(null);
    viewMeUserClickView = null;
    // The four activity labels and layoutTicket have no fragment field, so detaching the listener
    // is all unbind() does for them.
    tvSpikeView.setOnClickListener(null);
    tvSpikeView = null;
    tvBargainView.setOnClickListener(null);
    tvBargainView = null;
    tvLotteryView.setOnClickListener(null);
    tvLotteryView = null;
    tvGroupView.setOnClickListener(null);
    tvGroupView = null;
    layoutTicketView.setOnClickListener(null);
    layoutTicketView = null;

    // Cleared last; this is the value that the check at the top reads on a second call.
    this.target = null;
  }
}
