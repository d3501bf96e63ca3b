/*
 * Shows two tabs of post lists for a post type read from the intent, with shares as the default.
 * The first tab holds the member's own posts and the second their superior's, chosen by the
 * boolean passed to each GroupListFragment. The title follows the type: 素材, 工具, or otherwise 我的分享.
 */
package com.valvitor.mmbs.module.newGroup.activity;

import com.valvitor.mmbs.module.newGroup.config.GroupConstant;
import com.valvitor.mmbs.module.newGroup.fragment.GroupListFragment;
import com.valvitor.mmbs.shared.basic.BaseFragment;
import com.valvitor.mmbs.shared.basic.BaseTopTabActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的分享 and the circle lists of a post type: the member's own circle, and their referrer's.
 */
public class GroupActivity extends BaseTopTabActivity {
    private int mPostType;
    private List<BaseFragment> mFragments;

    @Override
    public void initView() {
        mPostType = getIntent().getIntExtra("postType", GroupConstant.POST_TYPE.TYPE_SHARE);
        super.initView();
        setTitle(mPostType == GroupConstant.POST_TYPE.TYPE_MATERIAL ? "素材"
                : mPostType == GroupConstant.POST_TYPE.TYPE_TOOL ? "工具" : "我的分享");
        setLeftBlack();
    }

    @Override
    public String[] getTitles() {
        return new String[]{"我的分享", "上级分享"};
    }

    @Override
    public List<BaseFragment> getFragments() {
        // The fragments are created once and cached. mPostType is set before super.initView(), so
        // it is ready if the base setup asks for the fragments there.
        if (mFragments == null) {
            mFragments = new ArrayList<>();
            mFragments.add(GroupListFragment.newInstance(false, mPostType));
            mFragments.add(GroupListFragment.newInstance(true, mPostType));
        }
        return mFragments;
    }
}
