package com.valvitor.mmbs.shared.bean;

import java.util.List;

/**
 * Flash-sale data; only its product rows are read. The nested Product is not shared.bean.Product.
 */
public class InstantData {

    public static class Product {
        public String skuId;
        public String skuName;
        public String thumbUrl;
        public String sellBegin;
        public String sellEnd;
        public long retailPrice;
        public long marketPrice;
        public int quantity;
        public int stock;
        public int saleCount;
        public int status;
        public List<Tag> tags;
    }
}
