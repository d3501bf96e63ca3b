/*
 * Wraps a single token string and has no other fields.
 */
package com.valvitor.mmbs.shared.bean;

public class UserToken {
    public String token;
}
