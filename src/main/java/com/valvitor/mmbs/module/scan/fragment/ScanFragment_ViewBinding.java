/*
 * Connects ScanFragment's status-bar padding view and its three tappable views to the inflated
 * layout. Each click goes to the matching fragment method through a debouncing listener: input,
 * goScan or onMIvFabMenuClicked. unbind() clears the fragment's field, detaches all three
 * listeners and drops the target, so any later unbind throws.
 */
package com.valvitor.mmbs.module.scan.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvitor.mmbs.R;

public class ScanFragment_ViewBinding<T extends ScanFragment> implements Unbinder {
  protected T target;

  /**
   * Each of these holds one clickable view so unbind can remove exactly the listener set on it.
   */
  private View view2131755453;

  private View view2131755454;

  private View view2131755258;

  @UiThread
  public ScanFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if barPading is missing from the layout, so the fragment never
    // receives a null here.
    target.mBarPading = Utils.findRequiredView(source, R.id.barPading, "field 'mBarPading'");
    // These views are bound only for their click methods, so no fragment field is assigned for
    // them.
    view = Utils.findRequiredView(source, R.id.tvInput, "method 'input'");
    view2131755453 = view;
    // The debouncing listener drops rapid repeat taps, which keeps goScan from starting the
    // permission request and capture screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.input();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvGoScan, "method 'goScan'");
    view2131755454 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goScan();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivFabMenu, "method 'onMIvFabMenuClicked'");
    view2131755258 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMIvFabMenuClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBarPading = null;

    // Listeners are removed before the references are nulled, so the views no longer hold the
    // fragment through their listeners.
    view2131755453.setOnClickListener(null);
    view2131755453 = null;
    view2131755454.setOnClickListener(null);
    view2131755454 = null;
    view2131755258.setOnClickListener(null);
    view2131755258 = null;

    this.target = null;
  }
}
