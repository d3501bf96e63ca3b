/*
 * Shows a paged list of posts: the current user's own publish records, or another member's article
 * index when a "memberId" extra is present. initView relies on mMemberId already being read by
 * getIntentData to choose the title, the request path and the adapter's member id. getData
 * requests pages of 20, and dealResult either replaces the list or appends to it, depending on
 * mCurrentPage. The first successful response also carries the User shown in a one-time header. A
 * sticky publish-edit event reloads from page 1, and EventBus registration in initView is paired
 * with unregistration in onDestroy.
 */
package com.valvitor.mmbs.module.newGroup.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.newGroup.adapter.HisQuickAdapter;
import com.valvitor.mmbs.module.newGroup.api.IGroupService;
import com.valvitor.mmbs.module.newGroup.model.SearchCategoryDetails;
import com.valvitor.mmbs.shared.basic.BaseListActivity;
import com.valvitor.mmbs.shared.basic.BaseRequestListener;
import com.valvitor.mmbs.shared.bean.User;
import com.valvitor.mmbs.shared.bean.api.PaginationEntity;
import com.valvitor.mmbs.shared.bean.event.EventMessage;
import com.valvitor.mmbs.shared.manager.APIManager;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.util.FrescoUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description:发布记录
 */

public class PublishHisActivity extends BaseListActivity {

    private HisQuickAdapter mAdapter = new HisQuickAdapter();
    private IGroupService mService = ServiceManager.getInstance().createService(IGroupService.class);
    /**
     * Guards addHeadView so the header is added only on the first successful response; later
     * refreshes or load-more calls do not stack extra headers.
     */
    private boolean isFirstLoad = true;
    private String mMemberId;
    private String mUrl;

    @Override
    public String getTitleStr() {
        // A missing or empty memberId means the user is viewing their own records.
        return TextUtils.isEmpty(mMemberId) ? "发布记录" : "个人主页";
    }


    @Override
    public void initView() {
        super.initView();
        mAdapter.setMemberId(mMemberId);
        // The path is passed to getReleaseRecords, so the same request method serves both
        // endpoints.
        mUrl = TextUtils.isEmpty(mMemberId) ? "posts/releaseRecords" : "posts/getMemberArticleIndex";
        // Because the subscriber is sticky, a PUBLISH_EDIT_FINISH posted before registration is
        // still delivered once this runs.
        EventBus.getDefault().register(this);
    }

    @Override
    public void getIntentData() {
        super.getIntentData();
        mMemberId = getIntent().getStringExtra("memberId");
    }

    @Override
    public void onListItemClick(BaseQuickAdapter adapter, View view, int position) {
        SearchCategoryDetails details = mAdapter.getItem(position);
        // This check and the memberId check below are independent. With a memberId set and
        // auditStatus 2, both activities are started.
        if (details.auditStatus == 2) {
            Intent intent = new Intent(this, PublishFailActivity.class);
            intent.putExtra("key_library", details.postId);
            intent.putExtra("textTpe", details.postType);
            startActivity(intent);
        }
        if (!TextUtils.isEmpty(mMemberId)) {
            Intent intent = new Intent(this, GanhuoDetailActivity.class);
            intent.putExtra("postId", details.postId);
            intent.putExtra("memberId", details.memberId);
            intent.putExtra("type", details.type);
            startActivity(intent);
        }
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void getData(boolean isRefresh) {
        // A refresh restarts at page 1; on load-more, baseGetData has already moved to the next page
        // of 20.
        if (isRefresh) {
            mCurrentPage = 1;
        }
        // The member id is sent as null when viewing one's own records rather than as an empty
        // string.
        APIManager.startRequest(mService.getReleaseRecords(
                mUrl, TextUtils.isEmpty(mMemberId) ? null : mMemberId, mCurrentPage, 20),
                new BaseRequestListener<PaginationEntity<SearchCategoryDetails, User>>(mRefreshLayout) {
                    @Override
                    public void onSuccess(PaginationEntity<SearchCategoryDetails, User> result) {
                        super.onSuccess(result);
                        if (isFirstLoad) {
                            // result.ex holds the User whose avatar, nickname and totals fill the
                            // header.
                            addHeadView(result.ex);
                            isFirstLoad = !isFirstLoad;
                        }
                        dealResult(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }


    private void dealResult(PaginationEntity<SearchCategoryDetails, User> result) {
        // Page 1 replaces the adapter data, so a refresh discards all previously loaded pages.
        if (mCurrentPage == 1) {
            mAdapter.setNewData(result.list);
        } else {
            mAdapter.addData(result.list);
        }
        // For example, with totalPage 3, page 3 calls loadMoreEnd and stops further paging, while
        // page 2 calls loadMoreComplete and allows another load.
        if (mCurrentPage >= result.totalPage) {
            mAdapter.loadMoreEnd();
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    private void addHeadView(User user) {
        View footView = getLayoutInflater().inflate(R.layout.publish_head_layout,
                mRecyclerView, false);
        SimpleDraweeView background = (SimpleDraweeView) footView.findViewById(R.id.layoutBG);
        SimpleDraweeView header = (SimpleDraweeView) footView.findViewById(R.id.header_user_iv);
        TextView userName = (TextView) footView.findViewById(R.id.tvName);
        TextView userTotal = (TextView) footView.findViewById(R.id.tvTotal);
        FrescoUtil.setImage(header, user.avatar);
        // The avatar image is used for both the header picture and the background.
        FrescoUtil.setImage(background, user.avatar);
        userName.setText(user.nickname);
        userTotal.setText("图文  " + user.articleTotal + "       视频  " + user.videoTotal);
        mAdapter.addHeaderView(footView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView so the destroyed activity no longer receives
        // events.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getMsg(EventMessage event) {
        switch (event.getEvent()) {
            case PUBLISH_EDIT_FINISH:
                // Resetting the page here makes dealResult replace the list instead of appending
                // the reloaded first page.
                mCurrentPage = 1;
                baseGetData(true);
                break;
            default:
                break;
        }

    }
}
