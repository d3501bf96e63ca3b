/*
 * Multi-type adapter for a product's activity entries: type 1 rows show an activity tag with icon,
 * title, text and an optional arrow, and type 2 rows show gift thumbnails in a nine-photo grid.
 * Two flags shape the type 1 rows. mIsShowImg is fixed at construction, and mSingLine is set
 * through setSingLine and switches to a compact single-line look. Because convert reads mSingLine
 * on each bind, the setter only affects rows bound after it is called; it does not refresh rows
 * already on screen.
 */
package com.valvitor.mmbs.module.product.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;

import com.blankj.utilcode.utils.SizeUtils;
import com.blankj.utilcode.utils.StringUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.bean.Presents;
import com.valvitor.mmbs.shared.bean.ProductActivityModel;
import com.valvitor.mmbs.shared.bean.SkuInfo;
import com.valvitor.mmbs.shared.util.PicassoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品活动
 *
 */

public class ProductActivityAdapter extends BaseMultiItemQuickAdapter<ProductActivityModel, BaseViewHolder> {
    /**
     * Allows the arrow on type 1 rows; the arrow also requires the entry to have a product.
     */
    private boolean mIsShowImg;
    /**
     * When true, type 1 rows use no padding, a single text line, 14 text size and a 15dp icon.
     */
    private boolean mSingLine;

    public ProductActivityAdapter(List<ProductActivityModel> data, boolean isShowImg) {
        super(data);
        this.mIsShowImg = isShowImg;
        // Model getItemType must return 1 or 2, because only these two types have layouts
        // registered.
        addItemType(1, R.layout.item_product_activity_tag_text);
        addItemType(2, R.layout.item_product_activity_present);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductActivityModel productActivityModel) {
        switch (productActivityModel.getItemType()) {
            case 1:
                // In multi-line mode every row after the first gets 10dp vertical padding and a
                // top border as a separator. The first row, or any row in single-line mode, gets
                // no padding and a white background, which also resets recycled rows.
                if (helper.getAdapterPosition() != 0 && !mSingLine) {
                    helper.getView(R.id.layoutItem).setPadding(0, SizeUtils.dp2px(10), 0, SizeUtils.dp2px(10));
                    helper.getView(R.id.layoutItem).setBackgroundResource(R.drawable.border_top);
                } else {
                    helper.getView(R.id.layoutItem).setPadding(0, 0, 0, 0);
                    helper.getView(R.id.layoutItem).setBackgroundColor(Color.WHITE);
                }
                if (mSingLine) {
                    helper.getView(R.id.layoutItem).setPadding(0, 0, 0, 0);
                }
                SkuInfo.ActivityTagEntity tagEntity = productActivityModel.getTagEntity();
                ImageView ivTag = helper.getView(R.id.ivTag);
                // Visibility is reset first because a recycled view may still be GONE from an
                // entry that had no icon.
                ivTag.setVisibility(View.VISIBLE);
                if (StringUtils.isEmpty(productActivityModel.getTagEntity().iconUrl)) {
                    ivTag.setVisibility(View.GONE);
                } else if (mSingLine) {
                    // The icon height is 15dp in single-line mode and 20dp otherwise.
                    PicassoUtils.loadImage(ivTag, productActivityModel.getTagEntity().iconUrl, 0, SizeUtils.dp2px(15));
                } else {
                    PicassoUtils.loadImage(ivTag, productActivityModel.getTagEntity().iconUrl, 0, SizeUtils.dp2px(20));
                }

                TextView tvText = helper.getView(R.id.tvText);
                if (mSingLine) {
                    // Single-line mode uses larger text (14) than the multi-line list (12).
                    tvText.setTextSize(14);
                } else {
                    tvText.setTextSize(12);

                }
                tvText.setSingleLine(mSingLine);
                // The activity text is requested in the form matching the current line mode.
                tvText.setText(tagEntity.getActivityText(mSingLine));
                helper.setText(R.id.tvTag, productActivityModel.getTagEntity().title);
                // The arrow needs both the constructor flag and a product on the entry, so an
                // entry without a product never shows it.
                helper.setVisible(R.id.ivArrow, mIsShowImg && productActivityModel.hasProduct());
                break;
            case 2:
                List<Presents> list = productActivityModel.getPresents();
                BGANinePhotoLayout layoutImages = helper.getView(R.id.layoutImages);
                setImagePhone(layoutImages, list);
                break;
        }


    }


    /**
     * 赠品图片
     *
     * @param nineGridView
     * @param list
     */
    private void setImagePhone(BGANinePhotoLayout nineGridView, List<Presents> list) {
        // Collects each present's thumb field, not thumbUrl, in list order. An empty list gives an
        // empty grid, and the list must not be null.
        ArrayList<String> arrayListResut = new ArrayList<>();
        for (Presents item : list) {
            arrayListResut.add(item.thumb);
        }
        nineGridView.setData(arrayListResut);
    }

    /**
     * Call this before the rows bind, or call notifyDataSetChanged afterwards, so that existing
     * rows pick up the new mode.
     */
    public void setSingLine(boolean singLine) {
        mSingLine = singLine;
    }
}
