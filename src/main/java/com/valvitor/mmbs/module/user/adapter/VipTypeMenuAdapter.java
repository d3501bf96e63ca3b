/*
 * Renders VIP type names as a text menu, colouring the row at mSelectPosition red and the rest
 * dark gray, and giving the last row a white background. setSelectPosition only stores the index,
 * so the caller must refresh the adapter before rows already shown change. Selection is compared
 * with the layout position.
 */
package com.valvitor.mmbs.module.user.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.bean.VipTypeInfo;

import java.util.List;

public class VipTypeMenuAdapter extends BaseQuickAdapter<VipTypeInfo, BaseViewHolder> {

    /**
     * Defaults to 0, so the first row is red until another position is set.
     */
    private int mSelectPosition;

    public VipTypeMenuAdapter(@Nullable List<VipTypeInfo> data) {
        super(R.layout.item_simple_text, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VipTypeInfo item) {
        TextView textView = helper.getView(R.id.text);

        // The last row gets a white background resource; other rows, recycled ones too, get none.
        if (helper.getLayoutPosition() == getData().size() - 1) {
            textView.setBackgroundResource(R.drawable.bg_common_white_normal);
        } else {
            textView.setBackgroundResource(0);
        }

        // Both branches set a colour, so a recycled row never keeps red from an earlier position.
        if (mSelectPosition == helper.getLayoutPosition()) {
            textView.setTextColor(mContext.getResources().getColor(R.color.red));
        } else {
            textView.setTextColor(Color.parseColor("#333333"));
        }

        textView.setText(item.vipTypeStr);
    }

    public void setSelectPosition(int selectPosition) {
        mSelectPosition = selectPosition;
    }
}
