/*
 * Binds the two views of a SkuSelectorDialog.ViewHolder from its row view and releases them again.
 * The constructor fills the holder's fields, and unbind nulls those fields and drops the target.
 */
package com.valvitor.mmbs.shared.component.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.valvitor.mmbs.R;

public class SkuSelectorDialog$ViewHolder_ViewBinding<T extends SkuSelectorDialog.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public SkuSelectorDialog$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType looks up each id in source and casts the view, and the quoted
        // field name goes into the error it raises when the view is absent.
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
        target.tagContainer = Utils.findRequiredViewAsType(source, R.id.tagContainer, "field 'tagContainer'", FlexboxLayout.class);
    }

    @Override
    @CallSuper public void unbind() {
        T target = this.target;
        // Once the first unbind has nulled target, a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titleTv = null;
        target.tagContainer = null;

        this.target = null;
    }
}
