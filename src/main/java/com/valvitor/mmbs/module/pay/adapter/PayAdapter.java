/*
 * Lists the stores of the order being paid. Each row shows a CartStore's shop name and, under it,
 * one inflated product row per CartItem with title, properties, formatted price and quantity. The
 * product rows are rebuilt on every bind rather than kept in a nested list.
 */
package com.valvitor.mmbs.module.pay.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.bean.CartItem;
import com.valvitor.mmbs.shared.bean.CartStore;
import com.valvitor.mmbs.shared.util.MoneyUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The stores of the order being paid, each with its lines.
 */
public class PayAdapter extends RecyclerView.Adapter<PayAdapter.ViewHolder> {
    private final Context mContext;
    /**
     * Never null, because setItems swaps a null argument for an empty list. getItems returns this
     * same list, so changes made through it show only after the adapter is notified.
     */
    private List<CartStore> mItems = new ArrayList<>();

    public PayAdapter(Context context) {
        mContext = context;
    }

    public List<CartStore> getItems() {
        return mItems;
    }

    public void setItems(List<CartStore> items) {
        // The caller's list is kept as is, not copied.
        mItems = items == null ? new ArrayList<>() : items;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_pay_store, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CartStore store = mItems.get(position);
        holder.mStoreNameTv.setText(store.shopName);
        // Holders are reused across stores, so old product rows must go before new ones are added;
        // without this a recycled row would also show another store's products.
        holder.mProductsLayout.removeAllViews();
        for (CartItem item : store.products) {
            // Each row is inflated against mProductsLayout with attach set to false so its layout
            // params fit the LinearLayout, then added explicitly; an amount of 3 shows as "x3".
            View row = LayoutInflater.from(mContext).inflate(R.layout.item_pay_product, holder.mProductsLayout, false);
            ((TextView) row.findViewById(R.id.tvTitle)).setText(item.name);
            ((TextView) row.findViewById(R.id.tvProperty)).setText(item.properties);
            ((TextView) row.findViewById(R.id.tvPrice)).setText(MoneyUtil.centToYuan¥StrNoZero(item.retailPrice));
            ((TextView) row.findViewById(R.id.tvAmount)).setText("x" + item.amount);
            holder.mProductsLayout.addView(row);
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView mStoreNameTv;
        final LinearLayout mProductsLayout;

        ViewHolder(View itemView) {
            super(itemView);
            mStoreNameTv = itemView.findViewById(R.id.storeNameTv);
            mProductsLayout = itemView.findViewById(R.id.layoutProducts);
        }
    }
}
