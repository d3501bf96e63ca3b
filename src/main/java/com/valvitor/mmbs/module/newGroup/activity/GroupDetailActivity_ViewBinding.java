/*
 * Connects GroupDetailActivity's view fields to the inflated layout and clears them again. The
 * constructor lets the base binding fill the inherited fields first, then looks up each view by
 * id. findRequiredViewAsType checks that the view exists and has the field's type, so a layout
 * missing one of these ids fails when binding instead of leaving a null field. unbind undoes this
 * after the base class has released its own bindings.
 */
package com.valvitor.mmbs.module.newGroup.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.newGroup.view.GroupNinePhotoLayout;
import com.valvitor.mmbs.module.newGroup.view.VideoView;
import com.valvitor.mmbs.shared.basic.BaseListActivity_ViewBinding;
import com.valvitor.mmbs.shared.component.ExpandTextView;
import com.valvitor.mmbs.shared.component.ListeningScrollView;

public class GroupDetailActivity_ViewBinding<T extends GroupDetailActivity> extends BaseListActivity_ViewBinding<T> {
    @UiThread
    public GroupDetailActivity_ViewBinding(T target, View source) {
        // Base-class fields are bound before this class's fields.
        super(target, source);

        // The quoted string names the field in the error raised when the id is missing or the view
        // has another type.
        target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'mIvAvatar'", SimpleDraweeView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'mTvName'", TextView.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'mTvTime'", TextView.class);
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'mTvContent'", ExpandTextView.class);
        target.mLayoutImages = Utils.findRequiredViewAsType(source, R.id.layoutImages, "field 'mLayoutImages'", GroupNinePhotoLayout.class);
        target.mTvMenuSave = Utils.findRequiredViewAsType(source, R.id.tvMenuSave, "field 'mTvMenuSave'", TextView.class);
        target.mTvMenuShare = Utils.findRequiredViewAsType(source, R.id.tvMenuShare, "field 'mTvMenuShare'", TextView.class);
        target.mTvMenuComment = Utils.findRequiredViewAsType(source, R.id.tvMenuComment, "field 'mTvMenuComment'", TextView.class);
        target.mTvMenuLike = Utils.findRequiredViewAsType(source, R.id.tvMenuLike, "field 'mTvMenuLike'", TextView.class);
        target.mLayoutMenus = Utils.findRequiredViewAsType(source, R.id.layoutMenus, "field 'mLayoutMenus'", LinearLayout.class);
        target.mIvLikeTag = Utils.findRequiredViewAsType(source, R.id.ivLikeTag, "field 'mIvLikeTag'", ImageView.class);
        target.mLayoutLikeUsers = Utils.findRequiredViewAsType(source, R.id.layoutLikeUsers, "field 'mLayoutLikeUsers'", LinearLayout.class);
        // Plain findRequiredView, because the field is declared as View and needs no type check.
        target.mLineUserLike = Utils.findRequiredView(source, R.id.lineUserLike, "field 'mLineUserLike'");
        target.mLayoutLike = Utils.findRequiredViewAsType(source, R.id.layoutLike, "field 'mLayoutLike'", RelativeLayout.class);
        target.mLayoutBottom = Utils.findRequiredViewAsType(source, R.id.layoutBottom, "field 'mLayoutBottom'", LinearLayout.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", ListeningScrollView.class);
        target.mVideoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'mVideoView'", VideoView.class);
        target.ivGroupLike = Utils.findRequiredViewAsType(source, R.id.ivGroupLike, "field 'ivGroupLike'", ImageView.class);
        target.mTvView = Utils.findRequiredViewAsType(source, R.id.tvView, "field 'mTvView'", TextView.class);
    }

    @Override
    public void unbind() {
        // Read before super.unbind, so the nulling below does not depend on what the base class
        // does to this.target.
        GroupDetailActivity target = (GroupDetailActivity) this.target;

        super.unbind();

        // Setting every field to null drops the activity's references to these views after
        // unbinding.
        target.mIvAvatar = null;
        target.mTvName = null;
        target.mTvTime = null;
        target.mTvContent = null;
        target.mLayoutImages = null;
        target.mTvMenuSave = null;
        target.mTvMenuShare = null;
        target.mTvMenuComment = null;
        target.mTvMenuLike = null;
        target.mLayoutMenus = null;
        target.mIvLikeTag = null;
        target.mLayoutLikeUsers = null;
        target.mLineUserLike = null;
        target.mLayoutLike = null;
        target.mLayoutBottom = null;
        target.mScrollView = null;
        target.mVideoView = null;
        target.ivGroupLike = null;
        target.mTvView = null;
    }
}
