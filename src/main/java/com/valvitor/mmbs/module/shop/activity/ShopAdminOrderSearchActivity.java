/*
 * Search screen for a shop admin's orders, where a keyword drives a paged order list that can be
 * narrowed by order type and order status. A keyword comes from the text box, a history tag or the
 * search button, and search() stores it, saves it to a per-user history in SharedPreferences and
 * asks the PageManager to refresh. nextPage is the page callback registered with that PageManager,
 * and it reads the current keyword, the date cursor from the previous page and the confirmed
 * selections of both filter adapters. Each of the two filter popups shows a grid, and its confirm
 * and clear buttons refresh the list. Row buttons open the order detail, a remark dialog or a
 * barcode scan, and the scan result must match the chosen order before the send screen opens.
 */
package com.valvitor.mmbs.module.shop.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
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

import com.blankj.utilcode.utils.KeyboardUtils;
import com.blankj.utilcode.utils.SPUtils;
import com.blankj.utilcode.utils.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.flexbox.FlexboxLayout;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.shop.adapter.ShopAdminOrderAdapter;
import com.valvitor.mmbs.module.shop.adapter.ShopOrderSelectAdapter;
import com.valvitor.mmbs.module.shop.manage.ShopManage;
import com.valvitor.mmbs.shared.ShopOrderExModel;
import com.valvitor.mmbs.shared.basic.BaseActivity;
import com.valvitor.mmbs.shared.basic.BaseRequestListener;
import com.valvitor.mmbs.shared.bean.Keyword;
import com.valvitor.mmbs.shared.bean.Order;
import com.valvitor.mmbs.shared.bean.OrderSelect;
import com.valvitor.mmbs.shared.bean.api.PaginationEntity;
import com.valvitor.mmbs.shared.bean.event.EventMessage;
import com.valvitor.mmbs.shared.component.dialog.ShopOrderRemarkDialog;
import com.valvitor.mmbs.shared.constant.Event;
import com.valvitor.mmbs.shared.decoration.SpacesItemDecoration;
import com.valvitor.mmbs.shared.manager.APIManager;
import com.valvitor.mmbs.shared.manager.PageManager;
import com.valvitor.mmbs.shared.manager.PopupWindowManage;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.service.contract.IProductService;
import com.valvitor.mmbs.shared.service.contract.IShopService;
import com.valvitor.mmbs.shared.util.ConvertUtil;
import com.valvitor.mmbs.shared.util.SessionUtil;
import com.valvitor.mmbs.shared.util.StringUtil;
import com.valvitor.mmbs.shared.util.ToastUtil;
import com.valvitor.mmbs.shared.util.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShopAdminOrderSearchActivity extends BaseActivity implements PageManager.RequestListener {
  @BindView(R.id.hotKeywordsLayout)
  protected FlexboxLayout mHotKeywordsLayout;
  @BindView(R.id.keywordsLayout)
  protected ScrollView mKeywordsLayout;
  @BindView(R.id.cleanBtn)
  protected ImageView mCleanBtn;
  @BindView(R.id.keywordEt)
  protected EditText mKeywordEt;
  @BindView(R.id.recyclerView)
  protected RecyclerView mRecyclerView;
  @BindView(R.id.refreshLayout)
  protected SwipeRefreshLayout mRefreshLayout;
  @BindView(R.id.ivFabTop)
  ImageView mIvFabTop;
  @BindView(R.id.tvStatusNum)
  TextView mTvStatusNum;
  @BindView(R.id.tvTypeNum)
  TextView mTvTypeNum;
  @BindView(R.id.ivTypeUp)
  ImageView mIvTypeUp;
  @BindView(R.id.ivStatusUp)
  ImageView mIvStatusUp;
  @BindView(R.id.llSelect)
  LinearLayout mLayoutCategory;
  @BindView(R.id.layoutContent)
  RelativeLayout mLayoutContent;
  @BindView(R.id.tvSearch)
  TextView mTvSearch;
  @BindView(R.id.viewYinying)
  View mViewYinying;
  @BindView(R.id.backBtn)
  ImageView mBackBtn;
  /**
   * Built in onCreate. If building throws, the exception is only printed and this stays null.
   */
  private PageManager mPageManager;
  private IProductService mProductService;
  private IShopService mShopService = ServiceManager.getInstance().createService(IShopService.class);
  /**
   * Never null: getParam turns a missing extra into "", and initLayout relies on that when it
   * calls isEmpty().
   */
  private String mKeyword = "";
  private ShopAdminOrderAdapter mAdapter;
  @BindView(R.id.vSelectType)
  View mVSelectType;
  @BindView(R.id.vSelectStatus)
  View mVSelectStatus;
  private ShopOrderSelectAdapter mShopOrderSelectStatusAdapter;
  private PopupWindowManage mStatusWindowManage;
  private RecyclerView mStatusRecyclerView;
  private ShopOrderSelectAdapter mShopOrderSelectTypeAdapter;
  private PopupWindowManage mTypeWindowManage;
  private RecyclerView mTypeRecyclerView;
  private View mOrderStatusView;
  private View mOrderTypeView;
  /**
   * Order code of the row whose send button was tapped, kept so onActivityResult can compare the
   * scanned code against it.
   */
  private String mOrderCode;
  /**
   * Preferences file named after this class, holding one history string per user id key.
   */
  private SPUtils mSpUtils;
  /**
   * Logged-out users all share one fixed key, so they share one history.
   */
  private String mUserId;
  /**
   * Newest tag first, because addHistoryTag inserts at index 0.
   */
  private List<String> mHistoryTagList = new ArrayList<>();
  @BindView(R.id.layoutHistoryTop)
  LinearLayout mLayoutHistoryTop;
  @BindView(R.id.layoutHistoryTags)
  FlexboxLayout mLayoutHistoryTags;
  @BindView(R.id.cleanHistoryBtn)
  ImageView mCleanHistoryBtn;
  //扫描条码
  private static final int SCAN_REQUEST_TAG = 1000;
  /**
   * Paging cursor taken from the previous page's response. It is reset to "" when page 1 is
   * requested.
   */
  private String mLastEndDate;
  /**
   * Server default keyword, used once by cancelSearch when the box is empty and then cleared.
   */
  private String defaKey;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_shop_admin_order_search);
    // Must run before initLayout, which decides from mKeyword whether to search at once.
    getParam();
    ButterKnife.bind(this);
    mProductService = ServiceManager.getInstance().createService(IProductService.class);
    mHotKeywordsLayout.removeAllViews();
    // Shared by every tag view that createTagView builds, so it has to exist before
    // initHistoryLayout adds the history tags.
    mLayoutParams = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ConvertUtil.dip2px(30));
    int margin = ConvertUtil.dip2px(5);
    mLayoutParams.setMargins(margin, margin, margin, margin);


    mAdapter = new ShopAdminOrderAdapter();
    mAdapter.setUser(SessionUtil.getInstance().getLoginUser());
    //对列表添加尾部展示
    View footView = View.inflate(this, R.layout.view_home_config_foot, null);
    mAdapter.addFooterView(footView);
    View emptyView = View.inflate(this, R.layout.cmp_no_data, null);
    mAdapter.setEmptyView(emptyView);
    mRecyclerView.addItemDecoration(new SpacesItemDecoration(ConvertUtil.dip2px(10)));
    mRecyclerView.setAdapter(mAdapter);
    mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
      @Override
      public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A plain row tap opens the order detail for that row's order code.
        Order order = mAdapter.getItem(position);
        Intent intent = new Intent(ShopAdminOrderSearchActivity.this, ShopOrderDetailActivity.class);
        intent.putExtra("orderCode", order.orderMain.orderCode);
        startActivity(intent);
      }
    });
    mRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
      @Override
      public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Order order = mAdapter.getItem(position);
        // Skips rows without order data, so the cases below can read orderMain.orderCode without a
        // null check.
        if (order == null || order.orderMain == null) return;
        switch (view.getId()) {
          case R.id.recyclerView:
            Intent intent = new Intent(ShopAdminOrderSearchActivity.this, ShopOrderDetailActivity.class);
            intent.putExtra("orderCode", order.orderMain.orderCode);
            startActivity(intent);
            break;
          case R.id.tvRemark:
            // The dialog is created once and reused. Only its order code changes on each show.
            if (mShopOrderRemarkDialog == null)
              mShopOrderRemarkDialog = new ShopOrderRemarkDialog(ShopAdminOrderSearchActivity.this,
                   addRemarkListener);
            mShopOrderRemarkDialog.setOrderCode(order.orderMain.orderCode);
            mShopOrderRemarkDialog.show();
            break;
          case R.id.tvSend:
            // Remember the order before the scanner opens, because the scan result arrives later
            // in onActivityResult.
            mOrderCode = order.orderMain.orderCode;
            ShopManage.startCaptureActivity(ShopAdminOrderSearchActivity.this, SCAN_REQUEST_TAG);
            break;
        }
      }
    });
    UiUtils.setRVScrollFab(mRecyclerView, mIvFabTop, 1);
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

    // The filter adapters that a page request reads are created here, so this comes before
    // initLayout.
    initSelectView();

    initLayout();
    // Must exist before initHistoryLayout reads from it and before any search writes to it.
    mSpUtils = new SPUtils(ShopAdminOrderSearchActivity.class.getName());
    if (SessionUtil.getInstance().isLogin())
      mUserId = SessionUtil.getInstance().getLoginUser().id;
    else
      mUserId = "未登录用户";
    initHistoryLayout();

    // Both requests fill the filter grids asynchronously. Until they return, the popups show empty
    // grids.
    initSelectViewData();

    // Paired with the isRegistered check in onDestroy.
    EventBus.getDefault().register(this);
  }

  /**
   * Loads the type and status options from the server and replaces each filter adapter's data with
   * the result.
   */
  private void initSelectViewData() {
    APIManager.startRequest(
        mShopService.getShopOrderTypes(),
        new BaseRequestListener<List<OrderSelect>>(this) {
          @Override
          public void onSuccess(List<OrderSelect> result) {
            mShopOrderSelectTypeAdapter.setNewData(result);
          }
        });
    APIManager.startRequest(
        mShopService.getShopOrderStatus(),
        new BaseRequestListener<List<OrderSelect>>(this) {
          @Override
          public void onSuccess(List<OrderSelect> result) {
            mShopOrderSelectStatusAdapter.setNewData(result);
          }
        });
  }

  private void initSelectView() {
    creatShopOrderTypeView();
    creatShopOrderStatusView();
  }

  private void creatShopOrderTypeView() {
    mTypeWindowManage = PopupWindowManage.getInstance(this);
    mTypeWindowManage.setYinYing(mViewYinying);
    mTypeWindowManage.setOutsideTouchable(false);
    mOrderTypeView = View.inflate(this, R.layout.view_shop_order_select, null);
    mTypeRecyclerView = mOrderTypeView.findViewById(R.id.recyclerView);
    mShopOrderSelectTypeAdapter = new ShopOrderSelectAdapter();
    // Both popups receive the status and type tab views in the same order, so confirming or
    // clearing either popup hides both tab markers.
    initShopOrderView(mOrderTypeView, mTypeRecyclerView, mShopOrderSelectTypeAdapter, mIvTypeUp, mTvTypeNum, mTypeWindowManage, mVSelectStatus, mVSelectType);
  }

  private void creatShopOrderStatusView() {
    mStatusWindowManage = PopupWindowManage.getInstance(this);
    mStatusWindowManage.setYinYing(mViewYinying);
    mStatusWindowManage.setOutsideTouchable(false);
    mOrderStatusView = View.inflate(this, R.layout.view_shop_order_select, null);
    mStatusRecyclerView = mOrderStatusView.findViewById(R.id.recyclerView);
    mShopOrderSelectStatusAdapter = new ShopOrderSelectAdapter();
    initShopOrderView(mOrderStatusView, mStatusRecyclerView, mShopOrderSelectStatusAdapter, mIvStatusUp, mTvStatusNum, mStatusWindowManage, mVSelectStatus, mVSelectType);
  }

  /**
   * Toggles one filter popup and closes the other one first. When it opens, each item's isSelect
   * flag is reset from the adapter's confirmed list, so ticks made without pressing confirm are
   * discarded. For example, confirm A, reopen, tick B and close by tapping the tab: on the next
   * opening only A is ticked. It returns early if the popup content view was never built.
   */
  private void showSelectPopupWindow(final PopupWindowManage windowManager, final PopupWindowManage otherManage,
                                     final ShopOrderSelectAdapter mAdapter, View statusView, View windowView, View otherView) {
    if (statusView == null) return;
    KeyboardUtils.hideSoftInput(this);
    if (otherManage != null) {
      if (otherManage.isShowing()) {
        otherView.setVisibility(View.GONE);
        otherManage.dismiss();
      }
    }
    if (windowManager.isShowing()) {
      windowManager.dismiss();
      windowView.setVisibility(View.GONE);
    } else {
      List<OrderSelect> list = mAdapter.getSelectList();
      for (int i = 0; i < mAdapter.getItemCount(); i++) {
        OrderSelect bean = mAdapter.getItem(i);
        // Uses contains, so matching follows OrderSelect's equals.
        bean.isSelect = list.contains(bean);
      }
      mAdapter.notifyDataSetChanged();
      windowManager.showWindow(mLayoutCategory, statusView);
      windowView.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Wires one filter popup onto a three-column grid. Taps only toggle pending flags, tvSure
   * commits the ticked items as the adapter's selection list, and tvClear empties it. Both buttons
   * update the tab badge, close the popup and refresh the list from page 1.
   */
  private void initShopOrderView(final View view, RecyclerView recyclerView,
                                 final ShopOrderSelectAdapter selectAdapter, final ImageView imageView,
                                 final TextView tvNum, final PopupWindowManage windowManager,
                                 final View selectStatusVisibilty, final View selectTypeVisibilty) {
    recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
    recyclerView.setAdapter(selectAdapter);
    recyclerView.addOnItemTouchListener(new OnItemClickListener() {
      @Override
      public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
        OrderSelect orderSelect = selectAdapter.getItem(position);
        if (orderSelect != null) {
          // Pending change only. getSelectValue does not see it until tvSure stores the selection
          // list.
          orderSelect.isSelect = !orderSelect.isSelect;
          adapter.notifyDataSetChanged();
        }
      }
    });
    view.findViewById(R.id.tvSure).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        int selectSize = 0;
        List<OrderSelect> selectList = new ArrayList<>();
        for (OrderSelect orderSelect : selectAdapter.getData()) {
          if (orderSelect.isSelect) {
            selectSize++;
            selectList.add(orderSelect);
          }
        }
        selectAdapter.setSelectLsit(selectList);
        // With nothing ticked the arrow returns. With, say, two items ticked the badge shows "2"
        // and the arrow is hidden.
        if (selectSize == 0) {
          imageView.setVisibility(View.VISIBLE);
          tvNum.setVisibility(View.GONE);
        } else {
          tvNum.setText(String.valueOf(selectSize));
          imageView.setVisibility(View.GONE);
          tvNum.setVisibility(View.VISIBLE);
        }
        if (windowManager != null) {
          if (windowManager.isShowing()) {
            windowManager.dismiss();
          }
        }
        selectStatusVisibilty.setVisibility(View.GONE);
        selectTypeVisibilty.setVisibility(View.GONE);
        // Refreshing requests the list again, so nextPage reads the new selection.
        mPageManager.onRefresh();
      }
    });
    view.findViewById(R.id.tvClear).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        for (OrderSelect orderSelect : selectAdapter.getData()) {
          orderSelect.isSelect = false;
        }
        selectAdapter.setSelectLsit(new ArrayList<OrderSelect>());
        selectAdapter.notifyDataSetChanged();
        imageView.setVisibility(View.VISIBLE);
        tvNum.setVisibility(View.GONE);
        if (windowManager != null) {
          if (windowManager.isShowing()) {
            windowManager.dismiss();
          }
        }
        selectStatusVisibilty.setVisibility(View.GONE);
        selectTypeVisibilty.setVisibility(View.GONE);
        mPageManager.onRefresh();
      }
    });
  }

  /**
   * 初始化历史记录
   */
  private void initHistoryLayout() {
    // Copies the stored tags into the in-memory list and rebuilds the tag views from it.
    List<String> tags = getLocalTags();
    mHistoryTagList.clear();
    mHistoryTagList.addAll(tags);
    initHistoryTag();
  }

  private List<String> getLocalTags() {
    List<String> tagList = new ArrayList<>();
    // A missing or empty stored value yields an empty list, which hides the history block.
    final String tags = mSpUtils.getString(mUserId);
    if (!StringUtils.isEmpty(tags)) {
      tagList.addAll(StringUtil.StringToList(tags));
    }

    return tagList;
  }

  private void initHistoryTag() {
    // removeAllViews runs only when there are tags. With no tags the whole history block is hidden
    // instead.
    if (mHistoryTagList.size() > 0) {
      mLayoutHistoryTop.setVisibility(View.VISIBLE);
      mLayoutHistoryTags.removeAllViews();
      for (String tag : mHistoryTagList) {
        Keyword keyWord = new Keyword(tag);
        mLayoutHistoryTags.addView(createTagView(keyWord));
      }
    } else
      mLayoutHistoryTop.setVisibility(View.GONE);
  }

  /**
   * Adds a new keyword to the front of the history. A duplicate returns early and keeps its old
   * position. Only the first ten tags are saved: with ten stored, adding "x" makes eleven in
   * memory, and the oldest is left out of the saved string.
   */
  private void addHistoryTag(String keyWord) {
    for (String tag : mHistoryTagList) {
      if (tag.equals(keyWord)) {
        return;
      }
    }

    mHistoryTagList.add(0, keyWord);

    mSpUtils.putString(mUserId,
        StringUtil.ListToString(mHistoryTagList.subList(0, mHistoryTagList.size() <= 10 ? mHistoryTagList.size() : 10)));
  }

  @OnClick(R.id.cleanHistoryBtn)
  public void onViewClicked() {
    SessionUtil.getInstance().isLogin();
    removeLocalTag();
  }

  /**
   * Package-private so RemoveLocalTagListener can call it. Writing "" makes getLocalTags return an
   * empty list on the next start.
   */
  final void removeLocalTag() {
    mSpUtils.putString(mUserId, "");
    mHistoryTagList.clear();
    mLayoutHistoryTop.setVisibility(View.GONE);
    mLayoutHistoryTags.removeAllViews();
  }


  /**
   * 初始化布局
   */
  void initLayout() {
    // A keyword passed in the intent skips the keyword page and loads results at once. Otherwise
    // the keyword page is shown and the box takes focus.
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
        mCleanBtn.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });
    mKeywordEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // IME actions can arrive with a null event, so the Enter-key test checks event first.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
          String kw = v.getText().toString();
          search(kw);
          handled = true;
        }
        return handled;
      }
    });
    // 获取焦点的时候显示键盘
    mKeywordEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
          mInputMethodManager.showSoftInput(mKeywordEt, InputMethodManager.SHOW_IMPLICIT);
        } else {
          mInputMethodManager.hideSoftInputFromWindow(mKeywordEt.getWindowToken(), 0);
        }
      }
    });
    mKeywordEt.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Tapping the box closes any open filter popup.
        dissmiss();
      }
    });
  }

  @SuppressLint("CheckResult")
  private void loadHotKeywords() {
    APIManager.startRequest(mProductService.getHotKeywords(),
        new BaseRequestListener<List<Keyword>>(this) {

          @Override
          public void onSuccess(List<Keyword> result) {
            // 加入热门搜索
            for (Keyword tag : result) {
              // The entry with defaultStatus 1 becomes the box's hint and the fallback keyword
              // instead of a tag. If several entries have it, the last one wins.
              if (tag.defaultStatus == 1) {
                mKeywordEt.setHint(tag.keyWord);
                defaKey = tag.keyWord;
              } else
                mHotKeywordsLayout.addView(createTagView(tag));
            }
          }
        });
  }

  private FlexboxLayout.LayoutParams mLayoutParams;

  private TextView createTagView(final Keyword item) {

    int padding = ConvertUtil.dip2px(12);
    TextView tvTag = new TextView(this);
    tvTag.setLayoutParams(mLayoutParams);
    tvTag.setTextSize(12);
    tvTag.setBackgroundResource(R.drawable.bg_keyword);
    tvTag.setText(item.keyWord);
    tvTag.setPadding(padding, 0, padding, 0);
    tvTag.setGravity(Gravity.CENTER_VERTICAL);
    tvTag.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        search(item.keyWord);
      }
    });
    // The selected state follows highlight == 1 and also picks red text over black.
    tvTag.setSelected(item.highlight == 1);
    tvTag.setTextColor(getResources().getColor(tvTag.isSelected() ? R.color.red : R.color.text_black));

    return tvTag;
  }

  void getParam() {
    final Intent intent = getIntent();
    if (null != intent && null != intent.getExtras()) {
      // The extra may be absent even when extras exist, so null is mapped to "".
      mKeyword = getIntent().getExtras().getString("keyword");
      mKeyword = mKeyword == null ? "" : mKeyword;
    }
  }


  @OnClick({R.id.tvSearch})
  protected void cancelSearch() {
    // Runs a search despite its name. When the box is empty and a default keyword is set, that
    // keyword is searched once and then cleared, so a second tap on an empty box reaches
    // search("") and shows the error toast.
    if (!StringUtils.isEmpty(defaKey) && StringUtils.isEmpty(mKeywordEt.getText().toString())) {
      search(defaKey);
      defaKey = null;
    } else {
      search(mKeywordEt.getText().toString());
    }
  }

  @OnClick(R.id.cleanBtn)
  protected void cleanKeyword() {
    // Focusing first brings up the keyboard through the focus listener set in initLayout.
    mKeywordEt.requestFocus();
    mKeywordEt.setText("");
    mCleanBtn.setVisibility(View.GONE);
  }

  @OnClick(R.id.backBtn)
  protected void onBack() {
    finish();
  }

  @OnClick(R.id.vSelectStatus)
  protected void selectStatus() {
    showSelectPopupWindow(mStatusWindowManage, mTypeWindowManage, mShopOrderSelectStatusAdapter, mOrderStatusView, mVSelectStatus, mVSelectType);
  }

  @OnClick(R.id.vSelectType)
  protected void selectType() {
    showSelectPopupWindow(mTypeWindowManage, mStatusWindowManage, mShopOrderSelectTypeAdapter, mOrderTypeView, mVSelectType, mVSelectStatus);
  }

  @OnClick(R.id.viewYinying)
  protected void dissmiss() {
    if (mStatusWindowManage != null)
      if (mStatusWindowManage.isShowing()) mStatusWindowManage.dismiss();
    if (mTypeWindowManage != null)
      if (mTypeWindowManage.isShowing()) mTypeWindowManage.dismiss();
    mVSelectStatus.setVisibility(View.GONE);
    mVSelectType.setVisibility(View.GONE);
  }

  /**
   * Empty input only shows a toast. Otherwise the keyword is recorded in history, written into the
   * box and used for a refresh, and the results page replaces the keyword page.
   */
  protected void search(String kw) {
    if (TextUtils.isEmpty(kw)) {
      ToastUtil.error("请输入关键词");
      return;
    }
    addHistoryTag(kw);
    mKeyword = kw;
    mKeywordEt.setText(mKeyword);
    mPageManager.onRefresh();
    mCleanBtn.setVisibility(View.VISIBLE);
    // Clearing focus hides the keyboard through the focus listener.
    mKeywordEt.clearFocus();
    mKeywordsLayout.setVisibility(View.GONE);
    mLayoutContent.setVisibility(View.VISIBLE);
  }

  @Override
  public void nextPage(final int page) {
    // A fresh first page starts with an empty cursor, so the server does not continue from an
    // earlier result set.
    if (page == 1) {
      mLastEndDate = "";
    }
    // Requests ten orders per page, filtered by the keyword and by the comma-joined status and
    // type values.
    APIManager.startRequest(
        mShopService.getShopOrderList(page, 10, mLastEndDate, mKeyword, getSelectValue(mShopOrderSelectStatusAdapter), getSelectValue(mShopOrderSelectTypeAdapter)),
        new BaseRequestListener<PaginationEntity<Order, ShopOrderExModel>>(this) {
          @Override
          public void onSuccess(PaginationEntity<Order, ShopOrderExModel> result) {
            // Saved for the next page request. This line expects the response to carry its ex
            // part.
            mLastEndDate = result.ex.lastEndDate;
            // The first page, or any page loaded during a pull-to-refresh, replaces the list.
            // Other pages are appended.
            if (page == 1 || mRefreshLayout.isRefreshing()) {
              mAdapter.setNewData(result.list);
            } else {
              mAdapter.addData(result.list);
            }
            mPageManager.setLoading(false);
            // Lets the PageManager know when no more pages remain.
            mPageManager.setTotalPage(result.totalPage);
          }

          @Override
          public void onComplete() {
            super.onComplete();
            // Stops the refresh spinner after each completed request.
            mRefreshLayout.setRefreshing(false);
          }
        });
  }

  /**
   * Joins the type values of the confirmed items with commas. For example, types 1 and 3 give
   * "1,3", and an empty selection gives "". Only the final trailing comma is removed.
   */
  private String getSelectValue(ShopOrderSelectAdapter selectAdapter) {
    StringBuilder sb = new StringBuilder();
    List<OrderSelect> list = selectAdapter.getSelectList();
    if (list.size() > 0) {
      for (OrderSelect orderSelect : list) {
        // Checks the live flag, which popup taps can change before confirmation, so an item
        // unticked but not yet confirmed is left out.
        if (orderSelect.isSelect) {
          sb.append(String.format("%s,", orderSelect.type));
        }
      }
      // strip the trailing separator, if anything was appended
      if (sb.length() > 0) {
        sb.deleteCharAt(sb.length() - 1);
      }
    }
    return sb.toString();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A cancelled or empty result carries no data and is ignored.
    if (data == null) {
      return;
    }
    if (resultCode == RESULT_OK) {
      if (requestCode == SCAN_REQUEST_TAG) {
        Bundle bundle = data.getExtras();
        if (bundle != null) {
          String scanResult = bundle.getString("qr_scan_result");
          // The scanned code must equal the order whose send button started the scan. Otherwise
          // the user is told to scan again.
          if (mOrderCode.equals(scanResult)) {
            Intent sendIntent = new Intent(ShopAdminOrderSearchActivity.this, ShopAdminOrderSendActivity.class);
            sendIntent.putExtra("orderCode", scanResult);
            startActivity(sendIntent);
          } else {
            ToastUtil.error("不是同一张订单，请重新扫码");
          }
        }
      }
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Guards against unregistering a subscriber that was never registered.
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void pickUpOrder(EventMessage eventMessage) {
    switch (eventMessage.getEvent()) {
      // Only a successful pick-up refreshes the list. Other events are ignored.
      case pickUpOrderSuccess:
        mPageManager.onRefresh();
        break;
    }
  }

  private ShopOrderRemarkDialog mShopOrderRemarkDialog;
  /**
   * Sends the seller remark from the dialog and, on success, posts an event. pickUpOrder in this
   * class does not react to that event, so the list here is not refreshed by it.
   */
  private ShopOrderRemarkDialog.AddRemarkListener addRemarkListener = new ShopOrderRemarkDialog.AddRemarkListener() {
    @Override
    public void addRemark(String orderCode, String remark) {
      HashMap<String,String> params = new HashMap<>();
      params.put("orderCode",orderCode);
      params.put("sellerRemark",remark);
      APIManager.startRequest(
          mShopService.addShopOrderSellerRemark(params),
          new BaseRequestListener<Object>() {
            @Override
            public void onSuccess(Object result) {
              ToastUtil.success("添加备注成功");
              EventBus.getDefault().post(new EventMessage(Event.addShopOrderSellerRemark));
            }

          });
    }
  };
}
