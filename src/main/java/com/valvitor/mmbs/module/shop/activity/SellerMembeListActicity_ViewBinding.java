/*
 * Connects the annotated views and click handlers of SellerMembeListActicity to the inflated
 * layout, on top of the base list bindings, and undoes all of it in unbind. tvMemberType serves
 * both as a field and as the trigger for selectMemberType. tvSearch is kept only for its search
 * click.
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

public class SellerMembeListActicity_ViewBinding<T extends SellerMembeListActicity> extends BaseListActivity_ViewBinding<T> {
  private View mSelectMemberTypeView;
  private View mSearchView;

  @UiThread
  public SellerMembeListActicity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    view = Utils.findRequiredView(source, R.id.tvMemberType, "field 'mTvMemberType' and method 'selectMemberType'");
    target.mTvMemberType = Utils.castView(view, R.id.tvMemberType, "field 'mTvMemberType'", TextView.class);
    mSelectMemberTypeView = view;
    // Clicks go through a debouncing listener, so a quick repeated tap does not call the handler
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectMemberType();
      }
    });
    target.mViewYinying = Utils.findRequiredView(source, R.id.viewYinying, "field 'mViewYinying'");
    target.mLayoutSelect = Utils.findRequiredViewAsType(source, R.id.llSelect, "field 'mLayoutSelect'", LinearLayout.class);
    target.mTvTotal = Utils.findRequiredViewAsType(source, R.id.tvTotal, "field 'mTvTotal'", TextView.class);
    mSearchView = Utils.findRequiredView(source, R.id.tvSearch, "method 'search'");
    mSearchView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local before super.unbind runs, so the fields below are cleared on
    // that reference whatever the base call does to its own state.
    T target = this.target;

    super.unbind();

    target.mTvMemberType = null;
    target.mViewYinying = null;
    target.mLayoutSelect = null;
    target.mTvTotal = null;

    // Listeners are removed before the view references are dropped, so the views no longer call
    // back into the target.
    mSelectMemberTypeView.setOnClickListener(null);
    mSelectMemberTypeView = null;
    mSearchView.setOnClickListener(null);
    mSearchView = null;
  }
}
