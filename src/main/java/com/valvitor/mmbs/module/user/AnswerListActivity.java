/*
 * The exam questions are loaded and each option is tagged with its question's index so the select
 * callback can find the question. Selecting an option clears the others. Submitting builds one
 * QuestionBody per question from the sort values of the chosen options, and nothing is sent while
 * any question is blank. The reply's answers are copied back onto the questions by index, the
 * adapter switches to its review mode, the button is hidden and the score is shown. A passing
 * reply also posts Event.examSuccess.
 */
package com.valvitor.mmbs.module.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.user.adapter.AnswerAdapter;
import com.valvitor.mmbs.shared.basic.BaseActivity;
import com.valvitor.mmbs.shared.basic.BaseRequestListener;
import com.valvitor.mmbs.shared.bean.QuestionResult;
import com.valvitor.mmbs.shared.bean.Questions;
import com.valvitor.mmbs.shared.bean.body.QuestionBody;
import com.valvitor.mmbs.shared.bean.event.EventMessage;
import com.valvitor.mmbs.shared.constant.Event;
import com.valvitor.mmbs.shared.manager.APIManager;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.service.contract.IUserService;
import com.valvitor.mmbs.shared.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 升级答题: the exam's questions; once every one is answered, 提交 has the server check them, and
 * the list turns to review, each wrong answer with the right one.
 */
public class AnswerListActivity extends BaseActivity {

    private IUserService mUserService = ServiceManager.getInstance().createService(IUserService.class);
    private AnswerAdapter mAdapter = new AnswerAdapter();
    private TextView mTvSubmit;
    private TextView mTvResult;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_list);
        setTitle("升级答题");
        setLeftBlack();
        mTvSubmit = findViewById(R.id.tvSubmit);
        mTvResult = findViewById(R.id.tvResult);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        // Single choice: the option's position field holds its question's index.
        mAdapter.setSelectItemListener((itemPosition, layoutPosition) -> {
            // itemPosition picks the question and layoutPosition the option. For example, tapping
            // option 2 of question 0 sets userSelected to false, false, true, false across four
            // options.
            Questions.QuestionsEntity question = mAdapter.getItem(itemPosition);
            for (int i = 0; i < question.options.size(); i++) {
                question.options.get(i).userSelected = i == layoutPosition;
            }
            // The question is marked answered at once; submit recomputes the flag from the
            // selections anyway.
            question.isAnswer = true;
            mAdapter.notifyItemChanged(itemPosition);
        });
        mTvSubmit.setOnClickListener(v -> submit());
        APIManager.startRequest(mUserService.getQuestions("exam/getQuestions"), new BaseRequestListener<Questions>(this) {
            @Override
            public void onSuccess(Questions result) {
                // Tags are set before setNewData, so rows are bound with options that already know
                // their question. For example, every option of the third question gets position 2.
                for (int i = 0; i < result.questions.size(); i++) {
                    for (Questions.QuestionsEntity.OptionsEntity option : result.questions.get(i).options) {
                        option.position = i;
                    }
                }
                mAdapter.setNewData(result.questions);
            }
        });
    }

    private void submit() {
        List<Questions.QuestionsEntity> questions = mAdapter.getData();
        ArrayList<QuestionBody> bodies = new ArrayList<>();
        boolean complete = true;
        for (Questions.QuestionsEntity question : questions) {
            // The sort values of the selected options are joined in option order. With single
            // choice this gives one value, and an empty string means the question is unanswered.
            StringBuilder answer = new StringBuilder();
            for (Questions.QuestionsEntity.OptionsEntity option : question.options) {
                if (option.userSelected) {
                    answer.append(option.sort);
                }
            }
            question.isAnswer = answer.length() > 0;
            // complete stays true only if every question has a selection. A body is still added
            // for each question, so bodies follow the order of the question list.
            complete &= question.isAnswer;
            bodies.add(new QuestionBody(question.id, answer.toString()));
        }
        if (!complete) {
            // Rows are redrawn with the recomputed isAnswer flags before the error toast.
            mAdapter.notifyDataSetChanged();
            ToastUtil.error("请完成所有题目");
            return;
        }
        ToastUtil.showLoading(this);
        APIManager.startRequest(mUserService.submitQuestion(bodies), new BaseRequestListener<QuestionResult>(this) {
            @Override
            public void onSuccess(QuestionResult result) {
                // The i-th answer in the reply sets answerSure and correctSort on the i-th local
                // question; nothing else matches them.
                for (int i = 0; i < result.answers.size(); i++) {
                    questions.get(i).answerSure = result.answers.get(i).right;
                    questions.get(i).correctSort = result.answers.get(i).correctSort;
                }
                // Review mode is switched on before the full redraw, so every row is drawn with
                // its result.
                mAdapter.setIsCheckLast(true);
                mAdapter.notifyDataSetChanged();
                mTvSubmit.setVisibility(View.GONE);
                // The score uses correctCount from the server over the local question count, for
                // example "答对 8/10 题，恭喜通过".
                mTvResult.setText(String.format("答对 %d/%d 题，%s", result.correctCount, questions.size(), result.pass ? "恭喜通过" : "未通过"));
                if (result.pass) {
                    EventBus.getDefault().post(new EventMessage(Event.examSuccess));
                }
            }
        });
    }
}
