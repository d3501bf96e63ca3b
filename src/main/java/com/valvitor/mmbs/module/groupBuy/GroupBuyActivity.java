/*
 * Hosts two top tabs, group-buy products and the member's own group buys, each backed by a
 * fragment that is built once. It listens on the default EventBus from initView to onDestroy and
 * switches to the first tab when a bargainProduct event arrives.
 */
package com.valvitor.mmbs.module.groupBuy;

import com.blankj.utilcode.utils.SizeUtils;
import com.valvitor.mmbs.module.groupBuy.fragment.GroupBuyProductFragment;
import com.valvitor.mmbs.module.groupBuy.fragment.MyGroupBuyProductFragment;
import com.valvitor.mmbs.shared.basic.BaseFragment;
import com.valvitor.mmbs.shared.basic.BaseTopTabActivity;
import com.valvitor.mmbs.shared.bean.event.EventMessage;
import com.valvitor.mmbs.shared.constant.Event;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 拼团: the group-buy products and my group buys, one tab each.
 */
public class GroupBuyActivity extends BaseTopTabActivity {
    /**
     * Titles pair with getFragments by index: 0 is the products tab, 1 is the member's own group
     * buys.
     */
    private String[] mTitles = {"拼团商品", "我的拼团"};
    private ArrayList<BaseFragment> mFragments = new ArrayList<>();

    @Override
    public void initView() {
        super.initView();
        setTitle("拼团");
        setLeftBlack();
        // Fixes the tab strip height at 45dp, converted to pixels for the screen's density.
        mMagicIndicator.getLayoutParams().height = SizeUtils.dp2px(45);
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
        // The fragments are created on the first call only; later calls return the same two
        // instances, so repeated calls never add extra tabs.
        if (mFragments.size() == 0) {
            mFragments.add(GroupBuyProductFragment.newInstance(0));
            mFragments.add(MyGroupBuyProductFragment.newInstance(1));
        }
        return mFragments;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listHandler(EventMessage event) {
        // The empty "my group buys" list sends the member back to the products.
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
