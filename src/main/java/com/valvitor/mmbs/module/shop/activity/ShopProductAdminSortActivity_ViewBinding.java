/*
 * Generated ButterKnife binding for the sort activity. It looks up six required views into the
 * activity's fields and routes debounced clicks on rlCategory to category(). unbind clears those
 * fields and the listener exactly once; a second call throws because target is already null.
 */
package com.valvitor.mmbs.module.shop.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvitor.mmbs.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ShopProductAdminSortActivity_ViewBinding<T extends ShopProductAdminSortActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the click listener, since the activity has no field for
   * rlCategory.
   */
  private View mRlCategoryView;

  @UiThread
  public ShopProductAdminSortActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.magicIndicator, "field 'mMagicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    // Bound as a plain View with no type check; the activity only hands it to the popup manager.
    target.mViewYinying = Utils.findRequiredView(source, R.id.viewYinying, "field 'mViewYinying'");
    target.mLayoutCategory = Utils.findRequiredViewAsType(source, R.id.layoutCategory, "field 'mLayoutCategory'", RelativeLayout.class);
    target.mIvCategroySelect = Utils.findRequiredViewAsType(source, R.id.ivCategroySelect, "field 'mIvCategroySelect'", ImageView.class);
    target.mTvCategory = Utils.findRequiredViewAsType(source, R.id.tvCategory, "field 'mTvCategory'", TextView.class);
    // A missing rlCategory makes construction throw, so the category picker can never be left
    // silently unwired.
    view = Utils.findRequiredView(source, R.id.rlCategory, "method 'category'");
    mRlCategoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.category();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMagicIndicator = null;
    target.mViewPager = null;
    target.mViewYinying = null;
    target.mLayoutCategory = null;
    target.mIvCategroySelect = null;
    target.mTvCategory = null;

    // Removing the listener drops its captured reference to the activity.
    mRlCategoryView.setOnClickListener(null);
    mRlCategoryView = null;

    this.target = null;
  }
}
