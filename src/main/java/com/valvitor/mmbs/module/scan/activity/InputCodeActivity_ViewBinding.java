/*
 * Connects InputCodeActivity's code field and confirm button to the views in its layout. Clicks on
 * the button go to confirm() through a debouncing listener. unbind() clears the activity's fields
 * and detaches that listener, and calling it a second time throws.
 */
package com.valvitor.mmbs.module.scan.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvitor.mmbs.R;

public class InputCodeActivity_ViewBinding<T extends InputCodeActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener from the same view it was set on.
   */
  private View view2131755317;

  @UiThread
  public InputCodeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mEdCode = Utils.findRequiredViewAsType(source, R.id.edCode, "field 'mEdCode'", EditText.class);
    // findRequiredView throws if tvConfirm is missing from the layout; the message names both the
    // field and the method that need it.
    view = Utils.findRequiredView(source, R.id.tvConfirm, "field 'mTvConfirm' and method 'confirm'");
    target.mTvConfirm = Utils.castView(view, R.id.tvConfirm, "field 'mTvConfirm'", TextView.class);
    view2131755317 = view;
    // A debouncing listener drops repeated taps that arrive close together, which limits duplicate
    // add-to-cart requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a second call fails here instead of acting on
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEdCode = null;
    target.mTvConfirm = null;

    view2131755317.setOnClickListener(null);
    view2131755317 = null;

    this.target = null;
  }
}
