/*
 * Shows one seller's results for one month as a list screen built on BaseListActivity. The intent
 * extras give the seller, the month and the title. The header holds the month's totals and the
 * rows hold its days. getData requests the seller's achievement detail for that month and fills
 * both the header and the adapter from the same reply. Load more is off.
 */
package com.valvitor.mmbs.module.shop.activity;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.shop.adapter.SellerDetailAdapter;
import com.valvitor.mmbs.shared.basic.BaseListActivity;
import com.valvitor.mmbs.shared.basic.BaseRequestListener;
import com.valvitor.mmbs.shared.bean.Seller;
import com.valvitor.mmbs.shared.manager.APIManager;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.service.contract.IShopService;
import com.valvitor.mmbs.shared.util.MoneyUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * One month of a seller's results: the month's totals on top, its days below.
 * Extras: sellerId, month ("yyyyMM"), title ("yyyy年M月").
 */
public class SellerMonthDetailActivity extends BaseListActivity {
    /**
     * The adapter is created with the field and switched to day mode in initView.
     */
    private SellerDetailAdapter mAdapter = new SellerDetailAdapter();
    private IShopService mShopService = ServiceManager.getInstance().createService(IShopService.class);
    private String mSellerId;
    private String mMonth;
    private String mTitle;
    private View mHeaderView;

    @Override
    public void getIntentData() {
        mSellerId = getIntent().getStringExtra("sellerId");
        mMonth = getIntent().getStringExtra("month");
        mTitle = getIntent().getStringExtra("title");
    }

    @Override
    public void initView() {
        // The day type is set before super.initView() runs the base list setup.
        mAdapter.setType(SellerDetailAdapter.DAY);
        super.initView();
        mRecyclerView.setBackgroundColor(getResources().getColor(R.color.background));
    }

    @Override
    public List<View> getHeaderViews() {
        // The header is inflated only once and reused, so every call returns the same view that
        // getData later fills.
        if (mHeaderView == null) {
            mHeaderView = View.inflate(this, R.layout.view_seller_month_header, null);
        }
        List<View> views = new ArrayList<>();
        views.add(mHeaderView);
        return views;
    }

    @Override
    public void getData(boolean isRefresh) {
        // isRefresh is not used, so a first load and a refresh send the same request.
        APIManager.startRequest(mShopService.getSellerAchievementDetail(mSellerId, mMonth), new BaseRequestListener<Seller>(mRefreshLayout) {
            @Override
            public void onSuccess(Seller seller) {
                // The base onSuccess runs first. The header is then filled, which needs
                // mHeaderView to have been inflated already by getHeaderViews; the name line reads
                // nickname followed by the phone in parentheses.
                super.onSuccess(seller);
                ((TextView) mHeaderView.findViewById(R.id.tvName)).setText(String.format("%s(%s)", seller.nickname, seller.phone));
                ((TextView) mHeaderView.findViewById(R.id.tvAmount)).setText(MoneyUtil.centToYuanStrNoZero(seller.saleAmount));
                ((TextView) mHeaderView.findViewById(R.id.tvProfit)).setText(MoneyUtil.centToYuanStrNoZero(seller.profitAmount));
                ((TextView) mHeaderView.findViewById(R.id.tvFamilyNum)).setText(String.valueOf(seller.memberCount));
                // setNewData replaces all rows with the month's days.
                mAdapter.setNewData(seller.days);
            }
        });
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public String getTitleStr() {
        // Without a title extra the screen reads 月度业绩; with one, 业绩 is appended to the given
        // title.
        return mTitle == null ? "月度业绩" : mTitle + "业绩";
    }

    /**
     * Tapping a day row has no effect.
     */
    @Override
    public void onListItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    /**
     * Without load more, each request returns the whole month at once.
     */
    @Override
    public boolean isLoadMore() {
        return false;
    }
}
