/*
 * Builds a list of the current month and the eleven before it, grouped under year titles, and
 * shows the reward total and reward count for one chosen month. months() makes the rows, and a
 * click on a month row calls loadMonth. loadMonth writes the month label at once and fills in the
 * amount and count when the server answers. The first month row is loaded on start.
 */
package com.valvitor.mmbs.module.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.user.adapter.YearIncomeAdapter;
import com.valvitor.mmbs.shared.basic.BaseActivity;
import com.valvitor.mmbs.shared.basic.BaseRequestListener;
import com.valvitor.mmbs.shared.bean.RewardMonth;
import com.valvitor.mmbs.shared.bean.YearIncomeItem;
import com.valvitor.mmbs.shared.manager.APIManager;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.service.contract.IUserService;
import com.valvitor.mmbs.shared.util.MoneyUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 果实奖励: the user's profit of one month; the last twelve months are listed by year, and a
 * month shows its profit above.
 */
public class RewardActivity extends BaseActivity {
    /**
     * The number of month rows, not counting the year title rows.
     */
    private static final int MONTHS = 12;

    private IUserService mUserService = ServiceManager.getInstance().createService(IUserService.class);
    private TextView mTvMonth;
    private TextView mTvMoney;
    private TextView mTvCount;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward);
        setTitle("果实奖励");
        setLeftBlack();
        mTvMonth = findViewById(R.id.tvMonth);
        mTvMoney = findViewById(R.id.tvMoney);
        mTvCount = findViewById(R.id.tvCount);
        List<YearIncomeItem> items = months();
        YearIncomeAdapter adapter = new YearIncomeAdapter(items);
        // Title rows (type 1) are ignored; only month rows (type 2) start a load.
        adapter.setOnItemClickListener((a, view, position) -> {
            YearIncomeItem item = items.get(position);
            if (item.getItemType() == 2) {
                loadMonth(item.mItem);
            }
        });
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Index 1 is always the first month row, because months() adds a title at index 0 just
        // before it.
        loadMonth(items.get(1).mItem);
    }

    /** This month and the eleven before it, newest first, a title row before each year. */
    private static List<YearIncomeItem> months() {
        List<YearIncomeItem> items = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        for (int i = 0; i < MONTHS; i++) {
            YearIncomeItem.MonthEntity month = new YearIncomeItem.MonthEntity();
            month.year = calendar.get(Calendar.YEAR);
            // Calendar.MONTH counts from zero, so 1 is added to get a month from 1 to 12.
            month.month = calendar.get(Calendar.MONTH) + 1;
            // A title is added for the first row and on each step back into December, and the row
            // just before it loses its divider. Starting from month 3 of year Y, the list is title
            // Y, then 3, 2, 1, then title Y-1, then 12 down to 4, which makes 14 items.
            if (i == 0 || month.month == 12) {
                if (!items.isEmpty()) {
                    items.get(items.size() - 1).isShowLine = false;
                }
                YearIncomeItem title = new YearIncomeItem();
                title.mItemType = 1;
                title.title = month.year + "年";
                items.add(title);
            }
            YearIncomeItem row = new YearIncomeItem();
            row.mItemType = 2;
            row.mItem = month;
            items.add(row);
            // Calendar.add rolls the year back when the month steps below January.
            calendar.add(Calendar.MONTH, -1);
        }
        return items;
    }

    private void loadMonth(YearIncomeItem.MonthEntity month) {
        mTvMonth.setText(String.format("%d年%d月", month.year, month.month));
        // The month is padded to two digits, so month 3 gives the year, a dash and 03.
        String key = String.format("%d-%02d", month.year, month.month);
        APIManager.startRequest(mUserService.getMemberProfitByMonth(key), new BaseRequestListener<RewardMonth>(this) {
            @Override
            public void onSuccess(RewardMonth result) {
                mTvMoney.setText(MoneyUtil.centToYuan¥Str(result.profitMoney));
                mTvCount.setText(String.format("共 %d 笔奖励", result.count));
            }
        });
    }
}
