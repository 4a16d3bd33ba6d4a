package com.ralvonia.domain;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a paged list: the items and the total count.
 */
public class DividePage<T> implements Serializable {
    private int total;
    private List<T> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }
}
