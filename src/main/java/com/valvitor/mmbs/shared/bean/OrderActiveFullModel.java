package com.valvitor.mmbs.shared.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A full-gift activity of an order and the gifts it offers.
 */
public class OrderActiveFullModel implements Serializable {
    public String activityId;
    public String title;
    public List<ProductsEntity> products;

    /**
     * One gift; tagId is set by the client to tell apart the same product in several activities.
     */
    public static class ProductsEntity implements Serializable {
        public String activityId;
        public String productId;
        public String skuTitle;
        public String tagId;
        public int quantity;
        public int stock;
    }

    /**
     * The header row of an activity in the gift list.
     */
    public static class OrderActiveBeanEntity {
        public String title;
    }
}
