package com.valvitor.mmbs.module.product;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.widget.FrameLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.bean.ProductAdModel;
import com.valvitor.mmbs.shared.util.EventUtil;
import com.valvitor.mmbs.shared.util.FrescoUtil;

/**
 * A picture ad of the product detail page; a tap opens the advertised product.
 */
public class ProductAdImgView extends FrameLayout {

    private final SimpleDraweeView mIvAd;

    /**
     * Like ProductAdVpView, each instance takes its own id, so several can share a screen.
     */
    public ProductAdImgView(@NonNull Context context, @IdRes int id) {
        super(context);
        inflate(getContext(), R.layout.view_product_ad_img, this);
        mIvAd = findViewById(R.id.ivAd);
        setId(id);
    }

    public void setData(final ProductAdModel.AdvertisementEntity entity) {
        FrescoUtil.setImage(mIvAd, entity.image);
        mIvAd.setOnClickListener(v -> EventUtil.viewProductDetail(getContext(), entity.skuId, false));
    }
}
