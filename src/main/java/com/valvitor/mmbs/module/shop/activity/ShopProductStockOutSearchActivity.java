/*
 * Search screen that lists out-of-stock shop SKUs matching a keyword, pages them in tens from
 * mShopService.getStockOutList, and lets the user send an arrival notice for a row after
 * confirming. Keywords come from the input field, from tapped history or hot-keyword tags, or from
 * a "keyword" intent extra. Every path ends in search(), which saves the term to a per-user
 * history in SPUtils, stores it in mKeyword and asks the PageManager to refresh. The PageManager
 * then calls nextPage, which fills or extends the adapter. EventBus events for a pick-up or a sent
 * arrival notice trigger the same refresh, and the PageManager must be built before initLayout
 * because initLayout may refresh at once.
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
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.flexbox.FlexboxLayout;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.shop.adapter.ShopProductAdminAdapter;
import com.valvitor.mmbs.module.shop.manage.ShopManage;
import com.valvitor.mmbs.shared.basic.BaseActivity;
import com.valvitor.mmbs.shared.basic.BaseRequestListener;
import com.valvitor.mmbs.shared.bean.Keyword;
import com.valvitor.mmbs.shared.bean.ShopSku;
import com.valvitor.mmbs.shared.bean.api.PaginationEntity;
import com.valvitor.mmbs.shared.bean.event.EventMessage;
import com.valvitor.mmbs.shared.component.dialog.WJDialog;
import com.valvitor.mmbs.shared.decoration.SpacesItemDecoration;
import com.valvitor.mmbs.shared.manager.APIManager;
import com.valvitor.mmbs.shared.manager.PageManager;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.service.contract.IProductService;
import com.valvitor.mmbs.shared.service.contract.IShopService;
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

public class ShopProductStockOutSearchActivity extends BaseActivity implements PageManager.RequestListener {

    @BindView(R.id.refreshLayout)
    protected SwipeRefreshLayout mRefreshLayout;

    @BindView(R.id.recyclerView)
    protected RecyclerView mRecyclerView;

    @BindView(R.id.keywordsLayout)
    protected ScrollView mKeywordsLayout;

    @BindView(R.id.hotKeywordsLayout)
    protected FlexboxLayout mHotKeywordsLayout;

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

    private PageManager mPageManager;
    private FlexboxLayout.LayoutParams mLayoutParams;

    /**
     * Current search term, sent with every page request; when it is empty, initLayout shows the
     * keyword panel instead of results.
     */
    private String mKeyword = "";

    /**
     * Key under which this user's history string is stored; logged-out users all share one fixed
     * placeholder key.
     */
    private String mUserId;
    private SPUtils mSpUtils;
    /**
     * In-memory search history, newest first; filled from preferences at start and prepended to by
     * addHistoryTag.
     */
    private List<String> mHistoryTagList = new ArrayList<>();


    private IProductService mProductService;
    /**
     * Keyword from the hot-keyword entry whose defaultStatus is 1; it is shown as the input hint
     * and searched when the field is empty.
     */
    private String defaKey;
    private IShopService mShopService = ServiceManager.getInstance().createService(IShopService.class);
    private ShopProductAdminAdapter mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_product_stock_out_search);
        // Reads the intent's keyword before initLayout runs, because initLayout uses mKeyword to
        // decide whether to show results at once.
        getParam();
        ButterKnife.bind(this);
        mProductService = ServiceManager.getInstance().createService(IProductService.class);
        mHotKeywordsLayout.removeAllViews();
        // One layout-params object is shared by every tag view that createTagView builds: 30dp
        // high, wrap width, 5dp margins on all sides.
        mLayoutParams = new FlexboxLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ConvertUtil.dip2px(30));
        int horizontalS = ConvertUtil.dip2px(5);
        mLayoutParams.setMargins(horizontalS, horizontalS, horizontalS, horizontalS);
        mAdapter = new ShopProductAdminAdapter();
        mAdapter.setUser(SessionUtil.getInstance().getLoginUser());
        mAdapter.setType(1);
        View footView = View.inflate(this, R.layout.view_home_config_foot, null);
        mAdapter.addFooterView(footView);
        View emptyView = View.inflate(this, R.layout.cmp_no_data, null);
        mAdapter.setEmptyView(emptyView);
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(ConvertUtil.dip2px(10)));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        // Only taps on a row's tvStockOut child do anything: after the user confirms in a dialog,
        // an arrival notice is sent for that SKU.
        mRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                final ShopSku item = (ShopSku) mAdapter.getItem(position);
                // A null item means there is no SKU for this position, so the tap is ignored.
                if (item == null) {
                    return;
                }
                if (view.getId() == R.id.tvStockOut) {
                    WJDialog stockDialog = new WJDialog(ShopProductStockOutSearchActivity.this);
                    stockDialog.show();
                    stockDialog.setContentText("是否给用户发送到货通知");
                    // The notice is sent only on confirm, and the dialog is dismissed first.
                    stockDialog.setOnConfirmListener(dialogView -> {
                        stockDialog.dismiss();
                        ShopManage.sendSkuArriveMsg(item.skuId);
                    });
                }
            }
        });
        UiUtils.setRVScrollFab(mRecyclerView, mIvFabTop, 1);
        // The builder's exception is caught and its stack trace printed; it is not rethrown.
        try {
            mPageManager = PageManager.getInstance()
                    .setSwipeRefreshLayout(mRefreshLayout)
                    .setRecyclerView(mRecyclerView)
                    .setRequestListener(this)
                    .setLayoutManager(new LinearLayoutManager(this))
                    .build(this);
        } catch (PageManager.PageManagerException e) {
            e.printStackTrace();
        }
        // Must come after the page-manager build, because with a preset keyword initLayout calls
        // mPageManager.onRefresh straight away.
        initLayout();

        // History lives in a preferences file named after ShopAdminOrderSearchActivity's class,
        // with one entry per user id.
        mSpUtils = new SPUtils(ShopAdminOrderSearchActivity.class.getName());
        if (SessionUtil.getInstance().isLogin()) {
            mUserId = SessionUtil.getInstance().getLoginUser().id;
        } else {
            mUserId = "未登录用户";
        }
        initHistoryLayout();
        // Registers for pickUpOrder events; onDestroy unregisters.
        EventBus.getDefault().register(this);

    }


    /**
     * Reloads the stored history into mHistoryTagList, replacing its contents, and rebuilds the
     * tag views from it.
     */
    private void initHistoryLayout() {
        final List<String> localTagList = getLocalTags();
        mHistoryTagList.clear();
        mHistoryTagList.addAll(localTagList);
        initHistoryTag();
    }

    /**
     * Returns an empty list when nothing is stored for mUserId; otherwise StringUtil.StringToList
     * turns the stored string back into tags.
     */
    private List<String> getLocalTags() {
        List<String> list = new ArrayList<>();
        String tags = mSpUtils.getString(mUserId);
        if (!StringUtils.isEmpty(tags)) {
            list.addAll(StringUtil.StringToList(tags));
        }
        return list;
    }

    /**
     * When there is history, shows the header and one clickable tag per entry, removing existing
     * tag views first so repeated calls don't duplicate them; with no history, it only hides the
     * header.
     */
    private void initHistoryTag() {
        if (mHistoryTagList.size() > 0) {
            mLayoutHistoryTop.setVisibility(View.VISIBLE);
            mLayoutHistoryTags.removeAllViews();
            for (String item : mHistoryTagList) {
                TextView tag = createTagView(new Keyword(item));
                mLayoutHistoryTags.addView(tag);
            }
        } else {
            mLayoutHistoryTop.setVisibility(View.GONE);
        }
    }

    /**
     * A keyword that is already present is skipped entirely, not moved to the front. A new one
     * goes to index 0, and only the first 10 entries are written back: with 12 entries, the two
     * oldest are left out of storage but stay in memory. The tag views are not rebuilt here.
     */
    private void addHistoryTag(String keyWord) {
        for (String item : mHistoryTagList) {
            if (item.equals(keyWord)) {
                return;
            }
        }
        mHistoryTagList.add(0, keyWord);
        String subStr = StringUtil.ListToString(mHistoryTagList.subList(0, mHistoryTagList.size() <= 10 ? mHistoryTagList.size() : 10));
        mSpUtils.putString(mUserId, subStr);  //每次数据改变存入缓存
    }


    /**
     * Clears all search history for the current user.
     */
    @OnClick(R.id.cleanHistoryBtn)
    public void onViewClicked() {
        SessionUtil.getInstance().isLogin();
        removeLocalTag();
    }

    /**
     * 删除历史标签
     */
    final void removeLocalTag() {
        // Stores an empty string, which getLocalTags treats as no history.
        mSpUtils.putString(mUserId, "");
        mHistoryTagList.clear();
        mLayoutHistoryTop.setVisibility(View.GONE);
        mLayoutHistoryTags.removeAllViews();
    }

    /**
     * With a keyword from the intent, results are shown and loaded at once; otherwise the keyword
     * panel shows and the input takes focus. The listeners below are attached from onCreate.
     */
    void initLayout() {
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
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button shows only while the field has text.
                mCleanBtn.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mKeywordEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Reacts to the keyboard's search action or an Enter key event (event may be null
                // for editor actions); returning true consumes it.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    search(v.getText().toString());
                    return true;
                }
                return false;
            }
        });
        mKeywordEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // The keyboard follows focus: it is shown when the field gains focus and
                    // hidden when it loses it, using the inherited mInputMethodManager. Since
                    // search() clears focus, a search hides the keyboard.
                    mInputMethodManager.showSoftInput(mKeywordEt, InputMethodManager.SHOW_IMPLICIT);
                } else {
                    mInputMethodManager.hideSoftInputFromWindow(mKeywordEt.getWindowToken(), 0);
                }
            }
        });
    }

    @SuppressLint("CheckResult")
    private void loadHotKeywords() {
        // The hot-keyword entry with defaultStatus 1 becomes the hint and defaKey; every other
        // entry is added as a tag in the hot-keyword layout.
        APIManager.startRequest(mProductService.getHotKeywords(), new BaseRequestListener<List<Keyword>>(this) {
            @Override
            public void onSuccess(List<Keyword> result) {
                for (Keyword item : result) {
                    if (item.defaultStatus == 1) {
                        mKeywordEt.setHint(item.keyWord);
                        defaKey = item.keyWord;
                    } else {
                        mHotKeywordsLayout.addView(createTagView(item));
                    }
                }
            }
        });
    }

    /**
     * Builds a rounded tag that searches its keyword when tapped; a highlight of 1 marks it
     * selected and colours it red, any other value black.
     */
    private TextView createTagView(final Keyword keyword) {
        final int padding = ConvertUtil.dip2px(12);
        TextView tv = new TextView(this);
        tv.setLayoutParams(mLayoutParams);
        tv.setTextSize(12);
        tv.setBackgroundResource(R.drawable.bg_keyword);
        tv.setText(keyword.keyWord);
        tv.setPadding(padding, 0, padding, 0);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search(keyword.keyWord);
            }
        });
        final boolean selected = keyword.highlight == 1;
        tv.setSelected(selected);
        tv.setTextColor(getResources().getColor(selected ? R.color.red : R.color.text_black));
        return tv;
    }

    void getParam() {
        Intent intent = getIntent();
        // Missing extras leave mKeyword empty, and a missing keyword extra is also turned into an
        // empty string.
        if (intent != null && intent.getExtras() != null) {
            mKeyword = getIntent().getExtras().getString("keyword");
            mKeyword = mKeyword == null ? "" : mKeyword;
        }
    }


    /**
     * Bound to tvSearch. If the field is empty and a default keyword exists, that keyword is
     * searched and then cleared, so it is applied at most once; otherwise the field's text is
     * searched.
     */
    @OnClick(R.id.tvSearch)
    protected void cancelSearch() {
        if (!StringUtils.isEmpty(defaKey) && StringUtils.isEmpty(mKeywordEt.getText().toString())) {
            search(defaKey);
            defaKey = null;
        } else {
            search(mKeywordEt.getText().toString());
        }
    }

    @OnClick(R.id.cleanBtn)
    protected void cleanKeyword() {
        // Requests focus before clearing the text so the focus listener keeps the keyboard up for
        // new input.
        mKeywordEt.requestFocus();
        mKeywordEt.setText("");
        mCleanBtn.setVisibility(View.GONE);
    }

    @OnClick(R.id.backBtn)
    protected void onBack() {
        finish();
    }


    /**
     * Empty input only shows a toast. Otherwise the term is recorded in history, becomes mKeyword,
     * is echoed into the field, and the page manager refreshes. Clearing focus hides the keyboard,
     * and the results replace the keyword panel.
     */
    protected void search(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            ToastUtil.error("请输入关键词");
            return;
        }
        addHistoryTag(keyword);
        mKeyword = keyword;
        mKeywordEt.setText(mKeyword);
        mPageManager.onRefresh();
        mCleanBtn.setVisibility(View.VISIBLE);
        mKeywordEt.clearFocus();
        mKeywordsLayout.setVisibility(View.GONE);
        mLayoutContent.setVisibility(View.VISIBLE);
    }

    /**
     * Called by the page manager with a page number; requests 10 out-of-stock SKUs per page
     * matching mKeyword.
     */
    @Override
    public void nextPage(int page) {
        APIManager.startRequest(mShopService.getStockOutList(page, 10, mKeyword), new BaseRequestListener<PaginationEntity<ShopSku, Object>>(this) {
            @Override
            public void onSuccess(PaginationEntity<ShopSku, Object> result) {
                // Page 1 or an active pull-to-refresh replaces the list; other pages are appended,
                // so page 3 after pages 1 and 2 grows it to at most 30 items.
                if (page == 1 || mRefreshLayout.isRefreshing()) {
                    mAdapter.setNewData(result.list);
                } else {
                    mAdapter.addData(result.list);
                }
                // Clears the loading flag and records the total page count returned with this
                // page.
                mPageManager.setLoading(false);
                mPageManager.setTotalPage(result.totalPage);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Stops the pull-to-refresh spinner once the request completes.
                mRefreshLayout.setRefreshing(false);
            }

        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only if still registered, so the call cannot fail on an unregistered
        // subscriber.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Reloads the list when an order pick-up or an arrival notice succeeds; other events are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pickUpOrder(EventMessage event) {
        switch (event.getEvent()) {
            case pickUpOrderSuccess:
            case sendSkuArriveMsgSuccess:
                mPageManager.onRefresh();
                break;
            default:
                break;
        }
    }
}
