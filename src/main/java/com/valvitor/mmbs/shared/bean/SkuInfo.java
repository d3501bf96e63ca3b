package com.valvitor.mmbs.shared.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A SKU as the shop sells it. extType tells the kind of sale; the EXT_* codes are shared with
 * Product.extType.
 */
public class SkuInfo implements Serializable {
    public static final int EXT_INSTANT = 1;
    public static final int EXT_GROUP = 2;
    public static final int EXT_BARGAIN = 3;
    public static final int EXT_HALF_PRICE = 4;

    public String skuId;
    public String productId;
    public String name;
    public String thumb;
    public String thumbUrl;
    public String desc;
    public String properties;
    public String activityId;
    public String storeId;
    public String startDate;
    public String endDate;
    public String sellBegin;
    public String sellEnd;
    public int status;
    public int stock;
    public int quantity;
    public int sales;
    public int totalSaleCount;
    public int extType;
    public int favStatus;
    public int isCanBuy;
    public int gokoQuantity;
    public long retailPrice;
    public long marketPrice;
    public long discountMoney;
    public long distributionProfit;
    public List<String> images;
    public List<Tag> tags;
    public List<Presents> presents;
    public List<ActivityTagEntity> activityTag;
    public List<GroupSkuInfoEntity> groupSkuInfo;

    public String getSkuTitle() {
        return name;
    }

    public boolean isGroup() {
        return extType == EXT_GROUP;
    }

    public boolean isKanJia() {
        return extType == EXT_BARGAIN;
    }

    public boolean isBanjia() {
        return extType == EXT_HALF_PRICE;
    }

    /**
     * Price of the default group tier, or the retail price when there is no tier.
     */
    public long getGroupPrice() {
        GroupSkuInfoEntity group = getDefaultGroup();
        return group != null ? group.groupPrice : retailPrice;
    }

    /**
     * Price for a member type: non-members (0) pay the market price, members the retail price.
     */
    public long getTypePrice(int memberType) {
        return memberType <= 0 ? marketPrice : retailPrice;
    }

    public int getMinBuyNum() {
        GroupSkuInfoEntity group = isGroup() ? getDefaultGroup() : null;
        return group != null && group.minBuyNum > 0 ? group.minBuyNum : 1;
    }

    public int getMaxBuyNum() {
        GroupSkuInfoEntity group = isGroup() ? getDefaultGroup() : null;
        if (group != null && group.maxBuyNum > 0) {
            return group.maxBuyNum;
        }
        return Math.max(stock, 1);
    }

    /**
     * Whether the member-price block applies: a member price below the market price, outside
     * group sales.
     */
    public boolean isShowVipView() {
        return !isGroup() && retailPrice < marketPrice;
    }

    private GroupSkuInfoEntity getDefaultGroup() {
        if (groupSkuInfo == null || groupSkuInfo.isEmpty()) {
            return null;
        }
        for (GroupSkuInfoEntity entity : groupSkuInfo) {
            if (entity.defaultStatus == 1) {
                return entity;
            }
        }
        return groupSkuInfo.get(0);
    }

    /**
     * A promotion tag of the SKU; config lists the activity's gift products.
     */
    public static class ActivityTagEntity implements Serializable {
        public String iconUrl;
        public String title;
        public String content;
        public int type;
        public ConfigEntity config;

        /**
         * The tag text; single-line mode joins the content's lines with spaces.
         */
        public CharSequence getActivityText(boolean singleLine) {
            if (content == null) {
                return "";
            }
            return singleLine ? content.replaceAll("\\s*[\\r\\n]+\\s*", " ").trim() : content;
        }
    }

    public static class ConfigEntity implements Serializable {
        public String activityId;
        public List<Presents> products;
    }

    /**
     * A group-buy tier: the price for a group of joinMemberNum people.
     */
    public static class GroupSkuInfoEntity implements Serializable {
        public String activityRelationId;
        public int leaderReturnStatus;
        public int defaultStatus;
        public int joinMemberNum;
        public int maxBuyNum;
        public int minBuyNum;
        public long groupPrice;
        public long discountMoney;
    }
}
