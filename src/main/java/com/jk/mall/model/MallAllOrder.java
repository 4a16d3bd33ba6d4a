/*
 * One page of order results: the order list plus current page, rows per page, total count and
 * total pages, all stored as given with nothing computed.
 */
package com.jk.mall.model;

import java.util.ArrayList;

public class MallAllOrder {
    private int currentpage;
    /**
     * Null until set; the getter returns this same list, so changes made through it are visible to
     * every holder of the object.
     */
    private ArrayList<MallOrderList> orderLists;
    private int pagerows;
    private int totalcount;
    private int totalpager;

    public int getCurrentpage() {
        return currentpage;
    }

    public ArrayList<MallOrderList> getOrderLists() {
        return orderLists;
    }

    public int getPagerows() {
        return pagerows;
    }

    public int getTotalcount() {
        return totalcount;
    }

    public int getTotalpager() {
        return totalpager;
    }

    public void setCurrentpage(int currentpage) {
        this.currentpage = currentpage;
    }

    public void setOrderLists(ArrayList<MallOrderList> orderLists) {
        this.orderLists = orderLists;
    }

    public void setPagerows(int pagerows) {
        this.pagerows = pagerows;
    }

    public void setTotalcount(int totalcount) {
        this.totalcount = totalcount;
    }

    public void setTotalpager(int totalpager) {
        this.totalpager = totalpager;
    }
}
