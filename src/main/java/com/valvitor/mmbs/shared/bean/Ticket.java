package com.valvitor.mmbs.shared.bean;

import java.io.Serializable;

/**
 * A subsidy log entry; ticket is the amount in cents, negative when spent.
 */
public class Ticket implements Serializable {
    public String id;
    public int type;
    public String statusStr;
    public String typeStr;
    public String createDate;
    public String remark;
    public long ticket;
}
