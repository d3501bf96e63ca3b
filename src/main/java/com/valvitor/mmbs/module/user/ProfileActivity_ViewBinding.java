/*
 * Connects ProfileActivity's five display fields and three click targets to the profile layout.
 * The fields are filled by typed lookups, while tvSave, layoutPhone and tvLogout are fetched only
 * to carry debounced listeners that call onSaveClicked, onPhoneClicked and onLogoutClicked.
 * unbind() nulls the five fields, detaches and drops the three kept views, then clears target, and
 * it throws if run again.
 */
package com.valvitor.mmbs.module.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.mmbs.R;

/**
 * Binds the profile's fields; save, the phone row and log-out get listeners, which unbind removes.
 */
public class ProfileActivity_ViewBinding<T extends ProfileActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind(); null here marks the bindings as cleared.
   */
  protected T target;

  /**
   * The three click targets have no activity field, so these copies are the only way unbind() can
   * reach them.
   */
  private View tvSaveView;

  private View layoutPhoneView;

  private View tvLogoutView;

  @UiThread
  public ProfileActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view type throws IllegalStateException naming the quoted field;
    // fields assigned before the failure stay set.
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'mIvAvatar'", SimpleDraweeView.class);
    target.mEtNickname = Utils.findRequiredViewAsType(source, R.id.etNickname, "field 'mEtNickname'", EditText.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'mTvPhone'", TextView.class);
    target.mTvInvitationCode = Utils.findRequiredViewAsType(source, R.id.tvInvitationCode, "field 'mTvInvitationCode'", TextView.class);
    target.mTvLevel = Utils.findRequiredViewAsType(source, R.id.tvLevel, "field 'mTvLevel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvSave, "method 'onSaveClicked'");
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutPhone, "method 'onPhoneClicked'");
    layoutPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPhoneClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvLogout, "method 'onLogoutClicked'");
    tvLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogoutClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvAvatar = null;
    target.mEtNickname = null;
    target.mTvPhone = null;
    target.mTvInvitationCode = null;
    target.mTvLevel = null;

    // All three kept views are non-null here, because the constructor either set all of them or
    // threw.
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
    layoutPhoneView.setOnClickListener(null);
    layoutPhoneView = null;
    tvLogoutView.setOnClickListener(null);
    tvLogoutView = null;

    this.target = null;
  }
}
