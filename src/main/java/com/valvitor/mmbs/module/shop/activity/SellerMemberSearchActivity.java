/*
 * Screen that searches seller members by keyword and member type and shows paginated results, with
 * a keyword panel holding history tags and hot keyword tags. A keyword comes from the launching
 * intent, the typed text, the keyboard search action or a tapped tag. search() records it in
 * history, stores it in mKeyword and asks mPageManager to refresh. nextPage, the
 * PageManager.RequestListener callback, fetches ten sellers per page filtered by mKeyword and
 * mMemberType, replacing the list on page one and appending otherwise. History tags are kept in
 * SPUtils as one string under mUserId, and a popup lists server-provided seller types for the type
 * filter.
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
import com.valvitor.mmbs.module.shop.adapter.SellerAdapter;
import com.valvitor.mmbs.module.shop.adapter.SellerMemberSelectAdapter;
import com.valvitor.mmbs.shared.basic.BaseActivity;
import com.valvitor.mmbs.shared.basic.BaseRequestListener;
import com.valvitor.mmbs.shared.bean.Keyword;
import com.valvitor.mmbs.shared.bean.Seller;
import com.valvitor.mmbs.shared.bean.SellerType;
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

public class SellerMemberSearchActivity extends BaseActivity implements PageManager.RequestListener {


    /**
     * Preference key for history tags: the logged-in user's id, or one fixed text shared by every
     * logged-out user.
     */
    private String mUserId;
    /**
     * Default keyword taken from the hot-keyword entry with defaultStatus 1; the search button
     * uses it when the field is empty, then clears it.
     */
    private String defaKey;

    @BindView(R.id.backBtn)
    ImageView mBackBtn;
    @BindView(R.id.keywordEt)
    protected EditText mKeywordEt;
    @BindView(R.id.cleanBtn)
    protected ImageView mCleanBtn;
    @BindView(R.id.keywordsLayout)
    protected ScrollView mKeywordsLayout;
    @BindView(R.id.layoutContent)
    RelativeLayout mLayoutContent;
    @BindView(R.id.hotKeywordsLayout)
    protected FlexboxLayout mHotKeywordsLayout;
    @BindView(R.id.layoutHistoryTags)  //历史关键词列表
    FlexboxLayout mLayoutHistoryTags;
    @BindView(R.id.cleanHistoryBtn)
    ImageView mCleanHistoryBtn;
    @BindView(R.id.layoutHistoryTop)
    LinearLayout mLayoutHistoryTop;

    @BindView(R.id.recyclerView)
    protected RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    protected SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.tvTotal)
    protected TextView mTvTotal;
    @BindView(R.id.llSelect)
    protected LinearLayout mLayoutSelect;

    @BindView(R.id.ivFabTop)
    ImageView mIvFabTop;


    /**
     * Shared by every tag view built in createTagView: wrap-content wide, 30dp high, with a 5dp
     * margin on each side.
     */
    private FlexboxLayout.LayoutParams mLayoutParams;
    /**
     * Current search keyword sent with every page request; getParam turns a missing extra into an
     * empty string, so it is never null.
     */
    private String mKeyword = "";
    private PageManager mPageManager;
    private IProductService mProductService;// 产品
    private SellerAdapter mAdapter;

    //历史标签列表
    private List<String> mHistoryTagList = new ArrayList<>();
    /**
     * Preferences file named after this class, holding one history string per user key.
     */
    private SPUtils mSpUtils;

    private IUserService mService = ServiceManager.getInstance().createService(IUserService.class);
    private IShopService mShopService = ServiceManager.getInstance().createService(IShopService.class);
    @BindView(R.id.viewYinying)
    View mViewYinying;
    @BindView(R.id.tvSearch)
    TextView mTvSearch;
    @BindView(R.id.tvMemberType)
    TextView mTvMemberType;

    private View mFamilyMemberSelectTypeView;
    private PopupWindowManage mFamilyMemberSelectWindowManage;
    private SellerMemberSelectAdapter mSellerMemberSelectAdapter;
    /**
     * Type code sent with each seller query; it starts at 99 and is replaced by the code of the
     * type picked in the popup.
     */
    private int mMemberType = 99;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_member_search);
        // Reads the intent keyword before initLayout, which uses it to decide whether to show
        // results right away.
        getParam();
        ButterKnife.bind(this);
        mProductService = ServiceManager.getInstance().createService(IProductService.class);

        mHotKeywordsLayout.removeAllViews();

        mLayoutParams = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ConvertUtil.dip2px(30));
        int padding = ConvertUtil.dip2px(5);
        mLayoutParams.setMargins(padding, padding, padding, padding);

        mAdapter = new SellerAdapter();
        View view = View.inflate(this, R.layout.view_home_config_foot, null);
        mAdapter.addFooterView(view);

        View noDataView = View.inflate(this, R.layout.cmp_no_data, null);
        mAdapter.setEmptyView(noDataView);
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(ConvertUtil.dip2px(10)));
        mRecyclerView.setAdapter(mAdapter);
        // Tapping a seller opens its detail screen with the seller id; a null item is ignored.
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Seller seller = mAdapter.getItem(position);
                if (seller != null) {
                    Intent intent = new Intent(SellerMemberSearchActivity.this, SellerDetailActivity.class);
                    intent.putExtra("sellerId", seller.sellerId);
                    startActivity(intent);
                }
            }
        });
        UiUtils.setRVScrollFab(mRecyclerView, mIvFabTop, 1);

        // The pager must exist before initLayout, which calls mPageManager.onRefresh when a
        // keyword came with the intent; this activity is registered as its request listener.
        try {
            mPageManager = PageManager.getInstance()
                    .setSwipeRefreshLayout(mRefreshLayout)
                    .setRecyclerView(mRecyclerView)
                    .setRequestListener(SellerMemberSearchActivity.this)
                    .setLayoutManager(new LinearLayoutManager(this))
                    .build(this);
        } catch (PageManager.PageManagerException e) {
            e.printStackTrace();
        }

        initLayout();

        // The preference file and mUserId must be set before initHistoryLayout reads the stored
        // tags.
        mSpUtils = new SPUtils(SellerMemberSearchActivity.class.getName());
        if (SessionUtil.getInstance().isLogin()) {
            mUserId = SessionUtil.getInstance().getLoginUser().id;
        } else {
            mUserId = "未登录用户";
        }

        initHistoryLayout();

        // Creates the popup adapter before initSeletData, whose response fills it.
        initSeletView();

        initSeletData();

        // Paired with the unregister in onDestroy, so pickUpOrder receives events only while the
        // activity lives.
        EventBus.getDefault().register(this);
    }

    private void initSeletData() {
        // Fills the member type popup with the seller types returned by the server.
        APIManager.startRequest(mService.getSellerType(), new BaseRequestListener<List<SellerType>>() {
            @Override
            public void onSuccess(List<SellerType> result) {
                super.onSuccess(result);
                mSellerMemberSelectAdapter.setNewData(result);
            }
        });
    }

    private void initSeletView() {
        mFamilyMemberSelectWindowManage = PopupWindowManage.getInstance(this);
        mFamilyMemberSelectWindowManage.setYinYing(mViewYinying);
        mFamilyMemberSelectTypeView = View.inflate(this, R.layout.view_family_member_select_type, null);
        RecyclerView recyclerView = mFamilyMemberSelectTypeView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mSellerMemberSelectAdapter = new SellerMemberSelectAdapter();
        recyclerView.setAdapter(mSellerMemberSelectAdapter);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Marks the tapped row, shows its name on the type label, stores its code as the
                // filter, reloads from page one, then closes the popup.
                mSellerMemberSelectAdapter.setSelectType(position);
                SellerType data = mSellerMemberSelectAdapter.getItem(position);
                mTvMemberType.setText(data.name);
                mMemberType = data.code;
                nextPage(1);
                mFamilyMemberSelectWindowManage.dismiss();
            }
        });
    }

    private void initHistoryLayout() {
        // Rebuilds the in-memory list from storage so it matches what was last saved for this user
        // key.
        List<String> tags = getLocalTags();
        //从本地存储获取历史标签
        mHistoryTagList.clear();
        mHistoryTagList.addAll(tags);
        //初始化历史标签
        initHistoryTag();
    }

    private List<String> getLocalTags() {
        List<String> list = new ArrayList<>();
        // A missing or empty stored value yields an empty list without parsing.
        String tags = mSpUtils.getString(mUserId);
        if (!StringUtils.isEmpty(tags)) {
            List<String> tagList = StringUtil.StringToList(tags);
            list.addAll(tagList);
        }
        return list;
    }

    private void initHistoryTag() {
        // With no tags the whole history header is hidden; otherwise the tag views are removed and
        // rebuilt so none appear twice.
        if (mHistoryTagList.size() > 0) {
            mLayoutHistoryTop.setVisibility(View.VISIBLE);
            mLayoutHistoryTags.removeAllViews();
            for (String key : mHistoryTagList) {
                Keyword keyword = new Keyword(key);
                TextView textView = createTagView(keyword);
                mLayoutHistoryTags.addView(textView);
            }
        } else {
            mLayoutHistoryTop.setVisibility(View.GONE);
        }
    }

    private void addHistoryTag(String keyword) {
        // A keyword already in the list stays where it is and nothing is saved, so repeating a
        // search does not reorder the history.
        for (String key : mHistoryTagList) {
            if (key.equals(keyword)) {
                return;
            }
        }
        // New keywords go to the front, so the history reads newest first.
        mHistoryTagList.add(0, keyword);

        List<String> temp = new ArrayList<>();
        // Only the first ten entries are written; with 12 entries in memory, time is 10 and
        // entries 0 to 9 are saved, while the in-memory list keeps all 12.
        int time = mHistoryTagList.size() <= 10 ? mHistoryTagList.size() : 10;
        temp = mHistoryTagList.subList(0, time);

        String keywords = StringUtil.ListToString(temp);
        mSpUtils.putString(mUserId, keywords);
    }

    @OnClick(R.id.cleanHistoryBtn)
    public void onViewClicked() {
        if (SessionUtil.getInstance().isLogin()) {
        }
        removeLocalTag();
    }

    /**
     * Writes an empty string, which getLocalTags reads as no tags; also called by
     * RemoveTagsRequestListener after a successful request.
     */
    final void removeLocalTag() {
        mSpUtils.putString(mUserId, "");
        mHistoryTagList.clear();
        mLayoutHistoryTop.setVisibility(View.GONE);
        mLayoutHistoryTags.removeAllViews();
    }

    void initLayout() {
        // A keyword from the intent goes straight to the results view and a refresh; otherwise the
        // keyword panel is shown and the field takes focus.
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
                // The clear button is visible only while the field has text.
                mCleanBtn.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mKeywordEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard search action arrives as actionId, a hardware Enter as a key event;
                // the event can be null for editor actions, hence the null check.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    String keyword = v.getText().toString();
                    search(keyword);
                    return true;
                }
                return false;
            }
        });
        mKeywordEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The keyboard follows focus, so search() hides it just by clearing focus.
                if (hasFocus) {
                    mInputMethodManager.showSoftInput(mKeywordEt, InputMethodManager.SHOW_IMPLICIT);
                } else {
                    mInputMethodManager.hideSoftInputFromWindow(mKeywordEt.getWindowToken(), 0);
                }
            }
        });
    }

    @SuppressLint("CheckResult")
    private void loadHotKeywords() {
        APIManager.startRequest(mProductService.getHotKeywords(), new BaseRequestListener<List<Keyword>>(this) {
            @Override
            public void onSuccess(List<Keyword> keywords) {
                for (Keyword keyword : keywords) {
                    // The entry with defaultStatus 1 becomes the field hint and default search key
                    // and gets no tag view; every other entry becomes a tag.
                    if (keyword.defaultStatus == 1) {
                        mKeywordEt.setHint(keyword.keyWord);
                        defaKey = keyword.keyWord;
                        continue;
                    }
                    TextView textView = createTagView(keyword);
                    mHotKeywordsLayout.addView(textView);
                }
            }
        });
    }

    private TextView createTagView(Keyword keyword) {
        int padding = ConvertUtil.dip2px(12);
        TextView textView = new TextView(this);
        textView.setLayoutParams(mLayoutParams);
        textView.setTextSize(12);
        textView.setBackgroundResource(R.drawable.bg_keyword);
        textView.setText(keyword.keyWord);
        textView.setPadding(padding, 0, padding, 0);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping a tag searches its text exactly as if it had been typed.
                search(keyword.keyWord);
            }
        });
        // highlight 1 marks the tag selected and red; any other value keeps it unselected with
        // black text.
        textView.setSelected(keyword.highlight == 1);
        textView.setTextColor(getResources().getColor(keyword.highlight == 1 ? R.color.red : R.color.text_black));
        return textView;
    }

    void getParam() {
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            mKeyword = getIntent().getExtras().getString("keyword");
            mKeyword = mKeyword == null ? "" : mKeyword;
        }
    }

    @OnClick(R.id.tvSearch)
    protected void cancelSearch() {
        // With an empty field and a known default key, the default is searched once and then
        // cleared, so the next tap searches the field text instead.
        if (!StringUtils.isEmpty(defaKey) && StringUtils.isEmpty(mKeywordEt.getText().toString())) {
            search(defaKey);
            defaKey= null;
        } else {
            search(mKeywordEt.getText().toString());
        }
    }

    @OnClick(R.id.cleanBtn)
    protected void cleanKeyword() {
        mKeywordEt.requestFocus();
        mKeywordEt.setText("");
        mCleanBtn.setVisibility(View.GONE);
    }

    @OnClick(R.id.backBtn)
    protected void onBack() {
        finish();
    }

    @OnClick(R.id.tvMemberType)
    protected void selectMemberType() {
        // The popup is anchored to the selection bar and uses the shade view set in initSeletView.
        mFamilyMemberSelectWindowManage.showWindow(mLayoutSelect, mFamilyMemberSelectTypeView);
    }

    protected void search(String keyword) {
        // Empty or null input only shows a toast; nothing is stored or searched.
        if (TextUtils.isEmpty(keyword)) {
            ToastUtil.error("请输入关键词");
            return;
        }
        // Updates stored history and the in-memory list; the tag views on screen are rebuilt only
        // by initHistoryTag.
        addHistoryTag(keyword);
        mKeyword = keyword;
        // Puts the tapped tag or default key into the field, so it shows what was searched.
        mKeywordEt.setText(mKeyword);
        mPageManager.onRefresh();
        mCleanBtn.setVisibility(View.VISIBLE);
        // Clearing focus hides the keyboard through the focus listener set in initLayout.
        mKeywordEt.clearFocus();
        mKeywordsLayout.setVisibility(View.GONE);
        mLayoutContent.setVisibility(View.VISIBLE);
    }

    @Override
    public void nextPage(int page) {
        // Requests ten sellers per page, filtered by the current keyword and type code.
        APIManager.startRequest(
                mShopService.getSellerMember(page, 10, mKeyword, mMemberType),
                new BaseRequestListener<PaginationEntity<Seller, Object>>(this) {
                    @Override
                    public void onSuccess(PaginationEntity<Seller, Object> result) {
                        // Page 1 or a pull-to-refresh replaces the list and updates the total
                        // label; for example, page 1 with total 23 shows 23 people, while page 2
                        // appends its rows to the existing ones.
                        if (page == 1 || mRefreshLayout.isRefreshing()) {
                            mAdapter.setNewData(UiUtils.setLevelSellerDrawableRes(result.list, SellerMemberSearchActivity.this));
                            mTvTotal.setText(String.format("合计%s人", result.total));
                        } else {
                            mAdapter.addData(UiUtils.setLevelSellerDrawableRes(result.list, SellerMemberSearchActivity.this));
                        }
                        // Tells the pager the load has finished and how many pages exist, so it
                        // knows whether more can be requested.
                        mPageManager.setLoading(false);
                        mPageManager.setTotalPage(result.totalPage);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Stops the pull-to-refresh spinner once the request completes.
                        mRefreshLayout.setRefreshing(false);
                    }
                }
        );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Checked first so unregister runs only for a registered subscriber.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pickUpOrder(EventMessage message) {
        // Only pickUpOrderSuccess triggers a reload of the results; other events are ignored.
        switch (message.getEvent()) {
            case pickUpOrderSuccess:
                mPageManager.onRefresh();
                break;
        }
    }
}
