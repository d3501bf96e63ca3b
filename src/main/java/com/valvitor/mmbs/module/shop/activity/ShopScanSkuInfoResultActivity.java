/*
 * Shows what a scanned barcode matches in the shop and lets the merchant act on it. onCreate binds
 * the views, reads the barcode from the intent and calls initData, whose response is kept in
 * mScanSkuInfo and decides which panel is shown: the main-platform product, the merchant's own
 * product, or the empty view. The click handlers read mScanSkuInfo to open the edit dialog, open
 * product detail, or change the listed, shown and recommended flags through ShopManage. A rescan
 * result or an EventBus update or delete event calls initData again, so the screen redraws from a
 * fresh request.
 */
package com.valvitor.mmbs.module.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.utils.SizeUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.product.NewProductDetailActivity;
import com.valvitor.mmbs.module.shop.manage.ShopManage;
import com.valvitor.mmbs.shared.basic.BaseActivity;
import com.valvitor.mmbs.shared.basic.BaseRequestListener;
import com.valvitor.mmbs.shared.bean.OpenSku;
import com.valvitor.mmbs.shared.bean.ScanSkuInfo;
import com.valvitor.mmbs.shared.bean.ShopSku;
import com.valvitor.mmbs.shared.bean.Tag;
import com.valvitor.mmbs.shared.bean.event.EventMessage;
import com.valvitor.mmbs.shared.component.dialog.ShopProductEditDialog;
import com.valvitor.mmbs.shared.manager.APIManager;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.service.contract.IShopService;
import com.valvitor.mmbs.shared.util.ConvertUtil;
import com.valvitor.mmbs.shared.util.FrescoUtil;
import com.valvitor.mmbs.shared.util.MoneyUtil;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 商家-扫码结果活动
 *
 */
public class ShopScanSkuInfoResultActivity extends BaseActivity {
    /**
     * Request code passed to the scanner in refresh and matched in onActivityResult; any other
     * request code is ignored there.
     */
    private final static int SCAN_REQUEST_TAG = 1000;//扫码

    @BindView(R.id.layoutNodata)
    LinearLayout mLayoutNodata; //空view

    @BindView(R.id.ivProduct)
    SimpleDraweeView mIvProduct; //主平台商品
    @BindView(R.id.tvTitle)
    TextView mTvTitle;  //标题
    @BindView(R.id.tagViews)
    LinearLayout mTagViews;
    @BindView(R.id.tvPrice)
    TextView mTvPrice;  //价格
    @BindView(R.id.tvDiscountMoney)
    TextView mTvDiscountMoney; //补贴

    @BindView(R.id.rlMaster)
    RelativeLayout mRlMaster;//主平台商品

    @BindView(R.id.thumbIv)
    SimpleDraweeView mThumbIv;//商家商品缩略图
    @BindView(R.id.tvSkuTitle)
    TextView mTvSkuTitle;
    @BindView(R.id.tvSales)
    TextView mTvSales;
    @BindView(R.id.tvSkuPrice)
    TextView mTvSkuPrice;  //价格
    @BindView(R.id.tvSkuDiscountMoney)
    TextView mTvSkuDiscountMoney;
    @BindView(R.id.tvStatus)
    TextView mTvStatus;
    @BindView(R.id.llSku)
    LinearLayout mLlSku;
    @BindView(R.id.tvActivity)
    TextView mTvActivity;
    @BindView(R.id.ivEdit)
    ImageView mIvEdit;
    /**
     * Visible only in the merchant-product case, together with mRlShop.
     */
    @BindView(R.id.llMore)
    LinearLayout mLlMore;
    @BindView(R.id.rlShop)
    RelativeLayout mRlShop;//商家小店商品
    /**
     * A flag icon is selected when that flag is 0, so the selected look marks off, hidden or not
     * recommended.
     */
    @BindView(R.id.ivStatus)
    ImageView mIvStatus; //是否上架
    @BindView(R.id.ivShow)
    ImageView mIvShow; //是否显示
    @BindView(R.id.ivRecommends)
    ImageView mIvRecommends; //是否推荐

    private IShopService mService = ServiceManager.getInstance().createService(IShopService.class);
    /**
     * Starts as the "barCode" intent extra and is replaced by each successful rescan before the
     * request is sent again.
     */
    public String mBarCode;
    private ShopProductEditDialog mShopProductEditDialog; //编辑
    /**
     * Null until the first successful response; the click handlers dereference it, so they rely on
     * a response having arrived.
     */
    private ScanSkuInfo mScanSkuInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_scan_skuinfo_result);
        // Binding must come before initData, because the request callback writes to the bound
        // views.
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so update and delete events reload this
        // screen while it exists.
        EventBus.getDefault().register(this);

        initIntent();
        initView();
        initData();
    }

    private void initIntent() {
        mBarCode = getIntent().getStringExtra("barCode");
    }

    private void initView() {
        setTitle("扫码结果");
        setLeftBlack();
    }

    /**
     * Each call sends a new request for the current mBarCode; failures go to the base listener and
     * leave the current panels as they are.
     */
    private void initData() {
        APIManager.startRequest(
                mService.scanSkuInfo(mBarCode),
                new BaseRequestListener<ScanSkuInfo>() {
                    @Override
                    public void onSuccess(final ScanSkuInfo result) {
                        super.onSuccess(result);
                        mScanSkuInfo = result;
                        mLayoutNodata.setVisibility(View.GONE);

                        // A panel is chosen only when place and the matching object agree:
                        // "master" with openSku, or "shop" with shopSku. Any other mix, such as
                        // "shop" with a null shopSku, falls through to the empty view.
                        if (result.place.equals("master") && result.openSku != null) { // 主平台数据
                            mRlMaster.setVisibility(View.VISIBLE);
                            mRlShop.setVisibility(View.GONE);
                            mLlMore.setVisibility(View.GONE);

                            setMasterProduct(result.openSku);
                        } else if (result.place.equals("shop") && result.shopSku != null) { // 商家商品
                            mRlShop.setVisibility(View.VISIBLE);
                            mLlMore.setVisibility(View.VISIBLE);
                            mRlMaster.setVisibility(View.GONE);

                            setShopProduct(result.shopSku);
                        } else { //空数据
                            mRlMaster.setVisibility(View.GONE);
                            mRlShop.setVisibility(View.GONE);
                            mLlMore.setVisibility(View.GONE);
                            mLayoutNodata.setVisibility(View.VISIBLE);
                        }
                    }
                }
        );
    }

    /**
     * 设置商家商品数据
     *
     * @param shopSku
     */
    private void setShopProduct(ShopSku shopSku) {
        // Fills the merchant panel. The status text colour and the three flag icons both come from
        // status, isShow and isRecommend.
        FrescoUtil.setImageSmall(mThumbIv, shopSku.thumbUrl);
        mTvSkuTitle.setText(shopSku.skuTitle);
        mTvSales.setText(String.format("销量:%s", shopSku.saleCount));
        mTvSkuPrice.setText(MoneyUtil.centToYuan¥StrNo00End(shopSku.retailPrice));
        mTvSkuDiscountMoney.setText(String.format("补贴%s",
                MoneyUtil.centToYuanStrNoZero(shopSku.discountMoney)));
        mTvActivity.setText(String.format("促销： %s", shopSku.activityStr));
        // The discount line is hidden when discountMoney is 0 or less, so a text such as "补贴0" is
        // never shown.
        mTvSkuDiscountMoney.setVisibility(shopSku.discountMoney > 0 ? View.VISIBLE : View.GONE);
        mTvStatus.setText(shopSku.statusStr);

        // The colour checks run from the most flags set to the fewest: all three equal to 1 gives
        // orange, listed and shown gives green, listed only gives red, and anything else gives
        // gray.
        if (shopSku.status == 1 && shopSku.isRecommend == 1 && shopSku.isShow == 1) {
            mTvStatus.setTextColor(getResources().getColor(R.color.shop_org));

        } else if (shopSku.status == 1 && shopSku.isShow == 1) {
            mTvStatus.setTextColor(getResources().getColor(R.color.shop_green));
        } else if (shopSku.status == 1) {
            mTvStatus.setTextColor(getResources().getColor(R.color.red));
        } else {
            mTvStatus.setTextColor(getResources().getColor(R.color.text_gray));
        }

        mIvStatus.setSelected(shopSku.status == 0);
        mIvShow.setSelected(shopSku.isShow == 0);
        mIvRecommends.setSelected(shopSku.isRecommend == 0);

    }

    /**
     * 设置主平台数据
     *
     * @param openSku
     */
    private void setMasterProduct(OpenSku openSku) {
        // Fills the main-platform panel; the tag row is rebuilt by setTag on every call.
        FrescoUtil.setImageSmall(mIvProduct, openSku.thumbUrl);
        mTvTitle.setText(openSku.skuTitle);
        setTag(mTagViews, openSku.tags);
        mTvPrice.setText(MoneyUtil.centToYuan¥StrNo00End(openSku.retailPrice));
        mTvDiscountMoney.setText(String.format("补贴%s",
                MoneyUtil.centToYuanStrNoZero(openSku.discountMoney)));
        mTvDiscountMoney.setVisibility(openSku.discountMoney > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Rebuilds the tag row. Every tag view shares one LayoutParams with a 5dp right margin and 3dp
     * side padding.
     */
    public void setTag(LinearLayout mTagViews, List<Tag> tags) {
        TextView textView;
        int padding = ConvertUtil.dip2px(3);
        int sLayoutMarginRightCount = SizeUtils.dp2px(5);
        int tagsLength = 0;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, sLayoutMarginRightCount, 0);
        // Views are cleared first, so repeated loads do not pile up tags.
        mTagViews.removeAllViews();

        // A null list becomes one placeholder tag of two spaces. An empty list adds no views at
        // all.
        if (tags == null) {
            Tag tag = new Tag();
            tag.name = "  ";
            tags = Arrays.asList(tag);
        }
        for (Tag tag : tags) {
            textView = new TextView(this);
            textView.setLayoutParams(params);
            textView.setTextSize(10);
            textView.setTextColor(getResources().getColor(R.color.color_coupon));
            textView.setBackgroundResource(R.drawable.bg_tags_bg);
            textView.setText(tag.name);
            textView.setMaxLines(1);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setPadding(padding, 0, padding, 0);
            // The running name length is checked before adding the view, so the tag that pushes
            // the total past 10 is left out and the loop stops. For example, names of length 2, 2
            // and 8 give totals 2, 4 and 12, so only the first two tags are shown.
            tagsLength += tag.name.length();
            if (tagsLength > 10) {
                break;
            }
            mTagViews.addView(textView);
        }
    }

    /**
     * 编辑
     */
    @OnClick(R.id.ivEdit)
    protected void edit() {
        // One dialog is created lazily and reused by edit and status.
        if (mShopProductEditDialog == null) {
            mShopProductEditDialog = new ShopProductEditDialog(this);
        }
        mShopProductEditDialog.show();
        mShopProductEditDialog.setType(0); //商品信息编辑
        // Uses shopSku, so it applies to the merchant-product case.
        mShopProductEditDialog.setData(mScanSkuInfo.shopSku);
    }

    /**
     * 去上架
     */
    @OnClick(R.id.tvGoStatusUp)
    protected void status() {
        // Type 1 is the listing dialog. It is fed a new ShopSku built from openSku, so this
        // handler applies to the main-platform case.
        if (mShopProductEditDialog == null) {
            mShopProductEditDialog = new ShopProductEditDialog(this);
        }
        mShopProductEditDialog.show();
        mShopProductEditDialog.setType(1); //上下架编辑
        ShopSku shopSku = new ShopSku();
        shopSku.baseRetailPrice = mScanSkuInfo.openSku.retailPrice;
        shopSku.baseDiscountMoney = mScanSkuInfo.openSku.discountMoney;
        shopSku.skuId = mScanSkuInfo.openSku.skuId;
        mShopProductEditDialog.setData(shopSku);
    }

    /**
     * 主平台商品详情
     */
    @OnClick(R.id.rlMaster)
    protected void toDetailOpen() {
        // Copies the openSku price, discount, id and status into a ShopSku so the detail screen
        // gets the same extras as in the shop case, plus "isOpen".
        ShopSku shopSku = new ShopSku();
        shopSku.baseRetailPrice = mScanSkuInfo.openSku.retailPrice;
        shopSku.baseDiscountMoney = mScanSkuInfo.openSku.discountMoney;
        shopSku.skuId = mScanSkuInfo.openSku.skuId;
        shopSku.status = mScanSkuInfo.openSku.status;
        Intent intent = new Intent(this, NewProductDetailActivity.class);
        intent.putExtra("skuId", shopSku.skuId);
        intent.putExtra("ShopSku", shopSku);
        intent.putExtra("isShopAdmin", true);
        intent.putExtra("isOpen", true);
        startActivity(intent);
    }

    /**
     * 商家小店商品详情
     */
    @OnClick(R.id.rlShop)
    protected void toDetailShop() {
        // Passes the merchant's own ShopSku unchanged, without "isOpen".
        Intent intent = new Intent(this, NewProductDetailActivity.class);
        intent.putExtra("skuId", mScanSkuInfo.shopSku.skuId);
        intent.putExtra("ShopSku", mScanSkuInfo.shopSku);
        intent.putExtra("isShopAdmin", true);
        startActivity(intent);
    }


    /********* 更新功能 ************/
    /**
     * 更新上下架状态
     */
    @OnClick(R.id.ivStatus)
    protected void editStatus() {
        // Flips the listing flag: 1 becomes 0 and anything else becomes 1. The show and recommend
        // values are sent as 0.
        int status = mScanSkuInfo.shopSku.status == 1 ? 0 : 1;
        String msg = String.format("确定要%s架这个产品吗?", mScanSkuInfo.shopSku.status == 1 ? "下" : "上");
        updateShopSku(status, 0, 0, msg);
    }

    /**
     * 更新显示状态
     */
    @OnClick(R.id.ivShow)
    protected void editShow() {
        // Hiding or showing always sends status 1 and recommend 0, whatever the current values
        // are.
        int status = 1;
        int show = mScanSkuInfo.shopSku.isShow == 1 ? 0 : 1;
        int recommend = 0;
        String msg = String.format("确定要%s这个产品吗?", mScanSkuInfo.shopSku.isShow == 1 ? "隐藏" : "显示");
        updateShopSku(status, show, recommend, msg);
    }

    /**
     * 更新是否推荐的状态
     */
    @OnClick(R.id.ivRecommends)
    protected void editRecommends() {
        // Changing the recommendation always sends status 1 and show 1 together with the flipped
        // recommend value.
        int status = 1;
        int show = 1;
        int recommend = mScanSkuInfo.shopSku.isRecommend == 1 ? 0 : 1;
        String msg = null;
        if (mScanSkuInfo.shopSku.isRecommend == 1) {
            msg = "确定要取消该产品的推荐吗?";
        } else {
            msg = "确定要把该产品推荐到首页吗?";
        }
        updateShopSku(status, show, recommend, msg);
    }

    /**
     * Price and discount are taken from the current shopSku, so only the three flags change; msg
     * is the confirmation text.
     */
    private void updateShopSku(int status, int show, int recommend, String msg) {
        ShopManage.updateShopSku(
                this,
                mScanSkuInfo.shopSku.skuId,
                mScanSkuInfo.shopSku.retailPrice,
                mScanSkuInfo.shopSku.discountMoney,
                status,
                show,
                recommend,
                msg,
                ""
        );
    }


    /**
     * 重新扫码
     */
    @OnClick(R.id.tvReRefresh)
    protected void refresh() {
        // The result comes back through onActivityResult with SCAN_REQUEST_TAG.
        ShopManage.startCaptureActivity(this, SCAN_REQUEST_TAG);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled scans, other request codes and missing extras all return early and leave the
        // current result on screen.
        if (data == null) {
            return;
        }

        if (resultCode != RESULT_OK) {
            return;
        }

        if (requestCode == SCAN_REQUEST_TAG) {
            Bundle bundle = data.getExtras();
            if (bundle == null)
                return;

            // A missing "qr_scan_result" sets mBarCode to null before the request is sent again.
            String result = bundle.getString("qr_scan_result");
            mBarCode = result;
            initData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The isRegistered check keeps unregister from running when registration did not take
        // place.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    /**
     * 接收分发事件监听
     *
     * @param msg
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pickUpOrder(EventMessage msg) {
        // Successful updates and deletions both reload the current barcode; all other events are
        // ignored.
        switch (msg.getEvent()) {
            case updateShopSkuSuccess: //更新成功
            case delectProduct:
                initData();
                break;
            default:
                break;
        }
    }


}
