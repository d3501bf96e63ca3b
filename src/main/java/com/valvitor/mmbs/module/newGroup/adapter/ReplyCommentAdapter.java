/*
 * Binds reply rows with the avatar, name, relative time and content. The content is prefixed with
 * the name of the member being answered when one is given. The delete icon is shown only on the
 * logged-in user's own replies, and taps on it go to the adapter's child-click listener.
 */
package com.valvitor.mmbs.module.newGroup.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.blankj.utilcode.utils.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.newGroup.model.GroupItem;
import com.valvitor.mmbs.module.newGroup.utils.DateUtils;
import com.valvitor.mmbs.shared.bean.User;
import com.valvitor.mmbs.shared.util.FrescoUtil;
import com.valvitor.mmbs.shared.util.SessionUtil;

import java.util.List;

/**
 * The replies to a comment; the member's own replies carry a delete button.
 */
public class ReplyCommentAdapter extends BaseQuickAdapter<GroupItem.CommentBeansEntity, BaseViewHolder> {

    public ReplyCommentAdapter(@Nullable List<GroupItem.CommentBeansEntity> data) {
        super(R.layout.item_reply_comment, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupItem.CommentBeansEntity item) {
        FrescoUtil.loadRvItemImg(helper, R.id.ivAvatar, item.headImage);
        // For example, byNickName "X" with content "ok" gives "回复 X：ok", while a null or empty
        // byNickName shows the content alone.
        String content = TextUtils.isEmpty(item.byNickName) ? item.content : String.format("回复 %s：%s", item.byNickName, item.content);
        helper.setText(R.id.tvName, item.nickName)
                .setText(R.id.tvTime, DateUtils.simplifyTime(TimeUtils.string2Date(item.createDate)))
                .setText(R.id.tvContent, content);
        User user = SessionUtil.getInstance().getLoginUser();
        // With no logged-in user the icon stays hidden. When a user exists, user.id must be
        // non-null, since equals is called on it.
        helper.setVisible(R.id.ivDelete, user != null && user.id.equals(item.memberId));
        // Registered on every row, whether the icon is shown or not.
        helper.addOnClickListener(R.id.ivDelete);
    }
}
