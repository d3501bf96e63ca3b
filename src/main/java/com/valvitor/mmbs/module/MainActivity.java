/*
 * Hosts the app's five-page tab screen and several popups that appear when it opens or returns to
 * the foreground. onCreate fills a pager with five fragments. It picks the starting tab from the
 * intent's "tab" extra, registers for EventBus events and asks for permissions. Tab clicks, bus
 * events and message-status events all route through onClickTabItems, which keeps the pager page,
 * tab selection and mCurrentTab in step. Between onResume and onPause a Handler loop shows order
 * popups one at a time from mToastDatas and refetches the list when the queue runs empty. The
 * loop's spacing comes from the server's time-of-day windows in mPopupTimes.
 */
package com.valvitor.mmbs.module;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.utils.LogUtils;
import com.blankj.utilcode.utils.StringUtils;
import com.blankj.utilcode.utils.TimeUtils;
import com.google.common.collect.Lists;
import com.orhanobut.logger.Logger;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.auth.event.MsgStatus;
import com.valvitor.mmbs.module.home.fragment.HomeFragment;
import com.valvitor.mmbs.module.message.MessageFragment;
import com.valvitor.mmbs.module.newGroup.fragment.GroupHomeFragment;
import com.valvitor.mmbs.module.scan.fragment.ScanFragment;
import com.valvitor.mmbs.module.user.LoginActivity;
import com.valvitor.mmbs.module.user.NewUserCenterFragment;
import com.valvitor.mmbs.shared.basic.BaseActivity;
import com.valvitor.mmbs.shared.basic.BaseRequestListener;
import com.valvitor.mmbs.shared.bean.MainAdModel;
import com.valvitor.mmbs.shared.bean.MyStatus;
import com.valvitor.mmbs.shared.bean.PopupOrderList;
import com.valvitor.mmbs.shared.bean.PopupTimeLag;
import com.valvitor.mmbs.shared.bean.RedDialog;
import com.valvitor.mmbs.shared.bean.RegsiterCoupon;
import com.valvitor.mmbs.shared.bean.User;
import com.valvitor.mmbs.shared.bean.api.RequestResult;
import com.valvitor.mmbs.shared.bean.event.EventMessage;
import com.valvitor.mmbs.shared.component.CouponRuleView;
import com.valvitor.mmbs.shared.component.MainAdView;
import com.valvitor.mmbs.shared.component.NoScrollViewPager;
import com.valvitor.mmbs.shared.component.RedDialogView;
import com.valvitor.mmbs.shared.component.RegisterCouponView;
import com.valvitor.mmbs.shared.component.dialog.WJDialog;
import com.valvitor.mmbs.shared.constant.Event;
import com.valvitor.mmbs.shared.manager.APIManager;
import com.valvitor.mmbs.shared.manager.CartManager;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.service.contract.IAdService;
import com.valvitor.mmbs.shared.service.contract.IProductService;
import com.valvitor.mmbs.shared.service.contract.IUserService;
import com.valvitor.mmbs.shared.util.SessionUtil;
import com.valvitor.mmbs.shared.util.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

public class MainActivity extends BaseActivity {

    @BindView(R.id.tabLayout)
    protected LinearLayout mTabLayout;
    /**
     * Index in this list is the tab position used everywhere: 0 home, 1 community, 2 scan, 3
     * message, 4 me. It must match the order of mFragments and mTabNames.
     */
    @BindViews({R.id.tabHomeLayout, R.id.tabCommunityLayout, R.id.ivScan, R.id.tabMessage, R.id.tabMeLayout})
    protected List<View> mTabs;
    @BindView(R.id.viewPager)
    protected NoScrollViewPager mViewPager;
    @BindView(R.id.cartBadgeTv)
    protected TextView mCartBadgeTv;
    @BindView(R.id.viewMsgDot)
    protected View mViewMsgDot;

    /**
     * Pager pages in tab order; the adapter hands these same instances back by position.
     */
    protected ArrayList<Fragment> mFragments = new ArrayList<>();
    private String mCurrentTab = "home";// 从其它页面跳转过来时，默认显示的 fragment

    /**
     * Parallel to mTabs by index, so a "tab" extra of "near" resolves to index 3, the message tab.
     */
    private List<String> mTabNames = Lists.newArrayList("home", "category", "scan", "near", "user-center");
    /**
     * Filled by getOrderToastList before getPopupTime first reads it, because the first SHOW_TOAST
     * always finds mToastDatas empty and triggers a fetch.
     */
    private List<PopupTimeLag> mPopupTimes;

    /**
     * 下单信息弹窗的消息类型
     */
    private final int SHOW_TOAST = 0X111;
    private final int GET_TOAST_DATA = 0X222;
    /**
     * Drives the popup loop with two message types: SHOW_TOAST pops the next queued order and
     * GET_TOAST_DATA refills the queue from the server.
     */
    private Handler mToastHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == SHOW_TOAST) {
                showOrderToast();
            } else if (msg.what == GET_TOAST_DATA) {
                getOrderToastList();
            }
        }
    };
    /**
     * Queue of order popups still to show; showOrderToast removes from the front.
     */
    private List<PopupOrderList.DatasEntity> mToastDatas = new ArrayList<>();
    /**
     * Gate for initRedDialog; it is set to true in onCreate, before any onResume can run.
     */
    private boolean mIsAllowShowRedDialog = false;
    /**
     * True between onResume and onPause, so a late popup response only continues the loop while
     * the screen is visible.
     */
    private boolean mIsToastLoopRunning = false;
    /**
     * Time of the last red-envelope request, so that requests less than a second apart are
     * skipped.
     */
    private long mLastTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_main);
        initSplash();
        initStatusBar();
        ButterKnife.bind(this);

        // Order must match mTabs: home, group home, scan, message, user center.
        mFragments.add(new HomeFragment());
        mFragments.add(GroupHomeFragment.newInstance());
        mFragments.add(new ScanFragment());
        mFragments.add(new MessageFragment());
        mFragments.add(new NewUserCenterFragment());
        mViewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }
        });

        // A limit of 4 beside the current page keeps all five fragments alive, so switching tabs
        // does not recreate them.
        mViewPager.setOffscreenPageLimit(4);
        // getParam must run before initTab, because initTab reads the mCurrentTab that getParam
        // sets.
        getParam();
        initTab();

        EventBus.getDefault().register(this);
        new RxPermissions(this).request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean granted) {
                if (!granted) {
                    ToastUtil.error("请允许 app 获取相关权限，否则将导致部分功能无法使用");
                }
            }
        });
        getUserInfo();
    }

    private void initStatusBar() {
        // 修改状态栏文字颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            QMUIStatusBarHelper.translucent(this);
            QMUIStatusBarHelper.setStatusBarLightMode(this);
        }
    }

    /**
     * Refreshes the stored login user from the server, only when a session exists.
     */
    private void getUserInfo() {
        if (SessionUtil.getInstance().isLogin()) {
            Observable<RequestResult<User>> infoObb = ServiceManager.getInstance().createService(IUserService.class).getUserInfo();
            APIManager.startRequest(infoObb, new BaseRequestListener<User>() {
                @Override
                public void onSuccess(User user) {
                    super.onSuccess(user);
                    SessionUtil.getInstance().setLoginUser(user);
                }
            });
        }
    }

    /**
     * Asks for the startup ad and then enables the red-envelope popup for later onResume calls.
     */
    private void initSplash() {
        initAdDialog();
        mIsAllowShowRedDialog = true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        LogUtils.e("onResume!!!!!");
        initRedDialog();
        mIsToastLoopRunning = true;
        // The first popup waits 0–9 seconds, taken from the clock's last digit; for example, a
        // time ending in 7 ms gives 7 × 1000 = 7000 ms.
        mToastHandler.sendEmptyMessageDelayed(SHOW_TOAST, (TimeUtils.getNowTimeMills() % 10) * 1000);

        // 请求接口获取消息条数
        updateMystatus();
        initRegisterCouponDialog();
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.e("onPause!!!!!");
        // Clearing the flag stops an in-flight getOrderToastList response from restarting the
        // loop. Removing both message types stops any pending step.
        mIsToastLoopRunning = false;
        mToastHandler.removeMessages(SHOW_TOAST);
        mToastHandler.removeMessages(GET_TOAST_DATA);
    }

    @Override
    public Consumer<MyStatus> newMystatusConsumer() {
        return myStatus -> {
            // The dot shows when notes plus messages is above zero, for example 0 + 2; it is
            // hidden when both are zero.
            if (myStatus.notesCount + myStatus.messageCount > 0) {
                mViewMsgDot.setVisibility(View.VISIBLE);
            } else {
                mViewMsgDot.setVisibility(View.GONE);
            }
        };
    }

    /**
     * ad弹窗
     */
    private void initAdDialog() {
        WJDialog mDialog = new WJDialog(this);
        MainAdView mainAdView = new MainAdView(this);
        Observable<RequestResult<MainAdModel>> infoObb = ServiceManager.getInstance()
                .createService(IAdService.class).getMainAd();
        APIManager.startRequest(infoObb, new BaseRequestListener<MainAdModel>(this) {

            @Override
            public void onSuccess(MainAdModel mainAd) {
                // A response with no backUrl shows nothing.
                if (StringUtils.isEmpty(mainAd.backUrl)) {
                    return;
                }
                mDialog.show();
                mainAdView.setCloseClickListener(v -> {
                    mDialog.dismiss();
                });
                mainAdView.setData(mainAd);
                mDialog.setContentView(mainAdView);
            }
        });
    }

    private void initRegisterCouponDialog() {
        if (!SessionUtil.getInstance().isLogin()) {
            return;
        }

        WJDialog mDialog = new WJDialog(this);
        RegisterCouponView mainAdView = new RegisterCouponView(this);
        Observable<RequestResult<RegsiterCoupon>> infoObb = ServiceManager.getInstance()
                .createService(IAdService.class).getRegisterSendCoupon();
        APIManager.startRequest(infoObb, new BaseRequestListener<RegsiterCoupon>(this) {

            @Override
            public void onSuccess(RegsiterCoupon result) {
                // A null or empty coupon list means there is nothing to show, so no dialog
                // appears.
                if (result.couponList == null || result.couponList.size() == 0) {
                    return;
                }
                mDialog.show();
                mainAdView.setCloseClickListener(v -> {
                    mDialog.dismiss();
                });
                mainAdView.setRuleClickListener(v -> {
                    // The rule text comes from the same response, which opens a second dialog on
                    // top of this one.
                    initCouponRule(result.activity.rule);
                });
                mainAdView.setData(result);
                mDialog.setContentView(mainAdView);
            }
        });
    }

    private void initCouponRule(String rule) {
        WJDialog mDialog = new WJDialog(this);
        CouponRuleView mainAdView = new CouponRuleView(this);
        mDialog.show();
        mainAdView.setCloseClickListener(v -> {
            mDialog.dismiss();
        });
        mainAdView.setData(rule);
        mDialog.setContentView(mainAdView);
    }

    private void initRedDialog() {
        if (!SessionUtil.getInstance().isLogin()) {
            return;
        }
        if (!mIsAllowShowRedDialog) {
            return;
        }
        // Throttles repeat calls: a resume within 1000 ms of the last request returns early and
        // leaves mLastTime unchanged.
        if (TimeUtils.getNowTimeDate().getTime() - mLastTime < 1000) {
            return;
        }
        mLastTime = TimeUtils.getNowTimeDate().getTime();
        WJDialog mDialog = new WJDialog(this);
        RedDialogView mainAdView = new RedDialogView(this);
        Observable<RequestResult<RedDialog>> infoObb = ServiceManager.getInstance().createService(IAdService.class).getRedDialog();
        APIManager.startRequest(infoObb, new BaseRequestListener<RedDialog>() {

            @Override
            public void onSuccess(RedDialog result) {
                // Only a count of at least one envelope opens the dialog.
                if (result.redEnvelopeNum < 1) {
                    return;
                }
                mDialog.show();
                mainAdView.setCloseClickListener(v -> {
                    mDialog.dismiss();
                });
                mainAdView.setData(result);
                mDialog.setContentView(mainAdView);
            }
        });
    }

    /**
     * Chains two requests: it first loads the time-lag windows, then the first page of 10 popup
     * orders. A failed first result throws, so the order list is never asked for.
     */
    private void getOrderToastList() {
        IProductService mProductService = ServiceManager.getInstance().createService(IProductService.class);
        Observable<RequestResult<PopupOrderList>> infoObb = mProductService.getPopupTimeLag().flatMap(new Function<RequestResult<List<PopupTimeLag>>, ObservableSource<RequestResult<PopupOrderList>>>() {
            @Override
            public ObservableSource<RequestResult<PopupOrderList>> apply(RequestResult<List<PopupTimeLag>> result) throws Exception {
                if (result.isFail()) {
                    throw new RuntimeException(result.message);
                }
                // Stored as a side effect inside the chain, so the windows are up to date before
                // the SHOW_TOAST scheduled below runs.
                mPopupTimes = result.data;
                return mProductService.getPopupOrderList(1, 10);
            }
        });
        APIManager.startRequest(infoObb, new BaseRequestListener<PopupOrderList>() {
            @Override
            public void onSuccess(PopupOrderList response) {
                // An empty page leaves the old queue and schedules nothing. The GET_TOAST_DATA
                // retry already came from showOrderToast, so the loop stops until the next
                // onResume.
                if (response.datas.size() > 0) {
                    mToastDatas.clear();
                    mToastDatas.addAll(response.datas);
                    // Only reschedules while the screen is between onResume and onPause.
                    if (mIsToastLoopRunning) {
                        mToastHandler.sendEmptyMessageDelayed(SHOW_TOAST, getPopupTime() * 1000);
                    }
                }
            }
        });
    }

    /**
     * Returns the gap in seconds before the next popup. The current time of day in milliseconds is
     * compared with each window's parsed start and end, and the first window that strictly
     * contains it wins.
     */
    private long getPopupTime() {
        long nowTime = TimeUtils.getNowTimeMills() % (1000 * 60 * 60 * 24);
        for (PopupTimeLag popupTimeLag : mPopupTimes) {
            long startTime = TimeUtils.string2Millis(popupTimeLag.startTime, "HH:mm:ss");
            long endTime = TimeUtils.string2Millis(popupTimeLag.endTime, "HH:mm:ss");
            if (nowTime > startTime && nowTime < endTime) {
                return popupTimeLag.timeLag;
            }
        }
        // Default gap of 10 seconds when no window matches.
        return 10;
    }

    /**
     * Shows and removes the head of the queue, then schedules the next one after getPopupTime
     * seconds. When the queue is empty it schedules a refetch in 10 seconds instead. Pending
     * messages of the same type are removed first, so only one is ever queued.
     */
    private void showOrderToast() {
        if (mToastDatas.size() > 0) {
            PopupOrderList.DatasEntity datasEntity = mToastDatas.get(0);
            ToastUtil.showOrderToast(this, datasEntity);
            mToastDatas.remove(datasEntity);
            mToastHandler.removeMessages(SHOW_TOAST);
            mToastHandler.sendEmptyMessageDelayed(SHOW_TOAST, getPopupTime() * 1000);
        } else {
            mToastHandler.removeMessages(GET_TOAST_DATA);
            mToastHandler.sendEmptyMessageDelayed(GET_TOAST_DATA, 10000);
        }
    }

    /**
     * Selects the tab named by mCurrentTab, or the first tab when the name is unknown. For
     * example, "scan" gives index 2.
     */
    void initTab() {
        if (!mTabs.isEmpty()) {
            if (mTabNames.contains(mCurrentTab)) {
                onClickTabItems(mTabs.get(mTabNames.indexOf(mCurrentTab)));
            } else {
                onClickTabItems(mTabs.get(0));
            }
        }
    }

    void getParam() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                // Extras that are present but lack "tab" fall back to "home".
                mCurrentTab = getIntent().getExtras().getString("tab");
                mCurrentTab = mCurrentTab == null ? "home" : mCurrentTab;
            }
        }
    }

    @OnClick({R.id.tabHomeLayout, R.id.tabCommunityLayout, R.id.ivScan, R.id.tabCartLayout, R.id.tabMeLayout, R.id.tabMessage})
    protected void onClickTabItems(View v) {
        // A view not in mTabs, such as tabCartLayout, gives -1 and is ignored.
        int position = mTabs.indexOf(v);
        if (position < 0) {
            return;
        }
        // Positions 3 and 4, the message and me tabs, need a login. Without one, the login screen
        // is requested through the bus and the page stays where it was.
        if (position > 2 && !SessionUtil.getInstance().isLogin()) {
            ToastUtil.error("请先登录");
            EventBus.getDefault().post(new EventMessage(Event.goToLogin));
            return;
        }
        // Re-clicking the current page only marks it selected. This also covers position 0 on
        // first launch, since the pager starts there.
        if (position == mViewPager.getCurrentItem()) {
            v.setSelected(true);
            return;
        }

        // 设置显示选中
        mViewPager.setCurrentItem(position, false);
        for (View view : mTabs)
            view.setSelected(view == v);
        // When switching to the last tab while its fragment is already resumed, onResume is called
        // again by hand so that the page refreshes.
        if (position == mTabs.size() - 1 && mFragments.get(mFragments.size() - 1).isResumed()) {
            // 给我页面特别处理，每次打开或切换回该选项卡时，要刷新页面。
            mFragments.get(mFragments.size() - 1).onResume();
        }

        // Kept in sync so mCurrentTab always names the page on screen.
        mCurrentTab = mTabNames.get(position);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (SessionUtil.getInstance().isLogin()) {
            CartManager.getAmount();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainThreadEvent(EventMessage event) {
        // Each view event selects a tab by its index in mTabs through onClickTabItems, so the
        // login check for indexes above 2 still applies.
        switch (event.getEvent()) {
            case viewHome:
                onClickTabItems(mTabs.get(0));
                break;
            case viewCategory:
                onClickTabItems(mTabs.get(1));
                // Posted sticky so the category data stays available to a subscriber that
                // registers later.
                EventBus.getDefault().postSticky(new EventMessage(Event.changeCategory, event.getData()));
                break;
            case viewNearStore:
                onClickTabItems(mTabs.get(2));
                break;
            case viewUserCenter:
                onClickTabItems(mTabs.get(4));
                break;
            case viewCart:
                if (SessionUtil.getInstance().isLogin()) {
                    // A logged-in viewCart selects index 2, the scan tab.
                    onClickTabItems(mTabs.get(2));
                } else {
                    ToastUtil.error("请先登录");
                    EventBus.getDefault().post(new EventMessage(Event.goToLogin));
                }
                break;
            case cartAmountUpdate:
                // The event data must be an Integer. For example, 120 displays "99+", 5 displays
                // "5" and 0 hides the badge.
                int cartAmount = (int) event.getData();
                mCartBadgeTv.setText(cartAmount > 99 ? "99+" : String.valueOf(cartAmount));
                mCartBadgeTv.setVisibility(cartAmount > 0 ? View.VISIBLE : View.GONE);
                break;
            case logout:
                mCartBadgeTv.setText("");
                mCartBadgeTv.setVisibility(View.GONE);
                break;
            case goToLogin:
                Logger.e("跳登录");
                startActivity(new Intent(this, LoginActivity.class));
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getStatusMsg(MsgStatus msgStatus) {
        // Action 4 returns to the home tab; other actions are ignored here.
        if (msgStatus.getAction() == 4) {
            // 跳转首页
            onClickTabItems(mTabs.get(0));
        }
    }

    /**
     * Listeners that receive every touch on this activity before normal dispatch.
     */
    private ArrayList<OnTouchListener> onTouchListeners = new ArrayList<OnTouchListener>(10);

    //所有的OnTouchListener都要实现此接口
    public interface OnTouchListener {
        public boolean onTouch(MotionEvent ev);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each listener's return value is ignored, so none of them can consume the event; dispatch
        // always continues to super.
        for (OnTouchListener listener : onTouchListeners) {
            listener.onTouch(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    public void registerMyOnTouchListener(OnTouchListener onTouchListener) {
        onTouchListeners.add(onTouchListener);
    }

    public void unregisterMyOnTouchListener(OnTouchListener onTouchListener) {
        onTouchListeners.remove(onTouchListener);
    }
}
