/*
 * A vertical card that inflates view_store_card into itself and shows a store's ship-from address
 * and courier name.
 */
package com.valvitor.mmbs.module.store;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.bean.Product;

/**
 * The card of the store that sells a product: where it ships from and its courier.
 */
public class StoreCard extends LinearLayout {
    private TextView mTvShipAddress;
    private TextView mTvExpressName;

    public StoreCard(Context context) {
        this(context, null);
    }

    public StoreCard(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        View.inflate(context, R.layout.view_store_card, this);
        mTvShipAddress = findViewById(R.id.tvStoreShipAddress);
        mTvExpressName = findViewById(R.id.tvStoreExpressName);
        // The card starts hidden. setStore only sets the texts and never changes visibility.
        setVisibility(GONE);
    }

    public void setStore(Product.StoreEntity store) {
        // A null shipAddress or expressName prints the label with an empty value, for example 发货地：
        // alone.
        mTvShipAddress.setText(String.format("发货地：%s", store.shipAddress == null ? "" : store.shipAddress));
        mTvExpressName.setText(String.format("快递：%s", store.expressName == null ? "" : store.expressName));
    }
}
