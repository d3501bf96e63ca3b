/*
 * Binds ShopDetailActivity's own views and its back and share buttons on top of what the base
 * list-activity binding attaches, and undoes both in unbind. Views found by id are stored on the
 * activity's fields. The two clickable views are also kept here so that unbind can remove their
 * listeners.
 */
package com.valvitor.mmbs.module.shop.activity;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.basic.BaseListActivity_ViewBinding;

public class ShopDetailActivity_ViewBinding<T extends ShopDetailActivity> extends BaseListActivity_ViewBinding<T> {
  /**
   * Holds the back button so unbind can clear its listener; view2131296911 does the same for the
   * share button.
   */
  private View view2131296830;

  private View view2131296911;

  @UiThread
  public ShopDetailActivity_ViewBinding(final T target, View source) {
    // super runs first so the base class's views are bound before this class's fields.
    super(target, source);

    target.mLayoutTop = Utils.findRequiredViewAsType(source, R.id.layoutTop, "field 'mLayoutTop'", FrameLayout.class);
    target.mIvShopInfoBg = Utils.findRequiredViewAsType(source, R.id.ivShopInfoBg, "field 'mIvShopInfoBg'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mIvFabTop = Utils.findRequiredViewAsType(source, R.id.ivFabTop, "field 'mIvFabTop'", ImageView.class);
    target.mIvTopBg = Utils.findRequiredViewAsType(source, R.id.ivTopBg, "field 'mIvTopBg'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'back'");
    view2131296830 = view;
    // DebouncingOnClickListener groups rapid repeated taps, so they do not each call
    // target.back().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivShare, "method 'share'");
    view2131296911 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
  }

  @Override
  public void unbind() {
    // target is read before super.unbind() and used afterwards to null this class's fields.
    T target = (T) this.target;
    super.unbind();

    target.mLayoutTop = null;
    target.mIvShopInfoBg = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mIvFabTop = null;
    target.mIvTopBg = null;

    // Removing the listeners drops the links that the anonymous listeners hold from the views back
    // to the activity.
    view2131296830.setOnClickListener(null);
    view2131296830 = null;
    view2131296911.setOnClickListener(null);
    view2131296911 = null;
  }
}
