/*
 * Shows a paged list of family members filtered by membership level, with a popup for picking the
 * level and a button that opens a search screen. initView builds the popup's level list and its
 * click handler, and initData fetches the level options and puts an all-levels entry of type 99 at
 * the top. Picking a level stores it in mMemberType, updates the label and reloads from page one
 * through getData, which sends the level only when it is not 99. The first page replaces the list
 * and the total, later pages are appended, and totalPage decides whether more can be loaded.
 */
package com.valvitor.mmbs.module.shop.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.shop.adapter.FamilyMemberSelectAdapter;
import com.valvitor.mmbs.module.user.adapter.FamilyAdapter;
import com.valvitor.mmbs.shared.basic.BaseListActivity;
import com.valvitor.mmbs.shared.basic.BaseRequestListener;
import com.valvitor.mmbs.shared.bean.Family;
import com.valvitor.mmbs.shared.bean.VipTypeInfo;
import com.valvitor.mmbs.shared.bean.api.PaginationEntity;
import com.valvitor.mmbs.shared.manager.APIManager;
import com.valvitor.mmbs.shared.manager.PopupWindowManage;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.service.contract.IShopService;
import com.valvitor.mmbs.shared.service.contract.IUserService;
import com.valvitor.mmbs.shared.util.UiUtils;

import java.util.List;

public class FamilyMembeListActicity extends BaseListActivity {
    @BindView(R.id.tvMemberType)
    TextView mTvMemberType;
    @BindView(R.id.viewYinying)
    protected View mViewYinying;
    @BindView(R.id.llSelect)
    protected LinearLayout mLayoutSelect;
    @BindView(R.id.tvTotal)
    protected TextView mTvTotal;


    /**
     * Every loaded page collects here; getAdapter hands this same instance to the base list
     * screen.
     */
    private FamilyAdapter mAdapter = new FamilyAdapter(null);
    private IUserService mService = ServiceManager.getInstance().createService(IUserService.class);
    private IShopService mShopService = ServiceManager.getInstance().createService(IShopService.class);
    private PopupWindowManage mFamilyMemberSelectWindowManage;
    private View mFamilyMemberSelectTypeView;
    private FamilyMemberSelectAdapter mFamilyMemberSelectAdapter;
    // 99 means all levels; no level filter is sent
    private int mMemberType = 99;

    @Override
    public void initView() {
        super.initView();
        mRecyclerView.setItemAnimator(null);
        mAdapter.setType(1);
        mFamilyMemberSelectWindowManage = PopupWindowManage.getInstance(this);
        mFamilyMemberSelectWindowManage.setYinYing(mViewYinying);
        // The popup content is inflated once here and reused by each selectMemberType call.
        mFamilyMemberSelectTypeView = View.inflate(this, R.layout.view_family_member_select_type, null);
        RecyclerView recyclerView = mFamilyMemberSelectTypeView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mFamilyMemberSelectAdapter = new FamilyMemberSelectAdapter();
        recyclerView.setAdapter(mFamilyMemberSelectAdapter);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position indexes into the adapter's data, so position 0 is the all-levels entry
                // added in initData; picking it sets mMemberType back to 99, and the next request
                // sends no level.
                mFamilyMemberSelectAdapter.setSelectType(position);
                VipTypeInfo item = mFamilyMemberSelectAdapter.getItem(position);
                if (item != null) {
                    mTvMemberType.setText(item.vipTypeStr);
                    mMemberType = item.vipType;
                }
                // Refreshing resets mCurrentPage to 1, so the filtered results replace the list
                // instead of being appended; the popup closes after the request starts.
                getData(true);
                mFamilyMemberSelectWindowManage.dismiss();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        APIManager.startRequest(
                mService.getVipTypeInfo(),
                new BaseRequestListener<List<VipTypeInfo>>() {
                    @Override
                    public void onSuccess(List<VipTypeInfo> result) {
                        super.onSuccess(result);
                        // Inserting at index 0 keeps the all-levels choice first, and its type 99
                        // matches the value getData turns into null; result is changed in place,
                        // so it must be a mutable list.
                        result.add(0, new VipTypeInfo(99, "全部级别"));
                        mFamilyMemberSelectAdapter.setNewData(result);

                    }
                });
    }

    @Override
    public String getTitleStr() {
        return "会员管理";
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void getData(final boolean isRefresh) {
        if (isRefresh) {
            // Without a refresh, the current value of mCurrentPage is requested as is.
            mCurrentPage = 1;
        }
        // Requests pages of 10, so with mMemberType 3 the level sent is 3, while 99 sends null and
        // no level filter applies.
        APIManager.startRequest(
                mShopService.getFamilyMember(mCurrentPage, 10, "", mMemberType == 99 ? null : mMemberType),
                new BaseRequestListener<PaginationEntity<Family.DatasEntity, Object>>(mRefreshLayout) {
                    @Override
                    public void onSuccess(PaginationEntity<Family.DatasEntity, Object> result) {
                        super.onSuccess(result);
                        // Only page 1 sets the total label, so later pages leave the count from
                        // the first response in place.
                        if (mCurrentPage == 1) {
                            mAdapter.setNewData(UiUtils.setLevelDrawableRes(result.list, FamilyMembeListActicity.this));
                            mTvTotal.setText(String.format("合计%s人", result.total));
                        } else {
                            mAdapter.addData(UiUtils.setLevelDrawableRes(result.list, FamilyMembeListActicity.this));
                        }
                        // With totalPage 3, pages 1 and 2 call loadMoreComplete and page 3 calls
                        // loadMoreEnd, which tells the adapter there is nothing more to load.
                        if (mCurrentPage >= result.totalPage) {
                            mAdapter.loadMoreEnd();
                        } else {
                            mAdapter.loadMoreComplete();
                        }
                    }
                });
    }

    @OnClick(R.id.tvMemberType)
    protected void selectMemberType() {
        // The popup is anchored at mLayoutSelect, and its list stays empty until the initData
        // request succeeds.
        mFamilyMemberSelectWindowManage.showWindow(mLayoutSelect, mFamilyMemberSelectTypeView);
    }

    @Override
    public void onListItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public int getContentLayoutRes() {
        return R.layout.activity_family_member_list;
    }


    @OnClick(R.id.tvSearch)
    protected void search() {
        // No extras are put on the intent, so the chosen level filter is not passed to the search
        // screen.
        Intent intentSearch = new Intent(this, FamilyMemberSearchActivity.class);
        startActivity(intentSearch);
    }
}
