/*
 * An exam result: a pass flag, the number of correct answers and the outcome of each question.
 */
package com.valvitor.mmbs.shared.bean;

import java.util.List;

/**
 * Reply of exam/submit.
 */
public class QuestionResult {
    public boolean pass;
    public int correctCount;
    public List<AnswerEntity> answers;

    /**
     * One question's outcome: whether the member answered it correctly, and the sort of its
     * correct answer.
     */
    public static class AnswerEntity {
        public String questionId;
        public boolean right;
        public String correctSort;
    }
}
