/*
 * Shows one SKU's product page. It reads the SKU id and shop-admin flags from the launching
 * intent, loads the SKU detail, then uses its productId to start product, coupon, comment, share
 * and ad requests, and each callback fills in its own section. The shared fields mSkuInfo,
 * mProduct, mBargainProduct, mGroupSkuInfoList and mShareElmentInfoModel can arrive in any order.
 * For that reason setInstantView and setBottomViews return early until both the SKU and the
 * product exist, and each later callback runs them again. Button clicks open SkuSelectorDialog in
 * different numeric modes, and selections come back through SkuDialogSelectLietener. EventBus
 * events update the cart badge, reload the SKU, flip shop-admin toggles or close the page.
 */
package com.valvitor.mmbs.module.product;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.utils.LogUtils;
import com.blankj.utilcode.utils.ScreenUtils;
import com.blankj.utilcode.utils.SizeUtils;
import com.blankj.utilcode.utils.StringUtils;
import com.blankj.utilcode.utils.TimeUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.valvitor.mmbs.MyApplication;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.bargain.manage.BargainManage;
import com.valvitor.mmbs.module.cart.CartActivity;
import com.valvitor.mmbs.module.groupBuy.JoinGroupView;
import com.valvitor.mmbs.module.groupBuy.MsgGroupDialog;
import com.valvitor.mmbs.module.instant.MsgInstant;
import com.valvitor.mmbs.module.likebuy.activity.LikeBuyDetailActivity;
import com.valvitor.mmbs.module.likebuy.model.body.AddLikeBuyBody;
import com.valvitor.mmbs.module.page.CustomPageActivity;
import com.valvitor.mmbs.module.product.adapter.ProductActivityAdapter;
import com.valvitor.mmbs.module.product.adapter.ProductCommentAdapter;
import com.valvitor.mmbs.module.product.adapter.ProdutVideoViewPagerAdapter;
import com.valvitor.mmbs.module.shop.manage.ShopManage;
import com.valvitor.mmbs.module.store.StoreCard;
import com.valvitor.mmbs.shared.basic.BaseActivity;
import com.valvitor.mmbs.shared.basic.BaseRequestListener;
import com.valvitor.mmbs.shared.bean.BargainProduct;
import com.valvitor.mmbs.shared.bean.Coupon;
import com.valvitor.mmbs.shared.bean.Presents;
import com.valvitor.mmbs.shared.bean.Product;
import com.valvitor.mmbs.shared.bean.ProductActivityModel;
import com.valvitor.mmbs.shared.bean.ProductAdModel;
import com.valvitor.mmbs.shared.bean.ProductComment;
import com.valvitor.mmbs.shared.bean.ShareElmentInfoModel;
import com.valvitor.mmbs.shared.bean.Shop;
import com.valvitor.mmbs.shared.bean.ShopSku;
import com.valvitor.mmbs.shared.bean.SkuInfo;
import com.valvitor.mmbs.shared.bean.User;
import com.valvitor.mmbs.shared.bean.ViewHistory;
import com.valvitor.mmbs.shared.bean.api.PaginationEntity;
import com.valvitor.mmbs.shared.bean.event.EventMessage;
import com.valvitor.mmbs.shared.common.AdvancedCountdownTimer;
import com.valvitor.mmbs.shared.component.CountDown;
import com.valvitor.mmbs.shared.component.FlashSaleLabel;
import com.valvitor.mmbs.shared.component.FlowLayout;
import com.valvitor.mmbs.shared.component.ListeningScrollView;
import com.valvitor.mmbs.shared.component.dialog.CouponBottomDialog;
import com.valvitor.mmbs.shared.component.dialog.ProductActivityDialog;
import com.valvitor.mmbs.shared.component.dialog.ProductVerifyDialog;
import com.valvitor.mmbs.shared.component.dialog.ShopProductEditDialog;
import com.valvitor.mmbs.shared.component.dialog.ShopProductInfoEditDialog;
import com.valvitor.mmbs.shared.component.dialog.SkuSelectorDialog;
import com.valvitor.mmbs.shared.component.dialog.WJDialog;
import com.valvitor.mmbs.shared.component.zuji.ZujiDialog;
import com.valvitor.mmbs.shared.decoration.ListDividerDecoration;
import com.valvitor.mmbs.shared.decoration.SpacesItemDecoration;
import com.valvitor.mmbs.shared.manager.APIManager;
import com.valvitor.mmbs.shared.manager.CartManager;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.manager.ShareManager;
import com.valvitor.mmbs.shared.service.ProductService;
import com.valvitor.mmbs.shared.service.contract.ICollectService;
import com.valvitor.mmbs.shared.service.contract.ICouponService;
import com.valvitor.mmbs.shared.service.contract.IPageService;
import com.valvitor.mmbs.shared.service.contract.IProductService;
import com.valvitor.mmbs.shared.util.CSUtils;
import com.valvitor.mmbs.shared.util.FrescoUtil;
import com.valvitor.mmbs.shared.util.ImageUtil;
import com.valvitor.mmbs.shared.util.MoneyUtil;
import com.valvitor.mmbs.shared.util.SessionUtil;
import com.valvitor.mmbs.shared.util.TextViewUtil;
import com.valvitor.mmbs.shared.util.ToastUtil;
import com.valvitor.mmbs.shared.util.UiUtils;
import com.valvitor.mmbs.shared.util.WebViewUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Activity whose views are all bound by ButterKnife in onCreate. Each field below is filled by
 * that bind call, so none of them may be touched before it runs.
 */
public class NewProductDetailActivity extends BaseActivity {

    @BindView(R.id.ivBannerImage)
    ImageView mIvBannerImage;
    @BindView(R.id.tvBannerImageText)
    TextView mTvBannerImageText;
    @BindView(R.id.ivBannerVideo)
    ImageView mIvBannerVideo;
    @BindView(R.id.layoutProductImage)
    RelativeLayout mLayoutProductImage;
    @BindView(R.id.flashSaleLabel)
    FlashSaleLabel mFlashSaleLabel;
    @BindView(R.id.tvLikeBuyTime)
    TextView mTvLikeBuyTime;
    @BindView(R.id.tvTagTitle)
    TextView mTvTagTitle;
    @BindView(R.id.tvDesc)
    TextView mTvDesc;
    @BindView(R.id.layoutPrice)
    RelativeLayout mLayoutPrice;
    @BindView(R.id.layoutVipInfo)
    RelativeLayout mLayoutVipInfo;
    @BindView(R.id.tvVipPrice)
    TextView mTvVipPrice;
    @BindView(R.id.tvVipJoin)
    TextView mTvVipJoin;
    @BindView(R.id.tvLikeBuy)
    TextView mTvLikeBuy;
    @BindView(R.id.tvLikeBuyIng)
    LinearLayout mTvLikeBuyIng;
    @BindView(R.id.tvRetailPrice)
    TextView mTvRetailPrice;
    @BindView(R.id.tvMarketPriceText)
    TextView mTarketPriceText;
    @BindView(R.id.tvDiscountMoney)
    TextView mTvDiscountMoney;
    @BindView(R.id.tvSkuInfo)
    TextView mTvSkuInfo;
    @BindView(R.id.tvProductAuth1)
    TextView mTvProductAuth1;
    @BindView(R.id.ivProductAuth1)
    SimpleDraweeView mIvProductAuth1;
    @BindView(R.id.tvProductAuth2)
    TextView mTvProductAuth2;
    @BindView(R.id.ivProductAuth2)
    SimpleDraweeView mIvProductAuth2;
    @BindView(R.id.tvProductAuth3)
    TextView mTvProductAuth3;
    @BindView(R.id.ivProductAuth3)
    SimpleDraweeView mIvProductAuth3;
    @BindView(R.id.tvSales)
    TextView mTvSales;
    @BindView(R.id.tvExpress)
    TextView mTvExpress;
    @BindView(R.id.tvRegion)
    TextView mTvRegion;
    @BindView(R.id.storeCard)
    StoreCard mStoreCard;
    @BindView(R.id.tvPicText)
    TextView mTvPicText;
    @BindView(R.id.webview)
    WebView mWebview;
    @BindView(R.id.tvCountry)
    TextView mTvCountry;
    @BindView(R.id.ivCountry)
    SimpleDraweeView mIvCountry;
    @BindView(R.id.tvBottomGreyText)
    TextView mTvBottomGreyText;
    @BindView(R.id.tvNoGroupPrice)
    TextView mTvNoGroupPrice;
    @BindView(R.id.tvStartGroupPrice)
    TextView mTvStartGroupPrice;
    @BindView(R.id.addToCartBtn)
    TextView mAddToCartBtn;
    @BindView(R.id.buyNowBtn)
    TextView mBuyNowBtn;
    @BindView(R.id.layoutRoot)
    LinearLayout layoutRoot;
    @BindView(R.id.ivBack)
    ImageView mIvBack;
    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.layoutTitle)
    FrameLayout mLayoutTitle;
    @BindView(R.id.scrollView)
    ListeningScrollView mScrollView;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.commentRecyclerView)
    RecyclerView mCommentRecyclerView;
    @BindView(R.id.layoutComent)
    LinearLayout mLayoutComent;
    @BindView(R.id.cartBtn)
    TextView mCartBtn;
    @BindView(R.id.favBtn)
    TextView mFavBtn;
    @BindView(R.id.serviceBtn)
    TextView mServiceBtn;
    @BindView(R.id.cartBtnBadgeTv)
    TextView mTvcartBtnBadge;
    @BindView(R.id.cartBtnLayout)
    FrameLayout mCartBtnLayout;
    @BindView(R.id.bottomLayout)
    LinearLayout mBottomLayout;
    @BindView(R.id.tvBargainTime)
    TextView mTvBargainTime;
    @BindView(R.id.tvBargainStart)
    TextView mTvBargainStart;
    @BindView(R.id.tvGroupReturnPrice)
    TextView mTvGroupReturnPrice;
    @BindView(R.id.ivCommentAvatar)
    SimpleDraweeView mIvCommentAvatar;
    @BindView(R.id.tvCommentName)
    TextView mTvCommentName;
    @BindView(R.id.tvCommentContent)
    TextView mTvCommentContent;
    @BindView(R.id.tvCommentDate)
    TextView mTvCommentDate;
    @BindViews({R.id.ivComment1, R.id.ivComment2, R.id.ivComment3, R.id.ivComment4})
    List<SimpleDraweeView> mIvComments;
    @BindView(R.id.tvCommentAll)
    TextView mTvCommentAll;
    @BindView(R.id.tvCommentCount)
    TextView mTvCommentCount;
    @BindView(R.id.layoutNoGroup)
    LinearLayout mLayoutNoGroup;
    @BindView(R.id.tvGroupNo)
    TextView mTvGroupNo;
    @BindView(R.id.layoutStartGroup)
    LinearLayout mLayoutStartGroup;
    @BindView(R.id.layoutGroup)
    LinearLayout mLayoutGroup;
    @BindView(R.id.layoutGroupLineView)
    View mLayoutGroupLineView;
    @BindView(R.id.tvGroupTip)
    TextView mTvGroupTip;
    @BindView(R.id.couponLayout)
    LinearLayout mLayoutCoupon;
    @BindView(R.id.layoutCouponTag)
    FlowLayout mLayoutCouponTag;
    @BindView(R.id.layoutSkuInfo)
    LinearLayout mLayoutSkuInfo;
    @BindView(R.id.layoutSkuInfoSpace)
    View mLayoutSkuInfoSpace;
    @BindView(R.id.productAuthLayout)
    LinearLayout mProductAuthLayout;
    @BindView(R.id.layoutActivity)
    LinearLayout mLayoutActivity;
    @BindView(R.id.rvActivity)
    RecyclerView mRvActivity;
    @BindView(R.id.layoutAdTop)
    LinearLayout mLayoutAdTop;
    @BindView(R.id.layoutAdBottom)
    LinearLayout mLayoutAdBottom;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.layoutShopAdminStatus)
    LinearLayout mLayoutShopAdminStatus;
    @BindView(R.id.layoutShopAdmin)
    LinearLayout mLayoutShopAdmin;
    @BindView(R.id.ivEditProduct)
    ImageView mIvEditProduct;
    @BindView(R.id.tvBargainNoStart)
    TextView mTvBargainNoStart;
    @BindView(R.id.layoutGroupReturn)
    LinearLayout mLayoutGroupReturn;
    @BindView(R.id.ivStatus)
    ImageView mIvStatus;
    @BindView(R.id.tvBargainIng)
    LinearLayout mTvBargainIng;
    @BindView(R.id.ivShow)
    ImageView mIvShow;
    @BindView(R.id.ivRemmends)
    ImageView mIvRemmends;
    @BindView(R.id.ivEdit)
    ImageView mIvEdit;
    @BindView(R.id.shareBtn)
    ImageView mShareBtn;
    @BindView(R.id.qrCodeBtn)
    ImageView mQrCodeBtn;
    @BindView(R.id.bottomLine)
    View mBottomLine;
    /**
     * Footprint dialog, created the first time showViewHistoryDialog needs it and reused after
     * that.
     */
    private ZujiDialog mDialog;
    private CouponBottomDialog mCouponBottomDialog;
    /**
     * Cached browsing history. It stays null until getViewHistoryData succeeds. Pull-to-refresh
     * shows the dialog from this cache when it is non-empty and fetches the history otherwise.
     */
    private List<SkuInfo> mViewHistoryDatas;
    /**
     * Each service proxy is created once per activity instance, at field initialisation, before
     * onCreate runs.
     */
    private ICollectService mCollectService = ServiceManager.getInstance().createService(ICollectService.class);
    private IProductService mProductService = ServiceManager.getInstance().createService(IProductService.class);
    private IPageService mPageService = ServiceManager.getInstance().createService(IPageService.class);
    private ICouponService mCouponService = ServiceManager.getInstance().createService(ICouponService.class);
    /**
     * SKU id from the intent. Selecting another SKU in the dialog replaces mSkuInfo but not this
     * id, so every getSkuData(mSkuId, …) reload and getBargainInfo still use the SKU the page was
     * opened with.
     */
    private String mSkuId;
    /**
     * Currently shown SKU. getSkuData sets it, SkuDialogSelectLietener.onSelectSku replaces it,
     * and getProductInfoById overwrites its properties text.
     */
    private SkuInfo mSkuInfo;
    //拼团列表
    private List<SkuInfo.GroupSkuInfoEntity> mGroupSkuInfoList;
    /**
     * Product (SPU) of the current SKU. It stays null until getProductInfoById succeeds, and most
     * click handlers refuse to act while it is null.
     */
    private Product mProduct;
    /**
     * Most recently created selector dialog. The cartAmountUpdate and createOrderSuccess events
     * dismiss it.
     */
    private SkuSelectorDialog mSkuSelectorDialog;
    /**
     * Login user captured once in initView. shopAdmin and the admin-control visibility in initView
     * read this snapshot rather than the session.
     */
    private User mUser;
    //商家是否可以编辑商品
    private boolean mIsShopAdmin;
    /**
     * Shop-level SKU passed in the intent, which can be null. The shop-admin toggles read it to
     * build requests, and the updateShopSkuSuccess handler writes the flipped flags back into it.
     */
    private ShopSku mShopSku;
    private ShopProductEditDialog mShopProductEditDialog;
    //是否编辑商品成功
    private boolean mIsEditShopSkuSuccess;
    /**
     * When true, the SKU and product come from the master endpoints, coupons are skipped, and a
     * successful shop update or delete closes the page.
     */
    private boolean mIsOpen;
    private ShopProductInfoEditDialog mShopProductInfoEditDialog;
    private int mShopAdminType;//0编辑，1上下架，2显示隐藏，3推荐
    /**
     * Named values for the mShopAdminType codes listed in the comment above.
     */
    private final int EDIT = 0;
    private final int STATUS = 1;
    private final int SHOW = 2;
    private final int RECOMMENDS = 3;
    /**
     * Page id from the intent. It is copied onto mShopSku and passed to ShopManage and the
     * info-edit dialog.
     */
    private String mPageId;
    /**
     * Share quota used by SKUs whose extType is 5. shareQuantity minus useQuantity is the number
     * still usable; for example, 5 − 3 leaves 2.
     */
    private ShareElmentInfoModel mShareElmentInfoModel;
    /**
     * Bargain data. It is null until getBargainInfo or the selector's bargain callback provides
     * it. While it is set, the title and tags come from it instead of from the SKU.
     */
    private BargainProduct mBargainProduct;
    /**
     * The single countdown driving the like-buy or bargain remaining-time text. setExpiresTime
     * replaces it and onDestroy cancels it.
     */
    private AdvancedCountdownTimer mCountdownTimer;
    /**
     * Coupons for the product. They are stored only when the response list is non-empty, and
     * onReceviceCoupon does nothing while this is null.
     */
    private List<Coupon> mCouponList;
    /**
     * Set by the sticky MsgInstant event with action 2. instantBuy checks it once the product has
     * loaded, to start a purchase automatically.
     */
    private boolean mInstantBuy = false;

    /**
     * Lifecycle order matters. Views must be bound before anything touches them. The subscriber is
     * registered before the intent is read. initView needs the intent flags and sets mUser before
     * initData starts the requests.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_product_detail);
        ButterKnife.bind(this);
        // Registering on the main thread delivers any pending sticky MsgInstant right away, so
        // mInstantBuy is already set when the product response later reaches instantBuy.
        EventBus.getDefault().register(this);
        // When the SKU id is empty this calls finish(), but onCreate still goes on into initView
        // and initData afterwards.
        getIntentData();
        initView();
        initData();
    }

    /**
     * Runs on every return to the foreground. It clears any loading indicator left by a started
     * screen, resumes video and WebView, and re-requests the share quota so the extType 5
     * remaining count is read fresh.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void onResume() {
        super.onResume();
        ToastUtil.hideLoading();
        GSYVideoManager.onResume();
        // Does nothing until mSkuInfo has loaded. getSkuData calls it again once the SKU arrives.
        getShareInfo();
        webViewPause("onResume");
    }

    /**
     * 通过反射调用WebView的同名方法
     *
     * @param methodName 方法名
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void webViewPause(String methodName) {
        // Looks up a public no-argument method with this name on the WebView's runtime class and
        // invokes it. If the lookup or the call fails, the stack trace is printed and the
        // lifecycle step goes on.
        try {
            Method method = mWebview.getClass().getMethod(methodName);
            method.invoke(mWebview, (Object[]) null);
        } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

    /**
     * Pauses the video manager and the WebView, mirroring the resume calls in onResume.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
        webViewPause("onPause");
    }

    /**
     * Unregisters from EventBus so no event reaches a destroyed activity. It also releases players
     * and stops the countdown so onTick no longer writes to the views.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        GSYVideoManager.releaseAllVideos();
        if (mCountdownTimer != null){
            mCountdownTimer.cancel();
        }
    }

    /**
     * Starts the data chain from the SKU request. It records the view and preloads browsing
     * history only for a logged-in user. It also asks for the cart amount; only the
     * cartAmountUpdate event in getMsg changes the badge.
     */
    private void initData() {
        getSkuData(mSkuId, false);
        addViewRecord();
        if (mUser != null) {
            getViewHistoryData(false);
        }
        CartManager.getAmount();
    }

    /**
     * 请求分享的接口
     */
    private void getShareInfo() {
        // The share quota belongs to a user, so nothing is requested without a login.
        if (SessionUtil.getInstance().getLoginUser() == null) {
            return;
        }
        // Only SKUs whose extType is 5 use the quota. Before the SKU has loaded the condition is
        // false, so the call from onResume during startup does nothing.
        if (mSkuInfo != null && mSkuInfo.extType == 5) {
            APIManager.startRequest(mPageService.getShareInfo(), new BaseRequestListener<ShareElmentInfoModel>() {
                @Override
                public void onSuccess(ShareElmentInfoModel shareElmentInfoModel) {
                    super.onSuccess(shareElmentInfoModel);
                    mShareElmentInfoModel = shareElmentInfoModel;
                    // The bottom bar depends on the quota: getBottomGreyText shows its used-up
                    // text once the remaining count is ≤ 0. The bar is therefore rebuilt whenever
                    // fresh quota arrives.
                    if (mSkuInfo != null) {
                        setBottomViews();
                    }
                }
            });
        }
    }

    /**
     * Records the page view only when someone is logged in. After a login, the loginSuccess event
     * repeats this with the new user id.
     */
    private void addViewRecord() {
        User user = SessionUtil.getInstance().getLoginUser();
        if (user != null) {
            ProductService.addViewRecord(user.id, mSkuId);
        }
    }

    private void getShop() {
        // Requires a logged-in user with a shopId. It is only called from the loginSuccess event.
        // The returned Shop is ignored: success simply reloads the SKU.
        String shopId = SessionUtil.getInstance().getLoginUser().shopId;
        APIManager.startRequest(mPageService.getShopInfo(shopId), new BaseRequestListener<Shop>() {
            @Override
            public void onSuccess(Shop shop) {
                getSkuData(mSkuId, true);
            }
        });
    }

    /**
     * Picks the endpoint from the intent flags. mIsOpen uses the master SKU detail; shop-admin
     * mode uses the shop SKU detail for MyApplication.SHOP's shopId; otherwise the plain SKU
     * lookup is used. On success the rest of the page is loaded from the SKU.
     */
    private void getSkuData(String skuId, boolean isNeedReLog) {
        APIManager.startRequest(
                mIsOpen ? mProductService.getMasterSkuDetail(skuId)
                        : mIsShopAdmin ? mProductService.getShopSkuDetail(skuId, MyApplication.SHOP.shopId)
                        : mProductService.getSkuById(skuId, MyApplication.SHOP.shopId),
                new BaseRequestListener<SkuInfo>(this) {
                    @Override
                    public void onSuccess(SkuInfo skuInfo) {
                        mSkuInfo = skuInfo;
                        // Set only after a successful edit in mode 0 (see getMsg). The refreshed
                        // prices are copied into mShopSku so the edit dialog shows the new values
                        // next time, and the flag is cleared so later reloads leave mShopSku
                        // alone.
                        if (mIsEditShopSkuSuccess) {
                            mIsEditShopSkuSuccess = false;
                            mShopSku.distributionProfit = skuInfo.distributionProfit;
                            mShopSku.discountMoney = skuInfo.discountMoney;
                            mShopSku.retailPrice = skuInfo.retailPrice;
                        }
                        // The next five requests are independent, all keyed by productId, and
                        // finish in any order. Each one redraws only its own section or goes
                        // through the null-guarded setters.
                        getProductInfoById(mSkuInfo.productId);
                        getProductCoupon(mSkuInfo.productId);
                        getProductComment(mSkuInfo.productId);
                        getShareInfo();
                        getAdData();
                        // Runs before the product arrives on the first load, so its setInstantView
                        // call returns early. On a reload the previous mProduct is still set, and
                        // the full view is drawn straight away.
                        setSkuViews();
                    }

                    @Override
                    public void onError(Throwable e) {
                        WJDialog dialog = new WJDialog(NewProductDetailActivity.this);
                        dialog.show();
                        dialog.setContentText(e.getMessage());
                        dialog.hideCancelBtn();
                        dialog.setConfirmTextColor(R.color.red);
                        dialog.setOnConfirmListener(v -> {
                            dialog.dismiss();
                            finish();
                        });
                    }
                });
    }

    /**
     * Both ad containers are cleared first, so a reload replaces the ads instead of adding a
     * second copy. Recommendation pagers are added before image ads, so pagers come first in each
     * container.
     */
    private void getAdData() {
        APIManager.startRequest(mProductService.getAdData(mSkuInfo.productId), new BaseRequestListener<ProductAdModel>() {
            @Override
            public void onSuccess(ProductAdModel productAdModel) {
                mLayoutAdTop.removeAllViews();
                mLayoutAdBottom.removeAllViews();
                for (ProductAdModel.RecommendEntity entity : productAdModel.recommend) {
                    addVpAdView(entity);
                }
                for (ProductAdModel.AdvertisementEntity entity : productAdModel.advertisement) {
                    addImageAdView(entity);
                }
            }
        });

    }



    /**
     * pageStatus 0 puts the ad in the top container and 1 in the bottom one. Any other value puts
     * it in both, using a second view instance because one View can have only one parent.
     * (int)(Math.random()*10000)+1 yields a value from 1 to 10000.
     */
    private void addImageAdView(ProductAdModel.AdvertisementEntity entity) {
        ProductAdImgView view = new ProductAdImgView(this, (int) (Math.random() * 10000) + 1);
        if (entity.pageStatus == 0) {
            this.mLayoutAdTop.addView(view);
        } else if (entity.pageStatus == 1) {
            this.mLayoutAdBottom.addView(view);
        } else {
            ProductAdImgView bottomView = new ProductAdImgView(this, (int) (Math.random() * 10000) + 1);
            this.mLayoutAdTop.addView(view);
            this.mLayoutAdBottom.addView(bottomView);
            bottomView.setData(entity);
        }
        // Fills the primary view after it has been attached. In the "both" case the bottom copy is
        // filled separately above.
        view.setData(entity);
    }

    /**
     * Same top/bottom/both placement as addImageAdView, but for pager ads. These are filled with
     * the fragment manager before being added.
     */
    private void addVpAdView(ProductAdModel.RecommendEntity entity) {
        ProductAdVpView view = new ProductAdVpView(this, (int) (Math.random() * 10000) + 1);
        view.setData(entity, getSupportFragmentManager());
        if (entity.pageStatus == 0) {
            this.mLayoutAdTop.addView(view);
        } else if (entity.pageStatus == 1) {
            this.mLayoutAdBottom.addView(view);
        } else {
            ProductAdVpView bottomView = new ProductAdVpView(this, (int) (Math.random() * 10000) + 1);
            bottomView.setData(entity, getSupportFragmentManager());
            this.mLayoutAdTop.addView(view);
            this.mLayoutAdBottom.addView(bottomView);
        }
    }

    /**
     * Requests page 1 with a page size of 3. The first comment fills the summary block, and the
     * whole page also goes into the comment list.
     */
    private void getProductComment(String productId) {
        APIManager.startRequest(mProductService.getProductComment(MyApplication.SHOP.shopId, productId, 1, 3),
                new BaseRequestListener<PaginationEntity<ProductComment, Object>>(this) {
                    @Override
                    public void onSuccess(PaginationEntity<ProductComment, Object> pagination) {
                        // When there are no comments, the section's visibility is left unchanged
                        // and nothing below runs.
                        if (pagination.total <= 0 || pagination.list.size() == 0) {
                            return;
                        }
                        mLayoutComent.setVisibility(View.VISIBLE);
                        mTvCommentCount.setText("评价（" + pagination.total + "）");
                        ProductComment productComment = pagination.list.get(0);
                        mTvCommentName.setText(productComment.nickName);
                        mTvCommentContent.setText(productComment.content);
                        mTvCommentDate.setText(productComment.properties);
                        // All four thumbnails are hidden first, so a comment with fewer images
                        // does not leave stale ones visible after a reload.
                        for (SimpleDraweeView iv : mIvComments) {
                            iv.setVisibility(View.GONE);
                        }
                        final ArrayList<String> images = new ArrayList<>();
                        // Copies at most four image URLs, because only four thumbnail views are
                        // bound. For example, a comment with 6 images shows the first 4, and the
                        // preview holds only those 4.
                        for (int i = 0; i < productComment.images.size() && i < 4; i++) {
                            images.add(productComment.images.get(i));
                        }
                        for (int i = 0; i < images.size(); i++) {
                            FrescoUtil.setImageSmall(mIvComments.get(i), images.get(i));
                            mIvComments.get(i).setVisibility(View.VISIBLE);
                            // finalI gives the lambda a fixed copy of the loop index, so each
                            // thumbnail opens the preview at its own position.
                            int finalI = i;
                            mIvComments.get(i).setOnClickListener(v -> {
                                ImageUtil.previewImage(NewProductDetailActivity.this, images, finalI, false);
                            });
                        }
                        FrescoUtil.setImageSmall(mIvCommentAvatar, pagination.list.get(0).headImage);
                        LinearLayout layoutStar = findViewById(R.id.starLayout);
                        List<ImageView> ivStar = Arrays.asList(
                                layoutStar.findViewById(R.id.star0Iv),
                                layoutStar.findViewById(R.id.star1Iv),
                                layoutStar.findViewById(R.id.star2Iv),
                                layoutStar.findViewById(R.id.star3Iv),
                                layoutStar.findViewById(R.id.star4Iv)
                        );
                        // Stars are selected from descScore / 10 with integer division. For
                        // example, 50 selects all 5 stars and 35 selects 3.
                        for (int i = 0; i < productComment.descScore / 10; i++) {
                            ivStar.get(i).setSelected(true);
                        }
                        mCommentRecyclerView.setLayoutManager(new LinearLayoutManager(NewProductDetailActivity.this));
                        ProductCommentAdapter adapter = new ProductCommentAdapter(pagination.list);
                        adapter.setProductDetail(true);
                        mCommentRecyclerView.setAdapter(adapter);
                        // The divider is added only when none exists, so reloads do not stack
                        // dividers.
                        if (mCommentRecyclerView.getItemDecorationCount() == 0) {
                            mCommentRecyclerView.addItemDecoration(new ListDividerDecoration(NewProductDetailActivity.this));
                        }
                    }
                }
        );
    }

    private void getProductCoupon(String productId) {
        // Products in master (isOpen) mode show no coupons, so no request is made.
        if (mIsOpen) {
            return;
        }

        APIManager.startRequest(mCouponService.getProductCouponList(MyApplication.SHOP.shopId, productId), new BaseRequestListener<List<Coupon>>(this) {
            @Override
            public void onSuccess(List<Coupon> couponList) {
                if (couponList.size() > 0) {
                    mCouponList = couponList;
                    mLayoutCoupon.setVisibility(View.VISIBLE);
                    mLayoutSkuInfoSpace.setVisibility(View.VISIBLE);
                    mLayoutCouponTag.removeAllViews();
                    //一行可以展示的最多文字数
                    int showCount = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(80)) / (SizeUtils.dp2px(14));
                    //展示的文字数量
                    for (Coupon coupon : mCouponList) {
                        // Each title's length is subtracted before its tag is added. A title that
                        // brings the budget to zero or below is not shown, and the loop stops
                        // there. With a budget of 20 and titles of 8, 8 and 6 characters, 12 and
                        // then 4 remain, so two tags are shown.
                        showCount -= coupon.title.length();
                        if (showCount <= 0) {
                            break;
                        }
                        TextView textView = new TextView(NewProductDetailActivity.this);
                        textView.setGravity(Gravity.CENTER);
                        textView.setText(coupon.title);
                        textView.setTextSize(13);
                        textView.setSingleLine(true);
                        textView.setTextColor(Color.WHITE);
                        textView.setBackgroundResource(R.drawable.ic_product_coupon);
                        FlowLayout.LayoutParams layoutParams = new FlowLayout.LayoutParams(FlowLayout.LayoutParams.WRAP_CONTENT, FlowLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams.setMargins(0, 0, SizeUtils.dp2px(5), 0);
                        textView.setLayoutParams(layoutParams);
                        mLayoutCouponTag.addView(textView);
                    }
                } else {
                    // An empty list hides the coupon row. mCouponList keeps whatever it held
                    // before.
                    mLayoutCoupon.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                // A failed request also hides the coupon row.
                mLayoutCoupon.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Asks for the bargain activity of this product using the intent's SKU id. The result changes
     * both the bottom bar and the price label, so both are redrawn.
     */
    private void getBargainInfo(String activityId) {
        APIManager.startRequest(mProductService.getActivityByProduct(activityId, mSkuId), new BaseRequestListener<BargainProduct>(this) {
            @Override
            public void onSuccess(BargainProduct bargainProduct) {
                mBargainProduct = bargainProduct;
                setBottomViews();
                setInstantView();
            }
        });
    }

    private void getProductInfoById(String productId) {
        // Uses the master SPU endpoint in isOpen mode and the shop-scoped product detail
        // otherwise, which matches the SKU endpoint choice in getSkuData.
        APIManager.startRequest(mIsOpen ? mProductService.getMasterSpuDetail(productId) : mProductService.getDetailById(productId, MyApplication.SHOP.shopId), new BaseRequestListener<Product>(this) {

            @Override
            public void onSuccess(Product product) {
                mProduct = product;
                // Replaces the SKU's property text with the name of the product's first property,
                // which assumes at least one property exists.
                mSkuInfo.properties = mProduct.properties.get(0).name;
                // Order matters. The banner needs mSkuInfo images. setProductView then configures
                // the flash-sale label through setInstantView, and only after that can instantBuy
                // ask the label whether a sale is running.
                setVideoViewPager();
                setProductView();
                instantBuy();
                // Only one follow-up runs. Group products fetch group prices and open groups;
                // extType 8 products get the like-buy layout; bargain products fetch bargain data.
                if (mProduct.isGroup()) {
                    getSkuBuyNum(mProduct.activity.activityId);
                    getGroupBuyList(mProduct.activity.activityId, mProduct.productId);
                } else if (mProduct.extType == 8) {
                    setLikeBuyView();
                } else if (mProduct.isBargain()) {
                    getBargainInfo(mProduct.activity.activityId);
                }
            }
        });
    }


    /**
     * Fetches the group price options for this activity and SKU in the current shop, then hands
     * them to setGroupSkuInfoList.
     */
    private void getSkuBuyNum(String activityId) {
        APIManager.startRequest(mProductService.getGroupBuySkuPrice(MyApplication.SHOP.shopId, activityId, mSkuId), new BaseRequestListener<List<SkuInfo.GroupSkuInfoEntity>>() {
            @Override
            public void onSuccess(List<SkuInfo.GroupSkuInfoEntity> groupSkuInfoList) {
                super.onSuccess(groupSkuInfoList);
                setGroupSkuInfoList(groupSkuInfoList);
            }
        });

    }

    /**
     * The shared entry point for group prices, used both after loading and after a dialog
     * selection. The price label is redrawn from the new list.
     */
    private void setGroupSkuInfoList(List<SkuInfo.GroupSkuInfoEntity> groupSkuInfoList) {
        mGroupSkuInfoList = groupSkuInfoList;
        setInstantView();
    }


    private void getGroupBuyList(String activityId, String productId) {
        // The last argument, 3, asks for at most three open groups. setGroupView shows no more
        // than three anyway.
        APIManager.startRequest(mProductService.getGroupBuyList(MyApplication.SHOP.shopId, activityId, productId, 3),
                new BaseRequestListener<List<Product.GroupExtEntity.ActivityInfoListEntity>>(this) {
                    @Override
                    public void onSuccess(List<Product.GroupExtEntity.ActivityInfoListEntity> datas) {
                        setGroupView(datas);
                    }
                });
    }

    /**
     * Like-buy layout. The price shows the market value as "价值…元" in a larger size, and the
     * market-price and SKU rows are hidden. The bottom text is then chosen from
     * memberCollectStatus and the activity dates.
     */
    private void setLikeBuyView() {
        mTvRetailPrice.setText("价值" + MoneyUtil.centToYuanStrNoZero(mSkuInfo.marketPrice) + "元");
        mTvRetailPrice.setTextSize(18);
        mTarketPriceText.setVisibility(View.GONE);
        mTvSkuInfo.setVisibility(View.GONE);
        if (mProduct.collectLikeInfo.memberCollectStatus == 0) {//集赞未开始
            //对比时间，分为活动已结束跟即将开始
            if (mProduct.collectLikeInfo.activity != null && mProduct.collectLikeInfo.activity.status != 0) {
                Date startTime = TimeUtils.string2Date(mProduct.collectLikeInfo.activity.startDate);
                Date endTime = TimeUtils.string2Date(mProduct.collectLikeInfo.activity.endDate);
                Date nowTime = new Date();
                if (nowTime.after(endTime)) {//活动已结束
                    mTvBottomGreyText.setText("已结束");
                    mTvBottomGreyText.setVisibility(View.VISIBLE);
                    mTvLikeBuy.setVisibility(View.GONE);
                } else if (nowTime.before(startTime)) {//活动即将开始的显示
                    mTvBottomGreyText.setText("即将开始");
                    mTvBottomGreyText.setVisibility(View.VISIBLE);
                    mTvLikeBuy.setVisibility(View.GONE);
                }
            } else {
                // A missing activity or one with status 0 is shown as ended.
                mTvBottomGreyText.setText("已结束");
                mTvBottomGreyText.setVisibility(View.VISIBLE);
                mTvLikeBuy.setVisibility(View.GONE);
            }
        } else if (mProduct.collectLikeInfo.memberCollectStatus == 1) {//集赞进行中，显示活动倒计时
            mTvLikeBuy.setVisibility(View.GONE);
            mTvLikeBuyIng.setVisibility(View.VISIBLE);
            mTvLikeBuyTime.setVisibility(View.VISIBLE);
            setExpiresTime();

        }
    }

    /**
     * Counts down to mProduct.activity.endDate, ticking once a second. Any earlier timer is
     * cancelled first, so only one ever updates the text. Both the like-buy view and the
     * in-progress bargain bar call this.
     */
    private void setExpiresTime() {

        long diff = TimeUtils.string2Millis(mProduct.activity.endDate) - TimeUtils.getNowTimeMills();
        if (mCountdownTimer != null) {
            mCountdownTimer.cancel();
        }
        mCountdownTimer = new AdvancedCountdownTimer(diff, 1000) {
            @Override
            public void onTick(long millisUntilFinished, int percent) {
                // Days are folded back into hours, so the hour field can go past 24. For example,
                // 90061 s gives hour 25, day 1, hhh 1 + 24 = 25, mmm 1 and sss 1, shown as
                // "25:01:01".
                long time = millisUntilFinished / 1000;
                long hour = time / 3600;
                long day = (hour / 24);
                long hhh = hour % 24;
                long mmm = time / 60 % 60;
                long sss = time % 60;
                hhh = day > 0 ? hhh + day * 24 : hhh;
                String hh = String.format(Locale.getDefault(), "%02d", hhh);
                String mm = String.format(Locale.getDefault(), "%02d", mmm);
                String ss = String.format(Locale.getDefault(), "%02d", sss);
                // The same tick serves both uses: extType 8 writes the like-buy text, and anything
                // else writes the bargain text.
                if (mProduct.extType == 8) {
                    mTvLikeBuyTime.setText("距集赞结束仅剩 " + hh + ":" + mm + ":" + ss);
                } else {
                    mTvBargainTime.setText("距砍价结束仅剩 " + hh + ":" + mm + ":" + ss);
                }
            }

            @Override
            public void onFinish() {

            }
        };
        mCountdownTimer.start();
    }

    /**
     * Group layout. The SKU and VIP rows are hidden. Up to three open groups are listed as
     * red-styled JoinGroupViews that carry the current product and SKU. The tip shows only when
     * the list is non-empty, and the container is cleared first so reloads do not duplicate
     * entries.
     */
    private void setGroupView(List<Product.GroupExtEntity.ActivityInfoListEntity> datas) {
        mTvSkuInfo.setVisibility(View.GONE);
        mLayoutVipInfo.setVisibility(View.GONE);
        mLayoutGroupLineView.setVisibility(View.VISIBLE);
        mTvGroupTip.setVisibility(datas.size() > 0 ? View.VISIBLE : View.GONE);
        mLayoutGroup.removeAllViews();
        for (int i = 0; i < datas.size() && i < 3; i++) {
            Product.GroupExtEntity.ActivityInfoListEntity data = datas.get(i);
            JoinGroupView view = new JoinGroupView(this);
            view.setData(data);
            view.setProduct(mProduct);
            view.setSkuinfo(mSkuInfo);
            view.setRedMode();
            mLayoutGroup.addView(view);
        }
    }

    /**
     * Buys one unit right away when the flash-sale label reports an active sale and the sticky
     * MsgInstant flag was received. The flag stays set for the life of the activity, so every
     * product reload re-checks it.
     */
    private void instantBuy() {
        if (mFlashSaleLabel.isSale() && mInstantBuy) {
            CartManager.buyNow(this, mSkuInfo, 1);
        }
    }

    /*
     * 商品部分设置
     * */
    private void setProductView() {
        /*商品认证*/
        if (mProduct.auths == null || mProduct.auths.size() < 1) {
            mProductAuthLayout.setVisibility(View.GONE);
        } else {
            TextView[] textViews = new TextView[]{mTvProductAuth1, mTvProductAuth2, mTvProductAuth3};
            SimpleDraweeView[] ivs = new SimpleDraweeView[]{mIvProductAuth1, mIvProductAuth2, mIvProductAuth3};
            for (int i = 0; i < mProduct.auths.size() && i <= 2; i++) {
                ivs[i].setVisibility(View.VISIBLE);
                FrescoUtil.setImageSmall(ivs[i], mProduct.auths.get(i).icon);
                textViews[i].setVisibility(View.VISIBLE);
                textViews[i].setText(mProduct.auths.get(i).title);

            }
        }
        mTvSales.setText(String.format("销量：%d件", mProduct.saleCount));
        // The store card appears only when the store has a non-empty storeId. The express line is
        // set only when an express name exists, and the region falls back to an empty string when
        // there is no store.
        if (mProduct.store != null && !StringUtils.isEmpty(mProduct.store.storeId)) {
            mStoreCard.setVisibility(View.VISIBLE);
            mStoreCard.setStore(mProduct.store);
        }

        if (mProduct.store != null && !StringUtils.isEmpty(mProduct.store.expressName)) {
            mTvExpress.setText(String.format("快递：%s", mProduct.store.expressName));
        }

        mTvRegion.setText(mProduct.store != null ? mProduct.store.shipAddress : "");

        // Renders the product's rich content in the WebView and hides the picture-text header when
        // the content is empty.
        WebViewUtil.loadDataToWebView(mWebview, mProduct.content);
        mTvPicText.setVisibility(TextUtils.isEmpty(mProduct.content) ? View.GONE : View.VISIBLE);
        // Now that mProduct exists, the price label and bottom bar can be drawn; their null guards
        // skipped them before.
        setInstantView();
        setBottomViews();
        if (mProduct.country != null) {
            FrescoUtil.setImage(mIvCountry, mProduct.country.flag);
            mTvCountry.setText(mProduct.country.countryName);
        }
    }

    /**
     * Needs both the SKU and the product. It is called from several callbacks, and whichever
     * arrives second does the real drawing.
     */
    private void setInstantView() {
        if (mProduct == null || mSkuInfo == null) {
            return;
        }
        // The title and tags come from the bargain product when one is loaded, otherwise from the
        // SKU.
        TextViewUtil.setTagTitle(mTvTagTitle, mBargainProduct != null ? mBargainProduct.skuTitle : mSkuInfo.name, mBargainProduct != null ? mBargainProduct.tags : mSkuInfo.tags);
        // Bargain, instant, group and in-progress like-buy products replace the normal price row
        // with the flash-sale label. Anything else hides the label and shows the spacer in the
        // else branch.
        if (mProduct.isInstant() || mProduct.isGroup()
                || (mProduct.collectLikeInfo != null && mProduct.collectLikeInfo.memberCollectStatus == 1) || mProduct.isBargain()) {
            mFlashSaleLabel.setVisibility(View.VISIBLE);
            mLayoutPrice.setVisibility(View.GONE);
            // Defaults taken from the SKU. In the group case a default price option can override
            // them below.
            long sale = mSkuInfo.retailPrice;
            long returnPrice = mSkuInfo.discountMoney;
            int stock = mSkuInfo.stock;
            Date startTime = null;
            Date endTime = null;
            String groupInfo = null;
            // Bargain and instant use the activity's dates, while group and like-buy use the SKU's
            // dates. Bargain and group also hide the SKU row.
            if (mProduct.isBargain()) {
                startTime = TimeUtils.string2Date(mProduct.activity.startDate);
                endTime = TimeUtils.string2Date(mProduct.activity.endDate);
                mLayoutSkuInfo.setVisibility(View.GONE);
            } else if (mProduct.isInstant()) {
                startTime = TimeUtils.string2Date(mProduct.activity.startDate);
                endTime = TimeUtils.string2Date(mProduct.activity.endDate);
                groupInfo = "秒杀";

            } else if (mProduct.isGroup()) {
                mLayoutSkuInfo.setVisibility(View.GONE);
                startTime = TimeUtils.string2Date(mSkuInfo.startDate);
                endTime = TimeUtils.string2Date(mSkuInfo.endDate);
                groupInfo = "拼团・2人成团";
                if (mGroupSkuInfoList != null) {
                    // Starts from the default "2 people" text and takes the join count, group
                    // price and discount from the option whose defaultStatus is 1. If several
                    // options have that flag, the last one wins. For example, joinMemberNum 3
                    // turns the label into "拼团・3人成团".
                    for (SkuInfo.GroupSkuInfoEntity infoEntity : mGroupSkuInfoList) {
                        if (infoEntity.defaultStatus == 1) {
                            groupInfo = String.format("拼团・%s人成团", infoEntity.joinMemberNum);
                            sale = infoEntity.groupPrice;
                            returnPrice = infoEntity.discountMoney;
                            mTvStartGroupPrice.setText(MoneyUtil.centToYuan¥StrNoZero(sale));
                            mTvDiscountMoney.setText(String.format("补贴%s", MoneyUtil.centToYuanStrNoZero(infoEntity.discountMoney)));
                            mTvDiscountMoney.setVisibility(infoEntity.discountMoney > 0 ? View.VISIBLE : View.GONE);
                        }
                    }

                }
            } else if (mProduct.collectLikeInfo.memberCollectStatus == 1) {
                startTime = TimeUtils.string2Date(mSkuInfo.startDate);
                endTime = TimeUtils.string2Date(mSkuInfo.endDate);
            }
            // When the label's countdown ends, the bottom bar is recomputed so it can switch to
            // its time-based state, such as "已结束".
            mFlashSaleLabel.setOnFinishListener(new CountDown.OnFinishListener() {
                @Override
                public void onFinish() {
                    setBottomViews();
                }
            });

            // Group products pass the SKU status and the chosen group price. Other non-bargain
            // products pass the flash-sale status, or −1 without one, and the retail price.
            // Bargain products pass the end and start prices with zero discount and stock, but
            // only once mBargainProduct has loaded.
            if (mProduct.isGroup()) {
                mFlashSaleLabel.setData(mSkuInfo.status, MoneyUtil.centToYuan¥StrNoZero(sale), MoneyUtil.centToYuan¥StrNoZero(mSkuInfo.marketPrice), startTime, endTime, groupInfo, mProduct.isInstant(), returnPrice, stock, true);
            } else if (!mProduct.isBargain()) {
                mFlashSaleLabel.setData(mProduct.secondKillInfo != null ? mProduct.secondKillInfo.status : -1, MoneyUtil.centToYuan¥StrNoZero(mSkuInfo.retailPrice),
                        MoneyUtil.centToYuan¥StrNoZero(mSkuInfo.marketPrice),
                        startTime, endTime, groupInfo, mProduct.isInstant(), returnPrice, stock, true);
            } else if (mBargainProduct != null) {
                mFlashSaleLabel.setData(mProduct.secondKillInfo != null ? mProduct.secondKillInfo.status : -1,
                        MoneyUtil.centToYuan¥StrNoZero(mBargainProduct.endPrice),
                        MoneyUtil.centToYuan¥StrNoZero(mBargainProduct.startPrice), startTime, endTime,
                        groupInfo, mProduct.isInstant(), 0, 0, true);
            }
        } else {
            mFlashSaleLabel.setVisibility(View.GONE);
            mLayoutSkuInfoSpace.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds the bottom action bar from scratch. Every optional widget is hidden and the buy
     * button width reset to 110dp first, then one configuration is shown. Without the reset, an
     * earlier extType 5 widening or an earlier state's buttons would persist.
     */
    private void setBottomViews() {
        if (mSkuInfo == null || mProduct == null) {
            return;
        }
        mAddToCartBtn.setVisibility(View.GONE);
        mBuyNowBtn.setVisibility(View.GONE);
        mTvBottomGreyText.setVisibility(View.GONE);
        mLayoutNoGroup.setVisibility(View.GONE);
        mLayoutStartGroup.setVisibility(View.GONE);
        mBuyNowBtn.setWidth(SizeUtils.dp2px(110));
        mTvBargainNoStart.setVisibility(View.GONE);
        mTvBargainIng.setVisibility(View.GONE);
        mTvBargainStart.setVisibility(View.GONE);
        // A non-empty grey text always wins and replaces the action buttons. Only when it is empty
        // is the product kind used to choose buttons.
        String str = getBottomGreyText(false);
        if (StringUtils.isEmpty(str)) {
            if (mProduct.isBargain()) {
                Date now = new Date();
                Date activityStartTime = TimeUtils.string2Date(mProduct.activity.startDate);
                // A bargain that has not started shows the not-started text. collectStatus 1 or 2
                // shows the in-progress entry and starts the countdown. Any other state, including
                // bargain data that has not loaded yet, offers the start button.
                if (mProduct.isBargain() && now.getTime() < activityStartTime.getTime()) {
                    mTvBargainNoStart.setVisibility(View.VISIBLE);
                } else if (mBargainProduct != null && (mBargainProduct.collectStatus == 1 || mBargainProduct.collectStatus == 2)) {
                    mTvBargainIng.setVisibility(View.VISIBLE);
                    setExpiresTime();
                } else {
                    mTvBargainStart.setVisibility(View.VISIBLE);
                }
            } else if (mProduct.isInstant()) {
                    mBuyNowBtn.setText("立即抢购");
                    mAddToCartBtn.setVisibility(View.VISIBLE);
                    mBuyNowBtn.setVisibility(View.VISIBLE);
            } else if (mProduct.isGroup()) {//拼团的底部显示不一样
                mLayoutNoGroup.setVisibility(View.VISIBLE);
                mLayoutStartGroup.setVisibility(View.VISIBLE);
                mTvNoGroupPrice.setText(MoneyUtil.centToYuan¥StrNoZero(mSkuInfo.retailPrice));
                mTvRetailPrice.setText(MoneyUtil.centToYuan¥StrNoZero(mSkuInfo.getGroupPrice()));

            } else if (mSkuInfo.extType == 5) {
                // SKUs whose extType is 5 get a single buy button widened to 220dp through its
                // layout params.
                mBuyNowBtn.getLayoutParams().width = SizeUtils.dp2px(220);
                mBuyNowBtn.setVisibility(View.VISIBLE);
            } else if (mProduct.extType == 8) {
                mTvLikeBuy.setVisibility(View.VISIBLE);
            } else {
                mAddToCartBtn.setVisibility(View.VISIBLE);
                mBuyNowBtn.setVisibility(View.VISIBLE);
            }
        } else {
            mTvBottomGreyText.setText(str);
            mTvBottomGreyText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 底部置灰的文字
     *
     * @param isGroupSuccess 为true时拼团和集赞商品也计算置灰文字
     */
    public String getBottomGreyText(boolean isGroupSuccess) {
        if (mSkuInfo == null || mProduct == null) {
            return null;
        }
        // setBottomViews always passes false, so SKUs whose extType is 8 and group SKUs never get
        // grey text from it.
        if ((mSkuInfo.extType == 8 || mSkuInfo.isGroup()) && !isGroupSuccess) {
            return null;
        }
        // Falls back to the current time when the product has no activity.
        Date activityEndDate =  mProduct.activity != null ? TimeUtils.string2Date(mProduct.activity.endDate) : new Date();
        Date now = new Date();
        String str = null;
        if (mSkuInfo.status == 0 && !mProduct.isInstant() && !mProduct.isGroup()) {
            str = "已下架";
        } else if (isGroupSuccess && mProduct.isInstant() && (mSkuInfo.status == 0)) {
            str = "已下架";
        } else if ((mProduct.isInstant() || mProduct.isBargain()) && (now.getTime() > activityEndDate.getTime())) {
            str = "已结束";
        } else if (mSkuInfo.stock <= 0 && !mProduct.isBargain() && !mProduct.isInstant()) {
            str = "已抢光";
        } else if (mProduct.isInstant()) {
            if (!TextUtils.isEmpty(mProduct.activity.startDate) && TimeUtils.string2Millis(mProduct.activity.startDate) > TimeUtils.getNowTimeMills()) {
                str = "即将开抢";
            } else if (!TextUtils.isEmpty(mProduct.activity.endDate) && TimeUtils.getNowTimeMills() > TimeUtils.string2Millis(mProduct.activity.endDate)) {
                str = "已结束";
            }
        } else if (mSkuInfo.extType == 6) {
            // extType 6 needs a login first. After login, isCanBuy equal to 1 gives the
            // monthly-limit text.
            if (SessionUtil.getInstance().getLoginUser() == null) {
                str = "请登录查看";
            } else if (mSkuInfo.isCanBuy ==1){
                str = "本月购买次数已用完 ";
            }
        } else if (mSkuInfo.extType == 5) {
            if (SessionUtil.getInstance().getLoginUser() == null) {
                str = "请登录查看";
            } else if (mShareElmentInfoModel != null && (mShareElmentInfoModel.shareQuantity - mShareElmentInfoModel.useQuantity) <= 0) {
                str = "果壳数已用完";
            }
        }
        return str;
    }

    /**
     * Draws the SKU-dependent texts: description, properties, discount, retail and struck-through
     * market price, and favourite state. It then redraws like-buy (once the product is known), the
     * promotions list and the price label.
     */
    private void setSkuViews() {
        if (StringUtils.isEmpty(mSkuInfo.desc)) {
            mTvDesc.setVisibility(View.GONE);
        } else {
            mTvDesc.setText(mSkuInfo.desc);
        }
        mTvSkuInfo.setText(mSkuInfo.properties);
        mTvDiscountMoney.setText(String.format("补贴%s", MoneyUtil.centToYuanStrNoZero(mSkuInfo.discountMoney)));
        mTvDiscountMoney.setVisibility(mSkuInfo.discountMoney > 0 ? View.VISIBLE : View.GONE);
        mTvRetailPrice.setText(MoneyUtil.centToYuan¥StrNoZero(mSkuInfo.retailPrice));
        mTarketPriceText.setText(MoneyUtil.centToYuan¥StrNoZero(mSkuInfo.marketPrice));
        long salePrice = mSkuInfo.retailPrice;
        if (!mSkuInfo.isGroup()) {
            salePrice = mSkuInfo.getTypePrice(1);
        }
        mTvVipPrice.setVisibility(View.GONE);
        TextViewUtil.addThroughLine(mTarketPriceText);
        // The favourite button is selected when favStatus is 1; onMFavBtnClicked reads that state
        // to choose between adding and deleting.
        mFavBtn.setSelected(mSkuInfo.favStatus == 1);
        mSkuInfo.isShowVipView();
        mLayoutVipInfo.setVisibility(View.GONE);
        if (mProduct != null && mProduct.extType == 8) {
            setLikeBuyView();
        }
        setActivityView();
        setInstantView();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setActivityView() {

        ArrayList<ProductActivityModel> resultModels = getActivityMoodels(false);
        LogUtils.e("获取到促销活动数量" + resultModels.size());
        if (resultModels.size() > 0) {
            mLayoutActivity.setVisibility(View.VISIBLE);
            mRvActivity.setLayoutManager(new LinearLayoutManager(this));
            mRvActivity.getLayoutParams().height = SizeUtils.dp2px(23.5f * resultModels.size());
            ProductActivityAdapter adapter = new ProductActivityAdapter(resultModels,false);
            adapter.setSingLine(true);
            mRvActivity.setAdapter(adapter);
            if (mRvActivity.getItemDecorationCount() == 0){
                mRvActivity.addItemDecoration(new SpacesItemDecoration(SizeUtils.dp2px(5)));
            }
            //抬起手指时打开活动弹框
            mRvActivity.setOnTouchListener((v, event) -> {
                if(event.getAction() == MotionEvent.ACTION_UP){
                   layoutActivityClick();
                }
                // Returning true consumes every touch event, so only the ACTION_UP check above
                // reacts.
                return true;
            });

        } else {
            mLayoutActivity.setVisibility(View.GONE);
        }

    }



    /**
     * Builds promotion rows. A gift summary comes first when presents exist, followed by one row
     * per activity tag. Type 1 marks summary rows and type 2 the detail rows, which are added only
     * when showDetailActivity is true.
     */
    private ArrayList<ProductActivityModel> getActivityMoodels(boolean showDetailActivity) {
        ArrayList<ProductActivityModel> resultModels = new ArrayList<>();
        if (mSkuInfo.presents != null && mSkuInfo.presents.size() > 0) {
            //最上层显示赠品的汇总
            StringBuffer presentSb = new StringBuffer();
            for (Presents skuInfo : mSkuInfo.presents) {
                // Joins the gifts as "title*quantity; ". For example, two presents A×1 and B×2
                // give "A*1; B*2; ".
                presentSb.append(skuInfo.skuTitle).append("*").append(skuInfo.quantity).append("; ");
            }
            SkuInfo.ActivityTagEntity presentEntity = new SkuInfo.ActivityTagEntity();
            presentEntity.iconUrl = "https://static.mall.example/images/1544750950170.png";
            presentEntity.content = presentSb.toString();
            presentEntity.title = "赠品";
            // The gift summary uses a fixed icon and the title "赠品", and carries an empty activity
            // id.
            resultModels.add(new ProductActivityModel(1, presentEntity, presentEntity.type,""));
            if (showDetailActivity) {
                resultModels.add(new ProductActivityModel(2, mSkuInfo.presents, presentEntity.type,""));
            }
        }
        if (mSkuInfo.activityTag != null && mSkuInfo.activityTag.size() > 0) {
            for (SkuInfo.ActivityTagEntity activityTagEntity : mSkuInfo.activityTag) {
                // Each tag carries its config's activityId, or an empty string without a config. A
                // detail row is added only when that config lists products.
                resultModels.add(new ProductActivityModel(1, activityTagEntity, activityTagEntity.type, activityTagEntity.config != null ? activityTagEntity.config.activityId : ""));
                if (activityTagEntity.config != null && activityTagEntity.config.products != null && activityTagEntity.config.products.size() > 0 && showDetailActivity) {
                    resultModels.add(new ProductActivityModel(2, activityTagEntity.config.products, activityTagEntity.type, activityTagEntity.config.activityId));
                }
            }
        }
        return resultModels;
    }

    @SuppressLint("DefaultLocale")
    private void setVideoViewPager() {
        Product product = mProduct;
        if (mSkuInfo.images != null && mSkuInfo.images.size() > 0) {
            // The SKU's images, when present, replace the product's list; product is the same
            // object as mProduct, so mProduct changes too.
            product.images = mSkuInfo.images;
        }
        ProdutVideoViewPagerAdapter adapter = new ProdutVideoViewPagerAdapter(this, product);
        mViewPager.setAdapter(adapter);
        final boolean isShowVideo = !StringUtils.isEmpty(mProduct.mediaUrl);
        if (!isShowVideo) {
            mIvBannerVideo.setVisibility(View.GONE);
            mIvBannerImage.setVisibility(View.GONE);
            // Starts the counter at "1/n", using 1 as the total when the product has no image
            // list.
            mTvBannerImageText.setText(String.format("%d/%d", 1, product.images != null ? product.images.size() : 1));
            mTvBannerImageText.setVisibility(View.VISIBLE);
        } else {
            mTvBannerImageText.setVisibility(View.GONE);
        }
        mIvBannerVideo.setSelected(true);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Leaving the video page pauses playback.
                if (isShowVideo) {
                    if (i != 0) {
                        GSYVideoManager.onPause();
                    }
                }
                mIvBannerVideo.setSelected(i == 0 ? true : false);
                mIvBannerImage.setSelected(i != 0);
                if (i == 0 && isShowVideo) {
                    mTvBannerImageText.setVisibility(View.GONE);
                } else {
                    // Converts the page index to an image number. Without video, page 2 of 5
                    // images shows "3/5". With video, page 3 shows "3/n" because page 0 is the
                    // video.
                    int diff = isShowVideo ? 0 : 1;
                    mTvBannerImageText.setVisibility(View.VISIBLE);
                    mTvBannerImageText.setText(String.format("%d/%d", i + diff, product.images.size()));
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        mIvBannerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The image tab jumps to page 1, which is the first image when a video occupies
                // page 0.
                mViewPager.setCurrentItem(1);
            }
        });
        mIvBannerVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mViewPager.setCurrentItem(0);
            }
        });
    }

    /**
     * One-time view setup. Pull-to-refresh, the WebView, a square banner (height equal to screen
     * width), the fading title and the status bar are set up here. The shop-admin controls are
     * then chosen from the intent flags.
     */
    private void initView() {
        initPrtView();
        WebViewUtil.configWebView(mWebview);
        mLayoutProductImage.getLayoutParams().height = ScreenUtils.getScreenWidth();
        initTitleView();
        initStatusBar();
        mUser = SessionUtil.getInstance().getLoginUser();
        // In shop-admin mode the purchase bar is hidden entirely.
        mBottomLayout.setVisibility(mIsShopAdmin ? View.GONE : View.VISIBLE);
        if (mUser != null) {
            // Admin controls appear only for memberType 4. The edit set is shown for a shop admin
            // outside isOpen mode, and the status layout only in isOpen mode.
            mLayoutShopAdmin.setVisibility(mIsShopAdmin && !mIsOpen && mUser.memberType == 4 ? View.VISIBLE : View.GONE);
            mLayoutShopAdminStatus.setVisibility(mIsOpen && mUser.memberType == 4 ? View.VISIBLE : View.GONE);
            mIvEditProduct.setVisibility(mIsShopAdmin && !mIsOpen && mUser.memberType == 4 ? View.VISIBLE : View.GONE);
        }
        if (mShopSku != null) {
            // Each admin toggle is drawn selected when its ShopSku flag is 0. getMsg's flip logic
            // relies on this same mapping.
            mIvStatus.setSelected(mShopSku.status == 0);
            mIvShow.setSelected(mShopSku.isShow == 0);
            mIvRemmends.setSelected(mShopSku.isRecommend == 0);
        }
    }

    private void initStatusBar() {
        // From Lollipop on, the status bar is made translucent with dark icons, and the title bar
        // is padded by the status bar height so its contents sit below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            QMUIStatusBarHelper.translucent(this);
            QMUIStatusBarHelper.setStatusBarLightMode(this);
            int statusBarHeight = QMUIStatusBarHelper.getStatusbarHeight(this);
            mLayoutTitle.setPadding(0, statusBarHeight, 0, 0);
        }
    }

    private void initTitleView() {
        // The title fades in over the first 350dp of scrolling. Alpha is scrollY / baseHeight ×
        // 255, so halfway (175dp) gives 127; beyond 350dp it stays at 255. Negative overscroll is
        // clamped to 0.
        int baseHeight = SizeUtils.dp2px(350);
        mScrollView.setScrollYViewListener(scrollY -> {
            LogUtils.e("产品详情滑动" + scrollY);
            if (scrollY < 0) {
                scrollY = 0;
            }
            int alpha;
            if (baseHeight < scrollY) {
                alpha = 255;
            } else {
                alpha = (int) ((scrollY * 1.0f / baseHeight) * 255);
            }
            mTvTitle.setTextColor(Color.argb(alpha, 0x11, 0x11, 0x11));
            mLayoutTitle.setBackgroundColor(Color.argb(alpha, 0xFF, 0xFF, 0xFF));
        });
    }

    private void initPrtView() {
        // Pull-down does not reload the page; it opens the footprint dialog for a logged-in user.
        // Each branch ends the refresh animation after 100 ms.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                boolean result = UiUtils.checkUserLogin(NewProductDetailActivity.this);
                if (result) {
                    // Uses the cached history when it holds at least one item. Otherwise it
                    // fetches the history and shows it when the fetch succeeds.
                    if (mViewHistoryDatas != null && mViewHistoryDatas.size() >= 1) {
                        mRefreshLayout.finishRefresh(100);
                        showViewHistoryDialog(mViewHistoryDatas);
                    } else {
                        mRefreshLayout.finishRefresh(100);
                        getViewHistoryData(true);
                    }
                } else {
                    mRefreshLayout.finishRefresh(100);
                }
            }
        });
    }

    private void getViewHistoryData(boolean isShow) {
        // Stores the latest history. It opens the dialog only when the request came from a
        // pull-down, not when it was preloaded.
        APIManager.startRequest(mProductService.getViewHistory(), new BaseRequestListener<ViewHistory>() {
            @Override
            public void onSuccess(ViewHistory viewHistory) {
                super.onSuccess(viewHistory);
                mViewHistoryDatas = viewHistory.datas;
                if (isShow) {
                    showViewHistoryDialog(mViewHistoryDatas);
                }
            }
        });
    }

    private void showViewHistoryDialog(List<SkuInfo> skuInfoList) {
        // Shows nothing for a null or empty history. The title always starts at page 1 of the list
        // size; for example, 7 items give "我的足迹 (1/7)".
        if (skuInfoList == null || skuInfoList.size() < 1) {
            return;
        }
        if (mDialog == null) {
            mDialog = new ZujiDialog(this);
        }
        mDialog.setTitle("我的足迹 (1/" + skuInfoList.size() + ")");
        mDialog.setViewPager(skuInfoList, getSupportFragmentManager());
        mDialog.show();
    }

    /**
     * Reads the launch extras: skuId, isShopAdmin, ShopSku, isOpen and pageId. The page id is
     * copied onto the ShopSku so later admin calls carry it.
     */
    private void getIntentData() {
        mSkuId = getIntent().getStringExtra("skuId");
        mIsShopAdmin = getIntent().getBooleanExtra("isShopAdmin", false);
        mShopSku = (ShopSku) getIntent().getSerializableExtra("ShopSku");
        mIsOpen = getIntent().getBooleanExtra("isOpen", false);
        mPageId = getIntent().getStringExtra("pageId");
        if (mShopSku != null) {
            mShopSku.pageId = mPageId;
        }
        // Without a SKU id the page shows an error toast and closes.
        if (StringUtils.isEmpty(mSkuId)) {
            ToastUtil.error("参数错误");
            finish();
        }
    }

    @OnClick(R.id.tvBargainIng)
    public void toBargainDetail() {
        // Opens the bargain progress using its collect code; it does nothing until bargain data
        // exists.
        if (mBargainProduct != null) {
            BargainManage.viewBaragainDetail(this, mBargainProduct.collectCode, mProduct.productId);
        }
    }


    @OnClick(R.id.tvBargainStart)
    public void startBargin() {
        // The bargain selector needs the product, SKU and bargain data, so it waits until all
        // three have loaded.
        if (mProduct == null || mSkuInfo == null || mBargainProduct == null) {
            ToastUtil.error("等待数据加载");
            return;
        }
        // Mode 32 is the bargain selector. It is given the bargain end price and activity id after
        // being shown.
        mSkuSelectorDialog = new SkuSelectorDialog(this, mProduct, mSkuInfo, 32, null);
        mSkuSelectorDialog.show();
        mSkuSelectorDialog.setSelectListener(new SkuDialogSelectLietener());
        mSkuSelectorDialog.setBargainData(mBargainProduct.endPrice, mBargainProduct.activityId);
    }

    @OnClick(R.id.serviceBtn)
    public void onMServiceBtnClicked() {
        if (mSkuInfo == null) {
            return;
        }
        // Opens customer service with the current SKU and a text that names the SKU being viewed.
        CSUtils.start(this, mSkuInfo, "从产品详情点进来的，正在查看 " + mSkuInfo.name);
    }

    @OnClick(2131298479)
    public void onStoreClicked() {
        // Opens the SKU's store page by passing its storeId as the custom page id.
        if (mSkuInfo == null) {
            return;
        }
        Intent intent = new Intent(this, CustomPageActivity.class);
        intent.putExtra("pageId", mSkuInfo.storeId);
        startActivity(intent);
    }

    @OnClick(R.id.favBtn)
    public void onMFavBtnClicked() {
        if (mSkuInfo == null) {
            return;
        }
        boolean result = UiUtils.checkUserLogin(this);
        if (result) {
            // The current selected state picks the endpoint: selected deletes the favourite,
            // unselected adds it. The button flips only after the server succeeds.
            String api = mFavBtn.isSelected() ? "collect/delCollect" : "collect/addCollect";
            APIManager.startRequest(mCollectService.changeCollect(api, mSkuInfo.skuId), new BaseRequestListener<PaginationEntity<SkuInfo, Object>>(this) {
                @Override
                public void onSuccess(PaginationEntity<SkuInfo, Object> result) {
                    mFavBtn.setSelected(!mFavBtn.isSelected());
                    mFavBtn.setText(mFavBtn.isSelected() ? "取消收藏" : "收藏");
                }
            });
        }
    }

    @OnClick(R.id.cartBtnLayout)
    public void onMCartBtnClicked() {
        // The cart requires a login. The intent asks CartActivity for its cart tab and marks the
        // product page as the source.
        boolean result = UiUtils.checkUserLogin(this);
        if (result) {
            Intent intent = new Intent(this, CartActivity.class);
            intent.putExtra("tab", "cart");
            intent.putExtra("from","product");
            startActivity(intent);
        }
    }

    /**
     * The group layout's buy-alone button shares this handler, so it opens the normal add-to-cart
     * selector (mode 1).
     */
    @OnClick({R.id.addToCartBtn, R.id.layoutNoGroup})
    public void onMAddToCartBtnClicked() {
        // Shops with shopType 99 block every purchase action with the same toast.
        if (MyApplication.SHOP.shopType == 99) {
            ToastUtil.error("此店未开放交易，请前往附近的门店咨询");
            return;
        }
        if (mProduct == null || mSkuInfo == null) {
            return;
        }

        mSkuSelectorDialog = new SkuSelectorDialog(this, mProduct, mSkuInfo, 1, this);
        mSkuSelectorDialog.setSelectListener(new SkuDialogSelectLietener());
        mSkuSelectorDialog.show();
    }

    @OnClick(R.id.tvLikeBuy)
    public void onLikeBuyClicked() {
        if (MyApplication.SHOP.shopType == 99) {
            ToastUtil.error("此店未开放交易，请前往附近的门店咨询");
            return;
        }
        if (mProduct == null || mSkuInfo == null) {
            return;
        }

        // The server first confirms the like-buy activity for this SKU. The member level check
        // runs only after that succeeds; a level below the activity's memberType shows the
        // required level instead of the selector (mode 16).
        APIManager.startRequest(mProductService.checkCollectLikeStatus(new AddLikeBuyBody(null, mProduct.getLikeActivity(mSkuInfo.skuId))), new BaseRequestListener<Object>() {
            @Override
            public void onSuccess(Object o) {
                if (SessionUtil.getInstance().getLoginUser().memberType < mProduct.collectLikeInfo.activity.memberType) {
                    ToastUtil.error(String.format("需要%s及以上级别才能开启集赞", mProduct.collectLikeInfo.activity.memberTypeStr));
                    return;
                }
                mSkuSelectorDialog = new SkuSelectorDialog(NewProductDetailActivity.this, mProduct, mSkuInfo, 16, NewProductDetailActivity.this);
                mSkuSelectorDialog.setSelectListener(new SkuDialogSelectLietener());
                mSkuSelectorDialog.show();
            }
        });

    }

    @OnClick(R.id.tvLikeBuyIng)
    public void onLikeBuyDetailClicked() {
        if (MyApplication.SHOP.shopType == 99) {
            ToastUtil.error("此店未开放交易，请前往附近的门店咨询");
            return;
        }
        if (mProduct == null || mSkuInfo == null) {
            return;
        }
        // Opens the running like-buy using the product's collect code and the like-buy activity
        // relation for this SKU.
        Intent intent = new Intent(this, LikeBuyDetailActivity.class);
        intent.putExtra("collectCode", mProduct.collectLikeInfo.collectCode);
        intent.putExtra("activityRelationId", mProduct.getLikeActivity(mSkuInfo.skuId));
        startActivity(intent);
    }

    @OnClick(R.id.buyNowBtn)
    public void onMBuyNowBtnClicked() {
        if (MyApplication.SHOP.shopType == 99) {
            ToastUtil.error("此店未开放交易，请前往附近的门店咨询");
            return;
        }
        if (mProduct == null || mSkuInfo == null) {
            return;
        }
        // Mode 2 is the buy-now selector. For extType 5 it also needs the share quota to pass the
        // remaining count; while that has not loaded, the click does nothing.
        mSkuSelectorDialog = new SkuSelectorDialog(this, mProduct, mSkuInfo, 2, this);
        if (mSkuInfo.extType == 5) {
            if (mShareElmentInfoModel == null) {
                return;
            }
            mSkuSelectorDialog.setUsableGokoQuantity(mShareElmentInfoModel.shareQuantity - mShareElmentInfoModel.useQuantity);
        }
        mSkuSelectorDialog.setSelectListener(new SkuDialogSelectLietener());
        mSkuSelectorDialog.show();
    }

    @OnClick(R.id.tvSkuInfo)
    protected void showSkuSelectorDialog(View view) {
        if (MyApplication.SHOP.shopType == 99) {
            ToastUtil.error("此店未开放交易，请前往附近的门店咨询");
            return;
        }
        if (mProduct == null || mSkuInfo == null) {
            return;
        }
        // Tapping the SKU row does nothing in shop-admin mode.
        if (mIsShopAdmin) {
            return;
        }
        // extType 5 opens the buy-now mode (2), and everything else the add-to-cart mode (1). A
        // logged-in user with extType 5 also needs the quota, as in onMBuyNowBtnClicked.
        int type = mSkuInfo.extType == 5 ? 2 : 1;
        mSkuSelectorDialog = new SkuSelectorDialog(this, mProduct, mSkuInfo, type, this);
        if (mSkuInfo.extType == 5 && SessionUtil.getInstance().getLoginUser() != null) {
            if (mShareElmentInfoModel == null) {
                return;
            }
            mSkuSelectorDialog.setUsableGokoQuantity(mShareElmentInfoModel.shareQuantity - mShareElmentInfoModel.useQuantity);
        }
        mSkuSelectorDialog.setSelectListener(new SkuDialogSelectLietener());
        mSkuSelectorDialog.show();
    }

    @OnClick(R.id.productAuthLayout)
    protected void showProductAuth() {
        // Opens the certification details only when the product and its auth list are loaded.
        if (mProduct == null || mProduct.auths == null) {
            return;
        }
        new ProductVerifyDialog(this, mProduct.auths).show();
    }

    @OnClick(R.id.ivBack)
    public void onBackClicked() {
        finish();
    }

    @OnClick(R.id.couponLayout)
    public void onReceviceCoupon() {
        if (MyApplication.SHOP.shopType == 99) {
            ToastUtil.error("此店未开放交易，请前往附近的门店咨询");
            return;
        }
        // The coupon sheet opens only after a non-empty coupon list has loaded.
        if (mCouponList != null) {
            mCouponBottomDialog = new CouponBottomDialog(this);
            mCouponBottomDialog.show();
            mCouponBottomDialog.setData(mCouponList);
        }
    }

    @OnClick({R.id.shareBtn})
    public void onViewClicked(View view) {
        // Sharing needs both the SKU and the product, and then a login.
        if (mSkuInfo == null || mProduct == null) {
            ToastUtil.error("等待数据");
            return;
        }
        boolean result = UiUtils.checkUserLogin(this);
        if (result) {
            ShareManager.shareSkuDialog(this, mSkuInfo, mProduct);
        }
    }

    @OnClick(R.id.qrCodeBtn)
    public void onQrcodeClick(View view) {
        if (mSkuInfo == null || mProduct == null) {
            ToastUtil.error("等待数据");
            return;
        }
        boolean result = UiUtils.checkUserLogin(this);
        if (result) {
            // Passes the current SKU and product to the QR code screen as "sku" and "spu".
            Intent intent = new Intent(this, ProductQrcodeShowActivity.class);
            intent.putExtra("sku", mSkuInfo);
            intent.putExtra("spu", mProduct);
            startActivity(intent);
        }
    }

    @OnClick({R.id.tvCommentAll, R.id.tvCommentCount})
    public void onCommentAll() {
        if (mProduct == null) {
            ToastUtil.error("等待数据");
            return;
        }
        // The comment list gets the product id, thumbnail and SKU title.
        Intent intent = new Intent(this, ProductCommentListActivity.class);
        intent.putExtra("id", mProduct.productId);
        intent.putExtra("img", mProduct.thumb);
        intent.putExtra("name", mSkuInfo.getSkuTitle());
        startActivity(intent);
    }

    @OnClick(R.id.tvBottomGreyText)
    public void toLogin() {
        // The grey bottom text acts as a login button only when it shows the login prompt; other
        // grey states ignore taps.
        if (!TextUtils.isEmpty(getBottomGreyText(false)) && getBottomGreyText(false).equals("请登录查看")) {
            UiUtils.checkUserLogin(this);
        }
    }

    @OnClick(R.id.layoutActivity)
    public void layoutActivityClick() {
        // Unlike the inline list, the dialog includes the detail rows (gift items and activity
        // products).
        ProductActivityDialog activityDialog = new ProductActivityDialog(this);
        activityDialog.show();
        activityDialog.setData(getActivityMoodels(true), NewProductDetailActivity.this);
    }

    @OnClick({R.id.ivEdit, R.id.layoutShopAdminStatus, R.id.ivRemmends, R.id.ivShow, R.id.ivStatus})
    protected void shopAdmin(View v) {
        // Only memberType 4 may use the admin controls. mShopAdminType records which action
        // started, so the updateShopSkuSuccess event knows what to flip afterwards.
        if (mUser == null || mUser.memberType != 4) {
            return;
        }
        switch (v.getId()) {
            case R.id.layoutShopAdminStatus:
            case R.id.ivEdit:
                mShopAdminType = 0;
                if (mShopProductEditDialog == null) {
                    mShopProductEditDialog = new ShopProductEditDialog(this);
                }
                mShopProductEditDialog.show();
                mShopProductEditDialog.setType(mIsOpen ? 1 : 0);
                mShopProductEditDialog.setData(mShopSku);
                break;
            case R.id.ivStatus:
                mShopAdminType = 1;
                // Toggles status: 1 requests 0 with a "下" prompt, any other value requests 1 with
                // "上". The show and recommend arguments are passed as 0 here.
                ShopManage.updateShopSku(this, mShopSku.skuId, mShopSku.retailPrice, mShopSku.discountMoney, mShopSku.status == 1 ? 0 : 1, 0, 0, String.format("确定要%s架这个产品吗?", (mShopSku.status == 1 ? "下" : "上")), mPageId);
                break;
            case R.id.ivShow:
                mShopAdminType = 2;
                // Toggles visibility between 1 and 0 and passes status 1 together with the
                // matching confirmation text.
                ShopManage.updateShopSku(this, mShopSku.skuId, mShopSku.retailPrice, mShopSku.discountMoney, 1, mShopSku.isShow == 1 ? 0 : 1, 0, String.format("确定要%s这个产品吗?", (mShopSku.isShow == 1 ? "隐藏" : "显示")), mPageId);
                break;
            case R.id.ivRemmends:
                mShopAdminType = 3;
                // Toggles the home-page recommendation between 1 and 0, passing status 1 and show
                // 1.
                ShopManage.updateShopSku(this, mShopSku.skuId, mShopSku.retailPrice, mShopSku.discountMoney, 1, 1, mShopSku.isRecommend == 1 ? 0 : 1, mShopSku.isRecommend == 1 ? "确定要取消该产品的推荐吗?" : "确定要把该产品推荐到首页吗?", mPageId);
                break;
        }
    }

    @OnClick(R.id.ivEditProduct)
    protected void editProduct() {
        // The info-edit dialog is created once with the intent's SKU id. Each time it opens it is
        // filled with the current SKU name and the first tag's name, or an empty string without
        // tags.
        if (mShopProductInfoEditDialog == null) {
            mShopProductInfoEditDialog = new ShopProductInfoEditDialog(this, mSkuId);
        }
        mShopProductInfoEditDialog.show();
        if (mSkuInfo != null) {
            mShopProductInfoEditDialog.setData(mSkuInfo.name, mSkuInfo.tags != null && mSkuInfo.tags.size() > 0 ? mSkuInfo.tags.get(0).name : "", mPageId);
        }

    }

    @OnClick(R.id.layoutStartGroup)
    public void onMLayoutStartGroupClicked() {
        if (mProduct == null || mSkuInfo == null) {
            return;
        }
        // Mode 4 is the start-a-group selector. It gets the activity id and SKU id so it can load
        // the group price options.
        mSkuSelectorDialog = new SkuSelectorDialog(this, mProduct, mSkuInfo, 4);
        mSkuSelectorDialog.setSelectListener(new SkuDialogSelectLietener());
        mSkuSelectorDialog.setGroupBuyData(mProduct.activity.activityId, mSkuInfo.skuId);
        mSkuSelectorDialog.show();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getMsg(MsgInstant msgInstant) {
        // Only action 2 sets the auto-buy flag. The sticky event is then removed so later
        // registrations do not receive it again.
        if (msgInstant.getAction() ==2){
            mInstantBuy = true;
            EventBus.getDefault().removeStickyEvent(msgInstant);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMsg(EventMessage message) {
        switch (message.getEvent()) {
            case viewHome:
                finish();
                break;
            case cartAmountUpdate:
                if (mSkuSelectorDialog != null) {
                    mSkuSelectorDialog.dismiss();
                }
                // The event carries the new cart count. Counts above 99 show "99+" (150 shows
                // "99+"), and zero hides the badge.
                int size = (int) message.getData();
                mTvcartBtnBadge.setText(size > 99 ? "99+" : String.valueOf(size));
                mTvcartBtnBadge.setVisibility(size > 0 ? View.VISIBLE : View.GONE);
                break;
            case sendSelectDialog:
                // Posts the current SKU and product as a sticky MsgGroupDialog for its
                // subscribers.
                MsgGroupDialog msgGroupDialog = new MsgGroupDialog(mSkuInfo, mProduct);
                EventBus.getDefault().postSticky(msgGroupDialog);
                break;
            case createOrderSuccess:
                if (mSkuSelectorDialog != null) {
                    mSkuSelectorDialog.dismiss();
                }
                break;

            case loginSuccess:
                // After login, the shop is fetched and the SKU reloaded, the cart count and
                // history are refreshed, and the view is recorded for the new user.
                getShop();
                CartManager.getAmount();
                User user = SessionUtil.getInstance().getLoginUser();
                getViewHistoryData(false);
                ProductService.addViewRecord(user.id, mSkuId);
                break;
            case updateShopProductSuccess:
            case startBargainSuceess:
                getSkuData(mSkuId, false);
                break;
            case updateShopSkuSuccess:
            case delectProduct:
                // In isOpen mode the page closes, but the switch below still runs.
                if (mIsOpen) {
                    finish();
                }
                switch (mShopAdminType) {
                    case 0:
                        // An edit (mode 0) reloads the SKU and sets the flag that makes getSkuData
                        // copy the new prices into mShopSku.
                        mIsEditShopSkuSuccess = true;
                        getSkuData(mSkuId, false);
                        break;
                    case 1:
                        // A selected icon means the flag was 0, so the flag becomes 1 and the icon
                        // is deselected, and the other way round. For example, status 1 with an
                        // unselected icon becomes status 0 with a selected icon. The show and
                        // recommend cases work the same way.
                        mShopSku.status = mIvStatus.isSelected() ? 1 : 0;
                        mIvStatus.setSelected(!mIvStatus.isSelected());
                        break;
                    case 2:
                        mShopSku.isShow = mIvShow.isSelected() ? 1 : 0;
                        mIvShow.setSelected(!mIvShow.isSelected());
                        break;
                    case 3:
                        mShopSku.isRecommend = mIvRemmends.isSelected() ? 1 : 0;
                        mIvRemmends.setSelected(!mIvRemmends.isSelected());
                        break;
                }
                break;

            default:
        }
    }

    /**
     * Receives the selector dialog's results and redraws the affected sections in place, without
     * new requests.
     */
    private class SkuDialogSelectLietener implements SkuSelectorDialog.OnSelectListener {
        @Override
        public void onSelectSku(SkuInfo skuInfo) {
            // The chosen SKU replaces mSkuInfo, while mSkuId still holds the SKU from the intent.
            mSkuInfo = skuInfo;
            setSkuViews();
            setBottomViews();
        }

        @Override
        public void onSelectGroupBuy(List<SkuInfo.GroupSkuInfoEntity> groupSkuInfoList) {
            // Selected group prices go through the same path as the loaded ones, so the label
            // shows the default option's price.
            setGroupSkuInfoList(groupSkuInfoList);
        }

        @Override
        public void onSelctBargainProduct(BargainProduct bargainProduct) {
            // A chosen bargain product replaces the stored one, and both the bottom bar and the
            // price label are redrawn from it.
            mBargainProduct = bargainProduct;
            setBottomViews();
            setInstantView();
        }
    }


}
