/*
 * Home screen fragment that loads a shop, shows its header, then fills a ViewPager with one child
 * fragment per product category under two horizontal title strips that share one adapter. Control
 * runs onCreateView → initView/initNoData/initData → initShop, whose success calls setShopInfo
 * and, on a full load, getCategory → initViewPager. pages and fragments are shared by the pager
 * adapter, the title adapter and the event handlers, and both lists are rebuilt on every reload.
 * showTop, set from the scroll position, decides whether the touch listener registered with
 * MainActivity lets the current child fragment scroll. EventBus events either reload everything or
 * refresh only the shop header.
 */
package com.valvitor.mmbs.module.home.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.utils.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.zxing.activity.CaptureActivity;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.valvitor.mmbs.MyApplication;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.MainActivity;
import com.valvitor.mmbs.module.cart.CartActivity;
import com.valvitor.mmbs.module.home.adapter.HomeTitleAdapter;
import com.valvitor.mmbs.module.search.SearchActivity;
import com.valvitor.mmbs.module.shop.activity.NearShopListActivity;
import com.valvitor.mmbs.module.shop.activity.ShopAdminOrderSendActivity;
import com.valvitor.mmbs.module.shop.activity.ShopDetailActivity;
import com.valvitor.mmbs.module.shop.manage.ShopManage;
import com.valvitor.mmbs.shared.basic.BaseFragment;
import com.valvitor.mmbs.shared.basic.BaseRequestListener;
import com.valvitor.mmbs.shared.bean.Category;
import com.valvitor.mmbs.shared.bean.Shop;
import com.valvitor.mmbs.shared.bean.User;
import com.valvitor.mmbs.shared.bean.event.EventMessage;
import com.valvitor.mmbs.shared.component.ObservableScrollView;
import com.valvitor.mmbs.shared.manager.APIManager;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.service.contract.IPageService;
import com.valvitor.mmbs.shared.util.CSUtils;
import com.valvitor.mmbs.shared.util.ConvertUtil;
import com.valvitor.mmbs.shared.util.FrescoUtil;
import com.valvitor.mmbs.shared.util.PermissionsUtils;
import com.valvitor.mmbs.shared.util.SessionUtil;
import com.valvitor.mmbs.shared.util.ToastUtil;
import com.valvitor.mmbs.shared.util.UiUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

/**
 * @description 首页Fragment
 */
public class HomeFragment extends BaseFragment implements ObservableScrollView.ScrollViewListener {
    /**
     * Request code for the QR scan activity; onActivityResult acts only on this code.
     */
    private static final int SCAN_REQUEST_TAG = 1000;
    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.tvStoreName)
    TextView mTvStoreName;
    @BindView(R.id.tvShopHours)
    TextView mTvShopHours;
    @BindView(R.id.rlShop)
    RelativeLayout mRlShop;
    @BindView(R.id.flStoreTop)
    FrameLayout mFlStoreTop;
    @BindView(R.id.tvNoData)
    TextView mTvNoData;
    @BindView(R.id.tvGoMain)
    TextView mTvNoDataBtn;
    @BindView(R.id.ivNoData)
    ImageView mIvNoData;
    @BindView(R.id.layoutNodata)
    LinearLayout mLayoutNodata;
    @BindView(R.id.ivScan)
    ImageView mIvScan;
    @BindView(R.id.scrollView)
    ObservableScrollView mScrollView;
    @BindView(R.id.ivAvatar)
    SimpleDraweeView mIvAvatar;
    @BindView(R.id.searchLayout)
    FrameLayout mSearchLayout;
    @BindView(R.id.layoutTop)
    LinearLayout mLayoutTop;
    @BindView(R.id.llSearch)
    LinearLayout mLlSearch;
    /**
     * Tab list in ViewPager order. Its index matches the pager position and the title-strip
     * position, and after categories load, index 0 is the local "Recommend" page.
     */
    protected ArrayList<Category> pages = new ArrayList<>();
    /**
     * Child fragments keyed by category id. The "Recommend" entry is put in when categories load,
     * and getItem fills the other entries lazily; both reload paths clear it.
     */
    protected HashMap<String, BaseFragment> fragments = new HashMap<>();//classify:BaseFragment
    @BindView(R.id.llTopSearch)
    LinearLayout mLlTopSearch;
    @BindView(R.id.layoutScan)
    LinearLayout mLayoutScan;
    @BindView(R.id.ivFabMenu)
    ImageView mIvFabMenu;
    @BindView(R.id.magicIndicatorTop)
    RecyclerView mMagicIndicatorTop;
    @BindView(R.id.magicIndicator)
    protected RecyclerView mMagicIndicator;
    @BindView(R.id.viewPager)
    protected ViewPager mViewPager;
    /**
     * Child fragment of the selected page. It is told through setCurrenFragmentStats whether it
     * may scroll itself, and it can be null before the first category load.
     */
    private BaseFragment mCurrentFragemt;
    private String mShopId;
    /**
     * One adapter instance backs both title strips, so the selected position and titles stay the
     * same in each.
     */
    private HomeTitleAdapter mHomeTitleAdapter = new HomeTitleAdapter();
    private IPageService mPageService = ServiceManager.getInstance().createService(IPageService.class);
    /**
     * True once the search bar has scrolled up to the status bar, meaning the header is pinned and
     * the top copy of the tabs is shown.
     */
    private boolean showTop;
    /**
     * Set only on Lollipop and later; otherwise it stays 0, so the header heights in initShop add
     * nothing for the status bar.
     */
    private int StatusBarHeight;
    /**
     * Finger Y recorded on ACTION_DOWN, used to tell swipe direction on move and up.
     */
    float downY;
    float upY;
    /**
     * ViewPager height used when a page has few items, computed in getCategory.
     */
    private int mViewPagerHeight;
    /**
     * 注册到MainActivity的触摸事件监听
     */
    private MainActivity.OnTouchListener myOnTouchListener;
    /**
     * Latest finger Y during ACTION_MOVE, compared with downY.
     */
    private float moveY;

    /**
     * Binding must happen before initView, which reads the bound views. EventBus registration here
     * is paired with the unregister call in onDestroy.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, rootView);
        EventBus.getDefault().register(this);
        initView();
        initNoData();
        initData();
        return rootView;
    }

    private void initView() {
        // On Lollipop and later, the title and both search bars are pushed down by the status bar
        // height so they sit below a translucent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarHeight = getStatusBarHeight();
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mTvTitle.getLayoutParams();
            layoutParams.setMargins(0, StatusBarHeight, 0, 0);
            mTvTitle.setLayoutParams(layoutParams);
            FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) mLlSearch.getLayoutParams();
            // This 150dp margin is replaced in initShop with 70dp or 155dp, depending on login.
            layoutParams2.topMargin = ConvertUtil.dip2px(150) + StatusBarHeight;
            mLlSearch.setLayoutParams(layoutParams2);
            LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) mLlTopSearch.getLayoutParams();
            layoutParams3.setMargins(0, StatusBarHeight, 0, 0);
            mLlTopSearch.setLayoutParams(layoutParams3);
        }
        mScrollView.setScrollViewListener(this);
        // MainActivity forwards its touch events here, so scroll ownership can be decided before
        // the children see the gesture.
        myOnTouchListener = new MainActivity.OnTouchListener() {

            @Override
            public boolean onTouch(MotionEvent ev) {
                switch (ev.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downY = ev.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        moveY = ev.getY();
                        // With the header not pinned, an upward move tells the child not to scroll
                        // and returns true to MainActivity. This lets the outer scroll view move
                        // the header up first.
                        if (!showTop && (moveY - downY) < 0) {// 上滑滑动，视为子fragment滑动
                            if (mCurrentFragemt != null) {
                                mCurrentFragemt.setCurrenFragmentStats(false);
                            }
                            return true;
                        }

                        break;
                    case MotionEvent.ACTION_UP:
                        upY = ev.getY();
                        // The downward release distance picks the case. For example, down at 100
                        // and up at 120 gives 20 > 10, so the child is enabled and false is
                        // returned. Up at 108 gives 8, which is between 5 and 10, so the child is
                        // disabled and true is returned.
                        if (!showTop && (upY - downY) > 5) {// 下拉滑动，切换父fragment
                            if (upY - downY > 10) {
                                if (mCurrentFragemt != null) {
                                    mCurrentFragemt.setCurrenFragmentStats(true);
                                }
                            } else {
                                if (mCurrentFragemt != null) {
                                    mCurrentFragemt.setCurrenFragmentStats(false);
                                }
                                return true;
                            }
                        }
                        break;
                }
                return false;
            }
        };
        ((MainActivity) getActivity()).registerMyOnTouchListener(myOnTouchListener);
        // Both strips scroll horizontally and share mHomeTitleAdapter and the tap listener.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL
                , false);
        mMagicIndicatorTop.setLayoutManager(linearLayoutManager);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getContext(), LinearLayoutManager
                .HORIZONTAL, false);
        mMagicIndicator.setLayoutManager(linearLayoutManager2);
        mMagicIndicatorTop.setAdapter(mHomeTitleAdapter);
        mMagicIndicator.setAdapter(mHomeTitleAdapter);
        mMagicIndicatorTop.addOnItemTouchListener(onItemTouchListener);
        mMagicIndicator.addOnItemTouchListener(onItemTouchListener);
        mMagicIndicator.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A drag on one strip is copied to the other with scrollBy. That programmatic
                // scroll leaves the other list idle, so its own listener does not send the scroll
                // back.
                if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) mMagicIndicatorTop.scrollBy(dx, dy);
            }
        });
        mMagicIndicatorTop.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) mMagicIndicator.scrollBy(dx, dy);
            }
        });
    }

    private void initData() {
        // The pager is told about the empty page list before the cached fragments are dropped, so
        // it does not ask for pages that no longer exist.
        pages.clear();
        if (fragmentStatePagerAdapter != null) {
            fragmentStatePagerAdapter.notifyDataSetChanged();
        }
        fragments.clear();
        initShop(true);
    }

    private void initShop(boolean isinitProduct) {
        User user = SessionUtil.getInstance().getLoginUser();
        // The scan entry is visible only to logged-in users who are sellers (isSeller == 1) or
        // have memberType 4.
        mIvScan.setVisibility(user != null && (user.isSeller == 1 || user.memberType == 4) ? View.VISIBLE : View.GONE);
        // Without a login the default shop is requested; otherwise the user's own shop is
        // requested.
        Observable shopObservable = user == null ?
                mPageService.getShopDirect() :
                mPageService.getShopInfo(user.shopId);
        //有没有登陆的样式设置
        if (user == null) {
            // Without a login the header is 115dp tall with the search bar at 70dp, because the
            // shop row is hidden. With a login it is 200dp with the search bar at 155dp.
            mFlStoreTop.getLayoutParams().height = SizeUtils.dp2px(115) + StatusBarHeight;
            FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) mLlSearch.getLayoutParams();
            layoutParams2.topMargin = SizeUtils.dp2px(70) + StatusBarHeight;
            mLlSearch.setLayoutParams(layoutParams2);
        } else {
            mFlStoreTop.getLayoutParams().height = SizeUtils.dp2px(200) + StatusBarHeight;
            FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) mLlSearch.getLayoutParams();
            layoutParams2.topMargin = SizeUtils.dp2px(155) + StatusBarHeight;
            mLlSearch.setLayoutParams(layoutParams2);
        }
        mRlShop.setVisibility(user != null ? View.VISIBLE : View.GONE);
        APIManager.startRequest(shopObservable, new BaseRequestListener<Shop>(getActivity()) {
            @Override
            public void onSuccess(Shop shop) {
                // The shop is stored in MyApplication.SHOP so other screens can read it, then
                // ShopManage.getLatlon runs.
                setShopInfo(shop);
                MyApplication.SHOP = shop;
                ShopManage.getLatlon(getActivity());
                // Only a full load sets mShopId and fetches categories. The shopUpdate path passes
                // false and refreshes only the header.
                if (isinitProduct) {
                    mViewPager.setVisibility(View.VISIBLE);
                    mLayoutNodata.setVisibility(View.GONE);
                    mShopId = shop.shopId;
                    getCategory();
                }
            }

            @Override
            public void onStart() {
                // The loading indicator is hidden on error or completion here, and also by
                // getCategory's callbacks.
                ToastUtil.showLoading(getActivity());
            }

            @Override
            public void onError(Throwable e) {
                // On failure the pager is hidden and the no-data layout with its refresh button is
                // shown.
                ToastUtil.hideLoading();
                mViewPager.setVisibility(View.GONE);
                mLayoutNodata.setVisibility(View.VISIBLE);
            }

            @Override
            public void onComplete() {
                ToastUtil.hideLoading();
            }
        });
    }

    /**
     * 设置店铺信息
     *
     * @param shop
     */
    private void setShopInfo(Shop shop) {
        // The title shows the shop name only when logged in; otherwise it shows the fixed app
        // name.
        mTvTitle.setText(SessionUtil.getInstance().isLogin() ? shop.shopName : "嘛嘛帮手");
        mTvStoreName.setText(shop.shopName);
        FrescoUtil.setImage(mIvAvatar, shop.thumbUrl);
        mTvShopHours.setText(shop.slogan);
    }

    /**
     * 获取 类别
     */
    private void getCategory() {
        // Child pages get the screen height minus the status bar, the header's current height and
        // 50px. For example, 1920 − 72 − 600 − 50 = 1198.
        int statusBarHeight = getStatusBarHeight();
        int androiodScreenPropertyHeight = getAndroiodScreenPropertyHeight();
        int height = mMagicIndicator.getHeight();
        mViewPagerHeight = androiodScreenPropertyHeight - statusBarHeight -
                mFlStoreTop.getHeight() - 50;
        mViewPager.getLayoutParams().height = mViewPagerHeight;
        APIManager.startRequest(mPageService.getCategory(mShopId),
                new BaseRequestListener<List<Category>>(getActivity()) {
                    @Override
                    public void onSuccess(List<Category> list) {
                        // Each successful response rebuilds both lists from scratch, so repeated
                        // loads do not duplicate tabs.
                        pages.clear();
                        fragments.clear();
                        //添加一个首页数据
                        Category homeCategory = new Category();
                        homeCategory.name = "优选推荐";
                        homeCategory.id = "Recommend";
                        pages.add(homeCategory);
                        fragments.put("Recommend", new HomeCongfigFragment());
                        pages.addAll(list);
                        // The old adapter is notified of the new list before initViewPager
                        // replaces it with a new one.
                        if (fragmentStatePagerAdapter != null) {
                            fragmentStatePagerAdapter.notifyDataSetChanged();
                        }
                        initViewPager();
                        // The title adapter receives the same list instance, so later edits to
                        // pages, such as renaming tab 0, show after notifyDataSetChanged.
                        mHomeTitleAdapter.setNewData(pages);
                        // 滚动到 0 的位置
                        mMagicIndicatorTop.scrollToPosition(0);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.hideLoading();
                        mViewPager.setVisibility(View.GONE);
                        mLayoutNodata.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onComplete() {
                        ToastUtil.hideLoading();
                    }
                });
    }

    /**
     * Sets up the empty state shown when a shop or category request fails. Its button reruns the
     * full initData load.
     */
    private void initNoData() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mLayoutNodata.getLayoutParams();
        layoutParams.setMargins(0, SizeUtils.dp2px(100), 0, 0);
        mIvNoData.setImageResource(R.mipmap.no_data_normal);
        mTvNoData.setText("这个页面去火星了");
        mTvNoDataBtn.setText("刷新看看");
        mTvNoDataBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
    }

    private FragmentStatePagerAdapter fragmentStatePagerAdapter;

    private void initViewPager() {
        // A new adapter is built on each category load and reads the shared pages and fragments
        // fields rather than a copy.
        fragmentStatePagerAdapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                Category category = pages.get(position);
                // Categories without a cached fragment get a new HomeCategoryProductFragment,
                // which is cached by id, so later lookups by id find the same instance.
                BaseFragment fragment = fragments.get(category.id);
                if (fragment == null) {
                    fragment = HomeCategoryProductFragment.newInstance(category.id);
                    fragments.put(category.id, fragment);
                }
                return fragment;
            }

            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return pages.get(position).name;
            }
        };
        mViewPager.setAdapter(fragmentStatePagerAdapter);
        // Page 0 is the "Recommend" fragment put in by getCategory, so the current fragment is
        // known before any page is selected.
        mCurrentFragemt = fragments.get(pages.get(0).id);
        // The offscreen limit equals the page count, so every page is kept instead of being
        // destroyed and rebuilt as the user swipes.
        mViewPager.setOffscreenPageLimit(pages.size());
        mViewPager.setCurrentItem(0);
        mHomeTitleAdapter.setSelectPosition(0);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mCurrentFragemt = fragments.get(pages.get(position).id);
                mHomeTitleAdapter.setSelectPosition(position);
                mMagicIndicator.scrollToPosition(position);
                mMagicIndicatorTop.scrollToPosition(position);
                // Pages with fewer than 5 items use the computed height. Otherwise the pager takes
                // the scroll view's full height. For example, 3 items gives mViewPagerHeight.
                mViewPager.getLayoutParams().height = mCurrentFragemt.getDataSize() < 5 ? mViewPagerHeight : mScrollView.getHeight();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @OnClick({R.id.llSearch, R.id.et_search})
    protected void clickSearchLayout() {
        startActivity(new Intent(getContext(), SearchActivity.class));
    }

    @OnClick(R.id.rlShop)
    protected void goShop() {
        Intent intent = new Intent(getContext(), ShopDetailActivity.class);
        // mShopId is set only after a full shop load, so it is null before the first successful
        // initShop(true).
        intent.putExtra("shopId", mShopId);
        startActivity(intent);
    }

    @OnClick(R.id.ivFabMenu)
    public void onMIvFabMenuClicked() {
        // The cart opens only if the login check passes.
        if (UiUtils.checkUserLogin(getContext())) {
            startActivity(new Intent(getContext(), CartActivity.class));
        }
    }

    @OnClick(R.id.layoutScan)
    protected void scan() {
        if (UiUtils.checkUserLogin(getActivity())) {
            RxPermissions rxPermissions = new RxPermissions(getActivity());
            // RxPermissions emits one combined result, true only when storage and camera are all
            // granted.
            rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean granted) {
                            if (granted) {
                                Intent intent = new Intent(getActivity(), CaptureActivity.class);
                                intent.putExtra("isSend", true);
                                // isSend is passed to the capture screen, and the scanned code
                                // comes back through onActivityResult.
                                startActivityForResult(intent, SCAN_REQUEST_TAG);
                            } else {
                                // When permission is refused, the app settings are opened and an
                                // error toast is shown.
                                PermissionsUtils.goPermissionsSetting(getActivity());
                                ToastUtil.error("无法获得必要的权限");
                            }
                        }
                    });
        }
    }


    /**
     * Either bound view opens the nearby shop list.
     */
    @OnClick({R.id.tvNearShop, 2131297175})
    protected void nearShop() {
        startActivity(new Intent(getActivity(), NearShopListActivity.class));
    }

    @OnClick(R.id.ivMsg)
    protected void cs() {
        // Opens customer service through CSUtils.
        CSUtils.start(getContext());
    }

    @Override
    public void onScrollChanged(ScrollView scrollView, int x, int y, int oldx, int oldy) {
        // The search bar's position on screen, not the scroll offset, decides pinning. Once its
        // top reaches the status bar bottom, the header counts as scrolled away.
        int[] location = new int[2];
        mLlSearch.getLocationOnScreen(location);
        int locationY = location[1];
        int statusBarHeight = getStatusBarHeight();
        if (mCurrentFragemt != null) {
            // Pinned means the child may scroll its own content; unpinned gives scrolling back to
            // the outer view.
            mCurrentFragemt.setCurrenFragmentStats(locationY <= statusBarHeight);
        }
        if (locationY <= statusBarHeight) {
            showTop = true;
        } else {
            showTop = false;
            if (mCurrentFragemt != null) {
                mCurrentFragemt.setCurrenFragmentStats(false);
            }
        }
        // The top tab strip and search copy are shown only while pinned.
        mLayoutTop.setVisibility(showTop ? View.VISIBLE : View.GONE);
    }

    /**
     * 拿到状态栏的高度
     *
     * @return
     */
    private int getStatusBarHeight() {
        int result = 0;
        // Reads the system status_bar_height dimension and returns 0 if the resource is not found.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((MainActivity) getActivity()).unregisterMyOnTouchListener(myOnTouchListener);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with data is handled; a cancelled scan does nothing.
        if (data != null && resultCode == getActivity().RESULT_OK) {
            switch (requestCode) {
                case SCAN_REQUEST_TAG:// 扫码
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        // The scanned text is passed on as the order code for the send-order
                        // screen.
                        String result = bundle.getString("qr_scan_result");
                        Intent intent = new Intent(getActivity(), ShopAdminOrderSendActivity.class);
                        intent.putExtra("orderCode", result);
                        startActivity(intent);
                    }
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMsg(EventMessage msg) {
        switch (msg.getEvent()) {
            // Login changes and refresh requests reload the shop, the tabs and all child
            // fragments.
            case loginSuccess:
            case logout:
            case homeRefresh:
                initData();
                break;
            case homeCongfiginitDataSuccess:
                String name = (String) msg.getData();
                // This requires categories to be loaded already, since it renames tab 0. An empty
                // or missing name falls back to the default label.
                Category category = pages.get(0);
                category.name = TextUtils.isEmpty(name) ? "优选推荐" : name;
                pages.set(0, category);
                mHomeTitleAdapter.notifyDataSetChanged();
                //1.当HomeCongfigFragment Item 很少的时候
                //2.当HomeCongfigFragment Item 很多的时候
                setCurrentFragemtHeight();
                break;
            case shopUpdate:
                // A shop change refreshes only the header and keeps the current tabs and mShopId.
                initShop(false);
                break;
        }
    }

    private void setCurrentFragemtHeight() {
        // Applies the 5-item height rule only when the config page is the one selected.
        if (mCurrentFragemt instanceof HomeCongfigFragment) {
            mViewPager.getLayoutParams().height = mCurrentFragemt.getDataSize() < 5 ? mViewPagerHeight : mScrollView.getHeight();
        }
    }

    /**
     * Shared by both strips. A tap selects the page and scrolls whichever strip is showing, chosen
     * by showTop.
     */
    private RecyclerView.OnItemTouchListener onItemTouchListener = new OnItemClickListener() {
        @Override
        public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
            mViewPager.setCurrentItem(position);
            mHomeTitleAdapter.setSelectPosition(position);
            if (showTop) {
                mMagicIndicatorTop.scrollToPosition(position);
            } else {
                mMagicIndicator.scrollToPosition(position);
            }
        }
    };
}
