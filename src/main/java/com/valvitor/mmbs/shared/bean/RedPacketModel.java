package com.valvitor.mmbs.shared.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A red packet; status is the row type: 1 normal, 2 received, 3 expired.
 */
public class RedPacketModel implements MultiItemEntity {
    public String title;
    public String expireDate;
    public long money;
    public int status;

    @Override
    public int getItemType() {
        return status;
    }
}
