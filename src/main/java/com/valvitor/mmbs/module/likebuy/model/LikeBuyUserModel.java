/*
 * One participant record in a like-collect, read by Gson with each field pinned to its JSON key by
 * @SerializedName; missing ints read as 0 and missing strings as null.
 */
package com.valvitor.mmbs.module.likebuy.model;

import com.google.gson.annotations.SerializedName;
import com.valvitor.mmbs.shared.basic.BaseModel;

public class LikeBuyUserModel extends BaseModel {
    @SerializedName("collectId")
    public String collectId;
    @SerializedName("memberId")
    public String memberId;
    @SerializedName("unionId")
    public String unionId;
    @SerializedName("nickName")
    public String nickName;
    @SerializedName("headImage")
    public String headImage;
    @SerializedName("likeStatus")
    public int likeStatus;
    @SerializedName("collectPrice")
    public int collectPrice;
    @SerializedName("createDate")
    public String createDate;
    @SerializedName("updateDate")
    public String updateDate;
    @SerializedName("deleteFlag")
    public int deleteFlag;
    /**
     * Read from the response; this class never computes it.
     */
    @SerializedName("index")
    public int index;
}
