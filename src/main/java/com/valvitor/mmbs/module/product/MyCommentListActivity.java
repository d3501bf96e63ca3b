/*
 * Builds a two-tab comment screen, pairing each title in getTitles with the MyCommentListFragment
 * whose type equals that title's index.
 */
package com.valvitor.mmbs.module.product;

import com.valvitor.mmbs.module.product.fragment.MyCommentListFragment;
import com.valvitor.mmbs.shared.basic.BaseFragment;
import com.valvitor.mmbs.shared.basic.BaseTopTabActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的评价：待评价（type 0）和已评价（type 1）两页 MyCommentListFragment。
 */
public class MyCommentListActivity extends BaseTopTabActivity {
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
        // Built on the first call and cached, so later calls return the same fragment instances;
        // the loop count must match the two titles.
        if (mFragments == null) {
            mFragments = new ArrayList<>();
            for (int type = 0; type < 2; type++) {
                mFragments.add(MyCommentListFragment.newInstance(type));
            }
        }
        return mFragments;
    }
}
