/*
 * Event message that carries an optional SkuInfo, set after construction, next to the integer code
 * handed to BaseMsg.
 */
package com.valvitor.mmbs.module.product.event;

import com.valvitor.mmbs.module.auth.event.BaseMsg;
import com.valvitor.mmbs.shared.bean.SkuInfo;

public class MsgProduct extends BaseMsg {
    /**
     * Code value that callers can pass to the constructor.
     */
    public static final int DEL_VIEW_HOSTORY = 1;
    private SkuInfo mSkuInfo;

    public MsgProduct(int code) {
        super(code);
    }

    public void setSkuInfo(SkuInfo skuInfo) {
        mSkuInfo = skuInfo;
    }

    public SkuInfo getSkuInfo() {
        return mSkuInfo;
    }
}
