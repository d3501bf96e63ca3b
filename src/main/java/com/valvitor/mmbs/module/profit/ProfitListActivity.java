/*
 * Reuses the balance list screen for profit. It supplies the title, the money label, the total
 * taken from ProfitData.profitSumMoney and the log request, and leaves the list itself to
 * BalanceListActivity.
 */
package com.valvitor.mmbs.module.profit;

import com.valvitor.mmbs.module.balance.BalanceListActivity;
import com.valvitor.mmbs.shared.bean.PayDetail;
import com.valvitor.mmbs.shared.bean.ProfitData;
import com.valvitor.mmbs.shared.bean.api.PaginationEntity;
import com.valvitor.mmbs.shared.bean.api.RequestResult;

import io.reactivex.Observable;

/**
 * 收益: the user's total profit and each profit entry, as the change list shows its log.
 */
public class ProfitListActivity extends BalanceListActivity {

    @Override
    public String getTitleStr() {
        return "收益";
    }

    @Override
    protected String getMoneyTitle() {
        return "累计收益(元)";
    }

    @Override
    protected long getMoney(ProfitData data) {
        // The header figure is the accumulated profit sum, matching the 累计收益 label.
        return data.profitSumMoney;
    }

    @Override
    protected Observable<RequestResult<PaginationEntity<PayDetail, Object>>> getLogs(int page) {
        // Each page asks for 10 profit entries, using the page number passed in by the base list.
        return mBalanceService.getMyProfitLogs(page, 10);
    }
}
