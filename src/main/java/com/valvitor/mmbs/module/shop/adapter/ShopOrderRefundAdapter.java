/*
 * Lets the user pick how many units of each OrderProduct to refund. convert records each item's
 * starting refundNum as its ceiling, gives the NumberField a range from 0 to that ceiling, and
 * writes user changes straight back into item.refundNum. Each real change posts a refundNumChange
 * EventMessage on the default EventBus so that subscribers learn an item's count has moved.
 */
package com.valvitor.mmbs.module.shop.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.bean.OrderProduct;
import com.valvitor.mmbs.shared.bean.event.EventMessage;
import com.valvitor.mmbs.shared.component.NumberField;
import com.valvitor.mmbs.shared.constant.Event;
import com.valvitor.mmbs.shared.contracts.OnValueChangeLister;
import com.valvitor.mmbs.shared.util.FrescoUtil;
import com.valvitor.mmbs.shared.util.MoneyUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.IdentityHashMap;
import java.util.Map;

public class ShopOrderRefundAdapter extends BaseQuickAdapter<OrderProduct, BaseViewHolder> {

    /**
     * Keyed by object identity rather than equals, so two products with equal fields still keep
     * separate ceilings; entries are only ever added.
     */
    private final Map<OrderProduct, Integer> mMaxRefundNums = new IdentityHashMap<>();

    public ShopOrderRefundAdapter() {
        super(R.layout.item_shop_refund_product);
    }

    @Override
    protected void convert(BaseViewHolder helper, final OrderProduct item) {
        FrescoUtil.setImageSmall((SimpleDraweeView) helper.getView(R.id.itemThumbIv), item.thumb);
        // Each field's range runs from 0 up to the item's refundNum at its first bind.
        if (!mMaxRefundNums.containsKey(item)) {
            mMaxRefundNums.put(item, item.refundNum);
        }
        final int maxRefundNum = mMaxRefundNums.get(item);
        NumberField numberField = (NumberField) helper.getView(R.id.itemNumberField);
        // Passes the current value, then the bounds: an item first bound with refundNum 3 gets the
        // range 0..3, and after the user lowers it to 1 a rebind shows 1 but still allows up to 3.
        numberField.setValues(item.refundNum, 0, maxRefundNum);
        // A fresh listener is set on every bind, so a recycled field writes to the item it now
        // shows and not to the one it showed before.
        numberField.setOnChangeListener(new OnValueChangeLister() {
            @Override
            public void changed(int newV) {
                // An unchanged value posts nothing, so subscribers see only real changes.
                if(item.refundNum != newV) {
                    item.refundNum = newV;
                    EventBus.getDefault().post(new EventMessage(Event.refundNumChange));
                }
            }
        });

        helper.setText(R.id.itemTitleTv, item.skuTitle);
        helper.setText(R.id.itemPriceTv, item.isZengPin ? "赠品" : MoneyUtil.centToYuan¥StrNo00End(item.realPrice));
        helper.setText(R.id.itemPropertyTv, item.properties);
        // Shows the recorded ceiling, not the current selection.
        helper.setText(R.id.itemRefundNum, String.format("可退x%s", maxRefundNum));
    }
}
