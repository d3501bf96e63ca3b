/*
 * Shows each string item as a full-screen poster in item_product_qrcode, loading it as an image
 * URL through Fresco. The constructor passes no list, so data must be supplied later through the
 * base adapter.
 */
package com.valvitor.mmbs.module.product.adapter;

import com.blankj.utilcode.utils.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.util.FrescoUtil;

/**
 * 分享二维码适配器
 *
 */

public class ProductQrcodeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        SimpleDraweeView ivPoster = helper.getView(R.id.ivPoster);
        // The view is sized to the whole screen, and the image is requested at the same screen
        // width and height.
        ivPoster.getLayoutParams().height = ScreenUtils.getScreenHeight();
        ivPoster.getLayoutParams().width = ScreenUtils.getScreenWidth();
        FrescoUtil.setImage((SimpleDraweeView) helper.getView(R.id.ivPoster), item, ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight());
    }

    public ProductQrcodeAdapter() {
        super(R.layout.item_product_qrcode);
    }
}
