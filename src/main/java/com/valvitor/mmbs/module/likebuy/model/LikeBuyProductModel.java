/*
 * One like-collect product entry read by Gson, extending BaseModel.
 * LikeBuyManage.startLikeBuyDialog passes its skuId, productId, memberType, memberTypeStr and
 * activityRelationId straight into the dialog flow.
 */
package com.valvitor.mmbs.module.likebuy.model;

import com.google.gson.annotations.SerializedName;
import com.valvitor.mmbs.shared.basic.BaseModel;
import com.valvitor.mmbs.shared.bean.Tag;

import java.util.List;

public class LikeBuyProductModel extends BaseModel {

 @SerializedName("productId")
 public String productId;
 @SerializedName("productType")
 public int productType;
 @SerializedName("status")
 public int status;
 @SerializedName("stock")
 public int stock;
 @SerializedName("skuId")
 public String skuId;
 @SerializedName("skuTitle")
 public String skuTitle;
 @SerializedName("skuName")
 public String skuName;
 @SerializedName("extType")
 public int extType;
 /**
  * Prices are long here, while the other models in this package hold money as int.
  */
 @SerializedName("marketPrice")
 public long marketPrice;
 @SerializedName("retailPrice")
 public long retailPrice;
 @SerializedName("thumbUrl")
 public String thumbUrl;
 @SerializedName("saleCount")
 public int saleCount;
 @SerializedName("totalSaleCount")
 public int totalSaleCount;
 @SerializedName("intro")
 public String intro;
 @SerializedName("collectStatus")
 public int collectStatus;
 @SerializedName("collectCode")
 public String collectCode;
 @SerializedName("activityRelationId")
 public String activityRelationId;
 /**
  * Minimum level compared against the logged-in user's memberType before the dialog opens;
  * memberTypeStr names that level in the error toast.
  */
 @SerializedName("memberType")
 public int memberType;
 @SerializedName("memberTypeStr")
 public String memberTypeStr;
 @SerializedName("tags")
 public List<Tag> tags;
}
