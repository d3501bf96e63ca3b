/*
 * Connects BargainConfiemDialog to its layout for ButterKnife. The constructor looks up the four
 * display views by id, casts each one to its field type, and attaches debounced click listeners
 * that call onConfirm and onClose. unbind reverses all of this once, and a second call throws.
 */
package com.valvitor.mmbs.shared.component.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.mmbs.R;

public class BargainConfiemDialog_ViewBinding<T extends BargainConfiemDialog> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can remove the listener set on this view.
   */
  private View viewTvConfirm;

  private View viewTvClose;

  @UiThread
  public BargainConfiemDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, naming the
    // quoted field in the message.
    target.mIvThumb = Utils.findRequiredViewAsType(source, R.id.ivThumb, "field 'mIvThumb'", SimpleDraweeView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'mTvPrice'", TextView.class);
    target.mTvEndPrice = Utils.findRequiredViewAsType(source, R.id.tvEndPrice, "field 'mTvEndPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvConfirm, "method 'onConfirm'");
    viewTvConfirm = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled, so a fast double tap calls onConfirm once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirm();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvClose, "method 'onClose'");
    viewTvClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target also serves as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvThumb = null;
    target.mTvTitle = null;
    target.mTvPrice = null;
    target.mTvEndPrice = null;

    // Clearing the listeners drops the views' references back to the dialog.
    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;
    viewTvClose.setOnClickListener(null);
    viewTvClose = null;

    this.target = null;
  }
}
