/*
 * Shows a paged list of shop statistics, either per day or per month, under a header card that
 * holds one summary record. The page argument read in getIntentData has an id that initView uses
 * to pick the mode and request path, so getIntentData must run first. getData loads pages using
 * the base list's refresh layout and current page counter. In day mode a refresh also fetches
 * today's figures for the header; in month mode the first record of page one moves into the
 * header. Every loaded record gets a display label from getDate before it reaches the adapter.
 */
package com.valvitor.mmbs.module.shop.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.utils.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.shop.adapter.ShopStatHistoryAdapter;
import com.valvitor.mmbs.shared.basic.BaseListFragment;
import com.valvitor.mmbs.shared.basic.BaseRequestListener;
import com.valvitor.mmbs.shared.bean.Page;
import com.valvitor.mmbs.shared.bean.ShopStat;
import com.valvitor.mmbs.shared.bean.ShopStatEx;
import com.valvitor.mmbs.shared.bean.api.PaginationEntity;
import com.valvitor.mmbs.shared.manager.APIManager;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.service.contract.IShopService;
import com.valvitor.mmbs.shared.util.MoneyUtil;

import java.util.ArrayList;
import java.util.List;

public class ShopStatHistoryListFragment extends BaseListFragment {
    /**
     * Mode values passed to the adapter through setType and to ViewHolder.setData.
     */
    public static int STAT_MONTH = 1;
    public static int STAT_DAY = 0;

    private IShopService mShopService = ServiceManager.getInstance().createService(IShopService.class);

    /**
     * Built once by getHeaderViews, which also creates mHeaderViewHolder; the success callbacks in
     * getData use that holder, so the header must exist before a response arrives.
     */
    private ArrayList<View> mHeaderViews;
    private ViewHolder mHeaderViewHolder;
    private ShopStatHistoryAdapter mAdapter = new ShopStatHistoryAdapter();
    private String mUrl;
    private Page mPage;
    private int mType;
    /**
     * Month cursor sent with each request. It is reset to null on refresh, then replaced by
     * ex.monthIndex from each month-mode response and sent with the next page request.
     */
    private String mLastMonthIndex = null;

    @Override
    public void getIntentData() {
        mPage = (Page) getArguments().get("page");
    }

    @Override
    public void initView() {
        super.initView();
        mRecyclerView.setBackgroundColor(getResources().getColor(R.color.background));

        // Any other id leaves mUrl null and mType at its default 0, which equals STAT_DAY.
        switch (mPage.id) {
            case "day":
                mType = STAT_DAY;
                mUrl = "shop/getShopStatHistory";
                break;
            case "month":
                mType = STAT_MONTH;
                mUrl = "shop/getShopMonthStat";
                break;
        }
        mAdapter.setType(mType);
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void getData(boolean isRrefresh) {
        // 请求今日的
        if (isRrefresh && mType == STAT_DAY) {
            // Only a day-mode refresh fills the header here; month mode fills it from page one of
            // the list response below.
            APIManager.startRequest(mShopService.getShopStat(), new BaseRequestListener<ShopStat>(getActivity()) {
                @Override
                public void onSuccess(ShopStat data) {
                    mHeaderViewHolder.setData(data, mType);
                }
            });
        }

        if (isRrefresh) {
            mLastMonthIndex = null;
        }
        // Page size is fixed at 10; mCurrentPage comes from the base list class and decides below
        // whether data replaces or extends the list.
        APIManager.startRequest(mShopService.getShopStatHistory(mUrl, mLastMonthIndex, mCurrentPage, 10), new BaseRequestListener<PaginationEntity<ShopStat, ShopStatEx>>(mRefreshLayout) {
            @Override
            public void onSuccess(PaginationEntity<ShopStat, ShopStatEx> data) {
                super.onSuccess(data);
                if (mType == STAT_MONTH) {
                    // Saved on every month response, including page one, so the following page
                    // request continues from it.
                    mLastMonthIndex = data.ex.monthIndex;
                }
                if (mCurrentPage == 1) {
                    // Example: page one with 11 month records shows the first in the header and
                    // the other 10 as rows; an empty page just clears the list and leaves the
                    // header as it was.
                    if (mType == STAT_MONTH && data.list.size() > 0) {
                        mHeaderViewHolder.setData(data.list.get(0), mType);
                        // Removed so the month shown in the header is not repeated as a list row.
                        data.list.remove(0);
                        mAdapter.setNewData(getDate(data.list));
                    } else {
                        mAdapter.setNewData(getDate(data.list));
                    }
                } else {
                    mAdapter.addData(getDate(data.list));
                }

                // With totalPage 3, pages 1 and 2 allow more loading and page 3 ends it; a page
                // beyond totalPage also ends it.
                if (mCurrentPage >= data.totalPage) {
                    mAdapter.loadMoreEnd();
                } else {
                    mAdapter.loadMoreComplete();
                }
            }
        });
    }

    /**
     * Writes each record's date in place and returns the same list. Day mode reads dayIndex as
     * yyyyMMdd and formats a full daily label; month mode reads monthIndex as yyyyMM and formats a
     * year-and-month label.
     */
    private List<ShopStat> getDate(List<ShopStat> data) {
        for (ShopStat bean : data) {
            bean.date = TimeUtils.date2String(TimeUtils.string2Date(mType == STAT_DAY ? bean.dayIndex : bean.monthIndex, mType == STAT_DAY ? "yyyyMMdd" : "yyyyMM"), mType == STAT_DAY ? "yyyy年MM月dd日统计" : "yyyy年MM月");
        }
        return data;
    }


    @Override
    public List<View> getHeaderViews() {
        // Lazy creation means repeated calls return the same single header and do not replace
        // mHeaderViewHolder.
        if (mHeaderViews == null) {
            mHeaderViews = new ArrayList<>();
            mHeaderViews.add(createHeaderView());
        }
        return mHeaderViews;
    }

    private View createHeaderView() {
        View headerView = View.inflate(getActivity(), R.layout.view_shop_stat_heard, null);
        mHeaderViewHolder = new ViewHolder(headerView);
        return headerView;
    }

    @Override
    public void onListItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    /**
     * Holder for the header card; its constructor binds the fields from the inflated header view.
     */
    static
    class ViewHolder {
        @BindView(R.id.tvPickUpMoney)
        TextView mTvPickUpMoney;
        @BindView(R.id.tvProfitMoney)
        TextView mTvProfitMoney;
        @BindView(R.id.tvPayServiceMoney)
        TextView mTvPayServiceMoney;
        @BindView(R.id.tvRefundTurnoverMoney)
        TextView mTvRefundTurnoverMoney;
        @BindView(R.id.tvRefundProfitMoney)
        TextView mTvRefundProfitMoney;
        @BindView(R.id.tvRransferMoney)
        TextView mTvRransferMoney;
        @BindView(R.id.tvTurnoverMoney)
        TextView mTvTurnoverMoney;
        @BindView(R.id.tvStatType)
        TextView mTvStatType;
        @BindView(R.id.tvServiceMoney)
        TextView mTvServiceMoney;
        @BindView(R.id.tvRefundServiceMoney)
        TextView mTvRefundServiceMoney;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        /**
         * Every amount arrives in cents and is shown in yuan through MoneyUtil. Only month mode
         * changes the title label; day mode leaves it as the layout set it.
         */
        public void setData(ShopStat bean, int type) {
            if (type == STAT_MONTH) {
                mTvStatType.setText("本月核销额");
            }
            mTvPickUpMoney.setText(MoneyUtil.centToYuanStrNoZero(bean.pickUpMoney));
            mTvProfitMoney.setText(MoneyUtil.centToYuanStrNoZero(bean.profitMoney));
            mTvPayServiceMoney.setText(MoneyUtil.centToYuanStrNoZero(bean.payServiceMoney));

            //退款
            mTvRefundTurnoverMoney.setText(MoneyUtil.centToYuanStrNoZero(bean.refundPickUpMoney));
            mTvRefundProfitMoney.setText(MoneyUtil.centToYuanStrNoZero(bean.refundProfitMoney));

            mTvRransferMoney.setText(MoneyUtil.centToYuanStrNoZero(bean.transferMoney));
            mTvTurnoverMoney.setText(MoneyUtil.centToYuanStrNoZero(bean.turnoverMoney));

            //手续费
            mTvServiceMoney.setText(MoneyUtil.centToYuanStrNoZero(bean.serviceMoney));
            mTvRefundServiceMoney.setText(MoneyUtil.centToYuanStrNoZero(bean.refundServiceMoney));
        }
    }
}
