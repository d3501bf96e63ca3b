package com.valvitor.mmbs.shared.basic;

/**
 * Base of the server's data models.
 */
public class BaseModel {
}
