package com.valvitor.mmbs.module.newGroup.model.body;

/**
 * Request body of publishing or editing a post.
 */
public class PublishInfoBody {
}
