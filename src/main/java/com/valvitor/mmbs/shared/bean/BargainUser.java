package com.valvitor.mmbs.shared.bean;

/**
 * A friend who cut the price of a bargain, and by how much.
 */
public class BargainUser {
    public String avatar;
    public String nickname;
    public long amount;
}
