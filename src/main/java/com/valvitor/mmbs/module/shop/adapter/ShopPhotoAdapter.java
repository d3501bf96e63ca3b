/*
 * Loads each photo string into a SimpleDraweeView through FrescoUtil.setImageSmall, with no other
 * per-row state.
 */
package com.valvitor.mmbs.module.shop.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.util.FrescoUtil;

public class ShopPhotoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public ShopPhotoAdapter() {
        super(R.layout.item_shop_photo);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        FrescoUtil.setImageSmall((SimpleDraweeView) helper.getView(R.id.image), item);
    }
}
