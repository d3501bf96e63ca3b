/*
 * Connects ShopDetailEditActivity's annotated fields and click handlers to the views under a given
 * root. The constructor looks up every required view, casts it into the activity's fields, and
 * attaches debouncing click listeners that forward to changeAvatar, editNamePhone, sign, hours and
 * photo. The clickable views are kept in fields so that unbind can later detach their listeners,
 * clear the activity's references and mark the binding as cleared.
 */
package com.valvitor.mmbs.module.shop.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.mmbs.R;

public class ShopDetailEditActivity_ViewBinding<T extends ShopDetailEditActivity> implements Unbinder {
  /**
   * Null after unbind; a non-null value means the bindings are still live.
   */
  protected T target;

  private View avatarLayoutView;

  private View shopNameLayoutView;

  private View shopPhoneLayoutView;

  private View shopSignLayoutView;

  private View shopTimeLayoutView;

  private View shopPhotoLayoutView;

  @UiThread
  public ShopDetailEditActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable row: the row is looked up, stored in its own field, then given a
    // listener.
    View view;
    // A required lookup throws instead of returning null when the id is missing or has another
    // type, and the quoted text names the field in that error.
    target.mAvatarIv = Utils.findRequiredViewAsType(source, R.id.avatarIv, "field 'mAvatarIv'", SimpleDraweeView.class);
    target.mShopNameTv = Utils.findRequiredViewAsType(source, R.id.shopNameTv, "field 'mShopNameTv'", TextView.class);
    target.mShopSignTv = Utils.findRequiredViewAsType(source, R.id.shopSignTv, "field 'mShopSignTv'", TextView.class);
    target.mTvShopPhone = Utils.findRequiredViewAsType(source, R.id.tvShopPhone, "field 'mTvShopPhone'", TextView.class);
    target.mShopTimeTv = Utils.findRequiredViewAsType(source, R.id.shopTimeTv, "field 'mShopTimeTv'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.avatarLayout, "method 'changeAvatar'");
    avatarLayoutView = view;
    // The debouncing listener drops clicks that arrive in quick succession after one is accepted,
    // so a double tap does not open the picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeAvatar();
      }
    });
    view = Utils.findRequiredView(source, R.id.shopNameLayout, "method 'editNamePhone'");
    shopNameLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so editNamePhone can tell the name row from the phone row
        // by id; both rows route here.
        target.editNamePhone(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shopPhoneLayout, "method 'editNamePhone'");
    shopPhoneLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editNamePhone(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shopSignLayout, "method 'sign'");
    shopSignLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sign();
      }
    });
    view = Utils.findRequiredView(source, R.id.shopTimeLayout, "method 'hours'");
    shopTimeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hours();
      }
    });
    view = Utils.findRequiredView(source, R.id.shopPhotoLayout, "method 'photo'");
    shopPhotoLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.photo();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAvatarIv = null;
    target.mShopNameTv = null;
    target.mShopSignTv = null;
    target.mTvShopPhone = null;
    target.mShopTimeTv = null;
    target.mRecyclerView = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // callbacks into the activity.
    avatarLayoutView.setOnClickListener(null);
    avatarLayoutView = null;
    shopNameLayoutView.setOnClickListener(null);
    shopNameLayoutView = null;
    shopPhoneLayoutView.setOnClickListener(null);
    shopPhoneLayoutView = null;
    shopSignLayoutView.setOnClickListener(null);
    shopSignLayoutView = null;
    shopTimeLayoutView.setOnClickListener(null);
    shopTimeLayoutView = null;
    shopPhotoLayoutView.setOnClickListener(null);
    shopPhotoLayoutView = null;

    this.target = null;
  }
}
