/*
 * Names the events carried inside EventMessage on EventBus. The managers here post goToLogin when
 * a login is needed and cartAmountUpdate with the cart count.
 */
package com.valvitor.mmbs.shared.constant;

/**
 * Events carried by EventMessage.
 */
public enum Event {
    /**
     * Posters and receivers match on these constants, so a rename must reach every post and every
     * check. The spellings stand exactly as written.
     */
    addShopOrderSellerRemark, bargainProduct, cartAmountUpdate, changeCategory, changeComment,
    commentFinish, couponCountChange, createOrderSuccess, delectProduct, examSuccess, goToLogin,
    homeCongfiginitDataSuccess, homeRefresh, loginSuccess, logout, pickUpOrderSuccess,
    PUBLISH_EDIT_FINISH, refundExpressSubmit, refundNumChange, refundOrder, refundSuccess,
    searchKeyword, searchSelectCategroy, selectCategroy, selectImage2Upload, selectSortCategroy,
    sendSelectDialog, sendSkuArriveMsgSuccess, shopUpdate, sortSuccess, startBargainSuceess,
    transferSuccess, updateShopProductSuccess, updateShopSkuSuccess, viewCart, viewCategory,
    viewHome, viewNearStore, viewUserCenter, wxLoginCancel, wxLoginSuccess
}
