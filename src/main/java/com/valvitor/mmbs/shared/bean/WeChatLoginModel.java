package com.valvitor.mmbs.shared.bean;

import java.io.Serializable;

/**
 * Reply of wechat/oauth; registerStatus 1 means the WeChat account is already registered.
 */
public class WeChatLoginModel implements Serializable {
    public int registerStatus;
    public String unionid;
}
