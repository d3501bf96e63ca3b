/*
 * Connects MapSelectDialog to its layout for ButterKnife. Each of the two map rows is both a field
 * and a click target: it is looked up once, cast to TextView for the field and given a debounced
 * listener that calls onMapClicked with the tapped view. Cancel gets only a listener. unbind
 * clears the fields and listeners once.
 */
package com.valvitor.mmbs.shared.component.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvitor.mmbs.R;

public class MapSelectDialog_ViewBinding<T extends MapSelectDialog> implements Unbinder {
  protected T target;

  private View viewTvBaiduMap;

  private View viewTvGaodeMap;

  private View viewTvCancel;

  @UiThread
  public MapSelectDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tvBaiduMap, "field 'mTvBaiduMap' and method 'onMapClicked'");
    // castView checks the type of the view already found instead of looking it up again, and fails
    // with the field name if it is not a TextView.
    target.mTvBaiduMap = Utils.castView(view, R.id.tvBaiduMap, "field 'mTvBaiduMap'", TextView.class);
    viewTvBaiduMap = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed on so that onMapClicked can choose the package by its id.
        target.onMapClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvGaodeMap, "field 'mTvGaodeMap' and method 'onMapClicked'");
    target.mTvGaodeMap = Utils.castView(view, R.id.tvGaodeMap, "field 'mTvGaodeMap'", TextView.class);
    viewTvGaodeMap = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMapClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCancel, "method 'onCancel'");
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Fails on a second unbind, when target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvBaiduMap = null;
    target.mTvGaodeMap = null;

    viewTvBaiduMap.setOnClickListener(null);
    viewTvBaiduMap = null;
    viewTvGaodeMap.setOnClickListener(null);
    viewTvGaodeMap = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;

    this.target = null;
  }
}
