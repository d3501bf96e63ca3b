/*
 * Hands one value of type T back to the code that asked.
 */
package com.valvitor.mmbs.shared.basic;

public interface BaseCallback<T> {
    void callback(T data);
}
