/*
 * Shows a product's auth entries as a list in a dialog anchored at the bottom of the screen. The
 * list given to the constructor is kept until onCreate, which binds the views, sets a vertical
 * layout and wraps the list in an AuthAdapter. Each row loads its entry's icon through
 * PicassoUtils and shows the title. onClose only dismisses.
 */
package com.valvitor.mmbs.shared.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.bean.Product;
import com.valvitor.mmbs.shared.util.CommonUtil;
import com.valvitor.mmbs.shared.util.PicassoUtils;

import java.util.List;

/**
 * 商品认证：每项认证的图标和名称。
 */
public class ProductVerifyDialog extends Dialog {
    @BindView(R.id.recyclerView)
    protected RecyclerView mRecyclerView;

    /**
     * Kept from the constructor until onCreate, where the adapter is built from it.
     */
    private List<Product.AuthsEntity> mAuths;

    public ProductVerifyDialog(Context context, List<Product.AuthsEntity> auths) {
        super(context, R.style.Theme_Light_Dialog);
        mAuths = auths;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_product_verify);
        ButterKnife.bind(this);
        CommonUtil.initDialogWindow(getWindow(), Gravity.BOTTOM);
        setCanceledOnTouchOutside(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(new AuthAdapter(mAuths));
    }

    @OnClick(R.id.tvClose)
    protected void onClose() {
        dismiss();
    }

    private static class AuthAdapter extends BaseQuickAdapter<Product.AuthsEntity, BaseViewHolder> {

        AuthAdapter(List<Product.AuthsEntity> auths) {
            // The list goes straight to BaseQuickAdapter, which renders one item_product_verify
            // row per entry.
            super(R.layout.item_product_verify, auths);
        }

        @Override
        protected void convert(BaseViewHolder helper, Product.AuthsEntity auth) {
            // getView returns a plain view, so the cast to ImageView is needed for
            // PicassoUtils.loadImage.
            PicassoUtils.loadImage((ImageView) helper.getView(R.id.ivIcon), auth.icon);
            helper.setText(R.id.tvTitle, auth.title);
        }
    }
}
