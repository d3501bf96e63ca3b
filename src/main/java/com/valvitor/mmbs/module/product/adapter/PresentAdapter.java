/*
 * Fills item_pressents_dialog rows from a list of Presents, showing each present's thumbUrl
 * through Fresco's small-image helper, its SKU title and its quantity.
 */
package com.valvitor.mmbs.module.product.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.bean.Presents;
import com.valvitor.mmbs.shared.util.FrescoUtil;

import java.util.ArrayList;

/**
 * 赠品会：赠品dialog适配器
 */

public class PresentAdapter extends BaseQuickAdapter<Presents, BaseViewHolder> {

    public PresentAdapter(@Nullable ArrayList<Presents> data) {
        super(R.layout.item_pressents_dialog, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Presents item) {
        FrescoUtil.setImageSmall((SimpleDraweeView) helper.getView(R.id.ivAvatar), item.thumbUrl);
        helper.setText(R.id.tvName, item.skuTitle);
        // A quantity of 3 is shown as "x3".
        helper.setText(R.id.tvCount, "x" + item.quantity);
    }
}
