package com.valvitor.mmbs.shared.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The cart lines of one store; totals are retailPrice and the subsidy (discountMoney) times amount.
 */
public class CartStore {
    public String id;
    public String shopName;
    public List<CartItem> products = new ArrayList<>();

    public long getTotal() {
        long total = 0L;
        if (products != null) {
            for (CartItem item : products) {
                total += item.retailPrice * item.amount;
            }
        }
        return total;
    }

    public long getYouXuanTotal() {
        long total = 0L;
        if (products != null) {
            for (CartItem item : products) {
                total += item.discountMoney * item.amount;
            }
        }
        return total;
    }
}
