/*
 * Connects TicketDetailActivity's bound view fields to the views in its inflated layout and
 * releases them again. The constructor keeps the activity as target and looks up each of the
 * thirteen fields by id from the source view. unbind drops the target, nulls every field and may
 * run only once.
 */
package com.valvitor.mmbs.module.ticket.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvitor.mmbs.R;

public class TicketDetailActivity_ViewBinding<T extends TicketDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup fails with an exception naming the field when its id is absent or its view has
   * another type, so the layout must contain all thirteen ids.
   */
  @UiThread
  public TicketDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'mTitleTv'", TextView.class);
    target.mMoneyTv = Utils.findRequiredViewAsType(source, R.id.moneyTv, "field 'mMoneyTv'", TextView.class);
    target.mTimeTitleTv = Utils.findRequiredViewAsType(source, R.id.timeTitleTv, "field 'mTimeTitleTv'", TextView.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.timeTv, "field 'mTimeTv'", TextView.class);
    target.mTypeTitleTv = Utils.findRequiredViewAsType(source, R.id.typeTitleTv, "field 'mTypeTitleTv'", TextView.class);
    target.mTypeTv = Utils.findRequiredViewAsType(source, R.id.typeTv, "field 'mTypeTv'", TextView.class);
    target.mTransferTitleTv = Utils.findRequiredViewAsType(source, R.id.transferTitleTv, "field 'mTransferTitleTv'", TextView.class);
    target.mTransferTv = Utils.findRequiredViewAsType(source, R.id.transferTv, "field 'mTransferTv'", TextView.class);
    target.mRemarkTitleTv = Utils.findRequiredViewAsType(source, R.id.remarkTitleTv, "field 'mRemarkTitleTv'", TextView.class);
    target.mRemarkTv = Utils.findRequiredViewAsType(source, R.id.remarkTv, "field 'mRemarkTv'", TextView.class);
    target.mTransferLayout = Utils.findRequiredViewAsType(source, R.id.transferLayout, "field 'mTransferLayout'", LinearLayout.class);
    target.mRemarkLayout = Utils.findRequiredViewAsType(source, R.id.remarkLayout, "field 'mRemarkLayout'", LinearLayout.class);
    target.mOrderDetailLayout = Utils.findRequiredViewAsType(source, R.id.orderDetailLayout, "field 'mOrderDetailLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target before the fields means a second unbind call sees null and throws
    // IllegalStateException instead of touching the activity again.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views; any later use of them
    // throws NullPointerException.
    target.mTitleTv = null;
    target.mMoneyTv = null;
    target.mTimeTitleTv = null;
    target.mTimeTv = null;
    target.mTypeTitleTv = null;
    target.mTypeTv = null;
    target.mTransferTitleTv = null;
    target.mTransferTv = null;
    target.mRemarkTitleTv = null;
    target.mRemarkTv = null;
    target.mTransferLayout = null;
    target.mRemarkLayout = null;
    target.mOrderDetailLayout = null;
  }
}
