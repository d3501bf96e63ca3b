package com.valvitor.mmbs.module.user.model;

/**
 * Reply of the up-member query.
 */
public class UpMemberModel {
}
