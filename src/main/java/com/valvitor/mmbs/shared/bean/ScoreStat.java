/*
 * Holds the point total one level down, inside a nested memberScore object.
 */
package com.valvitor.mmbs.shared.bean;

/**
 * The member's points.
 */
public class ScoreStat {
    public MemberScoreEntity memberScore;

    public static class MemberScoreEntity {
        public long totalScore;
    }
}
