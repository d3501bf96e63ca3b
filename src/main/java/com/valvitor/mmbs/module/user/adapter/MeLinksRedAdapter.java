/*
 * Shows each link as a text label with its icon drawn above the text, loading the icon from the
 * model's resource id on every bind.
 */
package com.valvitor.mmbs.module.user.adapter;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.bean.MeLinkModel;

import java.util.List;

public class MeLinksRedAdapter extends BaseQuickAdapter<MeLinkModel, BaseViewHolder> {
    public MeLinksRedAdapter(@Nullable List<MeLinkModel> data) {
        super(R.layout.item_me_link_red, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MeLinkModel item) {
        TextView textView = helper.getView(R.id.tvLink);
        textView.setText(item.title);

        Drawable drawable = mContext.getResources().getDrawable(item.iconRes);

        // setCompoundDrawables uses the drawable's existing bounds, unlike the WithIntrinsicBounds
        // variant, so the minimum width and height are set as its size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

        // Nulls for the other three sides place the icon above the text only and clear drawables
        // left on a recycled row.
        textView.setCompoundDrawables(null, drawable, null, null);
    }
}
