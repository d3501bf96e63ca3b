/*
 * Binds red packet rows to one of three layouts: usable, already received and expired. The layout
 * is picked by each item's type. Usable and expired rows show the title and an end date. Received
 * rows show the title and an amount instead.
 */
package com.valvitor.mmbs.module.redPacket.adapter;

import com.blankj.utilcode.utils.TimeUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.bean.RedPacketModel;
import com.valvitor.mmbs.shared.util.MoneyUtil;

import java.util.List;

public class RedPacketAdapter extends BaseMultiItemQuickAdapter<RedPacketModel, BaseViewHolder> {
    /**
     * These values must match what RedPacketModel.getItemType returns, because the constructor
     * maps each value to a layout.
     */
    public final static int NORMAL = 1;
    public final static int RECEIVED = 2;
    public final static int EXPIRED = 3;

    public RedPacketAdapter(List<RedPacketModel> data) {
        super(data);
        addItemType(NORMAL, R.layout.item_rp_normal);
        addItemType(RECEIVED, R.layout.item_rp_received);
        addItemType(EXPIRED, R.layout.item_rp_expire);
    }

    @Override
    protected void convert(BaseViewHolder helper, RedPacketModel item) {
        // Built for every row before the switch, so expireDate is parsed even for received rows,
        // which never show it; the result is the label, a line break, then the date as yyyy.MM.dd.
        String expire = String.format("截止至\n%s", TimeUtils.date2String(TimeUtils.string2Date(item.expireDate), "yyyy.MM.dd"));
        // A type outside the three constants matches no case, so none of that row's text is set.
        switch (item.getItemType()) {
            case NORMAL: helper
                    .setText(R.id.tvTitle, item.title)
                    .setText(R.id.tvDate, expire);
                break;
            case RECEIVED: helper
                    .setText(R.id.tvTitle, item.title)
                    .setText(R.id.tvMoney, MoneyUtil.centToYuanStrNoZero(item.money));
                break;
            case EXPIRED: helper
                    .setText(R.id.tvTitle, item.title)
                    .setText(R.id.tvDate, expire);
                break;

        }
    }
}
