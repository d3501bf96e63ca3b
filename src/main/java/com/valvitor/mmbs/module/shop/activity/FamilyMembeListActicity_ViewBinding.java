/*
 * Binds the activity's own views and clicks after the base class has bound its shared ones. It
 * looks up each required view by id, casts it to the field's type and attaches debounced click
 * listeners that call selectMemberType and search. The two clicked views are kept in fields so
 * unbind can detach their listeners. unbind runs the base unbind first, then clears the fields and
 * listeners so the activity holds none of these views afterward.
 */
package com.valvitor.mmbs.module.shop.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.basic.BaseListActivity_ViewBinding;

public class FamilyMembeListActicity_ViewBinding<T extends FamilyMembeListActicity> extends BaseListActivity_ViewBinding<T> {
    private View view2131298117;
    private View view2131298268;

    @UiThread
    public FamilyMembeListActicity_ViewBinding(final T target, View source) {
        super(target, source);

        View view;
        // findRequiredView fails when the id is missing from the layout, and the description
        // string names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.tvMemberType, "field 'mTvMemberType' and method 'selectMemberType'");
        target.mTvMemberType = Utils.castView(view, R.id.tvMemberType, "field 'mTvMemberType'", TextView.class);
        view2131298117 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.selectMemberType();
            }
        });
        target.mViewYinying = Utils.findRequiredView(source, R.id.viewYinying, "field 'mViewYinying'");
        target.mLayoutSelect = Utils.findRequiredViewAsType(source, R.id.llSelect, "field 'mLayoutSelect'", LinearLayout.class);
        target.mTvTotal = Utils.findRequiredViewAsType(source, R.id.tvTotal, "field 'mTvTotal'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tvSearch, "method 'search'");
        view2131298268 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.search();
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied to a local before super.unbind, so the fields below can still be
        // cleared through it.
        T target = this.target;
        super.unbind();

        target.mTvMemberType = null;
        target.mViewYinying = null;
        target.mLayoutSelect = null;
        target.mTvTotal = null;

        // Removing the listeners drops their reference to the target, and nulling the fields keeps
        // this binding from holding the views.
        view2131298117.setOnClickListener(null);
        view2131298117 = null;
        view2131298268.setOnClickListener(null);
        view2131298268 = null;
    }
}
