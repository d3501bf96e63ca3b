/*
 * Binds each OrderProduct awaiting pickup to a row with its title, properties, waiting quantity,
 * price, a selection toggle and a bounded quantity picker. The selection and the chosen send
 * quantity are written back onto the OrderProduct itself, so the caller reads them from the
 * adapter's data list.
 */
package com.valvitor.mmbs.module.shop.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.bean.OrderProduct;
import com.valvitor.mmbs.shared.component.NumberField;
import com.valvitor.mmbs.shared.util.FrescoUtil;
import com.valvitor.mmbs.shared.util.MoneyUtil;

public class ShopProductSendAdapter extends BaseQuickAdapter<OrderProduct, BaseViewHolder> {


    public ShopProductSendAdapter() {
        super(R.layout.item_shop_product_send);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, OrderProduct orderProduct) {
        baseViewHolder.setText(R.id.itemTitleTv, orderProduct.skuTitle);
        baseViewHolder.setText(R.id.itemPropertyTv, orderProduct.properties);
        baseViewHolder.setText(R.id.tvQuantity, String.format("x%s", orderProduct.waitPickUpQuantity));
        // Items flagged isZengPin show a fixed label in place of a price.
        baseViewHolder.setText(R.id.itemPriceTv, orderProduct.isZengPin ? "赠品" : MoneyUtil.centToYuan¥StrNo00End(orderProduct.realPrice));
        ImageView itemSelectorIv = baseViewHolder.getView(R.id.itemSelectorIv);
        itemSelectorIv.setSelected(orderProduct.isSelect());
        itemSelectorIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The new state is taken from the view's current state, and the whole list is
                // rebound so the icon is redrawn from the model.
                orderProduct.setSelect(!itemSelectorIv.isSelected());
                notifyDataSetChanged();
            }
        });
        // The send quantity starts at the full waiting quantity when it is not yet in range. Only
        // the listener below changes it afterwards.
        if (orderProduct.quantitySend < 1 || orderProduct.quantitySend > orderProduct.waitPickUpQuantity) {
            orderProduct.quantitySend=orderProduct.waitPickUpQuantity;
        }
        NumberField numberField = baseViewHolder.getView(R.id.itemNumberField);
        // A recycled row's picker gets a fresh listener on each bind, so changes always go to the
        // product that is bound now.
        numberField.setOnChangeListener(new NumberField.NumberFieldChangeListener() {
            @Override
            public void onNumberChange(int value) {
                orderProduct.quantitySend=value;
            }
        });
        // The range is 1 to waitPickUpQuantity. For example, with 5 waiting and quantitySend 0,
        // the check above sets 5, and the picker opens at 5 within 1..5.
        numberField.setValues(orderProduct.quantitySend,1, orderProduct.waitPickUpQuantity);
        FrescoUtil.setImageSmall((SimpleDraweeView) baseViewHolder.getView(R.id.itemThumbIv), orderProduct.thumb);
    }

}
