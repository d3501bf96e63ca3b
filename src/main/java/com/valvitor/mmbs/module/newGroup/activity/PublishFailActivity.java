/*
 * Shows why a post failed review: loads the stored post by id and fills in its content, update
 * date, image or video preview, rejection reason and audit date. A resubmit button opens the
 * publish screen in edit mode for the same post and closes this one.
 */
package com.valvitor.mmbs.module.newGroup.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.newGroup.api.IGroupService;
import com.valvitor.mmbs.module.newGroup.model.SearchCategoryDetails;
import com.valvitor.mmbs.module.newGroup.view.BlockView;
import com.valvitor.mmbs.shared.basic.BaseActivity;
import com.valvitor.mmbs.shared.basic.BaseRequestListener;
import com.valvitor.mmbs.shared.manager.APIManager;
import com.valvitor.mmbs.shared.manager.ServiceManager;

import java.util.ArrayList;

public class PublishFailActivity extends BaseActivity {
  /**
   * 库id
   */
  private String postId;
  /**
   * 类型
   */
  private int textTpe;
  @BindView(R.id.item_image_gv)
  BlockView mImageGv;
  @BindView(R.id.item_content_iv)
  TextView mContentIv;
  @BindView(R.id.item_hour_num_tv)
  TextView mHourNumTv;
  @BindView(R.id.tvReason)
  TextView mTvReason;
  @BindView(R.id.tvAuditDate)
  TextView mTvAuditDate;
  private IGroupService mService = ServiceManager.getInstance().createService(IGroupService.class);

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Layout is set and views are bound before the header is configured, and intent data is read
    // before initData because the request needs postId.
    setContentView(R.layout.activity_publish_fail);
    ButterKnife.bind(this);
    showHeader();
    setLeftBlack();
    setTitle("审核失败原因");
    getIntentData();
    initData();
  }

  private void initData() {
    APIManager.startRequest(mService.getOldPublishData(postId), new BaseRequestListener<SearchCategoryDetails>() {
      @Override
      public void onSuccess(SearchCategoryDetails result) {
        super.onSuccess(result);
        ArrayList<String> list = new ArrayList<>();
        // postType 0 shows the date with the image count and previews at most four URLs: an
        // imageTotal of 7 shows the first 4. Any other type shows the date only and the video
        // cover.
        if (result.postType == 0) {//说明是图片
          mHourNumTv.setText(result.updateDate + "    " +
              "共" + result.imageTotal + "张");
          if (result.imageTotal > 4) {
            list.addAll(result.exts.iocUrl.subList(0, 4));
          } else {
            list.addAll(result.exts.iocUrl);
          }
        } else {
          mHourNumTv.setText(result.updateDate);
          list.add(result.exts.videoImage);
        }
        // Video mode only for postType 1.
        mImageGv.setIsVideo(result.postType == 1 ? true : false);
        mImageGv.setImages(list);
        mTvReason.setText(result.reason);
        mTvAuditDate.setText(result.auditDate);
        mContentIv.setText(result.content);
      }

      @Override
      public void onError(Throwable e) {
        super.onError(e);
      }
    });
  }

  private void getIntentData() {
    postId = getIntent().getStringExtra("key_library");
    // Defaults to 0, which resubmit treats as an image post.
    textTpe = getIntent().getIntExtra("textTpe", 0);
  }

  @OnClick(R.id.tvResubmit)
  public void resubmit() {
    Intent intent = new Intent(this, PublishPicActivity.class);
    // Both branches set the edit flag; a non-zero textTpe also sets key_video. The id goes back
    // under the same key it was received with.
    if (textTpe == 0) {
      intent.putExtra("isEdit", true);
    } else {
      intent.putExtra("isEdit", true);
      intent.putExtra("key_video", true);
    }
    intent.putExtra("key_library", postId);
    startActivity(intent);
    // Finishing removes this screen, so going back from the publish screen does not return here.
    finish();
  }
}
