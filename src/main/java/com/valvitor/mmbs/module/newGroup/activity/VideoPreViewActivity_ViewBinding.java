/*
 * Binds the single video player view onto VideoPreViewActivity's field and clears it on unbind; a
 * second unbind throws, because target is nulled the first time.
 */
package com.valvitor.mmbs.module.newGroup.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.valvitor.mmbs.R;

public class VideoPreViewActivity_ViewBinding<T extends VideoPreViewActivity> implements Unbinder {
  protected T target;

  @UiThread
  public VideoPreViewActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.gsyVideoPlayer = Utils.findRequiredViewAsType(source, R.id.video_item_player, "field 'gsyVideoPlayer'", StandardGSYVideoPlayer.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a repeated unbind, since target is nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.gsyVideoPlayer = null;

    this.target = null;
  }
}
