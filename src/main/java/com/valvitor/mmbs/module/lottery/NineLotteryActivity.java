/*
 * Shows the lottery prizes in a 3-column grid and draws when the centre cell is tapped. draw
 * checks the draws left on the centre cell, asks the server for the winning cell index, highlights
 * that cell, announces the prize and reloads the grid. mDrawing keeps a second draw from starting
 * while one is in flight.
 */
package com.valvitor.mmbs.module.lottery;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.lottery.adapter.NineLotteryAdapter;
import com.valvitor.mmbs.shared.basic.BaseActivity;
import com.valvitor.mmbs.shared.basic.BaseRequestListener;
import com.valvitor.mmbs.shared.bean.LotteryProduct;
import com.valvitor.mmbs.shared.manager.APIManager;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.service.contract.IPointService;
import com.valvitor.mmbs.shared.util.ToastUtil;

import java.util.List;

/**
 * 九宫格抽奖: eight prize cells round the start cell, which shows the draws left. The title bar's
 * 中奖记录 opens the member's draws.
 */
public class NineLotteryActivity extends BaseActivity {
    /**
     * Index of the centre cell in a 3x3 grid: row 1, column 1 gives 1 * 3 + 1 = 4. That cell holds
     * the draw count rather than a prize.
     */
    private static final int START = 4;
    private IPointService mService = ServiceManager.getInstance().createService(IPointService.class);
    private NineLotteryAdapter mAdapter = new NineLotteryAdapter();
    /**
     * Set before the draw request and cleared when it succeeds or fails.
     */
    private boolean mDrawing;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nine_lottery);
        setTitle("抽奖");
        setLeftBlack();
        getHeaderLayout().setRightText("中奖记录");
        getHeaderLayout().setOnRightClickListener(v -> startActivity(new Intent(this, NineLotteryLogsListActivity.class)));
        RecyclerView recyclerView = findViewById(R.id.rvLottery);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Taps on any other cell are ignored.
            if (position == START) {
                draw();
            }
        });
        getData();
    }

    private void getData() {
        APIManager.startRequest(mService.getLotteryProducts(), new BaseRequestListener<List<LotteryProduct>>() {
            @Override
            public void onSuccess(List<LotteryProduct> result) {
                mAdapter.setNewData(result);
            }
        });
    }

    private void draw() {
        LotteryProduct start = mAdapter.getItem(START);
        // Also returns while the grid has not loaded, because getItem gives null for a missing
        // position.
        if (mDrawing || start == null) {
            return;
        }
        // availableNum on the centre cell holds the draws left; zero or less stops the draw before
        // any request is sent.
        if (start.availableNum <= 0) {
            ToastUtil.error("抽奖次数已用完");
            return;
        }
        mDrawing = true;
        APIManager.startRequest(mService.lottery(), new BaseRequestListener<Integer>() {
            @Override
            public void onSuccess(Integer index) {
                mDrawing = false;
                // The server picks the cell; the grid only highlights the index it returns.
                mAdapter.setSelect(index);
                LotteryProduct prize = mAdapter.getItem(index);
                // A prize of type 0, or an index with no item, counts as no win.
                if (prize == null || prize.type == 0) {
                    ToastUtil.error("很遗憾，没有抽中");
                } else {
                    ToastUtil.success(String.format("恭喜抽中：%s", prize.productName));
                }
                // Reloads so the centre cell shows the reduced draw count.
                getData();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Cleared after the base error handling so the member can try again.
                mDrawing = false;
            }
        });
    }
}
