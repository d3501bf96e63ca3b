package com.valvitor.mmbs.shared.bean;

import java.util.List;

/**
 * An exam: its questions, each with options. isAnswer, answerSure and userSelected are
 * client-only.
 */
public class Questions {
    public List<QuestionsEntity> questions;

    public static class QuestionsEntity {
        public String id;
        public String question;
        public int type;
        public boolean isAnswer;
        public boolean answerSure;
        public String correctSort;
        public List<OptionsEntity> options;

        public static class OptionsEntity {
            public String sort;
            public String content;
            public int position;
            public boolean userSelected;
        }
    }
}
