/*
 * Lets the user comment on one product of an order. onCreate reads orderCode and orderId from the
 * intent, then loadProduct fetches the order by code and labels the screen with the product whose
 * order1Id matches. submit checks the text, builds the form fields and posts them; on success it
 * posts Event.commentFinish on EventBus and closes. Subclasses switch to follow-up mode through
 * getTitleStr and isAddComment, which set the title, whether the rating shows and is sent, and
 * which endpoint is used.
 */
package com.valvitor.mmbs.module.product;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.basic.BaseActivity;
import com.valvitor.mmbs.shared.basic.BaseRequestListener;
import com.valvitor.mmbs.shared.bean.Order;
import com.valvitor.mmbs.shared.bean.OrderProduct;
import com.valvitor.mmbs.shared.bean.event.EventMessage;
import com.valvitor.mmbs.shared.constant.Event;
import com.valvitor.mmbs.shared.manager.APIManager;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.service.contract.IOrderService;
import com.valvitor.mmbs.shared.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 评价订单里的一件商品 {orderCode, orderId (order1Id), skuId}：打分和写评价。
 */
public class OrderCommentActivity extends BaseActivity {
    protected IOrderService mService;
    protected String mOrderCode;
    protected String mOrder1Id;
    protected EditText mEtContent;
    protected RatingBar mRatingBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_comment);
        showHeader();
        setTitle(getTitleStr());
        setLeftBlack();
        mService = ServiceManager.getInstance().createService(IOrderService.class);
        mOrderCode = getIntent().getStringExtra("orderCode");
        mOrder1Id = getIntent().getStringExtra("orderId");
        mEtContent = findViewById(R.id.etContent);
        mRatingBar = findViewById(R.id.ratingBar);
        // Follow-up comments carry no score, so the rating is hidden in that mode.
        mRatingBar.setVisibility(isAddComment() ? View.GONE : View.VISIBLE);
        findViewById(R.id.tvSubmit).setOnClickListener(v -> submit());
        loadProduct();
    }

    protected String getTitleStr() {
        return "发表评价";
    }

    protected boolean isAddComment() {
        return false;
    }

    private void loadProduct() {
        APIManager.startRequest(mService.getOrderByCode(mOrderCode), new BaseRequestListener<Order>(this) {
            @Override
            public void onSuccess(Order order) {
                // If no product matches, the labels keep their layout text; if several match, the
                // last one wins.
                for (OrderProduct product : order.products) {
                    if (product.order1Id.equals(mOrder1Id)) {
                        ((TextView) findViewById(R.id.tvTitle)).setText(product.skuTitle);
                        ((TextView) findViewById(R.id.tvType)).setText(product.properties);
                    }
                }
            }
        });
    }

    private void submit() {
        // The text is trimmed, so input of only spaces counts as empty and is rejected.
        String content = mEtContent.getText().toString().trim();
        if (content.isEmpty()) {
            ToastUtil.error("请输入评价内容");
            return;
        }
        Map<String, String> fields = new HashMap<>();
        fields.put("orderCode", mOrderCode);
        fields.put("order1Id", mOrder1Id);
        fields.put("content", content);
        if (!isAddComment()) {
            // Stars 1-5 are kept as 10-50.
            fields.put("descScore", String.valueOf(Math.round(mRatingBar.getRating()) * 10));
        }
        APIManager.startRequest(mService.update(isAddComment() ? "order/addComment" : "order/saveComment", fields), new BaseRequestListener<Object>(this) {
            @Override
            public void onSuccess(Object result) {
                // Only a successful request posts the event and closes the screen; otherwise the
                // typed text stays in place.
                ToastUtil.success(isAddComment() ? "追加评价成功" : "评价成功");
                EventBus.getDefault().post(new EventMessage(Event.commentFinish));
                finish();
            }
        });
    }
}
