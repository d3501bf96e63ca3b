/*
 * Wires GroupCommentDialog's views to its fields. The constructor looks up the text field, submit
 * view and counter by id in the given root, and gives the submit view a debounced click listener
 * that calls onViewClicked. unbind nulls those fields and removes the listener.
 */
package com.valvitor.mmbs.module.newGroup.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvitor.mmbs.R;

public class GroupCommentDialog_ViewBinding<T extends GroupCommentDialog> implements Unbinder {
  protected T target;

  private View view2131298328;

  @UiThread
  public GroupCommentDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'mEtContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvSubmit, "field 'mTvSubmit' and method 'onViewClicked'");
    target.mTvSubmit = Utils.castView(view, R.id.tvSubmit, "field 'mTvSubmit'", TextView.class);
    // The submit view is kept so unbind can detach its listener.
    view2131298328 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'mTvCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind nulls target at the end, so a second call fails here instead of touching cleared
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtContent = null;
    target.mTvSubmit = null;
    target.mTvCount = null;

    view2131298328.setOnClickListener(null);
    view2131298328 = null;

    this.target = null;
  }
}
