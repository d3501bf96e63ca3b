/*
 * Binds the order search screen's views into fields of a ShopAdminOrderSearchActivity and connects
 * click listeners to its handler methods. The constructor looks up each view by id under the
 * source view and casts it to the field's type. It also keeps a private reference to every view
 * that got a listener. Later, unbind nulls the target's fields, detaches those listeners and drops
 * the target. The constructor must run before the activity touches a bound field, and unbind may
 * run only once per binding.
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

public class ShopAdminOrderSearchActivity_ViewBinding<T extends ShopAdminOrderSearchActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these fields holds a view that got a click listener, so unbind can remove that
   * listener. Views bound only to fields need no such reference.
   */
  private View cleanBtnView;
  private View backBtnView;
  private View cleanHistoryBtnView;
  private View tvSearchView;
  private View viewYinyingView;
  private View selectStatusView;
  private View selectTypeView;

  /**
   * Every lookup is required. Utils.findRequiredView throws when the id is absent from source,
   * naming the field or method in the quoted description, and castView throws on a type mismatch.
   * So a layout missing any of these ids fails here, not later with a null field.
   */
  @UiThread
  public ShopAdminOrderSearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mKeywordsLayout = Utils.findRequiredViewAsType(source, R.id.keywordsLayout, "field 'mKeywordsLayout'", ScrollView.class);
    target.mHotKeywordsLayout = Utils.findRequiredViewAsType(source, R.id.hotKeywordsLayout, "field 'mHotKeywordsLayout'", FlexboxLayout.class);
    // The view is found once and serves both the field and the handler: it is cast into mCleanBtn,
    // kept in cleanBtnView and given a listener that calls cleanKeyword. The back, history-clear,
    // search and overlay views below follow the same pattern.
    view = Utils.findRequiredView(source, R.id.cleanBtn, "field 'mCleanBtn' and method 'cleanKeyword'");
    target.mCleanBtn = Utils.castView(view, R.id.cleanBtn, "field 'mCleanBtn'", ImageView.class);
    cleanBtnView = view;
    // ButterKnife's DebouncingOnClickListener drops a click that arrives while an earlier
    // debounced click is still pending, so rapid repeat taps do not call the handler twice.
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
    // mViewYinying is stored as a plain View with no cast, so any view type in the layout fits it.
    view = Utils.findRequiredView(source, R.id.viewYinying, "field 'mViewYinying' and method 'dissmiss'");
    target.mViewYinying = view;
    viewYinyingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dissmiss();
      }
    });
    target.mLayoutCategory = Utils.findRequiredViewAsType(source, R.id.llSelect, "field 'mLayoutCategory'", LinearLayout.class);
    target.mIvTypeUp = Utils.findRequiredViewAsType(source, R.id.ivTypeUp, "field 'mIvTypeUp'", ImageView.class);
    target.mTvTypeNum = Utils.findRequiredViewAsType(source, R.id.tvTypeNum, "field 'mTvTypeNum'", TextView.class);
    // These two are taken as plain Views, so their layout types are not checked.
    target.mVSelectType = Utils.findRequiredView(source, R.id.vSelectType, "field 'mVSelectType'");
    target.mVSelectStatus = Utils.findRequiredView(source, R.id.vSelectStatus, "field 'mVSelectStatus'");
    target.mIvStatusUp = Utils.findRequiredViewAsType(source, R.id.ivStatusUp, "field 'mIvStatusUp'", ImageView.class);
    target.mTvStatusNum = Utils.findRequiredViewAsType(source, R.id.tvStatusNum, "field 'mTvStatusNum'", TextView.class);
    // tvSelectStatus and tvSelectType get only a click handler and no target field.
    view = Utils.findRequiredView(source, R.id.tvSelectStatus, "method 'selectStatus'");
    selectStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectStatus();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSelectType, "method 'selectType'");
    selectTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectType();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Once target has been nulled, a second call throws here instead of failing on the
    // already-nulled listener views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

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
    target.mViewYinying = null;
    target.mLayoutCategory = null;
    target.mIvTypeUp = null;
    target.mTvTypeNum = null;
    target.mVSelectType = null;
    target.mVSelectStatus = null;
    target.mIvStatusUp = null;
    target.mTvStatusNum = null;

    // Listeners are removed before the references are dropped. Each anonymous listener captures
    // target, so a listener left on its view would keep the activity reachable from that view.
    cleanBtnView.setOnClickListener(null);
    cleanBtnView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    cleanHistoryBtnView.setOnClickListener(null);
    cleanHistoryBtnView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
    viewYinyingView.setOnClickListener(null);
    viewYinyingView = null;
    selectStatusView.setOnClickListener(null);
    selectStatusView = null;
    selectTypeView.setOnClickListener(null);
    selectTypeView = null;

    this.target = null;
  }
}
