/*
 * An empty marker interface that bounds BasePresenter's view type.
 */
package com.valvitor.mmbs.module.newGroup.base;

public interface BaseView {
}
