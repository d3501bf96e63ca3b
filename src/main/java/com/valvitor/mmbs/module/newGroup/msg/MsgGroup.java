package com.valvitor.mmbs.module.newGroup.msg;

import com.valvitor.mmbs.module.auth.event.BaseMsg;
import com.valvitor.mmbs.module.newGroup.model.GroupItem;

/**
 * Circle post message; action 1 carries a changed post.
 */
public class MsgGroup extends BaseMsg {
    public GroupItem mGroupItem;

    public MsgGroup(int action, GroupItem item) {
        super(action);
        mGroupItem = item;
    }
}
