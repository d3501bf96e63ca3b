/*
 * Extends the base list binding: the super constructor runs first, then this binds the header
 * comment views, the input, the submit button and the count view onto ReplyCommentActivity's
 * fields. The submit view also gets a debounced click listener that calls onViewClicked. unbind
 * lets the base run first, then nulls this class's fields and detaches the submit listener.
 */
package com.valvitor.mmbs.module.newGroup.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.basic.BaseListActivity_ViewBinding;
import com.valvitor.mmbs.shared.component.ListeningScrollView;

public class ReplyCommentActivity_ViewBinding<T extends ReplyCommentActivity> extends BaseListActivity_ViewBinding<T> {
  /**
   * Submit view, kept only so unbind can remove its click listener.
   */
  private View view2131298328;

  @UiThread
  public ReplyCommentActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // Each lookup throws if the id is missing or the view has another type; the quoted text names
    // the field in that error.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", ListeningScrollView.class);
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'mIvAvatar'", SimpleDraweeView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'mTvName'", TextView.class);
    target.mTvComment = Utils.findRequiredViewAsType(source, R.id.tvComment, "field 'mTvComment'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'mTvTime'", TextView.class);
    target.mTvCommentTitle = Utils.findRequiredViewAsType(source, R.id.tvCommentTitle, "field 'mTvCommentTitle'", TextView.class);
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'mEtContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvSubmit, "field 'mTvSubmit' and method 'onViewClicked'");
    target.mTvSubmit = Utils.castView(view, R.id.tvSubmit, "field 'mTvSubmit'", TextView.class);
    view2131298328 = view;
    // The debouncing base drops rapid repeat taps, so a quick double tap does not submit the reply
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'mTvCount'", TextView.class);
  }

  @Override
  public void unbind() {
    // target is copied before super.unbind, so the fields below can still be nulled whatever the
    // base does to its own reference.
    T target = this.target;
    super.unbind();

    target.mScrollView = null;
    target.mIvAvatar = null;
    target.mTvName = null;
    target.mTvComment = null;
    target.mTvTime = null;
    target.mTvCommentTitle = null;
    target.mEtContent = null;
    target.mTvSubmit = null;
    target.mTvCount = null;

    // Detaching the listener before dropping the view stops it from calling back into the finished
    // activity.
    view2131298328.setOnClickListener(null);
    view2131298328 = null;
  }
}
