package com.valvitor.mmbs.module.newGroup.model;

/**
 * A member who liked a post.
 */
public class Like {
    public String memberId;
    public String nickName;
    public String headImage;
    public String createDate;
}
