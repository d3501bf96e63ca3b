/*
 * Shows one helper per row with avatar, nickname and the amount that helper cut, formatted by
 * MoneyUtil.centToYuanStrNoZero.
 */
package com.valvitor.mmbs.module.bargain.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.bean.BargainUser;
import com.valvitor.mmbs.shared.util.FrescoUtil;
import com.valvitor.mmbs.shared.util.MoneyUtil;

public class BargainUserAdapter extends BaseQuickAdapter<BargainUser, BaseViewHolder> {

  public BargainUserAdapter() {
    super(R.layout.item_bargain_user);
  }

  @Override
  protected void convert(BaseViewHolder viewHolder, BargainUser item) {
    FrescoUtil.loadRvItemImg(viewHolder, R.id.ivAvatar, item.avatar);
    viewHolder.setText(R.id.tvName, item.nickname);
    // The same amount appears twice, once in the tip sentence and once in the short money label.
    viewHolder.setText(R.id.tvTips,String.format("一刀砍了%s元",MoneyUtil.centToYuanStrNoZero(item.amount)));
    viewHolder.setText(R.id.tvMoney,String.format("砍%s元",MoneyUtil.centToYuanStrNoZero(item.amount)));
  }
}
