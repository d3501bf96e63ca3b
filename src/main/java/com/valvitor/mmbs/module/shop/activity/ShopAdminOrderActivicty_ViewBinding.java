/*
 * Binds the activity's annotated fields to views found by ID in the source view and sends clicks
 * on four of them to dissmiss, search, selectStatus and selectType through debouncing listeners.
 * Each lookup is required, so a layout missing any of these IDs fails during binding rather than
 * later. The base binding handles the inherited list views first, and unbind clears every field
 * and click listener set here.
 */
package com.valvitor.mmbs.module.shop.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.basic.BaseListActivity_ViewBinding;

public class ShopAdminOrderActivicty_ViewBinding<T extends ShopAdminOrderActivicty> extends BaseListActivity_ViewBinding<T> {
    /**
     * Hold the four clickable views so unbind can remove their listeners after the target's fields
     * are cleared.
     */
    private View view2131298483;
    private View view2131298268;
    private View view2131298274;
    private View view2131298275;

    @UiThread
    public ShopAdminOrderActivicty_ViewBinding(final T target, View source) {
        super(target, source);

        // Reused as a holder for each view that needs both a field and a click listener.
        View view;
        view = Utils.findRequiredView(source, R.id.viewYinying, "field 'mViewYinying' and method 'dissmiss'");
        target.mViewYinying = view;
        view2131298483 = view;
        // The debouncing listener drops repeated clicks that arrive in quick succession before
        // calling the target method.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.dissmiss();
            }
        });
        // Views with no click handler are looked up and cast to the field's type in one step.
        target.mLayoutCategory = Utils.findRequiredViewAsType(source, R.id.llSelect, "field 'mLayoutCategory'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tvSearch, "field 'mTvSearch' and method 'search'");
        target.mTvSearch = Utils.castView(view, R.id.tvSearch, "field 'mTvSearch'", TextView.class);
        view2131298268 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.search();
            }
        });
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
        target.mIvStatusUp = Utils.findRequiredViewAsType(source, R.id.ivStatusUp, "field 'mIvStatusUp'", ImageView.class);
        target.mTvStatusNum = Utils.findRequiredViewAsType(source, R.id.tvStatusNum, "field 'mTvStatusNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tvSelectStatus, "field 'tvSelectStatus' and method 'selectStatus'");
        target.tvSelectStatus = Utils.castView(view, R.id.tvSelectStatus, "field 'tvSelectStatus'", RelativeLayout.class);
        view2131298274 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectStatus();
            }
        });
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", TextView.class);
        target.mIvTypeUp = Utils.findRequiredViewAsType(source, R.id.ivTypeUp, "field 'mIvTypeUp'", ImageView.class);
        target.mTvTypeNum = Utils.findRequiredViewAsType(source, R.id.tvTypeNum, "field 'mTvTypeNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tvSelectType, "field 'tvSelectType' and method 'selectType'");
        target.tvSelectType = Utils.castView(view, R.id.tvSelectType, "field 'tvSelectType'", RelativeLayout.class);
        view2131298275 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectType();
            }
        });
        target.mVSelectType = Utils.findRequiredView(source, R.id.vSelectType, "field 'mVSelectType'");
        target.mVSelectStatus = Utils.findRequiredView(source, R.id.vSelectStatus, "field 'mVSelectStatus'");
    }

    /**
     * Clears every field bound here and removes the four click listeners so the views stop
     * referencing the activity.
     */
    @Override
    public void unbind() {
        // target is copied to a local before super.unbind, and the fields are cleared through this
        // copy.
        T target = this.target;
        super.unbind();

        target.mViewYinying = null;
        target.mLayoutCategory = null;
        target.mTvSearch = null;
        target.tvStatus = null;
        target.mIvStatusUp = null;
        target.mTvStatusNum = null;
        target.tvSelectStatus = null;
        target.tvType = null;
        target.mIvTypeUp = null;
        target.mTvTypeNum = null;
        target.tvSelectType = null;
        target.mVSelectType = null;
        target.mVSelectStatus = null;

        // Each listener is removed before its view reference is dropped.
        view2131298483.setOnClickListener(null);
        view2131298483 = null;
        view2131298268.setOnClickListener(null);
        view2131298268 = null;
        view2131298274.setOnClickListener(null);
        view2131298274 = null;
        view2131298275.setOnClickListener(null);
        view2131298275 = null;
    }
}
