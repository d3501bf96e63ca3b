/*
 * An empty marker interface for models in this module.
 */
package com.valvitor.mmbs.module.newGroup.base;

public interface BaseModel {
}
