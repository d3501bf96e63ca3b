/*
 * Shows the seller's online-mall order list, paged through BaseListActivity, with two popup
 * filters (order type and order status) whose option lists are fetched from the shop service in
 * initData. Each filter popup holds a grid adapter where taps toggle isSelect; the confirm button
 * copies the ticked items into the adapter's select list, updates the count badge and reloads with
 * an empty cursor, and getData sends the confirmed choices as comma-joined type values. Row clicks
 * open the order details, open a reused remark dialog, or start a scan whose result must match the
 * remembered order code before the send screen opens. The activity registers with EventBus in
 * onCreate and unregisters in onDestroy, and a picked-up-order or added-remark event reloads the
 * list.
 */
package com.valvitor.mmbs.module.shop.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.shop.adapter.ShopAdminOrderAdapter;
import com.valvitor.mmbs.module.shop.adapter.ShopOrderSelectAdapter;
import com.valvitor.mmbs.module.shop.manage.ShopManage;
import com.valvitor.mmbs.shared.ShopOrderExModel;
import com.valvitor.mmbs.shared.basic.BaseListActivity;
import com.valvitor.mmbs.shared.basic.BaseRequestListener;
import com.valvitor.mmbs.shared.bean.Order;
import com.valvitor.mmbs.shared.bean.OrderSelect;
import com.valvitor.mmbs.shared.bean.api.PaginationEntity;
import com.valvitor.mmbs.shared.bean.event.EventMessage;
import com.valvitor.mmbs.shared.component.dialog.ShopOrderRemarkDialog;
import com.valvitor.mmbs.shared.constant.Event;
import com.valvitor.mmbs.shared.decoration.SpacesItemDecoration;
import com.valvitor.mmbs.shared.manager.APIManager;
import com.valvitor.mmbs.shared.manager.PopupWindowManage;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.service.contract.IShopService;
import com.valvitor.mmbs.shared.util.ConvertUtil;
import com.valvitor.mmbs.shared.util.SessionUtil;
import com.valvitor.mmbs.shared.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 线上商场商家订单列表
 */
public class ShopAdminOrderActivicty extends BaseListActivity {

    /**
     * Request code passed to the capture screen and checked in onActivityResult, so only results
     * from that scan are handled.
     */
    private static final int SCAN_REQUEST_TAG = 1000;

    /**
     * Clicking this view dismisses any open filter popup; both window managers also receive it
     * through setYinYing.
     */
    @BindView(R.id.viewYinying)
    View mViewYinying;
    /**
     * Anchor view under which showSelectPopupWindow shows either filter popup.
     */
    @BindView(R.id.llSelect)
    LinearLayout mLayoutCategory;
    @BindView(R.id.tvSearch)
    TextView mTvSearch;
    @BindView(R.id.tvStatus)
    TextView tvStatus;
    /**
     * The arrow shows while no status is confirmed; once one or more are confirmed it is hidden
     * and the count badge below shows the number instead.
     */
    @BindView(R.id.ivStatusUp)
    ImageView mIvStatusUp;
    @BindView(R.id.tvStatusNum)
    TextView mTvStatusNum;
    @BindView(R.id.tvSelectStatus)
    RelativeLayout tvSelectStatus;
    @BindView(R.id.tvType)
    TextView tvType;
    @BindView(R.id.ivTypeUp)
    ImageView mIvTypeUp;
    @BindView(R.id.tvTypeNum)
    TextView mTvTypeNum;
    @BindView(R.id.tvSelectType)
    RelativeLayout tvSelectType;
    /**
     * Indicator lines under the two tabs, made visible only while that tab's popup is open and
     * hidden by every close path.
     */
    @BindView(R.id.vSelectStatus)
    View mVSelectStatus;
    @BindView(R.id.vSelectType)
    View mVSelectType;

    //订单类型、订单状态筛选
    private PopupWindowManage mTypeWindowManage;
    private PopupWindowManage mStatusWindowManage;
    private RecyclerView mStatusRecyclerView, mTypeRecyclerView;
    private View mOrderStatusView, mOrderTypeView;
    private ShopOrderSelectAdapter mShopOrderSelectStatusAdapter, mShopOrderSelectTypeAdapter;

    /**
     * Cursor the server returns with each page and that is sent back with the next page request;
     * reset to empty whenever getData(true) runs.
     */
    private String mLastEndDate;
    private ShopOrderRemarkDialog mShopOrderRemarkDialog;

    private ShopAdminOrderAdapter mAdapter = new ShopAdminOrderAdapter();
    private IShopService mService = ServiceManager.getInstance().createService(IShopService.class);
    /**
     * Order code of the row whose send button started the scan; onActivityResult compares the
     * scanned text against it.
     */
    private String mOrderCode;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets pickUpOrder receive events; onDestroy undoes it.
        EventBus.getDefault().register(this);
    }

    @Override
    public int getContentLayoutRes() {
        return R.layout.activity_shop_admin_order;
    }

    @Override
    public String getTitleStr() {
        return "订单管理";
    }

    @Override
    public void initView() {
        super.initView();

        // Both popups and their adapters must exist before initData fills them and before getData
        // reads their selections.
        creatShopOrderTypeView();
        creatShopOrderStatusView();
        mAdapter.setUser(SessionUtil.getInstance().getLoginUser());
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(ConvertUtil.dip2px(10)));
    }

    @Override
    public void initData() {
        super.initData();

        // Type and status options are fetched independently; each response replaces the data of
        // the matching popup adapter, so the order they arrive in does not matter.
        APIManager.startRequest(mService.getShopOrderTypes(), new BaseRequestListener<List<OrderSelect>>(this) {
            @Override
            public void onSuccess(List<OrderSelect> mList) {
                mShopOrderSelectTypeAdapter.setNewData(mList);
            }
        });

        APIManager.startRequest(mService.getShopOrderStatus(), new BaseRequestListener<List<OrderSelect>>(this) {
            @Override
            public void onSuccess(List<OrderSelect> mList) {
                mShopOrderSelectStatusAdapter.setNewData(mList);
            }
        });
    }

    @Override
    public void onListItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Returns early when the row or its main order is missing, so every branch below can read
        // orderCode.
        Order order = mAdapter.getItem(position);
        if (order == null || order.orderMain == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.recyclerView: {
                Intent intent = new Intent(this, ShopOrderDetailActivity.class);
                intent.putExtra("orderCode", order.orderMain.orderCode);
                startActivity(intent);
                break;
            }
            case R.id.tvRemark:
                // The dialog is created on first use and reused; only its order code changes per
                // click.
                if (mShopOrderRemarkDialog == null) {
                    mShopOrderRemarkDialog = new ShopOrderRemarkDialog(this, addRemarkListener);
                }
                mShopOrderRemarkDialog.setOrderCode(order.orderMain.orderCode);
                mShopOrderRemarkDialog.show();
                break;
            case R.id.tvSend: {
                // Stored so the scan result can be checked against the row that started it.
                mOrderCode = order.orderMain.orderCode;
                ShopManage.startCaptureActivity(this, SCAN_REQUEST_TAG);
                break;
            }
        }
    }

    @OnClick(R.id.tvSelectStatus)
    protected void selectStatus() {
        // The type popup is passed as the one to hide, so opening status closes type first and
        // both never stay open together.
        showSelectPopupWindow(mStatusWindowManage, mTypeWindowManage, mShopOrderSelectStatusAdapter, mOrderStatusView, mVSelectStatus, mVSelectType);
    }

    @OnClick(R.id.tvSelectType)
    protected void selectType() {
        showSelectPopupWindow(mTypeWindowManage, mStatusWindowManage, mShopOrderSelectTypeAdapter, mOrderTypeView, mVSelectType, mVSelectStatus);
    }

    @OnClick(R.id.viewYinying)
    protected void dissmiss() {
        if (null != mStatusWindowManage && mStatusWindowManage.isShowing()) {
            mStatusWindowManage.dismiss();
        }
        if (null != mTypeWindowManage && mTypeWindowManage.isShowing()) {
            mTypeWindowManage.dismiss();
        }

        // Both lines are hidden whichever popup was open.
        mVSelectStatus.setVisibility(View.GONE);
        mVSelectType.setVisibility(View.GONE);
    }

    /**
     * 创建线上商场订单类型
     */
    private void creatShopOrderTypeView() {
        // Setup order: window manager, inflated popup layout, grid adapter, then initShopOrderView
        // wires the listeners; both tabs pass the same two line views so confirm and clear hide
        // both.
        mTypeWindowManage = PopupWindowManage.getInstance(this);
        mTypeWindowManage.setYinYing(mViewYinying);
        mTypeWindowManage.setOutsideTouchable(false);
        mOrderTypeView = View.inflate(this, R.layout.view_shop_order_select, null);
        mTypeRecyclerView = mOrderTypeView.findViewById(R.id.recyclerView);
        mShopOrderSelectTypeAdapter = new ShopOrderSelectAdapter();
        initShopOrderView(mOrderTypeView, mTypeRecyclerView, mShopOrderSelectTypeAdapter,
                mIvTypeUp, mTvTypeNum, mTypeWindowManage, mVSelectStatus, mVSelectType);
    }

    /**
     * 创建线上商场订单状态
     */
    private void creatShopOrderStatusView() {
        mStatusWindowManage = PopupWindowManage.getInstance(this);
        mStatusWindowManage.setYinYing(mViewYinying);
        mStatusWindowManage.setOutsideTouchable(false);
        mOrderStatusView = View.inflate(this, R.layout.view_shop_order_select, null);
        mStatusRecyclerView = mOrderStatusView.findViewById(R.id.recyclerView);
        mShopOrderSelectStatusAdapter = new ShopOrderSelectAdapter();
        initShopOrderView(mOrderStatusView, mStatusRecyclerView, mShopOrderSelectStatusAdapter,
                mIvStatusUp, mTvStatusNum, mStatusWindowManage, mVSelectStatus, mVSelectType);
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void getData(boolean init) {
        if (init) {
            mLastEndDate = "";
        }
        APIManager.startRequest(mService.getShopOrderList(mCurrentPage, 10, mLastEndDate, "", getSelectValue(mShopOrderSelectStatusAdapter), getSelectValue(mShopOrderSelectTypeAdapter)),
                new BaseRequestListener<PaginationEntity<Order, ShopOrderExModel>>(mRefreshLayout) {

                    @Override
                    public void onSuccess(PaginationEntity<Order, ShopOrderExModel> result) {
                        // Saved on every success so the following page request carries the
                        // server's cursor.
                        mLastEndDate = result.ex.lastEndDate;
                        if (mCurrentPage == 1) {
                            mAdapter.setNewData(result.list);
                        } else {
                            mAdapter.addData(result.list);
                        }
                        if (mCurrentPage >= result.totalPage) {
                            mAdapter.loadMoreEnd();
                        } else {
                            mAdapter.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Joins the type of each confirmed entry still marked isSelect with commas. Example: confirmed
     * entries with types 1 and 3 build "1,3," and the trailing comma is removed to give "1,3"; an
     * empty select list returns an empty string, which means no filter.
     */
    private String getSelectValue(ShopOrderSelectAdapter shopOrderSelectAdapter) {
        StringBuilder mStringBuilder = new StringBuilder();

        List<OrderSelect> mValueList = shopOrderSelectAdapter.getSelectList();
        if (mValueList.size() > 0) {
            for (OrderSelect mOrderSelect : mValueList) {
                if (mOrderSelect.isSelect) {
                    mStringBuilder.append(String.format("%s,", mOrderSelect.type));
                }
            }

            // 去掉末尾的逗号
            if (mStringBuilder.length() > 0) {
                mStringBuilder.deleteCharAt(mStringBuilder.length() - 1);
            }
        }

        return mStringBuilder.toString();
    }

    /**
     * Toggles one filter popup: first closes the other popup and its line, then closes this one if
     * open. Otherwise every item's isSelect is reset from the confirmed select list, so ticks left
     * unconfirmed from an earlier opening are discarded, and the popup is shown under
     * mLayoutCategory with its line visible.
     */
    private void showSelectPopupWindow(PopupWindowManage showWindowManage, PopupWindowManage hideWindowManage,
                                       ShopOrderSelectAdapter shopOrderSelectAdapter, View view, View showLineView, View hideLineView) {
        if (view == null) {
            return;
        }
        if (hideWindowManage != null) {
            if (hideWindowManage.isShowing()) {
                hideLineView.setVisibility(View.GONE);
                hideWindowManage.dismiss();
            }
        }

        if (showWindowManage.isShowing()) {
            showWindowManage.dismiss();
            showLineView.setVisibility(View.GONE);
        } else {
            List<OrderSelect> selectList = shopOrderSelectAdapter.getSelectList();
            for (int i = 0; i < shopOrderSelectAdapter.getItemCount(); i++) {
                OrderSelect temp = shopOrderSelectAdapter.getItem(i);
                temp.isSelect = selectList.contains(temp);
            }

            shopOrderSelectAdapter.notifyDataSetChanged();
            showWindowManage.showWindow(mLayoutCategory, view);
            showLineView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Configures one filter popup as a three-column grid in which a tap only flips isSelect; the
     * confirm and clear buttons both close the popup, hide both lines and reload with the new
     * filters.
     */
    private void initShopOrderView(View view, RecyclerView recyclerView, ShopOrderSelectAdapter shopOrderSelectAdapter, ImageView ivUp, TextView tvNum, PopupWindowManage windowManage, View lineView1, View lineView2) {
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(shopOrderSelectAdapter);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                OrderSelect temp = shopOrderSelectAdapter.getItem(position);
                if (temp != null) {
                    temp.isSelect = !temp.isSelect;
                    adapter.notifyDataSetChanged();
                }
            }
        });

        view.findViewById(R.id.tvSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: two items ticked gives a select list of two, badge text "2" and the
                // arrow hidden; nothing ticked shows the arrow and hides the badge.
                int selectNum = 0;
                List<OrderSelect> selectList = new ArrayList<>();
                for (OrderSelect orderSelect : shopOrderSelectAdapter.getData()) {
                    if (orderSelect.isSelect) {
                        selectList.add(orderSelect);
                        selectNum++;
                    }
                }

                // Until this call ticks are provisional; getSelectValue and showSelectPopupWindow
                // read only this confirmed list.
                shopOrderSelectAdapter.setSelectLsit(selectList);

                if (selectNum == 0) {
                    ivUp.setVisibility(View.VISIBLE);
                    tvNum.setVisibility(View.GONE);
                } else {
                    tvNum.setText(String.valueOf(selectNum));
                    ivUp.setVisibility(View.GONE);
                    tvNum.setVisibility(View.VISIBLE);
                }

                if (null != windowManage && windowManage.isShowing()) {
                    windowManage.dismiss();
                }

                lineView1.setVisibility(View.GONE);
                lineView2.setVisibility(View.GONE);

                // Reloads with an empty cursor so results match the new filter.
                getData(true);
            }
        });

        view.findViewById(R.id.tvClear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unticks every item and empties the select list, so the next request sends an
                // empty filter for this tab.
                for (OrderSelect orderSelect : shopOrderSelectAdapter.getData()) {
                    orderSelect.isSelect = false;
                }

                shopOrderSelectAdapter.setSelectLsit(new ArrayList<OrderSelect>());
                shopOrderSelectAdapter.notifyDataSetChanged();
                ivUp.setVisibility(View.VISIBLE);
                tvNum.setVisibility(View.GONE);

                if (null != windowManage && windowManage.isShowing()) {
                    windowManage.dismiss();
                }

                lineView1.setVisibility(View.GONE);
                lineView2.setVisibility(View.GONE);

                getData(true);
            }
        });
    }

    @OnClick(R.id.tvSearch)
    protected void search() {
        Intent intent = new Intent(this, ShopAdminOrderSearchActivity.class);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no Intent is ignored.
        if (data == null) {
            return;
        }
        switch (resultCode) {
            case Activity.RESULT_OK:
                if (requestCode == SCAN_REQUEST_TAG) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        String result = bundle.getString("qr_scan_result");
                        // Only a scan whose text equals the stored order code opens the send
                        // screen; any other text, including a missing result string, shows an
                        // error toast.
                        if (mOrderCode.equals(result)) {
                            Intent intent = new Intent(this, ShopAdminOrderSendActivity.class);
                            intent.putExtra("orderCode", result);
                            startActivity(intent);
                        } else {
                            ToastUtil.error("不是同一张订单，请重新扫码");
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only when this instance is currently registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    //接收消息并更新界面
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pickUpOrder(EventMessage message) {
        // Runs on the main thread; both handled events reload from an empty cursor and any other
        // event is ignored. The remark listener below posts one of these events itself.
        switch (message.getEvent()) {
            case pickUpOrderSuccess:
            case addShopOrderSellerRemark:
                getData(true);
                break;
        }
    }

    /**
     * Called by the remark dialog with an order code and remark text, which are sent as a map; on
     * success a toast is shown and the remark event is posted, which pickUpOrder turns into a
     * reload.
     */
    private ShopOrderRemarkDialog.AddRemarkListener addRemarkListener = new ShopOrderRemarkDialog.AddRemarkListener() {
        @Override
        public void addRemark(String orderCode, String sellerRemark) {
            HashMap<String, String> param = new HashMap<>();
            param.put("orderCode", orderCode);
            param.put("sellerRemark", sellerRemark);
            APIManager.startRequest(mService.addShopOrderSellerRemark(param), new BaseRequestListener<Object>() {
                @Override
                public void onSuccess(Object result) {
                    ToastUtil.success("添加备注成功");
                    EventBus.getDefault().post(new EventMessage(Event.addShopOrderSellerRemark));
                }
            });
        }
    };
}
