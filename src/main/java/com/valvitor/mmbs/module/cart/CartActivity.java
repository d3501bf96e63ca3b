/*
 * The cart screen keeps its selection as a set of skuIds shared with CartAdapter, so ticks, the
 * total and checkout all read the same state. A load flattens the server's per-store groups into
 * one list and drops selected skuIds that are no longer present. Quantity changes and deletes go
 * to the server first, update the screen only on success, and then call CartManager.getAmount.
 * Checkout passes the ticked skuIds, in list order, to PayActivity. A createOrderSuccess event
 * from EventBus reloads the cart.
 */
package com.valvitor.mmbs.module.cart;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.common.base.Joiner;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.pay.PayActivity;
import com.valvitor.mmbs.shared.basic.BaseListActivity;
import com.valvitor.mmbs.shared.basic.BaseRequestListener;
import com.valvitor.mmbs.shared.bean.CartItem;
import com.valvitor.mmbs.shared.bean.CartStore;
import com.valvitor.mmbs.shared.bean.event.EventMessage;
import com.valvitor.mmbs.shared.component.dialog.WJDialog;
import com.valvitor.mmbs.shared.constant.Event;
import com.valvitor.mmbs.shared.manager.APIManager;
import com.valvitor.mmbs.shared.manager.CartManager;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.service.contract.ICartService;
import com.valvitor.mmbs.shared.util.MoneyUtil;
import com.valvitor.mmbs.shared.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 购物车：勾选商品、改数量、删除，结算到 PayActivity（from "cart"，skuIds）。
 */
public class CartActivity extends BaseListActivity {
    /**
     * This same set instance goes to the adapter, so a change here shows on the next redraw;
     * keying by skuId lets a tick survive a reload.
     */
    private final Set<String> mSelected = new HashSet<>();
    private final CartAdapter mAdapter = new CartAdapter(mSelected);
    private ICartService mCartService;
    private TextView mTvSelectAll;
    private TextView mTvTotal;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Created before super.onCreate, so the service already exists if the base setup asks for
        // data.
        mCartService = ServiceManager.getInstance().createService(ICartService.class);
        super.onCreate(savedInstanceState);
        mTvSelectAll = findViewById(R.id.tvSelectAll);
        mTvTotal = findViewById(R.id.tvTotal);
        mTvSelectAll.setOnClickListener(v -> selectAll());
        findViewById(R.id.tvDelete).setOnClickListener(v -> deleteSelected());
        findViewById(R.id.tvCheckout).setOnClickListener(v -> checkout());
        EventBus.getDefault().register(this);
        // Called once here so the total and the select-all state are drawn before the first load
        // answers.
        updateTotal();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getContentLayoutRes() {
        return R.layout.activity_cart;
    }

    @Override
    public String getTitleStr() {
        return "购物车";
    }

    @Override
    public boolean isLoadMore() {
        return false;
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void getData(boolean isRefresh) {
        APIManager.startRequest(mCartService.getList(), new BaseRequestListener<List<CartStore>>(mRefreshLayout) {
            @Override
            public void onSuccess(List<CartStore> result) {
                // Products are added store by store into one flat list; the grouping by store is
                // not kept.
                List<CartItem> items = new ArrayList<>();
                Set<String> skuIds = new HashSet<>();
                for (CartStore store : result) {
                    for (CartItem item : store.products) {
                        items.add(item);
                        skuIds.add(item.skuId);
                    }
                }
                // Lines no longer in the cart drop out of the selection.
                mSelected.retainAll(skuIds);
                mAdapter.setNewData(items);
                updateTotal();
            }
        });
    }

    @Override
    public void onListItemClick(BaseQuickAdapter adapter, View view, int position) {
        CartItem item = mAdapter.getItem(position);
        switch (view.getId()) {
            case R.id.ivSelect:
                // remove returns false when the skuId was not ticked, so this one call toggles the
                // line.
                if (!mSelected.remove(item.skuId)) {
                    mSelected.add(item.skuId);
                }
                mAdapter.notifyDataSetChanged();
                updateTotal();
                break;
            case R.id.tvMinus:
                // The minus button never takes a quantity below 1.
                if (item.amount <= 1) {
                    ToastUtil.error("数量不能少于1件");
                    return;
                }
                changeAmount(item, item.amount - 1);
                break;
            case R.id.tvPlus:
                // No upper limit is checked here; the server's answer decides whether the increase
                // is accepted.
                changeAmount(item, item.amount + 1);
                break;
            default:
                break;
        }
    }

    private void changeAmount(CartItem item, int amount) {
        APIManager.startRequest(mCartService.updateAmount(item.skuId, amount), new BaseRequestListener<Object>() {
            @Override
            public void onSuccess(Object result) {
                // The new quantity is written only after the server accepts it, so a failed
                // request leaves the shown amount as it was.
                item.amount = amount;
                mAdapter.notifyDataSetChanged();
                updateTotal();
                CartManager.getAmount();
            }
        });
    }

    private void selectAll() {
        // Everything counts as ticked only when the list is non-empty and the set is as large as
        // the list. In that case a tap clears the selection; otherwise every line is ticked. For
        // example, 2 of 3 ticked becomes 3 of 3, and 3 of 3 becomes none.
        boolean all = !mAdapter.getData().isEmpty() && mSelected.size() == mAdapter.getData().size();
        mSelected.clear();
        if (!all) {
            for (CartItem item : mAdapter.getData()) {
                mSelected.add(item.skuId);
            }
        }
        mAdapter.notifyDataSetChanged();
        updateTotal();
    }

    private void updateTotal() {
        long total = 0L;
        for (CartItem item : mAdapter.getData()) {
            if (mSelected.contains(item.skuId)) {
                // Summed in the units of retailPrice before formatting: ticked lines at 1250 × 2
                // and 300 × 1 give 2800.
                total += item.retailPrice * item.amount;
            }
        }
        // Uses the same all-ticked rule as selectAll, so the button's state matches what a tap on
        // it will do.
        mTvSelectAll.setSelected(!mAdapter.getData().isEmpty() && mSelected.size() == mAdapter.getData().size());
        mTvTotal.setText(String.format("合计：%s", MoneyUtil.centToYuan¥StrNoZero(total)));
    }

    private ArrayList<String> selectedSkuIds() {
        // Walks the list rather than the set, so ids come in display order and only for lines
        // still shown.
        ArrayList<String> skuIds = new ArrayList<>();
        for (CartItem item : mAdapter.getData()) {
            if (mSelected.contains(item.skuId)) {
                skuIds.add(item.skuId);
            }
        }
        return skuIds;
    }

    private void deleteSelected() {
        ArrayList<String> skuIds = selectedSkuIds();
        if (skuIds.isEmpty()) {
            ToastUtil.error("请选择要删除的产品");
            return;
        }
        WJDialog dialog = new WJDialog(this);
        dialog.show();
        dialog.setContentText(String.format("确定要删除这%d种产品吗？", skuIds.size()));
        dialog.setOnConfirmListener(v -> {
            dialog.dismiss();
            // The skuIds are sent as one comma-joined string, such as "a1,b2"; on success the list
            // is reloaded from the server rather than edited in place.
            APIManager.startRequest(mCartService.delete(Joiner.on(",").join(skuIds)), new BaseRequestListener<Object>(this) {
                @Override
                public void onSuccess(Object result) {
                    ToastUtil.success("删除成功");
                    CartManager.getAmount();
                    getData(true);
                }
            });
        });
    }

    private void checkout() {
        ArrayList<String> skuIds = selectedSkuIds();
        if (skuIds.isEmpty()) {
            ToastUtil.error("请选择产品");
            return;
        }
        Intent intent = new Intent(this, PayActivity.class);
        intent.putExtra("from", "cart");
        intent.putStringArrayListExtra("skuIds", skuIds);
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage message) {
        // An order takes its lines out of the cart on the server.
        if (message.getEvent() == Event.createOrderSuccess) {
            getData(true);
        }
    }
}
