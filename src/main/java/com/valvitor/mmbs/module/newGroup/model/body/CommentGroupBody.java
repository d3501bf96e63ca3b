package com.valvitor.mmbs.module.newGroup.model.body;

import com.valvitor.mmbs.module.newGroup.model.GroupItem;

/**
 * A comment on a post, or a reply when a comment to answer is given.
 */
public class CommentGroupBody {
    public String postsId;
    public String commentId;
    public String byMemberId;
    public String content;

    public CommentGroupBody(GroupItem item, GroupItem.CommentBeansEntity replyTo) {
        postsId = item.postId;
        if (replyTo != null) {
            commentId = replyTo.commentId;
            byMemberId = replyTo.memberId;
        }
    }

    public CommentGroupBody(GroupItem item, GroupItem.CommentBeansEntity replyTo, String content) {
        this(item, replyTo);
        this.content = content;
    }
}
