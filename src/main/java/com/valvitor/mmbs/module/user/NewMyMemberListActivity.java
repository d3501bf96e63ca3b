/*
 * Lists the user's friends in one paged list, filtered by two drop-down menus for member type and
 * member level plus an optional name search. Each filter change or search stores its value in a
 * field and calls baseGetData(true); getData then sends the page, a size of 10, level, type and
 * name to getFamilyList and fills the adapter. initData loads the two menu lists, each starting
 * with a 99 "全部" entry that stands for no filter. After every successful page the title is
 * rewritten with the server's total record count. Tapping a row opens MyFriendOrderListActivity
 * for that member's id.
 */
package com.valvitor.mmbs.module.user;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.utils.KeyboardUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.user.adapter.FamilyAdapter;
import com.valvitor.mmbs.module.user.adapter.SprinnerTypeAdapter;
import com.valvitor.mmbs.shared.basic.BaseListActivity;
import com.valvitor.mmbs.shared.basic.BaseRequestListener;
import com.valvitor.mmbs.shared.bean.Family;
import com.valvitor.mmbs.shared.bean.VipTypeInfo;
import com.valvitor.mmbs.shared.manager.APIManager;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.service.contract.IUserService;
import com.valvitor.mmbs.shared.util.SessionUtil;
import com.valvitor.mmbs.shared.util.UiUtils;
import com.yyydjk.library.DropDownMenu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * 我的朋友列表
 */
public class NewMyMemberListActivity extends BaseListActivity {

    /**
     * Filled by NewMyMemberListActivity_ViewBinding from the layout and set back to null on
     * unbind.
     */
    @BindView(R.id.dropDownMenu)
    DropDownMenu mDropDownMenu;
    @BindView(R.id.etSearch)
    EditText mEtSearch;
    @BindView(R.id.tvCancel)
    TextView mTvCancel;
    //悬浮按钮
    @BindView(R.id.ivFabTop)
    ImageView mIvFabTop;
    //列表内容布局
    @BindView(R.id.layoutContent)
    RelativeLayout mLayoutContent;

    /**
     * The click handler reads mTypes by adapter position, so this list must stay in the order that
     * the type menu shows.
     */
    private List<VipTypeInfo> mTypes = new ArrayList<>();//会员类型
    private SprinnerTypeAdapter mTypeAdapter;
    /**
     * 99 is the no-filter value, the same as the 全部 entry that initData puts at the front of both
     * menus.
     */
    private int mCurrentLevel = 99;
    private int mCurrentMemberType = 99; //全部
    private List<VipTypeInfo> mLevels = new ArrayList<>();
    private SprinnerTypeAdapter mLevelAdapter;

    private IUserService mService = ServiceManager.getInstance().createService(IUserService.class);
    private FamilyAdapter mAdapter = new FamilyAdapter(null);

    /**
     * Null means no name filter; it is set by a search action and reset to null by the cancel
     * button.
     */
    private String mSearchName;

    @Override
    public void initView() {
        super.initView();
        // The two titles and the two views are matched by index; building the views here also
        // creates mTypeAdapter and mLevelAdapter.
        mDropDownMenu.setDropDownMenu(Arrays.asList("会员类型", "会员层级"), Arrays.asList(getTypePopupView(), getLevelPopupView()), mLayoutContent);

        // Without a logged-in user the search box gets no listeners, so search and cancel do
        // nothing.
        if (SessionUtil.getInstance().getLoginUser() == null) {
            return;
        }
        initSearchView();
    }

    /**
     * 搜索
     */
    private void initSearchView() {

        mEtSearch.setOnEditorActionListener((v, actionId, event) -> {
            // IME search actions can arrive with a null event, which is why event is checked for
            // null before its Enter key code is read.
            if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                //search
                mSearchName = mEtSearch.getText().toString();
                baseGetData(true);
                return true;
            }
            return false;
        });
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The cancel button is visible only while the box holds text.
                if (s.length() > 0) {
                    // 如果是输入模式
                    mTvCancel.setVisibility(View.VISIBLE);
                } else {
                    mTvCancel.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mTvCancel.setOnClickListener((v) -> {
            KeyboardUtils.hideSoftInput(this);
            mTvCancel.setVisibility(View.GONE);
            mEtSearch.setText("");
            // Clearing mSearchName before the reload makes the next request leave out the name
            // filter.
            mSearchName = null;
            baseGetData(true);
        });
    }

    /**
     * 会员类型选择
     */
    private View getTypePopupView() {
        RecyclerView rvList = new RecyclerView(this);
        rvList.setBackgroundColor(Color.WHITE);
        UiUtils.configRecycleView(rvList, new LinearLayoutManager(this));
        mTypeAdapter = new SprinnerTypeAdapter(mTypes);
        rvList.setAdapter(mTypeAdapter);
        rvList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                mDropDownMenu.setTabText(mTypes.get(position).vipTypeStr);
                mDropDownMenu.closeMenu();

                // The filter is updated before baseGetData(true) so the first-page request uses it.
                mCurrentMemberType = mTypes.get(position).vipType;
                baseGetData(true);
                mTypeAdapter.selectPosition(position);
            }
        });
        return rvList;
    }

    /**
     * 会员层级选择
     */
    private View getLevelPopupView() {
        RecyclerView rvList = new RecyclerView(this);
        rvList.setBackgroundColor(Color.WHITE);
        UiUtils.configRecycleView(rvList, new LinearLayoutManager(this));
        mLevelAdapter = new SprinnerTypeAdapter(mLevels);
        rvList.setAdapter(mLevelAdapter);
        rvList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                mDropDownMenu.setTabText(mLevels.get(position).vipTypeStr);
                mDropDownMenu.closeMenu();

                // Works the same way as the type menu, but sets the level filter instead.
                mCurrentLevel = mLevels.get(position).vipType;
                baseGetData(true);
                mLevelAdapter.selectPosition(position);
            }
        });
        return rvList;
    }


    @Override
    public void onListItemClick(BaseQuickAdapter adapter, View view, int position) {
        // BaseQuickAdapter.getItem returns null for a position outside its data, and in that case
        // nothing is launched.
        Family.DatasEntity item = mAdapter.getItem(position);
        if (item != null) {
            Intent intent = new Intent(this, MyFriendOrderListActivity.class);
            intent.putExtra("memberId", item.memberId);
            startActivity(intent);
        }
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void getData(boolean refresh) {
        // mCurrentPage is only read here, except for the rollback in onError.
        APIManager.startRequest(mService.getFamilyList(mCurrentPage, 10, mCurrentLevel, mCurrentMemberType, mSearchName),
                new BaseRequestListener<Family>(mRefreshLayout) {
                    @Override
                    public void onSuccess(Family result) {
                        if (mCurrentPage == 1) {
                            mAdapter.setNewData(UiUtils.setLevelDrawableRes(result.datas, NewMyMemberListActivity.this));
                        } else {
                            mAdapter.addData(UiUtils.setLevelDrawableRes(result.datas, NewMyMemberListActivity.this));
                        }
                        if (mCurrentPage >= result.totalPage) {
                            mAdapter.loadMoreEnd();
                        } else {
                            mAdapter.loadMoreComplete();
                        }
                        // Uses totalRecord instead of the number of loaded rows, so the count
                        // covers all pages: for example 我的朋友(23) after only 10 rows have loaded.
                        setTitle(String.format("我的朋友(%d)", result.totalRecord));
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed load-more steps the page back, so the next attempt requests the
                        // same page; page 1 is never lowered.
                        if (mCurrentPage > 1) {
                            mCurrentPage--;
                        }
                        mAdapter.loadMoreFail();
                    }
                });
    }

    @Override
    public void initData() {
        super.initData();

        APIManager.startRequest(mService.getVipTypeInfo(), new BaseRequestListener<List<VipTypeInfo>>() {
            @Override
            public void onSuccess(List<VipTypeInfo> result) {
                super.onSuccess(result);
                // The 全部 entry is inserted before filtering, and only rows whose vipTypeStr is 公司
                // are removed, so the 全部 entry stays.
                result.add(0, new VipTypeInfo(99, "全部"));
                Iterator<VipTypeInfo> iterator = result.iterator();
                while (iterator.hasNext()) {
                    if ("公司".equals(iterator.next().vipTypeStr)) {
                        iterator.remove();
                    }
                }
                // Refilled in place because the click handler and mTypeAdapter were given this
                // same list object.
                mTypes.clear();
                mTypes.addAll(result);
            }
        });
        APIManager.startRequest(mService.getMemberLevel(), new BaseRequestListener<List<VipTypeInfo>>() {
            @Override
            public void onSuccess(List<VipTypeInfo> result) {
                super.onSuccess(result);
                // Levels are not filtered; only the 全部 entry is added at the front.
                result.add(0, new VipTypeInfo(99, "全部"));
                mLevels.clear();
                mLevels.addAll(result);
            }
        });

    }

    @Override
    public String getTitleStr() {
        return "我的朋友";
    }

    @Override
    public int getContentLayoutRes() {
        return R.layout.activity_new_my_member_list;
    }
}
