/*
 * Binds the views of WinnerDetailsActivity by id onto its fields and routes clicks on the submit
 * text to its onViewClicked. The constructor does all lookups and wiring at once. unbind undoes
 * them. The submit view is kept in a field so unbind can remove its click listener. unbind must be
 * called only once per binding.
 */
package com.valvitor.mmbs.module.lottery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.mmbs.R;

public class WinnerDetailsActivity_ViewBinding<T extends WinnerDetailsActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the submit view so unbind can clear its click listener after the target's field is
   * nulled.
   */
  private View view2131298328;

  @UiThread
  public WinnerDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout, so a layout change that
    // drops a view fails here rather than later.
    target.mPrizeDetailsIv = Utils.findRequiredViewAsType(source, R.id.prizeDetailsIv, "field 'mPrizeDetailsIv'", SimpleDraweeView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.mPrizeDetailsMsg = Utils.findRequiredViewAsType(source, R.id.prizeDetailsMsg, "field 'mPrizeDetailsMsg'", TextView.class);
    target.mPrizeDetailsTime = Utils.findRequiredViewAsType(source, R.id.prizeDetailsTime, "field 'mPrizeDetailsTime'", TextView.class);
    target.mPrizeDetailsState = Utils.findRequiredViewAsType(source, R.id.prizeDetailsState, "field 'mPrizeDetailsState'", TextView.class);
    target.mPrizeDetailsAddressTv = Utils.findRequiredViewAsType(source, R.id.prizeDetailsAddressTv, "field 'mPrizeDetailsAddressTv'", TextView.class);
    // The submit view serves both as a field and as a click source, so it is looked up once and
    // then cast.
    view = Utils.findRequiredView(source, R.id.tvSubmit, "field 'mTvSubmit' and method 'onViewClicked'");
    target.mTvSubmit = Utils.castView(view, R.id.tvSubmit, "field 'mTvSubmit'", TextView.class);
    view2131298328 = view;
    // ButterKnife's debouncing listener ignores clicks that arrive while the previous click is
    // still being handled, so rapid taps call onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPrizeDetailsIv = null;
    target.mTvTitle = null;
    target.mPrizeDetailsMsg = null;
    target.mPrizeDetailsTime = null;
    target.mPrizeDetailsState = null;
    target.mPrizeDetailsAddressTv = null;
    target.mTvSubmit = null;

    // Removing the listener drops the anonymous class's reference to the activity along with the
    // view.
    view2131298328.setOnClickListener(null);
    view2131298328 = null;

    this.target = null;
  }
}
