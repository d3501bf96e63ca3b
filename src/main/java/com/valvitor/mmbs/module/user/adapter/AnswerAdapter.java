/*
 * Renders each question as a row with its title, a tip marker, a wrong-answer notice and a nested
 * list of its options. Each bind builds a fresh AnswerItemAdapter and hands it the question's
 * options and type plus the shared listener and check-last flag, so setters here only reach rows
 * bound after the call.
 */
package com.valvitor.mmbs.module.user.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.bean.Questions;

public class AnswerAdapter extends BaseQuickAdapter<Questions.QuestionsEntity, BaseViewHolder> {
    /**
     * When true, rows reveal wrong answers and the nested option lists ignore taps.
     */
    private boolean mIsCheckLast;

    private AnswerItemAdapter.SelectItemListener mSelectItemListener;

    public AnswerAdapter() {
        super(R.layout.item_answer);
    }

    public void setIsCheckLast(boolean isCheckLast) {
        mIsCheckLast = isCheckLast;
    }

    public void setSelectItemListener(AnswerItemAdapter.SelectItemListener listener) {
        mSelectItemListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder holder, Questions.QuestionsEntity item) {
        holder.setText(R.id.tvTitle, item.question);

        // The tip marker shows only for questions whose isAnswer is false.
        holder.setVisible(R.id.ivTip, !item.isAnswer);
        // Shown only in check-last mode for questions whose answerSure is false; the text is set
        // either way, e.g. correctSort "B" gives "错误，正确答案：B".
        holder.setVisible(R.id.tvCorrect, mIsCheckLast && !item.answerSure);
        holder.setText(R.id.tvCorrect, String.format("错误，正确答案：%s", item.correctSort));

        // A new layout manager and inner adapter are made on every bind, so a recycled row never
        // keeps the previous question's options.
        RecyclerView recyclerView = holder.getView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        AnswerItemAdapter answerItemAdapter = new AnswerItemAdapter();
        answerItemAdapter.setNewData(item.options);
        // Every inner adapter shares this one listener, so it receives option taps from all
        // questions.
        answerItemAdapter.setSelectItemListener(mSelectItemListener);
        answerItemAdapter.setType(item.type);
        answerItemAdapter.setIsCheckLast(mIsCheckLast);
        recyclerView.setAdapter(answerItemAdapter);
    }
}
