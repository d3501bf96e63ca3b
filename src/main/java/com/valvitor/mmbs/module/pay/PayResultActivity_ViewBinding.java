/*
 * Attaches PayResultActivity's annotated view fields and click handlers to a layout, and detaches
 * them again. The constructor looks up each view by id and casts it into the target's field. For
 * the three clickable views it also keeps the view, so that unbind can remove its listener. unbind
 * may run only once: a second call throws because target has been cleared.
 */
package com.valvitor.mmbs.module.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvitor.mmbs.R;

/**
 * Holds the bound activity. unbind sets it to null, and that null is how a cleared binding is
 * recognised.
 */
public class PayResultActivity_ViewBinding<T extends PayResultActivity> implements Unbinder {
  protected T target;

  private View view2131298156;

  private View view2131298051;

  private View view2131298050;

  @UiThread
  public PayResultActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.mIvLogo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'mIvLogo'", ImageView.class);
    target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tvTips, "field 'mTvTips'", TextView.class);
    View view;
    // findRequiredView throws when the layout lacks the id; the text names the field and method
    // for that error.
    view = Utils.findRequiredView(source, R.id.tvOrder, "field 'mTvOrder' and method 'onViewClicked'");
    target.mTvOrder = Utils.castView(view, R.id.tvOrder, "field 'mTvOrder'", TextView.class);
    view2131298156 = view;
    // Debounced taps on the order link go to the no-argument onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mPayDownView = Utils.findRequiredViewAsType(source, R.id.payDownView, "field 'mPayDownView'", PayResultCountDownView.class);
    view = Utils.findRequiredView(source, R.id.tvFinishRed, "field 'mTvFinishRed' and method 'onViewClicked'");
    target.mTvFinishRed = Utils.castView(view, R.id.tvFinishRed, "field 'mTvFinishRed'", TextView.class);
    view2131298051 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so that onViewClicked(View) can switch on its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvFinish, "field 'mTvFinish' and method 'onViewClicked'");
    target.mTvFinish = Utils.castView(view, R.id.tvFinish, "field 'mTvFinish'", TextView.class);
    view2131298050 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mIvLogo = null;
    target.mTvTips = null;
    target.mTvOrder = null;
    target.mPayDownView = null;
    target.mTvFinishRed = null;
    target.mTvFinish = null;

    // The kept views have their listeners cleared so they no longer call into the activity.
    view2131298156.setOnClickListener(null);
    view2131298156 = null;
    view2131298051.setOnClickListener(null);
    view2131298051 = null;
    view2131298050.setOnClickListener(null);
    view2131298050 = null;

    this.target = null;
  }
}
