package com.valvitor.mmbs.shared.bean;

/**
 * The red-envelope popup; it shows only when redEnvelopeNum is at least 1.
 */
public class RedDialog {
    public int redEnvelopeNum;
}
