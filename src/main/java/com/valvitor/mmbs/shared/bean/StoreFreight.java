package com.valvitor.mmbs.shared.bean;

/**
 * One freight rule of the member's store.
 */
public class StoreFreight {
}
