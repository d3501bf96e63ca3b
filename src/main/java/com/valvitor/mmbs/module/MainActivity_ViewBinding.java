/*
 * Connects MainActivity's annotated fields and its tab click handler to the views of a layout. The
 * constructor looks up each required view by id and stores it in the target's field. It also wraps
 * the six clickable views in debouncing listeners that call onClickTabItems. unbind reverses this
 * by nulling the fields and detaching the listeners, and it can run only once.
 */
package com.valvitor.mmbs.module;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.component.NoScrollViewPager;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  private View tabHomeLayout;

  private View ivScan;

  private View tabCommunityLayout;

  private View tabCartLayout;

  private View tabMeLayout;

  private View tabMessage;

  @UiThread
  public MainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", LinearLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", NoScrollViewPager.class);
    target.mCartBadgeTv = Utils.findRequiredViewAsType(source, R.id.cartBadgeTv, "field 'mCartBadgeTv'", TextView.class);
    target.mViewMsgDot = Utils.findRequiredView(source, R.id.viewMsgDot, "field 'mViewMsgDot'");
    // Each clickable view is kept in its own field, so unbind can detach its listener later.
    view = Utils.findRequiredView(source, R.id.tabHomeLayout, "method 'onClickTabItems'");
    tabHomeLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickTabItems(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivScan, "method 'onClickTabItems'");
    ivScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickTabItems(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tabCommunityLayout, "method 'onClickTabItems'");
    tabCommunityLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickTabItems(clicked);
      }
    });
    // tabCartLayout gets the click handler but is not part of mTabs, so its clicks reach
    // onClickTabItems with an index of -1.
    view = Utils.findRequiredView(source, R.id.tabCartLayout, "method 'onClickTabItems'");
    tabCartLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickTabItems(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tabMeLayout, "method 'onClickTabItems'");
    tabMeLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickTabItems(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tabMessage, "method 'onClickTabItems'");
    tabMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickTabItems(clicked);
      }
    });
    // The list order defines tab positions 0–4: home, community, scan, message and me. It must
    // stay aligned with the fragment and tab-name lists in MainActivity.
    target.mTabs = Utils.listOf(
        Utils.findRequiredView(source, R.id.tabHomeLayout, "field 'mTabs'"), 
        Utils.findRequiredView(source, R.id.tabCommunityLayout, "field 'mTabs'"), 
        Utils.findRequiredView(source, R.id.ivScan, "field 'mTabs'"), 
        Utils.findRequiredView(source, R.id.tabMessage, "field 'mTabs'"), 
        Utils.findRequiredView(source, R.id.tabMeLayout, "field 'mTabs'"));
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTabLayout = null;
    target.mViewPager = null;
    target.mCartBadgeTv = null;
    target.mViewMsgDot = null;
    target.mTabs = null;

    // Detaching the listeners drops their references to the target, so the views no longer hold
    // the activity.
    tabHomeLayout.setOnClickListener(null);
    tabHomeLayout = null;
    ivScan.setOnClickListener(null);
    ivScan = null;
    tabCommunityLayout.setOnClickListener(null);
    tabCommunityLayout = null;
    tabCartLayout.setOnClickListener(null);
    tabCartLayout = null;
    tabMeLayout.setOnClickListener(null);
    tabMeLayout = null;
    tabMessage.setOnClickListener(null);
    tabMessage = null;

    this.target = null;
  }
}
