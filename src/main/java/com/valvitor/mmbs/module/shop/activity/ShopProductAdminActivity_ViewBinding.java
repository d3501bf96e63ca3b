/*
 * Attaches ShopProductAdminActivity's annotated fields and click methods to views found in a
 * source view, and detaches them again in unbind. The constructor looks up each required view by
 * id, casts it to the field's type and assigns it to the target. tvScan, tvSearch and rlCategory
 * get listeners that call scan, search and category. Those three views are kept so unbind can
 * remove their listeners.
 */
package com.valvitor.mmbs.module.shop.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvitor.mmbs.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ShopProductAdminActivity_ViewBinding<T extends ShopProductAdminActivity> implements Unbinder {
    protected T target;

    private View scanView;
    private View searchView;
    private View categoryView;

    @UiThread
    public ShopProductAdminActivity_ViewBinding(final T target, View source) {
        this.target = target;
        // A required view that is missing or of the wrong type makes the lookup fail, and the
        // quoted description names the field in the error.
        target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.magicIndicator, "field 'mMagicIndicator'", MagicIndicator.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
        target.mViewYinying = Utils.findRequiredView(source, R.id.viewYinying, "field 'mViewYinying'");
        target.mLayoutCategory = Utils.findRequiredViewAsType(source, R.id.layoutCategory, "field 'mLayoutCategory'", LinearLayout.class);
        target.mTvCategoryCount = Utils.findRequiredViewAsType(source, R.id.tvCategoryCount, "field 'mTvCategoryCount'", TextView.class);
        target.mIvCategroySelect = Utils.findRequiredViewAsType(source, R.id.ivCategroySelect, "field 'mIvCategroySelect'", ImageView.class);
        target.mTvCategory = Utils.findRequiredViewAsType(source, R.id.tvCategory, "field 'mTvCategory'", TextView.class);
        // tvScan is both a field and a click target, so it is looked up once, cast for the field,
        // and reused for the listener.
        View view = Utils.findRequiredView(source, R.id.tvScan, "field 'mTvScan' and method 'scan'");
        target.mTvScan = Utils.castView(view, R.id.tvScan, "field 'mTvScan'", TextView.class);
        this.scanView = view;
        // The debouncing listener filters out repeated rapid clicks, so one tap does not run scan
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.scan();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvSearch, "method 'search'");
        this.searchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.search();
            }
        });
        view = Utils.findRequiredView(source, R.id.rlCategory, "method 'category'");
        this.categoryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.category();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind fails here, because the target reference is cleared at the end of the
        // first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mMagicIndicator = null;
        target.mViewPager = null;
        target.mViewYinying = null;
        target.mLayoutCategory = null;
        target.mTvCategoryCount = null;
        target.mIvCategroySelect = null;
        target.mTvCategory = null;
        target.mTvScan = null;

        // Each listener is removed before its view reference is dropped, so the views stop calling
        // back into the activity.
        this.scanView.setOnClickListener(null);
        this.scanView = null;
        this.searchView.setOnClickListener(null);
        this.searchView = null;
        this.categoryView.setOnClickListener(null);
        this.categoryView = null;

        this.target = null;
    }
}
