package com.valvitor.mmbs.module.likebuy.model.body;

/**
 * Request body naming a collect activity and, when starting one, the delivery address.
 */
public class AddLikeBuyBody {
    public String addressId;
    public String activityRelationId;

    public AddLikeBuyBody(String addressId, String activityRelationId) {
        this.addressId = addressId;
        this.activityRelationId = activityRelationId;
    }
}
