/*
 * Binds the views of a PublishPicActivity layout onto the activity's fields and routes two clicks
 * to its methods, then undoes all of it. The constructor looks up each required view in the source
 * view and casts it to the field's type. For the cover preview and the publish-type view it also
 * keeps the view in a field and installs a debounced click listener, which calls addCoverClick or
 * selectType on the target. unbind works once per construction: it nulls every bound field,
 * removes both listeners and clears target, so a second call throws.
 */
package com.valvitor.mmbs.module.newGroup.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.mmbs.R;

public class PublishPicActivity_ViewBinding<T extends PublishPicActivity> implements Unbinder {
  /**
   * Set in the constructor and nulled at the end of unbind; unbind uses that null to detect a
   * repeated call.
   */
  protected T target;

  /**
   * Cover preview view, kept only so unbind can detach its click listener.
   */
  private View view2131296932;

  /**
   * Publish-type view, kept for the same reason as the cover preview.
   */
  private View view2131298201;

  @UiThread
  public PublishPicActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has another type; the quoted text names the field in
    // that error.
    target.mInputCodeEt = Utils.findRequiredViewAsType(source, R.id.input_code_et, "field 'mInputCodeEt'", EditText.class);
    target.mGvPicOrVideo = Utils.findRequiredViewAsType(source, R.id.gv_pic_or_video, "field 'mGvPicOrVideo'", RecyclerView.class);
    target.videoLl = Utils.findRequiredViewAsType(source, R.id.video_ll, "field 'videoLl'", LinearLayout.class);
    target.videoCoverRl = Utils.findRequiredViewAsType(source, R.id.video_cover_rl, "field 'videoCoverRl'", RelativeLayout.class);
    // Looked up untyped first because the same view feeds both the field and the click listener;
    // the description names both for the error message.
    view = Utils.findRequiredView(source, R.id.iv_cover_preview, "field 'ivCoverPreview' and method 'addCoverClick'");
    target.ivCoverPreview = Utils.castView(view, R.id.iv_cover_preview, "field 'ivCoverPreview'", SimpleDraweeView.class);
    view2131296932 = view;
    // The debouncing base drops rapid repeat clicks before doClick runs; the clicked view is
    // passed through to addCoverClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addCoverClick(p0);
      }
    });
    target.ivCoverDelete = Utils.findRequiredViewAsType(source, R.id.iv_cover_delete, "field 'ivCoverDelete'", ImageView.class);
    target.mLength = Utils.findRequiredViewAsType(source, R.id.length, "field 'mLength'", TextView.class);
    target.mTvVideoTitle = Utils.findRequiredViewAsType(source, R.id.tvVideoTitle, "field 'mTvVideoTitle'", TextView.class);
    // Bound as a plain View, so no type cast is checked.
    target.mViewYinying = Utils.findRequiredView(source, R.id.viewYinying, "field 'mViewYinying'");
    view = Utils.findRequiredView(source, R.id.tvPublishType, "field 'mTvPublishType' and method 'selectType'");
    target.mTvPublishType = Utils.castView(view, R.id.tvPublishType, "field 'mTvPublishType'", TextView.class);
    view2131298201 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectType();
      }
    });
    target.mLayoutType = Utils.findRequiredViewAsType(source, R.id.layoutType, "field 'mLayoutType'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mInputCodeEt = null;
    target.mGvPicOrVideo = null;
    target.videoLl = null;
    target.videoCoverRl = null;
    target.ivCoverPreview = null;
    target.ivCoverDelete = null;
    target.mLength = null;
    target.mTvVideoTitle = null;
    target.mViewYinying = null;
    target.mTvPublishType = null;
    target.mLayoutType = null;

    // Listeners are removed before the references are dropped, so these views no longer call back
    // into the activity.
    view2131296932.setOnClickListener(null);
    view2131296932 = null;
    view2131298201.setOnClickListener(null);
    view2131298201 = null;

    this.target = null;
  }
}
