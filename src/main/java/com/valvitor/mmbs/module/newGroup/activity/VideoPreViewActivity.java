/*
 * Previews one video with a thumbnail. A header action returns RESULT_OK with an empty intent and
 * closes the screen. The "key" extra picks the source: a value starting with "content" is itself
 * the video URI and its first frame becomes the thumbnail. Otherwise "key" is loaded with Glide as
 * the cover image and the video URL comes from "key_mdiaurl". Pause, resume and destroy are
 * forwarded to GSYVideoManager.
 */
package com.valvitor.mmbs.module.newGroup.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.newGroup.utils.FileUtils;
import com.valvitor.mmbs.shared.basic.BaseActivity;
import com.valvitor.mmbs.shared.component.HeaderLayout;

public class VideoPreViewActivity extends BaseActivity {

  @BindView(R.id.video_item_player)
  StandardGSYVideoPlayer gsyVideoPlayer;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_video_preview);
    ButterKnife.bind(this);
    // Runs after bind so gsyVideoPlayer is already set when the player is configured.
    initView();
  }

  private void initView() {
    showHeader();
    setLeftBlack();
    HeaderLayout headerLayout = getHeaderLayout();
    headerLayout.setRightText("重置");
    headerLayout.setRightTextColorRes(R.color.text_black);
    headerLayout.setOnRightClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent();
        // -1 is Activity.RESULT_OK; the caller receives no extras.
        setResult(-1, intent);
        finish();
      }
    });
    Intent intent = getIntent();
    String type = intent.getStringExtra("key");
    String mediaUrl = intent.getStringExtra("key_mdiaurl");

    ImageView imageView = new ImageView(this);
    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

    GSYVideoOptionBuilder gsyVideoOptionBuilder = new GSYVideoOptionBuilder();
    String url = null;
    // "key" must be present, because startsWith on a null value throws.
    if (type.startsWith("content")) {
      // content URI: play it directly, thumbnail from the first frame
      url = type;

      Bitmap bitmap = FileUtils.getVideoFirst(this, Uri.parse(type));

      imageView.setImageBitmap(bitmap);
    } else {
      // "key" holds the cover image, the video comes from "key_mdiaurl"
      url = mediaUrl;

      Glide.with(this).load(type).into(imageView);

    }

    // All options are applied to the player in one build call; the thumbnail view built above is
    // shown until playback starts, and setThumbPlay lets a tap on it start playing.
    gsyVideoOptionBuilder.setIsTouchWiget(false)
        .setThumbImageView(imageView)
        .setThumbPlay(true)
        .setUrl(url)
        .setCacheWithPlay(true)
        .setRotateViewAuto(true)
        .setLockLand(true)
        .setShowFullAnimation(true)
        .setNeedLockFull(true)
        .build(gsyVideoPlayer);

    // Hides the player's own title, back and fullscreen controls, leaving navigation to the
    // activity header.
    gsyVideoPlayer.getTitleTextView().setVisibility(View.GONE);
    gsyVideoPlayer.getBackButton().setVisibility(View.GONE);
    gsyVideoPlayer.getFullscreenButton().setVisibility(View.GONE);

  }

  @Override
  public void onPause() {
    super.onPause();
    GSYVideoManager.onPause();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Releases every player held by the manager once the screen is destroyed.
    GSYVideoManager.releaseAllVideos();
  }

  @Override
  public void onResume() {
    super.onResume();
    GSYVideoManager.onResume();
  }
}
