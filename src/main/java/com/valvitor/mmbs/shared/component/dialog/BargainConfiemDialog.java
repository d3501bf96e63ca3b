/*
 * Confirms starting a bargain on one SKU and asks the server to start it. setData stores the SKU
 * and the activity id and fills the bound views. onConfirm reads those values back and sends
 * startBargain through APIManager. On success it dismisses the dialog, posts a startBargainSuceess
 * event carrying the returned bargain and opens that bargain's detail screen. onClose only
 * dismisses.
 */
package com.valvitor.mmbs.shared.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.bargain.manage.BargainManage;
import com.valvitor.mmbs.shared.basic.BaseRequestListener;
import com.valvitor.mmbs.shared.bean.BargainProduct;
import com.valvitor.mmbs.shared.bean.SkuInfo;
import com.valvitor.mmbs.shared.bean.event.EventMessage;
import com.valvitor.mmbs.shared.constant.Event;
import com.valvitor.mmbs.shared.manager.APIManager;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.service.contract.IActivityService;
import com.valvitor.mmbs.shared.util.CommonUtil;
import com.valvitor.mmbs.shared.util.FrescoUtil;
import com.valvitor.mmbs.shared.util.MoneyUtil;
import com.valvitor.mmbs.shared.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 确认发起砍价：选中的规格、当前价和最低可砍到的价格。setData after show().
 */
public class BargainConfiemDialog extends Dialog {
    @BindView(R.id.ivThumb)
    protected SimpleDraweeView mIvThumb;
    @BindView(R.id.tvTitle)
    protected TextView mTvTitle;
    @BindView(R.id.tvPrice)
    protected TextView mTvPrice;
    @BindView(R.id.tvEndPrice)
    protected TextView mTvEndPrice;

    /**
     * Stays null until setData runs; onConfirm treats null as data that has not loaded yet.
     */
    private SkuInfo mSkuInfo;
    private String mActivityId;

    public BargainConfiemDialog(Context context) {
        super(context, R.style.Theme_Light_Dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bargain_confirm);
        // Binding fills the @BindView fields and attaches onConfirm and onClose to the confirm and
        // close views.
        ButterKnife.bind(this);
        CommonUtil.initDialogWindow(getWindow(), Gravity.CENTER);
        setCanceledOnTouchOutside(true);
    }

    public void setData(SkuInfo skuInfo, long endPrice, String activityId) {
        mSkuInfo = skuInfo;
        mActivityId = activityId;
        FrescoUtil.setImage(mIvThumb, skuInfo.thumb);
        mTvTitle.setText(skuInfo.getSkuTitle());
        // Both amounts go through MoneyUtil.centToYuan¥StrNoZero: the current price is the SKU's
        // retailPrice, and the lowest price is the endPrice the caller passes in.
        mTvPrice.setText(String.format("当前价：%s", MoneyUtil.centToYuan¥StrNoZero(skuInfo.retailPrice)));
        mTvEndPrice.setText(String.format("最低可砍至：%s", MoneyUtil.centToYuan¥StrNoZero(endPrice)));
    }

    @OnClick(R.id.tvConfirm)
    protected void onConfirm() {
        // A confirm tapped before setData shows an error toast and sends no request.
        if (mSkuInfo == null) {
            ToastUtil.error("等待数据加载");
            return;
        }
        IActivityService service = ServiceManager.getInstance().createService(IActivityService.class);
        // Only onSuccess is overridden here, so this code dismisses the dialog only when the
        // request succeeds.
        APIManager.startRequest(service.startBargain(mActivityId, mSkuInfo.skuId), new BaseRequestListener<BargainProduct>() {
            @Override
            public void onSuccess(BargainProduct bargain) {
                // Dismiss runs before the detail screen opens. The event goes to the default
                // EventBus, where any subscriber can read the new bargain.
                dismiss();
                EventBus.getDefault().post(new EventMessage(Event.startBargainSuceess, bargain));
                BargainManage.viewBaragainDetail(getContext(), bargain.collectCode, bargain.productId);
            }
        });
    }

    @OnClick(R.id.tvClose)
    protected void onClose() {
        dismiss();
    }
}
