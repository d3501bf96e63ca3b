/*
 * Binds views from the search activity's layout into that activity's fields and routes clicks on
 * five views to its methods (cleanKeyword, onBack, onViewClicked, cancelSearch and category). The
 * constructor does all lookups and listener wiring in one pass over the source view. unbind then
 * clears every field it set and detaches every listener. It must be called at most once per
 * binding: target doubles as the "still bound" flag, so a second call throws.
 */
package com.valvitor.mmbs.module.shop.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.valvitor.mmbs.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ShopProductAdminSearchActivity_ViewBinding<T extends ShopProductAdminSearchActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind reads null here as "already cleared".
   */
  protected T target;

  /**
   * These five holders keep the clickable views so unbind can remove their listeners, including
   * rlCategory, which has no field on the target.
   */
  private View mCleanBtnView;

  private View mBackBtnView;

  private View mCleanHistoryBtnView;

  private View mTvSearchView;

  private View mRlCategoryView;

  @UiThread
  public ShopProductAdminSearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or the view is not of the
    // given class. The layout must therefore contain every view bound below, or construction fails
    // before any listener is attached.
    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.magicIndicator, "field 'mMagicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mViewYinying = Utils.findRequiredView(source, R.id.viewYinying, "field 'mViewYinying'");
    target.mLayoutCategory = Utils.findRequiredViewAsType(source, R.id.layoutCategory, "field 'mLayoutCategory'", LinearLayout.class);
    target.mTvCategoryCount = Utils.findRequiredViewAsType(source, R.id.tvCategoryCount, "field 'mTvCategoryCount'", TextView.class);
    target.mIvCategroySelect = Utils.findRequiredViewAsType(source, R.id.ivCategroySelect, "field 'mIvCategroySelect'", ImageView.class);
    target.mTvCategory = Utils.findRequiredViewAsType(source, R.id.tvCategory, "field 'mTvCategory'", TextView.class);
    target.mKeywordsLayout = Utils.findRequiredViewAsType(source, R.id.keywordsLayout, "field 'mKeywordsLayout'", ScrollView.class);
    target.mHotKeywordsLayout = Utils.findRequiredViewAsType(source, R.id.hotKeywordsLayout, "field 'mHotKeywordsLayout'", FlexboxLayout.class);
    // One lookup serves both the field and the click handler, so the description names both and a
    // failure message points at both.
    view = Utils.findRequiredView(source, R.id.cleanBtn, "field 'mCleanBtn' and method 'cleanKeyword'");
    target.mCleanBtn = Utils.castView(view, R.id.cleanBtn, "field 'mCleanBtn'", ImageView.class);
    mCleanBtnView = view;
    // ButterKnife's debouncing listener drops further clicks that arrive before the first one has
    // been handled. A rapid double tap therefore calls cleanKeyword only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cleanKeyword();
      }
    });
    target.mKeywordEt = Utils.findRequiredViewAsType(source, R.id.keywordEt, "field 'mKeywordEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.backBtn, "field 'mBackBtn' and method 'onBack'");
    target.mBackBtn = Utils.castView(view, R.id.backBtn, "field 'mBackBtn'", ImageView.class);
    mBackBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    // The clean-history button calls the generically named onViewClicked, not a method named after
    // the button.
    view = Utils.findRequiredView(source, R.id.cleanHistoryBtn, "field 'mCleanHistoryBtn' and method 'onViewClicked'");
    target.mCleanHistoryBtn = Utils.castView(view, R.id.cleanHistoryBtn, "field 'mCleanHistoryBtn'", ImageView.class);
    mCleanHistoryBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mLayoutHistoryTop = Utils.findRequiredViewAsType(source, R.id.layoutHistoryTop, "field 'mLayoutHistoryTop'", LinearLayout.class);
    target.mLayoutHistoryTags = Utils.findRequiredViewAsType(source, R.id.layoutHistoryTags, "field 'mLayoutHistoryTags'", FlexboxLayout.class);
    view = Utils.findRequiredView(source, R.id.tvSearch, "field 'mTvSearch' and method 'cancelSearch'");
    target.mTvSearch = Utils.castView(view, R.id.tvSearch, "field 'mTvSearch'", TextView.class);
    mTvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelSearch();
      }
    });
    target.mIvFabTop = Utils.findRequiredViewAsType(source, R.id.ivFabTop, "field 'mIvFabTop'", ImageView.class);
    target.mLayoutContent = Utils.findRequiredViewAsType(source, R.id.layoutContent, "field 'mLayoutContent'", RelativeLayout.class);
    // Bound only for its click, since the target has no field for rlCategory; only mRlCategoryView
    // keeps the reference.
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
    // A second unbind reaches here with target already null and fails fast instead of working on a
    // cleared binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMagicIndicator = null;
    target.mViewPager = null;
    target.mViewYinying = null;
    target.mLayoutCategory = null;
    target.mTvCategoryCount = null;
    target.mIvCategroySelect = null;
    target.mTvCategory = null;
    target.mKeywordsLayout = null;
    target.mHotKeywordsLayout = null;
    target.mCleanBtn = null;
    target.mKeywordEt = null;
    target.mBackBtn = null;
    target.mCleanHistoryBtn = null;
    target.mLayoutHistoryTop = null;
    target.mLayoutHistoryTags = null;
    target.mTvSearch = null;
    target.mIvFabTop = null;
    target.mLayoutContent = null;

    // Each anonymous listener captures the final target parameter, so removing them stops the
    // views from keeping the activity reachable after unbind.
    mCleanBtnView.setOnClickListener(null);
    mCleanBtnView = null;
    mBackBtnView.setOnClickListener(null);
    mBackBtnView = null;
    mCleanHistoryBtnView.setOnClickListener(null);
    mCleanHistoryBtnView = null;
    mTvSearchView.setOnClickListener(null);
    mTvSearchView = null;
    mRlCategoryView.setOnClickListener(null);
    mRlCategoryView = null;

    // Cleared last, after the listeners are detached, so a failure above leaves the binding still
    // marked as bound.
    this.target = null;
  }
}
