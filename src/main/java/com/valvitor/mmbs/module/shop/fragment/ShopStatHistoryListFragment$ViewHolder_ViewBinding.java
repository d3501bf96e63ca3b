/*
 * Binds the ten amount TextView fields of ShopStatHistoryListFragment.ViewHolder to views in a
 * given layout, and later clears them. The constructor looks up each view by id in source and
 * assigns it to target. The lookup fails if a view is missing or is not a TextView. unbind nulls
 * the same fields and drops target, so each binding can be released once.
 */
package com.valvitor.mmbs.module.shop.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvitor.mmbs.R;

public class ShopStatHistoryListFragment$ViewHolder_ViewBinding<T extends ShopStatHistoryListFragment.ViewHolder> implements Unbinder {
    /**
     * Holder whose fields are filled here; unbind sets it to null, which is how a second unbind is
     * detected.
     */
    protected T target;

    @UiThread
    public ShopStatHistoryListFragment$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the view is not a TextView; the
        // quoted field name is only used in that error message.
        target.mTvPickUpMoney = Utils.findRequiredViewAsType(source, R.id.tvPickUpMoney, "field 'mTvPickUpMoney'", TextView.class);
        target.mTvProfitMoney = Utils.findRequiredViewAsType(source, R.id.tvProfitMoney, "field 'mTvProfitMoney'", TextView.class);
        target.mTvPayServiceMoney = Utils.findRequiredViewAsType(source, R.id.tvPayServiceMoney, "field 'mTvPayServiceMoney'", TextView.class);
        target.mTvRefundTurnoverMoney = Utils.findRequiredViewAsType(source, R.id.tvRefundTurnoverMoney, "field 'mTvRefundTurnoverMoney'", TextView.class);
        target.mTvRefundProfitMoney = Utils.findRequiredViewAsType(source, R.id.tvRefundProfitMoney, "field 'mTvRefundProfitMoney'", TextView.class);
        target.mTvRransferMoney = Utils.findRequiredViewAsType(source, R.id.tvRransferMoney, "field 'mTvRransferMoney'", TextView.class);
        target.mTvTurnoverMoney = Utils.findRequiredViewAsType(source, R.id.tvTurnoverMoney, "field 'mTvTurnoverMoney'", TextView.class);
        target.mTvStatType = Utils.findRequiredViewAsType(source, R.id.tvStatType, "field 'mTvStatType'", TextView.class);
        target.mTvServiceMoney = Utils.findRequiredViewAsType(source, R.id.tvServiceMoney, "field 'mTvServiceMoney'", TextView.class);
        target.mTvRefundServiceMoney = Utils.findRequiredViewAsType(source, R.id.tvRefundServiceMoney, "field 'mTvRefundServiceMoney'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call finds target already null and throws instead of quietly returning.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvPickUpMoney = null;
        target.mTvProfitMoney = null;
        target.mTvPayServiceMoney = null;
        target.mTvRefundTurnoverMoney = null;
        target.mTvRefundProfitMoney = null;
        target.mTvRransferMoney = null;
        target.mTvTurnoverMoney = null;
        target.mTvStatType = null;
        target.mTvServiceMoney = null;
        target.mTvRefundServiceMoney = null;

        // Dropping the reference marks this binding as used up and stops it from holding on to the
        // holder.
        this.target = null;
    }
}
