/*
 * Gson target for one of the user's own like-collect records, extending BaseModel. It has the same
 * record fields as LikeBuyDetailModel except headImage, nickName, hasHelpCollectStatus and
 * shareTitle, and it also carries the embedded SKU as SkuInfo. Its nested ActivityEntity adds
 * memberType and memberTypeStr, which LikeBuyDetailModel's version lacks. Keys absent from the
 * JSON leave strings and objects null and ints 0.
 */
package com.valvitor.mmbs.module.likebuy.model;

import com.google.gson.annotations.SerializedName;
import com.valvitor.mmbs.shared.basic.BaseModel;
import com.valvitor.mmbs.shared.bean.SkuInfo;

public class MyLikeBuyModel extends BaseModel {

    @SerializedName("collectId")
    public String collectId;
    @SerializedName("collectCode")
    public String collectCode;
    /**
     * Money fields are int with no conversion here, the same types LikeBuyDetailModel uses.
     */
    @SerializedName("collectMoney")
    public int collectMoney;
    @SerializedName("collectStatus")
    public int collectStatus;
    @SerializedName("collectStatusStr")
    public String collectStatusStr;
    @SerializedName("skuCode")
    public String skuCode;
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
     * Two int counts; a missing key reads as 0, the same as a real zero.
     */
    @SerializedName("likeMemberNum")
    public int likeMemberNum;
    @SerializedName("hasLikeMemberNum")
    public int hasLikeMemberNum;
    /**
     * Kept as a raw string; no date parsing happens in this class.
     */
    @SerializedName("expiresDate")
    public String expiresDate;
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
     * Read as the shared SkuInfo type; it is null when the response has no sku object.
     */
    @SerializedName("sku")
    public SkuInfo sku;
    /**
     * Nested objects read into the classes below; each is null when its key is absent.
     */
    @SerializedName("activity")
    public ActivityEntity activity;
    @SerializedName("activityRelation")
    public ActivityRelationEntity activityRelation;
    /**
     * A separate type from LikeBuyDetailModel.ActivityEntity despite the same name, so a value of
     * one cannot be assigned to the other.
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
        /**
         * The activity's required member level as an int with its display text; LikeBuyManage
         * compares and shows a pair with the same names, but it reads them from
         * LikeBuyProductModel.
         */
        @SerializedName("memberType")
        public int memberType;
        @SerializedName("memberTypeStr")
        public String memberTypeStr;

    }

    /**
     * Static, so it is built without an outer instance; it links the activity to a product and SKU
     * by id, and its ints are 0 when their keys are absent.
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
}
