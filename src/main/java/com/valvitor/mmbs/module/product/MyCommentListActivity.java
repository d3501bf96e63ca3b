package com.valvitor.mmbs.module.product;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.valvitor.mmbs.shared.basic.BaseFragment;
import com.valvitor.mmbs.shared.basic.BaseTopTabActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的评价：待评价（type 0）和已评价（type 1）两页 MyCommentListFragment。
 */
public class MyCommentListActivity extends BaseTopTabActivity {
    // By name: the fragment opens the product page, which comes in with the rest of the app's start.
    private static final String FRAGMENT = "com.valvitor.mmbs.module.product.fragment.MyCommentListFragment";

    private List<BaseFragment> mFragments;

    @Override
    public void initView() {
        super.initView();
        showHeader();
        setTitle("我的评价");
        setLeftBlack();
    }

    @Override
    public String[] getTitles() {
        return new String[]{"待评价", "已评价"};
    }

    @Override
    public List<BaseFragment> getFragments() {
        if (mFragments == null) {
            mFragments = new ArrayList<>();
            for (int type = 0; type < 2; type++) {
                // The arguments MyCommentListFragment.newInstance(type) gives.
                Bundle args = new Bundle();
                args.putInt("type", type);
                mFragments.add((BaseFragment) Fragment.instantiate(this, FRAGMENT, args));
            }
        }
        return mFragments;
    }
}
