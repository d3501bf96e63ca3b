package com.valvitor.mmbs.shared.bean;

/**
 * Reply of exam/submit.
 */
public class QuestionResult {
}
