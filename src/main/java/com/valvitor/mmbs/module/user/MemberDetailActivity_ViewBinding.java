/*
 * Connects MemberDetailActivity's bound view fields and back-arrow handler to the views of an
 * inflated layout, and undoes that connection later. The constructor looks up each id under
 * source, checks its type and stores the view on target. The back arrow also gets a debouncing
 * click listener that calls target.onViewClicked. unbind clears every field and the listener, then
 * drops target, so a second unbind throws IllegalStateException.
 */
package com.valvitor.mmbs.module.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.component.RinglikeProgressView;

/**
 * The type bound lets the same binding serve MemberDetailActivity or any subclass of it.
 */
public class MemberDetailActivity_ViewBinding<T extends MemberDetailActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks the bindings as cleared.
     */
    protected T target;

    /**
     * Kept only so that unbind can detach the click listener it installs.
     */
    private View ivBackView;

    /**
     * Touches views, so it has to run on the main thread.
     */
    @UiThread
    public MemberDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent under source or the view is of another type. The
        // quoted field name is used in that exception's message.
        target.mTvLevel = Utils.findRequiredViewAsType(source, R.id.tvLevel, "field 'mTvLevel'", TextView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'mTvName'", TextView.class);
        target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'mTvPhone'", TextView.class);
        target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'mTvDate'", TextView.class);
        target.mLayoutCurrent = Utils.findRequiredViewAsType(source, R.id.layoutCurrent, "field 'mLayoutCurrent'", RelativeLayout.class);
        target.mLayoutUpdate = Utils.findRequiredViewAsType(source, R.id.layoutUpdate, "field 'mLayoutUpdate'", LinearLayout.class);
        target.mLayoutPartner = Utils.findRequiredViewAsType(source, R.id.layoutPartner, "field 'mLayoutPartner'", LinearLayout.class);
        target.mLayoutCompany = Utils.findRequiredViewAsType(source, R.id.layoutCompany, "field 'mLayoutCompany'", LinearLayout.class);
        target.mTvUpdateTitle = Utils.findRequiredViewAsType(source, R.id.tvUpdateTitle, "field 'mTvUpdateTitle'", TextView.class);
        target.mTvUpdateTitle1 = Utils.findRequiredViewAsType(source, R.id.tvUpdateTitle1, "field 'mTvUpdateTitle1'", TextView.class);
        target.mPvUpdate1 = Utils.findRequiredViewAsType(source, R.id.pvUpdate1, "field 'mPvUpdate1'", RinglikeProgressView.class);
        target.mTvUpdate1 = Utils.findRequiredViewAsType(source, R.id.tvUpdate1, "field 'mTvUpdate1'", TextView.class);
        target.mTvUpdateTitle2 = Utils.findRequiredViewAsType(source, R.id.tvUpdateTitle2, "field 'mTvUpdateTitle2'", TextView.class);
        target.mPvUpdate2 = Utils.findRequiredViewAsType(source, R.id.pvUpdate2, "field 'mPvUpdate2'", RinglikeProgressView.class);
        target.mTvUpdate2 = Utils.findRequiredViewAsType(source, R.id.tvUpdate2, "field 'mTvUpdate2'", TextView.class);
        target.mTvUpdateShare = Utils.findRequiredViewAsType(source, R.id.tvUpdateShare, "field 'mTvUpdateShare'", TextView.class);
        target.mTvUpdateMonth = Utils.findRequiredViewAsType(source, R.id.tvUpdateMonth, "field 'mTvUpdateMonth'", TextView.class);
        target.mTvUpdateQuarter = Utils.findRequiredViewAsType(source, R.id.tvUpdateQuarter, "field 'mTvUpdateQuarter'", TextView.class);
        target.mTvUpdatePartner = Utils.findRequiredViewAsType(source, R.id.tvUpdatePartner, "field 'mTvUpdatePartner'", TextView.class);
        View view;
        // The back arrow is first fetched as a plain View because it serves both as a field and as
        // a click source; the message names both uses.
        view = Utils.findRequiredView(source, R.id.ivBack, "field 'mIvBack' and method 'onViewClicked'");
        // castView applies the same type check to the view already found, reporting the field name
        // if it is not an ImageView.
        target.mIvBack = Utils.castView(view, R.id.ivBack, "field 'mIvBack'", ImageView.class);
        ivBackView = view;
        // The debouncing listener ignores further clicks until the main thread's next turn
        // re-enables it, so a quick double tap calls onViewClicked once rather than twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'mIvAvatar'", SimpleDraweeView.class);
        target.mTvMemberBonusShare = Utils.findRequiredViewAsType(source, R.id.tvMemberBonusShare, "field 'mTvMemberBonusShare'", TextView.class);
        target.mTvMemberBonusMonth = Utils.findRequiredViewAsType(source, R.id.tvMemberBonusMonth, "field 'mTvMemberBonusMonth'", TextView.class);
        target.mTvMemberBonusQuarter = Utils.findRequiredViewAsType(source, R.id.tvMemberBonusQuarter, "field 'mTvMemberBonusQuarter'", TextView.class);
        target.mTvMemberBonusPartner = Utils.findRequiredViewAsType(source, R.id.tvMemberBonusPartner, "field 'mTvMemberBonusPartner'", TextView.class);
        target.mLayoutUserInfo = Utils.findRequiredViewAsType(source, R.id.layoutUserInfo, "field 'mLayoutUserInfo'", RelativeLayout.class);
        target.mLayoutUpdate2 = Utils.findRequiredViewAsType(source, R.id.layoutUpdate2, "field 'mLayoutUpdate2'", LinearLayout.class);
        target.mLayoutUpdate1 = Utils.findRequiredViewAsType(source, R.id.layoutUpdate1, "field 'mLayoutUpdate1'", LinearLayout.class);
    }

    /**
     * Subclasses that override unbind must call this version so the activity's fields and the
     * listener are still cleared.
     */
    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second call fails here, because target was nulled at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        // Nulling each field lets the views be released even while the activity object lives on.
        target.mTvLevel = null;
        target.mTvName = null;
        target.mTvPhone = null;
        target.mTvDate = null;
        target.mLayoutCurrent = null;
        target.mLayoutUpdate = null;
        target.mLayoutPartner = null;
        target.mLayoutCompany = null;
        target.mTvUpdateTitle = null;
        target.mTvUpdateTitle1 = null;
        target.mPvUpdate1 = null;
        target.mTvUpdate1 = null;
        target.mTvUpdateTitle2 = null;
        target.mPvUpdate2 = null;
        target.mTvUpdate2 = null;
        target.mTvUpdateShare = null;
        target.mTvUpdateMonth = null;
        target.mTvUpdateQuarter = null;
        target.mTvUpdatePartner = null;
        target.mIvBack = null;
        target.mIvAvatar = null;
        target.mTvMemberBonusShare = null;
        target.mTvMemberBonusMonth = null;
        target.mTvMemberBonusQuarter = null;
        target.mTvMemberBonusPartner = null;
        target.mLayoutUserInfo = null;
        target.mLayoutUpdate2 = null;
        target.mLayoutUpdate1 = null;

        // Removing the listener drops the last reference from the view back to target.
        ivBackView.setOnClickListener(null);
        ivBackView = null;

        // Clearing target comes last, so the guard above catches any later call.
        this.target = null;
    }
}
