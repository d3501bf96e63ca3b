/*
 * Runs the product sorting screen: a category picker in a popup, over a pager with two tabs, each
 * holding a ShopProductAdminSortFragment. onCreate binds views, sets up the header and the popup's
 * category list, then requests the shop's category choices. Only when that request succeeds are
 * the pages and fragments created, each seeded with the first category's id, and then the pager
 * and tab indicator are built. Picking another category in the popup closes it, updates the label
 * and posts the new id on the default EventBus; the shown code does not hand that id to the
 * fragments directly.
 */
package com.valvitor.mmbs.module.shop.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.valvitor.mmbs.MyApplication;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.shop.adapter.ShopProductCateoryAdapter;
import com.valvitor.mmbs.module.shop.fragment.ShopProductAdminSortFragment;
import com.valvitor.mmbs.shared.basic.BaseActivity;
import com.valvitor.mmbs.shared.basic.BaseFragment;
import com.valvitor.mmbs.shared.basic.BaseRequestListener;
import com.valvitor.mmbs.shared.bean.Category;
import com.valvitor.mmbs.shared.bean.Choose;
import com.valvitor.mmbs.shared.bean.Page;
import com.valvitor.mmbs.shared.bean.event.EventMessage;
import com.valvitor.mmbs.shared.constant.Event;
import com.valvitor.mmbs.shared.manager.APIManager;
import com.valvitor.mmbs.shared.manager.PopupWindowManage;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.service.contract.IShopService;
import com.valvitor.mmbs.shared.util.ConvertUtil;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.EventBus;

public class ShopProductAdminSortActivity extends BaseActivity {

    @BindView(R.id.magicIndicator)
    protected MagicIndicator mMagicIndicator;

    @BindView(R.id.viewPager)
    protected ViewPager mViewPager;

    @BindView(R.id.layoutCategory)
    protected RelativeLayout mLayoutCategory;

    @BindView(R.id.ivCategroySelect)
    protected ImageView mIvCategroySelect;

    @BindView(R.id.tvCategory)
    protected TextView mTvCategory;

    @BindView(R.id.viewYinying)
    protected View mViewYinying;

    /**
     * Inflated once in initCategoryView and passed again to each showWindow call, so the popup
     * always shows the same list and adapter.
     */
    private View mProductCayegoryView;

    private RecyclerView mRecyclerView;

    /**
     * Shared between the popup's RecyclerView and the item-click handler, which reads the clicked
     * Choose back from it by position.
     */
    private ShopProductCateoryAdapter mShopProductCateoryAdapter = new ShopProductCateoryAdapter();

    private PopupWindowManage mCategoryWindowManage;

    /**
     * Index-aligned with mPages: fragment i is built from page i. The pager takes fragments from
     * this list and titles from mPages by the same index.
     */
    protected List<BaseFragment> mFragments = new ArrayList<>();

    /**
     * Holds the currently chosen category id: the first choice after loading, then whatever the
     * user picks.
     */
    private String mCategoryIds;

    protected List<Page> mPages = new ArrayList<>();

    private IShopService mShopService = ServiceManager.getInstance().createService(IShopService.class);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_product_admin_sort);
        // Binding must come before initView, because initCategoryView passes the bound
        // mViewYinying to the popup manager.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        setTitle("产品管理");
        getHeaderLayout().setLeftText("取消");
        // The header's left button reads "取消" and simply finishes the activity.
        getHeaderLayout().setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mShopProductCateoryAdapter.setIsSotr(true);
        // Builds the popup content now, before any data arrives; the adapter is filled later by
        // initCategoryData.
        initCategoryView();
    }

    private void initData() {
        initCategoryData();
    }

    /**
     * Called only after mFragments is filled; with an empty list the pager would have no pages.
     */
    private void initViewPager() {

        // FragmentPagerAdapter asks getItem only for positions whose fragment the fragment manager
        // does not already hold, so the instances in mFragments are the ones shown.
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return mFragments.get(i);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }

            @Override
            public CharSequence getPageTitle(int i) {
                return mPages.get(i).name;
            }
        });
        // The limit equals the page count (2 here), so swiping never tears down the other tab's
        // fragment view.
        mViewPager.setOffscreenPageLimit(mFragments.size());
    }

    private void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // 20dp of padding on each side of the tab strip, converted to pixels.
        commonNavigator.setLeftPadding(ConvertUtil.dip2px(20));
        commonNavigator.setRightPadding(ConvertUtil.dip2px(20));
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mPages.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(mPages.get(index).name);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.text_black));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.red));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Captures the final index, so tapping tab 1 moves the pager to page 1.
                        mViewPager.setCurrentItem(index);
                    }
                });

                simplePagerTitleView.setPadding(0, 0, 0, 0);
                simplePagerTitleView.setTextSize(16);
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(getResources().getColor(R.color.red));
                indicator.setLineHeight(ConvertUtil.dip2px(2));
                indicator.setMode(0);
                return indicator;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);
        // Links indicator and pager so that swipes move the indicator and its title colours follow
        // the current page.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }

    private void initCategoryData() {
        // Reads shopId from the static MyApplication.SHOP when the request is built, so SHOP must
        // already be set when this screen opens.
        APIManager.startRequest(mShopService.getChooseList(MyApplication.SHOP.shopId), new BaseRequestListener<List<Choose>>(this) {
            @Override
            public void onSuccess(List<Choose> chooses) {
                mShopProductCateoryAdapter.setNewData(chooses);
                // On an empty list the label and mCategoryIds keep their previous values, and the
                // fragments below receive an empty string as categoryId.
                if (chooses.size() > 0) {
                    mCategoryIds = chooses.get(0).category.id;
                    mTvCategory.setText(chooses.get(0).category.name);
                }
                // Pages are appended rather than replaced, so the lists stay two long only because
                // this request runs once, from onCreate.
                mPages.add(new Page("show", "显示中"));
                mPages.add(new Page("recommend", "推荐中"));
                for (Page page : mPages) {
                    ShopProductAdminSortFragment fragment = new ShopProductAdminSortFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("page", page);
                    // Example: choices [A with id "7", B with id "9"] give both the "show" and the
                    // "recommend" fragment the categoryId "7".
                    bundle.putSerializable("categoryId", chooses.size() > 0 ? chooses.get(0).category.id : "");
                    fragment.setArguments(bundle);
                    mFragments.add(fragment);

                }
                // The pager comes before the indicator because ViewPagerHelper.bind in
                // initIndicator needs the adapter already on the pager.
                initViewPager();
                initIndicator();
            }
        });
    }


    private void initCategoryView() {
        mCategoryWindowManage = PopupWindowManage.getInstance(ShopProductAdminSortActivity.this);
        // Passes the shadow view to the manager. The dismiss listener set next clears the selected
        // state that category() sets.
        mCategoryWindowManage.setYinYing(mViewYinying);
        mCategoryWindowManage.setPopupWindowDismissListener(popupWindowDismissListener);
        mProductCayegoryView = View.inflate(ShopProductAdminSortActivity.this, R.layout.view_shop_sort_product_category, null);
        mRecyclerView = (RecyclerView) mProductCayegoryView.findViewById(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(ShopProductAdminSortActivity.this);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mShopProductCateoryAdapter);
        // The library's OnItemClickListener is a RecyclerView item-touch listener, so taps on
        // popup rows reach onSimpleItemClick with the row's adapter position.
        mRecyclerView.addOnItemTouchListener(onItemClickListener);
    }

    private PopupWindowManage.PopupWindowDismissListener popupWindowDismissListener = new PopupWindowManage.PopupWindowDismissListener() {
        @Override
        public void dismiss() {
            mIvCategroySelect.setSelected(false);
            mTvCategory.setSelected(false);
        }
    };


    private OnItemClickListener onItemClickListener = new OnItemClickListener() {
        @Override
        public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Closes the popup, then marks the row as selected. getItem returns null for an
            // out-of-range position, which is why there is a null check before using the choice.
            mCategoryWindowManage.dismiss();
            mShopProductCateoryAdapter.setSelectPoistion(position);
            Choose choose = mShopProductCateoryAdapter.getItem(position);
            if (choose != null) {
                getSelectCategory(choose.category);
            }

        }
    };

    private void getSelectCategory(Category category) {
        mCategoryIds = category.id;
        // The id is broadcast with the selectSortCategroy event before the label is changed; any
        // subscriber registered for EventMessage receives it.
        EventBus.getDefault().post(new EventMessage(Event.selectSortCategroy, mCategoryIds));

        mTvCategory.setText(category.name);
    }


    /**
     * Wired to the click by the generated ShopProductAdminSortActivity_ViewBinding through
     * rlCategory, not by code in this class.
     */
    @OnClick(R.id.rlCategory)
    protected void category() {
        mCategoryWindowManage.showWindow(mLayoutCategory, mProductCayegoryView);
        // Both views stay selected while the popup is open, until the dismiss listener resets
        // them.
        mIvCategroySelect.setSelected(true);
        mTvCategory.setSelected(true);
    }

}
