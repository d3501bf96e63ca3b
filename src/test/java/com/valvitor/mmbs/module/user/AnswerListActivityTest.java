/*
 * Runs the upgrade exam screen against the test backend. Each test stores a fresh plain user, logs
 * in as that user, opens the question list and waits for its three questions. row scrolls a
 * question into view, and choose taps one option in that question's nested option list. The tests
 * then submit and check the result line, the per-question correct-answer lines and the stored user
 * object itself.
 */
package com.valvitor.mmbs.module.user;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valvitor.mmbs.Backend;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.util.StringUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The upgrade exam: every question must be answered, the server checks the answers, and passing
 * makes a plain user a member.
 */
@RunWith(RobolectricTestRunner.class)
public class AnswerListActivityTest {

    private AnswerListActivity mActivity;
    private JsonObject mUser;

    @Before
    public void open() {
        // A plain user of its own, so that passing changes no seed user.
        mUser = new JsonObject();
        // The remainder has at most eight digits, so the phone has at most eleven. For a nanoTime
        // of 1234567890123 the remainder is 67890123, giving 13967890123. A shorter remainder is
        // not padded, so the phone is then shorter too.
        String phone = "139" + System.nanoTime() % 100000000;
        mUser.addProperty("id", "x" + phone);
        mUser.addProperty("phone", phone);
        // The store keeps the MD5 digest, while logIn below is given the plain text.
        mUser.addProperty("password", StringUtil.md5("exam123"));
        mUser.addProperty("nickname", "新用户");
        mUser.addProperty("memberType", 0);
        mUser.addProperty("memberTypeStr", "普通用户");
        mUser.addProperty("isSeller", 0);
        // The last assertions of each test read mUser, so they expect the exam to change this very
        // stored object.
        Backend.server().store().add("users", mUser);
        Backend.logIn(phone, "exam123");
        mActivity = Robolectric.buildActivity(AnswerListActivity.class).setup().get();
        RecyclerView questions = mActivity.findViewById(R.id.recyclerView);
        Backend.waitUntil(() -> questions.getAdapter().getItemCount() == 3);

    }

    /** The question's row, scrolled into sight. */
    private View row(int question) {
        RecyclerView questions = mActivity.findViewById(R.id.recyclerView);
        // A RecyclerView lays out only rows near the visible range, so findViewByPosition stays
        // null until the scrolled row has been laid out.
        questions.scrollToPosition(question);
        Backend.waitUntil(() -> questions.getLayoutManager().findViewByPosition(question) != null);
        return questions.getLayoutManager().findViewByPosition(question);
    }

    /** Taps option `option` of question `question`. */
    private void choose(int question, int option) {
        // The row's option list has the same id, recyclerView, as the outer list, and searching
        // from the row finds the inner one.
        RecyclerView options = row(question).findViewById(R.id.recyclerView);
        // Indices are zero-based, so option 2 needs at least three laid-out options.
        Backend.waitUntil(() -> options.getChildCount() > option);
        options.getLayoutManager().findViewByPosition(option).performClick();
        Backend.waitUntil(() -> true);
    }

    private TextView correctLine(int question) {
        return row(question).findViewById(R.id.tvCorrect);
    }

    @Test
    public void allRightPassesAndMakesTheUserAMember() {
        choose(0, 1);
        choose(1, 0);
        // The third question takes several answers.
        choose(2, 0);
        // Options 0 and 2 together make the pair that the second test's correct-answer line spells
        // as AC.
        choose(2, 2);
        mActivity.findViewById(R.id.tvSubmit).performClick();
        TextView result = mActivity.findViewById(R.id.tvResult);
        Backend.waitUntil(() -> result.getText().length() > 0);
        assertEquals("答对 3/3 题，恭喜通过", result.getText().toString());
        assertEquals(1, mUser.get("memberType").getAsInt());
        assertEquals("会员", mUser.get("memberTypeStr").getAsString());
        assertEquals(View.GONE, mActivity.findViewById(R.id.tvSubmit).getVisibility());
    }

    @Test
    public void unansweredQuestionsKeepTheExamAndAWrongAnswerShowsTheRightOne() {
        choose(0, 0);
        mActivity.findViewById(R.id.tvSubmit).performClick();
        // Only question 0 has an answer, so the submit is refused before any result is written.
        assertEquals("请完成所有题目", ShadowToast.getTextOfLatestToast());
        Backend.waitUntil(() -> true);
        assertEquals("", ((TextView) mActivity.findViewById(R.id.tvResult)).getText().toString());

        // A single-choice question keeps one answer: the later choice replaces the first.
        choose(0, 2);
        // Question 0 ends on option 1, the answer used in the first test, and question 1 on option
        // 0, so both count. Question 2 gets only option 0 of the required 0 and 2, which gives 2
        // of 3.
        choose(0, 1);
        choose(1, 0);
        choose(2, 0);
        mActivity.findViewById(R.id.tvSubmit).performClick();
        TextView result = mActivity.findViewById(R.id.tvResult);
        Backend.waitUntil(() -> result.getText().length() > 0);
        assertEquals("答对 2/3 题，未通过", result.getText().toString());
        Backend.waitUntil(() -> correctLine(2).getVisibility() == View.VISIBLE);
        assertEquals("错误，正确答案：AC", correctLine(2).getText().toString());
        // Only a wrongly answered question shows its correct-answer line.
        assertFalse(correctLine(0).getVisibility() == View.VISIBLE);
        assertEquals(0, mUser.get("memberType").getAsInt());
        assertTrue(!mUser.has("examPassed"));
    }
}
