/*
 * Runs a keyword search over group posts and shows the results in a paged list, with a count label
 * and a per-user search history kept in shared preferences. The keyword comes from the "keyWord"
 * intent extra or from the edit field. Submitting it from the keyboard action or the search button
 * goes through search, which records history, stores the keyword and calls getData. getData
 * requests pages of 20, and dealResult either replaces or appends the adapter data and tells the
 * adapter whether more pages remain. Tapping a result opens its detail screen through GroupManage.
 */
package com.valvitor.mmbs.module.newGroup.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.utils.KeyboardUtils;
import com.blankj.utilcode.utils.SPUtils;
import com.blankj.utilcode.utils.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.FlexboxLayout;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.newGroup.adapter.GroupSearchDetailsAdapter;
import com.valvitor.mmbs.module.newGroup.api.IGroupService;
import com.valvitor.mmbs.module.newGroup.manage.GroupManage;
import com.valvitor.mmbs.module.newGroup.model.SearchCategory;
import com.valvitor.mmbs.module.newGroup.model.SearchCategoryDetails;
import com.valvitor.mmbs.shared.basic.BaseListActivity;
import com.valvitor.mmbs.shared.basic.BaseRequestListener;
import com.valvitor.mmbs.shared.bean.api.PaginationEntity;
import com.valvitor.mmbs.shared.component.dialog.HomeMenuDialog;
import com.valvitor.mmbs.shared.decoration.ListDividerDecoration;
import com.valvitor.mmbs.shared.manager.APIManager;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.util.ConvertUtil;
import com.valvitor.mmbs.shared.util.SessionUtil;
import com.valvitor.mmbs.shared.util.StringUtil;
import com.valvitor.mmbs.shared.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class GroupSearchAllMoreActivity extends BaseListActivity {
    @BindView(R.id.cleanBtn)
    protected ImageView mCleanBtn;
    @BindView(R.id.keywordEt)
    protected EditText mKeywordEt;

    /**
     * Current search term; getData does nothing while it is empty, and search only ever replaces
     * it with a non-empty value.
     */
    private String mKeyword = "";
    /**
     * 所属大类id
     */
    private String categoryId;
    /**
     * 创建时间
     */
    private String mCreateDate;
    /**
     * 类型
     */
    private Integer type;
    private String isReferrer;
    /**
     * In-memory history, newest first; initHistoryLayout loads it from preferences and
     * addHistoryTag prepends to it.
     */
    private List<String> mHistoryTagList = new ArrayList<>();
    private FlexboxLayout.LayoutParams mLayoutParams;
    private String mUserId;
    /**
     * Preferences file named after this class; each entry is keyed by mUserId and holds the
     * history as serialized by StringUtil.ListToString.
     */
    private SPUtils mSpUtils;
    private GroupSearchDetailsAdapter mAdapter = new GroupSearchDetailsAdapter(null);
    private IGroupService mService = ServiceManager.getInstance().createService(IGroupService.class);
    @BindView(R.id.backBtn)
    ImageView mBackBtn;
    @BindView(R.id.ivFabTop)
    ImageView mIvFabTop;
    @BindView(R.id.ivFabMenu)
    ImageView mIvFabMenu;
    @BindView(R.id.total)
    TextView mTotal;
    TextView mTvSearch;
    private String defaKey;

    @Override
    public void getIntentData() {
        super.getIntentData();
        // Defaults to 0 when the extra is absent and is passed unchanged to the search request.
        type = getIntent().getIntExtra("type", 0);
        categoryId = getIntent().getStringExtra("categoryId");
        isReferrer = getIntent().getStringExtra("isReferrer");
        // May be null here; getParam, run from initView, turns null into "" before initLayout
        // calls isEmpty on it.
        mKeyword = getIntent().getStringExtra("keyWord");
    }

    @Override
    public void initView() {
        super.initView();
        getHeaderLayout().setVisibility(View.GONE);
        mAdapter.setShowLoaction(true);
        // Must run before initLayout, which dereferences mKeyword.
        getParam();
        mLayoutParams = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, ConvertUtil.dip2px(30));
        int margin = ConvertUtil.dip2px(5);
        mLayoutParams.setMargins(margin, margin, margin, margin);
        initLayout();
        mSpUtils = new SPUtils(GroupSearchAllMoreActivity.class.getName());
        // The history key is the logged-in user's id, otherwise one fixed placeholder string, so
        // every guest session reads and writes the same history entry.
        if (SessionUtil.getInstance().isLogin()) {
            mUserId = SessionUtil.getInstance().getLoginUser().id;
        } else {
            mUserId = "未登录用户";
        }
        // Needs both mSpUtils and mUserId, so it runs only after they are set.
        initHistoryLayout();
        mRecyclerView.addItemDecoration(new ListDividerDecoration(this));
    }

    /**
     * 初始化搜索历史
     */
    private void initHistoryLayout() {
        List<String> tagList = getLocalTags();
        mHistoryTagList.clear();
        mHistoryTagList.addAll(tagList);
    }

    private List<String> getLocalTags() {
        List<String> list = new ArrayList<>();
        String strList = mSpUtils.getString(mUserId);
        // A missing or empty entry gives an empty list instead of being parsed.
        if (!StringUtils.isEmpty(strList)) {
            list.addAll(StringUtil.StringToList(strList));
        }
        return list;
    }

    void initLayout() {
        // With a keyword from the intent the first page loads at once; otherwise the field takes
        // focus, which opens the keyboard through the focus listener below.
        if (!mKeyword.isEmpty()) {
            getData(true);
        } else {
            mKeywordEt.requestFocus();
        }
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
        mKeywordEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Fires on the IME search action or a hardware Enter key; event is null for plain
                // IME actions, hence the null check, and returning true consumes the event.
                if ((actionId == EditorInfo.IME_ACTION_SEARCH) || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    String keyword = v.getText().toString();
                    search(keyword);
                    return true;
                }
                return false;
            }
        });

        // Keeps the soft keyboard in step with focus: shown on gain, hidden on loss, so search's
        // clearFocus also hides it.
        mKeywordEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    mInputMethodManager.showSoftInput(mKeywordEt, 1);
                } else {
                    mInputMethodManager.hideSoftInputFromWindow(mKeywordEt.getWindowToken(), 0);
                }
            }
        });
    }

    protected void search(String keyword) {
        // An empty keyword only shows an error toast and leaves all state as it was.
        if (TextUtils.isEmpty(keyword)) {
            ToastUtil.error("请输入关键词");
            return;
        }
        // 添加历史缓存
        addHistoryTag(keyword);
        // Stored before getData(true) because getData reads mKeyword, not its argument.
        mKeyword = keyword;
        // Writes the term back into the field, which matters when it came from cancelSearch's
        // default key rather than from typing.
        mKeywordEt.setText(mKeyword);
        getData(true);
        mCleanBtn.setVisibility(View.VISIBLE);
        mKeywordEt.clearFocus();
    }

    /**
     * An exact duplicate is ignored and nothing is written. A new term goes to the front and only
     * the first ten entries are saved: with ten stored, adding an eleventh saves it plus the nine
     * newest older ones, dropping the oldest. The in-memory list itself is not trimmed.
     */
    private void addHistoryTag(String keyword) {
        boolean has = false;
        for (String s : mHistoryTagList) {
            if (s.equals(keyword)) {
                has = true;
                break;
            }
        }
        if (!has) {
            mHistoryTagList.add(0, keyword);
            List<String> subList = mHistoryTagList.subList(0, mHistoryTagList.size() <= 10 ? mHistoryTagList.size() : 10);
            String listString = StringUtil.ListToString(subList);
            mSpUtils.putString(mUserId, listString);
        }
    }

    @Override
    public void onListItemClick(BaseQuickAdapter adapter, View view, int position) {
        // 跳转帖子详情
        SearchCategoryDetails entity = mAdapter.getItem(position);
        GroupManage.goDetail(this, entity);
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void getData(final boolean isRefresh) {
        // No request is made without a keyword, so the list stays as it is.
        if (TextUtils.isEmpty(mKeyword)) {
            return;
        }
        // A refresh restarts at page 1; on load-more, baseGetData has already moved to the next page.
        // The page size is 20.
        if (isRefresh) {
            mCurrentPage = 1;
        }
        // Sends the keyword, the createDate returned by the previous response (null before the
        // first one), type, page number and page size.
        APIManager.startRequest(mService.getGroupSearch(mKeyword, mCreateDate, type, mCurrentPage, 20), new BaseRequestListener<PaginationEntity<SearchCategoryDetails, SearchCategory.CategoryEntity>>(mRefreshLayout) {
            @Override
            public void onSuccess(PaginationEntity<SearchCategoryDetails, SearchCategory.CategoryEntity> result) {
                super.onSuccess(result);
                dealResult(result);
                // Hides the keyboard after every successful load.
                KeyboardUtils.hideSoftInput(GroupSearchAllMoreActivity.this);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    private void dealResult(PaginationEntity<SearchCategoryDetails, SearchCategory.CategoryEntity> result) {
        // Shows the total count followed by the type string from result.ex.
        mTotal.setText("共" + result.total + "条" + result.ex.typeStr);
        // Kept so the next request, such as a load-more, sends it back.
        mCreateDate = result.ex.createDate;
        // Page 1 replaces the list and sets the adapter's type label; later pages append.
        if (mCurrentPage == 1) {

            mAdapter.setNewData(result.list);
            mAdapter.setTypeStr(result.ex.typeStr);
        } else {
            mAdapter.addData(result.list);
        }
        // With totalPage 3, pages 1 and 2 call loadMoreComplete and page 3 calls loadMoreEnd; a
        // totalPage of 0 ends paging on page 1.
        if (mCurrentPage >= result.totalPage) {
            mAdapter.loadMoreEnd();
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    void getParam() {
        Intent intent = getIntent();
        // Reads "keyWord" from the extras and turns a missing value into "", so later isEmpty
        // calls never see null.
        if (intent != null && intent.getExtras() != null) {
            mKeyword = getIntent().getExtras().getString("keyWord");
            mKeyword = mKeyword == null ? "" : mKeyword;

        }
    }

    @OnClick(R.id.cleanBtn)
    protected void cleanKeyword() {
        // Refocusing opens the keyboard through the focus listener; the clear button hides until
        // text is typed again.
        mKeywordEt.requestFocus();
        mKeywordEt.setText("");
        mCleanBtn.setVisibility(View.GONE);
    }

    @OnClick(R.id.backBtn)
    protected void onBack() {
        finish();
    }

    @OnClick(R.id.tvSearch)
    protected void cancelSearch() {
        // A non-empty defaKey is searched once when the field is empty and then cleared; otherwise
        // the field text is searched, and search rejects empty text with a toast.
        if (!StringUtils.isEmpty(defaKey) && StringUtils.isEmpty(mKeywordEt.getText().toString())) {
            search(defaKey);
            defaKey = null;
        } else {
            search(mKeywordEt.getText().toString());
        }
    }

    @Override
    public View getEmptyView() {
        return View.inflate(this, R.layout.cmp_no_search_data, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the views after super.onCreate.
        ButterKnife.bind(this);
    }

    @Override
    public int getContentLayoutRes() {
        return R.layout.activity_group_all_search_more;
    }

    @Override
    public String getTitleStr() {
        return "详情";
    }


    @OnClick(R.id.ivFabMenu)
    public void onMIvFabMenuClicked() {
        // Remembers the top button's visibility so the dismiss listener restores it exactly, while
        // the menu button always comes back visible.
        int i = mIvFabTop.getVisibility();
        mIvFabTop.setVisibility(View.GONE);
        mIvFabMenu.setVisibility(View.GONE);
        HomeMenuDialog menu = new HomeMenuDialog(this);
        menu.setOnDismissListener(dialogInterface -> {
            mIvFabMenu.setVisibility(View.VISIBLE);
            mIvFabTop.setVisibility(i);
        });
        menu.show();
    }
}
