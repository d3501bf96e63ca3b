/*
 * Binds SplashActivity's ad image and skip button, and sends taps on the button to
 * viewMainActivity through a DebouncingOnClickListener, which drops a rapid repeat click. The
 * button is kept in view2131296950, so unbind can detach the listener.
 */
package com.valvitor.mmbs.module.splash;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.mmbs.R;

public class SplashActivity_ViewBinding<T extends SplashActivity> implements Unbinder {
  protected T target;

  private View view2131296950;

  @UiThread
  public SplashActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mAdIv = Utils.findRequiredViewAsType(source, R.id.adIv, "field 'mAdIv'", SimpleDraweeView.class);
    // The skip button backs both a field and a click method; if it is missing, the error names
    // both.
    view = Utils.findRequiredView(source, R.id.jumpBtn, "field 'mJumpBtn' and method 'viewMainActivity'");
    target.mJumpBtn = Utils.castView(view, R.id.jumpBtn, "field 'mJumpBtn'", TextView.class);
    view2131296950 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewMainActivity();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind may run only once; the field is set to null below, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAdIv = null;
    target.mJumpBtn = null;

    // Removing the listener stops a tap after unbind from calling viewMainActivity.
    view2131296950.setOnClickListener(null);
    view2131296950 = null;

    this.target = null;
  }
}
