package com.valvitor.mmbs.shared.bean;

/**
 * The splash ad: its image and the event/target opened on tap.
 */
public class Splash {
    public String backUrl;
    public String event;
    public String target;
}
