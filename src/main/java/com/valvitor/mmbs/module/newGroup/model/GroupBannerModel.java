package com.valvitor.mmbs.module.newGroup.model;

import java.util.List;

/**
 * The circle carousel: its end date and one jump per slide.
 */
public class GroupBannerModel {
    public BannerEntity banner;
    public List<BannerJumpsEntity> bannerJumps;

    public static class BannerEntity {
        public String endDate;
    }

    public static class BannerJumpsEntity {
        public String backUrl;
        public String event;
        public String target;
    }
}
