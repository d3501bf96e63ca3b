/*
 * Connects the activity's annotated fields and click handlers to the views of its layout. The
 * constructor looks up each required view by id, assigns it to the activity field, and for
 * clickable views attaches a debouncing listener that calls the matching activity method. Each
 * clickable view is also kept in a private field, so that unbind can remove its listener. unbind
 * nulls every activity field and listener reference, and can run only once.
 */
package com.valvitor.mmbs.module.shop.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.mmbs.R;

public class ShopScanSkuInfoResultActivity_ViewBinding<T extends ShopScanSkuInfoResultActivity> implements Unbinder {
  /**
   * The bound activity; set to null by unbind and used there as the "already unbound" marker.
   */
  protected T target;

  /**
   * The eight view fields each hold one clickable view only so unbind can clear its listener; none
   * of them is read anywhere else.
   */
  private View view2131297416;

  private View view2131296855;

  private View view2131297418;

  private View view2131296916;

  private View view2131296913;

  private View view2131296906;

  private View view2131298066;

  private View view2131298212;

  @UiThread
  public ShopScanSkuInfoResultActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mLayoutNodata = Utils.findRequiredViewAsType(source, R.id.layoutNodata, "field 'mLayoutNodata'", LinearLayout.class);
    target.mIvProduct = Utils.findRequiredViewAsType(source, R.id.ivProduct, "field 'mIvProduct'", SimpleDraweeView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.mTagViews = Utils.findRequiredViewAsType(source, R.id.tagViews, "field 'mTagViews'", LinearLayout.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'mTvPrice'", TextView.class);
    target.mTvDiscountMoney = Utils.findRequiredViewAsType(source, R.id.tvDiscountMoney, "field 'mTvDiscountMoney'", TextView.class);
    // Views with both a field and a handler are found once, cast for the field, stored for unbind,
    // and then given their listener.
    view = Utils.findRequiredView(source, R.id.rlMaster, "field 'mRlMaster' and method 'toDetailOpen'");
    target.mRlMaster = Utils.castView(view, R.id.rlMaster, "field 'mRlMaster'", RelativeLayout.class);
    view2131297416 = view;
    // DebouncingOnClickListener delivers the click to doClick, which forwards it to the activity
    // handler, here toDetailOpen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toDetailOpen();
      }
    });
    target.mThumbIv = Utils.findRequiredViewAsType(source, R.id.thumbIv, "field 'mThumbIv'", SimpleDraweeView.class);
    target.mTvSkuTitle = Utils.findRequiredViewAsType(source, R.id.tvSkuTitle, "field 'mTvSkuTitle'", TextView.class);
    target.mTvSales = Utils.findRequiredViewAsType(source, R.id.tvSales, "field 'mTvSales'", TextView.class);
    target.mTvSkuPrice = Utils.findRequiredViewAsType(source, R.id.tvSkuPrice, "field 'mTvSkuPrice'", TextView.class);
    target.mTvSkuDiscountMoney = Utils.findRequiredViewAsType(source, R.id.tvSkuDiscountMoney, "field 'mTvSkuDiscountMoney'", TextView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'mTvStatus'", TextView.class);
    target.mLlSku = Utils.findRequiredViewAsType(source, R.id.llSku, "field 'mLlSku'", LinearLayout.class);
    target.mTvActivity = Utils.findRequiredViewAsType(source, R.id.tvActivity, "field 'mTvActivity'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivEdit, "field 'mIvEdit' and method 'edit'");
    target.mIvEdit = Utils.castView(view, R.id.ivEdit, "field 'mIvEdit'", ImageView.class);
    view2131296855 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.edit();
      }
    });
    target.mLlMore = Utils.findRequiredViewAsType(source, R.id.llMore, "field 'mLlMore'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rlShop, "field 'mRlShop' and method 'toDetailShop'");
    target.mRlShop = Utils.castView(view, R.id.rlShop, "field 'mRlShop'", RelativeLayout.class);
    view2131297418 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toDetailShop();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivStatus, "field 'mIvStatus' and method 'editStatus'");
    target.mIvStatus = Utils.castView(view, R.id.ivStatus, "field 'mIvStatus'", ImageView.class);
    view2131296916 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editStatus();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivShow, "field 'mIvShow' and method 'editShow'");
    target.mIvShow = Utils.castView(view, R.id.ivShow, "field 'mIvShow'", ImageView.class);
    view2131296913 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editShow();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivRecommends, "field 'mIvRecommends' and method 'editRecommends'");
    target.mIvRecommends = Utils.castView(view, R.id.ivRecommends, "field 'mIvRecommends'", ImageView.class);
    view2131296906 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editRecommends();
      }
    });
    // tvGoStatusUp and tvReRefresh have handlers but no field, so they are only stored for unbind
    // and given listeners.
    view = Utils.findRequiredView(source, R.id.tvGoStatusUp, "method 'status'");
    view2131298066 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.status();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvReRefresh, "method 'refresh'");
    view2131298212 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refresh();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLayoutNodata = null;
    target.mIvProduct = null;
    target.mTvTitle = null;
    target.mTagViews = null;
    target.mTvPrice = null;
    target.mTvDiscountMoney = null;
    target.mRlMaster = null;
    target.mThumbIv = null;
    target.mTvSkuTitle = null;
    target.mTvSales = null;
    target.mTvSkuPrice = null;
    target.mTvSkuDiscountMoney = null;
    target.mTvStatus = null;
    target.mLlSku = null;
    target.mTvActivity = null;
    target.mIvEdit = null;
    target.mLlMore = null;
    target.mRlShop = null;
    target.mIvStatus = null;
    target.mIvShow = null;
    target.mIvRecommends = null;

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // activity after unbinding.
    view2131297416.setOnClickListener(null);
    view2131297416 = null;
    view2131296855.setOnClickListener(null);
    view2131296855 = null;
    view2131297418.setOnClickListener(null);
    view2131297418 = null;
    view2131296916.setOnClickListener(null);
    view2131296916 = null;
    view2131296913.setOnClickListener(null);
    view2131296913 = null;
    view2131296906.setOnClickListener(null);
    view2131296906 = null;
    view2131298066.setOnClickListener(null);
    view2131298066 = null;
    view2131298212.setOnClickListener(null);
    view2131298212 = null;

    // Clearing target last makes any later unbind call hit the check above.
    this.target = null;
  }
}
