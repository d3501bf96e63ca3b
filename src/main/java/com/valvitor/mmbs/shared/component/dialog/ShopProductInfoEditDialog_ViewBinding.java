/*
 * Binds the title and tag fields of the shop product info dialog by id. It routes clicks on
 * tvColse to colse and on tvSave to save. Both clicked views are stored so unbind can later detach
 * their listeners and null the fields.
 */
package com.valvitor.mmbs.shared.component.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvitor.mmbs.R;

public class ShopProductInfoEditDialog_ViewBinding<T extends ShopProductInfoEditDialog> implements Unbinder {
  protected T target;

  private View view2131297991;

  private View view2131298262;

  @UiThread
  public ShopProductInfoEditDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws an IllegalStateException when either id is missing from the layout or is not an
    // EditText.
    target.mEtTitle = Utils.findRequiredViewAsType(source, R.id.etTitle, "field 'mEtTitle'", EditText.class);
    target.mEtTag = Utils.findRequiredViewAsType(source, R.id.etTag, "field 'mEtTag'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvColse, "method 'colse'");
    view2131297991 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.colse();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSave, "method 'save'");
    view2131298262 = view;
    // DebouncingOnClickListener ignores repeat taps until a runnable it posts after the first one
    // has run, which limits duplicate save requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind finds target null and throws.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtTitle = null;
    target.mEtTag = null;

    view2131297991.setOnClickListener(null);
    view2131297991 = null;
    view2131298262.setOnClickListener(null);
    view2131298262 = null;

    this.target = null;
  }
}
