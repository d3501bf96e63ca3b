package com.valvitor.mmbs.shared.bean;

import java.util.List;

/**
 * Sign-in statistics of the member.
 */
public class Sign {
    public boolean todaySigned;
    public int continuousDays;
    public long totalScore;
    public List<String> days;
}
