/*
 * Lets the user return goods or get a refund for one order; the type extra chooses which, with
 * REFUND_PRODUCT as the default and anything else treated as money. onCreate reads the type and
 * orderCode, sets up the titles and the list, then loads the order. setData works out how many
 * units of each product and each present can be refunded, and lists only those above zero.
 * setRefundNumMoney totals the units and the price, and runs again on every refundNumChange event.
 * Confirm opens a dialog whose callback builds a RefundOrderBody from the list, submits it, posts
 * refundSuccess and closes the screen.
 */
package com.valvitor.mmbs.module.shop.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.shop.adapter.ShopOrderRefundAdapter;
import com.valvitor.mmbs.shared.basic.BaseActivity;
import com.valvitor.mmbs.shared.basic.BaseRequestListener;
import com.valvitor.mmbs.shared.bean.Order;
import com.valvitor.mmbs.shared.bean.OrderProduct;
import com.valvitor.mmbs.shared.bean.body.RefundOrderBody;
import com.valvitor.mmbs.shared.bean.event.EventMessage;
import com.valvitor.mmbs.shared.component.dialog.ShopOrderRefundProductDialog;
import com.valvitor.mmbs.shared.constant.Event;
import com.valvitor.mmbs.shared.decoration.ListDividerDecoration;
import com.valvitor.mmbs.shared.manager.APIManager;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.service.contract.IOrderService;
import com.valvitor.mmbs.shared.service.contract.IShopService;
import com.valvitor.mmbs.shared.util.MoneyUtil;
import com.valvitor.mmbs.shared.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShopOderRefundActivity extends BaseActivity {


    @BindView(R.id.orderCodeTv)
    TextView mOrderCodeTv;
    @BindView(R.id.orderCreatDateTv)
    TextView mOrderCreatDateTv;
    @BindView(R.id.orderPayDateTv)
    TextView mOrderPayDateTv;
    @BindView(R.id.tvConfirm)
    TextView mTvConfirm;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tvRefundNum)
    TextView mTvRefundNum;
    @BindView(R.id.tvRefundMoney)
    TextView mTvRefundMoney;
    private String mOrderCode;
    /**
     * Either REFUND_PRODUCT or REFUND_MONEY, set in initIntent. It is read by the title, the
     * quantity rule, the refund type code and the success message.
     */
    private int mType;
    private IOrderService mOrderService;
    private ShopOrderRefundAdapter mShopOrderRefundAdapter;
    private ShopOrderRefundProductDialog mShopOrderRefundProductDialog;
    private IShopService mShopService = ServiceManager.getInstance().createService(IShopService.class);
    /**
     * Values for the type intent extra, compared against mType.
     */
    public static int REFUND_PRODUCT = 1;
    public static int REFUND_MONEY = 2;
    /**
     * Units currently selected across the listed items, recomputed by setRefundNumMoney.
     */
    private int mRefundNum;
    /**
     * Sum of refundNum times realPrice over non-present items; confirm passes it to the dialog
     * through setMaxMoney.
     */
    private long mMaxMoney;
    private Order mOrder;
    /**
     * Refundable units counted in setData for every product and present, including those with
     * zero. It is compared with mRefundNum to tell a full request from a partial one.
     */
    private int refundNumTotal;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_order_refund);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // initIntent must run before initView, which reads mType for the titles, and before
        // initData, which needs mOrderCode.
        initIntent();
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initData() {
        mOrderService = ServiceManager.getInstance().createService(IOrderService.class);
        APIManager.startRequest(mOrderService.getOrderByCode(mOrderCode), new BaseRequestListener<Order>(this) {
            @Override
            public void onSuccess(Order result) {
                mOrder = result;
                setData();
            }
        });
    }

    private void setData() {
        List<OrderProduct> mList = new ArrayList<>();
        for (OrderProduct orderProduct : mOrder.products) {
            // A return allows the units already picked up minus those already returned; a money
            // refund allows the units still waiting for pickup. Example: pickUpQuantity 3 and
            // refundGoodsQuantity 1 give 2 for a return.
            orderProduct.refundNum = mType==REFUND_PRODUCT?orderProduct.pickUpQuantity - orderProduct.refundGoodsQuantity:orderProduct.waitPickUpQuantity;
            refundNumTotal += orderProduct.refundNum;
            // Items with nothing refundable still add to the total but are left out of the list.
            if (orderProduct.refundNum > 0) {
                mList.add(orderProduct);
            }
            if (orderProduct.presents != null && orderProduct.presents.size() > 0) {
                for (OrderProduct present : orderProduct.presents) {
                    present.refundNum = mType==REFUND_PRODUCT?present.pickUpQuantity - present.refundGoodsQuantity:present.waitPickUpQuantity;
                    refundNumTotal += present.refundNum;
                    // Marks the present so setRefundNumMoney counts its units but not its price.
                    present.isZengPin = true;
                    if (present.refundNum > 0) {
                        mList.add(present);
                    }
                }
            }

        }
        // The list holds products followed by their presents, flattened in order, and the totals
        // are computed from it right after.
        mShopOrderRefundAdapter.setNewData(mList);
        setRefundNumMoney();
        mOrderCodeTv.setText(mOrder.orderMain.orderCode);
        mOrderCreatDateTv.setText(mOrder.orderMain.createDate);
        mOrderPayDateTv.setText(mOrder.orderMain.payDate);


    }

    private void initIntent() {
        // Any value other than REFUND_PRODUCT is treated as a money refund by every branch below.
        mType = getIntent().getIntExtra("type", REFUND_PRODUCT);
        mOrderCode = getIntent().getStringExtra("orderCode");
    }

    private void initView() {
        if (mType == REFUND_PRODUCT) {
            setTitle("退货");
            mTvConfirm.setText("确认退货");
        } else {
            setTitle("退款");
            mTvConfirm.setText("确认退款");
        }
        setLeftBlack();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new ListDividerDecoration(this));
        mShopOrderRefundAdapter = new ShopOrderRefundAdapter();
        mRecyclerView.setAdapter(mShopOrderRefundAdapter);
    }

    @OnClick(R.id.tvConfirm)
    protected void confirm() {
        // Stops the dialog from opening when no units are selected.
        if (mRefundNum == 0) {
            ToastUtil.error("至少选择一样商品");
            return;
        }
        // The dialog is built once with this activity's listener and type. Only the maximum is
        // refreshed each time it opens, since the selection can change between taps.
        if (mShopOrderRefundProductDialog == null) {
            mShopOrderRefundProductDialog = new ShopOrderRefundProductDialog(this, refundProductListener);
            mShopOrderRefundProductDialog.setType(mType);
        }
        mShopOrderRefundProductDialog.setMaxMoney(mMaxMoney);
        mShopOrderRefundProductDialog.show();
    }

    private ShopOrderRefundProductDialog.RefundProductListener refundProductListener = new ShopOrderRefundProductDialog.RefundProductListener() {
        @Override
        public void refundProduct(String reason, String refundText, long refundMoney) {
            // Sends 1 or 3 for a return and 2 or 4 for a money refund, using the lower code when
            // every refundable unit is selected. Example: a return with refundNumTotal 5 sends 1
            // when mRefundNum is 5 and 3 when mRefundNum is 3.
            int refundType = mType == REFUND_PRODUCT ? (mRefundNum == refundNumTotal ? 1 : 3) : (mRefundNum == refundNumTotal ? 2 : 4);
            List<RefundOrderBody.ProductsEntity> list = new ArrayList<>();
            // Reads refundNum from the adapter's current data, so any quantities changed in the
            // list since setData are what get submitted.
            for (OrderProduct orderProduct : mShopOrderRefundAdapter.getData()) {
                if (orderProduct.refundNum > 0) {
                    RefundOrderBody.ProductsEntity productsEntity = new RefundOrderBody.ProductsEntity();
                    productsEntity.order1Id = orderProduct.order1Id;
                    productsEntity.quantity = orderProduct.refundNum;
                    list.add(productsEntity);
                }
            }
            RefundOrderBody refundOrderBody = new RefundOrderBody(mOrderCode, refundType, reason, refundText, refundMoney, list);
            APIManager.startRequest(mShopService.shopRefund(refundOrderBody), new BaseRequestListener<Object>() {

                @Override
                public void onSuccess(Object result) {
                    ToastUtil.success(mType == REFUND_PRODUCT ? "退货成功" : "退款成功");
                    EventBus.getDefault().post(new EventMessage(Event.refundSuccess));
                    // finish is reached only from the success callback, after refundSuccess has
                    // been posted.
                    finish();
                }
            });
        }
    };

    private void setRefundNumMoney() {
        // Both totals restart from zero on every call, so repeated refundNumChange events do not
        // pile up.
        mRefundNum = 0;
        mMaxMoney = 0;
        for (OrderProduct orderProduct : mShopOrderRefundAdapter.getData()) {
            mRefundNum += orderProduct.refundNum;
            if (!orderProduct.isZengPin) {
                // Example: two units at realPrice 1500 plus one present give mRefundNum 3 and
                // mMaxMoney 3000.
                mMaxMoney += orderProduct.refundNum * orderProduct.realPrice;
            }
        }
        mTvRefundNum.setText(String.format("共计%s件", mRefundNum));
        // The amount is formatted by MoneyUtil and wrapped in a coloured font tag that
        // Html.fromHtml renders.
        mTvRefundMoney.setText(Html.fromHtml(String.format("合计：<font color=\"#00b9ef\">%s</font>", MoneyUtil.centToYuan¥StrNoZero(mMaxMoney))));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void orderHandler(EventMessage eventMessage) {
        switch (eventMessage.getEvent()) {
            // Only refundNumChange is handled; it recalculates the totals from the adapter's
            // current quantities.
            case refundNumChange:
                setRefundNumMoney();
                break;
        }
    }

}
