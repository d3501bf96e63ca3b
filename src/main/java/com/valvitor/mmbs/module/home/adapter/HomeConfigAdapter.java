/*
 * Binds each HomeConfig row by setting its title and filling a nested vertical list with a new
 * HomeRecommendAdapter that holds the row's recommends. Each promotion in that list nests a
 * HomeProductAdapter in turn, so the home screen is built as three levels of lists.
 */
package com.valvitor.mmbs.module.home.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.bean.HomeConfig;
import com.valvitor.mmbs.shared.decoration.ListDividerDecoration;

/**
 * 首页综合
 */

public class HomeConfigAdapter extends BaseQuickAdapter<HomeConfig, BaseViewHolder> {

    public HomeConfigAdapter() {
        super(R.layout.item_home_config);
    }

    @Override
    protected void convert(BaseViewHolder helper, final HomeConfig item) {


        helper.setText(R.id.tvTitle, item.title);

        // A new adapter is made on every bind, so a recycled row never shows the previous row's
        // recommends.
        final HomeRecommendAdapter homeRecommendAdapter = new HomeRecommendAdapter();

        homeRecommendAdapter.setNewData(item.recommends);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        final RecyclerView recyclerView = helper.getView(R.id.recyclerViewRecommends);
        recyclerView.setLayoutManager(layoutManager);
        // convert runs on every bind of a recycled row, so adding the divider without this check
        // would stack another decoration each time.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new ListDividerDecoration(mContext));
        }
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(homeRecommendAdapter);

    }

}
