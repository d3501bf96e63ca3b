package com.valvitor.mmbs.module.auth.event;

/**
 * Base of the EventBus messages that carry an int action code.
 */
public class BaseMsg {
    private int mAction;

    public BaseMsg(int code) {
        mAction = code;
    }

    public int getAction() {
        return mAction;
    }
}
