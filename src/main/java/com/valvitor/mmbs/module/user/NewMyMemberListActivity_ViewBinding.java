/*
 * Binds the activity's five extra views from the inflated layout into its fields after the
 * superclass binding has done its own, and clears them again on unbind.
 */
package com.valvitor.mmbs.module.user;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.basic.BaseListActivity_ViewBinding;
import com.yyydjk.library.DropDownMenu;

public class NewMyMemberListActivity_ViewBinding<T extends NewMyMemberListActivity> extends BaseListActivity_ViewBinding<T> {
  @UiThread
  public NewMyMemberListActivity_ViewBinding(T target, View source) {
    super(target, source);

    // Fails if the id is missing or the view has a different type, and the quoted field name
    // appears in that error message.
    target.mDropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropDownMenu, "field 'mDropDownMenu'", DropDownMenu.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'mEtSearch'", EditText.class);
    target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tvCancel, "field 'mTvCancel'", TextView.class);
    target.mIvFabTop = Utils.findRequiredViewAsType(source, R.id.ivFabTop, "field 'mIvFabTop'", ImageView.class);
    target.mLayoutContent = Utils.findRequiredViewAsType(source, R.id.layoutContent, "field 'mLayoutContent'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Read into a local before super.unbind(), so the fields can still be cleared through it
    // afterwards.
    T target = this.target;
    super.unbind();

    // Nulling the fields stops the activity from keeping references to its views after unbinding.
    target.mDropDownMenu = null;
    target.mEtSearch = null;
    target.mTvCancel = null;
    target.mIvFabTop = null;
    target.mLayoutContent = null;
  }
}
