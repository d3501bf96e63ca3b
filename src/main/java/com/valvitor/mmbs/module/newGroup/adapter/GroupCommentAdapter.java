/*
 * Binds the comment rows under each group post. A reply is prefixed with the replied-to user's
 * name in a separate text style. When a comment carries a reference to its post, taps on the row,
 * text, name or avatar open the shared comment dialog through GroupManage. The dialog's callback
 * posts a MsgGroup with code 1 on the default EventBus.
 */
package com.valvitor.mmbs.module.newGroup.adapter;

import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.View;

import com.blankj.utilcode.utils.StringUtils;
import com.blankj.utilcode.utils.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.newGroup.manage.GroupManage;
import com.valvitor.mmbs.module.newGroup.model.GroupItem;
import com.valvitor.mmbs.module.newGroup.msg.MsgGroup;
import com.valvitor.mmbs.module.newGroup.utils.DateUtils;
import com.valvitor.mmbs.shared.component.ExpandTextView;
import com.valvitor.mmbs.shared.util.FrescoUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GroupCommentAdapter extends BaseQuickAdapter<GroupItem.CommentBeansEntity, BaseViewHolder> {


    public GroupCommentAdapter(@Nullable List<GroupItem.CommentBeansEntity> data) {
        super(R.layout.item_group_comment, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupItem.CommentBeansEntity item) {
        // These are child-click targets for this adapter's own listener. When groupItem is set,
        // the block below also attaches direct click handlers to the same views and the row root.
        helper.addOnClickListener(R.id.contentText);
        helper.addOnClickListener(R.id.tvName);
        helper.addOnClickListener(R.id.ivAvatar);
        // groupItem is filled in by GroupAdapter.setCommentView. A comment without it gets none of
        // the dialog handlers below.
        if (item.groupItem != null) {
            helper.setOnClickListener(R.id.item, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addComment(item);
                }
            });
            helper.setOnClickListener(R.id.contentText, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addComment(item);
                }
            });
            helper.setOnClickListener(R.id.tvName, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addComment(item);
                }
            });
            helper.setOnClickListener(R.id.ivAvatar, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addComment(item);
                }
            });
        }

        FrescoUtil.loadRvItemImg(helper, R.id.ivAvatar, item.headImage);
        helper.setText(R.id.tvName, item.nickName)
                .setText(R.id.tvTime, DateUtils.simplifyTime(TimeUtils.string2Date(item.createDate)));

        ExpandTextView tvContent = helper.getView(R.id.tvContent);
        // A non-empty byMemberId marks the comment as a reply to another member, and the reply
        // prefix is built from byNickName.
        if (!StringUtils.isEmpty(item.byMemberId)) {
            TextAppearanceSpan span = new TextAppearanceSpan(mContext, R.style.groupBlackText);
            String name = String.format("回复 %s：", item.byNickName);
            SpannableString content = new SpannableString(name + item.content);
            // The span covers exactly name.length() characters, so only the prefix is styled: 7
            // characters for a three-letter nickname. EXCLUSIVE_EXCLUSIVE keeps text inserted at
            // the edges of the prefix from taking the style.
            content.setSpan(span, 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvContent.setText(content);
        } else {
            tvContent.setText(item.content);
        }
    }

    /**
     * Opens the shared dialog for the comment's post with this comment passed in. The callback
     * posts MsgGroup(1, group) with the group the dialog hands back.
     */
    private void addComment(GroupItem.CommentBeansEntity item) {
        GroupManage.showCommomGroupDialog(mContext, item.groupItem, item,
                group -> EventBus.getDefault().post(new MsgGroup(1, group)));
    }
}
