package com.valvitor.mmbs.module.product.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.blankj.utilcode.utils.StringUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.squareup.picasso.Picasso;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.bean.Product;
import com.valvitor.mmbs.shared.util.FrescoUtil;

import java.util.ArrayList;

/**
 * Builds every page of a product gallery pager once, in the constructor. A video page comes first
 * when mediaUrl is non-empty, then one Fresco image page follows for each entry of product.images.
 * The pager later only adds and removes these prebuilt views by position, so each page, including
 * the video player, lives as long as the adapter. isViewFromObject compares identity because
 * instantiateItem returns the page view itself.
 */
public class ProdutVideoViewPagerAdapter extends PagerAdapter {
    /**
     * Pages are kept in display order, so the list index equals the pager position.
     */
    private ArrayList<View> mViews = new ArrayList<>();

    public ProdutVideoViewPagerAdapter(Context context, Product product) {
        // Adding the video first makes it page 0; when there is no video, the first image becomes
        // page 0.
        if (!StringUtils.isEmpty(product.mediaUrl)) {//加载视频
            View view = View.inflate(context, R.layout.view_product_video, null);
            StandardGSYVideoPlayer videoView = (StandardGSYVideoPlayer) view.findViewById(R.id.videoView);
            setVideo(context, product, videoView);
            mViews.add(view);
        }

        // product.images must not be null, and each entry becomes one full-size page.
        for (String item : product.images) {
            SimpleDraweeView imageView = new SimpleDraweeView(context);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            FrescoUtil.setImage(imageView, item);
            mViews.add(imageView);
        }


    }

    /**
     * 设置视频
     *
     * @param context
     * @param product
     * @param videoView
     */
    private void setVideo(Context context, Product product, StandardGSYVideoPlayer videoView) {
        // This cover view becomes the player's thumbnail and shows a default drawable when
        // coverUrl is empty.
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (StringUtils.isEmpty(product.coverUrl)) {
            imageView.setImageResource(R.drawable.default_image);
        } else {
            Picasso.with(context)
                    .load(product.coverUrl)
                    .into(imageView);
        }
//增加封面
        GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
        // Applies the options to videoView, with the cover as thumbnail and the product's media
        // URL as the source.
        gsyVideoOption.setIsTouchWiget(false)
                .setThumbImageView(imageView)
                .setThumbPlay(true)
                .setUrl(product.mediaUrl)
                .setCacheWithPlay(true)
                .setRotateViewAuto(true)
                .setLockLand(true)
                .setShowFullAnimation(true)
                .setNeedLockFull(true)
                .build(videoView);
        // Hides the player's title, back and fullscreen controls, so the page shows only the
        // video.
        videoView.getTitleTextView().setVisibility(View.GONE);
        videoView.getBackButton().setVisibility(View.GONE);
        videoView.getFullscreenButton().setVisibility(View.GONE);

    }

    @Override
    public int getCount() {
        return mViews.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the prebuilt view; it stays in mViews and is added again when the page
        // returns.
        container.removeView(mViews.get(position));//删除页卡
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) { //这个方法用来实例化页卡
        // Re-adding works because the pager destroys a page before it instantiates it again, so
        // the view has no parent here.
        container.addView(mViews.get(position));//添加页卡
        return mViews.get(position);
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }


}
