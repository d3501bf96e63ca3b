package com.valvitor.mmbs.shared.bean;

/**
 * Reply of the has-password check: whether the member has set a payment password.
 */
public class HasPasswordModel {
    public boolean hasPassword;
}
