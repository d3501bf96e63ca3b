package com.valvitor.mmbs.shared.bean.body;

/**
 * Body saving the ID card number of an address.
 */
public class SaveIdentityCardBody {
    public String addressId;
    public String identityCard;

    public SaveIdentityCardBody(String addressId, String identityCard) {
        this.addressId = addressId;
        this.identityCard = identityCard;
    }
}
