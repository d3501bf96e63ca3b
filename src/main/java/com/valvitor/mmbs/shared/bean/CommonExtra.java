package com.valvitor.mmbs.shared.bean;

/**
 * Extra of the ticket log list; total is copied in from the page.
 */
public class CommonExtra {
    public int total;
}
