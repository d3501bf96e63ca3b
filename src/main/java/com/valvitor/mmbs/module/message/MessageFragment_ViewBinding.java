/*
 * Binds MessageFragment's badge texts, section layouts and status-bar padding view onto its
 * fields. It routes clicks on the four section layouts to onViewClicked with the clicked view. The
 * constructor wires everything once. unbind nulls each field and detaches the four listeners
 * through the views kept in the private fields. A second unbind throws.
 */
package com.valvitor.mmbs.module.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvitor.mmbs.R;

public class MessageFragment_ViewBinding<T extends MessageFragment> implements Unbinder {
  protected T target;

  /**
   * Together with the next three fields, keeps each clickable section layout so unbind can detach
   * its listener after the target's fields are cleared.
   */
  private View view2131297034;

  private View view2131297028;

  private View view2131297043;

  private View view2131297091;

  @UiThread
  public MessageFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is missing, so every listed view must exist in
    // fragment_message.
    target.mTvNoticeLast = Utils.findRequiredViewAsType(source, R.id.tvNoticeLast, "field 'mTvNoticeLast'", TextView.class);
    target.mTvNoticeCount = Utils.findRequiredViewAsType(source, R.id.tvNoticeCount, "field 'mTvNoticeCount'", TextView.class);
    // The notice layout is both a field and a click source, so it is found once, cast, and then
    // given a listener.
    view = Utils.findRequiredView(source, R.id.layoutNotice, "field 'mLayoutNotice' and method 'onViewClicked'");
    target.mLayoutNotice = Utils.castView(view, R.id.layoutNotice, "field 'mLayoutNotice'", RelativeLayout.class);
    view2131297034 = view;
    // The debouncing listener lets one click through at a time and passes the clicked view on, so
    // onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvMessageLast = Utils.findRequiredViewAsType(source, R.id.tvMessageLast, "field 'mTvMessageLast'", TextView.class);
    target.mTvMessageCount = Utils.findRequiredViewAsType(source, R.id.tvMessageCount, "field 'mTvMessageCount'", TextView.class);
    // The message, private-message and topic layouts below are wired the same way as the notice
    // layout.
    view = Utils.findRequiredView(source, R.id.layoutMessage, "field 'mLayoutMessage' and method 'onViewClicked'");
    target.mLayoutMessage = Utils.castView(view, R.id.layoutMessage, "field 'mLayoutMessage'", RelativeLayout.class);
    view2131297028 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvPrivateMsgCount = Utils.findRequiredViewAsType(source, R.id.tvPrivateMsgCount, "field 'mTvPrivateMsgCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layoutPrivateMsg, "field 'mLayoutPrivateMsg' and method 'onViewClicked'");
    target.mLayoutPrivateMsg = Utils.castView(view, R.id.layoutPrivateMsg, "field 'mLayoutPrivateMsg'", RelativeLayout.class);
    view2131297043 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTopicCount = Utils.findRequiredViewAsType(source, R.id.tvTopicCount, "field 'mTvTopicCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layoutTopic, "field 'mLayoutTopic' and method 'onViewClicked'");
    target.mLayoutTopic = Utils.castView(view, R.id.layoutTopic, "field 'mLayoutTopic'", RelativeLayout.class);
    view2131297091 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The padding view is kept as a plain View, so no cast is needed.
    target.mBarPading = Utils.findRequiredView(source, R.id.barPading, "field 'mBarPading'");
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after a previous unbind, which makes a repeated call fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvNoticeLast = null;
    target.mTvNoticeCount = null;
    target.mLayoutNotice = null;
    target.mTvMessageLast = null;
    target.mTvMessageCount = null;
    target.mLayoutMessage = null;
    target.mTvPrivateMsgCount = null;
    target.mLayoutPrivateMsg = null;
    target.mTvTopicCount = null;
    target.mLayoutTopic = null;
    target.mBarPading = null;

    // Each stored layout loses its listener and its reference here, so no view keeps the fragment
    // reachable.
    view2131297034.setOnClickListener(null);
    view2131297034 = null;
    view2131297028.setOnClickListener(null);
    view2131297028 = null;
    view2131297043.setOnClickListener(null);
    view2131297043 = null;
    view2131297091.setOnClickListener(null);
    view2131297091 = null;

    this.target = null;
  }
}
