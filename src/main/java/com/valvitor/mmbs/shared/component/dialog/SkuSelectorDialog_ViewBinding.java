/*
 * Connects a SkuSelectorDialog to its layout. The constructor stores thirteen views on the target,
 * among them the image, text, list, quantity and bottom-bar views. Four of them, close,
 * add-to-cart, buy-now and confirm, get debouncing click listeners that call onClose(),
 * addToCart(), buyNow() and onConfirm(). Those four are also fields of the dialog, so each is
 * looked up once, cast to the field's type and reused as the click source. unbind() nulls all
 * thirteen fields, detaches the four listeners and drops the target, and it throws if it has
 * already run.
 */
package com.valvitor.mmbs.shared.component.dialog;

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
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.component.NumberField;

public class SkuSelectorDialog_ViewBinding<T extends SkuSelectorDialog> implements Unbinder {
  /**
   * Set from construction until unbind(); its null state is what makes a second unbind fail.
   */
  protected T target;

  /**
   * Separate references to the four clickable views, kept so unbind() can detach their listeners
   * without reading the dialog's fields.
   */
  private View viewCloseBtn;

  private View viewAddToCartBtn;

  private View viewBuyNowBtn;

  private View viewConfirmBtn;

  @UiThread
  public SkuSelectorDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description names both uses, so a missing close view is reported with the field and the
    // method together.
    view = Utils.findRequiredView(source, R.id.closeBtn, "field 'mCloseBtn' and method 'onClose'");
    // castView throws if the close view is not an ImageView, while the other three clickable views
    // are cast to TextView.
    target.mCloseBtn = Utils.castView(view, R.id.closeBtn, "field 'mCloseBtn'", ImageView.class);
    viewCloseBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
    // Plain fields are found and cast in one step; only views that also take clicks go through the
    // two-step lookup.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mThumbIv = Utils.findRequiredViewAsType(source, R.id.thumbIv, "field 'mThumbIv'", SimpleDraweeView.class);
    target.mSelectedTv = Utils.findRequiredViewAsType(source, R.id.selectedTv, "field 'mSelectedTv'", TextView.class);
    target.mStockTv = Utils.findRequiredViewAsType(source, R.id.stockTv, "field 'mStockTv'", TextView.class);
    target.mPriceTv = Utils.findRequiredViewAsType(source, R.id.priceTv, "field 'mPriceTv'", TextView.class);
    // NumberField is the app's own view class, so the layout has to declare that class at this id
    // for the cast to pass.
    target.mNumberField = Utils.findRequiredViewAsType(source, R.id.numberField, "field 'mNumberField'", NumberField.class);
    view = Utils.findRequiredView(source, R.id.addToCartBtn, "field 'mAddToCartBtn' and method 'addToCart'");
    target.mAddToCartBtn = Utils.castView(view, R.id.addToCartBtn, "field 'mAddToCartBtn'", TextView.class);
    viewAddToCartBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addToCart();
      }
    });
    view = Utils.findRequiredView(source, R.id.buyNowBtn, "field 'mBuyNowBtn' and method 'buyNow'");
    target.mBuyNowBtn = Utils.castView(view, R.id.buyNowBtn, "field 'mBuyNowBtn'", TextView.class);
    viewBuyNowBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buyNow();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirmBtn, "field 'mConfirmBtn' and method 'onConfirm'");
    target.mConfirmBtn = Utils.castView(view, R.id.confirmBtn, "field 'mConfirmBtn'", TextView.class);
    viewConfirmBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirm();
      }
    });
    // The bottom layout and its two text views get no click handlers here.
    target.mLayoutBotttom = Utils.findRequiredViewAsType(source, R.id.layoutBotttom, "field 'mLayoutBotttom'", LinearLayout.class);
    target.mTvBottomGreyText = Utils.findRequiredViewAsType(source, R.id.tvBottomGreyText, "field 'mTvBottomGreyText'", TextView.class);
    target.mTvDiscountMoney = Utils.findRequiredViewAsType(source, R.id.tvDiscountMoney, "field 'mTvDiscountMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCloseBtn = null;
    target.mRecyclerView = null;
    target.mThumbIv = null;
    target.mSelectedTv = null;
    target.mStockTv = null;
    target.mPriceTv = null;
    target.mNumberField = null;
    target.mAddToCartBtn = null;
    target.mBuyNowBtn = null;
    target.mConfirmBtn = null;
    target.mLayoutBotttom = null;
    target.mTvBottomGreyText = null;
    target.mTvDiscountMoney = null;

    viewCloseBtn.setOnClickListener(null);
    viewCloseBtn = null;
    viewAddToCartBtn.setOnClickListener(null);
    viewAddToCartBtn = null;
    viewBuyNowBtn.setOnClickListener(null);
    viewBuyNowBtn = null;
    viewConfirmBtn.setOnClickListener(null);
    viewConfirmBtn = null;

    this.target = null;
  }
}
