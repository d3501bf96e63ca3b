package com.valvitor.mmbs.module.instant;

import com.valvitor.mmbs.module.auth.event.BaseMsg;

/**
 * Flash-sale message; action 2 asks the product page to buy at once.
 */
public class MsgInstant extends BaseMsg {

    public MsgInstant(int action) {
        super(action);
    }
}
