/*
 * Builds one row per Order for a shop admin list: the buyer's avatar and contact, the order date,
 * status text and code, the first product's image and title, the quantity summed over all
 * products, and the order total. The send button shows only for one status pair. Clicks on send
 * and remark go to the adapter's child-click listener.
 */
package com.valvitor.mmbs.module.shop.adapter;

import android.text.Html;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.bean.Order;
import com.valvitor.mmbs.shared.bean.OrderProduct;
import com.valvitor.mmbs.shared.bean.User;
import com.valvitor.mmbs.shared.util.FrescoUtil;
import com.valvitor.mmbs.shared.util.MoneyUtil;

public class ShopAdminOrderAdapter extends BaseQuickAdapter<Order, BaseViewHolder> {
    private User mUser;

    public ShopAdminOrderAdapter() {
        super(R.layout.item_shop_admin_order);
    }

    public void setUser(User user) {
        mUser = user;
    }

    @Override
    protected void convert(BaseViewHolder helper, Order item) {
        FrescoUtil.setImageSmall((SimpleDraweeView) helper.getView(R.id.ivAvatar), item.headImage);
        helper.setText(R.id.tvName, String.format("%s    (%s)", item.nickName, item.phone));
        helper.setText(R.id.tvDate, item.orderMain.createDate);
        helper.setText(R.id.tvOrderType, item.orderMain.orderStatusStr);
        // Html.fromHtml lets the code part take a grey colour while the label keeps the view's
        // default colour.
        helper.setText(R.id.tvOrderCode, Html.fromHtml(String.format("订单号 <font color =\"#666666\">%s</font>", item.orderMain.orderCode)));
        // products must hold at least one entry, since get(0) is read here and on the next line.
        FrescoUtil.setImageSmall((SimpleDraweeView) helper.getView(R.id.ivProduct), item.products.get(0).thumb);
        helper.setText(R.id.tvProductName, item.products.get(0).skuTitle);
        // Sums the quantity of every product line, so lines of 2 and 3 give a total of 5.
        int totalNum = 0;
        for (OrderProduct orderProduct : item.products) {
            totalNum += orderProduct.quantity;
        }
        helper.setText(R.id.tvTotlaNum, Html.fromHtml(String.format("共计 <font color =\"#00b9ef\">%s </font>件", totalNum)));
        helper.setText(R.id.tvTotlaMoney, Html.fromHtml(String.format("合计：<font color =\"#00b9ef\">%s</font>", MoneyUtil.centToYuanStrNoZero(item.orderMain.totalMoney))));
        // setVisible toggles between VISIBLE and INVISIBLE, so a hidden button still keeps its
        // space in the row.
        helper.setVisible(R.id.tvSend, item.orderMain.status == 2 && item.orderMain.pickUpStatus == 1 ? true : false);
        // Registering these ids on each bind lets the owning screen tell send from remark by the
        // view id passed to its child-click listener.
        helper.addOnClickListener(R.id.tvSend);
        helper.addOnClickListener(R.id.tvRemark);
    }
}
