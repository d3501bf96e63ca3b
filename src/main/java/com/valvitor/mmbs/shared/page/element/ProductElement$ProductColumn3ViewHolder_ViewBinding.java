/*
 * Connects a three-column product holder to the views of one inflated row. The constructor fills
 * six holder fields by id from the row, and unbind nulls the same six fields before dropping the
 * holder reference, after which another unbind throws.
 */
package com.valvitor.mmbs.shared.page.element;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.mmbs.R;

public class ProductElement$ProductColumn3ViewHolder_ViewBinding<T extends ProductElement.ProductColumn3ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ProductElement$ProductColumn3ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.itemTitleTv = Utils.findRequiredViewAsType(source, R.id.itemTitleTv, "field 'itemTitleTv'", TextView.class);
    target.itemPriceTv = Utils.findRequiredViewAsType(source, R.id.itemPriceTv, "field 'itemPriceTv'", TextView.class);
    target.itemThumbIv = Utils.findRequiredViewAsType(source, R.id.itemThumbIv, "field 'itemThumbIv'", SimpleDraweeView.class);
    // marginTopView only needs to be a plain View, so the untyped lookup is used; it still throws
    // if the id is missing.
    target.marginTopView = Utils.findRequiredView(source, R.id.marginTopView, "field 'marginTopView'");
    target.itemMarkPriceTv = Utils.findRequiredViewAsType(source, R.id.itemMarkPriceTv, "field 'itemMarkPriceTv'", TextView.class);
    // The ivBanjia id fills the mBanjiaView field; here the id and the field name differ.
    target.mBanjiaView = Utils.findRequiredViewAsType(source, R.id.ivBanjia, "field 'mBanjiaView'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemTitleTv = null;
    target.itemPriceTv = null;
    target.itemThumbIv = null;
    target.marginTopView = null;
    target.itemMarkPriceTv = null;
    target.mBanjiaView = null;

    // Cleared last, so the null check at the top of unbind guards every later call.
    this.target = null;
  }
}
