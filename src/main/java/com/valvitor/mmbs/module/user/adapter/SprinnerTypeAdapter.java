/*
 * Lists VIP type names and marks one row as selected by position rather than by item. convert only
 * sets the text; onBindViewHolder then sets the selected state of tvItem, and selectPosition moves
 * the mark and redraws the whole list.
 */
package com.valvitor.mmbs.module.user.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.bean.VipTypeInfo;

import java.util.List;

public class SprinnerTypeAdapter extends BaseQuickAdapter<VipTypeInfo, BaseViewHolder> {

    /**
     * Starts at 0, so the first row is marked before any selectPosition call; an index outside the
     * data marks no row.
     */
    private int mPositions=0;
    private boolean mIsWhiteBg;
    public SprinnerTypeAdapter(@Nullable List<VipTypeInfo> data) {
        super(R.layout.item_sprinner, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VipTypeInfo item) {
         helper.setText(R.id.tvItem ,item.vipTypeStr);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The super call runs convert first; both branches then set the state, so a recycled view
        // never keeps a stale selection.
        super.onBindViewHolder(holder, position);
        if(position==mPositions){
            holder.getView(R.id.tvItem).setSelected(true);
        }else{
            holder.getView(R.id.tvItem).setSelected(false);
        }
    }

    public void setWhiteSelectBgModel(boolean isWhiteBg){
        mIsWhiteBg=isWhiteBg;
    }

    public  void selectPosition(int postitions){
        this.mPositions=postitions;
        // A full refresh redraws both the old and the new marked row.
        notifyDataSetChanged();
    }

    public  int getCurrentPosition(){
        return mPositions;

    }
}
