package com.valvitor.mmbs.shared.bean.api;

/**
 * Every server answer: code 0 is success, any other code a failure described by message.
 */
public class RequestResult<T> {
    public int code;
    public String message;
    public T data;

    public boolean isFail() {
        return code != 0;
    }
}
