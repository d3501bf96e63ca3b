/*
 * Links HomeCustomFragment's annotated fields to the views inside an inflated root view, and wires
 * the ivFabTop click to onMIvFabTopClicked. The constructor takes the fragment and the root, looks
 * up each view id, checks its type, and writes it straight into the fragment's fields. That is why
 * it has to sit in the same package as the fragment. unbind undoes all of this once, nulling the
 * fields and detaching the click listener. A second call throws.
 */
package com.valvitor.mmbs.module.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.component.ListeningScrollView;

public class HomeCustomFragment_ViewBinding<T extends HomeCustomFragment> implements Unbinder {
  /**
   * Holds the bound fragment until unbind; null means the bindings are already cleared.
   */
  protected T target;

  /**
   * Kept only so that unbind can remove the click listener from the ivFabTop view.
   */
  private View ivFabTopView;

  @UiThread
  public HomeCustomFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception if the id is not in the source view or the view has
    // another type; the quoted field name appears in that message.
    target.mLayoutElement = Utils.findRequiredViewAsType(source, R.id.layoutElement, "field 'mLayoutElement'", LinearLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", ListeningScrollView.class);
    target.mIvFabMenu = Utils.findRequiredViewAsType(source, R.id.ivFabMenu, "field 'mIvFabMenu'", ImageView.class);
    // ivFabTop is fetched first and cast separately, because the same view also needs a click
    // listener.
    view = Utils.findRequiredView(source, R.id.ivFabTop, "field 'mIvFabTop' and method 'onMIvFabTopClicked'");
    target.mIvFabTop = Utils.castView(view, R.id.ivFabTop, "field 'mIvFabTop'", ImageView.class);
    ivFabTopView = view;
    // The debouncing listener drops a repeat click that arrives before the first has been handled,
    // so one tap does not scroll twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMIvFabTopClicked();
      }
    });
    target.mIvGroupActivityBg = Utils.findRequiredViewAsType(source, R.id.ivGroupActivityBg, "field 'mIvGroupActivityBg'", SimpleDraweeView.class);
    target.mRvGroupActivity = Utils.findRequiredViewAsType(source, R.id.rvGroupActivity, "field 'mRvGroupActivity'", RecyclerView.class);
    target.mLlGroup = Utils.findRequiredViewAsType(source, R.id.llGroup, "field 'mLlGroup'", LinearLayout.class);
    target.mIvInstantActivityBg = Utils.findRequiredViewAsType(source, R.id.ivInstantActivityBg, "field 'mIvInstantActivityBg'", SimpleDraweeView.class);
    target.mRvInstantActivity = Utils.findRequiredViewAsType(source, R.id.rvInstantActivity, "field 'mRvInstantActivity'", RecyclerView.class);
    target.mLlInstant = Utils.findRequiredViewAsType(source, R.id.llInstant, "field 'mLlInstant'", LinearLayout.class);
    target.mIvRecommendBg = Utils.findRequiredViewAsType(source, R.id.ivRecommendBg, "field 'mIvRecommendBg'", SimpleDraweeView.class);
    target.mRvRecommend = Utils.findRequiredViewAsType(source, R.id.rvRecommend, "field 'mRvRecommend'", RecyclerView.class);
    target.mLlRecommends = Utils.findRequiredViewAsType(source, R.id.llRecommends, "field 'mLlRecommends'", LinearLayout.class);
    target.mTvGroupTitle = Utils.findRequiredViewAsType(source, R.id.tvGroupTitle, "field 'mTvGroupTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind would find target already null, so it fails here instead of clearing
    // anything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every field stops the fragment from holding on to the destroyed views.
    target.mLayoutElement = null;
    target.mRefreshLayout = null;
    target.mScrollView = null;
    target.mIvFabMenu = null;
    target.mIvFabTop = null;
    target.mIvGroupActivityBg = null;
    target.mRvGroupActivity = null;
    target.mLlGroup = null;
    target.mIvInstantActivityBg = null;
    target.mRvInstantActivity = null;
    target.mLlInstant = null;
    target.mIvRecommendBg = null;
    target.mRvRecommend = null;
    target.mLlRecommends = null;
    target.mTvGroupTitle = null;
    target.mRecyclerView = null;

    // Removing the listener breaks the link from the view back to target through the anonymous
    // listener.
    ivFabTopView.setOnClickListener(null);
    ivFabTopView = null;

    this.target = null;
  }
}
