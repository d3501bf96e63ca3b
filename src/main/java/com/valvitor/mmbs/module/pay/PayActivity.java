/*
 * Runs the checkout screen for cart, single-item, group-buy, join-group and bargain purchases.
 * checkParamsAndLoadData reads the intent extras and loads the line items, either by cart sku ids
 * or as one sku; the group modes fetch group prices first. The item load then fans out requests
 * for the default address, user info, balance, member ratios, score stats, gifts, activity
 * reductions and an automatic coupon. Each response stores its result in a field and calls
 * initTotalView, which rebuilds mTotalPrice in cents from those shared fields, so the total
 * settles whatever order the responses arrive in. The confirm button validates the choices,
 * optionally asks for the password, creates the order, fetches it by code and routes it to
 * payment; PayMsg events then close the screen.
 */
package com.valvitor.mmbs.module.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.utils.StringUtils;
import com.google.common.base.Joiner;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.suke.widget.SwitchButton;
import com.valvitor.mmbs.MyApplication;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.address.AddressListActivity;
import com.valvitor.mmbs.module.coupon.CouponListActivity;
import com.valvitor.mmbs.module.message.NoticeDetailsActivity;
import com.valvitor.mmbs.module.pay.adapter.PayAdapter;
import com.valvitor.mmbs.shared.basic.BaseActivity;
import com.valvitor.mmbs.shared.basic.BaseRequestListener;
import com.valvitor.mmbs.shared.bean.Address;
import com.valvitor.mmbs.shared.bean.CartItem;
import com.valvitor.mmbs.shared.bean.CartStore;
import com.valvitor.mmbs.shared.bean.Coupon;
import com.valvitor.mmbs.shared.bean.MemberRatio;
import com.valvitor.mmbs.shared.bean.Order;
import com.valvitor.mmbs.shared.bean.OrderActiveFullModel;
import com.valvitor.mmbs.shared.bean.OrderActivityReduce;
import com.valvitor.mmbs.shared.bean.OrderResponse;
import com.valvitor.mmbs.shared.bean.ProfitData;
import com.valvitor.mmbs.shared.bean.ScoreStat;
import com.valvitor.mmbs.shared.bean.SkuAmount;
import com.valvitor.mmbs.shared.bean.SkuInfo;
import com.valvitor.mmbs.shared.bean.User;
import com.valvitor.mmbs.shared.bean.body.CalcOrderCouponListBody;
import com.valvitor.mmbs.shared.bean.body.SaveIdentityCardBody;
import com.valvitor.mmbs.shared.bean.event.EventMessage;
import com.valvitor.mmbs.shared.component.PayTypeLayout;
import com.valvitor.mmbs.shared.component.dialog.ConFirmPasswordDialog;
import com.valvitor.mmbs.shared.component.dialog.WJDialog;
import com.valvitor.mmbs.shared.constant.Event;
import com.valvitor.mmbs.shared.decoration.SpacesItemDecoration;
import com.valvitor.mmbs.shared.manager.APIManager;
import com.valvitor.mmbs.shared.manager.CartManager;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.service.UserService;
import com.valvitor.mmbs.shared.service.contract.IAddressService;
import com.valvitor.mmbs.shared.service.contract.IBalanceService;
import com.valvitor.mmbs.shared.service.contract.ICartService;
import com.valvitor.mmbs.shared.service.contract.ICouponService;
import com.valvitor.mmbs.shared.service.contract.IFreightService;
import com.valvitor.mmbs.shared.service.contract.IOrderService;
import com.valvitor.mmbs.shared.service.contract.IPageService;
import com.valvitor.mmbs.shared.service.contract.IProductService;
import com.valvitor.mmbs.shared.service.contract.IUserService;
import com.valvitor.mmbs.shared.util.AliPayUtils;
import com.valvitor.mmbs.shared.util.ConvertUtil;
import com.valvitor.mmbs.shared.util.EventUtil;
import com.valvitor.mmbs.shared.util.MoneyUtil;
import com.valvitor.mmbs.shared.util.SessionUtil;
import com.valvitor.mmbs.shared.util.StringUtil;
import com.valvitor.mmbs.shared.util.ToastUtil;
import com.valvitor.mmbs.shared.util.UiUtils;
import com.valvitor.mmbs.shared.util.WebPayUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 单品购买，购物车购买，发起拼团，参与拼团，砍价购买均为这个页面
 * 结算页面，选择优惠券，地址，配送方式，留言，配送费用价格
 */
public class PayActivity extends BaseActivity {

    @BindView(R.id.contactsTv)
    protected TextView mContactsTv;
    @BindView(R.id.phoneTv)
    protected TextView mPhoneTv;
    @BindView(R.id.addressDetailTv)
    protected TextView mDetailTv;
    @BindView(R.id.addressInfoLayout)
    protected RelativeLayout mAddressInfoLayout;
    @BindView(R.id.selectAddressTv)
    protected TextView mSelectAddressTv;
    @BindView(R.id.recyclerView)
    protected RecyclerView mRecyclerView;
    @BindView(R.id.couponTv)
    protected TextView mCouponTv;
    @BindView(R.id.totalTv)
    protected TextView mTotalTv;
    @BindView(R.id.confirmBtn)
    protected TextView mConfirmBtn;
    @BindView(R.id.remarkEt)
    protected EditText mRemarkEt;
    @BindView(R.id.couponLayout)
    LinearLayout mCouponLayout;
    @BindView(R.id.tvShopAddress)
    TextView mTvShopAddress;  //门店地址
    @BindView(R.id.tvSelectPickUp)
    TextView mTvSelectPickUp;  //选择门店自提
    @BindView(R.id.tvSelectAddress)
    TextView mTvSelectAddress;  //选择地址
    @BindView(R.id.tvSelectAddressUp)
    TextView mTvSelectAddressUp;  //收货地址
    @BindView(R.id.llAddressTv)
    LinearLayout mLlAddressTv;  //收货地址信息
    @BindView(R.id.tvShopPhone)
    TextView mTvShopPhone;  //门店电话
    @BindView(R.id.layoutIdCardRead)
    LinearLayout mLayoutIdCardRead;
    @BindView(R.id.addressLayout)
    LinearLayout mAddressLayout;
    @BindView(R.id.layoutIdCardEdit)
    LinearLayout mLayoutIdCardEdit;
    @BindView(R.id.layoutIdCard)
    FrameLayout mLayoutIdCard;
    @BindView(R.id.addressArrowIv)
    ImageView mAddressArrowIv;
    @BindView(R.id.pbIdCart)
    ProgressBar mPbIdCart;
    @BindView(R.id.tvIdCard)
    TextView mTvIdCard;
    @BindView(R.id.ivIdCardEdit)
    ImageView mIvIdCardEdit;
    @BindView(R.id.ivIdCardClean)
    ImageView mIvIdCardClean;
    @BindView(R.id.etIdCard)
    EditText mEtIdCard;
    @BindView(R.id.tvCardSave)
    TextView mTvCardSave;

    /**
     * Value of the from extra for bargain purchases; it turns off coupons, subsidy and activity
     * reduction, and makes the order carry activityType 3.
     */
    public static final String FROM_BARGAIN = "bargain";

    /**
     * Points the buyer chose to spend, written by UseScoreWatcher; each point takes 10 cents off
     * the total, so 25 points deduct 250 cents.
     */
    long mUseScore;

    /**
     * 总计
     */
    private long mTotalPrice;
    // 运费
    private long mFreight = 0L;
    /** 是否不需要支付 **/
    private boolean mIsNotNeedPay;

    /**
     * 当前正在使用的优惠券
     */
    private Coupon mUseCoupon;

    /**
     * 当前最好的优惠券
     */
    private Coupon mAvaCoupon;
    /**
     * Delivery address from the default-address request or from the address picker; when it stays
     * null, checkData blocks home delivery.
     */
    private Address mAddress;
    /**
     * 进入页面的来源：cart、buy、groupBuy、joinGroup、bargain
     */
    private String mFrom;
    /**
     * Product fetched in single-item flows; initShareGokoView reads its extType and gokoQuantity,
     * so it must be set before that runs.
     */
    private SkuInfo mSkuInfo;

    private PayAdapter mPayAdapter;

    private ICartService mCartService;
    private IProductService mProductService;
    private IAddressService mAddressService;
    private IOrderService mOrderService;
    private IFreightService mFreightService;
    private IUserService mUserService;
    private IPageService mPageService;
    private ConFirmPasswordDialog mConFirmPasswordDialog;

    /**
     * Sent as relationId only for bargain orders.
     */
    private String mRelationId; // 砍价活动 id

    /**
     * Server reduction result: its discount is subtracted in getCartStoreTotal except for group
     * buys, and its ticket replaces the summed store subsidy in getYouXuanTotal. It is null until
     * initRadioData succeeds.
     */
    private OrderActivityReduce mOrderActivityReduce; // 优选减免，会员折扣减免总金额

    /**
     * Spendable balance in cents from loadShopGold; it caps mShopGold in initTotalView.
     */
    private long mAvailableMoney;
    /**
     * Available subsidy in cents from loadShopGold; getYouXuanTotal never returns more than this,
     * so the subsidy is 0 until that request returns.
     */
    private long mAvailableTicket;
    @BindView(R.id.layoutGift)
    LinearLayout mLayoutGift;
    @BindView(R.id.tvGift)
    TextView mTvGift;

    /**
     * Gift activities stored by initGiftData, with every product tagged by a tagId that is used to
     * find the current selection; the whole list is handed to SelectGiftListActivity.
     */
    private List<OrderActiveFullModel> mGiftList = new ArrayList<>(); // 赠品列表
    /**
     * Sku and amount pairs sent to the coupon, gift and reduction requests; they are built only
     * after the items load, so those requests must come after item loading.
     */
    private ArrayList<SkuAmount> mSkuAmounts;
    /**
     * Sent as fullGifts when the order is created; when its quantity exceeds its stock, the
     * low-stock dialog appears first.
     */
    private OrderActiveFullModel.ProductsEntity mSelectGift; // 选中的赠品
    @BindView(R.id.tvRatioPrice)
    TextView mTvRatioPrice;
    @BindView(R.id.layoutScore)
    LinearLayout mLayoutScore;
    @BindView(R.id.layoutScoreClick)
    LinearLayout mLayoutScoreClick;
    @BindView(R.id.ivVipUpdate)
    ImageView mIvVipUpdate;
    @BindView(R.id.tvVipUpdate)
    TextView mTvVipUpdate;
    @BindView(R.id.layoutVipUpdate)
    LinearLayout mLayoutVipUpdate;
    @BindView(R.id.etScore)
    EditText mEtScore;
    @BindView(R.id.tvScoreMoney)
    TextView mTvScoreMoney;
    @BindView(R.id.switchScore)
    SwitchButton mSwitchScore;
    @BindView(R.id.tvScoreTips)
    TextView mTvScoreTips;
    @BindView(R.id.flSendType)
    FrameLayout mFlSendType;
    @BindView(R.id.llFreight)
    LinearLayout mLlFreight;
    @BindView(R.id.freightTv)
    protected TextView mFreightTv;
    @BindView(R.id.llShopGold)
    LinearLayout mLlShopGold;
    @BindView(R.id.tvShopGold)
    TextView mTvShopGold;
    @BindView(R.id.llSelectPayType)
    LinearLayout mLlSelectPayType;
    @BindView(R.id.tvYouXuanPrice)
    TextView mTvYouXuanPrice;

    @BindView(R.id.tvShareGoko)
    TextView mTvShareGoko;
    @BindView(R.id.layoutShareGoko)
    LinearLayout mLayoutShareGoko;

    private ScoreStat mScoreStat;
    /**
     * Starts at 1; only status 0 adds mFreight to the total and requires an in-range address.
     */
    private int mPickUpStatus = 1; //配送方式(送货上门:0  门店自提:1)
    /**
     * Member ratios passed to CartManager.getOrderRadioMoney in getCartStoreTotal; the list is
     * empty until loadScoreData returns.
     */
    private ArrayList<MemberRatio> mUpdateMemberRatios = new ArrayList<>();
    /**
     * Bargain reduction in cents from the ratioPrice extra; it reads 0 when the extra is absent
     * and is always subtracted in initTotalView.
     */
    private long mRatioPrice;
    private int mLeaderReturnStatus;
    private String mGroupCode; //团码
    private int mJoinMemberNum;//购买或拼团数量
    /**
     * Group price in cents; in group modes it replaces the item's retail and market prices.
     */
    private long mGroupPrice;//团购价格
    /**
     * Balance in cents applied to this order: the smaller of mAvailableMoney and the total before
     * balance, recomputed on every initTotalView call.
     */
    private long mShopGold;
    @BindView(R.id.tvRatio)
    TextView mTvRatio;
    @BindView(R.id.layoutRatio)
    LinearLayout mLayoutRatio;
    /**
     * Group activity relation, sent in the calc bodies and as relationId for group orders.
     */
    private String mActivityRelationId;
    @BindView(R.id.layoutPayType)
    PayTypeLayout mLayoutPayType;
    /**
     * Code of the created order, stored before payment so that getStatus can open its result page.
     */
    private String mOrderCode;//订单号

    /**
     * After the password dialog this hashes the input with md5 and asks the server to check it.
     * Only on success is the order created, and the low-stock dialog comes first when the gift
     * quantity exceeds its stock.
     */
    private ConFirmPasswordDialog.ConfirmPasswordListener confirmPassword = new ConFirmPasswordDialog.ConfirmPasswordListener() {
        @Override
        public void confrimPassword(String password) {
            password = StringUtil.md5(password);
            APIManager.startRequest(mUserService.checkUserPassword(password), new BaseRequestListener<Object>() {
                @Override
                public void onSuccess(Object result) {
                    //产生订单
                    if (mSelectGift != null) {
                        if (mSelectGift.quantity > mSelectGift.stock) {
                            showGifyStockDialog();
                        } else {
                            addOrder();
                        }
                    } else {
                        addOrder();
                    }
                }
            });
        }
    };

    /**
     * Binds the views, creates the service proxies and the adapter, fills the shop address rows,
     * then starts loading.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pay);
        // Binding must happen before any bound view field is touched below.
        ButterKnife.bind(this);

        showHeader();
        setTitle("结算付款");
        setLeftBlack();

        mCartService = ServiceManager.getInstance().createService(ICartService.class);
        mProductService = ServiceManager.getInstance().createService(IProductService.class);
        mAddressService = ServiceManager.getInstance().createService(IAddressService.class);
        mOrderService = ServiceManager.getInstance().createService(IOrderService.class);
        mFreightService = ServiceManager.getInstance().createService(IFreightService.class);
        mUserService = ServiceManager.getInstance().createService(IUserService.class);
        mPageService = ServiceManager.getInstance().createService(IPageService.class);

        mPayAdapter = new PayAdapter(this);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // Auto-measure lets the RecyclerView measure all its rows when it is sized to its content.
        manager.setAutoMeasureEnabled(true);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(ConvertUtil.dip2px(10)));
        mRecyclerView.setAdapter(mPayAdapter);
        mRecyclerView.setNestedScrollingEnabled(false); //解决嵌套滑动问题

        // The shop's province, city, district and address are joined with no separators.
        mTvShopAddress.setText(String.format("提货地址:  %s%s%s%s", MyApplication.SHOP.province, MyApplication.SHOP.city, MyApplication.SHOP.district, MyApplication.SHOP.address)); //门店地址
        mTvShopPhone.setText(String.format("联系方式:  %s", MyApplication.SHOP.phone)); //门店电话

        // Runs after the views and adapter are ready, because the callbacks write into both; with
        // bad extras it closes the activity.
        checkParamsAndLoadData();

        // The delivery-type switch is shown only when the shop's dispatching value is 1.
        mFlSendType.setVisibility(MyApplication.SHOP.dispatching == 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Fetches the member ratios and then chains the score-stat request, so both are stored before
     * initScoreView and initTotalView run; the ratios feed the discount in getCartStoreTotal.
     */
    private void loadScoreData() {
        final IUserService service = ServiceManager.getInstance().createService(IUserService.class);
        APIManager.startRequest(service.getMemberRatio(), new BaseRequestListener<List<MemberRatio>>(this) {
            @Override
            public void onSuccess(List<MemberRatio> result) {
                // Cleared first so a repeated load does not duplicate the ratios.
                mUpdateMemberRatios.clear();
                mUpdateMemberRatios.addAll(result);
                APIManager.startRequest(service.getScoreStat(), new BaseRequestListener<ScoreStat>(PayActivity.this) {
                    @Override
                    public void onSuccess(ScoreStat stat) {
                        mScoreStat = stat;
                        initScoreView();
                        initTotalView();
                    }
                });
            }
        });
    }

    /**
     * Sums price times amount, using the saved original tempPrice in group modes because
     * retailPrice was overwritten there with the group price. It then subtracts 10 cents per point
     * and the coupon cost. Example: two items of 500 cents, 20 points and a 100-cent coupon give
     * 1000 - 200 - 100 = 700.
     */
    private long getVipUpdatePrice() {
        long vipUpdatePrice = 0L;
        for (CartStore cartStore: mPayAdapter.getItems()) {
            for (CartItem cartItem : cartStore.products) {
                if (isGroupBuy()) { //拼团时按原价计算
                    vipUpdatePrice += cartItem.tempPrice * cartItem.amount;
                } else {
                    vipUpdatePrice += cartItem.retailPrice * cartItem.amount;
                }
            }
        }

        vipUpdatePrice -= mUseScore * 10L;
        if (mUseCoupon != null) {
            vipUpdatePrice -= mUseCoupon.cost;
        }
        return vipUpdatePrice;
    }

    private void initUpdateVipView() {
        mLayoutVipUpdate.setVisibility(View.GONE);
    }

    /**
     * Takes the store totals, subtracts the member-ratio money from CartManager, and outside group
     * buys also subtracts the activity discount. Example: stores summing to 3000, ratio money 200
     * and discount 300 give 2500; in a group buy the discount is skipped and the result is 2800.
     */
    private long getCartStoreTotal() {
        long total = 0L;

        for (CartStore cartStore : mPayAdapter.getItems()) {
            total += cartStore.getTotal();
        }

        long highProtal = CartManager.getOrderRadioMoney(mPayAdapter.getItems(), mUpdateMemberRatios, true, isGroupBuy());
        total = total - highProtal;
        if (!isGroupBuy()) {
            total = total - (mOrderActivityReduce != null ? mOrderActivityReduce.discount : 0L);
        }
        return total;
    }

    /**
     * 获取优选总金额
     */
    private long getYouXuanTotal() {
        // Bargain orders get no subsidy; mFrom must already be set, so this only runs after
        // checkParamsAndLoadData.
        if (mFrom.equals(FROM_BARGAIN)) {
            return 0L;
        }

        long total = 0L;
        for (CartStore cartStore : mPayAdapter.getItems()) {
            total += cartStore.getYouXuanTotal();
        }

        // A loaded reduction ticket overrides the store sum. The result is capped at
        // mAvailableTicket: a ticket of 500 with 300 available returns 300.
        total = mOrderActivityReduce != null ? mOrderActivityReduce.ticket : total;

        return mAvailableTicket > total ? total : mAvailableTicket;
    }

    private void initScoreView() {
        mLayoutScoreClick.setVisibility(View.GONE);
    }

    /**
     * Only replaces the stored intent so later getIntent calls see the new extras; the screen is
     * not reloaded here.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The isRegistered check avoids registering twice across stop and start cycles, which
        // EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Unregistering happens only on destroy, so PayMsg events still arrive while another screen is
     * in front.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 1. 从购物车过来
     * 这里传递的就是当前的 skuId，立即购买过来就一个，
     * 购物车进场根据选择 skuIds 走接口去服务端获取详细数据
     * <p>
     * 2. 单品购买
     */
    private void checkParamsAndLoadData() {
        // With no extras there is nothing to buy, so the screen closes with an error toast.
        if (getIntent() == null || getIntent().getExtras() == null) {
            ToastUtil.error("请选择产品");
            finish();
            return;
        }

        Bundle extras = getIntent().getExtras();
        // Defaults to empty so the string switch and the equals calls below never see null; an
        // empty or unknown value reaches default and closes the screen.
        mFrom = extras.getString("from", "");
        mRelationId = extras.getString("relationId");
        mGroupCode = extras.getString("groupCode");
        mActivityRelationId = extras.getString("activityRelationId");
        // Missing numeric extras read as 0.
        mLeaderReturnStatus = extras.getInt("leaderReturnStatus");
        mRatioPrice = extras.getLong("ratioPrice");
        mJoinMemberNum = extras.getInt("joinMemberNum");
        mGroupPrice = extras.getLong("groupPrice");
        // Bargain purchases show their ratio reduction at once, because initRadioData returns
        // early for them.
        if (mFrom.equals(FROM_BARGAIN)) {
            mTvRatioPrice.setText("-¥" + ConvertUtil.cent2yuanNoZero(mRatioPrice));
            mLayoutRatio.setVisibility(View.VISIBLE);
        }

        // Every missing-input case throws and is caught below, so all of them share one
        // toast-and-finish path.
        try {
            switch (mFrom) {
                case "cart": {
                    ArrayList<String> skuIds = extras.getStringArrayList("skuIds");
                    if (skuIds == null) {
                        throw new Exception();
                    }
                    loadCartListBySkuIds(skuIds);
                }
                break;
                case "buy":
                case "groupBuy":
                case "joinGroup":
                case FROM_BARGAIN: {
                    SkuAmount skuAmount = (SkuAmount) extras.getSerializable("skuAmount");
                    if (skuAmount == null) {
                        throw new Exception();
                    }

                    // Group modes fetch group prices before loading the item; groupAmount carries
                    // the member count into the sku amount.
                    if (mFrom.equals("groupBuy") || mFrom.equals("joinGroup")) {
                        String activityId = extras.getString("activityId");
                        String skuId = extras.getString("skuId");
                        skuAmount.groupAmount = mJoinMemberNum;
                        loadGroupBuyPrice(skuAmount, activityId, skuId);
                    } else {
                        // Null group info marks a non-group flow, which later takes the automatic
                        // coupon path.
                        loadCartListBySkuAmount(skuAmount, null);
                    }
                }
                break;
                default:
                    throw new Exception();
            }
        } catch (Exception e) {
            ToastUtil.error("请选择产品");
            finish();
        }
    }

    /**
     * Joins the sku ids with commas for the cart request, so a and b become a,b. On success it
     * starts the address, user and balance loads, fills the adapter, computes a first total, loads
     * scores, and builds mSkuAmounts from every item with mJoinMemberNum.
     */
    private void loadCartListBySkuIds(ArrayList<String> skuIds) {
        APIManager.startRequest(mCartService.getListBySkuIds(Joiner.on(",").join(skuIds)),
                new BaseRequestListener<List<CartStore>>(this) {
                    @Override
                    public void onSuccess(List<CartStore> result) {
                        loadDefaultAddress();
                        loadUserInfo();
                        loadShopGold();
                        // Items must be in the adapter before initTotalView and getYouXuanTotal,
                        // which read them from it.
                        mPayAdapter.setItems(result);
                        Logger.e("从购物车进来，当前列表：" + mPayAdapter.getItems().size());
                        initTotalView();

                        loadScoreData();
                        mTvYouXuanPrice.setText(String.format("-¥%s", ConvertUtil.cent2yuanNoZero(getYouXuanTotal())));

                        mSkuAmounts = new ArrayList<>();
                        for (CartStore store : result) {
                            for (CartItem item : store.products) {
                                mSkuAmounts.add(new SkuAmount(item.skuId, item.amount, mJoinMemberNum));
                            }
                        }

                        // Called last because the coupon, gift and reduction requests send
                        // mSkuAmounts.
                        initCouponData();
                    }
                });
    }

    /**
     * Failures are swallowed, leaving mAddress null and the select-address prompt visible.
     */
    private void loadDefaultAddress() {
        APIManager.startRequest(mAddressService.getDefaultAddress(), new BaseRequestListener<Address>(this) {
            @Override
            public void onSuccess(Address result) {
                mAddress = result;
                initAddressView();
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    /**
     * Switches between the select prompt and the filled address block, depending on whether
     * mAddress is set.
     */
    private void initAddressView() {
        if (mAddress == null) {
            mSelectAddressTv.setVisibility(View.VISIBLE);
            mAddressInfoLayout.setVisibility(View.GONE);
        } else {
            mSelectAddressTv.setVisibility(View.GONE);
            mAddressInfoLayout.setVisibility(View.VISIBLE);
            mContactsTv.setText(String.format("收货人：%s", mAddress.contacts));
            mPhoneTv.setText(mAddress.phone);
            mDetailTv.setText("收货地址：" + mAddress.getFullAddress());
        }
    }

    /**
     * Builds a list of one store holding one item for single-product flows. The fetched SkuInfo is
     * written to JSON and read back as a CartItem, so fields with matching names carry over, and
     * then the requested amount is set.
     */
    private void loadCartListBySkuAmount(final SkuAmount skuAmount, final List<SkuInfo.GroupSkuInfoEntity> mGroupSkuInfo) {
        ToastUtil.showLoading(this);

        APIManager.startRequest(mProductService.getSkuById(skuAmount.skuId, MyApplication.SHOP.shopId),
                new BaseRequestListener<SkuInfo>(this) {
                    @Override
                    public void onSuccess(SkuInfo result) {
                        // Group prices are attached to the product; outside group modes this is
                        // null.
                        result.groupSkuInfo = mGroupSkuInfo;
                        mSkuInfo = result;
                        CartStore cartStore = new CartStore();
                        cartStore.id = MyApplication.SHOP.shopId;
                        cartStore.shopName = MyApplication.SHOP.shopName;
                        //先转JSON，把 SkuInfo 转为 CartItem
                        Gson gson = new Gson();
                        CartItem item = gson.fromJson(gson.toJson(result), CartItem.class);
                        item.amount = skuAmount.amount;
                        cartStore.products.add(item);
                        item.amount = skuAmount.amount;
                        List<CartStore> data = new ArrayList<>();
                        data.add(cartStore);
                        mPayAdapter.setItems(data);
                        Logger.e("从立即购买进来，当前列表：" + mPayAdapter.getItems().size());
                        mTvYouXuanPrice.setText(String.format("-¥%s", ConvertUtil.cent2yuanNoZero(getYouXuanTotal())));
                        // The original retail price is kept in tempPrice before the group price
                        // takes over retailPrice and marketPrice; this runs before initTotalView
                        // so the total uses the group price.
                        if (isGroupBuy()) {
                            item.tempPrice = item.retailPrice; //把当前的价格保存起来
                            item.retailPrice = mGroupPrice;
                            item.marketPrice = mGroupPrice;
                        }

                        initTotalView();
                        loadScoreData();

                        initShareGokoView(skuAmount); //设置分享 goko 数量

                        // Single flows send only the requested sku amount.
                        mSkuAmounts = new ArrayList<>();
                        mSkuAmounts.add(skuAmount);

                        loadDefaultAddress();
                        loadUserInfo();
                        loadShopGold();

                        // Non-group flows take the automatic coupon path. Group flows skip coupons
                        // and gifts, load only the reduction, and refresh the coupon row, which
                        // then shows that none is available.
                        if (mGroupSkuInfo == null) {
                            initCouponData();
                        } else {
                            initRadioData();
                            setCouponView();
                        }
                    }
                });
    }

    /**
     * Fetches the group sku prices for the shop, activity and sku, then continues with
     * loadCartListBySkuAmount carrying that list.
     */
    private void loadGroupBuyPrice(final SkuAmount skuAmount, String activityId, String skuId) {
        ToastUtil.showLoading(this);

        APIManager.startRequest(mProductService.getGroupBuySkuPrice(MyApplication.SHOP.shopId, activityId, skuId), new BaseRequestListener<List<SkuInfo.GroupSkuInfoEntity>>(this) {
            @Override
            public void onSuccess(List<SkuInfo.GroupSkuInfoEntity> result) {
                super.onSuccess(result);
                loadCartListBySkuAmount(skuAmount, result);
            }
        });
    }

    private void initShareGokoView(SkuAmount skuAmount) { //设置分享 goko 数量
        // Only extType 5 products show the row; the count is gokoQuantity times amount, so 2 per
        // item and 3 items show 6.
        if (mSkuInfo.extType == 5) {
            mLayoutShareGoko.setVisibility(View.VISIBLE);
            mTvShareGoko.setText("" + mSkuInfo.gokoQuantity * skuAmount.amount);
        }
    }

    /**
     * 自动选择优惠券，并加载赠品活动和优选减免
     */
    private void initCouponData() {
        // The gift and reduction requests start without waiting; their callbacks and the coupon
        // callback each refresh the view on their own.
        initGiftData(); // 赠品活动
        initRadioData(); //优选减免

        CalcOrderCouponListBody body = new CalcOrderCouponListBody(mSkuAmounts, isGroupBuy(), mActivityRelationId);
        APIManager.startRequest(ServiceManager.getInstance().createService(ICouponService.class).automaticChooseCoupon(body),
                new BaseRequestListener<Coupon>(this) {
                    @Override
                    public void onSuccess(Coupon result) {
                        // Only a result with a non-empty couponId counts; it becomes both the
                        // applied coupon and the best coupon.
                        if (result != null && !StringUtils.isEmpty(result.couponId)) {
                            mUseCoupon = result;
                            mAvaCoupon = mUseCoupon;

                            initTotalView();
                        }
                        // Runs even without a usable coupon so that the row shows its no-coupon
                        // state.
                        setCouponView();
                    }

                    // A failure disables the row with the same no-coupon look as the last branch
                    // of setCouponView.
                    @Override
                    public void onError(Throwable e) {
                        mCouponTv.setSelected(true);
                        mCouponTv.setText("暂无可用");
                        mCouponTv.setTextColor(getResources().getColor(R.color.text_gray));
                        mCouponTv.setCompoundDrawables(null, null, null, null);
                        mCouponLayout.setEnabled(false);
                    }
                });
    }

    /**
     * 可能有多个商品（多个id）
     */
    private List<SkuAmount> convertProducts() {
        // Flattens all stores into sku and amount pairs for the order body, skipping any store
        // whose products list is null.
        List<SkuAmount> products = new ArrayList<>();
        for (CartStore cartStore : mPayAdapter.getItems()) {
            if (cartStore.products == null) continue;
            for (CartItem item : cartStore.products) {
                products.add(new SkuAmount(item.skuId, item.amount));
            }
        }

        return products;
    }

    /**
     * Starting and joining a group both count; putting the constant first keeps a null mFrom from
     * throwing.
     */
    private boolean isGroupBuy() {
        return "groupBuy".equals(mFrom) || "joinGroup".equals(mFrom);
    }

    /**
     * 计算总额
     */
    final void initTotalView() {
        // Rebuilds the total from scratch on every call. It takes the cart total, then subtracts
        // the subsidy, the bargain ratio, 10 cents per point and, outside bargains, the coupon,
        // clamping to 0 in the coupon step. Example: 5000 - 300 - 0 - 200 (20 points) - 1000 =
        // 3500.
        mTotalPrice = 0L;
        mTotalPrice += getCartStoreTotal();
        mTotalPrice -= getYouXuanTotal(); // 优选
        mTotalPrice -= mRatioPrice;
        mTotalPrice -= mUseScore * 10L;

        if (mUseCoupon != null && !FROM_BARGAIN.equals(mFrom)) {
            mTotalPrice -= mUseCoupon.cost;
            if (mTotalPrice < 0L) {
                mTotalPrice = 0L;
            }
        }
        // Decided before freight and balance are applied.
        mIsNotNeedPay = (mTotalPrice == 0L);

        // Freight applies only to status 0.
        if (mPickUpStatus == 0) {
            mTotalPrice += mFreight; //配送费用
        }

        // Usable balance is capped at the total so far: 800 available against 3500 gives 800, and
        // against 500 gives 500. It is subtracted only while the balance row is selected.
        mShopGold = mAvailableMoney > mTotalPrice ? mTotalPrice : mAvailableMoney;
        mTotalPrice = mTvShopGold.isSelected() ? mTotalPrice - mShopGold : mTotalPrice;
        mTotalPrice = mTotalPrice >= 0L ? mTotalPrice : 0L;

        mTotalTv.setText(ConvertUtil.centToCurrency(this, mTotalPrice));
        mLayoutPayType.setTotalPrice(mTotalPrice);

        initUpdateVipView();
        setShopGold();

        // The pay-type chooser is hidden when the selected balance covers everything or nothing is
        // due. Because mShopGold was already taken off, mTotalPrice + mShopGold is the total
        // before balance.
        mLlSelectPayType.setVisibility(mTvShopGold.isSelected() && mAvailableMoney >= mTotalPrice + mShopGold || mIsNotNeedPay ? View.GONE : View.VISIBLE);
    }

    /**
     * Has three states: an applied coupon shows its cost, a best coupon with none applied shows a
     * hint, and otherwise the row is disabled. Bargain purchases always reach the last state.
     */
    private void setCouponView() {
        if (mUseCoupon != null && !FROM_BARGAIN.equals(mFrom)) {
            mCouponTv.setSelected(false);
            mCouponTv.setText("-" + MoneyUtil.centToYuan¥StrNoZero(mUseCoupon.cost));
            mCouponTv.setTextColor(getResources().getColor(R.color.text_black));
        } else if (mAvaCoupon != null && !FROM_BARGAIN.equals(mFrom)) {
            mCouponTv.setSelected(false);
            mCouponTv.setText("有可用优惠券");
            mCouponTv.setTextColor(getResources().getColor(R.color.text_black));
        } else {
            mCouponTv.setSelected(true);
            mCouponTv.setText("暂无可用");
            mCouponTv.setTextColor(getResources().getColor(R.color.text_gray));
            mCouponTv.setCompoundDrawables(null, null, null, null);
            mCouponLayout.setEnabled(false);
        }
    }

    /**
     * Both rows open the address picker as request 1, but the freight row does so only while no
     * address is set.
     */
    @OnClick({R.id.llAddressTv, R.id.freightTv})
    protected void selectAddress(View view) {
        if (view.getId() == R.id.freightTv && mAddress != null) {
            return;
        }

        if (!UiUtils.checkUserLogin(this)) {
            return;
        }
        Intent intent = new Intent(this, AddressListActivity.class);
        intent.putExtra("action", "select_address");
        startActivityForResult(intent, 1);
    }

    /**
     * tvSelectPickUp sets status 0, showing the delivery address block and hiding the shop rows;
     * tvSelectAddress sets 1 and does the reverse. The total is recomputed afterwards because
     * freight depends on the status.
     */
    @OnClick({R.id.tvSelectPickUp, R.id.tvSelectAddress})
    protected void selectSendType(View view) {
        switch (view.getId()) {
            case R.id.tvSelectPickUp:
                mTvSelectPickUp.setBackground(getResources().getDrawable(R.drawable.bg_btn_select_status)); //选中状态
                mTvSelectPickUp.setTextColor(getResources().getColor(R.color.red));

                mTvSelectAddressUp.setVisibility(View.GONE);
                mLlAddressTv.setVisibility(View.VISIBLE);

                mTvShopAddress.setVisibility(View.GONE);
                mTvShopPhone.setVisibility(View.GONE);
                mPickUpStatus = 0;

                break;
            case R.id.tvSelectAddress:
                mTvSelectPickUp.setBackground(getResources().getDrawable(R.drawable.bg_btn_no_select_status)); //未选中状态
                mTvSelectPickUp.setTextColor(getResources().getColor(R.color.text_gray));

                mTvSelectAddressUp.setVisibility(View.VISIBLE);
                mLlAddressTv.setVisibility(View.GONE);

                mPickUpStatus = 1;

                mTvShopAddress.setVisibility(View.VISIBLE);
                mTvShopPhone.setVisibility(View.VISIBLE);

                break;
            default:
                break;
        }

        initTotalView();
    }


    /**
     * Opens the coupon picker as request 2 with the current coupon and a map from sku to amount;
     * for a repeated sku, the last amount seen wins.
     */
    @OnClick(R.id.couponLayout)
    protected void selectCoupon() {
        Intent regionIntent = new Intent(this, CouponListActivity.class);
        regionIntent.putExtra("action", "select_coupon");
        if (mUseCoupon != null) {
            regionIntent.putExtra("coupon", mUseCoupon);
        }

        HashMap<String, Integer> products = new HashMap<>();
        for (CartStore cartStore : mPayAdapter.getItems()) {
            for (CartItem item : cartStore.products) {
                products.put(item.skuId, item.amount);
            }
        }
        regionIntent.putExtra("products", products);

        startActivityForResult(regionIntent, 2);
    }

    @OnClick(R.id.layoutGift)
    protected void selectGift() {
        // A selected tvGift is the no-gift state set by setGriftView, so the picker, request 3,
        // does not open then.
        if (mTvGift.isSelected()) return;
        Intent regionIntent = new Intent(this, SelectGiftListActivity.class);
        regionIntent.putExtra("list", (Serializable) mGiftList);
        if (mSelectGift != null) {
            regionIntent.putExtra("data", mSelectGift);
        }
        startActivityForResult(regionIntent, 3);
    }

    /**
     * 创建订单请求，成功后跳转支付
     */
    protected void addOrder() {
        // Builds the order body, creates the order, and in the same chain fetches the full order
        // by its code before paying.
        if (!UiUtils.checkUserLogin(this)) {
            return;
        }

        HashMap<String, Object> map = new HashMap<>();
        map.put("pickUpStatus", mPickUpStatus);
        // Pickup without an address sends an empty address id.
        map.put("addressId", mAddress != null ? mAddress.addressId : "");
        map.put("products", convertProducts());
        map.put("orderFrom", 1);

        // Bargain orders never send a coupon.
        String couponId = mUseCoupon == null || mFrom.equals(FROM_BARGAIN) ? "" : mUseCoupon.couponId;
        map.put("couponId", couponId);

        // Balance is sent only while it is selected and positive.
        long useShopGold = mTvShopGold.isSelected() && mShopGold > 0L ? mShopGold : 0L;
        map.put("shopGold", useShopGold);

        map.put("remark", mRemarkEt.getText().toString());
        List<OrderActiveFullModel.ProductsEntity> productsEntityList = new ArrayList<>();
        if (mSelectGift != null) {
            productsEntityList.add(mSelectGift);
        }
        map.put("fullGifts", productsEntityList);

        // Bargain sends activityType 3 and group modes send 1; the from values are exclusive, so
        // at most one of these blocks runs.
        if (mFrom.equals(FROM_BARGAIN)) {
            map.put("activityType", 3);
            map.put("relationId", mRelationId);
        }

        if (isGroupBuy()) {
            map.put("activityType", 1);
            map.put("relationId", mActivityRelationId);
            map.put("joinAmount", mJoinMemberNum);
        }

        // Only joining a group needs the group code.
        if (mFrom.equals("joinGroup")) {
            map.put("groupCode", mGroupCode);
        }

        // flatMap turns a failed create response into an error carrying the server message, so
        // onSuccess only ever sees a fetched Order.
        APIManager.startRequest(mOrderService.create("order/create", APIManager.buildJsonBody(map))
                        .flatMap(result -> {
                            if (result.isFail()) {
                                throw new RuntimeException(result.message);
                            }
                            return mOrderService.getOrderByCode(((OrderResponse) result.data).orderCode);
                        }),
                new BaseRequestListener<Order>(PayActivity.this) {
                    @Override
                    public void onSuccess(Order result) {
                        super.onSuccess(result);
                        ToastUtil.success("下单成功");
                        // Stored for getStatus, which opens the result page by this code.
                        mOrderCode = result.orderMain.orderCode;

                        EventBus.getDefault().post(new EventMessage(Event.createOrderSuccess));
                        EventBus.getDefault().post(new EventMessage(Event.couponCountChange));

                        goPayOrder(result);

                    }
                });
    }

    /**
     * Validates in order: an address for home delivery, the delivery range, a closed shop
     * (shopType 99), and a pay type unless balance is selected. After that it chooses how the
     * order proceeds.
     */
    @OnClick(R.id.confirmBtn)
    protected void checkData() {
        // An address is demanded only for home delivery.
        if (mAddress == null || mAddress.addressId == null || mAddress.addressId.isEmpty()) {
            if (mPickUpStatus == 0) {
                ToastUtil.error("请选择收货地址");
                return;
            }
        }

        // Compares the shop's dispatching value with the address distance; mAddress cannot be null
        // here, because status 0 with no address has already returned.
        if (mPickUpStatus == 0 && MyApplication.SHOP.dispatching < mAddress.getDistance()) {
            ToastUtil.error("当前收货地址不在送货范围内");
            return;
        }

        //关闭门店业务后，前端不能下单
        if (MyApplication.SHOP.shopType == 99) {
            ToastUtil.error("此店未开放交易，请前往附近的门店咨询");
            return;
        }

        if (mLayoutPayType.getSelectType() == -1 && !mTvShopGold.isSelected()) {
            ToastUtil.error("请选择支付方式");
            return;
        }

        // When the selected balance covers the whole total before balance, the user must have a
        // password and enough balance according to mLayoutPayType before the password dialog
        // appears; zero-payment orders also go through that dialog.
        if (mTvShopGold.isSelected() && mAvailableMoney >= mTotalPrice + mShopGold) {
            UserService.checkHasPassword(this, () -> {
                if (mLayoutPayType.getBalance() < mTotalPrice) {
                    ToastUtil.error("账户零钱不足");
                    return;
                }
                showConfirmPassword();
            });

        } else if (mIsNotNeedPay){
            showConfirmPassword();
        } else if (mSelectGift != null) {
            if (mSelectGift.quantity > mSelectGift.stock) {
                showGifyStockDialog();
            } else {
                addOrder();
            }
        } else {
            addOrder();
        }
    }

    /**
     * Lets the user order anyway when the gift stock is short; confirming dismisses the dialog and
     * creates the order.
     */
    private void showGifyStockDialog() {
        WJDialog mDialog = new WJDialog(this);
        mDialog.show();
        mDialog.setContentText("赠品库存不足，请确认是否继续下单");
        mDialog.setOnConfirmListener(view1 -> {
            mDialog.dismiss();
            addOrder();
        });
    }

    /**
     * Shows the available balance and the amount it covers, both converted from cents, with HTML
     * font tags for color; it reads mShopGold, so it runs after initTotalView sets it.
     */
    private void setShopGold() {
        mTvShopGold.setText(Html.fromHtml(String.format("可用<font color =\"#333333\">%s</font>零钱,抵<font color =\"#333333\">%s元</font>",
                MoneyUtil.centToYuanStrNoZero(mAvailableMoney), MoneyUtil.centToYuanStrNoZero(mShopGold))));
    }

    private void goPayOrder(Order order) {
        // Orders fully paid by balance, or with nothing due, need no further payment and go
        // straight to the order detail.
        if (mTvShopGold.isSelected() && mAvailableMoney >= mTotalPrice + mShopGold || mIsNotNeedPay) {
            EventUtil.viewOrderDetail(this, order.orderMain.orderCode, false);
            finish();
            return;
        }

        // Routes by pay type: 5 pays by balance and closes, 2 starts Alipay with the amount in
        // yuan, 7 to 9 use web payment, and any other value closes with an error.
        switch (mLayoutPayType.getSelectType()) {
            case 5: //零钱支付
                WebPayUtil.payBalance(this ,order);
                finish();
                break;
            case 2: //支付宝
                // The Alipay and web routes keep the screen open; it closes when getStatus
                // receives a PayMsg.
                AliPayUtils.pay(this, ConvertUtil.cent2yuanNoZero(order.orderMain.totalMoney), order.orderMain.orderCode);
                break;
            case 7: //网页支付
            case 8:
            case 9:
                WebPayUtil.payByWeb(this, order, mLayoutPayType.getSelectType());
                break;
            default:
                ToastUtil.error("未知支付方式");
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker changes nothing.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 1:
                Address address = (Address) data.getExtras().get("address");
                if (address == null) {
                    return;
                }
                mAddress = address;
                initAddressView();
                break;
            case 2:
                // A missing coupon extra clears the coupon; the coupon row and total are
                // refreshed, then gifts and the reduction are reloaded.
                mUseCoupon = (Coupon) data.getExtras().get("coupon");
                setCouponView();
                initScoreView();
                initTotalView();

                initGiftData();
                initRadioData();
                break;
            case 3:
                // Only the gift row is updated, because initTotalView does not read the gift.
                mSelectGift = (OrderActiveFullModel.ProductsEntity) data.getExtras().get("data");
                setGriftView();
                break;
        }
    }

    /**
     * Edit opens the ID-card editor, clean empties it, and save sends it with the current address
     * id; layoutIdCard itself reaches the default case.
     */
    @OnClick({R.id.layoutIdCard, R.id.tvCardSave, R.id.ivIdCardEdit, R.id.ivIdCardClean})
    public void onCardViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivIdCardEdit:
                mLayoutIdCardEdit.setVisibility(View.VISIBLE);
                mLayoutIdCardRead.setVisibility(View.GONE);
                break;
            case R.id.ivIdCardClean:
                mEtIdCard.setText("");
                break;
            case R.id.tvCardSave:
                String identityCard = mEtIdCard.getText().toString();

                // Requires mAddress to be set, since its addressId is sent.
                APIManager.startRequest(mAddressService.saveIdentityCard(new SaveIdentityCardBody(mAddress.addressId, identityCard)),
                        new BaseRequestListener<Object>() {
                            @Override
                            public void onStart() {
                                super.onStart();
                                // The save button is swapped for a progress bar while the request
                                // runs; both outcomes restore them.
                                mTvCardSave.setVisibility(View.GONE);
                                mPbIdCart.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onSuccess(Object result) {
                                mTvCardSave.setVisibility(View.VISIBLE);
                                mPbIdCart.setVisibility(View.GONE);
                                mEtIdCard.setText("");

                                // Updates the local address copy instead of reloading it.
                                mAddress.identityCard = identityCard;
                                initAddressView();
                                ToastUtil.success("保存成功");
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                mTvCardSave.setVisibility(View.VISIBLE);
                                mPbIdCart.setVisibility(View.GONE);
                            }
                        });
                break;
            default:
                break;
        }
    }

    private void loadUserInfo() {
        APIManager.startRequest(mUserService.getUserInfo(), new BaseRequestListener<User>(this) {
            @Override
            public void onSuccess(User user) {
                // Refreshes the logged-in user held by the session.
                SessionUtil.getInstance().setLoginUser(user);
            }
        });
    }

    public void getPickUpStatus() {
        APIManager.startRequest(mOrderService.getPickUpStatus(), new BaseRequestListener<Order.OrderMain>(this) {
            @Override
            public void onSuccess(Order.OrderMain order) {

            }
        });
    }

    @OnClick(R.id.llShopGold)
    protected void selectBuyMoney() {
        // Toggling the selected state of this row is what switches balance payment on and off in
        // initTotalView, addOrder, checkData and goPayOrder.
        mTvShopGold.setSelected(!mTvShopGold.isSelected());
        initTotalView();
    }

    /**
     * Stores the balance and subsidy availability, then refreshes the subsidy text that depends on
     * mAvailableTicket. It hides the balance row when none is available and recomputes the total.
     */
    private void loadShopGold() {
        IBalanceService service = ServiceManager.getInstance().createService(IBalanceService.class);
        APIManager.startRequest(service.get(), new BaseRequestListener<ProfitData>() {
            @Override
            @SuppressLint("DefaultLocale")
            public void onSuccess(ProfitData data) {
                mAvailableMoney = data.availableMoney;
                mAvailableTicket = data.availableTicket;
                mTvYouXuanPrice.setText(String.format("-¥%s", ConvertUtil.cent2yuanNoZero(getYouXuanTotal())));

                mLlShopGold.setVisibility(data.availableMoney <= 0 ? View.GONE : View.VISIBLE);
                initTotalView();
            }
        });
    }

    /**
     * 优惠减免
     */
    private void initRadioData() {
        // Bargain orders skip activity reductions, so mOrderActivityReduce stays null for them.
        if (mFrom.equals(FROM_BARGAIN)) {
            return;
        }

        CalcOrderCouponListBody body = new CalcOrderCouponListBody(mSkuAmounts, isGroupBuy(), mActivityRelationId);
        body.couponId = mUseCoupon == null ? "" : mUseCoupon.couponId;
        APIManager.startRequest(mCartService.getActiveReduce(mSkuAmounts), new BaseRequestListener<OrderActivityReduce>() {
            @Override
            public void onSuccess(OrderActivityReduce result) {
                // Its discount and ticket both feed the totals, so the subsidy text and the total
                // are refreshed after storing it.
                mOrderActivityReduce = result;
                if (result.discount > 0) {
                    mTvRatioPrice.setText("-¥" + ConvertUtil.cent2yuanNoZero(result.discount));
                    mTvRatioPrice.setTextColor(getResources().getColor(R.color.red));
                } else {
                    mTvRatioPrice.setText("无折扣");
                    mTvRatioPrice.setTextColor(getResources().getColor(R.color.text_black));
                }
                mLayoutRatio.setVisibility(result.discount > 0 ? View.VISIBLE : View.GONE);
                mTvYouXuanPrice.setText(String.format("-¥%s", ConvertUtil.cent2yuanNoZero(getYouXuanTotal())));
                initTotalView();
            }

            @Override
            public void onError(Throwable e) {
                // mOrderActivityReduce is left as it was; only the text changes.
                mTvRatioPrice.setText("无折扣");
                mTvRatioPrice.setTextColor(getResources().getColor(R.color.text_black));
                initTotalView();
            }
        });
    }

    /**
     * 赠品活动
     */
    private void initGiftData() {
        // Loads the gift activities for the current skus and reconciles the chosen gift with them.
        CalcOrderCouponListBody body = new CalcOrderCouponListBody(mSkuAmounts, isGroupBuy(), mActivityRelationId);
        body.couponId = mUseCoupon == null ? "" : mUseCoupon.couponId;
        APIManager.startRequest(mCartService.getOrderPresentActiveFull(mSkuAmounts), new BaseRequestListener<List<OrderActiveFullModel>>() {
            // The counter runs across all products of one response, numbering them 1, 2, 3 in
            // order, so every tagId differs even when one product appears in two activities.
            private int myIndex = 0;

            @Override
            public void onSuccess(List<OrderActiveFullModel> result) {
                for (OrderActiveFullModel activiteItem : result) {
                    for (OrderActiveFullModel.ProductsEntity entity : activiteItem.products) {
                        entity.activityId = activiteItem.activityId;
                        entity.tagId = entity.activityId + entity.productId + (myIndex += 1);
                    }
                }
                mGiftList = result;
                if (result.size() == 0) {//无赠品活动
                    mSelectGift = null;
                } else {//判断已选赠品是否还在赠品列表中，不在了就重新选第一个赠品
                    // Any exception, such as an empty first product list, clears the selection.
                    try {
                        if (mSelectGift == null && mGiftList.get(0).products != null) {
                            mSelectGift = mGiftList.get(0).products.get(0);
                        } else {
                            boolean isReselect = true;
                            for (OrderActiveFullModel active : mGiftList) {
                                for (OrderActiveFullModel.ProductsEntity entity : active.products) {
                                    // tagIds are rebuilt on each load from a fresh counter, so a
                                    // selection is kept only when its activity, product and
                                    // position come out the same.
                                    if (mSelectGift != null && mSelectGift.tagId.equals(entity.tagId)) {
                                        isReselect = false;
                                        break;
                                    }
                                }
                            }
                            if (isReselect) {
                                mSelectGift = mGiftList.get(0).products.get(0);
                            }
                        }
                    } catch (Exception e) {
                        mSelectGift = null;
                    }
                }

                setGriftView();
            }

            @Override
            public void onError(Throwable e) {
                setGriftView();
            }
        });
    }

    /**
     * Shows the selected gift's title, cut to 10 characters plus an ellipsis, with its quantity.
     * With no selection, the selected state on tvGift marks that no activity has products, which
     * also makes selectGift ignore taps.
     */
    private void setGriftView() {
        if (mSelectGift != null) {
            String name = mSelectGift.skuTitle;
            if (name.length() > 10) {
                name = name.substring(0, 10);
                name += "……";
            }
            mTvGift.setText(String.format("%sx%d", name, mSelectGift.quantity));
            mTvGift.setSelected(false);
            mLayoutGift.setVisibility(View.VISIBLE);
        } else {
            boolean isVisible = false;
            for (OrderActiveFullModel activeItem : mGiftList) { //判断是否有赠品活动
                if (activeItem.products != null && activeItem.products.size() > 0) {
                    isVisible = true;
                }
            }

            if (isVisible) {
                mTvGift.setText("请选择赠品");
                mTvGift.setSelected(false);
            } else {
                mTvGift.setText("无赠品可选");
                mTvGift.setSelected(true);
            }

            mLayoutGift.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 支付结果通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getStatus(PayMsg payMsg) {
        // Runs on the main thread so it can finish the screen. Actions 1 to 6 open the pay result
        // page for mOrderCode and close; 7 only closes; other values are ignored.
        switch (payMsg.getAction()) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                WebPayUtil.goPayResultActivity(this, mOrderCode);
                finish();
                break;
            case 7:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 确认密码弹窗
     */
    private void showConfirmPassword() {
        // Does nothing when logged out; the dialog is created once, always wired to
        // confirmPassword, and reused.
        if (SessionUtil.getInstance().isLogin()) {
            if (mConFirmPasswordDialog == null) {
                mConFirmPasswordDialog = new ConFirmPasswordDialog(this, this.confirmPassword);
            }
            mConFirmPasswordDialog.show();
        }
    }

    /**
     * Opens the page explaining the subsidy.
     */
    @OnClick(R.id.tvYouXuanPrice)
    protected void youxuan() {
        Intent intent = new Intent(this, NoticeDetailsActivity.class);
        intent.putExtra("title", "什么是补贴");
        intent.putExtra("url", "intro/ticket");
        startActivity(intent);
    }
}
