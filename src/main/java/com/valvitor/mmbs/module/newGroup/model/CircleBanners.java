package com.valvitor.mmbs.module.newGroup.model;

/**
 * The two entry images of the circle home page.
 */
public class CircleBanners {
    public BannerEntity share;
    public BannerEntity info;

    public static class BannerEntity {
        public String image;
    }
}
