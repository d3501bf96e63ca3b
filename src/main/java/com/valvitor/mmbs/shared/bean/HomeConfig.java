/*
 * The home page reply: a title, page-builder elements in config and promotion blocks in
 * recommends.
 */
package com.valvitor.mmbs.shared.bean;

import com.valvitor.mmbs.shared.page.bean.Element;

import java.util.List;

/**
 * The home page: its page-builder elements and its promotion blocks.
 */
public class HomeConfig {
    public String title;
    public List<PromotionsEntity> recommends;
    public List<Element> config;

    /**
     * A promotion block of a given type, holding SKUs and posters.
     */
    public static class PromotionsEntity {
        public int type;
        public List<SkuInfo> list;
        public List<PostersEntity> posters;
    }

    /**
     * A poster image with its display height.
     */
    public static class PostersEntity {
        public int height;
        public String image;
    }
}
