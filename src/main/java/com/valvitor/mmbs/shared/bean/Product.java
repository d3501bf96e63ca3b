/*
 * Product (SPU) data behind a SKU page: media, properties, SKU entries and nested activity, store,
 * country, flash-sale and like-collect info. Three boolean checks classify the product by
 * comparing extType with single codes. getLikeActivity walks the like-collect relations to map a
 * skuId to its activityRelationId, returning null whenever any link in that chain is absent.
 * GroupExtEntity only groups the open-group entity and adds no data of its own.
 */
package com.valvitor.mmbs.shared.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The product (SPU) behind a SkuInfo; extType uses the SkuInfo.EXT_* codes, 8 is a like-collect
 * product.
 */
public class Product implements Serializable {
    public String productId;
    public String thumb;
    public String content;
    public String mediaUrl;
    public String coverUrl;
    public int extType;
    public int saleCount;
    public List<String> images;
    public List<Property> properties;
    public List<SkuPvIds> skus;
    /**
     * The product's activity window, given as date strings.
     */
    public ActivityEntity activity;
    public List<AuthsEntity> auths;
    public CountryEntity country;
    public StoreEntity store;
    /**
     * Carries only a status code for the flash sale.
     */
    public SecondKillInfoEntity secondKillInfo;
    public CollectLikeInfoEntity collectLikeInfo;

    /**
     * True only when extType equals SkuInfo.EXT_INSTANT. isGroup and isBargain work the same way
     * with EXT_GROUP and EXT_BARGAIN.
     */
    public boolean isInstant() {
        return extType == SkuInfo.EXT_INSTANT;
    }

    public boolean isGroup() {
        return extType == SkuInfo.EXT_GROUP;
    }

    public boolean isBargain() {
        return extType == SkuInfo.EXT_BARGAIN;
    }

    /**
     * The like-collect activityRelationId of a SKU, or null when the SKU is not in the activity.
     */
    public String getLikeActivity(String skuId) {
        // If the like-collect info, its relation list or the skuId is null, the method returns
        // null instead of throwing.
        if (collectLikeInfo == null || collectLikeInfo.relation == null || skuId == null) {
            return null;
        }
        // A linear scan in which the first matching relation wins, so later relations with the
        // same skuId are never reached.
        for (CollectLikeInfoEntity.RelationEntity entity : collectLikeInfo.relation) {
            // equals is called on the argument, so a relation whose skuId is null simply does not
            // match. For example, a skuId of "A" against relations [null, "A"] returns the second
            // relation's id.
            if (skuId.equals(entity.skuId)) {
                return entity.activityRelationId;
            }
        }
        return null;
    }

    public static class ActivityEntity implements Serializable {
        public String activityId;
        public String startDate;
        public String endDate;
    }

    public static class AuthsEntity implements Serializable {
        public String icon;
        public String title;
    }

    public static class CountryEntity implements Serializable {
        public String flag;
        public String countryName;
    }

    public static class StoreEntity implements Serializable {
        public String storeId;
        public String expressName;
        public String shipAddress;
    }

    public static class SecondKillInfoEntity implements Serializable {
        public int status;
    }

    /**
     * The member's like-collect state; memberCollectStatus 0 is not started, 1 running.
     */
    public static class CollectLikeInfoEntity implements Serializable {
        public int memberCollectStatus;
        public String collectCode;
        public CollectActivityEntity activity;
        public List<RelationEntity> relation;

        /**
         * The activity; members below memberType cannot start a collect.
         */
        public static class CollectActivityEntity implements Serializable {
            public int status;
            public String startDate;
            public String endDate;
            public int memberType;
            public String memberTypeStr;
        }

        /**
         * Links one SKU to its like-collect activity relation, with that SKU's stock in the
         * activity.
         */
        public static class RelationEntity implements Serializable {
            public String skuId;
            public String activityRelationId;
            public int stock;
        }
    }

    /**
     * Has no fields of its own and serves only as the enclosing type of ActivityInfoListEntity.
     */
    public static class GroupExtEntity implements Serializable {

        /**
         * An open group of the product that others can join.
         */
        public static class ActivityInfoListEntity implements Serializable {
            public String groupCode;
            public String headImage;
            public String nickName;
            public String skuId;
            public String skuTitle;
            public String thumb;
            public String expiresDate;
            public String activityRelationId;
            /**
             * The status, member count, paid-order count and leader-return fields are ints taken
             * as sent; none is derived in this class.
             */
            public int activityStatus;
            public int joinMemberNum;
            public int payOrderNum;
            public int leaderReturnStatus;
            /**
             * groupPrice is a long amount, like the other prices in these beans.
             */
            public long groupPrice;
        }
    }
}
