package com.valvitor.mmbs.shared.bean;

import java.util.List;

/**
 * Pick-up totals of one year, by month.
 */
public class PickUpYearModel {
    public String year;
    public List<MonthListEntity> monthList;

    public static class MonthListEntity {
        public int month;
        public long totalMoney;
    }
}
