/*
 * Shows a bottom dialog where the user picks property values of a product, sees the matching sku's
 * image, price, stock and quantity limits, then buys or confirms. Tag clicks in TagFlowAdapter
 * record the choice in mSelected and call selectTags, which picks a sku id and loads it, first
 * fetching group prices through getSkuBuyNum for actions 4 and 8. Each loaded sku passes through
 * setSkuInfo, which redraws the view and the bottom buttons. mAction steers limits and what
 * onConfirm does, and setters such as setGroupBuyData must run before show, because onCreate reads
 * mActivityId.
 */
package com.valvitor.mmbs.shared.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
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
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.flexbox.FlexboxLayout;
import com.valvitor.mmbs.MyApplication;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.product.NewProductDetailActivity;
import com.valvitor.mmbs.shared.basic.BaseRequestListener;
import com.valvitor.mmbs.shared.bean.BargainProduct;
import com.valvitor.mmbs.shared.bean.Product;
import com.valvitor.mmbs.shared.bean.Property;
import com.valvitor.mmbs.shared.bean.PropertyValue;
import com.valvitor.mmbs.shared.bean.SkuInfo;
import com.valvitor.mmbs.shared.bean.SkuPvIds;
import com.valvitor.mmbs.shared.component.NumberField;
import com.valvitor.mmbs.shared.contracts.OnValueChangeLister;
import com.valvitor.mmbs.shared.decoration.ListDividerDecoration;
import com.valvitor.mmbs.shared.manager.APIManager;
import com.valvitor.mmbs.shared.manager.CartManager;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.service.contract.IProductService;
import com.valvitor.mmbs.shared.util.CommonUtil;
import com.valvitor.mmbs.shared.util.FrescoUtil;
import com.valvitor.mmbs.shared.util.MoneyUtil;
import com.valvitor.mmbs.shared.util.UiUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类说明：选择商品规格的对话框
 */

public class SkuSelectorDialog extends Dialog {
    /**
     * Styles the confirm label from its third character onward in setGouKoNum.
     */
    TextAppearanceSpan textAppearanceSpan;
    /**
     * The %d receives gokoQuantity times mAmount.
     */
    String useGuoko = "确定（消耗%d果壳）";
    @BindView(R.id.closeBtn)
    ImageView mCloseBtn;
    @BindView(R.id.recyclerView)
    protected RecyclerView mRecyclerView;
    @BindView(R.id.thumbIv)
    protected SimpleDraweeView mThumbIv;
    @BindView(R.id.selectedTv)
    protected TextView mSelectedTv;
    @BindView(R.id.stockTv)
    protected TextView mStockTv;
    @BindView(R.id.priceTv)
    protected TextView mPriceTv;
    @BindView(R.id.numberField)
    protected NumberField mNumberField;
    @BindView(R.id.addToCartBtn)
    protected TextView mAddToCartBtn;
    @BindView(R.id.buyNowBtn)
    protected TextView mBuyNowBtn;
    @BindView(R.id.confirmBtn)
    protected TextView mConfirmBtn;
    @BindView(R.id.layoutBotttom)
    LinearLayout mLayoutBotttom;
    @BindView(R.id.tvBottomGreyText)
    TextView mTvBottomGreyText;
    @BindView(R.id.tvDiscountMoney)
    TextView mTvDiscountMoney;
    /**
     * Holds at most one chosen value per property, and matchesSelected tests candidate skus
     * against all of them.
     */
    private Map<Property, PropertyValue> mSelected = new HashMap<>();
    /**
     * Set true only when an action 8 group-price response has an entry whose joinMemberNum equals
     * mJoinNumber; while it is false, action 8 shows stock 0 and the sold-out grey text.
     */
    private boolean mErrorJoinMember = false;
    private boolean mNoGroupSkuInfoList = false;
    private List<SkuInfo.GroupSkuInfoEntity> mGroupSkuInfoList;
    private int mJoinNumber;
    private String mSkuId;
    private IProductService mProductService;
    private String mGroupCode;
    private SkuInfo skuInfo;
    /**
     * 拼团需要的字段
     */
    private long mGroupBuyPrcie;
    private int mGroupBuyMinBuyNum;
    private int mGroupBuyMaxBuyNum;
    private long mGroupBuyDiscountMoney;
    /**
     * With -1, setBottomViews shows the cart and buy-now buttons, and any other value shows the
     * single confirm button.
     */
    private int mAction = -1;
    private long mEndPrice;
    private String mActivityId;
    private NewProductDetailActivity mActivity;
    /**
     * The current quantity, kept in step with mNumberField by its change listener.
     */
    private int mAmount = 1;
    protected Product product;
    private OnSelectListener mSelectListener;
    private int mMyGuokoNumber;
    /**
     * The MAX_VALUE default lets onConfirm's goko check pass until setUsableGokoQuantity lowers
     * it.
     */
    private int mUsableGokoQuantity = Integer.MAX_VALUE;

    /**
     * The dialog style is fixed here, and the public constructors pass 0 for themeResId.
     */
    private SkuSelectorDialog(Context context, int themeResId) {
        super(context, R.style.Theme_Light_Dialog);
        textAppearanceSpan = new TextAppearanceSpan(getContext(), R.style.miniText);
    }

    public void setmMyGuokoNumber(int mMyGuokoNumber) {
        this.mMyGuokoNumber = mMyGuokoNumber;
    }

    public SkuSelectorDialog(Context context,
                             Product product,
                             SkuInfo skuInfo) {
        this(context, 0);
        this.product = product;
        this.skuInfo = skuInfo;
    }

    public SkuSelectorDialog(Context context,
                             Product product,
                             SkuInfo skuInfo,
                             int action,
                             NewProductDetailActivity activity) {
        this(context, 0);
        this.product = product;
        this.skuInfo = skuInfo;
        this.mAction = action;
        this.mActivity = activity;
    }

    public SkuSelectorDialog(Context context,
                             Product product,
                             SkuInfo skuInfo,
                             int action) {
        this(context, product, skuInfo);
        this.mAction = action;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_product_sku_selector);
        ButterKnife.bind(this);

        CommonUtil.initDialogWindow(getWindow(), Gravity.BOTTOM);
        this.setCanceledOnTouchOutside(true);

        this.mProductService = ServiceManager.getInstance().createService(IProductService.class);
        // Returns at once when mActivityId is empty; otherwise the response redraws the current
        // sku with group prices through setSkuInfo.
        getSkuBuyNum(false, mSkuId);

        this.initViews();
        // initViews has already run setSkuInfo, which itself relabels the confirm button for
        // extType 5.
        if (skuInfo.extType == 5) {
            setGouKoNum();
        } else {
            mConfirmBtn.setText("确定");
        }
        setBottomViews();
    }

    /**
     * Hides all four bottom views, then shows one mode. The grey status text wins when
     * getBottomGreyText returns text; otherwise an mAction other than -1 shows confirm, and -1
     * shows cart and buy-now.
     */
    private void setBottomViews() {
        mTvBottomGreyText.setVisibility(View.GONE);
        mConfirmBtn.setVisibility(View.GONE);
        mAddToCartBtn.setVisibility(View.GONE);
        mBuyNowBtn.setVisibility(View.GONE);

        if (!StringUtils.isEmpty(getBottomGreyText())) {
            mTvBottomGreyText.setVisibility(View.VISIBLE);
            mTvBottomGreyText.setText(getBottomGreyText());
        } else {
            if (mAction != -1) {
                mConfirmBtn.setVisibility(View.VISIBLE);
            } else {
                mAddToCartBtn.setVisibility(View.VISIBLE);
                mBuyNowBtn.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Stores the sku and redraws from it, starting from its retail price and its min and max
     * quantities, which the mAction branch below may replace.
     */
    private void setSkuInfo(SkuInfo skuInfo) {
        this.skuInfo = skuInfo;
        FrescoUtil.setImage(this.mThumbIv, this.skuInfo.thumb);
        mStockTv.setVisibility(View.GONE);
        this.mStockTv.setText(String.format("库存 %s 件", this.skuInfo.stock));

        mPriceTv.setText(MoneyUtil.centToYuan¥StrNoZero(skuInfo.retailPrice));
        mTvDiscountMoney.setText(String.format("补贴%s", MoneyUtil.centToYuanStrNoZero(skuInfo.discountMoney)));
        mTvDiscountMoney.setVisibility(skuInfo.discountMoney > 0 ? View.VISIBLE : View.GONE);

        int max = this.skuInfo.getMaxBuyNum();
        int min = this.skuInfo.getMinBuyNum();
        // Action 16 shows price 0, caps quantity at 1, and takes stock from the last
        // collectLikeInfo relation entry whose skuId matches.
        if (mAction == 16) {
            mPriceTv.setText("¥0");
            int stock = this.skuInfo.stock;
            for (Product.CollectLikeInfoEntity.RelationEntity entity : product.collectLikeInfo.relation) {
                if (entity.skuId.equals(skuInfo.skuId)) {
                    stock = entity.stock;
                }
            }
            mStockTv.setText(String.format("库存 %s 件", stock));
            max = 1;
        } else if ((mAction == 8 || mAction == 4) && !mNoGroupSkuInfoList) {
            mStockTv.setVisibility(View.VISIBLE);
            mPriceTv.setText(MoneyUtil.centToYuan¥StrNoZero(this.mGroupBuyPrcie));
            mTvDiscountMoney.setText(String.format("补贴%s", MoneyUtil.centToYuanStrNoZero(this.mGroupBuyDiscountMoney)));
            mTvDiscountMoney.setVisibility(mGroupBuyDiscountMoney > 0 ? View.VISIBLE : View.GONE);
            // When action 8 found no entry for the join count, the stock line reads 0.
            if (!mErrorJoinMember && mAction == 8) {
                mStockTv.setText(String.format("库存 %s 件", 0));
            }
            if (mGroupBuyMaxBuyNum > 0) {
                min = mGroupBuyMinBuyNum;
                max = mGroupBuyMaxBuyNum;
            }
        } else if (mAction == 32) {
            mStockTv.setVisibility(View.VISIBLE);
            max = 1;
        } else if (product.isInstant()) {
            mStockTv.setVisibility(View.VISIBLE);
        } else {
            // 非限时抢购时不显示库存，库存按10000处理
            this.skuInfo.stock = 10000;
        }

        //NumberField使用{@link NumberField#setValues(int, int, int)}更新值{value=buyNum, minBuyNum, maxBuyNum}
        this.mNumberField.setValues(mAmount, min, max);
        if (skuInfo.extType == 5) {
            setGouKoNum();
        }
        // Runs last so that the grey text sees the stock and flags set above.
        setBottomViews();
    }

    /**
     * 初始化相关
     */
    private void initViews() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        // Lets the list size itself to its rows inside the dialog.
        layoutManager.setAutoMeasureEnabled(true);
        this.mRecyclerView.setLayoutManager(layoutManager);

        TagFlowAdapter adapter = new TagFlowAdapter();
        this.mRecyclerView.setAdapter(adapter);
        this.mRecyclerView.addItemDecoration(new ListDividerDecoration(getContext()));

        // setSkuInfo runs before initSelected, which reads skuInfo.skuId to find the preselected
        // values.
        this.setSkuInfo(skuInfo);
        this.initSelected();

        // Each quantity change updates mAmount, which the buttons and the goko label read.
        this.mNumberField.setOnChangeListener(new OnValueChangeLister() {
            @Override
            public void changed(int value) {
                mAmount = value;
                if (skuInfo.extType == 5) {
                    setGouKoNum();
                }
            }
        });

    }

    /**
     * sku字符串与每个sku的pvIds进行匹配，就可以确定用户选择了哪几个选项，就可以执行选中效果
     */
    private void initSelected() {
        // Stays empty when no product sku has skuInfo's id, and the method then leaves every
        // isSelected flag untouched.
        String skuStr = "";
        for (SkuPvIds sku : product.skus) {
            if (sku.skuId.equals(skuInfo.skuId)) {
                skuStr = sku.pvIds;
                break;
            }
        }
        if (skuStr.isEmpty()) {
            return;
        }
        for (Property property : this.product.properties) {
            for (PropertyValue value : property.values) {
                // Each flag is recomputed from the sku's pvIds, so flags set earlier are
                // overwritten.
                value.isSelected = hasPvId(skuStr, value.id);
                if (value.isSelected) {
                    mSelected.put(property, value);
                    // With false, selectTags only updates the label and sends no request.
                    this.selectTags(false, value);
                }
            }
        }
    }

    @OnClick(R.id.buyNowBtn)
    protected void buyNow() {
        if (!UiUtils.checkUserLogin(getContext())) {
            return;
        }
        CartManager.buyNow(getContext(), this.skuInfo, this.mAmount);
    }

    @OnClick(R.id.addToCartBtn)
    protected void addToCart() {
        if (!UiUtils.checkUserLogin(getContext())) {
            dismiss();
            return;
        }
        CartManager.addToCart(getContext(), this.skuInfo, this.mAmount, true, null);
    }

    @OnClick(R.id.confirmBtn)
    protected void onConfirm() {
        if (!UiUtils.checkUserLogin(getContext())) {
            dismiss();
            return;
        }
        // For example, usable 5, gokoQuantity 3 and amount 2 need 6, which is more than 5, so only
        // the warning appears and no action runs.
        if (mUsableGokoQuantity < skuInfo.gokoQuantity * mAmount) {
            WJDialog dialog = new WJDialog(getContext());
            dialog.show();
            dialog.setContentText("您的果壳不足，可继续邀请好友，增加果壳数");
            dialog.setCancelable(false);
            dialog.setConfirmText("确定");
            return;
        }
        // Actions 1 and 2 reuse the button handlers, which check login again.
        switch (mAction) {
            case 1:
                addToCart();
                break;
            case 2:
                this.buyNow();
                break;
            case 4:
                this.skuInfo.activityId = product.activity.activityId;
                CartManager.groupBuy(getContext(), this.skuInfo, this.mAmount);
                break;
            case 8:
                // Takes the last entry whose joinMemberNum equals mJoinNumber, else the first
                // entry of the list stored by the latest getSkuBuyNum response.
                SkuInfo.GroupSkuInfoEntity groupSkuInfo = null;
                for (SkuInfo.GroupSkuInfoEntity groupInfo : mGroupSkuInfoList) {
                    if (groupInfo.joinMemberNum == mJoinNumber) {
                        groupSkuInfo = groupInfo;
                    }
                }
                if (groupSkuInfo == null && mGroupSkuInfoList.size() > 0) {
                    groupSkuInfo = mGroupSkuInfoList.get(0);
                }
                skuInfo.activityId = product.activity.activityId;
                CartManager.joinGroup(getContext(), this.skuInfo, this.mAmount, mGroupCode,
                        groupSkuInfo.activityRelationId, groupSkuInfo.leaderReturnStatus, groupSkuInfo.joinMemberNum,
                        groupSkuInfo.groupPrice);
                break;
            case 32:
                // The new dialog is shown before this one is dismissed; mEndPrice may have been
                // refreshed by a bargain response in loadSkuInfoByPropertyValueIds.
                BargainConfiemDialog bargainConfiemDialog = new BargainConfiemDialog(getContext());
                bargainConfiemDialog.show();
                bargainConfiemDialog.setData(skuInfo, mEndPrice, mActivityId);
                dismiss();
                break;
            case 16:
                SelectAddressDialog selectAddressDialog = new SelectAddressDialog(getContext());
                selectAddressDialog.show();
                selectAddressDialog.setData(product.getLikeActivity(skuInfo.skuId));
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * mActivityId is also read by getSkuBuyNum and by the action 32 request, so this must run
     * before show for onCreate to see it.
     */
    public void setBargainData(long endPrice, String activityId) {
        mEndPrice = endPrice;
        mActivityId = activityId;
    }

    /**
     * Supplies the activity and sku that onCreate passes to its first group-price request.
     */
    public void setGroupBuyData(String activityId, String mSkuId) {
        mActivityId = activityId;
        this.mSkuId = mSkuId;
    }

    @OnClick(R.id.closeBtn)
    protected void onClose() {
        this.dismiss();
    }

    /**
     * The label shows only the clicked value. The sku is the last one whose pvIds contain every
     * selected value, else the last one whose pvIds contain the clicked id.
     * With isCheckSkuId, group actions fetch group prices before the sku; other actions fetch the
     * sku directly.
     */
    private void selectTags(boolean isCheckSkuId, PropertyValue value) {
        // text and skuId come from the last sku whose pvIds contain the clicked id.
        String text = null;
        String skuId = null;
        String matchedSkuId = null;
        for (SkuPvIds p : product.skus) {
            if (hasPvId(p.pvIds, value.id)) {
                text = value.value;
                skuId = p.skuId;
                // For example, with red (1) and M (5) chosen, a click on red skips pvIds "1,6" and
                // takes "1,5", since only that one holds every selected id.
                if (matchesSelected(p)) {
                    matchedSkuId = p.skuId;
                }
            }
        }
        if (matchedSkuId != null) {
            skuId = matchedSkuId;
        }
        this.mSelectedTv.setText(String.format("已选：%s", text));
        // Only initSelected passes false, so it draws the label without loading anything.
        if (isCheckSkuId) {
            //如果是拼团，用skuid获取拼团sku信息
            if (product.isGroup() && (mAction == 8 || mAction == 4)) {
                getSkuBuyNum(true, skuId);
            } else {
                loadSkuInfoByPropertyValueIds(skuId);
            }
        }
    }

    /**
     * Returns true when nothing is selected yet, so every sku then matches.
     */
    private boolean matchesSelected(SkuPvIds p) {
        for (PropertyValue v : mSelected.values()) {
            if (!hasPvId(p.pvIds, v.id)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Whether pvIds holds this id as a whole id between separators, so "12" is not found in "112".
     */
    private static boolean hasPvId(String pvIds, String id) {
        // For example, "3,12" splits into "3" and "12", which matches id "12" but not "1".
        return Arrays.asList(pvIds.split("[^0-9A-Za-z]+")).contains(id);
    }

    private void getSkuBuyNum(final boolean isCheckSkuId, final String skuId) {
        if (TextUtils.isEmpty(mActivityId)) {
            return;
        }
        // Cleared before each request so a match from an earlier sku does not carry over.
        mErrorJoinMember = false;
        APIManager.startRequest(this.mProductService.getGroupBuySkuPrice(MyApplication.SHOP.shopId,
                mActivityId, skuId), new BaseRequestListener<List<SkuInfo.GroupSkuInfoEntity>>() {
            @Override
            public void onSuccess(List<SkuInfo.GroupSkuInfoEntity> result) {
                super.onSuccess(result);
                mGroupSkuInfoList = result;
                if (result != null && result.size() > 0) {
                    mNoGroupSkuInfoList = false;
                    SkuInfo.GroupSkuInfoEntity skuInfo = null;
                    // Action 8 prefers the last entry whose joinMemberNum equals mJoinNumber.
                    if (mAction == 8) {
                        for (SkuInfo.GroupSkuInfoEntity groupSkuInfo : result) {
                            if (groupSkuInfo.joinMemberNum == mJoinNumber) {
                                skuInfo = groupSkuInfo;
                                mErrorJoinMember = true;
                            }
                        }
                    }
                    // Otherwise it falls back to the last entry with defaultStatus 1, and if none
                    // exists the group price and limits keep their earlier values.
                    if (skuInfo == null) {
                        for (SkuInfo.GroupSkuInfoEntity groupSkuInfo : result) {
                            if (groupSkuInfo.defaultStatus == 1) {
                                skuInfo = groupSkuInfo;
                            }
                        }
                    }
                    if (skuInfo != null) {
                        mGroupBuyPrcie = skuInfo.groupPrice;
                        mGroupBuyMinBuyNum = skuInfo.minBuyNum;
                        mGroupBuyMaxBuyNum = skuInfo.maxBuyNum;
                        mGroupBuyDiscountMoney = skuInfo.discountMoney;
                    }
                } else {
                    mNoGroupSkuInfoList = true;
                }
                // The listener receives the raw result, even when it is null or empty.
                if (mSelectListener != null) {
                    mSelectListener.onSelectGroupBuy(result);
                }
                // Tag clicks go on to fetch the sku itself; the onCreate path redraws the field
                // skuInfo, because the local entry is out of scope here.
                if (isCheckSkuId) {
                    loadSkuInfoByPropertyValueIds(skuId);
                } else {
                    setSkuInfo(skuInfo);
                }
            }
        });

    }

    private void loadSkuInfoByPropertyValueIds(String skuId) {
        // Action 32 also fetches the bargain product; the sku request below is always sent, and
        // this code does not order the two responses.
        if (mAction == 32) {
            APIManager.startRequest(this.mProductService.getActivityByProduct(mActivityId, skuId),
                    new BaseRequestListener<BargainProduct>() {
                @Override
                public void onSuccess(BargainProduct result) {
                    mEndPrice = result.endPrice;
                    if (mSelectListener != null) {
                        mSelectListener.onSelctBargainProduct(result);
                    }
                }
            });
        }
        APIManager.startRequest(this.mProductService.getSkuById(skuId, MyApplication.SHOP.shopId),
                new BaseRequestListener<SkuInfo>() {
            @Override
            public void onSuccess(SkuInfo result) {
                // The listener hears about the sku before setSkuInfo redraws the dialog with it.
                if (mSelectListener != null) {
                    mSelectListener.onSelectSku(result);
                }
                setSkuInfo(result);
            }
        });
    }

    public void setSelectListener(OnSelectListener selectListener) {
        mSelectListener = selectListener;
    }

    public void setGroupCode(String groupCode) {
        this.mGroupCode = groupCode;
    }

    /**
     * Checks run in order: unlisted status, then stock, then action-specific rules. A null result
     * means the normal buttons are shown, and the action 16 branch also sets the price text as a
     * side effect.
     */
    public String getBottomGreyText() {
        String text = null;
        if (skuInfo != null && product != null) {
            if (skuInfo.status == 0) {
                return "已下架";
            } else if (skuInfo.stock <= 0) {
                return "已抢光";
            }
            //拼团,找不到相关拼团商品
            if (mAction == 8 && !mErrorJoinMember) {
                return "已抢光";
            } else if (mAction == 16) {
                mPriceTv.setText("¥0");
                int stock = skuInfo.stock;
                for (Product.CollectLikeInfoEntity.RelationEntity entity : product.collectLikeInfo.relation) {
                    if (entity.skuId.equals(skuInfo.skuId)) {
                        stock = entity.stock;
                    }
                }
                if (stock <= 0) {
                    return "已抢光";
                }
            } else if (product.isInstant()) {// 即时抢购状态
                // Reports the sale as ended once now is past endDate, and as not yet open while
                // startDate is still ahead.
                if (product.activity != null && !TextUtils.isEmpty(product.activity.endDate) && TimeUtils.getNowTimeMills() > TimeUtils.string2Millis(product.activity.endDate)) {
                    return "已结束";
                }
                if (product.activity != null && !TextUtils.isEmpty(product.activity.startDate) && TimeUtils.string2Millis(product.activity.startDate) > TimeUtils.getNowTimeMills()) {
                    return "即将开抢";
                }
            }
        }
        return text;
    }

    private void setGouKoNum() {
        // Uses mAmount at call time, and runs from onCreate, setSkuInfo and quantity changes. For example,
        // gokoQuantity 3 and mAmount 2 give "确定（消耗6果壳）".
        SpannableString spanText = new SpannableString(String.format(useGuoko, skuInfo.gokoQuantity * mAmount));
        // The span starts at index 2 and runs to the end, so the first two characters keep the
        // plain style.
        spanText.setSpan(textAppearanceSpan, 2, spanText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mConfirmBtn.setText(spanText);
    }

    /**
     * A lower value arms the goko check in onConfirm.
     */
    public void setUsableGokoQuantity(int mUsableGokoQuantity) {
        this.mUsableGokoQuantity = mUsableGokoQuantity;
    }


    public void setJoinNumber(int joinNumber) {
        mJoinNumber = joinNumber;
    }

    /**
     * Each callback fires from a network response, before the dialog redraws with that result.
     */
    public interface OnSelectListener {
        void onSelctBargainProduct(BargainProduct bargainProduct);

        void onSelectGroupBuy(List<SkuInfo.GroupSkuInfoEntity> result);

        void onSelectSku(SkuInfo result);
    }

    /**
     * One row per product property, with a title and a flex container that holds that property's
     * value tags.
     */
    protected class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.titleTv)
        protected TextView titleTv;
        @BindView(R.id.tagContainer)
        protected FlexboxLayout tagContainer;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private class TagFlowAdapter extends RecyclerView.Adapter<ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.item_product_sku_tag_group_layout, parent, false);
            ViewHolder holder = new ViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final Property property = product.properties.get(position);
            holder.titleTv.setText(String.format("选择%s", property.name));
            // Rows are reused, so old tags are removed first; otherwise each bind would add them
            // again.
            holder.tagContainer.removeAllViews();
            for (final PropertyValue value : property.values) {
                // Tag views are rebuilt on every bind, and their selected state is read from
                // value.isSelected.
                View view = getLayoutInflater().inflate(R.layout.sku_tag_item_layout, null);
                TextView tagTv = (TextView) view.findViewById(R.id.tagTv);
                tagTv.setText(value.value);
                tagTv.setSelected(value.isSelected);
                holder.tagContainer.addView(view);
                tagTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Leaves exactly the clicked value of this property flagged, matched by
                        // id.
                        for (PropertyValue pv : property.values) {
                            pv.isSelected = pv.id.equals(value.id);
                        }
                        // Recorded before selectTags so that matchesSelected counts the new
                        // choice; the notify redraws every row's tags.
                        mSelected.put(property, value);
                        TagFlowAdapter.this.notifyDataSetChanged();
                        selectTags(true, value);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // Returns 0 rows while the product or its properties are null.
            return product == null ? 0 : product.properties == null ? 0 : product.properties.size();
        }
    }
}
