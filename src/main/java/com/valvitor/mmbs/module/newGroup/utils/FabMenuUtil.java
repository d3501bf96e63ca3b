package com.valvitor.mmbs.module.newGroup.utils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.newGroup.dialog.GroupMenuDialog;
import com.valvitor.mmbs.shared.util.ConvertUtil;

public class FabMenuUtil {

    /**
     * Adds the publish button as the container's third child (once), bottom right above the
     * back-to-top button. It opens the publish menu for postType and category type, hides while
     * the list scrolls down and shows again when it scrolls up.
     */
    public static void addFabMenu(final Context context, ViewGroup container, RecyclerView recyclerView, final int postType, final String type) {
        if (container.getChildCount() >= 3) {
            return;
        }
        final ImageView fab = new ImageView(context);
        fab.setId(R.id.ivFabPublish);
        fab.setImageResource(R.drawable.util_fab_publish);
        fab.setContentDescription("发布");
        int size = ConvertUtil.dip2px(48);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size, Gravity.BOTTOM | Gravity.END);
        params.rightMargin = ConvertUtil.dip2px(14);
        params.bottomMargin = ConvertUtil.dip2px(76);
        container.addView(fab, params);
        fab.setOnClickListener(v -> {
            GroupMenuDialog dialog = new GroupMenuDialog(context);
            dialog.setType(postType);
            dialog.setCategoryId(type);
            dialog.show();
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                if (dy > 0) {
                    fab.setVisibility(View.GONE);
                } else if (dy < 0) {
                    fab.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
