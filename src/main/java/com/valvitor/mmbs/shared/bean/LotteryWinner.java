/*
 * A lottery prize record: the prize, message, delivery address, date, and a status code with its
 * display text.
 */
package com.valvitor.mmbs.shared.bean;

public class LotteryWinner {
    public String logId;
    public String prizeMsg;
    public String address;
    public String createDate;
    public String prizeImg;
    public String prizeName;
    public String statusStr;
    public int status;
}
