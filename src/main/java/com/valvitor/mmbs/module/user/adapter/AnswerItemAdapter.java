/*
 * Shows one question's options as selectable rows and handles taps on them. Each row's selected
 * state mirrors the option's userSelected flag, and in check-last mode taps are ignored. For type
 * 0 a tap is only reported to the SelectItemListener and this adapter changes nothing, so any
 * change of selection is up to the listener; for every other type the adapter toggles userSelected
 * itself and redraws that row, so several options can be selected.
 */
package com.valvitor.mmbs.module.user.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.bean.Questions;

public class AnswerItemAdapter extends BaseQuickAdapter<Questions.QuestionsEntity.OptionsEntity,BaseViewHolder>{

    private boolean mIsCheckLast;
    /**
     * Copied from the question; 0 routes taps to the listener, any other value toggles in place.
     */
    private int mType;

    private SelectItemListener mSelectItemListener;

    public AnswerItemAdapter() {
        super(R.layout.item_answer_item);
    }

    public void setIsCheckLast(boolean isCheckLast) {
        mIsCheckLast = isCheckLast;
    }

    public void setType(int type) {
        mType = type;
    }

    public void setSelectItemListener(SelectItemListener listener) {
        mSelectItemListener = listener;
    }

    @Override
    protected void convert(final BaseViewHolder helper,final Questions.QuestionsEntity.OptionsEntity item) {
        helper.setText(R.id.itemTitleTv, item.content);
        View vSelect = helper.getView(R.id.vSelect);

        // 如果是最后检查，则不能点击。
        vSelect.setSelected(item.userSelected);
        // A new listener is set on each bind, replacing the one a recycled view held, and it
        // captures this option and holder.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mIsCheckLast){
                    return;
                }

                if(mType==0){
                    if(mSelectItemListener!=null){
                        // Passes the option's own position field and the row's position in this
                        // list.
                        mSelectItemListener.select(item.position,helper.getPosition());
                    }
                }else{
                    // The option object is changed directly, so the choice stays in the question's
                    // options list and survives rebinding.
                    item.userSelected=!item.userSelected;
                    notifyItemChanged(helper.getPosition());
                }
            }
        });
    }

    /**
     * Called only for type-0 taps outside check-last mode.
     */
    public interface SelectItemListener{
        void select(int itemPosition,int layoutPosition);
    }
}
