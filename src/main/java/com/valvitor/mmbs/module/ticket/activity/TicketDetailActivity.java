/*
 * Shows the detail of one subsidy balance entry in a single set of bound views that every filler
 * method writes into. When the launching intent carries a serialized Ticket under "data",
 * setBaseView fills the views straight from it, using the int extra "type". Otherwise the
 * "ticketLogId" extra is sent to the balance service, and getPayDetail's callback fills the views
 * either as a payment or return with its order lines (initPayDetailView) or as a refund. The deal
 * and transfer loaders follow the same request-then-fill pattern for withdrawals and transfers.
 */
package com.valvitor.mmbs.module.ticket.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.basic.BaseActivity;
import com.valvitor.mmbs.shared.basic.BaseRequestListener;
import com.valvitor.mmbs.shared.bean.DealDetail;
import com.valvitor.mmbs.shared.bean.OrderProduct;
import com.valvitor.mmbs.shared.bean.PayDetail;
import com.valvitor.mmbs.shared.bean.Ticket;
import com.valvitor.mmbs.shared.bean.Transfer;
import com.valvitor.mmbs.shared.manager.APIManager;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.service.contract.IBalanceService;
import com.valvitor.mmbs.shared.util.ConvertUtil;

public class TicketDetailActivity extends BaseActivity {
    /**
     * Balance API proxy, created in onCreate before any request method uses it.
     */
    private IBalanceService mBalanceService;
    @BindView(R.id.titleTv)
    protected TextView mTitleTv;
    @BindView(R.id.moneyTv)
    protected TextView mMoneyTv;
    @BindView(R.id.timeTitleTv)
    protected TextView mTimeTitleTv;
    @BindView(R.id.timeTv)
    protected TextView mTimeTv;
    @BindView(R.id.typeTitleTv)
    protected TextView mTypeTitleTv;
    @BindView(R.id.typeTv)
    protected TextView mTypeTv;
    @BindView(R.id.transferTitleTv)
    protected TextView mTransferTitleTv;
    @BindView(R.id.transferTv)
    protected TextView mTransferTv;
    @BindView(R.id.remarkTitleTv)
    protected TextView mRemarkTitleTv;
    @BindView(R.id.remarkTv)
    protected TextView mRemarkTv;
    @BindView(R.id.transferLayout)
    protected LinearLayout mTransferLayout;
    @BindView(R.id.remarkLayout)
    protected LinearLayout mRemarkLayout;
    @BindView(R.id.orderDetailLayout)
    protected LinearLayout mOrderDetailLayout;

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_balance_detail_layout);
        mBalanceService = ServiceManager.getInstance().createService(IBalanceService.class);
        // Binding runs after setContentView, so the views exist, and before initView or any filler
        // touches the bound fields.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        initView();
        // A missing "type" extra reads as 0, which matches none of the special type cases in this
        // class.
        int type = intent.getIntExtra("type", 0);
        Ticket ticketModel = (Ticket) intent.getSerializableExtra("data");
        // A passed Ticket needs no network call; only when it is absent is the log id fetched.
        if (ticketModel != null) {
            setBaseView(ticketModel, type);
        } else {
            // The transfer row's visibility is set before the request returns; initPayDetailView
            // later forces it visible anyway.
            String id = intent.getStringExtra("ticketLogId");
            // 14 and 15 are the transfer in / out types
            mTransferLayout.setVisibility((type == 15
                    || type == 14) ? View.VISIBLE : View.GONE);
            getPayDetail(id);
        }
    }

    /**
     * Sets up the header with a back icon whose click simply finishes this activity.
     */
    private void initView() {
        showHeader();
        setTitle("补贴详情");
        getHeaderLayout().setLeftDrawable(R.mipmap.icon_back_black);
        getHeaderLayout().setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Fills the views from an already loaded Ticket; the amount is converted for display with
     * ConvertUtil.cent2yuan.
     */
    private void setBaseView(Ticket data, int type) {
        mTitleTv.setText(data.statusStr);
        long price = data.ticket;
        mMoneyTv.setText(String.format(ConvertUtil.cent2yuan(price)));
        // Negative amounts keep the text set just above and take the coupon colour; zero or
        // positive amounts overwrite it with a leading "+" in red, so a price of 0 shows with a
        // plus sign.
        if (price < 0) {
            mMoneyTv.setTextColor(getResources().getColor(R.color.color_coupon));
        } else {
            mMoneyTv.setText("+" + String.format(ConvertUtil.cent2yuan(price)));
            mMoneyTv.setTextColor(getResources().getColor(R.color.red));
        }
        mTypeTv.setText(data.typeStr);
        mTimeTv.setText(data.createDate);
        // The time label is reset to the generic wording first, so types 14 and 15 can override it
        // below.
        mTimeTitleTv.setText("时间");
        mRemarkTv.setText(data.remark);

        if (type == 14) {
            mTimeTitleTv.setText("转入时间");
            mTransferTitleTv.setText("对方账户");
        }
        if (type == 15) {
            mTimeTitleTv.setText("转出时间");
            mTransferTitleTv.setText("对方账户");
        }
        // The || operators bind tighter than ?:, so the row is hidden when the type is 16, 17 or
        // 20 or the remark is empty, and shown otherwise; e.g. type 14 with remark "x" is visible.
        mRemarkLayout.setVisibility(type == 16
                || type == 17
                || type == 20
                || TextUtils.isEmpty(data.remark) ? View.GONE : View.VISIBLE);
    }

    /**
     * Loads the log by id; type 2, 3 or 4 is shown as a subsidy payment or return with its order,
     * and any other type as a refund of data.payMoney.
     */
    private void getPayDetail(String id) {
        APIManager.startRequest(mBalanceService.getLogDetail(id), new BaseRequestListener<PayDetail>(this) {
            @SuppressLint("DefaultLocale")
            @Override
            public void onSuccess(PayDetail data) {
                if (data.type == 3 || data.type == 2 || data.type == 4) {
                    initPayDetailView(data);
                } else {
                    // Refund view: the amount always gets a leading "+" and red, whatever the sign
                    // of payMoney.
                    mTitleTv.setText("退款成功");
                    mMoneyTv.setText("+" + String.format(ConvertUtil.cent2yuan(data.payMoney)));

                    mMoneyTv.setTextColor(getResources().getColor(R.color.red));
                    mTimeTitleTv.setText("退款时间");
                    mTypeTv.setText("零钱支付退款");
                    mTimeTv.setText(data.createDate);
                    mTransferTv.setText("零钱账户");
                }
            }
        });
    }

    /**
     * Type 3 is shown as a payment, with payment wording and the coupon colour; the other types
     * that reach here, 2 and 4, are shown as a return, with return wording and red.
     */
    @SuppressLint("DefaultLocale")
    private void initPayDetailView(PayDetail data) {
        mTitleTv.setText(data.type == 3 ? "支付成功" : "退回成功");
        // The "+" is added only for a strictly positive ticket; zero gets no sign here, unlike in
        // setBaseView.
        mMoneyTv.setText(String.format("%s%s", data.ticket > 0 ? "+" : "", ConvertUtil.cent2yuan(data.ticket)));
        mMoneyTv.setTextColor(getResources().getColor(data.type == 3 ? R.color.color_coupon : R.color.red));
        mTimeTitleTv.setText(data.type == 3 ? "支付时间" : "退回时间");
        mTimeTv.setText(data.createDate);
        mTypeTv.setText("补贴使用");
        mRemarkLayout.setVisibility(View.GONE);
        mTransferLayout.setVisibility(View.VISIBLE);
        mTransferTv.setText("补贴账户");
        mOrderDetailLayout.setVisibility(View.VISIBLE);
        LinearLayout orderItemLayout = mOrderDetailLayout.findViewById(R.id.orderItemLayout);
        TextView orderCodeTv = mOrderDetailLayout.findViewById(R.id.orderCodeTv);
        TextView orderTimeTv = mOrderDetailLayout.findViewById(R.id.orderTimeTv);
        orderCodeTv.setText(data.order.orderMain.orderCode);
        orderTimeTv.setText(data.order.orderMain.createDate);
        // Clearing first keeps a repeated call from stacking a second copy of the product rows.
        orderItemLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);
        for (int i = 0; i < data.order.products.size(); i++) {
            OrderProduct orderItem = data.order.products.get(i);
            // Inflated with attachToRoot false, so the row takes its layout params from
            // orderItemLayout but is added explicitly at the end of the loop.
            LinearLayout itemLayout = (LinearLayout) inflater.inflate(R.layout.cmp_order_item, orderItemLayout, false);
            TextView itemProductNameTv = itemLayout.findViewById(R.id.itemProductNameTv);
            TextView itemNumTv = itemLayout.findViewById(R.id.itemNumTv);
            TextView itemMoneyTv = itemLayout.findViewById(R.id.itemMoneyTv);

            itemProductNameTv.setText(orderItem.skuTitle);
            itemNumTv.setText(orderItem.getAmountString());
            itemMoneyTv.setText(String.format("单价:%s", ConvertUtil.centToCurrency(this, orderItem.price)));
            if (orderItem.presents != null) {
                if (orderItem.presents.size() > 0) {
                    LinearLayout presents = itemLayout.findViewById(R.id.presents);
                    TextView tvPresents = itemLayout.findViewById(R.id.tvPresents);
                    presents.setVisibility(View.VISIBLE);
                    String info = "";
                    // Gift titles are joined with each one followed by a space, so gifts A and B
                    // read "A B ".
                    for (OrderProduct p : orderItem.presents) {
                        info = info.concat(p.skuTitle + " ");
                    }
                    tvPresents.setText(info);
                    // The bottom view is revealed only on the last product row, and because this
                    // check sits inside the gifts branch, only when that last product has gifts.
                    if (i == data.order.products.size() - 1) {
                        itemLayout.findViewById(R.id.bottom).setVisibility(View.VISIBLE);
                    }
                }
            }
            orderItemLayout.addView(itemLayout);
        }
    }

    /**
     * Loads a withdrawal record; the remark row is hidden in both sign branches.
     */
    private void getDealDetail(String id) {
        APIManager.startRequest(mBalanceService.getDealDetail(id), new BaseRequestListener<DealDetail>(this) {
            @SuppressLint("DefaultLocale")
            @Override
            public void onSuccess(DealDetail data) {
                mTitleTv.setText(data.dealStatusStr);
                if (data.applyMoney < 0) {
                    mMoneyTv.setText(String.format(ConvertUtil.cent2yuan(data.applyMoney)));
                    mMoneyTv.setTextColor(getResources().getColor(R.color.color_coupon));
                    mRemarkLayout.setVisibility(View.GONE);
                } else {
                    mMoneyTv.setText("+" + String.format(ConvertUtil.cent2yuan(data.applyMoney)));
                    mMoneyTv.setTextColor(getResources().getColor(R.color.red));
                    mRemarkLayout.setVisibility(View.GONE);
                }
                mTimeTitleTv.setText("提现时间");
                mTimeTv.setText(data.applyDate);
                // Account type 3 gets WeChat wording and the nickname; every other type falls to
                // bank wording and bankName.
                if (data.account.accountType == 3) {
                    mTypeTv.setText("提现到微信");
                    mTransferTitleTv.setText("微信昵称");
                    mTransferTv.setText(data.account.wechatUser);
                } else {
                    mTypeTv.setText("提现到银行");
                    mTransferTitleTv.setText("银行");
                    mTransferTv.setText(data.account.bankName);
                }
            }
        });
    }

    private void getTransferDetail(String id) {
        APIManager.startRequest(mBalanceService.getTransferDetail(id), new BaseRequestListener<Transfer>(this) {
            @SuppressLint("DefaultLocale")
            @Override
            public void onSuccess(Transfer data) {
                mTitleTv.setText(data.statusStr);
                // A negative amount is an outgoing transfer, so the other party is the receiving
                // side (inNickName, inPhone), printed as nickname(phone); a zero or positive
                // amount shows the sending side instead.
                if (data.transferMoney < 0) {
                    mMoneyTv.setText(String.format(ConvertUtil.cent2yuan(data.transferMoney)));
                    mMoneyTv.setTextColor(getResources().getColor(R.color.color_coupon));
                    mTimeTitleTv.setText("转出时间");
                    mTransferTv.setText(String.format("%s(%s)", data.inNickName, data.inPhone));
                } else {
                    mMoneyTv.setText("+" + String.format(ConvertUtil.cent2yuan(data.transferMoney)));
                    mMoneyTv.setTextColor(getResources().getColor(R.color.red));
                    mTimeTitleTv.setText("转入时间");
                    mTransferTv.setText(String.format("%s(%s)", data.outNickName, data.outPhone));
                }
                mTimeTv.setText(data.createDate);
                mTypeTv.setText("转账");
                mTransferTitleTv.setText("对方账户");
                mRemarkTv.setText(data.transferMemo);
            }
        });
    }
}
