package com.valvitor.mmbs.shared.bean;

/**
 * Reply of a registration with a check number.
 */
public class CheckNumber {
}
