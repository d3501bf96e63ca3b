package com.valvitor.mmbs.shared.bean;

/**
 * A daily window (HH:mm:ss) and the seconds between order popups inside it.
 */
public class PopupTimeLag {
    public String startTime;
    public String endTime;
    public long timeLag;
}
