package com.valvitor.mmbs.module.auth.model;

/**
 * A bank the member can bind a card of.
 */
public class CardItemModel {
    public String id;
    public String name;
}
