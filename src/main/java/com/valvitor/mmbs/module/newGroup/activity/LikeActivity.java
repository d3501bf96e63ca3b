/*
 * Shows a paged list of the users who liked a post, whose id comes from the "postId" intent extra.
 * getData requests 20 entries per page, and dealResult replaces or appends them and signals when
 * the last page is reached. A refresh also puts the total count into the title.
 */
package com.valvitor.mmbs.module.newGroup.activity;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valvitor.mmbs.module.newGroup.adapter.LikeAdapter;
import com.valvitor.mmbs.module.newGroup.api.IGroupService;
import com.valvitor.mmbs.module.newGroup.model.Like;
import com.valvitor.mmbs.shared.basic.BaseListActivity;
import com.valvitor.mmbs.shared.basic.BaseRequestListener;
import com.valvitor.mmbs.shared.bean.api.PaginationEntity;
import com.valvitor.mmbs.shared.manager.APIManager;
import com.valvitor.mmbs.shared.manager.ServiceManager;

public class LikeActivity extends BaseListActivity {
  private IGroupService mService = ServiceManager.getInstance().createService(IGroupService.class);
  private LikeAdapter mAdapter = new LikeAdapter();
  private String mPostId;


  @Override
  public void getIntentData() {
    super.getIntentData();
    mPostId = getIntent().getStringExtra("postId");
  }

  @Override
  public BaseQuickAdapter getAdapter() {
    return mAdapter;
  }

  @Override
  public void getData(final boolean isRefresh) {
    // A refresh restarts at page 1; on load-more, baseGetData has already moved to the next page.
    if (isRefresh) {
      mCurrentPage = 1;
    }
    // getLike takes the post id, the page size, then the page number.
    APIManager.startRequest(mService.getLike(mPostId, 20, mCurrentPage), new BaseRequestListener<PaginationEntity<Like, Object>>(mRefreshLayout) {
      @Override
      public void onSuccess(PaginationEntity<Like, Object> result) {
        super.onSuccess(result);
        dealResult(result);
        // Only refresh responses update the title; a total of 35 yields the title with "(35)".
        if (isRefresh){
          setTitle("点赞列表("+result.total+")");
        }
      }

      @Override
      public void onError(Throwable e) {
        super.onError(e);
      }
    });
  }

  private void dealResult(PaginationEntity<Like, Object> result) {
    // Page 1 replaces the list; later pages append.
    if (mCurrentPage == 1) {
      mAdapter.setNewData(result.list);
    } else {
      mAdapter.addData(result.list);
    }

    // Paging ends once the current page reaches totalPage.
    if (mCurrentPage >= result.totalPage) {
      mAdapter.loadMoreEnd();
    } else {
      mAdapter.loadMoreComplete();
    }
  }

  @Override
  public void onListItemClick(BaseQuickAdapter adapter, View view, int position) {

  }

  @Override
  public String getTitleStr() {
    return "点赞列表";
  }
}
