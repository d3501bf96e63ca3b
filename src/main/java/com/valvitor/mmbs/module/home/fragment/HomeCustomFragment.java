/*
 * Builds the custom-decorated home page from a server layout config. onCreateView initialises
 * Fresco, inflates the layout, binds the views, sets up the refresh layout and the three product
 * adapters, and then loads. Each load, on start or on pull-to-refresh, hides the group, instant
 * and recommend sections and requests the home config for the current shop. On success it rebuilds
 * the element container from the config, one view per element, in list order. The top button
 * scrolls the page back to the start.
 */
package com.valvitor.mmbs.module.home.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.valvitor.mmbs.MyApplication;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.home.adapter.HomeProductAdapter;
import com.valvitor.mmbs.shared.basic.BaseFragment;
import com.valvitor.mmbs.shared.basic.BaseRequestListener;
import com.valvitor.mmbs.shared.bean.HomeConfig;
import com.valvitor.mmbs.shared.component.ListeningScrollView;
import com.valvitor.mmbs.shared.factory.PageElementFactory;
import com.valvitor.mmbs.shared.manager.APIManager;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.page.bean.Element;
import com.valvitor.mmbs.shared.service.contract.IPageService;
import com.valvitor.mmbs.shared.util.ToastUtil;

/**
 * 首页 自定义装修
 */

public class HomeCustomFragment extends BaseFragment {


    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.layoutElement)
    LinearLayout mLayoutElement;
    @BindView(R.id.scrollView)
    ListeningScrollView mScrollView;
    @BindView(R.id.ivFabMenu)
    ImageView mIvFabMenu;
    @BindView(R.id.ivFabTop)
    ImageView mIvFabTop;
    @BindView(R.id.ivGroupActivityBg)
    SimpleDraweeView mIvGroupActivityBg;
    @BindView(R.id.rvGroupActivity)
    RecyclerView mRvGroupActivity;
    @BindView(R.id.llGroup)
    LinearLayout mLlGroup;
    @BindView(R.id.ivInstantActivityBg)
    SimpleDraweeView mIvInstantActivityBg;
    @BindView(R.id.rvInstantActivity)
    RecyclerView mRvInstantActivity;
    @BindView(R.id.llInstant)
    LinearLayout mLlInstant;
    @BindView(R.id.ivRecommendBg)
    SimpleDraweeView mIvRecommendBg;
    @BindView(R.id.rvRecommend)
    RecyclerView mRvRecommend;
    @BindView(R.id.llRecommends)
    LinearLayout mLlRecommends;
    @BindView(R.id.tvGroupTitle)
    TextView mTvGroupTitle;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * These three adapters back the recommend, group and instant lists; initView gives each a
     * different display type.
     */
    private HomeProductAdapter mRecommendAdapter = new HomeProductAdapter();
    private HomeProductAdapter mGroupAdapter = new HomeProductAdapter();
    private HomeProductAdapter mInstantAdapter = new HomeProductAdapter();

    private IPageService mPageService = ServiceManager.getInstance().createService(IPageService.class);


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Fresco has to be initialised before inflation, because the layout contains
        // SimpleDraweeView images.
        Fresco.initialize(getActivity());
        View rootView = inflater.inflate(R.layout.fragment_home_custom, container, false);
        // Binding has to come before initView and getData, since both use the bound views.
        ButterKnife.bind(this, rootView);
        initView();
        getData();
        return rootView;
    }

    private void initView() {
        // Pull-to-refresh only reloads the config; auto load-more and over-scroll bounce are
        // turned off.
        mRefreshLayout.setEnableHeaderTranslationContent(false);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getData();
            }
        });
        mRefreshLayout.setEnableAutoLoadMore(false);
        mRefreshLayout.setEnableOverScrollBounce(false);


        // With nested scrolling off, these lists scroll along with the outer scroll view instead
        // of on their own.
        mRvRecommend.setNestedScrollingEnabled(false);
        mRvInstantActivity.setNestedScrollingEnabled(false);
        mRvGroupActivity.setNestedScrollingEnabled(false);


        // The types are 2 for recommend, 0 for group and 1 for instant.
        mRecommendAdapter.setType(2);
        mRvRecommend.setAdapter(mRecommendAdapter);
        mGroupAdapter.setType(0);
        mRvGroupActivity.setAdapter(mGroupAdapter);
        mInstantAdapter.setType(1);
        mRvInstantActivity.setAdapter(mInstantAdapter);

        mRecyclerView.setNestedScrollingEnabled(false);
    }


    private void getData() {
        // Collapses the three fixed sections before every request, both the first load and each
        // refresh.
        mLlGroup.setVisibility(View.GONE);
        mLlInstant.setVisibility(View.GONE);
        mLlRecommends.setVisibility(View.GONE);

        // Asks for the home config of the current shop, passing 1 as the second argument.
        APIManager.startRequest(mPageService.getHomeConfig(MyApplication.SHOP.shopId, 1), new BaseRequestListener<HomeConfig>(getActivity()) {
            @Override
            public void onSuccess(HomeConfig result) {
                // Old element views are removed first, so a refresh replaces the page rather than
                // stacking a second copy.
                mLayoutElement.removeAllViews();
                mRefreshLayout.finishRefresh();
                for (int i = 0; i < result.config.size(); i++) {
                    Element element = result.config.get(i);
                    // PageElementFactory turns each config element into a view, in the order the
                    // server lists them.
                    mLayoutElement.addView(PageElementFactory.make(getContext(), element));
                }
            }

            @Override
            public void onError(Throwable e) {
                // Both the error and the complete paths stop the refresh spinner, so it cannot
                // stay stuck whichever callback runs.
                ToastUtil.hideLoading();
                mRefreshLayout.finishRefresh();
            }

            @Override
            public void onComplete() {
                mRefreshLayout.finishRefresh();
            }
        });
    }

    @Override
    public int getDataSize() {
        // Always reports 0, whatever the page shows.
        return 0;
    }

    @OnClick(R.id.ivFabTop)
    public void onMIvFabTopClicked() {
        mScrollView.scrollTo(0, 0);
    }
}
