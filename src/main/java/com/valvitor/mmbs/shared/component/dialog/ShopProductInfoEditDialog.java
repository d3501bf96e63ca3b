/*
 * Lets the user edit a shop SKU's title and tag and sends them to the shop service. It then
 * fetches the SKU's fresh detail and broadcasts it over EventBus with the page id from setData.
 * The constructor stores the SKU id and context, and onCreate binds the views. setData must follow
 * onCreate because it writes into the bound fields. The dialog closes once the request ends,
 * whether it succeeds or fails.
 */
package com.valvitor.mmbs.shared.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvitor.mmbs.MyApplication;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.basic.BaseRequestListener;
import com.valvitor.mmbs.shared.bean.ShopSku;
import com.valvitor.mmbs.shared.bean.event.EventMessage;
import com.valvitor.mmbs.shared.constant.Event;
import com.valvitor.mmbs.shared.manager.APIManager;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.service.contract.IShopService;
import com.valvitor.mmbs.shared.util.CommonUtil;
import com.valvitor.mmbs.shared.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class ShopProductInfoEditDialog extends Dialog{
    private IShopService mService = ServiceManager.getInstance().createService(IShopService.class);

    @BindView(R.id.etTitle)
    EditText mEtTitle;
    @BindView(R.id.etTag)
    EditText mEtTag;
    /**
     * SKU id fixed at construction and used for both the update and the detail fetch.
     */
    private String mSkuId;
    private Context mContext;
    /**
     * Copied onto the fetched SKU so subscribers receive the same page id.
     */
    private String mPageId;


    private ShopProductInfoEditDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public ShopProductInfoEditDialog(Context context, String skuId) {
        this(context, R.style.Theme_Light_Dialog);
        this.mSkuId = skuId;
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_shop_product_info_edit);
        ButterKnife.bind(this);
        CommonUtil.initDialogWindow(this.getWindow(), Gravity.CENTER);
        this.setCanceledOnTouchOutside(true);
    }

    /**
     * Needs the views bound by onCreate, so call it after the dialog is created or shown; pageId
     * is only kept for the success event.
     */
    public void setData(String title, String tag, String pageId) {
        this.mEtTitle.setText(title);
        this.mEtTag.setText(tag);
        this.mPageId = pageId;
    }

    @OnClick(R.id.tvColse)
    protected void colse() {
        this.dismiss();
    }

    /**
     * Only the title is required; an empty tag is sent as it is.
     */
    @OnClick(R.id.tvSave)
    protected void save() {
        String title = this.mEtTitle.getText().toString();
        if(TextUtils.isEmpty(title)) {
            ToastUtil.error("请输入标题");
            return;
        }
        String tag = this.mEtTag.getText().toString();
        ToastUtil.showLoading(this.mContext);
        // The detail fetch runs only after a successful update. A failed result closes the dialog,
        // and the thrown message reaches onError.
        APIManager.startRequest(mService.updateShopProduct(mSkuId, title, tag).flatMap(result -> {
            if (result.isFail()) {
                ToastUtil.hideLoading();
                this.dismiss();
                throw new RuntimeException(result.message);
            }
            return mService.getShopSkuDetail(mSkuId, MyApplication.SHOP.shopId);
        }), new BaseRequestListener<ShopSku>() {
            @Override
            public void onSuccess(ShopSku shopSku) {
                ToastUtil.hideLoading();
                shopSku.pageId = mPageId;
                ShopProductInfoEditDialog.this.dismiss();
                EventBus.getDefault().post(new EventMessage(Event.updateShopProductSuccess, shopSku));
            }

            // The dialog also closes on this path, so the edited text is lost after a failure.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ToastUtil.hideLoading();
                ShopProductInfoEditDialog.this.dismiss();
            }
        });
    }
}
