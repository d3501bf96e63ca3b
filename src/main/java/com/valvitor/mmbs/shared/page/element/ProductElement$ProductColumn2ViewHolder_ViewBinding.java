/*
 * Connects a two-column product holder to the views inside one inflated row and later releases
 * them. The constructor looks up each view by id in the given row and stores it in the holder's
 * fields. unbind clears those fields and then the stored holder, so it succeeds only once per
 * construction.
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

public class ProductElement$ProductColumn2ViewHolder_ViewBinding<T extends ProductElement.ProductColumn2ViewHolder> implements Unbinder {
  /**
   * The holder being filled; unbind sets it to null, which is how a second unbind is detected.
   */
  protected T target;

  @UiThread
  public ProductElement$ProductColumn2ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the id is absent from the row or its view is not the requested type; the quoted
    // text names the field in that error.
    target.mBanjiaView = Utils.findRequiredViewAsType(source, R.id.ivBanjia, "field 'mBanjiaView'", ImageView.class);
    target.itemTitleTv = Utils.findRequiredViewAsType(source, R.id.itemTitleTv, "field 'itemTitleTv'", TextView.class);
    target.itemSalesTv = Utils.findRequiredViewAsType(source, R.id.itemSalesTv, "field 'itemSalesTv'", TextView.class);
    target.itemPriceTv = Utils.findRequiredViewAsType(source, R.id.itemPriceTv, "field 'itemPriceTv'", TextView.class);
    target.itemThumbIv = Utils.findRequiredViewAsType(source, R.id.itemThumbIv, "field 'itemThumbIv'", SimpleDraweeView.class);
    target.marginTopView = Utils.findRequiredView(source, R.id.marginTopView, "field 'marginTopView'");
    target.mTagViews = Utils.findRequiredViewAsType(source, R.id.tagViews, "field 'mTagViews'", LinearLayout.class);
    target.itemMarkPriceTv = Utils.findRequiredViewAsType(source, R.id.itemMarkPriceTv, "field 'itemMarkPriceTv'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A repeated call finds the holder already cleared and fails rather than clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBanjiaView = null;
    target.itemTitleTv = null;
    target.itemSalesTv = null;
    target.itemPriceTv = null;
    target.itemThumbIv = null;
    target.marginTopView = null;
    target.mTagViews = null;
    target.itemMarkPriceTv = null;

    this.target = null;
  }
}
