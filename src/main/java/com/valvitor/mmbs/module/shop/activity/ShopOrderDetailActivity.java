/*
 * Shows one shop order, picked by the order code in the launching intent's extras. onCreate reads
 * that code and calls loadOrderDetail, whose success callback stores the fetched Order in mOrder
 * and then fills the product list, the money and contact fields and the bottom buttons, in that
 * order. The buttons start refund screens or a QR scan, and the scan result must match mOrderCode
 * before the send screen opens. Remark submissions, EventBus events and MsgStatus actions call
 * loadOrderDetail again to refresh the page, or close it, so mOrder is replaced on each reload.
 */
package com.valvitor.mmbs.module.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.auth.event.MsgStatus;
import com.valvitor.mmbs.module.order.adapter.OrderItemAdapter;
import com.valvitor.mmbs.module.shop.manage.ShopManage;
import com.valvitor.mmbs.shared.basic.BaseActivity;
import com.valvitor.mmbs.shared.basic.BaseRequestListener;
import com.valvitor.mmbs.shared.bean.Order;
import com.valvitor.mmbs.shared.bean.event.EventMessage;
import com.valvitor.mmbs.shared.component.dialog.ShopOrderRemarkDialog;
import com.valvitor.mmbs.shared.constant.Event;
import com.valvitor.mmbs.shared.decoration.ListDividerDecoration;
import com.valvitor.mmbs.shared.manager.APIManager;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.service.contract.IOrderService;
import com.valvitor.mmbs.shared.service.contract.IShopService;
import com.valvitor.mmbs.shared.util.ConvertUtil;
import com.valvitor.mmbs.shared.util.EventUtil;
import com.valvitor.mmbs.shared.util.MoneyUtil;
import com.valvitor.mmbs.shared.util.ToastUtil;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShopOrderDetailActivity extends BaseActivity {

    @BindView(R.id.statusTv)
    protected TextView mStatusTv;
    @BindView(R.id.orderCodeTv)
    protected TextView mOrderCodeTv;
    @BindView(R.id.storeNameTv)
    protected TextView mStoreNameTv;

    @BindView(R.id.buyerRemarkLayout)
    protected LinearLayout mBuyerRemarkLayout;
    @BindView(R.id.buyerRemarkTv)
    protected TextView mBuyerRemarkTv;

    @BindView(R.id.sellerRemarkLayout)
    protected LinearLayout mSellerRemarkLayout;

    @BindView(R.id.sellerRemarkTv)
    protected TextView mSellerRemarkTv;

    @BindView(R.id.recyclerView)
    protected RecyclerView mRecyclerView;

    @BindView(R.id.createDateTv)
    protected TextView mCreateDateTv;
    @BindView(R.id.payWayTv)
    protected TextView mPayWayTv;
    @BindView(R.id.productTotalTv)
    protected TextView mProductTotalTv;
    @BindView(R.id.layoutShopGold)
    protected LinearLayout mLayoutShopGold;
    @BindView(R.id.couponTv)
    protected TextView mCouponTv;
    @BindView(R.id.payMoneyTv)
    protected TextView mPayMoneyTv;
    @BindView(R.id.tvMoneyTag)
    TextView mTvMoneyTag;

    @BindView(R.id.tvShopAddress)
    protected TextView mTvShopAddress;
    @BindView(R.id.tvShopPhone)
    protected TextView mTvShopPhone;

    @BindView(R.id.tvName)
    protected TextView mTvName;
    @BindView(R.id.tvPhone)
    protected TextView mTvPhone;
    @BindView(R.id.tvAddress)
    protected TextView mTvAddress;
    @BindView(R.id.tvPayMoney)
    protected TextView mTvPayMoney;
    @BindView(R.id.layoutReceiv)
    protected RelativeLayout mLayoutReceiv;

    @BindView(R.id.tvShopGold)
    protected TextView mTvShopGold;
    @BindView(R.id.tvTicket)
    protected TextView mTvTicket;

    @BindView(R.id.tvRatio)
    TextView mTvRatio;//折扣信息
    @BindView(R.id.tvRatioPrice)
    TextView mTvRatioPrice;
    @BindView(R.id.layoutRatio)
    LinearLayout mLayoutRatio;

    @BindView(R.id.tvRefundMoney)
    TextView mTvRefundMoney;
    @BindView(R.id.tvRefundProduct)
    TextView mTvRefundProduct;
    @BindView(R.id.tvRemark)
    TextView mTvRemark;//备注
    @BindView(R.id.tvPickUp)
    TextView mTvPickUp;//提货

    /**
     * Order code from the intent extras, set once in onCreate. It keys the remark request, the
     * refund intents and the scan check, and it is non-null and non-empty once onCreate returns
     * without finishing.
     */
    private String mOrderCode;
    /**
     * Latest order from loadOrderDetail. It is null until the first request succeeds, and every
     * init method reads from it.
     */
    private Order mOrder;
    private IOrderService mOrderService;
    /**
     * Shop service created when the field is initialised; here it is used only to add the seller
     * remark.
     */
    private IShopService mService = ServiceManager.getInstance().createService(IShopService.class);
    @BindView(R.id.layoutPayMoney)
    LinearLayout layoutPayMoney;
    @BindView(R.id.layoutMoney)
    LinearLayout mLayoutMoney;
    @BindView(R.id.layoutConpon)
    LinearLayout mLayoutConpon;
    @BindView(R.id.layoutTicket)
    protected LinearLayout mLayoutTicket;
    /**
     * Created on the first remark click and reused afterwards, so later clicks show the same
     * dialog with the same listener.
     */
    private ShopOrderRemarkDialog mShopOrderRemarkDialog;
    /**
     * Request code passed to the scan screen and checked in onActivityResult to pick out that
     * result.
     */
    private static final int SCAN_REQUEST_TAG = 1000;


    private ShopOrderRemarkDialog.AddRemarkListener addRemarkListener = new ShopOrderRemarkDialog.AddRemarkListener() {
        @Override
        public void addRemark(String remark, String sellerRemark) {
            // Only sellerRemark is sent, keyed together with mOrderCode.
            HashMap<String, String> map = new HashMap<>();
            map.put("orderCode", mOrderCode);
            map.put("sellerRemark", sellerRemark);
            APIManager.startRequest(mService.addShopOrderSellerRemark(map), new BaseRequestListener<Object>() {
                @Override
                public void onSuccess(Object result) {
                    ToastUtil.success("添加备注成功");
                    // This activity's own orderHandler receives the event and reloads the order,
                    // so the new seller remark appears on the page.
                    EventBus.getDefault().post(new EventMessage(Event.addShopOrderSellerRemark));
                }
            });
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_order_detail);
        ButterKnife.bind(this);

        setTitle("订单详情");
        setLeftBlack();

        mOrderService = ServiceManager.getInstance().createService(IOrderService.class);

        Intent intent = getIntent();
        // Guards against a missing extras bundle. mOrderCode then stays null, and the check below
        // closes the screen.
        if (intent != null && intent.getExtras() != null) {
            mOrderCode = intent.getExtras().getString("orderCode");
        }

        // Without an order code nothing can be loaded, so an error toast is shown and the activity
        // finishes before any request is sent.
        if (mOrderCode == null || mOrderCode.isEmpty()) {
            ToastUtil.error("参数错误");
            finish();
            return;
        }

        loadOrderDetail(mOrderCode);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs each time the activity returns to the foreground. The isRegistered check
        // stops a second registration, which EventBus would reject with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregistering only here means events posted while another screen is on top still reach
        // orderHandler and getStatus.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 退货、退款按钮
     */
    private void initBottomButtons() {
        //默认不显示
        mTvRefundProduct.setVisibility(View.GONE);
        mTvRefundMoney.setVisibility(View.GONE);
        mTvPickUp.setVisibility(View.GONE);

        // Buttons appear only for order status 2 or 4. Within that, pickUpShipStatus 0 or 2 shows
        // refund money and pick-up, 1 shows all three, 3 shows only refund product, and any other
        // value leaves all three hidden. For example, status 4 with pickUpShipStatus 1 shows all
        // three before the orderType check below.
        if (mOrder.orderMain.status == 2 || mOrder.orderMain.status == 4) {

            //按提货状态显示按钮
            switch (mOrder.orderMain.pickUpShipStatus) {
                case 0:
                    mTvRefundMoney.setVisibility(View.VISIBLE);
                    mTvPickUp.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    mTvPickUp.setVisibility(View.VISIBLE);
                    mTvRefundMoney.setVisibility(View.VISIBLE);
                    mTvRefundProduct.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    mTvRefundMoney.setVisibility(View.VISIBLE);
                    mTvPickUp.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    mTvRefundProduct.setVisibility(View.VISIBLE);
                    break;
            }
        }

        //订单类型为 3 时不显示退款和退货
        if (mOrder.orderMain.orderType == 3) {
            // This check runs after the switch and overrides it, so an order of type 3 can keep at
            // most the pick-up button.
            mTvRefundMoney.setVisibility(View.GONE);
            mTvRefundProduct.setVisibility(View.GONE);
        }

    }

    private void loadOrderDetail(String orderCode) {
        // Each call sends a new request. The listener is built with this activity, and on success
        // the three init methods rebuild the page from the freshly assigned mOrder.
        APIManager.startRequest(mOrderService.getOrderByCode(orderCode),
                new BaseRequestListener<Order>(this) {
                    @Override
                    public void onSuccess(Order order) {
                        mOrder = order;
                        initOrderProducts();
                        initOrderBase();
                        initBottomButtons();
                    }
                });
    }

    private void initOrderProducts() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Nested scrolling is turned off so the list does not run its own nested scroll inside its
        // container.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.addItemDecoration(new ListDividerDecoration(this));
        // The adapter gets the order's products, detail mode, pick-up/ship status and member id.
        // The member id is set after the adapter is attached.
        OrderItemAdapter orderItemAdapter = new OrderItemAdapter(this, mOrder.products);
        orderItemAdapter.setDetailModel(true);
        orderItemAdapter.setPickUpShipStatus(mOrder.orderMain.pickUpShipStatus);
        mRecyclerView.setAdapter(orderItemAdapter);
        orderItemAdapter.setMemberId(mOrder.orderMain.memberId);

    }

    private void initOrderBase() {
        mStatusTv.setText(mOrder.orderMain.orderStatusStr);
        mOrderCodeTv.setText(mOrder.orderMain.orderCode);
        mStoreNameTv.setText(mOrder.shop.shopName);
        // Each remark row is shown only when its text is non-empty. This method only ever makes
        // these rows visible and never hides them.
        if (mOrder.orderMain.buyerRemark != null && !mOrder.orderMain.buyerRemark.isEmpty()) {
            mBuyerRemarkLayout.setVisibility(View.VISIBLE);
            mBuyerRemarkTv.setText(mOrder.orderMain.buyerRemark);
        }

        if (mOrder.orderMain.sellerRemark != null && !mOrder.orderMain.sellerRemark.isEmpty()) {
            mSellerRemarkLayout.setVisibility(View.VISIBLE);
            mSellerRemarkTv.setText(mOrder.orderMain.sellerRemark);
        }

        mCreateDateTv.setText(mOrder.orderMain.createDate);
        mPayWayTv.setText(mOrder.orderMain.payTypeStr);

        //商品总价
        mProductTotalTv.setText(ConvertUtil.centToCurrency(this, mOrder.orderMain.totalProductMoney));
        // Amounts are in cents and formatted by ConvertUtil. This shows totalMoney first, and the
        // branch below may overwrite it when the order is not fully paid.
        mPayMoneyTv.setText(ConvertUtil.centToCurrency(this, mOrder.orderMain.totalMoney));
        /*未付清时显示待付款金额*/
        if (mOrder.orderMain.status == 1 || (mOrder.orderMain.status == 0 && mOrder.orderMain.payMoney < mOrder.orderMain.totalMoney)) {
            mTvMoneyTag.setText("待付款：");
            mPayMoneyTv.setText(ConvertUtil.centToCurrency(this, mOrder.orderMain.waitPayMoney));
        }

        /*-优惠券*/
        mCouponTv.setText(mOrder.orderMain.payMoney == 0 ? "-¥0" : ConvertUtil.centToCurrency(this, -mOrder.orderMain.discountCoupon));

        /*折扣减免*/
        mLayoutRatio.setVisibility(mOrder.orderMain.discountMoney > 0 ? View.VISIBLE : View.GONE);
        if (mOrder.orderMain.discountMoney == 0) {
            mTvRatioPrice.setText("¥0.00");
        } else {
            // The discount row is visible only when discountMoney is above 0, but its price text
            // is set either way. Dividing by 100 turns cents into yuan with two decimals, so 1250
            // becomes "-¥12.50".
            mTvRatioPrice.setText(String.format("-¥%.2f", mOrder.orderMain.discountMoney * 1.0f / 100));
        }


        //赠送金额
        mTvShopGold.setText(MoneyUtil.centToYuan¥StrNo00End(mOrder.orderMain.shopGold));
        // Ticket follows the same rule as the coupon: a fixed zero text when payMoney is 0,
        // otherwise the negated ticket amount.
        mTvTicket.setText(mOrder.orderMain.payMoney == 0 ? "-¥0" : ConvertUtil.centToCurrency(this, -mOrder.orderMain.ticket));

        //最终支付金额
        mTvPayMoney.setText(ConvertUtil.centToCurrency(this, mOrder.orderMain.payMoney));

        /** 联系信息 */
        mTvShopAddress.setText(String.format("下单昵称：%s", mOrder.nickName));
        mTvShopPhone.setText(String.format("下单手机：%s", mOrder.phone));

        //提货收货信息
        mLayoutReceiv.setVisibility(mOrder.orderMain.pickUpStatus == 0 ? View.VISIBLE : View.GONE);
        mTvName.setText(String.format("收货人: %s", mOrder.orderMain.contact));
        mTvPhone.setText(mOrder.orderMain.phone);
        mTvAddress.setText(String.format("收货地址: %s%s%s%s",
                mOrder.orderMain.province,
                mOrder.orderMain.city,
                mOrder.orderMain.district,
                mOrder.orderMain.detail));
    }

    @OnClick(R.id.remarkTip)
    protected void remark() {
        if (mShopOrderRemarkDialog == null) {
            mShopOrderRemarkDialog = new ShopOrderRemarkDialog(this, addRemarkListener);
        }
        mShopOrderRemarkDialog.show();
    }

    /**
     * 退货
     */
    @OnClick(R.id.tvRefundProduct)
    protected void refundProduct() {
        // Both refund buttons open the same ShopOderRefundActivity with the order code. They
        // differ only in the type extra.
        Intent itentRefundProduct = new Intent(ShopOrderDetailActivity.this, ShopOderRefundActivity.class);
        itentRefundProduct.putExtra("orderCode", mOrderCode);
        itentRefundProduct.putExtra("type", ShopOderRefundActivity.REFUND_PRODUCT);
        startActivity(itentRefundProduct);
    }

    /**
     * 退款
     */
    @OnClick(R.id.tvRefundMoney)
    protected void refundMoney() {
        Intent intentRefundMoney = new Intent(ShopOrderDetailActivity.this, ShopOderRefundActivity.class);
        intentRefundMoney.putExtra("orderCode", mOrderCode);
        intentRefundMoney.putExtra("type", ShopOderRefundActivity.REFUND_MONEY);
        startActivity(intentRefundMoney);
    }


    /**
     * 提货
     */
    @OnClick(R.id.tvPickUp)
    protected void pickUp() {
        // Passes SCAN_REQUEST_TAG so onActivityResult can tell the scan result apart from other
        // results.
        ShopManage.startCaptureActivity(this, SCAN_REQUEST_TAG);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three checks must hold: a result intent, RESULT_OK and the scan request code. A
        // cancelled scan, or a result for any other request, is ignored.
        if (data != null && resultCode == RESULT_OK && requestCode == SCAN_REQUEST_TAG) {
            final Bundle bundle = data.getExtras();
            if (bundle != null) {
                String result = bundle.getString("qr_scan_result");
                // equals is called on mOrderCode, which onCreate guarantees is non-null, so a null
                // scan result falls into the mismatch branch. The send screen opens only when the
                // scanned text equals this order's code exactly.
                if (mOrderCode.equals(result)) {
                    Intent intentSend = new Intent(ShopOrderDetailActivity.this, ShopAdminOrderSendActivity.class);
                    intentSend.putExtra("orderCode", result);
                    startActivity(intentSend);
                } else {
                    ToastUtil.error("不是同一张订单，请重新扫码");
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void orderHandler(EventMessage message) {
        // Four events reload the order from the server. refundOrder closes this screen and opens
        // the order detail through EventUtil with the false flag, and other events are ignored.
        // Both branches read mOrder.orderMain.orderCode, so they need a load to have succeeded
        // first.
        switch (message.getEvent()) {
            case pickUpOrderSuccess:
            case addShopOrderSellerRemark:
            case refundExpressSubmit:
            case refundSuccess:
                loadOrderDetail(mOrder.orderMain.orderCode);
                break;
            case refundOrder:
                // finish() only marks the activity to close, so this activity can still serve as
                // the context for the call that follows.
                finish();
                EventUtil.viewOrderDetail(this, mOrder.orderMain.orderCode, false);
                break;
        }
    }

    /**
     * 订单状态变化
     *
     * @param msgStatus 消息状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getStatus(MsgStatus msgStatus) {
        // Action 512 reloads using mOrderCode, 128 closes and opens the order detail the same way
        // refundOrder does, and 1024 only closes; any other action is ignored.
        int action = msgStatus.getAction();
        switch (action) {
            case 512:
                loadOrderDetail(mOrderCode);
                break;
            case 128:
                finish();
                EventUtil.viewOrderDetail(this, mOrder.orderMain.orderCode, false);
                break;
            case 1024:
                finish();
                break;
        }
    }

}
