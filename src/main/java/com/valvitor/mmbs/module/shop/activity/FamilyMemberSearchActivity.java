/*
 * Searches family members by keyword and membership level, and keeps a saved search history for
 * each user that shows as clickable tags. onCreate reads an optional starting keyword from the
 * intent, wires up the paged result list, then loads the history and the list of levels. Tag
 * clicks, the keyboard action and the search button all go through search(), which records the
 * keyword before refreshing the list. Paging runs through nextPage, which sends mKeyword and
 * mMemberType to the shop service and either replaces or appends result rows. Picking a level in
 * the popup, or a pick-up-order event, also reloads the list.
 */
package com.valvitor.mmbs.module.shop.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.shop.adapter.FamilyMemberSelectAdapter;
import com.valvitor.mmbs.module.user.adapter.FamilyAdapter;
import com.valvitor.mmbs.shared.basic.BaseActivity;
import com.valvitor.mmbs.shared.basic.BaseRequestListener;
import com.valvitor.mmbs.shared.bean.Family;
import com.valvitor.mmbs.shared.bean.Keyword;
import com.valvitor.mmbs.shared.bean.VipTypeInfo;
import com.valvitor.mmbs.shared.bean.api.PaginationEntity;
import com.valvitor.mmbs.shared.bean.event.EventMessage;
import com.valvitor.mmbs.shared.decoration.SpacesItemDecoration;
import com.valvitor.mmbs.shared.manager.APIManager;
import com.valvitor.mmbs.shared.manager.PageManager;
import com.valvitor.mmbs.shared.manager.PopupWindowManage;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.service.contract.IProductService;
import com.valvitor.mmbs.shared.service.contract.IShopService;
import com.valvitor.mmbs.shared.service.contract.IUserService;
import com.valvitor.mmbs.shared.util.ConvertUtil;
import com.valvitor.mmbs.shared.util.SessionUtil;
import com.valvitor.mmbs.shared.util.StringUtil;
import com.valvitor.mmbs.shared.util.ToastUtil;
import com.valvitor.mmbs.shared.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 家庭成员搜索页面
 */
public class FamilyMemberSearchActivity extends BaseActivity implements PageManager.RequestListener {

    /**
     * Default keyword from the hot keyword list, searched once when the search button is pressed
     * with an empty field.
     */
    private String defaKey;
    private FamilyAdapter mAdapter;
    @BindView(R.id.backBtn)
    ImageView mBackBtn;
    @BindView(R.id.cleanBtn)
    protected ImageView mCleanBtn;
    @BindView(R.id.cleanHistoryBtn)
    ImageView mCleanHistoryBtn;
    private FamilyMemberSelectAdapter mFamilyMemberSelectAdapter;
    private View mFamilyMemberSelectTypeView;
    private PopupWindowManage mFamilyMemberSelectWindowManage;
    @BindView(R.id.hotKeywordsLayout)
    protected FlexboxLayout mHotKeywordsLayout;
    @BindView(R.id.ivFabTop)
    ImageView mIvFabTop;
    @BindView(R.id.keywordEt)
    protected EditText mKeywordEt;
    @BindView(R.id.keywordsLayout)
    protected ScrollView mKeywordsLayout;
    @BindView(R.id.layoutContent)
    RelativeLayout mLayoutContent;
    @BindView(R.id.layoutHistoryTags)
    FlexboxLayout mLayoutHistoryTags;
    @BindView(R.id.layoutHistoryTop)
    LinearLayout mLayoutHistoryTop;
    /**
     * One layout params object, wrap-content wide (-2), 30dp high with 5dp margins, shared by
     * every tag view that createTagView builds.
     */
    private FlexboxLayout.LayoutParams mLayoutParams;
    @BindView(R.id.llSelect)
    protected LinearLayout mLayoutSelect;
    private PageManager mPageManager;
    private IProductService mProductService;
    @BindView(R.id.recyclerView)
    protected RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    protected SwipeRefreshLayout mRefreshLayout;
    /**
     * Preferences store named after this class; the history is kept under the key mUserId as a
     * single string.
     */
    private SPUtils mSpUtils;
    @BindView(R.id.tvMemberType)
    TextView mTvMemberType;
    @BindView(R.id.tvSearch)
    TextView mTvSearch;
    @BindView(R.id.tvTotal)
    protected TextView mTvTotal;
    /**
     * Key for history storage; every logged-out user gets the same fixed placeholder key, so they
     * share one history.
     */
    private String mUserId;
    @BindView(R.id.viewYinying)
    View mViewYinying;
    /**
     * Current search term sent by nextPage; it is never null, because getParam replaces a missing
     * extra with an empty string.
     */
    private String mKeyword = "";
    /**
     * In-memory history, newest first and without duplicates.
     */
    private List<String> mHistoryTagList = new ArrayList<>();
    private IUserService mService = ServiceManager.getInstance().createService(IUserService.class);
    private IShopService mShopService = ServiceManager.getInstance().createService(IShopService.class);
    /**
     * Selected membership level; 99 means all levels and is sent to the server as null.
     */
    private int mMemberType = 99;

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_member_search);
        // Must run before initLayout, which uses mKeyword to choose between showing results and
        // showing the keyword panel.
        getParam();
        ButterKnife.bind(this);
        mProductService = ServiceManager.getInstance().createService(IProductService.class);
        mHotKeywordsLayout.removeAllViews();
        mLayoutParams = new FlexboxLayout.LayoutParams(-2, ConvertUtil.dip2px(30));
        int dip2px = ConvertUtil.dip2px(5);
        mLayoutParams.setMargins(dip2px, dip2px, dip2px, dip2px);
        // The adapter starts with no data; the footer and the no-data view are attached before it
        // is set on the list.
        mAdapter = new FamilyAdapter((List) null);
        View view = View.inflate(this, R.layout.view_home_config_foot, (ViewGroup) null);
        mAdapter.addFooterView(view);
        View view1 = View.inflate(this, R.layout.cmp_no_data, (ViewGroup) null);
        mAdapter.setEmptyView(view1);
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(ConvertUtil.dip2px(10)));
        mRecyclerView.setAdapter(mAdapter);
        UiUtils.setRVScrollFab(mRecyclerView, mIvFabTop, 1);
        try {
            // Registers this activity as the request listener, so nextPage serves each page; it is
            // built before initLayout because that method may call onRefresh straight away.
            mPageManager = PageManager.getInstance().setSwipeRefreshLayout(mRefreshLayout).setRecyclerView(mRecyclerView).setRequestListener(this).setLayoutManager(new LinearLayoutManager(this)).build(this);
        } catch (PageManager.PageManagerException e) {
            e.printStackTrace();
        }

        initLayout();
        // The preferences store and the user key are set up here, after initLayout, and must exist
        // before initHistoryLayout reads the saved tags.
        mSpUtils = new SPUtils(FamilyMemberSearchActivity.class.getName());
        if (SessionUtil.getInstance().isLogin()) {
            mUserId = SessionUtil.getInstance().getLoginUser().id;
        } else {
            mUserId = "未登录用户";
        }
        initHistoryLayout();
        // The level adapter is created in initSeletView, so that method must run before
        // initSeletData, whose callback fills the adapter.
        initSeletView();
        initSeletData();
        // This registration is undone in onDestroy.
        EventBus.getDefault().register(this);
    }

    private void initSeletData() {
        APIManager.startRequest(mService.getVipTypeInfo(), new BaseRequestListener<List<VipTypeInfo>>() {
            @Override
            public void onSuccess(List<VipTypeInfo> result) {
                super.onSuccess(result);
                // Adds a leading all-levels entry with the sentinel 99, so picking position 0
                // removes the level filter in nextPage.
                result.add(0, new VipTypeInfo(99, "全部级别"));
                mFamilyMemberSelectAdapter.setNewData(result);
            }
        });

    }

    /**
     * Builds the level picker: a list inside a popup shaded by mViewYinying, which
     * selectMemberType shows anchored at mLayoutSelect.
     */
    private void initSeletView() {
        mAdapter.setType(1);
        mFamilyMemberSelectWindowManage = PopupWindowManage.getInstance(this);
        mFamilyMemberSelectWindowManage.setYinYing(mViewYinying);
        mFamilyMemberSelectTypeView = View.inflate(this, R.layout.view_family_member_select_type, null);
        RecyclerView view = mFamilyMemberSelectTypeView.findViewById(R.id.recyclerView);
        view.setLayoutManager(new LinearLayoutManager(this));
        mFamilyMemberSelectAdapter = new FamilyMemberSelectAdapter();
        view.setAdapter(mFamilyMemberSelectAdapter);
        view.addOnItemTouchListener(new OnItemClickListener() {
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Picking a row marks it selected, shows its label, stores its level and reloads
                // from page 1; for example, picking the first row sets mMemberType to 99, and the
                // request then carries no level.
                mFamilyMemberSelectAdapter.setSelectType(i);
                VipTypeInfo tmp = (VipTypeInfo) mFamilyMemberSelectAdapter.getItem(i);
                mTvMemberType.setText(tmp.vipTypeStr);
                mMemberType = tmp.vipType;
                FamilyMemberSearchActivity.this.nextPage(1);
                mFamilyMemberSelectWindowManage.dismiss();
            }
        });
    }

    /**
     * Reloads mHistoryTagList from storage and rebuilds the tag views.
     */
    private void initHistoryLayout() {
        List<String> localHistorys = getLocalTags();
        mHistoryTagList.clear();
        mHistoryTagList.addAll(localHistorys);
        initHistoryTag();
    }

    private List<String> getLocalTags() {
        List<String> list = new ArrayList<>();
        String data = mSpUtils.getString(mUserId);
        // An empty or missing saved value gives an empty list, which is how a cleared history
        // reads back.
        if (!StringUtils.isEmpty(data)) {
            list.addAll(StringUtil.StringToList(data));
        }
        return list;
    }

    private void initHistoryTag() {
        // With no history the whole history header is hidden; otherwise the tag views are removed
        // and rebuilt, so repeated calls don't stack duplicates.
        if (mHistoryTagList.size() > 0) {
            mLayoutHistoryTop.setVisibility(View.VISIBLE);
            mLayoutHistoryTags.removeAllViews();
            for (String history : mHistoryTagList) {
                TextView tagView = createTagView(new Keyword(history));
                mLayoutHistoryTags.addView(tagView);
            }
        } else {
            mLayoutHistoryTop.setVisibility(View.GONE);
        }

    }

    private void addHistoryTag(String keyword) {
        // For a keyword already in the list, nothing is stored or moved, so a repeated search
        // keeps its old position.
        for (String history : mHistoryTagList) {
            if (history.equals(keyword)) return;
        }
        mHistoryTagList.add(0, keyword);
        // Only the newest ten entries are saved; for example, with eleven entries in memory the
        // oldest is left out of storage and disappears on the next load, while the in-memory list
        // still holds it.
        List<String> list = mHistoryTagList.subList(0, mHistoryTagList.size() <= 10 ? mHistoryTagList.size() : 10);
        String str = StringUtil.ListToString(list);
        mSpUtils.putString(mUserId, str);
    }

    @OnClick({R.id.cleanHistoryBtn})
    public void onViewClicked() {
        SessionUtil.getInstance().isLogin();
        removeLocalTag();
    }

    /**
     * Writes an empty string first, which getLocalTags reads as no history, then clears the list
     * and the views; both the clear button and ClearHistoryRequestListener call this.
     */
    final void removeLocalTag() {
        mSpUtils.putString(mUserId, "");
        mHistoryTagList.clear();
        mLayoutHistoryTop.setVisibility(View.GONE);
        mLayoutHistoryTags.removeAllViews();
    }

    void initLayout() {
        // With a starting keyword, the results panel shows and loads at once; otherwise the
        // keyword panel shows and the field takes focus.
        if (!mKeyword.isEmpty()) {
            mKeywordsLayout.setVisibility(View.GONE);
            mLayoutContent.setVisibility(View.VISIBLE);
            mPageManager.onRefresh();
        } else {
            mKeywordsLayout.setVisibility(View.VISIBLE);
            mLayoutContent.setVisibility(View.GONE);
            mKeywordEt.requestFocus();
        }
        mKeywordEt.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable editable) {
            }

            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The clear button is visible exactly when the field has text.
                mCleanBtn.setVisibility(charSequence.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
        mKeywordEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView textView, int i, KeyEvent event) {
                // Handles the keyboard's search action as well as a hardware Enter key; returning
                // true consumes the event.
                if (i == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    search(textView.getText().toString());
                    return true;
                }
                return false;
            }
        });
        mKeywordEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View view, boolean z) {
                // Gaining focus shows the soft keyboard and losing it hides it, so search() hides
                // the keyboard just by clearing focus.
                if (z) {
                    mInputMethodManager.showSoftInput(mKeywordEt, InputMethodManager.SHOW_IMPLICIT);
                } else {
                    mInputMethodManager.hideSoftInputFromWindow(mKeywordEt.getWindowToken(), 0);
                }
            }
        });
    }

    @SuppressLint({"CheckResult"})
    private void loadHotKeywords() {
        APIManager.startRequest(mProductService.getHotKeywords(), new BaseRequestListener<List<Keyword>>(this) {
            @Override
            public void onSuccess(List<Keyword> result) {
                // An entry with defaultStatus 1 becomes the field hint and defaKey, and every
                // other entry is added as a hot tag; if several are default, the last one wins.
                for (Keyword keyword : result) {
                    if (keyword.defaultStatus == 1) {
                        mKeywordEt.setHint(keyword.keyWord);
                        defaKey = keyword.keyWord;
                    } else {
                        mHotKeywordsLayout.addView(createTagView(keyword));
                    }
                }
            }
        });
    }

    /**
     * Clicking a tag runs search with its word; highlight 1 marks the tag selected and colours it
     * red, and any other value leaves it black.
     */
    private TextView createTagView(final Keyword keyword) {
        int padding = ConvertUtil.dip2px(12);
        TextView tv = new TextView(this);
        tv.setLayoutParams(mLayoutParams);
        tv.setTextSize(12);
        tv.setBackgroundResource(R.drawable.bg_keyword);
        tv.setText(keyword.keyWord);
        tv.setPadding(padding, 0, padding, 0);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                search(keyword.keyWord);
            }
        });
        boolean selected = keyword.highlight == 1;
        tv.setSelected(selected);
        tv.setTextColor(getResources().getColor(selected ? R.color.red : R.color.text_black));
        return tv;
    }

    void getParam() {
        Intent intent = getIntent();
        // A missing or null keyword extra leaves mKeyword as "", so initLayout shows the keyword
        // panel.
        if (intent != null && intent.getExtras() != null) {
            mKeyword = getIntent().getExtras().getString("keyword");
            mKeyword = mKeyword == null ? "" : mKeyword;
        }
    }

    @OnClick({R.id.tvSearch})
    protected void cancelSearch() {
        // An empty field with a default keyword searches that keyword once and then clears it, so
        // a second empty press falls through to search("") and shows the error toast.
        if (!StringUtils.isEmpty(defaKey) && StringUtils.isEmpty(mKeywordEt.getText().toString())) {
            search(defaKey);
            defaKey = null;
        } else {
            search(mKeywordEt.getText().toString());
        }
    }

    @OnClick({R.id.cleanBtn})
    protected void cleanKeyword() {
        mKeywordEt.requestFocus();
        // Clearing the text also fires the text watcher, which hides the clear button as well.
        mKeywordEt.setText("");
        mCleanBtn.setVisibility(View.GONE);
    }

    @OnClick({R.id.backBtn})
    protected void onBack() {
        finish();
    }

    @OnClick({R.id.llSelect})
    protected void selectMemberType() {
        mFamilyMemberSelectWindowManage.showWindow(mLayoutSelect, mFamilyMemberSelectTypeView);

    }

    protected void search(String keyword) {
        // Empty input stops here with a toast and leaves the current results and history
        // unchanged.
        if (TextUtils.isEmpty(keyword)) {
            ToastUtil.error("请输入关键词");
            return;
        }
        // The keyword is recorded in history before the list refreshes; writing it into the field
        // also shows the clear button through the text watcher.
        addHistoryTag(keyword);
        mKeyword = keyword;
        mKeywordEt.setText(mKeyword);
        mPageManager.onRefresh();
        mCleanBtn.setVisibility(View.VISIBLE);
        // Clearing focus hides the soft keyboard through the focus listener.
        mKeywordEt.clearFocus();
        mKeywordsLayout.setVisibility(View.GONE);
        mLayoutContent.setVisibility(View.VISIBLE);
    }


    @Override
    public void nextPage(final int page) {
        // Pages hold 10 rows; the level filter is sent as null for the all-levels sentinel 99.
        APIManager.startRequest(mShopService.getFamilyMember(page, 10, mKeyword, mMemberType == 99 ? null : mMemberType), new BaseRequestListener<PaginationEntity<Family.DatasEntity, Object>>(this) {
            @Override
            public void onSuccess(PaginationEntity<Family.DatasEntity, Object> result) {
                // The first page or a pull-to-refresh replaces the rows and updates the total
                // label (a total of 23 shows 合计23人); later pages are appended.
                if (page == 1 || mRefreshLayout.isRefreshing()) {
                    mAdapter.setNewData(UiUtils.setLevelDrawableRes(result.list, FamilyMemberSearchActivity.this));
                    mTvTotal.setText(String.format("合计%s人", result.total));
                } else {
                    mAdapter.addData(UiUtils.setLevelDrawableRes(result.list, FamilyMemberSearchActivity.this));
                }
                // Clears the loading flag and records the page count the server reported.
                mPageManager.setLoading(false);
                mPageManager.setTotalPage(result.totalPage);
            }

            public void onComplete() {
                super.onComplete();
                // Stops the refresh spinner once the request completes.
                mRefreshLayout.setRefreshing(false);
            }
        });
    }

    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only if registered, matching the register call in onCreate.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pickUpOrder(EventMessage msg) {
        // A successful pick-up order refreshes the list with the current keyword and level.
        switch (msg.getEvent()) {
            case pickUpOrderSuccess:
                this.mPageManager.onRefresh();
        }
    }
}
