/*
 * Holds one circle post as received and passed between screens through Serializable. Its like
 * state lives in isPraise, where 1 means liked, and in praiseNum. likeChange flips both together,
 * so the count on screen follows a toggle without a new request.
 */
package com.valvitor.mmbs.module.newGroup.model;

import com.valvitor.mmbs.module.newGroup.model.body.Exts;

import java.io.Serializable;
import java.util.List;

/**
 * A circle post or article, with its first comments and the members who liked it.
 */
public class GroupItem implements Serializable {
    public String postId;
    public String memberId;
    public String nickName;
    public String headImage;
    public String createDate;
    public String content;
    public String title;
    public int type;
    public int commentNum;
    public int praiseNum;
    public int browseNum;
    public int isPraise;
    public Exts exts;
    public List<CommentBeansEntity> commentBeans;
    public List<PraisePersionsEntity> praisePersions;

    public boolean isLike() {
        return isPraise == 1;
    }

    /**
     * Toggles locally: a liked post with praiseNum 5 becomes unliked with 4, and toggling again
     * gives liked with 5. A count that starts at 0 can go negative.
     */
    public void likeChange() {
        if (isLike()) {
            isPraise = 0;
            praiseNum--;
        } else {
            isPraise = 1;
            praiseNum++;
        }
    }

    public static class CommentBeansEntity implements Serializable {
        public String commentId;
        public String memberId;
        public String nickName;
        public String headImage;
        public String content;
        public String createDate;
        public String byMemberId;
        public String byNickName;
        public int replyCommentNum;
        /**
         * Transient, so it is left out of serialization and is null after the entity is
         * deserialized.
         */
        public transient GroupItem groupItem;
    }

    public static class PraisePersionsEntity implements Serializable {
        public String headImage;
    }
}
