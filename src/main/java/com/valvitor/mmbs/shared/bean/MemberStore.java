package com.valvitor.mmbs.shared.bean;

/**
 * The member's own store settings.
 */
public class MemberStore {
}
