/*
 * Binds HomeFragment's views from its layout and wires its click handlers, and unbind undoes both.
 * The constructor looks up each view by id, requires it to exist with the given type, and stores
 * it in a field of the target. It then gives each of eight views a debouncing click listener that
 * calls the target's handler, chosen by the clicked view's id. unbind may run at most once, after
 * the constructor: it clears every field, detaches the listeners and drops the target.
 */
package com.valvitor.mmbs.module.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.component.ObservableScrollView;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * Views that got a click listener, kept so unbind can detach them; each listener captures the
   * target.
   */
  private View[] clickViews;

  @UiThread
  public HomeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type. The quoted text names
    // the field, and any method it serves, in that error.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.mTvStoreName = Utils.findRequiredViewAsType(source, R.id.tvStoreName, "field 'mTvStoreName'", TextView.class);
    target.mTvShopHours = Utils.findRequiredViewAsType(source, R.id.tvShopHours, "field 'mTvShopHours'", TextView.class);
    target.mRlShop = Utils.findRequiredViewAsType(source, R.id.rlShop, "field 'mRlShop' and method 'goShop'", RelativeLayout.class);
    target.mFlStoreTop = Utils.findRequiredViewAsType(source, R.id.flStoreTop, "field 'mFlStoreTop'", FrameLayout.class);
    target.mTvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'mTvNoData'", TextView.class);
    target.mTvNoDataBtn = Utils.findRequiredViewAsType(source, R.id.tvGoMain, "field 'mTvNoDataBtn'", TextView.class);
    target.mIvNoData = Utils.findRequiredViewAsType(source, R.id.ivNoData, "field 'mIvNoData'", ImageView.class);
    target.mLayoutNodata = Utils.findRequiredViewAsType(source, R.id.layoutNodata, "field 'mLayoutNodata'", LinearLayout.class);
    target.mIvScan = Utils.findRequiredViewAsType(source, R.id.ivScan, "field 'mIvScan'", ImageView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", ObservableScrollView.class);
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'mIvAvatar'", SimpleDraweeView.class);
    target.mSearchLayout = Utils.findRequiredViewAsType(source, R.id.searchLayout, "field 'mSearchLayout'", FrameLayout.class);
    target.mLayoutTop = Utils.findRequiredViewAsType(source, R.id.layoutTop, "field 'mLayoutTop'", LinearLayout.class);
    target.mLlSearch = Utils.findRequiredViewAsType(source, R.id.llSearch, "field 'mLlSearch' and method 'clickSearchLayout'", LinearLayout.class);
    target.mLlTopSearch = Utils.findRequiredViewAsType(source, R.id.llTopSearch, "field 'mLlTopSearch'", LinearLayout.class);
    target.mLayoutScan = Utils.findRequiredViewAsType(source, R.id.layoutScan, "field 'mLayoutScan' and method 'scan'", LinearLayout.class);
    target.mIvFabMenu = Utils.findRequiredViewAsType(source, R.id.ivFabMenu, "field 'mIvFabMenu' and method 'onMIvFabMenuClicked'", ImageView.class);
    target.mMagicIndicatorTop = Utils.findRequiredViewAsType(source, R.id.magicIndicatorTop, "field 'mMagicIndicatorTop'", RecyclerView.class);
    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.magicIndicator, "field 'mMagicIndicator'", RecyclerView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    // These four views only trigger handlers, so they are held in locals rather than in fields.
    View etSearch = Utils.findRequiredView(source, R.id.et_search, "method 'clickSearchLayout'");
    View tvNearShop = Utils.findRequiredView(source, R.id.tvNearShop, "method 'nearShop'");
    View llNearShop = Utils.findRequiredView(source, R.id.llNearShop, "method 'nearShop'");
    View ivMsg = Utils.findRequiredView(source, R.id.ivMsg, "method 'cs'");
    // One debouncing listener per view; the index of a view picks the handler it calls.
    clickViews = new View[]{target.mLlSearch, etSearch, target.mRlShop, target.mIvFabMenu, target.mLayoutScan, tvNearShop, llNearShop, ivMsg};
    // DebouncingOnClickListener drops a click that comes right after another one, so a double tap
    // calls the handler once.
    for (View view : clickViews) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          // Dispatch goes by the clicked view's id. llSearch and et_search both open the search,
          // and tvNearShop and llNearShop both call nearShop. An id that matches no branch does
          // nothing.
          int id = v.getId();
          if (id == R.id.llSearch || id == R.id.et_search) {
            target.clickSearchLayout();
          } else if (id == R.id.rlShop) {
            target.goShop();
          } else if (id == R.id.ivFabMenu) {
            target.onMIvFabMenuClicked();
          } else if (id == R.id.layoutScan) {
            target.scan();
          } else if (id == R.id.tvNearShop || id == R.id.llNearShop) {
            target.nearShop();
          } else if (id == R.id.ivMsg) {
            target.cs();
          }
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields leaves the fragment holding none of these views after unbind.
    target.mTvTitle = null;
    target.mTvStoreName = null;
    target.mTvShopHours = null;
    target.mRlShop = null;
    target.mFlStoreTop = null;
    target.mTvNoData = null;
    target.mTvNoDataBtn = null;
    target.mIvNoData = null;
    target.mLayoutNodata = null;
    target.mIvScan = null;
    target.mScrollView = null;
    target.mIvAvatar = null;
    target.mSearchLayout = null;
    target.mLayoutTop = null;
    target.mLlSearch = null;
    target.mLlTopSearch = null;
    target.mLayoutScan = null;
    target.mIvFabMenu = null;
    target.mMagicIndicatorTop = null;
    target.mMagicIndicator = null;
    target.mViewPager = null;

    // Listeners are removed before the array is dropped, because each one holds the target and
    // would keep it reachable through its view.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;

    // Cleared last, which marks the binding as unbound for the check at the top.
    this.target = null;
  }
}
