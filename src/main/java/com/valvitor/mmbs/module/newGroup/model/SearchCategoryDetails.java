package com.valvitor.mmbs.module.newGroup.model;

import com.valvitor.mmbs.module.newGroup.model.body.Exts;

/**
 * A post as listed by search and by the publish records, with its review state.
 */
public class SearchCategoryDetails {
    public String postId;
    public String memberId;
    public String content;
    public String reason;
    public String auditDate;
    public String updateDate;
    public int type;
    public int postType;
    public int auditStatus;
    public int imageTotal;
    public Exts exts;
}
