package com.valvitor.mmbs.module.pay;

import com.valvitor.mmbs.module.auth.event.BaseMsg;

/**
 * Payment result message; actions 1 to 6 are results, 7 closes the pay page.
 */
public class PayMsg extends BaseMsg {

    public PayMsg(int action) {
        super(action);
    }
}
