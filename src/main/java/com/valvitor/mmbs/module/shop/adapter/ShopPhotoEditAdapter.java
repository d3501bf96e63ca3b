/*
 * Shows photos from strings in cells whose height is computed once: a quarter of the screen width
 * after 60 dp is taken off. convert applies that height to each image before loading it through
 * FrescoUtil.
 */
package com.valvitor.mmbs.module.shop.adapter;

import android.support.constraint.ConstraintLayout;

import com.blankj.utilcode.utils.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.util.ConvertUtil;
import com.valvitor.mmbs.shared.util.FrescoUtil;

public class ShopPhotoEditAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public ShopPhotoEditAdapter() {
        super(R.layout.item_shop_photo_edit);
        initHeight();
    }

    private int mHeight;

    private void initHeight() {
        // Computed once, in the constructor. For example, a 1080 px wide screen at density 3 gives
        // (1080 - 180) / 4 = 225 px.
        mHeight = (ScreenUtils.getScreenWidth() - ConvertUtil.dip2px(60)) / 4;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) helper.getView(R.id.image);
        // The cast requires the image's parent in item_shop_photo_edit to be a ConstraintLayout.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) simpleDraweeView.getLayoutParams();
        params.height = mHeight;
        simpleDraweeView.setLayoutParams(params);
        FrescoUtil.setImageSmall(simpleDraweeView, item);
    }
}
