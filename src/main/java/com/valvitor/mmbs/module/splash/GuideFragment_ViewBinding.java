/*
 * Binds GuideFragment's four view fields and sends taps on tvGoMain to onViewClicked through a
 * DebouncingOnClickListener, which drops a rapid repeat click. The tapped view is kept in
 * view2131298063, so unbind can detach the listener after it clears the fields. A second unbind
 * throws, because target is set to null.
 */
package com.valvitor.mmbs.module.splash;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.mmbs.R;

public class GuideFragment_ViewBinding<T extends GuideFragment> implements Unbinder {
  protected T target;

  private View view2131298063;

  @UiThread
  public GuideFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mIvImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'mIvImage'", SimpleDraweeView.class);
    target.mIvLogo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'mIvLogo'", ImageView.class);
    // One view serves both a field and a click method, so it is looked up once and then cast; the
    // error text names both uses.
    view = Utils.findRequiredView(source, R.id.tvGoMain, "field 'mTvGoMain' and method 'onViewClicked'");
    target.mTvGoMain = Utils.castView(view, R.id.tvGoMain, "field 'mTvGoMain'", TextView.class);
    view2131298063 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mLayoutDot = Utils.findRequiredViewAsType(source, R.id.layoutDot, "field 'mLayoutDot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvImage = null;
    target.mIvLogo = null;
    target.mTvGoMain = null;
    target.mLayoutDot = null;

    // Removing the listener stops a late tap from calling onViewClicked on an unbound fragment.
    view2131298063.setOnClickListener(null);
    view2131298063 = null;

    this.target = null;
  }
}
