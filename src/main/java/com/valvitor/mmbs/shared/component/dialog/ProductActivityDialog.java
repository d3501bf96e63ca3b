/*
 * Lists a product's promotions in a dialog anchored at the bottom of the screen. onCreate binds
 * the views and gives the list a vertical layout. Each call to setData builds a fresh
 * ProductActivityAdapter from the models. onClose only dismisses.
 */
package com.valvitor.mmbs.shared.component.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.product.adapter.ProductActivityAdapter;
import com.valvitor.mmbs.shared.bean.ProductActivityModel;
import com.valvitor.mmbs.shared.util.CommonUtil;

import java.util.ArrayList;

/**
 * 促销：商品的活动和赠品，每个活动下面是它的赠品图片。setData after show().
 */
public class ProductActivityDialog extends Dialog {
    @BindView(R.id.recyclerView)
    protected RecyclerView mRecyclerView;

    public ProductActivityDialog(Context context) {
        super(context, R.style.Theme_Light_Dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_product_activity);
        ButterKnife.bind(this);
        CommonUtil.initDialogWindow(getWindow(), Gravity.BOTTOM);
        setCanceledOnTouchOutside(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    public void setData(ArrayList<ProductActivityModel> models, Activity activity) {
        // Each call replaces any earlier adapter with a new one; the adapter's second argument is
        // always false here.
        mRecyclerView.setAdapter(new ProductActivityAdapter(models, false));
    }

    @OnClick(R.id.tvClose)
    protected void onClose() {
        dismiss();
    }
}
