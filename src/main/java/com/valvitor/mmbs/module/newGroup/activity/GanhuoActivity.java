/*
 * Builds a top-tab screen of article lists for one post type read from the intent, with the talent
 * type as the default. A 全部 tab with no category comes first. When the category request returns,
 * one tab per category is appended to the shared title and fragment lists, and the pager and tab
 * bar are told to redraw. getTitles and getFragments read those same lists, so tabs added later
 * appear after the notifications.
 */
package com.valvitor.mmbs.module.newGroup.activity;

import com.valvitor.mmbs.module.newGroup.api.IGroupService;
import com.valvitor.mmbs.module.newGroup.config.GroupConstant;
import com.valvitor.mmbs.module.newGroup.fragment.GanhuoListFragment;
import com.valvitor.mmbs.module.newGroup.model.GanhuoCategoryModel;
import com.valvitor.mmbs.shared.basic.BaseFragment;
import com.valvitor.mmbs.shared.basic.BaseRequestListener;
import com.valvitor.mmbs.shared.basic.BaseTopTabActivity;
import com.valvitor.mmbs.shared.manager.APIManager;
import com.valvitor.mmbs.shared.manager.ServiceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 干货 (达人日记) or 工具 articles, one tab for all and one per category of the type.
 */
public class GanhuoActivity extends BaseTopTabActivity {
    private IGroupService mService = ServiceManager.getInstance().createService(IGroupService.class);
    private int mPostType;
    private List<String> mTitles = new ArrayList<>();
    private List<BaseFragment> mFragments = new ArrayList<>();

    @Override
    public void initView() {
        mPostType = getIntent().getIntExtra("postType", GroupConstant.POST_TYPE.TYPE_TALENT);
        mTitles.add("全部");
        // A null category id marks the tab for all articles. It is in the lists before
        // super.initView() runs; the category tabs follow only when initData's request succeeds.
        mFragments.add(GanhuoListFragment.newInstance(mPostType, null));
        super.initView();
        setTitle(mPostType == GroupConstant.POST_TYPE.TYPE_TOOL ? "工具" : "干货");
        setLeftBlack();
    }

    @Override
    public void initData() {
        APIManager.startRequest(mService.getGanhuoCategoryModel(mPostType), new BaseRequestListener<List<GanhuoCategoryModel>>(this) {
            @Override
            public void onSuccess(List<GanhuoCategoryModel> result) {
                super.onSuccess(result);
                for (GanhuoCategoryModel category : result) {
                    mTitles.add(category.name);
                    mFragments.add(GanhuoListFragment.newInstance(mPostType, category.categoryId));
                }
                mViewPager.getAdapter().notifyDataSetChanged();
                mNavigatorAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public String[] getTitles() {
        // A new array is built on each call, so titles appended after the request are included.
        return mTitles.toArray(new String[0]);
    }

    @Override
    public List<BaseFragment> getFragments() {
        return mFragments;
    }
}
