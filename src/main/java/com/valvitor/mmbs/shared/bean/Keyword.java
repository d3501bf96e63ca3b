package com.valvitor.mmbs.shared.bean;

/**
 * A hot or history search keyword.
 */
public class Keyword {
    public String keyWord;
    public int defaultStatus;
    public int highlight;

    public Keyword() {
    }

    public Keyword(String keyWord) {
        this.keyWord = keyWord;
    }
}
