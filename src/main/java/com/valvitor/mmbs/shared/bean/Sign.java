package com.valvitor.mmbs.shared.bean;

/**
 * Sign-in statistics of the member.
 */
public class Sign {
}
