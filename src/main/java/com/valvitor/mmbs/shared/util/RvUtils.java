/*
 * Applies a vertical list setup to a RecyclerView. The overload also gives a BaseQuickAdapter a
 * NoData empty view and then attaches it.
 */
package com.valvitor.mmbs.shared.util;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valvitor.mmbs.shared.component.NoData;

public class RvUtils {

    /**
     * 配置RecyclerView
     */

    public static void configRecycleView(Context context, RecyclerView recyclerView) {

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Tells the RecyclerView that adapter changes do not alter its own size, so it can skip
        // relayout of itself.
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

    }

    public static void configRecycleView(Context context, RecyclerView recyclerView, BaseQuickAdapter adapter) {

        // The layout manager is configured before the adapter is attached, so the adapter's first
        // items are laid out with it.
        configRecycleView(context,recyclerView);
        adapter.setEmptyView(new NoData(context));
        recyclerView.setAdapter(adapter);
    }
}
