/*
 * Shows a shop's products as five tabbed list pages plus a popup that filters them by category.
 * onCreate binds views, sets up the header and popup, builds one ShopProductAdminListFragment per
 * Page, requests the category tree, then attaches the ViewPager and the MagicIndicator tabs, which
 * both read mPages. The popup has a parent list (Choose) and a child list (Category). Tapping a
 * child toggles isSelected on the shared Category objects. Confirming joins the selected child ids
 * into mCategoryIds and posts them on EventBus under Event.selectCategroy. A scanned barcode is
 * forwarded to a result screen from onActivityResult.
 */
package com.valvitor.mmbs.module.shop.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.valvitor.mmbs.MyApplication;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.shop.adapter.ShopProductCateoryAdapter;
import com.valvitor.mmbs.module.shop.adapter.ShopProductCateoryChildAdapter;
import com.valvitor.mmbs.module.shop.fragment.ShopProductAdminListFragment;
import com.valvitor.mmbs.module.shop.manage.ShopManage;
import com.valvitor.mmbs.shared.basic.BaseActivity;
import com.valvitor.mmbs.shared.basic.BaseFragment;
import com.valvitor.mmbs.shared.basic.BaseRequestListener;
import com.valvitor.mmbs.shared.bean.Category;
import com.valvitor.mmbs.shared.bean.Choose;
import com.valvitor.mmbs.shared.bean.Page;
import com.valvitor.mmbs.shared.bean.User;
import com.valvitor.mmbs.shared.bean.event.EventMessage;
import com.valvitor.mmbs.shared.constant.Event;
import com.valvitor.mmbs.shared.manager.APIManager;
import com.valvitor.mmbs.shared.manager.PopupWindowManage;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.service.contract.IShopService;
import com.valvitor.mmbs.shared.util.ConvertUtil;
import com.valvitor.mmbs.shared.util.SessionUtil;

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

public class ShopProductAdminActivity extends BaseActivity {
    @BindView(R.id.magicIndicator)
    protected MagicIndicator mMagicIndicator;

    @BindView(R.id.viewPager)
    protected ViewPager mViewPager;

    @BindView(R.id.viewYinying)
    protected View mViewYinying;

    @BindView(R.id.layoutCategory)
    protected LinearLayout mLayoutCategory;

    @BindView(R.id.tvCategoryCount)
    protected TextView mTvCategoryCount;

    @BindView(R.id.ivCategroySelect)
    protected ImageView mIvCategroySelect;

    @BindView(R.id.tvCategory)
    protected TextView mTvCategory;

    @BindView(R.id.tvScan)
    protected TextView mTvScan;

    /**
     * Index-aligned with mPages: the pager adapter and the tab navigator both use the same
     * position to read fragment and title, so the two lists must be filled in the same order.
     */
    protected List<BaseFragment> mFragments = new ArrayList<>();

    protected List<Page> mPages = new ArrayList<>();

    private IShopService mShopService = ServiceManager.getInstance().createService(IShopService.class);

    private ShopProductCateoryAdapter mShopProductCateoryAdapter = new ShopProductCateoryAdapter();

    private ShopProductCateoryChildAdapter mShopProductCateoryChildAdapter = new ShopProductCateoryChildAdapter();

    private PopupWindowManage mCategoryWindowManage;

    private View mProductCayegoryView;

    private RecyclerView mRecyclerView;

    private RecyclerView mRecyclerViewChild;

    /**
     * Comma-separated ids of the selected child categories, or empty after Clear or when nothing
     * is selected; it stays null until the first Clear or Sure, and the dismiss listener treats
     * null and empty alike through TextUtils.isEmpty.
     */
    private String mCategoryIds;

    /**
     * Number of selected children counted by the last getSelectCategory call; shown as the badge
     * text.
     */
    private int mCategoryIdsCount;

    /**
     * Request code passed to the capture screen and checked again in onActivityResult to recognise
     * its result.
     */
    private static final int SCAN_REQUEST_TAG = 1000;

    /**
     * Order matters: initData must fill mFragments and mPages before initViewPager and
     * initIndicator read their sizes, and the indicator is bound only after the pager has an
     * adapter.
     */
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_product_admin);
        ButterKnife.bind(this);
        initView();
        initData();
        initViewPager();
        initIndicator();
    }

    private void initView() {
        setTitle("产品管理");
        setLeftBlack();
        User user = SessionUtil.getInstance().getLoginUser();
        // Only a logged-in user whose memberType is 4 gets the sort entry in the header and a
        // visible scan button; for anyone else mTvScan keeps the visibility set by the layout.
        boolean isShopAdmin = (user != null && user.memberType == 4);
        if (isShopAdmin) {
            getHeaderLayout().setRightText("排序");
            getHeaderLayout().setRightTextColorRes(R.color.text_black);
            getHeaderLayout().setOnRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(ShopProductAdminActivity.this, ShopProductAdminSortActivity.class));
                }
            });
            mTvScan.setVisibility(View.VISIBLE);
        }

        initCategoryView();
    }

    private void initCategoryView() {
        // The popup content is inflated once here and reused each time category() shows it, so
        // selections made in it persist between openings.
        mCategoryWindowManage = PopupWindowManage.getInstance(this);
        mCategoryWindowManage.setYinYing(mViewYinying);
        mCategoryWindowManage.setPopupWindowDismissListener(popupWindowDismissListener);
        mProductCayegoryView = View.inflate(this, R.layout.view_shop_product_category, null);
        mRecyclerView = (RecyclerView) mProductCayegoryView.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mShopProductCateoryAdapter);
        // The click listener is attached as an item touch listener on the RecyclerView rather than
        // set on the adapter.
        mRecyclerView.addOnItemTouchListener(onItemClickListener);


        mRecyclerViewChild = (RecyclerView) mProductCayegoryView.findViewById(R.id.recyclerViewChild);
        LinearLayoutManager layoutManagerChild = new LinearLayoutManager(this);
        mRecyclerViewChild.setLayoutManager(layoutManagerChild);
        mRecyclerViewChild.setAdapter(mShopProductCateoryChildAdapter);
        mRecyclerViewChild.addOnItemTouchListener(onChildItemClickListener);

        mProductCayegoryView.findViewById(R.id.tvClear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clear resets the stored filter and the badge, closes the popup, then
                // clearCateory resets the model and posts an empty filter.
                mCategoryIds = "";
                mCategoryIdsCount = 0;
                mTvCategoryCount.setVisibility(View.GONE);
                mTvCategoryCount.setText("0");
                mIvCategroySelect.setVisibility(View.VISIBLE);
                mIvCategroySelect.setSelected(false);
                mTvCategory.setSelected(false);
                mCategoryWindowManage.dismiss();
                clearCateory();
            }
        });
        mProductCayegoryView.findViewById(R.id.tvSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selection is collected before dismissing, so mCategoryIds is already updated
                // when the dismiss listener reads it to choose between badge and arrow.
                getSelectCategory();
                mCategoryWindowManage.dismiss();
            }
        });


    }


    /**
     * Walks the children of every parent, not only the list on screen, because isSelected lives on
     * the Category objects shared with the adapters. For example, selected children with ids 3 and
     * 7 give "3,7,", which is trimmed to "3,7" with a count of 2; with no selection the result is
     * "" and 0.
     */
    private void getSelectCategory() {
        StringBuilder ids = new StringBuilder();
        mCategoryIdsCount = 0;
        List<Choose> dataList = mShopProductCateoryAdapter.getData();
        for (Choose choose : dataList) {
            List<Category> childList = choose.childCategoryList;
            for (Category category : childList) {
                if (category.isSelected) {
                    ids.append(category.id + ",");
                    mCategoryIdsCount++;
                }
            }

        }
        // Drops the trailing comma left by the loop; it is skipped when the builder is empty,
        // which would otherwise fail on index -1.
        if (ids.length() > 0) {
            ids.deleteCharAt(ids.length() - 1);
        }


        mCategoryIds = ids.toString();
        // Only the badge text is set here; its visibility is decided later by the dismiss
        // listener.
        mTvCategoryCount.setText(String.valueOf(mCategoryIdsCount));

        EventBus.getDefault().post(new EventMessage(Event.selectCategroy, mCategoryIds));

    }

    /**
     * Zeroes every parent's count and deselects every child, resets the parent list to position 0
     * and shows that parent's children, then posts an empty id string so the filter is removed.
     */
    private void clearCateory() {

        List<Choose> dataList = mShopProductCateoryAdapter.getData();
        for (Choose choose : dataList) {
            choose.category.count = 0;
            List<Category> childList = choose.childCategoryList;
            for (Category category : childList) {
                category.isSelected = false;
            }

        }
        // The same list is passed back in to make the adapter redraw the cleared counts.
        mShopProductCateoryAdapter.setNewData(dataList);
        mShopProductCateoryAdapter.setSelectPoistion(0);
        // Guards against an empty category tree, where get(0) would throw.
        if (dataList.size() > 0) {
            mShopProductCateoryChildAdapter.setNewData(dataList.get(0).childCategoryList);
        }

        EventBus.getDefault().post(new EventMessage(Event.selectCategroy, ""));
    }

    private void initData() {
        mPages.add(new Page("all", "全部"));
        mPages.add(new Page("status", "隐藏中"));
        mPages.add(new Page("show", "显示中"));
        mPages.add(new Page("recommend", "推荐中"));
        mPages.add(new Page("statusDown", "下架中"));


        for (Page page : mPages) {
            ShopProductAdminListFragment shopProductAdminListFragment = new ShopProductAdminListFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("page", page);
            shopProductAdminListFragment.setArguments(bundle);
            mFragments.add(shopProductAdminListFragment);
        }


        initCategoryData();
    }

    private void initCategoryData() {

        // Loads the category tree for the current shop; on success the left list shows all parents
        // and the right list shows the first parent's children.
        APIManager.startRequest(mShopService.getChooseList(MyApplication.SHOP.shopId), new BaseRequestListener<List<Choose>>(this) {
            @Override
            public void onSuccess(List<Choose> result) {
                mShopProductCateoryAdapter.setNewData(result);
                if (result.size() > 0) {
                    // Each child remembers the index of its parent category
                    for (int i = 0; i < result.size(); i++) {
                        Choose choose = result.get(i);
                        List<Category> childList = choose.childCategoryList;
                        for (Category category : childList) {
                            category.postion = i;
                        }
                    }
                    // The right list starts with the first parent's children.
                    mShopProductCateoryChildAdapter.setNewData(result.get(0).childCategoryList);
                }
            }
        });


    }

    private void initViewPager() {
        // getItem returns the fragments already built in initData instead of creating new ones per
        // position.
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {


            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mPages.get(position).name;
            }


        });
        // With the limit set to the page count (five), every tab's fragment stays alive while the
        // user switches between them.
        mViewPager.setOffscreenPageLimit(mFragments.size());
    }

    private void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the five titles evenly across the indicator width instead of letting
        // them scroll.
        commonNavigator.setAdjustMode(true);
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
                        // Tapping a title moves the pager; ViewPagerHelper.bind below keeps the
                        // indicator in step when the user swipes instead.
                        mViewPager.setCurrentItem(index);
                    }
                });
                simplePagerTitleView.setPadding(0, 0, 0, 0);
                simplePagerTitleView.setTextSize(16);
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setColors(getResources().getColor(R.color.red));
                // The 2 dp line height is converted to pixels before use.
                linePagerIndicator.setLineHeight(ConvertUtil.dip2px(2));
                return linePagerIndicator;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);


    }


    @OnClick(R.id.tvSearch)
    protected void search() {
        startActivity(new Intent(this, ShopProductAdminSearchActivity.class));
    }

    @OnClick(R.id.tvScan)
    protected void scan() {
        ShopManage.startCaptureActivity(this, SCAN_REQUEST_TAG);
    }

    @OnClick(R.id.rlCategory)
    protected void category() {
        // While the popup is open the arrow and label show as selected and the count badge is
        // hidden; the dismiss listener undoes this.
        mCategoryWindowManage.showWindow(mLayoutCategory, mProductCayegoryView);
        mIvCategroySelect.setSelected(true);
        mTvCategory.setSelected(true);
        mIvCategroySelect.setVisibility(View.VISIBLE);
        mTvCategoryCount.setVisibility(View.GONE);

    }

    private PopupWindowManage.PopupWindowDismissListener popupWindowDismissListener = new PopupWindowManage.PopupWindowDismissListener() {
        @Override
        public void dismiss() {
            mIvCategroySelect.setSelected(false);
            mTvCategory.setSelected(false);
            // No stored ids means the arrow is shown and the badge hidden; otherwise the badge
            // with the count replaces the arrow.
            mIvCategroySelect.setVisibility(TextUtils.isEmpty(mCategoryIds) ? View.VISIBLE : View.GONE);
            mTvCategoryCount.setVisibility(TextUtils.isEmpty(mCategoryIds) ? View.GONE : View.VISIBLE);

        }
    };

    /**
     * Before switching parents, saves how many children are selected in the list currently shown.
     * The owning parent is found through the postion of its first child. For example, with parent
     * 2 shown and 1 of its 3 children selected, tapping parent 0 sets parent 2's count to 1 and
     * then shows parent 0's children.
     */
    private OnItemClickListener onItemClickListener = new OnItemClickListener() {
        @Override
        public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Store the selected child count on the previously shown parent category
            if (mShopProductCateoryChildAdapter.getData().size() > 0) {
                if (mShopProductCateoryChildAdapter.getItem(0) != null) {
                    int oldPosition = ((Category) mShopProductCateoryChildAdapter.getItem(0)).postion;
                    int count = 0;
                    for (Category category : mShopProductCateoryChildAdapter.getData()) {
                        if (category.isSelected) {
                            count++;
                        }
                    }
                    ((Choose) mShopProductCateoryAdapter.getItem(oldPosition)).category.count = count;
                }
            }

            // The highlighted parent is updated before the child list is swapped to that parent's
            // children.
            mShopProductCateoryAdapter.setSelectPoistion(position);
            Choose choose = (Choose) mShopProductCateoryAdapter.getItem(position);
            if (choose != null) {
                mShopProductCateoryChildAdapter.setNewData(choose.childCategoryList);
            }
        }

    };

    private OnItemClickListener onChildItemClickListener = new OnItemClickListener() {


        @Override
        public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
            Category category = (Category) mShopProductCateoryChildAdapter.getItem(position);
            if (category != null) {
                // Toggling changes the shared Category object, which is what getSelectCategory
                // later reads; only the tapped row is redrawn.
                category.isSelected = !category.isSelected;
                mShopProductCateoryChildAdapter.notifyItemChanged(position);
            }
        }
    };


    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for the scan request is handled. The value under
        // "qr_scan_result" is forwarded as "barCode"; a result without extras is ignored.
        if (data != null && resultCode == Activity.RESULT_OK && requestCode == SCAN_REQUEST_TAG) {
            Bundle extras = data.getExtras();
            if (null != extras) {
                Intent intent = new Intent(this, ShopScanSkuInfoResultActivity.class);
                intent.putExtra("barCode", extras.getString("qr_scan_result"));
                startActivity(intent);

            }
        }
    }

}
