/*
 * Shows an order's items still awaiting pick-up and lets a shop admin confirm them as picked up or
 * mark them short. onCreate reads the order code from the intent, sets up the list, then requests
 * the order. When the order arrives, setData flattens products and their presents into the
 * adapter. allSelect toggles every row, and pickUp collects the selected rows into a
 * PickUpOrderBody. After the user confirms in a dialog, pickUpOrder sends that body, posts an
 * event and closes the screen.
 */
package com.valvitor.mmbs.module.shop.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.shop.adapter.ShopProductSendAdapter;
import com.valvitor.mmbs.shared.basic.BaseActivity;
import com.valvitor.mmbs.shared.basic.BaseRequestListener;
import com.valvitor.mmbs.shared.bean.Order;
import com.valvitor.mmbs.shared.bean.OrderProduct;
import com.valvitor.mmbs.shared.bean.PickUpOrder;
import com.valvitor.mmbs.shared.bean.body.PickUpOrderBody;
import com.valvitor.mmbs.shared.bean.event.EventMessage;
import com.valvitor.mmbs.shared.component.dialog.WJDialog;
import com.valvitor.mmbs.shared.constant.Event;
import com.valvitor.mmbs.shared.manager.APIManager;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.service.contract.IOrderService;
import com.valvitor.mmbs.shared.service.contract.IShopService;
import com.valvitor.mmbs.shared.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ShopAdminOrderSendActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tvAllSelect)
    TextView mAllSelect;
    @BindView(R.id.tvOrderCode)
    TextView mTvOrderCode;
    @BindView(R.id.tvOrderCreatDate)
    TextView mTvOrderCreatDate;
    @BindView(R.id.tvOrderPayDate)
    TextView mTvOrderPayDate;
    @BindView(R.id.tvPickUpOrderShortage)
    TextView mTvPickUpOrderShortage;


    private ShopProductSendAdapter mAdapter = new ShopProductSendAdapter();
    private IOrderService mOrderService;
    private IShopService mShopService;
    private String mOrderCode;
    private Order mOrder;

    /**
     * The services are created here, before onCreate, so they exist when initData issues its
     * request.
     */
    public ShopAdminOrderSendActivity() {
        mOrderService = ServiceManager.getInstance().createService(IOrderService.class);
        mShopService = ServiceManager.getInstance().createService(IShopService.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_admin_order_send);
        // Binding must come before initView and setData, which use the bound views. initData runs
        // last because its response fills the adapter and views set up before it.
        ButterKnife.bind(this);
        initIntent();
        initView();
        initData();
    }

    private void initIntent() {
        // A missing extra leaves the code null; the code is used both to fetch the order and in
        // the pick-up body.
        mOrderCode = getIntent().getStringExtra("orderCode");
    }

    private void initData() {
        APIManager.startRequest(mOrderService.getOrderByCode(mOrderCode), new BaseRequestListener<Order>(this) {
            @Override
            public void onSuccess(Order order) {
                mOrder = order;
                setData();
            }
        });
    }

    private void initView() {
        setTitle("核销订单");
        setLeftBlack();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Builds the adapter rows. Each product with waitPickUpQuantity above zero is added, directly
     * followed by its presents flagged isZengPin. A product at zero is dropped together with its
     * presents. For A (2 waiting, present P) and B (0 waiting), the rows are A, P.
     */
    private void setData() {
        List<OrderProduct> data = new ArrayList<>();
        for (OrderProduct product : mOrder.products) {
            if (product.waitPickUpQuantity > 0) {
                data.add(product);
                if (product.presents != null && product.presents.size() > 0) {
                    for (OrderProduct present : product.presents) {
                        present.isZengPin = true;
                        data.add(present);
                    }

                }

            }
        }

        // With nothing left to pick up, the screen shows an error toast and closes instead of
        // showing an empty list.
        if (data.size() == 0) {
            ToastUtil.error("该订单已完成核销");
            finish();
            return;
        } else {
            mAdapter.setNewData(data);
            // The shortage button shows only while orderMain.pickUpShipStatus is 0.
            mTvPickUpOrderShortage.setVisibility(mOrder.orderMain.pickUpShipStatus == 0 ? View.VISIBLE : View.GONE);
            mTvOrderCode.setText(mOrder.orderMain.orderCode);
            mTvOrderCreatDate.setText(mOrder.orderMain.createDate);
            mTvOrderPayDate.setText(mOrder.orderMain.payDate);
        }
    }

    @OnClick(R.id.tvAllSelect)
    protected void allSelect() {
        // The new state is applied to every row, presents included, and notifyDataSetChanged
        // redraws all rows to match.
        mAllSelect.setSelected(!mAllSelect.isSelected());
        for (OrderProduct product : mAdapter.getData()) {
            product.setSelect(mAllSelect.isSelected());
        }
        mAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.tvPickUpOrderShortage, R.id.tvPickUpOrderSend})
    protected void pickUp(View view ) {
        // Both buttons route here, and the clicked view's id decides the mode. Send reports each
        // selected row's quantitySend, while shortage reports its quantity.
        boolean isSend = view.getId() == R.id.tvPickUpOrderSend;
        ArrayList list = new ArrayList();
        List<OrderProduct> data = mAdapter.getData();
        for (OrderProduct product : data) {
            if (product.isSelect()) {
                PickUpOrder order = new PickUpOrder();
                order.order1Id = product.order1Id;
                order.pickUpQuantity = isSend ? product.quantitySend : product.quantity;
                list.add(order);
            }
        }

        WJDialog dialog = new WJDialog(this);
        dialog.show();
        // The prompt depends on mode and coverage. Send with every row selected gets the full
        // pick-up text, send with fewer rows (say 2 of 3) gets the partial-shortage text, and
        // shortage always gets the all-short text. Nothing is sent until the user confirms.
        dialog.setContentText(isSend ? (list.size() == data.size() ? "请确认所有产品已提货" : "请确认是否部分产品缺货") : "请确认是否所有产品缺货");
        dialog.setOnConfirmListener( view1 -> {
            // Type 1 goes with a pick-up and 2 with a shortage.
            PickUpOrderBody body = new PickUpOrderBody(list, isSend ? 1 : 2, mOrderCode);
            pickUpOrder(body, isSend);
        });
    }

    private void pickUpOrder(PickUpOrderBody body, boolean isSend) {
        // Only on success does the screen show a toast, post pickUpOrderSuccess on the default
        // EventBus for other subscribers, and finish.
        APIManager.startRequest(mShopService.pickUpOrder(body), new BaseRequestListener<Object>(this) {
            @Override
            public void onSuccess(Object o) {
                ToastUtil.success(isSend ? "核销成功" : "标记缺货成功");
                EventBus.getDefault().post(new EventMessage(Event.pickUpOrderSuccess));
                finish();
            }
        });
    }

}
