/*
 * Binds ShopProductStockOutActivity's views on top of the base list-activity bindings and adds a
 * debounced click on the tvSearch view that calls the activity's search(). unbind lets the base
 * class clear its bindings first, then detaches that listener and drops the stored view.
 */
package com.valvitor.mmbs.module.shop.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.basic.BaseListActivity_ViewBinding;

public class ShopProductStockOutActivity_ViewBinding<T extends ShopProductStockOutActivity> extends BaseListActivity_ViewBinding<T> {
    private View tvSearchView;

    @UiThread
    public ShopProductStockOutActivity_ViewBinding(final T target, View source) {
        super(target, source);

        View view;
        view = Utils.findRequiredView(source, R.id.tvSearch, "method 'search'");
        tvSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.search();
            }
        });
    }

    @Override
    public void unbind() {
        super.unbind();
        tvSearchView.setOnClickListener(null);
        tvSearchView = null;
    }
}
