/*
 * Connects the default product holder, which is used when the list has neither two nor three
 * columns, to the views of one row. Unlike the column holders, several of its ids differ from the
 * field names, so this mapping must change along with any renamed layout id. unbind clears the six
 * fields and then the holder reference.
 */
package com.valvitor.mmbs.shared.page.element;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.mmbs.R;

public class ProductElement$ProductViewHolder_ViewBinding<T extends ProductElement.ProductViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ProductElement$ProductViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // tvTitle, tvPrice and ivProduct fill itemTitleTv, itemPriceTv and itemThumbIv, which are the
    // names the holder's setProduct reads.
    target.itemTitleTv = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'itemTitleTv'", TextView.class);
    target.itemPriceTv = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'itemPriceTv'", TextView.class);
    target.itemThumbIv = Utils.findRequiredViewAsType(source, R.id.ivProduct, "field 'itemThumbIv'", SimpleDraweeView.class);
    target.mTagViews = Utils.findRequiredViewAsType(source, R.id.tagViews, "field 'mTagViews'", LinearLayout.class);
    target.mTvDiscountMoney = Utils.findRequiredViewAsType(source, R.id.tvDiscountMoney, "field 'mTvDiscountMoney'", TextView.class);
    target.mItemAddCart = Utils.findRequiredViewAsType(source, R.id.itemAddCart, "field 'mItemAddCart'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Fails when an earlier unbind has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemTitleTv = null;
    target.itemPriceTv = null;
    target.itemThumbIv = null;
    target.mTagViews = null;
    target.mTvDiscountMoney = null;
    target.mItemAddCart = null;

    this.target = null;
  }
}
