/*
 * Pairs a question id with the chosen answer text, both filled in by the only constructor.
 */
package com.valvitor.mmbs.shared.bean.body;

/**
 * One answer sent to exam/submit.
 */
public class QuestionBody {
    public String questionId;
    public String answer;

    public QuestionBody(String questionId, String answer) {
        this.questionId = questionId;
        this.answer = answer;
    }
}
