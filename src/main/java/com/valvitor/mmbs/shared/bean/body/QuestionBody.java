package com.valvitor.mmbs.shared.bean.body;

/**
 * One answer sent to exam/submit.
 */
public class QuestionBody {
}
