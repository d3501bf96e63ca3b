package com.valvitor.mmbs.shared.bean;

/**
 * A message of the member's message lists (system notices, notices, private and topic messages).
 */
public class Message {
    public String id;
    public String title;
    public String content;
    public String createDate;
}
