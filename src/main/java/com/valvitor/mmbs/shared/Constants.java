package com.valvitor.mmbs.shared;

public class Constants {
    /**
     * The customer service number, filled in from the server.
     */
    public static String SERVICE_TEL;
}
