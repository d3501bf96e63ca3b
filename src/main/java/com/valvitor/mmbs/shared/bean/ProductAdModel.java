package com.valvitor.mmbs.shared.bean;

import java.util.List;

/**
 * Ads of a product detail page; pageStatus 0 puts one at the top, 1 at the bottom, else both.
 * An advertisement is a picture that opens its product (skuId).
 */
public class ProductAdModel {
    public List<RecommendEntity> recommend;
    public List<AdvertisementEntity> advertisement;

    public static class RecommendEntity {
        public int pageStatus;
        public String title;
        public List<Presents> recommendSkuBeans;
    }

    public static class AdvertisementEntity {
        public int pageStatus;
        public String image;
        public String skuId;
    }
}
