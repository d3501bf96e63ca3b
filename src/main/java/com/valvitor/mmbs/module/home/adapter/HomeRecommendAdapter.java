/*
 * Binds one promotion block. An optional poster banner sits at the top, sized from the first
 * poster's height against a 750 reference width, and tapping it opens the list screen for the
 * promotion's type. Below it, a nested HomeProductAdapter takes the same type, so its product rows
 * show the matching buttons and progress.
 */
package com.valvitor.mmbs.module.home.adapter;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.blankj.utilcode.utils.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.bargain.activity.BargainListActivity;
import com.valvitor.mmbs.module.groupBuy.GroupBuyActivity;
import com.valvitor.mmbs.module.instant.UserInstantActivityListActivity;
import com.valvitor.mmbs.shared.bean.HomeConfig;
import com.valvitor.mmbs.shared.decoration.ListDividerDecoration;
import com.valvitor.mmbs.shared.util.ConvertUtil;
import com.valvitor.mmbs.shared.util.FrescoUtil;

/**
 * 首页推荐 拼团抢购
 */

public class HomeRecommendAdapter extends BaseQuickAdapter<HomeConfig.PromotionsEntity, BaseViewHolder> {

    public HomeRecommendAdapter() {
        super(R.layout.item_home_recommend);
    }

    @Override
    protected void convert(BaseViewHolder helper, final HomeConfig.PromotionsEntity item) {


        if(item.posters != null && item.posters.size() > 0){
            // 750 is passed to ConvertUtil.convertHeight as the reference width, together with the
            // poster's height, to get the on-screen banner height.
            int screenWidth = 750;
            int bannerHeight = ConvertUtil.convertHeight(mContext, screenWidth, item.posters.get(0).height);
            LinearLayout.LayoutParams layoutParams;
            // A poster height of 0 falls back to 340 as the height given to convertHeight. This
            // replaces the value computed just above.
            if(item.posters.get(0).height != 0){
                layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, bannerHeight);
            }else{
                int testHeight = 340;
                bannerHeight = ConvertUtil.convertHeight(mContext, screenWidth, testHeight);
                layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, bannerHeight);
            }
            SimpleDraweeView simpleDraweeView = (SimpleDraweeView) helper.getView(R.id.ivPosters);
            simpleDraweeView.setLayoutParams(layoutParams);
            // The image is requested at the full screen width and the computed banner height,
            // matching the layout params set on the view.
            FrescoUtil.setImage(simpleDraweeView, item.posters.get(0).image, ScreenUtils.getScreenWidth(), bannerHeight);
        }

        // The banner is hidden when there are no posters. The size set in an earlier bind then no
        // longer matters.
        helper.setVisible(R.id.ivPosters, item.posters != null && item.posters.size() > 0);
        helper.setOnClickListener(R.id.ivPosters, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // COLLECT opens the bargain list, INSTANT opens the instant-purchase list, and
                // GROUP opens group buying. Any other type, such as RECOMMEND, does nothing on
                // tap.
                if(item.type == HomeProductAdapter.COLLECT){
                    Intent bannerIntent = new Intent(mContext, BargainListActivity.class);
                    mContext.startActivity(bannerIntent);
                }else if(item.type == HomeProductAdapter.INSTANT){
                    Intent instantIntent =new Intent(mContext, UserInstantActivityListActivity.class);
                    mContext.startActivity(instantIntent);
                }else if(item.type == HomeProductAdapter.GROUP){
                    Intent groupIntent =new Intent(mContext, GroupBuyActivity.class);
                    mContext.startActivity(groupIntent);
                }
            }
        });
        HomeProductAdapter homeProductAdapter = new HomeProductAdapter();
        // The type is set before the data so that the very first binding of product rows already
        // uses it.
        homeProductAdapter.setType(item.type);
        homeProductAdapter.setNewData(item.list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        RecyclerView recyclerView = helper.getView(R.id.recyclerViewRecommends);
        recyclerView.setLayoutManager(layoutManager);
        // The check keeps recycled rows from collecting a new divider on every bind.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new ListDividerDecoration(mContext));
        }
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(homeProductAdapter);

    }

}
