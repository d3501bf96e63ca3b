/*
 * Search screen that shows hot keywords and recent search tags, then swaps to a paged product list
 * once a keyword is chosen. A search starts from the keyboard's search key, the search text button
 * or a tapped tag. search() records the keyword, stores it in mKeyword and asks PageManager to
 * refresh, which calls nextPage to fetch that page for the current shop. History tags live in
 * mHistoryTagList, which NetworkTagListener and CleanHistoryListener also change; they are saved
 * per user id as one string in preferences. An EventBus viewHome event closes the screen.
 */
package com.valvitor.mmbs.module.search;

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

import com.blankj.utilcode.utils.LogUtils;
import com.blankj.utilcode.utils.SPUtils;
import com.blankj.utilcode.utils.StringUtils;
import com.google.android.flexbox.FlexboxLayout;
import com.valvitor.mmbs.MyApplication;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.cart.CartActivity;
import com.valvitor.mmbs.module.home.adapter.HomeProductAdapter;
import com.valvitor.mmbs.module.transfer.StepSecondActivity;
import com.valvitor.mmbs.shared.basic.BaseActivity;
import com.valvitor.mmbs.shared.basic.BaseRequestListener;
import com.valvitor.mmbs.shared.bean.Keyword;
import com.valvitor.mmbs.shared.bean.SkuInfo;
import com.valvitor.mmbs.shared.bean.api.PaginationEntity;
import com.valvitor.mmbs.shared.bean.event.EventMessage;
import com.valvitor.mmbs.shared.manager.APIManager;
import com.valvitor.mmbs.shared.manager.PageManager;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.service.contract.IProductService;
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

public class SearchActivity extends BaseActivity implements
        PageManager.RequestListener {
    @BindView(R.id.cleanBtn)
    protected ImageView mCleanBtn;
    @BindView(R.id.keywordEt)
    protected EditText mKeywordEt;
    @BindView(R.id.backBtn)
    ImageView mBackBtn;
    @BindView(R.id.cleanHistoryBtn)
    ImageView mCleanHistoryBtn;
    @BindView(R.id.layoutHistoryTop)
    LinearLayout mLayoutHistoryTop;
    @BindView(R.id.layoutHistoryTags)
    FlexboxLayout mLayoutHistoryTags;
    @BindView(R.id.tvSearch)
    TextView mTvSearch;
    @BindView(R.id.ivFabTop)
    ImageView mIvFabTop;
    @BindView(R.id.layoutContent)
    RelativeLayout mLayoutContent;
    @BindView(R.id.ivFabMenu)
    ImageView mIvFabMenu;
    @BindView(R.id.refreshLayout)
    protected SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    protected RecyclerView mRecyclerView;
    @BindView(R.id.keywordsLayout)
    protected ScrollView mKeywordsLayout;
    @BindView(R.id.hotKeywordsLayout)
    protected FlexboxLayout mHotKeywordsLayout;
    @BindView(R.id.tvHotSearch)
    protected TextView mTvHotSearch;

    // 后台返回的默认关键字，如果没搜索就使用此关键字搜索
    private String defaKey;
    private HomeProductAdapter mAdapter;
    private PageManager mPageManager;
    private IProductService mProductService;
    /**
     * Current search term. While it is empty, nextPage sends no request.
     */
    private String mKeyword = "";
    private FlexboxLayout.LayoutParams mLayoutParams;

    /**
     * Limit on saved history tags and the threshold below which server history is fetched.
     */
    private static final int MAX_TAG_SIZE = 10;
    private SPUtils mSpUtils;
    /**
     * Preference key for the history; all logged-out users share the one fixed key set in
     * onCreate.
     */
    private String mUserId;
    /**
     * Package-private so both request listeners can read and extend it; local tags are newest
     * first, and merged server tags follow them.
     */
    List<String> mHistoryTagList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        getParam();
        // Views must be bound before any field below is touched; getParam only reads the intent,
        // so it can run first.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        mProductService = ServiceManager.getInstance().createService(IProductService.class);

        mHotKeywordsLayout.removeAllViews();
        // One params object is reused by every tag view: wrap-content width, 30dp height, 5dp
        // margins on each side.
        mLayoutParams = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, ConvertUtil.dip2px(30));
        int padding = ConvertUtil.dip2px(5);
        mLayoutParams.setMargins(padding, padding, padding, padding);
        loadHotKeywords();
        mAdapter = new HomeProductAdapter();
        View emptyView = View.inflate(this, R.layout.cmp_no_data, null);
        TextView noDataLabel = (TextView) emptyView.findViewById(R.id.noDataLabel);
        noDataLabel.setText("暂时没有找到您想要的产品哦");
        mAdapter.setEmptyView(emptyView);
        mRecyclerView.setAdapter(mAdapter);
        UiUtils.setRVScrollFab(mRecyclerView, mIvFabTop, 4);
        // If build throws, the exception is only printed and mPageManager is left unset.
        try {
            mPageManager = PageManager.getInstance()
                    .setSwipeRefreshLayout(mRefreshLayout)
                    .setRecyclerView(mRecyclerView)
                    .setLayoutManager(new LinearLayoutManager(this))
                    .setRequestListener(this)
                    .build(this);
        } catch (PageManager.PageManagerException e) {
            e.printStackTrace();
        }

        // Must follow PageManager setup, because a keyword passed in the intent triggers a refresh
        // at once.
        initLayout();

        // History needs both the preference store and the user key, so it is set up last.
        mSpUtils = new SPUtils(StepSecondActivity.class.getName());
        if (SessionUtil.getInstance().isLogin()) {
            mUserId = SessionUtil.getInstance().getLoginUser().id;
        } else {
            mUserId = "未登录用户";
        }
        initHistoryLayout();
    }

    /**
     * Copies stored tags into the shared list and draws them at once. For a logged-in user with
     * fewer than ten stored tags, it also starts a server request whose listener merges more tags
     * and redraws.
     */
    private void initHistoryLayout() {
        List<String> localTag = getLocalTags();

        mHistoryTagList.clear();
        mHistoryTagList.addAll(localTag);
        if (localTag.size() < MAX_TAG_SIZE && SessionUtil.getInstance().isLogin()) {
            APIManager.startRequest(mProductService.getSearchHistory(), new NetworkTagListener(this, this));
        }
        initHistoryTag();
        LogUtils.e("不用网络请求，直接拿本地 tag  " + mHistoryTagList.size());
    }

    /**
     * Reads the current user's stored string and converts it with StringUtil; a missing or empty
     * value yields an empty list.
     */
    private List<String> getLocalTags() {
        List<String> tagList = new ArrayList<>();
        String jsonStr = mSpUtils.getString(mUserId);
        if (!StringUtils.isEmpty(jsonStr))
            tagList.addAll(StringUtil.StringToList(jsonStr));
        return tagList;
    }

    /**
     * Package-private so NetworkTagListener can redraw after merging. An empty list only hides the
     * header row.
     */
    final void initHistoryTag() {
        if (mHistoryTagList.size() > 0) {
            mLayoutHistoryTop.setVisibility(View.VISIBLE);
            mLayoutHistoryTags.removeAllViews();
            for (String history : mHistoryTagList) {
                mLayoutHistoryTags.addView(createTagView(new Keyword(history)));
            }
        } else {
            mLayoutHistoryTop.setVisibility(View.GONE);
        }
    }

    /**
     * 添加最新搜索的内容到缓存
     */
    private void addHistoryTag(String tag) {
        // A tag already present leaves both list and storage unchanged, so it does not move to the
        // front.
        for (String history : mHistoryTagList) {
            if (history.equals(tag)) {
                return;
            }
        }
        // Newest first. The in-memory list is not trimmed; only the saved copy is capped.
        mHistoryTagList.add(0, tag);
        // Saves at most the first ten. Example: with 10 tags, adding "x" makes 11 in memory and
        // stores "x" plus the 9 newest older ones. Merged server tags are saved this way too.
        List<String> tagList = mHistoryTagList.subList(0, mHistoryTagList.size() > MAX_TAG_SIZE ? MAX_TAG_SIZE : mHistoryTagList.size());
        String jsonStr = StringUtil.ListToString(tagList);
        mSpUtils.putString(mUserId, jsonStr);
    }

    @OnClick(R.id.cleanHistoryBtn)
    public void onViewClicked() {
        // Logged-in users clear history on the server first, and local tags are wiped only in
        // CleanHistoryListener's success callback. Logged-out users are cleared locally at once.
        if (SessionUtil.getInstance().isLogin()) {
            APIManager.startRequest(mProductService.cleanSearchHistory(), new CleanHistoryListener(this, this));
        } else {
            removeLocalTag();
        }
    }

    /**
     * An empty stored string reads back as no tags in getLocalTags.
     */
    final void removeLocalTag() {
        mSpUtils.putString(mUserId, "");
        mHistoryTagList.clear();

        mLayoutHistoryTop.setVisibility(View.GONE);
        mLayoutHistoryTags.removeAllViews();
    }

    /**
     * Shows the results panel and refreshes if the intent supplied a keyword, otherwise shows the
     * keyword panel and focuses the input. Then it attaches the text, editor-action and focus
     * listeners.
     */
    void initLayout() {
        if (!this.mKeyword.isEmpty()) {
            mKeywordsLayout.setVisibility(View.GONE);
            mLayoutContent.setVisibility(View.VISIBLE);
            mPageManager.onRefresh();
        } else {
            mKeywordsLayout.setVisibility(View.VISIBLE);
            mLayoutContent.setVisibility(View.GONE);
            this.mKeywordEt.requestFocus();
        }

        this.mKeywordEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button is visible only while the input holds text.
                mCleanBtn.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        this.mKeywordEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Accepts the IME search action or a hardware Enter key. keyEvent may be null for
                // IME actions, hence the null check. Returning true consumes the event.
                if (i == EditorInfo.IME_ACTION_SEARCH
                        || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    String key = textView.getText().toString();
                    search(key);
                    return true;
                }
                return false;
            }
        });
        this.mKeywordEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // The keyboard follows focus, so the clearFocus call in search() also hides it.
                if (b) {
                    mInputMethodManager.showSoftInput(mKeywordEt, InputMethodManager.SHOW_IMPLICIT);
                } else {
                    mInputMethodManager.hideSoftInputFromWindow(mKeywordEt.getWindowToken(), 0);
                }
            }
        });
    }

    @SuppressLint("CheckResult")
    private void loadHotKeywords() {
        // Fetches hot keywords. An entry with defaultStatus 1 becomes the input hint and defaKey
        // rather than a tag, and if several have it, the last one wins. All other entries become
        // clickable tags.
        APIManager.startRequest(
                this.mProductService.getHotKeywords(),
                new BaseRequestListener<List<Keyword>>(this) {

                    @Override
                    public void onSuccess(List<Keyword> result) {
                        // The header shows for any non-empty reply, even one holding only the
                        // default entry.
                        mTvHotSearch.setVisibility(result.size() > 0 ? View.VISIBLE : View.GONE);
                        for (Keyword k : result) {
                            if (k.defaultStatus == 1) {
                                mKeywordEt.setHint(k.keyWord);
                                defaKey = k.keyWord;
                            } else {
                                mHotKeywordsLayout.addView(createTagView(k));
                            }
                        }
                    }
                }
        );
    }

    /**
     * Builds one tag that runs search on its keyword when tapped; highlight == 1 marks it selected
     * with red text.
     */
    private TextView createTagView(Keyword k) {
        final int padding = ConvertUtil.dip2px(12);   // 水平间隔
        TextView tv = new TextView(this);
        tv.setLayoutParams(mLayoutParams);
        tv.setTextSize(12);
        tv.setBackgroundResource(R.drawable.bg_keyword);
        tv.setText(k.keyWord);
        tv.setPadding(padding, 0, padding, 0);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                search(k.keyWord);
            }
        });
        tv.setSelected(k.highlight == 1);
        tv.setTextColor(getResources().getColor(k.highlight == 1 ? R.color.red : R.color.text_black));
        return tv;
    }

    /**
     * Reads the optional "keyword" extra; missing extras or a missing key leave mKeyword as the
     * empty string.
     */
    void getParam() {
        Intent intent = getIntent();
        if (null == intent || null == intent.getExtras()) {
            return;
        }
        this.mKeyword = getIntent().getExtras().getString("keyword");
        this.mKeyword = null == this.mKeyword ? "" : mKeyword;
    }

    @OnClick(R.id.tvSearch)
    protected void cancelSearch() {
        // With an empty input and a server default, searches the default once and clears defaKey,
        // so later taps need typed text. With both empty, nothing happens.
        if (!StringUtils.isEmpty(defaKey) && StringUtils.isEmpty(mKeywordEt.getText().toString())) {
            search(defaKey);
            defaKey = null;
        } else if (!StringUtils.isEmpty(mKeywordEt.getText().toString())) {
            search(mKeywordEt.getText().toString());
        }
    }

    @OnClick(R.id.cleanBtn)
    protected void cleanKeyword() {
        this.mKeywordEt.requestFocus();
        this.mKeywordEt.setText("");
        this.mCleanBtn.setVisibility(View.GONE);
    }

    @OnClick(R.id.backBtn)
    protected void onBack() {
        finish();
    }

    @OnClick(R.id.ivFabMenu)
    public void onMIvFabMenuClicked() {
        if (UiUtils.checkUserLogin(this)) {
            startActivity(new Intent(this, CartActivity.class));
        }
    }

    /**
     * Empty keywords get a toast and nothing else.
     */
    protected void search(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            ToastUtil.error("请输入关键词");
            return;
        }
        addHistoryTag(keyword);
        // mKeyword must be updated before the refresh, because nextPage reads it to build the
        // request.
        this.mKeyword = keyword;
        mKeywordEt.setText(mKeyword);
        mPageManager.onRefresh();
        this.mCleanBtn.setVisibility(View.VISIBLE);
        // Dropping focus hides the keyboard through the focus listener set in initLayout.
        this.mKeywordEt.clearFocus();
        mKeywordsLayout.setVisibility(View.GONE);
        mLayoutContent.setVisibility(View.VISIBLE);
    }

    /**
     * PageManager calls this with the page to load.
     */
    @Override
    public void nextPage(final int page) {
        // No request before any keyword is chosen, e.g. a pull-to-refresh on the empty screen.
        if (TextUtils.isEmpty(this.mKeyword)) {
            return;
        }
        APIManager.startRequest(
                this.mProductService.search(MyApplication.SHOP.shopId, this.mKeyword, page),
                new BaseRequestListener<PaginationEntity<SkuInfo, Object>>(this) {
                    @Override
                    public void onSuccess(PaginationEntity<SkuInfo, Object> list) {
                        // Page 1 or a pull-to-refresh replaces the list; any other page is
                        // appended.
                        if (page == 1 || mRefreshLayout.isRefreshing()) {
                            mAdapter.setNewData(list.list);
                        } else {
                            mAdapter.addData(list.list);
                        }
                        // Clearing the loading flag and giving the total page count lets
                        // PageManager decide whether another page can load.
                        mPageManager.setLoading(false);
                        mPageManager.setTotalPage(list.totalPage);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Stops the refresh spinner once the request ends.
                        mRefreshLayout.setRefreshing(false);
                    }
                }
        );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The guard makes unregistering harmless if registration did not happen.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainThreadEvent(EventMessage message) {
        // Only viewHome is handled, by closing this screen; other events are ignored.
        switch (message.getEvent()) {
            case viewHome:
                finish();
                break;
            default:
                break;
        }
    }
}
