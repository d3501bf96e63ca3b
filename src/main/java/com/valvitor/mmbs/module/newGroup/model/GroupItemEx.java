package com.valvitor.mmbs.module.newGroup.model;

/**
 * Extra data of a post page: the cursor for the next request.
 */
public class GroupItemEx {
    public String createDate;
}
