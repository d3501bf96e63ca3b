/*
 * Binds each comment of a feed post into one fixed row showing the avatar, name, relative time and
 * content text. It keeps no state and registers no click listeners of its own, so taps are left to
 * the parent row, which registers the whole nested list as a single child-click target.
 */
package com.valvitor.mmbs.module.newGroup.adapter;

import android.support.annotation.Nullable;

import com.blankj.utilcode.utils.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.newGroup.model.GroupItem;
import com.valvitor.mmbs.module.newGroup.utils.DateUtils;
import com.valvitor.mmbs.shared.component.ExpandTextView;
import com.valvitor.mmbs.shared.util.FrescoUtil;

import java.util.List;

public class GanhuoCommentAdapter extends BaseQuickAdapter<GroupItem.CommentBeansEntity, BaseViewHolder> {


    public GanhuoCommentAdapter(@Nullable List<GroupItem.CommentBeansEntity> data) {
        super(R.layout.item_ganhuo_comment, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupItem.CommentBeansEntity item) {

        FrescoUtil.loadRvItemImg(helper, R.id.ivAvatar, item.headImage);
        helper.setText(R.id.tvName, item.nickName)
                .setText(R.id.tvTime, DateUtils.simplifyTime(TimeUtils.string2Date(item.createDate)));
        ExpandTextView tvContent = helper.getView(R.id.tvContent);
        tvContent.setText(item.content);
    }

}
