/*
 * Turns an order's products into display lines, each product followed by its presents, once in the
 * constructor; presents are flagged so their price cell reads 赠品. The setters switch how
 * quantities and pick-up state are shown and refresh every row. convert reads those flags to
 * choose between the ordered quantity, the picked-up quantity and a per-line pick-up summary.
 */
package com.valvitor.mmbs.module.order.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.bean.OrderProduct;
import com.valvitor.mmbs.shared.util.FrescoUtil;
import com.valvitor.mmbs.shared.util.MoneyUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * An order's lines, each product followed by its presents (赠品).
 */
public class OrderItemAdapter extends BaseQuickAdapter<OrderProduct, BaseViewHolder> {
    private boolean mDetailModel;
    private boolean mIsPickUpLog;
    private int mPickUpShipStatus;
    private String mMemberId;

    public OrderItemAdapter(Context context, List<OrderProduct> products) {
        // Lines are built before the base class gets the list, and the constructor is the only
        // place data is set.
        super(R.layout.item_order_product, lines(products));
        mContext = context;
    }

    /**
     * Example: products A (presents P1, P2) and B give A, P1, P2, B. A null list gives an empty
     * one.
     */
    private static List<OrderProduct> lines(List<OrderProduct> products) {
        List<OrderProduct> lines = new ArrayList<>();
        if (products != null) {
            for (OrderProduct product : products) {
                lines.add(product);
                if (product.presents != null) {
                    for (OrderProduct present : product.presents) {
                        // Marks the present object itself, so the flag stays set on the caller's
                        // objects as well.
                        present.isZengPin = true;
                        lines.add(present);
                    }
                }
            }
        }
        return lines;
    }

    /** In the detail model each line shows how much of it was picked up, waits or came back. */
    public void setDetailModel(boolean detailModel) {
        mDetailModel = detailModel;
        notifyDataSetChanged();
    }

    /** A pick-up record's lines: the count is what that pick-up handed over. */
    public void setIsPickUpLog(boolean isPickUpLog) {
        mIsPickUpLog = isPickUpLog;
        notifyDataSetChanged();
    }

    /** The order's pick-up state: 0 none yet, 1 part, 2 short of stock, 3 all. */
    public void setPickUpShipStatus(int pickUpShipStatus) {
        mPickUpShipStatus = pickUpShipStatus;
        notifyDataSetChanged();
    }

    /** The buyer of the order. */
    public void setMemberId(String memberId) {
        mMemberId = memberId;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderProduct item) {
        FrescoUtil.setImageSmall((SimpleDraweeView) helper.getView(R.id.itemThumbIv), item.thumb);
        helper.setText(R.id.itemTitleTv, item.skuTitle);
        helper.setText(R.id.itemPropertyTv, item.properties);
        helper.setText(R.id.itemPriceTv, item.isZengPin ? "赠品" : MoneyUtil.centToYuan¥StrNo00End(item.realPrice));
        // A pick-up record shows what that pick-up handed over; otherwise the ordered quantity.
        helper.setText(R.id.tvQuantity, "x" + (mIsPickUpLog ? item.pickUpQuantity : item.quantity));
        String state = null;
        // A summary appears only in the detail model and never in a pick-up record. Status 2 shows
        // 缺货, status 0 shows nothing, and any other status shows counts. Example: picked up 2,
        // waiting 1, returned 1 gives 已提货2件，待提货1件，已退货1件.
        if (mDetailModel && !mIsPickUpLog) {
            if (mPickUpShipStatus == 2) {
                state = "缺货";
            } else if (mPickUpShipStatus != 0) {
                state = String.format("已提货%d件，待提货%d件", item.pickUpQuantity, item.waitPickUpQuantity);
                if (item.refundGoodsQuantity > 0) {
                    state += String.format("，已退货%d件", item.refundGoodsQuantity);
                }
            }
        }
        // A null state hides the view, so rows outside the detail model take no space for it.
        helper.setText(R.id.tvPickUpState, state);
        helper.getView(R.id.tvPickUpState).setVisibility(state == null ? View.GONE : View.VISIBLE);
    }
}
