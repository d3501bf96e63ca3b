package com.valvitor.mmbs.shared.bean;

/**
 * Reply of the has-password check.
 */
public class HasPasswordModel {
}
