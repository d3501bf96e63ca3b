/*
 * Wires SearchActivity's view fields to views with matching ids inside a source view, and gives
 * five of them debounced click listeners that call the activity's handler methods. The constructor
 * looks up each required view, fails there if one is missing or of the wrong type, and assigns it
 * to the target. unbind reverses all of this, and a second call throws IllegalStateException.
 */
package com.valvitor.mmbs.module.search;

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
 * Bounding T by SearchActivity gives direct access to its package-visible fields and handler
 * methods.
 */
public class SearchActivity_ViewBinding<T extends SearchActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as already cleared.
   */
  protected T target;

  /**
   * These five fields keep the views that got click listeners, each matched with one handler
   * below, so unbind can detach them.
   */
  private View view2131296857;

  private View view2131296438;

  private View view2131296437;

  private View view2131298268;

  private View view2131296348;

  @UiThread
  public SearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The lookup fails if the id is missing or the view is not of the given class; the string
    // names the field in that error.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mKeywordsLayout = Utils.findRequiredViewAsType(source, R.id.keywordsLayout, "field 'mKeywordsLayout'", ScrollView.class);
    target.mHotKeywordsLayout = Utils.findRequiredViewAsType(source, R.id.hotKeywordsLayout, "field 'mHotKeywordsLayout'", FlexboxLayout.class);
    target.mTvHotSearch = Utils.findRequiredViewAsType(source, R.id.tvHotSearch, "field 'mTvHotSearch'", TextView.class);
    // Clickable views are fetched untyped first, then cast, so one lookup serves both the field
    // and the listener; the string names both for errors.
    view = Utils.findRequiredView(source, R.id.cleanBtn, "field 'mCleanBtn' and method 'cleanKeyword'");
    target.mCleanBtn = Utils.castView(view, R.id.cleanBtn, "field 'mCleanBtn'", ImageView.class);
    view2131296437 = view;
    // The debouncing listener ignores clicks that come in quick succession, so one tap runs
    // cleanKeyword once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cleanKeyword();
      }
    });
    // The input field has no click handler, so a single typed lookup is enough.
    target.mKeywordEt = Utils.findRequiredViewAsType(source, R.id.keywordEt, "field 'mKeywordEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.backBtn, "field 'mBackBtn' and method 'onBack'");
    target.mBackBtn = Utils.castView(view, R.id.backBtn, "field 'mBackBtn'", ImageView.class);
    view2131296348 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    // The clear-history button calls onViewClicked, which picks server or local clearing.
    view = Utils.findRequiredView(source, R.id.cleanHistoryBtn, "field 'mCleanHistoryBtn' and method 'onViewClicked'");
    target.mCleanHistoryBtn = Utils.castView(view, R.id.cleanHistoryBtn, "field 'mCleanHistoryBtn'", ImageView.class);
    view2131296438 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mLayoutHistoryTop = Utils.findRequiredViewAsType(source, R.id.layoutHistoryTop, "field 'mLayoutHistoryTop'", LinearLayout.class);
    target.mLayoutHistoryTags = Utils.findRequiredViewAsType(source, R.id.layoutHistoryTags, "field 'mLayoutHistoryTags'", FlexboxLayout.class);
    // The search text button calls cancelSearch, which despite its name runs a search.
    view = Utils.findRequiredView(source, R.id.tvSearch, "field 'mTvSearch' and method 'cancelSearch'");
    target.mTvSearch = Utils.castView(view, R.id.tvSearch, "field 'mTvSearch'", TextView.class);
    view2131298268 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelSearch();
      }
    });
    target.mIvFabTop = Utils.findRequiredViewAsType(source, R.id.ivFabTop, "field 'mIvFabTop'", ImageView.class);
    target.mLayoutContent = Utils.findRequiredViewAsType(source, R.id.layoutContent, "field 'mLayoutContent'", RelativeLayout.class);
    // The floating menu button calls onMIvFabMenuClicked, which opens the cart only after the
    // login check.
    view = Utils.findRequiredView(source, R.id.ivFabMenu, "field 'mIvFabMenu' and method 'onMIvFabMenuClicked'");
    target.mIvFabMenu = Utils.castView(view, R.id.ivFabMenu, "field 'mIvFabMenu'", ImageView.class);
    view2131296857 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMIvFabMenuClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every bound field drops the target's references to the views.
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mKeywordsLayout = null;
    target.mHotKeywordsLayout = null;
    target.mTvHotSearch = null;
    target.mCleanBtn = null;
    target.mKeywordEt = null;
    target.mBackBtn = null;
    target.mCleanHistoryBtn = null;
    target.mLayoutHistoryTop = null;
    target.mLayoutHistoryTags = null;
    target.mTvSearch = null;
    target.mIvFabTop = null;
    target.mLayoutContent = null;
    target.mIvFabMenu = null;

    // Removing listeners drops the references each anonymous listener holds to the target.
    view2131296437.setOnClickListener(null);
    view2131296437 = null;
    view2131296348.setOnClickListener(null);
    view2131296348 = null;
    view2131296438.setOnClickListener(null);
    view2131296438 = null;
    view2131298268.setOnClickListener(null);
    view2131298268 = null;
    view2131296857.setOnClickListener(null);
    view2131296857 = null;

    // Marks the bindings cleared, so a repeat call hits the guard above.
    this.target = null;
  }
}
