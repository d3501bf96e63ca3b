/*
 * Looks up each required view of the member search screen in the source layout and stores it in
 * the activity's fields. Debounced click listeners call the activity's cleanKeyword, onBack,
 * onViewClicked, cancelSearch and selectMemberType. The five clickable views are also kept in this
 * object's own fields, so unbind can remove their listeners after nulling every activity field.
 * unbind may run only once.
 */
package com.valvitor.mmbs.module.shop.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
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

/**
 * Binds the clerk search screen's views and click handlers, in the style of the other bindings.
 */
public class SellerMemberSearchActivity_ViewBinding<T extends SellerMemberSearchActivity> implements Unbinder {
  /**
   * The bound activity. It becomes null after unbind, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * This field and the four below it hold the clickable views only so that unbind can detach their
   * listeners.
   */
  private View cleanBtnView;

  private View backBtnView;

  private View cleanHistoryBtnView;

  private View tvSearchView;

  private View tvMemberTypeView;

  @UiThread
  public SellerMemberSearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Every findRequired call throws an exception naming the field when the id is missing from the
    // layout, so a layout that loses one of these views fails here, at bind time.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mKeywordsLayout = Utils.findRequiredViewAsType(source, R.id.keywordsLayout, "field 'mKeywordsLayout'", ScrollView.class);
    target.mHotKeywordsLayout = Utils.findRequiredViewAsType(source, R.id.hotKeywordsLayout, "field 'mHotKeywordsLayout'", FlexboxLayout.class);
    // A clickable view is found once as a plain View, cast to the field's type, kept for unbind
    // and given a listener. The description names both the field and the method for the error
    // message.
    view = Utils.findRequiredView(source, R.id.cleanBtn, "field 'mCleanBtn' and method 'cleanKeyword'");
    target.mCleanBtn = Utils.castView(view, R.id.cleanBtn, "field 'mCleanBtn'", ImageView.class);
    cleanBtnView = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so a quick double tap calls
    // cleanKeyword once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cleanKeyword();
      }
    });
    target.mKeywordEt = Utils.findRequiredViewAsType(source, R.id.keywordEt, "field 'mKeywordEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.backBtn, "field 'mBackBtn' and method 'onBack'");
    target.mBackBtn = Utils.castView(view, R.id.backBtn, "field 'mBackBtn'", ImageView.class);
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    // The clean-history button calls the generic onViewClicked, not a handler named after it.
    view = Utils.findRequiredView(source, R.id.cleanHistoryBtn, "field 'mCleanHistoryBtn' and method 'onViewClicked'");
    target.mCleanHistoryBtn = Utils.castView(view, R.id.cleanHistoryBtn, "field 'mCleanHistoryBtn'", ImageView.class);
    cleanHistoryBtnView = view;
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
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelSearch();
      }
    });
    target.mIvFabTop = Utils.findRequiredViewAsType(source, R.id.ivFabTop, "field 'mIvFabTop'", ImageView.class);
    target.mLayoutContent = Utils.findRequiredViewAsType(source, R.id.layoutContent, "field 'mLayoutContent'", RelativeLayout.class);
    // tvMemberType both fills mTvMemberType and, when tapped, calls selectMemberType.
    view = Utils.findRequiredView(source, R.id.tvMemberType, "field 'mTvMemberType' and method 'selectMemberType'");
    target.mTvMemberType = Utils.castView(view, R.id.tvMemberType, "field 'mTvMemberType'", TextView.class);
    tvMemberTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectMemberType();
      }
    });
    target.mLayoutSelect = Utils.findRequiredViewAsType(source, R.id.llSelect, "field 'mLayoutSelect'", LinearLayout.class);
    // viewYinying is bound as a plain View with no cast, so any view type fits there.
    target.mViewYinying = Utils.findRequiredView(source, R.id.viewYinying, "field 'mViewYinying'");
    target.mTvTotal = Utils.findRequiredViewAsType(source, R.id.tvTotal, "field 'mTvTotal'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of running the nulling twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // All seventeen view fields of the activity are set to null, so activity code that runs after
    // unbind sees null views.
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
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
    target.mTvMemberType = null;
    target.mLayoutSelect = null;
    target.mViewYinying = null;
    target.mTvTotal = null;

    // Each kept view loses its listener, which drops its reference to the activity, and is then
    // released here.
    cleanBtnView.setOnClickListener(null);
    cleanBtnView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    cleanHistoryBtnView.setOnClickListener(null);
    cleanHistoryBtnView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
    tvMemberTypeView.setOnClickListener(null);
    tvMemberTypeView = null;

    // Clearing the target marks the binding as used up for the check above.
    this.target = null;
  }
}
