/*
 * Holds the collectCode that Gson reads from the JSON key of that name.
 */
package com.valvitor.mmbs.module.likebuy.model;

import com.google.gson.annotations.SerializedName;

public class AddLikeBuyModel {
    @SerializedName("collectCode")
    public String collectCode;
}
