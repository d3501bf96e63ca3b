/*
 * Connects ProductQrcodeShowActivity's view fields to the views with the matching ids under a
 * given root, and routes clicks on the save, share, previous and next views to the activity's
 * handlers. The four click views are also kept here so that unbind can remove their listeners.
 * unbind clears the activity's fields and then this binding's target; a second call throws.
 */
package com.valvitor.mmbs.module.product;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.mmbs.R;

public class ProductQrcodeShowActivity_ViewBinding<T extends ProductQrcodeShowActivity> implements Unbinder {
  /**
   * Becomes null after unbind, which marks the binding as cleared.
   */
  protected T target;

  /**
   * The click views are held only so unbind can detach their listeners.
   */
  private View tvSaveView;

  private View tvShareView;

  private View ivLastView;

  private View ivNextView;

  @UiThread
  public ProductQrcodeShowActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'mTvName'", TextView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'mTvDesc'", TextView.class);
    target.mIvImg = Utils.findRequiredViewAsType(source, R.id.ivImg, "field 'mIvImg'", SimpleDraweeView.class);
    target.mIvQrCode = Utils.findRequiredViewAsType(source, R.id.ivQrCode, "field 'mIvQrCode'", SimpleDraweeView.class);
    target.mLayoutQrCode = Utils.findRequiredViewAsType(source, R.id.layoutQrCode, "field 'mLayoutQrCode'", FrameLayout.class);
    target.mTvTagPrice = Utils.findRequiredViewAsType(source, R.id.tvTagPrice, "field 'mTvTagPrice'", TextView.class);
    target.mTvProducePrice = Utils.findRequiredViewAsType(source, R.id.tvProducePrice, "field 'mTvProducePrice'", TextView.class);
    target.mTvMarketPrice = Utils.findRequiredViewAsType(source, R.id.tvMarketPrice, "field 'mTvMarketPrice'", TextView.class);
    target.mLayoutContent = Utils.findRequiredViewAsType(source, R.id.layoutContent, "field 'mLayoutContent'", LinearLayout.class);
    View view;
    // One lookup serves both the field and the click target, so castView checks the type of the
    // same view that gets the listener.
    view = Utils.findRequiredView(source, R.id.tvSave, "field 'mTvSave' and method 'onMTvSaveClicked'");
    target.mTvSave = Utils.castView(view, R.id.tvSave, "field 'mTvSave'", TextView.class);
    tvSaveView = view;
    // ButterKnife's debouncing listener drops a click that arrives right after another, so a
    // double tap on save starts one download rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMTvSaveClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvShare, "field 'mTvShare' and method 'onMTvShareClicked'");
    target.mTvShare = Utils.castView(view, R.id.tvShare, "field 'mTvShare'", TextView.class);
    tvShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMTvShareClicked();
      }
    });
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mTvLoading = Utils.findRequiredViewAsType(source, R.id.tvLoading, "field 'mTvLoading'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivLast, "field 'mIvLast' and method 'last'");
    target.mIvLast = Utils.castView(view, R.id.ivLast, "field 'mIvLast'", ImageView.class);
    ivLastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.last();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivNext, "field 'mIvNext' and method 'next'");
    target.mIvNext = Utils.castView(view, R.id.ivNext, "field 'mIvNext'", ImageView.class);
    ivNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields lets the activity stop referencing the views after unbind.
    target.mTvName = null;
    target.mTvDesc = null;
    target.mIvImg = null;
    target.mIvQrCode = null;
    target.mLayoutQrCode = null;
    target.mTvTagPrice = null;
    target.mTvProducePrice = null;
    target.mTvMarketPrice = null;
    target.mLayoutContent = null;
    target.mTvSave = null;
    target.mTvShare = null;
    target.mViewPager = null;
    target.mTvLoading = null;
    target.mIvLast = null;
    target.mIvNext = null;

    // The listeners capture target, so they are detached before the held views are dropped.
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
    tvShareView.setOnClickListener(null);
    tvShareView = null;
    ivLastView.setOnClickListener(null);
    ivLastView = null;
    ivNextView.setOnClickListener(null);
    ivNextView = null;

    this.target = null;
  }
}
