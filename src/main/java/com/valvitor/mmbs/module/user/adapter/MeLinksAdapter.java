/*
 * Binds each link model to an ItemWithIcon row, passing its icon resource, title and badge
 * straight through; how the badge is drawn is left to ItemWithIcon.
 */
package com.valvitor.mmbs.module.user.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.bean.MeLinkModel;
import com.valvitor.mmbs.shared.component.ItemWithIcon;

import java.util.List;

public class MeLinksAdapter extends BaseQuickAdapter<MeLinkModel, BaseViewHolder> {
    int[] mLinkIconColors = new int[]{Color.parseColor("#999999"), Color.parseColor("#999999"), Color.parseColor("#999999")};

    public MeLinksAdapter(@Nullable List<MeLinkModel> data) {
        super(R.layout.item_me_link, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MeLinkModel item) {
        // The row layout must hold an ItemWithIcon with id itemWithIcon; each bind overwrites
        // icon, label and badge, so a recycled row keeps nothing from its previous link.
        ItemWithIcon view = helper.getView(R.id.itemWithIcon);
        view.setIcon(item.iconRes);
        view.setLabel(item.title);
        view.setBadge(item.badge);
    }
}
