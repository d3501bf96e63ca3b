/*
 * Binds each like row to the avatar, the nickname and a relative time. createDate is parsed by
 * TimeUtils.string2Date and then passed to DateUtils.simplifyTime, which returns an empty string
 * for a null date.
 */
package com.valvitor.mmbs.module.newGroup.adapter;

import com.blankj.utilcode.utils.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.newGroup.model.Like;
import com.valvitor.mmbs.module.newGroup.utils.DateUtils;
import com.valvitor.mmbs.shared.util.FrescoUtil;

/**
 * A member who liked a post: avatar, name and when.
 */
public class LikeAdapter extends BaseQuickAdapter<Like, BaseViewHolder> {

    public LikeAdapter() {
        super(R.layout.item_like, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, Like item) {
        FrescoUtil.loadRvItemImg(helper, R.id.ivAvatar, item.headImage);
        helper.setText(R.id.tvName, item.nickName)
                .setText(R.id.tvTime, DateUtils.simplifyTime(TimeUtils.string2Date(item.createDate)));
    }
}
