/*
 * Shows one order, found by the "orderCode" extra, and lets the buyer act on it, or the seller
 * when the "mode" extra is 1. onCreate reads the extras, creates the order service, registers for
 * EventBus and calls loadOrder. Each successful load stores mOrder and repaints the screen through
 * initOrderBase, initRefund and initButtons, which all read that shared field. State changes go
 * through confirm or inputDialog, or call change directly; change posts to a URL with the order
 * code added and reloads the order, so the screen is always rebuilt from the server's answer.
 * Payment goes out through AliPayUtils, and a PayMsg event arriving on the main thread opens the
 * result page for this order.
 */
package com.valvitor.mmbs.module.order;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.order.adapter.OrderItemAdapter;
import com.valvitor.mmbs.module.pay.PayMsg;
import com.valvitor.mmbs.shared.basic.BaseActivity;
import com.valvitor.mmbs.shared.basic.BaseRequestListener;
import com.valvitor.mmbs.shared.bean.Order;
import com.valvitor.mmbs.shared.bean.Refund;
import com.valvitor.mmbs.shared.component.dialog.WJDialog;
import com.valvitor.mmbs.shared.manager.APIManager;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.service.contract.IOrderService;
import com.valvitor.mmbs.shared.util.AliPayUtils;
import com.valvitor.mmbs.shared.util.CSUtils;
import com.valvitor.mmbs.shared.util.ConvertUtil;
import com.valvitor.mmbs.shared.util.MoneyUtil;
import com.valvitor.mmbs.shared.util.ToastUtil;
import com.valvitor.mmbs.shared.util.WebPayUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 订单详情 {orderCode}：买家付款、取消、申请退款/退货、寄回、确认收货；mode 1 为商家身份，处理退款退货。
 * Order status 1 待付款, 2 待发货, 3 已发货, 4 已完成, 5 已退款, 6 已取消.
 */
public class OrderDetailActivity extends BaseActivity {

    @BindView(R.id.tvScore)
    TextView mTvScore;
    @BindView(R.id.layoutScore)
    LinearLayout mLayoutScore;
    @BindView(R.id.tvRatio)
    TextView mTvRatio;
    @BindView(R.id.tvRatioPrice)
    TextView mTvRatioPrice;
    @BindView(R.id.layoutRatio)
    LinearLayout mLayoutRatio;
    /**
     * Shown only to a buyer of a home-delivery order in status 2 with no open refund; see
     * initButtons.
     */
    @BindView(R.id.itemShit)
    TextView mItemShit;
    @BindView(R.id.tvAgressRefundGoods)
    TextView mTvAgressRefundGoods;
    @BindView(R.id.tvAgressRefundMoney)
    TextView mTvAgressRefundMoney;
    @BindView(R.id.tvReceiveRefundGodds)
    TextView mTvReceiveRefundGodds;
    @BindView(R.id.layoutConpon)
    LinearLayout mLayoutConpon;
    @BindView(R.id.itemCancelRefundMoney)
    TextView mItemCancelRefundMoney;
    @BindView(R.id.itemCancelRefundGoods)
    TextView mItemCancelRefundGoods;
    @BindView(R.id.itemCheckGroupBuy)
    TextView mItemCheckGroupBuy;
    @BindView(R.id.itemGoGroupBuy)
    TextView mItemGoGroupBuy;
    @BindView(R.id.layoutMoney)
    LinearLayout mLayoutMoney;
    @BindView(R.id.tvSellerBuyerPayMoney)
    TextView mTvSellerBuyerPayMoney;
    @BindView(R.id.rvSellerProduct1)
    RecyclerView mRvSellerProduct1;
    @BindView(R.id.tvSellerFeight1)
    TextView mTvSellerFeight1;
    @BindView(R.id.tvSellerRecevieMoney)
    TextView mTvSellerRecevieMoney;
    @BindView(R.id.rvSellerProduct2)
    RecyclerView mRvSellerProduct2;
    @BindView(R.id.tvSellerFeight2)
    TextView mTvSellerFeight2;
    @BindView(R.id.layoutSeller)
    LinearLayout mLayoutSeller;
    @BindView(R.id.tvMoneyTag)
    TextView mTvMoneyTag;
    @BindView(R.id.tvOrderExpressCode)
    TextView mTvOrderExpressCode;
    @BindView(R.id.layoutOrderExpressCode)
    LinearLayout mLayoutOrderExpressCode;
    @BindView(R.id.tvCS)
    TextView mTvCS;
    @BindView(R.id.tvShareGoko)
    TextView mTvShareGoko;
    @BindView(R.id.layoutShareGoko)
    LinearLayout mLayoutShareGoko;
    @BindView(R.id.statusTv)
    TextView mStatusTv;
    @BindView(R.id.refundGoodTipsTv)
    TextView mRefundGoodTipsTv;
    @BindView(R.id.orderCodeTv)
    TextView mOrderCodeTv;
    @BindView(R.id.addRefundGoodExpressBtn)
    TextView mAddRefundGoodInfoBtn;
    @BindView(R.id.refundLayout)
    LinearLayout mRefundLayout;
    @BindView(R.id.refundReasonLabelTv)
    TextView mRefundReasonLabelTv;
    @BindView(R.id.refundReasonValueTv)
    TextView refundReasonValueTv;
    @BindView(R.id.refundApplyMoneyLabelTv)
    TextView refundApplyMoneyLabelTv;
    @BindView(R.id.refundApplyMoneyValueTv)
    TextView refundApplyMoneyValueTv;
    @BindView(R.id.refundMoneyLayout)
    LinearLayout mRefundMoneyLayout;
    @BindView(R.id.refundMoneyLabelTv)
    TextView refundMoneyLabelTv;
    @BindView(R.id.refundMoneyValueTv)
    TextView refundMoneyValueTv;
    @BindView(R.id.refundRemarkLayout)
    LinearLayout refundRemarkLayout;
    @BindView(R.id.refundRemarkLabelTv)
    TextView refundRemarkLabelTv;
    @BindView(R.id.refundRemarkValueTv)
    TextView refundRemarkValueTv;
    @BindView(R.id.imageRecyclerView)
    RecyclerView mImageRecyclerView;
    @BindView(R.id.refundExpressCompanyLayout)
    LinearLayout refundExpressCompanyLayout;
    @BindView(R.id.refundExpressCompanyValueTv)
    TextView refundExpressCompanyValueTv;
    @BindView(R.id.refundExpressCodeLayout)
    LinearLayout refundExpressCodeLayout;
    @BindView(R.id.refundExpressCodeValueTv)
    TextView refundExpressCodeValueTv;
    @BindView(R.id.phoneTv)
    TextView mPhoneTv;
    @BindView(R.id.contactsTv)
    TextView mContactsTv;
    @BindView(R.id.addressDetailTv)
    TextView mAddressDetailTv;
    @BindView(R.id.storeNameTv)
    TextView mStoreNameTv;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.buyerRemarkLayout)
    LinearLayout mBuyerRemarkLayout;
    @BindView(R.id.buyerRemarkTv)
    TextView mBuyerRemarkTv;
    @BindView(R.id.sellerRemarkLayout)
    LinearLayout mSellerRemarkLayout;
    @BindView(R.id.sellerRemarkTv)
    TextView mSellerRemarkTv;
    @BindView(R.id.createDateTv)
    TextView mCreateDateTv;
    @BindView(R.id.payWayTv)
    TextView mPayWayTv;
    @BindView(R.id.productTotalTv)
    TextView mProductTotalTv;
    @BindView(R.id.freightTv)
    TextView mFreightTv;
    @BindView(R.id.couponTv)
    TextView mCouponTv;
    @BindView(R.id.payMoneyTv)
    TextView mPayMoneyTv;
    /**
     * Its own visibility is derived in initButtons from whether any of its children ended up
     * visible.
     */
    @BindView(R.id.orderBottomLayout)
    LinearLayout mOrderBottomLayout;
    @BindView(R.id.itemCancelBtn)
    TextView mCancelBtn;
    @BindView(R.id.itemPayBtn)
    TextView mPayBtn;
    @BindView(R.id.itemApplyRefundMoneyBtn)
    TextView mApplyRefundMoneyBtn;
    @BindView(R.id.itemApplyRefundGoodsBtn)
    TextView mApplyRefundGoodsBtn;
    @BindView(R.id.itemViewExpressBtn)
    TextView mViewExpressBtn;
    @BindView(R.id.orderFinishBtn)
    TextView mOrderFinishBtn;
    @BindView(R.id.tvPickUp)
    TextView mTvPickUp;
    @BindView(R.id.tvOrderExpress)
    TextView mTvOrderExpress;
    @BindView(R.id.rlAddress)
    RelativeLayout mRlAddress;
    @BindView(R.id.llfreight)
    LinearLayout mLlfreight;
    @BindView(R.id.llStoreName)
    LinearLayout mLlStoreName;
    @BindView(R.id.tvStoreName)
    TextView mTvStoreName;
    @BindView(R.id.tvShopAddress)
    TextView mTvShopAddress;
    @BindView(R.id.tvShopPhone)
    TextView mTvShopPhone;
    @BindView(R.id.tvShopGold)
    TextView mTvShopGold;
    @BindView(R.id.tvTicket)
    TextView mTvTicket;
    @BindView(R.id.layoutTicket)
    LinearLayout mLayoutTicket;
    @BindView(R.id.tvPayMoney)
    TextView mTvPayMoney;
    @BindView(R.id.tvPhone)
    TextView mTvPhone;
    @BindView(R.id.tvName)
    TextView mTvName;
    @BindView(R.id.tvAddress)
    TextView mTvAddress;
    @BindView(R.id.layoutReceiv)
    RelativeLayout mLayoutReceiv;

    private IOrderService mService;
    /**
     * Key sent with every request on this screen, including each change call.
     */
    private String mOrderCode;
    /**
     * True only when the "mode" extra is exactly 1; a missing extra defaults to 0, which is the
     * buyer view.
     */
    private boolean mIsSeller;
    /**
     * Null until the first load succeeds; viewExpress checks for that before reading it.
     */
    private Order mOrder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        ButterKnife.bind(this);
        showHeader();
        setTitle("订单详情");
        setLeftBlack();

        mOrderCode = getIntent().getStringExtra("orderCode");
        mIsSeller = getIntent().getIntExtra("mode", 0) == 1;
        mService = ServiceManager.getInstance().createService(IOrderService.class);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setNestedScrollingEnabled(false);
        // Paired with the unregister in onDestroy, so getStatus receives PayMsg posts for the
        // whole life of the activity, also while another screen is in front of it.
        EventBus.getDefault().register(this);
        loadOrder();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void loadOrder() {
        // Failure handling is left to BaseRequestListener. On success the three init steps run in
        // this order, and each one repaints from the newly stored mOrder, so a reload after change
        // replaces every field and button state.
        APIManager.startRequest(mService.getOrderByCode(mOrderCode), new BaseRequestListener<Order>(this) {
            @Override
            public void onSuccess(Order order) {
                mOrder = order;
                initOrderBase();
                initRefund();
                initButtons();
            }
        });
    }

    private void initOrderBase() {
        // orderMain is read without a null check, so a loaded order is expected to carry it.
        Order.OrderMain main = mOrder.orderMain;
        mStatusTv.setText(main.orderStatusStr);
        mOrderCodeTv.setText(main.orderCode);
        mCreateDateTv.setText(main.createDate);
        mPayWayTv.setText(main.payTypeStr);
        mStoreNameTv.setText(mOrder.shop == null ? "" : mOrder.shop.shopName);
        // Copies the text just set, so both store-name views match and are both empty when the
        // order has no shop.
        mTvStoreName.setText(mStoreNameTv.getText());
        // Each product is followed by its gifts, as on the shop's order screens.
        mRecyclerView.setAdapter(new OrderItemAdapter(this, mOrder.products));

        // 1 门店自提: the shop's address; 0 送货上门: the buyer's address and the freight.
        boolean pickUp = main.pickUpStatus == 1;
        // A pickUpStatus of 1 hides the buyer's address block and the freight row and shows the
        // pick-up block; any other value, not only 0, gets the home-delivery layout.
        mRlAddress.setVisibility(pickUp ? View.GONE : View.VISIBLE);
        mLayoutReceiv.setVisibility(pickUp ? View.VISIBLE : View.GONE);
        mLlfreight.setVisibility(pickUp ? View.GONE : View.VISIBLE);
        // Both the delivery texts and the pick-up texts are filled in every case; only the
        // visibility set above decides which of them the user sees.
        mContactsTv.setText(String.format("收货人：%s", main.contact));
        mPhoneTv.setText(main.phone);
        mAddressDetailTv.setText(String.format("收货地址：%s%s%s%s", main.province, main.city, main.district, main.detail));
        mTvName.setText(String.format("提货人：%s", main.contact));
        mTvPhone.setText(main.phone);
        mTvPickUp.setText(pickUp ? "门店自提" : "送货上门");
        // Without a shop, the pick-up address and shop phone keep whatever text the layout or an
        // earlier load left there.
        if (mOrder.shop != null) {
            mTvAddress.setText(String.format("提货地址：%s%s%s%s", mOrder.shop.province, mOrder.shop.city, mOrder.shop.district, mOrder.shop.address));
            mTvShopAddress.setText(mTvAddress.getText());
            mTvShopPhone.setText(String.format("联系方式：%s", mOrder.shop.phone));
        }

        mBuyerRemarkLayout.setVisibility(isEmpty(main.buyerRemark) ? View.GONE : View.VISIBLE);
        mBuyerRemarkTv.setText(main.buyerRemark);
        mSellerRemarkLayout.setVisibility(isEmpty(main.sellerRemark) ? View.GONE : View.VISIBLE);
        mSellerRemarkTv.setText(main.sellerRemark);

        // The express row is hidden when the code is null or empty; the name is still written into
        // its view.
        mLayoutOrderExpressCode.setVisibility(isEmpty(main.expressCode) ? View.GONE : View.VISIBLE);
        mTvOrderExpress.setText(main.expressName);
        mTvOrderExpressCode.setText(main.expressCode);

        // Amounts arrive in cents and are formatted here for display.
        mProductTotalTv.setText(ConvertUtil.centToCurrency(this, main.totalProductMoney));
        mFreightTv.setText(ConvertUtil.centToCurrency(this, main.freight));
        // Each discount row appears only for a positive amount, although its text is always set;
        // the shop-gold row has no visibility rule in this method.
        mLayoutConpon.setVisibility(main.discountCoupon > 0 ? View.VISIBLE : View.GONE);
        mCouponTv.setText("-" + MoneyUtil.centToYuan¥StrNoZero(main.discountCoupon));
        mLayoutRatio.setVisibility(main.discountMoney > 0 ? View.VISIBLE : View.GONE);
        mTvRatioPrice.setText("-" + MoneyUtil.centToYuan¥StrNoZero(main.discountMoney));
        mLayoutTicket.setVisibility(main.ticket > 0 ? View.VISIBLE : View.GONE);
        mTvTicket.setText("-" + MoneyUtil.centToYuan¥StrNoZero(main.ticket));
        mTvShopGold.setText("-" + MoneyUtil.centToYuan¥StrNoZero(main.shopGold));
        mTvPayMoney.setText(ConvertUtil.centToCurrency(this, main.payMoney));
        // An unpaid order shows what is still to pay.
        mTvMoneyTag.setText(main.status == 1 ? "待付款：" : "实付款：");
        // Example: status 1 with waitPayMoney 1250 shows the 待付款 tag and 1250 cents; in any other
        // status the tag is 实付款 and totalMoney is used instead.
        mPayMoneyTv.setText(ConvertUtil.centToCurrency(this, main.status == 1 ? main.waitPayMoney : main.totalMoney));

        // The score, share and seller blocks are always hidden on this screen, whatever the order
        // holds.
        mLayoutScore.setVisibility(View.GONE);
        mLayoutShareGoko.setVisibility(View.GONE);
        mLayoutSeller.setVisibility(View.GONE);
    }

    private void initRefund() {
        Refund refund = mOrder.refundOrder;
        // With no refund both refund views are hidden, and the method returns before any refund
        // field is read.
        mRefundLayout.setVisibility(refund == null ? View.GONE : View.VISIBLE);
        mRefundGoodTipsTv.setVisibility(refund == null ? View.GONE : View.VISIBLE);
        if (refund == null) {
            return;
        }
        // refundType 2 is a return of goods and switches the reason label; any other type is
        // labelled as a money refund.
        boolean goods = refund.refundType == 2;
        mRefundGoodTipsTv.setText(refund.refundStatusStr);
        mRefundReasonLabelTv.setText(goods ? "退货原因：" : "退款原因：");
        refundReasonValueTv.setText(refund.refundReason);
        refundApplyMoneyLabelTv.setText("申请金额：");
        refundApplyMoneyValueTv.setText(ConvertUtil.centToCurrency(this, refund.applyRefundMoney));
        // The actual refund amount is shown only once refundStatus is 3.
        mRefundMoneyLayout.setVisibility(refund.refundStatus == 3 ? View.VISIBLE : View.GONE);
        refundMoneyLabelTv.setText("退款金额：");
        refundMoneyValueTv.setText(ConvertUtil.centToCurrency(this, refund.refundMoney));
        refundRemarkLayout.setVisibility(isEmpty(refund.refundRemark) ? View.GONE : View.VISIBLE);
        refundRemarkLabelTv.setText("说明：");
        refundRemarkValueTv.setText(refund.refundRemark);
        // The image list is always hidden here.
        mImageRecyclerView.setVisibility(View.GONE);
        // The return express rows appear only once the buyer has filled them in, each judged on
        // its own value.
        refundExpressCompanyLayout.setVisibility(isEmpty(refund.refundExpressName) ? View.GONE : View.VISIBLE);
        refundExpressCompanyValueTv.setText(refund.refundExpressName);
        refundExpressCodeLayout.setVisibility(isEmpty(refund.refundExpressCode) ? View.GONE : View.VISIBLE);
        refundExpressCodeValueTv.setText(refund.refundExpressCode);
    }

    private void initButtons() {
        int status = mOrder.orderMain.status;
        Refund refund = mOrder.refundOrder;
        // A refund is open until it is refunded (3) or cancelled (4).
        boolean refundOpen = refund != null && refund.refundStatus < 3;
        // Without an open refund this is -1, so every refundStatus test below fails. Example: a
        // refund in status 4 gives -1, and a buyer with an order in status 2 may apply for a
        // refund again.
        int refundStatus = refundOpen ? refund.refundStatus : -1;
        boolean goods = refundOpen && refund.refundType == 2;

        // Each button is shown for exactly one role. Example: a buyer, order status 3, no open
        // refund, with an express code, sees apply-return, view-express, finish and customer
        // service; a seller with a refund in status 0 of type 2 sees only the agree-return button.
        show(mCancelBtn, !mIsSeller && status == 1);
        show(mPayBtn, !mIsSeller && status == 1);
        show(mItemShit, !mIsSeller && status == 2 && mOrder.orderMain.pickUpStatus == 0 && !refundOpen);
        show(mApplyRefundMoneyBtn, !mIsSeller && status == 2 && !refundOpen);
        show(mApplyRefundGoodsBtn, !mIsSeller && (status == 3 || status == 4) && !refundOpen);
        show(mViewExpressBtn, !mIsSeller && status == 3 && !isEmpty(mOrder.orderMain.expressCode));
        show(mOrderFinishBtn, !mIsSeller && status == 3 && !refundOpen);
        show(mItemCancelRefundMoney, !mIsSeller && refundStatus == 0 && !goods);
        show(mItemCancelRefundGoods, !mIsSeller && refundStatus == 0 && goods);
        // A refund in status 1 asks the buyer for the return parcel's express data; status 2 gives
        // the seller the receive button below.
        show(mAddRefundGoodInfoBtn, !mIsSeller && refundStatus == 1);
        show(mTvAgressRefundMoney, mIsSeller && refundStatus == 0 && !goods);
        show(mTvAgressRefundGoods, mIsSeller && refundStatus == 0 && goods);
        show(mTvReceiveRefundGodds, mIsSeller && refundStatus == 2);
        show(mItemCheckGroupBuy, false);
        show(mItemGoGroupBuy, false);
        show(mTvCS, !mIsSeller);

        // Every child is checked, including ones this method never sets, so the bar stays up if
        // any of them is visible.
        boolean any = false;
        for (int i = 0; i < mOrderBottomLayout.getChildCount(); i++) {
            any |= mOrderBottomLayout.getChildAt(i).getVisibility() == View.VISIBLE;
        }
        mOrderBottomLayout.setVisibility(any ? View.VISIBLE : View.GONE);
    }

    private static void show(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private static boolean isEmpty(String text) {
        // Null and "" count as empty; a string of only spaces does not.
        return text == null || text.isEmpty();
    }

    /**
     * Posts the change to the server, then shows the success text and reloads the order.
     */
    private void change(String url, Map<String, String> fields, String successText) {
        // Writes into the caller's map, overwriting any orderCode key; callers here always pass a
        // fresh map.
        fields.put("orderCode", mOrderCode);
        APIManager.startRequest(mService.update(url, fields), new BaseRequestListener<Object>(this) {
            @Override
            public void onSuccess(Object result) {
                // The reload after the toast repaints the status, refund and buttons from the
                // server.
                ToastUtil.success(successText);
                loadOrder();
            }
        });
    }

    private void confirm(String content, String url, String successText) {
        WJDialog dialog = new WJDialog(this);
        // The dialog is shown before its content is set; confirming dismisses it and posts with
        // only the order code as a field.
        dialog.show();
        dialog.setContentText(content);
        dialog.setOnConfirmListener(v -> {
            dialog.dismiss();
            change(url, new HashMap<>(), successText);
        });
    }

    /**
     * A dialog of one input per hint; confirming sends them under the given keys.
     */
    private void inputDialog(String title, String[] keys, String[] hints, String url, String successText) {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        // One input per hint, while the submit loop walks keys, so keys must not be longer than
        // hints or indexing throws.
        EditText[] inputs = new EditText[hints.length];
        for (int i = 0; i < hints.length; i++) {
            inputs[i] = new EditText(this);
            inputs[i].setHint(hints[i]);
            layout.addView(inputs[i], new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setView(layout)
                .setNegativeButton("取消", null)
                .setPositiveButton("提交", (dialog, which) -> {
                    Map<String, String> fields = new HashMap<>();
                    for (int i = 0; i < keys.length; i++) {
                        // Values are trimmed. The first empty one shows its own hint as an error
                        // and returns with nothing sent; the dialog still closes, as AlertDialog
                        // buttons do, so the user has to open it again.
                        String value = inputs[i].getText().toString().trim();
                        if (value.isEmpty()) {
                            ToastUtil.error(hints[i]);
                            return;
                        }
                        fields.put(keys[i], value);
                    }
                    change(url, fields, successText);
                })
                .show();
    }

    /**
     * 提醒发货
     */
    public void onViewClicked() {
        // Posts straight away, without a confirm dialog.
        change("order/remindShip", new HashMap<>(), "已提醒卖家发货");
    }

    /**
     * 撤销退款、撤销退货
     */
    public void onViewClicked(View view) {
        // Both cancel buttons use the same URL; only the prompt text depends on which view was
        // tapped.
        confirm(view.getId() == R.id.itemCancelRefundGoods ? "确定撤销退货申请吗？" : "确定撤销退款申请吗？", "order/cancelRefund", "已撤销申请");
    }

    public void onMTvAgressRefundGoodsClicked() {
        // The return and the money refund are agreed through the same URL; only the prompt and the
        // success text differ.
        confirm("同意退货后，买家将寄回商品，确定同意吗？", "order/agreeRefund", "已同意退货");
    }

    public void onMTvAgressRefundMoneyClicked() {
        confirm("确定同意退款吗？", "order/agreeRefund", "已退款");
    }

    public void onMTvReceiveRefundGoddsClicked() {
        // A separate URL for the seller's receive step of a return.
        confirm("确认已收到退回的商品并退款吗？", "order/receiveRefundGoods", "已退款");
    }

    /**
     * The group-buy buttons stay hidden: group orders are not placed in this build.
     */
    public void itemGoGroupBuy() {
    }

    public void viewExpress() {
        // Copies the tracking code to the clipboard instead of opening anything; does nothing
        // before the order has loaded or when it has no code.
        String code = mOrder == null ? null : mOrder.orderMain.expressCode;
        if (isEmpty(code)) {
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("express", code));
        ToastUtil.success(String.format("%s单号 %s 已复制", mOrder.orderMain.expressName, code));
    }

    public void onGoCS() {
        CSUtils.start(this);
    }

    public void addRefundGoodExpress() {
        // Two inputs; their values go to the server as expressName and expressCode.
        inputDialog("填写退货快递", new String[]{"expressName", "expressCode"}, new String[]{"请填写快递公司", "请填写快递单号"},
                "order/addRefundExpress", "提交成功");
    }

    public void cancelOrder() {
        confirm("确定取消该订单吗？", "order/cancel", "订单已取消");
    }

    public void payOrder() {
        // Pays the still-owed waitPayMoney, converted from cents to yuan, under this order code;
        // the outcome comes back as a PayMsg handled by getStatus.
        AliPayUtils.pay(this, ConvertUtil.cent2yuanNoZero(mOrder.orderMain.waitPayMoney), mOrderCode);
    }

    public void applyRefundMoney() {
        inputDialog("申请退款", new String[]{"reason"}, new String[]{"请填写退款原因"}, "order/applyRefundMoney", "已提交退款申请");
    }

    public void applyRefundGoods() {
        inputDialog("申请退货", new String[]{"reason"}, new String[]{"请填写退货原因"}, "order/applyRefundGoods", "已提交退货申请");
    }

    public void finishOrder() {
        confirm("确认已收到商品吗？", "order/finish", "已确认收货");
    }

    /**
     * 支付结果：打开结果页查询这一单。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getStatus(PayMsg payMsg) {
        // Only actions 1 to 6 inclusive open the result page; any other value is ignored.
        if (payMsg.getAction() >= 1 && payMsg.getAction() <= 6) {
            WebPayUtil.goPayResultActivity(this, mOrderCode);
        }
    }
}
