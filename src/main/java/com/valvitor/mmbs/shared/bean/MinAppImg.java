package com.valvitor.mmbs.shared.bean;

/**
 * The mini-program code image of a product.
 */
public class MinAppImg {
    public String imgUrl;
}
