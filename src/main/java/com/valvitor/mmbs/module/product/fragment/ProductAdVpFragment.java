/*
 * Shows up to three products from a ProductAdVpView.ItemModel in three fixed slots, each with an
 * image, a name, a price and a clickable layout. newInstance stores the model in the arguments
 * bundle. onCreateView inflates the layout and binds the slot views with ButterKnife.
 * onActivityCreated then reads the model and fills one slot per present. Tapping a filled slot
 * opens that product's detail screen through EventUtil.
 */
package com.valvitor.mmbs.module.product.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.product.ProductAdVpView;
import com.valvitor.mmbs.shared.basic.BaseFragment;
import com.valvitor.mmbs.shared.bean.Presents;
import com.valvitor.mmbs.shared.util.EventUtil;
import com.valvitor.mmbs.shared.util.FrescoUtil;
import com.valvitor.mmbs.shared.util.MoneyUtil;

import java.util.List;

public class ProductAdVpFragment extends BaseFragment {
    /**
     * The four lists run in parallel: index i in each one is slot i, in the order of the ids in
     * its annotation.
     */
    @BindViews({R.id.tvProductPrice1, R.id.tvProductPrice2, R.id.tvProductPrice3})
    List<TextView> mTvPrices;
    @BindViews({R.id.tvProductName1, R.id.tvProductName2, R.id.tvProductName3})
    List<TextView> mTvNames;
    @BindViews({R.id.ivProductImg1, R.id.ivProductImg2, R.id.ivProductImg3})
    List<SimpleDraweeView> mIvProducts;
    @BindViews({R.id.layoutProduct1, R.id.layoutProduct2, R.id.layoutProduct3})
    List<LinearLayout> mLayoutProducts;

    private ProductAdVpView.ItemModel mData;

    /**
     * Holds the binding from onCreateView until onDestroyView releases it.
     */
    Unbinder unbinder;


    public static ProductAdVpFragment newInstance(ProductAdVpView.ItemModel data) {
        Bundle args = new Bundle();
        args.putSerializable("data", data);
        ProductAdVpFragment fragment = new ProductAdVpFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product_ad_vp, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getIntentData();
        // getIntentData must run first, because setData reads mData.
        setData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private void getIntentData() {
        mData = (ProductAdVpView.ItemModel) getArguments().getSerializable("data");
    }

    private void setData() {
        // mPresents may hold at most three items, since each view list has exactly three entries;
        // slots past its size are not made visible here.
        for (int i = 0; i < mData.mPresents.size(); i++) {
            mLayoutProducts.get(i).setVisibility(View.VISIBLE);
            // A final local per iteration, so each slot's click listener opens its own item's
            // skuId.
            final Presents item = mData.mPresents.get(i);
            mLayoutProducts.get(i).setOnClickListener(view ->
                    EventUtil.viewProductDetail(getContext(), item.skuId, false));
            FrescoUtil.setImageSmall(mIvProducts.get(i), item.thumbUrl);
            mTvNames.get(i).setText(item.skuTitle);
            mTvPrices.get(i).setText(MoneyUtil.centToYuan¥StrNoZero(item.retailPrice));
        }

    }
}
