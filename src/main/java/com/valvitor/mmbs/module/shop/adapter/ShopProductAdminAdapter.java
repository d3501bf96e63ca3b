/*
 * Binds ShopSku rows for product management in one of two modes picked by mType. STOCK_OUT shows
 * the spec line and a stock-out button. Any other value shows the promotion line and, for a set
 * user with memberType 4, the extra panel. The status colour comes from a cascade over three
 * flags, each toggle icon is selected when its flag is 0, and five controls report clicks to the
 * child-click listener.
 */
package com.valvitor.mmbs.module.shop.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.bean.ShopSku;
import com.valvitor.mmbs.shared.bean.User;
import com.valvitor.mmbs.shared.util.FrescoUtil;
import com.valvitor.mmbs.shared.util.MoneyUtil;

public class ShopProductAdminAdapter extends BaseQuickAdapter<ShopSku, BaseViewHolder> {
    public static final int STOCK_OUT = 1;
    /**
     * Defaults to 0, which is not STOCK_OUT, so rows use promotion mode until setType(STOCK_OUT)
     * is called; neither setter refreshes rows already bound.
     */
    private int mType;
    private User mUser;//登录用户信息

    public void setType(int type) {
        mType = type;
    }

    public void setUser(User user) {
        mUser = user;
    }

    public ShopProductAdminAdapter() {
        super(R.layout.item_shop_product_admin);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopSku item) {
        FrescoUtil.setImageSmall((SimpleDraweeView) helper.getView(R.id.thumbIv), item.thumbUrl);
        helper.setText(R.id.tvTitle, item.skuTitle);
        helper.setText(R.id.tvSales, String.format("销量:%s", item.saleCount));
        helper.setText(R.id.tvPrcie, MoneyUtil.centToYuan¥StrNoZero(item.retailPrice));
        helper.setText(R.id.tvDiscountMoney, String.format("补贴%s", MoneyUtil.centToYuan¥StrNoZero(item.discountMoney)));
        // A null or empty activityStr leaves only the label instead of printing "null".
        helper.setText(R.id.tvActivity, mType == STOCK_OUT ? String.format("规格： %s", item.properties) : String.format("促销： %s", TextUtils.isEmpty(item.activityStr) ? "" : item.activityStr));
        // Hides the subsidy text when discountMoney is zero or less; INVISIBLE keeps its space in
        // the row.
        helper.setVisible(R.id.tvDiscountMoney, item.discountMoney > 0 ? true : false);
        helper.setText(R.id.tvStatus, item.statusStr);
        // Branches run from most to least specific: all three flags at 1 gives shop_org, status
        // and isShow at 1 gives shop_green, status 1 alone gives red, and any other status gives
        // text_gray. For example, status 1, isShow 0 and isRecommend 1 falls to red, because the
        // first two branches both need isShow 1.
        if (item.status == 1 && item.isRecommend == 1 && item.isShow == 1) {
            helper.setTextColor(R.id.tvStatus, mContext.getResources().getColor(R.color.shop_org));
        } else if (item.status == 1 && item.isShow == 1) {
            helper.setTextColor(R.id.tvStatus, mContext.getResources().getColor(R.color.shop_green));
        } else if (item.status == 1) {
            helper.setTextColor(R.id.tvStatus, mContext.getResources().getColor(R.color.red));
        } else {
            helper.setTextColor(R.id.tvStatus, mContext.getResources().getColor(R.color.text_gray));
        }
        helper.addOnClickListener(R.id.ivEdit);
        helper.addOnClickListener(R.id.ivStatus);
        helper.addOnClickListener(R.id.ivShow);
        helper.addOnClickListener(R.id.ivRecommends);
        helper.addOnClickListener(R.id.tvStockOut);
        ((ImageView) helper.getView(R.id.ivStatus)).setSelected(item.status == 0);
        ((ImageView) helper.getView(R.id.ivShow)).setSelected(item.isShow == 0);
        ((ImageView) helper.getView(R.id.ivRecommends)).setSelected(item.isRecommend == 0);
        // All three must hold: not in stock-out mode, a user set, and memberType 4.
        helper.setVisible(R.id.llMore, mType != STOCK_OUT && mUser != null && mUser.memberType == 4 ? true : false);
        helper.setVisible(R.id.tvStockOut, mType == STOCK_OUT ? true : false);
    }
}
