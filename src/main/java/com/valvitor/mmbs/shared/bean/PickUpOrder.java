/*
 * One order line (order1Id) and the quantity to pick up from it.
 */
package com.valvitor.mmbs.shared.bean;

public class PickUpOrder {
    public String order1Id;
    public int pickUpQuantity;
}
