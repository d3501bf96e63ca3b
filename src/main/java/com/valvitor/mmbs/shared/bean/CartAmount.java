package com.valvitor.mmbs.shared.bean;

/**
 * Reply of adding a SKU to the cart.
 */
public class CartAmount {
}
