package com.valvitor.mmbs.shared.bean;

import java.util.List;

/**
 * A product comment with its optional follow-up comment; descScore is 10 per star.
 */
public class ProductComment {
    public String commentId;
    public String nickName;
    public String headImage;
    public String content;
    public String properties;
    public String reply;
    public String commentDate;
    public int descScore;
    public int isPraise;
    public int praiseCount;
    public List<String> images;
    public AddToCommentEntity addToComment;

    /**
     * The follow-up comment; day is the days after purchase it was written.
     */
    public static class AddToCommentEntity {
        public String commentId;
        public String commentDate;
        public String content;
        public String reply;
        public int day;
        public int isPraise;
        public int praiseCount;
        public List<String> images;
    }
}
