/*
 * Binds comments on a post's detail screen: the plain comment row plus a delete icon and a reply
 * label. The constructor reads the logged-in user once, and convert compares that user with each
 * comment's author to decide whether the delete icon shows. Delete and reply taps are registered
 * as child clicks for the hosting screen to handle.
 */
package com.valvitor.mmbs.module.newGroup.adapter;

import android.support.annotation.Nullable;

import com.blankj.utilcode.utils.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.newGroup.model.GroupItem;
import com.valvitor.mmbs.module.newGroup.utils.DateUtils;
import com.valvitor.mmbs.shared.bean.User;
import com.valvitor.mmbs.shared.component.ExpandTextView;
import com.valvitor.mmbs.shared.util.FrescoUtil;
import com.valvitor.mmbs.shared.util.SessionUtil;

import java.util.List;

public class GanhuoDetailCommentAdapter extends BaseQuickAdapter<GroupItem.CommentBeansEntity, BaseViewHolder> {

    /**
     * Read once at construction, so a later login or logout only shows up in a newly built
     * adapter. Null is treated the same as a different user.
     */
    private final User mLoginUser;

    public GanhuoDetailCommentAdapter(@Nullable List<GroupItem.CommentBeansEntity> data) {
        super(R.layout.item_ganhuo_detail_comment, data);
        mLoginUser = SessionUtil.getInstance().getLoginUser();
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupItem.CommentBeansEntity item) {

        FrescoUtil.loadRvItemImg(helper, R.id.ivAvatar, item.headImage);
        helper.setText(R.id.tvName, item.nickName)
                .setText(R.id.tvTime, DateUtils.simplifyTime(TimeUtils.string2Date(item.createDate)));

        ExpandTextView tvContent = helper.getView(R.id.tvContent);
        tvContent.setText(item.content);

        // Delete shows only when a user is logged in and the comment's memberId equals that user's
        // id. memberId must be non-null because equals is called on it.
        boolean anotherLogin = mLoginUser == null || !item.memberId.equals(mLoginUser.id);
        helper.setVisible(R.id.ivDelete, !anotherLogin);
        helper.addOnClickListener(R.id.ivDelete);

        // With no replies the label is 回复 alone; otherwise the count is appended, so 3 replies
        // gives 回复3.
        helper.setText(R.id.tvComment, item.replyCommentNum == 0
                ? "回复" : String.format("回复%d", item.replyCommentNum));
        helper.addOnClickListener(R.id.tvComment);
    }
}
