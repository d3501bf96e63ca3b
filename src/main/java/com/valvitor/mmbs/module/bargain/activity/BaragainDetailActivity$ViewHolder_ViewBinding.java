/*
 * Binds the views of the bargain-detail header holder to a given root view, and clears them again.
 * The constructor looks up each view by its layout id and stores it in the target's fields, and it
 * fails if a view is missing or has another type. unbind nulls those same fields and drops the
 * target, so it can succeed only once after construction.
 */
package com.valvitor.mmbs.module.bargain.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.component.CountDownBlack;
import com.zjm.zviewlibrary.recycleryView.NestedRecycleryView;

public class BaragainDetailActivity$ViewHolder_ViewBinding<T extends BaragainDetailActivity.ViewHolder> implements Unbinder {
    /**
     * The holder whose fields are filled in. It becomes null after unbind, which is how a second
     * unbind call is detected.
     */
    protected T target;

    /**
     * Must run on the UI thread. Every lookup searches the given source view, and the quoted field
     * name only labels the error raised when an id is absent.
     */
    @UiThread
    public BaragainDetailActivity$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.mIvImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'mIvImage'", SimpleDraweeView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
        target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'mTvPrice'", TextView.class);
        target.mCountDownView = Utils.findRequiredViewAsType(source, R.id.countDownView, "field 'mCountDownView'", CountDownBlack.class);
        target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'mTvMoney'", TextView.class);
        target.mTvInvitation = Utils.findRequiredViewAsType(source, R.id.tvInvitation, "field 'mTvInvitation'", TextView.class);
        target.mRvBargainUser = Utils.findRequiredViewAsType(source, R.id.rvbaragainUser, "field 'mRvBargainUser'", NestedRecycleryView.class);
        target.mTagViews = Utils.findRequiredViewAsType(source, R.id.tagViews, "field 'mTagViews'", LinearLayout.class);
        target.mTvMinPrice = Utils.findRequiredViewAsType(source, R.id.tvMinPrice, "field 'mTvMinPrice'", TextView.class);
        target.mLayoutHead = Utils.findRequiredViewAsType(source, R.id.layoutHead, "field 'mLayoutHead'", FrameLayout.class);
        target.mLayoutProduct = Utils.findRequiredViewAsType(source, R.id.layoutProduct, "field 'mLayoutProduct'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is read into a local so that the check and the clearing use one reference. A
        // second call finds null and throws.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mIvImage = null;
        target.mTvTitle = null;
        target.mTvPrice = null;
        target.mCountDownView = null;
        target.mTvMoney = null;
        target.mTvInvitation = null;
        target.mRvBargainUser = null;
        target.mTagViews = null;
        target.mTvMinPrice = null;
        target.mLayoutHead = null;
        target.mLayoutProduct = null;

        this.target = null;
    }
}
