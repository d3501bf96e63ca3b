/*
 * Shows one comment with a paged list of its replies and lets the user delete a reply or post a
 * new one. Intent extras supply the comment, the group post, a reply count for the first title,
 * and the post and comment ids. getData fetches 20 replies per page, and dealResult either
 * replaces the list, header and title on page 1 or appends later pages, then tells the scroll view
 * whether more pages remain. Paging is driven by the scroll view calling baseGetData(false)
 * instead of the base list's own load-more. A successful delete or submit posts a changeComment
 * event on the default EventBus.
 */
package com.valvitor.mmbs.module.newGroup.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.utils.KeyboardUtils;
import com.blankj.utilcode.utils.SizeUtils;
import com.blankj.utilcode.utils.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.newGroup.adapter.ReplyCommentAdapter;
import com.valvitor.mmbs.module.newGroup.api.IGroupService;
import com.valvitor.mmbs.module.newGroup.manage.GroupManage;
import com.valvitor.mmbs.module.newGroup.model.GroupItem;
import com.valvitor.mmbs.module.newGroup.utils.DateUtils;
import com.valvitor.mmbs.shared.basic.BaseListActivity;
import com.valvitor.mmbs.shared.basic.BaseRequestListener;
import com.valvitor.mmbs.shared.bean.api.PaginationEntity;
import com.valvitor.mmbs.shared.bean.event.EventMessage;
import com.valvitor.mmbs.shared.component.ListeningScrollView;
import com.valvitor.mmbs.shared.constant.Event;
import com.valvitor.mmbs.shared.manager.APIManager;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.util.FrescoUtil;
import com.valvitor.mmbs.shared.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class ReplyCommentActivity extends BaseListActivity {
    @BindView(R.id.tvCount)
    TextView mTvCount;
    @BindView(R.id.scrollView)
    ListeningScrollView mScrollView;
    @BindView(R.id.etContent)
    EditText mEtContent;
    @BindView(R.id.tvSubmit)
    TextView mTvSubmit;
    @BindView(R.id.tvComment)
    TextView mTvComment;
    @BindView(R.id.tvTime)
    TextView mTvTime;
    @BindView(R.id.tvName)
    TextView mTvName;
    @BindView(R.id.ivAvatar)
    SimpleDraweeView mIvAvatar;
    @BindView(R.id.tvCommentTitle)
    TextView mTvCommentTitle;
    /**
     * Starts with no data; filled by dealResult and returned to the base list through getAdapter.
     */
    private ReplyCommentAdapter mAdapter = new ReplyCommentAdapter(null);
    private IGroupService mService = ServiceManager.getInstance().createService(IGroupService.class);
    private String mPostId;
    private String mCommentId;
    private int mCommentNum;
    private GroupItem.CommentBeansEntity mComment;
    private GroupItem  mGroupItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    @Override
    public void getIntentData() {
        super.getIntentData();
        // None of these extras is checked for null: mGroupItem is used by deleteComment and
        // onViewClicked, mComment by onViewClicked, and the two ids by getData; a missing count
        // defaults to 0.
        mComment = (GroupItem.CommentBeansEntity) getIntent().getSerializableExtra("comment");
        mGroupItem = (GroupItem) getIntent().getSerializableExtra("group");
        mCommentNum = getIntent().getIntExtra("commentNum", 0);
        mCommentId = getIntent().getStringExtra("commentId");
        mPostId = getIntent().getStringExtra("postId");

    }

    @Override
    public void initView() {
        super.initView();
        // Reaching the end of the scroll view loads the next page; isLoadMore returns false, so
        // the adapter's own load-more stays off.
        mScrollView.setLoadMoreListener(() -> baseGetData(false));
    }

    @Override
    public int getContentLayoutRes() {
        return R.layout.activity_reply_comment;
    }

    @Override
    public boolean isLoadMore() {
        return false;
    }

    @Override
    public String getTitleStr() {
        // Provisional title from the intent count, e.g. 3 gives "3条回复"; dealResult replaces it
        // with the server total when page 1 arrives.
        return mCommentNum + "条回复";
    }

    @Override
    public void onListItemClick(BaseQuickAdapter adapter, View view, final int position) {
        // Only the delete icon inside a row acts; other child clicks are ignored.
        if (view.getId() == R.id.ivDelete) {
            deleteComment(position);
        }

    }

    /**
     * Reads the reply at the clicked position, deletes it on the server by the post id from
     * mGroupItem and the reply's commentId, and on success removes that same position from the
     * adapter.
     */
    private void deleteComment(final int  position) {
        //删除评论
        GroupItem.CommentBeansEntity  comment = mAdapter.getData().get(position);

        GroupManage.deleteComment(this, mGroupItem.postId, comment.commentId, new GroupManage.deleteCommentListener() {
            @Override
            public void onSucceed() {
                mAdapter.remove(position);
                EventBus.getDefault().post(new EventMessage(Event.changeComment));
            }

            @Override
            public void onError(String message) {
                ToastUtil.error(message);
            }
        });

    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public boolean isShowFabTop() {
        return false;
    }

    /**
     * On refresh the page is reset to 1; otherwise mCurrentPage is left as it is and that page is
     * requested, 20 replies per page, for this post and comment.
     */
    @Override
    public void getData(boolean refresh) {
        if (refresh) {
            mCurrentPage = 1;
        }
        APIManager.startRequest(mService.getCommentReplyList(mPostId,mCommentId, 20, mCurrentPage), new BaseRequestListener<PaginationEntity<GroupItem.CommentBeansEntity, GroupItem.CommentBeansEntity>>(mRefreshLayout) {
            @Override
            public void onSuccess(PaginationEntity<GroupItem.CommentBeansEntity,GroupItem.CommentBeansEntity> result) {
                super.onSuccess(result);
                dealResult(result);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Leaves the scroll view in the same state dealResult uses when more pages remain.
                mScrollView.setIsLoadMoreSucceed(true);
            }
        });
    }

    private void dealResult(PaginationEntity<GroupItem.CommentBeansEntity, GroupItem.CommentBeansEntity> result) {
        // Page 1 replaces the list, fills the header from result.ex and sets the title from
        // result.total; later pages only append.
        if (mCurrentPage == 1) {
            mAdapter.setNewData(result.list);

            setHeardCommentData(result.ex, result.total);

            setTitle(result.total + "条回复");


        } else {
            mAdapter.addData(result.list);
        }
        // E.g. totalPage 3: pages 1 and 2 keep loading enabled, page 3 turns it off; totalPage 0
        // turns it off already on page 1.
        if (mCurrentPage >= result.totalPage) {
            mScrollView.setIsLoadMoreSucceed(false);
        } else {
            mScrollView.setIsLoadMoreSucceed(true);
        }
    }

    /**
     * Fills the header with the comment returned as result.ex; the title label switches on whether
     * the reply total is zero.
     */
    private void setHeardCommentData(GroupItem.CommentBeansEntity ex, int total) {
        FrescoUtil.setImageSmall(mIvAvatar, ex.headImage);
        mTvName.setText(ex.nickName);
        mTvComment.setText(ex.content);
        // createDate is parsed by TimeUtils.string2Date and then shortened for display by
        // DateUtils.simplifyTime.
        mTvTime.setText(DateUtils.simplifyTime(TimeUtils.string2Date(ex.createDate)));
        mTvCommentTitle.setText(total == 0 ? "抢先评论" : "最新评论");
    }

    @Override
    public View getEmptyView() {
        // Full-width centered gray 14sp text, 244dp tall, shown by the base list when there are no
        // replies.
        TextView textView = new TextView(this);
        textView.setText("暂无评论");
        textView.setTextColor(getResources().getColor(R.color.text_gray));
        textView.setTextSize(14.0F);
        textView.setGravity(Gravity.CENTER);
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(244.0F)));
        return textView;
    }

    @OnClick(R.id.tvSubmit)
    public void onViewClicked() {
//        评论
        GroupManage.commomGroup(this, mGroupItem, mComment, mEtContent.getText().toString(), new GroupManage.GroupListener<GroupItem>() {
            @Override
            public void onSucceed(GroupItem data) {
                mEtContent.setText("");
                KeyboardUtils.hideSoftInput(ReplyCommentActivity.this);
                getData(true);
                EventBus.getDefault().post(new EventMessage(Event.changeComment));
            }
            @Override
            public void onError(String message) {
                ToastUtil.error(message);

            }
        });
    }
}
