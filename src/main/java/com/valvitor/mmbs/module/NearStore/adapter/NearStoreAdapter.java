package com.valvitor.mmbs.module.NearStore.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.NearStore.model.NearStoreModel;
import com.valvitor.mmbs.shared.util.FrescoUtil;

import java.util.List;

/**
 * 附近门店: one row a shop, nearest first as the server sends them.
 */
public class NearStoreAdapter extends BaseQuickAdapter<NearStoreModel.DatasEntity, BaseViewHolder> {

    public NearStoreAdapter(List<NearStoreModel.DatasEntity> data) {
        super(R.layout.item_near_store, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NearStoreModel.DatasEntity item) {
        FrescoUtil.setImageSmall((SimpleDraweeView) helper.getView(R.id.ivAvatar), item.thumbUrl);
        helper.setText(R.id.tvName, item.shopName);
        helper.setText(R.id.tvAddress, item.address);
        // Under a kilometre in metres, else in kilometres with one decimal.
        helper.setText(R.id.tvDistance, item.distance < 1000 ? String.format("%dm", (int) item.distance)
                : String.format("%.1fkm", item.distance / 1000));
    }
}
