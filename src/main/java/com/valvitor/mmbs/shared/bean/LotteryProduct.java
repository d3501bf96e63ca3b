package com.valvitor.mmbs.shared.bean;

/**
 * A cell of the nine-grid lottery; type 0 is an empty cell.
 */
public class LotteryProduct {
    public String productName;
    public String thumb;
    public int availableNum;
    public int type;
}
