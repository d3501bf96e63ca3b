/*
 * Fills GuideActivity's three view fields from the inflated layout by id, and clears them in
 * unbind. findRequiredViewAsType throws if a view is missing or has the wrong type.
 */
package com.valvitor.mmbs.module.splash;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvitor.mmbs.R;

public class GuideActivity_ViewBinding<T extends GuideActivity> implements Unbinder {
  protected T target;

  @UiThread
  public GuideActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mLayoutDot = Utils.findRequiredViewAsType(source, R.id.layoutDot, "field 'mLayoutDot'", LinearLayout.class);
    target.mTvGoMain = Utils.findRequiredViewAsType(source, R.id.tvGoMain, "field 'mTvGoMain'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // After the first unbind, target is null, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewPager = null;
    target.mLayoutDot = null;
    target.mTvGoMain = null;

    this.target = null;
  }
}
