/*
 * Gson target for one full like-collect record: its own fields, an embedded SKU typed as SkuInfo,
 * and activity and activity-relation objects read into the nested classes below. Each field is
 * pinned to a JSON key by @SerializedName, so renaming a field leaves the wire name unchanged.
 * Keys absent from the response leave String and object fields null and int fields 0. Unlike the
 * other models in this package that extend BaseModel, it has no superclass.
 */
package com.valvitor.mmbs.module.likebuy.model;

import com.google.gson.annotations.SerializedName;
import com.valvitor.mmbs.shared.bean.SkuInfo;

public class LikeBuyDetailModel {

    @SerializedName("collectId")
    public String collectId;
    @SerializedName("collectCode")
    public String collectCode;
    /**
     * Money values arrive as int; no scaling or unit conversion is applied here.
     */
    @SerializedName("collectMoney")
    public int collectMoney;
    /**
     * An int code next to its display text; both come from the server, and this class does nothing
     * to keep them in step.
     */
    @SerializedName("collectStatus")
    public int collectStatus;
    @SerializedName("collectStatusStr")
    public String collectStatusStr;
    @SerializedName("skuCode")
    public String skuCode;
    /**
     * Dates stay as raw strings with no parsing, so whatever format the server sends passes
     * through unchanged.
     */
    @SerializedName("createDate")
    public String createDate;
    @SerializedName("updateDate")
    public String updateDate;
    @SerializedName("orderFrom")
    public int orderFrom;
    @SerializedName("skuId")
    public String skuId;
    @SerializedName("skuName")
    public String skuName;
    @SerializedName("skuTitle")
    public String skuTitle;
    @SerializedName("productId")
    public String productId;
    @SerializedName("activityRelationId")
    public String activityRelationId;
    @SerializedName("headImage")
    public String headImage;
    @SerializedName("nickName")
    public String nickName;
    @SerializedName("province")
    public String province;
    @SerializedName("city")
    public String city;
    @SerializedName("district")
    public String district;
    @SerializedName("detail")
    public String detail;
    @SerializedName("phone")
    public String phone;
    @SerializedName("identityCard")
    public String identityCard;
    @SerializedName("productImage")
    public String productImage;
    /**
     * Both counts are plain ints; a missing key reads as 0, so an absent count cannot be told
     * apart from a real zero.
     */
    @SerializedName("likeMemberNum")
    public int likeMemberNum;
    @SerializedName("hasLikeMemberNum")
    public int hasLikeMemberNum;
    @SerializedName("expiresDate")
    public String expiresDate;
    /**
     * Int flag filled by Gson; it is 0 when the key is absent.
     */
    @SerializedName("hasHelpCollectStatus")
    public int hasHelpCollectStatus;
    @SerializedName("contact")
    public String contact;
    @SerializedName("marketPrice")
    public int marketPrice;
    @SerializedName("costPrice")
    public int costPrice;
    @SerializedName("quantity")
    public int quantity;
    @SerializedName("totalWeight")
    public int totalWeight;
    @SerializedName("properties")
    public String properties;
    @SerializedName("activityId")
    public String activityId;
    @SerializedName("memberId")
    public String memberId;
    @SerializedName("deleteFlag")
    public int deleteFlag;
    /**
     * Read as the shared SkuInfo type, not as the nested SkuEntity declared below.
     */
    @SerializedName("sku")
    public SkuInfo sku;
    @SerializedName("shareTitle")
    public String shareTitle;

    /**
     * Nested JSON objects; each stays null when its key is missing, so readers must check before
     * dereferencing.
     */
    @SerializedName("activity")
    public ActivityEntity activity;
    @SerializedName("activityRelation")
    public ActivityRelationEntity activityRelation;


    /**
     * Static nested classes, so each is built without an enclosing instance. This ActivityEntity
     * has no memberType fields and is a separate type from MyLikeBuyModel.ActivityEntity, so the
     * two cannot be swapped.
     */
    public static class ActivityEntity {
        @SerializedName("activityId")
        public String activityId;
        @SerializedName("title")
        public String title;
        @SerializedName("rule")
        public String rule;
        @SerializedName("startDate")
        public String startDate;
        @SerializedName("endDate")
        public String endDate;
        @SerializedName("orderLifeCycle")
        public int orderLifeCycle;
        @SerializedName("status")
        public int status;
        @SerializedName("joinCount")
        public int joinCount;
        @SerializedName("remark")
        public String remark;
        @SerializedName("createDate")
        public String createDate;
        @SerializedName("updateDate")
        public String updateDate;
        @SerializedName("deleteFlag")
        public int deleteFlag;
    }

    /**
     * Links an activity to one product and SKU by id; stock and sortIndex are 0 when absent.
     */
    public static class ActivityRelationEntity {
        @SerializedName("activityRelationId")
        public String activityRelationId;
        @SerializedName("activityId")
        public String activityId;
        @SerializedName("productId")
        public String productId;
        @SerializedName("skuId")
        public String skuId;
        @SerializedName("stock")
        public int stock;
        @SerializedName("sortIndex")
        public int sortIndex;
        @SerializedName("createDate")
        public String createDate;
        @SerializedName("updateDate")
        public String updateDate;
        @SerializedName("deleteFlag")
        public int deleteFlag;
    }

    /**
     * SKU record with prices, stock and sale counts held as ints, each pinned to its JSON key.
     */
    public static class SkuEntity {
        @SerializedName("skuId")
        public String skuId;
        @SerializedName("skuTitle")
        public String skuTitle;
        @SerializedName("skuName")
        public String skuName;
        @SerializedName("productId")
        public String productId;
        @SerializedName("status")
        public int status;
        @SerializedName("marketPrice")
        public int marketPrice;
        @SerializedName("retailPrice")
        public int retailPrice;
        @SerializedName("quantity")
        public int quantity;
        @SerializedName("stock")
        public int stock;
        @SerializedName("saleCount")
        public int saleCount;
        @SerializedName("totalSaleCount")
        public int totalSaleCount;
        @SerializedName("gokoQuantity")
        public int gokoQuantity;
        @SerializedName("weight")
        public int weight;
        @SerializedName("buyScore")
        public int buyScore;
        @SerializedName("intro")
        public String intro;
        @SerializedName("discountStatus")
        public int discountStatus;
        @SerializedName("hasPresent")
        public int hasPresent;
    }
}
