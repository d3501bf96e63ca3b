/*
 * Shows category titles as tabs. Only the row at selectPosition is drawn in red with its underline
 * visible.
 */
package com.valvitor.mmbs.module.home.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.bean.Category;

/**
 * 首页 title
 */

public class HomeTitleAdapter extends BaseQuickAdapter<Category, BaseViewHolder> {

    public HomeTitleAdapter() {
        super(R.layout.item_home_title);
    }
    /**
     * selectPosition defaults to 0, so the first tab starts highlighted.
     */
    private int selectPosition;
    public void setSelectPosition(int index) {
        selectPosition = index;
        // Rebinding all rows is needed so that the previously selected tab goes back to black and
        // hides its line.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, final Category item) {

        helper.setTextColor(R.id.title, mContext.getResources().getColor(selectPosition == helper.getPosition()? R.color.red : R.color.text_black));
        helper.setText(R.id.title, item.name);
        helper.setVisible(R.id.line, selectPosition == helper.getPosition());

    }
}
