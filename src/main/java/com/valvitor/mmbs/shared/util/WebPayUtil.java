package com.valvitor.mmbs.shared.util;

import android.app.Activity;
import android.content.Intent;

import com.valvitor.mmbs.module.pay.PayMsg;
import com.valvitor.mmbs.module.pay.PayResultActivity;
import com.valvitor.mmbs.shared.basic.BaseRequestListener;
import com.valvitor.mmbs.shared.bean.Order;
import com.valvitor.mmbs.shared.bean.OrderResponse;
import com.valvitor.mmbs.shared.manager.APIManager;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.service.contract.IOrderService;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Payment from the balance, through the server, and web payment, a stand-in that pays nothing.
 */
public class WebPayUtil {
    /**
     * One of the result actions (1-6) the pay page answers by opening the result page.
     */
    private static final int ACTION_NOT_PAID = 2;

    /**
     * Asks the server to pay the order from the balance, then shows the result page, which reads
     * the order's status from the server.
     */
    public static void payBalance(final Activity activity, Order order) {
        final String orderCode = order.orderMain.orderCode;
        Map<String, Object> params = new HashMap<>();
        params.put("orderCode", orderCode);
        IOrderService service = ServiceManager.getInstance().createService(IOrderService.class);
        APIManager.startRequest(service.create("order/payByBalance", APIManager.buildJsonBody(params)),
                new BaseRequestListener<OrderResponse>(activity) {
                    @Override
                    public void onSuccess(OrderResponse result) {
                        goPayResultActivity(activity, orderCode);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        goPayResultActivity(activity, orderCode);
                    }
                });
    }

    /**
     * Stand-in for the payment web page: nothing is paid, and the pay page is told to show the
     * result.
     */
    public static void payByWeb(Activity activity, Order order, int payType) {
        EventBus.getDefault().post(new PayMsg(ACTION_NOT_PAID));
    }

    public static void goPayResultActivity(Activity activity, String orderCode) {
        Intent intent = new Intent(activity, PayResultActivity.class);
        intent.putExtra("orderCode", orderCode);
        activity.startActivity(intent);
    }
}
