/*
 * A single view here acts as both the field and the tap target. It is found once, cast to TextView
 * and given a debounced listener. unbind nulls the field, removes the listener and clears target,
 * after which a further call throws.
 */
package com.valvitor.mmbs.module.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvitor.mmbs.R;

/**
 * Binds the service number; a tap on the number calls onServiceTelClicked.
 */
public class AboutUsActivity_ViewBinding<T extends AboutUsActivity> implements Unbinder {
  protected T target;

  private View tvServiceTelView;

  @UiThread
  public AboutUsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so the error raised for a missing
    // tvServiceTel mentions both uses.
    view = Utils.findRequiredView(source, R.id.tvServiceTel, "field 'mTvServiceTel' and method 'onServiceTelClicked'");
    target.mTvServiceTel = Utils.castView(view, R.id.tvServiceTel, "field 'mTvServiceTel'", TextView.class);
    tvServiceTelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onServiceTelClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Only the first unbind finds target set; every later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvServiceTel = null;

    tvServiceTelView.setOnClickListener(null);
    tvServiceTelView = null;

    this.target = null;
  }
}
