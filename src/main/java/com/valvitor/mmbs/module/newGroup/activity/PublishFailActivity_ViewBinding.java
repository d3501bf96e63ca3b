/*
 * Binds the five display views of the failure screen to the activity's fields and wires the
 * resubmit view to resubmit through a debouncing click listener. unbind clears the fields,
 * detaches the listener and drops the target, so a second call throws IllegalStateException.
 */
package com.valvitor.mmbs.module.newGroup.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.newGroup.view.BlockView;

public class PublishFailActivity_ViewBinding<T extends PublishFailActivity> implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; null marks the bindings as already cleared.
   */
  protected T target;

  private View resubmitView;

  @UiThread
  public PublishFailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mImageGv = Utils.findRequiredViewAsType(source, R.id.item_image_gv, "field 'mImageGv'", BlockView.class);
    target.mContentIv = Utils.findRequiredViewAsType(source, R.id.item_content_iv, "field 'mContentIv'", TextView.class);
    target.mHourNumTv = Utils.findRequiredViewAsType(source, R.id.item_hour_num_tv, "field 'mHourNumTv'", TextView.class);
    target.mTvReason = Utils.findRequiredViewAsType(source, R.id.tvReason, "field 'mTvReason'", TextView.class);
    target.mTvAuditDate = Utils.findRequiredViewAsType(source, R.id.tvAuditDate, "field 'mTvAuditDate'", TextView.class);
    // The resubmit view is looked up only for its click, with no field assigned.
    view = Utils.findRequiredView(source, R.id.tvResubmit, "method 'resubmit'");
    resubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resubmit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImageGv = null;
    target.mContentIv = null;
    target.mHourNumTv = null;
    target.mTvReason = null;
    target.mTvAuditDate = null;

    resubmitView.setOnClickListener(null);
    resubmitView = null;

    this.target = null;
  }
}
