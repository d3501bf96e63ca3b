package com.valvitor.mmbs.module.newGroup.model.body;

/**
 * Request body of publishing or editing a post.
 */
public class PublishInfoBody {
    public String postId;
    public int type;
    public String categoryId;
    public String title;
    public String content;
    public Exts exts;
}
