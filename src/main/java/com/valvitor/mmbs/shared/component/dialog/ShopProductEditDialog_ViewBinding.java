/*
 * Connects the views of the shop product edit dialog to its fields by id. It routes clicks on the
 * two close views, the three status icons and the save view to the matching dialog methods. The
 * constructor runs when ButterKnife.bind is called from the dialog's onCreate. unbind reverses it
 * by nulling the fields and detaching every listener it set.
 */
package com.valvitor.mmbs.shared.component.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvitor.mmbs.R;

public class ShopProductEditDialog_ViewBinding<T extends ShopProductEditDialog> implements Unbinder {
  /**
   * Dialog being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * Views that received click listeners, kept only so unbind can remove them; this one holds
   * tvColse.
   */
  private View view2131297991;

  /**
   * Holds ivColse, which also calls close.
   */
  private View view2131296840;

  /**
   * Holds ivStatusUp.
   */
  private View view2131296917;

  /**
   * Holds ivShow.
   */
  private View view2131296913;

  /**
   * Holds ivRemmends.
   */
  private View view2131296907;

  /**
   * Holds tvSave.
   */
  private View view2131298262;

  @UiThread
  public ShopProductEditDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an IllegalStateException naming the field when the layout
    // lacks the id or the view has another type, so layout and field types must agree.
    target.mLlItem = Utils.findRequiredViewAsType(source, R.id.llItem, "field 'mLlItem'", LinearLayout.class);
    target.mLlScan = Utils.findRequiredViewAsType(source, R.id.llScan, "field 'mLlScan'", LinearLayout.class);
    target.mTvBaseRetailPrice = Utils.findRequiredViewAsType(source, R.id.tvBaseRetailPrice, "field 'mTvBaseRetailPrice'", TextView.class);
    target.mEtRetailPrice = Utils.findRequiredViewAsType(source, R.id.etRetailPrice, "field 'mEtRetailPrice'", EditText.class);
    target.mTvBaseDistributionProfit = Utils.findRequiredViewAsType(source, R.id.tvBaseDistributionProfit, "field 'mTvBaseDistributionProfit'", TextView.class);
    target.mEtBaseDiscountMoney = Utils.findRequiredViewAsType(source, R.id.etBaseDiscountMoney, "field 'mEtBaseDiscountMoney'", EditText.class);
    target.mTvDistributionProfit = Utils.findRequiredViewAsType(source, R.id.tvDistributionProfit, "field 'mTvDistributionProfit'", TextView.class);
    // tvColse and ivColse both lead to the same close method.
    view = Utils.findRequiredView(source, R.id.tvColse, "method 'close'");
    view2131297991 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivColse, "method 'close'");
    view2131296840 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivStatusUp, "method 'statusUp'");
    view2131296917 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.statusUp();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivShow, "method 'showProduct'");
    view2131296913 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showProduct();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivRemmends, "method 'remmends'");
    view2131296907 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.remmends();
      }
    });
    // DebouncingOnClickListener ignores further clicks until a runnable it posts after the first
    // click has run, which limits duplicate save requests from rapid taps.
    view = Utils.findRequiredView(source, R.id.tvSave, "method 'save'");
    view2131298262 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
  }

  /**
   * May run only once; a second call throws. Clearing the fields and listeners drops the
   * references between the views and the dialog.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLlItem = null;
    target.mLlScan = null;
    target.mTvBaseRetailPrice = null;
    target.mEtRetailPrice = null;
    target.mTvBaseDistributionProfit = null;
    target.mEtBaseDiscountMoney = null;
    target.mTvDistributionProfit = null;

    view2131297991.setOnClickListener(null);
    view2131297991 = null;
    view2131296840.setOnClickListener(null);
    view2131296840 = null;
    view2131296917.setOnClickListener(null);
    view2131296917 = null;
    view2131296913.setOnClickListener(null);
    view2131296913 = null;
    view2131296907.setOnClickListener(null);
    view2131296907 = null;
    view2131298262.setOnClickListener(null);
    view2131298262 = null;

    this.target = null;
  }
}
