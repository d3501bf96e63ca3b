package com.valvitor.mmbs.module.auth.model;

/**
 * The member's identity-verification record.
 */
public class AuthModel {
}
