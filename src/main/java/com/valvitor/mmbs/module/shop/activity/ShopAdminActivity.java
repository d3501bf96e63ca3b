/*
 * Builds the shop admin screen: a set of entries, each opening another activity, and a day/month
 * switch that swaps in a ShopStatHistoryListFragment for the chosen period. onCreate inflates one
 * entry view per ENTRIES element, then wires the two tabs and shows the day statistics first.
 * showStat keeps the selected tab and the shown fragment in step.
 */
package com.valvitor.mmbs.module.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.shop.fragment.ShopStatHistoryListFragment;
import com.valvitor.mmbs.shared.basic.BaseActivity;
import com.valvitor.mmbs.shared.bean.Page;

/**
 * 门店管理: the shop admin's screens, and the shop's statistics by day and by month below them.
 */
public class ShopAdminActivity extends BaseActivity {
    /** Title and screen of each entry. */
    private static final Object[][] ENTRIES = {
            {"订单管理", ShopAdminOrderActivicty.class},
            {"核销记录", PickUpShopOrderListActivity.class},
            {"产品管理", ShopProductAdminActivity.class},
            {"到货通知", ShopProductStockOutActivity.class},
            {"会员管理", FamilyMembeListActicity.class},
            {"店员管理", SellerMembeListActicity.class},
    };

    private TextView mTvStatDay;
    private TextView mTvStatMonth;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_admin);
        setTitle("门店管理");
        setLeftBlack();
        LinearLayout entries = findViewById(R.id.layoutEntries);
        for (Object[] entry : ENTRIES) {
            // The view is inflated with entries as its parent but not attached, so it takes its
            // layout params from entries; addView attaches it.
            TextView item = (TextView) LayoutInflater.from(this).inflate(R.layout.item_shop_admin_entry, entries, false);
            // Index 0 of each entry must be the title String and index 1 the Class to open. Any
            // other shape throws a ClassCastException, here for the title or on click for the
            // class.
            item.setText((String) entry[0]);
            item.setOnClickListener(v -> startActivity(new Intent(this, (Class<?>) entry[1])));
            entries.addView(item);
        }
        mTvStatDay = findViewById(R.id.tvStatDay);
        mTvStatMonth = findViewById(R.id.tvStatMonth);
        mTvStatDay.setOnClickListener(v -> showStat(new Page("day", "日统计")));
        mTvStatMonth.setOnClickListener(v -> showStat(new Page("month", "月统计")));
        // The day statistics are shown when the screen is first created.
        showStat(new Page("day", "日统计"));
    }

    private void showStat(Page page) {
        // The tab whose name matches page.id is selected. An id other than day or month would
        // leave both tabs unselected.
        mTvStatDay.setSelected("day".equals(page.id));
        mTvStatMonth.setSelected("month".equals(page.id));
        // A new fragment is built on every tab click, and replace removes the one already in
        // statLayout, so switching back creates a fresh one.
        ShopStatHistoryListFragment fragment = new ShopStatHistoryListFragment();
        Bundle args = new Bundle();
        // The Page is passed as a Serializable argument under the key page.
        args.putSerializable("page", page);
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.statLayout, fragment).commit();
    }
}
