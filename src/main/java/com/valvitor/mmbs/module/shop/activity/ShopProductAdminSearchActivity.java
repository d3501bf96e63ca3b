/*
 * Provides the product-management search screen for a shop's admin. The screen has a keyword panel
 * with search history and a results area that pages through five status tabs, each tab being a
 * ShopProductAdminListFragment. A search is recorded in per-user history kept in shared
 * preferences, the panel is swapped for the results area, and the keyword is posted on the default
 * EventBus as a searchKeyword message. A popup category picker with two levels lets the user tick
 * child categories, and their ids are posted comma-joined as a selectCategroy message. A barcode
 * result returned to this activity opens ShopScanSkuInfoResultActivity.
 */
package com.valvitor.mmbs.module.shop.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.utils.SPUtils;
import com.blankj.utilcode.utils.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.flexbox.FlexboxLayout;
import com.valvitor.mmbs.MyApplication;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.shop.adapter.ShopProductCateoryAdapter;
import com.valvitor.mmbs.module.shop.adapter.ShopProductCateoryChildAdapter;
import com.valvitor.mmbs.module.shop.fragment.ShopProductAdminListFragment;
import com.valvitor.mmbs.shared.basic.BaseActivity;
import com.valvitor.mmbs.shared.basic.BaseFragment;
import com.valvitor.mmbs.shared.basic.BaseRequestListener;
import com.valvitor.mmbs.shared.bean.Category;
import com.valvitor.mmbs.shared.bean.Choose;
import com.valvitor.mmbs.shared.bean.Keyword;
import com.valvitor.mmbs.shared.bean.Page;
import com.valvitor.mmbs.shared.bean.event.EventMessage;
import com.valvitor.mmbs.shared.constant.Event;
import com.valvitor.mmbs.shared.manager.APIManager;
import com.valvitor.mmbs.shared.manager.PopupWindowManage;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.service.contract.IShopService;
import com.valvitor.mmbs.shared.util.ConvertUtil;
import com.valvitor.mmbs.shared.util.SessionUtil;
import com.valvitor.mmbs.shared.util.StringUtil;
import com.valvitor.mmbs.shared.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.EventBus;

public class ShopProductAdminSearchActivity extends BaseActivity {

    @BindView(R.id.keywordsLayout)
    protected ScrollView mKeywordsLayout;
    @BindView(R.id.cleanBtn)
    protected ImageView mCleanBtn;
    @BindView(R.id.keywordEt)
    protected EditText mKeywordEt;
    @BindView(R.id.viewPager)
    protected ViewPager mViewPager;
    @BindView(R.id.magicIndicator)
    protected MagicIndicator mMagicIndicator;
    @BindView(R.id.tvCategory)
    protected TextView mTvCategory;
    @BindView(R.id.tvCategoryCount)
    protected TextView mTvCategoryCount;
    @BindView(R.id.ivCategroySelect)
    protected ImageView mIvCategroySelect;
    @BindView(R.id.viewYinying)
    protected View mViewYinying;
    @BindView(R.id.layoutCategory)
    protected LinearLayout mLayoutCategory;
    @BindView(R.id.backBtn)
    ImageView mBackBtn;
    @BindView(R.id.tvSearch)
    TextView mTvSearch;
    @BindView(R.id.layoutHistoryTop)
    LinearLayout mLayoutHistoryTop;
    @BindView(R.id.layoutHistoryTags)
    FlexboxLayout mLayoutHistoryTags;
    @BindView(R.id.cleanHistoryBtn)
    ImageView mCleanHistoryBtn;
    @BindView(R.id.layoutContent)
    RelativeLayout mLayoutContent;
    @BindView(R.id.ivFabTop)
    ImageView mIvFabTop;
    @BindView(R.id.hotKeywordsLayout)
    protected FlexboxLayout mHotKeywordsLayout;
    /**
     * Popup helper that shows the category picker; it also receives the shadow view and dismiss
     * listener in initCategoryView.
     */
    private PopupWindowManage mCategoryWindowManage;
    private View mProductCayegoryView;
    private RecyclerView mRecyclerView;
    private RecyclerView mRecyclerViewChild;

    /**
     * Holds one list fragment per entry in mPages, in the same order, so pager index i maps to
     * page i.
     */
    protected List<BaseFragment> mFragments = new ArrayList<>();
    protected List<Page> mPages = new ArrayList<>();
    private IShopService mShopService = ServiceManager.getInstance().createService(IShopService.class);
    /**
     * First-level adapter of Choose items; its data is the source of truth for which child
     * categories are ticked.
     */
    private ShopProductCateoryAdapter mShopProductCateoryAdapter = new ShopProductCateoryAdapter();
    private ShopProductCateoryChildAdapter mShopProductCateoryChildAdapter = new ShopProductCateoryChildAdapter();
    /**
     * Comma-joined ids of the ticked child categories, for example "12,30"; it is null until the
     * first confirm or clear, and TextUtils.isEmpty treats null and "" alike.
     */
    private String mCategoryIds;
    /**
     * Starts empty, so initLayout opens the screen on the keyword panel rather than the results
     * area.
     */
    public String mKeyword = "";
    private int mCategoryIdsCount;
    /**
     * One LayoutParams instance (30dp high, 5dp margins) shared by every history tag view.
     */
    private FlexboxLayout.LayoutParams mLayoutParams;
    /**
     * History keywords, newest first, loaded from preferences under the current user id.
     */
    private List<String> mHistoryTagList = new ArrayList<>();
    private SPUtils mSpUtils;
    /**
     * Preference key for history: the logged-in user's id, or one fixed placeholder string shared
     * by all guests.
     */
    private String mUserId;
    private String defaKey;

    /**
     * Request code that onActivityResult matches to treat the returned data as a scan result.
     */
    private static final int SCAN_REQUEST_TAG = 1000;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_product_admin_search);
        ButterKnife.bind(this);
        initView();
        initData();
        initViewPager();
        initIndicator();
    }

    private void initView() {
        initCategoryView();
        // Tag height is set to 30dp, converted to pixels so tags look the same on any screen
        // density.
        mLayoutParams = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ConvertUtil.dip2px(30));
        int margin = ConvertUtil.dip2px(5);
        mLayoutParams.setMargins(margin, margin, margin, margin);
        initLayout();
        // History is stored in a preferences file named after this class, keyed by user, so
        // separate accounts on one device keep separate histories.
        mSpUtils = new SPUtils(ShopProductAdminSearchActivity.class.getName());
        if (SessionUtil.getInstance().isLogin()) {
            mUserId = SessionUtil.getInstance().getLoginUser().id;
        } else {
            mUserId = "未登录用户";
        }
        initHistoryLayout();
    }

    // 初始化历史搜索数据
    private void initHistoryLayout() {
        List<String> localKeywords = getLocalTags();
        mHistoryTagList.clear();
        mHistoryTagList.addAll(localKeywords);
        // Rebuilds the tag views from mHistoryTagList; addHistoryTag changes the list and
        // preferences without calling this.
        initHistoryTag();
    }

    /**
     * Chooses which panel to show from mKeyword, then attaches the input listeners; it runs once
     * from initView.
     */
    void initLayout() {
        if (!mKeyword.isEmpty()) {
            mKeywordsLayout.setVisibility(View.GONE);
            mLayoutContent.setVisibility(View.VISIBLE);

        } else {
            mKeywordsLayout.setVisibility(View.VISIBLE);
            mLayoutContent.setVisibility(View.GONE);
            mKeywordEt.requestFocus();
        }
        // 有输入内容时显示清除按钮
        mKeywordEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mCleanBtn.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // 处理键盘搜索键
        mKeywordEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)){
                    // Both the IME search action and a hardware Enter key run the search;
                    // returning true consumes the event so the keyboard does not act on it again.
                    search(v.getText().toString());
                    return true;
                }
                return false;
            }
        });
        // 输入框焦点变化事件，弹出键盘
        mKeywordEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Focus drives the soft keyboard, so requestFocus and clearFocus elsewhere in
                    // this class also show and hide it.
                    mInputMethodManager.showSoftInput(mKeywordEt, InputMethodManager.SHOW_IMPLICIT);
                } else {
                    mInputMethodManager.hideSoftInputFromWindow(mKeywordEt.getWindowToken(), 0);
                }
            }
        });
    }

    /**
     * An empty keyword only shows a toast and changes nothing; otherwise history is updated before
     * mKeyword is replaced.
     */
    protected void search(String keyword) {
        if (TextUtils.isEmpty(keyword)){
            ToastUtil.error("请输入关键词");
            return;
        }
        //添加本地记录
        addHistoryTag(keyword);
        this.mKeyword = keyword;
        mKeywordEt.setText(mKeyword);
        mCleanBtn.setVisibility(View.VISIBLE);
        // Clearing focus hides the keyboard through the focus listener before the results area is
        // shown.
        mKeywordEt.clearFocus();
        mKeywordsLayout.setVisibility(View.GONE);
        mLayoutContent.setVisibility(View.VISIBLE);
        // Listeners receive the new keyword only through this EventBus message, since no fragment
        // is called directly.
        EventBus.getDefault().post(new EventMessage(Event.searchKeyword, mKeyword));
    }

    private List<String> getLocalTags() {
        List<String> keywords = new ArrayList<String>();
        // An empty stored value, as written by removeLocalTag, gives an empty list instead of
        // being parsed.
        String s = mSpUtils.getString(mUserId);
        if (!StringUtils.isEmpty(s)) {
            keywords.addAll(StringUtil.StringToList(s));
        }
        return keywords;
    }

    /**
     * 设置历史标签
     */
    private void initHistoryTag() {
        // With no history the whole history header is hidden, and the old tag views are not
        // removed in that case.
        if (mHistoryTagList.size() > 0) {
            mLayoutHistoryTop.setVisibility(View.VISIBLE);
            mLayoutHistoryTags.removeAllViews();
            for (String keyword : mHistoryTagList) {
                mLayoutHistoryTags.addView(createTagView(new Keyword(keyword)));
            }
        } else {
            mLayoutHistoryTop.setVisibility(View.GONE);
        }
    }

    /**
     * Builds one tappable keyword chip; tapping it runs search with that keyword, which also tries
     * to add it to history.
     */
    private TextView createTagView(final Keyword keyword) {
        int pading = ConvertUtil.dip2px(12);
        TextView textView = new TextView(this);
        textView.setLayoutParams(mLayoutParams);
        textView.setTextSize(12);
        textView.setBackgroundResource(R.drawable.bg_keyword);
        textView.setText(keyword.keyWord);
        textView.setPadding(pading, 0, pading, 0);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search(keyword.keyWord);
            }
        });
        // Only highlight == 1 marks the chip as selected and colours it red; any other value gives
        // black text.
        boolean isSelected = keyword.highlight == 1;
        textView.setSelected(isSelected);
        textView.setTextColor(getResources().getColor(isSelected ? R.color.red : R.color.text_black));
        return textView;
    }

    /**
     * Adds the keyword to the front of the history and saves at most the first 10 entries to
     * preferences.
     */
    private void addHistoryTag(String keyword) {
        boolean isFilter = false;
        for (String s : mHistoryTagList) {
            if (s.equals(keyword)) {
                isFilter = true;
                break;
            }
        }
        // A keyword already in history is left where it is, so searching an old entry does not
        // move it to the front.
        if (isFilter) {
            return;
        }
        mHistoryTagList.add(0, keyword);
        // Example: with 10 entries, adding "c" makes 11 in memory, and subList(0, 10) saves "c"
        // plus the 9 newest older ones.
        int mHistoryTagCount = mHistoryTagList.size() <= 10 ? mHistoryTagList.size() : 10;
        List<String> maxList = mHistoryTagList.subList(0, mHistoryTagCount);
        String localKeyword;
        localKeyword = StringUtil.ListToString(maxList);
        mSpUtils.putString(mUserId, localKeyword);
    }

    /**
     * Builds the picker view once: a first-level list and a child list side by side, with clear
     * and confirm buttons.
     */
    private void initCategoryView() {
        mCategoryWindowManage = PopupWindowManage.getInstance(this);
        mCategoryWindowManage.setYinYing(mViewYinying);
        mCategoryWindowManage.setPopupWindowDismissListener(popupWindowDismissListener);
        // 分类一级
        mProductCayegoryView = View.inflate(this, R.layout.view_shop_product_category, null);
        mRecyclerView = (RecyclerView) mProductCayegoryView.findViewById(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mShopProductCateoryAdapter);
        mRecyclerView.addOnItemTouchListener(onItemClickListener);

        //分類二級
        mRecyclerViewChild = (RecyclerView) mProductCayegoryView.findViewById(R.id.recyclerViewChild);
        LinearLayoutManager childmanager = new LinearLayoutManager(this);
        mRecyclerViewChild.setLayoutManager(childmanager);
        mRecyclerViewChild.setAdapter(mShopProductCateoryChildAdapter);
        mRecyclerViewChild.addOnItemTouchListener(onChildItemClickListener);

        mProductCayegoryView.findViewById(R.id.tvClear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clear resets the badge to hidden with count 0, shows the arrow again, and then
                // resets every ticked flag through clearCateory.
                mCategoryIds = "";
                mTvCategoryCount.setVisibility(View.GONE);
                mTvCategoryCount.setText("0");
                mIvCategroySelect.setVisibility(View.VISIBLE);
                mIvCategroySelect.setSelected(false);
                mTvCategory.setSelected(false);
                mCategoryWindowManage.dismiss();
                clearCateory();
            }
        });
        mProductCayegoryView.findViewById(R.id.tvSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm reads the ticks into mCategoryIds before dismissing, so the dismiss
                // listener sees the new value when it picks arrow or badge.
                getSelectCategory();
                mCategoryWindowManage.dismiss();
            }
        });
    }

    /**
     * Walks every first-level item and all its children, not only the list on screen, joining the
     * ids of ticked children with commas.
     */
    private void getSelectCategory() {
        StringBuilder stringBuilder = new StringBuilder();
        mCategoryIdsCount = 0;
        List<Choose> lists = mShopProductCateoryAdapter.getData();
        for (Choose choose : lists) {
            for (Category child : choose.childCategoryList) {
                if (child.isSelected) {
                    stringBuilder.append(child.id + ",");
                    mCategoryIdsCount += 1;
                }
            }
        }

        // Removes the trailing comma: children 12 and 30 ticked give "12,30," and then "12,30"
        // with a count of 2; with nothing ticked the result is "" and 0.
        if (stringBuilder.length() > 0) {
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }
        mCategoryIds = stringBuilder.toString();
        mTvCategoryCount.setText(String.valueOf(mCategoryIdsCount));

        EventBus.getDefault().post(new EventMessage(Event.selectCategroy, mCategoryIds));
    }

    /**
     * Runs whenever the popup closes: with no ids the arrow shows and the count badge hides,
     * otherwise the badge with the count shows.
     */
    private PopupWindowManage.PopupWindowDismissListener popupWindowDismissListener = new PopupWindowManage.PopupWindowDismissListener() {
        @Override
        public void dismiss() {
            mIvCategroySelect.setSelected(false);
            mTvCategory.setSelected(false);
            mIvCategroySelect.setVisibility(TextUtils.isEmpty(mCategoryIds) ? View.VISIBLE : View.GONE);
            mTvCategoryCount.setVisibility(TextUtils.isEmpty(mCategoryIds) ? View.GONE : View.VISIBLE);
        }
    };

    /**
     * Sets each parent's count to 0 and unticks every child, selects the first parent again, and
     * posts an empty category selection.
     */
    private void clearCateory() {
        List<Choose> data = mShopProductCateoryAdapter.getData();
        for (Choose choose : data) {
            choose.category.count = 0;
            for (Category childCategory : choose.childCategoryList) {
                childCategory.isSelected = false;
            }
        }
        mShopProductCateoryAdapter.setNewData(data);
        // Guards data.get(0) when the category request has not returned or returned nothing.
        if (!data.isEmpty()) {
            mShopProductCateoryAdapter.setSelectPoistion(0); //默認獲取第一条
            mShopProductCateoryChildAdapter.setNewData(data.get(0).childCategoryList);
        }
        EventBus.getDefault().post(new EventMessage(Event.selectCategroy, ""));

    }

    /**
     * The five tabs are fixed here; each fragment gets its Page through the "page" argument, and
     * the key strings are passed on to the fragment as data.
     */
    private void initData() {
        mPages.add(new Page("all", "全部", 0));
        mPages.add(new Page("status", "隐藏中", 0));
        mPages.add(new Page("show", "显示中", 0));
        mPages.add(new Page("recommend", "推荐中", 0));
        mPages.add(new Page("statusDown", "下架中", 0));
        for (Page page : mPages) {
            ShopProductAdminListFragment fragment = new ShopProductAdminListFragment();
            Bundle extras = new Bundle();
            extras.putSerializable("page", page);
            fragment.setArguments(extras);
            mFragments.add(fragment);
        }
        // The category request is asynchronous, so the picker stays empty until onSuccess runs.
        initCategoryData();
    }

    private void initCategoryData() {
        APIManager.startRequest(mShopService.getChooseList(MyApplication.SHOP.shopId), new BaseRequestListener<List<Choose>>(this) {
            @Override
            public void onSuccess(List<Choose> chooses) {
                mShopProductCateoryAdapter.setNewData(chooses);
                if (chooses.size() > 0) {
                    for (int i = 0; i < chooses.size(); i++) {
                        Choose choose = chooses.get(i);
                        for (Category category : choose.childCategoryList) {
                            // Each child records the index of its parent, which
                            // onItemClickListener uses to find the parent whose child list is on
                            // screen.
                            category.postion = i;
                        }
                    }
                    // The child list starts by showing the children of the first parent.
                    mShopProductCateoryChildAdapter.setNewData(chooses.get(0).childCategoryList);
                }
            }
        });
    }

    private void initViewPager() {
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mPages.get(position).name;
            }
        });
        // Offscreen limit equals the tab count (5), so every tab fragment stays alive while the
        // user switches tabs.
        mViewPager.setOffscreenPageLimit(mFragments.size());
    }

    private void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the titles evenly across the indicator's width instead of scrolling
        // them.
        commonNavigator.setAdjustMode(true);
        CommonNavigatorAdapter mAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mPages.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView titleView = new SimplePagerTitleView(context);
                titleView.setText(mPages.get(index).name);
                titleView.setNormalColor(ShopProductAdminSearchActivity.this.getResources().getColor(R.color.text_black));
                titleView.setSelectedColor(ShopProductAdminSearchActivity.this.getResources().getColor(R.color.red));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title moves the pager; ViewPagerHelper.bind below keeps the
                        // indicator in step when the pager is swiped.
                        mViewPager.setCurrentItem(index);
                    }
                });
                titleView.setPadding(0, 0, 0, 0);
                titleView.setTextSize(16);
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(ShopProductAdminSearchActivity.this.getResources().getColor(R.color.red));
                indicator.setLineHeight(ConvertUtil.dip2px(2));
                return indicator;
            }
        };
        commonNavigator.setAdapter(mAdapter);
        mMagicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }

    @OnClick(R.id.tvSearch)
    protected void cancelSearch() {
        //当搜索框有默认值的时候,点击取消查询默认值改为输入值
        if (!StringUtils.isEmpty(defaKey) && StringUtils.isEmpty(mKeywordEt.getText().toString())){
            search(defaKey);
            defaKey = null;
        }else {
            search(mKeywordEt.getText().toString());
        }
    }

    @OnClick(R.id.cleanBtn)
    protected void cleanKeyword() {
        // Requesting focus shows the keyboard through the focus listener, ready to type again
        // after the text is cleared.
        mKeywordEt.requestFocus();
        mKeywordEt.setText("");
        mCleanBtn.setVisibility(View.GONE);
    }

    @OnClick(R.id.cleanHistoryBtn)
    public void onViewClicked() {
        removeLocalTag();
    }

    // 移除本地记录
    private void removeLocalTag() {
        // An empty string, not a removed key, marks no history; getLocalTags reads it as an empty
        // list.
        mSpUtils.putString(mUserId, "");
        mHistoryTagList.clear();
        mLayoutHistoryTop.setVisibility(View.GONE);
        mLayoutHistoryTags.removeAllViews();
    }

    private OnItemClickListener onItemClickListener =  new OnItemClickListener() {
        @Override
        public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
            //点击第一级分类判断第二级分类是否有勾选的档次,如果有的话,将分类个数赋值给父类
            if (mShopProductCateoryChildAdapter.getData().size() > 0) {
                if (mShopProductCateoryChildAdapter.getItem(0) != null){
                    // The parent index comes from the first child's postion, since all children on
                    // screen share one parent.
                    int postion = mShopProductCateoryChildAdapter.getItem(0).postion;
                    int i = 0;
                    for (Category category : mShopProductCateoryChildAdapter.getData()) {
                        if (category.isSelected) {
                            i += 1;
                        }
                    }
                    mShopProductCateoryAdapter.getItem(postion).category.count = i;
                }
            }
            // The child adapter is then pointed at the clicked parent's children; ticks are kept
            // because they live on the shared Category objects.
            mShopProductCateoryAdapter.setSelectPoistion(position);// 记录选中
            Choose item = mShopProductCateoryAdapter.getItem(position);
            if (item != null) {
                mShopProductCateoryChildAdapter.setNewData(item.childCategoryList);
            }
        }
    };

    private OnItemClickListener onChildItemClickListener = new OnItemClickListener() {
        @Override
        public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
            Category item = mShopProductCateoryChildAdapter.getItem(position);
            if (item != null) {
                // Toggles only the in-memory flag and redraws that row; ids are collected only
                // when the user confirms.
                item.isSelected = !item.isSelected;
                mShopProductCateoryChildAdapter.notifyItemChanged(position);
            }

        }
    };

    @OnClick(R.id.backBtn)
    protected void onBack() {
        finish();
    }

    @OnClick(R.id.layoutCategory)
    protected void category() {
        mCategoryWindowManage.showWindow(mLayoutCategory, mProductCayegoryView);
        mIvCategroySelect.setSelected(true);
        mTvCategory.setSelected(true);
        mIvCategroySelect.setVisibility(View.VISIBLE);
        mTvCategoryCount.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or empty result has no data intent and is ignored before the request code is
        // checked.
        if (data == null) {
            return;
        }

        if(resultCode == Activity.RESULT_OK && requestCode == SCAN_REQUEST_TAG){
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            // The scanned text is read from the "qr_scan_result" extra and passed on as "barCode";
            // a missing extra is passed on as null.
            String result = bundle.getString("qr_scan_result");
            Intent intent = new Intent(this,ShopScanSkuInfoResultActivity.class);
            intent.putExtra("barCode",result);
            startActivity(intent);
        }
    }
}
