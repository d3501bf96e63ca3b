package com.valvitor.mmbs.module.auth.event;

/**
 * Status change message, optionally with a tip text for the page that shows it.
 */
public class MsgStatus extends BaseMsg {
    private String mTips;

    public MsgStatus(int action) {
        super(action);
    }

    public void setTips(String tips) {
        mTips = tips;
    }

    public String getTips() {
        return mTips;
    }
}
