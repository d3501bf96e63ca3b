/*
 * Shows a shop SKU's base prices and lets the user enter a retail price and a discount in yuan,
 * then sends them to the shop service with listing, show and recommend flags. Views are bound in
 * onCreate, so setData and setType must run after the dialog is created or shown. setData must
 * come before any button press, because every request reads mShopSku. Each button leads to
 * updateShopSku, which checks the inputs and converts yuan to cents. It then posts the update,
 * fetches the fresh SKU detail, broadcasts it over EventBus and closes the dialog.
 */
package com.valvitor.mmbs.shared.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvitor.mmbs.MyApplication;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.basic.BaseRequestListener;
import com.valvitor.mmbs.shared.bean.ShopSku;
import com.valvitor.mmbs.shared.bean.body.UpdateShopSku;
import com.valvitor.mmbs.shared.bean.event.EventMessage;
import com.valvitor.mmbs.shared.constant.Event;
import com.valvitor.mmbs.shared.manager.APIManager;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.service.contract.IShopService;
import com.valvitor.mmbs.shared.util.CommonUtil;
import com.valvitor.mmbs.shared.util.MoneyUtil;
import com.valvitor.mmbs.shared.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class ShopProductEditDialog extends Dialog {
    /**
     * Values for setType: PRODUCT_ITEM shows the llItem block and PRODUCT_SCAN_REUSLT shows the
     * llScan block.
     */
    public final static int PRODUCT_ITEM = 0;
    public final static int PRODUCT_SCAN_REUSLT = 1;
    @BindView(R.id.llItem)
    protected LinearLayout mLlItem;
    @BindView(R.id.llScan)
    protected LinearLayout mLlScan;
    @BindView(R.id.tvBaseRetailPrice)
    protected TextView mTvBaseRetailPrice;
    @BindView(R.id.etRetailPrice)
    protected EditText mEtRetailPrice;
    @BindView(R.id.tvBaseDistributionProfit)
    protected TextView mTvBaseDistributionProfit;
    @BindView(R.id.etBaseDiscountMoney)
    protected EditText mEtBaseDiscountMoney;
    @BindView(R.id.tvDistributionProfit)
    protected TextView mTvDistributionProfit;

    /**
     * SKU passed to setData; its skuId, flags and pageId feed every request and the broadcast
     * result.
     */
    private ShopSku mShopSku;
    private IShopService mService = ServiceManager.getInstance().createService(IShopService.class);

    

    private ShopProductEditDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public ShopProductEditDialog(Context context) {
        this(context, R.style.Theme_Light_Dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_shop_product_edit);
        ButterKnife.bind(this);
        CommonUtil.initDialogWindow(this.getWindow(), Gravity.CENTER);
        this.setCanceledOnTouchOutside(true);
        // Recomputes the shown commission on every edit of the discount field, including the
        // setText call made by setData.
        mEtBaseDiscountMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty or non-numeric field shows a profit of zero.
                if (TextUtils.isEmpty(mEtBaseDiscountMoney.getText().toString()) || !isNumber(mEtBaseDiscountMoney.getText().toString())) {
                    mTvDistributionProfit.setText(MoneyUtil.centToYuan¥StrNoZero(0L));
                } else {
                    // Yuan to cents times 1.5. For example, "2" gives 2*100*1.5 = 300 cents. The
                    // long cast drops any fraction. Text that is not a number, such as a lone ".",
                    // is handled by the branch above.
                    double discountProfit = Double.parseDouble(mEtBaseDiscountMoney.getText().toString())*100*1.5;
                    mTvDistributionProfit.setText(MoneyUtil.centToYuanStrNoZero((long) discountProfit));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Amounts arrive in cents. Must run after onCreate has bound the views, otherwise the fields
     * are null.
     */
    public void setData(final ShopSku shopSku) {
        this.mShopSku = shopSku;
        this.mTvBaseRetailPrice.setText(MoneyUtil.centToYuan¥StrNoZero(shopSku.baseRetailPrice));
        // 基础佣金
        this.mTvBaseDistributionProfit.setText(MoneyUtil.centToYuan¥StrNoZero(shopSku.baseDistributionProfit));
        // This value does not stay: setting the discount text below fires the watcher, which shows
        // 1.5 times the discount instead, or zero when the discount is not positive.
        this.mTvDistributionProfit.setText(MoneyUtil.centToYuanStrNoZero(shopSku.distributionProfit));

        // A zero or negative amount leaves the field empty, so checkDataInput rejects the form
        // until a value is typed.
        this.mEtBaseDiscountMoney.setText(shopSku.discountMoney > 0? MoneyUtil.centToYuanStrNoZero(shopSku.discountMoney):"");
        this.mEtRetailPrice.setText(shopSku.retailPrice > 0? MoneyUtil.centToYuanStrNoZero(shopSku.retailPrice):"");
    }

    @OnClick({R.id.tvColse, R.id.ivColse})
    protected void close() {
        this.dismiss();
    }

    /**
     * Lists the SKU with status 1 but isShow 0 and isRecommend 0; showProduct adds isShow 1 and
     * remmends sets all three flags to 1.
     */
    @OnClick(R.id.ivStatusUp)
    protected void statusUp() {
        updateShopSku("shopProduct/addSkuToShop", 1, 0, 0, "操作成功");
    }

    @OnClick(R.id.ivShow)
    protected void showProduct() {
        updateShopSku("shopProduct/addSkuToShop", 1, 1, 0, "操作成功");
    }

    @OnClick(R.id.ivRemmends)
    protected void remmends() {
        updateShopSku("shopProduct/addSkuToShop", 1, 1, 1, "操作成功");
    }

    /**
     * Keeps the flags from the SKU given to setData and sends only the edited prices, through the
     * update path rather than the add path.
     */
    @OnClick(R.id.tvSave)
    protected void save() {
        updateShopSku("shopProduct/updateShopSku", mShopSku.status, mShopSku.isShow, mShopSku.isRecommend, "保存成功");
    }

    /**
     * The first failing field shows its own error and stops the check, so only one message appears
     * at a time.
     */
    private boolean checkDataInput() {
        if (TextUtils.isEmpty(mEtRetailPrice.getText().toString()) || !isNumber(mEtRetailPrice.getText().toString())) {
            ToastUtil.error("请输入销售价");
            return false;
        }
        if (TextUtils.isEmpty(mEtBaseDiscountMoney.getText().toString()) || !isNumber(mEtBaseDiscountMoney.getText().toString())) {
            ToastUtil.error("请输入补贴金额");
            return false;
        }
        return true;
    }

    /**
     * Double.parseDouble trims surrounding whitespace and also accepts forms such as "1e2", "NaN"
     * and "Infinity", so these count as numbers here.
     */
    private static boolean isNumber(String text) {
        try {
            Double.parseDouble(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * 修改和上架
     *
     * @param action      上架或修改的接口路径
     * @param status      上下架，1上架，0下架
     * @param isShow      是否展示，1是，0否
     * @param isRecommend 是否推荐，1是，0否
     * @param tip         成功时的提示
     */
    private void updateShopSku(String action, final int status, final int isShow, final int isRecommend, final String tip) {
        if (checkDataInput()) {
            UpdateShopSku updateShopProduct = new UpdateShopSku();
            updateShopProduct.skuId = mShopSku.skuId;
            // Rounding to the nearest cent turns "0.29" into 29, although 0.29*100 evaluates to
            // 28.999999999999996; "12.5" gives 1250.
            updateShopProduct.retailPrice = Math.round(Double.parseDouble(mEtRetailPrice.getText().toString())*100);
            // 设置为零
            updateShopProduct.distributionProfit = 0L;
            // Same conversion as the price: "2" gives 200 cents, which the watcher showed as a
            // commission of 300.
            long discountMoney = Math.round(Double.parseDouble(mEtBaseDiscountMoney.getText().toString())*100);
            updateShopProduct.discountMoney = discountMoney;
            updateShopProduct.status = status;
            updateShopProduct.isShow = isShow;
            updateShopProduct.isRecommend = isRecommend;
            // The loading indicator is hidden on every exit: in the failure branch, in onSuccess
            // and in onError.
            ToastUtil.showLoading(getContext());
            // flatMap starts the detail fetch only after a successful update. Throwing inside the
            // lambda ends the chain and delivers the server message to onError.
            APIManager.startRequest(mService.updateShopSku(action, updateShopProduct).flatMap(result -> {
                if (result.isFail()) {
                    ToastUtil.hideLoading();
                    throw new RuntimeException(result.message);
                }
                return mService.getShopSkuDetail(mShopSku.skuId, MyApplication.SHOP.shopId);
            }), new BaseRequestListener<ShopSku>() {
                @Override
                public void onSuccess(ShopSku shopSku) {
                    ToastUtil.hideLoading();
                    ToastUtil.success(tip);
                    // The fetched object is new, so pageId is copied from the SKU the dialog was
                    // opened with before subscribers receive it.
                    shopSku.pageId = mShopSku.pageId;
                    EventBus.getDefault().post(new EventMessage(Event.updateShopSkuSuccess, shopSku));
                    ShopProductEditDialog.this.dismiss();
                }

                @Override
                public void onError(Throwable e) {
                    // Unlike the success path, this leaves the dialog open with the entered
                    // values.
                    super.onError(e);
                    ToastUtil.hideLoading();
                }
            });
        }
    }

    /**
     * Any other value hides both blocks. Like setData, this needs the views bound by onCreate.
     */
    public void setType(int type) {
        this.mLlItem.setVisibility(type == PRODUCT_ITEM ? View.VISIBLE : View.GONE);
        this.mLlScan.setVisibility(type == PRODUCT_SCAN_REUSLT ? View.VISIBLE : View.GONE);
    }
}
