package com.valvitor.mmbs.shared.bean.body;

import com.valvitor.mmbs.shared.bean.PickUpOrder;

import java.util.ArrayList;

/**
 * Body of shop/pickUpOrder; type 1 is a pickup, 2 a shortage.
 */
public class PickUpOrderBody {
    public ArrayList<PickUpOrder> list;
    public int type;
    public String orderCode;

    public PickUpOrderBody(ArrayList<PickUpOrder> list, int type, String orderCode) {
        this.list = list;
        this.type = type;
        this.orderCode = orderCode;
    }
}
