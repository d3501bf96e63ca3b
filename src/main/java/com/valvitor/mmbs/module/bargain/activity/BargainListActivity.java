/*
 * Hosts two top tabs: a bargain product list and the user's own bargains. Each tab is a
 * BargainProductListFragment given index 0 or 1 in title order. A bargainProduct event from the
 * bus switches the pager back to the first tab.
 */
package com.valvitor.mmbs.module.bargain.activity;

import com.blankj.utilcode.utils.SizeUtils;
import com.valvitor.mmbs.module.bargain.fragment.BargainProductListFragment;
import com.valvitor.mmbs.shared.basic.BaseFragment;
import com.valvitor.mmbs.shared.basic.BaseTopTabActivity;
import com.valvitor.mmbs.shared.bean.event.EventMessage;
import com.valvitor.mmbs.shared.constant.Event;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BargainListActivity extends BaseTopTabActivity {
    private String[] mTitles = {"砍价商品", "我的砍价"};
    private ArrayList<BaseFragment> mFragments = new ArrayList<>();

    @Override
    public void initView() {
        super.initView();
        setTitle("砍价");
        setLeftBlack();
        mMagicIndicator.getLayoutParams().height = SizeUtils.dp2px(45);
        // Registered here and released in onDestroy, so events reach listHandler only while the
        // screen exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public String[] getTitles() {
        return mTitles;
    }

    @Override
    public List<BaseFragment> getFragments() {
        // The fragments are built on the first call only. Later calls return the same two
        // instances, which match mTitles by position.
        if (mFragments.size() == 0) {
            mFragments.add(BargainProductListFragment.newInstance(0));
            mFragments.add(BargainProductListFragment.newInstance(1));
        }
        return mFragments;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listHandler(EventMessage event) {
        if (event.getEvent().equals(Event.bargainProduct)) {
            mViewPager.setCurrentItem(0);
        }
    }

    @Override
    public int getTabTextLineWithMode() {
        return 1;
    }

    @Override
    public int getTabTitleSize() {
        return 16;
    }
}
