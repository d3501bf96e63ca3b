/*
 * Builds the logged-in user's personal center: a header with profile, level and sign-in entry,
 * wallet and score figures, order-status badges, and two four-column grids of shortcut links, each
 * opening another screen or dialog by its title. Data flows in through onRefresh, which starts
 * independent requests for user info, wallet, score, order counts, the status object and the
 * service phone, and each success callback updates only its own views. The current user and the
 * last MyStatus are shared state that decides which link entries exist, which badges they carry
 * and whether sign-in is offered. EventBus messages and visibility changes trigger fresh reloads.
 */
package com.valvitor.mmbs.module.user;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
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

import com.blankj.utilcode.utils.StringUtils;
import com.blankj.utilcode.utils.TimeUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.auth.AuthCardSuccssdActivity;
import com.valvitor.mmbs.module.auth.AuthPhoneActivity2;
import com.valvitor.mmbs.module.auth.SubmitStatusActivity;
import com.valvitor.mmbs.module.auth.event.MsgStatus;
import com.valvitor.mmbs.module.auth.model.CardDetailModel;
import com.valvitor.mmbs.module.balance.BalanceListActivity;
import com.valvitor.mmbs.module.bargain.activity.BargainListActivity;
import com.valvitor.mmbs.module.collect.CollectListActivity;
import com.valvitor.mmbs.module.coupon.CouponListActivity;
import com.valvitor.mmbs.module.foot.FootListActivity;
import com.valvitor.mmbs.module.groupBuy.GroupBuyActivity;
import com.valvitor.mmbs.module.instant.UserInstantActivityListActivity;
import com.valvitor.mmbs.module.lottery.NineLotteryActivity;
import com.valvitor.mmbs.module.message.MessageListActivity;
import com.valvitor.mmbs.module.order.NewRefundsOrderListActivity;
import com.valvitor.mmbs.module.order.OrderListActivity;
import com.valvitor.mmbs.module.page.CustomPageActivity;
import com.valvitor.mmbs.module.product.MyCommentListActivity;
import com.valvitor.mmbs.module.profit.ProfitListActivity;
import com.valvitor.mmbs.module.qrcode.QrCodeShowActivity;
import com.valvitor.mmbs.module.shop.activity.ShopAdminActivity;
import com.valvitor.mmbs.module.ticket.activity.TicketListActivity;
import com.valvitor.mmbs.module.user.adapter.MeLinksAdapter;
import com.valvitor.mmbs.module.user.adapter.MeLinksRedAdapter;
import com.valvitor.mmbs.shared.Constants;
import com.valvitor.mmbs.shared.basic.BaseFragment;
import com.valvitor.mmbs.shared.basic.BaseRequestListener;
import com.valvitor.mmbs.shared.bean.MeLinkModel;
import com.valvitor.mmbs.shared.bean.MyStatus;
import com.valvitor.mmbs.shared.bean.OrderCount;
import com.valvitor.mmbs.shared.bean.ProfitData;
import com.valvitor.mmbs.shared.bean.ScoreStat;
import com.valvitor.mmbs.shared.bean.ServiceTel;
import com.valvitor.mmbs.shared.bean.User;
import com.valvitor.mmbs.shared.bean.event.EventMessage;
import com.valvitor.mmbs.shared.component.ItemWithIcon;
import com.valvitor.mmbs.shared.component.dialog.CsDialog;
import com.valvitor.mmbs.shared.component.dialog.WJDialog;
import com.valvitor.mmbs.shared.constant.Event;
import com.valvitor.mmbs.shared.manager.APIManager;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.service.contract.IBalanceService;
import com.valvitor.mmbs.shared.service.contract.IOrderService;
import com.valvitor.mmbs.shared.service.contract.IUserService;
import com.valvitor.mmbs.shared.util.FrescoUtil;
import com.valvitor.mmbs.shared.util.MoneyUtil;
import com.valvitor.mmbs.shared.util.SessionUtil;
import com.valvitor.mmbs.shared.util.UiUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类描述：个人中心
 */

public class NewUserCenterFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Views bound by ButterKnife in onCreateView; they are only valid once the layout is inflated
     * and bound, which every method below relies on.
     */
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.ivMeUserAvatar)
    SimpleDraweeView mIvMeUserAvatar;
    @BindView(R.id.nicknameTv)
    TextView mNicknameTv;
    @BindView(R.id.ivSeller)
    ImageView mIvSeller;
    @BindView(R.id.ivLevel)
    ImageView mIvLevel;
    @BindView(R.id.tvLevel)
    TextView mTvLevel;
    @BindView(R.id.tvSignIn)
    TextView mTvSignIn;
    @BindView(R.id.pointLayout)
    LinearLayout mPointLayout;
    @BindView(R.id.pointTv)
    TextView mPointTv;
    @BindView(R.id.layoutMoney)
    LinearLayout mLayoutMoney;
    @BindView(R.id.tvTicket)
    TextView mTvTicket;
    @BindView(R.id.balanceLayout)
    LinearLayout mBalanceLayout;
    @BindView(R.id.balanceTv)
    TextView mBalanceTv;
    @BindView(R.id.layoutScore)
    LinearLayout mLayoutScore;
    @BindView(R.id.tvScore)
    TextView mTvScore;
    @BindView(R.id.tvTotalDiscount)
    TextView mTvTotalDiscount;
    @BindView(R.id.layoutMeOrderWaitPay)
    ItemWithIcon mLayoutMeOrderWaitPay;
    @BindView(R.id.layoutMeOrderWaitShip)
    ItemWithIcon mLayoutMeOrderWaitShip;
    @BindView(R.id.layoutMeOrderHasShip)
    ItemWithIcon mLayoutMeOrderHasShip;
    @BindView(R.id.layoutMeOrderComment)
    ItemWithIcon mLayoutMeOrderComment;
    @BindView(R.id.layoutMeOrderRefunds)
    ItemWithIcon mLayoutMeOrderRefunds;
    @BindView(R.id.layoutMeOrderAll)
    LinearLayout mLayoutMeOrderAll;
    @BindView(R.id.rvMeLinks)
    RecyclerView mRvMeLinks;
    @BindView(R.id.rvMeLinksRed)
    RecyclerView mRvMeLinksRed;
    @BindView(R.id.viewMeUserClick)
    View mViewMeUserClick;
    @BindView(R.id.ivMeUserBgTop)
    ImageView mIvMeUserBgTop;

    /**
     * Service proxies are created in initData, so no request method can run before
     * onActivityCreated has called it.
     */
    private IUserService mUserService;
    private IOrderService mOrderService;
    private IBalanceService mBalanceService;
    /**
     * Last known user, first read from the session and then replaced by each successful reload;
     * null when no one is logged in, which hides the member-only links.
     */
    private User mUser;
    private MeLinksAdapter mMeLinksAdapter;
    private MeLinksRedAdapter mMeLinksAdapterRed;
    /**
     * Backing lists handed to the adapters and read by the click listeners by position, so they
     * must stay the same instances and only be cleared and refilled.
     */
    private ArrayList<MeLinkModel> mMeLinkModels;
    private ArrayList<MeLinkModel> mMeLinkModelsRed;
    /**
     * Null until the first status arrives; every reader checks for null before using it.
     */
    private MyStatus mMyStatus;
    /**
     * Time in milliseconds of the last onRefresh; starts at 0, so the first visibility check never
     * throttles.
     */
    private long mLastRefreshTime;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_user_center, container, false);
        ButterKnife.bind(this, view);
        // onCreateView can run again for the same fragment when its view is recreated, and
        // registering twice would make EventBus throw, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run first: it creates the link lists and adapters that initData's
        // setLinkLayout clears and fills.
        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering in onDestroy rather than onDestroyView keeps events arriving while the
        // fragment lives, matching the guarded register in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Throttles refreshes from tab switches: shown at 10,000 ms after a refresh at 7,000
            // ms gives 3,000, under 5,000, so nothing is reloaded; onResume has no such limit.
            if (TimeUtils.getNowTimeMills() - mLastRefreshTime < 5000) {
                return;
            }
            // isAdded keeps a hint that arrives while the fragment is detached from starting
            // requests and touching views.
            if ((isAdded() && SessionUtil.getInstance().isLogin())) {
                onRefresh();
            }
        }
    }

    @Override
    public void onRefresh() {
        // Stamped before the requests start, so a visibility hint during an in-flight refresh is
        // still throttled.
        mLastRefreshTime = TimeUtils.getNowTimeMills();
        reloadUserInfo();
        reloadWallet();
        reloadOrderStats();
        updateMystatus();
        reloadServiceTel();
        // Runs at once with the user and status already held; the requests above update the same
        // views again when their callbacks arrive.
        initStatView();
    }

    private void initStatView() {
        // Same rule as in setUserInfoView, with a null check on the user because this path also
        // runs before any user is loaded; member type 4 never sees the sign-in entry.
        mTvSignIn.setVisibility(mUser != null && mUser.memberType != 4 && mMyStatus != null && mMyStatus.hasSignInActivity ? View.VISIBLE : View.GONE);
        setLinkLayout();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged out, the page is not shown (the tab asks for login), so nothing is requested.
        if (SessionUtil.getInstance().isLogin()) {
            onRefresh();
        }
    }

    private void reloadServiceTel() {
        APIManager.startRequest(mUserService.getServiceTel(), new BaseRequestListener<ServiceTel>(mRefreshLayout) {
            @Override
            public void onSuccess(ServiceTel serviceTel) {
                // Stores the number in a static constant, so every screen reading it sees the
                // latest value after this refresh.
                Constants.SERVICE_TEL = serviceTel.tel;
            }
        });
    }

    private void initView() {
        mRefreshLayout.setOnRefreshListener(this);
        // Four columns: the main list holds 7 to 9 entries, so it wraps to two or three rows, and
        // nested scrolling is turned off below so the grid scrolls with the page.
        mRvMeLinks.setLayoutManager(new GridLayoutManager(getContext(), 4));
        mMeLinkModels = new ArrayList<>();
        mMeLinksAdapter = new MeLinksAdapter(mMeLinkModels);
        mRvMeLinks.setAdapter(mMeLinksAdapter);
        mRvMeLinks.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Looks up the title in the backing list by position, so the list must match what
                // the adapter shows, which setLinkLayout ensures by refilling the same list.
                meLinkClick(mMeLinkModels.get(position).title);
            }
        });
        mRvMeLinks.setNestedScrollingEnabled(false);

        mRvMeLinksRed.setLayoutManager(new GridLayoutManager(getContext(), 4));
        mMeLinkModelsRed = new ArrayList<>();
        mMeLinksAdapterRed = new MeLinksRedAdapter(mMeLinkModelsRed);
        mRvMeLinksRed.setAdapter(mMeLinksAdapterRed);
        mRvMeLinksRed.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                meLinkClick(mMeLinkModelsRed.get(position).title);
            }
        });
        mRvMeLinksRed.setNestedScrollingEnabled(false);
    }

    /**
     * Creates the services, shows the session user at once without waiting for a request, then
     * builds the link grids.
     */
    private void initData() {
        mUserService = ServiceManager.getInstance().createService(IUserService.class);
        mOrderService = ServiceManager.getInstance().createService(IOrderService.class);
        mBalanceService = ServiceManager.getInstance().createService(IBalanceService.class);
        if (SessionUtil.getInstance().isLogin()) {
            mUser = SessionUtil.getInstance().getLoginUser();
            setUserInfoView();
        } else {
            // With no session the fragment asks, through the event bus, for the home view to be
            // shown instead.
            EventBus.getDefault().post(new EventMessage(Event.viewHome));
        }
        // Runs in both branches, so the grids are filled even without a user, with member-only
        // entries left out.
        setLinkLayout();
    }

    private void reloadUserInfo() {
        APIManager.startRequest(this.mUserService.getUserInfo(),
                new BaseRequestListener<User>(mRefreshLayout) {
                    @Override
                    public void onSuccess(User user) {
                        // Saved to the session first, so other screens reading the login user get
                        // the fresh copy.
                        SessionUtil.getInstance().setLoginUser(user);
                        mUser = user;
                        setUserInfoView();
                        // Rebuilt because member type and seller flag decide which link entries
                        // exist.
                        setLinkLayout();
                        // Sets the level icon from member type, seller type and seller flag; this
                        // is only done after a reload, not from the cached session user.
                        UiUtils.setUserLevel(mUser.memberType, mUser.sellerType, mUser.isSeller, mIvLevel, getActivity());
                    }
                });
    }

    private void reloadWallet() {
        APIManager.startRequest(this.mBalanceService.get(),
                new BaseRequestListener<ProfitData>() {
                    @Override
                    public void onSuccess(ProfitData result) {
                        super.onSuccess(result);
                        // Each amount is formatted by MoneyUtil from the raw field of the result
                        // before display.
                        mPointTv.setText(MoneyUtil.centToYuanStrNoZero(result.profitSumMoney));
                        mBalanceTv.setText(MoneyUtil.centToYuanStrNoZero(result.availableMoney));
                        mTvTicket.setText(MoneyUtil.centToYuanStrNoZero(result.availableTicket));
                        mTvTotalDiscount.setText(String.format("累计已省 %s", MoneyUtil.centToYuan¥StrNoZero(result.totalDiscount)));
                    }
                });
        APIManager.startRequest(this.mUserService.getScoreStat(),
                new BaseRequestListener<ScoreStat>(mRefreshLayout) {
                    @SuppressLint("DefaultLocale")
                    @Override
                    public void onSuccess(ScoreStat scoreStat) {
                        // The DefaultLocale lint warning is suppressed because the integer is
                        // formatted with the default locale.
                        mTvScore.setText(String.format("%d", scoreStat.memberScore.totalScore));
                    }
                });
    }

    private void reloadOrderStats() {
        APIManager.startRequest(this.mOrderService.getOrderCount(),
                new BaseRequestListener<OrderCount>(mRefreshLayout) {
                    @Override
                    public void onSuccess(OrderCount orderCount) {
                        // Each order-status item gets the count from its field of the result as a
                        // badge.
                        mLayoutMeOrderComment.setBadge(orderCount.waitComment);
                        mLayoutMeOrderHasShip.setBadge(orderCount.hasComplete);
                        mLayoutMeOrderWaitShip.setBadge(orderCount.waitShip);
                        mLayoutMeOrderWaitPay.setBadge(orderCount.waitPay);
                        mLayoutMeOrderRefunds.setBadge(orderCount.afterSales);
                    }
                });
    }

    @Override
    public Consumer<MyStatus> newMystatusConsumer() {
        // Keeps the newest status and reapplies badges to the existing link entries without
        // rebuilding the lists.
        return (o) -> {
            mMyStatus = o;
            updateLink();
        };
    }

    private void updateLink() {
        // Changes badges in place and pushes each changed model back to the adapter at its current
        // index, so only matching titles are touched.
        for (MeLinkModel i : mMeLinkModels) {
            switch (i.title) {
                case "优惠券":
                    // Counts above 99 show "99+", so 150 becomes "99+", 7 becomes "7", and 0 or a
                    // negative count clears the badge.
                    if (mMyStatus.couponCount > 99) {
                        i.badge = "99+";
                    } else if (mMyStatus.couponCount > 0) {
                        i.badge = mMyStatus.couponCount + "";
                    } else {
                        i.badge = "";
                    }
                    mMeLinksAdapter.setData(mMeLinkModels.indexOf(i), i);
                    break;
                case "消息":
                    if (mMyStatus.messageCount > 99) {
                        i.badge = "99+";
                    } else if (mMyStatus.messageCount > 0) {
                        i.badge = mMyStatus.messageCount + "";
                    } else {
                        i.badge = "";
                    }
                    mMeLinksAdapter.setData(mMeLinkModels.indexOf(i), i);
                    break;
                case "绑定银行卡":
                    // Any bank status other than 1 shows the unbound badge; status 1 clears it.
                    if (mMyStatus.bindBankStatus != 1) {
                        i.badge = "未绑定";
                    } else {
                        i.badge = "";
                    }
                    mMeLinksAdapter.setData(mMeLinkModels.indexOf(i), i);
                    break;
            }
        }
    }


    /**
     * Returns early when no user is held, leaving the header as it was.
     */
    private void setUserInfoView() {
        if (mUser == null) {
            return;
        }
        // The seller icon shows only when the seller flag is exactly 1.
        mIvSeller.setVisibility(mUser.isSeller == 1 ? View.VISIBLE : View.GONE);
        FrescoUtil.setImage(mIvMeUserAvatar, mUser.avatar);
        mNicknameTv.setText(mUser.nickname);
        mTvLevel.setText(mUser.memberTypeStr);
        // Sign-in needs both a loaded status reporting a sign-in activity and a member type other
        // than 4.
        mTvSignIn.setVisibility(mUser.memberType != 4 && mMyStatus != null && mMyStatus.hasSignInActivity ? View.VISIBLE : View.GONE);
    }

    private void setLinkLayout() {
        // Both lists are cleared and refilled rather than replaced, because the adapters and the
        // click listeners hold these exact instances. Fresh models are built each time, so the badges
        // of the last status are set on them again at the end.
        mMeLinkModelsRed.clear();
        // Six entries always appear; member type 1 adds "会员订单" to give 7, and member type 2 or
        // above also adds "果实奖励" to give 8.
        mMeLinkModelsRed.add(new MeLinkModel(R.drawable.ic_user_link_my_user, "我的会员"));
        if (mUser != null && mUser.memberType > 0) {
            mMeLinkModelsRed.add(new MeLinkModel(R.drawable.ic_user_link_user_order, "会员订单"));
        }
        mMeLinkModelsRed.add(new MeLinkModel(R.drawable.ic_user_link_join_store, "成为店主"));
        mMeLinkModelsRed.add(new MeLinkModel(R.drawable.ic_user_link_invitation_code, "邀请码"));
        mMeLinkModelsRed.add(new MeLinkModel(R.drawable.ic_user_link_like, "集赞"));
        mMeLinkModelsRed.add(new MeLinkModel(R.drawable.ic_user_link_group_buy, "团购"));
        mMeLinkModelsRed.add(new MeLinkModel(R.drawable.ic_user_link_up_progress, "升级进度"));
        if (mUser != null && mUser.memberType > 1) {
            mMeLinkModelsRed.add(new MeLinkModel(R.drawable.ic_user_link_reward, "果实奖励"));
        }
        mMeLinksAdapterRed.setNewData(mMeLinkModelsRed);

        mMeLinkModels.clear();
        mMeLinkModels.add(new MeLinkModel(R.drawable.ic_user_link_my_friend, "我的朋友"));
        mMeLinkModels.add(new MeLinkModel(R.drawable.ic_user_link_invitation_code, "邀请码"));
        mMeLinkModels.add(new MeLinkModel(R.drawable.ic_user_link_bslb, "帮手礼包"));
        // Store management shows for sellers (flag 1) or member type 4; with no user it is left
        // out.
        if (mUser != null && (mUser.isSeller == 1 || mUser.memberType == 4)) {
            mMeLinkModels.add(new MeLinkModel(R.drawable.ic_user_link_shop_admin, "门店管理"));
        }
        mMeLinkModels.add(new MeLinkModel(R.drawable.ic_user_link_coupon, "优惠券"));
        mMeLinkModels.add(new MeLinkModel(R.drawable.ic_user_link_collection, "收藏"));
        mMeLinkModels.add(new MeLinkModel(R.drawable.ic_user_link_zj, "足迹"));
        // The exam entry depends on the status, so it only appears once a status has been
        // received.
        if (mMyStatus != null && mMyStatus.canJoinExam) {
            mMeLinkModels.add(new MeLinkModel(R.drawable.ic_user_link_answer, "升级答题"));
        }
        mMeLinkModels.add(new MeLinkModel(R.drawable.ic_user_link_cs, "官方客服"));
        mMeLinksAdapter.setNewData(mMeLinkModels);
        // updateLink dereferences the status, so badges are reapplied only when one exists.
        if (mMyStatus != null) {
            updateLink();
        }
    }

    protected void goBindCard() {
        // A phone number is required first: without it the user is sent to bind one and the card
        // flow stops there.
        if (StringUtils.isEmpty(mUser.phone)) {
            ToastUtils.showShortToast("请先绑定手机");
            startActivity(new Intent(getActivity(), BindPhoneActivity.class));
            return;
        }
        // With no status yet, a status reload is started and the method returns, so the user must
        // tap again once it has arrived.
        if (mMyStatus == null) {
            updateMystatus();
            return;
        }
        switch (mMyStatus.bindBankStatus) {
            // Status 0 and 2 both open the submit-status screen; the sticky post keeps the message
            // for that screen to read even if it subscribes after the post, with 107 for status 0.
            case 0:
                startActivity(new Intent(getContext(), SubmitStatusActivity.class));
                EventBus.getDefault().postSticky(new MsgStatus(107));
                break;
            case 1:
                startActivity(new Intent(getContext(), AuthCardSuccssdActivity.class));
                break;
            case 2:
                // Status 2 first fetches the card details so the check result can go into the
                // message as tips, with action 105, after the screen is started.
                APIManager.startRequest(mUserService.getCard(),
                        new BaseRequestListener<CardDetailModel>(mRefreshLayout) {
                            @Override
                            public void onSuccess(CardDetailModel result) {
                                startActivity(new Intent(getContext(), SubmitStatusActivity.class));
                                MsgStatus msgStatus = new MsgStatus(105);
                                msgStatus.setTips(result.checkResult);
                                EventBus.getDefault().postSticky(msgStatus);
                            }
                        });
                break;
            case 3:
                // Status 3 opens phone authentication with type 10004; any other status value does
                // nothing.
                Intent intent= new Intent(getContext(), AuthPhoneActivity2.class);
                intent.putExtra("intenttypekey",10004);
                getContext().startActivity(intent);
                break;
        }
        return;
    }

    @OnClick({R.id.tvLevel, R.id.viewMeUserClick})
    public void onUserClick(View view) {
        switch (view.getId()) {
            case R.id.tvLevel:
                startActivity(new Intent(getContext(), MemberDetailActivity.class));
                break;
            case R.id.viewMeUserClick:
                startActivity(new Intent(getContext(), ProfileActivity.class));
                break;
        }
    }

    /**
     * Each activity entry opens its list screen; the ids are only handled here, so they need no
     * bound fields.
     */
    @OnClick({R.id.tvSpike, R.id.tvBargain, R.id.tvLottery, R.id.tvGroup})
    public void onActivityClick(View view) {
        switch (view.getId()) {
            case R.id.tvBargain:
                startActivity(new Intent(getActivity(), BargainListActivity.class));
                break;
            case R.id.tvSpike:
                startActivity(new Intent(getActivity(), UserInstantActivityListActivity.class));
                break;
            case R.id.tvLottery:
                startActivity(new Intent(getActivity(), NineLotteryActivity.class));
                break;
            case R.id.tvGroup:
                startActivity(new Intent(getActivity(), GroupBuyActivity.class));
                break;
        }
    }

    @OnClick({R.id.layoutTicket, R.id.pointLayout, R.id.balanceLayout})
    public void onWalletClick(View view) {
        switch (view.getId()) {
            case R.id.layoutTicket:
                startActivity(new Intent(getContext(), TicketListActivity.class));
                break;
            case R.id.pointLayout:
                startActivity(new Intent(getContext(), ProfitListActivity.class));
                break;
            case R.id.balanceLayout:
                startActivity(new Intent(getContext(), BalanceListActivity.class));
                break;
        }
    }

    @OnClick({R.id.layoutMeOrderAll, R.id.layoutMeOrderComment, R.id.layoutMeOrderHasShip, R.id.layoutMeOrderRefunds, R.id.layoutMeOrderWaitShip, R.id.layoutMeOrderWaitPay})
    public void onOrderClick(View view) {
        // Stays null for any unmatched id, so the final check skips starting anything.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.layoutMeOrderAll:
                intent = new Intent(getContext(), OrderListActivity.class);
                // The type extra selects which orders the list screen shows; comment and refund
                // items open their own screens instead.
                intent.putExtra("type", "all");
                break;
            case R.id.layoutMeOrderWaitPay:
                intent = new Intent(getContext(), OrderListActivity.class);
                intent.putExtra("type", "wait-pay");
                break;
            case R.id.layoutMeOrderWaitShip:
                intent = new Intent(getContext(), OrderListActivity.class);
                intent.putExtra("type", "paid");
                break;
            case R.id.layoutMeOrderHasShip:
                intent = new Intent(getContext(), OrderListActivity.class);
                intent.putExtra("type", "dispatched");
                break;
            case R.id.layoutMeOrderComment:
                intent = new Intent(getContext(), MyCommentListActivity.class);
                break;
            case R.id.layoutMeOrderRefunds:
                intent = new Intent(getContext(), NewRefundsOrderListActivity.class);
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    private void meLinkClick(String title) {
        Intent intent = null;
        // Dispatches on the entry's title text, so titles here must match those built in
        // setLinkLayout exactly; a title with no case, or one that only opens a dialog, leaves the
        // intent null.
        switch (title) {
            case "我的会员":
                intent = new Intent(getContext(), MyMemberListActivity.class);
                break;
            case "我的朋友":
                intent = new Intent(getContext(), NewMyMemberListActivity.class);
                break;
            case "会员订单":
                intent = new Intent(getContext(), FamilyOrderActivity.class);
                break;
            case "门店管理":
                intent = new Intent(getContext(), ShopAdminActivity.class);
                break;
            case "优惠券":
                intent = new Intent(getContext(), CouponListActivity.class);
                break;
            case "绑定银行卡":
                goBindCard();
                break;
            case "邀请码":
                intent = new Intent(getContext(), QRCodeActivity.class);
                break;
            case "消息":
                intent = new Intent(getContext(), MessageListActivity.class);
                break;
            case "帮手礼包":
                // Opens a custom page by page id, with the extra that hides the cart.
                intent = new Intent(getContext(), CustomPageActivity.class);
                intent.putExtra("pageId", "to_be_shopkeeper");
                intent.putExtra("hiddCart", true);
                break;
            case "关注我们":
                intent = new Intent(getContext(), QrCodeShowActivity.class);
                intent.putExtra("intenttypekey", 1);
                break;
            case "收藏":
                intent = new Intent(getContext(), CollectListActivity.class);
                break;
            case "果实奖励":
                intent = new Intent(getContext(), RewardActivity.class);
                break;
            case "升级答题":
                goAnswer();
                break;
            case "升级进度":
                intent = new Intent(getContext(), MemberDetailActivity.class);
                break;
            case "足迹":
                intent = new Intent(getContext(), FootListActivity.class);
                break;
            case "官方客服":
                // Customer service opens a dialog rather than a screen, so no intent is set.
                CsDialog csDialog = new CsDialog(getContext());
                csDialog.show();
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    private void goAnswer() {
        // Asks for confirmation before the exam; only the confirm button is given a listener here,
        // and it opens the exam list and then closes the dialog.
        WJDialog dialog = new WJDialog(getActivity());
        dialog.show();
        dialog.setContentText("您准备好了吗？");
        dialog.setConfirmText("准备好了");
        dialog.setCancelText("我再想想");
        dialog.setOnConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), AnswerListActivity.class);
                startActivity(intent);
                dialog.dismiss();
            }
        });
    }

    @OnClick(R.id.tvSignIn)
    protected void sigin() {
        // Repeats the visibility rule's status check, so a tap does nothing while the status is
        // missing or has no sign-in activity.
        if (mMyStatus != null && mMyStatus.hasSignInActivity) {
            startActivity(new Intent(getActivity(), SigInActivity.class));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getStatusMsg(MsgStatus msg) {
        // Action 2048 reloads only the order counts and 16 only the user info; 1 and any other
        // action are ignored.
        switch (msg.getAction()) {
            case 1:
                break;
            case 2048:
                reloadOrderStats();
                break;
            case 16:
                reloadUserInfo();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMsg(EventMessage msg) {
        // Login success and exam success both cause a full refresh, because either can change the
        // user, the status and the link entries.
        if (msg.getEvent().equals(Event.loginSuccess)) {
            onRefresh();
        } else if (msg.getEvent().equals(Event.examSuccess)) {
            onRefresh();
        }
    }

    @Override
    protected boolean isNeedLogin() {
        // Always true, so the base class treats this screen as needing a login.
        return true;
    }
}
