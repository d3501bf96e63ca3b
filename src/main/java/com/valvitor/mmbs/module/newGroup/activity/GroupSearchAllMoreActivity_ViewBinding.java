/*
 * Connects the search screen's layout views to the activity's fields and wires the clear, back,
 * floating menu and search views to the matching activity methods through debouncing click
 * listeners. The superclass binding runs first for the base list views. unbind reverses this by
 * nulling the fields and detaching each listener.
 */
package com.valvitor.mmbs.module.newGroup.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.basic.BaseListActivity_ViewBinding;

public class GroupSearchAllMoreActivity_ViewBinding<T extends GroupSearchAllMoreActivity> extends BaseListActivity_ViewBinding<T> {
  /**
   * Kept only so unbind can detach their click listeners.
   */
  private View cleanBtnView;
  private View backBtnView;
  private View fabMenuView;
  private View tvSearchView;

  @UiThread
  public GroupSearchAllMoreActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // findRequiredView throws when the id is missing from the layout; the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.cleanBtn, "field 'mCleanBtn' and method 'cleanKeyword'");
    target.mCleanBtn = Utils.castView(view, R.id.cleanBtn, "field 'mCleanBtn'", ImageView.class);
    cleanBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cleanKeyword();
      }
    });
    target.mKeywordEt = Utils.findRequiredViewAsType(source, R.id.keywordEt, "field 'mKeywordEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.backBtn, "field 'mBackBtn' and method 'onBack'");
    target.mBackBtn = Utils.castView(view, R.id.backBtn, "field 'mBackBtn'", ImageView.class);
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    target.mIvFabTop = Utils.findRequiredViewAsType(source, R.id.ivFabTop, "field 'mIvFabTop'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ivFabMenu, "field 'mIvFabMenu' and method 'onMIvFabMenuClicked'");
    target.mIvFabMenu = Utils.castView(view, R.id.ivFabMenu, "field 'mIvFabMenu'", ImageView.class);
    fabMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMIvFabMenuClicked();
      }
    });
    target.mTotal = Utils.findRequiredViewAsType(source, R.id.total, "field 'mTotal'", TextView.class);
    // tvSearch is bound only to a method, so no activity field is assigned.
    view = Utils.findRequiredView(source, R.id.tvSearch, "method 'cancelSearch'");
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelSearch();
      }
    });
  }

  @Override
  public void unbind() {
    // Local copy taken before super.unbind so the fields can still be cleared after the base
    // unbinding has run.
    T target = this.target;
    super.unbind();

    target.mCleanBtn = null;
    target.mKeywordEt = null;
    target.mBackBtn = null;
    target.mIvFabTop = null;
    target.mIvFabMenu = null;
    target.mTotal = null;

    cleanBtnView.setOnClickListener(null);
    cleanBtnView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    fabMenuView.setOnClickListener(null);
    fabMenuView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
  }
}
