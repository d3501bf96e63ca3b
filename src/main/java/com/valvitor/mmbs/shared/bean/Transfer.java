package com.valvitor.mmbs.shared.bean;

/**
 * A balance transfer; transferMoney is negative when it went out.
 */
public class Transfer {
    public String statusStr;
    public String createDate;
    public String inNickName;
    public String inPhone;
    public String outNickName;
    public String outPhone;
    public String transferMemo;
    public long transferMoney;
}
