/*
 * Shows a two-tab member list screen whose tab titles and page title carry member counts fetched
 * from the server, and whose header filter button opens a popup of membership types. initData
 * starts two requests: one rewrites mTitles in place with the direct and sharing counts and
 * refreshes the tab navigator, and the other refills mMenuData with a leading 99 "查看全部" entry
 * followed by the server types minus any named "公司". Picking a popup row marks it selected, closes
 * the popup and passes its vipType to each fragment in the cached list through updateList, which
 * reloads that fragment from page one.
 */
package com.valvitor.mmbs.module.user;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.blankj.utilcode.utils.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.popup.QMUIPopup;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.user.adapter.VipTypeMenuAdapter;
import com.valvitor.mmbs.shared.basic.BaseFragment;
import com.valvitor.mmbs.shared.basic.BaseRequestListener;
import com.valvitor.mmbs.shared.basic.BaseTopTabActivity;
import com.valvitor.mmbs.shared.bean.MyMemberListCountModel;
import com.valvitor.mmbs.shared.bean.VipTypeInfo;
import com.valvitor.mmbs.shared.manager.APIManager;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.service.contract.IUserService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MyMemberListActivity extends BaseTopTabActivity {

    private IUserService mService = ServiceManager.getInstance().createService(IUserService.class);
    /**
     * Changed in place on purpose: the count request overwrites both entries, and getTitles
     * returns this same array, so the navigator shows the new text after notifyDataSetChanged.
     */
    private String[] mTitles = {"直属会员", "助力会员"};

    private ArrayList<BaseFragment> mBaseFragments;

    private List<VipTypeInfo> mMenuData = new ArrayList<>();
    /**
     * mMenuData is handed to the adapter at construction, and initData refills that same list
     * object instead of replacing it.
     */
    private VipTypeMenuAdapter mMenuAdapter = new VipTypeMenuAdapter(mMenuData);

    /**
     * Created on the first filter tap and reused afterwards, so the list view and its click
     * listener are set up only once.
     */
    private QMUIPopup mListPopup;

    @Override
    public void initView() {
        super.initView();
        setTitle("我的会员");
        setLeftBlack();
        getHeaderLayout().setRightDrawable(R.drawable.ic_screen);
        getHeaderLayout().setOnRightClickListener((view) -> {
            showMenuListDialog();
        });
    }

    @Override
    public String[] getTitles() {
        return mTitles;
    }

    @Override
    public List<BaseFragment> getFragments() {
        // Built once and cached, so selectMenuItem updates the same fragment instances; index 0 is
        // created with true and index 1 with false.
        if (mBaseFragments == null) {
            mBaseFragments = new ArrayList<>();
            mBaseFragments.add(MyMemberListFragment.newInstance(true));
            mBaseFragments.add(MyMemberListFragment.newInstance(false));
        }
        return mBaseFragments;
    }

    @Override
    public void initData() {
        super.initData();

        APIManager.startRequest(mService.getcountFamilyList(), new BaseRequestListener<MyMemberListCountModel>() {
            @Override
            public void onSuccess(MyMemberListCountModel model) {
                super.onSuccess(model);
                // For directlyCount 3 and sharingCount 5 the tabs read 直属会员(3) and 助力会员(5), and
                // the title reads 我的会员(8).
                mTitles[0] = "直属会员(" + model.directlyCount + ")";
                mTitles[1] = "助力会员(" + model.sharingCount + ")";
                mNavigatorAdapter.notifyDataSetChanged();
                setTitle("我的会员(" + (model.directlyCount + model.sharingCount) + ")");
            }
        });
        APIManager.startRequest(mService.getVipTypeInfo(), new BaseRequestListener<List<VipTypeInfo>>() {

            @Override
            public void onSuccess(List<VipTypeInfo> result) {
                super.onSuccess(result);
                mMenuData.clear();
                // vipType 99 is the no-filter value; MyMemberListFragment also starts with mLevel
                // 99, so choosing this row brings back the unfiltered list.
                mMenuData.add(new VipTypeInfo(99, "查看全部"));
                // Iterator.remove is used because removing from the list inside a for-each loop
                // would throw ConcurrentModificationException; the returned list must support
                // removal.
                Iterator<VipTypeInfo> iterator = result.iterator();
                while (iterator.hasNext()) {
                    if ("公司".equals(iterator.next().vipTypeStr)) {
                        iterator.remove();
                    }
                }
                mMenuData.addAll(result);
            }
        });


    }

    private void showMenuListDialog() {
        if (mListPopup == null) {
            RecyclerView listView = new RecyclerView(this);
            listView.setLayoutManager(new LinearLayoutManager(this));
            listView.setAdapter(mMenuAdapter);
            mMenuAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    selectMenuItem(position);
                }
            });


            mListPopup = new QMUIPopup(this);
            mListPopup.setContentView(listView);
            mListPopup.setPositionOffsetX(ConvertUtils.dp2px(-5));
            mListPopup.setAnimStyle(2);
            mListPopup.setPreferredDirection(2);
        }
        mListPopup.show(getHeaderLayout().getRightAnchor());
    }

    private void selectMenuItem(int position) {

        mMenuAdapter.setSelectPosition(position);
        mMenuAdapter.notifyDataSetChanged();

        // position indexes mMenuData, so the popup rows must stay in the same order as that list.
        int level = mMenuData.get(position).vipType;
        mListPopup.dismiss();
        for (BaseFragment fragment : getFragments()) {
            ((MyMemberListFragment) fragment).updateList(level);
            ((MyMemberListFragment) fragment).updateList(level);
        }
    }


}
