/*
 * Shows one refund, found by the "id" extra, and opens its order when the order code is tapped.
 * The refund is fetched again in each onStart, so returning from the order page repaints it.
 */
package com.valvitor.mmbs.module.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.basic.BaseActivity;
import com.valvitor.mmbs.shared.basic.BaseRequestListener;
import com.valvitor.mmbs.shared.bean.Refund;
import com.valvitor.mmbs.shared.manager.APIManager;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.service.contract.IOrderService;
import com.valvitor.mmbs.shared.util.ConvertUtil;

/**
 * 退款详情 {id}；点订单号看订单。
 */
public class RefundDetailActivity extends BaseActivity {
    private Refund mRefund;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_detail);
        showHeader();
        setTitle("退款详情");
        setLeftBlack();
        // Set up before any data exists; a tap does nothing until a refund has loaded, then opens
        // the order in the buyer view.
        findViewById(R.id.orderCodeTv).setOnClickListener(v -> {
            if (mRefund != null) {
                Intent intent = new Intent(this, OrderDetailActivity.class);
                intent.putExtra("orderCode", mRefund.orderCode);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        IOrderService service = ServiceManager.getInstance().createService(IOrderService.class);
        // Runs on every onStart rather than once in onCreate, so each return to the screen fetches
        // the refund again.
        APIManager.startRequest(service.getRefundDetail(getIntent().getStringExtra("id")), new BaseRequestListener<Refund>(this) {
            @Override
            public void onSuccess(Refund refund) {
                mRefund = refund;
                boolean goods = refund.refundType == 2;
                setText(R.id.statusTv, refund.refundStatusStr);
                setText(R.id.orderCodeTv, refund.orderCode);
                // refundType 2 is a return with refund; any other type is shown as money only.
                setText(R.id.typeTv, goods ? "退货退款" : "仅退款");
                setText(R.id.refundReasonValueTv, refund.refundReason);
                setText(R.id.refundApplyMoneyValueTv, ConvertUtil.centToCurrency(RefundDetailActivity.this, refund.applyRefundMoney));
                setText(R.id.refundMoneyValueTv, ConvertUtil.centToCurrency(RefundDetailActivity.this, refund.refundMoney));
                // The refund amount row appears only at refundStatus 3.
                findViewById(R.id.refundMoneyLayout).setVisibility(refund.refundStatus == 3 ? View.VISIBLE : View.GONE);
                // Keyed on the code being null only: an empty code still shows the row. The text
                // joins name and code with a space.
                setText(R.id.refundExpressCodeValueTv, refund.refundExpressCode == null ? "" : refund.refundExpressName + " " + refund.refundExpressCode);
                findViewById(R.id.refundExpressCodeLayout).setVisibility(refund.refundExpressCode == null ? View.GONE : View.VISIBLE);
                setText(R.id.createDateTv, refund.createDate);
            }
        });
    }

    /**
     * The id must belong to a TextView in this layout, or the cast throws.
     */
    private void setText(int id, CharSequence text) {
        ((TextView) findViewById(id)).setText(text);
    }
}
