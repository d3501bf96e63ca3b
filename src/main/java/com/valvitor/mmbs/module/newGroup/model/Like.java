package com.valvitor.mmbs.module.newGroup.model;

/**
 * A member who liked a post.
 */
public class Like {
}
