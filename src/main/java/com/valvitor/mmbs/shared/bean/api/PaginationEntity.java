package com.valvitor.mmbs.shared.bean.api;

import java.util.ArrayList;

/**
 * One page of a list; ex carries the endpoint's extra data.
 */
public class PaginationEntity<T, E> {
    public ArrayList<T> list;
    public int total;
    public int totalPage;
    public int page;
    public E ex;
}
