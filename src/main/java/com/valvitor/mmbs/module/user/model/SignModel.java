package com.valvitor.mmbs.module.user.model;

/**
 * Reply of the daily sign-in.
 */
public class SignModel {
    public int score;
    public int continuousDays;
}
